/*
 * Shows subscription prices and lets the user pick one of five plans. On creation, price strings
 * stored in the default SharedPreferences are passed through PersianDigitConverter.PerisanNumber
 * into nine value views, and five label strings from resources get the same treatment. Tapping a
 * plan card writes that plan's label, duration, type code, dl and price into fields, then shows a
 * non-cancelable Yes/No dialog. Either answer sets the static phone field, opens
 * BuyVideoAllOk_lecturio with no extras and finishes this screen. The choice therefore exists only
 * in those fields, and the static ones keep their values after this activity is gone.
 */
package com.lorderel.lecturioo.step2.ped;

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
     * Set by the plan dialog. "Yes" stores the "PhoneNumber" preference (or the literal "Some
     * default value" if none is stored), and "No" stores "0".
     */
    static String phone;
    static String ref;
    public static   String objectId;
    /**
     * Overwritten with the wall-clock time in milliseconds each time onCreate runs, and logged
     * under tag "c".
     */
    public static long currentttime;
    /**
     * Plan length in milliseconds, set by the tapped card. For example, the 3-month card sets 90 ×
     * 86,400,000 = 7,776,000,000.
     */
    public static  long time;
    /**
     * Set per plan to 30 (30-day card), 120 (3-month), 300 (6-month), 700 (1-year) or 3000
     * (20-year).
     */
    static long dl;
    /**
     * Read from the "prefearn" preference in onCreate. When that key is missing it holds the
     * literal default string.
     */
    String earn;
    /**
     * Unlike the other selection fields this one is an instance field. Every card sets it to 100,
     * so it does not differ between plans here.
     */
    long price;

    public static  String res="";

    /**
     * Display label of the chosen plan, a Persian text naming the plan and its length.
     */
    static String account;
    SharedPreferences prefclientkey;
    /**
     * Plan code as a string: "1", "3", "6" and "12" match the month counts of the 30-day, 3-, 6-
     * and 12-month cards, and "20" marks the 20-year card.
     */
    static String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__account2);
        currentttime=System.currentTimeMillis();
        Log.i("c",String.valueOf(currentttime));


        // Each getString call here falls back to the literal "Some default value" when the key is
        // absent. That literal then goes through the converter and is displayed like a price.
        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("prefearn", "Some default value");
        // Mapping: price1 to price4 go to acount1 to acount4, priceall goes to acountdaemi, and
        // price2all, price3all, price4all and pricedaemiall go to the matching "all" views.
        String str = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price1", "Some default value");
        TextViewPlus account1View = (TextViewPlus) findViewById(R.id.acount1);
        account1View.setText(PersianDigitConverter.PerisanNumber(str));

        String str2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price2", "Some default value");
        TextViewPlus account2View = (TextViewPlus) findViewById(R.id.acount2);
        account2View.setText(PersianDigitConverter.PerisanNumber(str2));


        String str3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price3", "Some default value");
        TextViewPlus account3View = (TextViewPlus) findViewById(R.id.acount3);
        account3View.setText(PersianDigitConverter.PerisanNumber(str3));


        String str4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price4", "Some default value");
        TextViewPlus account4View = (TextViewPlus) findViewById(R.id.acount4);
        account4View.setText(PersianDigitConverter.PerisanNumber(str4));

        String str5a = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("priceall", "Some default value");
        TextViewPlus accountDaemiView = (TextViewPlus) findViewById(R.id.acountdaemi);
        accountDaemiView.setText(PersianDigitConverter.PerisanNumber(str5a));

        String str2a = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price2all", "Some default value");
        TextViewPlus account2AllView = (TextViewPlus) findViewById(R.id.acount2all);
        account2AllView.setText(PersianDigitConverter.PerisanNumber(str2a));


        String str3a = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price3all", "Some default value");
        TextViewPlus account3AllView = (TextViewPlus) findViewById(R.id.acount3all);
        account3AllView.setText(PersianDigitConverter.PerisanNumber(str3a));


        String str4a = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price4all", "Some default value");
        TextViewPlus account4AllView = (TextViewPlus) findViewById(R.id.acount4all);
        account4AllView.setText(PersianDigitConverter.PerisanNumber(str4a));

        String str32 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("pricedaemiall", "Some default value");
        TextViewPlus accountDaemiAllView = (TextViewPlus) findViewById(R.id.acountdaemiall);
        accountDaemiAllView.setText(PersianDigitConverter.PerisanNumber(str32));



        // The five labels come from string resources and pass through the same conversion as the
        // prices before display.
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





        // Card ids are offset from the plans. top_card_viewdaemi is the 20-year plan,
        // top_card_view the 30-day plan, top_card_view2 three months, top_card_view3 six months
        // and top_card_view4 one year.
        LinearLayout topCardView = (LinearLayout) findViewById(R.id.top_card_viewdaemi);

        topCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                account = "اشتراک 20 ساله! (دائمی) Lecturio Ped";
                // Twenty mean Gregorian years: 365.2425 days × 86,400,000 ms = 31,556,952,000 ms
                // per year, times 20 = 631,139,040,000.
                time = 631139040000L;
                price = 100;
                type="20";
                dl=3000;
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                // setCancelable(false) means the dialog can only be closed by one of its two
                // buttons, and both of them leave this screen.
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {


                                        // Read at click time, so the phone number stored now is
                                        // used, not one cached earlier.
                                        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                                .getString("PhoneNumber", "Some default value");

                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        // Finishing here means back from the purchase screen does
                                        // not return to this plan list.
                                        finish();




                                    }
                                });
                builder.setNegativeButton("خیر",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {


                                // "0" records that the user chose not to use their earnings.
                                phone = "0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();




                            }
                        });
                AlertDialog dialog = builder.create();


                // getButton only returns the buttons after show() has created the dialog's views;
                // before that it returns null and setTextColor would throw.
                dialog.show();
                Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);






            }
        });
        LinearLayout topCardView2 = (LinearLayout) findViewById(R.id.top_card_view);

        topCardView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                account = "اشتراک 30 روزه Lecturio Ped";
                dl=30;
                type="1";
                // 31 days: 31 × 86,400,000 = 2,678,400,000 ms.
                time=2678400000L;

                price=100;

                // Same dialog and branching as the 20-year card. Only the plan fields set above
                // differ.
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {


                                        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                                .getString("PhoneNumber", "Some default value");

                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        finish();




                                    }
                                });
                builder.setNegativeButton("خیر",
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
                Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);






            }
        });

        LinearLayout topCardView4 = (LinearLayout) findViewById(R.id.top_card_view2);

        topCardView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                account = "اشتراک 3 ماه Lecturio Ped";
                type="3";

                time=7776000000L;

                price=100;

                dl=120;
                // Same dialog flow as the other cards, after storing the 3-month values.
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {


                                        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                                .getString("PhoneNumber", "Some default value");

                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        finish();




                                    }
                                });
                builder.setNegativeButton("خیر",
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
                Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);




            }
        });



        LinearLayout topCardView3 = (LinearLayout) findViewById(R.id.top_card_view3);

        topCardView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                account = "اشتراک 6 ماه Lecturio Ped";
                // 180 days: 180 × 86,400,000 = 15,552,000,000 ms.
                time=15552000000L;
                price=100;
                type="6";
                dl=300;

                // Same dialog flow as the other cards, after storing the 6-month values.
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {


                                        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                                .getString("PhoneNumber", "Some default value");

                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        finish();




                                    }
                                });
                builder.setNegativeButton("خیر",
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
                Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);



            }
        });
        LinearLayout topCardView5 = (LinearLayout) findViewById(R.id.top_card_view4);

        topCardView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                account = "اشتراک 1 ساله Lecturio Ped";
                // 365 days: 365 × 86,400,000 = 31,536,000,000 ms.
                time=31536000000L;
                type="12";
                price=100;
                dl=700;
                // Same dialog flow as the other cards, after storing the 1-year values.
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {



                                        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                                .getString("PhoneNumber", "Some default value");

                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        finish();




                                    }
                                });
                builder.setNegativeButton("خیر",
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
                Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);








            }
        });
    }





    /**
     * Shows a fixed Persian error message in the red snackbar style used elsewhere in the app.
     */
    private void snack() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())

                        .color(Color.RED).type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات")
                        .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))


                , this);
    }







    /**
     * Back only finishes this screen, returning to whatever activity lies beneath it. The static
     * selection fields keep their last values afterwards.
     */
    public void onBackPressed() {
        finish();



    }

}
