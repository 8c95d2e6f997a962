/*
 * Hands an obs purchase to the browser. On creation it computes a new download count (stored
 * downloadnumber_obs plus Activity_Account_lecturio.dl) and an expiry (currentttime plus time). It
 * packs them with the account details into a pay.php query and opens that query in a Custom Tab.
 * The activity sets no layout of its own, and nothing is saved locally here.
 */
package com.lorderel.lecturioo.step2.obs;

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
    WebView webView;

    boolean season=false;

    String Amount="";
    String Description="";
    String Email="";
    String Mobile="";
    String Mahsol="";
    String dl;
    String Phone;



    public static String res="";
    private SharedPreferences sp;
    private EditText webAddressView;
    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dialog();
    }
    public void dialog(){

        // With a stored count of "5" and dl of 10, dl becomes "15"; the value goes to the page and
        // is not stored here.
        String downloadnumber = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("downloadnumber_obs", "Some default value");

        long downloadLimit = Long.parseLong(downloadnumber) + Activity_Account_lecturio.dl;

        dl = String.valueOf(downloadLimit);


        long time = Activity_Account_lecturio.time;
        long downloadExpire = Activity_Account_lecturio.currentttime + time;
        String expireValue = String.valueOf(downloadExpire);


        // Culomn_expire, Culomn_dl and myapp are fixed obs names sent with every request,
        // alongside the computed download and Expire values.
        String url="http://app-host.example/videos/obs/buy/pay.php?" +
                "&Phone="+ PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value")+
                "&type="+ Activity_Account_lecturio.type+
                "&Phonee="+Activity_Account_lecturio.phone+
                "&download="+dl
                +"&Expire="+expireValue
                +"&Description="+Activity_Account_lecturio.account
                +"&Culomn_expire="+"Expire_obs"
                +"&Culomn_dl="+"dl_obs"
                +"&myapp="+"obs";


        // Only this builder is launched, so its toolbar color, share item and title are what the
        // opened tab shows.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
//to set the toolbar color
        builder.setToolbarColor(ContextCompat.getColor(BuyVideoAllOk_lecturio.this, R.color.colorAccent));
//to make sure the user see the share option
        builder.addDefaultShareMenuItem();
        Intent latestIntent = new CustomTabsIntent.Builder().build().intent;
        latestIntent.setData(Uri.parse(url));
        PendingIntent.getActivity(BuyVideoAllOk_lecturio.this, 100, latestIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setShowTitle(true);

        new CustomTabsIntent.Builder()
                .setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));
//finally launching the url
        builder.build().launchUrl(BuyVideoAllOk_lecturio.this, Uri.parse(url));

    }
    @Override
    public void onBackPressed() {

        // Back finishes this activity without starting any other screen.
        finish();
    }
}
