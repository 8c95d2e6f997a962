package com.valradex.androidebook;

import static com.valradex.androidebook.BooksTest.idle;
import static com.valradex.androidebook.BooksTest.next;
import static com.valradex.androidebook.BooksTest.row;
import static com.valradex.androidebook.BooksTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import androidx.viewpager.widget.ViewPager;

import com.drfarhadi.tarh.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

/** Download the book data when it is missing: DownloadDbs against the server stand-in, then CopyDbs. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDbsTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @After
    public void tearDown() {
        BookSeed.remove();
    }

    @Test
    public void aBookWithoutItsDataDownloadsIt() throws Exception {
        MainMenuNew menu = StartTest.startApp();
        ViewPager pager = menu.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        idle();
        pager.findViewById(R.id.db4).performClick();
        Intent download = next(menu);
        assertEquals(DownloadDbs.class.getName(), download.getComponent().getClassName());

        // a book opened before its data is there lists nothing and asks for the download too
        ContentMenu4 early = Robolectric.buildActivity(ContentMenu4.class).setup().get();
        assertEquals(0, early.getListView().getCount());
        assertEquals(DownloadDbs.class.getName(), next(early).getComponent().getClassName());

        DownloadDbs downloading = Robolectric.buildActivity(DownloadDbs.class, download).setup().get();
        assertTrue(downloading.task.get(10, TimeUnit.SECONDS));
        Intent copy = next(downloading);
        assertEquals(CopyDbs.class.getName(), copy.getComponent().getClassName());
        assertTrue(downloading.isFinishing());
        File unzipped = new File(Environment.getExternalStorageDirectory(), ".unzipFolder/files/book4.db");
        assertTrue(unzipped.exists());

        Robolectric.buildActivity(CopyDbs.class, copy).setup();
        assertTrue(new File(BookSeed.databases(), "book4.db").exists());
        assertTrue(new File(BookSeed.databases(), "bookcontrol2.db").exists());
        assertFalse(unzipped.exists());

        pager.findViewById(R.id.db4).performClick();
        Intent open = next(menu);
        assertEquals(ContentMenu4.class.getName(), open.getComponent().getClassName());
        ContentMenu4 book = Robolectric.buildActivity(ContentMenu4.class, open).setup().get();
        assertEquals(4, book.getListView().getCount());
        assertEquals("کتاب 4 فصل 1 درس 1", title(row(book.getListView(), 0)));
    }
}
