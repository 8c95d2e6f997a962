package com.valradex.androidebook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What the tools tests share: files where the screens look for them, bought flags, a fragment host. */
final class ToolsFixture {

    private ToolsFixture() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A file under /sdcard/.unzipFolder/files/, as the downloads leave it. */
    static File unz(String name) {
        return touch(new File(Environment.getExternalStorageDirectory() + "/.unzipFolder/files/" + name));
    }

    /** The app's databases folder as the code names it (/data/data/<package>/databases/). */
    static File dbDir() {
        return new File("/data/data/" + app().getPackageName() + "/databases/");
    }

    static File touch(File file) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write('x');
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** What a finished purchase leaves: status 1 in the userp file. */
    static void bought(String userp) {
        app().getSharedPreferences(userp, 0).edit().putInt("status", 1).commit();
    }

    static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The screen the given one started last, checked to be of the given class. */
    static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got "
                    + (intent == null ? "nothing" : intent.getComponent().getClassName()));
        }
        return intent;
    }

    /** Follows the last start of the given screen: the next screen, created and shown. */
    static <T extends Activity> T open(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, next(from, expected)).setup().get();
    }

    static String loaded(Activity screen, int webViewId) {
        return shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
    }

    static String ext() {
        return Environment.getExternalStorageDirectory().toString();
    }
}
