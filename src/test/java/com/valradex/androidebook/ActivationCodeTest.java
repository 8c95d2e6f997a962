package com.valradex.androidebook;

import static com.lorderel.videoscommon.VideoTestUtil.shows;
import static com.lorderel.videoscommon.VideoTestUtil.until;
import static com.valradex.androidebook.PurchaseTestUtil.app;
import static com.valradex.androidebook.PurchaseTestUtil.signedIn;
import static com.valradex.androidebook.PurchaseTestUtil.status;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.EditText;

import com.drfarhadi.tarh.R;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An activation code typed on a Buy screen is checked by code_use.php. */
@RunWith(RobolectricTestRunner.class)
public class ActivationCodeTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void aWrongCodeIsRefusedWithItsMessage() {
        signedIn();
        shadowOf((Application) app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        BuyApp11 buy = Robolectric.buildActivity(BuyApp11.class).setup().get();
        ((EditText) buy.findViewById(R.id.editTextName)).setText("123456");
        buy.findViewById(R.id.insert).performClick();
        until(() -> shows(buy, "کد فعالسازی معتبر نیست"));
        assertEquals(0, status("userp11"));
    }
}
