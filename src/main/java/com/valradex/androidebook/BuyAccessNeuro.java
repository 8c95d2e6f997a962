/*
 * Runs the purchase screen for permanent AccessNeurology access. onCreate picks a layout by night
 * mode and starts an asynchronous price fetch. It checks a discount code against stored
 * preferences and restarts itself so a discount popup can appear, then wires the buy button.
 * Buying reads a local status flag in the "userpaccessneuro" file. If that flag is not set,
 * checkserver sends the device ID to a login endpoint and polls the static res every 500 ms. An
 * "ok" answer records the purchase in two preference files. Any other answer leads to
 * payup_online, which either finds an existing purchase for the phone number or opens a payment
 * page in a Custom Tab.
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
import android.webkit.WebView;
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

/**
 * Suppresses deprecation warnings raised by ProgressDialog and
 * android.preference.PreferenceManager, which this class uses throughout.
 */
@SuppressWarnings("deprecation")
public class BuyAccessNeuro extends Activity {
    WebView webView;
    // تعريف مقادير كلي که در مراحل مختلف برنامه استفاده خواهند شد

    public static final String MainPP_SP2 = "MainPP_data";
    final static public String MainPP_SP = "MainPP_data";
    /**
     * onPause reads this flag, and background music may be paused only while it is false.
     */
    boolean intenthappen = false;

    private LinearLayout activation, no;

    /**
     * Shows the price, or an error text, written asynchronously by get_price's callbacks.
     */
    private TextViewPlus rececode;
    private EditText editTextName;
    private Button buy, buyall, button;
    private LinearLayout thisdevice, otherdevice;
    private TextViewPlus ok, offer, recc1, tochange;
    private TextView title;
    /**
     * Reassigned to the "userpaccessneuro" preferences file every time it is used, so it never
     * holds any other file.
     */
    private SharedPreferences sp;
    /**
     * The request code that onRequestPermissionsResult matches before it reacts to a permission
     * result.
     */
    private static final int REQUEST = 112;
    private int code = 33904;
    boolean season = false;
    int which_tuts, which_season;
    private int nonfree = 1;
    Context mContext = this;
    String earn,Amount="",Description="",Email="",Mobile="",Mahsol="";
    /**
     * The latest server answer. checkserver, its and the API-below-23 branch of insertToDatabase
     * reset it to "" before a request, and the polling timers treat any non-empty value as the
     * arrival of an answer.
     */
    public static String res = "";
    String Phone;
    public static final int R_PERM=2822;
    /**
     * Set to the stored redeem code just before BuyAccessNeuroOk_online starts. Being static, it
     * outlives this activity instance.
     */
    static String c;
    /**
     * One Dialog per activity instance, reused by the delayed discount popup in onCreate.
     */
    Dialog myDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView. Moving this below the layout
        // calls would throw at runtime.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        // When night mode is off, activity_buy_app2 is used; when it is on, activity_buy_app is
        // used.
        if(!Settings_Activity.loadNightMode(BuyAccessNeuro.this)){
            setContentView(R.layout.activity_buy_app2);

        }else {
            setContentView(R.layout.activity_buy_app);

        }


        rececode = (TextViewPlus) findViewById(R.id.rececode);
        // The fetch is asynchronous, so rececode must already be assigned before this call,
        // because both callbacks write into it.
        get_price();

      final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // The redeem section appears only when pref_redeem is exactly "on". If the key is unset,
        // the fallback text never matches and the section stays hidden.
        final String s = preferences.getString("pref_redeem", "Some default value");
        if (s.equals("on")) {
            LinearLayout activation2 = findViewById(R.id.activation2);
            activation2.setVisibility(View.VISIBLE);
        }

        final EditText editTextName2 = (EditText) findViewById(R.id.editTextName2);
        myDialog = new Dialog(this);


        SubmitButton button2 = (SubmitButton) findViewById(R.id.button2);

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                // The entry is trimmed and lowercased, then compared exactly with the stored code.
                // For example, " Abc " becomes "abc", which matches only if the stored code is
                // also "abc".
                String redeemcode3 = editTextName2.getText().toString().trim().toLowerCase();

                String redeemcode2 = preferences2.getString("pref_redeem_code", "Some default value");

                if (redeemcode3.equals(redeemcode2)) {


                    SharedPreferences preferences3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String redem_percentage = preferences3.getString("pref_redem_percentage", "Some default value");

                    SharedPreferences sharedPreferences3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor3 = sharedPreferences3.edit();
                    // The "on" flag is what makes the restarted activity show the discount popup.
                    editor3.putString("pref_redem_percentage_on", "on").apply();

                    // After 2 s the activity finishes and relaunches with its own intent and no
                    // transition animation, so onCreate runs again and rereads the flag.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }


                    }, 2000);
                    Toast.makeText(BuyAccessNeuro.this, "کد تخفیف درست می باشد!", Toast.LENGTH_SHORT).show();


                } else {
                    SharedPreferences sharedPreferences4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor4 = sharedPreferences4.edit();
                    // A wrong code clears the flag, and the restart is posted with zero delay, so
                    // the screen reloads without a popup.
                    editor4.putString("pref_redem_percentage_on", "off").apply();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }


                    }, 0);
                    Toast.makeText(BuyAccessNeuro.this, "کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT).show();
                }


            }
        });


        String PhoneNumber = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

        TextViewPlus textViewPlus = (TextViewPlus) findViewById(R.id.guide);
        // The phone number read above is embedded in the guide text before Persian digit
        // conversion.
        textViewPlus.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی "+PhoneNumber+" برای این خرید در سرور ما برای همیشه ثبت خواهد شد، " +
                "بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!"));

        final SharedPreferences preferences3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String redem_percentage = preferences3.getString("pref_redem_percentage_on", "Some default value");


        // The popup appears only while the flag is "on". It is set by a correct code and reset to
        // "off" by a wrong code, the back arrow or the back button.
        if(redem_percentage.equals("on")){

            // The popup is posted 1 s after onCreate, so the layout is already on screen when the
            // dialog opens.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The content view is set again on each show, so every findViewById below
                    // resolves against the popup layout rather than the activity.
                    myDialog.setContentView(R.layout.custompopup_redeem);

                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String redeem_title = preferences.getString("pref_redeem_title", "Some default value");

                    SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String redeem_time = preferences2.getString("pref_redeem_time", "Some default value");

                    TextView txtclose =(TextView) myDialog .findViewById(R.id.txtclose);

                    TextView redeem_title2 =(TextView) myDialog .findViewById(R.id.redeem_title);
                    redeem_title2.setText(redeem_title);

                    txtclose .setText("X");


                    TextView percentage =(TextView) myDialog .findViewById(R.id.off_percentage);
                    percentage.setText(PersianDigitConverter.PerisanNumber("کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!"));
                    percentage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    percentage.setTextColor(ContextCompat.getColor(BuyAccessNeuro.this, R.color.red));

                    TextView ezafe =(TextView) myDialog .findViewById(R.id.ezafe);
                    ezafe.setText(PersianDigitConverter.PerisanNumber(redeem_time));


                    SharedPreferences sharedPreferences6 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    // The discounted price comes from access_price_off. If the key is missing, the
                    // fallback text is displayed as the price.
                    String price_off = sharedPreferences6.getString("access_price_off", "Some default value");

                    TextView editText =(TextView) myDialog .findViewById(R.id.editText);
                    editText.setText(PersianDigitConverter.PerisanNumber("قیمت: " + price_off));
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);


                    TextView editText2 =(TextView) myDialog .findViewById(R.id.editText2);
                    editText2.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
                    editText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);


                    editText2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // c must be set before the next activity starts, so the redeem code is
                            // available once that screen opens.
                            c = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_code", "Some default value");

                            Intent intent = new Intent(BuyAccessNeuro.this, BuyAccessNeuroOk_online.class);
                            startActivity(intent);

                        }
                    });

                    txtclose .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            myDialog.dismiss();
                        }
                    });


                    // A transparent window background lets the popup layout's own shape show
                    // without the default dialog frame.
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    myDialog.show();


                }
            }, 1000);

        }


        Intent intent4 = getIntent();
        // The extras default to false, 1 and 1 when the starting intent omits them.
        season = intent4.getBooleanExtra("season", false);
        which_tuts = intent4.getIntExtra("w", 1);
        which_season = intent4.getIntExtra("s", 1);
        editTextName = (EditText) findViewById(R.id.editTextName);
        buy = (Button) findViewById(R.id.buuy);
        title = (TextView) findViewById(R.id.pr);
        buyall = (Button) findViewById(R.id.buuyall);
        // The package button is always hidden on this screen, whatever its text says.
        buyall.setVisibility(View.GONE);
        buyall.setText("خرید پکیج شماره یک تشخیص");
        LinearLayout backk=(LinearLayout)findViewById(R.id.backk);
        backk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaving through the back arrow turns the discount flag off, so the next visit
                // starts without the popup.
                final SharedPreferences preferences3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor3 = preferences3.edit();
                editor3.putString("pref_redem_percentage_on", "off");
                editor3.apply();
                finish();

            }
        });

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String username = sharedPreferences.getString("username", "Username");


        TextViewPlus usernamee = (TextViewPlus) findViewById(R.id.username);
        usernamee.setText(username);

        TextViewPlus PhoneNumbee = (TextViewPlus) findViewById(R.id.phone_number);
        PhoneNumbee.setText(PersianDigitConverter.PerisanNumber(PhoneNumber));



        TextViewPlus textViewPlus5 = (TextViewPlus) findViewById(R.id.pr2);
        textViewPlus5.setGravity(Gravity.CENTER_HORIZONTAL);
        textViewPlus5.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش، دسترسی دائمی و مستقیم به سرور و سایت AccessNeurology برای شما فعال خواهد شد."));



        TextViewPlus textViewPlus2 = (TextViewPlus) findViewById(R.id.pr3);
        // Hidden, although its text is still set.
        textViewPlus2.setVisibility(View.GONE);
        textViewPlus2.setText(PersianDigitConverter.PerisanNumber("با خرید به صورت پکیجی 50% کمتر هزینه خواهید کرد!"));


        TextViewPlus textViewPlus3 = (TextViewPlus) findViewById(R.id.onvan);
        textViewPlus3.setText(PersianDigitConverter.PerisanNumber("دسترسی دائمی به AccessNeurology"));
        // checkp writes into buy and title, so it must run after both are looked up above.
        checkp();

        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Status 1 means a purchase was already recorded, so the user goes straight to
                // AccessNeuro. Any other value, including a missing key (0), starts the server
                // check.
                sp = getApplicationContext().getSharedPreferences("userpaccessneuro",0);
                int which= sp.getInt("status", 0);
                if (which==1){
                    Intent nav = new Intent(BuyAccessNeuro.this,AccessNeuro.class);
                    startActivity(nav);
                    finish();

                }else{
                    checkserver();
                }
            }
        });


    }




    /**
     * Sends a GET to Constant_Api.dbversion and reads the "EBOOK_APP" array. Each element whose
     * success is "1" writes access_p as the price; any other element shows an error text and the
     * snackbar. With several elements, the last one decides the text. A JSON error is only logged,
     * and the price view keeps its layout text.
     */
    public void get_price(){

        String DB_URL=Constant_Api.dbversion;
        AsyncHttpClient client = new AsyncHttpClient();

        client.get(DB_URL, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String string = new String(responseBody);

                try {

                    JSONObject jsonObject = new JSONObject(string);
                    JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        if (obj.getString("success").equals("1")) {
                            String access = obj.getString("access_p");
                            rececode.setText(PersianDigitConverter.PerisanNumber(access));
                        } else {
                            rececode.setText("قیمت دریافت نشد!");
                            snack_price();
                        }
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any HTTP failure, whatever its status code, is reported as a missing connection.
                rececode.setText("اتصال اینترنت برقرار نیست!");
                snack_price();
            }
        });

    }


    /**
     * Shows a red multi-line snackbar. The font is loaded from assets on every call.
     */
    private void snack_price() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                ,this);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for REQUEST are handled. Any other request code is passed to super and
        // otherwise ignored.
        if (requestCode == REQUEST) {
            // An empty result array counts as a denial, and so does a first result that is not
            // granted. Either one opens PhoneWaitBuyApp.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                Log.d("TAG", "@@@ PERMISSIONS grant");
            } else {
                Log.d("TAG", "@@@ PERMISSIONS Denied");
                startActivity(new Intent(getApplicationContext(), PhoneWaitBuyApp.class));

            }
        }
    }
    /**
     * Returns true on devices below API 23, or when context or permissions is null. Otherwise it
     * returns false at the first permission that is not granted, and true if all are granted.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    // 396 marks the section as purchased, 752 as not purchased
    public static void savepup_online(boolean paycheck, Context context) {
        // The marker goes into its own "psaveaccessneuro" file. commit writes synchronously, so
        // DoIsPurchased sees the new value as soon as this returns.
        int save;
        if (paycheck) {
            save = 396;
        } else {
            save = 752;
        }
        SharedPreferences settin = context.getSharedPreferences("psaveaccessneuro",0);
        SharedPreferences.Editor editor2 = settin.edit();
        editor2.putInt("psaveaccessneuro", save);
        editor2.commit();

    }

    public static boolean DoIsPurchased(Context context) {
        SharedPreferences settin = context.getSharedPreferences("psaveaccessneuro",0);
        // The fallback is 752, so a missing key reads as not purchased.
        int x = settin.getInt("psaveaccessneuro",752);
        if (x == 396) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Music pauses only when neither this screen's flag nor NavConstructor13's navigation flag
        // is set, and both the App switch and the user's music setting are on.
        if (!intenthappen) {
            if (!NavConstructor13.intenthappennav) {
                if (App.Music) {
                    if (Settings_Activity.loadMusic(BuyAccessNeuro.this)) {
                        BackgroundSoundService.player.pause();
                    }
                }
            }

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the shared player under the same App and settings checks, and only if it is not
        // already playing.
        if (App.Music) {
            if (Settings_Activity.loadMusic(BuyAccessNeuro.this)) {
                if (!BackgroundSoundService.player.isPlaying()) {
                    BackgroundSoundService.player.start();

                }
            }
        }

    }

    /**
     * Runs when the login check did not return "ok". It asks the server whether this phone number
     * already has an accessneuro purchase. A "1" records the purchase and opens AccessNeuro. Any
     * other answer asks whether to spend the stored earnings, then opens payment. A failed request
     * does nothing, and the progress dialog was already closed by the poller.
     */
    private void payup_online() {

        // The earnings amount is stored as text and inserted unchanged into the dialog message. An
        // empty string is used if it is unset.
        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "");

        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        String DB_URLa = "http://purchase.example/test/checkphone.php?Phone=" + Phone + "&table=accessneuro";
        AsyncHttpClient clienta = new AsyncHttpClient();
        clienta.get(DB_URLa, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String string = new String(responseBody);

                try {

                    JSONObject jsonObject5 = new JSONObject(string);
                    JSONArray jsonArray5 = jsonObject5.getJSONArray("EBOOK_APP");
                    for (int i5 = 0; i5 < jsonArray5.length(); i5++) {
                        JSONObject obj5 = jsonArray5.getJSONObject(i5);
                        String succ  = obj5.getString("success");
                        if (succ.equals("1")) {
                            sharedp(1);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(BuyAccessNeuro.this);
                            builder.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn+" تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        // Yes sends the user's phone number as the second payment
                                        // parameter.
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            String PhoneNumber = PreferenceManager.getDefaultSharedPreferences(BuyAccessNeuro.this).getString("PhoneNumber", "Some default value");
                                            payment(PhoneNumber);

                                        }
                                    })
                                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                            // No sends "0" in place of a phone number.
                                            payment("0");

                                        }
                                    });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                            // AlertDialog creates its buttons during show, so the colors can only
                            // be applied after that call.
                            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

    /**
     * Records the purchase status with a synchronous commit, then replaces this screen with
     * AccessNeuro. Every success path in this class ends here.
     */
    private void sharedp(int which) {

        sp = getApplicationContext().getSharedPreferences("userpaccessneuro",0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", which);
        editor.commit();
        Intent notif = new Intent(this, AccessNeuro.class);
        startActivity(notif);
        finish();
    }



    /**
     * Opens the payment page for the stored phone number in a Custom Tab. The second parameter
     * carries t, which is either a phone number or "0".
     */
    private void payment(String t) {
        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

        String url = "http://purchase.example/accessneuro/pay.php?Phone="+Phone+"&Phonee="+t;


        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));

        builder.addDefaultShareMenuItem();

        PendingIntent pendingIntent = PendingIntent.getActivity(this
                , 100, new CustomTabsIntent.Builder().build().intent.setData(Uri.parse(url))
                , PendingIntent.FLAG_UPDATE_CURRENT);



        builder.setShowTitle(true);


        CustomTabsIntent.Builder closeButton = new CustomTabsIntent.Builder();
       CustomTabsIntent.Builder customBuilder = closeButton.setCloseButtonIcon(BitmapFactory
                .decodeResource(getResources(), R.drawable.close));

        CustomTabsIntent customTabsIntent = builder.build();

        // Launches the tab built from builder, which carries the accent toolbar color, the default
        // share item and the page title.
        customTabsIntent.launchUrl(this, Uri.parse(url));


    }

    /**
     * Updates the buy button and title from the local status. A value of 1 shows the
     * already-bought texts, and anything else shows the purchase prompt.
     */
    private void checkp() {
        sp = getApplicationContext().getSharedPreferences("userpaccessneuro",0);
        int which= sp.getInt("status", 0);
        if (which==1){
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        }else{
            buy.setText("خرید اشتراک دائمی AccessNeurology");
            title.setText(getResources().getString(R.string.buynote3));
        }



    }

    /**
     * Resets res and passes the device's ANDROID_ID and the login endpoint to a loginserver task.
     * It then shows a progress dialog and polls res. The timer starts after 1 ms and then ticks
     * every 500 ms on a background thread.
     */
    public void checkserver() {

        res="";
        String deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        loginserver uv = new loginserver("http://purchase.example/accessneuro/login.php",deviceId);
        uv.execute();

        final ProgressDialog pd;
        pd= new ProgressDialog(BuyAccessNeuro.this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();


        // poll every 500 ms until the server answer arrives in res
        final Timer tm=new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Each tick hops to the UI thread, because it touches the dialog, a toast and the
                // views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!res.equals("") ){
                            pd.cancel();
                            // The raw server answer is shown to the user as a long toast.
                            Toast.makeText(BuyAccessNeuro.this,res,Toast.LENGTH_LONG).show();


                            // "ok" records the purchase in both preference files. sharedp starts
                            // AccessNeuro and finishes, and checkp still updates this screen's
                            // texts before the activity goes away.
                            if (res.equals("ok")){
                                sharedp(1);
                                checkp();
                                season= true;



                                savepup_online(true, BuyAccessNeuro.this);

                                tm.cancel();
                            }else{
                                // Any non-empty answer other than "ok" moves on to the
                                // phone-number check and payment path.
                                payup_online();
                                tm.cancel();
                            }
                        }
                    }
                });
            }
        },1,500);


    }

    /**
     * Like checkserver, but it posts to the insert endpoint first. Once any answer arrives, it
     * starts checkserver, which resets res and begins its own poll, then closes this dialog and
     * timer.
     */
    public void its() {
        res="";
        String deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        loginserver uv = new loginserver("http://purchase.example/accessneuro/insert.php",deviceId);
        uv.execute();

        final ProgressDialog pd;
        pd= new ProgressDialog(BuyAccessNeuro.this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();


        final Timer tm=new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!res.equals("") ){
                            checkserver();
                            pd.cancel();
                            tm.cancel();
                        }
                    }
                });
            }
        },1,500);


    }

    /**
     * Builds the decimal string of i, then replaces each Arabic-Indic digit character with its
     * ASCII digit.
     */
    public  String convertToEnglish(int i) {

        String str = "" + i;

        str = str.replaceAll("١", "1");
        str = str.replaceAll("٢", "2");
        str = str.replaceAll("٣", "3");
        str = str.replaceAll("٤", "4");
        str = str.replaceAll("٥", "5");
        str = str.replaceAll("٦", "6");
        str = str.replaceAll("٧", "7");
        str = str.replaceAll("٨", "8");
        str = str.replaceAll("٩", "9");
        str = str.replaceAll("٠", "0");

        return str;
    }
    /**
     * The entered text must parse as an int, or Integer.parseInt throws before any request is
     * sent. Leading zeros are lost along the way, so "007" becomes 7 and is sent as "7".
     */
    public void  insert(View view) {
        String code = editTextName.getText().toString();
        int code_int = Integer.parseInt(code);
        String code_en=convertToEnglish(code_int);

        insertToDatabase(code_en);
    }

    /**
     * Sends an activation code to the code_use endpoint together with the stored phone number. A
     * "1" records the purchase and shows a success snackbar, and any other value shows a red
     * rejection snackbar. Failures are silent.
     */
    private void insertToDatabase(final String code) {

        SharedPreferences sp2 = getSharedPreferences(MainPP_SP2, 0);
        HashMap<String, ?> all = (HashMap<String, ?>) sp2.getAll();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

            // On API 23 and later, READ_PHONE_STATE must already be granted. If it is not,
            // PhoneWaitBuyApp opens and no request is sent.
            if (!hasPermissions(mContext, PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");

                startActivity(new Intent(getApplicationContext(), PhoneWaitBuyApp.class));


            } else {
                Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");



                String Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                String DB_URL = "http://purchase.example/insertphone/code_use.php?Phone="+Phone+"&table=accessneuro&code=" + code;


                AsyncHttpClient client = new AsyncHttpClient();

                client.get(DB_URL, null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        Log.d("Response", new String(responseBody));
                        String string = new String(responseBody);

                        try {

                            JSONObject jsonObject = new JSONObject(string);
                            JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                if (obj.getString("success").equals("1")) {
                                    sharedp(1);
                                    snack();
                                } else {
                                    snack2();
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    }
                });


            }
        } else {
            // Code for < 23 API Oriented device
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");

            // Only this pre-API 23 branch resets res. The request and its handling are otherwise
            // the same as in the branch above.
            res="";

            String Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
            String DB_URL = "http://purchase.example/insertphone/code_use.php?Phone="+Phone+"&table=accessneuro&code=" + code;


            AsyncHttpClient client = new AsyncHttpClient();

            client.get(DB_URL, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Log.d("Response", new String(responseBody));
                    String string = new String(responseBody);

                    try {

                        JSONObject jsonObject = new JSONObject(string);
                        JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            if (obj.getString("success").equals("1")) {
                                sharedp(1);
                                snack();
                            } else {
                                snack2();
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                }
            });

        }

    }
    /**
     * Dark grey snackbar confirming that the activation code was applied.
     */
    private void snack() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی اعمال شد")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                ,this);

    }

    /**
     * Red snackbar reporting that the activation code is not valid.
     */
    private void snack2() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی معتبر نیست")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                ,this);

    }




    @Override
    public void onBackPressed() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pref_redem_percentage_on", "off").apply();
        Intent intent = new Intent(BuyAccessNeuro.this , Packages.class);
        startActivity(intent);
        finish();

    }

}
