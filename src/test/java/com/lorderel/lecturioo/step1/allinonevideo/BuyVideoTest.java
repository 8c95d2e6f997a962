package com.lorderel.lecturioo.step1.allinonevideo;

import static com.lorderel.videoscommon.VideoTestUtil.nextStarted;
import static com.lorderel.videoscommon.VideoTestUtil.question;
import static com.lorderel.videoscommon.VideoTestUtil.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.drfarhadi.tarh.R;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.Constant2_lecturio;
import com.valradex.androidebook.BuySingleVideo;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** From an expired subscription's purchase offer to the payment pages; nothing is granted. */
@RunWith(RobolectricTestRunner.class)
public class BuyVideoTest {

    SharedPreferences prefs;

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Before
    public void expired() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("PhoneNumber", "09120000001").putString("phoneimei", "09120000001device0001")
                .putString("prefexpire_lecturio1", "0").putString("downloadnumber_lecturio1", "0").commit();
    }

    ActivityVideoDetails d;

    private AlertDialog offer() {
        Constant2_lecturio.LATEST_IDD = "1";
        d = Robolectric.buildActivity(ActivityVideoDetails.class).setup().get();
        until(() -> d.itemVideo != null);
        d.findViewById(R.id.cardviewVideo).performClick();
        // the server check shows a ProgressDialog first; the offer comes with its answer
        return question(d);
    }

    @Test
    public void buyingThisSingleVideoOpensItsPaymentPage() {
        AlertDialog offer = offer();
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent buy = nextStarted(d);
        assertEquals(BuySingleVideo.class.getName(), buy.getComponent().getClassName());
        assertEquals("غشای سلول و انتقال مواد", buy.getStringExtra("bookcode"));

        BuySingleVideo single = Robolectric.buildActivity(BuySingleVideo.class, buy).setup().get();
        question(single).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        String page = nextStarted(single).getDataString();
        assertTrue(page, page.contains("/videos/pay_single.php?&Phone=09120000001&Phonee=0&bookcode="));
        assertEquals("0", prefs.getString("prefexpire_lecturio1", null));
    }

    @Test
    public void buyingAllVideosOpensThePlanPaymentPage() {
        AlertDialog offer = offer();
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Activity_Account.class.getName(), nextStarted(d).getComponent().getClassName());
        Activity_Account account = Robolectric.buildActivity(Activity_Account.class).setup().get();
        account.findViewById(R.id.top_card_view).performClick();      // 30 days
        Intent plan = nextStarted(account);
        assertEquals(BuyVideo1Ok.class.getName(), plan.getComponent().getClassName());

        BuyVideo1Ok pay = Robolectric.buildActivity(BuyVideo1Ok.class, plan).setup().get();
        question(pay).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        String page = nextStarted(pay).getDataString();
        assertTrue(page, page.contains("/liberary/buy1.php?&Phone=09120000001&Phonee=0&download_lecturio1=30"));
        assertEquals("0", prefs.getString("prefexpire_lecturio1", null));
    }
}
