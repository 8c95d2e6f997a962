package com.valradex.androidebook;

import static com.lorderel.videoscommon.VideoTestUtil.nextStarted;
import static com.lorderel.videoscommon.VideoTestUtil.question;
import static com.lorderel.videoscommon.VideoTestUtil.until;
import static com.valradex.androidebook.PurchaseTestUtil.app;
import static com.valradex.androidebook.PurchaseTestUtil.signedIn;
import static com.valradex.androidebook.PurchaseTestUtil.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.drfarhadi.tarh.R;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Buying a locked section: the Buy screen a locked chapter opens. */
@RunWith(RobolectricTestRunner.class)
public class BuySectionTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    private static Intent fromLockedChapter() {
        return new Intent(app(), BuyApp.class).putExtra("w", 5).putExtra("s", 1);
    }

    @Test
    public void unpaidBuyAsksTheServerThenOpensThePaymentPageAndStaysLocked() {
        signedIn();
        BuyApp buy = Robolectric.buildActivity(BuyApp.class, fromLockedChapter()).setup().get();
        TextView price = buy.findViewById(R.id.rececode);
        until(() -> price.getText().toString().contains("تومان"));

        Button b = buy.findViewById(R.id.buuy);
        assertEquals(buy.getString(R.string.buy1), b.getText().toString());
        b.performClick();
        // login.php refuses, checkphone.php answers unpaid: the earnings question, then the payment page
        question(buy).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        String page = nextStarted(buy).getDataString();
        assertEquals("http://shop.example/new/pay.php?Phone=" + PurchaseTestUtil.PHONE + "&Phonee=0", page);

        assertEquals(0, status("userp"));
        assertEquals(752, app().getSharedPreferences("psave", Context.MODE_PRIVATE).getInt("psave", 752));
    }

    @Test
    public void aPaidStateOpensTheContent() {
        signedIn();
        app().getSharedPreferences("userp", Context.MODE_PRIVATE).edit().putInt("status", 1).commit();
        BuyApp buy = Robolectric.buildActivity(BuyApp.class, fromLockedChapter()).setup().get();
        Button b = buy.findViewById(R.id.buuy);
        assertEquals(buy.getString(R.string.buy_not_needed), b.getText().toString());
        b.performClick();
        assertEquals(Noskhe.class.getName(), nextStarted(buy).getComponent().getClassName());
        assertTrue(buy.isFinishing());
    }
}
