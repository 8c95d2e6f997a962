/*
 * Sells permanent access to one paid section of the app and unlocks it on this device once the
 * purchase is confirmed. onCreate loads the price from the server, can apply a discount code
 * checked against a stored preference, and shows a discount popup when an earlier run left the
 * discount flag on. The buy button opens the content directly when the local status is 1;
 * otherwise checkserver sends the device ANDROID_ID to the server and polls the static res field
 * every 500 ms. An "ok" answer marks the purchase locally, and any other answer falls through to
 * payup_online, which checks the phone number on the server and may open a payment page in a
 * Custom Tab. Local purchase state lives in two private preference files, userpaccessmedicine (key
 * "status") and psaveaccessmedicine, while discount and user data live in the default shared
 * preferences.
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

/**
 * Activity that hosts the purchase screen; every network callback and timer tick ends by updating
 * its views or starting another activity.
 */
public class BuyAccess extends Activity {

    public static final int R_PERM = 2822;
    /**
     * Preference file name whose whole contents insertToDatabase reads; MainPP_SP2 holds the same
     * string, so both names open one file.
     */
    public static final String MainPP_SP = "MainPP_data";
    /**
     * Read only in onPause; while it stays false, leaving this screen pauses the background music.
     */
    boolean intenthappen = false;
    public static final String MainPP_SP2 = "MainPP_data";

    private LinearLayout activation, thisdevice, otherdevice, no;
    private Button button;
    private EditText editTextName;
    /**
     * Request code that onRequestPermissionsResult reacts to; results with any other code are
     * ignored there.
     */
    private static final int REQUEST = 112;
    private Button buy;
    private Button buyall;
    private SharedPreferences sp;
    private TextView title;
    private int nonfree = 1;

    String earn;
    String Phone;
    WebView webView;

    private TextViewPlus ok, rececode;
    Dialog myDialog;
    private TextViewPlus offer, recc1, tochange;

    /**
     * Kept as a Context so the static hasPermissions helper can be called from insertToDatabase.
     */
    Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.mothercolor_darker));
        }

        // The layout ending in 2 is used when night mode is off, and activity_buy_app when it is
        // on.
        if(!Settings_Activity.loadNightMode(this)){
            setContentView(R.layout.activity_buy_app2);
        }
        else {
            setContentView(R.layout.activity_buy_app);
        }

        // Bound before get_price, because both the success and failure callbacks of that request
        // write into rececode.
        rececode = (TextViewPlus) findViewById(R.id.rececode);
        get_price();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String ser = prefs.getString("pref_redeem", "Some default value");
       // The default value can never equal "on", so a missing preference leaves the redeem row
       // with whatever visibility the layout gives it.
       if(ser.equals("on")) {
           LinearLayout red = (LinearLayout) findViewById(R.id.activation2);
           red.setVisibility(View.VISIBLE);
       }

        EditText myTextView = (EditText) findViewById(R.id.editTextName2);
        myDialog = new Dialog(this);

        // Local variable that hides the button field; the field is not touched here.
        SubmitButton button = (SubmitButton)this.findViewById(R.id.button2);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The input is trimmed and lowercased before the exact comparison, e.g. " Abc12 "
                // becomes "abc12", so it matches only a stored code that is itself lowercase with
                // no outer spaces.
                String order = myTextView.getText().toString().trim().toLowerCase();

                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String b = sp.getString("pref_redeem_code", "Some default value");

                if(order.equals(b)){
                    SharedPreferences prefsp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String pr = prefsp.getString("pref_redem_percentage", "Some default value");

                    SharedPreferences prefson = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = prefson.edit();
                    // This flag is read again at the next onCreate, where "on" triggers the
                    // discount popup.
                    editor.putString("pref_redem_percentage_on", "on").apply();

                    // Restarts this same activity after 2 seconds with no animation, so onCreate
                    // runs again and picks up the new flag while the toast is still visible.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition( 0, 0);
                            startActivity(getIntent());
                            overridePendingTransition( 0, 0);
                        }
                    }, 2000);

                    Toast.makeText(BuyAccess.this, "کد تخفیف درست می باشد!", Toast.LENGTH_SHORT).show();

                }

                else {
                    SharedPreferences prefson = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = prefson.edit();
                    // Turning the flag off means the restarted screen shows no discount popup.
                    editor.putString("pref_redem_percentage_on", "off").apply();


                    // A delay of 0 still posts the restart to the message queue, so it runs after
                    // this click handler and the toast call return.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition( 0, 0);
                            startActivity(getIntent());
                            overridePendingTransition( 0, 0);
                        }
                    }, 0);

                    Toast.makeText(BuyAccess.this, "کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT).show();


                }
            }
        });



        SharedPreferences pref8 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String usern8 = pref8.getString("PhoneNumber", "Some default value");
        TextViewPlus guide = (TextViewPlus) findViewById(R.id.guide);
        // The stored phone number goes into the explanatory text, and PersianDigitConverter turns
        // its digits into Persian digits for display.
        guide.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی " + usern8 + " برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!"));


        SharedPreferences prefson8 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String do8 = prefson8.getString("pref_redem_percentage_on", "Some default value");
        // The popup appears only when the stored flag is exactly "on"; the 1 second delay opens it
        // after the screen is shown.
        if(do8.equals("on")) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    // The shared dialog gets its content layout here, so every view lookup below
                    // must come after this call.
                    myDialog.setContentView(R.layout.custompopup_redeem);

                    SharedPreferences prefson = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String pr2 = prefson.getString("pref_redeem_title", "Some default value");
                    SharedPreferences prefson2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String pr3 = prefson2.getString("pref_redeem_time", "Some default value");

                    TextView txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
                    TextView title = (TextView) myDialog.findViewById(R.id.redeem_title);
                    title.setText(pr2);
                    txtclose.setText("X");

                    TextView out = (TextView) myDialog.findViewById(R.id.off_percentage);


                    out.setText(PersianDigitConverter.PerisanNumber("کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!"));
                    out.setTextSize( TypedValue.COMPLEX_UNIT_SP, 14);
                    out.setTextColor(ContextCompat.getColor(BuyAccess.this, R.color.red));

                    TextView out2 = (TextView) myDialog.findViewById(R.id.ezafe);
                    out2.setText(PersianDigitConverter.PerisanNumber(pr3));



                    SharedPreferences prefson3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    // The discounted price is read from preferences, not from the server, so it
                    // shows whatever value was stored earlier.
                    String pr4 = prefson3.getString("access_price_off", "Some default value");

                    TextView rialmojod = (TextView) myDialog.findViewById(R.id.editText);
                    rialmojod.setText(PersianDigitConverter.PerisanNumber("قیمت: " + pr4));
                    rialmojod.setTextSize( TypedValue.COMPLEX_UNIT_SP, 12);



                    TextView paym = (TextView) myDialog.findViewById(R.id.editText2);
                    paym.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
                    paym.setTextSize( TypedValue.COMPLEX_UNIT_SP, 15);
                    paym.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            // Copies the redeem code into the static field c before
                            // BuyAccessOk_online starts, so the value is available outside this
                            // instance.
                            c = sp.getString("pref_redeem_code", "Some default value");

                            Intent intent = new Intent(BuyAccess.this, BuyAccessOk_online.class);
                            startActivity(intent);


                        }
                    });



                    txtclose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });
                    // A transparent window background lets the custom popup layout define the
                    // visible shape instead of the default dialog frame.
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    myDialog.show();

                }

            }, 1000);


        }
        // Missing extras fall back to season false, and to 1 for both "w" and "s".
        Intent iin = getIntent();
        season = iin.getBooleanExtra("season", false);
        which_tuts = iin.getIntExtra("w", 1);
        which_season = iin.getIntExtra("s", 1);

        editTextName = (EditText) findViewById(R.id.editTextName);
        buy = (Button) findViewById(R.id.buuy);
        title = (TextView) findViewById(R.id.pr);

        buyall = (Button) findViewById(R.id.buuyall);
        // The package-purchase button is hidden, so the text set on the next line is never visible
        // here.
        buyall.setVisibility(View.GONE);
        buyall.setText("خرید پکیج شماره یک تشخیص");

        LinearLayout back = (LinearLayout)findViewById(R.id.backk);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaving through the back row clears the discount flag, so the popup does not
                // reappear on the next visit.
                SharedPreferences prefson = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = prefson.edit();
                editor.putString("pref_redem_percentage_on", "off").apply();

                finish();
            }
        });

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String user = pref.getString("username", "Username");
        TextViewPlus username = (TextViewPlus) findViewById(R.id.username);
        username.setText(user);

        SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String user2 = pref2.getString("PhoneNumber", "Some default value");
        TextViewPlus phone_number = (TextViewPlus) findViewById(R.id.phone_number);
        phone_number.setText(PersianDigitConverter.PerisanNumber(user2));


        TextViewPlus off_percentage = (TextViewPlus) findViewById(R.id.pr2);
        off_percentage.setGravity(Gravity.CENTER_HORIZONTAL);
        off_percentage.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش، دسترسی دائمی و مستقیم به سرور و سایت AccessMedicine برای شما فعال خواهد شد."));

        TextViewPlus pr3 = (TextViewPlus) findViewById(R.id.pr3);
        // Hidden like buyall, so its package-discount text is never shown.
        pr3.setVisibility(View.GONE);
        pr3.setText(PersianDigitConverter.PerisanNumber("با خرید به صورت پکیجی 50% کمتر هزینه خواهید کرد!"));


        TextViewPlus onvan = (TextViewPlus) findViewById(R.id.onvan);
        onvan.setText(PersianDigitConverter.PerisanNumber("دسترسی دائمی به AccessMedicine"));


        // Needs buy and title bound first, since it sets their text based on the stored purchase
        // status.
        checkp();


        buy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                sp = getApplicationContext().getSharedPreferences("userpaccessmedicine", Context.MODE_PRIVATE);
                // Status 1 is written only by sharedp; any other value, including the default 0
                // for a fresh install, leads to the server check.
                int status = sp.getInt("status", 0);

                if (status ==1) {
                    Intent intent = new Intent(BuyAccess.this, AccessMedicine.class);
                    startActivity(intent);

                    finish();
                }

                else {
                    checkserver();
                }
            }
        });
    }

    /**
     * Fetches the price from Constant_Api.dbversion and walks every object in the EBOOK_APP array.
     * Each object with success "1" writes its access_p value into rececode, and any other object
     * writes a failure message and shows the red snackbar, so with several objects the last one
     * decides the text. An empty array leaves the text unchanged, and malformed JSON is only
     * logged.
     */
    public void get_price() {

        String url = Constant_Api.dbversion;

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                Log.d("Response", new String(response));
                String j = new String(response);


                try {
                    JSONObject obj = new JSONObject(j);
                    JSONArray mainNode = obj.getJSONArray("EBOOK_APP");


                    for (int i = 0; i < mainNode.length(); i++) {

                        JSONObject jsonObject = mainNode.getJSONObject(i);


                        String success = jsonObject.getString("success");

                        if(success.equals("1")) {


                            String accessprice = jsonObject.getString("access_p");


                            rececode.setText(PersianDigitConverter.PerisanNumber(accessprice));

                        }
                        else {

                            rececode.setText("قیمت دریافت نشد!");
                            snack_price();

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Any transport or HTTP error ends here, and the user sees the no-connection text
                // plus the snackbar.
                rececode.setText("اتصال اینترنت برقرار نیست!");
                snack_price();
            }
        });



    }


    /**
     * Red multi-line snackbar attached to this activity, with the bold font loaded from assets on
     * every call.
     */
    private void snack_price() {


        final Snackbar snack = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));



        SnackbarManager.show(snack, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST) {
            // An empty result array, which Android delivers when the request is interrupted, is
            // handled like a denial and sends the user to PhoneWaitBuyApp.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Log.d("TAG", "@@@ PERMISSIONS grant");
            } else {
                Log.d("TAG", "@@@ PERMISSIONS Denied");
                startActivity(new Intent(getApplicationContext(), PhoneWaitBuyApp.class));
            }
        }
    }

    /**
     * Returns false at the first permission not granted. Below API 23, or when context or
     * permissions is null, it returns true without checking, because install-time permissions
     * apply there.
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
     * Filled from the "w" and "s" intent extras in onCreate.
     */
    int which_tuts;
    int which_season;

    /**
     * Static, so the code stored by the popup's purchase button outlives this activity instance.
     */
    static String c;

    /**
     * Set from the "season" extra and set to true after a successful server check.
     */
    boolean season = false;

    private int code = 33904;

    /**
     * Stores 396 for paid and 752 for not paid under one key, and uses commit so the value is
     * written before the method returns.
     */
    public static void savepup_online(boolean paidup, Context c) {
        int save8 = paidup ? 396 : 752;

        SharedPreferences sp8 = c.getSharedPreferences("psaveaccessmedicine", Context.MODE_PRIVATE);
        SharedPreferences.Editor edsp8 = sp8.edit();
        edsp8.putInt("psaveaccessmedicine", save8);
        edsp8.commit();

    }

    /**
     * A missing entry reads as 752, so only an explicit savepup_online(true, ...) makes this
     * return true.
     */
    public static boolean DoIsPurchased(Context c) {
        SharedPreferences sp8 = c.getSharedPreferences("psaveaccessmedicine", Context.MODE_PRIVATE);
        int read8 = sp8.getInt("psaveaccessmedicine", 752);
        return read8 == 396;
    }

    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";


    /**
     * Static reply slot shared by checkserver and its; both clear it to "" before starting
     * loginserver, and their timers act once it becomes non-empty.
     */
    public static String res = "";


    @Override
    public void onBackPressed() {

        // Clears the discount flag, then goes to Packages instead of the previous screen, and
        // finishes so this screen leaves the back stack.
        SharedPreferences prefson = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefson.edit();
        editor.putString("pref_redem_percentage_on", "off").apply();

        startActivity(new Intent(BuyAccess.this, Packages.class));
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Music pauses only when neither this screen nor NavConstructor13 marked a pending intent,
        // and music is enabled both globally in App and in the settings.
        if (this.intenthappen == false && NavConstructor13.intenthappennav == false && App.Music && Settings_Activity.loadMusic(BuyAccess.this)) {
            BackgroundSoundService.player.pause();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (App.Music && Settings_Activity.loadMusic(this)) {

            // Restarts the shared player only if it is stopped, so returning from another screen
            // does not restart a track that is already playing.
            if(!BackgroundSoundService.player.isPlaying()) {
                BackgroundSoundService.player.start();
            }


        }

    }




    /**
     * Asks the server whether this phone number already holds the purchase. Success "1" marks it
     * bought through sharedp, and any other answer opens a dialog that offers to spend the stored
     * referral earnings. Yes passes the phone number to payment, and No passes "0", which tells
     * the payment page not to use the earnings. Failures are ignored, so the user then sees no
     * reaction at all.
     */
    private void payup_online(){



        SharedPreferences prefearn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Read only to fill in the amount in the dialog text; an empty default makes the amount
        // appear blank.
        earn = prefearn.getString("prefearn", "");

        SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Phone = pref2.getString("PhoneNumber", "Some default value");

        String url = "http://store.example/test/checkphone.php?Phone=" + Phone + "&table=accessmedicine";

        AsyncHttpClient client8 = new AsyncHttpClient();
        client8.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                Log.d("Response", new String(response));
                String j = new String(response);


                try {
                    JSONObject obj = new JSONObject(j);
                    JSONArray mainNode = obj.getJSONArray("EBOOK_APP");

                    for (int i = 0; i < mainNode.length(); i++) {
                        JSONObject jsonObject = mainNode.getJSONObject(i);

                        String success = jsonObject.getString("success");


                        if (success.equals("1")) {
                            sharedp(1);
                        } else {

                            AlertDialog.Builder builder = new AlertDialog.Builder(BuyAccess.this);
                            builder.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {

                                            SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(BuyAccess.this);
                                            String user2 = pref2.getString("PhoneNumber", "Some default value");

                                            payment(user2);

                                        }
                                    })
                                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            payment("0");
                                        }
                                    });
                            // getButton returns null until the dialog has been shown, so the
                            // button colors are set only after show().
                            AlertDialog alert = builder.create();
                            alert.show();
                            alert
                                    .getButton(DialogInterface.BUTTON_NEGATIVE)
                                    .setTextColor(Color.RED);
                            alert
                                    .getButton(DialogInterface.BUTTON_POSITIVE)
                                    .setTextColor(Color.RED);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }
        });
    }


    /**
     * Writes the status with commit, so the buy button and checkp see it at once, then always
     * opens AccessMedicine and finishes this screen, whatever value i has.
     */
    private void sharedp(int i) {

        sp = getApplicationContext().getSharedPreferences("userpaccessmedicine", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", i);
        editor.commit();

        Intent intent = new Intent(BuyAccess.this, AccessMedicine.class);
        startActivity(intent);
        finish();
    }



    /**
     * Builds the payment URL from the stored phone and the mobile argument, which is either the
     * phone again or "0", and opens it in a Custom Tab.
     */
    private void payment(String mobile) {

        SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Phone = pref2.getString("PhoneNumber", "Some default value");

        String url2 = "http://store.example/accessmedicine/pay.php?Phone="+Phone+"&Phonee="+mobile;

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        // Only this builder's settings (toolbar color, share item, title) reach the tab that is
        // launched below.
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        builder.addDefaultShareMenuItem();

        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.intent.setData(Uri.parse(url2));

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, customTabsIntent.intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setShowTitle(true);

        new CustomTabsIntent.Builder().setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));

        // The tab is built from builder, so the objects built on the lines above do not affect
        // what opens.
        CustomTabsIntent customTabsIntent_ = builder.build();
        //Opens the URL on Custom Tab
        customTabsIntent_.launchUrl(this, Uri.parse(url2));

    }

        /**
         * Updates the buy button text and title from the stored status, where 1 shows the
         * already-purchased texts and any other value shows the offer texts.
         */
        private void checkp () {

            sp = getApplicationContext().getSharedPreferences("userpaccessmedicine", Context.MODE_PRIVATE);
            int status = sp.getInt("status", 0);

            if (status == 1) {
                buy.setText(getResources().getString(R.string.buy_not_needed));
                title.setText("خرید موفق بود");
            }
            else {

                buy.setText("خرید اشتراک دائمی AccessMedicine");
                title.setText(getResources().getString(R.string.buynote3));
            }
        }


    /**
     * Starts the server login with this device's ANDROID_ID, then polls res on a timer until an
     * answer arrives. Clearing res first keeps an answer left over from an earlier call from being
     * taken as this one.
     */
    public void checkserver() {
        String androidId8;
        res = "";
        androidId8 = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        new loginserver("http://store.example/accessmedicine/login.php", androidId8).execute();

        final ProgressDialog pd = new ProgressDialog(BuyAccess.this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();

        // polls res until the server answer arrives
        final Timer tm = new Timer();
        // Timer tasks run on a background thread, so each tick switches to the UI thread before
        // touching the dialog, toasts or views.
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                BuyAccess.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // While res stays empty the timer keeps firing every 500 ms and the
                        // progress dialog stays open; an empty answer is never acted on.
                        if (!res.equals("")) {
                            pd.cancel();
                            Toast.makeText(BuyAccess.this, res, Toast.LENGTH_LONG).show();
                            if (res.equals("ok")) {

                                // sharedp already starts AccessMedicine and finishes this
                                // activity, so the lines after it still run, but on a screen that
                                // is closing.
                                sharedp(1);
                                checkp();
                                season = true;
                                savepup_online(true, BuyAccess.this);
                                tm.cancel();
                            }
                            else {
                                // Any non-empty answer other than "ok" is taken as not yet bought
                                // on this device and moves on to the phone-number check.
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
     * Sends the device id to the insert endpoint, and once any reply arrives, runs checkserver to
     * check the login again. The reply text itself is not examined; only its presence matters.
     */
    public void its() {

        String androidId8;
        res = "";
        androidId8 = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        new loginserver("http://store.example/accessmedicine/insert.php", androidId8).execute();

        ProgressDialog pd = new ProgressDialog(BuyAccess.this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();

        // polls res until the server answer arrives, then checks the login
        final ProgressDialog finalPd = pd;
        final Timer tm = new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                BuyAccess.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (!res.equals("")) {
                            //server connected
                            checkserver();
                            finalPd.cancel();

                            tm.cancel();

                        }

                    }
                });
            }
        }, 1, 500);
    }

    /**
     * Converting an int to a String in Java always yields ASCII digits, so for an int input the
     * result is its plain decimal form, e.g. 42 gives "42", and the replacements find nothing to
     * change.
     */
    public String convertToEnglish(int rr) {
        String number = rr + "";
        return number.replaceAll("١", "1")
                .replaceAll("٢", "2")
                .replaceAll("٣", "3")
                .replaceAll("٤", "4")
                .replaceAll("٥", "5")
                .replaceAll("٦", "6")
                .replaceAll("٧", "7")
                .replaceAll("٨", "8")
                .replaceAll("٩", "9")
                .replaceAll("٠", "0")
                ;
    }


    public void insert(View view) {

        // Integer.parseInt throws on empty or non-numeric text and on values outside int range,
        // and it drops leading zeros, e.g. "0123" becomes "123". It also accepts Unicode decimal
        // digits such as Arabic-Indic ones, so those reach convertToEnglish already as a number.
        String cc = convertToEnglish(Integer.parseInt(editTextName.getText().toString()));
        this.insertToDatabase(cc);


    }

    /**
     * Sends the activation code with the stored phone number and marks the purchase when the
     * server answers success "1". From API 23 the READ_PHONE_STATE permission is required first,
     * and without it the user is sent to PhoneWaitBuyApp and no request is made. Below API 23 the
     * same request is made without a check, and res is also cleared there.
     */
    private void insertToDatabase(String code) {
        HashMap<String, ?> allPreferences = (HashMap<String, ?>) getSharedPreferences(MainPP_SP, Context.MODE_PRIVATE).getAll();
        // checking for marshmallow for run time permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {android.Manifest.permission.READ_PHONE_STATE};
            if (!hasPermissions(mContext, PERMISSIONS)) {

                Log.d("TAG", "@@@ IN IF hasPermissions");

                startActivity(new Intent(getApplicationContext(), PhoneWaitBuyApp.class));
            } else {
                Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");

                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String user = pref.getString("PhoneNumber", "Some default value");

                String url = "http://store.example/insertphone/code_use.php?Phone=" + user + "&table=accessmedicine" + "&code=" + code;

                AsyncHttpClient client = new AsyncHttpClient();
                client.get(url, null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                        Log.d("Response", new String(response));
                        String j = new String(response);


                        try {
                            JSONObject obj = new JSONObject(j);
                            JSONArray mainNode = obj.getJSONArray("EBOOK_APP");


                            for (int i = 0; i < mainNode.length(); i++) {
                                JSONObject jo = mainNode.getJSONObject(i);

                                String success = jo.getString("success");


                                // On success sharedp finishes this activity before snack runs, so
                                // the confirmation snackbar is attached to a closing screen.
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

                    // Network failures produce no message, so the user gets no feedback when the
                    // request fails.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    }
                });
            }

        } else {

            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
            res="";

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String user = pref.getString("PhoneNumber", "Some default value");

            String url = "http://store.example/insertphone/code_use.php?Phone=" + user + "&table=accessmedicine" + "&code=" + code;

            AsyncHttpClient client = new AsyncHttpClient();
            client.get(url, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                    Log.d("Response", new String(response));
                    String j = new String(response);


                    try {
                        JSONObject obj = new JSONObject(j);
                        JSONArray mainNode = obj.getJSONArray("EBOOK_APP");


                        for (int i = 0; i < mainNode.length(); i++) {
                            JSONObject jo = mainNode.getJSONObject(i);

                            String success = jo.getString("success");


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
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                }
            });
        }

    }

    /**
     * Gray snackbar confirming that the activation code was applied.
     */
    private void snack () {



        final Snackbar snack = Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text("کد فعالسازی اعمال شد")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));



        SnackbarManager.show(snack, this);
    }


    /**
     * Red snackbar reporting that the activation code is not valid, shown for every array object
     * whose success is not "1".
     */
    private void snack2 () {


        final Snackbar snack = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("کد فعالسازی معتبر نیست")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));



        SnackbarManager.show(snack, this);
    }
}
