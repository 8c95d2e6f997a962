/*
 * Runs the purchase screen for the Lexi section. It shows a price fetched from the server, accepts
 * discount and activation codes, and asks the server whether this device or phone number already
 * owns the section. A buy tap either opens Lexi at once, when the "userplexi" preference has
 * status 1, or calls checkserver. checkserver polls the static res field until the login task
 * answers: "ok" records the purchase, and any other answer falls through to payup_online, which
 * checks the phone number and otherwise opens the payment page in a Custom Tab. Purchase state
 * lives in two preference files: "userplexi" holds status, and "psavelexi" holds the flag that
 * DoIsPurchased reads. The discount popup is driven by the default-preferences key
 * pref_redem_percentage_on, which the back actions reset to off.
 */
package com.valradex.androidebook;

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

public class BuyLexi extends Activity {
    private Button buy;
    private TextView title;
    private LinearLayout thisdevice, otherdevice;
    private TextViewPlus tochange;
    private TextViewPlus recc1;
    private TextViewPlus offer;
    private Button buyall;

    private LinearLayout activation;
    private LinearLayout no;
    private TextViewPlus ok;
    private SharedPreferences sp;
    private EditText editTextName;
    private Button button;
    private TextViewPlus rececode;

    /**
     * Read from the "w" and "s" intent extras in onCreate, each defaulting to 1 when the extra is
     * absent.
     */
    int which_tuts;
    int which_season;
    /**
     * Checked in onPause; while it is true, leaving the screen does not pause the background
     * music.
     */
    boolean intenthappen = false;
    private int code = 33904;
    boolean season = false;
    private int nonfree = 1;
    Context mContext = this;
    /**
     * Name of the preference file whose whole content insertToDatabase reads; MainPP_SP2 names the
     * same file.
     */
    public static final String MainPP_SP = "MainPP_data";
    public static final String MainPP_SP2 = "MainPP_data";
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    /**
     * Static, so the redeem code stored here outlives this activity instance; it is set just
     * before BuylexiOk_online is started from the discount popup.
     */
    static String c;
    WebView webView;
    String Mahsol = "";
    String Phone, earn;
    /**
     * Request code matched in onRequestPermissionsResult; results arriving with any other code are
     * ignored there.
     */
    private static final int REQUEST = 112;
    public static final int R_PERM = 2822;
    /**
     * Created once in onCreate, but filled with the discount popup layout and shown only when the
     * discount flag is on.
     */
    Dialog myDialog;

    @SuppressLint("NewApi")
    @SuppressWarnings("static-access")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which the layout choice below
        // performs; calling it later throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The status bar colour calls exist only from API 21, so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        // A false night-mode setting selects activity_buy_app2 and true selects activity_buy_app,
        // so both layouts must contain every id looked up below.
        boolean y = Settings_Activity.loadNightMode(this);

        if (!y) {
            setContentView(R.layout.activity_buy_app2);
        } else {
            setContentView(R.layout.activity_buy_app);
        }
        // rececode is bound before get_price starts, because that request's callbacks write the
        // price or the failure text into it.
        rececode = (TextViewPlus) findViewById(R.id.rececode);
        get_price();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A missing pref_redeem key reads as the default string, which is not "on", so activation2
        // keeps the visibility its layout gives it.
        String chstatus = prefs.getString("pref_redeem", "Some default value");
        if (chstatus.equals("on")) {
            LinearLayout activation2 = (LinearLayout) findViewById(R.id.activation2);
            activation2.setVisibility(View.VISIBLE);
        }
        final EditText editTextName2 = (EditText) findViewById(R.id.editTextName2);
        myDialog = new Dialog(BuyLexi.this);
        SubmitButton button12 = (SubmitButton) findViewById(R.id.button2);
        button12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed and lowercased, then compared exactly with the stored
                // pref_redeem_code.
                String redemeCode = editTextName2.getText().toString().trim().toLowerCase();
                String foo = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_code", "Some default value");

                if (redemeCode.equals(foo)) {
                    String foo2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redem_percentage", "Some default value");
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    // The flag is written before the relaunch, so the new instance reads "on" at
                    // the check further down and shows the discount popup.
                    editor.putString("pref_redem_percentage_on", "on").apply();
                    // finish followed by startActivity(getIntent()) relaunches this screen with
                    // the same extras, and the zero transitions hide the swap; the 2000 ms delay
                    // keeps the current screen up for two seconds first.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }
                    }, 2000);
                    Toast.makeText(BuyLexi.this, "کد تخفیف درست می باشد!", Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    // A wrong code clears the flag and relaunches at once; postDelayed with 0
                    // still runs only after this click handler returns, so the toast below is
                    // queued before the relaunch.
                    editor.putString("pref_redem_percentage_on", "off").apply();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }
                    }, 0);
                    Toast.makeText(BuyLexi.this, "کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT).show();

                }
            }
        });
        SharedPreferences prefs0 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A missing number reads as the literal default string, which then appears in the guide
        // text and in the phone field.
        String phoneNumber = prefs0.getString("PhoneNumber", "Some default value");
        TextViewPlus guide = (TextViewPlus) findViewById(R.id.guide);
        String ad = "با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی "+phoneNumber+" برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!";
        // PerisanNumber is applied to each displayed string that can hold digits, including the
        // embedded phone number.
        String adr = PersianDigitConverter.PerisanNumber(ad);
        guide.setText(adr);
        // Only an "on" flag, which only a matching redeem code sets, shows the discount popup,
        // posted 1000 ms after onCreate runs.
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redem_percentage_on", "Some default value").equals("on")) {

            new android.os.Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            myDialog.setContentView(R.layout.custompopup_redeem);
                            final String foo = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_title", "Some default value");
                            final String foo2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_time", "Some default value");
                            TextView txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
                            TextView foo_title = (TextView) myDialog.findViewById(R.id.redeem_title);
                            foo_title.setText(foo);
                            txtclose.setText("X");
                            TextView per = (TextView) myDialog.findViewById(R.id.off_percentage);
                            per.setText(PersianDigitConverter.PerisanNumber("کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!"));
                            per.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            per.setTextColor(ContextCompat.getColor(BuyLexi.this, R.color.red));
                            TextView foo_time = (TextView) myDialog.findViewById(R.id.ezafe);
                            foo_time.setText(PersianDigitConverter.PerisanNumber(foo2));
                            // lexi_price_off is shown exactly as stored; a missing key puts the
                            // default string after the price label.
                            String chstatus2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("lexi_price_off", "Some default value");
                            TextView tv = (TextView) myDialog.findViewById(R.id.editText);
                            tv.setText(PersianDigitConverter.PerisanNumber("قیمت: " + chstatus2));
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                            TextView ok = (TextView) myDialog.findViewById(R.id.editText2);
                            ok.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
                            ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                            ok.setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The code is copied into the static c immediately
                                            // before BuylexiOk_online starts, and the popup is
                                            // left open behind it.
                                            c = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_code", "Some default value");
                                            Intent intent2 = new Intent(BuyLexi.this, BuylexiOk_online.class);
                                            startActivity(intent2);
                                        }
                                    }
                            );
                            txtclose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    myDialog.dismiss();
                                }
                            });

                            // A transparent window background lets the custom popup layout draw
                            // its own shape instead of the dialog frame.
                            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            myDialog.show();
                        }
                    }, 1000);


        }
        Intent intent = getIntent();
        // season defaults to false when the extra is absent.
        season = intent.getBooleanExtra("season", false);
        which_tuts = intent.getIntExtra("w", 1);
        which_season = intent.getIntExtra("s", 1);
        editTextName = (EditText) this.findViewById(R.id.editTextName);

        buy = (Button) this.findViewById(R.id.buuy);

        title = (TextView) findViewById(R.id.pr);
        SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        TextViewPlus textViewPlus3 = (TextViewPlus) findViewById(R.id.username);
        textViewPlus3.setText(prefs2.getString("username", "Username"));
        TextViewPlus textViewPlus2 = (TextViewPlus) findViewById(R.id.phone_number);
        textViewPlus2.setText(PersianDigitConverter.PerisanNumber((phoneNumber)));
        buyall = (Button) this.findViewById(R.id.buuyall);
        // buyall is hidden here, so the text set on it just below is never visible on this screen.
        buyall.setVisibility(View.GONE);
        String txtt7 = "خرید پکیج شماره یک تشخیص";
        buyall.setText(txtt7);
        LinearLayout back = (LinearLayout) findViewById(R.id.backk);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the back header clears the discount flag, so the popup does not
                // reappear on the next visit.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putString("pref_redem_percentage_on", "off").apply();
                finish();
            }
        });
        TextViewPlus pr2 = (TextViewPlus) findViewById(R.id.pr2);
        pr2.setGravity(Gravity.CENTER_HORIZONTAL);
        String ad1 = "با خرید این بخش، دسترسی دائمی و مستقیم به سرور و سایت Lexicomp برای شما فعال خواهد شد.";
        String adr1 = PersianDigitConverter.PerisanNumber(ad1);
        pr2.setText(adr1);
        TextViewPlus pr3 = (TextViewPlus) findViewById(R.id.pr3);
        // pr3 is hidden like buyall, so its text is set but not shown.
        pr3.setVisibility(View.GONE);
        String ad2 = "با خرید به صورت پکیجی 50% کمتر هزینه خواهید کرد!";
        String adr2 = PersianDigitConverter.PerisanNumber(ad2);
        pr3.setText(adr2);
        TextViewPlus onvan = (TextViewPlus) findViewById(R.id.onvan);
        String ad3 = "دسترسی دائمی به Lexicomp";
        String adr3 = PersianDigitConverter.PerisanNumber(ad3);
        onvan.setText(adr3);
        // checkp writes into buy and title, so this call must stay after both findViewById calls
        // above.
        checkp();


        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is reread on every tap, so a purchase that sharedp recorded after
                // onCreate is honoured without reopening the screen.
                sp = getApplicationContext().getSharedPreferences("userplexi", 0);

                int status = (sp.getInt("status", 0));
                // Status 1 skips the server and opens Lexi; any other value, including the default
                // 0, starts the login check.
                if (status == 1) {
                    BuyLexi mh = BuyLexi.this;
                    Intent start = new Intent(BuyLexi.this, Lexi.class);
                    startActivity(start);
                    BuyLexi.this.finish();
                } else {
                    checkserver();
                }
            }
        });




    }
    /**
     * Fetches the price from Constant_Api.dbversion. The reply must be an object holding an
     * EBOOK_APP array. Each element whose success is "1" writes its lexi_p into rececode, and any
     * other element writes the failure text and shows snack_price, so with several elements the
     * last one decides. A malformed reply only prints the stack trace and leaves rececode as the
     * layout set it.
     */
    public void get_price() {
        String newcu = Constant_Api.dbversion;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(newcu, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called when response HTTP status is "200 OK"
                Log.d("Response", new String(response));
                final String ResponseString = new String(response);
                try {
                    JSONObject jsonObject = new JSONObject(ResponseString);
                    JSONArray json_array = jsonObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < json_array.length(); i++) {
                        jsonObject = json_array.getJSONObject(i);
                        if (jsonObject.getString("success").equals("1")) {
                            final String lexiprice = jsonObject.getString("lexi_p");
                            rececode.setText(PersianDigitConverter.PerisanNumber(lexiprice));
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
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A network or HTTP failure gets the same text and red snackbar as a reply the
                // server marked unsuccessful.
                rececode.setText("اتصال اینترنت برقرار نیست!");
                snack_price();
            }
        });
    }

    /**
     * Red multi-line snackbar in the bundled sans_bold font; the typeface is loaded from assets
     * again on every call.
     */
    private void snack_price() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!")
                        .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , BuyLexi.this);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only REQUEST is handled; a denial, or an empty result array such as from a cancelled
        // request, sends the user to PhoneWaitBuyApp.
        switch (requestCode) {
            case REQUEST: {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.d("TAG", "@@@ PERMISSIONS grant");

                } else {
                    Log.d("TAG", "@@@ PERMISSIONS Denied");
                    Intent intent = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
                    startActivity(intent);
                }
                break;
            }
        }
    }

    private static boolean hasPermissions(Context context, String... permissions) {
        // Below API 23 permissions are granted at install, and a null context or permission list
        // also skips the loop, so each of these cases returns true.
        if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {

            for (String permission : permissions) {
                // Returns false at the first permission that is not granted; an empty list passes.
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
	
    // Stores 396 for a purchase and 752 otherwise.
    public static void savepup_online(boolean y, Context context) {

        // The file and the key are both named psavelexi; commit writes synchronously, so a
        // DoIsPurchased call right after sees the new value.
        String savepup_shared = "psavelexi", savepup_key = "psavelexi";
        boolean isPurchased = y;

        int salt = 752, saltrue = 396;


        if (isPurchased)
            salt = saltrue;


        SharedPreferences sp = context.getSharedPreferences(savepup_shared, 0);
        SharedPreferences.Editor edt = sp.edit();

        edt.putInt(savepup_key, salt);

        edt.commit();
    }

    /**
     * Reads back the int stored by savepup_online. A missing key yields 752, so a device that
     * never saved reads as not purchased, and only exactly 396 returns true: savepup_online(true,
     * ctx) then DoIsPurchased(ctx) gives true, while savepup_online(false, ctx) gives false.
     */
    public static boolean DoIsPurchased(Context context) {

        String savepup_shared = "psavelexi", savepup_key = "psavelexi";
        boolean isPurchased;

        int salt = 752, saltrue = 396;

        SharedPreferences sp = context.getSharedPreferences(savepup_shared, 0);
        int salt_from_info = sp.getInt(savepup_key, salt);

        isPurchased = salt_from_info == saltrue;

        return isPurchased;

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Music pauses only when neither intenthappen nor NavConstructor13.intenthappennav is set,
        // App.Music is true and the music setting from loadMusic is on.
        if (!intenthappen) {
            if (!NavConstructor13.intenthappennav) {
                if (App.Music) {
                    boolean i = Settings_Activity.loadMusic(this);
                    if (i) {
                        BackgroundSoundService.player.pause();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Under the same App.Music and setting checks, start is called only if the player is not
        // already playing, so a running track is left alone.
        if (App.Music) {
            boolean i = Settings_Activity.loadMusic(this);
            if (i) {
                if (!BackgroundSoundService.player.isPlaying()) {
                    BackgroundSoundService.player.start();
                }

            }

        }
    }

    /**
     * Asks the checkphone endpoint, with the stored phone number and table lexi, whether that
     * number already owns the section. earn defaults to an empty string and is inserted into the
     * dialog text as the amount. A success of "1" records the purchase through sharedp(1), which
     * also opens Lexi and finishes this screen.
     */
    private void payup_online() {
        SharedPreferences prefs0 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        earn = prefs0.getString("prefearn", "");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Phone = prefs.getString("PhoneNumber", "Some default value");
        String user = "http://ebook-server.example/test/checkphone.php?Phone=" + Phone + "&table=lexi";
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(user, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called when response HTTP status is "200 OK"
                Log.d("Response", new String(response));
                final String ResponseString = new String(response);
                try {
                    JSONObject jsonObject = new JSONObject(ResponseString);
                    JSONArray json_array = jsonObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < json_array.length(); i++) {
                        jsonObject = json_array.getJSONObject(i);
                        if (jsonObject.getString("success").equals("1")) {
                            sharedp(1);

                        } else {
                            // Any other answer shows a non-cancelable yes/no dialog: yes passes
                            // the stored phone number to payment, and no passes "0".
                            AlertDialog.Builder builder = new AlertDialog.Builder(BuyLexi.this);
                            builder.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            SharedPreferences prefs0 = PreferenceManager.getDefaultSharedPreferences(BuyLexi.this);
                                            String Phone = prefs0.getString("PhoneNumber", "Some default value");
                                            payment(Phone);
                                        }
                                    })
                                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            String Phone = "0";
                                            payment(Phone);
                                        }
                                    });
                            final AlertDialog alert = builder.create();

                            alert.show();
                            // getButton returns the buttons only once the dialog is shown, so the
                            // recolouring has to follow alert.show().
                            Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                            nbutton.setTextColor(Color.RED);
                            Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            pbutton.setTextColor(Color.RED);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request does nothing, and checkserver has already cancelled its progress
            // dialog, so the screen simply stays as it was.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }

    /**
     * Writes status i into userplexi, the value that buy taps and checkp read, then opens Lexi and
     * finishes. commit is synchronous, so the status is stored before Lexi starts. finish only
     * schedules the close, so later statements in a caller, such as checkp in checkserver, still
     * run.
     */
    private void sharedp(int i) {
        sp = getApplicationContext().getSharedPreferences("userplexi", 0);
        SharedPreferences.Editor edt = sp.edit();

        int salt = i;
        edt.putInt("status", salt);

        edt.commit();
        Intent back = new Intent(BuyLexi.this, Lexi.class);
        startActivity(back);
        finish();
    }

    /**
     * Opens the pay endpoint in a Custom Tab with the stored phone number and pay. pay is that
     * same number when the user chose yes in payup_online and "0" when they chose no.
     */
    private void payment(String pay) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Phone = prefs.getString("PhoneNumber", "Some default value");
       String url = "http://ebook-server.example/lexi/pay.php?Phone=" + Phone + "&Phonee=" + pay;

			CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
            builder.addDefaultShareMenuItem();
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            customTabsIntent.intent.setData(Uri.parse(url));

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, customTabsIntent.intent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setShowTitle(true);
            CustomTabsIntent.Builder b = new CustomTabsIntent.Builder();
            Bitmap close_icon = BitmapFactory.decodeResource(getResources(), R.drawable.close);
            b.setCloseButtonIcon(close_icon);
            // customTabsIntent is rebuilt from builder here, so the accent toolbar colour, share
            // menu item and page title apply to the tab that is launched.
            customTabsIntent = builder.build();
            customTabsIntent.launchUrl(this, Uri.parse(url));

    }

    /**
     * Sets the buy button and header texts from the userplexi status: 1 shows the already-bought
     * texts and any other value shows the purchase prompt. It runs in onCreate and again after a
     * successful server check.
     */
    private void checkp() {
        sp = getApplicationContext().getSharedPreferences("userplexi", 0);
        if (sp.getInt("status", 0) == 1) {
            buy.setText(this.getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            String kh = "خرید اشتراک دائمی Lexicomp";
            buy.setText(kh);

            title.setText(this.getResources().getString(R.string.buynote3));
        }

    }

    public void checkserver() {
        // res is cleared before the task starts, so an answer left over from an earlier check
        // cannot end this poll at once.
        res = "";
        // The device's ANDROID_ID is the identifier handed to the login task along with the URL.
        String id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String url = "http://ebook-server.example/lexi/login.php";
        new loginserver(url, id).execute();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();
        final Timer tm = new Timer();
        // Polls every 500 ms until loginserver has stored its answer in res.
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread, so the dialog, toast and view updates are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {

                        // Any non-empty answer closes the progress dialog and is shown word for
                        // word as a long toast.
                        if (!res.equals("")) {

                            pd.cancel();
                            Toast.makeText(BuyLexi.this, res, Toast.LENGTH_LONG).show();
                            // On "ok" the code stores status 1, which opens Lexi and finishes,
                            // then refreshes the texts and sets season and the psavelexi flag. The
                            // timer is cancelled in both branches, so each check acts on its
                            // answer once.
                            if (res.equals("ok")) {
                                sharedp(1);
                                checkp();
                                season = true;
                                savepup_online(true, BuyLexi.this);
                                tm.cancel();
                            } else {
                                // Any other answer falls back to the phone-number check and
                                // payment flow in payup_online.
                                payup_online();
                                tm.cancel();
                            }

                        }
                    }
                });
            }
        }, 1, 500);
    }

    /**
     * Answer slot that loginserver writes and that checkserver and its poll; an empty string means
     * no answer has arrived yet. Being static, it is shared by every instance of this activity.
     */
    public static String res = "";

    /**
     * Sends the device id to the insert endpoint through loginserver and polls res the same way
     * checkserver does. Whatever the answer, it hands over to checkserver, which clears res first
     * and opens its own dialog and timer, so the next poll waits for a fresh answer.
     */
    public void its() {
        res = "";
        String id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String url = "http://ebook-server.example/lexi/insert.php";
        new loginserver(url, id).execute();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();
        final Timer tm = new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (!res.equals("")) {

                            if (res.equals("ok")) {
                                checkserver();
                                pd.cancel();
                                tm.cancel();

                            } else {
                                checkserver();
                                pd.cancel();
                                tm.cancel();
                            }

                        }
                    }
                });
            }
        }, 1, 500);
    }

    /**
     * Replaces Arabic-Indic digits with ASCII digits in the decimal text of number; for example,
     * 4521 becomes "4521".
     */
    public String convertToEnglish(int number) {
        String newNumber = number + "";
        newNumber = newNumber.replaceAll("١", "1")
                .replaceAll("٢", "2")
                .replaceAll("٣", "3")
                .replaceAll("٤", "4")
                .replaceAll("٥", "5")
                .replaceAll("٦", "6")
                .replaceAll("٧", "7")
                .replaceAll("٨", "8")
                .replaceAll("٩", "9")
                .replaceAll("٠", "0");

        return newNumber;
    }

    public void insert(View v) {
        // parseInt throws NumberFormatException on an empty field, non-digit text or a value
        // beyond int range. Leading zeros are lost, so 00123 is sent as 123.
        int godnessCode = Integer.parseInt(editTextName.getText().toString());
        insertToDatabase(convertToEnglish(godnessCode));
    }

    /**
     * Sends the code with the stored phone number to the code_use endpoint. An element whose
     * success is "1" records the purchase with sharedp(1) and shows the confirmation snackbar, and
     * any other element shows the rejection snackbar. From API 23 it first requires
     * READ_PHONE_STATE and, without it, opens PhoneWaitBuyApp and sends nothing.
     */
    private void insertToDatabase(String code1) {

        HashMap<String, ?> id0 = (HashMap) getSharedPreferences(MainPP_SP, 0).getAll();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {android.Manifest.permission.READ_PHONE_STATE};
            if (!hasPermissions(mContext, PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                Intent intent = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
                startActivity(intent);
            } else {

                Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String phone = prefs.getString("PhoneNumber", "Some default value");
                String user = "http://ebook-server.example/insertphone/code_use.php?Phone=" + phone + "&table=lexi" + "&code=" + code1;
                AsyncHttpClient client = new AsyncHttpClient();
                client.get(user, null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        // called when response HTTP status is "200 OK"
                        Log.d("Response", new String(response));
                        final String ResponseString = new String(response);

                        try {
                            JSONObject jsonObject = new JSONObject(ResponseString);
                            JSONArray json_array = jsonObject.getJSONArray("EBOOK_APP");
                            for (int i = 0; i < json_array.length(); i++) {
                                jsonObject = json_array.getJSONObject(i);
                                if (jsonObject.getString("success").equals("1")) {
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

                    // A network or HTTP failure gives no feedback on this path.
                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    }
                });
            }


        } else {
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
            // Only this pre-23 branch clears res before sending the code.
            res = "";
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String phone = prefs.getString("PhoneNumber", "Some default value");
            String user = "http://ebook-server.example/insertphone/code_use.php?Phone=" + phone + "&table=lexi" + "&code=" + code1;
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(user, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    // called when response HTTP status is "200 OK"
                    Log.d("Response", new String(response));
                    final String ResponseString = new String(response);

                    try {
                        JSONObject jsonObject = new JSONObject(ResponseString);
                        JSONArray json_array = jsonObject.getJSONArray("EBOOK_APP");
                        for (int i = 0; i < json_array.length(); i++) {
                            jsonObject = json_array.getJSONObject(i);
                            if (jsonObject.getString("success").equals("1")) {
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
     * Grey confirmation snackbar; it follows sharedp(1), which has already started Lexi and asked
     * this activity to finish.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی اعمال شد")
                        .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))

                , BuyLexi.this);
    }

    /**
     * Red rejection snackbar, shown for each reply element the server did not mark as successful.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی معتبر نیست")
                        .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , BuyLexi.this);
    }

    @Override
    public void onBackPressed() {
        // Back clears the discount flag, then opens Packages instead of returning to the previous
        // screen and finishes this one.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        editor.putString("pref_redem_percentage_on", "off").apply();
        Intent start = new Intent(this, Packages.class);
        startActivity(start);
        this.finish();
    }
}
