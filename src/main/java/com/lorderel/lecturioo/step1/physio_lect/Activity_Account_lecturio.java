/*
 * Shows the subscription plans and starts a purchase when a plan card is tapped. onCreate reads
 * display prices from the default SharedPreferences (keys price1 to price4, priceall, price2all to
 * price4all and pricedaemiall) and writes them, together with several label resources, into
 * TextViewPlus views after passing each through PersianDigitConverter.PerisanNumber. Each of the
 * five plan cards has a click listener that loads a plan label, a duration in milliseconds, a type
 * code, a price and a dl value into fields, then opens a non-cancelable dialog with two buttons.
 * Either answer sets phone (the saved PhoneNumber for yes, "0" for no), opens
 * BuyVideoAllOk_lecturio with no extras and finishes this screen. Most of these fields are static,
 * so they remain readable after the activity is gone.
 */
package com.lorderel.lecturioo.step1.physio_lect;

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

    public static String objectId;
    public static String res = "";
    /**
     * Loaded from the "prefearn" preference in onCreate.
     */
    String earn;
    SharedPreferences prefclientkey;
    /**
     * Chosen plan length in milliseconds at 86,400,000 ms per day: 31, 90, 180 or 365 days, or 20
     * years of 365.2425 days for the long plan.
     */
    public static long time;
    /**
     * Wall-clock milliseconds taken when onCreate runs, before any plan is chosen; a recreated
     * activity overwrites it.
     */
    public static long currentttime;
    /**
     * Set only when the user answers the plan dialog: the saved PhoneNumber preference for yes,
     * the literal "0" for no.
     */
    static String phone;
    /**
     * Instance field, unlike the other plan fields, so it does not outlive this activity; every
     * card sets it to 100.
     */
    long price;
    /**
     * Plan code as a string: "1", "3", "6", "12" or "20", depending on which card was tapped.
     */
    static String type;
    /**
     * Persian plan label set by the tapped card.
     */
    static String account;
    static String ref;
    /**
     * Number set with each plan: 30, 120, 300, 700 or 3000, depending on the card.
     */
    static long dl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__account2);

        currentttime = System.currentTimeMillis();
        Log.i("c", String.valueOf(currentttime));

        // A missing key falls back to the literal "Some default value" instead of null, so each
        // getString in this method returns a non-null string.
        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("prefearn", "Some default value");



        // Each price string is passed through PersianDigitConverter.PerisanNumber before display;
        // price1 to price4 fill the acount1 to acount4 views, and priceall fills acountdaemi.
        String hekmat10 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price1", "Some default value");
        TextViewPlus t10  = (TextViewPlus) findViewById(R.id.acount1);
        t10.setText(PersianDigitConverter.PerisanNumber(hekmat10));
        String hekmat90 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price2", "Some default value");
        TextViewPlus t90  = (TextViewPlus) findViewById(R.id.acount2);
        t90.setText(PersianDigitConverter.PerisanNumber(hekmat90));
        String hekmat15 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price3", "Some default value");
        TextViewPlus t15  = (TextViewPlus) findViewById(R.id.acount3);
        t15.setText(PersianDigitConverter.PerisanNumber(hekmat15));
        String hekmat120 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price4", "Some default value");
        TextViewPlus t120  = (TextViewPlus) findViewById(R.id.acount4);
        t120.setText(PersianDigitConverter.PerisanNumber(hekmat120));
        String Daemi = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("priceall", "Some default value");
        TextViewPlus tdaemi  = (TextViewPlus) findViewById(R.id.acountdaemi);
        tdaemi.setText(PersianDigitConverter.PerisanNumber(Daemi));
        // The keys ending in "all" fill a second set of price views, one per plan, with
        // pricedaemiall going to the long plan's view.
        String hekmat90x = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price2all", "Some default value");
        TextViewPlus t90x  = (TextViewPlus) findViewById(R.id.acount2all);
        t90x.setText(PersianDigitConverter.PerisanNumber(hekmat90x));
        String hekmat15x = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price3all", "Some default value");
        TextViewPlus t15x  = (TextViewPlus) findViewById(R.id.acount3all);
        t15x.setText(PersianDigitConverter.PerisanNumber(hekmat15x));
        String hekmat120x = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price4all", "Some default value");
        TextViewPlus t120x  = (TextViewPlus) findViewById(R.id.acount4all);
        t120x.setText(PersianDigitConverter.PerisanNumber(hekmat120x));
        String Daemix = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("pricedaemiall", "Some default value");
        TextViewPlus tdaemix  = (TextViewPlus) findViewById(R.id.acountdaemiall);
        tdaemix.setText(PersianDigitConverter.PerisanNumber(Daemix));

        // The plan labels come from string resources and get the same digit conversion as the
        // prices.
        TextViewPlus txdaemi  = (TextViewPlus) findViewById(R.id.acdaemi);
        txdaemi.setText(PersianDigitConverter.PerisanNumber(getString(R.string.acdaemi)));
        TextViewPlus x1  = (TextViewPlus) findViewById(R.id.ac1);
        x1.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac1)));
        TextViewPlus x2  = (TextViewPlus) findViewById(R.id.ac2);
        x2.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac2)));
        TextViewPlus x3  = (TextViewPlus) findViewById(R.id.ac3);
        x3.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac3)));
        TextViewPlus x4  = (TextViewPlus) findViewById(R.id.ac4);
        x4.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac4)));






        // Card for the 20-year plan.
        LinearLayout top_card_viewdaemi = (LinearLayout) findViewById(R.id.top_card_viewdaemi);

        top_card_viewdaemi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                account = "اشتراک 20 ساله! (دائمی) Lecturio Physio_lect";
                // 631139040000 ms is 20 × 365.2425 days × 86,400,000 ms = 7304.85 days.
                time = 631139040000L;
                price = 100;
                type = "20";
                dl = 3000;
                // The dialog is built only after every plan field is set, so whichever button is
                // pressed, the next screen starts with this card's values in place.
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);

                // setCancelable(false) stops back presses and outside taps from closing the
                // dialog, so the user must choose one of the two buttons, and both of them leave
                // this screen.
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {


                                // Yes: phone takes the saved PhoneNumber, or the text "Some
                                // default value" if none was ever saved.
                                phone =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                     .getString("PhoneNumber", "Some default value");

                                // The Intent has no extras; the plan details stay only in this
                                // class's fields.
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);

                                startActivity(intent);
                                // finish() removes this screen from the back stack, so backing out
                                // of the next screen does not return here.
                                finish();


                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // No: phone is set to the literal "0", and the same purchase
                                // screen opens.
                                phone =  "0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);

                                startActivity(intent);
                                finish();


                            }
                        });

                AlertDialog dialog = builder.create();
                dialog.show();
                // AlertDialog.getButton returns null until the dialog has been shown, so the red
                // text colour can only be applied after show().
                Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                negative.setTextColor(Color.RED);
                positive.setTextColor(Color.RED);
            }
        });



        LinearLayout top_card_view = (LinearLayout) findViewById(R.id.top_card_view);

        // Card for the 31-day plan: 2678400000 ms = 31 × 86,400,000, type "1", dl 30; the dialog
        // flow below repeats the 20-year card's.
        top_card_view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                account = "اشتراک 30 روزه Lecturio Physio_lect";
                dl = 30;
                type = "1";
                time = 2678400000L;
                price = 100;
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);

                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {


                                phone =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                        .getString("PhoneNumber", "Some default value");

                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);

                                startActivity(intent);
                                finish();


                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                phone =  "0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);

                                startActivity(intent);
                                finish();


                            }
                        });

                AlertDialog dialog = builder.create();
                dialog.show();
                Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                negative.setTextColor(Color.RED);
                positive.setTextColor(Color.RED);
            }
        });

        LinearLayout top_card_view2 = (LinearLayout) findViewById(R.id.top_card_view2);

        top_card_view2.setOnClickListener(new View.OnClickListener() {
            // Card for the 90-day plan: 7776000000 ms = 90 × 86,400,000, type "3", dl 120; the
            // steps after the field assignments match the other cards.
            public void onClick(View v) {
                account = "اشتراک 3 ماه Lecturio Physio_lect";
                type = "3";
                time = 7776000000L;

                price =  100;
                dl = 120;

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);

                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {


                                phone =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                        .getString("PhoneNumber", "Some default value");

                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);

                                startActivity(intent);
                                finish();


                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                phone =  "0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);

                                startActivity(intent);
                                finish();


                            }
                        });

                AlertDialog dialog = builder.create();
                dialog.show();
                Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                negative.setTextColor(Color.RED);
                positive.setTextColor(Color.RED);
            }
        });


        LinearLayout top_card_view3 = (LinearLayout) findViewById(R.id.top_card_view3);

        top_card_view3.setOnClickListener(new View.OnClickListener() {
            // Card for the 180-day plan: 15552000000 ms = 180 × 86,400,000, type "6", dl 300.
            public void onClick(View v) {
                account =  "اشتراک 6 ماه Lecturio Physio_lect";
                time =  15552000000L;

                price = 100;
                type = "6";
                dl = 300;

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);

                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {


                                phone =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                        .getString("PhoneNumber", "Some default value");

                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);

                                startActivity(intent);
                                finish();


                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                phone =  "0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);

                                startActivity(intent);
                                finish();


                            }
                        });

                AlertDialog dialog = builder.create();
                dialog.show();
                Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                negative.setTextColor(Color.RED);
                positive.setTextColor(Color.RED);
            }
        });

        LinearLayout top_card_view4 = (LinearLayout) findViewById(R.id.top_card_view4);

        top_card_view4.setOnClickListener(new View.OnClickListener() {
            // Card for the 365-day plan: 31536000000 ms = 365 × 86,400,000 with no leap day, type
            // "12", dl 700.
            public void onClick(View v) {
                account = "اشتراک 1 ساله Lecturio Physio_lect";
                time = 31536000000L;
                type =  "12";
                price = 100;
                dl = 700;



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
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                phone = "0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);

                                startActivity(intent);
                                finish();


                            }
                        });

                AlertDialog dialog = builder.create();
                dialog.show();
                Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                negative.setTextColor(Color.RED);
                positive.setTextColor(Color.RED);
            }
        });

    }



    /**
     * Red multi-line snackbar with a fixed Persian message in the bundled bold font, built with
     * the application context and attached to this activity.
     */
    private void snack() {


        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE).text("خطا در دریافت اطلاعات") // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this); // activity where it is displayed
    }


    @Override
    public void onBackPressed(){
        // Back only finishes this screen and returns to whatever is below it in the task; no plan
        // field is set, and no purchase screen is opened.
        finish();


    }
}
