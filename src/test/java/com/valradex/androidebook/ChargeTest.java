package com.valradex.androidebook;

import static com.lorderel.videoscommon.VideoTestUtil.nextStarted;
import static com.valradex.androidebook.PurchaseTestUtil.signedIn;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.drfarhadi.tarh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Charging the wallet: a fixed card or an amount of one's own opens the charge payment page. */
@RunWith(RobolectricTestRunner.class)
public class ChargeTest {

    @Test
    public void aCardOrAnAmountOpensTheChargePage() {
        signedIn();
        Charge charge = Robolectric.buildActivity(Charge.class).setup().get();
        charge.findViewById(R.id.top_card_view1).performClick();
        assertEquals("http://payments.example/charge/buy.php?&Phone=" + PurchaseTestUtil.PHONE + "&type=xxd&Description=اعتبار 10 هزار تومانی",
                nextStarted(charge).getDataString());

        ((EditText) charge.findViewById(R.id.editTextName2)).setText("50000");
        charge.findViewById(R.id.button2).performClick();
        String page = nextStarted(charge).getDataString();
        assertEquals("http://payments.example/charge/buy.php?&Phone=" + PurchaseTestUtil.PHONE + "&type=deter&gave=50000", page.substring(0, page.indexOf("&Description")));
    }
}
