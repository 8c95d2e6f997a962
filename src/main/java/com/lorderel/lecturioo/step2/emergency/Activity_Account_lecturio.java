/*
 * Displays stored subscription prices and plan labels, and lets the user choose one of five plans
 * before moving on to BuyVideoAllOk_lecturio. onCreate first reads nine string preferences from
 * the default SharedPreferences and five string resources. It passes each through
 * PersianDigitConverter.PerisanNumber and puts the result in its own TextViewPlus. Each of the
 * five card layouts gets a click listener that writes the plan's label, duration in milliseconds,
 * type code and dl value into static fields, sets price, and shows a yes/no dialog. Either answer
 * sets the static phone field, starts BuyVideoAllOk_lecturio and finishes this activity. The
 * static fields keep their values after this instance is gone.
 */
package com.lorderel.lecturioo.step2.emergency;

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

public class Activity_Account_lecturio extends AppCompatActivity {

    /**
     * Loaded from the "prefearn" preference in onCreate; if the key is missing it holds the
     * literal default string.
     */
    String earn;

    public static String res = "";
    public static String objectId;
    /**
     * Plan duration in milliseconds, written by whichever card was tapped last. Because it is
     * static, one value is shared by every instance and survives finish().
     */
    public static long time;
    SharedPreferences prefclientkey;
    /**
     * An instance field, unlike the other plan fields, so its value belongs to this activity
     * object only. Every card sets it to 100, so the plans differ only in time, type, dl and
     * account.
     */
    long price;
    /**
     * Wall-clock time in milliseconds, taken at the start of every onCreate.
     */
    public static long currentttime;
    /**
     * Per-plan number set by the card listeners: 30, 120, 300, 700 and 3000 for the one-, three-,
     * six-, twelve-month and permanent cards.
     */
    static long dl;
    /**
     * Set only by the dialog buttons. It is either the stored "PhoneNumber" preference or the
     * literal "0".
     */
    static String phone;
    /**
     * Plan code set by each card. For the 1-, 3-, 6- and 12-month cards it equals the month count;
     * the permanent card uses "20".
     */
    static String type;
    static String ref;
    /**
     * Display label for the chosen plan, written together with the other static plan fields on
     * each card tap.
     */
    static String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__account2);

            // The timestamp is written to the log under tag "c" right after it is taken.
            currentttime = System.currentTimeMillis();
            Log.i("c", String.valueOf(currentttime));
            // Every getDefaultSharedPreferences call below returns the same application-wide
            // preference store. The separate prefsN variables therefore all read one file, and a
            // missing key displays the default literal after digit conversion.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            earn = prefs.getString("prefearn", "Some default value");

            SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // Keys price1 to price4 fill views acount1 to acount4 in that order.
            String price1 = prefs1.getString("price1", "Some default value");
            TextViewPlus textViewPlus = findViewById(R.id.acount1);
            textViewPlus.setText(PersianDigitConverter.PerisanNumber(price1));
            SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String price2 = prefs2.getString("price2", "Some default value");
            TextViewPlus textViewPlus2 = findViewById(R.id.acount2);
            textViewPlus2.setText(PersianDigitConverter.PerisanNumber(price2));
            SharedPreferences prefs3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String price3 = prefs3.getString("price3", "Some default value");
            TextViewPlus textViewPlus3 = findViewById(R.id.acount3);
            textViewPlus3.setText(PersianDigitConverter.PerisanNumber(price3));
            SharedPreferences prefs4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String price4 = prefs4.getString("price4", "Some default value");
            TextViewPlus textViewPlus4 = findViewById(R.id.acount4);
            textViewPlus4.setText(PersianDigitConverter.PerisanNumber(price4));
            //daemi
            SharedPreferences prefs5 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // The second group reads keys ending in "all" (priceall, price2all, price3all,
            // price4all, pricedaemiall) into the matching views whose ids end in "all" or "daemi".
            String priceall = prefs5.getString("priceall", "Some default value");
            TextViewPlus textViewPlus5 = findViewById(R.id.acountdaemi);
            textViewPlus5.setText(PersianDigitConverter.PerisanNumber(priceall));
            SharedPreferences prefs21 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String price2all = prefs21.getString("price2all", "Some default value");
            TextViewPlus textViewPlus21 = findViewById(R.id.acount2all);
            textViewPlus21.setText(PersianDigitConverter.PerisanNumber(price2all));
            SharedPreferences prefs22 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String price3all = prefs22.getString("price3all", "Some default value");
            TextViewPlus textViewPlus22 = findViewById(R.id.acount3all);
            textViewPlus22.setText(PersianDigitConverter.PerisanNumber(price3all));
            SharedPreferences prefs23 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String price4all = prefs23.getString("price4all", "Some default value");
            TextViewPlus textViewPlus23 = findViewById(R.id.acount4all);
            textViewPlus23.setText(PersianDigitConverter.PerisanNumber(price4all));
            //daemi
            SharedPreferences prefs24 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String pricedaemiall = prefs24.getString("pricedaemiall", "Some default value");
            TextViewPlus textViewPlus24 = findViewById(R.id.acountdaemiall);
            textViewPlus24.setText(PersianDigitConverter.PerisanNumber(pricedaemiall));

            TextViewPlus textViewPlus6 = findViewById(R.id.acdaemi);//daemi text view
            // Static labels from string resources go through the same PerisanNumber call as the
            // stored prices, so all numbers on the screen are passed through one converter.
            textViewPlus6.setText(PersianDigitConverter.PerisanNumber(getString(R.string.acdaemi)));

            TextViewPlus textViewPlus7 = findViewById(R.id.ac1);
            textViewPlus7.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac1)));

            TextViewPlus textViewPlus8 = findViewById(R.id.ac2);
            textViewPlus8.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac2)));

            TextViewPlus textViewPlus9 = findViewById(R.id.ac3);
            textViewPlus9.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac3)));

            TextViewPlus textViewPlus10 = findViewById(R.id.ac4);
            textViewPlus10.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac4)));

            // The five card listeners below differ only in the values written to account, time,
            // price, type and dl; the dialog and its two buttons are the same in each.
            LinearLayout linearLayout = findViewById(R.id.top_card_viewdaemi);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    //20 years (permanent)
                    account = "اشتراک 20 ساله! (دائمی) Lecturio Emergency";
                    // The duration uses the Gregorian average year: 20 × 365.2425 days ×
                    // 86,400,000 ms per day = 631,139,040,000 ms.
                    time = 631139040000L;
                    price = 100;
                    type = "20";
                    dl = 3000;
                    // Built with setCancelable(false), so Back or a tap outside does not dismiss
                    // it; the user must pick one of the two buttons before anything happens.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                    builder.setTitle("")
                            .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                            .setCancelable(false)
                            .setPositiveButton("بله",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                            // The positive branch copies the stored "PhoneNumber"
                                            // preference into the static phone field before
                                            // leaving; if the key was never written, the default
                                            // literal is stored instead.
                                            phone = prefs.getString("PhoneNumber", "Some default value");
                                            Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                            // startActivity comes before finish(). This screen is
                                            // then removed from the back stack, so Back from the
                                            // next screen does not return here.
                                            startActivity(intent);
                                            finish();
                                        }
                                    })
                            .setNegativeButton("خیر",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // The negative branch is the same as the positive one
                                            // except that phone is set to the fixed string "0"
                                            // instead of the stored number.
                                            phone = "0";
                                            Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // getButton only returns the buttons once the dialog has been shown, so
                    // recolouring both buttons must come after dialog.show().
                    dialog.getButton(dialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                    dialog.getButton(dialog.BUTTON_POSITIVE).setTextColor(Color.RED);

                }
            });

            LinearLayout linearLayout2 = findViewById(R.id.top_card_view);
            linearLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    //1 month
                    account = "اشتراک 30 روزه Lecturio Emergency";
                    dl = 30;
                    type = "1";
                    // Thirty-one days: 31 × 86,400,000 ms = 2,678,400,000 ms.
                    time = 2678400000L;
                    price = 100;

                    AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                    builder.setTitle("")
                            .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                            .setCancelable(false)
                            .setPositiveButton("بله",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                            phone = prefs.getString("PhoneNumber", "Some default value");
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
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getButton(dialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                    dialog.getButton(dialog.BUTTON_POSITIVE).setTextColor(Color.RED);
                }
            });

            LinearLayout linearLayout3 = findViewById(R.id.top_card_view2);
            linearLayout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    //three months
                    account = "اشتراک 3 ماه Lecturio Emergency";
                    type = "3";
                    // Ninety days: 90 × 86,400,000 ms = 7,776,000,000 ms.
                    time = 7776000000L;
                    price = 100;
                    dl = 120;
                    AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                    builder.setTitle("")
                            .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                            .setCancelable(false)
                            .setPositiveButton("بله",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                            phone = prefs.getString("PhoneNumber", "Some default value");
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
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getButton(dialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                    dialog.getButton(dialog.BUTTON_POSITIVE).setTextColor(Color.RED);
                }
            });

            LinearLayout linearLayout4 = findViewById(R.id.top_card_view3);
            linearLayout4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    //six months
                    account = "اشتراک 6 ماه Lecturio Emergency";
                    // One hundred eighty days: 180 × 86,400,000 ms = 15,552,000,000 ms.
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
                                        public void onClick(DialogInterface dialog, int id) {
                                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                            phone = prefs.getString("PhoneNumber", "Some default value");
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
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getButton(dialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                    dialog.getButton(dialog.BUTTON_POSITIVE).setTextColor(Color.RED);
                }
            });

            LinearLayout linearLayout5 = findViewById(R.id.top_card_view4);
            linearLayout5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    //12 months
                    account = "اشتراک 1 ساله Lecturio Emergency";
                    // A 365-day year: 365 × 86,400,000 ms = 31,536,000,000 ms, with no leap-day
                    // allowance, unlike the 20-year plan.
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
                                        public void onClick(DialogInterface dialog, int id) {
                                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                            phone = prefs.getString("PhoneNumber", "Some default value");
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
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // AlertDialog.BUTTON_NEGATIVE is the same static constant the other cards
                    // reach through the dialog instance, so the colouring is identical.
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
                }
            });
    }

    /**
     * Shows a fixed red multi-line error message in the same bold asset font as the snackbars in
     * the video screen.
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
    @Override
    public void onBackPressed() {
        // Back just finishes this screen, so control returns to whatever activity lies beneath it
        // without launching a specific target; no plan fields are written on this path.
        finish();
    }
}
