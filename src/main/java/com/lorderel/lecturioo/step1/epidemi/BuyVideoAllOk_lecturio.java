/*
 * Builds a payment link as soon as the activity is created and opens it in a Chrome Custom Tab,
 * without a layout of its own. The link carries the stored phone, the new download total, the
 * expiry and several static fields of Activity_Account_lecturio. The total is the stored
 * "downloadnumber_epidemi" plus Activity_Account_lecturio.dl. Nothing is saved here and no result
 * is read back.
 */
package com.lorderel.lecturioo.step1.epidemi;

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

    WebView webView;

    boolean season = false;

    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    private SharedPreferences sp;
    private EditText webAddressView;
    public static String res = "";
    String Phone;

    String dl;
    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       dialog();
    }

    public void dialog(){

       // The preference must parse as a long; for example, a stored 200 plus a static dl of 100
       // gives 300.
       long download_epidemi = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_epidemi", "Some default value"));
       download_epidemi = Activity_Account_lecturio.dl+download_epidemi;

       long expire_epidemi = Activity_Account_lecturio.time;
       // The expiry is currentttime plus time, the same sum used in BuyVideo4Ok_lecturio.
       expire_epidemi = Activity_Account_lecturio.currentttime+expire_epidemi;
       dl = String.valueOf(download_epidemi);
       String expire = String.valueOf(expire_epidemi);

        // All values are concatenated without encoding, so spaces or "&" in the account text would
        // change the query.
        String mainUrl = "http://shop.example/videos/epidemi/buy/pay.php?&Phone="+PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value")+"&type="+Activity_Account_lecturio.type+"&Phonee="+Activity_Account_lecturio.phone+"&download="+dl+"&Expire="+expire+"&Description="+Activity_Account_lecturio.account+"&Culomn_expire=Expire_epidemi&Culomn_dl=dl_epidemi&myapp=epidemi";

        String url = mainUrl;
        CustomTabsIntent customTabsIntent;
        final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        //Default Share Button
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        builder.addDefaultShareMenuItem();
        CustomTabsIntent customTabsIntent1 = new CustomTabsIntent.Builder().build();
        customTabsIntent1.intent.setData(Uri.parse(url));
        PendingIntent.getActivity(BuyVideoAllOk_lecturio.this, 100,
                customTabsIntent1.intent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Show Title
        builder.setShowTitle(true);
        CustomTabsIntent.Builder cb = new CustomTabsIntent.Builder();
        cb.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));
        // Only builder, with its toolbar colour, share item and title, is used for the tab that
        // opens.
        customTabsIntent = builder.build();
        customTabsIntent.launchUrl(BuyVideoAllOk_lecturio.this, Uri.parse(url));
    }



    @Override
    public void onBackPressed() {
      // Back closes this activity.
      finish();
    }
}
