/*
 * Builds a payment link for the biochemistry videos and opens it in a Chrome Custom Tab as soon as
 * the activity is created. The new download count adds Activity_Account_lecturio.dl to the stored
 * "downloadnumber_biochemistry" value, and the expiry adds time to currentttime. These values go
 * to the server in the query string along with the phones, type, account description and column
 * names. No layout is set here.
 */
package com.lorderel.lecturioo.step1.biochemistry;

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


    String dl;

    public static String res = "";
    String Phone;


    boolean season = false;


    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";


    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All the work happens on create, with no user input.
        dialog();



    }

    public void dialog() {

        // Throws NumberFormatException if the stored value is missing or not numeric. A stored 50
        // with dl 700 gives "750".
        long dl1 = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_biochemistry", "Some default value"));

        //  new download
        long ss = Activity_Account_lecturio.dl + dl1;

        //  to string
        dl = String.valueOf(ss);


        //  old time
        long time = Activity_Account_lecturio.time;

        // new Expire
        long expire_plus_current = time + Activity_Account_lecturio.currentttime;
        String e = String.valueOf(expire_plus_current);


        String phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

        // The query carries the computed values for the server to apply, and it names the columns
        // Expire_biochemistry and dl_biochemistry.
        String Link = "http://shop.example/videos/biochemistry/buy/pay.php?&Phone="
                + phone
                + "&type="
                + Activity_Account_lecturio.type
                + "&Phonee="
                + Activity_Account_lecturio.phone
                + "&download="
                + dl
                + "&Expire="
                + e
                + "&Description="
                + Activity_Account_lecturio.account +
                "&Culomn_expire=Expire_biochemistry" +
                "&Culomn_dl=dl_biochemistry" +
                "&myapp=biochemistry";



        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        // The toolbar colour, share item and title are set on this builder, which is the one built
        // for the launched tab.
        builder.setToolbarColor(ContextCompat.getColor(BuyVideoAllOk_lecturio.this, R.color.colorAccent));
        builder.addDefaultShareMenuItem();

        CustomTabsIntent i = new CustomTabsIntent.Builder().build();
        i.intent.setData(Uri.parse(Link));
        PendingIntent.getActivity(this, 100, i.intent, PendingIntent.FLAG_UPDATE_CURRENT);


        builder.setShowTitle(true);

        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.close);

        new CustomTabsIntent.Builder().setCloseButtonIcon(icon);


        CustomTabsIntent intent = builder.build();
        // Opens the link in the Custom Tab; this activity stays behind it.
        intent.launchUrl(this, Uri.parse(Link));


    }

    @Override
    public void onBackPressed() {
        // Back simply closes this activity.
        finish();
    }


}
