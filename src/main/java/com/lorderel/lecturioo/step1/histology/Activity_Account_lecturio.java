/*
 * Shows stored price strings from the default SharedPreferences and lets the user pick one of five
 * plan cards. A card tap writes that plan's label, time value, price, type and dl into fields and
 * opens a non-cancelable yes/no dialog. "Yes" sets phone to the stored "PhoneNumber" preference
 * and "No" sets it to "0". Both then start BuyVideoAllOk_lecturio and finish this activity. The
 * launching Intent carries no extras, so the choice is held only in the class's fields, most of
 * them static, when the next screen starts.
 */
package com.lorderel.lecturioo.step1.histology;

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
    String earn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__account2);
        // currentttime is static and is overwritten on every onCreate, so it always holds the time
        // this screen was last created, logged under the tag "c".
        currentttime = System.currentTimeMillis();
        Log.i("c", String.valueOf(currentttime));



        SharedPreferences preferenceManager2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // earn gets the "prefearn" value, or the literal "Some default value" when that key has
        // never been written.
        earn = preferenceManager2.getString("prefearn", "Some default value");


        // Every getDefaultSharedPreferences call here returns the same app-wide preference file.
        // price1 to price4 fill acount1 to acount4, and when a key is missing the default literal
        // is what gets passed to PerisanNumber and shown.
        SharedPreferences preferenceManager3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String d = preferenceManager3.getString("price1", "Some default value");
        TextViewPlus textViewPlus3 = findViewById(R.id.acount1);
        textViewPlus3.setText(PersianDigitConverter.PerisanNumber(d));


        SharedPreferences preferenceManager4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String d2 = preferenceManager4.getString("price2", "Some default value");
        TextViewPlus textViewPlus2 = findViewById(R.id.acount2);
        textViewPlus2.setText(PersianDigitConverter.PerisanNumber(d2));


        SharedPreferences preferenceManager34 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String d24 = preferenceManager34.getString("price3", "Some default value");
        TextViewPlus textViewPlus24 = findViewById(R.id.acount3);
        textViewPlus24.setText(PersianDigitConverter.PerisanNumber(d24));


        SharedPreferences preferenceManager35 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String d25 = preferenceManager35.getString("price4", "Some default value");
        TextViewPlus textViewPlus25 = findViewById(R.id.acount4);
        textViewPlus25.setText(PersianDigitConverter.PerisanNumber(d25));


        // The "all" keys follow the same pattern: priceall goes to acountdaemi, price2all to
        // price4all go to acount2all to acount4all, and pricedaemiall goes to acountdaemiall.
        SharedPreferences preferenceManager341 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String d241 = preferenceManager341.getString("priceall", "Some default value");
        TextViewPlus textViewPlus2421 = findViewById(R.id.acountdaemi);
        textViewPlus2421.setText(PersianDigitConverter.PerisanNumber(d241));


        SharedPreferences preferenceManager3411 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String d2411 = preferenceManager3411.getString("price2all", "Some default value");
        TextViewPlus textViewPlus24211 = findViewById(R.id.acount2all);
        textViewPlus24211.setText(PersianDigitConverter.PerisanNumber(d2411));


        SharedPreferences preferenceManager34111 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String d24111 = preferenceManager34111.getString("price3all", "Some default value");
        TextViewPlus textViewPlus242111 = findViewById(R.id.acount3all);
        textViewPlus242111.setText(PersianDigitConverter.PerisanNumber(d24111));


        SharedPreferences preferenceManager341111 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String d241111 = preferenceManager341111.getString("price4all", "Some default value");
        TextViewPlus textViewPlus2421111 = findViewById(R.id.acount4all);
        textViewPlus2421111.setText(PersianDigitConverter.PerisanNumber(d241111));


        SharedPreferences preferenceManager34222 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String d242 = preferenceManager34222.getString("pricedaemiall", "Some default value");
        TextViewPlus textViewPlus24222 = findViewById(R.id.acountdaemiall);
        textViewPlus24222.setText(PersianDigitConverter.PerisanNumber(d242));


        // These labels come from string resources rather than preferences, but go through the same
        // PerisanNumber call before display.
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


        // Each of the five cards repeats one pattern: set the plan fields, then ask the same
        // yes/no question. Only the assigned values differ, so a change to the dialog flow must be
        // made in all five listeners.
        LinearLayout btn = findViewById(R.id.top_card_viewdaemi);

        // set a onclick listener for the subscription card
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are set before the dialog is built, so whichever button is pressed
                // later reads this card's values; tapping another card first overwrites them all.
                account = "اشتراک 20 ساله! (دائمی) Lecturio Histology";
                // 631139040000 equals 20 × 365.2425 × 86,400,000, that is 20 average Gregorian
                // years in milliseconds.
                time = 631139040000L;

                // Every card sets price to 100; price is an instance field, unlike the static ones
                // beside it.
                price = 100;  //100

                type = "20";
                // dl takes a different value on each card: 3000 here, then 30, 120, 300 and 700 on
                // the others.
                dl = 3000;

                // setCancelable(false) blocks closing by Back or an outside tap, so one of the two
                // buttons must be pressed. Both start the same activity and differ only in the
                // value stored in phone.
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                // Reads "PhoneNumber" from the same default preferences; if it was
                                // never stored, phone becomes the default literal rather than
                                // null.
                                phone = preferenceManager.getString("PhoneNumber", "Some default value");

                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                // finish() takes this screen off the back stack, so Back from
                                // BuyVideoAllOk_lecturio does not return to the plan list.
                                finish();


                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // "0" stands in for the stored number; it is the only value that
                                // differs from the positive branch.
                                phone = "0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                AlertDialog alert = builder.create();
                // getButton is called only after show(), when the dialog's buttons exist; calling
                // it before the dialog is created returns null, and setTextColor would then throw.
                alert.show();
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);






            }
        });


        // 30-day card: time is 2678400000, which is 31 × 86,400,000, so 31 days in milliseconds,
        // while dl is 30.
        LinearLayout btn1 = findViewById(R.id.top_card_view);

        // set a onclick listener for the subscription card
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Values for this card; the dialog below is the same as the first card's.
                account = "اشتراک 30 روزه Lecturio Histology";
                dl = 30;//30
                type = "1";
                time = 2678400000L;
                price = 100;  //100

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                phone = preferenceManager.getString("PhoneNumber", "Some default value");

                                // Same hand-off as the first card: the plan stays in the fields
                                // and the Intent has no extras.
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();


                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Negative choice, with phone set to "0" exactly as on the first
                                // card.
                                phone = "0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                // Both buttons are recoloured after show(), for the same reason as on the first
                // card.
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);






            }
        });


        // Three-month card: time 7776000000 = 90 × 86,400,000 (90 days) and dl 120.
        LinearLayout btn2 = findViewById(R.id.top_card_view2);

        // set a onclick listener for the subscription card
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                account = "اشتراک 3 ماه Lecturio Histology";
                type = "3";
                // type is kept as the String "3" and not a number, like "1", "6", "12" and "20" on
                // the other cards.
                time = 7776000000L;
                price = 100;   //100
                dl = 120;

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                phone = preferenceManager.getString("PhoneNumber", "Some default value");

                                // Same launch-and-finish step as the other cards.
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();


                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Same "0" value for phone as on every other card.
                                phone = "0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                AlertDialog alert = builder.create();
                // Shown before the buttons are coloured, as on the other cards.
                alert.show();
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);





            }
        });

        // Six-month card: time 15552000000 = 180 × 86,400,000 (180 days) and dl 300.
        LinearLayout btn3 = findViewById(R.id.top_card_view3);

        // set a onclick listener for the subscription card
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                account = "اشتراک 6 ماه Lecturio Histology";
                time = 15552000000L;
                price = 100;  //100
                type = "6";
                dl = 300;


                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                phone = preferenceManager.getString("PhoneNumber", "Some default value");

                                // Same launch-and-finish step as the other cards.
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();


                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Same "0" value for phone as on the other cards.
                                phone = "0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);

            }
        });

        // One-year card: time 31536000000 = 365 × 86,400,000 (365 days, with no leap day) and dl
        // 700.
        LinearLayout btn4 = findViewById(R.id.top_card_view4);

        // set a onclick listener for the subscription card
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                account = "اشتراک 1 ساله Lecturio Histology";
                // Declared long with the L suffix because 31536000000 does not fit in an int.
                time =  31536000000L;
                type ="12";
                price = 100;  //100
                dl = 700;



                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                phone = preferenceManager.getString("PhoneNumber", "Some default value");

                                // Same launch-and-finish step as the other cards.
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();


                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Same "0" value for phone as on the other cards.
                                phone = "0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);

            }
        });


    }


    /**
     * Static fields live for the whole process and are shared by every instance. A later visit to
     * this screen keeps the last card's values until another card is tapped.
     */
    static String account;
    static long dl;

    static String ref;
    public static String res = "";
    long price;

    public static String objectId;


    static String type;

    /**
     * Public and static, so it can be read from outside this activity after this screen has
     * finished.
     */
    public static long currentttime;

    /**
     * Holds the millisecond value of the last card tapped, from 2678400000 for the 30-day card up
     * to 631139040000 for the first card.
     */
    public static long time;
    /**
     * Ends up as the stored "PhoneNumber", the literal "Some default value" when that key is
     * missing, or "0" when the user answers no.
     */
    static String phone;



    /**
     * Back only closes this screen; unlike the video screen, it starts no activity, so the user
     * returns to whatever lies beneath on the stack.
     */
    @Override
    public void onBackPressed() {

        finish();
    }


    /**
     * Red snackbar with a fixed inline message, in the same white bold asset font as the video
     * screen's helpers.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))// text to display
                , this); // activity where it is displayed


    }
}
