/*
 * Sells and unlocks one paid section of the app: it shows a price fetched from the server, applies
 * a discount code kept in the default preferences, and unlocks the section through a server check,
 * a web payment or an activation code. Purchase state lives in the "userp10" preferences under
 * "status", where 1 means bought; checkp reads it to label the screen, and the buy button reads it
 * to skip straight to SeasonMenu10. The buy path runs checkserver first, then pay10 on any answer
 * other than "ok"; pay10 either records the purchase through sharedp or asks about using earnings
 * and opens payment in a Custom Tab. checkserver, its and checkprice all poll the static res
 * string on a Timer, so each one clears res before it starts its request.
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

public class BuyApp10 extends Activity {
    private SharedPreferences sp;
    Context mContext = this;
    private Button button;
    private EditText editTextName;
    private TextViewPlus rececode,recc1,tochange;
    private TextView title;
    WebView webView;
    int which_tuts,which_season;
    /**
     * Set to true only in onBackPressed, just before this activity starts another screen, so that
     * onPause leaves the background music playing during that move.
     */
    boolean intenthappen = false;
    private LinearLayout no,thisdevice,otherdevice,activation;
    private int code = 33904;
    private TextViewPlus ok;
    private Button buy,buyall;
    /**
     * Decides where onBackPressed goes: true leads to SeasonMenu10 and false to ContentMenu10. It
     * starts from the "season" intent extra and is set to true once checkserver gets "ok".
     */
    boolean season=false;
    private int nonfree =1;
    String earn,Phone;
    Dialog myDialog;
    /**
     * Both constants hold the same text, so they name one preferences file; insertToDatabase opens
     * it through MainPP_SP.
     */
    public static final String MainPP_SP = "MainPP_data",MainPP_SP2 = "MainPP_data";
    public static final int R_PERM = 2822;
    /**
     * Static, so every instance of this activity shares it. An empty string means "no answer yet"
     * to the polling loops, which is why each polling method resets it before starting a request.
     */
    public static String res = "";
    /**
     * Filled with the stored redeem code when the discounted buy button in the popup is pressed,
     * immediately before BuyAppOk10 is started.
     */
    static String c;

    String Amount="", Description="", Email="", Mobile="",Mahsol="";
    private static final int REQUEST = 112;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; requesting a window feature after content has been added
        // throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setStatusBarColor exists only from API 21. Translucent status has to be cleared and
        // system-bar drawing enabled, or the colour is not applied.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        // A false result selects activity_buy_app2 and a true result selects activity_buy_app.
        // Both layouts must provide every view id looked up below.
        boolean themestate = Settings_Activity.loadNightMode(this);
        if (themestate == false) {
            setContentView(R.layout.activity_buy_app2);
        } else {

        setContentView(R.layout.activity_buy_app);
        }
        rececode = findViewById(R.id.rececode);
        // rececode is bound first because the asynchronous response handlers in get_price write
        // into it.
        get_price();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The activation panel appears only for the exact value "on"; a missing key returns the
        // default text, which leaves the panel hidden.
        String redeem = sharedPreferences.getString("pref_redeem", "Some default value");
        if (redeem.equals("on")){
            activation = findViewById(R.id.activation2);
            activation.setVisibility(View.VISIBLE);
        }

        final EditText editTextName2 = findViewById(R.id.editTextName2);
        myDialog = new Dialog(this);

        final  SubmitButton button = (SubmitButton) findViewById(R.id.button2);

        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {


                // The input is trimmed and lowercased before the comparison, so "  Spring " is
                // compared as "spring" against the stored code exactly as stored.
                String redeemcode = editTextName2.getText().toString().trim().toLowerCase();
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String redeemcodeorginal = sharedPreferences.getString("pref_redeem_code", "Some default value");
                if (redeemcode.equals(redeemcodeorginal)){
                    SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String percentage = sharedPreferences1.getString("pref_redem_percentage", "Some default value");
                    SharedPreferences sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    // This flag persists across the restart below. When onCreate sees "on" it
                    // schedules the discount popup; the back button and onBackPressed set it back
                    // to "off".
                    sharedPreferences2.edit().putString("pref_redem_percentage_on", "on").apply();


                    // After 2 seconds the activity finishes and restarts itself with the same
                    // intent, with transitions suppressed. onCreate then runs again and reacts to
                    // the new flag. The invalid-code branch does the same with no delay.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }
                    }, 2000);
                    Toast.makeText(BuyApp10.this, "کد تخفیف درست می باشد!", Toast.LENGTH_SHORT).show();
                }
                else {
                    SharedPreferences sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    sharedPreferences2.edit().putString("pref_redem_percentage_on", "off").apply();




                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }
                    }, 0);
                    Toast.makeText(BuyApp10.this, "کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        SharedPreferences sharedPreferences3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String percentage_on = sharedPreferences3.getString("pref_redem_percentage_on", "Some default value");
        // Reached after a successful redeem restart. The popup is built one second after onCreate,
        // and its texts come from the preferences keys pref_redeem_title, pref_redeem_time and
        // prefddx_price_off; any missing key shows the default text.
        if (percentage_on.equals("on")) {


            new Handler().postDelayed(new Runnable() {
                public void run() {
                    myDialog.setContentView(R.layout.custompopup_redeem);
                    SharedPreferences sharedPreferences4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String title = sharedPreferences4.getString("pref_redeem_title", "Some default value");
                    SharedPreferences sharedPreferences5 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String expirednum = sharedPreferences5.getString("pref_redeem_time", "Some default value");
                    TextView txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
                    TextView titre = (TextView) myDialog.findViewById(R.id.redeem_title);
                    titre.setText(title);
                    txtclose.setText("X");

                    final TextView off_percentage = (TextView) myDialog.findViewById(R.id.off_percentage);
                    String redeem_offpercentage = PersianDigitConverter.PerisanNumber("کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!");
                    off_percentage.setText(redeem_offpercentage);
                    off_percentage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    off_percentage.setTextColor(ContextCompat.getColor(BuyApp10.this, R.color.red));
                    final TextView timer = (TextView) myDialog.findViewById(R.id.ezafe);
                    timer.setText(PersianDigitConverter.PerisanNumber(expirednum));
                    SharedPreferences sharedPreferences6 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String prooffprice = sharedPreferences6.getString("prefddx_price_off", "Some default value");
                    TextView price = (TextView) myDialog.findViewById(R.id.editText);
                    price.setText(PersianDigitConverter.PerisanNumber("قیمت: " + prooffprice));
                    price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    TextView buy = (TextView) myDialog.findViewById(R.id.editText2);
                    buy.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
                    buy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                    buy.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View arg0)
                        {
                            // Records the stored redeem code in the static c before BuyAppOk10
                            // starts, so the code is available through the class after this
                            // listener returns.
                            SharedPreferences sharedPreferences6 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            c = sharedPreferences6.getString("pref_redeem_code", "Some default value");
                            Intent i = new Intent(BuyApp10.this, BuyAppOk10.class);
                            startActivity(i);
                        }
                    });

                    txtclose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });



                    // A transparent window background leaves only the custom layout's own drawing
                    // visible, without the default dialog frame.
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    myDialog.show();

                }
            }, 1000);
        }



// The stored phone number appears both in the guide text and in phone_number. If no number was
// ever saved, the default text appears instead.
SharedPreferences sharedPreferences5 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    String phone = sharedPreferences5.getString("PhoneNumber", "Some default value");
        final TextViewPlus guide = findViewById(R.id.guide);
        guide.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی " + phone + " برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!"));

        Intent intent = getIntent();
        // Extras are read with defaults: season false, w 1 and s 1. The value of s is passed back
        // to ContentMenu10 in onBackPressed.
        season = intent.getBooleanExtra("season", false);
        which_tuts = intent.getIntExtra("w", 1);
        which_season = intent.getIntExtra("s", 1);
        editTextName = findViewById(R.id.editTextName);

        buy = findViewById(R.id.buuy);

        title = findViewById(R.id.pr);

        // This local sp hides the field of the same name inside onCreate. That is why the buy
        // listener below writes BuyApp10.this.sp explicitly.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final TextViewPlus name = findViewById(R.id.username);
        name.setText(sp.getString("username", "Username"));
        final TextViewPlus phonenum = findViewById(R.id.phone_number);
        phonenum.setText(PersianDigitConverter.PerisanNumber(phone));

        buyall = findViewById(R.id.buuyall);
        buyall.setVisibility(View.VISIBLE);
        // The package button is always shown; it opens BuyDx and closes this screen, whatever the
        // purchase status is.
        buyall.setText("خرید پکیج شماره یک تشخیص");

        LinearLayout back = findViewById(R.id.backk);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the discount flag off before leaving, so the redeem popup does not come
                // back the next time this screen opens.
                SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                sharedPreferences1.edit().putString("pref_redem_percentage_on", "off").apply();
                finish();
            }
        });

        final TextViewPlus pr2 = findViewById(R.id.pr2);

        // 1 is the value of Gravity.CENTER_HORIZONTAL.
        pr2.setGravity(1);
        pr2.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش، تمامی قسمت های تشخیص افتراقی سریع برای شما بطور دائمی فعال خواهد شد، همچنین تمامی بروزرسانی های آن برای شما رایگان خواهد بود."));

        final TextViewPlus pr3 = findViewById(R.id.pr3);
        pr3.setVisibility(View.VISIBLE);

            pr3.setText(PersianDigitConverter.PerisanNumber("با خرید به صورت پکیجی 50% کمتر هزینه خواهید کرد!"));


        final TextViewPlus pr4 = findViewById(R.id.onvan);

            pr4.setText(PersianDigitConverter.PerisanNumber("مجموعه کامل تشخیص افتراقی سریع"));


            // Must come after buy and title are bound, because checkp sets the text of both.
            checkp();
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the purchase state freshly on every click, so a status written by sharedp
                // or insertToDatabase since onCreate is seen here.
                BuyApp10.this.sp = getApplicationContext().getSharedPreferences("userp10", Context.MODE_PRIVATE);

                int status = BuyApp10.this.sp.getInt("status", 0);

                // A status of 1 means the section is already bought, so the user goes straight to
                // SeasonMenu10. Any other value, including the missing-key default 0, starts the
                // server check.
                if (status == 1) {
                    Intent intent = new Intent(BuyApp10.this, SeasonMenu10.class);
                    startActivity(intent);
                    finish();
                } else {

                    checkserver();
                }
            }
        });

        buyall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                        Intent i = new Intent(BuyApp10.this, BuyDx.class);
                        startActivity(i);
                        finish();
            }
        });
    }

    /**
     * Sends a GET to Constant_Api.dbversion and expects {"EBOOK_APP":[{"success":..,"ddx":..}]}.
     * If success is "1", the ddx price is shown in rececode. Otherwise, or when the network fails,
     * rececode shows an error and snack_price runs. A body that is not JSON, or lacks these keys,
     * is only logged and rececode keeps its current text.
     */
    public void get_price(){

                String url = Constant_Api.dbversion;

                AsyncHttpClient client = new AsyncHttpClient();
                client.get(url, null, new AsyncHttpResponseHandler() {


                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        Log.d("Response", new String(responseBody));
                        String respone = new String(responseBody);
                        JSONObject object;
                        try {
                            object = new JSONObject(respone);

                            JSONArray jsonArray = object.getJSONArray("EBOOK_APP");
                            // Each array element overwrites rececode, so with several elements
                            // only the last one stays visible.
                            for (int i=0; i<jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String success = jsonObject.getString("success");
                                if (success.equals("1")){
                                    String ddx = jsonObject.getString("ddx");
                                    rececode.setText(PersianDigitConverter.PerisanNumber(ddx));

                                }

                                else {

                                    rececode.setText("قیمت دریافت نشد!");
                                    snack_price();
                                }

                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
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
     * Shows a red multi-line snackbar in the bold font loaded from the assets folder. get_price
     * calls it whenever no price could be shown.
     */
    private void snack_price(){
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!") // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);
    }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

            if (requestCode == REQUEST) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "@@@ PERMISSIONS grant");
                } else {
                    //access denied
                    Log.d("TAG", "@@@ PERMISSIONS Denied");
                    startActivity(new Intent(getApplicationContext(), PhoneWaitBuyApp.class));

                }
            }

        }
        /**
         * Returns true below API 23, because permissions are granted at install time there. It
         * also returns true when context or permissions is null, or when the array is empty.
         * Otherwise it returns false at the first permission not granted.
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
    // 396 marks the section as purchased, 752 as not purchased
    public static void savep10(boolean p10, Context context){
        int intp10 = 752;
        if (p10){
            intp10 = 396;
        }
        SharedPreferences sp = context.getSharedPreferences("psave10",0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("psave10",intp10);
        editor.commit();
    }
    /**
     * A missing key falls back to 752, so this returns false until savep10(true) has run. Any
     * stored value other than 396 also returns false.
     */
    public static boolean DoIsPurchased(Context context){
        SharedPreferences sp = context.getSharedPreferences("psave10",0);
        int state = sp.getInt("psave10",752);
        if(state==396)
            return true;
        else
            return false;
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // The unbraced outer if governs the inner one. Music pauses only when neither this
        // activity nor NavConstructor10 has flagged in-app navigation, and when both App.Music and
        // the music setting are on.
        if(!intenthappen && ! NavConstructor10.intenthappennav)
        if (App.Music == true && Settings_Activity.loadMusic(this) == true) {
            BackgroundSoundService.player.pause();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Unlike onPause, this ignores intenthappen and restarts the player whenever music is
        // enabled and the player is not already playing.
        if (App.Music == true && Settings_Activity.loadMusic(this) == true) {
            if(!BackgroundSoundService.player.isPlaying()) {
                BackgroundSoundService.player.start();
            }
        }
    }
    /**
     * Asks the check-phone endpoint whether this phone number already owns the section
     * (table=ddx). success "1" records the purchase through sharedp. Any other answer opens a
     * dialog offering to use the stored earnings in "prefearn". A network failure does nothing, so
     * the user sees no reaction.
     */
    private void pay10(){

        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "");


        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Phone = sp.getString("PhoneNumber", "Some default value");


        String url = "http://shop.example/test/checkphone.php?Phone="+  Phone+ "&table=ddx";


                AsyncHttpClient client = new AsyncHttpClient();
                client.get(url, null, new AsyncHttpResponseHandler() {


                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        Log.d("Response", new String(responseBody));
                        String respone = new String(responseBody);
                        JSONObject object;
                        try {
                            object = new JSONObject(respone);

                            JSONArray jsonArray = object.getJSONArray("EBOOK_APP");
                            for (int i=0; i<jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String success = jsonObject.getString("success");
                                if (success.equals("1")){
                                    sharedp(1);
                                }

                                else {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(BuyApp10.this);

                                    // Set the alert dialog title
                                    builder.setTitle("");
                                    // Display a message on alert dialog
                                    builder.setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"));

                                    // Set a positive button and its click listener on alert dialog
                                    builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            String Phonee = PreferenceManager.getDefaultSharedPreferences(BuyApp10.this).getString("PhoneNumber", "Some default value");
                                            payment(Phonee);
                                        }
                                    });


                                    // Set the cancelable false for not dismissing the alert dialog
                                    builder.setCancelable(false);

                                    // Set a negative button and its click listener on alert dialog
                                    builder.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            String Phonee = "0";
                                            payment(Phonee);
                                        }
                                    });

                                    // Finally, make the alert dialog using builder
                                    AlertDialog dialog = builder.create();
                                    dialog.show();
                                    // getButton returns the dialog's buttons only after show() has
                                    // created them, which is why the colours are set at this
                                    // point.
                                    Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                                    nbutton.setTextColor(Color.RED);
                                    Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                    pbutton.setTextColor(Color.RED);

                                }

                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }




                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {



                    }
                });
    }
    /**
     * Stores status i in "userp10" with a synchronous commit before SeasonMenu10 starts and this
     * activity finishes. Every caller passes 1, which marks the section as bought.
     */
    private void sharedp(int i){
        sp = getApplicationContext().getSharedPreferences("userp10", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", i);
        editor.commit();
        startActivity(new Intent(BuyApp10.this, SeasonMenu10.class));
        finish();
    }
    /**
     * The account phone goes in Phone, and Phonee carries either that same number or "0",
     * depending on the earnings answer. The page opens through the builder set up with the accent
     * toolbar colour, the default share item and a visible title.
     */
    private void payment(String Phonee){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Phone = sp.getString("PhoneNumber", "Some default value");

        String url = "http://shop.example/ddx/pay.php?Phone="+  Phone + "&Phonee="+  Phonee;
        CustomTabsIntent.Builder customTabsIntent = new CustomTabsIntent.Builder();
        customTabsIntent.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        customTabsIntent.addDefaultShareMenuItem();
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent2 = builder.build();
        Intent i = customTabsIntent2.intent;
        i.setData(Uri.parse(url));
        CustomTabsIntent.Builder mCustomTabsIntentBuilder = new CustomTabsIntent.Builder();
        int requestCode = 100;
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        //Here is the PendingIntent
        PendingIntent.getActivity(this, requestCode, i, flags);
        customTabsIntent.setShowTitle(true);
        mCustomTabsIntentBuilder
                .setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));
        CustomTabsIntent customTabsIntent1 = customTabsIntent.build();
        customTabsIntent1.launchUrl(this, Uri.parse(url));
    }

    /**
     * Also assigns the sp field. A status of 1 shows buy_not_needed and a success title; anything
     * else shows buy10 and buynote3.
     */
    private void checkp(){

        sp = getApplicationContext().getSharedPreferences("userp10", Context.MODE_PRIVATE);
        int status = sp.getInt("status", 0);
        if (status == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        }else{
            buy.setText(getResources().getString(R.string.buy10));

            title.setText(getResources().getString(R.string.buynote3));
        }
    }
    /**
     * Starts loginserver with the login URL and the device's ANDROID_ID, shows a progress dialog,
     * and waits until res becomes non-empty. The raw answer is shown as a toast. "ok" marks the
     * section bought in both "userp10" and "psave10". Any other non-empty answer hands over to
     * pay10.
     */
    public void checkserver(){

        res = "";
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),Settings.Secure.ANDROID_ID);
        new loginserver("http://shop.example/ddx/login.php", android_id).execute();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();
        final Timer tm = new Timer();
        // poll every 500 ms until the server response lands in res
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, so the check of res and every view
                // change are posted to the main thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (!res.equals("")) {
                            pd.cancel();

                            Toast.makeText(BuyApp10.this, res, Toast.LENGTH_LONG).show();

                            if (res.equals(("ok"))) {

                                // sharedp writes status 1 first, so the following checkp shows the
                                // bought labels. sharedp also starts SeasonMenu10 and finishes
                                // this activity.
                                sharedp(1);
                                checkp();
                                season=true;
                                savep10(true, BuyApp10.this);
                                tm.cancel();
                            }
                            else {

                                pay10();
                                tm.cancel();
                            }
                        }
                    }
                });
            }
        }, 1, 500);

    }
    /**
     * Starts loginserver with the insert URL and waits for any non-empty res, whatever its value.
     * It then runs checkserver, which clears res and starts its own poll, and only after that
     * cancels its own dialog and timer.
     */
    public void its(){

        res = "";
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),Settings.Secure.ANDROID_ID);
        new loginserver("http://shop.example/ddx/insert.php", android_id).execute();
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
     * Fetches the price through loginserver with "1" as the second argument. Every non-empty
     * answer is written to rececode and stops the timer; the branches differ only in repeating
     * setText.
     */
    private void checkprice(){
        res = "";
        rececode = findViewById(R.id.rececode);
        new loginserver("http://shop.example/prices/ddx.php", "1").execute();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال دریافت قیمت ها");
        pd.show();
        final Timer tm = new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (!res.equals("")) {
                            pd.cancel();

                            rececode.setText(res);

                            if (res.equals(("$code"))) {


                                rececode.setText(res);
                                tm.cancel();
                            }
                            else {
                                if (res.equals("no")){
                                    rececode.setText(res);
                                    tm.cancel();
                                }else{

                                tm.cancel();}
                            }
                        }
                    }
                });
            }
        }, 1, 500);

    }



    /**
     * Turns ddcode into its decimal text, then maps each Arabic-Indic digit to the matching ASCII
     * digit.
     */
    public String convertToEnglish(int ddcode) {
        String value = ddcode + "";
        value = value.replaceAll("١", "1");
        value = value.replaceAll("٢", "2");
        value = value.replaceAll("٣", "3");
        value = value.replaceAll("٤", "4");
        value = value.replaceAll("٥", "5");
        value = value.replaceAll("٦", "6");
        value = value.replaceAll("٧", "7");
        value = value.replaceAll("٨", "8");
        value = value.replaceAll("٩", "9");
        value = value.replaceAll("٠", "0");
        return value;
    }

    /**
     * The View parameter matches the signature of a layout onClick handler. parseInt throws
     * NumberFormatException on empty or non-digit text, and it drops leading zeros: "0123" becomes
     * 123 and is sent as "123".
     */
    public void insert(View view) {

        final int numberNow = Integer.parseInt(editTextName.getText().toString());
        final String ddcode = convertToEnglish(numberNow);
        insertToDatabase(ddcode);
    }
    /**
     * From API 23, if READ_PHONE_STATE is not granted the request is not sent and PhoneWaitBuyApp
     * opens instead. Otherwise the phone number, table=ddx and the code go to the code-use
     * endpoint. Below API 23 the same request goes out with no check.
     */
    private void insertToDatabase(String code) {
        SharedPreferences sharedPref = getSharedPreferences(MainPP_SP, Context.MODE_PRIVATE);
        HashMap<String, ?> allEntries = (HashMap<String, ?>) sharedPref.getAll();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] permissions = {Manifest.permission.READ_PHONE_STATE};
            if (!hasPermissions(mContext,permissions)){
                Log.d("TAG", "@@@ IN IF hasPermissions");

                Intent intent = new Intent(getApplicationContext(),PhoneWaitBuyApp.class);
                startActivity(intent);
            } else {
                Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
                SharedPreferences sharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                final String Phone = sharedPreferences.getString("PhoneNumber", "Some default value");

                String url = "http://shop.example/insertphone/code_use.php?Phone=" + Phone + "&table=ddx&code=" + code;

                AsyncHttpClient client = new AsyncHttpClient();
                client.get(url, null, new AsyncHttpResponseHandler() {


                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        Log.d("Response", new String(responseBody));
                        String respone = new String(responseBody);
                        JSONObject object;
                        try {
                            object = new JSONObject(respone);

                            JSONArray jsonArray = object.getJSONArray("EBOOK_APP");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String success = jsonObject.getString("success");
                                // A valid code writes status 1 to "userp10" and shows the success
                                // snackbar. The buy button picks this up on its next click, and
                                // the labels change when checkp next runs.
                                if (success.equals("1")) {

                                    sp = getApplicationContext().getSharedPreferences("userp10", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putInt("status", 1);
                                    editor.commit();

                                    snack();


                                } else {

                                    // Any success value other than "1" counts as an invalid code
                                    // and shows the red snackbar.
                                    snack2();

                                }

                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }


                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    }
                });

            }
        }
        else{
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
            res = "";

            SharedPreferences sharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            final String Phone = sharedPreferences.getString("PhoneNumber", "Some default value");

            // Same request and response handling as the API 23+ branch, minus the permission
            // check.
            String url = "http://shop.example/insertphone/code_use.php?Phone=" + Phone + "&table=ddx&code=" + code;

            AsyncHttpClient client = new AsyncHttpClient();
            client.get(url, null, new AsyncHttpResponseHandler() {


                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Log.d("Response", new String(responseBody));
                    String respone = new String(responseBody);
                    JSONObject object;
                    try {
                        object = new JSONObject(respone);

                        JSONArray jsonArray = object.getJSONArray("EBOOK_APP");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String success = jsonObject.getString("success");
                            if (success.equals("1")) {

                                sp = getApplicationContext().getSharedPreferences("userp10", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putInt("status", 1);
                                editor.commit();

                                snack();


                            } else {

                                snack2();

                            }

                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }


                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                }
            });
        }
        }
    /**
     * Dark grey snackbar confirming that the activation code was applied. It uses the same asset
     * font as the other snackbars.
     */
    private void snack(){
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی اعمال شد") // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);
    }
    /**
     * Red snackbar shown when the server rejects the activation code.
     */
    private void snack2(){
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی معتبر نیست") // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);
    }
    @Override
    public void onBackPressed () {
        SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        sharedPreferences1.edit().putString("pref_redem_percentage_on", "off").apply();
        if(season){
            intenthappen = true;
            startActivity(new Intent(BuyApp10.this, SeasonMenu10.class));
            finish();

        }
        else {
            intenthappen = true;
            Intent intent = new Intent(BuyApp10.this, ContentMenu10.class);
            intent.putExtra("s", which_season);
            startActivity(intent);
            finish();
        }



    }


    }
