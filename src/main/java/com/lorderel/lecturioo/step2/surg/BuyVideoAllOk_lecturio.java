/*
 * Sends the user to an external payment page in a Custom Tab as soon as the activity is created.
 * dialog sums the stored downloadnumber_surg count with Activity_Account_lecturio.dl and computes
 * the expiry as currentttime plus time. It puts both, with the phone numbers, type and account,
 * into the pay URL's query. Nothing is written to preferences here, so the values travel only in
 * the URL. The activity sets no layout of its own.
 */
package com.lorderel.lecturioo.step2.surg;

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

    boolean season = false;

    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";

    private SharedPreferences sp;
    private EditText webAddressView;

    String Mahsol = "";
    String dl;
    String Phone;
    public static String res = "";

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       dialog();
    }

    public void dialog(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String inputString = sharedPreferences.getString("downloadnumber_surg", "Some default value");
        // The stored count is text, parsed to a long. For example, a stored "50" plus a dl of 100
        // gives "150".
        long dd1 = Long.parseLong(inputString);
        long dd2 = Activity_Account_lecturio.dl;
        long download = dd2 + dd1;
        dl =String.valueOf(download);
        String time = String.valueOf(Activity_Account_lecturio.time);
        long Expire = Long.parseLong(time);
        long current = Activity_Account_lecturio.currentttime;
        // Same sum as the expiry in BuyVideo4Ok_lecturio. For example, a time of 30 and a
        // currentttime of 1000 give "1030".
        long new_expire = current + Expire;
        String new_expiree = String.valueOf(new_expire);
        // Phone comes from the "PhoneNumber" preference and Phonee from
        // Activity_Account_lecturio.phone. The last three parameters are fixed strings naming the
        // surg columns and app. No value is URL-encoded.
        String url2="http://video-shop.example/videos/surg/buy/pay.php?&Phone="+PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value")+"&type="+ Activity_Account_lecturio.type+
                "&Phonee="+ Activity_Account_lecturio.phone+"&download="+ dl +"&Expire="+new_expiree+"&Description="+ Activity_Account_lecturio.account+
                "&Culomn_expire=Expire_surg&Culomn_dl=dl_surg&myapp=surg";
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        builder.addDefaultShareMenuItem();
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        Intent intenttt = customTabsIntent.intent;
        intenttt.setData(Uri.parse(url2));
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, intenttt, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setShowTitle(true);
        new CustomTabsIntent.Builder().setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));
        CustomTabsIntent customTabsIntent2 = builder.build();
        // The tab that opens comes from the builder, with the accent toolbar colour, the share
        // item and the page title.
        customTabsIntent2.launchUrl(this, Uri.parse(url2));
    }

    @Override
    public void onBackPressed() {
        // Back only closes this activity. The Custom Tab has already been launched on its own.
        finish();
    }
}
