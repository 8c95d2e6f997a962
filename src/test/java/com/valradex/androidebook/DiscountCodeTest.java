package com.valradex.androidebook;

import static com.lorderel.videoscommon.VideoTestUtil.nextStarted;
import static com.lorderel.videoscommon.VideoTestUtil.question;
import static com.valradex.androidebook.PurchaseTestUtil.app;
import static com.valradex.androidebook.PurchaseTestUtil.signedIn;
import static com.valradex.androidebook.PurchaseTestUtil.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.drfarhadi.tarh.R;

import java.time.Duration;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A discount code typed on a Buy screen leads through the discount popup to the Ok screen, which pays with it. */
@RunWith(RobolectricTestRunner.class)
public class DiscountCodeTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Before
    public void campaign() {
        signedIn();
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("pref_redeem", "on")
                .putString("pref_redeem_code", "off50").putString("pref_redeem_title", "جشنواره")
                .putString("pref_redeem_time", "تا پایان هفته").commit();
    }

    /** Types the code, submits it, and opens the screen again as the Buy screen does; returns the popup's pay view. */
    private static <T extends Activity> T withCode(Class<T> screen, String code) {
        T buy = Robolectric.buildActivity(screen).setup().get();
        ((EditText) buy.findViewById(R.id.editTextName2)).setText(code);
        buy.findViewById(R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(buy.isFinishing());
        T again = Robolectric.buildActivity(screen, nextStarted(buy)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.editText2).performClick();
        return again;
    }

    @Test
    public void theCodeOpensTheOkScreenWhichPaysWithIt() {
        BuyApp buy = withCode(BuyApp.class, " OFF50 ");
        Intent ok = nextStarted(buy);
        assertEquals(BuyAppOk.class.getName(), ok.getComponent().getClassName());

        BuyAppOk pay = Robolectric.buildActivity(BuyAppOk.class, ok).setup().get();
        question(pay).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("http://shop.example/new/pay.php?Phone=" + PurchaseTestUtil.PHONE + "&Phonee=0&c=off50", nextStarted(pay).getDataString());
        assertEquals(0, status("userp"));
        assertEquals("off", PreferenceManager.getDefaultSharedPreferences(app()).getString("pref_redem_percentage_on", ""));
    }

    @Test
    public void aWrongCodeIsRefused() {
        BuyApp buy = Robolectric.buildActivity(BuyApp.class).setup().get();
        ((EditText) buy.findViewById(R.id.editTextName2)).setText("off40");
        buy.findViewById(R.id.button2).performClick();
        assertEquals("کد تخفیف نامعتبر است!", ShadowToast.getTextOfLatestToast());
        assertEquals("off", PreferenceManager.getDefaultSharedPreferences(app()).getString("pref_redem_percentage_on", ""));
    }

    @Test
    public void anOnlineReferenceCodeOpensItsOwnOkScreen() {
        BuyLexi buy = withCode(BuyLexi.class, "off50");
        Intent ok = nextStarted(buy);
        assertEquals(BuylexiOk_online.class.getName(), ok.getComponent().getClassName());
        assertEquals("off50", BuyLexi.c);
    }
}
