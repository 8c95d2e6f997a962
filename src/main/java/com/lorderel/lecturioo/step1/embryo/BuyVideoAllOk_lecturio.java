/*
 * Builds a payment URL and opens it in a Custom Tab as soon as the activity is created. The URL
 * holds the stored phone number, several static fields of Activity_Account_lecturio, a summed
 * download count and a computed expiry. Nothing is read back here, so any result is handled
 * outside this activity.
 */
package com.lorderel.lecturioo.step1.embryo;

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

    public static String res = "";
    WebView webView;
    private SharedPreferences sp;
    private EditText webAddressView;
    boolean season = false;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    String dl;
    String Phone;


    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dialog();
    }

    public void dialog()
    {
        long downloadnumber = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_embryo", "Some default value"));
        // The count sent is Activity_Account_lecturio.dl plus the stored "downloadnumber_embryo";
        // for example 700 + 300 gives "1000".
        dl = String.valueOf(Activity_Account_lecturio.dl + downloadnumber);

        long ttime = Activity_Account_lecturio.time;
        long dttime = Activity_Account_lecturio.currentttime;
        // The expiry is built the same way as in the other purchase flow, but here it is only sent
        // and never stored locally.
        String Expirequestion = String.valueOf(dttime + ttime);

        // The Culomn_ and myapp parameters pass server-side column and app names; none of the
        // values are encoded.
        String LinkSend = "http://shop.example/videos/embryo/buy/pay.php?&Phone=" + PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value") + "&type=" + Activity_Account_lecturio.type + "&Phonee=" + Activity_Account_lecturio.phone + "&download=" + dl + "&Expire=" + Expirequestion + "&Description=" + Activity_Account_lecturio.account + "&Culomn_expire=Expire_embryo&Culomn_dl=dl_embryo&myapp=embryo";

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        builder.addDefaultShareMenuItem();
        Intent shareIntent = new CustomTabsIntent.Builder().build().intent;
        shareIntent.setData(Uri.parse(LinkSend));
        PendingIntent.getActivity(this, 100, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setShowTitle(true);
        CustomTabsIntent.Builder customTabsIntentBuilder = new CustomTabsIntent.Builder();
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.close);
        customTabsIntentBuilder.setCloseButtonIcon(icon);
        CustomTabsIntent customTabsIntent = builder.build();

        // Opens the URL with the toolbar colour, share item and title that were set on builder.
        customTabsIntent.launchUrl(this, Uri.parse(LinkSend));
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes this activity.
        finish();
    }
}
