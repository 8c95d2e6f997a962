/*
 * Shows subscription prices read from the default SharedPreferences and lets the user pick one of
 * five plans. onCreate loads each stored price string, passes it through PersianDigitConverter and
 * shows it in a TextViewPlus, then does the same for five label strings from resources. Each plan
 * card's click handler first writes that plan's values into account, type, time, price and dl,
 * then opens a yes/no dialog. Either answer sets phone, to the saved "PhoneNumber" preference or
 * to "0", starts BuyVideoAllOk_lecturio and finishes this activity. Except for price, these plan
 * fields are static, so their values stay set after this activity is gone.
 */
package com.lorderel.lecturioo.step2.family;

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
     * Set to 100 by every plan handler. Unlike the other plan values it is an instance field, so
     * it does not outlive this activity instance.
     */
    long price;
    /**
     * Plan duration written by the card handlers. Each value is a whole number of days times
     * 86,400,000, the same millisecond scale as currentttime.
     */
    public static long time;
    /**
     * Set from System.currentTimeMillis() in every onCreate, so it marks when this screen was last
     * created, not when a plan was picked.
     */
    public static long currentttime;
    public static String res = "";
    /**
     * Read from the "prefearn" preference in onCreate; holds the literal "Some default value" when
     * that key is absent.
     */
    String earn;
    SharedPreferences prefclientkey;
    public static String objectId;
    /**
     * Display name of the chosen plan; overwritten by whichever card was clicked last.
     */
    static String account;
    /**
     * Plan code as a string: "1", "3", "6", "12" or "20" depending on the card.
     */
    static String type;
    /**
     * Set only inside the plan dialogs: the stored "PhoneNumber" preference on the positive
     * answer, "0" on the negative one.
     */
    static String phone;
    /**
     * Per-plan number: 30, 120, 300, 700 or 3000 for the 30-day, 3-month, 6-month, 1-year and
     * 20-year cards.
     */
    static long dl;
    static String ref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__account2);

        // Logged under tag "c" so the creation timestamp can be checked in logcat.
        currentttime = System.currentTimeMillis();
        Log.i("c", String.valueOf(currentttime));

        // Every lookup below uses the same default SharedPreferences; a missing key returns the
        // literal "Some default value" rather than null.
        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "Some default value");

        // Prices are stored as strings. If a key is missing, the fallback text is passed through
        // the converter and shown, so the view is never left empty.
        String price1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price1", "Some default value");
        TextViewPlus priceac1 = (TextViewPlus) findViewById(R.id.acount1);
        priceac1.setText(PersianDigitConverter.PerisanNumber(price1));


        // Same pattern as price1: key "price2" feeds view acount2.
        String price2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price2", "Some default value");
        TextViewPlus priceac2 = (TextViewPlus) findViewById(R.id.acount2);
        priceac2.setText(PersianDigitConverter.PerisanNumber(price2));

        // Key "price3" feeds view acount3.
        String price3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price3", "Some default value");
        TextViewPlus priceac3 = (TextViewPlus) findViewById(R.id.acount3);
        priceac3.setText(PersianDigitConverter.PerisanNumber(price3));

        // Key "price4" feeds view acount4.
        String price4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price4", "Some default value");
        TextViewPlus priceac4 = (TextViewPlus) findViewById(R.id.acount4);
        priceac4.setText(PersianDigitConverter.PerisanNumber(price4));

        // The second row of views reads keys ending in "all". Note the mapping: "priceall" feeds
        // acountdaemi, "price2all" to "price4all" feed acount2all to acount4all, and
        // "pricedaemiall" feeds acountdaemiall.
        String daemi = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("priceall", "Some default value");
        TextViewPlus priceacall = (TextViewPlus) findViewById(R.id.acountdaemi);
        priceacall.setText(PersianDigitConverter.PerisanNumber(daemi));

        String daemi2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price2all", "Some default value");
        TextViewPlus priceac2all = (TextViewPlus) findViewById(R.id.acount2all);
        priceac2all.setText(PersianDigitConverter.PerisanNumber(daemi2));

        String daemi3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price3all", "Some default value");
        TextViewPlus priceac3all = (TextViewPlus) findViewById(R.id.acount3all);
        priceac3all.setText(PersianDigitConverter.PerisanNumber(daemi3));

        String daemi4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price4all", "Some default value");
        TextViewPlus priceac4all = (TextViewPlus) findViewById(R.id.acount4all);
        priceac4all.setText(PersianDigitConverter.PerisanNumber(daemi4));

        String allall = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pricedaemiall", "Some default value");
        TextViewPlus allallall = (TextViewPlus) findViewById(R.id.acountdaemiall);
        allallall.setText(PersianDigitConverter.PerisanNumber(allall));

        // Labels come from string resources but still go through the same converter as the prices,
        // so both are formatted the same way.
        TextViewPlus labelDaemi = (TextViewPlus) findViewById(R.id.acdaemi);
        labelDaemi.setText(PersianDigitConverter.PerisanNumber(getString(R.string.acdaemi)));

        TextViewPlus label1 = (TextViewPlus) findViewById(R.id.ac1);
        label1.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac1)));

        TextViewPlus label2 = (TextViewPlus) findViewById(R.id.ac2);
        label2.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac2)));

        TextViewPlus label3 = (TextViewPlus) findViewById(R.id.ac3);
        label3.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac3)));

        TextViewPlus label4 = (TextViewPlus) findViewById(R.id.ac4);
        label4.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac4)));


        // 20-year card. Its time of 631139040000 equals 20 × 365.2425 × 86,400,000, which is
        // twenty average Gregorian years in milliseconds.
        LinearLayout mCurrentCard = (LinearLayout) findViewById(R.id.top_card_viewdaemi);
        mCurrentCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                {
                    // All plan fields are set before the dialog opens, so they already hold this
                    // card's values when either button launches the next activity.
                    account = "اشتراک 20 ساله! (دائمی) Lecturio Family";
                    time = 631139040000L;
                    price = 100;
                    type = "20";
                    dl = 3000;

                    // setCancelable(false) means back or an outside tap cannot dismiss the dialog.
                    // The user must answer, and both answers leave this activity.
                    AlertDialog.Builder alert = new AlertDialog
                            .Builder(Activity_Account_lecturio.this);
                    alert.setTitle("")
                            .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                            .setCancelable(false)
                            .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                // Positive answer. If "PhoneNumber" was never saved, phone becomes
                                // the literal "Some default value", not an empty string.
                                public void onClick(DialogInterface dialog, int id) {
                                    phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                                    Intent startNewActivityOpen10 = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                    startActivity(startNewActivityOpen10);
                                    finish();
                                }
                            }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                        // Negative answer. phone is set to "0" and the same next activity is
                        // opened, so the plan choice is carried forward either way.
                        public void onClick(DialogInterface dialog, int id2) {
                            phone = "0";
                            Intent startNewActivityOpen10n = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                            startActivity(startNewActivityOpen10n);
                            finish();
                        }
                    });


                    // getButton only returns the buttons after show() has built the dialog, so the
                    // color changes must follow alertDialog.show(). Both buttons end up red.
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                    Button btnPositive = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    btnPositive.setTextColor(Color.RED);
                    Button btnPositive2 = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    btnPositive2.setTextColor(Color.RED);
                }
            }
        });

        // 30-day card. 2678400000 = 31 × 86,400,000, so this plan spans 31 days although the
        // inline comment calls it a month.
        LinearLayout mCurrentCar = (LinearLayout) findViewById(R.id.top_card_view);
        mCurrentCar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                {
                    account = "اشتراک 30 روزه Lecturio Family";
                    dl = 30;
                    type = "1";
                    time = 2678400000L; //1 monthe
                    price = 100;
                    // Same dialog as the 20-year card; only the plan values set above differ.
                    AlertDialog.Builder alert = new AlertDialog
                            .Builder(Activity_Account_lecturio.this);
                    alert.setTitle("")
                            .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                            .setCancelable(false)
                            .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Positive answer: phone comes from "PhoneNumber", falling
                                    // back to "Some default value".
                                    phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                                    Intent startNewActivityOpen10 = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                    startActivity(startNewActivityOpen10);
                                    finish();
                                }
                            }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Negative answer: phone is "0".
                            phone = "0";
                            Intent startNewActivityOpen10n = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                            startActivity(startNewActivityOpen10n);
                            finish();
                        }
                    });


                    // Buttons exist only after show(), so recoloring comes second.
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                    Button btnPositive = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    btnPositive.setTextColor(Color.RED);
                    Button btnPositive2 = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    btnPositive2.setTextColor(Color.RED);

                }
            }
        });

        // 3-month card. 7776000000 = 90 × 86,400,000, i.e. 90 days.
        LinearLayout mCurrentCa = (LinearLayout) findViewById(R.id.top_card_view2);
        mCurrentCa.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                {
                    account = "اشتراک 3 ماه Lecturio Family";
                    type = "3";
                    time = 7776000000L;
                    price = 100;
                    dl = 120;
                    // Same dialog flow as the other cards; the plan fields were already written
                    // above.
                    AlertDialog.Builder alert = new AlertDialog
                            .Builder(Activity_Account_lecturio.this);
                    alert.setTitle("")
                            .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                            .setCancelable(false)
                            .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Positive answer reads "PhoneNumber" with the usual fallback.
                                    phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                                    Intent startNewActivityOpen10 = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                    startActivity(startNewActivityOpen10);
                                    finish();
                                }
                            }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Negative answer stores "0" as phone.
                            phone = "0";
                            Intent startNewActivityOpen10n = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                            startActivity(startNewActivityOpen10n);
                            finish();
                        }
                    });


                    // Show first, then recolor both buttons red.
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                    Button btnPositive = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    btnPositive.setTextColor(Color.RED);
                    Button btnPositive2 = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    btnPositive2.setTextColor(Color.RED);

                }
            }
        });


        // 6-month card. 15552000000 = 180 × 86,400,000, i.e. 180 days.
        LinearLayout mCurren = (LinearLayout) findViewById(R.id.top_card_view3);
        mCurren.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                {
                    account = "اشتراک 6 ماه Lecturio Family";
                    time = 15552000000L;
                    price = 100;
                    type = "6";
                    dl = 300;
                    // Non-cancelable yes/no dialog, as with the other plans.
                    AlertDialog.Builder alert = new AlertDialog
                            .Builder(Activity_Account_lecturio.this);
                    alert.setTitle("")
                            .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                            .setCancelable(false)
                            .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Positive answer uses the saved phone number or the fallback
                                    // text.
                                    phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                                    Intent startNewActivityOpen10 = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                    startActivity(startNewActivityOpen10);
                                    finish();
                                }
                            }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Negative answer uses "0".
                            phone = "0";
                            Intent startNewActivityOpen10n = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                            startActivity(startNewActivityOpen10n);
                            finish();
                        }
                    });


                    // The buttons can be fetched only after show().
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                    Button btnPositive = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    btnPositive.setTextColor(Color.RED);
                    Button btnPositive2 = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    btnPositive2.setTextColor(Color.RED);

                }
            }
        });

        // 1-year card. 31536000000 = 365 × 86,400,000, i.e. 365 days with no leap-day allowance.
        LinearLayout mCurre = (LinearLayout) findViewById(R.id.top_card_view4);
        mCurre.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                {
                    account = "اشتراک 1 ساله Lecturio Family";
                    time = 31536000000L; //1 year
                    type = "12";
                    price = 100;
                    dl = 700;
                    // Same dialog flow; this card's values are already in the fields.
                    AlertDialog.Builder alert = new AlertDialog
                            .Builder(Activity_Account_lecturio.this);
                    alert.setTitle("")
                            .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                            .setCancelable(false)
                            .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Positive answer reads "PhoneNumber" or gets "Some default
                                    // value".
                                    phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                                    Intent startNewActivityOpen10 = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                    startActivity(startNewActivityOpen10);
                                    finish();
                                }
                            }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Negative answer sets phone to "0".
                            phone = "0";
                            Intent startNewActivityOpen10n = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                            startActivity(startNewActivityOpen10n);
                            finish();
                        }
                    });

                    // Show first so getButton does not return null, then color both buttons red.
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                    Button btnPositive = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    btnPositive.setTextColor(Color.RED);
                    Button btnPositive2 = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    btnPositive2.setTextColor(Color.RED);

                }
            }
        });
    }

    /**
     * Red multi-line snackbar with a fixed message, attached to this activity. The bold font is
     * loaded from assets on each call, and createFromAsset throws a RuntimeException if
     * fonts/sans_bold.ttf is missing.
     */
    private void snack() {

        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطا در دریافت اطلاعات") // text to be displayed
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(
                snackbar, this);
    }


    /**
     * Only finishes this activity. Unlike the dialog paths, no next activity is started and the
     * static plan fields keep whatever a card click last set.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
