/*
 * Shows the purchase screen for one paid section of the app and carries a user from price display
 * to a recorded purchase. On open it fetches and shows a price, can accept a discount code from
 * default preferences, and shows a discount popup when the "pref_redem_percentage_on" flag is
 * "on". The purchase state is kept under "status" in the "userp19" preferences, where 1 means
 * bought. The buy button either goes straight to SeasonMenu19 or runs checkserver, which polls the
 * static res field and then records the purchase or falls through to pay19 and a payment page in a
 * Custom Tab. A separate activation-code path (insert, then insertToDatabase) marks the purchase
 * once the server confirms it.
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

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyApp19 extends Activity {

    /**
     * Set to the stored "pref_redeem_code" just before the popup's discount button starts
     * BuyAppOk19. Being static, it stays readable after this activity instance finishes.
     */
    static String c;
    /**
     * Read only by onPause. While this and NavConstructor13.intenthappennav are both false,
     * leaving the screen pauses the background music.
     */
    boolean intenthappen = false;
    /**
     * The activation-code box read by insert(). onCreate declares a local of the same name for
     * editTextName2, so this field is assigned through "this." there.
     */
    private EditText editTextName;
    private Button button, buy, buyall;
    /**
     * Reassigned to the "userp19" preferences before each use, so it never holds a stale instance
     * from another file.
     */
    private SharedPreferences sp;
    private int code = 33904;
    private TextViewPlus ok, tochange, recc1, rececode;
    private LinearLayout activation, no, thisdevice, otherdevice;
    private TextView title;
    private static final int REQUEST = 112;
    /**
     * Shared mailbox for server replies, where the empty string means "no reply yet". checkserver,
     * its and checkprice each reset it to "" before starting a loginserver and then poll it every
     * 500 ms.
     */
    public static String res = "";
    String earn;
    /**
     * Starts from the "season" intent extra and is set to true once checkserver gets an "ok"
     * reply.
     */
    boolean season = false;
    private int nonfree = 1;
    String Phone;
    Context mContext = this;
  public static final String MainPP_SP2 = "MainPP_data";
    public static final String MainPP_SP = "MainPP_data";
    public static final int R_PERM = 2822;
    /**
     * Filled from the intent extras "w" and "s", each defaulting to 1 when the caller did not
     * supply it.
     */
    int which_season, which_tuts;
    Dialog myDialog;
    WebView webView;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; calling it after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setStatusBarColor only takes effect when the window draws system bar backgrounds and the
        // translucent status flag is cleared, so both flags are set first.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        // Picks activity_buy_app2 when night mode is off and activity_buy_app when it is on. Both
        // layouts must define every id looked up below, or findViewById returns null and the later
        // calls fail.
        if (!Settings_Activity.loadNightMode(BuyApp19.this)) {
            setContentView(R.layout.activity_buy_app2);
        } else {
            setContentView(R.layout.activity_buy_app);
        }

        // rececode has to be bound before get_price runs, because that request's callbacks write
        // the price or an error into it.
        rececode = (TextViewPlus) findViewById(R.id.rececode);
        get_price();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The activation2 panel is revealed only when "pref_redeem" is exactly "on". The
        // placeholder default never equals "on", so a missing key leaves the layout's own
        // visibility.
        String sync_conn = sharedPreferences.getString("pref_redeem", "Some default value");
        if (sync_conn.equals("on")) {
            LinearLayout pey = (LinearLayout) findViewById(R.id.activation2);
            pey.setVisibility(View.VISIBLE);
        }

        final EditText editTextName = (EditText) findViewById(R.id.editTextName2);
        myDialog = new Dialog(this);
        final SubmitButton aSwitch = (SubmitButton) findViewById(R.id.button2);
        aSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The typed code is trimmed and lowercased, then compared exactly with the stored
                // code. For example, " Sale50 " becomes "sale50" and matches only a stored value
                // of exactly "sale50".
                String topic1_sp_key = editTextName.getText().toString().trim().toLowerCase();
                String s1 = sharedPreferences.getString("pref_redeem_code", "Some default value");
                // A match turns the discount flag "on" and restarts the screen after 2 s, so the
                // new onCreate sees the flag and shows the popup. The toast appears at once
                // because postDelayed does not block.
                if (topic1_sp_key.equals(s1)) {
                    String s2 = sharedPreferences.getString("pref_redem_percentage", "Some default value");
                    sharedPreferences.edit().putString("pref_redem_percentage_on", "on").apply();
                    Handler handler22 = new Handler();
                    handler22.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This is the restart pattern used here: finish, then relaunch the
                            // same intent so the extras are kept. overridePendingTransition(0, 0)
                            // around each step suppresses the close and open animations.
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);

                        }
                    }, 2000);
                    Toast.makeText(BuyApp19.this, "کد تخفیف درست می باشد!", Toast.LENGTH_SHORT).show();
                } else {
                    // A mismatch turns the flag "off" and restarts right away. The 0 ms post still
                    // runs only after this click handler returns, so the toast is shown first.
                    sharedPreferences.edit().putString("pref_redem_percentage_on", "off").apply();
                    Handler handler222 = new Handler();
                    handler222.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);

                        }
                    }, 0);
                    Toast.makeText(BuyApp19.this, "کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String sync_con2 = sharedPreferences1.getString("pref_redem_percentage_on", "Some default value");
        // The flag is "on" only after a correct code was entered and is reset to "off" by the back
        // button and by onBackPressed. The popup therefore appears only on the restart that
        // follows a match.
        if (sync_con2.equals("on")) {

            Handler handler = new Handler();
            // The popup is posted 1 s after onCreate. It uses the myDialog created earlier in
            // onCreate and sets its content each time it is shown.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    myDialog.setContentView(R.layout.custompopup_redeem);
                    SharedPreferences sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    final String s1 = sharedPreferences2.getString("pref_redeem_title", "Some default value");
                    // The title and time strings come from preferences. Any key that is missing
                    // shows the placeholder default text in the popup.
                    final String s2 = sharedPreferences2.getString("pref_redeem_time", "Some default value");

                    TextView txtclose = myDialog.findViewById(R.id.txtclose);
                    TextView title = myDialog.findViewById(R.id.redeem_title);
                    title.setText(s1);
                    txtclose.setText("X");

                    TextView off_percentage = myDialog.findViewById(R.id.off_percentage);
                    off_percentage.setText(PersianDigitConverter.PerisanNumber("کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!"));
                    off_percentage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    off_percentage.setTextColor(ContextCompat.getColor(BuyApp19.this, R.color.red));

                    TextView ezafe = myDialog.findViewById(R.id.ezafe);
                    ezafe.setText(PersianDigitConverter.PerisanNumber(s2));

                    SharedPreferences sharedPreferences3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    // The discounted price shown in the popup comes from "preflab_price_off". It
                    // is separate from the price that get_price writes into rececode.
                    final String s3 = sharedPreferences3.getString("preflab_price_off", "Some default value");
                    TextView text = myDialog.findViewById(R.id.editText);
                    text.setText(PersianDigitConverter.PerisanNumber("قیمت: " + s3));
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                    TextView editText2 = myDialog.findViewById(R.id.editText2);
                    editText2.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
                    editText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    editText2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stores the redeem code in the static field c and opens BuyAppOk19.
                            // This screen stays open underneath.
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            c = sharedPreferences.getString("pref_redeem_code", "Some default value");
                            Intent intent = new Intent(BuyApp19.this, BuyAppOk19.class);

                            startActivity(intent);
                        }
                    });
                    txtclose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });

                    // The transparent window background lets the custom popup layout draw its own
                    // shape instead of the default dialog frame.
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    myDialog.show();
                }
            }, 1000);
        }

        SharedPreferences sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The stored phone number appears in both the guide text and the phone_number view. When
        // nothing is stored, the placeholder default is shown instead.
        final String phone = sharedPreferences2.getString("PhoneNumber", "Some default value");
        TextViewPlus ebook = findViewById(R.id.guide);
        ebook.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی " + phone+ " برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!"));

        Intent myIntent = getIntent();
        season = myIntent.getBooleanExtra("season", false);
        which_tuts = myIntent.getIntExtra("w", 1);
        which_season = myIntent.getIntExtra("s", 1);
        this.editTextName = (EditText) findViewById(R.id.editTextName);
        buy = (Button) findViewById(R.id.buuy);
        title = (TextView) findViewById(R.id.pr);
        buyall = (Button) findViewById(R.id.buuyall);
        // The package button is always made visible and relabeled here. Tapping it opens BuyDx and
        // closes this screen.
        buyall.setVisibility(View.VISIBLE);
        buyall.setText("خرید پکیج شماره یک تشخیص");

        LinearLayout btnBack = (LinearLayout) findViewById(R.id.backk);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // Clears the discount flag so the popup does not reappear the next time this
                // screen opens. onBackPressed does the same for the system back key.
                sharedPreferences.edit().putString("pref_redem_percentage_on", "off").apply();
                BuyApp19.this.finish();
            }
        });
        SharedPreferences sharedPreferences3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        TextViewPlus username = (TextViewPlus) findViewById(R.id.username);
        username.setText(sharedPreferences3.getString("username", "Username"));
        TextViewPlus stam = (TextViewPlus) findViewById(R.id.phone_number);
        stam.setText(PersianDigitConverter.PerisanNumber(phone));

        TextViewPlus text = (TextViewPlus) findViewById(R.id.pr2);
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        text.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش، تمامی آزمایش های موجود در بخش تفسیر آزمایشات به صورت دائمی فعال خواهد شد، همچنین تمامی بروزرسانی های آن برای شما رایگان خواهد بود."));

        TextViewPlus text3 = (TextViewPlus) findViewById(R.id.pr3);
        text3.setVisibility(View.VISIBLE);
        text3.setText(PersianDigitConverter.PerisanNumber("با خرید به صورت پکیجی 50% کمتر هزینه خواهید کرد!"));

        TextViewPlus text2 = (TextViewPlus) findViewById(R.id.onvan);
        text2.setText(PersianDigitConverter.PerisanNumber("مجموعه کامل تفسیر آزمایشات"));
        // checkp writes into buy and title, so it must run after both are bound above.
        checkp();
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Status is read fresh from "userp19" on every tap. A purchase recorded elsewhere,
                // such as by insertToDatabase, therefore skips straight to SeasonMenu19.
                sp = getApplicationContext().getSharedPreferences("userp19", 0);
                int status = sp.getInt("status", 0);
                if (status == 1) {
                    Intent intent = new Intent(BuyApp19.this, SeasonMenu19.class);
                    startActivity(intent);
                    finish();
                } else {
                    checkserver();
                }
            }
        });
        buyall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {
                Intent intent = new Intent(BuyApp19.this, BuyDx.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Fetches the price from the URL in Constant_Api.dbversion. The reply is expected to be JSON
     * with an "EBOOK_APP" array whose items carry "success" and, when success is "1", a "lab"
     * text.
     */
    public void get_price() {
        String url = Constant_Api.dbversion;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = null;
                Log.d("Response", new String(responseBody));
                response = new String(responseBody);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                    // Every array item is handled in turn, so with several items the last one
                    // decides what rececode shows.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String success = jsonObject1.getString("success");
                        // Any "success" value other than "1" shows an error text and the red
                        // snackbar.
                        if (success.equals("1")) {
                            String message = jsonObject1.getString("lab");
                            rececode.setText(PersianDigitConverter.PerisanNumber(message));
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
                // A network or HTTP failure shows a connection message instead of a price, plus
                // the same snackbar.
                rececode.setText("اتصال اینترنت برقرار نیست!");
                snack_price();
            }

        });

    }

    /**
     * Shows a red multi-line snackbar over this activity. Typeface.createFromAsset throws if
     * fonts/sans_bold.ttf is missing from the assets.
     */
    private void snack_price() {
        SnackbarManager.show(Snackbar.with(this.getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the REQUEST code is handled; results for any other code are ignored.
        switch (requestCode) {
            case REQUEST: {
                // An empty grantResults array, which is what a cancelled request delivers, counts
                // as denied and sends the user to PhoneWaitBuyApp.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "@@@ PERMISSIONS grant");
                } else {
                    Log.d("TAG", "@@@ PERMISSIONS Denied");
                    Intent intent2 = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
                    startActivity(intent2);
                }
            }
        }
    }

    /**
     * Returns false at the first permission that is not granted. Below Android M, or with a null
     * context or array, it returns true without checking, since install-time permissions apply
     * there.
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

    // 396 marks this section as purchased, 752 as not purchased
    public static void savep19(boolean sound, Context context) {
        int k;
        if (sound)
            k = 396;
        else
            k = 752;
        SharedPreferences saveph = context.getSharedPreferences("psave19", 0);
        SharedPreferences.Editor edit = saveph.edit();
        edit.putInt("psave19", k);
        // commit writes synchronously, so DoIsPurchased sees the new value as soon as this
        // returns.
        edit.commit();
    }

    /**
     * The default of 752 makes a missing key read as not purchased. Any stored value other than
     * 396 also returns false.
     */
    public static boolean DoIsPurchased(Context context) {
        SharedPreferences night = context.getSharedPreferences("psave19", 0);
        int STATE = night.getInt("psave19", 752);
        if (STATE == 396)
            return true;
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music pauses only when App.Music and the user's music setting are both on and no
        // navigation intent flag is set.
        if (!intenthappen && !NavConstructor13.intenthappennav) {
            if (App.Music)
                if (Settings_Activity.loadMusic(BuyApp19.this))
                    BackgroundSoundService.player.pause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking isPlaying first avoids calling start on a player that is already running.
        if (App.Music)
            if (Settings_Activity.loadMusic(BuyApp19.this))
                if (!BackgroundSoundService.player.isPlaying())
                    BackgroundSoundService.player.start();
    }

    /**
     * Asks the server whether this phone number is already recorded as a buyer for the "azmayesh"
     * table. It either records the purchase locally or offers payment.
     */
    private void pay19() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The earnings amount is shown in the confirmation text and defaults to an empty string
        // when it was never stored.
        earn = preferences.getString("prefearn", "");
        SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Phone = preferences1.getString("PhoneNumber", "Some default value");
        final String url = "http://shop.example/test/checkphone.php?" + "Phone=" + Phone +
                "&" + "table=" + "azmayesh";
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = null;
                Log.d("Response", new String(responseBody));
                response = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String success = jsonObject1.getString("success");
                        // "1" means the server already has this phone as a buyer. sharedp(1) then
                        // stores the purchase and moves on to SeasonMenu19.
                        if (success.equals("1")) {
                            sharedp(1);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(BuyApp19.this);
                            builder.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        // The positive answer passes the user's own phone as
                                        // Phonee and the negative answer passes "0". The payment
                                        // URL carries this choice to the server.
                                        public void onClick(DialogInterface dialog, int id) {
                                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BuyApp19.this);
                                            String phone = preferences.getString("PhoneNumber", "Some default value");
                                            payment(phone);
                                        }
                                    })
                                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            payment("0");
                                        }
                                    });
                            // getButton returns null until the dialog is shown, so the buttons are
                            // recolored only after show().
                            AlertDialog alert = builder.create();
                            alert.show();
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

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }

        });
    }

    /**
     * Writes the purchase status with commit so it is stored before SeasonMenu19 starts, then
     * closes this screen. All callers here pass 1.
     */
    private void sharedp(int k) {
        sp = getApplicationContext().getSharedPreferences("userp19", 0);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("status", k);
        edit.commit();
        Intent intent = new Intent(BuyApp19.this, SeasonMenu19.class);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the payment page in a Custom Tab. The URL carries the stored phone and Phonee, which
     * pay19 sets to either the phone or "0".
     */
    private void payment(String Phonee) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Phone = preferences.getString("PhoneNumber", "Some default value");
        final String ur = "http://shop.example/azmayesh/pay.php?" + "Phone=" + Phone +
                "&" + "Phonee=" + Phonee;
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        intentBuilder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        final CustomTabsIntent.Builder builder = intentBuilder.addDefaultShareMenuItem();
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        Intent intent = customTabsIntent.intent;
        intent.setData(Uri.parse(ur));
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        intentBuilder.setShowTitle(true);
        CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder().setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));
        // The tab that actually opens comes from intentBuilder, carrying the accent toolbar color,
        // the default share item and the page title.
        CustomTabsIntent CustomTabsIntent = intentBuilder.build();
        CustomTabsIntent.launchUrl(this, Uri.parse(ur));
    }

    /**
     * Sets the buy button and header text from the stored status, where 1 is bought and anything
     * else, including a missing key, is not bought.
     */
    private void checkp() {
        sp = getApplicationContext().getSharedPreferences("userp19", 0);
        int status = sp.getInt("status", 0);
        if (status == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText(getResources().getString(R.string.buy19));
            title.setText(getResources().getString(R.string.buynote3));
        }
    }

    public void checkserver() {
        res = "";
        // The device's ANDROID_ID is sent to the login endpoint through loginserver. Its reply
        // lands in res.
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        new loginserver("http://shop.example/azmayesh/login.php", android_id).execute();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();
        // java.util.Timer runs on its own thread, so each tick hops to the UI thread via
        // runOnUiThread before touching res, the dialog or views.
        final Timer tm = new Timer();
        // poll until loginserver has written its reply into res
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any non-empty reply ends the wait. The reply text is shown as a toast,
                        // and the timer is cancelled in both branches so only the first reply is
                        // acted on.
                        if (!res.equals("")) {
                            pd.cancel();
                            Toast.makeText(BuyApp19.this, res, Toast.LENGTH_LONG).show();
                            if (res.equals("ok")) {
                                // sharedp(1) calls finish(), but the rest of this block still runs
                                // on this instance. checkp, the season flag and savep19 are
                                // applied before the activity goes away.
                                sharedp(1);
                                checkp();
                                season = true;
                                savep19(true, BuyApp19.this);
                                tm.cancel();
                            } else {
                                // Any reply other than "ok" leads to pay19, which asks the server
                                // by phone number.
                                pay19();
                                tm.cancel();
                            }
                        }
                    }
                });
            }
        }, 1, 500);
    }

    /**
     * Sends the device id to the insert endpoint and, once a reply arrives, runs checkserver. That
     * call resets res and starts its own poll and dialog.
     */
    public void its() {
        res = "";
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        new loginserver("http://shop.example/azmayesh/insert.php", android_id).execute();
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
                            // checkserver is called before this timer is cancelled. Both happen in
                            // the same UI-thread runnable, so this timer cannot act on the reset
                            // res.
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
     * Fetches a price through loginserver and shows the reply in rececode. Every branch shows res
     * as-is and stops the timer, so any non-empty reply ends the poll.
     */
    private void checkprice() {
        res = "";
        rececode = (TextViewPlus) findViewById(R.id.rececode);
        new loginserver("http://shop.example/prices/lab.php", "1").execute();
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
                            if (res.equals("$code")) {
                                rececode.setText(res);
                                tm.cancel();
                            } else if (res.equals("no")) {
                                rececode.setText(res);
                                tm.cancel();
                            } else
                                tm.cancel();
                        }
                    }
                });
            }
        }, 1, 500);
    }

    /**
     * Maps Arabic-Indic digits U+0660 to U+0669 to ASCII digits. The input is an int, whose string
     * form is already ASCII, so 1234 returns "1234" and -5 returns "-5".
     */
    public String convertToEnglish(int farsiValue) {
        String result = "";
        String temp = "" + farsiValue;
        temp = temp.replaceAll("\u0661", "1");
        temp = temp.replaceAll("\u0662", "2");
        temp = temp.replaceAll("\u0663", "3");
        temp = temp.replaceAll("\u0664", "4");
        temp = temp.replaceAll("\u0665", "5");
        temp = temp.replaceAll("\u0666", "6");
        temp = temp.replaceAll("\u0667", "7");
        temp = temp.replaceAll("\u0668", "8");
        temp = temp.replaceAll("\u0669", "9");
        temp = temp.replaceAll("\u0660", "0");
        result = temp;
        return result;
    }

    public void insert(View v) {
        // Integer.parseInt accepts any Unicode decimal digit through Character.digit, so
        // Arabic-Indic input already parses to a plain int here. Empty or non-numeric text throws
        // NumberFormatException, and leading zeros are dropped, so "00123" is sent as "123".
        int cod = Integer.parseInt(editTextName.getText().toString());

        String code = convertToEnglish(cod);
        insertToDatabase(code);
    }

    /**
     * Sends the activation code with the stored phone and the "azmayesh" table. A "success" of "1"
     * stores status 1 and shows the confirmation snackbar, and anything else shows the error
     * snackbar.
     */
    private void insertToDatabase(String code) {
        SharedPreferences myPrefs = getSharedPreferences(MainPP_SP, MODE_PRIVATE);
        HashMap<String, ?> map = (HashMap<String, ?>) myPrefs.getAll();
        // From Android M on, the code is sent only when READ_PHONE_STATE is granted. Otherwise the
        // user is sent to PhoneWaitBuyApp and nothing goes to the server.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
            if (!hasPermissions(mContext, PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                Intent intent2 = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
                startActivity(intent2);
            } else {
                Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                final String phone = sharedPreferences.getString("PhoneNumber", "Some default value");
                String url = "http://shop.example/insertphone/code_use.php?Phone=" + phone + "&table=" + "azmayesh" + "&code=" + code;
                AsyncHttpClient client = new AsyncHttpClient();
                client.get(url, null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String response = null;
                        Log.d("Response", new String(responseBody));
                        response = new String(responseBody);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String success = jsonObject1.getString("success");
                                if (success.equals("1")) {
                                    // The buy button label is not refreshed here. The next buy tap
                                    // reads the status fresh and goes straight to SeasonMenu19.
                                    sp = getApplicationContext().getSharedPreferences("userp19", 0);
                                    SharedPreferences.Editor edit = sp.edit();
                                    edit.putInt("status", 1);
                                    edit.commit();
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
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            final String phone = sharedPreferences.getString("PhoneNumber", "Some default value");
            String url = "http://shop.example/insertphone/code_use.php?Phone=" + phone + "&table=" + "azmayesh" + "&code=" + code;
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(url, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = null;
                    Log.d("Response", new String(responseBody));
                    response = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String success = jsonObject1.getString("success");
                            if (success.equals("1")) {
                                sp = getApplicationContext().getSharedPreferences("userp19", 0);
                                SharedPreferences.Editor edit = sp.edit();
                                edit.putInt("status", 1);
                                edit.commit();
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
     * Shown after the server accepts the code. The styling matches snack_price except for the dark
     * grey background.
     */
    private void snack() {
        SnackbarManager.show(Snackbar.with(this.getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text("کد فعالسازی اعمال شد")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shown when the server's "success" is anything other than "1". It uses the same red style as
     * snack_price.
     */
    private void snack2() {
        SnackbarManager.show(Snackbar.with(this.getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("کد فعالسازی معتبر نیست")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);
    }

    @Override
    public void onBackPressed() {
        // Clears the discount flag so the popup does not reappear on the next visit. finish()
        // alone is enough to close the screen, so super is not called.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        sharedPreferences.edit().putString("pref_redem_percentage_on", "off").apply();
        finish();
    }
}
