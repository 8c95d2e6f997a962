package com.valradex.androidebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drfarhadi.tarh.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import localserver.LocalServer;

/** The leaderboard: the ranked list the server keeps, numbered, shown once loaded. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @After
    public void executor() {
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void listShowsTheRankedUsersFromTheTop() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Leaderboard board = Robolectric.buildActivity(Leaderboard.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = board.findViewById(R.id.SubjectFullFormListView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.ProgressBar1).getVisibility());
        assertTrue(list.getAdapter().getCount() > 0);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("sara", ((TextView) first.findViewById(R.id.SubjectNameTextView)).getText().toString());
        assertEquals(PersianDigitConverter.PerisanNumber(". 1"), ((TextView) first.findViewById(R.id.username)).getText().toString());
    }
}
