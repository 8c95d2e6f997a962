package com.lorderel.lecturioo.step1.allinonevideo;

import static com.lorderel.videoscommon.VideoTestUtil.nextStarted;
import static com.lorderel.videoscommon.VideoTestUtil.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.VideoView;

import org.robolectric.RuntimeEnvironment;

import com.drfarhadi.tarh.R;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.Constant2_lecturio;
import com.lorderel.videoscommon.dailymotion.DailyMotionPlay;
import com.lorderel.videoscommon.dailymotion.DailyMotionPlayNoPip;
import com.lorderel.videoscommon.serverlocal.NoPipServerActivity2;
import com.lorderel.videoscommon.serverlocal.PipServerActivity2;
import com.lorderel.videoscommon.vimeo.Vimeo;
import com.lorderel.videoscommon.vimeo.VimeoNoPip;
import com.lorderel.videoscommon.youtube.YoutubePlay;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    private static void expiry(long millis) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("PhoneNumber", "09120000001").putString("downloadnumber_lecturio1", "0")
                .putString("prefexpire_lecturio1", String.valueOf(millis)).commit();
    }

    private static Intent play(String id) {
        Constant2_lecturio.LATEST_IDD = id;
        ActivityVideoDetails d = Robolectric.buildActivity(ActivityVideoDetails.class).setup().get();
        until(() -> d.itemVideo != null);
        d.findViewById(R.id.cardviewVideo).performClick();
        return nextStarted(d);
    }

    @Test
    public void anExpiredSubscriptionPlaysNothingAndOffersThePurchase() {
        expiry(0);
        Constant2_lecturio.LATEST_IDD = "1";
        ActivityVideoDetails d = Robolectric.buildActivity(ActivityVideoDetails.class).setup().get();
        until(() -> d.itemVideo != null);
        d.findViewById(R.id.cardviewVideo).performClick();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null   // the server owns no single purchase:
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog)); // the offer
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void eachVideoTypeOpensItsPlayer() {
        expiry(System.currentTimeMillis() + 86400000L);              // the test's own subscription
        String[][] cases = {
                {"1", PipServerActivity2.class.getName(), "http://content-host.example/videos/media/sample.mp4"},
                {"3", YoutubePlay.class.getName(), "samplevid01"},
                {"4", DailyMotionPlay.class.getName(), "x000sample"},
                {"5", Vimeo.class.getName(), "100000005"}};
        for (String[] c : cases) {
            Intent player = play(c[0]);
            assertEquals(c[1], player.getComponent().getClassName());
            assertEquals(c[2], player.getStringExtra("id"));
        }
    }

    private static String loaded(Class<? extends Activity> player, String id) {
        Context app = RuntimeEnvironment.getApplication();
        Activity a = Robolectric.buildActivity(player, new Intent(app, player).putExtra("id", id).putExtra("title", "t")).setup().get();
        return shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void thePlayersLoadTheirVideo() {
        String url = "http://content-host.example/videos/media/sample.mp4";
        for (Class<? extends Activity> c : java.util.List.of(PipServerActivity2.class, NoPipServerActivity2.class)) {
            Activity a = Robolectric.buildActivity(c, new Intent().putExtra("id", url).putExtra("title", "t")).setup().get();
            assertEquals(url, shadowOf((VideoView) a.findViewById(R.id.videoView)).getVideoURIString());
        }
        assertTrue(loaded(YoutubePlay.class, "abc").startsWith("https://www.youtube.com/embed/abc"));
        assertTrue(loaded(Vimeo.class, "12").startsWith("https://player.vimeo.com/video/12"));
        assertTrue(loaded(VimeoNoPip.class, "12").startsWith("https://player.vimeo.com/video/12"));
        assertTrue(loaded(DailyMotionPlay.class, "x1").startsWith("https://www.dailymotion.com/embed/video/x1"));
        assertTrue(loaded(DailyMotionPlayNoPip.class, "x1").startsWith("https://www.dailymotion.com/embed/video/x1"));
    }
}
