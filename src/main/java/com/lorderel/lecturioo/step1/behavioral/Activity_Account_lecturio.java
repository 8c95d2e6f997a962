/*
 * Shows subscription prices stored in the default shared preferences, plus label strings, all
 * passed through PersianDigitConverter, and turns each plan card into a purchase entry point. A
 * card tap writes that plan's values into static fields, then opens a non-cancelable yes/no
 * dialog. Yes copies the saved "PhoneNumber" preference into the static phone field; no sets it to
 * "0". Both choices start BuyVideoAllOk_lecturio and finish this activity. The plan values are
 * held in static fields rather than in the Intent, so they stay set after this activity is gone
 * and are overwritten by the next card tap.
 */
package com.lorderel.lecturioo.step1.behavioral;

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
     * Public static fields keep their values for the whole process, across instances of this
     * activity; res starts as an empty string and is not assigned in this class.
     */
    public static String res = "";
    /**
     * Length of the chosen plan in milliseconds, set by whichever card was tapped last, for
     * example 2678400000 for the 30-day card.
     */
    public static long time;
    /**
     * Wall-clock time in milliseconds, taken on each onCreate, so it is refreshed every time this
     * screen is built.
     */
    public static long currentttime;
    public static String objectId;
    SharedPreferences prefclientkey;
    /**
     * Instance field, not static, unlike the other plan values; every card sets it to 100, so the
     * value is the same whatever plan is picked.
     */
    long price;
    String earn;
    static String ref;
    /**
     * Display label of the chosen plan; each card writes a fixed string that includes the plan's
     * length.
     */
    static String account;
    /**
     * Either the saved "PhoneNumber" preference (dialog answered yes) or the literal "0" (answered
     * no); if the preference was never saved it becomes "Some default value".
     */
    static String phone;
    /**
     * Plan code as a string: "1", "3", "6", "12" or "20", set per card alongside time.
     */
    static String type;
    static long dl;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__account2);


        // Taken before any view is set up and logged under tag "c"; only the static copy keeps it.
        currentttime = System.currentTimeMillis();
        Log.i("c", String.valueOf(currentttime));


        // Read into earn with the same fallback text as the price keys; nothing else in this class
        // reads earn.
        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("prefearn", "Some default value");




        // Each price key is a String preference; when a key is missing the fallback "Some default
        // value" is what goes through PerisanNumber and onto the screen.
        String price1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price1", "Some default value");

        // The cast requires that R.id.acount1 in activity__account2 be a TextViewPlus, or a
        // ClassCastException is thrown here.
        TextViewPlus t1 = (TextViewPlus) findViewById(R.id.acount1);

        t1.setText(PersianDigitConverter.PerisanNumber(price1));


        String price2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price2", "Some default value");

        TextViewPlus t2 = (TextViewPlus) findViewById(R.id.acount2);

        t2.setText(PersianDigitConverter.PerisanNumber(price2));

        String price3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price3", "Some default value");

        TextViewPlus t3 = (TextViewPlus) findViewById(R.id.acount3);

        t3.setText(PersianDigitConverter.PerisanNumber(price3));

        String price4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price4", "Some default value");

        TextViewPlus t4 = (TextViewPlus) findViewById(R.id.acount4);

        t4.setText(PersianDigitConverter.PerisanNumber(price4));

        // The "priceall" key feeds the acountdaemi view, and further down the "pricedaemiall" key
        // feeds acountdaemiall, so variable names and keys do not line up one to one.
        String priceDaemi = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("priceall", "Some default value");

        TextViewPlus tall = (TextViewPlus) findViewById(R.id.acountdaemi);

        tall.setText(PersianDigitConverter.PerisanNumber(priceDaemi));



        String price2all = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price2all", "Some default value");

        TextViewPlus t2all = (TextViewPlus) findViewById(R.id.acount2all);

        t2all.setText(PersianDigitConverter.PerisanNumber(price2all));


        String price3all = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price3all", "Some default value");

        TextViewPlus t3all = (TextViewPlus) findViewById(R.id.acount3all);

        t3all.setText(PersianDigitConverter.PerisanNumber(price3all));


        String price4all = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price4all", "Some default value");

        TextViewPlus t4all = (TextViewPlus) findViewById(R.id.acount4all);

        t4all.setText(PersianDigitConverter.PerisanNumber(price4all));


        // Fourth of the "all" prices; it pairs with the priceDaemi value above the same way
        // price2all pairs with price2.
        String priceall = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("pricedaemiall", "Some default value");

        TextViewPlus tdaemiall = (TextViewPlus) findViewById(R.id.acountdaemiall);

        tdaemiall.setText(PersianDigitConverter.PerisanNumber(priceall));







        // These five labels come from string resources, not preferences, and are converted to
        // Persian digits the same way as the prices.
        TextViewPlus tdaemi = (TextViewPlus) findViewById(R.id.acdaemi);

        tdaemi.setText(PersianDigitConverter.PerisanNumber(getString(R.string.acdaemi)));

        TextViewPlus t11 = (TextViewPlus) findViewById(R.id.ac1);

        t11.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac1)));

        TextViewPlus ta = (TextViewPlus) findViewById(R.id.ac2);

        ta.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac2)));


        TextViewPlus tb = (TextViewPlus) findViewById(R.id.ac3);

        tb.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac3)));

        TextViewPlus tc = (TextViewPlus) findViewById(R.id.ac4);

        tc.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac4)));


        // Five card listeners follow; they differ only in the values they assign before showing
        // the same dialog.
        LinearLayout top_card_view = (LinearLayout)
                findViewById(R.id.top_card_viewdaemi);
        top_card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Overwrites the shared static plan fields, so whichever card was tapped last
                // decides what is left in them.
                account = "اشتراک 20 ساله! (دائمی) Lecturio Behavioral";
                // 631139040000 ms is 20 × 365.2425 days × 86400000 ms, that is twenty average
                // Gregorian years.
                time = 631139040000L;
                price = 100;
                type = "20";
                dl = 3000;

                final AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                // setCancelable(false) stops back presses and outside touches from closing the
                // dialog, so the only exits are the two buttons, and each of them leaves this
                // screen.
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, int which) {


                                        // Read at the moment the button is pressed, not when the
                                        // card was tapped.
                                        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                                .getString("PhoneNumber", "Some default value");




                                        // The plan values travel only through the static fields;
                                        // the Intent carries no extras.
                                        Intent i = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(i);

                                        // Finishing removes this screen from the back stack, so
                                        // pressing back from the next activity does not return
                                        // here.
                                        finish();


                                    }
                                }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "0" marks the no answer; the yes branch stores the saved number instead.
                        phone = "0";

                        Intent i = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                        startActivity(i);

                        finish();
                    }
                });
                final AlertDialog alert = builder.create();
                alert.show();


                // AlertDialog creates its buttons only once it is shown, so getButton must come
                // after alert.show(); called earlier it would return null and setTextColor would
                // throw.
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);

            }
        });
        LinearLayout top_card_view1 = (LinearLayout)
                findViewById(R.id.top_card_view);
        top_card_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 30-day card: time 2678400000 ms is 31 × 86400000, so it lasts 31 days, one
                // more than the label says.
                account = "اشتراک 30 روزه Lecturio Behavioral";
                dl = 30;
                type = "1";
                // Worked value: 31 days × 24 h × 3600 s × 1000 ms = 2678400000.
                time = 2678400000L;
                price = 100;


                final AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, int which) {


                                        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                                .getString("PhoneNumber", "Some default value");




                                        Intent i = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(i);

                                        finish();


                                    }
                                }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        phone = "0";

                        Intent i = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                        startActivity(i);

                        finish();
                    }
                });
                final AlertDialog alert = builder.create();
                alert.show();


                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);


            }
        });


        LinearLayout top_card_view2 = (LinearLayout)
                findViewById(R.id.top_card_view2);
        top_card_view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The 3-month card uses type "3" and a 90-day length.
                account = "اشتراک 3 ماه Lecturio Behavioral";
                type = "3";
                // 7776000000 ms / 86400000 ms per day = 90 days.
                time = 7776000000L;
                price = 100;
                dl = 120;
                final AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, int which) {


                                        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                                .getString("PhoneNumber", "Some default value");




                                        Intent i = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(i);

                                        finish();


                                    }
                                }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        phone = "0";

                        Intent i = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                        startActivity(i);

                        finish();
                    }
                });
                final AlertDialog alert = builder.create();
                alert.show();


                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);



            }
        });

        LinearLayout top_card_view3 = (LinearLayout)
                findViewById(R.id.top_card_view3);
        top_card_view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The 6-month card uses type "6" and a 180-day length.
                account = "اشتراک 6 ماه Lecturio Behavioral";
                // 15552000000 ms / 86400000 = 180 days, twice the 3-month value.
                time = 15552000000L;
                price = 100;
                type = "6";
                dl = 300;

                final AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, int which) {


                                        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                                .getString("PhoneNumber", "Some default value");




                                        Intent i = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(i);

                                        finish();


                                    }
                                }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        phone = "0";

                        Intent i = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                        startActivity(i);

                        finish();
                    }
                });
                final AlertDialog alert = builder.create();
                alert.show();


                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);

            }
        });

        LinearLayout top_card_view4 = (LinearLayout)
                findViewById(R.id.top_card_view4);
        top_card_view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 1-year card uses type "12" and a 365-day length, with no leap day.
                account = "اشتراک 1 ساله Lecturio Behavioral";
                // 31536000000 ms = 365 × 86400000.
                time = 31536000000L;
                type = "12";
                price = 100;
                dl = 700;


                final AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, int which) {


                                        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                                .getString("PhoneNumber", "Some default value");




                                        Intent i = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(i);

                                        finish();


                                    }
                                }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        phone = "0";

                        Intent i = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                        startActivity(i);

                        finish();
                    }
                });
                final AlertDialog alert = builder.create();
                alert.show();


                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);

            }
        });



    }

    /**
     * Shows a red multi-line snackbar with a fixed error message in white, using the bold font
     * loaded from the app's assets at "fonts/sans_bold.ttf"; the font file must exist there or
     * createFromAsset fails.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED) // Change BG Color
                        .type(SnackbarType.MULTI_LINE) // SnackBar Type: Default, multiline etc.
                        .text("خطا در دریافت اطلاعات") // text to display
                        .textColor(Color.WHITE) // set text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")) // set font from asset and .ttf name
                , this);

    }



    /**
     * Back only closes this activity and leaves the static plan fields as they were, unlike the
     * dialog buttons, which also start BuyVideoAllOk_lecturio.
     */
    @Override
    public void onBackPressed() {

        finish();

    }
}
