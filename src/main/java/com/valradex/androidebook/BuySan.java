/*
 * Runs the purchase screen for the Sanford section: it shows the price, user phone and name, takes
 * a discount code, and unlocks the section once a purchase is confirmed. On create it fetches the
 * price and wires the redeem and buy buttons. Buying first checks the stored status, then polls a
 * device login request, then checks the phone on the server, and falls back to opening a payment
 * page in a Custom Tab. Unlocking is always done by writing status 1 to the userpSanford
 * preferences, which checkp and the buy button read back. The redeem flag pref_redem_percentage_on
 * decides whether a discount popup appears on the next create.
 */
package com.valradex.androidebook;

import android.Manifest;
import android.annotation.SuppressLint;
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

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every network reply is parsed as an EBOOK_APP JSON array whose entries carry a success field.
 * Only the string "1" counts as success.
 */
public class BuySan extends Activity {
    String Phone;
    private TextViewPlus recc1;
    private TextViewPlus rececode;
    private TextView title;
    private SharedPreferences sp;
    private EditText editTextName;
    private Button button;
    /**
     * Set to the stored redeem code when the discount popup's buy button is tapped, just before
     * BuySanOk starts.
     */
    static String c;
    private Button buy, buyall;
    private TextViewPlus ok;
    private LinearLayout activation;
    private LinearLayout thisdevice;
    private LinearLayout otherdevice;
    private LinearLayout no;
    private TextViewPlus tochange;
    private TextViewPlus offer;
    /**
     * When true, onPause leaves the background music playing.
     */
    boolean intenthappen = false;
    private int code = 33904;
    /**
     * Read from the "season" intent extra, defaulting to false, and set to true by checkserver
     * after an "ok" reply.
     */
    boolean season = false;
    Dialog myDialog;
    int which_season;
    int which_tuts;
    private int nonfree = 1;
    /**
     * MainPP_SP and MainPP_SP2 both name the same preference file, "MainPP_data".
     */
    public static final String MainPP_SP = "MainPP_data";
    public static final String MainPP_SP2 = "MainPP_data";
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST = 112;
    public static final int R_PERM = 2822;
    /**
     * Initialised during construction, so it is the activity itself. insertToDatabase passes it to
     * hasPermissions.
     */
    Context mContext = this;
    String Amount = "", Description = "", Email = "", Mobile = "", Mahsol = "";
    WebView webView;
    /**
     * Static result slot shared by checkserver, its and checkprice. Each of them resets it to ""
     * and then polls it until it becomes non-empty.
     */
    public static String res = "";
    String earn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android only accepts window features before the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Status bar coloring needs API 21, hence the version guard.
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        //late tell what layout you are going to load judging by mode
        if (!Settings_Activity.loadNightMode(this)) {
            // activity_buy_app2 is used when night mode is off and activity_buy_app when it is on.
            setContentView(R.layout.activity_buy_app2);
        } else
            setContentView(R.layout.activity_buy_app);
        // rececode has to be bound before get_price, because the price callback writes into it.
        rececode = findViewById(R.id.rececode);
        get_price();
        // The activation2 block, which holds the discount-code input, is shown only when
        // pref_redeem is exactly "on".
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem", "Some default value").equals("on")) {
            LinearLayout layout = findViewById(R.id.activation2);
            layout.setVisibility(View.VISIBLE);
        }
        final EditText editTextName2 = findViewById(R.id.editTextName2);
        myDialog = new Dialog(this);
        SubmitButton submitButton2 = findViewById(R.id.button2);
        submitButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed and lowercased, but the stored code is compared as stored.
                // So only a stored code with no uppercase letters can match, and the missing-pref
                // default never matches.
                String getredeemcode = editTextName2.getText().toString().trim().toLowerCase();
                String math = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_code", "Some default value");
                if (getredeemcode.equals(math)) {
                    String math_percentage = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redem_percentage", "Some default value");
                    // The flag is written before the restart so that the recreated activity sees
                    // "on" and schedules the discount popup.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().
                            putString("pref_redem_percentage_on", "on").apply();
                    // Restarts the screen in place after 2000 ms, with animations suppressed both
                    // ways, so the success toast stays visible first. getIntent() keeps the
                    // original extras.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }
                    }, 2000);
                    Toast.makeText(BuySan.this, "کد تخفیف درست می باشد!", Toast.LENGTH_SHORT).show();
                } else {
                    // A wrong code clears the flag and restarts immediately (0 ms), so any popup
                    // from an earlier valid code stops appearing.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().
                            putString("pref_redem_percentage_on", "off").apply();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BuySan.this.finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }
                    }, 0);
                    Toast.makeText(BuySan.this, "کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // This read runs on every create, which is how a restart triggered by the redeem button
        // leads to the popup.
        String value_redem = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redem_percentage_on", "Some default value");
        if (value_redem.equals("on")) {
            final Handler handler = new Handler();
            // The popup is built and shown one second after create. Its title, extra text and
            // discounted price come from pref_redeem_title, pref_redeem_time and
            // prefsanford_price_off.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    myDialog.setContentView(R.layout.custompopup_redeem);
                    String title = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_title", "Some default value");
                    String ezafe = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_time", "Some default value");
                    TextView Close = (TextView) myDialog.findViewById(R.id.txtclose);
                    TextView title2 = (TextView) myDialog.findViewById(R.id.redeem_title);
                    title2.setText(title);
                    Close.setText("X");
                    TextView text = (TextView) myDialog.findViewById(R.id.off_percentage);
                    // PerisanNumber is applied to every displayed string so that digits render in
                    // Persian form.
                    text.setText(PersianDigitConverter.PerisanNumber("کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!"));
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    text.setTextColor(ContextCompat.getColor(BuySan.this, R.color.red));
                    TextView ezafe2 = (TextView) myDialog.findViewById(R.id.ezafe);
                    ezafe2.setText(PersianDigitConverter.PerisanNumber(ezafe));
                    String value_redem_price = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefsanford_price_off", "Some default value");
                    TextView offer = (TextView) myDialog.findViewById(R.id.editText);
                    offer.setText(PersianDigitConverter.PerisanNumber("قیمت: " + value_redem_price));
                    offer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    TextView get_off = (TextView) myDialog.findViewById(R.id.editText2);
                    get_off.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
                    get_off.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    get_off.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // The static c is filled before BuySanOk starts, so it holds the
                            // redeem code whenever that activity is launched from this popup.
                            c = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_code", "Some default value");
                            Intent intent = new Intent(BuySan.this, BuySanOk.class);
                            startActivity(intent);
                        }
                    });
                    Close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });
                    // A transparent window background lets the popup layout's own shape show
                    // instead of the default dialog frame.
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    myDialog.show();

                }
            }, 1000);
        }
        // The phone number saved under PhoneNumber is reused in the guide text, the header and
        // every server request URL below.
        String snfordphone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        TextViewPlus guide_notes = findViewById(R.id.guide);
        guide_notes.setText(PersianDigitConverter.PerisanNumber(
                "با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی " + snfordphone + " برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!"));
        Intent get_year = getIntent();
        // The extras default to season false, w 1 and s 1 when the caller does not supply them.
        season = get_year.getBooleanExtra("season", false);
        which_tuts = get_year.getIntExtra("w", 1);
        which_season = get_year.getIntExtra("s", 1);
        editTextName = findViewById(R.id.editTextName);
        buy = findViewById(R.id.buuy);
        title = findViewById(R.id.pr);
        buyall = findViewById(R.id.buuyall);
        // The package button is hidden here even though its text is set.
        buyall.setVisibility(View.GONE);
        buyall.setText("خرید پکیج شماره یک تشخیص");

        LinearLayout back = findViewById(R.id.backk);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by this back control clears the redeem flag, just as onBackPressed does,
                // so the popup does not reappear on the next visit.
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().
                        putString("pref_redem_percentage_on", "off").apply();
                finish();
            }
        });
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        TextViewPlus usernaame = findViewById(R.id.username);
        usernaame.setText(prefs.getString("username", "Username"));
        TextViewPlus usernaame2 = findViewById(R.id.phone_number);
        usernaame2.setText(PersianDigitConverter.PerisanNumber(snfordphone));

        // This local title shadows the field. The field title, bound to R.id.pr, is the one checkp
        // updates.
        TextViewPlus title = findViewById(R.id.pr2);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setText(PersianDigitConverter.PerisanNumber(
                "با خرید این بخش، تمامی قسمت های " + "Sanford Antimicrobial Guide برای شما بطور دائمی فعال خواهد شد، همچنین تمامی بروزرسانی های آن برای شما رایگان خواهد بود."));

        TextViewPlus title2 = findViewById(R.id.pr3);
        title2.setVisibility(View.GONE);
        title2.setText(PersianDigitConverter.PerisanNumber("با خرید به صورت پکیجی 50% کمتر هزینه خواهید کرد!"));

        TextViewPlus title3 = findViewById(R.id.onvan);
        title3.setText(PersianDigitConverter.PerisanNumber("مجموعه " + "Sanford Antimicrobial Guide"));

        // checkp has to come after buy and the title field are bound, because it writes to both.
        checkp();

        // The tap reads the stored status again instead of trusting the label set by checkp.
        // Status 1 opens Sanford directly, and any other value starts the server check.
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp = getApplicationContext().
                        getSharedPreferences("userpSanford", MODE_PRIVATE);
                int status = sp.getInt("status", 0);
                if (status == 1) {
                    startActivity(new Intent(BuySan.this, Sanford.class));
                    finish();
                } else {
                    checkserver();
                }
            }
        });
    }

    /**
     * Fetches the price from Constant_Api.dbversion and shows the sanford field of each successful
     * entry in rececode. A failed entry or a network failure shows an error text and a red
     * snackbar. A JSON error is only logged, so the text stays as the layout set it.
     */
    public void get_price() {
        String get_pricc = Constant_Api.dbversion;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(get_pricc, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String jsonStr = new String(responseBody);

                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray contacts = jsonObj.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject c = contacts.getJSONObject(i);
                        String success = c.getString("success");
                        if (success.equals("1")) {
                            String dermabook = c.getString("sanford");
                            rececode.setText(PersianDigitConverter.PerisanNumber(dermabook));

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

                rececode.setText("اتصال اینترنت برقرار نیست!");
                snack_price();
            }
        });
    }

    /**
     * Red multi-line snackbar in the bundled bold font. It is shown when the price could not be
     * loaded.
     */
    private void snack_price() {
        final Snackbar bar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(
                bar, BuySan.this);
    }

    /**
     * Only REQUEST is handled. An empty result array, which happens when the request is
     * interrupted, counts as denied, so the user is sent to PhoneWaitBuyApp.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "@@@ PERMISSIONS grant");
                } else {
                    Log.d("TAG", "@@@ PERMISSIONS Denied");
                    startActivity(new Intent(getApplicationContext(), PhoneWaitBuyApp.class));


                }
                break;
        }
    }

    /**
     * Returns true below API 23, where permissions are granted at install, and also when the
     * context or the permission list is null. Otherwise it returns false at the first permission
     * that is not granted.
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
     * The music is paused only when neither this screen nor the nav drawer has flagged an
     * intentional transition, and only when music is enabled both in App and in the settings.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //in order to music stop when go to other activities
        if (!intenthappen && !NavConstructor13.intenthappennav)
            if (App.Music && Settings_Activity.loadMusic(this))
                BackgroundSoundService.player.pause();

    }

    /**
     * Restarts the shared player on return, but only when it is not already playing and music is
     * enabled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (App.Music && Settings_Activity.loadMusic(this))
            if (!BackgroundSoundService.player.isPlaying())
                BackgroundSoundService.player.start();

    }

    /**
     * Stores 396 for a purchase and 752 otherwise, under the key psaveSanford. commit writes
     * synchronously, so DoIsPurchased sees the value right away.
     */
    public static void savepup(boolean ispurchasedd, Context con) {
        int pup = (ispurchasedd) ? 396 : 752;
        SharedPreferences sp = con.getSharedPreferences("psaveSanford", con.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("psaveSanford", pup);
        editor.commit();
    }

    /**
     * Any value other than 396, including the missing-key default of 752, yields false.
     */
    public static boolean DoIsPurchased(Context con) {
        SharedPreferences sp = con.getSharedPreferences("psaveSanford", con.MODE_PRIVATE);
        int result = sp.getInt("psaveSanford", 752);
        return (result == 396) ? true : false;
    }

    /**
     * Asks the server whether this phone already bought the sanford table. If so, sharedp unlocks
     * the section. Otherwise the user picks whether the prefearn earnings apply, and the payment
     * page opens with either the phone or "0" as Phonee. A network failure does nothing.
     */
    private void payup() {
        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "");
        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        String myUrl = "http://shop.example/test/checkphone.php?Phone=" + Phone + "&table=sanford";


        AsyncHttpClient client = new AsyncHttpClient();
        client.get(myUrl, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                Log.d("Response", new String(responseBody));
                String jsonStr = new String(responseBody);

                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray contacts = jsonObj.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject c = contacts.getJSONObject(i);
                        String success = c.getString("success");
                        if (success.equals("1")) {
                            sharedp(1);
                        } else {

                            // The dialog cannot be cancelled, so the user has to choose one of the
                            // two payment paths.
                            AlertDialog.Builder alert = new AlertDialog.Builder(BuySan.this);
                            alert.setTitle("").setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " +
                                    earn + " تومان استفاده نمایید؟")).
                                    setCancelable(false).
                                    setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BuySan.this);
                                            String phone = prefs.getString("PhoneNumber", "Some default value");
                                            payment(phone);
                                        }
                                    }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    payment("0");
                                }
                            });
                            AlertDialog mAlertDialog = alert.create();
                            mAlertDialog.show();
                            // The buttons are recolored only after show(), because
                            // AlertDialog.getButton returns null before the dialog is created.
                            mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                            mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // A failure leaves the screen unchanged and shows no message.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });


    }

    /**
     * Writes status with commit, which blocks until it is stored, before opening Sanford and
     * finishing. This way the next checkp or buy tap reads the new value. A value of 1 means
     * purchased.
     */
    private void sharedp(int i) {
        sp = getApplicationContext().
                getSharedPreferences("userpSanford", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", i);
        editor.commit();
        startActivity(new Intent(BuySan.this, Sanford.class));
        finish();
    }

    /**
     * Opens the pay page in a Custom Tab with the accent toolbar, a share item and the page title
     * shown. Phone comes from preferences, and MOBile goes into the Phonee parameter.
     */
    private void payment(String MOBile) {
        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        String myUrl = "http://shop.example/sanford/pay.php?Phone=" + Phone + "&Phonee=" + MOBile;

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(BuySan.this, R.color.colorAccent));
        builder.addDefaultShareMenuItem();

        CustomTabsIntent intent2 = new CustomTabsIntent.Builder().build();
        Intent share = intent2.intent;
        share.setData(Uri.parse(myUrl));
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, share, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setShowTitle(true);
        CustomTabsIntent.Builder build = new CustomTabsIntent.Builder();
        build.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));

        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(BuySan.this, Uri.parse(myUrl));

    }

    /**
     * Sets the buy label and the title field from the stored status. Status 1 gives the
     * already-bought texts, and any other value gives the purchase prompt.
     */
    private void checkp() {
        sp = getApplicationContext().
                getSharedPreferences("userpSanford", MODE_PRIVATE);
        int status = sp.getInt("status", 0);
        if (status == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText(getResources().getString(R.string.buysan));
            title.setText(getResources().getString(R.string.buynote3));
        }
    }


    /**
     * Sends ANDROID_ID to the login endpoint and then polls res. The Timer fires after 1 ms and
     * then every 500 ms, and each tick is posted to the UI thread because it touches dialogs and
     * views.
     */
    public void checkserver() {
        res = "";
        String myCode = Settings.Secure.getString(
                getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID
        );
        {
            loginserver setrecord = new loginserver("http://shop.example/sanford/login.php", myCode);
            setrecord.execute();
        }
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();

        final Timer tm = new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty res means no reply yet. The dialog stays up and the next tick
                        // checks again.
                        if (!res.equals("")) {
                            pd.cancel();
                            Toast.makeText(BuySan.this, res, Toast.LENGTH_LONG).show();
                            // An "ok" reply unlocks through sharedp, which finishes the activity,
                            // and also saves the 396 marker. Any other reply falls through to
                            // payup.
                            if (res.equals("ok")) {
                                //allow user to see
                                sharedp(1);
                                //set buy button text
                                checkp();
                                season = true;
                                savepup(true, BuySan.this);
                                tm.cancel();
                            } else {
                                //payment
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
     * Registers the device ID at the insert endpoint and, once any reply arrives, calls
     * checkserver to log in. checkserver clears res again before its own polling starts.
     */
    public void its() {
        res = "";
        String myCode = Settings.Secure.getString(
                getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID
        );
        {
            loginserver setrecord = new loginserver("http://shop.example/sanford/insert.php", myCode);
            setrecord.execute();
        }
        final ProgressDialog pd = new ProgressDialog(this);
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
                            // send back to server to login after being registered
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
     * Sends "1" to the price endpoint and shows whatever text comes back in rececode. Every branch
     * ends the polling.
     */
    @SuppressLint("NewApi")
    private void checkprice() {
        res = "";
        rececode = findViewById(R.id.rececode);
        {
            loginserver setrecord = new loginserver("http://shop.example/prices/sanford.php", "1");
            setrecord.execute();
        }
        final ProgressDialog pd = new ProgressDialog(this);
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
                            rececode.setText(res);
                            // Java does not interpolate strings, so this compares against the
                            // literal text "$code".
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
     * Builds the decimal text of value and maps Arabic-Indic digits to ASCII. Example: 1234 gives
     * "1234".
     */
    public String convertToEnglish(int value) {
        String newValue = (value + "").replaceAll("١", "1")
                .replaceAll("٢", "2").replaceAll("٣", "3")
                .replaceAll("٤", "4").replaceAll("٥", "5")
                .replaceAll("٦", "6").replaceAll("٧", "7")
                .replaceAll("٨", "8").replaceAll("٩", "9")
                .replaceAll("٠", "0");
        return newValue;
    }

    public void insert(View v) {
        // Integer.parseInt reads any Unicode decimal digits through Character.digit, so Persian
        // digits typed here parse as well. Leading zeros are lost ("0123" becomes "123"). Empty
        // text, other characters, or values beyond int range throw NumberFormatException.
        insertToDatabase(convertToEnglish(Integer.parseInt(editTextName.getText().toString())));
    }

    /**
     * Submits an activation code for this phone and the sanford table. A success reply unlocks
     * through sharedp and shows a confirmation snackbar, while any other reply shows the
     * invalid-code snackbar.
     */
    private void insertToDatabase(final String code) {
        final SharedPreferences mspt = getSharedPreferences(MainPP_SP, 0);
        Map<String, ?> keys = mspt.getAll();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {
                    Manifest.permission.READ_PHONE_STATE
            };
            // Without READ_PHONE_STATE the code is not sent, and the user is routed to
            // PhoneWaitBuyApp instead.
            if (!hasPermissions(mContext, PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                startActivity(new Intent(getApplicationContext(), PhoneWaitBuyApp.class));

            } else {
                Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");


                String phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString(
                        "PhoneNumber", "Some default value");
                String myUrl = "http://shop.example/insertphone/code_use.php?Phone=" + phone + "&table=sanford&code=" + code;


                AsyncHttpClient client = new AsyncHttpClient();
                client.get(myUrl, null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // called when response HTTP status is "200 OK"
                        Log.d("Response", new String(responseBody));
                        String jsonStr = new String(responseBody);

                        try {
                            JSONObject jsonObj = new JSONObject(jsonStr);
                            JSONArray contacts = jsonObj.getJSONArray("EBOOK_APP");
                            for (int i = 0; i < contacts.length(); i++) {
                                JSONObject c = contacts.getJSONObject(i);
                                String success = c.getString("success");
                                if (success.equals("1")) {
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
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
            res = "";

            String phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString(
                    "PhoneNumber", "Some default value");
            String myUrl = "http://shop.example/insertphone/code_use.php?Phone=" + phone + "&table=sanford&code=" + code;


            AsyncHttpClient client = new AsyncHttpClient();
            client.get(myUrl, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // called when response HTTP status is "200 OK"
                    Log.d("Response", new String(responseBody));
                    String jsonStr = new String(responseBody);

                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        JSONArray contacts = jsonObj.getJSONArray("EBOOK_APP");
                        for (int i = 0; i < contacts.length(); i++) {
                            JSONObject c = contacts.getJSONObject(i);
                            String success = c.getString("success");
                            if (success.equals("1")) {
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

                // A network failure here gives no feedback, so the snackbar never appears.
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
        final Snackbar bar = Snackbar.with(getApplicationContext()) // context
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text("کد فعالسازی اعمال شد")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(
                bar, BuySan.this);
    }

    /**
     * Red snackbar reporting that the activation code was rejected.
     */
    private void snack2() {
        final Snackbar bar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("کد فعالسازی معتبر نیست")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(
                bar, BuySan.this);
    }

    /**
     * Clears the redeem flag like the back control does, then finishes directly without calling
     * super.
     */
    @Override
    public void onBackPressed() {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().
                putString("pref_redem_percentage_on", "off").apply();
        finish();
    }
}
