/*
 * Builds a payment URL from the stored phone and download count and from static account fields of
 * Activity_Account_lecturio, then opens it in a Custom Tab as soon as the activity is created. The
 * download count is the stored value plus Activity_Account_lecturio.dl, and the expiry is time
 * plus currentttime. Those statics must be set before this activity starts.
 */
package com.lorderel.lecturioo.step2.ped;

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
    private SharedPreferences sp;
    private EditText webAddressView;
    boolean season = false;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    public static String res = "";
    String dl;
    String Phone;

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // No layout is set, so the Custom Tab launched by dialog covers this empty activity.
        dialog();

    }

    public void dialog() {
        String main = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_ped", "Some default value");
        String Phone_ = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        long downloadnumber = Long.parseLong(main);
        // The stored count plus the static increment, e.g. stored "5" and dl 10 give "15".
        Long dl_ = downloadnumber + Activity_Account_lecturio.dl;
        dl = String.valueOf(dl_);

        long stamp = Activity_Account_lecturio.time;
        long currenttime = Activity_Account_lecturio.currentttime;
        long Expire_ = stamp + currenttime;
        String Expire = String.valueOf(Expire_);
        String Type = Activity_Account_lecturio.type;
        String account = Activity_Account_lecturio.account;
        String phone = Activity_Account_lecturio.phone;

        // All values are appended unencoded, and the column and app parameters are fixed to the
        // ped names.
        String url = "http://payments.example/videos/ped/buy/pay.php?&Phone=" + Phone_ + "&type=" + Type + "&Phonee=" + phone + "&download=" + dl + "&Expire=" + Expire + "&Description=" + account + "&Culomn_expire=Expire_ped&Culomn_dl=dl_ped&myapp=ped";

        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        intentBuilder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        intentBuilder.addDefaultShareMenuItem();

        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        Intent actionIntent = customTabsIntent.intent;
        actionIntent.setData(Uri.parse(url));
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        intentBuilder.setShowTitle(true);

        new CustomTabsIntent.Builder().setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));

        CustomTabsIntent customTabsIntent1 = intentBuilder.build();
        // The tab uses the toolbar colour, default share item and page title configured on
        // intentBuilder.
        customTabsIntent1.launchUrl(BuyVideoAllOk_lecturio.this, Uri.parse(url));

    }

    @Override
    public void onBackPressed() {
        // Back only finishes this screen, returning to whatever activity started it.
        finish();
    }
}
