/*
 * Sells and unlocks the algorithm section: it shows a price fetched from the server, lets the user
 * apply a redeem code, and checks or records a purchase for this device and phone number. Purchase
 * state lives in the "userp18" preferences under "status", where 1 means bought. checkp reads it
 * to label the buy button, and sharedp writes it before moving on to SeasonMenu18. Tapping buy
 * runs checkserver, which sends the device's ANDROID_ID through loginserver and polls the static
 * res every 500 ms; an "ok" reply unlocks, and any other reply falls through to pay18, which asks
 * the server about the phone number and, if still unpaid, opens the payment page in a Custom Tab.
 * A matching redeem code sets a preference flag and restarts the activity, the restarted onCreate
 * then shows a discount popup, and leaving by back clears that flag.
 */
package com.valradex.androidebook;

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

public class BuyApp18 extends Activity {

    /**
     * Name of the preferences file that insertToDatabase opens.
     */
    public static final String MainPP_SP = "MainPP_data";
    public static final String MainPP_SP2 = "MainPP_data";
    /**
     * Request code that onRequestPermissionsResult matches; results carrying any other code are
     * ignored there.
     */
    private static final int REQUEST = 112;
    public static final int R_PERM = 2822;


    private LinearLayout activation;
    boolean intenthappen = false;
    private Button buy;
    private TextView title;
    private LinearLayout thisdevice;
    private LinearLayout otherdevice;
    private LinearLayout no;
    private SharedPreferences sp;
    /**
     * Reply slot for the loginserver calls. checkserver and its set it to "" before each request,
     * then treat any non-empty value as the server's answer. Being static, one value is shared by
     * every instance of this class.
     */
    public static String res = "";
    private TextViewPlus rececode, recc1;
    private TextViewPlus tochange;
    private TextViewPlus ok;
    private Button button, buyall;
    private EditText editTextName;
    private int code = 33904;
    boolean season = false;
    String earn;
    private int nonfree = 1;
    /**
     * The activity itself, handed to hasPermissions in insertToDatabase.
     */
    Context mContext = this;
    String Phone;
    /**
     * Read from the "w" extra in onCreate, and which_season below from "s"; both default to 1 when
     * the caller omits them.
     */
    int which_tuts;
    int which_season;
    WebView webView;
    /**
     * Created in onCreate but only given its layout and listeners inside the delayed runnable that
     * shows the discount popup.
     */
    Dialog myDialog;
    /**
     * Static; set to the stored pref_redeem_code when the discount popup's buy button is tapped,
     * just before BuyAppOk18 opens.
     */
    static String c;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, because the framework rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Status Bar Color if Lollipop
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.mothercolor_darker));
        }

        //Check Dark or Light Theme
        if (!Settings_Activity.loadNightMode(this)) {
            // loadNightMode false selects activity_buy_app2 and true selects activity_buy_app, so
            // both layouts must contain every id looked up below.
            setContentView(R.layout.activity_buy_app2);
        } else {
            setContentView(R.layout.activity_buy_app);
        }


        // rececode must be found before get_price runs, because that request's callbacks write the
        // price or an error text into it.
        rececode = (TextViewPlus) findViewById(R.id.rececode);
        get_price();

        //RedeemCode
        String RedeemCode = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem", "Some default value");
        // The redeem entry stays hidden unless pref_redeem holds exactly "on"; the "Some default
        // value" fallback never equals it, so a missing pref keeps it hidden.
        if (RedeemCode.equals("on")) {
            LinearLayout TextRedeem = (LinearLayout) findViewById(R.id.activation2);
            TextRedeem.setVisibility(View.VISIBLE);
        }

        //PopUp Menu
        final EditText editTextName2 = (EditText) findViewById(R.id.editTextName2);

        myDialog = new Dialog(this);


        SubmitButton Btnsubmit = (SubmitButton) findViewById(R.id.button2);
        Btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The typed code is trimmed and lowercased, then compared with String.equals
                // against pref_redeem_code exactly as stored. For example, " AB12 " becomes "ab12"
                // before the comparison.
                String user_input_redeem1 = editTextName2.getText().toString().trim().toLowerCase();

                String RedeemCode2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_code", "Some default value");

                if (user_input_redeem1.equals(RedeemCode2)) {

                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redem_percentage", "Some default value");
                    // This "on" flag is what the restarted onCreate checks before showing the
                    // discount popup.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "on").apply();

                    // The restart waits 2000 ms so the toast below can be seen first. finish, then
                    // startActivity with the same intent, with overridePendingTransition(0, 0) on
                    // both sides, makes the restart look like an in-place refresh.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            /* Restart this activity without animation. */

                            BuyApp18.this.finish();
                            BuyApp18.this.overridePendingTransition(0, 0);
                            BuyApp18.this.startActivity(BuyApp18.this.getIntent());
                            BuyApp18.this.overridePendingTransition(0, 0);
                        }
                    }, 2000);


                    Toast.makeText(BuyApp18.this, "کد تخفیف درست می باشد!", Toast.LENGTH_SHORT).show();
                } else {
                    // A wrong code sets the flag to "off" and restarts with a 0 ms delay, so the
                    // rebuilt screen shows no popup.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            /* Restart this activity without animation. */

                            BuyApp18.this.finish();
                            BuyApp18.this.overridePendingTransition(0, 0);
                            BuyApp18.this.startActivity(BuyApp18.this.getIntent());
                            BuyApp18.this.overridePendingTransition(0, 0);
                        }
                    }, 0);
                    Toast.makeText(BuyApp18.this, "کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT).show();
                }

            }
        });


        //Check For Pop Up
        String RedemPercentageOn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redem_percentage_on", "Some default value");
        // The popup appears only while the flag set by a matching redeem code is "on". It is
        // posted 1000 ms later, after the content view above is in place.
        if (RedemPercentageOn.equals("on")) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    //Data From Setting
                    myDialog.setContentView(R.layout.custompopup_redeem);
                    // The title, the time text and the discounted price further down all come from
                    // default preferences; a missing key shows the literal "Some default value".
                    String redeem_title = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_title", "Some default value");
                    String redeem_time = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_time", "Some default value");

                    TextView txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
                    TextView Ptitle = (TextView) myDialog.findViewById(R.id.redeem_title);
                    Ptitle.setText(redeem_title);

                    txtclose.setText("X");

                    //Percentage
                    TextView off_percentage = (TextView) myDialog.findViewById(R.id.off_percentage);
                    String text = "کد تخفیف " + "50 تا 70 درصدی" + " برای شما اعمال شده است!";
                    String fa = PersianDigitConverter.PerisanNumber(text);
                    off_percentage.setText(fa);
                    off_percentage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    off_percentage.setTextColor(ContextCompat.getColor(BuyApp18.this, R.color.red));


                    //Redeem time
                    TextView And = (TextView) myDialog.findViewById(R.id.ezafe);
                    redeem_time = PersianDigitConverter.PerisanNumber(redeem_time);
                    And.setText(redeem_time);

                    //Price
                    String price_sql = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefalgorithm_price_off", "Some default value");
                    TextView Bprice = (TextView) myDialog.findViewById(R.id.editText);
                    String t = "قیمت: " + price_sql;
                    String fa1 = PersianDigitConverter.PerisanNumber(t);
                    Bprice.setText(fa1);
                    Bprice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                    //Buy
                    TextView BuyAgain = (TextView) myDialog.findViewById(R.id.editText2);
                    String fa2 = "خرید با تخفیف";
                    String fa3 = PersianDigitConverter.PerisanNumber(fa2);
                    BuyAgain.setText(fa3);
                    BuyAgain.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    BuyAgain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Captures the redeem code into the static c before BuyAppOk18 starts.
                            // This activity and its popup stay open beneath the new screen.
                            c = PreferenceManager.getDefaultSharedPreferences(BuyApp18.this.getApplicationContext()).getString("pref_redeem_code", "Some default value");
                            Intent intent = new Intent(BuyApp18.this, BuyAppOk18.class);
                            startActivity(intent);
                        }
                    });


                    txtclose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            myDialog.dismiss();
                        }
                    });
                    // A transparent window background means only the custompopup_redeem layout's
                    // own shapes are visible around the content.
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                    myDialog.show();
                }
            }, 1000);
        }


        // PhoneNumber is the account identifier that appears in the guide text here and in every
        // server URL this class builds.
        String Username = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        TextViewPlus Tguide = (TextViewPlus) findViewById(R.id.guide);
        Tguide.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی " + Username + " برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!"));


        final Intent intent = getIntent();

        // Extras from the caller: season defaults to false, and w and s default to 1.
        season = intent.getBooleanExtra("season", false);
        which_tuts = intent.getIntExtra("w", 1);
        which_season = intent.getIntExtra("s", 1);


        editTextName = (EditText) findViewById(R.id.editTextName);

        buy = (Button) findViewById(R.id.buuy);
        title = (TextView) findViewById(R.id.pr);

        //Buy All Button
        buyall = (Button) findViewById(R.id.buuyall);
        // The package button is forced visible here whatever the layout declares.
        buyall.setVisibility(View.VISIBLE);
        buyall.setText("خرید پکیج شماره یک تشخیص");

        LinearLayout btnback = (LinearLayout) findViewById(R.id.backk);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag before leaving keeps the discount popup from appearing the
                // next time this screen opens.
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();

                BuyApp18.this.finish();
            }
        });

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Shown as the account name; the fallback "Username" appears when nothing was stored.
        String username = preferences.getString("username", "Username");

        //Set Username And Phone
        TextViewPlus Tusername = (TextViewPlus) findViewById(R.id.username);
        TextViewPlus Tphone = (TextViewPlus) findViewById(R.id.phone_number);

        Tusername.setText(username);
        Tphone.setText(PersianDigitConverter.PerisanNumber(Username));

        final TextViewPlus notee = (TextViewPlus) findViewById(R.id.pr2);
        notee.setGravity(Gravity.CENTER_HORIZONTAL);
        notee.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش، تمامی الگوریتم های بخش اپروچ الگوریتمی به صورت دائمی فعال خواهد شد، همچنین تمامی بروزرسانی های آن برای شما رایگان خواهد بود."));

        //Notification
        final TextViewPlus note = (TextViewPlus) findViewById(R.id.pr3);
        note.setVisibility(View.VISIBLE);


        String not = PersianDigitConverter.PerisanNumber("با خرید به صورت پکیجی 50% کمتر هزینه خواهید کرد!");
        note.setText(not);

        final TextViewPlus onv = (TextViewPlus) findViewById(R.id.onvan);
        String onvan = PersianDigitConverter.PerisanNumber("مجموعه کامل اپروچ الگوریتمی");
        onv.setText(onvan);

        // checkp sets the text of buy and title, so it can only run after both are assigned above.
        checkp();


        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp = getApplicationContext().getSharedPreferences("userp18", 0);
                // A stored status of 1 means the purchase is already recorded: go straight to
                // SeasonMenu18 and close this screen. Any other value, including the default 0,
                // asks the server through checkserver.
                int sttusssss = sp.getInt("status", 0);

                if (sttusssss == 1) {
                    Intent inten = new Intent(BuyApp18.this, SeasonMenu18.class);
                    startActivity(inten);
                    finish();
                } else {
                    //Check this device with the server
                    checkserver();


                }

            }
        });


        buyall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hands off to BuyDx and finishes, so back from there does not return here.
                Intent inten = new Intent(BuyApp18.this, BuyDx.class);
                startActivity(inten);
                finish();

            }

        });


    }


    /**
     * Fetches the price asynchronously from Constant_Api.dbversion. The reply must be a JSON
     * object with an "EBOOK_APP" array whose elements carry "success" and, when that is "1", an
     * "algorithm" price string.
     */
    public void get_price() {

        String url = Constant_Api.dbversion;
        AsyncHttpClient client = new AsyncHttpClient();

        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                Log.d("Response", new String(bytes));
                String response = new String(bytes);
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(response);

                    JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                    // Each element overwrites rececode, so when the array has several elements the
                    // last one decides what is shown.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject object = jsonArray.getJSONObject(j);
                        String success = object.getString("success");


                        if (success.equals("1")) {
                            String Algorithm = object.getString("algorithm");
                            rececode.setText(PersianDigitConverter.PerisanNumber(Algorithm));

                        } else {
                            rececode.setText("قیمت دریافت نشد!");
                            snack_price();

                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; rececode keeps whatever text it already had.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Every HTTP failure, including no network, ends here with an error text and a red
                // snackbar.
                rececode.setText("اتصال اینترنت برقرار نیست!");
                snack_price();


            }
        });

    }

    /**
     * Red multi-line snackbar; the typeface is loaded from fonts/sans_bold.ttf in assets on every
     * call.
     */
    private void snack_price() {
        Snackbar snackbar = Snackbar.with(BuyApp18.this.getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!")
                .textTypeface(Typeface.createFromAsset(BuyApp18.this.getAssets(), "fonts/sans_bold.ttf"))
                .textColor(Color.WHITE);
        SnackbarManager.show(snackbar, BuyApp18.this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.d("TAG", "@@@ PERMISSIONS grant");

                } else {

                    Log.d("TAG", "@@@ PERMISSIONS Denied");

                    startActivity(new Intent(getApplicationContext(), PhoneWaitBuyApp.class));
                }
                return;
            }
        }
    }

    /**
     * Returns true below API 23 or when context or permissions is null, since no runtime check is
     * made then. Otherwise it returns false at the first permission not granted; for example
     * {READ_PHONE_STATE} not yet granted on API 23 gives false.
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
     * Writes 396 for true and 752 for false under the key psave18 in the psave18 preferences file.
     * commit writes synchronously, so DoIsPurchased sees the new value straight away.
     */
    public static void savep18(boolean value, Context appContext) {

        int code;

        if (value)
            code = 396;
        else
            code = 752;

        SharedPreferences.Editor editor = appContext.getSharedPreferences("psave18", Context.MODE_PRIVATE).edit();
        editor.putInt("psave18", code);
        editor.commit();
    }

    public static boolean DoIsPurchased(Context appContext) {
        SharedPreferences prefs = appContext.getSharedPreferences("psave18", Context.MODE_PRIVATE);
        // A missing key reads as 752, so a fresh install reports not purchased; only exactly 396
        // returns true.
        int purchaseValue = prefs.getInt("psave18", 752);
        if (purchaseValue == 396) return true;
        else return false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Music pauses only when neither intenthappen nor NavConstructor18.intenthappennav is set,
        // and only when music is enabled in both App.Music and the saved setting.
        if (!intenthappen) {
            if (!NavConstructor18.intenthappennav) {
                if(App.Music && Settings_Activity.loadMusic(BuyApp18.this)){
                    BackgroundSoundService.player.pause();
                    }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (App.Music && Settings_Activity.loadMusic(BuyApp18.this)) {
            // The player is started only if it is not already playing, so coming back to this
            // screen never restarts a running track.
            if (!BackgroundSoundService.player.isPlaying()) {
                BackgroundSoundService.player.start();
            }
        }
    }


    private void pay18() {

        // earn is the amount quoted in the dialog below; it is empty when prefearn was never
        // stored.
        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "");

        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");


        // The stored phone number and table=algorithm go into the query string by plain
        // concatenation, with no URL encoding.
        String Phone1 = "http://app-server.example/test/checkphone.php?Phone=" + Phone + "&table=algorithm";
        AsyncHttpClient client = new AsyncHttpClient();

        client.get(Phone1, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                Log.d("Response", new String(bytes));
                String response = new String(bytes);
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(response);

                    JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject object = jsonArray.getJSONObject(j);
                        String success = object.getString("success");


                        // A "1" reply is taken as already paid: sharedp(1) stores status 1, opens
                        // SeasonMenu18 and finishes this activity.
                        if (success.equals("1")) {
                            sharedp(1);
                        } else {
                            // Any other reply asks whether to spend the earnings. Yes passes the
                            // stored phone number to payment and No passes "0", which payment
                            // sends as its second phone parameter.
                            AlertDialog.Builder builder = new AlertDialog.Builder(BuyApp18.this);
                            // setCancelable(false) means the dialog can only be closed through one
                            // of its two buttons, so one payment path is always chosen.
                            builder.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ "+earn+ " تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {

                                                    String Phone = PreferenceManager.getDefaultSharedPreferences(BuyApp18.this).getString("PhoneNumber", "Some default value");

                                                    payment(Phone);
                                                }
                                            })
                                    .setNegativeButton("خیر",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {

                                                    payment("0");
                                                }
                                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                            // AlertDialog creates its buttons only on show(), so getButton is
                            // called after alert.show(); before that it would return null.
                            alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request shows nothing; checkserver's progress dialog has already been
            // cancelled by the time pay18 runs.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * Stores the given status in userp18 and leaves for SeasonMenu18. commit writes before the
     * activity change, and finish closes this screen, so callers should expect this instance to
     * end.
     */
    private void sharedp(int value) {
        SharedPreferences.Editor editor;
        sp = getApplicationContext().getSharedPreferences("userp18", 0);
        editor = sp.edit();
        editor.putInt("status", value);
        editor.commit();

        startActivity(new Intent(BuyApp18.this, SeasonMenu18.class));

        finish();

    }

    private void payment(String phone1) {

        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

        // Phone is always the stored number and Phonee is the argument: the same number when the
        // user agreed to use earnings, "0" otherwise. The page opens in a Custom Tab built by
        // intentBuilder with the accent toolbar color, a share item and the page title shown.
        String Phone1 = "http://app-server.example/algorithm/pay.php?Phone=" + Phone + "&Phonee=" + phone1;

        // Chrome Custom Tab:
        final CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();

        // Toolbar Color:
        intentBuilder.setToolbarColor(ContextCompat.getColor(BuyApp18.this, R.color.colorAccent));

        // Share URL:
        intentBuilder.addDefaultShareMenuItem();

        final Intent mintet = new CustomTabsIntent.Builder()
                .build()
                .intent;
        mintet.setData(Uri.parse(Phone1));

        PendingIntent.getActivity(BuyApp18.this, 100, mintet, PendingIntent.FLAG_UPDATE_CURRENT);

        // ShowTitle in Ui
        intentBuilder.setShowTitle(true);

        // Close Icon:
        new CustomTabsIntent.Builder().setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));

        // Build and open the payment page:
        intentBuilder.build().launchUrl(BuyApp18.this, Uri.parse(Phone1));
    }


    /**
     * Picks the button and title text from userp18 "status": 1 shows the already-bought strings,
     * and anything else, including a missing key read as 0, shows the buy prompts.
     */
    private void checkp() {
        sp = getApplicationContext().getSharedPreferences("userp18", 0);
        int sttusssss = sp.getInt("status", 0);

        if (sttusssss == 1) {
            buy.setText(this.getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText(this.getResources().getString(R.string.buy18));
            title.setText(this.getResources().getString(R.string.buynote3));

        }
    }


    public void checkserver() {

        // res is emptied first so a reply left over from an earlier request cannot end the poll
        // below at once.
        res = "";
        // The device is identified to the login script by Settings.Secure.ANDROID_ID.
        String IMEI = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        new loginserver("http://app-server.example/algorithm/login.php", IMEI).execute();

        // The dialog is cancelled only by the poll below and has no timeout, so it stays up until
        // res turns non-empty.
        ProgressDialog pd = new ProgressDialog(BuyApp18.this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();

        final Timer tm;
        tm = new Timer();
        // TimerTask runs on the Timer's own thread, so each tick hops to the main thread with
        // runOnUiThread before touching the dialog, toast or views. The first tick comes after 1
        // ms, then one every 500 ms.
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!res.equals("")) {
                            pd.cancel();
                            Toast.makeText(BuyApp18.this, res, Toast.LENGTH_LONG).show();

                            // On "ok", sharedp(1) already starts SeasonMenu18 and finishes;
                            // checkp, season and savep18 still run on the finishing instance, and
                            // tm.cancel stops later ticks from handling the same reply again.
                            if (res.equals("ok")) {

                                sharedp(1);
                                checkp();
                                season = true;
                                savep18(true, BuyApp18.this);
                                tm.cancel();


                            } else {
                                // Any other non-empty reply goes to the phone-number check in
                                // pay18, and the timer is stopped so pay18 runs only once.
                                pay18();
                                tm.cancel();
                            }
                        }
                    }
                });
            }
        }, 1, 500);
    }

    /**
     * Same polling scheme as checkserver, but the request goes to the insert script. The first
     * non-empty reply hands over to checkserver.
     */
    public void its() {
        res = "";
        String IMEI = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        new loginserver("http://app-server.example/algorithm/insert.php", IMEI).execute();

        ProgressDialog pd = new ProgressDialog(BuyApp18.this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();

        final Timer tm1;
        tm1 = new Timer();
        tm1.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!res.equals("")) {

                            // checkserver empties res synchronously and starts its own timer and
                            // dialog, so this timer stops after its first reply and the login
                            // check takes over from there.
                            checkserver();

                            pd.cancel();
                            tm1.cancel();
                        }
                    }
                });
            }
        }, 1, 500);
    }


    private void checkprice() {

        res = "";
        rececode = (TextViewPlus) findViewById(R.id.rececode);
        new loginserver("http://app-server.example/prices/algorithm.php", "1").execute();

        ProgressDialog pd = new ProgressDialog(BuyApp18.this);
        pd.setMessage("در حال دریافت قیمت ها");
        pd.show();

        final Timer tm;
        tm = new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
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
     * Turns value into its decimal string and replaces each Arabic-Indic digit with the matching
     * ASCII digit, so the result contains only characters 0 to 9 and a possible minus sign.
     */
    public String convertToEnglish(int value) {
        String newValue = (value + "").replaceAll("١", "1").replaceAll("٢", "2").replaceAll("٣", "3").replaceAll("٤", "4")
                .replaceAll("٥", "5").replaceAll("٦", "6").replaceAll("٧", "7").replaceAll("٨", "8")
                .replaceAll("٩", "9").replaceAll("٠", "0");

        return newValue;
    }

    public void insert(View view) {
        // Integer.parseInt throws NumberFormatException on empty or non-numeric text, and leading
        // zeros are lost in the round trip: "0042" is sent as "42".
        insertToDatabase(convertToEnglish(Integer.parseInt(editTextName.getText().toString())));
    }

    /**
     * Sends the activation code together with the stored phone number to the code_use script. From
     * API 23 it first needs READ_PHONE_STATE; below that it sends straight away.
     */
    private void insertToDatabase(String aboveCode) {
        HashMap<String, ?> prefMap = (HashMap<String, ?>) getSharedPreferences(MainPP_SP, MODE_PRIVATE).getAll();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");

            String[] PERMISSIONS = {android.Manifest.permission.READ_PHONE_STATE};


            // Without the permission nothing is sent and PhoneWaitBuyApp opens instead, so the
            // code has to be submitted again afterwards.
            if (!hasPermissions(mContext, PERMISSIONS)) {

                Log.d("TAG", "@@@ IN IF hasPermissions");

                startActivity(new Intent(getApplicationContext(), PhoneWaitBuyApp.class));

            } else {
                Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");

                String Password = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                // The same URL as in the pre-M branch: phone, table=algorithm and the code,
                // concatenated without encoding.
                String url = "http://app-server.example/insertphone/code_use.php?Phone=" + Password + "&table=algorithm" + "&code=" + aboveCode;

                AsyncHttpClient client = new AsyncHttpClient();

                client.get(url, null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        Log.d("Response", new String(bytes));
                        String response = new String(bytes);
                        JSONObject jsonObject = null;

                        try {
                            jsonObject = new JSONObject(response);

                            JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject object = jsonArray.getJSONObject(j);
                                String success = object.getString("success");


                                // On "1", status 1 goes straight into userp18 rather than through
                                // sharedp, so this screen stays open and the grey snackbar
                                // confirms. Any other value shows the red invalid-code snackbar.
                                if (success.equals("1")) {

                                    sp = getApplicationContext().getSharedPreferences("userp18", 0);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putInt("status", 1);
                                    editor.commit();
                                    snack();


                                } else {
                                    snack2();

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Network failures are ignored: no message, and status stays unchanged.
                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                    }
                });


            }
        } else {
            // Runtime permissions start at API 23, so older devices send the same request with no
            // check.
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");


            res = "";
            String Password = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
            String url = "http://app-server.example/insertphone/code_use.php?Phone=" + Password + "&table=algorithm" + "&code=" + aboveCode;

            AsyncHttpClient client = new AsyncHttpClient();

            client.get(url, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    Log.d("Response", new String(bytes));
                    String response = new String(bytes);
                    JSONObject jsonObject = null;

                    try {
                        jsonObject = new JSONObject(response);

                        JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject object = jsonArray.getJSONObject(j);
                            String success = object.getString("success");


                            if (success.equals("1")) {

                                sp = getApplicationContext().getSharedPreferences("userp18", 0);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putInt("status", 1);
                                editor.commit();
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
     * Grey multi-line snackbar confirming the activation code, in the same bold font as the other
     * snackbars.
     */
    private void snack() {
        Snackbar snackbar = Snackbar.with(BuyApp18.this.getApplicationContext())

                .color(Color.DKGRAY)

                .type(SnackbarType.MULTI_LINE)
                .text("کد فعالسازی اعمال شد")
                .textTypeface(Typeface.createFromAsset(BuyApp18.this.getAssets(), "fonts/sans_bold.ttf"))
                .textColor(Color.WHITE);
        SnackbarManager.show(snackbar, BuyApp18.this);

    }

    /**
     * Red multi-line snackbar for a rejected activation code.
     */
    private void snack2() {
        Snackbar snackbar = Snackbar.with(BuyApp18.this.getApplicationContext())

                .color(Color.RED)

                .type(SnackbarType.MULTI_LINE)
                .text("کد فعالسازی معتبر نیست")
                .textTypeface(Typeface.createFromAsset(BuyApp18.this.getAssets(), "fonts/sans_bold.ttf"))
                .textColor(Color.WHITE);
        SnackbarManager.show(snackbar, BuyApp18.this);

    }

    /**
     * Clears the discount flag just like the back button in the layout, then finishes directly
     * instead of calling super.
     */
    @Override
    public void onBackPressed() {

        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();

        BuyApp18.this.finish();

    }

}
