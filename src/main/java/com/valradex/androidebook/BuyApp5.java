/*
 * Shows a purchase screen for one paid content package. It loads the package price from a server
 * and records a finished purchase in local preferences. onCreate binds the views, starts the price
 * request, sets up an optional discount-code form and popup, and sends the buy button either
 * straight to SeasonMenu5, when the "userp5" status is already 1, or into checkserver.
 * checkserver, its and checkprice each clear the shared static res, start a loginserver request
 * and check res every 500 ms on the UI thread until it is non-empty. A negative checkserver result
 * leads to pay5, which asks the server about the phone number and otherwise opens a payment page
 * in a Custom Tab.
 */
package com.valradex.androidebook;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.provider.Settings.Secure;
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

public class BuyApp5 extends Activity {
    Context mContext = this;
    private Button buyall;
    private Button button;
    private EditText editTextName;
    private TextView title;
    private Button buy;
    private TextViewPlus recc1;
    private TextViewPlus tochange;
    private TextViewPlus ok;
    private LinearLayout thisdevice;
    private LinearLayout otherdevice;
    private LinearLayout no;
    private SharedPreferences sp;
    /**
     * Set to true only in onBackPressed, just before another screen is started, so that onPause
     * leaves the background music playing. Every other pause stops the music unless
     * NavConstructor5.intenthappennav is set.
     */
    boolean intenthappen = false;
    public static final String MainPP_SP2 = "MainPP_data";
    private static final int REQUEST = 112;

    private int code = 33904;
    public static final String MainPP_SP = "MainPP_data";
    /**
     * Starts from the "season" intent extra and becomes true after a confirmed server login.
     * onBackPressed uses it to choose SeasonMenu5 over ContentMenu5.
     */
    boolean season = false;
    public static final int R_PERM = 2822;

    /**
     * Read from the "w" and "s" intent extras, each defaulting to 1. Only which_season is passed
     * on, to ContentMenu5 when the user goes back.
     */
    int which_tuts;
    int which_season;
    private int nonfree = 1;
    private LinearLayout activation;
    /**
     * Static result slot read by the polling timers in checkserver, its and checkprice. Each of
     * them resets it to the empty string first, and an empty value is what keeps a poll waiting.
     */
    public static String res = "";

    private TextViewPlus rececode;
    /**
     * Receives the stored discount code when the popup's purchase button is pressed, just before
     * BuyAppOk5 is started. Because it is static, it outlives this activity instance.
     */
    static String c;
    Dialog myDialog;
    WebView webView;

    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        // A false result selects activity_buy_app2 and true selects activity_buy_app. Both layouts
        // must contain every view id looked up below, because the found views are used without
        // null checks.
        final boolean FontsChange = Settings_Activity.loadNightMode(this);
        if (FontsChange == false) {
            setContentView(R.layout.activity_buy_app2);

        } else {
            setContentView(R.layout.activity_buy_app);

        }

        // rececode is bound before get_price runs because that request's callbacks write either
        // the price or an error message into it.
        rececode = findViewById(R.id.rececode);
        get_price();

        // get prefs
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext());

        // The activation2 code panel appears only when pref_redeem is exactly "on". A missing key
        // returns the placeholder default, so the panel stays hidden.
        String enter_code = prefs.getString(
                "pref_redeem",
                "Some default value"
        );
        if (enter_code.equals("on")) {
            LinearLayout activation = findViewById(R.id.activation2);
            activation.setVisibility(View.VISIBLE);
        }


        final EditText editTextName2 = findViewById(R.id.editTextName2);
        myDialog = new Dialog(BuyApp5.this);


        SubmitButton submitButton = findViewById(R.id.button2);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed and lower-cased, then compared for exact equality with
                // pref_redeem_code; for example, typing " Abc " is compared as "abc".
                String InputCode = editTextName2.getText().toString().trim().toLowerCase();

                String takrir = PreferenceManager.getDefaultSharedPreferences(
                        getApplicationContext()).getString("pref_redeem_code", "Some default value");
                // A match sets pref_redem_percentage_on to "on" and restarts this activity after
                // 2000 ms, leaving time for the toast, by calling finish and then
                // startActivity(getIntent()) with transitions turned off. The new onCreate reads
                // the flag and opens the discount popup.
                if (InputCode.equals(takrir)) {
                    String pref_redeem_percentage = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                            .getString("pref_redem_percentage", "Some default value");
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "on").apply();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }
                    }, 2000);
                    Toast.makeText(BuyApp5.this,
                            "کد تخفیف درست می باشد!",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // A mismatch writes "off" and restarts at once with a 0 ms delay, so the popup
                    // left from an earlier valid code does not appear again.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }
                    }, 0);
                    Toast.makeText(BuyApp5.this,
                            "کد تخفیف نامعتبر است!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });


        String pref_redeem_ruuning = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("pref_redem_percentage_on", "Some default value");

        // Only the exact value "on" opens the popup. It is posted 1000 ms later and filled with
        // the title, remaining time and discounted price taken from the default preferences.
        if (pref_redeem_ruuning.equals("on")) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    myDialog.setContentView(R.layout.custompopup_redeem);

                    String pref_redeem_title = PreferenceManager.getDefaultSharedPreferences(
                            getApplicationContext()).getString("pref_redeem_title", "Some default value");
                    String pref_redeem_time = PreferenceManager.getDefaultSharedPreferences(
                            getApplicationContext()).getString("pref_redeem_time", "Some default value");

                    TextView close = myDialog.findViewById(R.id.txtclose);

                    TextView redeem_title = myDialog.findViewById(R.id.redeem_title);
                    redeem_title.setText(pref_redeem_title);

                    close.setText("X");

                    TextView off_percentage = myDialog.findViewById(R.id.off_percentage);
                    off_percentage.setText(PersianDigitConverter.PerisanNumber("کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!"));
                    off_percentage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                    off_percentage.setTextColor(ContextCompat.getColor(BuyApp5.this, R.color.red));

                    TextView exttime = myDialog.findViewById(R.id.ezafe);
                    exttime.setText(PersianDigitConverter.PerisanNumber(pref_redeem_time));

                    String take_edit = PreferenceManager.getDefaultSharedPreferences(
                            getApplicationContext()).getString("prefqalb_price_off", "Some default value");
                    TextView takk = myDialog.findViewById(R.id.editText);
                    takk.setText(PersianDigitConverter.PerisanNumber("قیمت: " + take_edit));
                    takk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                    TextView btnFollow = myDialog.findViewById(R.id.editText2);
                    btnFollow.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
                    btnFollow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    btnFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Copies pref_redeem_code into the static field c before opening
                            // BuyAppOk5. The dialog itself stays open behind the new screen.
                            c = PreferenceManager.getDefaultSharedPreferences(
                                    getApplicationContext()).getString("pref_redeem_code", "Some default value");

                            Intent intent = new Intent(BuyApp5.this, BuyAppOk5.class);
                            startActivity(intent);
                        }
                    });
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            myDialog.dismiss();
                        }
                    });
                    // A transparent window background means only the custom layout's own drawing
                    // is visible, without the default dialog background behind it.
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    myDialog.show();
                }
            }, 1000);
        }

        // If PhoneNumber was never stored, the placeholder default is shown both inside the guide
        // sentence and in the phone label below.
        final String phone = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext()).getString("PhoneNumber", "Some default value");

        TextViewPlus guide = findViewById(R.id.guide);
        guide.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی " + phone + " برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!"));

        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext());
        String username = p.getString("username", "Username");
        guide = findViewById(R.id.username);
        guide.setText(username);
        guide = findViewById(R.id.phone_number);
        guide.setText(PersianDigitConverter.PerisanNumber(phone));


        // When the caller leaves out the extras, "season" defaults to false and both "w" and "s"
        // default to 1.
        Intent intent = getIntent();
        season = intent.getBooleanExtra("season", false);
        which_tuts = intent.getIntExtra("w", 1);
        which_season = intent.getIntExtra("s", 1);

        editTextName = findViewById(R.id.editTextName);
        buy = findViewById(R.id.buuy);
        title = findViewById(R.id.pr);

        buyall = findViewById(R.id.buuyall);
        buyall.setVisibility(View.VISIBLE);
        buyall.setText("خرید پکیج شماره یک درمان");

        LinearLayout bacck = findViewById(R.id.backk);
        bacck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the back area clears the discount flag so the popup does not
                // open on the next visit, the same as onBackPressed does.
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
                finish();
            }
        });


        TextViewPlus pr = findViewById(R.id.pr2);
        pr.setGravity(Gravity.CENTER_HORIZONTAL);
        pr.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش، تمامی اوردرهای قلب برای شما بطور دائمی فعال خواهد شد، همچنین تمامی بروزرسانی های آن برای شما رایگان خواهد بود."));

        TextViewPlus paym = findViewById(R.id.pr3);
        paym.setVisibility(View.VISIBLE);
        paym.setText(PersianDigitConverter.PerisanNumber("با خرید به صورت پکیجی 50% کمتر هزینه خواهید کرد!"));

        TextViewPlus onvan = findViewById(R.id.onvan);
        onvan.setText(PersianDigitConverter.PerisanNumber("مجموعه کامل اوردرهای قلب"));
        // checkp sets the text of buy and title, so it must run after both are bound; calling it
        // above those lookups would dereference null fields.
        checkp();
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A status of 1 in "userp5" means the purchase is already recorded, so the user
                // goes straight to SeasonMenu5. Any other value, including the default 0, starts
                // the server check.
                sp = getApplicationContext().getSharedPreferences("userp5", MODE_PRIVATE);
                int status = sp.getInt("status", 0);
                if (status == 1) {
                    Intent intent = new Intent(BuyApp5.this, SeasonMenu5.class);
                    startActivity(intent);
                    finish();
                } else {
                    checkserver();
                }
            }
        });

        buyall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package-bundle button leaves this screen entirely; finish removes it from
                // the back stack.
                Intent intent = new Intent(BuyApp5.this, BuyAppAll.class);
                startActivity(intent);
                finish();
            }
        });
    }
/**
 * Requests Constant_Api.dbversion and expects an object whose "EBOOK_APP" array holds entries with
 * a string "success". For "1", the "qalb" field is shown in Persian digits; otherwise an error
 * text and a red snackbar appear. With several entries, each one overwrites rececode, so the last
 * entry decides. A JSONException is only logged and leaves the previous text in place.
 */
public void get_price() {
        String url = Constant_Api.dbversion;

        AsyncHttpClient client = new AsyncHttpClient();

        client.get(url , null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                String response = new String(responseBody);
                Log.d("Response", response);
                String response1 = new String(responseBody);
                try {
                    JSONObject orderObj = new JSONObject(response1);
                    JSONArray studentsArray = orderObj.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < studentsArray.length(); i++) {
                        JSONObject student = studentsArray.getJSONObject(i);
                        //sucess
                        String connect = student.getString("success");

                        if (connect.equals("1")) {
                            String price = student.getString("qalb");
                            rececode.setText(PersianDigitConverter.PerisanNumber(price));
                        }
                        else {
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
                // Connection errors and non-success HTTP statuses both end here, showing the
                // no-connection text and the same snackbar.
                rececode.setText("اتصال اینترنت برقرار نیست!");
                snack_price();
            }
        });

    }
    /**
     * Shows a red multi-line snackbar with bold text from fonts/sans_bold.ttf, attached to this
     * activity.
     */
    private void snack_price() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                .text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!") // text to display
                .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this); // activity where it is displayed
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code REQUEST (112) is handled. A grant array with no entries is treated
        // like a denial and opens PhoneWaitBuyApp. Any other request code matches no case, so
        // nothing happens.
        switch (requestCode) {
            case REQUEST:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "@@@ PERMISSIONS grant");
                } else {
                    Log.d("TAG", "@@@ PERMISSIONS Denied");
                    Intent intent = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
                    startActivity(intent);

                }
                return;
        }
    }

    /**
     * Returns false at the first permission that is not granted. Below Android M, or when the
     * context or the array is null, it returns true without checking anything.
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
     * Stores true as 396 and false as 752 under the key "psave5" in the "psave5" file. commit
     * writes synchronously before the method returns.
     */
    public static void savep5(boolean tf, Context context) {
        int numtf = tf ? 396 : 752;
        SharedPreferences pref = context.getSharedPreferences("psave5", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("psave5", numtf);
        editor.commit();
    }

    /**
     * Only the exact value 396 counts as purchased. A missing key defaults to 752 and so returns
     * false, as does any other stored number.
     */
    public static boolean DoIsPurchased(Context context) {
        SharedPreferences pref = context.getSharedPreferences("psave5", MODE_PRIVATE);
        int tf = pref.getInt("psave5", 752);
        return tf == 396;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music is paused only when neither this activity nor NavConstructor5 has flagged a
        // deliberate screen change, and only when both App.Music and the music setting are on.
        if (!intenthappen) {
            if (!NavConstructor5.intenthappennav) {
                if (App.Music == true && (Settings_Activity.loadMusic(this)) == true) {
                    BackgroundSoundService.player.pause();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the shared player only when music is enabled in both places and the player is
        // not already playing, so a resume during playback makes no call.
        if (App.Music == true && (Settings_Activity.loadMusic(this)) == true) {
            if (!BackgroundSoundService.player.isPlaying())
                BackgroundSoundService.player.start();
        }

    }

    String Phone, earn;

    /**
     * Asks the checkphone endpoint whether the stored PhoneNumber already holds this package,
     * using the same "EBOOK_APP" and "success" JSON shape as get_price. earn is read first because
     * the follow-up dialog shows it; when "prefearn" is missing, it shows an empty amount.
     */
    private void pay5() {
        earn = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext()).getString("prefearn", "");

        Phone = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext()).getString("PhoneNumber", "Some default value");

        String url = "http://server.example/test/checkphone.php?Phone=" + Phone + "&table=qalb";

        AsyncHttpClient client = new AsyncHttpClient();

        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                String response = new String(responseBody);
                Log.d("Response", response);
                String response1 = new String(responseBody);
                try {
                    JSONObject orderObj = new JSONObject(response1);
                    JSONArray studentsArray = orderObj.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < studentsArray.length(); i++) {
                        JSONObject student = studentsArray.getJSONObject(i);
                        //sucess
                        String connect = student.getString("success");

                        // The server already lists this phone, so sharedp records status 1 and
                        // jumps to SeasonMenu5 without asking for payment.
                        if (connect.equals("1")) {
                            sharedp(1);
                        } else {
                            // The dialog cannot be cancelled, so the user must choose one of the
                            // two buttons. Either choice opens payment; the answer only changes
                            // the second phone value passed to it.
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(BuyApp5.this);
                            builder1.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            String phone = PreferenceManager.getDefaultSharedPreferences(
                                                    BuyApp5.this).getString("PhoneNumber", "Some default value");
                                            payment(phone);
                                        }
                                    })
                                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            payment("0");
                                        }
                                    });
                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                            // The button colours are set after show() because AlertDialog creates
                            // its buttons only then; before that, getButton returns null.
                            Button buttonbackround = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
                            buttonbackround.setTextColor(Color.RED);
                            buttonbackround = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                            buttonbackround.setTextColor(Color.RED);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            // A failed request does nothing here, so the progress dialog from checkserver is
            // already closed and no payment page opens.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });

    }

    /**
     * Saves the given status in "userp5" with commit, so the value is written synchronously before
     * SeasonMenu5 starts and this activity finishes.
     */
    private void sharedp(int i) {
        sp = getApplicationContext().getSharedPreferences("userp5", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putInt("status", i);
        ed.commit();
        Intent intent = new Intent(BuyApp5.this, SeasonMenu5.class);
        startActivity(intent);
        finish();
    }

    /**
     * Builds the payment URL from the stored PhoneNumber and Phonee. pay5 passes the user's own
     * phone as Phonee to spend their earnings, or "0" to decline. The page opens in a Custom Tab
     * built from builder, which sets the accent toolbar colour, the page title and the default
     * share item.
     */
    private void payment(String Phonee) {

        Phone = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext()).getString("PhoneNumber", "Some default value");

        String url = "http://server.example/qalb/pay.php?Phone=" + Phone + "&Phonee=" + Phonee;

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(BuyApp5.this, R.color.colorAccent));

// Set the share identity
        builder.addDefaultShareMenuItem();

        CustomTabsIntent.Builder builder11 = new CustomTabsIntent.Builder();

        // Generating the CustomTabsIntent object
        CustomTabsIntent intent = builder11.build();
        intent.intent.setData(Uri.parse(url));

        PendingIntent pIntent = PendingIntent.getActivity(this, 100, intent.intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setShowTitle(true);

        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder().setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));

// Build custom tabs intent
        CustomTabsIntent customTabsIntent = builder.build();
// Start a custom tabs activity
        customTabsIntent.launchUrl(BuyApp5.this, Uri.parse(url));
    }

    /**
     * Chooses the button and heading text from the "userp5" status: 1 shows the already-bought
     * labels, and any other value shows the buy prompt.
     */
    private void checkp() {
        sp = getApplicationContext().getSharedPreferences("userp5", MODE_PRIVATE);
        int status = sp.getInt("status", 0);
        if (status == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText(getResources().getString(R.string.buy5));
            title.setText(getResources().getString(R.string.buynote3));
        }

    }

    /**
     * Sends the device ANDROID_ID to the login endpoint and keeps a progress dialog up until res
     * gets a value.
     */
    public void checkserver() {

        // res is cleared first so that a value left by an earlier request cannot end this poll on
        // its first tick.
        res = "";
        String android_id = Secure.getString(getApplicationContext().getContentResolver(),
                Secure.ANDROID_ID);
        loginserver login2Server = new loginserver(
                "http://server.example/qalb/login.php", android_id);
        login2Server.execute();
        final ProgressDialog pd = new ProgressDialog(BuyApp5.this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();

        // poll until the login request has stored its result in res
        final Timer tm = new Timer();
        // The first tick runs after 1 ms and later ticks every 500 ms. A TimerTask runs on the
        // Timer's own thread, so each tick switches to the UI thread before touching the dialog,
        // the views or res.
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!res.equals("")) {
                            pd.cancel();
                            // sharedp(1) already starts SeasonMenu5 and calls finish, but the
                            // remaining lines still run in this callback: they refresh the labels,
                            // set season, write the psave5 flag through savep5, and stop the
                            // timer.
                            if (res.equals("ok")) {
                                sharedp(1);
                                checkp();
                                season = true;
                                savep5(true, BuyApp5.this);
                                tm.cancel();
                            } else {
                                // Any non-empty value other than "ok" is a negative answer, and
                                // control moves to the phone-based check in pay5.
                                pay5();
                                tm.cancel();
                            }

                        }
                    }
                });
            }

        }, 1, 500);
    }

    /**
     * Sends the ANDROID_ID to the insert endpoint and uses the same clear-then-poll pattern as
     * checkserver.
     */
    public void its() {

        res = "";
        String android_id = Secure.getString(getApplicationContext().getContentResolver(),
                Secure.ANDROID_ID);
        loginserver login2Server = new loginserver(
                "http://server.example/qalb/insert.php", android_id);
        login2Server.execute();
        final ProgressDialog pd = new ProgressDialog(BuyApp5.this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();

        final Timer tm = new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!res.equals("")) {
                            // Once any non-empty result arrives, checkserver is called; it clears
                            // res again and starts its own poll. This timer is cancelled in the
                            // same tick, so only the new poll is left running.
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
     * Requests the price endpoint with the argument "1" and shows whatever text arrives in
     * rececode, using the same polling scheme as checkserver.
     */
    private void checkprice() {

        res = "";
        rececode = findViewById(R.id.rececode);
        loginserver login2Server = new loginserver(
                "http://server.example/prices/qalb.php", "1");
        login2Server.execute();
        final ProgressDialog pd = new ProgressDialog(BuyApp5.this);
        pd.setMessage("در حال دریافت قیمت ها");
        pd.show();

        final Timer tm = new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!res.equals("")) {
                            pd.cancel();

                            // Any non-empty result is displayed here. The "$code" and "no"
                            // branches set the same text again, and every branch then stops the
                            // timer.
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
     * Builds the decimal text of number, then replaces each Arabic-Indic digit with its ASCII
     * digit; for example, 1234 gives "1234".
     */
    public String convertToEnglish(int number) {
        String value = number + "";
        value = value.replaceAll("١", "1");
        value = value.replaceAll("٢", "2");
        value = value.replaceAll("٣", "3");
        value = value.replaceAll("٤", "4");
        value = value.replaceAll("٥", "5");
        value = value.replaceAll("٦", "6");
        value = value.replaceAll("٧", "7");
        value = value.replaceAll("٨", "8");
        value = value.replaceAll("٩", "9");
        value = value.replaceAll("٠", "0");
        return value;
    }

    /**
     * The field goes through Integer.parseInt, so empty or non-numeric text throws
     * NumberFormatException. Leading zeros are lost, so "0123" is sent as code "123".
     */
    public void insert(View view) {

        String code = convertToEnglish(Integer.parseInt(editTextName.getText()
                .toString()));
        insertToDatabase(code);
    }

    /**
     * Sends the stored PhoneNumber and the code to the code_use endpoint. On API 23 and above this
     * happens only when READ_PHONE_STATE is already granted; below 23 it is sent directly.
     */
    private void insertToDatabase(String Code3) {

        SharedPreferences pref = mContext.getSharedPreferences(MainPP_SP2, MODE_PRIVATE);
        HashMap<String, Object> permitmessage = (HashMap<String, Object>) pref.getAll();

        if (Build.VERSION.SDK_INT >= 23) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
            // Without the permission, PhoneWaitBuyApp is opened and no request is sent. Nothing
            // here asks for the permission itself.
            if (!hasPermissions(mContext, PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                Intent intent = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
                startActivity(intent);
            } else {
                Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
                final SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(
                        getApplicationContext());

                final String PhoneNumber = pref2.getString("PhoneNumber", "Some default value");

                String url = "http://server.example/insertphone/code_use.php?Phone=" + PhoneNumber + "&table=qalb&code=" + Code3;

                AsyncHttpClient client = new AsyncHttpClient();

                client.get(url, null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // called when response HTTP status is "200 OK"
                        String response = new String(responseBody);
                        Log.d("Response", response);
                        String response1 = new String(responseBody);
                        try {
                            JSONObject orderObj = new JSONObject(response1);
                            JSONArray studentsArray = orderObj.getJSONArray("EBOOK_APP");
                            for (int i = 0; i < studentsArray.length(); i++) {
                                JSONObject student = studentsArray.getJSONObject(i);
                                //sucess
                                String connect = student.getString("success");

                                // Success stores status 1 in "userp5", the same record sharedp
                                // writes, but stays on this screen and shows a confirmation
                                // snackbar instead of navigating.
                                if (connect.equals("1")) {
                                    sp = getApplicationContext().getSharedPreferences("userp5", MODE_PRIVATE);
                                    SharedPreferences.Editor ed = sp.edit();
                                    ed.putInt("status", 1);
                                    ed.commit();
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
            // Before API 23, runtime permissions do not exist, so the same request is sent
            // directly. This branch also clears res, which none of the polling timers started here
            // reads.
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
            final SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(
                    getApplicationContext());

            res = "";

            final String PhoneNumber = pref2.getString("PhoneNumber", "Some default value");

            String url = "http://server.example/insertphone/code_use.php?Phone=" + PhoneNumber + "&table=qalb&code=" + Code3;

            AsyncHttpClient client = new AsyncHttpClient();

            client.get(url, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // called when response HTTP status is "200 OK"
                    String response = new String(responseBody);
                    Log.d("Response", response);
                    String response1 = new String(responseBody);
                    try {
                        JSONObject orderObj = new JSONObject(response1);
                        JSONArray studentsArray = orderObj.getJSONArray("EBOOK_APP");
                        for (int i = 0; i < studentsArray.length(); i++) {
                            JSONObject student = studentsArray.getJSONObject(i);
                            //sucess
                            String connect = student.getString("success");

                            if (connect.equals("1")) {

                                sp = getApplicationContext().getSharedPreferences("userp5", MODE_PRIVATE);

                                    SharedPreferences.Editor ed = sp.edit();
                                ed.putInt("status", 1);
                                ed.commit();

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
     * Shows a dark grey snackbar confirming that the activation code was applied, in the same font
     * as snack_price.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی اعمال شد") // text to display
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this); // activity where it is displayed
    }

    /**
     * Shows a red snackbar saying the activation code is not valid; it is called whenever the
     * server's "success" value is not "1".
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی معتبر نیست") // text to display
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this); // activity where it is displayed
    }

    /**
     * Clears the discount flag, then sets intenthappen before starting the next screen so that the
     * following onPause keeps the music playing. The season value decides the destination, and
     * ContentMenu5 receives which_season as "s".
     */
    @Override
    public void onBackPressed() {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
        if (season) {
            intenthappen = true;
            Intent intent = new Intent(BuyApp5.this, SeasonMenu5.class);
            startActivity(intent);
            finish();
        } else {
            intenthappen = true;
            Intent intent = new Intent(BuyApp5.this, ContentMenu5.class);
            intent.putExtra("s", which_season);
            startActivity(intent);
            finish();
        }
    }

}
