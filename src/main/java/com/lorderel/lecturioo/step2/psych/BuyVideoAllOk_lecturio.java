/*
 * Opens the payment page in a Custom Tab as soon as the activity is created, with no layout of its
 * own. The URL is built from stored preferences and the static fields of
 * Activity_Account_lecturio. It carries the new download count and expiry, and nothing is written
 * locally here.
 */
package com.lorderel.lecturioo.step2.psych;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.SharedPreferences;
import android.content.res.Resources;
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


    private SharedPreferences sp;
    WebView webView;
    private EditText webAddressView;

    public static String res = "";

    boolean season = false;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    String dl;
    String Phone;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog();
    }

    public void dialog() {

        SharedPreferences pauth = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String count = pauth.getString("downloadnumber_psych", "Some default value");

        // The added amount comes from Activity_Account_lecturio.dl rather than a fixed number. A
        // stored "5" with dl 30 gives "35".
        long dladd = Activity_Account_lecturio.dl;

        long do_downloads = Long.parseLong(count) + dladd;
        dl = String.valueOf(do_downloads);

        long expire_time = Activity_Account_lecturio.time;
        long currenttime = Activity_Account_lecturio.currentttime;
        // The expiry is the same sum used by the single-purchase flow: time plus currentttime.
        long do_expire = expire_time + currenttime;
        String Expire = String.valueOf(do_expire);


        SharedPreferences mypref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String prefPhone = "PhoneNumber";
        String defValue = "Some default value";
        String PhoneNumber = mypref.getString(prefPhone, defValue);

        String app = "myapp=psych";

        // The URL carries two phone values, the stored PhoneNumber and
        // Activity_Account_lecturio.phone, together with fixed column names and the app tag. None
        // of the values are URL-encoded.
        String url = "http://shop.example/videos/psych/buy/pay.php?&Phone=" + PhoneNumber+"&type="+Activity_Account_lecturio.type+"&Phonee="+Activity_Account_lecturio.phone+"&download="+dl+"&Expire="+Expire+"&Description="+Activity_Account_lecturio.account+"&Culomn_expire=Expire_psych&Culomn_dl=dl_psych&"+app;

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(BuyVideoAllOk_lecturio.this, R.color.colorAccent));
        builder.addDefaultShareMenuItem();

        // This second builder's intent is what receives the URL and feeds the PendingIntent. The
        // tab that actually opens comes from builder.
        CustomTabsIntent.Builder newbuilder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = newbuilder.build();
        customTabsIntent.intent.setData(Uri.parse(url));

        PendingIntent actionPendingIntent = PendingIntent.getActivity(BuyVideoAllOk_lecturio.this, 100, customTabsIntent.intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setShowTitle(true);

        // close button icon, set on a separate builder that is never built
        CustomTabsIntent.Builder ctBuilder = new CustomTabsIntent.Builder();
        Resources resources = getResources();
        ctBuilder.setCloseButtonIcon(BitmapFactory.decodeResource(resources, R.drawable.close));


        // Launches a tab with builder's toolbar colour, share item and title setting.
        CustomTabsIntent customTabsIntent1 = builder.build();
        customTabsIntent1.launchUrl(BuyVideoAllOk_lecturio.this, Uri.parse(url));
    }

    @Override
    public void onBackPressed() {
        // Back only closes this activity and returns to whatever lies beneath it.
        finish();
    }

}
