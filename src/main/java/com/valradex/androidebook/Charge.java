/*
 * Lets the user buy account credit: five fixed-amount cards and a free-amount field each open a
 * payment page in a Custom Tab, with the phone number from default shared preferences added as a
 * query parameter. The phone is read once in onCreate and shared by every click handler through
 * the phone field. Each card handler builds its URL from a fixed type code and description. The
 * submit button either unlocks a preference when the field holds a special code, or parses an
 * amount and then either restarts this screen after a warning or opens the page with type=deter.
 * The two snack methods show the red warning and the green unlock message.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.drfarhadi.tarh.R;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.spark.submitbutton.SubmitButton;

public class Charge extends Activity {
    EditText edit_charge;
    String phone;
    /**
     * The five tappable cards; card N opens the Nth fixed package, in the order of the amounts 10,
     * 30, 60, 100 and 200 shown on the ac labels.
     */
    LinearLayout top_card_view1;
    LinearLayout top_card_view2;
    LinearLayout top_card_view3;
    LinearLayout top_card_view4;
    LinearLayout top_card_view5;
    TextViewPlus ac1,ac2,ac3,ac4,ac5,ac6;
    LinearLayout backk;
    /**
     * Free-amount input read by the submit button; its trimmed text is parsed for the minimum
     * check and is also sent unchanged in the URL.
     */
    EditText editTextName2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        edit_charge=(EditText) findViewById(R.id.charge);
    // Read once here, so a later change to PhoneNumber is not seen until the activity is created
    // again. If the key was never saved, the literal fallback string is what goes into every URL.
    phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
     top_card_view1=(LinearLayout)findViewById(R.id.top_card_view1);
        top_card_view2=(LinearLayout)findViewById(R.id.top_card_view2);
        top_card_view3=(LinearLayout)findViewById(R.id.top_card_view3);
        top_card_view4=(LinearLayout)findViewById(R.id.top_card_view4);
        top_card_view5=(LinearLayout)findViewById(R.id.top_card_view5);
        ac1=(TextViewPlus) findViewById(R.id.ac1);
        ac2=(TextViewPlus) findViewById(R.id.ac2);
        ac3=(TextViewPlus) findViewById(R.id.ac3);
        ac4=(TextViewPlus) findViewById(R.id.ac4);
        ac5=(TextViewPlus) findViewById(R.id.ac5);
        // Each label is passed through PersianDigitConverter.PerisanNumber before display; its
        // amount matches the description in that card's URL below.
        ac1.setText(PersianDigitConverter.PerisanNumber("اعتبار 10 هزار تومانی"));
        ac2.setText(PersianDigitConverter.PerisanNumber("اعتبار 30 هزار تومانی"));
        ac3.setText(PersianDigitConverter.PerisanNumber("اعتبار 60 هزار تومانی"));
        ac4.setText(PersianDigitConverter.PerisanNumber("اعتبار 100 هزار تومانی"));
        ac5.setText(PersianDigitConverter.PerisanNumber("اعتبار 200 هزار تومانی"));
        backk=(LinearLayout)findViewById(R.id.backk);
        // The back area closes this screen with finish(), returning to whatever started it.
        backk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        top_card_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only type and Description differ between the five card handlers: xxd, xg1, lgd,
                // dvt and ddx belong to cards 1 to 5. The phone and the Persian description are
                // joined into the string as they are and handed to Uri.parse.
                String url = "http://payments.example/charge/buy.php?&Phone=" + phone + "&type=xxd&Description=اعتبار 10 هزار تومانی";
                // Of the builders made in this handler, only this one is built and launched, so
                // its toolbar colour, share menu item and title setting are what the tab shows.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(Charge.this, R.color.colorAccent));
                builder.addDefaultShareMenuItem();


                CustomTabsIntent mCustomTabsIntent = new CustomTabsIntent.Builder()

                        .build();
                Intent mIntentChrome = mCustomTabsIntent.intent;
                mCustomTabsIntent.intent.setData(Uri.parse(url));
                PendingIntent pIntent = PendingIntent.getActivity(Charge.this, 100, mIntentChrome, PendingIntent.FLAG_UPDATE_CURRENT);

                // Must stay before builder.build(), since settings made on a builder after build
                // are not part of the intent it already produced.
                builder.setShowTitle(true);

                CustomTabsIntent.Builder builder2 = new CustomTabsIntent.Builder();

                builder2.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(),R.drawable.close));

                CustomTabsIntent customTabsIntent = builder.build();

                // launchUrl starts the Custom Tab from this activity, which is not finished, so
                // closing the tab returns to this screen.
                customTabsIntent.launchUrl(Charge.this,                              Uri.parse(url));


            }});
        top_card_view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Card 2 follows the same steps as card 1, with type xg1.
                String url = "http://payments.example/charge/buy.php?&Phone="+phone+"&type=xg1&Description=اعتبار 30 هزار تومانی";
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(Charge.this, R.color.colorAccent));
                builder.addDefaultShareMenuItem();


                CustomTabsIntent mCustomTabsIntent = new CustomTabsIntent.Builder()

                        .build();
                Intent mIntentChrome = mCustomTabsIntent.intent;
                mCustomTabsIntent.intent.setData(Uri.parse(url));
                PendingIntent pIntent = PendingIntent.getActivity(Charge.this, 100, mIntentChrome, PendingIntent.FLAG_UPDATE_CURRENT);

                builder.setShowTitle(true);

                CustomTabsIntent.Builder builder2 = new CustomTabsIntent.Builder();

                builder2.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(),R.drawable.close));

                CustomTabsIntent customTabsIntent = builder.build();

                customTabsIntent.launchUrl(Charge.this, Uri.parse(url));


            }});
        top_card_view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Card 3 follows the same steps, with type lgd.
                String url = "http://payments.example/charge/buy.php?&Phone="+phone+"&type=lgd&Description=اعتبار 60 هزار تومانی";
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(Charge.this, R.color.colorAccent));
                builder.addDefaultShareMenuItem();


                CustomTabsIntent mCustomTabsIntent = new CustomTabsIntent.Builder()

                        .build();
                Intent mIntentChrome = mCustomTabsIntent.intent;
                mCustomTabsIntent.intent.setData(Uri.parse(url));
                PendingIntent pIntent = PendingIntent.getActivity(Charge.this, 100, mIntentChrome, PendingIntent.FLAG_UPDATE_CURRENT);

                builder.setShowTitle(true);

                CustomTabsIntent.Builder builder2 = new CustomTabsIntent.Builder();

                builder2.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(),R.drawable.close));

                CustomTabsIntent customTabsIntent = builder.build();

                customTabsIntent.launchUrl(Charge.this, Uri.parse(url));


            }
        });
        top_card_view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Card 4 follows the same steps, with type dvt.
                String url = "http://payments.example/charge/buy.php?&Phone=" + phone + "&type=dvt&Description=اعتبار 100 هزار تومانی";
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(Charge.this, R.color.colorAccent));
                builder.addDefaultShareMenuItem();


                CustomTabsIntent mCustomTabsIntent = new CustomTabsIntent.Builder()

                        .build();
                Intent mIntentChrome = mCustomTabsIntent.intent;
                mCustomTabsIntent.intent.setData(Uri.parse(url));
                PendingIntent pIntent = PendingIntent.getActivity(Charge.this, 100, mIntentChrome, PendingIntent.FLAG_UPDATE_CURRENT);

                builder.setShowTitle(true);

                CustomTabsIntent.Builder builder2 = new CustomTabsIntent.Builder();

                builder2.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));

                CustomTabsIntent customTabsIntent = builder.build();

                customTabsIntent.launchUrl(Charge.this, Uri.parse(url));


            }
        });
        top_card_view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Card 5 follows the same steps, with type ddx.
                String url = "http://payments.example/charge/buy.php?&Phone=" + phone + "&type=ddx&Description=اعتبار 200 هزار تومانی";
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(Charge.this, R.color.colorAccent));
                builder.addDefaultShareMenuItem();


                CustomTabsIntent mCustomTabsIntent = new CustomTabsIntent.Builder()
                        .build();

                Intent mIntentChrome = mCustomTabsIntent.intent;
                mCustomTabsIntent.intent.setData(Uri.parse(url));
                PendingIntent pIntent = PendingIntent.getActivity(Charge.this, 100, mIntentChrome, PendingIntent.FLAG_UPDATE_CURRENT);

                builder.setShowTitle(true);

                CustomTabsIntent.Builder builder2 = new CustomTabsIntent.Builder();

                builder2.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));

                CustomTabsIntent customTabsIntent = builder.build();

                customTabsIntent.launchUrl(Charge.this, Uri.parse(url));


            }
        });
    editTextName2=(EditText) findViewById(R.id.editTextName2);
        // The submit button handles three cases on the trimmed field text: the code 111, an amount
        // below 10000, and an amount of 10000 or more.
        SubmitButton  button= (SubmitButton )findViewById(R.id.button2);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exactly "111" after trimming writes "1" under pref_show_dbs and shows the green
                // message; no payment page opens and the text is never parsed as an amount.
                if(editTextName2.getText().toString().trim().equals("111")){
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_show_dbs", "1").apply();
                    snack2();
                } else {

                    String gave = editTextName2.getText().toString().trim();


                    long giv;
                    // Values beyond the long range, such as 99999999999999999999, also throw
                    // NumberFormatException and so end up as 0.
                    try {
                        giv = Long.parseLong(gave);
                    } catch (NumberFormatException e) {
                        // empty or non-numeric input counts as below the minimum amount
                        giv = 0;
                    }
                    snack();

                    // Worked examples: "5000" gives 5000 and "-20" gives -20, both below 10000, so
                    // both take the delayed restart; "10000" is the smallest value that opens the
                    // payment page.
                    if (giv < 10000) {
                        Handler handler;

                        // new Handler() binds to the looper of the current thread, which is the
                        // main thread inside onClick; the 2000 ms delay leaves the warning visible
                        // before the screen is rebuilt.
                        handler = new Handler();
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {


                            // Finishing and then starting getIntent() recreates this screen with
                            // an empty field. overridePendingTransition(0, 0) after each call
                            // suppresses the close and open animations, so the restart looks like
                            // a reset.
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }

                    }, 2000);
} else {

                        // The URL carries gave, not giv, so " 020000 " passes the check as 20000
                        // but is sent as 020000. The description places the raw amount between two
                        // Persian text fragments.
                        String url = "http://payments.example/charge/buy.php?&Phone=" + phone + "&type=deter&gave=" + gave + "&Description= تومان" + gave + "افزایش اعتبار به مبلغ دلخواه ";
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(ContextCompat.getColor(Charge.this, R.color.colorAccent));
                        builder.addDefaultShareMenuItem();


                        CustomTabsIntent mCustomTabsIntent = new CustomTabsIntent.Builder()
                                .build();

                        Intent mIntentChrome = mCustomTabsIntent.intent;
                        mCustomTabsIntent.intent.setData(Uri.parse(url));
                        PendingIntent pIntent = PendingIntent.getActivity(Charge.this, 100, mIntentChrome, PendingIntent.FLAG_UPDATE_CURRENT);

                        builder.setShowTitle(true);

                        CustomTabsIntent.Builder builder2 = new CustomTabsIntent.Builder();

                        builder2.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));

                        // The launch steps match the fixed cards: only the configured builder is
                        // built and launched.
                        CustomTabsIntent customTabsIntent = builder.build();

                        customTabsIntent.launchUrl(Charge.this, Uri.parse(url));
                    }
                }

            }
        });
    }

    /**
     * Red multi-line warning naming the 10000 minimum. The typeface is loaded from assets on every
     * call, and the bar is shown on this activity.
     */
    private void snack() {
      SnackbarManager.show(
                    Snackbar.with(getApplicationContext())
                            .color(Color.RED)
                            .type(SnackbarType.MULTI_LINE)
                            .text(PersianDigitConverter.PerisanNumber("حداقل مبلغ برای شارژ حساب کاربری 10000 تومان می باشد!"))
                            .textColor(Color.WHITE)
                            .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                    this);



            }
    /**
     * Green counterpart of snack(), shown only after the 111 code has been saved.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.GREEN)
                        .type(SnackbarType.MULTI_LINE)
                        .text(PersianDigitConverter.PerisanNumber("تبریک! دسترسی به بخش دیتابیس های تخصصی برای شما آزاد شد."))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);



    }
}
