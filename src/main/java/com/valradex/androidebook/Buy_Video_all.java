/*
 * Asks at once whether to pay with earned referral income and, on either answer, records a new
 * local expiry and opens a purchase URL in a Custom Tab. Unlike the other buy screens, no server
 * check comes first: onCreate builds the non-cancelable dialog directly. payment adds 3000 to the
 * stored downloadnumber_lecturio2 count and derives the expiry from the static time and
 * currentttime of Activity_Account_lecturio. It saves that expiry under prefexpire_lecturio2, then
 * sends phone, count and expiry as query parameters.
 */
package com.valradex.androidebook;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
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
import com.lorderel.lecturioo.step1.allinonevideo.Activity_Account;
import com.lorderel.lecturioo.step1.biochemistry.Activity_Account_lecturio;

public class Buy_Video_all extends AppCompatActivity {
    WebView webView;
    String downloadCount;
    public static String res = "";
    boolean season = false;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    public static long time;
    public static long currentttime;
    String ex;
    String Phone;
    String earn;
    private SharedPreferences sp;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       String Savedd = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_lecturio1", "Some default value");
        downloadCount = String.valueOf((Long.parseLong(Savedd)) + 700);

        long tt = Activity_Account.time;
        long ct = Activity_Account.currentttime;
        long tt1 = ct + tt;
        String ext11 = String.valueOf(tt1);


        SharedPreferences gh = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Phone = gh.getString("PhoneNumber", "Some default value");


                        // The dialog is built in onCreate itself, so it shows as soon as the
                        // activity is created. Its title is empty and the activity sets no layout
                        // of its own.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("").setIcon(R.drawable.ic_shopping_cart_black_24dp)
                                .setMessage(PersianDigitConverter.PerisanNumber(  "آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان برای خرید این آیتم استفاده نمایید؟"))


                                .setCancelable(false)
                                .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                    // Yes: the stored phone number is read fresh at click time and
                                    // handed to payment.
                                    public void onClick(DialogInterface dialog, int id) {
                                        SharedPreferences bm = PreferenceManager.getDefaultSharedPreferences(Buy_Video_all.this);
                                        String Phonee = bm.getString("PhoneNumber", "Some default value");
                                        payment(Phonee );
                                    }
                                })

                                .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                    // Declining still proceeds to payment, with "0" as the
                                    // argument.
                                    public void onClick(DialogInterface dialog, int id) {

                                        String Phonee = "0";
                                        payment(Phonee );

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        // getButton returns the buttons only after show() has created them, so the
                        // colouring must follow show.
                        Button bq = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                        bq.setTextColor(Color.RED);
                        Button bp = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        bp.setTextColor(Color.RED);


    }

    @Override
    public void onBackPressed() {

        // Back closes the screen without touching any stored values.
        finish();

    }

    private void payment( String Phonee ) {

        // Worked count: a stored "12" becomes "3012". The value goes through Long.parseLong, so it
        // has to be a plain integer string or a NumberFormatException is thrown.
        String Savedd = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_lecturio2", "Some default value");
        downloadCount = String.valueOf((Long.parseLong(Savedd)) + 3000);

        // The expiry is currentttime + time, read from Activity_Account_lecturio as they stand
        // when payment runs; for example 1,000,000 + 500,000 gives "1500000".
        long tt = Activity_Account_lecturio.time;
        long ct = Activity_Account_lecturio.currentttime;
        long tt1 = ct + tt;
        String ext11 = String.valueOf(tt1);

        SharedPreferences o = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The expiry is stored locally before the tab opens, so it is saved whether or not the
        // payment page is completed.
        o.edit().putString("prefexpire_lecturio2", ext11).apply();

        SharedPreferences bm = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // This local Phone shadows the field of the same name.
        String Phone = bm.getString("PhoneNumber", "Some default value");


        // The query carries the phone, the bumped count and the expiry string exactly as computed
        // above.
        String url = "http://www.payments.example/liberary/buy_update_lecturio2.php?" + "&Phone=" + Phone  + "&download_lecturio2=" + downloadCount + "&Expire_lecturio2=" + ext11;

CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();


// The toolbar colour, share item and title take effect because customTabsIntent1 is built from
// this same builder.
builder.setToolbarColor(ContextCompat.getColor(Buy_Video_all.this, R.color.colorAccent));


builder.addDefaultShareMenuItem();

        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();


        customTabsIntent.intent.setData(Uri.parse(url));


        PendingIntent pendingIntent = PendingIntent.getActivity(this,
        /* request code of pending intent */ 100, customTabsIntent.intent,
        PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setShowTitle(true);

        CustomTabsIntent.Builder closebutton = new CustomTabsIntent.Builder();

        Bitmap backButton = BitmapFactory.decodeResource(getResources(), R.drawable.close);
        closebutton.setCloseButtonIcon(backButton);


        CustomTabsIntent customTabsIntent1=builder.build();
        // The tab opens over this activity, which stays alive underneath.
        customTabsIntent1.launchUrl(Buy_Video_all.this, Uri.parse(url));


    }


}
