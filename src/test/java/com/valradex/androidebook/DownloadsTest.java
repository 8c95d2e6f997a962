package com.valradex.androidebook;

import static com.valradex.androidebook.ToolsFixture.dbDir;
import static com.valradex.androidebook.ToolsFixture.ext;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

/** Each download screen fetches its package from the server and leaves it where its callers look. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @After
    public void removeProblems() {
        for (int i = 1; i <= 10; i++) {
            new File(dbDir(), "a" + i + ".jpg").delete();
        }
    }

    private static Activity download(Class<? extends Activity> screen) throws Exception {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        UnzipDownload task = (UnzipDownload) screen.getDeclaredField("task").get(activity);
        assertTrue(task.get(20, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void eachPackageLandsWhereItsCallersLook() throws Exception {
        String unz = ext() + "/.unzipFolder/files/";
        Object[][] cases = {
                {DownloadEcg.class, unz + "aneu.jpg", unz + "sgar.html"},
                {DownloadCalc.class, unz + "ascites-albumin-gradient.html"},
                {Downloadsound.class, unz + "raw/bronchial.mp3", unz + "raw/summationgallop.mp3"},
                {Download2.class, unz + "lab/cbc.html"},
                {DownloadPdf.class, unz + "pdf/DM.pdf"},
                {DownloadUptodate.class, ext() + "/.medscape/files/google.map/UpToDate.htm"},
                {DownloadProblems.class, dbDir() + "/a10.jpg"},
        };
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) c[0];
            download(screen);
            for (int i = 1; i < c.length; i++) {
                assertTrue(c[i].toString(), new File(c[i].toString()).exists());
            }
        }
    }

    @Test
    public void algorithmsAreHandedToCopyAlg() throws Exception {
        Activity activity = download(DownloadAlg.class);
        assertTrue(new File(ext() + "/.unzipFolder/files/algorithm/id209.jpg").exists());
        dbDir().mkdirs(); // SeasonMenu18 asks for the algorithms only once the book data is there
        CopyAlg copy = ToolsFixture.open(activity, CopyAlg.class);
        try {
            assertTrue(new File(dbDir(), "id209.jpg").exists());
            ToolsFixture.next(copy, SeasonMenu18.class);
            // Back from the algorithms comes to no finished wait screen
            assertTrue(copy.isFinishing());
        } finally {
            for (int i = 1; i <= 209; i++) {
                new File(dbDir(), "id" + i + ".jpg").delete();
            }
        }
    }
}
