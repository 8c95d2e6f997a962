package com.lorderel.lecturioo.step1.allinonevideo;

import static com.lorderel.videoscommon.VideoTestUtil.nextStarted;
import static com.lorderel.videoscommon.VideoTestUtil.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.VideoView;

import org.robolectric.RuntimeEnvironment;

import com.drfarhadi.tarh.R;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.Constant2_lecturio;
import com.lorderel.videoscommon.dailymotion.DailyMotionPlay;
import com.lorderel.videoscommon.serverlocal.PipServerActivity2;
import com.lorderel.videoscommon.vimeo.Vimeo;
import com.lorderel.videoscommon.youtube.YoutubePlay;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Playing with a valid subscription (an expired one offers the purchase: BuyVideoTest). */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    private static Intent play(String id) {
        Constant2_lecturio.LATEST_IDD = id;
        ActivityVideoDetails d = Robolectric.buildActivity(ActivityVideoDetails.class).setup().get();
        until(() -> d.itemVideo != null);
        d.findViewById(R.id.cardviewVideo).performClick();
        return nextStarted(d);
    }

    /** What the player the intent names loads: the video of its VideoView, else the page of its WebView. */
    @SuppressWarnings("unchecked")
    private static String loaded(Intent player) throws Exception {
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(player.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(c, player).setup().get();
        VideoView video = a.findViewById(R.id.videoView);
        return video != null ? shadowOf(video).getVideoURIString()
                : shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void eachVideoTypeOpensItsPlayerWhichLoadsTheVideo() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("PhoneNumber", "09120000001").putString("downloadnumber_lecturio1", "0")
                .putString("prefexpire_lecturio1", String.valueOf(System.currentTimeMillis() + 86400000L))
                .commit();                                           // the test's own subscription
        String[][] cases = {
                {"1", PipServerActivity2.class.getName(), "http://content-host.example/videos/media/sample.mp4",
                        "http://content-host.example/videos/media/sample.mp4"},
                {"3", YoutubePlay.class.getName(), "samplevid01", "https://www.youtube.com/embed/samplevid01"},
                {"4", DailyMotionPlay.class.getName(), "x000sample", "https://www.dailymotion.com/embed/video/x000sample"},
                {"5", Vimeo.class.getName(), "100000005", "https://player.vimeo.com/video/100000005"}};
        for (String[] c : cases) {
            Intent player = play(c[0]);
            assertEquals(c[1], player.getComponent().getClassName());
            assertEquals(c[2], player.getStringExtra("id"));
            String url = loaded(player);
            assertTrue(url, url.startsWith(c[3]));
        }
    }
}
