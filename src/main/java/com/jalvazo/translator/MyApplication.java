/*
 * At startup, starts ClipService only when PublicMethod.isServiceWork reports no "ClipService"
 * running and the saved clip-translation preference is true; an unset preference counts as false.
 */
package com.jalvazo.translator;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.jalvazo.translator.services.ClipService;
import com.jalvazo.translator.utils.Constants;
import com.jalvazo.translator.utils.PublicMethod;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        //服务未运行且已开启剪贴板翻译时才启动service
          if (!PublicMethod.isServiceWork(this,"ClipService") &&
                   getSharedPreferences(Constants.SHARED_PRF_NAME, Context.MODE_PRIVATE).getBoolean(Constants.SHARED_PRF_IS_CLIP, false)){
                  // The service is started, not bound, so ClipService.onStart runs next and
                  // registers its clipboard listener.
                  startService(new Intent(this, ClipService.class));

        }

    }
}
