/*
 * Shows the subscription plans and lets the user pick one. onCreate forces a left-to-right layout,
 * fills each price label from a default SharedPreferences key, and fills each plan label from a
 * string resource, passing every value through PersianDigitConverter.PerisanNumber. Each plan
 * card's click handler stores the plan's label and time in static fields, sets price, starts that
 * plan's BuyVideo...Ok activity and finishes this screen. All but one handler also set dl. Being
 * static, account, time and dl stay readable from other classes after this activity is gone; this
 * class never reads them back.
 */
package com.lorderel.lecturioo.step1.allinonevideo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.valradex.androidebook.PersianDigitConverter;
import com.valradex.androidebook.TextViewPlus;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.util.Locale;

public class Activity_Account extends AppCompatActivity {
    SharedPreferences prefclientkey;
    long price;
    String earn;
    /**
     * Set by the card handlers to the chosen plan's label text for use after this screen closes.
     */
    static String account;
    static String phone;
    static String ref;
    public static String objectId;
    /**
     * Set by each card handler to a plan-specific value, which ranges from 2678400000 for
     * top_card_view up to 631139040000 for top_card_viewdaemi.
     */
    public static long time;
    public static long currentttime;
    public static String res = "";
    /**
     * Assigned by four of the five handlers: 30, 300, 700 or 3000.
     */
    public static long dl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout direction is switched to English (left-to-right) and applied before
        // setContentView, so the layout inflates left-to-right even when the device language is
        // right-to-left.
        Configuration config = getResources().getConfiguration();
        config.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        setContentView(R.layout.activity__account2);
        // currentttime records when this screen was opened and is logged under the tag "c".
        currentttime = System.currentTimeMillis();
        Log.i("c", String.valueOf(currentttime));

        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "Some default value");
        // When a key has never been stored, getString returns the literal "Some default value",
        // and that text is what PerisanNumber receives and the label shows.
        String price1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price1", "Some default value");
        TextViewPlus price1Text = (TextViewPlus) findViewById(R.id.acount1);
        price1Text.setText(PersianDigitConverter.PerisanNumber(price1));

        String price2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price2", "Some default value");
        TextViewPlus price2Text = (TextViewPlus) findViewById(R.id.acount2);
        price2Text.setText(PersianDigitConverter.PerisanNumber(price2));

        String price3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price3", "Some default value");
        TextViewPlus price3Text = (TextViewPlus) findViewById(R.id.acount3);
        price3Text.setText(PersianDigitConverter.PerisanNumber(price3));

        String price4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price4", "Some default value");
        TextViewPlus price4Text = (TextViewPlus) findViewById(R.id.acount4);
        price4Text.setText(PersianDigitConverter.PerisanNumber(price4));

        String priceall = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("priceall", "Some default value");
        TextViewPlus priceAllText = (TextViewPlus) findViewById(R.id.acountdaemi);
        priceAllText.setText(PersianDigitConverter.PerisanNumber(priceall));

        String price2all = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price2all", "Some default value");
        TextViewPlus price2AllText = (TextViewPlus) findViewById(R.id.acount2all);
        price2AllText.setText(PersianDigitConverter.PerisanNumber(price2all));

        String price3all = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price3all", "Some default value");
        TextViewPlus price3AllText = (TextViewPlus) findViewById(R.id.acount3all);
        price3AllText.setText(PersianDigitConverter.PerisanNumber(price3all));

        String price4all = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("price4all", "Some default value");
        TextViewPlus price4AllText = (TextViewPlus) findViewById(R.id.acount4all);
        price4AllText.setText(PersianDigitConverter.PerisanNumber(price4all));

        String pricedaemiall = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("pricedaemiall", "Some default value");
        TextViewPlus priceDaemiAllText = (TextViewPlus) findViewById(R.id.acountdaemiall);
        priceDaemiAllText.setText(PersianDigitConverter.PerisanNumber(pricedaemiall));


        // The plan titles come from string resources and go through the same digit conversion as
        // the prices.
        TextViewPlus acdaemi = (TextViewPlus) findViewById(R.id.acdaemi);
        acdaemi.setText(PersianDigitConverter.PerisanNumber(getString(R.string.acdaemi)));

        TextViewPlus ac1 = (TextViewPlus) findViewById(R.id.ac1);
        ac1.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac1)));

        TextViewPlus ac2 = (TextViewPlus) findViewById(R.id.ac2);
        ac2.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac2)));

        TextViewPlus ac3 = (TextViewPlus) findViewById(R.id.ac3);
        ac3.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac3)));

        TextViewPlus ac4 = (TextViewPlus) findViewById(R.id.ac4);
        ac4.setText(PersianDigitConverter.PerisanNumber(getString(R.string.ac4)));

        LinearLayout purchase = (LinearLayout) findViewById(R.id.top_card_viewdaemi);
        purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The top_card_viewdaemi card leads to BuyVideoAllOk with the largest time and a
                // dl of 3000.
                account = "اشتراک 20 ساله! (دائمی)";
                time = 631139040000L;
                price = 100;
                dl = 3000;
                Intent in = new Intent(Activity_Account.this, BuyVideoAllOk.class);
                startActivity(in);
                // finish after startActivity keeps this screen out of the back stack, so Back from
                // the purchase screen does not return here.
                finish();

            }
        });

        LinearLayout purchase2 = (LinearLayout) findViewById(R.id.top_card_view);
        purchase2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The top_card_view card leads to BuyVideo1Ok with the smallest time and a dl of
                // 30.
                account = "اشتراک 30 روزه";
                dl = 30;
                time = 2678400000L;
                price = 100;
                Intent in = new Intent(Activity_Account.this, BuyVideo1Ok.class);
                startActivity(in);
                finish();

            }
        });

        LinearLayout purchase3 = (LinearLayout) findViewById(R.id.top_card_view2);
        purchase3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This handler never assigns dl, so dl keeps whatever an earlier handler stored,
                // or 0 if none has run since the class was loaded.
                account = "اشتراک 3 ماه";
                time = 7776000000L;
                price = 100;
                Intent in = new Intent(Activity_Account.this, BuyVideo2Ok.class);
                startActivity(in);
                finish();

            }
        });

        LinearLayout purchase4 = (LinearLayout) findViewById(R.id.top_card_view3);
        purchase4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The top_card_view3 card leads to BuyVideo3Ok with a dl of 300.
                account = "اشتراک 6 ماه";
                time = 15552000000L;
                price = 100;
                dl = 300;
                Intent in = new Intent(Activity_Account.this, BuyVideo3Ok.class);
                startActivity(in);
                finish();

            }
        });

        LinearLayout purchase5 = (LinearLayout) findViewById(R.id.top_card_view4);
        purchase5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The top_card_view4 card leads to BuyVideo4Ok with a dl of 700.
                account = "اشتراک 1 ساله";
                time = 31536000000L;
                price = 100;
                dl = 700;
                Intent in = new Intent(Activity_Account.this, BuyVideo4Ok.class);
                startActivity(in);
                finish();

            }
        });




    }



    /**
     * Shows a red multi-line snackbar with fixed text, styled the same way as the snack helpers in
     * the other activities.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در دریافت اطلاعات")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }


    /**
     * Back closes only this screen; super.onBackPressed is not called.
     */
    public void onBackPressed() {
        finish();
    }
}
