package com.valradex.androidebook;

import android.content.Context;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** What the purchase tests share: the signed-in account, the bought flags, the server's pages (waits: VideoTestUtil). */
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

    /** The body the server stand-in sends for a page (what a WebView would show). */
    static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
