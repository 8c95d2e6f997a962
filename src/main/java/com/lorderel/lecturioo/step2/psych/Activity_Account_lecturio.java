/*
 * Shows subscription plan prices and totals, read as strings from default SharedPreferences and
 * displayed with Persian digits, and lets the user pick one of five plan cards. A card click
 * writes that plan's label, duration, type code and dl value into static fields and sets price. A
 * non-cancelable yes/no dialog then follows. Either answer sets the static phone field, to the
 * stored "PhoneNumber" or to "0", then starts BuyVideoAllOk_lecturio and finishes this screen. The
 * intent carries no extras, so the chosen plan is left in static fields, which keep their values
 * after this instance is gone.
 */
package com.lorderel.lecturioo.step2.psych;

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
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.drfarhadi.tarh.R;
import com.valradex.androidebook.PersianDigitConverter;
import com.valradex.androidebook.TextViewPlus;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

/**
 * The five card handlers repeat the same dialog code with only the plan values changed, so a
 * change to the flow has to be made in all five.
 */
public class Activity_Account_lecturio extends AppCompatActivity {
    /**
     * An instance field set to 100 by each card handler; unlike the static fields, it belongs to
     * this activity object.
     */
    long price;
    /**
     * Plan duration set by the clicked card. The constants are whole days in milliseconds: for
     * example, 2678400000 = 31 × 86,400,000.
     */
    public static long time;
    /**
     * Wall-clock milliseconds taken once in onCreate, not at click time.
     */
    public static long currentttime;
    /**
     * Display label for the chosen plan, stored as a fixed Persian-and-English string.
     */
    static String account;
    /**
     * Short code for the chosen plan: "1", "3", "6", "12" or "20".
     */
    static String type;
    static String ref;
    public static String res = "";
    String earn;
    SharedPreferences prefclientkey;
    public static String objectId;
    /**
     * Set only when a dialog button is pressed: the saved phone number for "yes" and "0" for "no".
     */
    static String phone;
    /**
     * Per-plan number set alongside type: 30, 120, 300, 700 or 3000.
     */
    static long dl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__account2);

        // The timestamp is captured when the screen is created, so it lags the click by however
        // long the user stays here; it is logged under the tag "c".
        currentttime = System.currentTimeMillis();
        Log.i("c", String.valueOf(currentttime));


        // Falls back to the literal "Some default value" when "prefearn" has never been saved.
        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "Some default value");

        // Each price key is read as a string and passed through PersianDigitConverter before
        // display; a missing key shows the fallback text instead of a number.
        String mob = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price1", "Some default value");
        TextViewPlus t1 = findViewById(R.id.acount1);
        t1.setText(PersianDigitConverter.PerisanNumber(mob));

        String mob2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price2", "Some default value");
        TextViewPlus t2 = findViewById(R.id.acount2);
        t2.setText(PersianDigitConverter.PerisanNumber(mob2));
        String mob3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price3", "Some default value");
        TextViewPlus t3 = findViewById(R.id.acount3);
        t3.setText(PersianDigitConverter.PerisanNumber(mob3));
        String mob4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price4", "Some default value");
        TextViewPlus t4 = findViewById(R.id.acount4);
        t4.setText(PersianDigitConverter.PerisanNumber(mob4));


        // The "...all" keys fill a second set of views: the permanent-plan total plus one total
        // for each timed plan.
        String mobal = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("priceall", "Some default value");
        TextViewPlus tal = findViewById(R.id.acountdaemi);
        tal.setText(PersianDigitConverter.PerisanNumber(mobal));

        String mobal2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price2all", "Some default value");
        TextViewPlus tal2 = findViewById(R.id.acount2all);
        tal2.setText(PersianDigitConverter.PerisanNumber(mobal2));

        String mobal3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price3all", "Some default value");
        TextViewPlus tal3 = findViewById(R.id.acount3all);
        tal3.setText(PersianDigitConverter.PerisanNumber(mobal3));

        String mobal4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price4all", "Some default value");
        TextViewPlus tal4 = findViewById(R.id.acount4all);
        tal4.setText(PersianDigitConverter.PerisanNumber(mobal4));

        String mobaldaemi = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pricedaemiall", "Some default value");
        TextViewPlus taldaemi = findViewById(R.id.acountdaemiall);
        taldaemi.setText(PersianDigitConverter.PerisanNumber(mobaldaemi));


        // The plan labels come from string resources but go through the same converter, so any
        // Latin digits in them show as Persian digits like the prices.
        TextViewPlus acdaemi = findViewById(R.id.acdaemi);
        acdaemi.setText(PersianDigitConverter.PerisanNumber(getString(R.string.acdaemi)));
        TextViewPlus ac1 = findViewById(R.id.ac1);
        ac1.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac1)));
        TextViewPlus ac2 = findViewById(R.id.ac2);
        ac2.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac2)));
        TextViewPlus ac3 = findViewById(R.id.ac3);
        ac3.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac3)));
        TextViewPlus ac4 = findViewById(R.id.ac4);
        ac4.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac4)));


        // This card is the permanent plan, which the code models as a 20-year subscription.
        LinearLayout topCard = findViewById(R.id.top_card_viewdaemi);

        topCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                account = "اشتراک 20 ساله! (دائمی) Lecturio Psych";
                // 631139040000 ms = 20 × 365.2425 days × 86,400,000 ms, so the 20 years are
                // average Gregorian years including leap days.
                time = 631139040000L;
                price = 100;
                type = "20";
                dl = 3000;


                // The dialog is modal and non-cancelable, so the user can only leave by pressing
                // one of the two buttons, and both go on to the same purchase screen.
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Reads the saved "PhoneNumber" with the same fallback
                                        // string as the price keys if nothing was stored.
                                        phone = PreferenceManager.getDefaultSharedPreferences
                                                (getApplicationContext()).getString("PhoneNumber", "Some default value");

                                        // Plan fields were already written before the dialog
                                        // opened, so they are set by the time the next activity
                                        // starts.
                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        // finish() takes this chooser off the back stack once the
                                        // purchase screen is launched.
                                        finish();
                                    }
                                })
                        .setNegativeButton("خیر",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // "0" replaces the saved number; this value is the only
                                        // difference between the "no" and "yes" paths.
                                        phone = "0";
                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        finish();

                                    }
                                });

                AlertDialog alert = builder.create();

                // AlertDialog creates its buttons when it is shown, so getButton would return null
                // if called before show().
                alert.show();
                // Both buttons are recolored red after showing; they keep the theme's color if
                // this is skipped.
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);

            }
        });

        LinearLayout topCard1m = findViewById(R.id.top_card_view);

        topCard1m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The 30-day label is paired with 2678400000 ms, which is 31 days (31 ×
                // 86,400,000).
                account = "اشتراک 30 روزه Lecturio Psych";
                dl = 30;
                type = "1";
                time = 2678400000L;
                price = 100;

                // Same yes/no flow as the permanent card; only the static values above differ.
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        phone = PreferenceManager.getDefaultSharedPreferences
                                                (getApplicationContext()).getString("PhoneNumber", "Some default value");

                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                })
                        .setNegativeButton("خیر",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        phone = "0";

                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        finish();

                                    }
                                });

                AlertDialog alert = builder.create();

                alert.show();
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
            }
        });

        LinearLayout topCard3m = findViewById(R.id.top_card_view2);

        topCard3m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                account = "اشتراک 3 ماه Lecturio Psych";
                type = "3";
                // 7776000000 ms = 90 × 86,400,000, so the 3-month plan is a flat 90 days.
                time = 7776000000L;
                price = 100;
                dl = 120;

                // Identical dialog to the other cards, launching BuyVideoAllOk_lecturio on either
                // answer.
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        phone = PreferenceManager.getDefaultSharedPreferences
                                                (getApplicationContext()).getString("PhoneNumber", "Some default value");

                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                })
                        .setNegativeButton("خیر",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        phone = "0";
                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        finish();

                                    }
                                });

                AlertDialog alert = builder.create();

                alert.show();
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);

            }
        });


        LinearLayout topCard6m = findViewById(R.id.top_card_view3);

        topCard6m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                account = "اشتراک 6 ماه Lecturio Psych";

                // 15552000000 ms = 180 × 86,400,000, so 6 months is counted as 180 days.
                time = 15552000000L;
                price = 100;
                type = "6";
                dl = 300;


                // Same dialog and buttons again; the two answers differ only in the phone value.
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        phone = PreferenceManager.getDefaultSharedPreferences
                                                (getApplicationContext()).getString("PhoneNumber", "Some default value");

                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                })
                        .setNegativeButton("خیر",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        phone = "0";
                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        finish();

                                    }
                                });

                AlertDialog alert = builder.create();

                alert.show();
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
            }
        });


        LinearLayout topCard1y = findViewById(R.id.top_card_view4);

        topCard1y.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                account = "اشتراک 1 ساله Lecturio Psych";

                // 31536000000 ms = 365 × 86,400,000, so the 1-year plan has no leap day, unlike
                // the 20-year plan's average year.
                time = 31536000000L;
                type = "12";
                price = 100;
                dl = 700;


                // The last of the five repeated dialogs; its button handlers match the earlier
                // cards.
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        phone = PreferenceManager.getDefaultSharedPreferences
                                                (getApplicationContext()).getString("PhoneNumber", "Some default value");

                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                })
                        .setNegativeButton("خیر",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        phone = "0";
                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        finish();

                                    }
                                });

                AlertDialog alert = builder.create();

                alert.show();
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
            }
        });

    }

    /**
     * Shows a red, multi-line Snackbar with a fixed Persian message in the bundled bold font,
     * using the same style as the video screen's helpers.
     */
    private void snack() {

        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطا در دریافت اطلاعات") // text to display
                .textColor(Color.WHITE) // change the text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(
                snackbar, this);

    }


    /**
     * Back only finishes this activity, with no redirect, so the user returns to whatever screen
     * launched it, and the static plan fields keep their last values.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
