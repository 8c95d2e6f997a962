/*
 * Shows subscription plan prices and lets the user pick one plan, then opens
 * BuyVideoAllOk_lecturio with the choice held in static fields. onCreate fills nine price views
 * from keys in the default SharedPreferences and five label views from string resources, passing
 * each through PersianDigitConverter.PerisanNumber. When one of the five plan cards is clicked, it
 * writes that plan's label, time, type, dl and price, then opens a yes/no dialog that cannot be
 * cancelled. Yes copies the stored "PhoneNumber" into the static phone field, and no sets phone to
 * "0". Either way the purchase screen starts and this one finishes. Each click overwrites the plan
 * fields left by the previous one.
 */
package com.lorderel.lecturioo.step1.epidemi;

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
     * Set to the wall-clock time in milliseconds on each onCreate. It is static, so any instance
     * or other class sees the value from the most recent creation.
     */
    public static long currentttime;
    /**
     * Written by whichever card is clicked; the card values run from 2678400000 for type "1" up to
     * 631139040000 for type "20".
     */
    public static long time;
    public static String objectId;
    public static String res = "";
    /**
     * account, phone, dl and type are static and are set by the card and dialog handlers below, so
     * they keep their last values after this activity finishes.
     */
    static String account;
    static String phone;
    static long dl;
    static String ref;
    static String type;
    /**
     * earn and price are per-instance fields, unlike the static plan fields, so they do not
     * outlive this activity instance.
     */
    String earn;
    long price;
    SharedPreferences prefclientkey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__account2);
        // The timestamp is taken on each creation and logged under the tag "c".
        currentttime = System.currentTimeMillis();
        Log.i("c", String.valueOf(currentttime));


        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Every getString in onCreate falls back to the literal "Some default value" when its key
        // is absent. That placeholder then goes through the converter and appears on screen.
        earn = sharedPref.getString("prefearn", "Some default value");

        // Each block fetches the default SharedPreferences again; these calls all return the app's
        // single default store, so every key comes from the same file.
        SharedPreferences sharedPrefter = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String s1 = sharedPrefter.getString("price1", "Some default value");

        TextViewPlus k = (TextViewPlus) findViewById(R.id.acount1);
        // The stored price is kept as text and passed straight to PerisanNumber before display; no
        // number parsing happens here.
        k.setText(PersianDigitConverter.PerisanNumber(s1));


        SharedPreferences sharedPrefter2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String s2 = sharedPrefter2.getString("price2", "Some default value");
        TextViewPlus k2 = (TextViewPlus) findViewById(R.id.acount2);
        k2.setText(PersianDigitConverter.PerisanNumber(s2));


        SharedPreferences sharedPrefter3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String s3 = sharedPrefter3.getString("price3", "Some default value");
        TextViewPlus k3 = (TextViewPlus) findViewById(R.id.acount3);
        k3.setText(PersianDigitConverter.PerisanNumber(s3));


        SharedPreferences sharedPrefter4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String s4 = sharedPrefter4.getString("price4", "Some default value");
        TextViewPlus k4 = (TextViewPlus) findViewById(R.id.acount4);
        k4.setText(PersianDigitConverter.PerisanNumber(s4));


        // Note the pairing of keys and views: priceall fills acountdaemi, and the next four blocks
        // fill the "all" views, ending with pricedaemiall in acountdaemiall.
        SharedPreferences sharedPrefter5 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String s5 = sharedPrefter5.getString("priceall", "Some default value");
        TextViewPlus k5 = (TextViewPlus) findViewById(R.id.acountdaemi);
        k5.setText(PersianDigitConverter.PerisanNumber(s5));
        SharedPreferences sharedPrefter20 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String s20 = sharedPrefter20.getString("price2all", "Some default value");
        TextViewPlus k20 = (TextViewPlus) findViewById(R.id.acount2all);
        k20.setText(PersianDigitConverter.PerisanNumber(s20));

        SharedPreferences sharedPrefter30 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String s30 = sharedPrefter30.getString("price3all", "Some default value");
        TextViewPlus k30 = (TextViewPlus) findViewById(R.id.acount3all);
        k30.setText(PersianDigitConverter.PerisanNumber(s30));

        SharedPreferences sharedPrefter40 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String s40 = sharedPrefter40.getString("price4all", "Some default value");
        TextViewPlus k40 = (TextViewPlus) findViewById(R.id.acount4all);
        k40.setText(PersianDigitConverter.PerisanNumber(s40));

        SharedPreferences sharedPrefter50 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String s50 = sharedPrefter50.getString("pricedaemiall", "Some default value");
        TextViewPlus k50 = (TextViewPlus) findViewById(R.id.acountdaemiall);
        k50.setText(PersianDigitConverter.PerisanNumber(s50));


        // The five plan labels come from string resources rather than preferences, but go through
        // the same converter.
        TextViewPlus textViewPlus = (TextViewPlus) findViewById(R.id.acdaemi);
        textViewPlus.setText(PersianDigitConverter.PerisanNumber(getString(R.string.acdaemi)));
        TextViewPlus textViewPlus1 = (TextViewPlus) findViewById(R.id.ac1);
        textViewPlus1.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac1)));
        TextViewPlus textViewPlu2s = (TextViewPlus) findViewById(R.id.ac2);
        textViewPlu2s.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac2)));
        TextViewPlus textViewPlus3 = (TextViewPlus) findViewById(R.id.ac3);
        textViewPlus3.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac3)));
        TextViewPlus textViewPlus4 = (TextViewPlus) findViewById(R.id.ac4);
        textViewPlus4.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac4)));


        LinearLayout top_card_view =
                findViewById(R.id.top_card_viewdaemi);

        // The five card handlers differ only in the values they assign first. top_card_viewdaemi
        // sets type "20" and dl 3000, top_card_view sets "1" and 30, top_card_view2 sets "3" and
        // 120, top_card_view3 sets "6" and 300, and top_card_view4 sets "12" and 700. Each also
        // sets its own account label and time, and all set price 100.
        top_card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All plan fields are assigned before the dialog is built, so they are already in
                // place whichever button the user presses and when the purchase screen starts.
                account = "اشتراک 20 ساله! (دائمی) Lecturio Epidemi";
                time = 631139040000L;
                price = 100;
                type = "20";
                dl = 3000;
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                // The empty title leaves only the message. setCancelable(false) stops back presses
                // and outside touches from dismissing the dialog, so it can only close through its
                // two buttons, and both lead to the purchase screen.
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                        // The positive answer copies the saved phone number into
                                        // the static phone field; if "PhoneNumber" was never
                                        // stored, the placeholder "Some default value" is copied
                                        // instead.
                                        phone = sharedPreferences.getString("PhoneNumber", "Some default value");
                                        // The intent carries no extras; the plan choice made here
                                        // stays in this class's static fields.
                                        Intent I = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(I);
                                        // Finishing removes the plan list from the back stack, so
                                        // going back from the purchase screen does not return
                                        // here.
                                        finish();
                                    }
                                })

                        .setNegativeButton("خیر",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        // The negative answer stores "0" in phone instead of the
                                        // saved number; this is the only difference between the
                                        // two branches.
                                        phone = "0";
                                        Intent I = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(I);
                                        finish();
                                    }
                                });
                final AlertDialog alertD = builder.create();

                // The dialog must be shown before getButton is called, because AlertDialog creates
                // its buttons when it is first shown and returns null for them before that. Both
                // buttons are then tinted red.
                alertD.show();
                Button b = alertD.getButton(DialogInterface.BUTTON_NEGATIVE);
                b.setTextColor(Color.RED);
                Button c = alertD.getButton(DialogInterface.BUTTON_POSITIVE);
                c.setTextColor(Color.RED);


            }
        });

        LinearLayout top_card_view1 =
                findViewById(R.id.top_card_view);

        // Same flow as the card above for type "1"; only the plan values assigned at the start
        // differ.
        top_card_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account = "اشتراک 30 روزه Lecturio Epidemi";
                dl = 30;
                type = "1";
                time = 2678400000L;
                price = 100;
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                        phone = sharedPreferences.getString("PhoneNumber", "Some default value");
                                        Intent I = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(I);
                                        finish();
                                    }
                                })

                        .setNegativeButton("خیر",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        phone = "0";
                                        Intent I = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(I);
                                        finish();
                                    }
                                });
                final AlertDialog alertD = builder.create();

                alertD.show();
                Button b = alertD.getButton(DialogInterface.BUTTON_NEGATIVE);
                b.setTextColor(Color.RED);
                Button c = alertD.getButton(DialogInterface.BUTTON_POSITIVE);
                c.setTextColor(Color.RED);


            }
        });
        LinearLayout top_card_view7 =
                findViewById(R.id.top_card_view2);
        // Same flow for type "3". Here dl is assigned after time and price, which changes nothing,
        // because every field is set before the dialog is built.
        top_card_view7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account = "اشتراک 3 ماه Lecturio Epidemi";

                type = "3";
                time = 7776000000L;
                price = 100;
                dl = 120;
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                        phone = sharedPreferences.getString("PhoneNumber", "Some default value");
                                        Intent I = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(I);
                                        finish();
                                    }
                                })

                        .setNegativeButton("خیر",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        phone = "0";
                                        Intent I = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(I);
                                        finish();
                                    }
                                });
                final AlertDialog alertD = builder.create();

                alertD.show();
                Button b = alertD.getButton(DialogInterface.BUTTON_NEGATIVE);
                b.setTextColor(Color.RED);
                Button c = alertD.getButton(DialogInterface.BUTTON_POSITIVE);
                c.setTextColor(Color.RED);


            }
        });

        LinearLayout top_card_view8 =
                findViewById(R.id.top_card_view3);

        // Same flow for type "6", with its own label, time and dl.
        top_card_view8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account = "اشتراک 6 ماه Lecturio Epidemi";
                time = 15552000000L;
                price = 100;
                type = "6";
                dl = 300;
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                        phone = sharedPreferences.getString("PhoneNumber", "Some default value");
                                        Intent I = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(I);
                                        finish();
                                    }
                                })

                        .setNegativeButton("خیر",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        phone = "0";
                                        Intent I = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(I);
                                        finish();
                                    }
                                });
                final AlertDialog alertD = builder.create();

                alertD.show();
                Button b = alertD.getButton(DialogInterface.BUTTON_NEGATIVE);
                b.setTextColor(Color.RED);
                Button c = alertD.getButton(DialogInterface.BUTTON_POSITIVE);
                c.setTextColor(Color.RED);


            }
        });
        LinearLayout top_card_view9 =
                findViewById(R.id.top_card_view4);


        // Same flow for the last card, type "12", with dl 700.
        top_card_view9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account = "اشتراک 1 ساله Lecturio Epidemi";
                time = 31536000000L;
                type = "12";
                price = 100;
                dl = 700;

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                        phone = sharedPreferences.getString("PhoneNumber", "Some default value");
                                        Intent I = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(I);
                                        finish();
                                    }
                                })

                        .setNegativeButton("خیر",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        phone = "0";
                                        Intent I = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(I);
                                        finish();
                                    }
                                });
                final AlertDialog alertD = builder.create();

                alertD.show();
                Button b = alertD.getButton(DialogInterface.BUTTON_NEGATIVE);
                b.setTextColor(Color.RED);
                Button c = alertD.getButton(DialogInterface.BUTTON_POSITIVE);
                c.setTextColor(Color.RED);


            }
        });


    }

    /**
     * Builds a red multi-line snackbar with a fixed message and white text in the bold font from
     * assets, shown on this activity.
     */
    private void snack() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)

                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }


    /**
     * Back only finishes this activity, returning to the screen beneath it and leaving the static
     * plan fields as they were last set.
     */
    @Override
    public void onBackPressed() {
        finish();

    }
}
