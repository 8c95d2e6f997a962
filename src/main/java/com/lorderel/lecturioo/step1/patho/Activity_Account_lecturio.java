/*
 * Displays the subscription plans with their prices and lets the user choose one. onCreate reads
 * nine price strings from the default SharedPreferences and five plan labels from string
 * resources. Each string passes through PersianDigitConverter.PerisanNumber and is written into a
 * TextViewPlus. Tapping one of the five plan cards stores that plan's account text, type, time, dl
 * and price, then opens a yes/no dialog that cannot be cancelled. Either answer sets the static
 * phone field, starts BuyVideoAllOk_lecturio and finishes this screen. Because the plan fields are
 * static, the chosen values stay in place after this activity is gone.
 */
package com.lorderel.lecturioo.step1.patho;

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
      * Loaded from the "prefearn" key in onCreate. When the key is missing it holds the literal
      * "Some default value".
      */
     String earn;
    SharedPreferences prefclientkey;
    /**
     * Instance field, unlike the plan fields below. Every card handler sets it to the same value,
     * 100.
     */
    long price;
    /**
     * res, time, currentttime and objectId are public static. Along with the package-level statics
     * below, they belong to the class, not to one screen instance, so they keep their values
     * across recreations of this activity and after finish().
     */
    public static String res="";
    public static long time;
    public static long currentttime;
    /**
     * Written by the card handlers and dialog buttons. account is the plan label text and type is
     * a short plan code ("1", "3", "6", "12" or "20"). phone is either the stored number or "0",
     * depending on the dialog answer.
     */
    static String account,type,phone,ref;
    /**
     * Plan-specific value set by each card: 30, 120, 300, 700 or 3000, rising with type.
     */
    static long dl;
    public static String objectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__account2);

        // Captured once per onCreate and logged under the tag "c". Being static, it holds the time
        // of the most recent creation of this screen.
        currentttime = System.currentTimeMillis( );
        Log.i("c", String.valueOf(currentttime));

        //======earn===========
        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("prefearn", "Some default value");

        //=== preview 1 to 4 price====
        String t3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price1", "Some default value");
        // If "price1" has never been stored, the literal default "Some default value" is what gets
        // converted and shown. The same fallback applies to every price key read below.
        TextViewPlus d3=(TextViewPlus)findViewById(R.id.acount1);
        d3.setText(PersianDigitConverter.PerisanNumber(t3));


        // Keys map one-to-one onto views. price1 to price4 fill acount1 to acount4. priceall fills
        // acountdaemi. price2all, price3all, price4all and pricedaemiall fill acount2all,
        // acount3all, acount4all and acountdaemiall.
        String t1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price2", "Some default value");
        TextViewPlus d2=(TextViewPlus)findViewById(R.id.acount2);
        d2.setText(PersianDigitConverter.PerisanNumber(t1));

        String t2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price3", "Some default value");
        TextViewPlus d22=(TextViewPlus)findViewById(R.id.acount3);
        d22.setText(PersianDigitConverter.PerisanNumber(t2));

        String t22 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price4", "Some default value");
        TextViewPlus d222=(TextViewPlus)findViewById(R.id.acount4);
        d222.setText(PersianDigitConverter.PerisanNumber(t22));

        //=== preview all price====
        String pall = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("priceall", "Some default value");
        // acountdaemi carries the price for the top_card_viewdaemi plan, which is handled first
        // below.
        TextViewPlus all=(TextViewPlus)findViewById(R.id.acountdaemi);
        all.setText(PersianDigitConverter.PerisanNumber(pall));

        String f2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price2all", "Some default value");
        TextViewPlus f22=(TextViewPlus)findViewById(R.id.acount2all);
        f22.setText(PersianDigitConverter.PerisanNumber(f2));

        String f3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price3all", "Some default value");
        TextViewPlus f23=(TextViewPlus)findViewById(R.id.acount3all);
        f23.setText(PersianDigitConverter.PerisanNumber(f3));

        String f4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price4all", "Some default value");
        TextViewPlus f24=(TextViewPlus)findViewById(R.id.acount4all);
        f24.setText(PersianDigitConverter.PerisanNumber(f4));

        String t23 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("pricedaemiall", "Some default value");
        TextViewPlus d23=(TextViewPlus)findViewById(R.id.acountdaemiall);
        d23.setText(PersianDigitConverter.PerisanNumber(t23));

        //====plan labels=====
        TextViewPlus pla=(TextViewPlus)findViewById(R.id.acdaemi);
        // Unlike the prices, the plan labels come from string resources, but they go through the
        // same digit converter so that their numerals are converted the same way.
        pla.setText(PersianDigitConverter.PerisanNumber(getString(R.string.acdaemi)));

        TextViewPlus pl=(TextViewPlus)findViewById(R.id.ac1);
        pl.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac1)));

        TextViewPlus p2=(TextViewPlus)findViewById(R.id.ac2);
        p2.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac2)));

        TextViewPlus p3=(TextViewPlus)findViewById(R.id.ac3);
        p3.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac3)));

        TextViewPlus p4=(TextViewPlus)findViewById(R.id.ac4);
        p4.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac4)));

        //==plan cards===
        LinearLayout e = findViewById(R.id.top_card_viewdaemi);
        // daemi card: type "20", dl 3000 and time 631139040000L, the largest time and dl of the
        // five cards.
        e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every handler overwrites all five plan fields (account, time, price, type, dl)
                // before opening its dialog. If several cards are tapped, the last one tapped
                // determines what is stored.
                account  ="اشتراک 20 ساله! (دائمی) Lecturio Patho";
                time =631139040000L;
                price =  (100);
                type = "20";
                dl =  (3000);

                // Built with the activity, not the application context, because a dialog needs an
                // activity window to attach to.
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                // Empty title. The message goes through the digit converter like the prices.
                // setCancelable(false) blocks dismissal by back press or outside touch, so the
                // dialog closes only through one of its two buttons.
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            // Positive answer: copies "PhoneNumber" from the default preferences
                            // into phone before the next screen starts. If that key is missing,
                            // phone becomes "Some default value".
                            public void onClick(DialogInterface dialog, int id) {
                                phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                        .getString("PhoneNumber", "Some default value");
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();

                            }
                        })
                        .setNegativeButton("خیر" , new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Negative answer: phone is set to the fixed string "0". Every
                                // other stored plan value stays as the card set it.
                                phone ="0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                ;

                // getButton returns null until the dialog has been shown. Moving the recoloring
                // above show() would therefore fail on a null button.
                AlertDialog alert = builder.create();
                alert.show();
                // Both buttons are recolored red after the dialog is displayed. The same
                // show-then-style sequence is repeated in each of the four handlers that follow.
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);


            }});


        // 30-day card: type "1", dl 30 and time 2678400000L, the smallest values of the five
        // plans.
        LinearLayout x = findViewById(R.id.top_card_view);
        x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Apart from these five assignments, the dialog and both buttons behave exactly as
                // in the daemi card handler.
                account  ="اشتراک 30 روزه Lecturio Patho";
                dl =  (30);
                type = "1";
                time =  (2678400000L);
                price =  (100);

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                        .getString("PhoneNumber", "Some default value");
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();

                            }
                        })
                        .setNegativeButton("خیر" , new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                phone ="0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                ;

                AlertDialog alert = builder.create();
                alert.show();
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);

            }});

        // Card with type "3", dl 120 and time 7776000000L. The dialog flow is identical to the
        // other cards.
        LinearLayout w = findViewById(R.id.top_card_view2);
        w.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                account  ="اشتراک 3 ماه Lecturio Patho";
                type = "3";
                time =  (7776000000L);
                price =  (100);
                dl =  (120);

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                        .getString("PhoneNumber", "Some default value");
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();


                            }
                        })
                        .setNegativeButton("خیر" , new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                phone ="0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                ;

                AlertDialog alert = builder.create();
                alert.show();
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);

            }});

        // Card with type "6", dl 300 and time 15552000000L. The dialog flow is identical to the
        // other cards.
        LinearLayout ww = findViewById(R.id.top_card_view3);
        ww.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                account  ="اشتراک 6 ماه Lecturio Patho";
                time =  (15552000000L);
                price =  (100);
                type = "6";
                dl =  (300);


                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                        .getString("PhoneNumber", "Some default value");
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();

                            }
                        })
                        .setNegativeButton("خیر" , new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                phone ="0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                ;

                AlertDialog alert = builder.create();
                alert.show();
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);

            }});


        // Card with type "12", dl 700 and time 31536000000L. This places it between the type "6"
        // card and the daemi card on both numbers.
        LinearLayout w1 = findViewById(R.id.top_card_view4);
        w1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                account  ="اشتراک 1 ساله Lecturio Patho";
                time =  (31536000000L);
                type = "12";
                price =  (100);
                dl =  (700);

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                        .getString("PhoneNumber", "Some default value");
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();

                            }
                        })
                        .setNegativeButton("خیر" , new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                phone ="0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                ;

                AlertDialog alert = builder.create();
                alert.show();
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);

            }});


    }

    /**
     * Red multi-line Snackbar with a fixed literal message, built the same way as the video
     * screen's snack methods, including loading the bold font from assets on each call.
     */
    private void snack() {
        Snackbar sn =  Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطا در دریافت اطلاعات")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(sn, this);
    }


    /**
     * Back simply closes this screen without starting another activity. The static plan fields
     * keep whatever values were last assigned.
     */
    @Override
    public void onBackPressed() {

        finish();
    }
}
