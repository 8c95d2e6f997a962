/*
 * Asks the user whether to put the stored earnings balance (prefearn) toward buying one video,
 * then opens a payment page in a Custom Tab. onCreate shows a dialog that cannot be dismissed, and
 * both of its buttons lead to payment. The only difference between the buttons is the second phone
 * parameter: "yes" sends the stored PhoneNumber and "no" sends "0". payment builds the query from
 * PhoneNumber and prefvideo_title and launches it. No layout is set, so this activity sits behind
 * the browser tab until back finishes it.
 */
package com.valradex.androidebook;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.drfarhadi.tarh.R;

public class BuySingleVideo extends AppCompatActivity {
    private SharedPreferences sp;
    String dl;
    String Phone;
    String earn;
    WebView webView;
    String ex;
    boolean season = false;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    public static long time;
    public static long currentttime;
    public static String res = "";
    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        preferences.getString("downloadnumber_lecturio1", "Some default value");
        preferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        preferences.getString("phoneimei", "Some default value");
        preferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        // earn defaults to an empty string, so a missing balance shows as a blank amount inside
        // the dialog message.
        earn = preferences.getString("prefearn", "");
        AlertDialog.Builder builder = new AlertDialog.Builder(BuySingleVideo.this);
        // setCancelable(false) means back or an outside touch cannot close the dialog, so the user
        // must pick a button and every path reaches payment.
        builder.setTitle("").setIcon(R.drawable.ic_shopping_cart_black_24dp)
                .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان برای خرید این آیتم استفاده کنید؟")).setCancelable(false).setPositiveButton("بله",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                String phone = "0";
                                SharedPreferences pref = PreferenceManager
                                        .getDefaultSharedPreferences(BuySingleVideo.this);
                                // If no phone is stored, the literal "Some default value" is what
                                // gets passed on as the second parameter.
                                phone = pref.getString("PhoneNumber", "Some default value");
                                payment(phone);

                            }
                        }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The negative choice sends the literal "0" as the second
                                // parameter instead of a phone number.
                                payment("0");
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();

        // getButton only returns the buttons once the dialog has been shown, so this colouring has
        // to come after alert.show().
        Button nbutton = alert.getButton(alert.BUTTON_NEGATIVE);
        nbutton.setTextColor(Color.RED);
        Button button = alert.getButton(alert.BUTTON_POSITIVE);
        button.setTextColor(Color.RED);


    }

    private void payment(String n) {
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        // The stored video title is used for both bookcode and Description in the query. For
        // example, title T, stored phone 0912 and n "0" give the query
        // "?&Phone=0912&Phonee=0&bookcode=T&Description=T".
        String name = pref.getString("prefvideo_title", "Some default value");
        Phone = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext())
                .getString("PhoneNumber", "Some default value");
        String src = "http://www.videoshop.example/videos/pay_single.php?&Phone=" + Phone
                + "&Phonee=" + n
                + "&bookcode=" + name
                + "&Description=" + name;

        // The toolbar colour, share item and title set on this builder are what the launched tab
        // shows, because the tab is built from it further down.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(BuySingleVideo.this, R.color.colorAccent));
        builder.addDefaultShareMenuItem();

        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.intent.setData(Uri.parse(src));
        PendingIntent.getActivity(BuySingleVideo.this, 100, customTabsIntent.intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setShowTitle(true);

        CustomTabsIntent.Builder builder_ = new CustomTabsIntent.Builder();
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.close);
        builder_.setCloseButtonIcon(icon);

        // The launched tab is built from builder, so it carries the toolbar colour, share menu
        // item and title setting made on that builder.
        CustomTabsIntent customTabsIntent_ = builder.build();
        customTabsIntent_.launchUrl(BuySingleVideo.this, Uri.parse(src));

    }

    /**
     * Back finishes the activity directly, without any dialog or preference change.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
