/*
 * Shows the stored prices of the subscription plans and lets the user pick one of five plans.
 * onCreate fills each price label from default SharedPreferences, converting digits with
 * PersianDigitConverter, then gives each plan card a click listener. A click writes that plan's
 * values into the static fields `account`, `time`, `type` and `dl` (plus the instance field
 * `price`), then opens a yes/no dialog. Either answer sets the static `phone`, starts
 * BuyVideoAllOk_lecturio with an intent that carries no extras, and finishes this activity.
 * Because those fields are static, the last plan clicked stays readable after this activity is
 * gone.
 */
package com.lorderel.lecturioo.step1.genetic;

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

    /**
     * Receives the "prefearn" preference in onCreate; the later price reads in onCreate go to a
     * local of the same name, so this field keeps only the "prefearn" value.
     */
    String earn;
    public static String objectId;
    /**
     * Set only inside the dialog callbacks: the stored "PhoneNumber" preference on the positive
     * answer, or the literal "0" on the negative one, so a value of "0" marks the negative choice.
     */
    static String phone;
    SharedPreferences prefclientkey;
    /**
     * Wall-clock milliseconds captured once per onCreate; being public static, it keeps the value
     * from the most recent creation of this activity.
     */
    public static long currentttime;
    /**
     * Plan length in milliseconds, overwritten by whichever card was clicked last, e.g. 86400000 *
     * 90 = 7776000000 for the three-month card.
     */
    public static long time;
    /**
     * Per-plan value set alongside `time` (3000, 30, 120, 300 or 700, depending on the card); this
     * class only writes it.
     */
    static long dl;
    /**
     * Plan code string written by the click handlers: "20", "1", "3", "6" or "12".
     */
    static String type;
    /**
     * Plan description text shown to nobody here; it is written by each click handler before the
     * dialog opens.
     */
    static String account;
    /**
     * Instance field, unlike the other plan values, so it does not survive this activity
     * finishing; every one of the five handlers sets it to 100.
     */
    long price;
    public static String res = "";
    static String ref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__account2);


        // Timestamp is taken before any view setup and written to the log under tag "c".
        currentttime = System.currentTimeMillis();
        Log.i("c", String.valueOf(currentttime));

        // Every read below uses the same default SharedPreferences file; the separate local
        // variables all refer to that one store.
        SharedPreferences sharedPrefearn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        earn = sharedPrefearn.getString("prefearn", "Some default value");


        SharedPreferences sharedPrefearn1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Declares a local `earn` that shadows the field, so from here to the end of onCreate each
        // `earn = ...` assignment changes this local, not the field set two lines above.
        String earn = sharedPrefearn1.getString("price1", "Some default value");
        final TextViewPlus earn1 = (TextViewPlus) findViewById(R.id.acount1);
        // A missing key yields "Some default value", which still passes through the digit
        // converter and appears in the label as is.
        earn1.setText(PersianDigitConverter.PerisanNumber(earn));

        SharedPreferences sharedPrefearn2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        earn = sharedPrefearn2.getString("price2", "Some default value");
        final TextViewPlus earn2 = (TextViewPlus) findViewById(R.id.acount2);
        earn2.setText(PersianDigitConverter.PerisanNumber(earn));

        SharedPreferences sharedPrefearn3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        earn = sharedPrefearn3.getString("price3", "Some default value");
        final TextViewPlus earn3 = (TextViewPlus) findViewById(R.id.acount3);
        earn3.setText(PersianDigitConverter.PerisanNumber(earn));

        SharedPreferences sharedPrefearn4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        earn = sharedPrefearn4.getString("price4", "Some default value");
        final TextViewPlus earn4 = (TextViewPlus) findViewById(R.id.acount4);
        earn4.setText(PersianDigitConverter.PerisanNumber(earn));

        // The "priceall" key fills the view `acountdaemi`, while "pricedaemiall" further down
        // fills `acountdaemiall`; keys and view ids are matched by these explicit lines, not by
        // name pattern.
        SharedPreferences sharedPrefearnall = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        earn = sharedPrefearnall.getString("priceall", "Some default value");
        final TextViewPlus earnall = (TextViewPlus) findViewById(R.id.acountdaemi);
        earnall.setText(PersianDigitConverter.PerisanNumber(earn));

        SharedPreferences sharedPrefearn2all = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        earn = sharedPrefearn2all.getString("price2all", "Some default value");
        final TextViewPlus earn2all = (TextViewPlus) findViewById(R.id.acount2all);
        earn2all.setText(PersianDigitConverter.PerisanNumber(earn));

        SharedPreferences sharedPrefearn3all = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        earn = sharedPrefearn3all.getString("price3all", "Some default value");
        final TextViewPlus earn3all = (TextViewPlus) findViewById(R.id.acount3all);
        earn3all.setText(PersianDigitConverter.PerisanNumber(earn));

        SharedPreferences sharedPrefearn4all = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        earn = sharedPrefearn4all.getString("price4all", "Some default value");
        final TextViewPlus earn4all = (TextViewPlus) findViewById(R.id.acount4all);
        earn4all.setText(PersianDigitConverter.PerisanNumber(earn));


        SharedPreferences sharedPrefearndaemiall = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        earn = sharedPrefearndaemiall.getString("pricedaemiall", "Some default value");
        final TextViewPlus earndaemiall = (TextViewPlus) findViewById(R.id.acountdaemiall);
        earndaemiall.setText(PersianDigitConverter.PerisanNumber(earn));

        // These five labels come from string resources rather than preferences, but go through the
        // same digit conversion so their numbers display in Persian digits.
        final TextViewPlus acdaemi = (TextViewPlus) findViewById(R.id.acdaemi);
        acdaemi.setText(PersianDigitConverter.PerisanNumber(getString(R.string.acdaemi)));

        final TextViewPlus ac1 = (TextViewPlus) findViewById(R.id.ac1);
        ac1.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac1)));

        final TextViewPlus ac2 = (TextViewPlus) findViewById(R.id.ac2);
        ac2.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac2)));

        final TextViewPlus ac3 = (TextViewPlus) findViewById(R.id.ac3);
        ac3.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac3)));

        final TextViewPlus ac4 = (TextViewPlus) findViewById(R.id.ac4);
        ac4.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac4)));

        // The view `top_card_viewdaemi` holds the 20-year plan; the variable names for the
        // following cards do not match their plans, so go by the view id and the values each
        // handler sets.
        final LinearLayout cardview = (LinearLayout) findViewById(R.id.top_card_viewdaemi);
        cardview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                account = "اشتراک 20 ساله! (دائمی) Lecturio Genetic";
                // 631139040000 ms divided by 86400000 ms per day is 7304.85 days, which is 20
                // years of 365.2425 days; subtracting 0L leaves the value unchanged.
                time = 631139040000L - 0L;
                price = 100;
                type = "20";
                dl = 3000;


                // The dialog is built on each click, so repeated taps create fresh dialogs; the
                // plan fields above are already written before the user answers.
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                // setCancelable(false) stops the back key and outside taps from dismissing the
                // dialog, so the user must choose one of the two buttons, and both of them leave
                // this screen.
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            // Reads the stored phone number at answer time, not at creation, so a
                            // "PhoneNumber" value saved meanwhile is picked up; a missing key
                            // gives "Some default value".
                            public void onClick(DialogInterface dialog, int id) {
                                SharedPreferences sharedPrefPhoneNumber = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                phone = sharedPrefPhoneNumber.getString("PhoneNumber", "Some default value");
                                Intent apply = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(apply);
                                finish();

                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            // The negative answer skips the preference read and uses "0" instead,
                            // then takes the same path to BuyVideoAllOk_lecturio.
                            public void onClick(DialogInterface dialog, int id) {
                                phone = "0";
                                Intent apply = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(apply);
                                finish();

                            }
                        });

                // getButton returns the dialog's buttons only after the dialog has been shown, so
                // show() must come before the recoloring below or the calls would return null.
                AlertDialog alert = builder.create();
                alert.show();
                // Both buttons are recolored red after showing; the same four lines repeat in each
                // of the five handlers.
                Button cancelButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                cancelButton.setTextColor(Color.RED);

                Button okButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                okButton.setTextColor(Color.RED);

            }
        });


//30روزه
        final LinearLayout cardviewdaemi = (LinearLayout) findViewById(R.id.top_card_view);
        cardviewdaemi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The view `top_card_view` holds this plan, even though its variable is named
                // `cardviewdaemi`.
                account = "اشتراک 30 روزه Lecturio Genetic";
                dl = 30;
                type = "1";
                // 86400000 ms per day times 31 gives 2678400000 ms, while the description string
                // and the comment above it say 30 days.
                time = 86400000L * 31L;
                price = 100;

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SharedPreferences sharedPrefPhoneNumber = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                phone = sharedPrefPhoneNumber.getString("PhoneNumber", "Some default value");
                                Intent apply = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(apply);
                                finish();

                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                phone = "0";
                                Intent apply = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(apply);
                                finish();

                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
                Button cancelButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                cancelButton.setTextColor(Color.RED);

                Button okButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                okButton.setTextColor(Color.RED);

            }
        });

// 3 ماهه
        final LinearLayout cardviewdaemi1 = (LinearLayout) findViewById(R.id.top_card_view2);
        cardviewdaemi1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Three-month plan on `top_card_view2`: type "3", and 90 days, so time = 86400000
                // * 90 = 7776000000 ms.
                account = "اشتراک 3 ماه Lecturio Genetic";
                type = "3";
                time = 86400000L * 90L;
                price = 100;
                dl = 120;

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SharedPreferences sharedPrefPhoneNumber = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                phone = sharedPrefPhoneNumber.getString("PhoneNumber", "Some default value");
                                Intent apply = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(apply);
                                finish();

                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                phone = "0";
                                Intent apply = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(apply);
                                finish();

                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
                Button cancelButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                cancelButton.setTextColor(Color.RED);

                Button okButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                okButton.setTextColor(Color.RED);

            }
        });

        final LinearLayout cardviewdaemi2 = (LinearLayout) findViewById(R.id.top_card_view3);
        cardviewdaemi2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                account = "اشتراک 6 ماه Lecturio Genetic";
                // Six-month plan on `top_card_view3`: 86400000 * 180 = 15552000000 ms, with type
                // "6" and dl 300.
                time = 86400000L * 180L;
                price = 100;
                type = "6";
                dl = 300;

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SharedPreferences sharedPrefPhoneNumber = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                phone = sharedPrefPhoneNumber.getString("PhoneNumber", "Some default value");
                                Intent apply = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(apply);
                                finish();

                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                phone = "0";
                                Intent apply = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(apply);
                                finish();

                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
                Button cancelButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                cancelButton.setTextColor(Color.RED);

                Button okButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                okButton.setTextColor(Color.RED);

            }
        });

        final LinearLayout cardviewdaemi3 = (LinearLayout) findViewById(R.id.top_card_view4);
        cardviewdaemi3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                account = "اشتراک 1 ساله Lecturio Genetic";
                // One-year plan on `top_card_view4`: 86400000 * 365 = 31536000000 ms; the long
                // suffix keeps this product from overflowing int arithmetic.
                time = 86400000L * 365L;
                type = "12";
                price = 100;
                dl = 700;


                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SharedPreferences sharedPrefPhoneNumber = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                phone = sharedPrefPhoneNumber.getString("PhoneNumber", "Some default value");
                                Intent apply = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(apply);
                                finish();

                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                phone = "0";
                                Intent apply = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(apply);
                                finish();


                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
                Button cancelButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                cancelButton.setTextColor(Color.RED);

                Button okButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                okButton.setTextColor(Color.RED);


            }
        });


    }

    /**
     * Shows a red multi-line snackbar with a fixed Persian message, loading the bold font from
     * assets on each call.
     */
    private void snack() {


        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED) // change the background color
                        .type(SnackbarType.MULTI_LINE).text("خطا در دریافت اطلاعات") // text to be
                        // displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this); // activity where it is displayed
    }


    /**
     * Finishing directly closes this screen the same way the default back behavior would, leaving
     * whatever activity is below it in the back stack.
     */
    @Override
    public void onBackPressed() {

        finish();

    }
}
