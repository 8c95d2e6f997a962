package com.lorderel.lecturioo.step1.biochemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.WebView;

import com.drfarhadi.tarh.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class BuySubscriptionTest {

    @Test
    public void aPlanOpensThePaymentPageWithItsTermsAndTheStandInGrantsNothing() throws Exception {
        SharedPreferences prefs = Course.account();
        Activity_Account_lecturio plans = Robolectric.setupActivity(Activity_Account_lecturio.class);
        plans.findViewById(R.id.top_card_view).performClick(); // 30 days, 30 downloads
        Course.answer(DialogInterface.BUTTON_NEGATIVE);
        Intent toPay = shadowOf(plans).getNextStartedActivity();
        assertEquals(BuyVideoAllOk_lecturio.class.getName(), toPay.getComponent().getClassName());

        BuyVideoAllOk_lecturio pay = Robolectric.buildActivity(BuyVideoAllOk_lecturio.class, toPay).setup().get();
        Uri page = shadowOf(pay).getNextStartedActivity().getData();
        assertEquals("/videos/biochemistry/buy/pay.php", page.getPath());
        assertEquals("1", page.getQueryParameter("type"));
        assertEquals("30", page.getQueryParameter("download"));
        assertEquals("Expire_biochemistry", page.getQueryParameter("Culomn_expire"));

        // the payment result page of the stand-in: no payment was made
        BuyVideo4Ok_lecturio result = Robolectric.setupActivity(BuyVideo4Ok_lecturio.class);
        WebView view = result.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(view);
        String body;
        try (InputStream in = new URL(web.getLastLoadedUrl()).openStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
        web.getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(body));
        assertEquals("خرید انجام نشد!", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());
        assertEquals(Course.PAST, prefs.getString("prefexpire_biochemistry", ""));
    }
}
