/*
 * Watches the system clipboard and, on each change, pops up a FloatView; tapping it sends the
 * current clip to the Youdao translation URL and shows the parsed result in a system-overlay
 * dialog with a copy button. onStart registers the listener and onDestroy removes it, with the
 * listener kept in a field so both refer to the same instance. Two static flags in Constants,
 * isInSetting and clipFlag, each suppress exactly one popup: the next clipboard change sees the
 * flag, skips the popup and resets both flags to false. The dialog's copy button sets clipFlag
 * itself, so the clipboard write it performs does not trigger a popup for the app's own output.
 */
package com.jalvazo.translator.services;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.Request;
import com.jalvazo.translator.api.APIConstants;
import com.jalvazo.translator.beans.YDBean;
import com.jalvazo.translator.utils.Constants;
import com.jalvazo.translator.utils.DoRequestInterface;
import com.jalvazo.translator.utils.NetworkUtil;
import com.jalvazo.translator.utils.PublicMethod;
import com.jalvazo.translator.utils.UTF8Encoder;
import com.jalvazo.translator.view.FloatView;

import java.util.List;

/**
 *
 * @function 剪贴板服务
 */
public class ClipService extends BaseService {
    /**
     * Items shown in the most recent dialog; it is overwritten by every translation response.
     */
    private List<String> list;
    private ClipboardManager clipboardManager;
    /**
     * Kept so a repeated onStart and onDestroy can unregister the exact listener that was added.
     */
    private ClipboardManager.OnPrimaryClipChangedListener listener;
    @Override
    public void onCreate() {
        super.onCreate();


    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Runs on every startService call, so it may run more than once for one service instance; each
     * run replaces the previous listener rather than adding a second one.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.d("fxccc","onstart");
        clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        //再次启动时先移除上次的监听
        clipboardManager.removePrimaryClipChangedListener(listener);
        // Empties the clipboard before the new listener is added, so this write cannot itself
        // trigger a popup.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("",""));
        //添加数据改变监听
        clipboardManager.addPrimaryClipChangedListener(listener = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                Log.d("fxccc","isInSetting--CLipS"+ Constants.isInSetting);
                // If either flag is set, this change is swallowed and both flags are cleared, so
                // only the next change after a flagged one shows the float view.
                if (!Constants.isInSetting && !Constants.clipFlag) {
                    // A new FloatView is created for every qualifying clipboard change.
                    FloatView floatView = new FloatView(ClipService.this);
                    floatView.createFloatView();
                    /**
                     * 浮动窗点击 翻译剪贴内容
                     */
                    floatView.getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The clipboard is read when the float view is tapped, not when the
                            // change happened, so a later copy wins.
                            String s = PublicMethod.getClipboardText(clipboardManager);
                            // The clip text is UTF-8 encoded and appended after "&q=", and the
                            // JSON response arrives in afterRequest.
                            NetworkUtil.newInstance(ClipService.this).sendRequest(Request.Method.GET, APIConstants.YD_TRANSLATION_URL + UTF8Encoder.encode(s), new DoRequestInterface() {
                                @Override
                                public void afterRequest(String jsonObject) {
                                    // The builder uses the application context rather than an
                                    // activity, which is why the window type is switched to an
                                    // overlay type further down.
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
                                    // The parsed response goes into the shared static
                                    // Constants.YDBean, replacing whatever the translate screen
                                    // stored there.
                                    Constants.YDBean = (YDBean) NetworkUtil.newInstance(getApplicationContext()).fromJson(jsonObject, YDBean.class);
                                    final StringBuffer sb = new StringBuffer();
                                    // The message is the query, a blank line, then each item
                                    // followed by ", "; for example, query "apple" with explains
                                    // ["n. 苹果"] gives "apple\n\nn. 苹果, ".
                                    sb.append(Constants.YDBean.getQuery());
                                    sb.append("\n\n");
                                    //设置dialog内容
                                    if (Constants.YDBean.getBasic()!=null) {
                                        // Dictionary explanations are used when a basic section
                                        // exists; otherwise the plain translation list is used.
                                        list = Constants.YDBean.getBasic().getExplains();
                                        for (int i = 0; i < list.size(); i++) {
                                            sb.append(list.get(i));
                                            sb.append(", ");
                                        }
                                    } else {
                                        list = Constants.YDBean.getTranslation();
                                        // When the translation list is null the loop stops at
                                        // once, and the message holds only the query and the blank
                                        // line.
                                        for (int i = 0; list != null && i < list.size(); i++) {
                                            sb.append(list.get(i));
                                            sb.append(", ");
                                        }
                                    }
                                    builder.setMessage(sb.toString());
                                    //设置button
                                    builder.setNegativeButton("复制", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Set before writing the clipboard so that the change
                                            // caused by this copy lands in the else branch instead
                                            // of opening a new popup.
                                            Constants.clipFlag = true;
                                            // The whole dialog text is copied, including the query
                                            // line and the trailing separators.
                                            PublicMethod.makeClipboard(ClipService.this, sb.toString());
                                            Toast.makeText(ClipService.this, "复制成功！", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    final Dialog dialog = builder.create();
                                    // A dialog with no activity window needs a system window type:
                                    // TYPE_APPLICATION_OVERLAY from API 26 (O) on, TYPE_TOAST
                                    // below that.
                                    dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_TOAST);
                                    dialog.show();
                                }
                            });
                        }
                    });
                }
                else {
                    // Resetting both flags here means each flag blocks only one clipboard change.
                    Constants.isInSetting = false;
                    Constants.clipFlag = false;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clipboardManager stays null if the service is destroyed before onStart ever ran.
        if (clipboardManager != null) {
            clipboardManager.removePrimaryClipChangedListener(listener);
        }
        Log.d("fxccc","onDestory");
    }

}
