/*
 * Lists subscription plans and records the one the user picks. onCreate reads price strings from
 * the default SharedPreferences, runs their digits through PersianDigitConverter and writes them
 * into the card labels. It then gives each of five plan cards a click listener. Each listener
 * fills the static fields account, time, type and dl with that plan's values, then opens a
 * non-cancelable dialog asking whether to use earnings from sharing the username. Either answer
 * sets phone, starts BuyVideoAllOk_lecturio and finishes this activity. Because the plan fields
 * are static, they keep their values after this activity is gone and stay readable from other
 * classes in the package.
 */
package com.lorderel.lecturioo.step2.surg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.drfarhadi.tarh.R;
import com.valradex.androidebook.PersianDigitConverter;
import com.valradex.androidebook.TextViewPlus;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

public class Activity_Account_lecturio extends AppCompatActivity {
    SharedPreferences prefclientkey;
    /**
     * Copy of the "prefearn" preference, taken once in onCreate; it holds the fallback text when
     * nothing was stored.
     */
    String earn;
    /**
     * Instance field that every plan listener sets to 100; unlike the plan fields it is not
     * static.
     */
    long price;
    /**
     * Per-plan amount set by the listeners: 30 for 1 month, 120 for 3 months, 300 for 6 months,
     * 700 for 1 year and 3000 for the 20-year plan.
     */
    static long dl;
    public static String res = "";
    /**
     * Plan length in milliseconds, assigned only inside the card listeners, so it keeps the last
     * chosen plan's value until another card is tapped.
     */
    public static long time;
    /**
     * Wall-clock time in milliseconds, captured once each time onCreate runs.
     */
    public static long currentttime;
    /**
     * Human-readable plan label in Persian, set by whichever card was tapped last.
     */
    static String account;

    public static String objectId;
    /**
     * Set by the dialog buttons: the stored PhoneNumber preference for yes, or "0" for no.
     */
    static String phone;
    static String ref;
    /**
     * Plan code as a string: "1", "3", "6" and "12" match the month counts, and "20" marks the
     * 20-year plan.
     */
    static String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__account2);
        // daemi = 631139040000
        // 6 month = 15552000000
        // Yearly = 31536000000
        // month = 2678400000
        // 3 month = 7776000000

        currentttime = System.currentTimeMillis();
        // Logs the captured timestamp under the tag "c" for debugging.
        Log.i("c", String.valueOf(currentttime));

        // When "prefearn" was never saved, the literal "Some default value" is used instead of
        // null.
        String restoredoldkey = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getString("prefearn", "Some default value");
        earn = restoredoldkey;


        // Keys price1 to price4 fill labels acount1 to acount4 in order. A missing key shows the
        // fallback text, also passed through PerisanNumber.
        String oldprice1 = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getString("price1", "Some default value");
        ((TextViewPlus) findViewById(R.id.acount1)).setText(PersianDigitConverter.PerisanNumber(oldprice1));

        String oldprice2 = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getString("price2", "Some default value");
        ((TextViewPlus) findViewById(R.id.acount2)).setText(PersianDigitConverter.PerisanNumber(oldprice2));
        String oldprice3 = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getString("price3", "Some default value");
        ((TextViewPlus) findViewById(R.id.acount3)).setText(PersianDigitConverter.PerisanNumber(oldprice3));
        String oldprice4 = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getString("price4", "Some default value");
        ((TextViewPlus) findViewById(R.id.acount4)).setText(PersianDigitConverter.PerisanNumber(oldprice4));

        // The "priceall" key feeds the permanent-plan label acountdaemi, not one of the "all"
        // labels below.
        String pricesale = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getString("priceall", "Some default value");
        ((TextViewPlus) findViewById(R.id.acountdaemi)).setText(PersianDigitConverter.PerisanNumber(pricesale));

        // The price2all, price3all, price4all and pricedaemiall keys each fill the acount label
        // with the matching suffix.
        String price2all = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getString("price2all", "Some default value");
        ((TextViewPlus) findViewById(R.id.acount2all)).setText(PersianDigitConverter.PerisanNumber(price2all));

        String price3all = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getString("price3all", "Some default value");
        ((TextViewPlus) findViewById(R.id.acount3all)).setText(PersianDigitConverter.PerisanNumber(price3all));

        String price4all = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getString("price4all", "Some default value");
        ((TextViewPlus) findViewById(R.id.acount4all)).setText(PersianDigitConverter.PerisanNumber(price4all));

        String pricedaemiall = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getString("pricedaemiall", "Some default value");
        ((TextViewPlus) findViewById(R.id.acountdaemiall)).setText(PersianDigitConverter.PerisanNumber(pricedaemiall));


        ((TextViewPlus) findViewById(R.id.acdaemi)).setText(PersianDigitConverter.PerisanNumber(getString(R.string.acdaemi)));
        ((TextViewPlus) findViewById(R.id.ac1)).setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac1)));
        ((TextViewPlus) findViewById(R.id.ac2)).setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac2)));
        ((TextViewPlus) findViewById(R.id.ac3)).setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac3)));
        ((TextViewPlus) findViewById(R.id.ac4)).setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac4)));


        ((LinearLayout) findViewById(R.id.top_card_viewdaemi)).setOnClickListener(new View.OnClickListener() {
            // The permanent-plan card; its fields must be set before the dialog opens, because
            // both buttons go straight to the purchase screen.
            @Override
            public void onClick(View v) {
                account = "اشتراک 20 ساله! (دائمی) Lecturio Surg";
                // 631139040000 ms divided by 86,400,000 ms per day is 7304.85 days, which is 20
                // years of 365.2425 days.
                time = 631139040000L;
                price = 100;
                type = "20";
                dl = 3000;


                // The builder takes the activity, not the application context, because a dialog
                // needs an activity window to attach to.
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                // Making the dialog non-cancelable means back or an outside tap cannot dismiss it,
                // so the user must pick yes or no to leave.
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Yes reads the stored phone number; if none was ever saved, phone
                                // becomes the fallback text rather than null.
                                phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

                                // finish() after startActivity removes this screen from the back
                                // stack, so backing out of the purchase screen does not return
                                // here.
                                Intent intent2 = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent2);
                                finish();
                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // No records "0" in place of a phone number before continuing to
                                // the same purchase screen.
                                phone = "0";

                                Intent intent2 = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent2);
                                finish();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
                // getButton returns null until the dialog has been shown, so both buttons are
                // recolored only after show().
                Button button1 = (Button) dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                button1.setTextColor(Color.RED);
                Button button3 = (Button) dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button3.setTextColor(Color.RED);

            }
        });
        ((LinearLayout) findViewById(R.id.top_card_view)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The one-month card; it sets the same static fields as the others before showing
                // the same dialog.
                account = "اشتراک 30 روزه Lecturio Surg";
                dl = 30;
                type = "1";
                // 2678400000 ms divided by 86,400,000 ms per day is 31 days.
                time = 2678400000L;
                price = 100;

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Same yes path as the first card: read PhoneNumber, start the
                                // purchase screen, then finish.
                                phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                                Intent intent2 = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent2);
                                finish();

                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                phone = "0";
                                Intent intent2 = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent2);
                                finish();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
                // Recolor only after show(), as in the first card; earlier the buttons do not
                // exist yet.
                Button button1 = (Button) dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                button1.setTextColor(Color.RED);
                Button button3 = (Button) dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button3.setTextColor(Color.RED);


            }
        });
        ((LinearLayout) findViewById(R.id.top_card_view2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three-month card.
                account = "اشتراک 3 ماه Lecturio Surg";
                type = "3";
                // 7776000000 ms is 90 days of 86,400,000 ms.
                time = 7776000000L;
                price = 100;
                dl = 120;

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Same yes path: the stored phone number, then the purchase
                                // screen.
                                phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                                Intent intent2 = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent2);
                                finish();


                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Same no path: phone becomes "0".
                                phone = "0";
                                Intent intent2 = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent2);
                                finish();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
                Button button1 = (Button) dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                button1.setTextColor(Color.RED);
                Button button3 = (Button) dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button3.setTextColor(Color.RED);

            }
        });
        ((LinearLayout) findViewById(R.id.top_card_view3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The six-month card.
                account = "اشتراک 6 ماه Lecturio Surg";
                // 15552000000 ms is 180 days of 86,400,000 ms.
                time = 15552000000L;
                price = 100;
                type = "6";
                dl = 300;

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Same yes path as the other cards.
                                phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                                Intent intent2 = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent2);
                                finish();


                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Same no path as the other cards.
                                phone = "0";
                                Intent intent2 = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent2);
                                finish();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
                Button button1 = (Button) dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                button1.setTextColor(Color.RED);
                Button button3 = (Button) dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button3.setTextColor(Color.RED);

            }
        });
        ((LinearLayout) findViewById(R.id.top_card_view4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The one-year card.
                account = "اشتراک 1 ساله Lecturio Surg";
                // 31536000000 ms is 365 days of 86,400,000 ms.
                time = 31536000000L;
                type = "12";
                price = 100;
                dl = 700;

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Same yes path as the other cards.
                                phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                                Intent intent2 = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent2);
                                finish();
                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Same no path as the other cards.
                                phone = "0";
                                Intent intent2 = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent2);
                                finish();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
                // Recolor after show(), for the same reason as in the first card.
                Button button1 = (Button) dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                button1.setTextColor(Color.RED);
                Button button3 = (Button) dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button3.setTextColor(Color.RED);

            }
        });
    }

    /**
     * Red multi-line Snackbar with a fixed Persian message saying data could not be received, in
     * the bundled sans_bold font.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات")// text
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);


    }


    @Override
    public void onBackPressed() {
        // Back only closes this screen and returns to whatever lies below it in the task; the
        // static plan fields keep their last values.
        finish();
    }


}
