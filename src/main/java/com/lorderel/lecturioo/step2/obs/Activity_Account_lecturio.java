/*
 * Shows subscription plans with prices read from default SharedPreferences and labels from string
 * resources, each passed through PerisanNumber, and lets the user pick one. Tapping a plan card
 * writes that plan's label, time, price, type and dl into fields, then asks a yes/no question in a
 * dialog that cannot be cancelled. Either answer sets phone, starts BuyVideoAllOk_lecturio and
 * finishes this activity; the positive branch copies the saved PhoneNumber and the negative stores
 * "0". Most plan fields are static, so the values from the last tap stay on the class after this
 * instance is gone.
 */
package com.lorderel.lecturioo.step2.obs;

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
     * Public static, so shared by every instance and reachable from other classes; res starts as
     * an empty string.
     */
    public static String objectId, res = "";
    /**
     * currentttime is set from System.currentTimeMillis() in onCreate; time is set by whichever
     * plan card is tapped.
     */
    public static long currentttime, time;
    /**
     * Read from the prefearn preference; holds the literal "Some default value" when that key was
     * never saved.
     */
    String earn;
    SharedPreferences prefclientkey;
    /**
     * An instance field, unlike the other plan values, so it belongs to this activity object only
     * and is dropped with it.
     */
    long price;
    /**
     * Static, like type, account, ref and phone, so a value set by a card tap stays on the class
     * after finish() ends this instance.
     */
    static long dl;
    static String type, account;
    static String ref;
    /**
     * Holds either the saved PhoneNumber preference or "0", depending on which dialog button was
     * pressed.
     */
    static String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__account2);
        // Captured once per onCreate and logged under the tag "c".
        currentttime = System.currentTimeMillis();
        Log.i("c", String.valueOf(currentttime));

        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "Some default value");

        // Each price preference falls back to the literal "Some default value" if never saved, and
        // that text is then passed through PerisanNumber and shown as is.
        String p1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price1", "Some default value");
        TextViewPlus tv = findViewById(R.id.acount1);
        p1 = PersianDigitConverter.PerisanNumber(p1);
        tv.setText(p1);

        String p2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price2", "Some default value");
        tv = findViewById(R.id.acount2);
        p2 = PersianDigitConverter.PerisanNumber(p2);
        tv.setText(p2);

        String p3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price3", "Some default value");
        tv = findViewById(R.id.acount3);
        p3 = PersianDigitConverter.PerisanNumber(p3);
        tv.setText(p3);

        String p4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price4", "Some default value");
        tv = findViewById(R.id.acount4);
        p4 = PersianDigitConverter.PerisanNumber(p4);
        tv.setText(p4);

        // priceall goes to the acountdaemi view while pricedaemiall goes to acountdaemiall below,
        // so the keys and view ids do not follow one naming pattern.
        String pDaemi = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("priceall", "Some default value");
        tv = findViewById(R.id.acountdaemi);
        pDaemi = PersianDigitConverter.PerisanNumber(pDaemi);
        tv.setText(pDaemi);

        String p2All = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price2all", "Some default value");
        tv = findViewById(R.id.acount2all);
        p2All = PersianDigitConverter.PerisanNumber(p2All);
        tv.setText(p2All);

        String p3All = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price3all", "Some default value");
        tv = findViewById(R.id.acount3all);
        p3All = PersianDigitConverter.PerisanNumber(p3All);
        tv.setText(p3All);

        String p4All = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price4all", "Some default value");
        tv = findViewById(R.id.acount4all);
        p4All = PersianDigitConverter.PerisanNumber(p4All);
        tv.setText(p4All);

        String pDaemiAll = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pricedaemiall", "Some default value");
        tv = findViewById(R.id.acountdaemiall);
        pDaemiAll = PersianDigitConverter.PerisanNumber(pDaemiAll);
        tv.setText(pDaemiAll);

        // The ac* labels come from string resources and pass through PerisanNumber in the same way
        // as the prices.
        tv = findViewById(R.id.acdaemi);
        String a = getString(R.string.acdaemi);
        a = PersianDigitConverter.PerisanNumber(a);
        tv.setText(a);

        tv = findViewById(R.id.ac1);
        a = getString(R.string.ac1);
        a = PersianDigitConverter.PerisanNumber(a);
        tv.setText(a);

        tv = findViewById(R.id.ac2);
        a = getString(R.string.ac2);
        a = PersianDigitConverter.PerisanNumber(a);
        tv.setText(a);

        tv = findViewById(R.id.ac3);
        a = getString(R.string.ac3);
        a = PersianDigitConverter.PerisanNumber(a);
        tv.setText(a);

        tv = findViewById(R.id.ac4);
        a = getString(R.string.ac4);
        a = PersianDigitConverter.PerisanNumber(a);
        tv.setText(a);

        // Every card sets the same five fields before showing its dialog, so a later tap
        // overwrites the plan chosen earlier; this card sets type "20" and dl 3000.
        LinearLayout l = findViewById(R.id.top_card_viewdaemi);
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                account = "اشتراک 20 ساله! (دائمی) Lecturio Obs";
                // Unlike the other cards, this time is not a whole multiple of 86,400,000:
                // 631139040000 / 86,400,000 = 7304.85.
                time = 631139040000L;
                price = 100L;
                type = "20";
                dl = 3000;

                AlertDialog.Builder builder1 = new AlertDialog.Builder(Activity_Account_lecturio.this);
                // setCancelable(false) means back or a touch outside will not dismiss the dialog,
                // so one of the two button handlers always runs.
                builder1.setTitle("").setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟")).setCancelable(false).setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Positive answer: phone takes the saved PhoneNumber, or the literal
                        // default string if none was stored.
                        phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext())).getString("PhoneNumber", "Some default value");
                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                        startActivity(intent);
                        // finish() removes this screen from the back stack, so back from
                        // BuyVideoAllOk_lecturio does not come here.
                        finish();
                    }
                }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Negative answer stores "0" in phone; everything else matches the
                        // positive branch.
                        phone = "0";
                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                        startActivity(intent);
                        finish();
                    }
                });
                AlertDialog alert11 = builder1.create();
                alert11.show();
                // getButton returns the dialog's buttons only once it has been shown, so these
                // color changes must follow show().
                alert11.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert11.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
            }
        });

        // This card sets type "1", dl 30 and time 2678400000, which is 31 × 86,400,000.
        l = findViewById(R.id.top_card_view);
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                account = "اشتراک 30 روزه Lecturio Obs";
                dl = 30;
                type = "1";
                time = 2678400000L;
                price = 100;

                AlertDialog.Builder builder1 = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder1.setTitle("").setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟")).setCancelable(false).setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext())).getString("PhoneNumber", "Some default value");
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
                AlertDialog alert11 = builder1.create();
                alert11.show();
                alert11.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert11.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
            }
        });

        // This card sets type "3", dl 120 and time 7776000000, which is 90 × 86,400,000.
        l = findViewById(R.id.top_card_view2);
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                account = "اشتراک 3 ماه Lecturio Obs";
                type = "3";
                time = 7776000000L;
                price = 100;
                dl = 120;

                AlertDialog.Builder builder1 = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder1.setTitle("").setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟")).setCancelable(false).setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext())).getString("PhoneNumber", "Some default value");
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
                AlertDialog alert11 = builder1.create();
                alert11.show();
                alert11.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert11.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
            }
        });

        // This card sets type "6", dl 300 and time 15552000000, which is 180 × 86,400,000.
        l = findViewById(R.id.top_card_view3);
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                account = "اشتراک 6 ماه Lecturio Obs";
                time = 15552000000L;
                price = 100;
                type = "6";
                dl = 300;

                AlertDialog.Builder builder1 = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder1.setTitle("").setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟")).setCancelable(false).setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext())).getString("PhoneNumber", "Some default value");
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
                AlertDialog alert11 = builder1.create();
                alert11.show();
                alert11.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert11.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
            }
        });

        // This card sets type "12", dl 700 and time 31536000000, which is 365 × 86,400,000; its
        // dialog and both buttons match the other cards.
        l = findViewById(R.id.top_card_view4);
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                account = "اشتراک 1 ساله Lecturio Obs";
                time = 31536000000L;
                type = "12";
                price = 100;
                dl = 700;

                AlertDialog.Builder builder1 = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder1.setTitle("").setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟")).setCancelable(false).setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext())).getString("PhoneNumber", "Some default value");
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
                AlertDialog alert11 = builder1.create();
                alert11.show();
                alert11.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert11.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
            }
        });
    }//end on create

    /**
     * Red multi-line Snackbar with a fixed message; the bold typeface is loaded from assets on
     * each call.
     */
    private void snack() {
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطا در دریافت اطلاعات")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , Activity_Account_lecturio.this);
    }


    @Override
    public void onBackPressed() {
        // Back only finishes this screen and returns to whatever launched it; no plan fields are
        // changed on this path.
        finish();
    }
}
