package com.valradex.androidebook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Waiting on the purchase screens' network answers (loopj, AsyncTask + Timer) under Robolectric's paused looper. */
final class PurchaseTestUtil {

    static final String PHONE = "09120000001";

    private PurchaseTestUtil() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The signed-in account the Buy screens read, on a device with an id (the login.php serial). */
    static void signedIn() {
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("PhoneNumber", PHONE).commit();
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "device0001");
    }

    static int status(String file) {
        return app().getSharedPreferences(file, Context.MODE_PRIVATE).getInt("status", 0);
    }

    static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the screen starts, once it has started one. */
    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Whether a view of the window shows the text (snackbars included). */
    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static boolean find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (find(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The question dialog the screen shows once the server has answered (not its progress dialog). */
    static AlertDialog question() {
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The body the server stand-in sends for a page (what a WebView would show). */
    static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
