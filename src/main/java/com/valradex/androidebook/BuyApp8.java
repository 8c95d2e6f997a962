/*
 * Shows the purchase screen for the neurology orders package and decides whether this user already
 * owns it, must pay, or can redeem a code. onCreate fills the layout, starts an async price fetch,
 * and wires the buttons. Tapping buy runs a chain: checkserver polls the static res field, then
 * either unlocks locally or calls pay8. pay8 asks the server about the phone number, then either
 * unlocks or opens payment in a Custom Tab. Several SharedPreferences carry state between screens
 * and launches. The "userp8" file holds the status flag, "psave8" holds the purchase marker, and
 * pref_redem_percentage_on controls the discount popup. The background music player is paused and
 * resumed around this screen's lifecycle.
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

public class BuyApp8 extends Activity {
    /**
     * Both this constant and MainPP_SP2 name the same preferences file, so reads through either
     * see the same entries.
     */
    public static final String MainPP_SP = "MainPP_data";
    public static final String MainPP_SP2 = "MainPP_data";
    public static final int R_PERM = 2822;
    /**
     * Request code that onRequestPermissionsResult matches before it reacts to a grant or denial.
     */
    private static final int REQUEST = 112;
    /**
     * Static, so it outlives this instance; it is set to the stored redeem code right before
     * BuyAppOk8 is started from the discount popup.
     */
    static String c;
    /**
     * Static result slot shared by the polling methods: each one clears it to "" first, and its
     * timer keeps ticking until it becomes non-empty.
     */
    public static String res = "";
    /**
     * Set true just before leaving through onBackPressed, so that onPause does not pause the
     * background music during that navigation.
     */
    boolean intenthappen = false;
    private Button button;

    /**
     * Read from the "season" extra and set true after the server confirms a purchase;
     * onBackPressed uses it to choose SeasonMenu8 over ContentMenu8.
     */
    boolean season = false;

    /**
     * Reassigned to the "userp8" preferences on every use instead of once, so it always points at
     * the same file whichever method ran last.
     */
    private SharedPreferences sp;

    private Button buy;
    private Button buyall;
    private TextView title;

    /**
     * Price label, written by get_price's async callbacks and by checkprice.
     */
    private TextViewPlus rececode;
    private int code = 33904;

    private LinearLayout otherdevice;

    private EditText editTextName;

    private TextViewPlus tochange;

    Dialog myDialog;

    WebView webView;

    private TextViewPlus recc1;

    /**
     * Taken from the "w" and "s" intent extras, both defaulting to 1; which_season is passed back
     * to ContentMenu8 on back navigation.
     */
    int which_tuts, which_season;

    private LinearLayout thisdevice, activation, no;

    private TextViewPlus ok;
    private int nonfree = 1;

/**
 * Activity context, used for the runtime permission check in insertToDatabase.
 */
Context mContext=this;
    /**
     * Phone is reloaded from the "PhoneNumber" preference before each request, and earn holds the
     * referral earnings shown in pay8's dialog.
     */
    String Amount = "", Description = "", Email = "", Mobile = "", Phone, Mahsol = "", earn;


    /**
     * Builds the screen in a fixed order: window styling, layout, views, the async price fetch,
     * the redeem widgets, an optional discount popup, the texts, and finally the button handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise the framework rejects the
        // feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Status bar colouring needs API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }

        // The night-mode setting selects between two layouts with the same view ids; when night
        // mode is off, activity_buy_app2 is used.
        if (!Settings_Activity.loadNightMode(this)) {
            setContentView(R.layout.activity_buy_app2);
        } else {
            setContentView(R.layout.activity_buy_app);
        }

        // The label is looked up before get_price is called, because that request's callbacks
        // write into it.
        rececode = (TextViewPlus) findViewById(R.id.rececode);

        get_price();

        // The redeem area appears only when pref_redeem is exactly "on"; when the preference is
        // missing, the default string never matches, so the area stays hidden.
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem", "Some default value").equals("on")) {
            LinearLayout activation2 = (LinearLayout) findViewById(R.id.activation2);
            activation2.setVisibility(View.VISIBLE);
        }
        final EditText editTextName2 = (EditText) findViewById(R.id.editTextName2);

        myDialog = new Dialog(this);

        SubmitButton submit = (SubmitButton)findViewById(R.id.button2);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed code is trimmed and lowercased, but the stored code is compared as
                // stored, so a match needs the stored code to be lowercase too.
                String etpack = editTextName2.getText().toString().trim().toLowerCase();
                String nnn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_code", "Some default value");
                if (etpack.equals(nnn)) {

                    String prefearnn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redem_percentage", "Some default value");

                    // Switching the flag on makes the next instance of this screen show the
                    // discount popup (see the check after this listener).
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "on").apply();

                    // The restart waits 2000 ms so the success toast can be seen before the screen
                    // is recreated.
                    new Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    finish();
                                    overridePendingTransition(0, 0);
                                    // Finishing and then restarting with the same intent recreates
                                    // the screen with the same extras, and the zero transitions
                                    // make the swap look instant.
                                    startActivity(getIntent());
                                    overridePendingTransition(0, 0);
                                }
                            }, 2000);

                    Toast.makeText(BuyApp8.this, "کد تخفیف درست می باشد!", Toast.LENGTH_SHORT).show();
                } else {
                    // A wrong code clears the flag, so the recreated screen shows no popup; the 0
                    // ms delay still posts the restart after this click handler returns.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
                    new Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    finish();

                                    overridePendingTransition(0, 0);
                                    startActivity(getIntent());
                                    overridePendingTransition(0, 0);
                                }
                            }, 0);
                    Toast.makeText(BuyApp8.this, "کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The popup is shown only when the flag was left "on" by a correct code in a previous
        // instance; the 1000 ms delay lets the screen finish laying out first.
        String prefearn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redem_percentage_on", "Some default value");
        if (prefearn.equals("on")) {
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {

                            myDialog.setContentView(R.layout.custompopup_redeem);

                            String gooot = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_title", "Some default value");
                            String gooot2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_time", "Some default value");
                            TextView txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
                            TextView nnn= (TextView) myDialog.findViewById(R.id.redeem_title);
                            nnn.setText(gooot);
                            txtclose.setText("X");
                            TextView off_percentage = (TextView) myDialog.findViewById(R.id.off_percentage);
                            off_percentage.setText(PersianDigitConverter.PerisanNumber("کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!"));
                            off_percentage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            off_percentage.setTextColor(ContextCompat.getColor(BuyApp8.this, R.color.red));

                            TextView ezafe = (TextView) myDialog.findViewById(R.id.ezafe);
                            ezafe.setText(PersianDigitConverter.PerisanNumber(gooot2));

                            // The discounted price shown in the popup comes from the
                            // prefnoro_price_off preference, not from the server price fetched by
                            // get_price.
                            String prefearn2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefnoro_price_off", "Some default value");

                            TextView editText = (TextView) myDialog.findViewById(R.id.editText);
                            editText.setText(PersianDigitConverter.PerisanNumber("قیمت: " + prefearn2));
                            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                            TextView editText2 = (TextView) myDialog.findViewById(R.id.editText2);
                            editText2.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
                            editText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);


                            editText2.setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // Stores the redeem code in the static field before
                                            // BuyAppOk8 starts, so it is already set when that
                                            // activity runs.
                                            c = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_code", "Some default value");
                                            Intent intent = new Intent(BuyApp8.this, BuyAppOk8.class);
                                            startActivity(intent);

                                        }
                                    }
                            );


                            txtclose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    myDialog.dismiss();
                                }
                            });
                            // A transparent window background lets the custom popup layout's own
                            // shape show instead of the default dialog frame.
                            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            myDialog.show();

                        }
                    }, 1000);
        }


        Intent intent = getIntent();
        season = intent.getBooleanExtra("season", false);
        which_tuts = intent.getIntExtra("w", 1);
        which_season = intent.getIntExtra("s", 1);
        // If no phone number was saved, the default placeholder text appears in the guide text and
        // the phone label.
        String number = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        TextViewPlus guide = (TextViewPlus) findViewById(R.id.guide);
        guide.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی " + number + " برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!"));


        editTextName = (EditText) findViewById(R.id.editTextName);

        buy = (Button) findViewById(R.id.buuy);

        title = (TextView) findViewById(R.id.pr);
        SharedPreferences useerdata = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        TextViewPlus username = (TextViewPlus) findViewById(R.id.username);
        username.setText(useerdata.getString("username", "Username"));
        TextViewPlus phone_number = (TextViewPlus) findViewById(R.id.phone_number);
        phone_number.setText(PersianDigitConverter.PerisanNumber(number));

        buyall = (Button) findViewById(R.id.buuyall);
        // The package button is always made visible here and leads to BuyAppAll.
        buyall.setVisibility(View.VISIBLE);
        buyall.setText("خرید پکیج شماره یک درمان");

        LinearLayout backk = (LinearLayout) findViewById(R.id.backk);
        backk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through this button clears the discount flag, so the popup will not
                // reappear the next time this screen opens.
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
                finish();
            }
        });

        TextViewPlus pr2 = (TextViewPlus) findViewById(R.id.pr2);
        pr2.setGravity(Gravity.CENTER_HORIZONTAL);

        pr2.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش، تمامی اوردرهای نورولوژی برای شما بطور دائمی فعال خواهد شد، همچنین تمامی بروزرسانی های آن برای شما رایگان خواهد بود."));

        TextViewPlus pr3 = (TextViewPlus) findViewById(R.id.pr3);
        pr3.setVisibility(View.VISIBLE);
        pr3.setText(PersianDigitConverter.PerisanNumber("با خرید به صورت پکیجی 50% کمتر هزینه خواهید کرد!"));

TextViewPlus onvan= (TextViewPlus) findViewById(R.id.onvan);
        onvan.setText(PersianDigitConverter.PerisanNumber("مجموعه کامل اوردرهای نورولوژی"));

        // checkp writes into buy and title, so it must run after both views have been looked up.
        checkp();
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A status of 1 in "userp8" means this package is already unlocked; the tap then
                // goes straight to SeasonMenu8, and otherwise the server check starts.
                sp = getApplicationContext().getSharedPreferences("userp8", 0);
                if (sp.getInt("status", 0) == 1) {
                    Intent in = new Intent(BuyApp8.this, SeasonMenu8.class);

                    startActivity(in);
                    finish();
                } else {
                    checkserver();
                }
            }
        });

        buyall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(BuyApp8.this, BuyAppAll.class);

                startActivity(in);
                finish();
            }
        });
    }




    /**
     * Fetches the price with a GET to Constant_Api.dbversion and reads the "EBOOK_APP" array. Each
     * element either sets the price from "sam" when success is "1", or shows a failure text and a
     * snackbar. Because the loop writes the same label, the last element decides what stays shown.
     * A JSON error is only logged and leaves the label unchanged.
     */
    public void get_price() {
        String url = Constant_Api.dbversion;
        AsyncHttpClient client = new AsyncHttpClient();

        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String subscrip = new String(responseBody);
                try {
                    JSONObject obj = new JSONObject(subscrip);
                    JSONArray jArray = obj.getJSONArray("EBOOK_APP");

                    for (int i = 0; i < jArray.length(); i++) {

                        JSONObject jo = jArray.getJSONObject(i);
                        if (jo.getString("success").equals("1")) {

                            String sam = jo.getString("sam");
                            rececode.setText(PersianDigitConverter.PerisanNumber(sam));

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
                // On a network or HTTP failure, the label gets the no-connection text and the same
                // red snackbar is shown.
                rececode.setText("اتصال اینترنت برقرار نیست!");
                snack_price();


            }
        });
    }

    /**
     * Red multi-line snackbar with the bundled bold font, used when the price could not be
     * fetched.
     */
    private void snack_price() {
        SnackbarManager
                .show(
                        com.nispok.snackbar.Snackbar.with(getApplicationContext())
                                .color(Color.RED)
                                .type(SnackbarType.MULTI_LINE)
                                .text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!")
                                .textColor(Color.WHITE)
                                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                        , this);
    }
    /**
     * Handles only results for REQUEST. An empty result array, which happens when the request is
     * cancelled, counts as a denial and also opens PhoneWaitBuyApp.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("TAG", "@@@ PERMISSIONS grant");
            } else {
                Log.d("TAG", "@@@ PERMISSIONS Denied");
                Intent in = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
                startActivity(in);

            }
        }
    }

    /**
     * Returns true below API 23, or when context or permissions is null, because no runtime check
     * applies there. Otherwise it returns false at the first permission not granted; for example,
     * with two permissions where the second is denied, the result is false.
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
     * Stores 396 for true and 752 for false under "psave8"; commit writes synchronously, so
     * DoIsPurchased sees the new value right after this call returns.
     */
    public static void savep8(boolean s, Context context) {
        int value = 752;
        if (s) {
            value = 396;
        } else {
            value = 752;
        }
        SharedPreferences sp = context.getSharedPreferences("psave8", 0);
        SharedPreferences.Editor Ed = sp.edit();
        Ed.putInt("psave8", value);

        Ed.commit();
    }

    /**
     * True only when the stored value is exactly 396; a missing key falls back to 752, so a fresh
     * install reads as not purchased.
     */
    public static boolean DoIsPurchased(Context context) {
        SharedPreferences user2 = context.getSharedPreferences("psave8", 0);
        if (user2.getInt("psave8", 752) == 396) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Pauses the shared background player only when the app is not moving to one of its own
     * screens (intenthappen or NavConstructor8.intenthappennav), and only when music is enabled
     * both in App and in settings.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!intenthappen && !NavConstructor8.intenthappennav) {
            if (App.Music) {
                if (Settings_Activity.loadMusic(this)) {
                    BackgroundSoundService.player.pause();
                }
            }
        }

    }


    /**
     * Restarts the shared player on return if music is enabled and the player is not already
     * playing, so a resume never restarts a track that is playing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (App.Music) {
            if (Settings_Activity.loadMusic(this)) {
                if (!BackgroundSoundService.player.isPlaying()) {
                    BackgroundSoundService.player.start();
                }
            }
        }
    }

    /**
     * Second step after checkserver fails. It sends the saved phone number with table=noro. If the
     * server reports success "1", the package is unlocked through sharedp. Otherwise a dialog
     * offers to spend the referral earnings (earn, "" when unset) and then starts payment.
     */
    private void pay8() {
        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "");

        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        String url = "http://shop-server.example/test/checkphone.php?Phone=" + Phone + "&table=noro";
        AsyncHttpClient client = new AsyncHttpClient();

        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String subscrip = new String(responseBody);
                try {
                    JSONObject obj = new JSONObject(subscrip);
                    JSONArray jArray = obj.getJSONArray("EBOOK_APP");

                    for (int i = 0; i < jArray.length(); i++) {


                        JSONObject jo = jArray.getJSONObject(i);
                        if (jo.getString("success").equals("1")) {

                            sharedp(1);

                        } else {

                            AlertDialog.Builder builder = new AlertDialog.Builder(BuyApp8.this);
                            // The dialog cannot be cancelled, so the user must choose: yes passes
                            // the phone number as the second payment parameter, and no passes "0".
                            builder.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int id) {
                                                    String Phonee = PreferenceManager.getDefaultSharedPreferences(BuyApp8.this).getString("PhoneNumber", "Some default value");

                                                    payment(Phonee);
                                                }
                                            })
                                    .setNegativeButton("خیر",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int id) {
                                                    payment("0");
                                                }
                                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                            // Button colours are set after show() because AlertDialog.getButton
                            // returns null until the dialog has been shown.
                            alert.getButton(DialogInterface.BUTTON_NEGATIVE)
                                    .setTextColor(Color.RED);
                            alert.getButton(DialogInterface.BUTTON_POSITIVE)
                                    .setTextColor(Color.RED);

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
     * Writes status s into "userp8" with a synchronous commit before opening ContentMenu8, so
     * checks such as checkp and the buy button see the new status at once. It then finishes this
     * screen.
     */
    private void sharedp(int s) {
        sp = getApplicationContext().getSharedPreferences("userp8", 0);
        SharedPreferences.Editor Ed = sp.edit();
        Ed.putInt("status", s);
        Ed.commit();
        Intent in = new Intent(this, ContentMenu8.class);
        startActivity(in);
        finish();
    }

    /**
     * Opens the payment page in a Chrome Custom Tab. The page receives the saved phone number,
     * plus ec, which is either the same number (use the earnings) or "0" (don't).
     */
    private void payment(String ec) {
        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        String url = "http://shop-server.example/noro/pay.php?Phone=" + Phone + "&Phonee=" + ec;

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        builder.addDefaultShareMenuItem();


        Intent actionIntent = new CustomTabsIntent.Builder()
                .build().intent;

        actionIntent.setData(Uri.parse(url));

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setShowTitle(true);


        CustomTabsIntent.Builder builder2 = new CustomTabsIntent.Builder()
                .setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));

        // The tab is built from the first builder, so the accent toolbar, the share menu item and
        // the visible title are what the user sees.
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(this, Uri.parse(url));
    }

    /**
     * Sets the buy button and title texts from the "userp8" status: 1 shows the already-bought
     * texts, and any other value shows the purchase prompt.
     */
    private void checkp() {
        sp = getApplicationContext().getSharedPreferences("userp8", 0);
        if (sp.getInt("status", 0) == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {

            buy.setText(getResources().getString(R.string.buy8));
            title.setText(getResources().getString(R.string.buynote3));
        }
    }

    /**
     * Clears res and sends the device's ANDROID_ID to the login endpoint, showing a progress
     * dialog while waiting. A timer checks res every 500 ms, starting after 1 ms. Each tick runs
     * on the UI thread, so the dialog, toast and navigation are touched only there.
     */
    public void checkserver() {
        res = "";
        final String userId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        loginserver loginServer = new loginserver("http://shop-server.example/noro/login.php", userId);
        loginServer.execute();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();
        final Timer tm = new Timer();

        // poll every 500 ms until the login request has filled in res
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                BuyApp8.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Once any answer arrives it is shown as a toast. "ok" unlocks: status 1
                        // is saved, the psave8 marker is set, and ContentMenu8 opens. Any other
                        // answer falls through to pay8.
                        if (!res.equals("")) {
                            pd.cancel();
                            Toast.makeText(BuyApp8.this, res, Toast.LENGTH_LONG).show();
                            if (res.equals("ok")) {
                                // sharedp calls finish(), but this runnable keeps going, so
                                // checkp, savep8 and the timer cancel below still run.
                                sharedp(1);

                                checkp();
                                season = true;
                                savep8(true, BuyApp8.this);
                                // The timer is cancelled in both branches; otherwise it would keep
                                // firing and repeat the toast and the navigation every 500 ms.
                                tm.cancel();
                            } else {

                                pay8();
                                tm.cancel();

                            }

                        }
                    }
                });
            }
        }, 1, 500);

    }

    /**
     * Clears res, sends ANDROID_ID to the insert endpoint and polls the same way as checkserver.
     * Whatever non-empty answer arrives, it then runs checkserver, which clears res again and
     * starts its own poll.
     */
    public void its() {
        res = "";
        final String userId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        loginserver loginServer = new loginserver("http://shop-server.example/noro/insert.php", userId);
        loginServer.execute();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");

        pd.show();

        final Timer tm = new Timer();

        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                BuyApp8.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (res.equals("")) {

                        } else {

                            // checkserver is started before this dialog and timer are cancelled;
                            // it resets res to "", so this timer's later ticks, if any, see an
                            // empty value and do nothing.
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
     * Asks the price endpoint with the fixed argument "1" and shows whatever arrives in res on the
     * price label. Every non-empty answer cancels the timer and dismisses the dialog.
     */
    private void checkprice() {
        res = "";
        rececode = (TextViewPlus) findViewById(R.id.rececode);

        loginserver loginServer = new loginserver("http://shop-server.example/prices/noro.php", "1");
        loginServer.execute();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال دریافت قیمت ها");

        pd.show();
        final Timer tm = new Timer();

        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                BuyApp8.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!res.equals("")) {
                            pd.cancel();
                            rececode.setText(res);
                            // "$code" is a plain Java string literal with no substitution, so this
                            // branch matches only that exact text.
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
     * Turns the int into its decimal string, then maps each Arabic-Indic digit from one to nine
     * and zero onto the matching ASCII digit.
     */
    public String convertToEnglish(int value) {

        String newValue = (value + "").replaceAll("١", "1").replaceAll("٢", "2").replaceAll("٣", "3")
                .replaceAll("٤", "4").replaceAll("٥", "5").replaceAll("٦", "6").replaceAll("٧", "7")
                .replaceAll("٨", "8").replaceAll("٩", "9").replaceAll("٠", "0");

        return newValue;
    }

    /**
     * Integer.parseInt throws NumberFormatException for empty or non-numeric input, and it drops
     * leading zeros, so "0123" is sent as "123".
     */
    public void insert(View view) {
        int dd = Integer.parseInt(editTextName.getText().toString());
        String name = convertToEnglish(dd);

        insertToDatabase(name);
    }


    /**
     * Sends an activation code to the code-use endpoint together with the phone number and
     * table=noro. On success "1" it saves status 1 in "userp8" and shows the applied snackbar; any
     * other answer shows the invalid-code snackbar. A JSON error is only logged.
     */
    private void insertToDatabase(final String code) {

        HashMap<String, ?> getallprices;
        SharedPreferences test2 = getSharedPreferences(MainPP_SP2, MODE_PRIVATE);

        getallprices = (HashMap<String, ?>) test2.getAll();
        if (Build.VERSION.SDK_INT >= 23) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {android.Manifest.permission.READ_PHONE_STATE};
            // On API 23 and above, READ_PHONE_STATE must already be granted. Without it the user
            // is sent to PhoneWaitBuyApp and no request is made.
            if (!hasPermissions(mContext, PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                Intent in = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
                startActivity(in);
            } else {
                Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");

                String Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                String url = "http://shop-server.example/insertphone/code_use.php?Phone=" + Phone + "&table=noro&code=" + code;

                AsyncHttpClient client = new AsyncHttpClient();

                client.get(url, null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        Log.d("Response", new String(responseBody));
                        String subscrip = new String(responseBody);
                        try {
                            JSONObject obj = new JSONObject(subscrip);
                            JSONArray jArray = obj.getJSONArray("EBOOK_APP");

                            for (int i = 0; i < jArray.length(); i++) {

                                JSONObject jo = jArray.getJSONObject(i);
                                if (jo.getString("success").equals("1")) {

                                    sp = getApplicationContext().getSharedPreferences("userp8", 0);
                                    SharedPreferences.Editor Ed = sp.edit();
                                    Ed.putInt("status", 1);
                                    Ed.commit();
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
            // Below API 23 permissions are granted at install time, so the same request is sent
            // without a check.
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");

            res = "";
            String Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
            String url = "http://shop-server.example/insertphone/code_use.php?Phone=" + Phone + "&table=noro&code=" + code;

            AsyncHttpClient client = new AsyncHttpClient();

            client.get(url, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Log.d("Response", new String(responseBody));
                    String subscrip = new String(responseBody);
                    try {
                        JSONObject obj = new JSONObject(subscrip);
                        JSONArray jArray = obj.getJSONArray("EBOOK_APP");

                        for (int i = 0; i < jArray.length(); i++) {

                            JSONObject jo = jArray.getJSONObject(i);
                            if (jo.getString("success").equals("1")) {

                                sp = getApplicationContext().getSharedPreferences("userp8", 0);
                                SharedPreferences.Editor Ed = sp.edit();
                                Ed.putInt("status", 1);
                                Ed.commit();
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
     * Dark-grey snackbar confirming that the activation code was applied.
     */
    private void snack() {
        SnackbarManager
                .show(
                        com.nispok.snackbar.Snackbar.with(getApplicationContext())
                                .color(Color.DKGRAY)
                                .type(SnackbarType.MULTI_LINE)
                                .text("کد فعالسازی اعمال شد")
                                .textColor(Color.WHITE)
                                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                        , this);
    }

    /**
     * Red snackbar telling the user the activation code is not valid.
     */
    private void snack2() {
        SnackbarManager
                .show(
                        com.nispok.snackbar.Snackbar.with(getApplicationContext())
                                .color(Color.RED)
                                .type(SnackbarType.MULTI_LINE)
                                .text("کد فعالسازی معتبر نیست")
                                .textColor(Color.WHITE)
                                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                        , this);
    }


    /**
     * Clears the discount flag so the popup does not return, and sets intenthappen so onPause
     * leaves the music playing. It then goes to SeasonMenu8 when season is true, otherwise to
     * ContentMenu8 with which_season as "s", and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();

        if (season) {
            intenthappen = true;
            Intent in = new Intent(this, SeasonMenu8.class);
            startActivity(in);
            finish();
        } else {
            intenthappen = true;
            Intent in = new Intent(this, ContentMenu8.class);
            in.putExtra("s", which_season);
            startActivity(in);
            finish();
        }


    }


}
