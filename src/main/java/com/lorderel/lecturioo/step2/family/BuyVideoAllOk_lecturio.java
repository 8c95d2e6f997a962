/*
 * Builds a payment URL from stored preferences and Activity_Account_lecturio's static fields, then
 * opens it in a Custom Tab as soon as the activity is created. dialog computes the new download
 * count and expiry, joins them with the phone numbers, type, description, column names and an app
 * tag into the query, and launches the tab. No layout is set, so this activity only hands off to
 * the browser tab.
 */
package com.lorderel.lecturioo.step2.family;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.drfarhadi.tarh.R;

public class BuyVideoAllOk_lecturio extends AppCompatActivity {


    public static String res = "";

    WebView webView;
    String Phone;
    private SharedPreferences sp;
    private EditText webAddressView;


    boolean season = false;
    String Amount = "", Description = "", Email = "", Mobile = "", Mahsol = "";

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog();
    }

    public void dialog() {
        String dlprofile = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_family", "Some default value");
        // The purchased amount comes from Activity_Account_lecturio.dl; a stored "50" plus 20
        // gives "70".
        long downloadnumber = Long.parseLong(dlprofile) + Activity_Account_lecturio.dl;
        dl = String.valueOf(downloadnumber);

        long time = Activity_Account_lecturio.time;
        long currentttime = Activity_Account_lecturio.currentttime;
        // The expiry is the sum of the two static values, as in the WebView purchase flow.
        long expire1 = time + currentttime;
        String expire = String.valueOf(expire1);
        // All values are appended without URL encoding.
        String urlupdate = "http://pay.example/videos/family/buy/pay.php?&Phone="
                + PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value")
                + "&type=" + Activity_Account_lecturio.type
                + "&Phonee=" + Activity_Account_lecturio.phone
                + "&download=" + dl
                + "&Expire=" + expire + "&Description=" + Activity_Account_lecturio.account
                + "&Culomn_expire=Expire_family&Culomn_dl=dl_family&myapp=family";

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(BuyVideoAllOk_lecturio.this, R.color.colorAccent));
        builder.addDefaultShareMenuItem();
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.intent.setData(Uri.parse(urlupdate));
        PendingIntent.getActivity(BuyVideoAllOk_lecturio.this, 100, customTabsIntent.intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setShowTitle(true);
        new CustomTabsIntent.Builder().setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));
        // Only this tab, built from the first builder, carries the toolbar colour, share menu item
        // and visible title.
        CustomTabsIntent customTabsIntent3 = builder.build();
        customTabsIntent3.launchUrl(BuyVideoAllOk_lecturio.this, Uri.parse(urlupdate));

    }

    String dl;

    @Override
    public void onBackPressed() {
        finish();
    }
}
