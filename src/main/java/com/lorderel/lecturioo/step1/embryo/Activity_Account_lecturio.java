/*
 * Shows the subscription plans screen. Prices saved in default SharedPreferences are written into
 * the plan cards. Tapping one of the five cards stores that plan in static fields and then asks a
 * yes/no question. Both answers open BuyVideoAllOk_lecturio and finish this screen, and they
 * differ only in phone: the stored "PhoneNumber" on yes, "0" on no. Because the plan is kept in
 * statics and not in the intent, it stays set after this activity finishes until the next card tap
 * overwrites it.
 */
package com.lorderel.lecturioo.step1.embryo;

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
import android.view.View.OnClickListener;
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
    SharedPreferences prefclientkey;
    String earn;
    public static String res = "";
    /**
     * Set by each card tap: account is the plan's display label, and type is that plan's code, one
     * of "1", "3", "6", "12" or "20".
     */
    static String account, type;
    /**
     * time is the chosen plan's length in milliseconds, set on a card tap. currentttime is the
     * wall-clock time taken when onCreate runs.
     */
    public static long time, currentttime;
     public static String objectId;
    static String ref;
    /**
     * Assigned only inside the dialog buttons, so it reflects the answer to the most recent
     * dialog.
     */
    static String phone;
    /**
     * Per-plan number set with each tap: 30, 120, 300, 700 or 3000 for the 30-day, 3-month,
     * 6-month, 1-year and 20-year cards.
     */
    static long dl;

    /**
     * Set to 100 by every card. Unlike the plan fields above it is an instance field, so it is not
     * kept once this activity is gone.
     */
    long price;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__account2);


        // Taken once per creation and stored in a static, so it keeps the latest onCreate time; it
        // is also logged under tag "c".
        currentttime=System.currentTimeMillis();
        Log.i("c",String.valueOf(currentttime));

        // Each lookup falls back to the literal "Some default value". If a key was never written,
        // that text itself passes through the converter and appears in the card.
        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "Some default value");
        String p1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price1", "Some default value");
        // The layout must declare these ids as TextViewPlus, or the cast throws
        // ClassCastException. p1 and textView are reused for each key and view pair below.
        TextViewPlus textView = (TextViewPlus) findViewById(R.id.acount1);
        textView.setText(PersianDigitConverter.PerisanNumber(p1));


        p1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price2", "Some default value");
        textView = (TextViewPlus) findViewById(R.id.acount2);
        textView.setText(PersianDigitConverter.PerisanNumber(p1));


        p1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price3", "Some default value");
        textView = (TextViewPlus) findViewById(R.id.acount3);
        textView.setText(PersianDigitConverter.PerisanNumber(p1));


        p1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price4", "Some default value");
        textView = (TextViewPlus) findViewById(R.id.acount4);
        textView.setText(PersianDigitConverter.PerisanNumber(p1));


        // priceall fills the acountdaemi view, while price2all, price3all, price4all and
        // pricedaemiall fill the views with the matching "all" names.
        p1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("priceall", "Some default value");
        textView = (TextViewPlus) findViewById(R.id.acountdaemi);
        textView.setText(PersianDigitConverter.PerisanNumber(p1));


        p1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price2all", "Some default value");
        textView = (TextViewPlus) findViewById(R.id.acount2all);
        textView.setText(PersianDigitConverter.PerisanNumber(p1));


        p1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price3all", "Some default value");
        textView = (TextViewPlus) findViewById(R.id.acount3all);
        textView.setText(PersianDigitConverter.PerisanNumber(p1));

        p1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price4all", "Some default value");
        textView = (TextViewPlus) findViewById(R.id.acount4all);
        textView.setText(PersianDigitConverter.PerisanNumber(p1));



        p1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pricedaemiall", "Some default value");
        textView = (TextViewPlus) findViewById(R.id.acountdaemiall);
        textView.setText(PersianDigitConverter.PerisanNumber(p1));



        // The plan labels come from string resources and go through the same PerisanNumber call as
        // the prices before display.
        textView = (TextViewPlus) findViewById(R.id.acdaemi);
        textView.setText(PersianDigitConverter.PerisanNumber(getString(R.string.acdaemi)));
        textView = (TextViewPlus) findViewById(R.id.ac1);
        textView.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac1)));
        textView = (TextViewPlus) findViewById(R.id.ac2);
        textView.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac2)));
        textView = (TextViewPlus) findViewById(R.id.ac3);
        textView.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac3)));
        textView = (TextViewPlus) findViewById(R.id.ac4);
        textView.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac4)));


        LinearLayout lay_container = (LinearLayout) findViewById(R.id.top_card_viewdaemi);
        lay_container.setOnClickListener(new OnClickListener() {
            // 20-year card. The plan statics are assigned before the dialog is built, so both
            // answers go to the purchase screen with this plan already recorded.
            public void onClick(View v) {

                account = "اشتراک 20 ساله! (دائمی) Lecturio Embryo";
                // 631139040000 ms is 20 × 365.2425 days × 86,400,000 ms per day: 20 ×
                // 31,556,952,000 = 631,139,040,000.
                time = 631139040000L;
                price = 100;
                type = "20";
                dl = 3000;
                // Each tap builds a new dialog. The dialog is modal and not cancelable, so the
                // user cannot tap another card until one button is chosen.
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                // Because of setCancelable(false), Back and touches outside the dialog do not
                // dismiss it; only "بله" or "خیر" closes it.
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    // Yes branch: phone is read from the "PhoneNumber" preference,
                                    // and is the default text if that key was never saved.
                                    public void onClick(DialogInterface dialog, int id) {

                                        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        // finish runs after startActivity, so Back on the next
                                        // screen goes to whatever was beneath this activity, not
                                        // to the plan list.
                                        finish();

                                    }
                                })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // No branch: phone becomes the fixed string "0" instead of the
                                // stored number; the navigation is otherwise identical.
                                phone = "0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();
                            }
                        })

                ;
                // create and then show; the buttons are styled only after show.
                AlertDialog alert = builder.create();
                alert.show();
                Button btn;
                // getButton must come after show(), because the dialog's buttons are set up when
                // it is shown; called earlier it returns null and setTextColor would throw.
                btn = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                btn.setTextColor(Color.RED);
                btn = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                btn.setTextColor(Color.RED);


            }
        });
        LinearLayout lay_container2 = (LinearLayout) findViewById(R.id.top_card_view);
        lay_container2.setOnClickListener(new OnClickListener() {
            // 30-day card. It follows the same flow as the 20-year card and differs only in the
            // values assigned to the statics.
            public void onClick(View v) {
                account = "اشتراک 30 روزه Lecturio Embryo";
                dl = 30;
                type = "1";
                // 86400000L × 31 = 2,678,400,000 ms, which is 31 days. The L suffix keeps the
                // product in long; as int it would exceed 2,147,483,647 and wrap to a negative
                // value.
                time = 86400000L * 31;
                price = 100;

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Same branch logic as the 20-year dialog: the stored
                                        // phone number on yes, "0" on no, then open
                                        // BuyVideoAllOk_lecturio and finish.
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
                        })

                ;

                AlertDialog alert = builder.create();
                alert.show();
                Button btn;
                // Same styling step: both buttons are colored red, which again depends on show()
                // having run first.
                btn = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                btn.setTextColor(Color.RED);
                btn = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                btn.setTextColor(Color.RED);

            }
        });
        LinearLayout lay_container22 = (LinearLayout) findViewById(R.id.top_card_view2);
        lay_container22.setOnClickListener(new OnClickListener() {
            // 3-month card, type "3".
            public void onClick(View v) {
                account = "اشتراک 3 ماه Lecturio Embryo";
                type = "3";
                // 86400000L × 90 = 7,776,000,000 ms, which is 90 days.
                time = 86400000L * 90;
                price = 100;
                dl = 120;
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
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Declining again records "0" as the phone before leaving for the
                                // purchase screen.
                                phone = "0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();
                            }
                        })

                ;

                AlertDialog alert = builder.create();
                alert.show();
                Button btn;
                btn = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                btn.setTextColor(Color.RED);
                btn = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                btn.setTextColor(Color.RED);
            }
        });
        LinearLayout lay_container23 = (LinearLayout) findViewById(R.id.top_card_view3);
        lay_container23.setOnClickListener(new OnClickListener() {
            // 6-month card, type "6".
            public void onClick(View v) {
                account = "اشتراک 6 ماه Lecturio Embryo";
                // 86400000L × 180 = 15,552,000,000 ms, which is 180 days.
                time = 86400000L * 180;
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
                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // As in the other cards, the no branch records "0" as the phone,
                                // opens BuyVideoAllOk_lecturio and finishes this activity.
                                phone = "0";
                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();

                            }
                        })

                ;

                AlertDialog alert = builder.create();
                alert.show();
                Button btn;
                btn = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                btn.setTextColor(Color.RED);
                btn = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                btn.setTextColor(Color.RED);

            }
        });
        LinearLayout lay_container24 = (LinearLayout) findViewById(R.id.top_card_view4);
        lay_container24.setOnClickListener(new OnClickListener() {
            // 1-year card, type "12".
            public void onClick(View v) {
                account = "اشتراک 1 ساله Lecturio Embryo";
                // 86400000L × 365 = 31,536,000,000 ms, which is 365 days with no leap-day
                // adjustment, unlike the 20-year value.
                time = 86400000L * 365;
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
                                        // The yes branch of the last card reads "PhoneNumber" the
                                        // same way, so the default text is stored if that
                                        // preference is absent.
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
                        })
                ;

                // The last card's dialog is created, shown and then styled in the same order as
                // the other four.
                AlertDialog alert = builder.create();
                alert.show();
                Button btn;
                btn = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                btn.setTextColor(Color.RED);
                btn = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                btn.setTextColor(Color.RED);
            }
        });

    }


    /**
     * Red multi-line snackbar with a fixed error text, built like the other snackbars with
     * fonts/sans_bold.ttf loaded from assets on each call.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)

                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات")
                        .textColor(Color.WHITE)

                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this); // activity


    }


    @Override
    public void onBackPressed() {

          // Back only finishes this activity, returning to whatever is beneath it in the task and
          // leaving the plan statics as they were last set.
          finish();

    }
}
