/*
 * Shows subscription plans with their prices and records the plan the user taps in static fields
 * before handing off to BuyVideoAllOk_lecturio. onCreate reads nine price strings from the default
 * SharedPreferences and five labels from string resources, passes each through
 * PersianDigitConverter and sets it on its TextViewPlus. Each of five card layouts gets a click
 * listener that writes account, time, type and dl (plus the instance field price) and then shows a
 * non-cancelable two-button dialog. The positive button copies the stored PhoneNumber into phone
 * and the negative button sets it to "0". Both buttons then start the purchase activity and finish
 * this one.
 */
package com.lorderel.lecturioo.step1.microb;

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
     * Static fields here are shared by every instance of the class and outlive it, so plan values
     * written before finish() remain readable after this screen closes.
     */
    public static String res = "";
    public static String objectId;
    /**
     * Set to System.currentTimeMillis() each time onCreate runs and logged, so it holds the
     * creation time of the most recent instance.
     */
    public static long currentttime ;
    /**
     * Unlike the other plan values this is an instance field, set by each card's listener but not
     * carried over once the activity finishes.
     */
    long price;
    String earn;
    /**
     * Plan value written by whichever card was tapped last; each card assigns its own constant.
     */
    public static long time;
    static String account;
    static String type;
    /**
     * Per-plan constant set by the card listeners: 3000, 30, 120, 300 or 700 depending on the card
     * tapped.
     */
    static long dl;
    /**
     * Filled only by the dialog buttons, with either the PhoneNumber preference or "0",
     * immediately before the purchase activity starts.
     */
    static String phone;
    static String ref;
    SharedPreferences prefclientkey;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity__account2);


        // Captured before the prices are read, so the logged value marks when this screen was
        // built.
        currentttime=System.currentTimeMillis();
        Log.i("c", String.valueOf(currentttime));
        // Falls back to the literal "Some default value" when no "prefearn" key is stored.
        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "Some default value");

        // Every price lookup uses the same literal fallback. If a key was never saved, that
        // fallback string is what gets converted and displayed in place of a price.
        String st = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price1", "Some default value");
        ((TextViewPlus) findViewById(R.id.acount1)).setText(PersianDigitConverter.PerisanNumber(st));

        String st2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price2", "Some default value");
        ((TextViewPlus) findViewById(R.id.acount2)).setText(PersianDigitConverter.PerisanNumber(st2));

        String st3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price3", "Some default value");
        ((TextViewPlus) findViewById(R.id.acount3)).setText(PersianDigitConverter.PerisanNumber(st3));

        String st4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price4", "Some default value");
        ((TextViewPlus) findViewById(R.id.acount4)).setText(PersianDigitConverter.PerisanNumber(st4));

        String stdaemi = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("priceall", "Some default value");
        ((TextViewPlus) findViewById(R.id.acountdaemi)).setText(PersianDigitConverter.PerisanNumber(stdaemi));

        String st2daemi = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price2all", "Some default value");
        ((TextViewPlus) findViewById(R.id.acount2all)).setText(PersianDigitConverter.PerisanNumber(st2daemi));

        String st3daemi = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price3all", "Some default value");
        ((TextViewPlus) findViewById(R.id.acount3all)).setText(PersianDigitConverter.PerisanNumber(st3daemi));

        String st4daemi = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price4all", "Some default value");
        ((TextViewPlus) findViewById(R.id.acount4all)).setText(PersianDigitConverter.PerisanNumber(st4daemi));


        String sname = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pricedaemiall", "Some default value");
        ((TextViewPlus) findViewById(R.id.acountdaemiall)).setText(PersianDigitConverter.PerisanNumber(sname));



        ((TextViewPlus) findViewById(R.id.acdaemi)).setText(PersianDigitConverter.PerisanNumber(getString(R.string.acdaemi)));

        ((TextViewPlus) findViewById(R.id.ac1)).setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac1)));
        ((TextViewPlus) findViewById(R.id.ac2)).setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac2)));
        ((TextViewPlus) findViewById(R.id.ac3)).setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac3)));
        ((TextViewPlus) findViewById(R.id.ac4)).setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac4)));






        // Tapping this card selects its plan. The plan fields are assigned first and the dialog is
        // built afterwards, so the values are already in place whichever button is pressed.
        LinearLayout linearLayoutdaemi = (LinearLayout) findViewById(R.id.top_card_viewdaemi);
        linearLayoutdaemi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Values for this card. The other four cards repeat the pattern with their own
                // account text, type, time and dl. All five set price to 100.
                account="اشتراک 20 ساله! (دائمی) Lecturio Microb";
                time=631139040000L;
                price=100L;
                type="20";
                dl=3000L;

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                // setCancelable(false) blocks dismissal by back press or outside touch, so the
                // dialog can only be closed through one of its two buttons.
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)


                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        // Positive path: if PhoneNumber was never stored, phone
                                        // receives the literal fallback string rather than a
                                        // number.
                                        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);

                                        // Finishing here keeps this plan screen off the back stack
                                        // beneath the purchase activity.
                                        finish();

                                    }
                                })


                        .setNegativeButton("خیر",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {


                                        // Negative path marks the choice with "0" instead of
                                        // reading the stored phone number.
                                        phone="0";

                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);

                                        finish();


                                    }
                                });



                AlertDialog alert = builder.create();


                alert.show();
                // getButton only returns the buttons once show() has built the dialog's views.
                // Moving these calls before show() would make them return null, and setTextColor
                // would then throw.
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);




            }
        });
        // Same flow as the card above, with type "1" and dl 30; only the assigned constants
        // differ.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.top_card_view);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                account="اشتراک 30 روزه Lecturio Microb";
                dl=30L;
                type="1";
                time=2678400000L;
                price=100L;
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)


                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);

                                        finish();


                                    }
                                })


                        .setNegativeButton("خیر",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {


                                        phone="0";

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


        // Third card, with type "3" and dl 120. Like every card it overwrites all the static plan
        // fields, so nothing from a previously tapped card remains.
        LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.top_card_view2);
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account="اشتراک 3 ماه Lecturio Microb";
                type="3";
                time=7776000000L;
                price=100L;
                dl=120L;

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)


                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);

                                        finish();


                                    }
                                })


                        .setNegativeButton("خیر",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {


                                        phone="0";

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
        // Fourth card, with type "6" and dl 300; the dialog and both button paths are identical to
        // the other cards.
        LinearLayout linearLayou3 = (LinearLayout) findViewById(R.id.top_card_view3);
        linearLayou3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account="اشتراک 6 ماه Lecturio Microb";
                time=15552000000L;
                price=100L;
                type="6";
                dl=300L;

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)


                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);

                                        finish();


                                    }
                                })


                        .setNegativeButton("خیر",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {


                                        phone="0";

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

        // Fifth card, with type "12" and dl 700, following the same assignment, dialog and
        // hand-off steps as the rest.
        LinearLayout linearLayou4 = (LinearLayout) findViewById(R.id.top_card_view4);
        linearLayou4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                account="اشتراک 1 ساله Lecturio Microb";
                time=31536000000L;
                type="12";
                price=100L;

                dl=700L;

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)


                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);

                                        finish();


                                    }
                                })


                        .setNegativeButton("خیر",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {


                                        phone="0";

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
    @Override
    public void onBackPressed() {
        // Back just closes this screen and returns to whichever activity is below it in the task;
        // no plan values are changed.
        finish();
    }

    /**
     * Red multi-line snackbar with a fixed error message, styled with the same asset font as the
     * other snackbars in these activities.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf")), this);

    }
}
