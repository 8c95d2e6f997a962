/*
 * Sells permanent access to a premium section and unlocks it once the purchase is confirmed.
 * onCreate picks a layout, fetches the price, optionally shows a redeem-code panel and a discount
 * popup, and wires the buy button. On a buy tap, a status of 1 in the "userpaccesspharm"
 * preferences opens AccessPharm at once. Otherwise checkserver sends the device ID through
 * loginserver and polls the static res field every 500 ms; an "ok" answer records the purchase,
 * and any other answer leads to payup_online, which either confirms an existing server purchase by
 * phone number or opens a payment page in a Custom Tab. Activation codes typed into editTextName
 * go through insert and insertToDatabase, and the "psaveaccesspharm" flag written here is read
 * back by the static DoIsPurchased.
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

public class BuyAccessPharm extends Activity {

    /**
     * Both constants name the same preferences file; only MainPP_SP2 is read in this class, in
     * insertToDatabase.
     */
    public static final String MainPP_SP2 = "MainPP_data";
    public static final String MainPP_SP = "MainPP_data";
    public static final int R_PERM = 2822;
    /**
     * Request code that onRequestPermissionsResult matches; results for any other code are
     * ignored.
     */
    private static final int REQUEST = 112;
    /**
     * Static answer slot shared between loginserver requests and the polling timers in checkserver
     * and its. An empty string means no answer has arrived yet, so each request clears it first.
     */
    public static String res = "";
    /**
     * onPause checks this together with NavConstructor13.intenthappennav. While either is true,
     * background music keeps playing when the activity pauses.
     */
    boolean intenthappen = false;
    /**
     * Read from the launching intent's "s" and "w" extras; each defaults to 1 when the extra is
     * absent.
     */
    int which_season, which_tuts;
    /**
     * Taken from the "season" extra (default false) and set to true after the login server answers
     * "ok".
     */
    boolean season = false;
    private TextView title;
    private Button buy, button, buyall;
    private EditText editTextName;
    private LinearLayout no, thisdevice, otherdevice, activation;
    /**
     * Reassigned to the "userpaccesspharm" preferences file each time it is used. Its int "status"
     * key is 1 once access has been bought or activated.
     */
    private SharedPreferences sp;
    private TextViewPlus tochange, ok, recc1, rececode, offer;
    String Phone, earn;
    Context mContext = this;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol="";
    WebView webView;
    private int code = 33904;
    Dialog myDialog;
    private int nonfree=1;
    /**
     * Static, so the redeem code copied here when the discount purchase is tapped stays reachable
     * after BuyAccessPharmOk_online starts.
     */
    static String c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The status bar colour call exists only from API 21. The draws-system-bar-backgrounds
        // flag must be set, and translucent status cleared, for the colour to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }

        // Night mode off loads activity_buy_app2; night mode on loads activity_buy_app.
        if (!(Settings_Activity.loadNightMode(this))) {

            setContentView(R.layout.activity_buy_app2);

        } else {

            setContentView(R.layout.activity_buy_app);
        }

        // rececode is bound before get_price runs, because the price request's success and failure
        // callbacks both write into it.
        rececode = (TextViewPlus) findViewById(R.id.rececode);

        get_price();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // The redeem panel appears only when pref_redeem is exactly "on"; the fallback default
        // string never matches, so a missing key keeps it hidden.
        String reclimit = sharedPref.getString("pref_redeem", "Some default value");
        if(reclimit.equals("on"))
        { LinearLayout activation2=(LinearLayout)findViewById(R.id.activation2); activation2.setVisibility(View.VISIBLE); }


        final EditText editTextName2 = (EditText)findViewById(R.id.editTextName2);
        myDialog = new Dialog(this);

        // Compares the trimmed, lowercased input with the stored pref_redeem_code. Either result
        // restarts this activity, so onCreate runs again and re-checks the discount flag at the
        // popup block below.
        final SubmitButton Enter2 =(SubmitButton)findViewById(R.id.button2);
        Enter2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(BuyAccessPharm.this.getApplicationContext());
                String redeem_code = sharedPref.getString("pref_redeem_code", "Some default value");
                String editTextName2_str = editTextName2.getText().toString().trim().toLowerCase();
                if(editTextName2_str.equals(redeem_code)){


                    PreferenceManager.getDefaultSharedPreferences(BuyAccessPharm.this.getApplicationContext()).getString("pref_redem_percentage", "Some default value");
                    SharedPreferences sharedPref2 = PreferenceManager.getDefaultSharedPreferences(BuyAccessPharm.this.getApplicationContext());
                    // Storing "on" is what makes the restarted activity show the discount popup.
                    // The 2000 ms delay keeps the toast visible before the activity restarts.
                    sharedPref2.edit().putString("pref_redem_percentage_on", "on").apply();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // Finishing and then starting this activity's own intent, with zero
                            // transitions, reloads the screen without animation. The same extras
                            // are kept, because getIntent is reused.
                            BuyAccessPharm.this.finish();
                            BuyAccessPharm.this.overridePendingTransition(0, 0);
                            BuyAccessPharm.this.startActivity(BuyAccessPharm.this.getIntent());
                            BuyAccessPharm.this.overridePendingTransition(0, 0);
                        }
                    }, 2000);

                    Toast.makeText(BuyAccessPharm.this, "کد تخفیف درست می باشد!", Toast.LENGTH_SHORT).show();
                }else{

                    SharedPreferences sharedPref2 = PreferenceManager.getDefaultSharedPreferences(BuyAccessPharm.this.getApplicationContext());
                    // A wrong code clears any earlier discount and restarts at once with a 0 ms
                    // delay.
                    sharedPref2.edit().putString("pref_redem_percentage_on", "off").apply();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            BuyAccessPharm.this.finish();
                            BuyAccessPharm.this.overridePendingTransition(0, 0);
                            BuyAccessPharm.this.startActivity(BuyAccessPharm.this.getIntent());
                            BuyAccessPharm.this.overridePendingTransition(0, 0);
                        }
                    }, 0);

                    Toast.makeText(BuyAccessPharm.this, "کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT).show();
                }

            }
        });
        SharedPreferences sharedPref2 = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // The phone number saved under PhoneNumber fills the guide text and the phone_number label
        // below. It is the same value the purchase URLs send later.
        String number = sharedPref2.getString("PhoneNumber", "Some default value");

        TextViewPlus guide = (TextViewPlus) findViewById(R.id.guide);
        guide.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی "+number+" برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!"));

        // The popup opens 1000 ms after creation while the flag is "on". The flag stays on until
        // backk or onBackPressed writes "off".
        if(PreferenceManager.getDefaultSharedPreferences(BuyAccessPharm.this.getApplicationContext()).getString("pref_redem_percentage_on", "Some default value").equals("on")){

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {

                    // The popup's title and time text come from pref_redeem_title and
                    // pref_redeem_time, and its price comes from access_price_off. All three are
                    // only displayed here.
                    myDialog.setContentView(R.layout.custompopup_redeem);

                    SharedPreferences sharedPref3 = PreferenceManager.getDefaultSharedPreferences(BuyAccessPharm.this.getApplicationContext());
                    String redeem_title = sharedPref3.getString("pref_redeem_title", "Some default value");

                    SharedPreferences sharedPref2 = PreferenceManager.getDefaultSharedPreferences(BuyAccessPharm.this.getApplicationContext());
                    String redeem_time = sharedPref2.getString("pref_redeem_time", "Some default value");

                    final TextView txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
                    TextView recc2 = (TextView) myDialog.findViewById(R.id.redeem_title);
                    recc2.setText(redeem_title);
                    txtclose.setText("X");

                    final TextView off_percentage = (TextView) myDialog.findViewById(R.id.off_percentage);
                    off_percentage.setText(PersianDigitConverter.PerisanNumber("کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!"));
                    off_percentage.setTextSize(TypedValue.COMPLEX_UNIT_SP ,14);
                    off_percentage.setTextColor(ContextCompat.getColor(BuyAccessPharm.this, R.color.red));

                    final TextView ezafe = (TextView) myDialog.findViewById(R.id.ezafe);
                    ezafe.setText(PersianDigitConverter.PerisanNumber(redeem_time));

                    SharedPreferences price_after_percentage = PreferenceManager.getDefaultSharedPreferences(BuyAccessPharm.this.getApplicationContext());
                    String new_price = price_after_percentage.getString("access_price_off", "Some default value");

                    final TextView unofftxt = (TextView) myDialog.findViewById(R.id.editText);
                    unofftxt.setText(PersianDigitConverter.PerisanNumber("قیمت: "+new_price));
                    unofftxt.setTextSize(TypedValue.COMPLEX_UNIT_SP ,12);

                    final TextView offtxt = (TextView) myDialog.findViewById(R.id.editText2);
                    offtxt.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
                    offtxt.setTextSize(TypedValue.COMPLEX_UNIT_SP ,15);
                    // Tapping the discount purchase copies the redeem code into the static c and
                    // opens BuyAccessPharmOk_online. This activity is not finished, so returning
                    // lands back here.
                    offtxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(BuyAccessPharm.this.getApplicationContext());
                            c = sharedPref.getString("pref_redeem_code", "Some default value");

                            Intent intent;
                            intent = new Intent(BuyAccessPharm.this,BuyAccessPharmOk_online.class);
                            startActivity(intent);
                        }
                    });

                    txtclose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();

                        }
                    });


                    // A transparent window background lets only the custom popup layout show,
                    // without the default dialog frame.
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    myDialog.show();
                }
            }, 1000);
        }



        Intent intent = getIntent();
        // These extras are read after the popup is scheduled. That is fine, because the popup's
        // Runnable does not use them.
        season = intent.getBooleanExtra("season", false);
        which_tuts = intent.getIntExtra("w", 1);
        which_season = intent.getIntExtra("s", 1);

        editTextName = (EditText) findViewById(R.id.editTextName);
        buy = (Button) findViewById(R.id.buuy);
        title = (TextView) findViewById(R.id.pr);
        buyall = (Button) findViewById(R.id.buuyall);
        // The package button and the pr3 hint are hidden, but their text is still set.
        buyall.setVisibility(View.GONE);
        buyall.setText("خرید پکیج شماره یک تشخیص");

        LinearLayout backk = (LinearLayout) findViewById(R.id.backk);


        // The on-screen back area clears the discount flag and simply finishes. This differs from
        // onBackPressed, which also opens Packages.
        backk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                SharedPreferences sharedPref2 = PreferenceManager.getDefaultSharedPreferences(BuyAccessPharm.this.getApplicationContext());
                sharedPref2.edit().putString("pref_redem_percentage_on", "off").apply();
                finish();
            }
        });

        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String username = (shared.getString("username", "Username"));
        TextViewPlus username_textview = (TextViewPlus) findViewById(R.id.username);
        username_textview.setText(username);

        TextViewPlus phone_number = (TextViewPlus) findViewById(R.id.phone_number);
        phone_number.setText(PersianDigitConverter.PerisanNumber(number));

        TextViewPlus pr2 = (TextViewPlus) findViewById(R.id.pr2);
        pr2.setGravity(Gravity.CENTER_HORIZONTAL);
        pr2.setText(PersianDigitConverter.PerisanNumber(  "با خرید این بخش، دسترسی دائمی و مستقیم به سرور و سایت Accesspharmacology برای شما فعال خواهد شد."));
        TextViewPlus pr3 = (TextViewPlus) findViewById(R.id.pr3);
        pr3.setVisibility(View.GONE);
        pr3.setText(PersianDigitConverter.PerisanNumber("با خرید به صورت پکیجی 50% کمتر هزینه خواهید کرد!"));

        TextViewPlus onvan = (TextViewPlus) findViewById(R.id.onvan);
        onvan.setText(PersianDigitConverter.PerisanNumber("دسترسی دائمی به Accesspharmacology"));

        // checkp runs only after buy and title are bound just above, since it writes to both.
        checkp();

        // When the local status is 1, the button opens AccessPharm without contacting any server.
        // Otherwise the login round trip in checkserver decides what happens next.
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp = getApplicationContext().getSharedPreferences("userpaccesspharm", MODE_PRIVATE);
                if (sp.getInt("status", 0) == 1) {
                    Intent intent = new Intent(BuyAccessPharm.this, AccessPharm.class);
                    startActivity(intent);
                    finish();
                } else {
                    checkserver();
                }
            }
        });


    }

    /**
     * GETs Constant_Api.dbversion and expects an "EBOOK_APP" array whose items carry "success" and
     * "access_p". Each item overwrites rececode, so the last item decides what shows. A JSON error
     * is only printed, leaving rececode with its layout text.
     */
    public void get_price() {
        String url = Constant_Api.dbversion;

        AsyncHttpClient client1 = new AsyncHttpClient();
        client1.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Log.d("Response", new String(bytes));
                String dbVersionResponse = new String(bytes);

                try {
                    JSONObject jsonObject = new JSONObject(dbVersionResponse);
                    JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");

                    for (int p = 0; p < jsonArray.length(); p++) {
                        JSONObject s = jsonArray.getJSONObject(p);
                        String srvDbv = s.getString("success");
                        if (srvDbv.equals("1"))
                        {

                            // The price string is shown through
                            // PersianDigitConverter.PerisanNumber, so its digits are displayed in
                            // converted form and not parsed as a number.
                            String price = s.getString("access_p");

                            rececode.setText(PersianDigitConverter.PerisanNumber(price));

                        } else {

                            // A success value other than "1" is treated like a network failure: a
                            // message plus the red snackbar.
                            rececode.setText("قیمت دریافت نشد!");
                            snack_price();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                rececode.setText("اتصال اینترنت برقرار نیست!");

                snack_price();


            }
        });


    }
    /**
     * Red multi-line snackbar using the sans_bold font from assets. It is shown for both a failed
     * price request and a non-success answer.
     */
    private void snack_price() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE)
                        .text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf"))
                , this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST: {
                // An empty grantResults array, as delivered when the request is interrupted,
                // counts as a denial and also opens PhoneWaitBuyApp.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Log.d("TAG", "@@@ PERMISSIONS grant");
                } else {
                    Log.d("TAG", "@@@ PERMISSIONS Denied");
                    startActivity(new Intent(getApplicationContext(), PhoneWaitBuyApp.class));
                }
            }
            break;
        }

    }

    /**
     * Below API 23, or with a null context or permissions array, returns true without checking.
     * Otherwise it returns false at the first permission not granted; with READ_PHONE_STATE
     * denied, for example, the result is false.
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


    /**
     * Stores 396 when islocked is true and 752 otherwise. commit writes synchronously, so an
     * immediate DoIsPurchased call sees the new value.
     */
    public static void savepup_online(boolean islocked, Context context) {
        int isfinished = 752;

        if (islocked == true) {
            isfinished = 396;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("psaveaccesspharm", MODE_PRIVATE).edit();
        editor.putInt("psaveaccesspharm", isfinished);
        editor.commit();

    }

    /**
     * An unwritten key reads as 752, so this returns false until savepup_online(true, ...) has
     * stored 396. Only that exact value returns true.
     */
    public static boolean DoIsPurchased(Context context) {

        SharedPreferences sharedPref = context.getSharedPreferences(
                "psaveaccesspharm", MODE_PRIVATE);
        int pnamber = sharedPref.getInt("psaveaccesspharm", 752);
        if (pnamber == 396) {
            return true;
        } else {
            return false;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();

        // Music pauses only when neither navigation flag is set, App.Music is on and the user's
        // music setting allows it.
        if(NavConstructor13.intenthappennav||intenthappen)
        {

        }else {

            if (App.Music) {
                if (Settings_Activity.loadMusic(this)) {
                    BackgroundSoundService.player.pause();
                }
            }
        }



    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restarts the shared player only when it is not already playing, so resuming never
        // restarts a track that is running.
        if (App.Music) {
            if (Settings_Activity.loadMusic(this)) {
                if (!BackgroundSoundService.player.isPlaying()) {
                    BackgroundSoundService.player.start();
                }
            }
        }


    }
    /**
     * Asks the server whether this phone number already owns access. "1" records the purchase
     * through sharedp. Any other answer asks whether to spend shared-username earnings, read from
     * prefearn, before opening the payment page.
     */
    private void payup_online() {
        SharedPreferences earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        this.earn = earn.getString("prefearn", "");

        SharedPreferences sharedPref25 = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        Phone = sharedPref25.getString("PhoneNumber", "Some default value");

        // The phone number is appended to the query string as stored, with no URL encoding.
        String url = "http://ebook-server.example/test/checkphone.php?Phone="+Phone+"&table=accesspharm";
        AsyncHttpClient client1 = new AsyncHttpClient();
        client1.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Log.d("Response", new String(bytes));
                String res = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    JSONArray jEbook = jsonObject.getJSONArray("EBOOK_APP");
                    for (int p = 0; p < jEbook.length(); p++) {
                        JSONObject s = jEbook.getJSONObject(p);
                        String srvRes = s.getString("success");
                        if (srvRes.equals("1")) {
                            sharedp(1);
                        } else {

                            AlertDialog.Builder builder = new AlertDialog.Builder(BuyAccessPharm.this);

                            builder.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + BuyAccessPharm.this.earn + " تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            SharedPreferences sharedPref2 = PreferenceManager.getDefaultSharedPreferences(BuyAccessPharm.this);
                                            String number2 = sharedPref2.getString("PhoneNumber", "Some default value");
                                            payment(number2);
                                        }
                                    })
                                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            payment("0");
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                            // The buttons are recoloured only after show, because
                            // AlertDialog.getButton returns null before the dialog is shown.
                            Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                            nbutton.setTextColor(Color.RED);
                            Button nbutton2 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            nbutton2.setTextColor(Color.RED);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }


            }

            // A failed request gives no feedback. checkserver has already cancelled its progress
            // dialog by the time payup_online runs.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }


        });


    }

    /**
     * Writes status p with commit, then opens AccessPharm and finishes. Code that runs after this
     * call, as in checkserver, still runs on the finishing activity.
     */
    private void sharedp(int p) {
        sp = getApplicationContext().getSharedPreferences("userpaccesspharm", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", p);
        editor.commit();


        Intent intent = new Intent(this, AccessPharm.class);
        startActivity(intent);
        finish();

    }

    /**
     * Phonee is the phone number whose earnings should be used, or "0" to decline them; the
     * buyer's own number is re-read from preferences.
     */
    private void payment(String Phonee) {

        SharedPreferences sharedPref254 = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        Phone = sharedPref254.getString("PhoneNumber", "Some default value");
        String url = "http://ebook-server.example/accesspharm/pay.php?Phone=" + Phone+"&Phonee=" + Phonee;


        CustomTabsIntent.Builder customtabsIntent = new CustomTabsIntent.Builder();
        // set toolbar color and/or setting custom actions before invoking build()
        // Once ready, call CustomTabsIntent.Builder.build() to create a CustomTabsIntent
        // and call CustomTabsIntent.launchUrl() method.
        customtabsIntent.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
//Share  Item on the menu
        customtabsIntent.addDefaultShareMenuItem();
        CustomTabsIntent customTabIntent = new CustomTabsIntent.Builder().build();
        customTabIntent.intent.setData(Uri.parse(url));
        PendingIntent mShareIntent = PendingIntent.getActivity
                (this, 100, customTabIntent.intent, PendingIntent.FLAG_UPDATE_CURRENT);
        customtabsIntent.setShowTitle(true);
        new CustomTabsIntent.Builder().setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));
        // Only customtabsIntent carries the toolbar colour, share item and title settings. It
        // opens the payment URL in a Custom Tab, and payment is confirmed on the next buy tap
        // through the server check.
        customtabsIntent.build().launchUrl(this, Uri.parse(url));



    }

    /**
     * Sets the button and title text from the stored status: 1 shows the already-bought texts, and
     * anything else, including a missing key, shows the purchase prompt.
     */
    private void checkp() {


        sp = getApplicationContext().getSharedPreferences("userpaccesspharm", MODE_PRIVATE);
        if (sp.getInt("status", 0) == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));

            title.setText("خرید موفق بود");

        } else {
            buy.setText("خرید اشتراک دائمی Accesspharmacology");

            title.setText(getResources().getString(R.string.buynote3));
        }


    }

    /**
     * res is cleared before the request starts, so an earlier "ok" cannot end the new poll at
     * once. The login request is started with the login endpoint and this device's ANDROID_ID.
     */
    public void checkserver() {
        res = "";

        String deviceId = (Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID));
        String url = "http://ebook-server.example/accesspharm/login.php";
        loginserver lg = new loginserver(url, deviceId);
        lg.execute();

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();
        final Timer tm = new Timer();

        // poll every 500 ms until the login request has stored a result in res
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                BuyAccessPharm.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first non-empty answer is handled once: the dialog closes and the
                        // raw answer is toasted. The timer is then cancelled on both branches, so
                        // later ticks do nothing.
                        if (!(res.equals(""))) {

                            pd.cancel();
                            Toast.makeText(BuyAccessPharm.this, res, Toast.LENGTH_LONG).show();
                            if (res.equals("ok")) {

                                // On "ok", the status is stored, labels refresh, season is set and
                                // the psaveaccesspharm flag is saved. sharedp has already started
                                // AccessPharm and finished this activity.
                                sharedp(1);
                                checkp();

                                season = true;
                                savepup_online(true, BuyAccessPharm.this);

                                tm.cancel();
                            } else {
                                // Any answer other than "ok", including an error text, falls
                                // through to the phone-number check and payment flow.
                                payup_online();
                                tm.cancel();
                            }

                        }

                    }
                });
            }
        }, 0x001, 0x1f4);


    }


    /**
     * Same polling pattern as checkserver, but against the insert endpoint. Once it answers,
     * checkserver runs, which clears res again and starts its own poll and dialog.
     */
    public void its() {
        res = "";

        String deviceId = (Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID));
        String url = "http://ebook-server.example/accesspharm/insert.php";

        loginserver lg = new loginserver(url, deviceId);
        lg.execute();

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();
        final Timer tm = new Timer();

        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                BuyAccessPharm.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!(res.equals(""))) {
                            checkserver();

                            pd.cancel();
                            tm.cancel();
                        }

                    }
                });
            }
        }, 0x001, 0x1f4);


    }

    /**
     * value is an int, so its string form holds only ASCII digits and maybe a minus sign, and the
     * result equals Integer.toString(value). For example, 1234 returns "1234".
     */
    public String convertToEnglish(int value) {
        String newValue = (value + "").replaceAll("\u0661", "1").replaceAll("\u0662", "2").replaceAll("\u0663", "3")
                .replaceAll("\u0664", "4").replaceAll("\u0665", "5").replaceAll("\u0666", "6").replaceAll("\u0667", "7")
                .replaceAll("\u0668", "8").replaceAll("\u0669", "9").replaceAll("\u0660", "0");

        return newValue;
    }

    /**
     * The single View parameter matches the signature an XML onClick attribute needs.
     */
    public void insert(View view) {


        String ippppp = editTextName.getText().toString();
        // Integer.parseInt accepts any Unicode decimal digits, so Persian-digit input also becomes
        // ASCII here, and leading zeros are dropped ("0123" becomes "123"). Empty, non-digit or
        // out-of-int-range text throws NumberFormatException, which is not caught here.
        String strnumber = convertToEnglish(Integer.parseInt(ippppp));


        insertToDatabase(strnumber);


    }


    /**
     * Sends the activation code with the stored phone number. On API 23+ without READ_PHONE_STATE,
     * it sends nothing and opens PhoneWaitBuyApp. Below API 23 the same request goes out without a
     * permission check.
     */
    private void insertToDatabase(String param) {

        HashMap<String, ?> allEntries = (HashMap<String, ?>) getSharedPreferences
                (MainPP_SP2, MODE_PRIVATE).getAll();

        String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            if (!hasPermissions(mContext, PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");

                Intent intent = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
                startActivity(intent);


            } else {
                Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");

                SharedPreferences sharedPref2 = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
                String number2 = sharedPref2.getString("PhoneNumber", "Some default value");

                String url = "http://ebook-server.example/insertphone/code_use.php?Phone="+number2+"&table=accesspharm&code=" + param;

                AsyncHttpClient client1 = new AsyncHttpClient();
                client1.get(url, null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        Log.d("Response", new String(bytes));
                        String res = new String(bytes);
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");

                            for (int i3 = 0; i3 < jsonArray.length(); i3++) {
                                JSONObject s = jsonArray.getJSONObject(i3);
                                String srvRes = s.getString("success");
                                // success "1" stores the purchase and leaves through sharedp, so
                                // the confirmation snackbar is shown on a finishing activity. Any
                                // other value shows the red invalid-code snackbar.
                                if (srvRes.equals("1")) {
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

                    // Network failures are silent; the user sees neither snackbar.
                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    }
                });

            }

        } else {
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
            // Clears the shared res slot, although this request's answer is kept in the callback's
            // own local res and never reaches the static field.
            res = "";

            SharedPreferences sharedPref2 = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
            String number2 = sharedPref2.getString("PhoneNumber", "Some default value");

            String url = "http://ebook-server.example/insertphone/code_use.php?Phone="+number2+"&table=accesspharm&code=" + param;
            AsyncHttpClient client1 = new AsyncHttpClient();
            client1.get(url, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    Log.d("Response", new String(bytes));
                    String res = new String(bytes);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");

                        for (int i3 = 0; i3 < jsonArray.length(); i3++) {
                            JSONObject s = jsonArray.getJSONObject(i3);
                            String srvRes = s.getString("success");
                            if (srvRes.equals("1")) {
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
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                }
            });

        }
    }

    /**
     * Dark grey snackbar confirming an accepted activation code; snack2 is its red counterpart for
     * a rejected code.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()).color(Color.DKGRAY).type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی اعمال شد").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf"))
                , this);
    }

    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی معتبر نیست").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf"))
                , this);
    }
    /**
     * System back clears the discount flag like backk does, but it also opens Packages, so the
     * user lands there and not on the previous screen.
     */
    @Override
    public void onBackPressed() {

        SharedPreferences sharedPref2 = PreferenceManager.getDefaultSharedPreferences(BuyAccessPharm.this.getApplicationContext());
        sharedPref2.edit().putString("pref_redem_percentage_on", "off").apply();
        startActivity(new Intent(BuyAccessPharm.this, Packages.class));
        finish();

    }
}
