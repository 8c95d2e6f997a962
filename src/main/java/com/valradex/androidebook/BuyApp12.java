/*
 * Runs the purchase screen for one paid section and records whether it has been bought. onCreate
 * picks a layout by night mode, loads the price into rececode, and handles a discount code: a
 * match sets the preference flag "pref_redem_percentage_on" to "on" and restarts the activity, and
 * while the flag is "on" a discount popup appears one second after start. The buy button reads
 * "status" from the "userp12" store; without a 1 there, checkserver sends the device id and polls
 * the static res every 500 ms. A reply of "ok" records the purchase; any other reply runs pay12,
 * which checks the phone number on the server and either records the purchase or opens a payment
 * page. Leaving the screen resets the discount flag to "off".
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
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Dimension;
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
 * Purchase state lives in two preference stores: "userp12" with key "status", which the buy button
 * and checkp read, and "psave12", which savep12 and DoIsPurchased use.
 */
public class BuyApp12 extends Activity {

    //================================   سیستم خرید کد پلاس   ======================

    public static final int R_PERM = 2822;
    /**
     * Request code matched in onRequestPermissionsResult; results carrying any other code are
     * ignored there.
     */
    private static final int REQUEST = 112;
    String Amount, Description, Email, Mobile, Mahsol;
    private SharedPreferences sp;
    private LinearLayout activation;
    String Phone;
    /**
     * Set true only in onBackPressed, just before it starts the next activity, so that onPause
     * leaves the background player running during that switch.
     */
    boolean intenthappen = false;
    private int code = 33904;
    private LinearLayout no;
    private LinearLayout thisdevice;
    private LinearLayout otherdevice;
    private Button button;
    /**
     * Static reply buffer shared by the server routines: each one resets it to "" before its
     * request, and their timer loops treat the first non-empty value as the reply.
     */
    public static String res = "";
    /**
     * Filled with the stored redeem code when the discount popup's buy text is tapped, right
     * before BuyAppOk12 is started.
     */
    static String c;
    String earn;
    /**
     * Starts from the intent extra "season" (false if absent) and is set true after the server
     * answers "ok" in checkserver.
     */
    boolean season = false;
    private int nonfree = 1;
    private Button buy;
    private Button buyall;
    private EditText editTextName;
    private TextViewPlus rececode;
    private TextViewPlus tochange;
    private TextViewPlus recc1;
    private TextViewPlus ok;
    Dialog myDialog;
    private TextView title;
    WebView webView;
    /**
     * Read from intent extras "s" and "w" in onCreate; both default to 1 when the extra is
     * missing.
     */
    int which_season;
    int which_tuts;

    /**
     * Refers to this activity; insertToDatabase passes it to hasPermissions.
     */
    Context mContext = this;

    // name of XML file we store a user's purchase data in
    public static final String MainPP_SP = "MainPP_data";
    /**
     * Both constants hold the same file name; only MainPP_SP is read, in insertToDatabase.
     */
    public static final String MainPP_SP2 = "MainPP_data";


    /**
     * Sets the five string fields to empty strings so that none of them starts out null.
     */
    public BuyApp12() {
        Amount = "";
        Description = "";
        Email = "";
        Mobile = "";
        Mahsol = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which comes a few lines below;
        // calling it after content is set throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setStatusBarColor exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set
        // and the translucent flag cleared for the colour to be drawn.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }

        //استکی که برای دارک مدی
        boolean isNightModeOn = Settings_Activity.loadNightMode(this);

        // activity_buy_app2 is used in day mode and activity_buy_app in night mode. Both layouts
        // must contain every id looked up below, or findViewById returns null and the following
        // calls throw.
        if (!isNightModeOn){
            setContentView(R.layout.activity_buy_app2);
        } else {
            setContentView(R.layout.activity_buy_app);
        }

        // rececode has to be bound before get_price runs, because that method's asynchronous
        // callbacks write into it.
        rececode = (TextViewPlus) findViewById(R.id.rececode);
        get_price();

        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String redeem = sharedPreferences.getString("pref_redeem", "Some default value");

        // The redeem section is shown only when the stored string is exactly "on". If the
        // preference is missing, the default text is returned instead, so the section stays
        // hidden.
        if (redeem.equals("on")) {
            final LinearLayout layout = (LinearLayout) findViewById(R.id.activation2);
            layout.setVisibility(android.view.View.VISIBLE);
        }

        final EditText editTextName2 = (EditText) findViewById(R.id.editTextName2);

        // Created once here. The delayed discount popup below loads its layout into this dialog
        // and shows it.
        myDialog = new Dialog(BuyApp12.this);

        SubmitButton Enablebtn = (SubmitButton) findViewById(R.id.button2);
        Enablebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // Input is trimmed and lower-cased before the comparison, so " ABC " becomes
                // "abc"; a stored code that contains capitals can never match.
                String key = editTextName2.getText().toString().trim().toLowerCase();
                String redeemcode = sharedPreferences.getString("pref_redeem_code", "Some default value");
                // On a match the flag is set to "on". After 2000 ms the activity finishes and
                // restarts with its own intent, so onCreate runs again and the flag check below
                // opens the discount popup. overridePendingTransition(0, 0) removes the transition
                // animation both times.
                if (key.equals(redeemcode)) {
                    sharedPreferences.getString("pref_redem_percentage", "Some default value");
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "on").apply();
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                    overridePendingTransition( 0, 0);
                                    startActivity(getIntent());
                                    overridePendingTransition( 0, 0);
                                }
                            },
                            2000);
                    // The toast appears at once, before the delayed restart happens.
                    Toast.makeText(BuyApp12.this, "کد تخفیف درست می باشد!", Toast.LENGTH_SHORT).show();
                } else {
                    // On a mismatch the flag is set to "off" and the screen restarts with no
                    // delay, which clears any popup that was shown earlier.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                    overridePendingTransition( 0, 0);
                                    startActivity(getIntent());
                                    overridePendingTransition( 0, 0);
                                }
                            },
                            0);
                    Toast.makeText(BuyApp12.this, "کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        final SharedPreferences sharedPreferencesone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String redeemcalconoff = sharedPreferencesone.getString("pref_redem_percentage_on", "Some default value");

        // Checked on every onCreate, including the restart triggered by a matching code. Any value
        // other than "on", such as the missing-preference default, skips the popup.
        if (redeemcalconoff.equals("on") ) {
            // The popup is posted 1000 ms after onCreate, so it opens over a fully built screen.
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            myDialog.setContentView(R.layout.custompopup_redeem);
                            final SharedPreferences sharedPreferencesone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            String redeemtitle = sharedPreferencesone.getString("pref_redeem_title", "Some default value");
                            String redeemtime = sharedPreferencesone.getString("pref_redeem_time", "Some default value");
                            TextView txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
                            TextView redeemf = (TextView) myDialog.findViewById(R.id.redeem_title);
                            redeemf.setText(redeemtitle);
                            txtclose.setText("X");
                            TextView off_percentage = (TextView) myDialog.findViewById(R.id.off_percentage);
                            off_percentage.setText(PersianDigitConverter.PerisanNumber("کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!"));
                            off_percentage.setTextSize(Dimension.SP, 14);
                            off_percentage.setTextColor(ContextCompat.getColor(BuyApp12.this, R.color.red));
                            TextView ezafe = (TextView) myDialog.findViewById(R.id.ezafe);
                            ezafe.setText(PersianDigitConverter.PerisanNumber(redeemtime));
                            // The discounted price is shown just as it was stored under
                            // "prefcalc_price_off"; no calculation is done here.
                            String priceoff = sharedPreferencesone.getString("prefcalc_price_off", "Some default value");
                            TextView text = (TextView) myDialog.findViewById(R.id.editText);
                            text.setText(PersianDigitConverter.PerisanNumber("قیمت: " + priceoff));
                            text.setTextSize(Dimension.SP, 12);
                            TextView text2 = (TextView) myDialog.findViewById(R.id.editText2);
                            text2.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
                            text2.setTextSize(Dimension.SP, 15);
                            // Tapping this text stores the redeem code in c and starts BuyAppOk12.
                            // This activity is not finished, so it stays underneath.
                            text2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                    c = sharedPreferences.getString("pref_redeem_code", "Some default value");
                                    Intent i = new Intent(BuyApp12.this, BuyAppOk12.class);
                                    startActivity(i);
                                }
                            });
                            txtclose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    myDialog.dismiss();
                                }
                            });
                            // A transparent window background leaves only the popup layout's own
                            // drawing visible.
                            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            myDialog.show();
                        }
                    },
                    1000);
        }


        Intent iin = getIntent();
        season = iin.getBooleanExtra("season", false);

        which_tuts = iin.getIntExtra("w", 1);
        which_season = iin.getIntExtra("s", 1);

        final SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // If no phone number has been saved, the default text appears in both the guide sentence
        // and the phone field.
        String phonenumber = sharedPreferences1.getString("PhoneNumber", "Some default value");
        TextViewPlus guide = (TextViewPlus) findViewById(R.id.guide);
        guide.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی " + phonenumber + " برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!"));

        SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        TextViewPlus username = (TextViewPlus) findViewById(R.id.username);
        username.setText(preferences1.getString("username", "Username"));
        TextViewPlus pnumber = (TextViewPlus) findViewById(R.id.phone_number);
        pnumber.setText(PersianDigitConverter.PerisanNumber(phonenumber));

        editTextName = (EditText) findViewById(R.id.editTextName);

        buy = (Button) findViewById(R.id.buuy);
        title = (TextView) findViewById(R.id.pr);

        buyall = (Button) findViewById(R.id.buuyall);
        // The package button is made visible and given its text here, whatever the layout
        // declares.
        buyall.setVisibility(View.VISIBLE);
        buyall.setText("خرید پکیج شماره یک تشخیص");

        LinearLayout backk = (LinearLayout) findViewById(R.id.backk);

        backk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the flag to "off" stops the discount popup from opening the next time
                // this screen is created. onBackPressed does the same.
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
                finish();
            }
        });

        TextViewPlus pr2 = (TextViewPlus) findViewById(R.id.pr2);
        // A gravity value of 1 equals Gravity.CENTER_HORIZONTAL.
        pr2.setGravity(1);
        pr2.setText(PersianDigitConverter.PerisanNumber(
                "با خرید این بخش، تمامی موارد موجود در ماشین حساب هوشمند پزشکی برای شما بطور دائمی فعال خواهد شد، همچنین تمامی بروزرسانی های آن برای شما رایگان خواهد بود."));

        TextViewPlus pr3 = (TextViewPlus) findViewById(R.id.pr3);
        pr3.setVisibility(View.VISIBLE);
        pr3.setText(PersianDigitConverter.PerisanNumber(
                "با خرید به صورت پکیجی 50% کمتر هزینه خواهید کرد!"));

        TextViewPlus tex = (TextViewPlus) findViewById(R.id.onvan);
        tex.setText(PersianDigitConverter.PerisanNumber("مجموعه کامل ماشین حساب هوشمند پزشکی"));

        // apply enabled disabled to activity
        checkp();

        buy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A status of 1 means the purchase is already recorded: the user goes straight to
                // Calc2 and this screen closes. Any other value, including the default 0, starts
                // the server check.
                sp = getApplicationContext().getSharedPreferences("userp12", Context.MODE_PRIVATE);

                int s = sp.getInt("status", 0);
                if (s == 1) {
                    Intent i = new Intent(BuyApp12.this, Calc2.class);
                    startActivity(i);
                    finish();
                } else {
                    checkserver();
                }
            }
        });

        buyall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens BuyDx and finishes this screen, so pressing back from there does not
                // return here.
                Intent i = new Intent(BuyApp12.this, BuyDx.class);
                startActivity(i);
                finish();
            }
        });

    }

    /**
     * Fetches the URL in Constant_Api.dbversion and expects JSON holding an array "EBOOK_APP". For
     * each row, "success" equal to "1" puts its "calc" text into rececode; any other value shows a
     * not-received message and a snackbar. With several rows the last one decides. A JSON error
     * only prints a stack trace, leaving rececode as the layout set it.
     */
    public void get_price() {//  گرفتن قیمت
        String url = Constant_Api.dbversion;
        AsyncHttpClient client = new AsyncHttpClient();

        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                Log.d("Response", new String(responseBody));
                String jsonresponse = new String(responseBody);

                try {

                    // Parse the response.
                    JSONObject json = new JSONObject(jsonresponse);

                    // Obtain the result table.
                    JSONArray subject_array = json.getJSONArray("EBOOK_APP");

                    //Iterate through all rows
                    for (int i = 0; i < subject_array.length(); i++) {
                        // Example: {"EBOOK_APP":[{"success":"1","calc":"..."}]} writes the "calc"
                        // text into rececode. A row without "success" throws JSONException, which
                        // the catch below handles.
                        JSONObject person = subject_array.getJSONObject(i);
                        //Parse the success value
                        boolean success = person.getString("success").equals("1");

                        if (success) {
                            String messages = person.getString("calc");
                            rececode.setText(PersianDigitConverter.PerisanNumber(messages));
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
                // A network or HTTP failure shows the no-connection text and the same red
                // snackbar.
                rececode.setText("اتصال اینترنت برقرار نیست!");
                snack_price();
            }
        });
    }

    //------------------------   اسنک قیمت گذاری   -----------------------

    private void snack_price() {
        // createFromAsset throws a RuntimeException if "fonts/sans_bold.ttf" is missing from the
        // assets. snack and snack2 depend on the same file.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!") // text to display
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf"))
                , BuyApp12.this);
    }//------------------------------------------------------------------------------

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty results array from a cancelled request, sends the user to
        // PhoneWaitBuyApp. A grant only logs.
        switch (requestCode) {
            case REQUEST: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "@@@ PERMISSIONS grant");
                } else {
                    Log.d("TAG", "@@@ PERMISSIONS Denied");
                    startActivity(new Intent(getApplicationContext(), PhoneWaitBuyApp.class));
                }
            }
            break;
        }
    }

    /**
     * Returns true below API 23 or when context or permissions is null, because the loop is
     * skipped. Otherwise it returns false at the first permission not granted; an empty array
     * gives true.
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

    //--------------------   ذخیره کردن اینکه خریده یا نخریده   ------------

    //stores whether the user purchased or not
    public static void savep12(boolean purchased, Context context) {
        // The flag is stored as one of two fixed ints instead of a boolean: true writes 396 and
        // false writes 752. commit writes to disk before returning.
        int status;

        if (purchased == true) {
            status = 396;
        } else {
            status = 752;
        }

        SharedPreferences appPreferences = context.getSharedPreferences("psave12", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appPreferences.edit();
        editor.putInt("psave12", status);
        editor.commit();
    }

    public static boolean DoIsPurchased(Context context) {

        int status;

        SharedPreferences appPreferences = context.getSharedPreferences("psave12", Context.MODE_PRIVATE);
        // An unset key gives 752, so the result is false until savep12(true) has run. Any stored
        // value other than 396 also gives false.
        status = appPreferences.getInt("psave12", 752);

        if (status == 396) {
            return true;
        } else {
            return false;
        }

    }

    //-----------------------------------------------------------------------------------------------//

    @Override
    protected void onPause() {
        super.onPause();
        // The shared player is paused only when no flagged navigation is under way, either this
        // activity's intenthappen or NavConstructor11.intenthappennav, and only when both
        // App.Music and the saved music setting are on.
        if (!intenthappen && !NavConstructor11.intenthappennav) {
            if (App.Music == true && Settings_Activity.loadMusic(BuyApp12.this)) {
                BackgroundSoundService.player.pause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // start is called only when isPlaying reports false, so resuming never restarts a player
        // that is already playing.
        if (App.Music == true && Settings_Activity.loadMusic(BuyApp12.this)) {
            if (!BackgroundSoundService.player.isPlaying()) {
                BackgroundSoundService.player.start();
            }
        }
    }

    //---------------------------------------------------------------------------------------------------------------//

    private void pay12() {
        // Reads the stored earnings text, which defaults to empty, for the dialog message, and
        // reads the phone number for the query.
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        earn = sharedPreferences.getString("prefearn", "");

        final SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Phone = sharedPreferences1.getString("PhoneNumber", "Some default value");

        String url = "http://shop-api.example/test/checkphone.php?Phone=" + Phone + "&table=calc";
        AsyncHttpClient client = new AsyncHttpClient();

        // A row with "success" equal to "1" means the server already has this phone for this
        // table, so the purchase is recorded through sharedp(1). Otherwise a dialog asks about
        // using the earnings: yes passes the stored phone to payment, no passes "0". A network
        // failure leaves the screen unchanged.
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                Log.d("Response", new String(responseBody));
                String jsonresponse = new String(responseBody);

                try {

                    // Parse the response.
                    JSONObject json = new JSONObject(jsonresponse);

                    // Obtain the result table.
                    JSONArray subject_array = json.getJSONArray("EBOOK_APP");

                    //Iterate through all rows
                    for (int i = 0; i < subject_array.length(); i++) {
                        JSONObject person = subject_array.getJSONObject(i);
                        //Parse the success value
                        boolean success = person.getString("success").equals("1");

                        if (success) {
                            sharedp(1);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(BuyApp12.this);
                            builder.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ "+earn+" تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    final SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(BuyApp12.this);
                                                    Phone = sharedPreferences1.getString("PhoneNumber", "Some default value");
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
                            // getButton returns the buttons only after show, so the colour calls
                            // must come after alert.show().
                            alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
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
     * commit writes status synchronously before Calc2 starts, so the next screen already sees the
     * new value. finish then removes this screen from the back stack.
     */
    private void sharedp(int i) {
        sp = getApplicationContext().getSharedPreferences("userp12", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("status", i);
        edit.commit();
        this.startActivity(new Intent(this, Calc2.class));
        finish();
    }

    /**
     * The payment URL carries the stored phone as Phone and the argument as Phonee, which is "0"
     * when the user declined to use earnings.
     */
    private void payment(String phone) {

        final SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Phone = sharedPreferences1.getString("PhoneNumber", "Some default value");
        // payment page url
        String url = "http://shop-api.example/calc/pay.php?Phone=" + Phone + "&Phonee=" + phone;

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        //toolbar color

        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));

        //add share button in the menu

        builder.addDefaultShareMenuItem();

        CustomTabsIntent tabsIntent = new CustomTabsIntent.Builder().build();

        Intent intent = tabsIntent.intent;

        intent.setData(Uri.parse(url));

        PendingIntent pIntent = PendingIntent.getActivity(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setShowTitle(true);

        CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();

        builder1.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));

        // cIntent is built from builder, which carries the toolbar colour, the share menu item and
        // the shown title. launchUrl then opens the payment page in a custom tab.
        CustomTabsIntent cIntent = builder.build();

        cIntent.launchUrl(this, Uri.parse(url));
    }

    /**
     * Sets the button and title text from the "status" stored in "userp12": 1 shows
     * R.string.buy_not_needed and a success title; any other value shows R.string.buy12 and
     * R.string.buynote3.
     */
    private void checkp() {
        sp = getApplicationContext().getSharedPreferences("userp12", Context.MODE_PRIVATE);
        int s = sp.getInt("status", 0);

        if (s == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText(getResources().getString(R.string.buy12));
            title.setText(getResources().getString(R.string.buynote3));
        }
    }

    /**
     * Resetting res first is required: a reply left over from an earlier call would otherwise end
     * the poll at once. The device's ANDROID_ID goes to loginserver, and a progress dialog stays
     * up until a reply arrives. On "ok", sharedp(1) starts Calc2 and finishes this activity, and
     * checkp and savep12(true) then record the purchase locally. Any other non-empty reply starts
     * pay12.
     */
    public void checkserver() {
        res = "";

        String url = "http://shop-api.example/calc/login.php";
        String id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        new loginserver(url, id).execute();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();
        final Timer tm = new Timer();
        // poll until loginserver has stored a response in res
        tm.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                // TimerTask runs on the timer's own thread, so checking res and touching the
                // dialog, toast and views is moved to the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (!res.equals("")) {
                            pd.cancel();

                            // Whatever the server returned, "ok" or otherwise, is shown to the
                            // user before the branch is taken.
                            Toast.makeText(BuyApp12.this, res, Toast.LENGTH_LONG).show();
                            if (res.equals("ok")) {
                                sharedp(1);
                                checkp();
                                season = true;
                                savep12(true,BuyApp12.this);
                                // Cancelling stops further ticks. Without it, the next tick would
                                // see the same res and repeat the purchase steps every 500 ms.
                                tm.cancel();
                            } else {
                                pay12();
                                tm.cancel();
                            }
                        }
                    }
                });
            }
        }, 1, 500);
    }

    /**
     * Uses the same polling pattern, but posts the id to the insert endpoint. The first non-empty
     * reply chains into checkserver, which clears res and starts its own timer, and then this
     * timer is cancelled.
     */
    public void its() {
        res = "";

        String url = "http://shop-api.example/calc/insert.php";
        String id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        new loginserver(url, id).execute();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();
        final Timer tm = new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (!res.equals("")) {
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
     * Posts the fixed id "1" to the price endpoint and shows any non-empty reply in rececode.
     * "$code" is compared as literal text. Every branch cancels the timer once a reply has
     * arrived.
     */
    private void checkprice() {
        res = "";
        rececode = (TextViewPlus) findViewById(R.id.rececode);

        String url = "http://shop-api.example/prices/calc.php";
        String id = "1";

        new loginserver(url, id).execute();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال دریافت قیمت ها");
        pd.show();
        final Timer tm = new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() {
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
     * Formats the int by string concatenation, then maps each Arabic-Indic digit from ٠ to ٩ to
     * its ASCII digit. For example, 42 becomes "42".
     */
    public String convertToEnglish(int value) {
        String newValue = (value + "")
                .replaceAll("١", "1").replaceAll("٢", "2")
                .replaceAll("٣", "3").replaceAll("٤", "4")
                .replaceAll("٥", "5").replaceAll("٦", "6")
                .replaceAll("٧", "7").replaceAll("٨", "8")
                .replaceAll("٩", "9").replaceAll("٠", "0");
        return newValue;
    }

    /**
     * The public single-View signature lets a layout attribute call this method. parseInt throws
     * NumberFormatException on empty, non-numeric or out-of-int-range text, and drops leading
     * zeros: "0123" is sent as "123".
     */
    public void insert(View v) {
        insertToDatabase(convertToEnglish(Integer.parseInt(editTextName.getText().toString())));
    }

    /**
     * From API 23, READ_PHONE_STATE must already be granted; if it is not, the user is sent to
     * PhoneWaitBuyApp and no request is made. Otherwise, and on older versions, the code, stored
     * phone and table=calc go to the redeem endpoint. A "success" of "1" writes status 1 to
     * "userp12" and shows the confirmation snackbar; any other value shows the invalid-code
     * snackbar.
     */
    private void insertToDatabase(String code) {
        SharedPreferences prefs = getSharedPreferences(MainPP_SP, MODE_PRIVATE);
        Map<String, ?> map = prefs.getAll();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
            if (!hasPermissions(mContext, PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                startActivity(new Intent(getApplicationContext(), PhoneWaitBuyApp.class));
            } else {
                Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");

                String url = "http://shop-api.example/insertphone/code_use.php?Phone=" + PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value") + "&table=calc&code=" + code + "";
                AsyncHttpClient client = new AsyncHttpClient();

                client.get(url, null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        Log.d("Response", new String(responseBody));
                        String jsonresponse = new String(responseBody);

                        try {

                            // Parse the response.
                            JSONObject json = new JSONObject(jsonresponse);

                            // Obtain the result table.
                            JSONArray subject_array = json.getJSONArray("EBOOK_APP");

                            //Iterate through all rows
                            for (int i = 0; i < subject_array.length(); i++) {
                                JSONObject person = subject_array.getJSONObject(i);
                                //Parse the success value
                                boolean success = person.getString("success").equals("1");

                                if (success) {
                                    sp = getApplicationContext().getSharedPreferences("userp12", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sp.edit();
                                    // checkp is not called here, so the button and title keep
                                    // their old text until the screen is created again.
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
        }else {
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
            res = "";
            String url = "http://shop-api.example/insertphone/code_use.php?Phone=" + PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value") + "&table=calc&code=" + code + "";
            AsyncHttpClient client = new AsyncHttpClient();

            client.get(url, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    Log.d("Response", new String(responseBody));
                    String jsonresponse = new String(responseBody);

                    try {

                        // Parse the response.
                        JSONObject json = new JSONObject(jsonresponse);

                        // Obtain the result table.
                        JSONArray subject_array = json.getJSONArray("EBOOK_APP");

                        //Iterate through all rows
                        for (int i = 0; i < subject_array.length(); i++) {
                            JSONObject person = subject_array.getJSONObject(i);
                            //Parse the success value
                            boolean success = person.getString("success").equals("1");

                            if (success) {
                                sp = getApplicationContext().getSharedPreferences("userp12", Context.MODE_PRIVATE);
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
     * Dark grey snackbar confirming that the activation code was applied.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی اعمال شد") // text to display
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf"))
                , BuyApp12.this);
    }

    /**
     * Red snackbar reporting that the activation code is invalid.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی معتبر نیست") // text to display
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf"))
                , BuyApp12.this);
    }

    /**
     * Resets the discount flag, then sets intenthappen before leaving so that onPause keeps the
     * music playing. Back opens Calc2 and finishes this activity instead of returning to the
     * previous screen.
     */
    @Override
    public void onBackPressed() {

        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();

        intenthappen = true;

        Intent i = new Intent(this, Calc2.class);
        startActivity(i);
        finish();


    }

}
