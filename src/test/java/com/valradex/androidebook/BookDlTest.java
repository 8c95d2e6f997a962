package com.valradex.androidebook;

import static com.lorderel.videoscommon.VideoTestUtil.shows;
import static com.lorderel.videoscommon.VideoTestUtil.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import com.liberary.Item.BookList;
import com.liberary.Util.Constant_Api;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BookDlTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void aLibraryBookDownloadsOnceThenIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Constant_Api.scdLists.clear();
        Constant_Api.scdLists.add(new BookList("77", "کتاب نمونه", "", "نویسنده", "http://shop.example/version.txt"));

        BookDl dl = Robolectric.buildActivity(BookDl.class).setup().get();
        assertTrue(dl.isFinishing());
        until(() -> !new DatabaseHandler(app).checkIdPdf("77"));
        assertTrue(new File(Environment.getExternalStorageDirectory() + "/data/data/.com.google.keyboard/77").length() > 0);

        BookDl again = Robolectric.buildActivity(BookDl.class).setup().get();
        assertTrue(shows(again, "این کتاب را قبلا دانلود کرده اید"));
        assertFalse(again.isFinishing());
    }
}
