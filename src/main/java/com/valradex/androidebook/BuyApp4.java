/*
 * Shows the purchase screen for one content package ("userp4"). It loads the price, lets the user
 * enter a discount code, and shows a discount popup while the preference
 * "pref_redem_percentage_on" is "on". The buy button opens SeasonMenu4 when "userp4" status is
 * already 1. Otherwise checkserver sends the device's ANDROID_ID through loginserver and polls the
 * static res field every 500 ms. An "ok" answer unlocks the package. Any other answer leads to
 * pay4, which asks the server about the phone number and either unlocks the package or opens a
 * payment page in a Custom Tab. Back navigation always resets the discount flag.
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
 * The package counts as bought once the "status" int in the "userp4" preferences equals 1. checkp,
 * the buy button, sharedp and insertToDatabase all read or write that same key.
 */
public class BuyApp4 extends Activity {
    /**
     * Set to true only in onBackPressed, just before starting the next screen, so that onPause
     * leaves the background music running during that in-app move.
     */
    boolean intenthappen = false;
    private EditText editTextName;
    private Button button, buy, buyall;
    private LinearLayout
            activation,
            thisdevice, otherdevice, no;
    /**
     * rececode holds the price text, or an error message when the price could not be loaded.
     */
    private TextViewPlus ok, tochange, rececode, recc1;
    private SharedPreferences sp;
    private TextView title;
    private int code = 33904;
    /**
     * Read from the "season" extra and set to true after a successful server check. onBackPressed
     * uses it to choose SeasonMenu4 or ContentMenu4.
     */
    boolean season = false;
    private int nonfree = 1;
    Context mContext = this;

    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";

    /**
     * MainPP_SP and MainPP_SP2 name the same preferences file. insertToDatabase reads it through
     * MainPP_SP2.
     */
    public static final String MainPP_SP = "MainPP_data";
    public static final int R_PERM = 2822;
    WebView webView;
    /**
     * Static mailbox for the answer of the loginserver requests. Every polling method clears it to
     * "" before sending, and its timer treats "" as "no answer yet", so a previous answer is never
     * taken for the new one.
     */
    public static String res = "";

    /**
     * which_tuts and which_season come from the "w" and "s" extras and default to 1. Only
     * which_season is passed on, to ContentMenu4 on back.
     */
    int which_tuts;
    int which_season;

    public static final String MainPP_SP2 = "MainPP_data";
    /**
     * Static. Receives the stored redeem code when the popup's discount-purchase text is tapped,
     * right before BuyAppOk4 starts.
     */
    static String c;
    Dialog myDialog;
    String Phone;

    String earn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Must run before setContentView. Requesting a window feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        // The two layouts are chosen by the night-mode setting, so both must declare every view id
        // looked up below.
        if (!Settings_Activity.loadNightMode(this)) {
            setContentView(R.layout.activity_buy_app2);
        } else {
            setContentView(R.layout.activity_buy_app);
        }


        // Assigned before get_price runs, because the price callbacks write straight into this
        // view.
        rececode = findViewById(R.id.rececode);
        get_price();
        EditText editTextName2 = findViewById(R.id.editTextName2);

        // The redeem row stays hidden unless "pref_redeem" is exactly "on". A missing preference
        // yields the placeholder default, which never matches.
        if ((PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem", "Some default value")).equals("on")) {
            LinearLayout activation = findViewById(R.id.activation2);
            activation.setVisibility(View.VISIBLE);
        }

        myDialog = new Dialog(this);
        SubmitButton Button2 = findViewById(R.id.button2);
        Button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed code is trimmed and lowercased. The stored "pref_redeem_code" is
                // compared exactly as stored.
                if (editTextName2.getText().toString().trim().toLowerCase().equals((PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_code", "Some default value")))) {
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redem_percentage", "Some default value");
                    // A correct code turns the discount flag on. The activity then restarts itself
                    // after 2 s with no animations, so onCreate runs again and takes the popup
                    // branch below.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "on").apply();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }
                    }, 2000);
                    Toast.makeText(BuyApp4.this, "کد تخفیف درست می باشد!", Toast.LENGTH_SHORT).show();
                } else {
                    // A wrong code turns the flag off, and the restart is posted with a 0 ms
                    // delay. It still runs only after this click handler returns, so the toast is
                    // already queued.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }
                    }, 0);
                    Toast.makeText(BuyApp4.this, "کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // The popup appears only while the flag is "on". It is shown 1 s after onCreate and filled
        // from the "pref_redeem_title", "pref_redeem_time" and "prefzanan_price_off" preferences.
        String red_ss = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redem_percentage_on", "Some default value");
        if ((red_ss).equals("on")) {

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {

                    // Reuses the single myDialog built in onCreate. Its views exist only after
                    // setContentView, so every lookup below has to follow this line.
                    myDialog.setContentView(R.layout.custompopup_redeem);
                    String title = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_title", "Some default value"));
                    String time = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_time", "Some default value"));
                    TextView txtclose = myDialog.findViewById(R.id.txtclose);
                    TextView titripple = myDialog.findViewById(R.id.redeem_title);
                    titripple.setText(title);

                    txtclose.setText("X");

                    TextView off_percentage = myDialog.findViewById(R.id.off_percentage);
                    off_percentage.setText(PersianDigitConverter.PerisanNumber("کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!"));
                    off_percentage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    off_percentage.setTextColor(ContextCompat.getColor(BuyApp4.this, R.color.red));

                    TextView ezafe = myDialog.findViewById(R.id.ezafe);
                    ezafe.setText(PersianDigitConverter.PerisanNumber(time));


                    String price = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefzanan_price_off", "Some default value");
                    TextView editText = myDialog.findViewById(R.id.editText);
                    editText.setText(PersianDigitConverter.PerisanNumber("قیمت: " + price));
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);


                    TextView editText2 = myDialog.findViewById(R.id.editText2);
                    editText2.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
                    editText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    editText2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The code is copied into the static c before BuyAppOk4 starts. The
                            // popup stays open behind the new screen.
                            c = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_code", "Some default value"));
                            Intent intent = new Intent(BuyApp4.this, BuyAppOk4.class);
                            startActivity(intent);

                        }
                    });
                    txtclose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myDialog.dismiss();
                        }
                    });

                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    myDialog.show();


                }
            }, 1000);
        }

        // If no phone number is stored, the placeholder default is what appears in the guide text
        // and the phone label.
        String PhoneN = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        TextViewPlus guide = findViewById(R.id.guide);
        guide.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی " + PhoneN + " برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!"));


        Intent intent = getIntent();
        // Extras are read here, after the views above are set up. Missing extras fall back to
        // false and 1.
        season = intent.getBooleanExtra("season", false);
        which_tuts = intent.getIntExtra("w", 1);
        which_season = intent.getIntExtra("s", 1);
        editTextName = findViewById(R.id.editTextName);

        buy = (Button) findViewById(R.id.buuy);
        title = (TextView) findViewById(R.id.pr);
        SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());


        String AceessToken = pref2.getString("username", "Username");
        TextViewPlus userAmounti = findViewById(R.id.username);
        userAmounti.setText(AceessToken);


        TextViewPlus userAmountii = findViewById(R.id.phone_number);
        userAmountii.setText(PersianDigitConverter.PerisanNumber(PhoneN));


        buyall = (Button) findViewById(R.id.buuyall);
        // buyall always opens BuyAppAll and finishes this screen, whatever the purchase status is.
        buyall.setVisibility(View.VISIBLE);
        buyall.setText("خرید پکیج شماره یک درمان");

        LinearLayout backk = findViewById(R.id.backk);
        backk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the flag on exit keeps the discount popup from showing on the next
                // visit.
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
                finish();
            }
        });

        TextViewPlus pr2 = findViewById(R.id.pr2);
        pr2.setGravity(Gravity.CENTER_HORIZONTAL);
        pr2.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش، تمامی اوردرهای زنان برای شما بطور دائمی فعال خواهد شد، همچنین تمامی بروزرسانی های آن برای شما رایگان خواهد بود."));
        TextViewPlus pr3 = findViewById(R.id.pr3);
        pr3.setVisibility(View.VISIBLE);

        pr3.setText(PersianDigitConverter.PerisanNumber("با خرید به صورت پکیجی 50% کمتر هزینه خواهید کرد!"));

        TextViewPlus onvan = findViewById(R.id.onvan);
        onvan.setText(PersianDigitConverter.PerisanNumber("مجموعه کامل اوردرهای زنان"));


        // Must run after buy and title are looked up (233–234), since it sets their text from the
        // stored status.
        checkp();
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status 1 means already bought, so the user goes straight to SeasonMenu4 with no
                // network call.
                sp = getApplicationContext().getSharedPreferences("userp4", 0);
                if (sp.getInt("status", 0) == 1) {
                    Intent intent = new Intent(BuyApp4.this, SeasonMenu4.class);
                    startActivity(intent);
                    finish();
                } else {
                    checkserver();
                }
            }
        });
        buyall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(BuyApp4.this, BuyAppAll.class);
                startActivity(intent);
                finish();
            }
        });
    }

    //get price
    public void get_price() {
        // Sends a GET to Constant_Api.dbversion. The reply must be a JSON object whose "EBOOK_APP"
        // array holds entries with a "success" field. For success "1", the "zanan" value is shown
        // with Persian digits.
        String cc = Constant_Api.dbversion;
        AsyncHttpClient client11 = new AsyncHttpClient();
        client11.get(cc, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String Response = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(Response);
                    JSONArray Posts = jsonObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Posts.length(); i++) {
                        JSONObject c = Posts.getJSONObject(i);
                        String a = c.getString("success");
                        if (a.equals("1")) {

                            String o = c.getString("zanan");
                            // With several array entries, each one overwrites the label, so the
                            // last entry decides what is shown.
                            rececode.setText(PersianDigitConverter.PerisanNumber(o));
                        } else {
                            rececode.setText("قیمت دریافت نشد!");
                            snack_price();
                        }
                    }

                } catch (JSONException e) {
                    // A malformed reply is only logged, and rececode keeps whatever text it had.
                    e.printStackTrace();


                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any HTTP or network failure lands here. It shows the no-connection text and the
                // red snackbar.
                rececode.setText("اتصال اینترنت برقرار نیست!");
                snack_price();
            }
        });
    }

    private void snack_price() {

        // The font is loaded from assets on every call, so "fonts/sans_bold.ttf" must exist in the
        // APK.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE) // Set is as a multi-line snackbar
                        .text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!")
                        .textColor(Color.WHITE) // text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                // change the text font

                , this); // activity where it is displayed
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code REQUEST (112) is handled, and only the first result is checked. An
        // empty or denied result sends the user to PhoneWaitBuyApp.
        switch (requestCode) {
            case REQUEST: {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //granted
                    Log.d("TAG", "@@@ PERMISSIONS grant");
                } else {
                    Log.d("TAG", "@@@ PERMISSIONS Denied");
                    startActivity(new Intent(getApplicationContext(), PhoneWaitBuyApp.class));
                    //not granted
                }
            }
        }
    }

    private static final int REQUEST = 112;//checkpermission

    private static boolean hasPermissions(Context context, String... permissions) {
        // Below API 23 permissions are granted at install, so the method returns true. It also
        // returns true when context or permissions is null. Otherwise it returns false at the
        // first permission not granted; for example, {READ_PHONE_STATE} denied gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void savep4(boolean free, Context context) {
        // Stores 396 when free is true and 752 otherwise. commit writes synchronously, so
        // DoIsPurchased called right after sees the new value.
        int m = 752;
        if (free) {
            m = 396;
        }

        SharedPreferences prefs = context.getSharedPreferences("psave4", MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("psave4", m);
        editor.commit();
    }

    public static boolean DoIsPurchased(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("psave4", MODE_PRIVATE);
        // A missing key reads as 752, so this returns false until savep4(true, …) has run. Only
        // the exact value 396 counts as purchased.
        int saved = prefs.getInt("psave4", 752);

        if (saved == 396) {
            return true;
        } else {
            return false;
        }
    }


    //main menu music

    @Override
    protected void onPause() {
        super.onPause();

        // Music pauses only when leaving for something other than an in-app move: neither this
        // screen's nor the nav drawer's intenthappen flag is set, the app-wide App.Music switch is
        // on, and the user's music setting is enabled.
        if (!intenthappen && !NavConstructor4.intenthappennav && App.Music) {
            if (Settings_Activity.loadMusic(this)) {
                BackgroundSoundService.player.pause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (App.Music) {
            if (Settings_Activity.loadMusic(this)) {

                // Restarts the shared player only if it is not already playing, so returning here
                // never restarts a running track.
                if (!BackgroundSoundService.player.isPlaying()) {
                    BackgroundSoundService.player.start();
                }
            }
        }
    }

    private void pay4() {


        // earn is read only so it can be shown in the dialog message. It is empty when "prefearn"
        // is missing.
        earn = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", ""));
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));

        // Asks the server whether this phone number is already registered in the "zanan" table.
        String get = "http://store-server.example/test/checkphone.php?Phone=";
        get = get + Phone;
        get += "&table=zanan";

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(get, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String Response = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(Response);
                    JSONArray Posts = jsonObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < Posts.length(); i++) {
                        JSONObject c = Posts.getJSONObject(i);
                        String a = c.getString("success");
                        // success "1" means the number is registered. sharedp(1) unlocks the
                        // package and moves on to ContentMenu4.
                        if (a.equals("1")) {
                            sharedp(1);
                        } else {

                            // The dialog cannot be cancelled, so the user must pick one option.
                            // "Yes" passes the user's own phone as Phonee and "No" passes "0".
                            // payment sends that value to the server as the Phonee parameter.
                            AlertDialog.Builder builder = new AlertDialog.Builder(BuyApp4.this);
                            builder.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            String a=PreferenceManager.getDefaultSharedPreferences(BuyApp4.this)
                                                    .getString("PhoneNumber", "Some default value");
                                            payment(a);
                                        }
                                    })
                                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            payment("0");
                                        }
                                    });
                            // The button colours are set after show() because AlertDialog creates
                            // its buttons only when it is shown. Before that, getButton returns
                            // null.
                            AlertDialog alert = builder.create();
                            alert.show();
                            (alert.getButton(DialogInterface.BUTTON_NEGATIVE)).setTextColor(Color.RED);
                            (alert.getButton(DialogInterface.BUTTON_POSITIVE)).setTextColor(Color.RED);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network failure does nothing here. checkserver has already closed its progress
            // dialog, so the user is left on the purchase screen.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

    private void sharedp(int status) {
        // commit is synchronous, so the status is stored before ContentMenu4 starts and reads it.
        // After finish() the caller keeps running; checkserver still calls checkp and savep4
        // afterwards.
        sp = getApplicationContext().getSharedPreferences("userp4", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();
        Intent intent = new Intent(this, ContentMenu4.class);
        startActivity(intent);
        finish();
    }

    private void payment(String Phonee) {
        // The URL carries two numbers: Phone is always the stored number, and Phonee is the value
        // chosen in the pay4 dialog ("0" or the same number).
        Phone = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));
        String link = "http://store-server.example/zanan/pay.php?Phone="+Phone;
        link = link + "&Phonee=" + Phonee;

        // This builder, with the accent toolbar colour, share item and title, is the one that
        // launches the page at the end. The user finishes paying in the browser tab.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        builder.addDefaultShareMenuItem();
        Intent intent = new CustomTabsIntent.Builder().build().intent;
        intent.setData(Uri.parse(link));
        PendingIntent.getActivity(
                this,
                100,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setShowTitle(true);
        new CustomTabsIntent.Builder().setCloseButtonIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.close));
        builder.build().launchUrl(this, Uri.parse(link));
    }

    private void checkp() {
        sp = getApplicationContext().getSharedPreferences("userp4", 0);

        // Only the button label and the title change here. Whether clicking buys or navigates is
        // decided again on each click.
        if (sp.getInt("status", 0) == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText(getResources().getString(R.string.buy4));
            title.setText(getResources().getString(R.string.buynote3));
        }
    }


    public void checkserver() {
        res = "";
        // The device's ANDROID_ID is what this login check sends, not the phone number.
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        new loginserver("http://store-server.example/zanan/login.php", android_id).execute();

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();

        final Timer tm = new Timer();
        // Polls on the UI thread every 500 ms, starting after 1 ms, until res is non-empty. If no
        // answer ever arrives, the timer and the progress dialog stay active. For example, an
        // answer after 1.2 s is missed by the ticks at 1, 501 and 1001 ms and caught at 1501 ms.
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!res.equals("")) {
                            pd.cancel();
                            Toast.makeText(BuyApp4.this, res, Toast.LENGTH_LONG).show();
                            // "ok" unlocks the package in both stores, "userp4" status and
                            // "psave4" via savep4(true), and marks season true. Any other
                            // non-empty answer, including error text, goes on to pay4 after being
                            // shown in the toast.
                            if (res.equals("ok")) {
                                sharedp(1);
                                checkp();
                                season = true;
                                savep4(true, BuyApp4.this);

                                tm.cancel();
                            } else {
                                pay4();
                                tm.cancel();
                            }
                        }

                    }
                });
            }
        }, 1, 500);

    }

    public void its() {
        res = "";
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Sends the ANDROID_ID to the insert endpoint. Any non-empty answer, success or not, is
        // followed by a normal checkserver round.
        new loginserver("http://store-server.example/zanan/insert.php", android_id).execute();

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

                            // checkserver clears res and starts its own timer before this timer is
                            // cancelled. Both run on the UI thread, so this tick finishes first
                            // and the new timer sees the cleared value.
                            checkserver();
                            pd.cancel();
                            tm.cancel();
                        }

                    }
                });
            }
        }, 1, 500);

    }


    private void checkprice() {
        res = "";
        rececode = findViewById(R.id.rececode);
        // The answer is shown in rececode as is. Every non-empty answer cancels the timer, so the
        // first reply ends the polling.
        new loginserver("http://store-server.example/prices/zanan.php", "1").execute();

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

                            // "$code" is compared as literal text. Java does not interpolate
                            // strings, so it matches only an answer that is exactly those five
                            // characters.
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
     * The int becomes text through Java's decimal conversion, which yields ASCII digits and an
     * optional minus sign. Each replaceAll maps one Arabic-Indic digit to its ASCII digit.
     */
    public String convertToEnglish(int source) {
        String Value = source + "";
        Value = Value.replaceAll("١", "1");
        Value = Value.replaceAll("٢", "2");
        Value = Value.replaceAll("٣", "3");
        Value = Value.replaceAll("٤", "4");
        Value = Value.replaceAll("٥", "5");
        Value = Value.replaceAll("٦", "6");
        Value = Value.replaceAll("٧", "7");
        Value = Value.replaceAll("٨", "8");
        Value = Value.replaceAll("٩", "9");
        Value = Value.replaceAll("٠", "0");
        return Value;
    }


    public void insert(View view) {
        // Integer.parseInt accepts any Unicode decimal digits, so Arabic-Indic input already
        // parses here; for example, "٠١٢" becomes 12, and the leading zero is lost. Empty or
        // non-numeric text throws NumberFormatException.
        int input = Integer.parseInt(editTextName.getText().toString());
        String output = convertToEnglish(input);
        insertToDatabase(output);
    }

    private void insertToDatabase(final String output) {

        SharedPreferences sharedPreferences2 = getSharedPreferences(MainPP_SP2, MODE_PRIVATE);
        HashMap<String, ?> entries2 = (HashMap<String, ?>) sharedPreferences2.getAll();

        /*
         * On Android 6 and above, without the phone state permission the user is sent
         * to the wait activity to grant it; otherwise the code is sent to the server.
         */

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");

            // READ_PHONE_STATE is the only permission checked. Without it, nothing is sent and the
            // user is moved to PhoneWaitBuyApp.
            String[] myPermissions = {
                    Manifest.permission.READ_PHONE_STATE
            };
            if (!hasPermissions(mContext, myPermissions)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                Intent intent = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
                startActivity(intent);

            } else {
                Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
                String get = "http://store-server.example/insertphone/code_use.php?Phone=";
                get = get + (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));

                // The request carries the stored phone number, the table "zanan" and the parsed
                // code. A phone placeholder is sent as is when no number is stored.
                get += "&table=" + "zanan" + "&code=" + output;


                AsyncHttpClient client = new AsyncHttpClient();
                client.get(get, null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        Log.d("Response", new String(responseBody));
                        String Response = new String(responseBody);
                        try {

                            JSONObject jsonObject = new JSONObject(Response);
                            JSONArray Posts = jsonObject.getJSONArray("EBOOK_APP");
                            for (int i = 0; i < Posts.length(); i++) {
                                JSONObject c = Posts.getJSONObject(i);

                                String a = c.getString("success");
                                // A success writes the same "userp4" status that checkp and the
                                // buy button read. checkp is not called here, so the labels update
                                // only on a later checkp.
                                if (a.equals("1")) {

                                    sp = getApplicationContext().getSharedPreferences("userp4", 0);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putInt("status", 1);
                                    editor.commit();

                                    snack();

                                } else
                                    snack2();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    // Network failures are ignored. No snackbar appears.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    }

                });
            }

        } else {
            // Devices below API 23 take this branch. No runtime permission is needed, and it sends
            // the same request as the branch above.
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
            res = "";
            String get = "http://store-server.example/insertphone/code_use.php?Phone=";
            get = get + (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"));

            get += "&table=" + "zanan" + "&code=" + output;


            AsyncHttpClient client = new AsyncHttpClient();
            client.get(get, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Log.d("Response", new String(responseBody));
                    String Response = new String(responseBody);
                    try {

                        JSONObject jsonObject = new JSONObject(Response);
                        JSONArray Posts = jsonObject.getJSONArray("EBOOK_APP");
                        for (int i = 0; i < Posts.length(); i++) {
                            JSONObject c = Posts.getJSONObject(i);

                            String a = c.getString("success");
                            // Mirrors the API 23+ branch: status 1 plus snack on success, and
                            // snack2 for any other value.
                            if (a.equals("1")) {

                                sp = getApplicationContext().getSharedPreferences("userp4", 0);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putInt("status", 1);
                                editor.commit();

                                snack();

                            } else
                                snack2();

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

    private void snack() {

        // Dark grey confirmation after a code is accepted, using the same asset font as the other
        // snackbars.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE) // Set is as a multi-line snackbar
                        .text("کد فعالسازی اعمال شد")
                        .textColor(Color.WHITE) // text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                // change the text font

                , this); // activity where it is displayed
    }

    private void snack2() {

        // Red message for a rejected code. One is shown for each non-success entry in the reply
        // array.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE) // Set is as a multi-line snackbar
                        .text("کد فعالسازی معتبر نیست")
                        .textColor(Color.WHITE) // text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                // change the text font

                , this); // activity where it is displayed
    }
    @Override
    public void onBackPressed() {
        // The discount flag is reset first, so the popup does not return when this screen is
        // opened again.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
        if (season) {
            // Set before startActivity so the onPause that follows sees an in-app move and leaves
            // the music playing.
            intenthappen=true;
            Intent intent = new Intent(this, SeasonMenu4.class);
            startActivity(intent);
            finish();
        } else {
            intenthappen=true;
            Intent intent = new Intent(this, ContentMenu4.class);
            // Only the season number goes back to ContentMenu4. which_tuts is not forwarded.
            intent.putExtra("s", which_season);
            startActivity(intent);
            finish();

        }

    }
}
