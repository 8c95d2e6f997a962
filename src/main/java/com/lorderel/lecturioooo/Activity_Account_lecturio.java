/*
 * Shows the subscription plans, filling each price label from default SharedPreferences, and
 * starts a purchase flow when a plan card is tapped. A tap writes that plan's label and values
 * into fields, then opens a dialog that cannot be dismissed without answering and asks whether to
 * use the user's referral earnings. Either answer sets the static phone field (the saved
 * "PhoneNumber" for yes, "0" for no), starts the purchase activity for that card and finishes this
 * screen. The intents carry no extras, so the choice exists only in the fields written before the
 * dialog.
 */
package com.lorderel.lecturioooo;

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
     * Static, so the last card's value stays readable after finish() destroys the instance; each
     * card tap overwrites it, so the most recent tap wins.
     */
    public static long time;
    /**
     * Set once per onCreate, so it holds the moment the screen opened rather than the moment a
     * plan was picked.
     */
    public static long currentttime;
    public static String objectId;
    public static String res = "";
    static String ref;
    /**
     * account takes the tapped card's label; phone is written only by the dialog buttons and is
     * either the stored phone number or the literal "0".
     */
    static String account, phone;
    /**
     * Per-plan number written by each card alongside price; the five cards set 3000, 30, 120, 300
     * and 700.
     */
    long dl;
    /**
     * Read once in onCreate and shown inside every plan dialog.
     */
    String earn;
    long price;
    SharedPreferences prefclientkey;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__account2);

        // Logged under the tag "c" at screen open.
        currentttime = System.currentTimeMillis();
        Log.i("c", String.valueOf(currentttime));
        // Because earn is read only here, a change to "prefearn" made while the screen is open
        // does not show up in the dialog until the activity is recreated. If the key is missing,
        // the dialog text contains the fallback string "Some default value".
        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "Some default value");
        // Each price key fills one label and falls back to "Some default value" when absent;
        // "price1" to "price4" go to acount1 to acount4.
        String price1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price1", "Some default value");
        TextViewPlus tvstd = findViewById(R.id.acount1);
        tvstd.setText(PersianDigitConverter.PerisanNumber(price1));
        String price2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price2", "Some default value");
        TextViewPlus tvstd2 = findViewById(R.id.acount2);
        tvstd2.setText(PersianDigitConverter.PerisanNumber(price2));
        String price3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price3", "Some default value");
        TextViewPlus tvstd3 = findViewById(R.id.acount3);
        tvstd3.setText(PersianDigitConverter.PerisanNumber(price3));
        String price4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price4", "Some default value");
        TextViewPlus tvstd4 = findViewById(R.id.acount4);
        tvstd4.setText(PersianDigitConverter.PerisanNumber(price4));

        // The mapping is not by number: "priceall" fills acountdaemi, while "pricedaemiall" fills
        // acountdaemiall below, and "price2all" to "price4all" fill the matching acountNall
        // labels.
        String price5 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("priceall", "Some default value");
        TextViewPlus tvstd5 = findViewById(R.id.acountdaemi);
        tvstd5.setText(PersianDigitConverter.PerisanNumber(price5));
        String price6 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price2all", "Some default value");
        TextViewPlus tvstd6 = findViewById(R.id.acount2all);
        tvstd6.setText(PersianDigitConverter.PerisanNumber(price6));
        String price7 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price3all", "Some default value");
        TextViewPlus tvstd7 = findViewById(R.id.acount3all);
        tvstd7.setText(PersianDigitConverter.PerisanNumber(price7));
        String price8 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price4all", "Some default value");
        TextViewPlus tvstd8 = findViewById(R.id.acount4all);
        tvstd8.setText(PersianDigitConverter.PerisanNumber(price8));
        String price9 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pricedaemiall", "Some default value");
        TextViewPlus tvstd9 = findViewById(R.id.acountdaemiall);
        tvstd9.setText(PersianDigitConverter.PerisanNumber(price9));
        // The plan captions come from string resources, yet they still pass through the same
        // PersianDigitConverter call as the prices.
        TextViewPlus tvAcDaemi = findViewById(R.id.acdaemi);
        tvAcDaemi.setText(PersianDigitConverter.PerisanNumber(getString(R.string.acdaemi)));
        TextViewPlus tvAc1 = findViewById(R.id.ac1);
        tvAc1.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac1)));
        TextViewPlus tvAc2 = findViewById(R.id.ac2);
        tvAc2.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac2)));
        TextViewPlus tvAc3 = findViewById(R.id.ac3);
        tvAc3.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac3)));
        TextViewPlus tvAc4 = findViewById(R.id.ac4);
        tvAc4.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac4)));
        // The acountdaemi card leads to BuyVideoAllOk_lecturio, while the four numbered cards lead
        // to BuyVideo1Ok_lecturio through BuyVideo4Ok_lecturio in order.
        LinearLayout fab = findViewById(R.id.top_card_viewdaemi);

        // each card sets the chosen plan, then asks whether to use the referral earnings before buying
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These four assignments must happen before either dialog button runs, because the
                // purchase screen is started with nothing but the fields already set.
                account = "اشتراک 20 ساله! (دائمی)";
                time = 631139040000L;
                price = 100;
                dl = 3000;
                // The builder is given the activity rather than the application context, because
                // an AlertDialog needs an activity window to attach to.
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                // The earnings amount is joined into the question before digit conversion, so the
                // conversion covers the amount as well as the surrounding text.
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Yes branch: the stored phone number stands for using the
                                // earnings; a missing "PhoneNumber" key leaves phone as "Some
                                // default value", not "0".
                                phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);

                                // The intent carries no extras; the plan travels only through the
                                // fields set by this click.
                                startActivity(intent);
                                // Finishing here keeps this screen off the back stack, so backing
                                // out of the purchase screen does not land on the plan list.
                                finish();


                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // No branch: "0" is the value that marks declining to use the
                                // earnings.
                                phone = "0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                // The buttons are fetched only after show(), since the dialog's button views are
                // not created until then.
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);
            }

        });
        LinearLayout fab1 = findViewById(R.id.top_card_view);
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the acountdaemi card, with this card's label and values and
                // BuyVideo1Ok_lecturio as the target.
                account = "اشتراک 30 روزه";
                dl = 30;
                time = 2678400000L;
                price = 100;
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);

                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // As in every card's yes branch, the phone number is read at the
                                // moment of answering, not when the screen opened.
                                phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideo1Ok_lecturio.class);

                                startActivity(intent);
                                finish();


                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                phone = "0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideo1Ok_lecturio.class);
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
        LinearLayout fab2 = findViewById(R.id.top_card_view2);

        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Targets BuyVideo2Ok_lecturio; everything else in the flow matches the other
                // cards apart from these values.
                account = "اشتراک 3 ماه";
                time = 7776000000L;
                price = 100;
                dl = 120;
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideo2Ok_lecturio.class);

                                startActivity(intent);
                                finish();


                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                phone = "0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideo2Ok_lecturio.class);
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
        LinearLayout fab3 = findViewById(R.id.top_card_view3);
        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Targets BuyVideo3Ok_lecturio with this card's label and values.
                account = "اشتراک 6 ماه";
                time = 15552000000L;
                price = 100;
                dl = 300;
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideo3Ok_lecturio.class);

                                startActivity(intent);
                                finish();


                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                phone = "0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideo3Ok_lecturio.class);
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
        LinearLayout fab4 = findViewById(R.id.top_card_view4);
        fab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Targets BuyVideo4Ok_lecturio; the label and values set here are the last the
                // shown code writes for any card.
                account = "اشتراک 1 ساله";
                time = 31536000000L;
                price = 100;
                dl = 700;
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideo4Ok_lecturio.class);

                                startActivity(intent);
                                finish();


                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                phone = "0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideo4Ok_lecturio.class);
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
     * Red bar in the same style as the other screens' snackbars; the typeface is loaded from the
     * asset on each call.
     */
    private void snack() {

        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطا در دریافت اطلاعات").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);

    }


    @Override
    public void onBackPressed() {
        // Back just closes this screen, returning to whatever started it, unlike the video screen,
        // which routes to a fixed activity.
        finish();
    }


}
