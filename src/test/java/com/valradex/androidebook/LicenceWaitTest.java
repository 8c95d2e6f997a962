package com.valradex.androidebook;

import static com.valradex.androidebook.PurchaseTestUtil.nextStarted;
import static com.valradex.androidebook.PurchaseTestUtil.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.liberary.Item.BookList;
import com.liberary.Util.Constant_Api;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The licence wait screens: the book licence refused leads to its payment page; the phone permission is asked for. */
@RunWith(RobolectricTestRunner.class)
public class LicenceWaitTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void aRefusedBookLicenceLeadsToItsPaymentPage() {
        signedIn();
        Constant_Api.scdLists.clear();
        Constant_Api.scdLists.add(new BookList("12", "کتاب", "", "", "http://shop.example/books/12.pdf"));
        PhoneWait wait = Robolectric.buildActivity(PhoneWait.class).setup().get();
        assertEquals(BuyLibOk.class.getName(), nextStarted(wait).getComponent().getClassName());
        assertTrue(wait.isFinishing());
    }

    @Test
    public void thePermissionScreenAsksThenCloses() {
        PhoneWaitBuyApp wait = Robolectric.buildActivity(PhoneWaitBuyApp.class).setup().get();
        wait.onRequestPermissionsResult(112, new String[]{android.Manifest.permission.READ_PHONE_STATE}, new int[]{-1});
        assertTrue(wait.isFinishing());
    }
}
