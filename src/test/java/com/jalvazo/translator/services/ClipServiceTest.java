package com.jalvazo.translator.services;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.WindowManager;

import com.jalvazo.translator.Host;
import com.jalvazo.translator.R;
import com.jalvazo.translator.ui.MainActivity;
import com.jalvazo.translator.utils.Constants;
import com.jalvazo.translator.view.FloatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClipServiceTest {
    static final int OVERLAY = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

    @Test
    public void copiedTextIsTranslatedFromTheFloatingButton() throws Exception {
        Host.useStub();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.main_sw_clip).performClick();
        assertTrue(app.getSharedPreferences(Constants.SHARED_PRF_NAME, Context.MODE_PRIVATE).getBoolean(Constants.SHARED_PRF_IS_CLIP, false));
        Host.runStartedService();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "hello"));
        assertEquals(1, Host.floatingButtons().size());
        assertEquals(OVERLAY, ((WindowManager.LayoutParams) Host.floatingButtons().get(0).getLayoutParams()).type);
        Host.floatingButtons().get(0).performClick();
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("hello\n\n你好, 喂, 打招呼, ", shadowOf(dialog).getMessage().toString());
        assertEquals(OVERLAY, dialog.getWindow().getAttributes().type);

        int buttons = Host.floatingButtons().size();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello\n\n你好, 喂, 打招呼, ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(buttons, Host.floatingButtons().size());
        // The next copy of the user's own brings a floating button up again.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "world"));
        assertEquals(buttons + 1, Host.floatingButtons().size());
    }

    @Test
    public void oneFloatingButtonPerCopyWhileTheServiceRuns() {
        Application app = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        int before = Host.floatingButtons().size();
        // Started twice, as by the switch and at launch, then stopped.
        ServiceController<ClipService> service = Robolectric.buildService(ClipService.class).create().startCommand(0, 1).startCommand(0, 2);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "hello"));
        assertEquals(before + 1, Host.floatingButtons().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(before, Host.floatingButtons().size());
        service.destroy();
        clipboard.setPrimaryClip(ClipData.newPlainText("", "world"));
        assertEquals(before, Host.floatingButtons().size());

        // Shown again within its two seconds: one button stays, and goes once.
        FloatView floatView = new FloatView(app);
        floatView.createFloatView();
        floatView.createFloatView();
        assertEquals(before + 1, Host.floatingButtons().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(before, Host.floatingButtons().size());
    }

    @Test
    public void applicationStartsClipServiceOnlyWhenSettingIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(shadowOf(app).getNextStartedService());
        app.getSharedPreferences(Constants.SHARED_PRF_NAME, Context.MODE_PRIVATE).edit().putBoolean(Constants.SHARED_PRF_IS_CLIP, true).commit();
        app.onCreate();
        assertEquals(ClipService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, ClipService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        app.onCreate();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
