package com.jalvazo.translator.ui;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvazo.translator.Host;
import com.jalvazo.translator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String SLOW = "当前网络连接较慢，不要着急哦~";
    MainActivity activity;
    View translate;
    View daily;

    @Before
    public void start() {
        Host.useStub();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        translate = activity.getSupportFragmentManager().findFragmentById(R.id.main_frag_translate).getView();
        daily = activity.getSupportFragmentManager().findFragmentById(R.id.main_frag_daily).getView();
    }

    @Test
    public void startsWithBothFragments() {
        assertTrue(translate.findViewById(R.id.main_et_input).isShown());
        assertTrue(translate.findViewById(R.id.main_fab).isShown());
        assertNotNull(daily.findViewById(R.id.daily_progressbar));
        assertNotNull(daily.findViewById(R.id.frag_daily));
        assertNotNull(daily.findViewById(R.id.translate_iv_pic));
    }

    @Test
    public void typedWordAndPhraseComeBackOnTheCard() throws Exception {
        assertEquals("发音：[ həˈləʊ ]\n释义：你好 喂 打招呼 ", translate("hello"));
        assertEquals("释义：好的 早晨 ", translate("good morning"));
        // The server answers a text over 200 characters with an error code and no translation.
        assertEquals("释义：", translate(String.join(" ", Collections.nCopies(41, "word"))));
        translate.findViewById(R.id.main_tv_clear).performClick();
        assertEquals("", ((TextView) translate.findViewById(R.id.main_et_input)).getText().toString());
        assertEquals(View.GONE, translate.findViewById(R.id.card).getVisibility());
    }

    @Test
    public void cardStarCopiesAndShares() throws Exception {
        String result = translate("world");
        View card = translate.findViewById(R.id.card);
        card.findViewById(R.id.translate_iv_star).performClick();
        Host.waitFor(() -> shown("看来你很喜欢这个单词呦~"));
        card.findViewById(R.id.translate_iv_copy).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(result, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Host.waitFor(() -> shown("复制成功~"));
        card.findViewById(R.id.translate_iv_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(result, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emptyInputSendsNothingAndSlowNetworkShowsSnackbar() throws Exception {
        View progress = translate.findViewById(R.id.main_pb);
        Host.waitFor(() -> ((ImageView) daily.findViewById(R.id.translate_iv_pic)).getDrawable() != null);
        // A proxy that holds the request until the test passes on the stand-in's answer.
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Host.useProxy(slow.getLocalPort());
            slow.setSoTimeout(10000);
            translate.findViewById(R.id.main_fab).performClick();
            assertEquals(View.GONE, progress.getVisibility());
            ((EditText) translate.findViewById(R.id.main_et_input)).setText("hello");
            translate.findViewById(R.id.main_fab).performClick();
            try (Socket client = slow.accept()) {
                String url = requested(client);
                assertTrue(url, url.endsWith("&q=hello"));
                shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
                assertTrue(shown(SLOW));
                passOn(client, url);
                Host.waitFor(() -> progress.getVisibility() == View.GONE && !shown(SLOW));
            }
        } finally {
            Host.useStub();
        }
    }

    @Test
    public void answersThatComeAfterTheScreenIsGoneCrashNothing() throws Exception {
        try (ServerSocket slow = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
            Host.useProxy(slow.getLocalPort());
            slow.setSoTimeout(10000);
            ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
            View card = left.get().findViewById(R.id.card);
            TextView content = (TextView) left.get().findViewById(R.id.frag_daily).findViewById(R.id.translate_tv_original);
            ((EditText) left.get().findViewById(R.id.main_et_input)).setText("hello");
            left.get().findViewById(R.id.main_fab).performClick();
            try (Socket daily = slow.accept(); Socket word = slow.accept()) {
                left.pause().stop().destroy();
                shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
                passOn(daily, requested(daily));
                passOn(word, requested(word));
                Host.waitFor(() -> content.length() > 0 && card.getVisibility() == View.VISIBLE);
            }
        } finally {
            Host.useStub();
        }
    }

    @Test
    public void dailySentenceShowsWithItsPicture() throws Exception {
        ImageView picture = daily.findViewById(R.id.translate_iv_pic);
        Host.waitFor(() -> picture.getDrawable() != null);
        assertEquals(View.GONE, daily.findViewById(R.id.daily_progressbar).getVisibility());
        String content = ((TextView) daily.findViewById(R.id.translate_tv_original)).getText().toString();
        String note = ((TextView) daily.findViewById(R.id.translate_tv_translation)).getText().toString();
        String sentences = new String(Files.readAllBytes(Paths.get("stubs/server/sentences.txt")), StandardCharsets.UTF_8);
        assertTrue(content + "\t" + note, sentences.contains(content + "\t" + note + "\n"));
    }

    /** Types text, taps the round button and returns what the card shows once the answer has come. */
    private String translate(String text) throws InterruptedException {
        View card = translate.findViewById(R.id.card);
        ((EditText) translate.findViewById(R.id.main_et_input)).setText(text);
        translate.findViewById(R.id.main_fab).performClick();
        Host.waitFor(() -> card.getVisibility() == View.VISIBLE);
        return ((TextView) card.findViewById(R.id.translate_tv_translation)).getText().toString();
    }

    /** The URL of a request held at a slow proxy. */
    private static String requested(Socket client) throws IOException {
        return new BufferedReader(new InputStreamReader(client.getInputStream())).readLine().split(" ")[1];
    }

    /** Answers a request held at a slow proxy with the stand-in's answer. */
    private static void passOn(Socket client, String url) throws IOException {
        Proxy stub = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), Host.STUB_PORT));
        byte[] body = new URL(url).openConnection(stub).getInputStream().readAllBytes();
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    private boolean shown(String text) {
        return shown(activity.getWindow().getDecorView(), text);
    }

    private static boolean shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shown(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
