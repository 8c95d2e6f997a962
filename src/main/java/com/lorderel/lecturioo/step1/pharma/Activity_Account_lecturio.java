/*
 * Shows saved prices for five subscription plans and starts the purchase flow for the plan the
 * user taps. onCreate reads nine price strings from the default shared preferences and five label
 * resources, and passes each one through PersianDigitConverter.PerisanNumber before it is
 * displayed. Tapping any of the five plan cards writes that plan's label, length in milliseconds,
 * type code and dl value into static fields, then shows a yes/no dialog that cannot be cancelled.
 * Both answers set the static phone field, then open BuyVideoAllOk_lecturio and finish this
 * activity. Because those fields are static, the chosen plan stays set after this screen closes.
 */
package com.lorderel.lecturioo.step1.pharma;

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
     * Static, so the chosen plan stays set after this activity finishes. account holds the label
     * of the plan card that was tapped.
     */
    static String account;
    /**
     * Type code written by the card handlers: "1", "3", "6", "12" or "20", depending on which card
     * was tapped.
     */
    static String type;
    /**
     * Public and static. It starts as an empty string and is never written in this class.
     */
    public static String res="";
    /**
     * Every card handler sets this to 100. Unlike the other plan fields it belongs to the
     * instance, so its value is lost when the activity finishes.
     */
    long price;
    /**
     * Set to the saved "PhoneNumber" preference when the user answers yes, or to "0" when the user
     * answers no.
     */
    static String phone;
    String earn;
    static String ref;
    /**
     * Value set per plan by the card handlers: 30, 120, 300, 700 or 3000.
     */
    static long dl;
    /**
     * Wall-clock time in milliseconds when onCreate last ran.
     */
    public static long currentttime;
    public static String objectId;
    /**
     * Plan length in milliseconds. For example, the 3-month card stores 7776000000, which is 90 ×
     * 86,400,000.
     */
    public static long time;
    SharedPreferences prefclientkey;
    /**
     * All display and click wiring happens here. Nothing is restored from savedInstanceState, so a
     * recreated activity shows the stored preferences again and the static plan fields keep their
     * earlier values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__account2);


        // Taken again whenever the activity is created, including after a configuration change,
        // and logged under the tag "c".
        currentttime = System.currentTimeMillis();
        Log.i("c",String.valueOf(currentttime));

        // This assigns the field earn. The local variable declared next has the same name and
        // shadows the field, so the field keeps the "prefearn" value.
        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("prefearn", "Some default value");
        // Every price view follows the same steps: find the TextViewPlus, read its preference
        // string, convert it and set it. A missing key shows the default "Some default value"
        // after conversion.
        TextViewPlus account1 = (TextViewPlus) findViewById(R.id.acount1);
        String earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price1", "Some default value");
        account1.setText(PersianDigitConverter.PerisanNumber(earn));
        TextViewPlus account2 = (TextViewPlus) findViewById(R.id.acount2);
        String earn2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price2", "Some default value");
        account2.setText(PersianDigitConverter.PerisanNumber(earn2));
        TextViewPlus account3 = (TextViewPlus) findViewById(R.id.acount3);
        String earn3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price3", "Some default value");
        account3.setText(PersianDigitConverter.PerisanNumber(earn3));
        TextViewPlus account4 = (TextViewPlus) findViewById(R.id.acount4);
        String earn4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price4", "Some default value");
        account4.setText(PersianDigitConverter.PerisanNumber(earn4));
        TextViewPlus accountdaemi = (TextViewPlus) findViewById(R.id.acountdaemi);
        // The "daemi" views read the keys "priceall" and "pricedaemiall". The other pairs use
        // "priceN" and "priceNall".
        String earndaemi = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("priceall", "Some default value");
        accountdaemi.setText(PersianDigitConverter.PerisanNumber(earndaemi));
        TextViewPlus account2all = (TextViewPlus) findViewById(R.id.acount2all);
        String earn2all = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price2all", "Some default value");
        account2all.setText(PersianDigitConverter.PerisanNumber(earn2all));
        TextViewPlus account3all = (TextViewPlus) findViewById(R.id.acount3all);
        String earn3all = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price3all", "Some default value");
        account3all.setText(PersianDigitConverter.PerisanNumber(earn3all));
        TextViewPlus account4all = (TextViewPlus) findViewById(R.id.acount4all);
        String earn4all = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price4all", "Some default value");
        account4all.setText(PersianDigitConverter.PerisanNumber(earn4all));
        TextViewPlus accountdaemiall = (TextViewPlus) findViewById(R.id.acountdaemiall);
        String earndaemiall = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("pricedaemiall", "Some default value");
        accountdaemiall.setText(PersianDigitConverter.PerisanNumber(earndaemiall));

        // The five plan labels come from string resources and pass through the same converter as
        // the prices.
        TextViewPlus acdaemiText = (TextViewPlus) findViewById(R.id.acdaemi);
        acdaemiText.setText(PersianDigitConverter.PerisanNumber(getString(R.string.acdaemi)));
        TextViewPlus ac1Text = (TextViewPlus) findViewById(R.id.ac1);
        ac1Text.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac1)));
        TextViewPlus ac2Text = (TextViewPlus) findViewById(R.id.ac2);
        ac2Text.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac2)));
        TextViewPlus ac3Text = (TextViewPlus) findViewById(R.id.ac3);
        ac3Text.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac3)));
        TextViewPlus ac4Text = (TextViewPlus) findViewById(R.id.ac4);
        ac4Text.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac4)));

        LinearLayout daemi = (LinearLayout) findViewById(R.id.top_card_viewdaemi);
        // The top_card_viewdaemi card selects the longest plan.
        daemi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Activity_Account_lecturio.account = "اشتراک 20 ساله! (دائمی) Lecturio Pharma";
                // 20 × 365.2425 days × 86,400,000 ms comes to 631139040000, which is 7304.85 days.
                time = 631139040000L;
                price = 100;
                Activity_Account_lecturio.type = "20";
                dl = 3000;

                // 1. Instantiate an AlertDialog.Builder with its constructor
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);

// 2. Chain together various setter methods to set the dialog characteristics
                builder.setTitle("").setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false).setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    // On Yes, phone takes the saved "PhoneNumber" preference, or "Some default
                    // value" if none is saved. The purchase screen then opens, and finish()
                    // removes this activity so that going back from the purchase screen skips it.
                    public void onClick(DialogInterface dialog, int id) {


                        // The unqualified name phone refers to the same static field that the
                        // other handlers write through the class name.
                        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                .getString("PhoneNumber", "Some default value");
                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                        startActivity(intent);
                        finish();

                    }
                })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            // On No, phone is set to "0" and the same navigation follows.
                            public void onClick(DialogInterface dialog, int id) {

                                Activity_Account_lecturio.phone = "0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();
                            }
                        });

// 3. Get the AlertDialog from create()
                AlertDialog dialogt = builder.create();

                // The dialog was built with setCancelable(false), so back presses and outside taps
                // do not close it. Only Yes or No dismiss it, and both lead to the purchase
                // screen.
                dialogt.show();
                // getButton returns the buttons only after the dialog has been shown, so the red
                // text colour has to be applied after show().
                dialogt.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                dialogt.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);

            }
        });

        LinearLayout ll = (LinearLayout) findViewById(R.id.top_card_view);
        // top_card_view stores type "1" and dl 30. Its time of 2678400000 ms is 31 × 86,400,000,
        // which is 31 days.
        ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Activity_Account_lecturio.account = "اشتراک 30 روزه Lecturio Pharma";
                dl = 30;
                type = "1";
                time = 2678400000L;
                price = 100;

                // 1. Instantiate an AlertDialog.Builder with its constructor
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);

// 2. Chain together various setter methods to set the dialog characteristics
                builder.setTitle("").setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false).setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    // Same Yes path as the daemi card: read the phone preference, open the
                    // purchase screen and finish.
                    public void onClick(DialogInterface dialog, int id) {


                        Activity_Account_lecturio.phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                .getString("PhoneNumber", "Some default value");
                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                        startActivity(intent);
                        finish();

                    }
                })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            // Same No path: phone becomes "0" before the same navigation.
                            public void onClick(DialogInterface dialog, int id) {

                                Activity_Account_lecturio.phone = "0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();


                            }
                        });

// 3. Get the AlertDialog from create()
                AlertDialog dialogt = builder.create();

                // As with the daemi card, the button colours are set only after show().
                dialogt.show();
                dialogt.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                dialogt.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);

            }
        });

        LinearLayout l2 = (LinearLayout) findViewById(R.id.top_card_view2);
        // top_card_view2 stores type "3" and dl 120. Its time of 7776000000 ms is 90 days.
        l2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Activity_Account_lecturio.account = "اشتراک 3 ماه Lecturio Pharma";
                type = "3";
                time = 7776000000L;
                dl = 120L;
                price = 100;


                // 1. Instantiate an AlertDialog.Builder with its constructor
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);

// 2. Chain together various setter methods to set the dialog characteristics
                builder.setTitle("").setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false).setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    // Yes reads the phone preference. No, below, sets phone to "0". Both then open
                    // the purchase screen and finish.
                    public void onClick(DialogInterface dialog, int id) {


                        Activity_Account_lecturio.phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                .getString("PhoneNumber", "Some default value");
                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                        startActivity(intent);
                        finish();


                    }
                })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Activity_Account_lecturio.phone = "0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();

                            }
                        });

// 3. Get the AlertDialog from create()
                AlertDialog dialogt = builder.create();

                // The button colours can be styled only once the dialog is showing.
                dialogt.show();
                dialogt.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                dialogt.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);

            }
        });

        LinearLayout l3 = (LinearLayout) findViewById(R.id.top_card_view3);
        // top_card_view3 stores type "6" and dl 300. Its time of 15552000000 ms is 180 days.
        l3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Activity_Account_lecturio.account = "اشتراک 6 ماه Lecturio Pharma";
                time = 15552000000L;
                price = 100;
                type = "6";
                dl = 300;

                // 1. Instantiate an AlertDialog.Builder with its constructor
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);

// 2. Chain together various setter methods to set the dialog characteristics
                builder.setTitle("").setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false).setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    // The Yes and No paths match the other cards, so only the plan fields set
                    // above tell the plans apart.
                    public void onClick(DialogInterface dialog, int id) {


                        Activity_Account_lecturio.phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                .getString("PhoneNumber", "Some default value");
                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                        startActivity(intent);
                        finish();


                    }
                })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Activity_Account_lecturio.phone = "0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();

                            }
                        });

// 3. Get the AlertDialog from create()
                AlertDialog dialogt = builder.create();

                // The buttons exist only after show(), so the colours are set here.
                dialogt.show();
                dialogt.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                dialogt.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);

            }
        });

        LinearLayout l4 = (LinearLayout) findViewById(R.id.top_card_view4);
        // top_card_view4 stores type "12" and dl 700. Its time of 31536000000 ms is 365 ×
        // 86,400,000, which is 365 days.
        l4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Activity_Account_lecturio.account = "اشتراک 1 ساله Lecturio Pharma";
                time = 31536000000L;
                type = "12";
                price = 100;
                dl = 700;

                // 1. Instantiate an AlertDialog.Builder with its constructor
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);

// 2. Chain together various setter methods to set the dialog characteristics
                builder.setTitle("").setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false).setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    // The Yes path reads the same "PhoneNumber" preference used by the other
                    // cards.
                    public void onClick(DialogInterface dialog, int id) {

                        Activity_Account_lecturio.phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                .getString("PhoneNumber", "Some default value");
                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                        startActivity(intent);
                        finish();

                    }
                })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Activity_Account_lecturio.phone = "0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();

                            }
                        });

// 3. Get the AlertDialog from create()
                AlertDialog dialogt = builder.create();

                // Shown, then both buttons are coloured red, as on every card.
                dialogt.show();
                dialogt.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                dialogt.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);

            }
        });

    }

    /**
     * Shows a red multi-line snackbar with a fixed message. The bold font is loaded from assets on
     * each call.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات") // text to be displayed
                        .textColor(Color.WHITE) // text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this); // Set Custom font
    }

    @Override
    public void onBackPressed() {

        // Back just closes this screen without choosing a plan. The static plan fields keep
        // whatever values an earlier tap left in them.
        finish();

    }
}
