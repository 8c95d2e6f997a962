/*
 * When created, the activity computes a new download total and expiry from preferences and static
 * values on Activity_Account_lecturio. It builds a payment URL that carries these values along
 * with the phone, type and account data, and opens it in a Chrome Custom Tab. No layout is set, so
 * the activity serves only to launch the tab.
 */
package com.lorderel.lecturioo.step1.physio_lect;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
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

    String Phone;

    String dl;

    private SharedPreferences sp;


    boolean season = false;
    WebView webView;


    private EditText webAddressView;


    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    public static String res = "";

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog();
    }

    public void dialog() {



        // This preference key is separate from the one the WebView purchase screen updates, so the
        // two counts are kept apart.
        String name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_physio_lect", "Some default value");
        String Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

        long myNum = Long.parseLong(name);
        // Worked example: a stored "20" plus an Activity_Account_lecturio.dl of 30 gives dl =
        // "50".
        long ne = myNum + Activity_Account_lecturio.dl;
        dl = String.valueOf(ne);

        long ne1 = Activity_Account_lecturio.time;


        long ne2 = Activity_Account_lecturio.currentttime + ne1;

        String expire = String.valueOf(ne2);


        // All values are joined into the query without URL encoding; the column names and the app
        // identifier are fixed in the URL.
        String URDDL = "http://app-host.example/videos/physio_lect/buy/pay.php?&Phone=" + Phone + "&type=" + Activity_Account_lecturio.type + "&Phonee=" + Activity_Account_lecturio.phone + "&download=" + dl + "&Expire=" + expire + "&Description=" + Activity_Account_lecturio.account + "&Culomn_expire=Expire_physio_lect&Culomn_dl=dl_physio_lect&myapp=physio_lect";

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));

        builder.addDefaultShareMenuItem();

        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.intent.setData(Uri.parse(URDDL));


        int code = 100;


        Intent intentt = customTabsIntent.intent;

        PendingIntent.getActivity(this, code, intentt, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setShowTitle(true);
        new CustomTabsIntent.Builder().setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));
        CustomTabsIntent customtabsIntent = builder.build();

        // The tab that opens comes from builder, so it has the accent toolbar colour, the share
        // menu item and the page title.
        customtabsIntent.launchUrl(this, Uri.parse(URDDL));
    }


    @Override
    public void onBackPressed() {


        // Back only closes this activity; the Custom Tab was started as a separate activity.
        this.finish();
    }


}
