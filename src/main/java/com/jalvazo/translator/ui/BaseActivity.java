/*
 * Base class for screens, adding a helper that opens another activity by its class.
 */
package com.jalvazo.translator.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

/**
 *
 * Activity基类
 */
public class BaseActivity extends AppCompatActivity {

    //页面跳转，activity跳activity
    public void startActivity(Context context,Class<?> cls){
        // An explicit intent naming cls, so no intent filter matching is involved.
        Intent intent = new Intent(context,cls);
        startActivity(intent);
    }


}
