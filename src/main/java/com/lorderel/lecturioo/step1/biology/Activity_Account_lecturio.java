/*
 * Lets the user pick one of five subscription plans. onCreate fills price labels from the default
 * SharedPreferences and plan labels from string resources, with every text passed through
 * PersianDigitConverter. Tapping a plan card writes that plan's details into static fields, then
 * shows a non-cancelable two-button dialog. Either answer sets the static phone field, starts
 * BuyVideoAllOk_lecturio and finishes this screen. Because the plan fields are static, they keep
 * their values after finish() and other classes in the package can read them.
 */
package com.lorderel.lecturioo.step1.biology;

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
     * Filled in onCreate from the "prefearn" preference. It holds the literal fallback text when
     * that key was never stored.
     */
    String earn;
    long price;
    SharedPreferences prefclientkey;
    /**
     * Plan description set by whichever card was tapped last. It is overwritten on every tap and
     * is not reset by finishing this activity.
     */
    static String account;
    public static String objectId;
    /**
     * Set in the dialog handlers. The positive button stores the saved "PhoneNumber" preference,
     * or the literal fallback text if that key is absent. The negative button stores "0".
     */
    static String phone;
    static String ref;
    /**
     * The wall-clock time in milliseconds when onCreate last ran. It records when the screen
     * opened, not when a plan was tapped.
     */
    public static long currentttime;
    /**
     * Plan length in milliseconds. Each card sets it to a whole number of days times 86,400,000.
     * For example, the 30-day card uses 2,678,400,000, which is 31 days.
     */
    public static long time;
    public static String res = "";

    /**
     * Per-plan number set on each card tap: 3000, 30, 120, 300 or 700, in the order the cards'
     * listeners are registered in onCreate.
     */
    static long dl;


    /**
     * Plan code set on tap: "20", "1", "3", "6" or "12", matching the same order of cards as dl.
     */
    static String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__account2);

        TextViewPlus ac1 = (TextViewPlus) findViewById(R.id.acount1);
        TextViewPlus ac2 = (TextViewPlus) findViewById(R.id.acount2);
        TextViewPlus ac3 = (TextViewPlus) findViewById(R.id.acount3);
        TextViewPlus ac4 = (TextViewPlus) findViewById(R.id.acount4);
        TextViewPlus ac5 = (TextViewPlus) findViewById(R.id.acountdaemi);

        TextViewPlus ac1all = (TextViewPlus) findViewById(R.id.acount2all);
        TextViewPlus ac2all = (TextViewPlus) findViewById(R.id.acount3all);
        TextViewPlus ac3all = (TextViewPlus) findViewById(R.id.acount4all);
        TextViewPlus ac4all = (TextViewPlus) findViewById(R.id.acountdaemiall);

        final TextViewPlus acdaemi = (TextViewPlus) findViewById(R.id.acdaemi);
        final TextViewPlus ac1S = (TextViewPlus) findViewById(R.id.ac1);
        final TextViewPlus ac2S = (TextViewPlus) findViewById(R.id.ac2);
        final TextViewPlus ac3S = (TextViewPlus) findViewById(R.id.ac3);
        final TextViewPlus ac4S = (TextViewPlus) findViewById(R.id.ac4);


        // Taken before any preference reads, so the value reflects screen creation even if later
        // steps are slow.
        currentttime = System.currentTimeMillis();
        Log.i("c", String.valueOf(currentttime));

        // Every getDefaultSharedPreferences call in this method returns the same default
        // preferences file, so the separate variables all refer to one store. A missing key yields
        // the literal "Some default value", which is still passed to the converter and set on the
        // label.
        SharedPreferences prefearn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        earn = prefearn.getString("prefearn", "Some default value");

        SharedPreferences prefprice1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String price1 = prefprice1.getString("price1", "Some default value");
        // Labels ac1 to ac4 show price1 to price4, and ac5 (acountdaemi) shows "priceall".
        ac1.setText(PersianDigitConverter.PerisanNumber(price1));

        SharedPreferences prefprice2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String price2 = prefprice2.getString("price2", "Some default value");
        ac2.setText(PersianDigitConverter.PerisanNumber(price2));

        SharedPreferences prefprice3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String price3 = prefprice3.getString("price3", "Some default value");
        ac3.setText(PersianDigitConverter.PerisanNumber(price3));

        SharedPreferences prefprice4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String price4 = prefprice4.getString("price4", "Some default value");
        ac4.setText(PersianDigitConverter.PerisanNumber(price4));

        SharedPreferences pricedaemi = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String priced = pricedaemi.getString("priceall", "Some default value");
        ac5.setText(PersianDigitConverter.PerisanNumber(priced));

        SharedPreferences price2all = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String priceallpr2 = price2all.getString("price2all", "Some default value");
        // The "all" labels are offset by one. View acount2all shows "price2all", acount3all shows
        // "price3all", acount4all shows "price4all", and acountdaemiall shows "pricedaemiall".
        ac1all.setText(PersianDigitConverter.PerisanNumber(priceallpr2));

        SharedPreferences price3all = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String priceallpr3 = price3all.getString("price3all", "Some default value");
        ac2all.setText(PersianDigitConverter.PerisanNumber(priceallpr3));

        SharedPreferences price4all = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String priceallpr4 = price4all.getString("price4all", "Some default value");
        ac3all.setText(PersianDigitConverter.PerisanNumber(priceallpr4));

        SharedPreferences pricedaemiall = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String priceallprdaemi = pricedaemiall.getString("pricedaemiall", "Some default value");
        ac4all.setText(PersianDigitConverter.PerisanNumber(priceallprdaemi));

        // These plan captions come from string resources rather than preferences, so they change
        // only with the app's resources.
        acdaemi.setText(PersianDigitConverter.PerisanNumber(getString(R.string.acdaemi)));
        ac1S.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac1)));
        ac2S.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac2)));
        ac3S.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac3)));
        ac4S.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac4)));


        ((LinearLayout) findViewById(R.id.top_card_viewdaemi)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Duration check: 631,139,040,000 ms divided by 86,400,000 gives 7,304.85 days,
                // which is 20 times 365.2425. All five fields are assigned before the dialog
                // exists, so either button sees this plan's values.
                account = "اشتراک 20 ساله! (دائمی) Lecturio Biology";
                time = 631139040000L;
                price = 100;
                type = "20";
                dl = 3000;
                AlertDialog.Builder alert = new AlertDialog.Builder(Activity_Account_lecturio.this);
                alert.setTitle("");
                // setCancelable(false) means back presses and outside taps do not dismiss the
                // dialog, so one of the two handlers always runs before leaving.
                alert.setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The phone number is read only at button press, so it reflects
                                // the preference at that moment, not when the screen opened.
                                SharedPreferences prefClientKey = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                phone = prefClientKey.getString("PhoneNumber", "Some default value");
                                Intent i = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);

                                startActivity(i);
                                // finish() after startActivity removes this screen from the back
                                // stack, so pressing back from the purchase screen does not return
                                // here.
                                finish();
                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // "0" is the value the negative path leaves in phone, in place of
                                // a stored number.
                                phone = "0";
                                Intent i = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);

                                startActivity(i);
                                finish();
                            }
                        });

                AlertDialog alert1 = alert.create();
                alert1.show();
                // getButton returns the dialog's buttons only after show() has built them, so
                // recoloring must come after show().
                alert1.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert1.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);


            }
        });


        ((LinearLayout) findViewById(R.id.top_card_view)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the permanent card, with 2,678,400,000 ms, which is 31 times
                // 86,400,000, so 31 days. Any change to the dialog flow has to be repeated in all
                // five card listeners.
                account = "اشتراک 30 روزه Lecturio Biology";
                dl = 30;
                type = "1";
                time = 2678400000L;
                price = 100;

                AlertDialog.Builder alert = new AlertDialog.Builder(Activity_Account_lecturio.this);
                alert.setTitle("");
                alert.setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SharedPreferences prefClientKey = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                phone = prefClientKey.getString("PhoneNumber", "Some default value");
                                Intent i = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);

                                startActivity(i);
                                finish();
                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                phone = "0";
                                Intent i = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);

                                startActivity(i);
                                finish();
                            }
                        });

                AlertDialog alert1 = alert.create();
                alert1.show();
                alert1.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert1.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);


            }
        });


        ((LinearLayout) findViewById(R.id.top_card_view2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 7,776,000,000 ms is 90 times 86,400,000, so 90 days.
                account = "اشتراک 3 ماه Lecturio Biology";
                type = "3";
                time = 7776000000L;
                price = 100;
                dl = 120;
                AlertDialog.Builder alert = new AlertDialog.Builder(Activity_Account_lecturio.this);
                alert.setTitle("");
                alert.setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SharedPreferences prefClientKey = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                phone = prefClientKey.getString("PhoneNumber", "Some default value");
                                Intent i = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);

                                startActivity(i);
                                finish();
                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                phone = "0";
                                Intent i = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);

                                startActivity(i);
                                finish();
                            }
                        });

                AlertDialog alert1 = alert.create();
                alert1.show();
                alert1.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert1.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
            }
        });


        ((LinearLayout) findViewById(R.id.top_card_view3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 15,552,000,000 ms is 180 times 86,400,000, so 180 days.
                account = "اشتراک 6 ماه Lecturio Biology";
                time = 15552000000L;
                price = 100;
                type = "6";
                dl = 300;
                AlertDialog.Builder alert = new AlertDialog.Builder(Activity_Account_lecturio.this);
                alert.setTitle("");
                alert.setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SharedPreferences prefClientKey = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                phone = prefClientKey.getString("PhoneNumber", "Some default value");
                                Intent i = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);

                                startActivity(i);
                                finish();
                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                phone = "0";
                                Intent i = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);

                                startActivity(i);
                                finish();
                            }
                        });

                AlertDialog alert1 = alert.create();
                alert1.show();
                alert1.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert1.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
            }
        });


        ((LinearLayout) findViewById(R.id.top_card_view4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 31,536,000,000 ms is 365 times 86,400,000, so a 365-day year with no leap day.
                account = "اشتراک 1 ساله Lecturio Biology";

                time = 31536000000L;

                type = "12";
                price = 100;

                dl = 700;
                AlertDialog.Builder alert = new AlertDialog.Builder(Activity_Account_lecturio.this);
                alert.setTitle("");
                alert.setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SharedPreferences prefClientKey = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                phone = prefClientKey.getString("PhoneNumber", "Some default value");
                                Intent i = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);

                                startActivity(i);
                                finish();
                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                phone = "0";
                                Intent i = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);

                                startActivity(i);
                                finish();
                            }
                        });

                AlertDialog alert1 = alert.create();
                alert1.show();
                alert1.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert1.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
            }
        });


    }


    /**
     * Shows a fixed red error message in the same snackbar style as the video screen, attached to
     * this activity.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات").textColor(0xffffffff)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), Activity_Account_lecturio.this);
    }


    /**
     * Back only finishes, so the user returns to whatever activity lies below in the task. Static
     * plan fields keep any values from an earlier tap.
     */
    @Override
    public void onBackPressed() {


        finish();


    }

}
