/*
 * Shows a small overlay, inflated from float_view, at the right edge of the screen and vertically
 * centered, then removes it two seconds later through a delayed handler message. createFloatView
 * builds a fresh view on each call and keeps it in the view field, which is the view the handler
 * removes. A new call before the two seconds end cancels the pending message and removes the
 * current view first, so one overlay is shown at a time. The window type depends on whether
 * drawing over other apps is allowed.
 */
package com.jalvazo.translator.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.jalvazo.translator.R;
import com.jalvazo.translator.utils.Constants;

public class FloatView {

    private Context context;
    private View view;
    private WindowManager.LayoutParams params;
    private WindowManager windowManager;
    private Button button;

    /**
     * The no-argument Handler binds to the looper of the thread that creates this FloatView, so
     * the dismissal runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Constants.DISMISS_FLOAT_VIEW:
                    windowManager.removeView(view);
                    break;
            }
        }
    };

    public FloatView(Context context) {
        this.context = context;
    }

    public void createFloatView() {
        // Shown again within its two seconds: the view on screen goes now, with its dismiss message.
        if (mHandler.hasMessages(Constants.DISMISS_FLOAT_VIEW)) {
            mHandler.removeMessages(Constants.DISMISS_FLOAT_VIEW);
            windowManager.removeView(view);
        }
        params = new WindowManager.LayoutParams();
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        view = setView(context);
        // Drawing the overlay is allowed if the manifest permission is granted, or, on Android 6.0
        // and later, if the user has enabled drawing over other apps.
        int permission = context.getPackageManager().checkPermission(Manifest.permission.SYSTEM_ALERT_WINDOW, context.getPackageName());
        boolean permit = permission == PackageManager.PERMISSION_GRANTED
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(context);
        if (permit) {
            Log.d("fxccc", "" + permit);
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            Log.d("fxccc", "" + permit);
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input still goes to the window behind the overlay.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        params.x = 0;
        params.y = 0;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManager.addView(view, params);
        // remove the float view again after two seconds
        Message message = new Message();
        message.what = Constants.DISMISS_FLOAT_VIEW;
        mHandler.sendMessageDelayed(message, 2000);
    }

    private View setView(Context context) {

        // No parent is passed, so the window manager params set the size, not the layout root.
        view = LayoutInflater.from(context).inflate(R.layout.float_view, null);
        return view;
    }

    public View getView() {
        if (view == null) {
            view = setView(context);
        }
        return view;
    }
}
