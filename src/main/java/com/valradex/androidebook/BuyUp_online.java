/*
 * Runs the purchase screen for permanent online access: it shows the user's name, phone number and
 * a price fetched from the server, and its buy button either opens the unlocked screen or asks the
 * server whether this device or phone has already paid. The unlock state lives in the
 * "userpup_online" preferences under "status", where 1 means unlocked, and a second marker lives
 * in "psaveup_online"; both are written only after a successful server reply. Every server reply
 * is parsed as a JSON object whose "EBOOK_APP" array holds items with a "success" field, and "1"
 * is the only value treated as success. A redeem-code box sets the "pref_redem_percentage_on" flag
 * and restarts the activity, and onCreate reads that flag to decide whether to open the discount
 * dialog. Background music follows the app's music setting across pause and resume.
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
import android.view.View.OnClickListener;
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

public class BuyUp_online extends Activity {
    Dialog myDialog;

    private EditText editTextName;
    public static final String MainPP_SP2 = "MainPP_data";
    private SharedPreferences userPrefs;
    public static final String MainPP_SP = "MainPP_data";
    private LinearLayout thisdevice;
    private LinearLayout no;
    private LinearLayout otherdevice;
    private LinearLayout activation;
    private TextViewPlus tochange;
    private TextViewPlus recc1;
    private TextViewPlus ok;
    private TextViewPlus rececode;
    private Button button;
    private Button buy;
    /**
     * Copies the stored redeem code right before BuyUpOk_online starts; the discount dialog's
     * purchase action is the only place in this class that assigns it, and being static it stays
     * readable after this activity finishes.
     */
    static String c;
    private TextViewPlus offer;
    WebView webView;
    private TextView title;
    private Button buyall;
    /**
     * Request code matched in onRequestPermissionsResult; results that arrive with any other code
     * are ignored there.
     */
    private static final int REQUEST = 112;
    public static final int R_PERM = 2822;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because a window feature cannot be requested once
        // content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Status bar colouring needs API 21. The translucent flag is cleared because the chosen
        // colour does not show while the status bar is translucent.
        if (Build.VERSION.SDK_INT >= 21) {
            final Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.mothercolor_darker));
        }

        // Both layouts must define every id looked up below, because the findViewById results are
        // cast and used without null checks.
        if (Settings_Activity.loadNightMode(BuyUp_online.this)) {
            /** NightMode **/
            setContentView(R.layout.activity_buy_app);

        } else {
            /** Normal Mode **/
            setContentView(R.layout.activity_buy_app2);
        }
        this.rececode = (TextViewPlus) this.findViewById(R.id.rececode);
        // The request runs asynchronously, and its callback writes into rececode, so rececode has
        // to be looked up before this call.
        get_price();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String offon = prefs.getString("pref_redeem", "Some default value");
        // The redeem entry area stays hidden unless "pref_redeem" is exactly "on"; a missing key
        // returns the placeholder default, which also keeps it hidden.
        if (offon.equals("on")) {
            final LinearLayout activation2 = (LinearLayout) this.findViewById(R.id.activation2);
            activation2.setVisibility(View.VISIBLE);
        }
        final EditText editTextName2 = (EditText) this.findViewById(R.id.editTextName2);

        myDialog = new Dialog(this);
        final SubmitButton button2 = (SubmitButton) this.findViewById(R.id.button2);
        button2.setOnClickListener(new OnClickListener() {
            public void onClick(final View v) {
                // The typed code is trimmed and lowercased but the stored code is not, so the two
                // match only when the stored code is itself lowercase.
                String redemcode = editTextName2.getText().toString().trim().toLowerCase();
                String pref_redeem_code = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_code", "Some default value");
                if (redemcode.equals(pref_redeem_code)) {
                    String pref_redem_percentage = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redem_percentage", "Some default value");

                    // A correct code turns the discount flag on and restarts the activity after 2
                    // s, so the toast below appears first. The restarted onCreate then sees "on"
                    // and schedules the discount dialog.
                    PreferenceManager.getDefaultSharedPreferences(
                            getApplicationContext()).edit()
                            .putString("pref_redem_percentage_on", "on").apply();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Finishes and restarts with the same Intent, so the extras "season",
                            // "w" and "s" carry over. Both transitions are set to 0, so the reload
                            // shows no animation.
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }
                    }, 2000);

                    Toast.makeText(BuyUp_online.this, "کد تخفیف درست می باشد!", Toast.LENGTH_SHORT).show();

                } else {
                    // A wrong code clears the flag and restarts at once with a 0 ms delay, so a
                    // discount dialog enabled by an earlier correct entry stops appearing.
                    PreferenceManager.getDefaultSharedPreferences(
                            getApplicationContext()).edit()
                            .putString("pref_redem_percentage_on", "off").apply();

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

                    Toast.makeText(BuyUp_online.this, "کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT).show();


                }
            }
        });
        // When no phone number is stored, the placeholder default is used, and that text is what
        // the guide and phone views then display.
        String phone_number = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext()).getString("PhoneNumber", "Some default value");
        final TextViewPlus guide = (TextViewPlus) this.findViewById(R.id.guide);
        guide.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی " + phone_number + " برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!"));
        SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String pref_redem_percentage_on = prefs2.getString("pref_redem_percentage_on", "Some default value");
        // The discount dialog opens only when an earlier instance stored "on", and it is scheduled
        // 1 s after creation.
        if (pref_redem_percentage_on.equals("on")) {

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The dialog content is rebuilt each time it is shown. The title and time text
                    // come from preferences, and the price comes from "uptodate_online_price_off".
                    myDialog.setContentView(R.layout.custompopup_redeem);
                    String pref_redeem_title = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_title", "Some default value");
                    String pref_redeem_time = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_time", "Some default value");

                    TextView txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
                    TextView headline = (TextView) myDialog.findViewById(R.id.redeem_title);
                    headline.setText(pref_redeem_title);
                    txtclose.setText("X");
                    TextView percentage = (TextView) myDialog.findViewById(R.id.off_percentage);
                    percentage.setText(PersianDigitConverter.PerisanNumber("کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!"));
                    percentage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    percentage.setTextColor(ContextCompat.getColor(BuyUp_online.this, R.color.red));

                    TextView ezafe = (TextView) myDialog.findViewById(R.id.ezafe);
                    ezafe.setText(PersianDigitConverter.PerisanNumber(pref_redeem_time));


                    String off = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("uptodate_online_price_off", "Some default value");

                    TextView headline2 = (TextView) myDialog.findViewById(R.id.editText);
                    headline2.setText(PersianDigitConverter.PerisanNumber("قیمت: " + off));
                    headline2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                    TextView pardakht = (TextView) myDialog.findViewById(R.id.editText2);
                    pardakht.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
                    pardakht.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    pardakht.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            c = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_code", "Some default value"); //کد تخفیف
                            Intent in = new Intent(BuyUp_online.this, BuyUpOk_online.class);
                            startActivity(in);
                        }
                    });

                    txtclose.setOnClickListener(new View.OnClickListener() {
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

        final Intent intent = this.getIntent();
        // The extras default to false, 1 and 1 when absent. Later, season is forced to true after
        // a successful server check.
        this.season = intent.getBooleanExtra("season", false);
        this.which_tuts = intent.getIntExtra("w", 1);
        this.which_season = intent.getIntExtra("s", 1);

        this.editTextName = (EditText) this.findViewById(R.id.editTextName);
        this.buy = (Button) this.findViewById(R.id.buuy);

        this.title = (TextView) this.findViewById(R.id.pr);
        this.buyall = (Button) this.findViewById(R.id.buuyall);
        // The package button is hidden here and nothing in this class makes it visible again; pr3
        // below is hidden the same way.
        this.buyall.setVisibility(View.GONE);
        this.buyall.setText("خرید پکیج شماره یک تشخیص");


        final LinearLayout backk = (LinearLayout) this.findViewById(R.id.backk);
        backk.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Leaving through the back area resets the discount flag, so the next visit opens
                // without the discount dialog; onBackPressed does the same.
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
                BuyUp_online.this.finish();
            }


        });
// Show user name in text view
        SharedPreferences prefs3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final TextViewPlus username = (TextViewPlus) findViewById(R.id.username);
        username.setText(prefs3.getString("username", "Username"));
// Show phone number in text view
        final TextViewPlus phone_number2 = (TextViewPlus) findViewById(R.id.phone_number);
        phone_number2.setText(PersianDigitConverter.PerisanNumber(phone_number));

        final TextViewPlus pr2 = (TextViewPlus) this.findViewById(R.id.pr2);
        pr2.setGravity(Gravity.CENTER_HORIZONTAL);
        pr2.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش، دسترسی دائمی و مستقیم به سرور و سایت UpToDate برای شما فعال خواهد شد."));
        final TextViewPlus pr3 = (TextViewPlus) this.findViewById(R.id.pr3);
        pr3.setVisibility(View.GONE);
        pr3.setText(PersianDigitConverter.PerisanNumber("با خرید به صورت پکیجی 50% کمتر هزینه خواهید کرد!"));
        final TextViewPlus onvan = (TextViewPlus) this.findViewById(R.id.onvan);
        onvan.setText(PersianDigitConverter.PerisanNumber("دسترسی دائمی به Online UpToDate"));


        // Has to come after the lookups of buy and title, because checkp writes the stored unlock
        // status into their texts.
        this.checkp();

        //Check users who registered if value of status is equal with 1 they can read else they are have to buy it.
        this.buy.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                BuyUp_online.this.userPrefs = BuyUp_online.this.getApplicationContext()
                        .getSharedPreferences("userpup_online", 0);
                // A stored status of 1 skips the server and opens the unlocked screen directly.
                // Anything else, including a missing key read as 0, asks the server through
                // checkserver.
                if (BuyUp_online.this.userPrefs.getInt("status", 0) == 1) {
                    final Intent in1 = new Intent(BuyUp_online.this, Iran_online.class);
                    BuyUp_online.this.startActivity(in1);
                    BuyUp_online.this.finish();
                } else {
                    BuyUp_online.this.checkserver();
                }
            }
        });
    }

    /**
     * Fetches the price from the URL held in Constant_Api.dbversion and writes it into rececode in
     * Persian digits. Each item of the "EBOOK_APP" array overwrites the text, so with several
     * items the last one wins. A success value other than "1", or a network failure, shows a
     * fallback text plus a red snackbar. A JSON parse error is only logged and leaves the layout's
     * own text in place.
     */
    public void get_price() {
        final String dbversion = Constant_Api.dbversion;
        final AsyncHttpClient client = new AsyncHttpClient();
        final String url = dbversion;

        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(final int statusCode, final Header[] headers, final byte[] response) {
                Log.d("Response", new String(response));
                final String res = new String(response);
                try {
                    final JSONArray reader = new JSONObject(res).getJSONArray(
                            "EBOOK_APP");
                    for (int i = 0; i < reader.length(); i++) {
                        final JSONObject object = reader.getJSONObject(i);
                        final String success = object.getString("success");

                        if (success.equals("1")) {
                            //price

                            final String uptodate_online_p = object.getString("uptodate_online_p");
                            BuyUp_online.this.rececode.setText(PersianDigitConverter
                                    .PerisanNumber(uptodate_online_p));


                        } else {

                            BuyUp_online.this.rececode.setText("قیمت دریافت نشد!");
                            snack_price();

                        }
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(final int statusCode, final Header[] headers, final byte[] errorResponse,
                                  final Throwable e) {
                BuyUp_online.this.rececode.setText("اتصال اینترنت برقرار نیست!");
                snack_price();

            }
        });
    }


    /**
     * season, which_tuts and which_season are filled from the Intent in onCreate. Of these, only
     * season changes later, set to true after a successful server check.
     */
    boolean season = false;
    int which_tuts;
    int which_season;
    private int nonfree = 1;

    /**
     * Red multi-line snackbar in the bundled bold font, shared by both failure paths of get_price.
     */
    private void snack_price() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!").textTypeface(
                        Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")).textColor(Color.WHITE)
                , this);
    }

    /**
     * Returns true below API 23 or when the context or the permission list is null. Otherwise
     * every listed permission must be granted, and the first one not granted returns false.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only REQUEST is handled, and only grantResults[0] is checked. An empty array from a
        // cancelled request takes the denial path, which opens PhoneWaitBuyApp.
        switch (requestCode) {
            case REQUEST: {

//If permission is cancelled the result array would be empty.

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
// permissions granted.
                    Log.d("TAG", "@@@ PERMISSIONS grant");

                } else {

                    Log.d("TAG", "@@@ PERMISSIONS Denied");
                    Intent in = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
                    startActivity(in);

                }
            }
        }
    }

    /**
     * Writes the purchase marker, 396 when paid and 752 otherwise. commit writes it synchronously,
     * so the value is stored before the method returns; DoIsPurchased reads it back.
     */
    public static void savepup_online(final boolean paid, final Context context) {
        int pric = 752;
        if (paid)
            pric = 396;
        final SharedPreferences sharedPref = context.getSharedPreferences(
                "psaveup_online", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("psaveup_online", pric);
        editor.commit();
    }

    /**
     * Returns true only when the marker equals 396. A missing key reads as 752, so a fresh install
     * reports not purchased, and so does any other stored value.
     */
    public static boolean DoIsPurchased(final Context context) {
        final SharedPreferences sharedPref = context
                .getSharedPreferences("psaveup_online", Context.MODE_PRIVATE);
        final int solded = sharedPref.getInt("psaveup_online", 752);
        if (396 == solded)
            return true;
        else {
            return false;
        }
    }

    /** Called when leaving the activity */
    @Override
    protected void onPause() {
        super.onPause();
        // Music keeps playing through this pause when intenthappen or
        // NavConstructor13.intenthappennav is set; otherwise it pauses, provided music is enabled
        // both app-wide and in the user's settings.
        if (!intenthappen && !NavConstructor13.intenthappennav) {
            if (App.Music && Settings_Activity.loadMusic(BuyUp_online.this)) {
                BackgroundSoundService.player.pause();
            }
        }
    }

    /** Called when returning to the activity */
    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the shared player only when App.Music and the user's music setting are both on,
        // and skips start if the player is already playing.
        if (App.Music && Settings_Activity.loadMusic(BuyUp_online.this)) {
            if (!BackgroundSoundService.player.isPlaying()) {
                BackgroundSoundService.player.start();
            }
        }
    }

    /**
     * Only ever initialised to false in this class, so onPause depends on the NavConstructor13
     * flag alone.
     */
    boolean intenthappen = false;
    String earn;
    String Phone;

    private int code = 33904;

    /**
     * Asks the server whether the stored phone already has a purchase in the up_online table.
     * Success "1" unlocks through sharedp. Any other value opens a non-cancelable dialog showing
     * the referral earnings read from "prefearn", which is empty if unset. Its positive button
     * passes the user's own phone to payment and its negative button passes "0". A network failure
     * does nothing, so the user sees no reply.
     */
    private void payup_online() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        earn = prefs.getString("prefearn", "");
        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        final String url = "http://store-server.example/test/checkphone.php?Phone=" + Phone + "&table=up_online";
        final AsyncHttpClient client = new AsyncHttpClient();

        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(final int statusCode, final Header[] headers, final byte[] response) {
                Log.d("Response", new String(response));
                final String res = new String(response);
                try {
                    final JSONArray reader = new JSONObject(res).getJSONArray("EBOOK_APP");
                    for (int i = 0; i < reader.length(); i++) {
                        final JSONObject object = reader.getJSONObject(i);
                        final String success = object.getString("success");


                        if (success.equals("1")) {

                            sharedp(1);

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    BuyUp_online.this);
                            builder.setTitle("")
                                    .setMessage(
                                            PersianDigitConverter
                                                    .PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                                    .setCancelable(
                                            false)
                                    .setPositiveButton("بله",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(final DialogInterface dialog, final int which) {
                                                    String Phone = PreferenceManager.getDefaultSharedPreferences(BuyUp_online.this).getString("PhoneNumber", "Some default value");
                                                    payment(Phone);

                                                }

                                            })
                                    .setNegativeButton("خیر",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        final DialogInterface dialog, final int id) {

                                                    payment("0");

                                                }
                                            });
                            final AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                            // Dialog buttons exist only after show, so their colours are set after
                            // it.
                            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                                    Color.RED);
                            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                                    Color.RED);
                        }
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(final int statusCode, final Header[] headers, final byte[] errorResponse,
                                  final Throwable e) {

            }
        });
    }

    /**
     * Static reply slot polled by checkserver and its. Empty means no reply yet; any other text
     * ends the poll.
     */
    public static String res = "";

    /**
     * Saves the unlock status with commit, so it is stored before Iran_online starts and any later
     * checkp or buy click reads it, then finishes this screen. Code that runs after this call, as
     * in checkserver, still executes, because finish does not stop the current method.
     */
    private void sharedp(final int i) {
        userPrefs = getApplicationContext().getSharedPreferences("userpup_online", 0);
        final SharedPreferences.Editor editor = userPrefs.edit();
        editor.putInt("status", i);
        editor.commit();

        final Intent in1 = new Intent(BuyUp_online.this, Iran_online.class);
        BuyUp_online.this.startActivity(in1);
        BuyUp_online.this.finish();
    }

    /**
     * Opens the payment page in a Custom Tab, with the stored phone and the referral phone as
     * query values; the referral phone is "0" when the user declined.
     */
    private void payment(final String refferalPhone) {
        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        final String url = "http://store-server.example/up_online/pay.php?Phone=" + Phone + "&Phonee=" + refferalPhone;
        final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        builder.addDefaultShareMenuItem();
        final CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.intent.setData(Uri.parse(url));
        PendingIntent.getActivity(this, 100, customTabsIntent.intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setShowTitle(true);

        final CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder()
                .setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));
        // The launched tab is built from builder, so the toolbar colour, share menu item and
        // visible title set on builder are the ones that apply.
        final CustomTabsIntent customTabsIntent1 = builder.build();
        customTabsIntent1.launchUrl(this, Uri.parse(url));
    }

    /**
     * Sets the buy button and heading from the stored status: 1 shows the already-bought texts,
     * and anything else shows the purchase prompt.
     */
    private void checkp() {
        userPrefs = getApplicationContext().getSharedPreferences("userpup_online", 0);
        if (userPrefs.getInt("status", 0) == 1) {
            this.buy.setText(getResources().getString(R.string.buy_not_needed));
            this.title.setText("خرید موفق بود");
        } else {
            this.buy.setText(getResources().getString(R.string.buyUp_online));
            this.title.setText(getResources().getString(R.string.buynote3));
        }
    }



    /**
     * Sends the device's ANDROID_ID to the login endpoint through loginserver, then polls the
     * static res field every 500 ms on the UI thread. res is cleared first, so a reply left over
     * from an earlier call cannot end the poll at once. The timer is cancelled only once res is
     * non-empty: "ok" unlocks and records the purchase, and any other text falls through to the
     * phone check in payup_online.
     */
    public void checkserver() {
        res = "";
        String deviceId = Settings.Secure.getString(
                this.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        final loginserver l = new loginserver("http://store-server.example/up_online/login.php", deviceId);
        l.execute();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();

        final Timer tm = new Timer();

        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                BuyUp_online.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (!BuyUp_online.res.equals("")) {
                            pd.cancel();
                            // The raw reply text is shown as a toast, whatever it says.
                            Toast.makeText(BuyUp_online.this, res, Toast.LENGTH_LONG).show();
                            if (BuyUp_online.res.equals("ok")) {

                                // sharedp starts Iran_online and finishes this activity, but the
                                // calls after it still run on this instance and write the
                                // psaveup_online marker.
                                BuyUp_online.this.sharedp(1);

                                BuyUp_online.this.checkp();
                                BuyUp_online.this.season = true;

                                BuyUp_online.savepup_online(true, BuyUp_online.this);
                                tm.cancel();
                            } else {
                                BuyUp_online.this.payup_online();
                                tm.cancel();
                            }

                        }
                    }
                });
            }
        }, 1, 500);
    }


    /**
     * Polls the same way as checkserver, but against the insert endpoint. Once any reply arrives
     * it chains into checkserver, which clears res again and starts its own timer. Runnables this
     * timer has already queued then see the empty res and do nothing.
     */
    public void its() {
        res = "";
        String deviceId = Settings.Secure.getString(
                this.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        final loginserver l = new loginserver("http://store-server.example/up_online/insert.php", deviceId);
        l.execute();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();

        final Timer tm = new Timer();

        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                BuyUp_online.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (!BuyUp_online.res.equals("")) {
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
     * Returns the decimal text of number with any Arabic-Indic digits replaced by ASCII ones; for
     * example, 123 gives "123", and a negative number keeps its minus sign.
     */
    public String convertToEnglish(final int number) {
        return ("" + number)
                .replaceAll("١", "1")
                .replaceAll("٢", "2")
                .replaceAll("٣", "3")
                .replaceAll("٤", "4")
                .replaceAll("٥", "5")
                .replaceAll("٦", "6")
                .replaceAll("٧", "7")
                .replaceAll("٨", "8")
                .replaceAll("٩", "9")
                .replaceAll("٠", "0");
    }

    /**
     * Reads the code typed into editTextName. Integer.parseInt accepts any Unicode decimal digits,
     * so Arabic-Indic input such as "١٢٣" parses to 123. Leading zeros are dropped, so "0123" is
     * sent as "123", and empty or non-digit text makes parseInt throw NumberFormatException.
     */
    public void insert(final View v) {
        String pers = editTextName.getText().toString();
        String eng = convertToEnglish(Integer.parseInt(pers));
        insertandcheck(eng);

    }

    /**
     * Captured when the activity is constructed; insertandcheck uses it for the permission check.
     */
    Context mContext = this;

    /**
     * Sends the phone and the activation code to the code-use endpoint for the up_online table. On
     * API 23 and later the request goes out only when READ_PHONE_STATE is granted; otherwise
     * PhoneWaitBuyApp opens and the code is not sent. Below API 23 it is sent directly. Success
     * "1" unlocks via sharedp and shows the confirmation snackbar, any other value shows the red
     * snackbar, and a network failure shows nothing.
     */
    private void insertandcheck(String insertphoneCode) {
        final SharedPreferences sp = getSharedPreferences(
                MainPP_SP, 0);

        final HashMap<String, ?> pr = (HashMap<String, ?>) sp.getAll();
        String phone_number = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

            if (!hasPermissions(mContext, PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");

                Intent in = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
                startActivity(in);

            } else {
                Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");

                String url = "http://store-server.example/insertphone/code_use.php?Phone=" + phone_number + "&table=up_online&code=" + insertphoneCode;
                final AsyncHttpClient client = new AsyncHttpClient();

                client.get(url, null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(final int statusCode, final Header[] headers, final byte[] response) {
                        Log.d("Response", new String(response));
                        // This local res shadows the static field, so this reply never ends a
                        // checkserver poll.
                        final String res = new String(response);
                        try {
                            final JSONArray reader = new JSONObject(res).getJSONArray("EBOOK_APP");
                            for (int i = 0; i < reader.length(); i++) {
                                final JSONObject object = reader.getJSONObject(i);
                                final String members = object.getString("success");
                                if (members.equals("1")) {
                                    sharedp(1);
                                    snack();

                                } else {

                                    snack2();

                                }
                            }
                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(final int statusCode, final Header[] headers, final byte[] errorResponse,
                                          final Throwable e) {

                    }
                });

            }
        } else {
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
            // Clears the static res only in this branch; the reply below is kept in a local
            // variable and never written back to it.
            res = "";
            String url = "http://store-server.example/insertphone/code_use.php?Phone=" + phone_number + "&table=up_online&code=" + insertphoneCode;
            final AsyncHttpClient client = new AsyncHttpClient();

            client.get(url, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(final int statusCode, final Header[] headers, final byte[] response) {
                    Log.d("Response", new String(response));
                    final String res = new String(response);
                    try {
                        final JSONArray reader = new JSONObject(res).getJSONArray("EBOOK_APP");
                        for (int i = 0; i < reader.length(); i++) {
                            final JSONObject object = reader.getJSONObject(i);
                            final String members = object.getString("success");
                            if (members.equals("1")) {
                                sharedp(1);
                                snack();

                            } else {

                                snack2();

                            }
                        }
                    } catch (final JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(final int statusCode, final Header[] headers, final byte[] errorResponse,
                                      final Throwable e) {

                }
            });

        }

    }

    /**
     * Dark gray confirmation snackbar shown after an accepted code; snack2 is the red counterpart
     * for a rejected code.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی اعمال شد").textTypeface(
                        Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")).textColor(Color.WHITE)
                , this);
    }

    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی معتبر نیست").textTypeface(
                        Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")).textColor(Color.WHITE)
                , this);
    }

    @Override
    public void onBackPressed() {
        // Resets the discount flag just as the back area in onCreate does, then calls finish
        // instead of super, so the default back handling does not run.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();

        finish();
    }

}
