/*
 * Shows subscription prices read from the app's default SharedPreferences and lets the user pick
 * one of five plans. onCreate fills every price and label view, then attaches a click listener to
 * each plan card. A click writes that plan's account text, duration, type code and dl value into
 * static fields and opens a yes/no dialog the user cannot dismiss any other way. Either answer
 * sets the static phone field, starts BuyVideoAllOk_lecturio and finishes this screen. Because the
 * plan values are static, they are shared by every instance and remain set after this activity is
 * gone.
 */
package com.lorderel.lecturioo.step2.internal;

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
    String earn;
    SharedPreferences prefclientkey;
    public static String res = "";
    /**
     * Set only in the dialog callbacks: the stored "PhoneNumber" preference on the positive
     * button, the literal "0" on the negative one. It keeps its last value between visits because
     * it is static.
     */
    static String phone;
    static String ref;
    static String type;
    /**
     * Per-plan number written by each card: 30, 120, 300, 700 or 3000.
     */
    static long dl;
    /**
     * Account text of the plan clicked last. It is overwritten on every card click.
     */
    static String account;
    /**
     * Instance field, unlike the plan fields around it. Every card sets it to 100.
     */
    long price;

    public static String objectId;

    /**
     * Plan duration in milliseconds. For example, 7776000000 / 86400000 = 90 days.
     */
    public static long time;

    /**
     * Epoch milliseconds taken at each onCreate. It is public static, so it can be read without an
     * instance.
     */
    public static long currentttime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__account2);

        currentttime = System.currentTimeMillis();

        Log.i("c", String.valueOf(currentttime));

        // Read with the fallback "Some default value" when the key has never been written.
        SharedPreferences preffirs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        earn = preffirs.getString("prefearn", "Some default value");


        // Every price block reads from the same default preferences file, so the repeated
        // getDefaultSharedPreferences calls all see the same data. A missing key displays the
        // fallback text "Some default value".
        SharedPreferences pref1 =
                PreferenceManager.getDefaultSharedPreferences(
                        getApplicationContext());
        String pricefr1 = pref1.getString("price1", "Some default value");
        // The cast requires the layout's view with this id to be a TextViewPlus; any other type
        // throws ClassCastException here.
        TextViewPlus price1 = (TextViewPlus) findViewById(R.id.acount1);
        // Each stored price string goes through PersianDigitConverter.PerisanNumber before
        // display, and so does the fallback when the key is absent.
        price1.setText(PersianDigitConverter.PerisanNumber(pricefr1));


        SharedPreferences pref2 =
                PreferenceManager.getDefaultSharedPreferences(
                        getApplicationContext());
        String pricefr2 = pref2.getString("price2", "Some default value");
        TextViewPlus price2 = (TextViewPlus) findViewById(R.id.acount2);
        price2.setText(PersianDigitConverter.PerisanNumber(pricefr2));


        SharedPreferences pref3 =
                PreferenceManager.getDefaultSharedPreferences(
                        getApplicationContext());
        String pricefr3 = pref3.getString("price3", "Some default value");
        TextViewPlus price3 = (TextViewPlus) findViewById(R.id.acount3);
        price3.setText(PersianDigitConverter.PerisanNumber(pricefr3));


        SharedPreferences pref4 =
                PreferenceManager.getDefaultSharedPreferences(
                        getApplicationContext());
        String pricefr4 = pref4.getString("price4", "Some default value");
        TextViewPlus price4 = (TextViewPlus) findViewById(R.id.acount4);
        price4.setText(PersianDigitConverter.PerisanNumber(pricefr4));


        SharedPreferences prefdaemi =
                PreferenceManager.getDefaultSharedPreferences(
                        getApplicationContext());
        // Key "priceall" fills acountdaemi, while "pricedaemiall" fills acountdaemiall further
        // down. The key names do not follow the price1 to price4 pattern.
        String prefdaemi1 = prefdaemi.getString("priceall", "Some default value");
        TextViewPlus pricedaemi = (TextViewPlus) findViewById(R.id.acountdaemi);
        pricedaemi.setText(PersianDigitConverter.PerisanNumber(prefdaemi1));

        SharedPreferences pref2all =
                PreferenceManager.getDefaultSharedPreferences(
                        getApplicationContext());
        String pricefr2all = pref2all.getString("price2all", "Some default value");
        TextViewPlus price2all = (TextViewPlus) findViewById(R.id.acount2all);
        price2all.setText(PersianDigitConverter.PerisanNumber(pricefr2all));


        SharedPreferences pref3all =
                PreferenceManager.getDefaultSharedPreferences(
                        getApplicationContext());
        String pricefr3all = pref3all.getString("price3all", "Some default value");
        TextViewPlus price3all = (TextViewPlus) findViewById(R.id.acount3all);
        price3all.setText(PersianDigitConverter.PerisanNumber(pricefr3all));


        SharedPreferences pref4all =
                PreferenceManager.getDefaultSharedPreferences(
                        getApplicationContext());
        String pricefr4all = pref4all.getString("price4all", "Some default value");
        TextViewPlus price4all = (TextViewPlus) findViewById(R.id.acount4all);
        price4all.setText(PersianDigitConverter.PerisanNumber(pricefr4all));


        SharedPreferences prefdaemiall =
                PreferenceManager.getDefaultSharedPreferences(
                        getApplicationContext());
        String prefdaemiallff = prefdaemiall.getString("pricedaemiall", "Some default value");
        TextViewPlus pricedaemiall = (TextViewPlus) findViewById(R.id.acountdaemiall);
        pricedaemiall.setText(PersianDigitConverter.PerisanNumber(prefdaemiallff));


        // The plan labels come from string resources and pass through the same converter as the
        // prices.
        TextViewPlus daemi = (TextViewPlus) findViewById(R.id.acdaemi);
        daemi.setText(PersianDigitConverter.PerisanNumber(getString(R.string.acdaemi)));

        TextViewPlus ac1 = (TextViewPlus) findViewById(R.id.ac1);
        ac1.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac1)));


        TextViewPlus ac2 = (TextViewPlus) findViewById(R.id.ac2);
        ac2.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac2)));


        TextViewPlus ac3 = (TextViewPlus) findViewById(R.id.ac3);
        ac3.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac3)));


        TextViewPlus ac4 = (TextViewPlus) findViewById(R.id.ac4);
        ac4.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac4)));


        // Card for the plan with type "20" and the largest duration and dl.
        LinearLayout top_card_viewdf = (LinearLayout) findViewById(R.id.top_card_viewdaemi);
        top_card_viewdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                account = "اشتراک 20 ساله! (دائمی) Lecturio Internal";
                // 631139040000 ms = 20 × 365.2425 days × 86400000 ms per day.
                time = 631139040000L;
                price = 100;
                type = "20";
                dl = 3000;

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                // setCancelable(false) blocks dismissal by back press or outside touch. Navigation
                // therefore happens only through the two buttons, and each of them sets phone
                // before starting the next screen.
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        SharedPreferences pref =
                                                PreferenceManager.getDefaultSharedPreferences(
                                                        getApplicationContext());
                                        // If no phone number was ever saved, phone becomes the
                                        // fallback text rather than null.
                                        phone = pref.getString("PhoneNumber", "Some default value");

                                        // Starting the next screen and then calling finish()
                                        // removes this selection screen from the back stack.
                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        finish();

                                    }
                                })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // "0" is what phone holds after the negative answer, in place of a
                                // stored number.
                                phone = "0";

                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                // getButton returns null until the dialog has been shown. That is why the
                // recoloring follows alert.show() and must stay after it.
                AlertDialog alert = builder.create();
                alert.show();
                Button b = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                b.setTextColor(Color.RED);
                Button b2 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                b2.setTextColor(Color.RED);

            }
        });


        // The listeners below repeat the same sequence with different plan values. Each one
        // overwrites all the static plan fields, so only the most recent click counts. The dialog
        // is modal, so a second card cannot be clicked while it is open.
        LinearLayout top_card_view1 = (LinearLayout) findViewById(R.id.top_card_view);
        top_card_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                account = "اشتراک 30 روزه Lecturio Internal";
                dl = 30;
                type = "1";
                // 2678400000 ms = 31 × 86400000 ms.
                time = 2678400000L;

                price = 100;
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        SharedPreferences pref =
                                                PreferenceManager.getDefaultSharedPreferences(
                                                        getApplicationContext());
                                        // Same lookup as the first card: the stored number, or the
                                        // fallback text when none was saved.
                                        phone = pref.getString("PhoneNumber", "Some default value");

                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        finish();

                                    }
                                })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Negative answer, so the stored phone number is not used.
                                phone = "0";

                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                // Recoloring again comes after show(), for the same null-button reason.
                Button b = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                b.setTextColor(Color.RED);
                Button b2 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                b2.setTextColor(Color.RED);

            }
        });


        LinearLayout top_card_view2 = (LinearLayout) findViewById(R.id.top_card_view2);
        top_card_view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                account = "اشتراک 3 ماه Lecturio Internal";
                type = "3";
                // 7776000000 ms = 90 × 86400000 ms.
                time = 7776000000L;
                price = 100;
                // dl is 120 for this plan.
                dl = 120;

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        SharedPreferences pref =
                                                PreferenceManager.getDefaultSharedPreferences(
                                                        getApplicationContext());
                                        phone = pref.getString("PhoneNumber", "Some default value");

                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        finish();

                                    }
                                })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                phone = "0";

                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                Button b = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                b.setTextColor(Color.RED);
                Button b2 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                b2.setTextColor(Color.RED);

            }
        });


        LinearLayout top_card_view3 = (LinearLayout) findViewById(R.id.top_card_view3);
        top_card_view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                account = "اشتراک 6 ماه Lecturio Internal";
                // 15552000000 ms = 180 × 86400000 ms.
                time = 15552000000L;
                price = 100;
                type = "6";
                // dl is 300 for this plan.
                dl = 300;

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        SharedPreferences pref =
                                                PreferenceManager.getDefaultSharedPreferences(
                                                        getApplicationContext());
                                        // Positive answer: the stored phone number is copied into
                                        // the static field before navigating.
                                        phone = pref.getString("PhoneNumber", "Some default value");

                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        finish();

                                    }
                                })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Negative answer sets "0", as in the other cards.
                                phone = "0";

                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                Button b = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                b.setTextColor(Color.RED);
                Button b2 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                b2.setTextColor(Color.RED);

            }
        });


        LinearLayout top_card_view4 = (LinearLayout) findViewById(R.id.top_card_view4);
        top_card_view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                account = "اشتراک 1 ساله Lecturio Internal";
                // 31536000000 ms = 365 × 86400000 ms.
                time = 31536000000L;
                type = "12";
                price = 100;
                // dl is 700 for this plan, the largest after the type "20" card's 3000.
                dl = 700;


                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        SharedPreferences pref =
                                                PreferenceManager.getDefaultSharedPreferences(
                                                        getApplicationContext());
                                        phone = pref.getString("PhoneNumber", "Some default value");

                                        // Both buttons lead to the same screen; they differ only
                                        // in what phone holds when it opens.
                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        finish();

                                    }
                                })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                phone = "0";

                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                AlertDialog alert = builder.create();
                // show() must come before the getButton calls below.
                alert.show();
                Button b = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                b.setTextColor(Color.RED);
                Button b2 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                b2.setTextColor(Color.RED);

            }
        });
    }


    /**
     * Red multi-line snackbar with a fixed message. It is built from the application context and
     * shown over this activity.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);
    }


    @Override
    public void onBackPressed() {
        // Back simply closes this screen, returning to whatever activity lies beneath it in the
        // task. Any plan values already written stay in the static fields.
        finish();
    }
}
