/*
 * Builds a payment link as soon as it is created and opens it in a Custom Tab; this activity has
 * no layout of its own. The download total adds Activity_Account_lecturio.dl to the stored genetic
 * download count. The expiry is currentttime plus time. Both are sent as query parameters together
 * with the stored phone, the account type, the static phone and the account description.
 */
package com.lorderel.lecturioo.step1.genetic;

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
    String dl;
    boolean season = false;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    String Phone;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        // dialog runs straight from onCreate without setContentView, so the Custom Tab opens over
        // this empty activity.
        dialog();

    }



    public static String res = "";
    private SharedPreferences sp;


    private EditText webAddressView;

    public void dialog() {


        // For example, a stored "5" with Activity_Account_lecturio.dl of 20 gives dl "25".
        long dlll = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_genetic", "Some default value"));
        long dl2 = (Activity_Account_lecturio.dl + dlll);
        dl = String.valueOf(dl2);

        long expi = Activity_Account_lecturio.time;
        String cu = String.valueOf(Activity_Account_lecturio.currentttime+expi);


        // Values are concatenated without encoding; the fixed Culomn_expire, Culomn_dl and myapp
        // parameters name the genetic variants.
        String pay = "http://store.example/videos/genetic/buy/pay.php?&Phone="+PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value")+
                "&type="+Activity_Account_lecturio.type+"&Phonee="+ Activity_Account_lecturio.phone+"&download="+dl+"&Expire="+cu+"&Description="+Activity_Account_lecturio.account+"&Culomn_expire=Expire_genetic&Culomn_dl=dl_genetic&myapp=genetic";


        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        intentBuilder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        intentBuilder.addDefaultShareMenuItem();

        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.intent.setData(Uri.parse(pay));




        Intent intent = customTabsIntent.intent;
        PendingIntent pIntent = PendingIntent.getActivity(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        intentBuilder.setShowTitle(true);

        CustomTabsIntent.Builder builders = new CustomTabsIntent.Builder();
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(),R.drawable.close);
        builders.setCloseButtonIcon(icon);



        CustomTabsIntent cIntent = intentBuilder.build();
        // Launches using intentBuilder, which carries the accent toolbar colour, the default share
        // item and the visible page title.
        cIntent.launchUrl(this, Uri.parse(pay));




    }

    @Override
    public void onBackPressed() {
        finish();
    }

}
