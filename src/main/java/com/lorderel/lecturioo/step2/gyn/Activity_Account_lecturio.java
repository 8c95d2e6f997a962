/*
 * Shows subscription prices read from default SharedPreferences and lets the user pick one of five
 * plan cards. Each card's click stores that plan's label, duration, type code, price and dl value
 * in fields, then opens a non-cancelable yes/no dialog. Either answer sets the static phone field,
 * opens BuyVideoAllOk_lecturio and finishes this screen. Every plan field except price is static,
 * so those values outlive this activity instance after finish().
 */
package com.lorderel.lecturioo.step2.gyn;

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
     * price is an instance field, unlike the other plan values, and every card sets it to 100.
     */
    long price;
    static String ref;
    static String type, account;
    /**
     * Plan duration written by each card. Each constant is an exact multiple of 86,400,000, the
     * number of milliseconds in a day; for example 2678400000 / 86400000 = 31.
     */
    public static long time;
    /**
     * Set from System.currentTimeMillis() in each onCreate, so it holds the moment this screen was
     * last created, in the same millisecond unit as the time constants.
     */
    public static long currentttime;
    /**
     * Per-plan value written by each card: 30, 120, 300, 700 or 3000, depending on the card
     * clicked.
     */
    static long dl;

    public static String res = "";
    SharedPreferences prefclientkey;
    String earn;
    public static String objectId;
        /**
         * Set only inside the dialog buttons: the stored PhoneNumber preference for the positive
         * answer, "0" for the negative one.
         */
        static String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity__account2);

        // Captured first, before any views are filled, and logged under tag "c".
        currentttime = System.currentTimeMillis();
        Log.i("c", String.valueOf(currentttime));



        // Every preference read here uses the same fallback text, so a key that was never written
        // shows that text in place of a price.
        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "Some default value");
        String taeed = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price1", "Some default value");

        TextViewPlus acount = (TextViewPlus)findViewById(R.id.acount1);
        // The stored string passes through PersianDigitConverter.PerisanNumber before display;
        // each price view below follows the same read-convert-set pattern with its own key.
        acount.setText(PersianDigitConverter.PerisanNumber(taeed));

        String taeed1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price2", "Some default value");
        TextViewPlus acount1 = (TextViewPlus)findViewById(R.id.acount2);
        acount1.setText(PersianDigitConverter.PerisanNumber(taeed1));

        String taeed2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price3", "Some default value");
        TextViewPlus acount2 = (TextViewPlus)findViewById(R.id.acount3);
        acount2.setText(PersianDigitConverter.PerisanNumber(taeed2));


        String taeed3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price4", "Some default value");
        TextViewPlus acount4 = (TextViewPlus)findViewById(R.id.acount4);
        acount4.setText(PersianDigitConverter.PerisanNumber(taeed3));

        // priceall feeds the permanent-plan view acountdaemi, matching the top_card_viewdaemi card
        // below.
        String taeedall = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("priceall", "Some default value");
        TextViewPlus acountdaemi = (TextViewPlus)findViewById(R.id.acountdaemi);
        acountdaemi.setText(PersianDigitConverter.PerisanNumber(taeedall));

        String taeed5 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price2all", "Some default value");
        TextViewPlus acount5 = (TextViewPlus)findViewById(R.id.acount2all);
        acount5.setText(PersianDigitConverter.PerisanNumber(taeed5));

        String taeed6 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price3all", "Some default value");
        TextViewPlus acount6 = (TextViewPlus)findViewById(R.id.acount3all);
        acount6.setText(PersianDigitConverter.PerisanNumber(taeed6));

        String taeed7 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price4all", "Some default value");
        TextViewPlus acount7 = (TextViewPlus)findViewById(R.id.acount4all);
        acount7.setText(PersianDigitConverter.PerisanNumber(taeed7));

        // pricedaemiall goes to acountdaemiall, the second permanent-plan price view.
        String taeedall1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pricedaemiall", "Some default value");
        TextViewPlus acountdaemi1 = (TextViewPlus)findViewById(R.id.acountdaemiall);
        acountdaemi1.setText(PersianDigitConverter.PerisanNumber(taeedall1));

        // These labels come from string resources rather than preferences, but they get the same
        // digit conversion so they match the price views.
        TextViewPlus emm = (TextViewPlus) findViewById(R.id.acdaemi);
        emm.setText(PersianDigitConverter.PerisanNumber(getString(R.string.acdaemi)));
        TextViewPlus emm1 = (TextViewPlus) findViewById(R.id.ac1);
        emm1.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac1)));
        TextViewPlus emm2 = (TextViewPlus) findViewById(R.id.ac2);
        emm2.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac2)));
        TextViewPlus emm3 = (TextViewPlus) findViewById(R.id.ac3);
        emm3.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac3)));
        TextViewPlus emm4 = (TextViewPlus) findViewById(R.id.ac4);
        emm4.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac4)));

        // Permanent-plan card; the other four cards repeat this handler and differ only in the
        // field values they assign.
        LinearLayout card_View = (LinearLayout) findViewById(R.id.top_card_viewdaemi);
        card_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All plan fields are assigned before the dialog is built, so both buttons proceed
                // with the same values whichever one is pressed.
                account = "اشتراک 20 ساله! (دائمی) Lecturio Gyn";
                // 631139040000 = 20 × 365.2425 × 86,400,000, that is, 20 average Gregorian years
                // in milliseconds, matching type "20".
                time = 631139040000L;
                price = 100;
                type = "20";
                dl = 3000;


                // Ask whether to pay with earnings from sharing the username;
                // "0" as phone means no earnings are used
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                // setCancelable(false) means back presses and outside touches do not close the
                // dialog, so the user must choose one of the two buttons.
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Reads the PhoneNumber preference; when the key is missing, phone
                                // gets the fallback text rather than a number.
                                phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                // finish() takes this screen off the back stack, so back from the
                                // purchase screen does not return here.
                                finish();
                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // The negative answer stores "0" and otherwise follows exactly the
                                // same path as the positive one.
                                phone = "0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                // getButton is called only after show(), because AlertDialog creates its buttons
                // when it is shown and returns null before that.
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);
            }

        });



        // 30-day card: type "1", dl 30, price 100, followed by the same dialog.
        LinearLayout card_View10 = (LinearLayout) findViewById(R.id.top_card_view);
        card_View10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account = "اشتراک 30 روزه Lecturio Gyn";
                dl = 30;
                type = "1";
                // 2678400000 = 31 × 86,400,000, i.e. 31 days in milliseconds, even though the
                // label names a 30-day plan.
                time = 2678400000L;
                price = 100;

                // Same dialog, buttons and coloring as on the permanent card; only the field
                // values assigned just above differ.
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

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


        // 3-month card: type "3", dl 120, price 100, followed by the same dialog.
        LinearLayout card_View2 = (LinearLayout) findViewById(R.id.top_card_view2);
        card_View2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account = "اشتراک 3 ماه Lecturio Gyn";
                type = "3";
                // 7776000000 = 90 × 86,400,000, i.e. 90 days in milliseconds.
                time = 7776000000L;
                price = 100;

                dl = 120;

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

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



        // 6-month card: type "6", dl 300, price 100, followed by the same dialog.
        LinearLayout card_View3 = (LinearLayout) findViewById(R.id.top_card_view3);
        card_View3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account = "اشتراک 6 ماه Lecturio Gyn";
                // 15552000000 = 180 × 86,400,000, i.e. 180 days in milliseconds.
                time = 15552000000L;
                price = 100;
                type = "6";

                dl = 300;

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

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

        // 1-year card: type "12", dl 700, price 100, followed by the same dialog.
        LinearLayout card_View4 = (LinearLayout) findViewById(R.id.top_card_view4);
        card_View4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account = "اشتراک 1 ساله Lecturio Gyn";
                // 31536000000 = 365 × 86,400,000, i.e. 365 days in milliseconds, whereas the
                // permanent plan's constant uses 365.2425-day years.
                time = 31536000000L;
                type = "12";
                price = 100;

                dl = 700;

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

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
     * Shows a red multi-line Snackbar with a fixed error message in white bold text; the font is
     * loaded from assets again on every call.
     */
    private void snack() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }

    /**
     * Back only closes this screen, with no dialog. Any static plan fields already set by a card
     * click keep their values after it closes.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


}
