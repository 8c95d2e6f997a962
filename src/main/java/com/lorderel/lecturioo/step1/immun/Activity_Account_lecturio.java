/*
 * Shows stored subscription prices and lets the user pick one of five plans before moving to
 * BuyVideoAllOk_lecturio. onCreate reads nine price strings from the default SharedPreferences and
 * five caption strings from resources, runs each through PersianDigitConverter.PerisanNumber, and
 * writes the results into TextViewPlus views. Tapping one of the five card layouts writes that
 * plan's label, time, price, type code and dl value into fields. It then opens a yes/no dialog
 * that cannot be cancelled. Either answer sets phone, starts BuyVideoAllOk_lecturio and finishes
 * this activity. account, time, type, dl and phone are static, so their values stay readable from
 * other classes after this screen is gone.
 */
package com.lorderel.lecturioo.step1.immun;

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
    /**
     * Set by whichever card was tapped last: 631139040000, 2678400000, 7776000000, 15552000000 or
     * 31536000000 for the "20", "1", "3", "6" and "12" cards respectively.
     */
    public static long time;
    /**
     * Plan label assigned by the card handlers. Because it is static, the last tap wins until
     * another card is tapped, even across instances.
     */
    static String account;
    SharedPreferences prefclientkey;
    /**
     * Assigned only inside the dialog buttons. The positive button stores the "PhoneNumber"
     * preference, or the literal fallback text if that key is missing. The negative button stores
     * "0".
     */
    static String phone;
    /**
     * Unlike the other plan fields, this is an instance field, so its value ends with this
     * activity; every card sets it to 100.
     */
    long price;
    /**
     * Plan code string: "20", "1", "3", "6" or "12", depending on the card tapped.
     */
    static String type;
    static String ref;
    /**
     * Per-plan number: 3000, 30, 120, 300 or 700 for the "20", "1", "3", "6" and "12" cards.
     */
    static long dl;
    public static String res = "";
    /**
     * Static, so any reader sees the value from the most recent onCreate.
     */
    public static long currentttime;
    String earn ;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__account2);


        // Records when this screen was opened, in milliseconds since the epoch, and logs it under
        // the tag "c".
        currentttime = System.currentTimeMillis();
        Log.i("c" , String.valueOf(currentttime));

        // When "prefearn" is absent, the literal "Some default value" is stored instead; every
        // getString below uses the same fallback.
        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "Some default value");


        // Prices are read as strings rather than numbers, so the saved text is shown as-is apart
        // from digit conversion, and a missing key shows the fallback text.
        String price1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price1", "Some default value");

        // The cast requires the acount1 view in the layout to be a TextViewPlus; any other widget
        // type would throw ClassCastException here.
        TextViewPlus acount1 = (TextViewPlus)findViewById(R.id.acount1);
        acount1.setText(PersianDigitConverter.PerisanNumber(price1));

        String price2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price2", "Some default value");

        TextViewPlus acount2 = (TextViewPlus)findViewById(R.id.acount2);
        acount2.setText(PersianDigitConverter.PerisanNumber(price2));


        String price3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price3", "Some default value");

        TextViewPlus acount3 = (TextViewPlus)findViewById(R.id.acount3);
        acount3.setText(PersianDigitConverter.PerisanNumber(price3));


        String price4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price4", "Some default value");

        TextViewPlus acount4 = (TextViewPlus)findViewById(R.id.acount4);
        acount4.setText(PersianDigitConverter.PerisanNumber(price4));


        // The "priceall" preference goes into the view with id acountdaemi, and "pricedaemiall"
        // goes into acountdaemiall below. Keys and view ids are paired line by line, so check both
        // when adding or renaming a plan.
        String priceall = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("priceall", "Some default value");

        TextViewPlus acountall = (TextViewPlus)findViewById(R.id.acountdaemi);
        acountall.setText(PersianDigitConverter.PerisanNumber(priceall));

        String price2all = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price2all", "Some default value");

        TextViewPlus acount2all = (TextViewPlus)findViewById(R.id.acount2all);
        acount2all.setText(PersianDigitConverter.PerisanNumber(price2all));


        String price3all = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price3all", "Some default value");

        TextViewPlus acount3all = (TextViewPlus)findViewById(R.id.acount3all);
        acount3all.setText(PersianDigitConverter.PerisanNumber(price3all));



        // Like every price above, this value is fetched through a fresh
        // getDefaultSharedPreferences call rather than a shared reference.
        String price4all = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price4all", "Some default value");

        TextViewPlus acount4all = (TextViewPlus)findViewById(R.id.acount4all);
        acount4all.setText(PersianDigitConverter.PerisanNumber(price4all));


        String pricedaemiall = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pricedaemiall", "Some default value");

        TextViewPlus acountdaemiall = (TextViewPlus)findViewById(R.id.acountdaemiall);
        acountdaemiall.setText(PersianDigitConverter.PerisanNumber(pricedaemiall));




        // The card captions come from string resources and pass through the same PerisanNumber
        // call as the prices, so their digits are shown the same way.
        TextViewPlus acdaemi = (TextViewPlus)findViewById(R.id.acdaemi);
        acdaemi.setText(PersianDigitConverter.PerisanNumber(getString(R.string.acdaemi)));

        TextViewPlus ac1 = (TextViewPlus)findViewById(R.id.ac1);
        ac1.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac1)));

        TextViewPlus ac2 = (TextViewPlus)findViewById(R.id.ac2);
        ac2.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac2)));

        TextViewPlus ac3 = (TextViewPlus)findViewById(R.id.ac3);
        ac3.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac3)));

        TextViewPlus ac4 = (TextViewPlus)findViewById(R.id.ac4);
        ac4.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac4)));


        // Every card handler follows the same order: assign all plan fields first, then build the
        // dialog. The fields therefore already hold this plan's values whichever button is
        // pressed.
        LinearLayout sight_cardview_view = (LinearLayout) findViewById(R.id.top_card_viewdaemi);
        sight_cardview_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                account = "اشتراک 20 ساله! (دائمی) Lecturio Immun";
                // Constants for the "20" card: time 631139040000, type "20" and dl 3000, with the
                // same price of 100 as every card.
                time = 631139040000L;
                price = 100;
                type = "20";
                dl = 3000;



                // The builder takes the activity rather than the application context, because a
                // dialog needs an activity window to attach to.
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                // The title is empty. With setCancelable(false), Back or an outside tap cannot
                // dismiss the dialog, so the only ways out are the two buttons, and both leave
                // this screen.
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // A missing "PhoneNumber" key yields the literal fallback
                                        // text, not null, so phone is never null after this
                                        // branch.
                                        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

                                        Intent intent = new Intent(

                                                Activity_Account_lecturio.this,
                                                BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        // Finishing right after startActivity removes this screen
                                        // from the back stack, so Back from the purchase screen
                                        // does not come back here.
                                        finish();
                                    }

                                }
                        ).setNegativeButton("خیر",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Declining stores "0" instead of a phone number; the plan
                                        // fields set earlier are left unchanged.
                                        phone = "0";

                                        Intent intent = new Intent(

                                                Activity_Account_lecturio.this,
                                                BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                        );
                AlertDialog alert = builder.create();
                // The dialog's buttons exist only once it has been shown, so the colouring below
                // must come after show(); before it, getButton returns null and setTextColor would
                // throw.
                alert.show();
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);








            }
        });

        // This card sets type "1", dl 30 and time 2678400000.
        LinearLayout sight_cardview_view11 = (LinearLayout) findViewById(R.id.top_card_view);
        sight_cardview_view11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                account = "اشتراک 30 روزه Lecturio Immun";
                dl = 30;
                type = "1";
                time = 2678400000L;
                price = 100;



                // The dialog code here matches the other four handlers line for line, so any
                // change to the message, buttons or target activity has to be repeated in all
                // five.
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Reads the preference at the moment of the tap, so a
                                        // number saved while this screen was open is picked up.
                                        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

                                        Intent intent = new Intent(

                                                Activity_Account_lecturio.this,
                                                BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        finish();
                                    }

                                }
                        ).setNegativeButton("خیر",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Same "0" marker as in the other handlers' negative
                                        // buttons.
                                        phone = "0";

                                        Intent intent = new Intent(

                                                Activity_Account_lecturio.this,
                                                BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                        );
                AlertDialog alert = builder.create();
                alert.show();
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);

            }
        });


        LinearLayout sight_cardview_view2 = (LinearLayout) findViewById(R.id.top_card_view2);
        sight_cardview_view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The "3" card. It assigns the label, type and time before price and dl, but the
                // order does not matter because nothing reads them until the dialog closes.
                account = "اشتراک 3 ماه Lecturio Immun";

                type = "3";

                time = 7776000000L;
                price = 100;
                // dl for this plan is 120, between the "1" card's 30 and the "6" card's 300.
                dl = 120;

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

                                        Intent intent = new Intent(

                                                Activity_Account_lecturio.this,
                                                BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        finish();
                                    }

                                }
                        ).setNegativeButton("خیر",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Choosing no still leads to BuyVideoAllOk_lecturio; only
                                        // the value of phone differs between the two buttons.
                                        phone = "0";

                                        Intent intent = new Intent(

                                                Activity_Account_lecturio.this,
                                                BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                        );
                AlertDialog alert = builder.create();
                alert.show();
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);


            }
        });

        LinearLayout sight_cardview_view3 = (LinearLayout) findViewById(R.id.top_card_view3);
        sight_cardview_view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "6" card: time 15552000000, type "6" and dl 300.
                account = "اشتراک 6 ماه Lecturio Immun";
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
                                        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

                                        Intent intent = new Intent(

                                                Activity_Account_lecturio.this,
                                                BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        finish();
                                    }

                                }
                        ).setNegativeButton("خیر",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The negative path again ends with startActivity followed
                                        // by finish.
                                        phone = "0";

                                        Intent intent = new Intent(

                                                Activity_Account_lecturio.this,
                                                BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                        );
                AlertDialog alert = builder.create();
                alert.show();
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);


            }
        });



        LinearLayout sight_cardview_view4 = (LinearLayout) findViewById(R.id.top_card_view4);
        sight_cardview_view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The "12" card: time 31536000000, type "12" and dl 700.
                account = "اشتراک 1 ساله Lecturio Immun";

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
                                        // Same positive-button logic as the other cards; only the
                                        // plan fields set just above differ.
                                        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

                                        Intent intent = new Intent(

                                                Activity_Account_lecturio.this,
                                                BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        finish();
                                    }

                                }
                        ).setNegativeButton("خیر",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // After this, the static fields hold the "12" plan's
                                        // values and phone is "0".
                                        phone = "0";

                                        Intent intent = new Intent(

                                                Activity_Account_lecturio.this,
                                                BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                        );
                AlertDialog alert = builder.create();
                alert.show();
                // The colouring is repeated in every handler because each handler builds its own
                // dialog.
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);




            }
        });










    }


    /**
     * Red multi-line snackbar with a fixed literal message and the same white bold asset font as
     * the snackbars in the video screen.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Back simply closes this screen without starting another one. The static plan fields keep
     * whatever the last tap assigned, if any.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
