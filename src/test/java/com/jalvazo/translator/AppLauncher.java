package com.jalvazo.translator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric (README: mvn test -Dtest=AppLauncher). Not a test: it asserts nothing.
 * With the stand-in servers behind the proxy setting it starts the manifest's launcher activity, runs the main
 * looper until the answers have come and saves the screen as target/screen.png.
 * -Dtype=TEXT types TEXT and taps the round button first. -Dcopy="TEXT|TEXT" then switches clipboard
 * translation on, copies each text, taps the floating button and prints the dialog's text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Host.useStub();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        String type = System.getProperty("type");
        if (type != null) {
            ((EditText) activity.findViewById(R.id.main_et_input)).setText(type);
            activity.findViewById(R.id.main_fab).performClick();
        }
        View card = activity.findViewById(R.id.card);
        ImageView picture = (ImageView) activity.findViewById(R.id.translate_iv_pic);
        Host.waitFor(() -> picture.getDrawable() != null && (type == null || card.getVisibility() == View.VISIBLE));

        View decor = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved the screen as target/screen.png");

        String copy = System.getProperty("copy");
        if (copy != null) {
            activity.findViewById(R.id.main_sw_clip).performClick();
            Host.runStartedService();
            for (String text : copy.split("\\|")) {
                app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", text));
                List<View> buttons = Host.floatingButtons();
                buttons.get(buttons.size() - 1).performClick();
                Object before = ShadowAlertDialog.getLatestAlertDialog();
                Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
                System.out.println("Dialog for \"" + text + "\": "
                        + shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            }
        }
    }
}
