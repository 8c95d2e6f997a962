/*
 * Opens the gyn payment page in a Custom Tab as soon as the activity is created, with no layout of
 * its own. dialog computes the new download count and expiry from stored preferences and values
 * held by Activity_Account_lecturio. It packs them with the phone numbers, type and account into
 * the page's query string and launches the tab; the back key just closes this activity.
 */
package com.lorderel.lecturioo.step2.gyn;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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


    WebView webView;
    private EditText webAddressView;
    private SharedPreferences sp;

    boolean season = false;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog();


    }

    public void dialog() {

        String da =PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("downloadnumber_gyn", "Some default value");

        long dow = Long.parseLong(da);
        // The stored downloadnumber_gyn must parse as a long, or parseLong throws; a stored 20
        // plus Activity_Account_lecturio.dl of 5 gives 25.
        long dlll = dow + Activity_Account_lecturio.dl;

        dl = String.valueOf(dlll);

        long ti = Activity_Account_lecturio.time;


        // Expiry is Activity_Account_lecturio.time plus currentttime, e.g. 100 + 50 = 150.
        long expi = ti + Activity_Account_lecturio.currentttime;
        String exp = String.valueOf(expi);

        String a=   (PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("PhoneNumber", "Some default value"));


        // Parameters are concatenated as raw text; the two Culomn values and myapp are fixed to
        // the gyn names.
        String  url ="http://pay-host.example/videos/gyn/buy/pay.php?" +
                "&Phone=" + a +
                "&type=" + Activity_Account_lecturio.type +
                "&Phonee=" + Activity_Account_lecturio.phone +
                "&download=" + dl +
                "&Expire=" + exp +
                "&Description=" + Activity_Account_lecturio.account

                + "&Culomn_expire=Expire_gyn&Culomn_dl=dl_gyn"
                +"&myapp=gyn";



        // The tab is launched from this builder, so its accent toolbar colour, default share item
        // and shown title are what apply.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));


        builder.addDefaultShareMenuItem();

        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = intentBuilder.build();
        Intent intent = customTabsIntent.intent;
        int requestCode = 100;
        intent.setData(Uri.parse(url));

        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);


        builder.setShowTitle(true);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.close);

        CustomTabsIntent.Builder builder2 = new CustomTabsIntent.Builder();
        builder2.setCloseButtonIcon(icon);
        // launchUrl starts the browser tab and returns; this activity stays beneath it until back
        // is pressed.
        builder.build().launchUrl(BuyVideoAllOk_lecturio.this, Uri.parse(url));

    }


    //variables
    public static String res = "";

    String Amount = "", Description = "", Email = "", Mobile = "", Mahsol = "";

    String dl;

    String Phone;


    @Override
    public void onBackPressed() {

          finish();


    }

}
