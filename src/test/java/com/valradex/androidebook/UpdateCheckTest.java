package com.valradex.androidebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import localserver.LocalServer;

/** The update check: the version file on the server against the installed version. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private final int[] status = {0};

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @After
    public void executor() {
        ShadowPausedAsyncTask.reset();
    }

    private Activity check() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        WVersionManager versionManager = new WVersionManager(screen);
        versionManager.setVersionContentUrl("http://updates.example/version.txt");
        versionManager.setOnReceiveListener((code, result) -> {
            status[0] = code;
            return true;
        });
        versionManager.checkVersion();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void sameVersionAsTheServerOpensNothing() {
        Activity screen = check();
        assertEquals(200, status[0]);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void olderInstallOpensTheUpdateScreen() {
        android.content.Context app = ToolsFixture.app();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("w.ignore.version.code", 0).commit();
        Activity screen = check();
        ToolsFixture.next(screen, MainMenuNew.class);
    }
}
