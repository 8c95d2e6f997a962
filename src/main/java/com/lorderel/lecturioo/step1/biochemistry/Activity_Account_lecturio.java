/*
 * Shows subscription plans and hands the chosen plan on to BuyVideoAllOk_lecturio. onCreate reads
 * stored price strings from the default SharedPreferences and plan labels from string resources,
 * runs each through PersianDigitConverter.PerisanNumber and fills the matching TextViewPlus views.
 * Each of the five plan cards sets the static fields account, type, time and dl, then opens a
 * yes/no dialog that cannot be cancelled. Either answer sets phone, starts BuyVideoAllOk_lecturio
 * with no extras and finishes this activity, so the plan values are held only in the static
 * fields, which outlive this instance.
 */
package com.lorderel.lecturioo.step1.biochemistry;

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

    SharedPreferences prefclientkey;
    /**
     * Set to 100 by every plan card.
     */
    long price;
    /**
     * Label text of the chosen plan. It is static, so it can still be read after this activity has
     * finished.
     */
    static String account;
    /**
     * Set when a dialog button is pressed: the stored PhoneNumber preference for yes, the string
     * "0" for no.
     */
    static String phone;
    /**
     * Plan length in milliseconds, set by each card handler. For example, the top_card_view card
     * sets 2678400000, which is 31 × 86,400,000.
     */
    public static long time;
    /**
     * Wall-clock milliseconds, captured once in each onCreate and not refreshed when a plan is
     * clicked.
     */
    public static long currentttime;
    public static String objectId;

    public static String res = "";
    String earn;
    /**
     * A plan number set by each card handler: 3000, 30, 120, 300 or 700, stored as given.
     */
    static long dl;
    static String ref;
    /**
     * Short plan code set by each card handler: "20", "1", "3", "6" or "12".
     */
    static String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__account2);


        currentttime = System.currentTimeMillis();
        // Logs the captured time under the tag "c".
        Log.i("c", String.valueOf(currentttime));


        // Like every getString in this method, this falls back to the literal "Some default value"
        // when the key is absent.
        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "Some default value");

        // If a price key has not been stored yet, the fallback text itself goes through
        // PerisanNumber and appears in the view.
        String hhhhhhhhhh1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price1", "Some default value");
        // The views acount1 to acount4 and acountdaemi show price1 to price4 and priceall, in that
        // order.
        TextViewPlus bb1 = findViewById(R.id.acount1);
        bb1.setText(PersianDigitConverter.PerisanNumber(hhhhhhhhhh1));


        String hhhhhhhhhh2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price2", "Some default value");
        TextViewPlus bb2 = findViewById(R.id.acount2);
        bb2.setText(PersianDigitConverter.PerisanNumber(hhhhhhhhhh2));

        String hhhhhhhhhh3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price3", "Some default value");
        TextViewPlus bb3 = findViewById(R.id.acount3);
        bb3.setText(PersianDigitConverter.PerisanNumber(hhhhhhhhhh3));

        String hhhhhhhhhh4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price4", "Some default value");
        TextViewPlus bb4 = findViewById(R.id.acount4);
        bb4.setText(PersianDigitConverter.PerisanNumber(hhhhhhhhhh4));

        String hhhhhhhhhh5 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("priceall", "Some default value");
        TextViewPlus bb5 = findViewById(R.id.acountdaemi);
        bb5.setText(PersianDigitConverter.PerisanNumber(hhhhhhhhhh5));


        // Second group: each key ending in "all" fills the view whose id has the same stem plus
        // "all".
        String hhhhhhhhhh11 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price2all", "Some default value");
        TextViewPlus bb11 = findViewById(R.id.acount2all);
        bb11.setText(PersianDigitConverter.PerisanNumber(hhhhhhhhhh11));

        String hhhhhhhhhh22 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price3all", "Some default value");
        TextViewPlus bb22 = findViewById(R.id.acount3all);
        bb22.setText(PersianDigitConverter.PerisanNumber(hhhhhhhhhh22));

        String hhhhhhhhhh33 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("price4all", "Some default value");
        TextViewPlus bb33 = findViewById(R.id.acount4all);
        bb33.setText(PersianDigitConverter.PerisanNumber(hhhhhhhhhh33));

        String hhhhhhhhhh44 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pricedaemiall", "Some default value");
        TextViewPlus bb44 = findViewById(R.id.acountdaemiall);
        bb44.setText(PersianDigitConverter.PerisanNumber(hhhhhhhhhh44));


        // The plan labels come from string resources and go through the same PerisanNumber call as
        // the prices.
        TextViewPlus b44 = findViewById(R.id.acdaemi);
        b44.setText(PersianDigitConverter.PerisanNumber(getString(R.string.acdaemi)));

        TextViewPlus b5 = findViewById(R.id.ac1);
        b5.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac1)));

        TextViewPlus b55 = findViewById(R.id.ac2);
        b55.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac2)));

        TextViewPlus b555 = findViewById(R.id.ac3);
        b555.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac3)));

        TextViewPlus b551 = findViewById(R.id.ac4);
        b551.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac4)));


        // Card top_card_viewdaemi picks the 20-year plan. 631139040000 ms is 20 × 365.2425 days ×
        // 86,400,000 ms; type is "20" and dl is 3000.
        LinearLayout bShowMap = findViewById(R.id.top_card_viewdaemi);
        bShowMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account = "اشتراک 20 ساله! (دائمی) Lecturio Biochemistry";

                time = 631139040000L;
                price = 100L;
                type = "20";
                dl = 3000L;

                // setCancelable(false) stops back presses and outside taps from dismissing the
                // dialog, so leaving it takes one of its two buttons.
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        // Yes: phone takes the stored PhoneNumber, or the literal
                                        // default if no number has been stored.
                                        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");


                                        // Nothing is put on the intent; the plan values set above
                                        // stay in this class's static fields.
                                        Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                        startActivity(intent);
                                        // finish() takes this screen off the back stack, so it is
                                        // not left beneath the purchase screen.
                                        finish();

                                    }
                                });
                builder.setNegativeButton("خیر",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // No: phone becomes "0" instead of the stored number; the rest of
                                // the path is the same as for yes.
                                phone = "0";

                                Intent intent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(intent);
                                finish();

                            }


                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // getButton is called after show() because the dialog's buttons exist only once it
                // is shown; both buttons are tinted red.
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
            }
        });


        // Card top_card_view: time is 2678400000 ms, which is 31 days of 86,400,000 ms; type is
        // "1" and dl is 30.
        LinearLayout bShow = findViewById(R.id.top_card_view);
        bShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account = "اشتراک 30 روزه Lecturio Biochemistry";
                dl = 30L;
                type = "1";
                time = 2678400000L;
                price = 100L;

                // Same dialog as the first card; only the static values set just above differ.
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("")
                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        // Reads the stored number only at the moment yes is
                                        // pressed, not when the card is tapped.
                                        phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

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
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);


            }
        });

        // Card top_card_view2: time is 7776000000 ms, which is 90 × 86,400,000; type is "3" and dl
        // is 120.
        LinearLayout bShow2 = findViewById(R.id.top_card_view2);
        bShow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account = "اشتراک 3 ماه Lecturio Biochemistry";
                type = "3";
                time = 7776000000L;
                price = 100L;
                dl = 120L;

                // Same dialog and button handlers as the other cards.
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
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);

            }
        });

        // Card top_card_view3: time is 15552000000 ms, which is 180 × 86,400,000; type is "6" and
        // dl is 300.
        LinearLayout bShow3 = findViewById(R.id.top_card_view3);
        bShow3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account = "اشتراک 6 ماه Lecturio Biochemistry";
                time = 15552000000L;
                price = 100L;
                type = "6";
                dl = 300L;

                // Same dialog as the other cards, built after the static plan values have been
                // written.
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
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);


            }
        });


        // Card top_card_view4: time is 31536000000 ms, which is 365 × 86,400,000; type is "12" and
        // dl is 700.
        LinearLayout bShow4 = findViewById(R.id.top_card_view4);
        bShow4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account = "اشتراک 1 ساله Lecturio Biochemistry";
                time = 31536000000L;
                type = "12";
                price = 100L;
                dl = 700L;

                // Same dialog as the other cards. Whichever card was tapped last decides the
                // static values when a button is pressed.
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
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

                // As with the other cards, the tint is applied after show(), once the buttons
                // exist.
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);


            }
        });


    }


    /**
     * Shows a fixed red multi-line message in the bold asset font, built the same way as the
     * snackbars in ActivityVideoDetails2_lecturio.
     */
    private void snack() {

        Snackbar bar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطا در دریافت اطلاعات")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(bar, this);

    }


    @Override
    public void onBackPressed() {
        // Back only finishes this screen; unlike the video screen, it starts no other activity.
        finish();
    }

}
