/*
 * Opens the payment page in a Custom Tab as soon as the activity is created, building its URL from
 * stored preferences and static fields of Activity_Account_lecturio. The new download total is the
 * stored "downloadnumber_nut" count plus Activity_Account_lecturio.dl. The expiry is time plus
 * currentttime. Both travel as query parameters, together with the column names and app name the
 * server uses. This activity stays behind the tab, and Back simply finishes it.
 */
package com.lorderel.lecturioo.step1.nut;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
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

    private SharedPreferences sp;
    WebView webView;
    private EditText webAddressView;
    String dl;
    String Phone;
    boolean season = false;
    public static String res = "";
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";


    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog();

    }

    public void dialog(){

       String BpreviuesDow = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_nut", "Some default value");
       long  previuesDow = Long.parseLong(BpreviuesDow);
       // For example, a stored count of "50" and a dl of 100 give "150".
       dl = String.valueOf(Activity_Account_lecturio.dl + previuesDow);
       long currentttime = Activity_Account_lecturio.time + Activity_Account_lecturio.currentttime;
       String Expire = String.valueOf(currentttime);

        // The query starts with "?&", and none of the values are URL-encoded.
        String  link_pay = "http://payments.example/videos/nut/buy/pay.php?"
                + "&Phone=" +PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value") + "&type=" + Activity_Account_lecturio.type
                 + "&Phonee=" + Activity_Account_lecturio.phone +"&download=" + dl + "&Expire="+ Expire
                +"&Description="+ Activity_Account_lecturio.account+ "&Culomn_expire=Expire_nut"
                + "&Culomn_dl=dl_nut"+ "&myapp=nut";


        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        builder = builder.addDefaultShareMenuItem();

        CustomTabsIntent tabsIntent = new CustomTabsIntent.Builder().build();
        tabsIntent.intent.setData(Uri.parse(link_pay));

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, tabsIntent.intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setShowTitle(true);

        CustomTabsIntent.Builder builderr =  new CustomTabsIntent.Builder();

        Bitmap closeButton = BitmapFactory.decodeResource(this.getResources(), R.drawable.close);

        builderr.setCloseButtonIcon(closeButton);

        // Only builder, which carries the toolbar color, the share item and the title setting,
        // configures the tab that opens, and it is given link_pay directly.
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(this, Uri.parse(link_pay));

    }

    @Override
    public void onBackPressed() {
        finish();
    }

}
