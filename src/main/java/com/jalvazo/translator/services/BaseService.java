/*
 * Abstract service base whose onBind returns null, so subclasses can be started but not bound.
 */
package com.jalvazo.translator.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public abstract class BaseService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
