/*
 * As soon as it is created, this activity computes a new download count and expiry, builds a
 * payment URL from them, and opens that URL in a Chrome Custom Tab. The URL also carries the
 * stored phone number and static fields of Activity_Account_lecturio. No layout is set; pressing
 * back only finishes the activity.
 */
package com.lorderel.lecturioo.step1.aging;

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
    private SharedPreferences sp;

    private EditText webAddressView;

    boolean season=false;

    public static String res ="";
    String Amount ="";
    String Description ="";
    String Email ="";
    String Mobile ="";
    String Mahsol ="";
    String dl;
    String Phone;


    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog();
    }
    public void dialog(){


        // The stored downloadnumber_aging string plus Activity_Account_lecturio.dl gives dl; for
        // example "20" plus 30 gives "50". The expiry is currentttime plus time, as in the
        // lecturio flow.
        final long timenewwvv = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_aging", "Some default value"));



        dl = String.valueOf( Activity_Account_lecturio.dl +timenewwvv);

        long howlong =( Activity_Account_lecturio.time);
        String exp = String.valueOf( Activity_Account_lecturio.currentttime +howlong);

        // All query values are concatenated without URL-encoding.
        final  String theString = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        // url
        String Url = "http://shop.example/videos/aging/buy/pay.php?&Phone="+theString+"&type="+Activity_Account_lecturio.type+"&Phonee="+Activity_Account_lecturio.phone+"&download="+dl+"&Expire="+exp+"&Description="+Activity_Account_lecturio.account+"&Culomn_expire=Expire_aging&Culomn_dl=dl_aging&myapp=aging";

        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        intentBuilder.setToolbarColor(ContextCompat.getColor(this,R.color.colorAccent));
        intentBuilder.addDefaultShareMenuItem();

        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.intent.setData(Uri.parse(Url));
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, customTabsIntent.intent, PendingIntent.FLAG_UPDATE_CURRENT);
        intentBuilder.setShowTitle(true);
        CustomTabsIntent.Builder closeButtonBuilder=new CustomTabsIntent.Builder();
        Bitmap icon= BitmapFactory.decodeResource(getResources(),R.drawable.close);
        closeButtonBuilder.setCloseButtonIcon(icon);
        // The tab is launched with intentBuilder's settings: accent-colored toolbar, default share
        // menu item, and page title shown.
        intentBuilder.build().launchUrl(this,Uri.parse(Url));

    }


    @Override
    public void onBackPressed()
    {

        BuyVideoAllOk_lecturio.this.finish();
    }
}
