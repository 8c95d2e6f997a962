/*
 * Runs a purchase screen for one paid section: it shows a price fetched from the server, handles a
 * redeem code, and decides whether the user already owns the section. Purchase state lives in
 * several SharedPreferences stores: the int "status" in "userp14", the int "psave14" in "psave14",
 * and the default-preferences flag "pref_redem_percentage_on" that drives the discount popup.
 * Buying first asks the server whether this device is registered (checkserver). If it is not, the
 * code checks the phone number (pay14) and then opens a payment page in a Custom Tab (payment).
 * checkserver, its and checkprice send a request through loginserver and then poll the static
 * field res every 500 ms on the UI thread until it becomes non-empty. Background music on the
 * shared BackgroundSoundService player is paused and resumed along with this activity's lifecycle.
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
 * Activity that holds the purchase UI; all network callbacks and timers below update its views, so
 * they assume the activity is still alive when they fire.
 */
public class BuyApp14 extends Activity {
    /**
     * Both constants name the same preferences file; insertToDatabase opens it through this one.
     */
    public static final String MainPP_SP2 = "MainPP_data";
    public static final String MainPP_SP = "MainPP_data";
    private LinearLayout no, otherdevice, thisdevice, activation;
    private TextViewPlus ok, rececode, tochange, recc1;
    private EditText editTextName;
    private Button button, buy, buyall;
    /**
     * Reassigned to the "userp14" store by the click handler, sharedp and checkp before each read
     * or write, so it never keeps a stale store.
     */
    private SharedPreferences sp;
    /**
     * Read in onPause together with NavConstructor13.intenthappennav; while both are false,
     * leaving this screen pauses the music.
     */
    boolean intenthappen = false;
    private TextView title;
    String Phone;
    Dialog myDialog;
    /**
     * Request code matched in onRequestPermissionsResult; only results carrying this value are
     * handled.
     */
    private static final int REQUEST = 112;
    public static final int R_PERM = 2822;
    /**
     * Static, so the redeem code stored here just before BuyAppOk14 is started stays readable
     * after this instance is gone.
     */
    static String c;


    private int code = 33904;
    /**
     * Starts from the "season" extra (default false) and is set to true once checkserver gets
     * "ok".
     */
    boolean season = false;
    private int nonfree = 1;
    WebView webView;
    Context mContext = this;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";

    /**
     * Filled from the "s" and "w" intent extras, both defaulting to 1 when the extra is absent.
     */
    int which_season, which_tuts;

    /**
     * Sets up the window, picks the layout, starts the price request and wires all buttons. Views
     * must be bound before get_price and checkp run, because both write into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Status bar colouring calls need API 21; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        // When night mode is off (false) the "2" layout is used. Both layouts must contain every
        // id looked up below, or findViewById returns null.
        boolean mode = Settings_Activity.loadNightMode(this);
        if (!mode) {
            setContentView(R.layout.activity_buy_app2);
        }
        else {
            setContentView(R.layout.activity_buy_app);
        }
        // Bound before get_price because the async price callback writes into this view.
        rececode = (TextViewPlus) findViewById(R.id.rececode);
        get_price();
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The redeem section stays hidden unless the stored value is exactly "on"; a missing
        // preference yields the placeholder default, which never equals "on".
        boolean SP_redeem = SP.getString("pref_redeem", "Some default value").equals("on");
        if (SP_redeem) {
            LinearLayout activation2 = (LinearLayout) findViewById(R.id.activation2);
            activation2.setVisibility(View.VISIBLE);
        }

        // redeem code confirm button
        EditText editTextName2 = (EditText) findViewById(R.id.editTextName2);
        // Created once here and filled later by the delayed discount popup.
        myDialog = new Dialog(this);
        SubmitButton button = (SubmitButton) findViewById(R.id.button2);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String SP_recode = SP.getString("pref_redeem_code", "Some default value");
                // The user input is trimmed and lowercased, then compared with the stored code
                // using exact String.equals.
                String code = editTextName2.getText().toString().trim().toLowerCase();


                boolean SP_redeem = code.equals(SP_recode);

                // A match sets the flag to "on". After a restart, onCreate reads that flag and
                // shows the discount popup.
                if (SP_redeem) {

                    SharedPreferences SP_percentage = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String percentage_price = SP_percentage.getString("pref_redem_percentage", "Some default value");
                    SharedPreferences.Editor editor_percentage = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    editor_percentage.putString("pref_redem_percentage_on", "on").apply();


                    // Restarting with getIntent() reuses the same extras, so season, w and s
                    // survive. The zero-duration overridePendingTransition calls suppress the exit
                    // and enter animations. The 2000 ms delay leaves time for the toast to be
                    // seen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }
                    }, 2000);
                    Toast.makeText(BuyApp14.this, "کد تخفیف درست می باشد!", Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences.Editor editor_percentage = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    editor_percentage.putString("pref_redem_percentage_on", "off").apply();


                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }
                    }, 0);
                    Toast.makeText(BuyApp14.this, "کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // show the discount pop-up when a redeem code is active
        SP = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Evaluated on every creation, so the popup reappears each time the activity is restarted
        // while the flag stays "on".
        boolean SP_redeem_percentage = SP.getString("pref_redem_percentage_on", "Some default value").equals("on");

        if (SP_redeem_percentage) {
            // Delayed 1000 ms so the popup opens after the main layout is on screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    myDialog.setContentView(R.layout.custompopup_redeem);
                    SharedPreferences SP_title = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String SP_title_redeem = SP_title.getString("pref_redeem_title", "Some default value");
                    SharedPreferences SP_time = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String SP_time_redeem = SP_time.getString("pref_redeem_time", "Some default value");

                    TextView txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
                    TextView title = (TextView) myDialog.findViewById(R.id.redeem_title);
                    // Title, time text and price come from "pref_redeem_title", "pref_redeem_time"
                    // and "prefecgt_price_off". When one is missing, the placeholder default
                    // string is shown as is.
                    title.setText(SP_title_redeem); // title of redeem
                    txtclose.setText("X");
                    TextView offPercentage = (TextView) myDialog.findViewById(R.id.off_percentage);
                    offPercentage.setText(PersianDigitConverter.PerisanNumber("کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!"));
                    offPercentage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                    offPercentage.setTextColor(ContextCompat.getColor(BuyApp14.this, R.color.red));
                    TextView et = (TextView) myDialog.findViewById(R.id.ezafe);
                    et.setText(PersianDigitConverter.PerisanNumber(SP_time_redeem));
                    SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String SP_percentage_price = SP.getString("prefecgt_price_off", "Some default value");
                    TextView offPrice = (TextView) myDialog.findViewById(R.id.editText);
                    offPrice.setText(PersianDigitConverter.PerisanNumber("قیمت: " + SP_percentage_price));
                    offPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);

                    TextView text_pay = (TextView) myDialog.findViewById(R.id.editText2);
                    text_pay.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
                    text_pay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                    text_pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            // The redeem code is copied into the static c before BuyAppOk14
                            // starts, so it is already set when that activity opens.
                            c = SP.getString("pref_redeem_code", "Some default value");

                            Intent intent = new Intent(BuyApp14.this, BuyAppOk14.class);
                            startActivity(intent);
                        }
                    });
                    txtclose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });
                    //in order to remove white space on corners
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    myDialog.show();
                }
            }, 1000);
        }

        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The same "PhoneNumber" preference is later sent to the server in pay14, payment and
        // insertToDatabase, so the number shown here is the account the purchase is tied to.
        final String phone = settings.getString("PhoneNumber", "Some default value");
        final TextViewPlus n = (TextViewPlus) findViewById(R.id.guide);
        n.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی "
                + phone + " برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!"));

        final SharedPreferences set = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final TextViewPlus user = (TextViewPlus) findViewById(R.id.username);
        user.setText(set.getString("username", "Username"));
        final TextViewPlus phone_number = (TextViewPlus) findViewById(R.id.phone_number);
        phone_number.setText(PersianDigitConverter.PerisanNumber(phone));

        // Extras are read after setContentView but only stored in fields; the price request and
        // the popup do not depend on them.
        Intent intent2 = getIntent();
        season = intent2.getBooleanExtra("season", false);
        which_tuts = intent2.getIntExtra("w", 1);
        which_season = intent2.getIntExtra("s", 1);
        editTextName = (EditText) findViewById(R.id.editTextName);
        buy = (Button) findViewById(R.id.buuy);
        title = (TextView) findViewById(R.id.pr);
        buyall = (Button) findViewById(R.id.buuyall);
        buyall.setVisibility(View.VISIBLE);
        buyall.setText("خرید پکیج شماره یک تشخیص");
        LinearLayout backk = (LinearLayout) findViewById(R.id.backk);
        // Leaving through this view clears the discount flag, so the popup does not show the next
        // time the screen opens; onBackPressed does the same.
        backk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor_redeem = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor_redeem.putString("pref_redem_percentage_on", "off").apply();
                finish();
            }
        });
        TextView htmltextView = (TextView) findViewById(R.id.pr2);
        htmltextView.setGravity(Gravity.CENTER_HORIZONTAL);
        htmltextView.setText( PersianDigitConverter.PerisanNumber("با خرید این بخش، تفسیر هوشمند نوار قلب به طور کامل و دائمی فعال خواهد شد، همچنین تمامی بروزرسانی های آن برای شما رایگان خواهد بود." + ""));
        TextViewPlus note=(TextViewPlus)findViewById(R.id.pr3);
        note.setVisibility(View.VISIBLE);
        note.setText(PersianDigitConverter.PerisanNumber("با خرید به صورت پکیجی 50% کمتر هزینه خواهید کرد!"));


        final TextView onvan = (TextView) findViewById(R.id.onvan);
        onvan.setText(PersianDigitConverter.PerisanNumber("مجموعه کامل تفسیر هوشمند نوار قلب"));

        // Must run after buy and title are bound; it sets their texts from the stored purchase
        // status.
        checkp();

        buy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A stored status of 1 means the purchase is already recorded locally. The user
                // goes straight to Ecg2 and no network call is made.
                sp = getApplicationContext().getSharedPreferences("userp14", MODE_PRIVATE);
                if (sp.getInt("status", 0) == 1) {
                    Intent i = new Intent(BuyApp14.this, Ecg2.class);

                    startActivity(i);
                    finish();
                } else {
                    // Without a local record, the server decides whether this device is
                    // registered.
                    checkserver();

                }
            }
        });
        // Switches to the package purchase screen and finishes this one, so Back from BuyDx does
        // not return here.
        buyall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(BuyApp14.this, BuyDx.class);

                startActivity(i);
                finish();

            }
        });


    }

    //get price
    public void get_price() {
        // Fetches the price from Constant_Api.dbversion. The response must be a JSON object
        // holding an "EBOOK_APP" array; each item with success "1" supplies the "ecgt" price. With
        // several items, the last one decides the text shown.
        String url = Constant_Api.dbversion;

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));

                String res = new String(responseBody);

                try {
                    // res to json object
                    JSONObject JO = new JSONObject(res);

                    // reading the EBOOK_APP array
                    JSONArray array = JO.getJSONArray("EBOOK_APP");

                    for (int i = 0; i < array.length(); i++) {
                        // get json item
                        JSONObject json_object = array.getJSONObject(i);

                        if (json_object.getString("success").equals("1")) {
                            String price = json_object.getString("ecgt");

                            // The callback writes straight into the view, which relies on
                            // AsyncHttpClient delivering responses on the thread that issued the
                            // request, here the main thread.
                            rececode.setText(PersianDigitConverter.PerisanNumber(price));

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

                // Any HTTP error or missing connection ends up here and shows the no-connection
                // text together with the red snackbar.
                rececode.setText("اتصال اینترنت برقرار نیست!");
                snack_price();
            }
        });
    }

    /**
     * Shows a red multi-line snackbar in the bold font. The font asset is loaded from assets again
     * on every call.
     */
    private void snack_price() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!") // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Only results tagged with REQUEST are handled. An empty result array counts as denied and
     * opens PhoneWaitBuyApp.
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
                    Intent i = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
                    startActivity(i);
                }
                break;
        }
    }

    /**
     * Returns true below API 23, or when context or permissions is null, because runtime
     * permissions are not checked there. Otherwise it returns false at the first permission that
     * has not been granted.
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
     * Stores one of two fixed ints instead of a boolean; DoIsPurchased reports true only for the
     * first one. commit() writes synchronously, so a read right after the call sees the new value.
     */
    public static void savep14(boolean purchased, Context context) {
        int PURCHASED;
        if (purchased) {
            PURCHASED = 0x18C;
        } else {
            PURCHASED = 0x2f0;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("psave14", Context.MODE_PRIVATE).edit();
        editor.putInt("psave14", PURCHASED);
        editor.commit();
    }

    public static boolean DoIsPurchased(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("psave14", Context.MODE_PRIVATE);
        // A missing key defaults to the "not purchased" constant, so a fresh install reads false.
        int PURCHASED = prefs.getInt("psave14", 0x2f0);
        return PURCHASED == 0x18C;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Music pauses only if the user is not moving inside the app (both flags false) and music
        // is enabled both globally and in settings.
        if (!intenthappen && !NavConstructor13.intenthappennav && App.Music && Settings_Activity.loadMusic(this)) {
            BackgroundSoundService.player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restarts the shared player only when it is not already playing, so returning to this
        // screen does not restart a running track.
        if (App.Music && Settings_Activity.loadMusic(this) && !BackgroundSoundService.player.isPlaying()) {
            BackgroundSoundService.player.start();
        }
    }


    /**
     * Reached when checkserver gets a reply other than "ok". It asks the checkphone endpoint
     * whether this phone number owns the "ecgt" table entry. On success "1", the purchase is
     * recorded and Ecg2 opens. Otherwise a dialog asks whether to spend the stored referral
     * earnings before the payment page opens.
     */
    private void pay14() {
        final SharedPreferences settings34 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Defaults to an empty string, so the dialog may show an empty amount when "prefearn" was
        // never saved.
        earn = settings34.getString("prefearn", "");

        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Phone = settings.getString("PhoneNumber", "Some default value");
        String url = "http://server.example/test/checkphone.php?Phone=" + Phone + "&table=ecgt";

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));

                String res = new String(responseBody);

                try {
                    // res to json object
                    JSONObject JO = new JSONObject(res);

                    // reading the EBOOK_APP array
                    JSONArray array = JO.getJSONArray("EBOOK_APP");

                    for (int i = 0; i < array.length(); i++) {
                        // get json item
                        JSONObject json_object = array.getJSONObject(i);

                        if (json_object.getString("success").equals("1")) {

                            sharedp(1);
                        } else {

                            AlertDialog.Builder builder = new AlertDialog.Builder(BuyApp14.this);
                            builder.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))

                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(BuyApp14.this);
                                            String phone3 = settings.getString("PhoneNumber", "Some default value");

                                            // Choosing yes sends the user's own phone number as
                                            // the second parameter. Choosing no sends "0", which
                                            // marks that no earnings are to be used.
                                            payment(phone3);
                                        }
                                    })
                                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            payment("0");
                                        }
                                    });
                            AlertDialog alertt = builder.create();
                            alertt.show();

                            // getButton returns a button only after show() has created the
                            // dialog's views, so the colour is set after show().
                            alertt.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                            alertt.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request does nothing, so the progress dialog from checkserver has already
            // closed and no message follows.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Writes status n to "userp14" with a synchronous commit, then opens Ecg2 and finishes this
     * activity. For example, sharedp(1) makes later buy taps skip the network and go straight to
     * Ecg2.
     */
    private void sharedp(int n) {
        String k = "userp14";
        String s = "status";
        sp = getApplicationContext().getSharedPreferences(k, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(s, n);
        editor.commit();
        Intent i = new Intent(BuyApp14.this, Ecg2.class);
        startActivity(i);
        finish();
    }

    /**
     * Opens the payment page for the stored phone number, with payyyy as the "Phonee" parameter,
     * in a Chrome Custom Tab. The launched tab uses builder, so it gets the accent toolbar colour,
     * the default share item and the page title. setShowTitle is called before build(), which is
     * why the title setting takes effect.
     */
    private void payment(String payyyy) {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        Phone = settings.getString("PhoneNumber", "Some default value");
        String url = "http://server.example/ecgt/pay.php?Phone=" + Phone + "&Phonee=" + payyyy;
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(BuyApp14.this, R.color.colorAccent));
        builder.addDefaultShareMenuItem();

        Intent intent = new CustomTabsIntent.Builder().build().intent;
        intent.setData(Uri.parse(url));
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setShowTitle(true);
        CustomTabsIntent.Builder b = new CustomTabsIntent.Builder();
        b.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));
        builder.build().launchUrl(BuyApp14.this, Uri.parse(url));
    }

    /**
     * Sets the button and heading texts from the stored status: 1 shows the "no purchase needed"
     * texts, anything else (including a missing key, which reads 0) shows the buy texts.
     */
    private void checkp() {
        String k = "userp14";
        String s = "status";
        sp = getApplicationContext().getSharedPreferences(k, MODE_PRIVATE);

        if (sp.getInt(s, 0) == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText(getResources().getString(R.string.buy14));
            title.setText(getResources().getString(R.string.buynote3));

        }
    }

    /**
     * Static hand-off value: each request method clears it before starting loginserver, and its
     * timer waits until something makes it non-empty. Because it is static, it is shared by every
     * instance of this activity.
     */
    public static String res = "";
    /**
     * Set in pay14 just before the dialog shows the amount.
     */
    String earn;

    /**
     * Sends this device's ANDROID_ID to the login endpoint and waits for the reply through res.
     * "ok" records the purchase in both stores and refreshes the texts. Any other non-empty reply
     * moves on to the phone-number check in pay14.
     */
    public void checkserver() {
        res = "";
        final String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        String url = "http://server.example/ecgt/login.php";

        loginserver NewUser = (loginserver) new loginserver(url, androidId)
                .execute();

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();
        final Timer tm = new Timer();
        // The first check runs after 1 ms and then every 500 ms. The timer keeps running until a
        // non-empty res cancels it.
        tm.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {

                // TimerTask runs on the timer's own thread, so view and dialog work is moved to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (!res.equals("")) {
                            pd.cancel();
                            // The raw server reply is shown as a toast, whichever branch follows.
                            Toast.makeText(BuyApp14.this, res, Toast.LENGTH_LONG).show();

                            if (res.equals("ok")) {
                                // sharedp already starts Ecg2 and finishes this activity. The
                                // following calls still run on the finishing instance, updating
                                // its texts and the "psave14" store.
                                sharedp(1);
                                checkp();
                                season = true;
                                savep14(true, BuyApp14.this);

                                tm.cancel();
                            } else {
                                pay14();
                                tm.cancel();
                            }
                        }
                    }
                });

            }
        }, 1, 500);
    }


    /**
     * Sends ANDROID_ID to the insert endpoint. On any non-empty reply it hands over to
     * checkserver, which clears res and starts its own progress dialog and timer.
     */
    public void its() {

        res = "";
        final String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        String url = "http://server.example/ecgt/insert.php";

        loginserver NewUser = (loginserver) new loginserver(url, androidId)
                .execute();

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
                            // checkserver runs before this dialog and timer are cancelled. It
                            // resets res to "", so a late tick of this timer would see an empty
                            // value and do nothing.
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
     * Asks the price endpoint, with "1" as the second loginserver argument, and copies the first
     * non-empty reply into rececode. Every branch cancels the timer, so the first reply of any
     * content ends the polling.
     */
    private void checkprice() {
        res = "";
        rececode = (TextViewPlus) findViewById(R.id.rececode);

        String url = "http://server.example/prices/ecgt.php";

        loginserver NewUser = (loginserver) new loginserver(url, "1")
                .execute();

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
                        if (res.equals("")) {


                        } else {
                            pd.cancel();
                            rececode.setText(res);
                            // Java does not interpolate strings, so this compares the reply with
                            // the literal text "$code".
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
     * The int is turned into text with Java's default formatting. Each Arabic-Indic digit is then
     * replaced with its ASCII digit; for 1234 the result is "1234".
     */
    public String convertToEnglish(int value) {
        String newValue = (value + "").replaceAll("١", "1").replaceAll("٢", "2").replaceAll("٣", "3").replaceAll("٤", "4").replaceAll("٥", "5").replaceAll("٦", "6").replaceAll("٧", "7").replaceAll("٨", "8").replaceAll("٩", "9").replaceAll("٠", "0");
        return newValue;
    }

    /**
     * Integer.parseInt throws NumberFormatException on empty or non-numeric input, and it drops
     * leading zeros, so "0123" is sent as "123".
     */
    public void insert(View v) {
        String code = convertToEnglish(Integer.parseInt(editTextName.getText().toString()));

        insertToDatabase(code);
    }

    /**
     * Submits an activation code for the "ecgt" table using the stored phone number. On API 23 and
     * above the request is sent only while READ_PHONE_STATE is granted; without it,
     * PhoneWaitBuyApp is opened instead. Older devices send the same request without any
     * permission check.
     */
    private void insertToDatabase(String code) {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String table_name = "ecgt";
        SharedPreferences sp = getSharedPreferences(MainPP_SP2, Activity.MODE_PRIVATE);
        HashMap<String, ?> data = (HashMap<String, ?>) sp.getAll();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
            if (!hasPermissions(mContext, PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                Intent i = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
                startActivity(i);
            } else {
                Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
                String url = "http://server.example/insertphone/code_use.php?Phone=" + settings.getString("PhoneNumber", "Some default value") + "&table=" + table_name + "&code=" + code;

                AsyncHttpClient client = new AsyncHttpClient();
                client.get(url, null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        Log.d("Response", new String(responseBody));

                        String res = new String(responseBody);

                        try {
                            JSONObject JO = new JSONObject(res);
                            JSONArray array = JO.getJSONArray("EBOOK_APP");

                            for (int i = 0; i < array.length(); i++) {
                                // get json item
                                JSONObject json_object = array.getJSONObject(i);

                                // Success records the purchase through sharedp(1), which opens
                                // Ecg2 and finishes this activity, then shows the success
                                // snackbar. Any other success value shows the invalid-code
                                // snackbar.
                                if (json_object.getString("success").equals("1")) {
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
            // Both API branches send the same code_use request and handle the reply the same way.
            res = "";
            String url = "http://server.example/insertphone/code_use.php?Phone=" + settings.getString("PhoneNumber", "Some default value") + "&table=" + table_name + "&code=" + code;
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(url, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Log.d("Response", new String(responseBody));

                    String res = new String(responseBody);

                    try {
                        JSONObject JO = new JSONObject(res);
                        JSONArray array = JO.getJSONArray("EBOOK_APP");

                        for (int i = 0; i < array.length(); i++) {
                            // get json item
                            JSONObject json_object = array.getJSONObject(i);

                            // Same handling as the API 23+ branch: "1" records the purchase and
                            // shows snack, anything else shows snack2.
                            if (json_object.getString("success").equals("1")) {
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

    }

    /**
     * Dark-gray snackbar confirming that the activation code was applied.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی اعمال شد") // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);


    }

    /**
     * Red snackbar saying the activation code is not valid, shown for any reply whose success is
     * not "1".
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی معتبر نیست") // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);


    }

    /**
     * super is not called. The activity still closes through finish(), after the discount flag is
     * turned off so the popup does not return on the next visit.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences.Editor editor_redeem = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        editor_redeem.putString("pref_redem_percentage_on", "off").apply();
        finish();
    }
}
