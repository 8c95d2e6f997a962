/*
 * Shows subscription plans and starts checkout. onCreate fills nine price labels from default
 * SharedPreferences and five plan labels from string resources, then wires five cards. Each card
 * click writes the plan's description, time, type and dl into static fields, sets the instance
 * field price, and opens a non-cancelable yes/no dialog. Either answer stores a value in the
 * static field phone, starts BuyVideoAllOk_lecturio and finishes this activity. Because the plan
 * values live in statics, they are still set when the next screen starts, even though this
 * activity is gone.
 */
package com.lorderel.lecturioo.step1.anatomy;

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
     * Static fields are class-wide: a value written by any instance stays visible to other classes
     * and later instances until it is overwritten, and it is lost if the process restarts.
     */
    public static String objectId;
    public static long time;
    /**
     * Set to System.currentTimeMillis() on each onCreate.
     */
    public static long currentttime;
    public static String res = "";
    /**
     * dl, type, account and time are overwritten by whichever plan card was tapped last; phone is
     * set only by the dialog buttons.
     */
    static long dl;
    static String ref;
    static String account;
    static String type;
    static String phone;
    /**
     * Unlike the static plan fields, price lives on the instance and disappears once this activity
     * finishes.
     */
    long price;
    SharedPreferences prefclientkey;
    String earn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__account2);


        // The timestamp is taken before any view setup and logged under tag "c". Because the field
        // is static, it always reflects the most recent onCreate of any instance.
        currentttime = System.currentTimeMillis();
        Log.i("c", String.valueOf(currentttime));
        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "Some default value");
        // subscription prices from shared preferences
        SharedPreferences prefclient = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Every getDefaultSharedPreferences call below opens the same default preferences file, so
        // the separate prefclient variables all read one store.
        String price1 = prefclient.getString("price1", "Some default value");
        TextViewPlus aboutapp2 = (TextViewPlus) findViewById(R.id.acount1);
        // Each value goes through PersianDigitConverter.PerisanNumber before display. A missing
        // key shows the fallback string in its label instead of failing.
        aboutapp2.setText(PersianDigitConverter.PerisanNumber(price1));
        SharedPreferences prefclient4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String price2 = prefclient4.getString("price2", "Some default value");
        TextViewPlus aboutapp7 = (TextViewPlus) findViewById(R.id.acount2);
        aboutapp7.setText(PersianDigitConverter.PerisanNumber(price2));
        SharedPreferences prefclient5 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String price3 = prefclient5.getString("price3", "Some default value");
        TextViewPlus aboutapp8 = (TextViewPlus) findViewById(R.id.acount3);
        aboutapp8.setText(PersianDigitConverter.PerisanNumber(price3));
        SharedPreferences prefclient6 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String price4 = prefclient6.getString("price4", "Some default value");
        TextViewPlus aboutapp9 = (TextViewPlus) findViewById(R.id.acount4);
        aboutapp9.setText(PersianDigitConverter.PerisanNumber(price4));
        // Keys map to labels by suffix: price1 to price4 fill acount1 to acount4, and priceall
        // fills acountdaemi.
        SharedPreferences prefclient7 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String priceall = prefclient7.getString("priceall", "Some default value");
        TextViewPlus aboutapp10 = (TextViewPlus) findViewById(R.id.acountdaemi);
        aboutapp10.setText(PersianDigitConverter.PerisanNumber(priceall));
        // The *all keys fill the matching *all labels, and pricedaemiall goes to acountdaemiall,
        // just as priceall went to acountdaemi.
        SharedPreferences prefclient10 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String price2all = prefclient10.getString("price2all", "Some default value");
        TextViewPlus aboutapp11 = (TextViewPlus) findViewById(R.id.acount2all);
        aboutapp11.setText(PersianDigitConverter.PerisanNumber(price2all));
        SharedPreferences prefclient11 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String price3all = prefclient11.getString("price3all", "Some default value");
        TextViewPlus aboutapp12 = (TextViewPlus) findViewById(R.id.acount3all);
        aboutapp12.setText(PersianDigitConverter.PerisanNumber(price3all));
        SharedPreferences prefclient12 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String price4all = prefclient12.getString("price4all", "Some default value");
        TextViewPlus aboutapp13 = (TextViewPlus) findViewById(R.id.acount4all);
        aboutapp13.setText(PersianDigitConverter.PerisanNumber(price4all));
        SharedPreferences prefclient13 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String pricedaemiall = prefclient13.getString("pricedaemiall", "Some default value");
        TextViewPlus aboutapp14 = (TextViewPlus) findViewById(R.id.acountdaemiall);
        aboutapp14.setText(PersianDigitConverter.PerisanNumber(pricedaemiall));
        TextViewPlus aboutapp15 = (TextViewPlus) findViewById(R.id.acdaemi);
        // These five labels come from string resources rather than preferences, but they get the
        // same conversion.
        aboutapp15.setText(PersianDigitConverter.PerisanNumber(getString(R.string.acdaemi)));
        TextViewPlus aboutapp16 = (TextViewPlus) findViewById(R.id.ac1);
        aboutapp16.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac1)));
        TextViewPlus aboutapp17 = (TextViewPlus) findViewById(R.id.ac2);
        aboutapp17.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac2)));
        TextViewPlus aboutapp18 = (TextViewPlus) findViewById(R.id.ac3);
        aboutapp18.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac3)));
        TextViewPlus aboutapp19 = (TextViewPlus) findViewById(R.id.ac4);
        aboutapp19.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac4)));

        LinearLayout top_card_view = (LinearLayout) findViewById(R.id.top_card_viewdaemi);
        // All five cards follow one pattern: set account, time, price, type and dl, then ask in a
        // dialog. Only the values differ. Across the cards, both time and dl grow with type: type
        // "1" gets dl 30, "3" gets 120, "6" gets 300, "12" gets 700 and "20" gets 3000.
        top_card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account = "اشتراک 20 ساله! (دائمی) Lecturio Anatomy";


                // This card has the largest time value, 631139040000, the top of the increasing
                // series that starts at 2678400000 for type "1".
                time = 631139040000L;
                price = 100;
                type = "20";
                dl = 3000;


                // The dialog is built inside the click, so every tap creates a fresh dialog after
                // the plan fields for this card are set.
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                // setCancelable(false) means neither Back nor an outside tap can dismiss the
                // dialog. The user has to pick an answer, and both answers leave this screen.
                builder.setTitle("").setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {

                                // Yes copies the saved PhoneNumber preference into phone; if the
                                // key is absent, phone gets the fallback string.
                                SharedPreferences prefclient99 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                phone = prefclient99.getString("PhoneNumber", "Some default value");
                                Intent myIntent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(myIntent);
                                // finish() after startActivity removes this screen, so Back from
                                // the next screen does not return here.
                                finish();
                            }

                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                // No stores "0" in phone instead, then takes the same path to
                                // BuyVideoAllOk_lecturio.
                                phone = "0";
                                Intent myIntent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(myIntent);
                                finish();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

                // getButton returns the buttons only after show(). Called earlier it returns null,
                // and setTextColor would throw.
                Button b = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                b.setTextColor(Color.RED);
                Button c = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                c.setTextColor(Color.RED);
            }
        });
        LinearLayout top_card_view1 = (LinearLayout) findViewById(R.id.top_card_view);
        top_card_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Monthly card: type "1", dl 30, time 2678400000. The order of assignments differs
                // from card to card, but each card sets all five plan values and price 100 before
                // it builds its dialog.
                account = "اشتراک 30 روزه Lecturio Anatomy";
                dl = 30;
                type = "1";
                time = 2678400000L;
                price = 100;

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("").setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {

                                SharedPreferences prefclient99 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                phone = prefclient99.getString("PhoneNumber", "Some default value");
                                Intent myIntent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(myIntent);
                                finish();
                            }

                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                // Same No path as the other cards; the stored phone value "0"
                                // replaces whatever an earlier Yes left there.
                                phone = "0";
                                Intent myIntent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(myIntent);
                                finish();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

                Button b = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                b.setTextColor(Color.RED);
                Button c = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                c.setTextColor(Color.RED);
            }
        });
        LinearLayout top_card_view2 = (LinearLayout) findViewById(R.id.top_card_view2);
        top_card_view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type "3", dl 120, time 7776000000. The dialog code below is identical to the
                // other cards.
                account = "اشتراک 3 ماه Lecturio Anatomy";


                type = "3";
                time = 7776000000L;
                price = 100;

                dl = 120;


                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("").setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {

                                SharedPreferences prefclient99 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                phone = prefclient99.getString("PhoneNumber", "Some default value");
                                Intent myIntent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(myIntent);
                                finish();
                            }

                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                phone = "0";
                                Intent myIntent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(myIntent);
                                finish();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

                Button b = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                b.setTextColor(Color.RED);
                Button c = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                c.setTextColor(Color.RED);
            }
        });
        LinearLayout top_card_view3 = (LinearLayout) findViewById(R.id.top_card_view3);
        top_card_view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type "6", dl 300, time 15552000000.
                account = "اشتراک 6 ماه Lecturio Anatomy";


                time = 15552000000L;
                price = 100;
                type = "6";
                dl = 300;


                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("").setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {

                                SharedPreferences prefclient99 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                phone = prefclient99.getString("PhoneNumber", "Some default value");
                                Intent myIntent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(myIntent);
                                finish();
                            }

                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                phone = "0";
                                Intent myIntent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(myIntent);
                                finish();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

                Button b = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                b.setTextColor(Color.RED);
                Button c = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                c.setTextColor(Color.RED);
            }
        });
        LinearLayout top_card_view4 = (LinearLayout) findViewById(R.id.top_card_view4);
        top_card_view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type "12", dl 700, time 31536000000. Tapping this card and then No leaves
                // account set to this text, type "12", dl 700, price 100 and phone "0" when
                // BuyVideoAllOk_lecturio starts.
                account = "اشتراک 1 ساله Lecturio Anatomy";


                time = 31536000000L;
                type = "12";
                price = 100;
                dl = 700;


                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Account_lecturio.this);
                builder.setTitle("").setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان استفاده نمایید؟"))
                        .setCancelable(false)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {

                                SharedPreferences prefclient99 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                phone = prefclient99.getString("PhoneNumber", "Some default value");
                                Intent myIntent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(myIntent);
                                finish();
                            }

                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                phone = "0";
                                Intent myIntent = new Intent(Activity_Account_lecturio.this, BuyVideoAllOk_lecturio.class);
                                startActivity(myIntent);
                                finish();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

                Button b = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                b.setTextColor(Color.RED);
                Button c = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                c.setTextColor(Color.RED);
            }
        });
    }

    /**
     * Builds a red multi-line Snackbar with a fixed message and the bold asset font, and shows it
     * against this activity.
     */
    private void snack() {

        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطا در دریافت اطلاعات")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(
                snackbar, this);

    }

    @Override
    public void onBackPressed() {
        // Back just finishes, returning to whichever activity launched this one. The static plan
        // fields keep whatever values a card last set.
        finish();
    }


}
