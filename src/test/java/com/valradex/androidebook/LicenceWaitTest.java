package com.valradex.androidebook;

import static com.lorderel.videoscommon.VideoTestUtil.nextStarted;
import static com.valradex.androidebook.PurchaseTestUtil.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.drfarhadi.tarh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The licence wait screen that asks for the phone permission (a refused licence leading to its payment page:
 * BookLibraryTest, PaymentPageTest).
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceWaitTest {

    @Test
    public void withoutThePhonePermissionTheLicenceScreenAsksForItThenCloses() {
        signedIn();
        BuyApp11 buy = Robolectric.buildActivity(BuyApp11.class).setup().get();
        ((EditText) buy.findViewById(R.id.editTextName)).setText("123456");
        buy.findViewById(R.id.insert).performClick();
        Intent asks = nextStarted(buy);
        assertEquals(PhoneWaitBuyApp.class.getName(), asks.getComponent().getClassName());

        PhoneWaitBuyApp wait = Robolectric.buildActivity(PhoneWaitBuyApp.class, asks).setup().get();
        wait.onRequestPermissionsResult(112, new String[]{android.Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(wait.isFinishing());
    }
}
