package com.valradex.androidebook;

import static com.lorderel.videoscommon.VideoTestUtil.nextStarted;
import static com.lorderel.videoscommon.VideoTestUtil.rows;
import static com.lorderel.videoscommon.VideoTestUtil.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.drfarhadi.tarh.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorderel.lecturioo.step1.allinonevideo.Activity_GetNumber;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoMenuAndLibraryTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void courseListsNeedAVerifiedPhone() {
        MainMenuVideos menu = Robolectric.buildActivity(MainMenuVideos.class).setup().get();
        View tile = menu.findViewById(R.id.lecturio1);
        tile.performClick();
        assertEquals(Activity_GetNumber.class.getName(), nextStarted(menu).getComponent().getClassName());

        RuntimeEnvironment.getApplication().getSharedPreferences("videoOK", Context.MODE_PRIVATE)
                .edit().putInt("status", 1).commit();
        tile.performClick();
        assertEquals(Lecturio1.class.getName(), nextStarted(menu).getComponent().getClassName());
    }

    @Test
    public void libraryTabsListTheServersVideos() {
        MainActivity library = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = library.findViewById(R.id.Container);
        assertTrue(rows(home, R.id.rv_latest_video) > 0);

        BottomNavigationView nav = library.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.action_category);
        until(() -> library.findViewById(R.id.rv_video) != null);
        assertEquals(2, rows(library.findViewById(R.id.Container), R.id.rv_video));
    }
}
