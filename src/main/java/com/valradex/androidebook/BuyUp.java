/*
 * Shows a purchase screen for a permanent-access item and handles its activation. On creation it
 * picks a day or night layout and fetches the price over HTTP into rececode. It also offers a
 * redeem-code field whose result is stored in default preferences and applied by restarting the
 * activity, and it shows a discount popup while that flag is "on". The buy button either goes
 * straight to IranWait when the "userpup" status is already 1, or calls checkserver. checkserver
 * polls the static res string after starting a loginserver task: "ok" records the purchase through
 * sharedp and savepup, and any other reply falls through to payup, which checks the phone with the
 * server and opens the payment page in a Custom Tab. Purchase state lives in the private
 * preference files "userpup" and "psaveup", so the static DoIsPurchased can answer without an
 * instance.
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

public class BuyUp extends Activity {
    /**
     * R_PERM is public so other classes can refer to it; onRequestPermissionsResult in this class
     * only handles REQUEST.
     */
    public static final int R_PERM = 2822;
    private static final int REQUEST = 112;
    /**
     * onPause reads intenthappen to decide whether to pause background music; season starts from
     * the "season" intent extra and is set to true after a successful server check.
     */
    boolean intenthappen = false, season = false;
    private int code = 33904, nonfree = 1;
    Context mContext = this;
    private EditText editTextName;
    private Button button, buy, buyall;
    /**
     * Polled by the timers in checkserver, its and checkprice, where the empty string means "no
     * answer yet", so each of them resets it to "" before starting its loginserver task; being
     * static, it is shared by every instance of this activity.
     */
    public static String res = "";
    String Amount = "", Description = "", Email = "", Mobile = "", Mahsol = "", Phone;
    /**
     * Set to the stored redeem code just before BuyUpOk is started from the discount popup; it is
     * static, so it stays set after this activity instance finishes.
     */
    static String c;

    private TextViewPlus offer, ok;
    private LinearLayout activation, thisdevice, otherdevice, no;
    Dialog myDialog;

    private TextViewPlus rececode, recc1;
    private TextViewPlus tochange;

    WebView webView;
    int which_tuts, which_season;
    private TextView title;
    public static final String MainPP_SP = "MainPP_data";
    /**
     * insertToDatabase opens the preference file named by MainPP_SP2.
     */
    public static final String MainPP_SP2 = "MainPP_data";

    /**
     * Reassigned to the "userpup" preference file by every method that reads or writes the
     * purchase status (checkp, sharedp and the buy click handler).
     */
    private SharedPreferences userPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise the framework throws, so
        // the title bar is removed first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setStatusBarColor exists only from API 21, and it takes effect only when the window
        // draws system bar backgrounds and is not translucent, hence the flag changes before it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Get the window
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        // loadNightMode returning false selects activity_buy_app2; both layouts must contain every
        // view id looked up below, or findViewById returns null.
        if (!Settings_Activity.loadNightMode(this)) {
            setContentView(R.layout.activity_buy_app2);
        } else {
            setContentView(R.layout.activity_buy_app);
        }
        // rececode must be found before get_price runs, because the asynchronous callbacks write
        // the price or an error text into it.
        rececode = (TextViewPlus) findViewById(R.id.rececode);
        get_price();
        SharedPreferences prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The redeem section stays hidden unless the stored value is exactly "on"; a missing key
        // yields the placeholder default, which never equals "on".
        String sreducde = prefs.getString("pref_redeem", "Some default value");
        if (sreducde.equals("on")) {
                LinearLayout otherdevice2 = (LinearLayout) findViewById(R.id.activation2);
                otherdevice2.setVisibility(View.VISIBLE);

        }
        EditText editTextName2 = (EditText) findViewById(R.id.editTextName2);
        // myDialog is created here but filled and shown only by the delayed popup below, when the
        // discount flag is on.
        myDialog = new Dialog(this);


        SubmitButton button2 = (SubmitButton) findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entered text is trimmed and lower-cased before comparison, so " AbC1 "
                // becomes "abc1"; the stored code is compared as stored, so only a lower-case
                // stored code can match.
                if (editTextName2.getText().toString().trim().toLowerCase().equals(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_code", "Some default value"))) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String percentage = prefs.getString("pref_redem_percentage", "Some default value");
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    String key = "pref_redem_percentage_on";
                    String value = "on";
                    editor.putString(key, value);
                    // apply() writes asynchronously, but the in-memory preferences update at once,
                    // so the restarted activity reads the new flag.
                    editor.apply();

                    // After 2000 ms the activity finishes and restarts itself with no transition
                    // animation, so onCreate runs again, sees the flag "on" and shows the discount
                    // popup.
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            BuyUp.this.finish();
                            BuyUp.this.overridePendingTransition(0, 0);
                            startActivity(BuyUp.this.getIntent());
                            BuyUp.this.overridePendingTransition(0, 0);
                        }
                    }, 2000);

                    Toast.makeText(BuyUp.this, "کد تخفیف درست می باشد!", Toast.LENGTH_SHORT).show();

                } else {
                    // A wrong code turns the flag "off" and restarts immediately (0 ms delay), so
                    // any discount popup from an earlier valid code disappears.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    String key = "pref_redem_percentage_on";
                    String value = "off";
                    editor.putString(key, value);
                    editor.apply();

                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            BuyUp.this.finish();
                            BuyUp.this.overridePendingTransition(0, 0);
                            startActivity(BuyUp.this.getIntent());
                            BuyUp.this.overridePendingTransition(0, 0);
                        }
                    }, 0);

                    Toast.makeText(BuyUp.this, "کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT).show();

                }
            }
        });


        // The registered phone number comes from default preferences; if it was never saved, the
        // placeholder default string is shown in its place.
        String finalNumber = prefs.getString("PhoneNumber", "Some default value");
        TextViewPlus guide = (TextViewPlus) findViewById(R.id.guide);
        // The guide text embeds the phone number and, like every other displayed text here, goes
        // through PersianDigitConverter.PerisanNumber before being set.
        guide.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی " +
                finalNumber + " برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!"));
        // The popup appears only while "pref_redem_percentage_on" is "on", posted 1000 ms after
        // creation on the single myDialog instance.
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redem_percentage_on", "Some default value").equals("on")) {
        // Show your popup here
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The dialog layout is set inside the delayed task, so its views exist only
                    // from here on and are looked up on myDialog, not on the activity.
                    myDialog.setContentView(R.layout.custompopup_redeem);
                    String title = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_title", "Some default value");
                    String Time = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_time", "Some default value");


                    TextView txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
                    TextView redeem_title = (TextView) myDialog.findViewById(R.id.redeem_title);
                    redeem_title.setText(title);
                    txtclose.setText("X");
                    TextView percen = (TextView) myDialog.findViewById(R.id.off_percentage);
                    String txxt = "کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!";
                    percen.setText(PersianDigitConverter.PerisanNumber(txxt));
                    percen.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    percen.setTextColor(ContextCompat.getColor(BuyUp.this, R.color.red));
                    TextView timee = (TextView) myDialog.findViewById(R.id.ezafe);
                    timee.setText(PersianDigitConverter.PerisanNumber(Time));
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    // The discounted price is read from preferences under "prefuptodate_price_off"
                    // rather than fetched here; if absent, the placeholder default is displayed.
                    String redeemprice = prefs.getString("prefuptodate_price_off", "Some default value");
                    TextView txt = (TextView) myDialog.findViewById(R.id.editText);
                    txt.setText(PersianDigitConverter.PerisanNumber("قیمت: " + redeemprice));
                    txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    TextView txt1 = (TextView) myDialog.findViewById(R.id.editText2);
                    txt1.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
                    txt1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    // Tapping "buy with discount" stores the current redeem code in the static
                    // field c and then opens BuyUpOk; the popup itself stays open.
                    txt1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            c = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_code", "Some default value");
                            Intent intent = new Intent(BuyUp.this, BuyUpOk.class);
                            startActivity(intent);
                        }
                    });

                    txtclose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });
                    // A transparent window background lets the popup layout's own background show
                    // instead of the default dialog frame.
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    myDialog.show();
                }
            }, 1000);

        }


        Intent intent = getIntent();
        // Defaults apply when the caller omits the extras: season is false, and both which_tuts
        // ("w") and which_season ("s") fall back to 1.
        season = intent.getBooleanExtra("season", false);
        which_tuts = intent.getIntExtra("w", 1);
        which_season = intent.getIntExtra("s", 1);

        editTextName = (EditText) findViewById(R.id.editTextName);
        buy = (Button) findViewById(R.id.buuy);
        title = (TextView) findViewById(R.id.pr);
        buyall = (Button) findViewById(R.id.buuyall);
        // buyall and pr3 are given text but kept GONE, so only the single buy button is offered.
        buyall.setVisibility(View.GONE);

        buyall.setText("خرید پکیج شماره یک تشخیص");

        LinearLayout back = (LinearLayout) findViewById(R.id.backk);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the back area clears the discount flag, so the next visit opens
                // without the popup; onBackPressed does the same.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                String key = "pref_redem_percentage_on";
                String value = "off";
                editor.putString(key, value);
                editor.apply();
                BuyUp.this.finish();

            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        String name = prefs.getString("username", "Username");
        TextViewPlus txtname = (TextViewPlus) findViewById(R.id.username);
        txtname.setText(name);
        TextViewPlus txtnumber = (TextViewPlus) findViewById(R.id.phone_number);
        txtnumber.setText(PersianDigitConverter.PerisanNumber(finalNumber));
        TextViewPlus pr = (TextViewPlus) findViewById(R.id.pr2);
        pr.setGravity(Gravity.CENTER_HORIZONTAL);
        pr.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش، دسترسی دائمی و همیشگی به UpToDate آفلاین برای شما فعال خواهد شد."));
        TextViewPlus pr3 = (TextViewPlus) findViewById(R.id.pr3);
        pr3.setText(PersianDigitConverter.PerisanNumber("با خرید به صورت پکیجی 50% کمتر هزینه خواهید کرد!"));
        pr3.setVisibility(View.GONE);
        TextViewPlus txt = (TextViewPlus) findViewById(R.id.onvan);
        txt.setText(PersianDigitConverter.PerisanNumber("دسترسی دائمی به Offline UpToDate"));

        // checkp dereferences buy and title, so it must run after both are found above.
        checkp();

        buy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A status of 1 is written only by sharedp(1); with it, the screen skips any
                // server work and goes straight to IranWait, finishing this activity.
                userPrefs = getApplicationContext().getSharedPreferences("userpup", 0);

                int status = userPrefs.getInt("status", 0);
                if (status == 1) {
                    Intent p2 = new Intent(BuyUp.this, IranWait.class);
                    BuyUp.this.startActivity(p2);
                    BuyUp.this.finish();
                } else {
                    // Any other status (0 when the key is missing) starts the server check and
                    // payment flow.
                    checkserver();
                }

            }
        });


    }

    /**
     * Requests Constant_Api.dbversion and expects a JSON object whose "EBOOK_APP" array holds
     * objects with "success" and, on success, "uptodate". The handler is created on the UI thread,
     * so its callbacks run there and may set rececode directly.
     */
    public void get_price() {
        String urls = Constant_Api.dbversion;
        AsyncHttpClient client = new AsyncHttpClient();

        client.get(urls, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int aStatusCode, Header[] aHeaders, byte[] aResponse) {

                // new String(bytes) decodes with the platform default charset.
                Log.d("Response", new String(aResponse));

                String response = new String(aResponse);

                try {
                    // Extract JSON array from the response
                    JSONObject jsono = new JSONObject(response);
                    JSONArray arr = jsono.getJSONArray("EBOOK_APP");
                    // Iterate through the response
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        if (obj.getString("success").equals("1")) {
                            String uptodate = obj.getString("uptodate");
                            rececode.setText(PersianDigitConverter.PerisanNumber(uptodate));

                        } else {
                            // A "success" value other than "1" shows the "price not received" text
                            // and the red snackbar.
                            rececode.setText("قیمت دریافت نشد!");

                            snack_price();
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                // A network or HTTP error shows a "no internet connection" text in rececode plus
                // the same red snackbar.
                rececode.setText("اتصال اینترنت برقرار نیست!");
                snack_price();


            }
        });


    }

    /**
     * Shows a red multi-line snackbar, with the bundled sans_bold font, reporting that the price
     * could not be fetched.
     */
    private void snack_price() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE).text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(BuyUp.this.getAssets(), "fonts/sans_bold.ttf")), BuyUp.this);
    }

    /**
     * Only requests made with REQUEST (112) are handled; an empty grantResults array, as after a
     * cancelled request, counts as denied and opens PhoneWaitBuyApp.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST:
                if ((grantResults.length > 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "@@@ PERMISSIONS grant");
                } else {
                    Log.d("TAG", "@@@ PERMISSIONS Denied");
                    Intent intent = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Returns false at the first permission not granted; below API 23, or with a null context or
     * array, it returns true, since runtime checks are skipped.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {

            for (String permission : permissions)
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)

                {
                    return false;
                }
        }
        return true;
    }

    /**
     * Records the purchase flag as one of two fixed ints in the private "psaveup" file; commit()
     * writes synchronously, so DoIsPurchased called right after sees the new value.
     */
    public static void savepup(boolean p, Context c) {
        int countrystatus;
        if (p) {
            countrystatus = 396;
        } else {
            countrystatus = 752;
        }
        SharedPreferences sharedPref = c.getSharedPreferences(
                "psaveup", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("psaveup", countrystatus);
        editor.commit();
    }

    /**
     * Returns true only when the stored int equals the value savepup writes for true; a missing
     * key defaults to the value written for false, so a fresh install reads as not purchased.
     */
    public static boolean DoIsPurchased(Context c) {

        SharedPreferences sharedPref = c.getSharedPreferences(
                "psaveup", Context.MODE_PRIVATE);
        int savedcoefficient = sharedPref.getInt("psaveup", 752);
        boolean alreadyInFullUnit = false;
        if (savedcoefficient == 396) {
            alreadyInFullUnit = true;
        }
        return alreadyInFullUnit;
    }

    /**
     * The shared music player is paused only if neither this screen nor NavConstructor13 flagged
     * an in-app navigation, and only when music is enabled both in App and in the settings.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!intenthappen) {
            if (!NavConstructor13.intenthappennav) {
                if (App.Music && Settings_Activity.loadMusic(this)) {
                    BackgroundSoundService.player.pause();
                }
            }
        }
    }

    /**
     * Under the same two music conditions, onResume restarts the player only when it is not
     * already playing, mirroring the pause in onPause.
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


    String earn;

    /**
     * Asks the server whether the saved phone number already has this purchase. A "success" of "1"
     * marks it bought through sharedp, which also leaves the screen. Otherwise a dialog offers to
     * spend the stored earnings ("prefearn") shown in its message.
     */
    private void payup() {

        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn",
                "");

        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

        // The phone is inserted into the query string as is, with "table" fixed to "up".
        String urlpr = "http://backend.example/test/checkphone.php?Phone=" +
                Phone + "&table=" + "up";
        AsyncHttpClient clientu = new AsyncHttpClient();
        clientu.get(urlpr, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int aStatusCode, Header[] aHeaders, byte[] aResponse) {

                Log.d("Response", new String(aResponse));

                String response = new String(aResponse);

                try {
                    // Extract JSON array from the response
                    JSONObject jsono = new JSONObject(response);
                    JSONArray arr = jsono.getJSONArray("EBOOK_APP");
                    // Iterate through the response
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = null;
                        obj = arr.getJSONObject(i);
                        if (obj.getString("success").equals("1")) {
                            sharedp(1);

                        } else {

                            // setCancelable(false) forces a choice: "yes" passes the saved phone
                            // to payment, and "no" passes "0", so the payment page gets either the
                            // phone or "0" as Phonee.
                            AlertDialog.Builder builder = new AlertDialog.Builder(BuyUp.this);
                            builder.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    String Phone = PreferenceManager.getDefaultSharedPreferences(BuyUp.this).getString("PhoneNumber", "Some default value");
                                                    payment(Phone);
                                                }
                                            })
                                    .setNegativeButton("خیر",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    payment("0");
                                                }
                                            });
                            AlertDialog alert = builder.create();
                            alert.show();

                            // getButton returns the dialog's buttons only after show(), which is
                            // why the red colouring comes after alert.show().
                            Button p = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                            p.setTextColor(Color.RED);
                            Button o = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            o.setTextColor(Color.RED);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Failures are ignored here: no message is shown and the user stays on this screen.
            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

            }
        });


    }

    /**
     * Commits the status synchronously so later reads of "userpup" see it, then opens IranWait and
     * finishes this activity; code that runs after this call is still acting on a finishing
     * activity.
     */
    private void sharedp(int status) {
        userPrefs = getApplicationContext().getSharedPreferences("userpup", 0);

        SharedPreferences.Editor editor = userPrefs.edit();
        editor.putInt("status", status);
        editor.commit();
        Intent p2 = new Intent(BuyUp.this, IranWait.class);
        BuyUp.this.startActivity(p2);
        BuyUp.this.finish();
    }

    /**
     * Opens the payment page in a Custom Tab, with the saved phone as "Phone" and the argument
     * ("0" or the phone) as "Phonee"; the tab shows the page title, an accent-coloured toolbar and
     * the default share item.
     */
    private void payment(String Phonee) {


        String url = null;

        // Phone is re-read from preferences here, so the field holds the current saved number even
        // when the dialog passed a different argument.
        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

        url = "http://gateway.example/up/pay.php?Phone=" +
                Phone + "&Phonee=" + Phonee;


        CustomTabsIntent.Builder builderr = new CustomTabsIntent.Builder();
        builderr.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        builderr.addDefaultShareMenuItem();

        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        Intent intent = customTabsIntent.intent;
        intent.setData(Uri.parse(url));
        PendingIntent.getActivity(this,100,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        builderr.setShowTitle(true);
        new CustomTabsIntent.Builder()

                        .setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));

        builderr.build().launchUrl(this, Uri.parse(url));
    }

    /**
     * Sets the buy button and title from the "userpup" status: 1 shows the "not needed" label and
     * the success title, and any other value shows the purchase label and note.
     */
    private void checkp() {
        userPrefs = getApplicationContext().getSharedPreferences("userpup", 0);

        int status = userPrefs.getInt("status", 0);


        if (status == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");

        } else {
            buy.setText(getResources().getString(R.string.buyUp));

            title.setText(getResources().getString(R.string.buynote3));
        }
    }

    /**
     * Starts a loginserver task with the device ANDROID_ID and shows a progress dialog. A Timer
     * then checks res every 500 ms, first after 1 ms. Each tick hops to the UI thread, because the
     * TimerTask runs on the timer's own thread and the toast and views need the main thread.
     */
    public void checkserver() {
        res = "";
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        loginserver sends = new loginserver("http://gateway.example/up/login.php", android_id);
        sends.execute();
        final ProgressDialog progress;
        progress = new ProgressDialog(this);
        progress.setMessage("در حال ارتباط با سرور");
        progress.show();
        final Timer t = new Timer();
        // Poll every 500 ms until the server task has filled in res
        t.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                BuyUp.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // Nothing happens until res is non-empty; after a reply at, for example,
                        // 1.2 s, the tick at about 1.5 s handles it once and cancels the timer in
                        // both branches, so the reply is never handled twice.
                        if (!res.equals("")) {
                            progress.cancel();
                            Toast.makeText(BuyUp.this, res, Toast.LENGTH_LONG).show();

                            if (res.equals("ok")) {

                                // On "ok" the status is stored and IranWait is started first; the
                                // following checkp, season and savepup(true) still run in this
                                // same tick, before the activity actually finishes.
                                sharedp(1);
                                checkp();
                                season = true;
                                savepup(true, BuyUp.this);
                                t.cancel();
                            } else {
                                // Any reply other than "ok" (the toast has already shown it) moves
                                // on to the phone check and payment flow in payup.
                                payup();
                                t.cancel();
                            }
                        }
                    }
                });
            }
        }, 1, 500);


    }

    /**
     * Sends the ANDROID_ID to the insert endpoint, then, once any reply arrives, chains into
     * checkserver; checkserver resets res to "", and cancelling t right after keeps this timer
     * from firing again.
     */
    public void its() {
        res = "";
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        loginserver sends = new loginserver("http://gateway.example/up/insert.php", android_id);
        sends.execute();
        final ProgressDialog progress;
        progress = new ProgressDialog(this);
        progress.setMessage("در حال ارتباط با سرور");
        progress.show();
        final Timer t = new Timer();
        t.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                BuyUp.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (!res.equals("")) {

                            checkserver();
                            progress.cancel();
                            t.cancel();
                        }
                    }
                });

            }

        }, 1, 500);


    }


    /**
     * Fetches the price through a loginserver task with the argument "1" and writes whatever
     * non-empty reply arrives into rececode; every branch cancels the timer, so only the first
     * reply is shown.
     */
    private void checkprice() {
        res = "";
        rececode = (TextViewPlus) findViewById(R.id.rececode);
        loginserver sends = new loginserver("http://backend.example/prices/uptodate.php", "1");
        sends.execute();
        final ProgressDialog progress;
        progress = new ProgressDialog(this);
        progress.setMessage("در حال دریافت قیمت ها");
        progress.show();
        final Timer t = new Timer();
        t.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                BuyUp.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (!res.equals("")) {

                            progress.cancel();
                            rececode.setText(res);

                            if (res.equals("$code")) {

                                rececode.setText(res);

                                t.cancel();
                            } else if (res.equals("no")) {
                                rececode.setText(res);
                                t.cancel();
                            } else {
                                t.cancel();
                            }
                        }
                    }
                });

            }

        }, 1, 500);


    }


    /**
     * Formats the int as text and maps each Arabic-Indic digit to its ASCII digit; for example 42
     * yields "42".
     */
    public String convertToEnglish(int num) {
        return ("" + num).replaceAll("١", "1").replaceAll("٢", "2").replaceAll("٣", "3")
                .replaceAll("٤", "4").replaceAll("٥", "5").replaceAll("٦", "6")
                .replaceAll("٧", "7").replaceAll("٨", "8").replaceAll("٩", "9").replaceAll("٠", "0");
    }

    /**
     * Called with the tapped view. Integer.parseInt throws NumberFormatException on empty or
     * non-numeric text, which is not caught here; leading zeros are dropped, so "007" is sent as
     * "7".
     */
    public void insert(View v) {
        int enterd_code = Integer.parseInt(editTextName.getText().toString());
        final int final_code = enterd_code;
        insertToDatabase(convertToEnglish(final_code));
    }

    /**
     * Sends the activation code with the saved phone and table "up". On "success" of "1" it marks
     * the purchase through sharedp and shows the confirmation snackbar; otherwise it shows the
     * "invalid code" snackbar. From API 23 it first requires READ_PHONE_STATE, and without that
     * permission it only opens PhoneWaitBuyApp and sends nothing.
     */
    private void insertToDatabase(String final_code) {
        SharedPreferences settings = getSharedPreferences(MainPP_SP2, MODE_PRIVATE);
        HashMap<String, ?> allEntries = (HashMap<String, ?>) settings.getAll();

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {
                    android.Manifest.permission.READ_PHONE_STATE
            };
            if (!hasPermissions(mContext, PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                Intent intent = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
                startActivity(intent);

            } else {


                Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String finalNumber = prefs.getString("PhoneNumber", "Some default value");
                String url = "http://backend.example/insertphone/code_use.php?Phone=" +
                        finalNumber + "&table=up" + "&code=" + final_code;


                // The request and response handling here match the pre-API-23 branch below; a
                // change to one branch must be repeated in the other.
                AsyncHttpClient client = new AsyncHttpClient();
                client.get(url, null, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int aStatusCode, Header[] aHeaders, byte[] aResponse) {

                        Log.d("Response", new String(aResponse));

                        String response = new String(aResponse);

                        try {
                            // Extract JSON array from the response
                            JSONObject jsono = new JSONObject(response);
                            JSONArray arr = jsono.getJSONArray("EBOOK_APP");
                            // Iterate through the response
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = null;
                                obj = arr.getJSONObject(i);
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

                    // Network failures are silent here, so the user gets no feedback on the code.
                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

                    }
                });


            }
        } else {
            // Below API 23 permissions are granted at install time, so the request is sent with no
            // runtime check.
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
            res = "";
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String finalNumber = prefs.getString("PhoneNumber", "Some default value");
            String url = "http://backend.example/insertphone/code_use.php?Phone=" +
                    finalNumber + "&table=up" + "&code=" + final_code;


            AsyncHttpClient client = new AsyncHttpClient();
            client.get(url, null, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int aStatusCode, Header[] aHeaders, byte[] aResponse) {

                    Log.d("Response", new String(aResponse));

                    String response = new String(aResponse);

                    try {
                        // Extract JSON array from the response
                        JSONObject jsono = new JSONObject(response);
                        JSONArray arr = jsono.getJSONArray("EBOOK_APP");
                        // Iterate through the response
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = null;
                            obj = arr.getJSONObject(i);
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
                public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

                }
            });


        }


    }

    /**
     * Dark-grey snackbar confirming that the activation code was applied, in the bundled sans_bold
     * font.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()).color(Color.DKGRAY).type(SnackbarType.MULTI_LINE).text("کد فعالسازی اعمال شد").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(BuyUp.this.getAssets(), "fonts/sans_bold.ttf")), BuyUp.this);
    }

    /**
     * Red snackbar saying the activation code is not valid, in the same font.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE).text("کد فعالسازی معتبر نیست").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(BuyUp.this.getAssets(), "fonts/sans_bold.ttf")), BuyUp.this);
    }


    /**
     * Back does not just pop the stack: it clears the discount flag, opens Packages explicitly and
     * finishes this screen.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        String key = "pref_redem_percentage_on";
        String value = "off";
        editor.putString(key, value);
        editor.apply();
        Intent p2 = new Intent(BuyUp.this, Packages.class);
        BuyUp.this.startActivity(p2);
        BuyUp.this.finish();
    }
}
