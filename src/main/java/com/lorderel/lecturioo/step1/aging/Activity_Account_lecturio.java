/*
 * Lists subscription plans with their prices, read from default SharedPreferences, and lets the
 * user pick one of five plan cards. A tap writes that plan's label, duration in milliseconds, type
 * code and dl value into static fields. A non-cancellable dialog then asks whether to use earnings
 * from sharing the username, and the answer sets the static phone field. Either answer opens
 * BuyVideoAllOk_lecturio and finishes this screen. The static fields are the only hand-off, so
 * they keep the last chosen plan after this activity is gone.
 */
package com.lorderel.lecturioo.step1.aging;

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
    public static String res = "";
    /**
     * Duration of the last chosen plan in milliseconds. Each card sets a multiple of 86,400,000 ms
     * (one day), for example 31536000000 = 365 days for the one-year card.
     */
    public static long time;

    /**
     * Label of the last chosen plan. It is static so it is still set after this activity finishes.
     */
    static String account;
    public static String objectId;
    /**
     * Per-card value set together with time: 30, 120, 300, 700 or 3000, depending on which card
     * was tapped.
     */
    static long dl;
    SharedPreferences prefclientkey;
    /**
     * Plan code string: "1", "3", "6", "12" or "20", one per card.
     */
    static String type;
    static String ref;
    /**
     * Set from the answer in the plan dialog: the stored PhoneNumber preference for yes, or "0"
     * for no. If PhoneNumber was never saved, yes stores the literal "Some default value".
     */
    static String phone;

    /**
     * Wall-clock milliseconds taken when this screen is created. It is public static, so other
     * classes can read it without holding this activity.
     */
    public static long currentttime;

    String earn;
    long price;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__account2);


        currentttime = System.currentTimeMillis();
        Log.i("c", String.valueOf(currentttime));


        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "Some default value");

        // Each price is read as a string and passed through PersianDigitConverter.PerisanNumber
        // before display. A missing key shows the fallback text "Some default value" instead of a
        // price. Keys price1 to price4 fill acount1 to acount4.
        String value41 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price1", "Some default value");
        TextViewPlus daemi = findViewById(R.id.acount1);

        daemi.setText(PersianDigitConverter.PerisanNumber(value41));

        String value51 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price2", "Some default value");
        TextViewPlus m1 = findViewById(R.id.acount2);
        m1.setText(PersianDigitConverter.PerisanNumber(value51));

        String value61 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price3", "Some default value");
        TextViewPlus m2 = findViewById(R.id.acount3);
        m2.setText(PersianDigitConverter.PerisanNumber(value61));

        String value71 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price4", "Some default value");
        TextViewPlus m3 = findViewById(R.id.acount4);
        m3.setText(PersianDigitConverter.PerisanNumber(value71));


        // priceall fills the permanent-plan field acountdaemi. The keys price2all, price3all,
        // price4all and pricedaemiall below fill a second set of fields, acount2all to acount4all
        // and acountdaemiall.
        String priceal1l = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("priceall", "Some default value");
        TextViewPlus priceaal = findViewById(R.id.acountdaemi);
        priceaal.setText(PersianDigitConverter.PerisanNumber(priceal1l));


        String value412 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price2all", "Some default value");
        TextViewPlus daemi2 = findViewById(R.id.acount2all);

        daemi2.setText(PersianDigitConverter.PerisanNumber(value412));

        String value512 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price3all", "Some default value");
        TextViewPlus m12 = findViewById(R.id.acount3all);
        m12.setText(PersianDigitConverter.PerisanNumber(value512));

        String value612 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price4all", "Some default value");
        TextViewPlus m22 = findViewById(R.id.acount4all);
        m22.setText(PersianDigitConverter.PerisanNumber(value612));

        String value71l12 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pricedaemiall", "Some default value");
        TextViewPlus m32 = findViewById(R.id.acountdaemiall);
        m32.setText(PersianDigitConverter.PerisanNumber(value71l12));





        // Labels from string resources go through the same converter as the prices, so labels and
        // prices are shown the same way.
        TextViewPlus acd = findViewById(R.id.acdaemi);
        acd.setText(PersianDigitConverter.PerisanNumber(getString(R.string.acdaemi)));

        TextViewPlus ac1 = findViewById(R.id.ac1);
        ac1.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac1)));

        TextViewPlus ac2 = findViewById(R.id.ac2);
        ac2.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac2)));

        TextViewPlus ac3 = findViewById(R.id.ac3);
        ac3.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac3)));

        TextViewPlus ac4 = findViewById(R.id.ac4);
        ac4.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac4)));


        // Card for the 20-year plan. time = 631139040000 ms, which is 7304.85 days × 86,400,000
        // ms, or 20 years of 365.2425 days. type is "20" and dl is 3000.
        LinearLayout topview=findViewById(R.id.top_card_viewdaemi);
        topview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                account="اشتراک 20 ساله! (دائمی) Lecturio Aging";
                time=631139040000L;
                // Integer.valueOf(100) is unboxed and widened into the long field. Every card sets
                // price to the same 100.
                price=Integer.valueOf(100);
                type="20";
                dl=3000L;


                AlertDialog.Builder dialog = new AlertDialog.Builder(Activity_Account_lecturio.this);
                // setCancelable(false) keeps back presses and outside touches from closing the
                // dialog. The user must pick yes or no, and both branches open
                // BuyVideoAllOk_lecturio with the plan fields already set.
                dialog.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)

                        .setPositiveButton("بله", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // Yes branch: phone is copied from preferences before
                                // startActivity, so it is in place when the next screen is
                                // created.
                                phone= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                                Intent setIntent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(setIntent);
                                // Finishing here removes this screen from the back stack, so
                                // leaving the purchase screen does not return to the plan list.
                                finish();
                            }
                        })


                        .setNegativeButton("خیر", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // No branch: "0" records the decline in the same static field the
                                // yes branch fills.
                                phone="0";
                                Intent setIntent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(setIntent);
                                finish();
                            }
                        });
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();

                // Change cancel button color
                Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                negativeButton.setTextColor(Color.RED);

                // Change ok button color
                Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setTextColor(Color.RED);
            }
        });

        LinearLayout tview=findViewById(R.id.top_card_view);


        // Card for the 30-day plan. time = 2678400000 ms = 31 × 86,400,000, so the stored duration
        // is 31 days. type is "1" and dl is 30.
        tview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                account="اشتراک 30 روزه Lecturio Aging";
                dl=(long) 30;
                type="1";
                time=(long)2678400000L;
                price=Integer.valueOf(100);


                AlertDialog.Builder dialog = new AlertDialog.Builder(Activity_Account_lecturio.this);
                dialog.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)

                        .setPositiveButton("بله", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // Same yes branch as the other cards. Only the plan values written
                                // when the card was tapped differ between cards.
                                phone= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                                Intent setIntent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(setIntent);
                                finish();
                            }
                        })


                        .setNegativeButton("خیر", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                phone="0";
                                Intent setIntent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(setIntent);
                                finish();
                            }
                        });

                // Built and styled exactly like the other dialogs; the red text applies to both
                // buttons.
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();

                // Change cancel button color
                Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                negativeButton.setTextColor(Color.RED);

                // Change ok button color
                Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setTextColor(Color.RED);

            }
        });


        LinearLayout topview2=findViewById(R.id.top_card_view2);
        // Card for the 3-month plan. time = 7776000000 ms = 90 × 86,400,000, or 90 days. type is
        // "3" and dl is 120.
        topview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                account="اشتراک 3 ماه Lecturio Aging";
                type="3";
                time=7776000000L;
                price=Integer.valueOf(100);
                dl=(long)120;


                AlertDialog.Builder dialog = new AlertDialog.Builder(Activity_Account_lecturio.this);
                dialog.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)

                        .setPositiveButton("بله", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                phone= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                                Intent setIntent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(setIntent);
                                finish();
                            }
                        })


                        .setNegativeButton("خیر", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // Decline path. The plan fields written by this card stay set for
                                // the next screen.
                                phone="0";
                                Intent setIntent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(setIntent);
                                finish();
                            }
                        });

                AlertDialog alertDialog = dialog.create();
                alertDialog.show();

                // Change cancel button color
                Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                negativeButton.setTextColor(Color.RED);

                // Change ok button color
                Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setTextColor(Color.RED);

            }
        });



        LinearLayout topview3=findViewById(R.id.top_card_view3);
        // Card for the 6-month plan. time = 15552000000 ms = 180 × 86,400,000, or 180 days. type
        // is "6" and dl is 300.
        topview3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                account="اشتراک 6 ماه Lecturio Aging";
                time=15552000000L;
                price=Integer.valueOf(100);
                type="6";
                dl=(long)300;

                AlertDialog.Builder dialog = new AlertDialog.Builder(Activity_Account_lecturio.this);
                dialog.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)

                        .setPositiveButton("بله", new DialogInterface.OnClickListener()
                        {
                            // Yes reads the phone number when the button is pressed, not when the
                            // card is tapped, so the latest stored value is used.
                            public void onClick(DialogInterface dialog, int id)
                            {
                                phone= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                                Intent setIntent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(setIntent);
                                finish();
                            }
                        })


                        .setNegativeButton("خیر", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                phone="0";
                                Intent setIntent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(setIntent);
                                finish();
                            }
                        });

                AlertDialog alertDialog = dialog.create();
                alertDialog.show();

                // Change cancel button color
                Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                negativeButton.setTextColor(Color.RED);

                // Change ok button color
                Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setTextColor(Color.RED);

            }
        });



        LinearLayout topview4=findViewById(R.id.top_card_view4);
        // Card for the one-year plan. time = 31536000000 ms = 365 × 86,400,000, with no leap day.
        // type is "12" and dl is 700.
        topview4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                account="اشتراک 1 ساله Lecturio Aging";
                time=31536000000L;
                type="12";
                price=Integer.valueOf(100);
                dl=(long)700;

                AlertDialog.Builder dialog = new AlertDialog.Builder(Activity_Account_lecturio.this);
                dialog.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)

                        .setPositiveButton("بله", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                phone= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                                Intent setIntent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(setIntent);
                                finish();
                            }
                        })


                        .setNegativeButton("خیر", new DialogInterface.OnClickListener()
                        {
                            // The last card's decline path, with the same effect as the others:
                            // phone becomes "0" and the purchase screen opens.
                            public void onClick(DialogInterface dialog, int id)
                            {
                                phone="0";
                                Intent setIntent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(setIntent);
                                finish();
                            }
                        });

                // The dialog is created and shown before its buttons are looked up, the same order
                // the other cards use.
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();

                // Change cancel button color
                Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                negativeButton.setTextColor(Color.RED);

                // Change ok button color
                Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setTextColor(Color.RED);

            }
        });



    }


    private void snack() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))  // typeface

                , this);

    }

    /**
     * Closes the screen without touching the static plan fields. Any values from an earlier tap in
     * this or a previous visit stay in them.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

}
