package com.valradex.androidebook;

import static com.lorderel.videoscommon.VideoTestUtil.nextStarted;
import static com.lorderel.videoscommon.VideoTestUtil.until;
import static com.valradex.androidebook.PurchaseTestUtil.app;
import static com.valradex.androidebook.PurchaseTestUtil.page;
import static com.valradex.androidebook.PurchaseTestUtil.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.drfarhadi.tarh.R;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The in-app payment page of the whole book library, reached when the library licence is refused. Robolectric has no
 * browser engine, so the test hands the page's text to the screen as its WebView would.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentPageTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    private static Intent refusedLicence() {
        signedIn();
        PhoneWaitBuyAllLib wait = Robolectric.buildActivity(PhoneWaitBuyAllLib.class).setup().get();
        return nextStarted(wait);
    }

    /** Opens the payment page and lets it read a page whose text is result. */
    private static BuyAllLibOk pageSays(Intent open, String result) {
        BuyAllLibOk pay = Robolectric.buildActivity(BuyAllLibOk.class, open).setup().get();
        WebView web = pay.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(
                "\"<head></head><body>" + result.replace("\"", "\\\"") + "</body>\"");
        return pay;
    }

    @Test
    public void eachResultOfThePageIsHandled() throws Exception {
        Intent open = refusedLicence();
        assertEquals(BuyAllLibOk.class.getName(), open.getComponent().getClassName());

        BuyAllLibOk pay = pageSays(open, page("http://shop.example/liberary/buy/sendbook_all.php"));
        assertEquals("خرید انجام نشد!", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());

        pay = pageSays(open, "ERROR,-12");
        assertEquals("خطایی رخ داده است . کد خطا : -12", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());

        pay = pageSays(open, "NULL");
        assertEquals("مقادیر ارسالی خالی مبباشد !", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());

        // OK (the test's own page): the app asks the server to record the purchase; the stand-in refuses
        shadowOf((Application) app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        pay = pageSays(open, "OK,5566");
        BuyAllLibOk paid = pay;
        until(() -> "پرداخت ناموفق بود!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(paid.isFinishing());
    }
}
