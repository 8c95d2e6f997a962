/*
 * Shows subscription plans and sends the user on to BuyVideoAllOk_lecturio. onCreate fills nine
 * TextViewPlus views with price strings from the default SharedPreferences and five labels from
 * string resources, each passed through PersianDigitConverter.PerisanNumber. Each of five
 * LinearLayout cards, when tapped, writes its own values into account, time, type, dl and price,
 * then opens a yes/no dialog that cannot be dismissed without choosing. Either button sets the
 * static phone field, the stored "PhoneNumber" preference for yes and "0" for no, then starts
 * BuyVideoAllOk_lecturio and finishes this activity. Because account, time, type, dl and phone are
 * static, the chosen plan stays readable through the class after this activity is gone.
 */
package com.lorderel.lecturioo.step1.nut;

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
    public static String res = "";
    /**
     * Set by each plan card to a fixed count of milliseconds, e.g. 2678400000 = 31 × 86,400,000
     * for the top_card_view card.
     */
    public static long time;
    /**
     * Set to System.currentTimeMillis() each time onCreate runs; being static, the latest creation
     * of this activity overwrites it.
     */
    public static long currentttime;
    public static String objectId;
    /**
     * Set by the cards to 3000, 30, 120, 300 or 700, one value per card.
     */
    static long dl;
    /**
     * type receives the plan code "20", "1", "3", "6" or "12"; account receives the plan label;
     * phone is set only in the dialog buttons, after the card values.
     */
    static String type, account, ref, phone;
    /**
     * Instance field; every card sets it to 100, so it does not differ between plans.
     */
    long price;
    String earn;
    SharedPreferences prefclientkey;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__account2);

        // Logged under the tag "c" so the creation time can be read from logcat.
        currentttime = System.currentTimeMillis();
        Log.i("c", String.valueOf(currentttime));


        String text;
        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "Some default value");

        // Each getString falls back to the literal "Some default value" when the key has not been
        // stored, and that fallback text is what gets displayed.
        text = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price1", "Some default value");
        // The casts assume these ids in activity__account2 are TextViewPlus views; another view
        // type throws ClassCastException.
        TextViewPlus ac1 = (TextViewPlus) findViewById(R.id.acount1);
        // Each price string goes through PersianDigitConverter.PerisanNumber before display; all
        // nine reads use the same default preferences file, fetched anew for each key.
        ac1.setText(PersianDigitConverter.PerisanNumber(text));

        text = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price2", "Some default value");
        TextViewPlus ac2 = (TextViewPlus) findViewById(R.id.acount2);
        ac2.setText(PersianDigitConverter.PerisanNumber(text));

        text = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price3", "Some default value");
        TextViewPlus ac3 = (TextViewPlus) findViewById(R.id.acount3);
        ac3.setText(PersianDigitConverter.PerisanNumber(text));

        text = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price4", "Some default value");
        TextViewPlus ac4 = (TextViewPlus) findViewById(R.id.acount4);
        ac4.setText(PersianDigitConverter.PerisanNumber(text));

        text = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("priceall", "Some default value");
        TextViewPlus ac5 = (TextViewPlus) findViewById(R.id.acountdaemi);
        ac5.setText(PersianDigitConverter.PerisanNumber(text));

        text = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price2all", "Some default value");
        TextViewPlus ac6 = (TextViewPlus) findViewById(R.id.acount2all);
        ac6.setText(PersianDigitConverter.PerisanNumber(text));

        text = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price3all", "Some default value");
        TextViewPlus ac7 = (TextViewPlus) findViewById(R.id.acount3all);
        ac7.setText(PersianDigitConverter.PerisanNumber(text));

        text = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price4all", "Some default value");
        TextViewPlus ac8 = (TextViewPlus) findViewById(R.id.acount4all);
        ac8.setText(PersianDigitConverter.PerisanNumber(text));

        text = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pricedaemiall", "Some default value");
        TextViewPlus ac9 = (TextViewPlus) findViewById(R.id.acountdaemiall);
        ac9.setText(PersianDigitConverter.PerisanNumber(text));


        // These five labels come from string resources, not preferences, but go through the same
        // digit conversion as the prices.
        TextViewPlus add = (TextViewPlus) findViewById(R.id.acdaemi);
        add.setText(PersianDigitConverter.PerisanNumber(getString(R.string.acdaemi)));
        TextViewPlus add1 = (TextViewPlus) findViewById(R.id.ac1);
        add1.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac1)));
        TextViewPlus add2 = (TextViewPlus) findViewById(R.id.ac2);
        add2.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac2)));
        TextViewPlus add3 = (TextViewPlus) findViewById(R.id.ac3);
        add3.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac3)));
        TextViewPlus add4 = (TextViewPlus) findViewById(R.id.ac4);
        add4.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac4)));


        LinearLayout cardView = (LinearLayout) findViewById(R.id.top_card_viewdaemi);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The plan values are assigned before the dialog is built, so whichever button is
                // pressed, the static fields already describe the card that was tapped.
                account = "اشتراک 20 ساله! (دائمی) Lecturio Nut";

                // 631139040000 = 20 × 365.2425 × 86,400,000, a span that matches the type code
                // "20" set below.
                time = 631139040000L;
                price = 100;
                type = "20";
                dl = 3000;

                // A new dialog is built on every tap, with this activity as its context so it
                // attaches to this window.
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                // setCancelable(false) stops the back key and outside taps from closing the
                // dialog, so the user must press one of the two buttons, and both leave this
                // screen.
                builder.setTitle("").setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false).setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        SharedPreferences sharedprefref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        // Yes copies the stored "PhoneNumber" preference into the static phone; if
                        // it was never saved, phone becomes "Some default value".
                        phone = sharedprefref.getString("PhoneNumber", "Some default value");
                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                        startActivity(intent);
                        // finish() after startActivity removes this screen from the back stack, so
                        // back from BuyVideoAllOk_lecturio skips it.
                        finish();

                    }
                }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // No stores the literal "0" in phone instead of reading the preference;
                        // the other plan values stay as the card set them.
                        phone = "0";
                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                        startActivity(intent);
                        finish();

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                // getButton only returns the buttons once show() has created them, so this
                // coloring has to follow alert.show().
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);


            }
        });


        // Same flow as the top_card_viewdaemi card; only the five plan values differ.
        LinearLayout cardView1 = (LinearLayout) findViewById(R.id.top_card_view);
        cardView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account = "اشتراک 30 روزه Lecturio Nut";
                dl = 30;
                type = "1";
                // 2678400000 = 31 × 86,400,000.
                time = 2678400000L;
                price = 100;

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("").setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false).setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SharedPreferences sharedprefref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        phone = sharedprefref.getString("PhoneNumber", "Some default value");
                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                        startActivity(intent);
                        finish();

                    }
                }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        phone = "0";
                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                        startActivity(intent);
                        finish();

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);


            }
        });


        LinearLayout cardView2 = (LinearLayout) findViewById(R.id.top_card_view2);
        cardView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account = "اشتراک 3 ماه Lecturio Nut";
                type = "3";
                // 7776000000 = 90 × 86,400,000; type "3" and dl 120 belong to this card.
                time = 7776000000L;
                price = 100;
                dl = 120;

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("").setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false).setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SharedPreferences sharedprefref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        phone = sharedprefref.getString("PhoneNumber", "Some default value");
                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                        startActivity(intent);
                        finish();

                    }
                }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        phone = "0";
                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                        startActivity(intent);
                        finish();

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);


            }
        });


        LinearLayout cardView3 = (LinearLayout) findViewById(R.id.top_card_view3);
        cardView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account = "اشتراک 6 ماه Lecturio Nut";
                // 15552000000 = 180 × 86,400,000; type "6" and dl 300 belong to this card.
                time = 15552000000L;
                price = 100;
                type = "6";
                dl = 300;
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("").setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false).setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SharedPreferences sharedprefref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        phone = sharedprefref.getString("PhoneNumber", "Some default value");
                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                        startActivity(intent);
                        finish();

                    }
                }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        phone = "0";
                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                        startActivity(intent);
                        finish();

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);


            }
        });


        LinearLayout cardView4 = (LinearLayout) findViewById(R.id.top_card_view4);
        cardView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account = "اشتراک 1 ساله Lecturio Nut";
                // 31536000000 = 365 × 86,400,000; type "12" and dl 700 belong to this card.
                time = 31536000000L;
                type = "12";
                price = 100;
                dl = 700;
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("").setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false).setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SharedPreferences sharedprefref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        phone = sharedprefref.getString("PhoneNumber", "Some default value");
                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                        startActivity(intent);
                        finish();

                    }
                }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        phone = "0";
                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                        startActivity(intent);
                        finish();

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);


            }
        });


    }

    /**
     * Red multi-line snackbar with a fixed Persian message, styled like the other snackbars and
     * loading fonts/sans_bold.ttf from assets on each call.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(0xffff0000)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات")
                        .textColor(0xffffffff)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), Activity_Account_lecturio.this);
    }

    /**
     * Back only finishes this activity and starts nothing, so the user returns to whatever screen
     * lies beneath it in the task.
     */
    @Override
    public void onBackPressed() {
        finish();

    }

}
