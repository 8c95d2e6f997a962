/*
 * Sells a permanent unlock for one paid section of the app and checks whether the current user
 * already owns it. onCreate builds the screen, loads the price over HTTP and wires a discount-code
 * box, a discount popup and the buy button. A tap on buy first reads the local "status" flag in
 * the "userpupddx" preferences. If that flag is not set, checkserver starts a loginserver request
 * and polls the static res field until it holds an answer. An "ok" answer unlocks the section; any
 * other answer falls through to payup and then payment, which opens the payment page in a Custom
 * Tab. The discount popup is driven by the "pref_redem_percentage_on" preference, which the code
 * box sets and the back paths clear.
 */
package com.valradex.androidebook;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.drfarhadi.tarh.R;
import com.liberary.Util.Constant_Api;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.spark.submitbutton.SubmitButton;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyUpddxchecker extends Activity {

    /**
     * Holds the same preferences file name as MainPP_SP; insertToDatabase reads this one.
     */
    public static final String MainPP_SP2 = "MainPP_data";
    public static final String MainPP_SP = "MainPP_data";

    public static final int R_PERM = 2822;

    /**
     * Request code matched in onRequestPermissionsResult; results for any other code are ignored.
     */
    private static final int REQUEST = 112;
    /**
     * Result slot that the polling timers read. checkserver, its and checkprice clear it to ""
     * before starting a request, so an earlier answer is not taken as the new one. The timers
     * treat any non-empty value as the reply.
     */
    public static String res = "";
    private TextView title;
    private SharedPreferences sp;
    int which_season;
    int which_tuts;
    boolean intenthappen = false;
    private int code = 33904;
    boolean season = false;
    private int nonfree = 1;
    private EditText editTextName;
    private Button buyall;
    private LinearLayout activation, thisdevice, otherdevice, no;
    private TextViewPlus rececode;
    /**
     * Context handed to hasPermissions in insertToDatabase.
     */
    Context mContext = this;
    private Button button;
    private Button buy;
    private TextViewPlus ok;
    private TextViewPlus offer;
    private TextViewPlus tochange;
    private TextViewPlus recc1;
    String earn;
    String Phone;
    /**
     * Created once in onCreate and reused by the delayed discount popup.
     */
    Dialog myDialog;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    /**
     * Static, so the value outlives this activity instance; it is written from "pref_redeem_code"
     * just before BuyUpddxcheckerOk is started.
     */
    static String c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because the framework rejects
        // window features requested after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        // loadNightMode returning false selects activity_buy_app2; true selects activity_buy_app.
        // Both layouts must define every id looked up below.
        if (!Settings_Activity.loadNightMode(this)) {
            setContentView(R.layout.activity_buy_app2);
        }

        else {
            setContentView(R.layout.activity_buy_app);
        }
        // Bound before get_price runs, because the HTTP callbacks write the price or an error text
        // into this view.
        rececode = (TextViewPlus) findViewById(R.id.rececode);
        get_price();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String snotif2 = sharedPref.getString("pref_redeem", "Some default value");
        // The discount-code row is made visible only when "pref_redeem" is exactly "on". The
        // fallback string never equals "on", so a missing preference leaves the row as the layout
        // defines it.
        if (snotif2.equals("on")) {

            LinearLayout dcode = (LinearLayout) findViewById(R.id.activation2);
            dcode.setVisibility(View.VISIBLE);

        }
        // Declared final so the click listener below can read it.
        final EditText editTextName2 = (EditText) findViewById(R.id.editTextName2);
        myDialog = new Dialog(this);


        SubmitButton button2 = findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The typed code is trimmed and lowercased, then compared with an exact
                        // equals against the stored "pref_redeem_code" value as it is stored.
                        String name = editTextName2.getText().toString().trim().toLowerCase();
                        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        String snotif2 = sharedPref.getString("pref_redeem_code", "Some default value");
                        if (name.equals(snotif2)) {
                            SharedPreferences sharedPref2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            String snotif3 = sharedPref2.getString("pref_redem_percentage", "Some default value");
                            SharedPreferences sharedPref9 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            sharedPref9.edit().putString("pref_redem_percentage_on", "on").apply();
                            Handler handler32 = new Handler();
                            // finish followed by startActivity(getIntent()), with zero transition
                            // animations, reloads this screen in place. The new instance rereads
                            // every preference.
                            handler32.postDelayed(new Runnable() {
                                public void run() {
                                    finish();
                                    overridePendingTransition(0, 0);
                                    startActivity(getIntent());
                                    overridePendingTransition(0, 0);

                                }
                            }, 2000);
                            Toast.makeText(BuyUpddxchecker.this, "کد تخفیف درست می باشد!", Toast.LENGTH_SHORT).show();

                        }

                        else {
                            SharedPreferences sharedPref9 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            // On a mismatch the flag is forced "off" and the restart runs with no
                            // delay, so a popup shown from an earlier valid code will not come
                            // back.
                            sharedPref9.edit().putString("pref_redem_percentage_on", "off").apply();
                            Handler handler32 = new Handler();
                            handler32.postDelayed(new Runnable() {
                                public void run() {
                                    finish();
                                    overridePendingTransition(0, 0);
                                    startActivity(getIntent());
                                    overridePendingTransition(0, 0);

                                }
                            }, 0);
                            Toast.makeText(BuyUpddxchecker.this, "کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT).show();

                        }


                    }
                }

        );

        // Local variable that hides the Phone field. When no number is stored, the fallback text
        // is shown in the note and in phonef.
        String Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        TextViewPlus buynote43 = (TextViewPlus) findViewById(R.id.guide);

        // The stored phone number is embedded into the note before the whole string goes through
        // PersianDigitConverter.PerisanNumber.
        String text3 = PersianDigitConverter.PerisanNumber("با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی " + Phone +
                " برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!");

        buynote43.setText(text3);
        SharedPreferences sharedPref9 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String snotif9 = sharedPref9.getString("pref_redem_percentage_on", "Some default value");
        // The discount popup is shown only while the flag is "on". It is posted 1000 ms later so
        // that it opens after the restarted screen has been laid out.
        if (snotif9.equals("on") ) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The popup text comes from preferences: the title from "pref_redeem_title",
                    // the time text from "pref_redeem_time" and the discounted price from
                    // "prefupddx_price_off". Each key has a fallback string.
                    myDialog.setContentView(R.layout.custompopup_redeem);

                    TextView txtclose = (TextView) myDialog.findViewById(R.id.txtclose);

                    SharedPreferences sharedPref4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String snotif4 = sharedPref4.getString("pref_redeem_title", "Some default value");
                    TextView footer = (TextView) myDialog.findViewById(R.id.redeem_title);
                    footer.setText(snotif4);
                    txtclose.setText("X");
                    TextView offer2 = (TextView) myDialog.findViewById(R.id.off_percentage);
                    offer2.setText(PersianDigitConverter.PerisanNumber("کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!"));
                    offer2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    offer2.setTextColor(ContextCompat.getColor(BuyUpddxchecker.this, R.color.red));
                    SharedPreferences sharedPref2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String snotif2 = sharedPref2.getString("pref_redeem_time", "Some default value");
                    TextView ezafe = (TextView) myDialog.findViewById(R.id.ezafe);
                    ezafe.setText(PersianDigitConverter.PerisanNumber(snotif2));
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    final String filter = "prefupddx_price_off";
                    String snotif = sharedPref.getString(filter, "Some default value");
                    TextView editText3 = (TextView) myDialog.findViewById(R.id.editText);
                    editText3.setText(PersianDigitConverter.PerisanNumber("قیمت: " + snotif));
                    editText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    TextView editText2 = (TextView) myDialog.findViewById(R.id.editText2);
                    editText2.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
                    editText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);


                    // Buying at the discount copies "pref_redeem_code" into the static c and opens
                    // BuyUpddxcheckerOk. This activity is not finished, so it stays on the back
                    // stack.
                    editText2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharedPreferences sharedPref=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            final String filter = "pref_redeem_code";
                            c = sharedPref.getString(filter,"Some default value");
                            Intent intent = new Intent(BuyUpddxchecker.this, BuyUpddxcheckerOk.class);
                            startActivity(intent);

                        }
                    });


                    txtclose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });


                    // A transparent window background lets the popup layout draw its own shape
                    // instead of the default dialog frame.
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    myDialog.show();
                }
            }, 1000);
        }


        editTextName = (EditText) findViewById(R.id.editTextName);
        buy = (Button) findViewById(R.id.buuy);
        title = (TextView) findViewById(R.id.pr);
        buyall = (Button) findViewById(R.id.buuyall);

        // The bundle button is hidden but still receives its label.
        buyall.setVisibility(View.GONE);
        buyall.setText("خرید پکیج شماره یک تشخیص");

        LinearLayout back = (LinearLayout) findViewById(R.id.backk);

        // Leaving through the custom back row clears the discount flag, so the popup does not
        // reappear on the next visit; onBackPressed does the same.
        back.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                        sharedPref.edit().putString("pref_redem_percentage_on", "off").apply();
                                        finish();
                                    }
                                }

        );

        TextViewPlus userf = findViewById(R.id.username);
        TextViewPlus phonef = findViewById(R.id.phone_number);
        // Shows the stored username, or "Username" when none is saved, next to the phone number.
        SharedPreferences sharedPref4 = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        String user = sharedPref4.getString("username", "Username");
        userf.setText(user);
        phonef.setText(PersianDigitConverter.PerisanNumber(Phone));

        TextViewPlus buynote = findViewById(R.id.pr2);
        buynote.setGravity(Gravity.CENTER_HORIZONTAL);
        buynote.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش، UpToDate DDx Checker برای شما بطور دائمی فعال خواهد شد، همچنین تمامی بروزرسانی های آن برای شما رایگان خواهد بود."));

        TextViewPlus buynote2 = findViewById(R.id.pr3);
        buynote2.setVisibility(View.GONE);
        buynote2.setText(PersianDigitConverter.PerisanNumber("با خرید به صورت پکیجی 50% کمتر هزینه خواهید کرد!"));

        TextViewPlus onvan2 = findViewById(R.id.onvan);
        onvan2.setText(PersianDigitConverter.PerisanNumber("مجموعه UpToDate DDx Checker"));


        checkp();


        // Owners who already have status 1 go straight to upddx and this screen closes. Everyone
        // else goes through checkserver, which may unlock the section or lead to payment.
        buy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                sp = getApplicationContext().getSharedPreferences("userpupddx", Context.MODE_PRIVATE);
                int yes = sp.getInt("status", 0);
                if (yes == 1) {

                    Intent intent = new Intent(BuyUpddxchecker.this, upddx.class);
                    startActivity(intent);
                    finish();
                } else {

                    checkserver();

                }


            }
        });

    }

    /**
     * Fetches the price from Constant_Api.dbversion with loopj AsyncHttpClient, whose handler
     * delivers callbacks on the looper of the creating thread, here the UI thread, so the views
     * can be touched directly. The response must be an object holding an "EBOOK_APP" array. Each
     * element whose "success" is "1" writes its "upddx" price; any other element shows an error
     * text and a snackbar. If the array has several elements, the last one decides what rececode
     * shows.
     */
    public void get_price() {
        final String url = Constant_Api.dbversion;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) { // called when response HTTP status is "200 OK"

                Log.d("Response", new String(response));
                String reponseString = new String(response);
                // then we can parse reponseString with JSONObject / JSONArray
                try {
                    JSONObject obj = new JSONObject(reponseString);
                    JSONArray myArray = obj.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < myArray.length(); i++) {
                        JSONObject info = myArray.getJSONObject(i);
                        // getString throws JSONException when "success" or "upddx" is missing. The
                        // catch below only prints the trace, so rececode keeps whatever it already
                        // showed.
                        if (info.getString("success").equals("1")) {
                            String chat_price = info.getString("upddx");
                            rececode.setText(PersianDigitConverter.PerisanNumber(chat_price));

                        } else {

                            rececode.setText("قیمت دریافت نشد!");
                            snack_price();
                        }

                    }
                } catch (JSONException error) {


                    error.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                rececode.setText("اتصال اینترنت برقرار نیست!");
                snack_price();
                // called when the request fails (eg. 401, 403, 404)
            }
        });


    }

    /**
     * Red multi-line snackbar attached to this activity, using the bundled sans_bold font from
     * assets.
     */
    private void snack_price() {

        SnackbarManager.show(

                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);

    }



    /**
     * Only REQUEST is handled. A denial, or an empty grantResults array (which the system passes
     * when the request was interrupted), sends the user to PhoneWaitBuyApp.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST: {
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // permissions granted.
                    Log.d("TAG", "@@@ PERMISSIONS grant");
                } else {
                    // no permissions granted.
                    Log.d("TAG", "@@@ PERMISSIONS Denied");
                    Intent intent = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Returns false at the first permission that is not granted. It returns true below API 23,
     * where permissions are granted at install, and also when context or permissions is null or
     * the list is empty.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Stores 396 for true and 752 for false under "psaveupddx". commit writes synchronously, so
     * DoIsPurchased sees the value as soon as this returns.
     */
    public static void savepup(boolean purchased, Context context) {

        int gp;
        if (purchased == true) {
            gp = 396;
        } else {
            gp = 752;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences("psaveupddx", Context.MODE_PRIVATE).edit();
        editor.putInt("psaveupddx", gp);
        editor.commit();
    }

    /**
     * Mode 0 is MODE_PRIVATE. The default 752 makes this false when savepup was never called. Only
     * the exact value 396 counts as purchased, and every other stored int counts as not purchased.
     */
    public static boolean DoIsPurchased(Context context) {

        SharedPreferences sharedpreferences = context.getSharedPreferences("psaveupddx", 0);
        int FB = sharedpreferences.getInt("psaveupddx", 752);
        if (FB == 396) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Background music is paused only when neither this screen's intenthappen nor
     * NavConstructor13.intenthappennav is set, and music is enabled both in App.Music and in the
     * settings.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (intenthappen == false && NavConstructor13.intenthappennav == false) {
            if (App.Music == true && Settings_Activity.loadMusic(this)) {
                BackgroundSoundService.player.pause();
            }
        }
    }

    /**
     * Restarts the shared player on return when music is enabled and it is not already playing, so
     * returning from a Custom Tab or another screen resumes the sound.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (App.Music && Settings_Activity.loadMusic(this)) {
            if (!BackgroundSoundService.player.isPlaying()) {
                BackgroundSoundService.player.start();
            }
        }
    }

    /**
     * Asks the server about the stored phone number for table upddx. A "success" of "1" unlocks
     * through sharedp(1). Any other value opens a dialog offering to spend the "prefearn" credit:
     * yes calls payment with the phone number, no calls payment with "0". Request failures and
     * malformed JSON end silently, so the user sees no further step.
     */
    private void payup() {
        SharedPreferences sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        earn = sharedPreferences2.getString("prefearn", "");
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        final String url = "http://content-host.example/test/checkphone.php?Phone=" + Phone + "&table=upddx";
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) { // called when response HTTP status is "200 OK"

                Log.d("Response", new String(response));
                String reponseString = new String(response);
                // then we can parse reponseString with JSONObject / JSONArray
                try {
                    JSONObject obj = new JSONObject(reponseString);
                    JSONArray myArray = obj.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < myArray.length(); i++) {
                        JSONObject info = myArray.getJSONObject(i);
                        if (info.getString("success").equals("1")) {

                            sharedp(1);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(BuyUpddxchecker.this);
                            // setCancelable(false) forces one of the two buttons, so payment is
                            // always reached with one of the two values.
                            builder.setTitle("")

                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))


                                    .setCancelable(false)
                                    .setPositiveButton("بله",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(BuyUpddxchecker.this);
                                                    String Phone = p.getString("PhoneNumber", "Some default value");
                                                    payment(Phone);
                                                }
                                            })

                                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            payment("0");
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                            // getButton returns the buttons only after show has created them,
                            // which is why the colours are set after alert.show().
                            alert.getButton(alert.BUTTON_NEGATIVE).setTextColor(Color.RED);
                            alert.getButton(alert.BUTTON_POSITIVE).setTextColor(Color.RED);
                        }
                    }
                } catch (JSONException error) {


                    error.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                // called when the request fails (eg. 401, 403, 404)
            }
        });

    }

    /**
     * commit writes the status synchronously before upddx starts, so the new screen and checkp
     * read 1. Finishing here removes this screen from the back stack.
     */
    private void sharedp(int status) {
        sp = getApplicationContext().getSharedPreferences("userpupddx", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();
        Intent intent = new Intent(BuyUpddxchecker.this, upddx.class);
        startActivity(intent);
        finish();
    }

    /**
     * The payment URL carries the stored phone number and the payment argument, which is either
     * that number or "0". It opens in a Chrome Custom Tab. The tab is launched from
     * customTabsIntent, so the accent toolbar colour, the share item and the visible title set on
     * that builder are what apply.
     */
    private void payment(String payment) {
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        String url = "http://billing-host.example/upddx/pay.php?Phone=" + Phone + "&Phonee=" + payment + "";


        CustomTabsIntent.Builder customTabsIntent = new CustomTabsIntent.Builder();
        customTabsIntent.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        customTabsIntent.addDefaultShareMenuItem();
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntents = builder.build();
        customTabsIntents.intent.setData(Uri.parse(url));
        Bitmap close = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.close);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 100,
                customTabsIntents.intent, PendingIntent.FLAG_UPDATE_CURRENT);
        customTabsIntent.setShowTitle(true);

        CustomTabsIntent.Builder builders = new CustomTabsIntent.Builder();
        builders.setCloseButtonIcon(close);
        CustomTabsIntent customTabsIntent2 = customTabsIntent.build();

        customTabsIntent2.launchUrl(this, Uri.parse(url));
    }

    /**
     * Sets the buy label and the title from the "status" flag: 1 shows the already-owned texts,
     * and anything else, including the default 0, shows the purchase texts.
     */
    private void checkp() {

        sp = getApplicationContext().getSharedPreferences("userpupddx", Context.MODE_PRIVATE);
        int yes = sp.getInt("status", 0);

        if (yes == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));


            title.setText("خرید موفق بود");
        } else {
            buy.setText(getResources().getString(R.string.buyUpddx));
            title.setText(getResources().getString(R.string.buynote3));

        }
    }


    /**
     * Sends this device's ANDROID_ID to the login endpoint through loginserver and shows a
     * progress dialog until res is filled. A toast shows the raw answer. "ok" stores status 1
     * (sharedp also opens upddx and finishes), refreshes the labels and records the purchase with
     * savepup. Any other non-empty answer continues to payup.
     */
    public void checkserver() {
        res = "";
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        loginserver offlineinfo = new loginserver("http://billing-host.example/upddx/login.php", android_id);
        offlineinfo.execute();

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();

        // polls the shared result until the server task has answered
        final Timer tm = new Timer();
        // The first check runs after 1 ms and then every 500 ms on the Timer's own background
        // thread. runOnUiThread is required because the dialog, toast and views may only be
        // touched on the UI thread.
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                BuyUpddxchecker.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        if (!res.equals("")) {
                            pd.cancel();

                            Toast.makeText(BuyUpddxchecker.this, res, Toast.LENGTH_LONG).show();
                            if (res.equals("ok")) {
                                sharedp(1);
                                checkp();
                                season = true;
                                boolean purchased = true;
                                savepup(purchased, BuyUpddxchecker.this);
                                // The timer cancels itself only after consuming an answer. While
                                // res stays empty it keeps firing and the progress dialog stays
                                // up, because there is no timeout.
                                tm.cancel();

                            } else {
                                payup();
                                tm.cancel();
                            }

                        }

                    }
                });

            }
        }, 1, 500);


    }

    /**
     * Same polling pattern against the insert endpoint. Any non-empty answer leads to checkserver,
     * which clears res and starts its own timer. This timer is cancelled in the same run, so it
     * never reads the cleared value.
     */
    public void its() {
        res = "";
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        loginserver offlineinfo = new loginserver("http://billing-host.example/upddx/insert.php", android_id);
        offlineinfo.execute();

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();

        final Timer tm = new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                BuyUpddxchecker.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        if (!res.equals("")) {
                            checkserver();
                            pd.cancel();
                            tm.cancel();
                        }

                    }
                });

            }
        }, 1, 500);

    }

    /**
     * Polls for a price answer requested with the argument "1" and shows whatever comes back in
     * rececode. Every branch cancels the timer, so exactly one answer is consumed.
     */
    private void checkprice() {
        res = "";
        rececode = (TextViewPlus) findViewById(R.id.rececode);

        loginserver offlineinfo = new loginserver("http://content-host.example/prices/uptodateddx.php", "1");
        offlineinfo.execute();

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال دریافت قیمت ها");
        pd.show();

        final Timer tm = new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                BuyUpddxchecker.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        if (!res.equals("")) {
                            pd.cancel();
                            rececode.setText(res);

                            if (res.equals("$code")) {
                                rececode.setText(res);

                                tm.cancel();

                            } else if (res.equals("no")) {
                                rececode.setText(res);
                                tm.cancel();
                            } else {
                                tm.cancel();
                            }
                        }

                    }
                });

            }
        }, 1, 500);


    }

    /**
     * Turns the int into decimal text by string concatenation, then maps each Arabic-Indic digit
     * to its ASCII digit. For example, 42 becomes "42".
     */
    public String convertToEnglish(int faValue) {
        String number = "";
        number += faValue;
        number = number.replaceAll("١", "1").replaceAll("٢", "2")
                .replaceAll("٣", "3").replaceAll("٤", "4")
                .replaceAll("٥", "5").replaceAll("٦", "6")
                .replaceAll("٧", "7").replaceAll("٨", "8")
                .replaceAll("٩", "9").replaceAll("٠", "0");
        return number;


    }


    /**
     * Click handler with the View signature used by layout onClick attributes. parseInt throws
     * NumberFormatException on empty or non-numeric input. Leading zeros are lost, so "0042" is
     * sent as "42".
     */
    public void insert(View view) {

        String code = convertToEnglish(Integer.parseInt(editTextName.getText().toString()));
        insertToDatabase(code);


    }

    /**
     * From API 23 the code is sent only while READ_PHONE_STATE is granted; otherwise
     * PhoneWaitBuyApp opens and nothing is sent. Below API 23 the same request goes out directly.
     * The endpoint receives the stored phone number, table upddx and the code. "success" "1"
     * unlocks through sharedp(1) and confirms with snack; anything else shows snack2.
     */
    private void insertToDatabase(String code) {
        HashMap<String, ?> allEntriesm = (HashMap<String, ?>) getSharedPreferences(MainPP_SP2, Context.MODE_PRIVATE).getAll();
        if (Build.VERSION.SDK_INT >= 23) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {
                    Manifest.permission.READ_PHONE_STATE

            };
            if (!hasPermissions(mContext, PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");

                Intent intent = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
                startActivity(intent);

            } else {
                Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");


                String phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
                final String url = "http://content-host.example/insertphone/code_use.php?Phone=" + phone + "&table=upddx&code=" + code;
                AsyncHttpClient client = new AsyncHttpClient();
                client.get(url, null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) { // called when response HTTP status is "200 OK"

                        Log.d("Response", new String(response));
                        String reponseString = new String(response);
                        // then we can parse reponseString with JSONObject / JSONArray
                        try {
                            JSONObject obj = new JSONObject(reponseString);
                            JSONArray myArray = obj.getJSONArray("EBOOK_APP");
                            for (int i = 0; i < myArray.length(); i++) {
                                JSONObject info = myArray.getJSONObject(i);
                                if (info.getString("success").equals("1")) {
                                    sharedp(1);
                                    snack();

                                } else {
                                    snack2();
                                }

                            }
                        } catch (JSONException error) {


                            error.printStackTrace();
                        }

                    }

                    // Failures are ignored here, so a network error gives the user no message.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                        // called when the request fails (eg. 401, 403, 404)
                    }
                });

            }
        } else {

            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");


            res = "";

            String phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
            final String url = "http://content-host.example/insertphone/code_use.php?Phone=" + phone + "&table=upddx&code=" + code;
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(url, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) { // called when response HTTP status is "200 OK"

                    Log.d("Response", new String(response));
                    String reponseString = new String(response);
                    // then we can parse reponseString with JSONObject / JSONArray
                    try {
                        JSONObject obj = new JSONObject(reponseString);
                        JSONArray myArray = obj.getJSONArray("EBOOK_APP");
                        for (int i = 0; i < myArray.length(); i++) {
                            JSONObject info = myArray.getJSONObject(i);
                            if (info.getString("success").equals("1")) {
                                sharedp(1);
                                snack();

                            } else {
                                snack2();
                            }

                        }
                    } catch (JSONException error) {


                        error.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                    // called when the request fails (eg. 401, 403, 404)
                }
            });

        }

    }

    /**
     * Dark grey confirmation shown after a code has been accepted.
     */
    private void snack() {

        SnackbarManager.show(

                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی اعمال شد")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);

    }

    /**
     * Red message shown when the server rejects the activation code.
     */
    private void snack2() {

        SnackbarManager.show(

                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی معتبر نیست")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);

    }


    /**
     * Clears the discount flag the same way the back row does, then finishes directly without
     * calling the superclass.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        sharedPref.edit().putString("pref_redem_percentage_on", "off").apply();
        finish();
    }
}
