package com.lorderel.lecturioo.step1.allinonevideo;

import static com.lorderel.videoscommon.VideoTestUtil.rows;
import static com.lorderel.videoscommon.VideoTestUtil.shows;
import static com.lorderel.videoscommon.VideoTestUtil.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.drfarhadi.tarh.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.Constant2_lecturio;
import com.valradex.androidebook.MainActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search, details with related videos and comments, posting a comment, favourites. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Before
    public void signedIn() {
        // a signed-in user whose subscription has run out (as Activity_Success stores it)
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("PhoneNumber", "09120000001").putString("username", "sara")
                .putString("prefexpire_lecturio1", "0").putString("prefexpire_lecturio2", "0")
                .putString("downloadnumber_lecturio1", "0").commit();
    }

    private static ActivityVideoDetails details(String id) {
        Constant2_lecturio.LATEST_IDD = id;
        ActivityVideoDetails d = Robolectric.buildActivity(ActivityVideoDetails.class).setup().get();
        until(() -> d.itemVideo != null);
        return d;
    }

    @Test
    public void searchListsTheMatchingVideos() {
        Intent query = new Intent(RuntimeEnvironment.getApplication(), ActivitySearchMain.class)
                .putExtra("search", "آنزیم");
        ActivitySearchMain search = Robolectric.buildActivity(ActivitySearchMain.class, query).setup().get();
        assertTrue(rows(search.getWindow().getDecorView(), R.id.rv_video) > 0);
    }

    @Test
    public void searchWithNoMatchSaysSo() {
        Intent query = new Intent(RuntimeEnvironment.getApplication(), ActivitySearchMain.class)
                .putExtra("search", "zzzz");
        ActivitySearchMain search = Robolectric.buildActivity(ActivitySearchMain.class, query).setup().get();
        assertEquals(0, rows(search.getWindow().getDecorView(), R.id.rv_video));
        assertEquals(View.VISIBLE, search.findViewById(R.id.txt_no).getVisibility());
    }

    @Test
    public void detailsShowRelatedVideosAndComments() {
        ActivityVideoDetails d = details("1");
        assertEquals("غشای سلول و انتقال مواد", ((TextView) d.findViewById(R.id.text)).getText().toString());
        assertTrue(rows(d.getWindow().getDecorView(), R.id.rv_most_video) > 0);
        assertEquals(3, rows(d.getWindow().getDecorView(), R.id.rv_comment_video));
    }

    @Test
    public void detailsOfAVideoTheServerNoLongerHasOpenEmpty() {
        // e.g. a favourite whose video was taken off the server: the reply lists no video
        Constant2_lecturio.LATEST_IDD = "99";
        ActivityVideoDetails d = Robolectric.buildActivity(ActivityVideoDetails.class).setup().get();
        until(() -> d.findViewById(R.id.lay_main).getVisibility() == View.VISIBLE);
        assertEquals("", ((TextView) d.findViewById(R.id.text)).getText().toString());
        assertFalse(d.isFinishing());
    }

    @Test
    public void postingACommentNeedsText() {
        // (an expired subscription is refused on the device: biochemistry's PostCommentTest, on the same screen)
        Constant2_lecturio.LATEST_CMT_IDD = "2";
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("prefexpire_lecturio2", String.valueOf(System.currentTimeMillis() + 86400000L)).commit();
        ActivityComment2 c = Robolectric.buildActivity(ActivityComment2.class).setup().get();
        int before = rows(c.getWindow().getDecorView(), R.id.rv_comment_video);
        c.findViewById(R.id.image_sent).performClick();          // empty: the server refuses it
        until(() -> shows(c, "comment text is empty"));
        ((EditText) c.findViewById(R.id.edt_comment)).setText("سوال دارم");
        c.findViewById(R.id.image_sent).performClick();
        until(c::isFinishing);

        ActivityComment2 again = Robolectric.buildActivity(ActivityComment2.class).setup().get();
        assertEquals(before + 1, rows(again.getWindow().getDecorView(), R.id.rv_comment_video));
    }

    @Test
    public void aFavouriteAddedOnDetailsIsListedInTheFavouritesTab() {
        ActivityVideoDetails d = details("2");
        d.findViewById(R.id.fav).performClick();

        MainActivity library = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) library.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_favorite);
        View tab = library.findViewById(R.id.Container);
        assertEquals(1, rows(tab, R.id.rv_video));

        d.findViewById(R.id.fav).performClick();                 // removed again
        assertTrue(!new com.lorderel.lecturioo.step1.biochemistry.favorite_lecturio.DatabaseHelper2_lecturio(d).getFavouriteById("2"));
    }
}
