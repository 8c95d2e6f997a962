/*
 * Shows the purchase screen for one content package: it loads the package price, offers a local
 * discount code, and records whether the package is bought. onCreate picks a layout, starts the
 * price download and wires the buttons. It also reopens the activity after a discount code is
 * entered, so the persisted "pref_redem_percentage_on" flag decides whether a discount popup
 * appears. The buy button opens SeasonMenu6 if the "userp6" status is already 1. Otherwise
 * checkserver sends the device id and polls the static res field every 500 ms, then either records
 * the purchase or goes to pay6, which asks the server about the phone number and can open a
 * payment page in a Custom Tab. Purchase state lives in two places: "status" in the "userp6" file
 * and the flag written by savep6 and read by DoIsPurchased.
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

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that drives the whole purchase flow; its fields hold the views and the navigation state
 * that the click handlers, the server callbacks and the polling timers share.
 */
public class BuyApp6 extends Activity {
    private Button button;
    /**
     * Holds the same file name as MainPP_SP; insertToDatabase opens the preferences file under
     * this constant.
     */
    public static final String MainPP_SP2="MainPP_data";
    private LinearLayout activation, no, otherdevice,thisdevice;
    private SharedPreferences sp;
    public static final String MainPP_SP ="MainPP_data";
    private EditText editTextName;
    private TextViewPlus rececode;
    private TextViewPlus recc1,tochange;
    private TextViewPlus ok;
    private Button buy,buyall;
    Dialog myDialog;
    private TextView title;
    /**
     * Read from the "w" and "s" intent extras, each defaulting to 1; which_season is passed on to
     * ContentMenu6 when the user backs out.
     */
    int which_tuts,which_season;
    String Phone;
    String earn;
    /**
     * Static, so the value outlives this instance; it is set to the stored redeem code just before
     * BuyAppOk6 is started from the discount popup.
     */
    static String c;



    WebView webView;
    /**
     * Shared result slot for the server calls: each polling method resets it to the empty string
     * before starting a loginserver task, then treats any non-empty value as the answer.
     */
    public static String res = "";
    private int code = 33904;
     /**
      * Chooses where back navigation goes: false returns to ContentMenu6, true goes to
      * SeasonMenu6. It starts from the "season" extra and becomes true once the server confirms
      * the purchase.
      */
     boolean season=false;
    private int nonfree=1;


    Context mContext = this;
    String Amount="";
    String Description="";
    String Email="";
    String Mobile="";
    String Mahsol="";

    /**
     * The only request code onRequestPermissionsResult reacts to; results for any other code are
     * passed to the superclass and otherwise ignored.
     */
    private static final int REQUEST = 112;
    public static final int R_PERM= 2822;
    /**
     * Set just before this activity starts another screen on back press, so onPause leaves the
     * background music playing during that switch.
     */
    boolean intenthappen= false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Status-bar colouring needs API 21 or later, so older devices keep the default bar.
        if(Build.VERSION.SDK_INT >= 21){
            Window window=getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        // When night mode is off this inflates activity_buy_app2; when it is on it inflates
        // activity_buy_app. Both layouts must provide every view id looked up below.
        if(!Settings_Activity.loadNightMode(BuyApp6.this)){
        setContentView(R.layout.activity_buy_app2);} else{
            setContentView(R.layout.activity_buy_app);}
        rececode = (TextViewPlus) findViewById(R.id.rececode);

        // Called right after rececode is found, because the asynchronous response writes the price
        // into that view.
        get_price();


        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Only the exact value "on" reveals the activation panel; a missing pref falls back to the
        // placeholder text, which never equals "on", so the panel stays hidden.
        String s5 = settings.getString("pref_redeem", "Some default value");
        if (s5.equals("on")) {
            activation=findViewById(R.id.activation2);
            activation.setVisibility(View.VISIBLE);

        }
        final EditText editTextName2 = (EditText)findViewById(R.id.editTextName2);
        myDialog = new Dialog(this);
        SubmitButton submitButton2=(SubmitButton) findViewById((R.id.button2));


        submitButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The input is trimmed and lower-cased before the exact comparison, so "  ABC "
                // matches a stored "abc", but a stored code with any capital letter can never
                // match.
                String code =   editTextName2.getText().toString().trim().toLowerCase();

                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String s6 = settings.getString("pref_redeem_code", "Some default value");

                if (code.equals(s6))
                {
                    String s7 = settings.getString("pref_redem_percentage", "Some default value");


                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    // The flag is persisted before the restart so the fresh onCreate reads "on"
                    // and schedules the discount popup.
                    sp.edit().putString("pref_redem_percentage_on","on").apply();

                    // Restarts this screen two seconds later by finishing it and starting the same
                    // intent again; the zero transition calls suppress the close and open
                    // animations.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }
                    }, 2*1000);
                    Toast toast = Toast.makeText(BuyApp6.this, "کد تخفیف درست می باشد!", Toast.LENGTH_SHORT);
                    toast.show();

                }
                else {

                    // A wrong code switches the flag off so the restarted screen shows no popup.
                    // The restart is still posted, with zero delay, so it runs after this click
                    // handler returns.
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    sp.edit().putString("pref_redem_percentage_on","off").apply();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }
                    }, 0*1000);

                    Toast toast = Toast.makeText(BuyApp6.this, "کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT);
                    toast.show();
                }

            }
        });
        SharedPreferences settings2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String s17 = settings2.getString("pref_redem_percentage_on", "Some default value");


        // Reads the flag the redeem button wrote before the last restart; the placeholder default
        // is never "on", so no popup appears on a first visit.
        if (s17.equals("on")) {

            // The popup is filled and shown one second after onCreate, using the Dialog created
            // earlier; its title, time text and discounted price all come from default
            // preferences.
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    myDialog.setContentView(R.layout.custompopup_redeem);

                    SharedPreferences settings3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String s = settings3.getString("pref_redeem_title", "Some default value");
                    String s2 = settings3.getString("pref_redeem_time", "Some default value");
                    TextView txtclose;
                    txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
                    TextView title = (TextView) myDialog.findViewById((R.id.redeem_title));
                    title.setText(s);
                    txtclose.setText("X");
                    // The fixed message passes through PersianDigitConverter so its digits match
                    // the other popup texts.
                    String off = PersianDigitConverter.PerisanNumber("کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!");
                    TextView off2 = (TextView) myDialog.findViewById((R.id.off_percentage));
                    off2.setText(off);
                    off2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    off2.setTextColor(ContextCompat.getColor(BuyApp6.this, R.color.red));
                    TextView ezafe = (TextView) myDialog.findViewById((R.id.ezafe));
                    ezafe.setText(PersianDigitConverter.PerisanNumber(s2));
                    // The discounted price is stored as a string under "prefofuni_price_off" and
                    // shown after the price label as it is.
                    String s15 = settings3.getString("prefofuni_price_off", "Some default value");
                    TextView editText = (TextView) myDialog.findViewById((R.id.editText));
                    editText.setText(PersianDigitConverter.PerisanNumber("قیمت: "+s15));
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    TextView editText2 = (TextView) myDialog.findViewById((R.id.editText2));
                    editText2.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
                    editText2.setTextSize(TypedValue.COMPLEX_UNIT_SP ,15);

                    editText2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            SharedPreferences settingst = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            // The redeem code is copied into the static field before BuyAppOk6
                            // starts, so it is set by the time that activity is created.
                            c = settingst.getString("pref_redeem_code", "Some default value");

                            Intent intent = new Intent(BuyApp6.this, BuyAppOk6.class);
                            startActivity(intent);

                        }
                    });
                    txtclose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });
                    // A transparent window background lets only the custom layout's own shape show
                    // around the popup.
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    myDialog.show();
                }
            }, 1*1000);}





        SharedPreferences settings3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Used for the guide text and the phone field; if no number was saved, the placeholder
        // fallback is shown in both.
        String phone = settings3.getString("PhoneNumber", "Some default value");
        TextViewPlus guide = (TextViewPlus) findViewById(R.id.guide);
        String guidetext=PersianDigitConverter.PerisanNumber("با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی "+phone+ " برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!");
        guide.setText(guidetext);


        Intent intent = getIntent();
        // Missing extras fall back to false for "season" and 1 for "w" and "s".
        season=intent.getBooleanExtra("season",false);
        which_tuts=intent.getIntExtra("w",1);
        which_season=intent.getIntExtra("s",1);




        editTextName = (EditText) findViewById(R.id.editTextName);
        buy=(Button) findViewById(R.id.buuy);



        title=(TextView)findViewById(R.id.pr);



        SharedPreferences settings4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String s1 = settings4.getString("username", "Username");
        TextViewPlus username = (TextViewPlus) findViewById(R.id.username);
        username.setText(s1);
        TextViewPlus phonenumber = (TextViewPlus) findViewById(R.id.phone_number);
        phonenumber.setText(PersianDigitConverter.PerisanNumber(phone));



        buyall=(Button) findViewById(R.id.buuyall);
        // The package button is always visible with a fixed label; tapping it opens BuyAppAll and
        // closes this screen.
        buyall.setVisibility(View.VISIBLE);
        buyall.setText("خرید پکیج شماره یک درمان");



        LinearLayout backk=(LinearLayout)findViewById(R.id.backk);
        backk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the on-screen back control clears the discount flag, just as
                // onBackPressed does, so the popup does not come back on the next visit.
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                sp.edit().putString("pref_redem_percentage_on","off").apply();
                finish();
            }
        });

        TextViewPlus title2 = (TextViewPlus) findViewById(R.id.pr2);
        title2.setGravity(Gravity.CENTER_HORIZONTAL);
        title2.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش، تمامی اوردرهای عفونی برای شما بطور دائمی فعال خواهد شد، همچنین تمامی بروزرسانی های آن برای شما رایگان خواهد بود."));
        TextViewPlus title3 = (TextViewPlus) findViewById(R.id.pr3);
        title3.setVisibility(View.VISIBLE);
        title3.setText(PersianDigitConverter.PerisanNumber("با خرید به صورت پکیجی 50% کمتر هزینه خواهید کرد!"));
        TextViewPlus onvan = (TextViewPlus) findViewById(R.id.onvan);
        onvan.setText(PersianDigitConverter.PerisanNumber("مجموعه کامل اوردرهای عفونی"));





        // Must run after buy and title are looked up above, because it writes the labels for the
        // current purchase status into them.
        checkp();
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A "status" of 1 in "userp6" means the purchase is already recorded, so the user
                // goes straight to SeasonMenu6. Any other value, including the default 0, starts
                // the server check.
                sp = getApplicationContext().getSharedPreferences("userp6", 0);
                int i = sp.getInt("status", 0);
                if (i == 1) {
                    Intent iii = new Intent(BuyApp6.this, SeasonMenu6.class);
                    startActivity(iii);
                    finish();
                } else {
                    checkserver();
                }
            }



        });
        // Opening BuyAppAll also finishes this screen, so pressing back there does not return
        // here.
        buyall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyApp6.this, BuyAppAll.class);
                startActivity(intent);
                finish();

            }
        });


    }



    /**
     * Downloads the price JSON and expects an "EBOOK_APP" array. Each element whose "success" is
     * "1" writes its "ofuni" value into rececode, and any other element shows a failure text and a
     * snackbar. With several elements the last one decides the text. A JSON error is only logged
     * and leaves the view as it was, while a network failure shows an offline message.
     */
    public void get_price(){
        String url = Constant_Api.dbversion;
        AsyncHttpClient client=new AsyncHttpClient();
        client.get(url,null,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response",new String (responseBody));
                String result=new String (responseBody);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    JSONArray jsonArray=jsonObject.getJSONArray("EBOOK_APP");
                    for(int i=0; i<jsonArray.length(); i++){
                        JSONObject object=jsonArray.getJSONObject(i);
                        if (object.getString("success").equals("1")) {
                            String ofuni = object.getString("ofuni");
                            rececode.setText(PersianDigitConverter.PerisanNumber(ofuni));
                        }
                        else
                        {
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
                rececode.setText("اتصال اینترنت برقرار نیست!");
                snack_price();
            }
        });

    }
    /**
     * Shows a red multi-line snackbar in the bundled bold font, used whenever the price could not
     * be shown.
     */
    private void snack_price() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                ,this);
    }

    /**
     * Handles only REQUEST. A grant is just logged; a denial, or an empty result array from a
     * cancelled request, sends the user to PhoneWaitBuyApp.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST) {

            if (grantResults.length > 0
                    && grantResults[0]
                    == PackageManager.PERMISSION_GRANTED) {

                Log.d("TAG","@@@ PERMISSIONS grant");
            } else {

                Log.d("TAG" ,"@@@ PERMISSIONS Denied");

                startActivity(new Intent( getApplicationContext(), PhoneWaitBuyApp.class));
            }}}


    /**
     * Returns true below API 23, where permissions are granted at install, and also when context
     * or permissions is null or the array is empty. Otherwise it returns false at the first
     * permission not granted.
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
     * Stores 396 under "psave6" when purchased is true and 752 otherwise. commit writes
     * synchronously, so the value is on disk when this method returns.
     */
    public static void savep6(boolean purchased, Context contexto) {
        int si = 752;
        if (purchased ){
            si = 396;
        }
        SharedPreferences payprefs = contexto.getSharedPreferences("psave6", MODE_PRIVATE);
        SharedPreferences.Editor editor = payprefs.edit();
        editor.putInt("psave6",si);
        editor.commit();
    }
    /**
     * A missing entry defaults to 752, so the method returns true only after savep6(true, ...) has
     * stored 396.
     */
    public static boolean DoIsPurchased(Context context){
        SharedPreferences infoprefs = context.getSharedPreferences("psave6", MODE_PRIVATE);
        int K = infoprefs.getInt("psave6", 752);
        if (K == 396)
        {return  true;}
        else {return false;}

    }
    /**
     * The music is paused only when the screen is not being left through onBackPressed, the nav
     * flag is clear, App.Music is true and the music setting is on. The inner if without braces is
     * the whole body of the nav-flag check.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(!intenthappen) {
            if (!NavConstructor6.intenthappennav)
            if (App.Music) {
                if(Settings_Activity.loadMusic(BuyApp6.this)) {
                    BackgroundSoundService.player.pause();
                }
            }
        }

    }

    /**
     * Restarts the shared player if it stopped, but only when App.Music and the music setting are
     * both on; unlike onPause, it does not look at intenthappen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (App.Music) {
            if(Settings_Activity.loadMusic(BuyApp6.this)) {
                if(!BackgroundSoundService.player.isPlaying())
                {BackgroundSoundService.player.start();}

            }
        }

    }



    /**
     * Runs after the device check fails. It asks the server whether the stored phone number
     * already owns this package. If "success" is "1", the purchase is recorded through sharedp(1).
     * Otherwise a dialog that cannot be cancelled offers to spend the "prefearn" earnings. A
     * network failure does nothing visible, because checkserver has already closed its progress
     * dialog.
     */
    private void pay6() {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        earn = settings.getString("prefearn", "");

        SharedPreferences settings3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Phone =  settings3.getString("PhoneNumber", "Some default value");
        String url = "http://app-server.example/test/checkphone.php?Phone=" + Phone+"&table=ofuni";
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url,null,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response",new String (responseBody));
                String result=new String (responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        if (object.getString("success").equals("1")) {
                            sharedp(1);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(BuyApp6.this);
                            // The earnings amount is put into the message as it is stored; an
                            // unset "prefearn" gives an empty amount.
                            builder.setTitle("").setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            SharedPreferences settingse = PreferenceManager.getDefaultSharedPreferences(BuyApp6.this);
                                            String Phone = settingse.getString("PhoneNumber", "Some default value");
                                            // Choosing yes passes the user's own number as the
                                            // second parameter; choosing no passes "0", so the
                                            // payment page gets both cases through one call.
                                            payment(Phone);
                                        }
                                    })
                                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            payment("0");
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                            // getButton returns the buttons only after show() has created them, so
                            // the colours are set afterwards.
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
     * Writes the status with a synchronous commit, then opens ContentMenu6 and finishes this
     * screen. Every caller therefore leaves this activity.
     */
    private void sharedp(int status){
        sp = getApplicationContext().getSharedPreferences("userp6", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();

        Intent intent= new Intent(this, ContentMenu6.class);

        startActivity(intent);
        finish();

    }

    /**
     * Builds the payment URL from the stored phone number and the Phonee argument; for example,
     * after the user declines earnings the query carries the user's number and Phonee=0. The page
     * opens in a Custom Tab from the builder that has the accent toolbar colour, a share item and
     * the page title shown.
     */
    private void payment(String Phonee){
        SharedPreferences settings3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Phone =  settings3.getString("PhoneNumber", "Some default value");
        String url = "http://app-server.example/ofuni/pay.php?Phone=" + Phone + "&Phonee=" + Phonee;
        final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        builder.addDefaultShareMenuItem();
        final CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();  // basic browser intent
        Intent intent = customTabsIntent.intent;
        intent.setData(Uri.parse(url));
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setShowTitle(true);
        new CustomTabsIntent
                .Builder().setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));
        // Only this build of the configured builder launches the page, so toolbar, share and title
        // settings must be made on builder before this line.
        final CustomTabsIntent customTabsIntent2 = builder.build();

        customTabsIntent2.launchUrl(BuyApp6.this, Uri.parse(url));
    }





    /**
     * Sets the button and title texts to match the stored "userp6" status: 1 gives the bought
     * texts, and any other value gives the purchase prompt.
     */
    private void checkp() {
        sp = getApplicationContext().getSharedPreferences("userp6", 0);
        int i = sp.getInt("status", 0);
        if (i == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText(getResources().getString(R.string.buy6));
            title.setText(getResources().getString(R.string.buynote3));
        }

    }


    /**
     * Sends this device's ANDROID_ID through loginserver and waits for res with a progress dialog.
     * An answer of "ok" records the purchase in both stores and marks season. Any other non-empty
     * answer hands over to pay6. If res never fills, the timer keeps polling and the dialog stays
     * open.
     */
    public void checkserver() {
        // Cleared before the task starts so a value left by an earlier call cannot end this wait
        // at once.
        res = "";
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        loginserver ls = new loginserver("http://app-server.example/ofuni/login.php", android_id);
        ls.execute();
        final ProgressDialog pd = new ProgressDialog(BuyApp6.this);

        pd.setMessage("در حال ارتباط با سرور");
        pd.show();
        Timer tm = new Timer();
        // poll every 500 ms until the server answer lands in res
        tm.scheduleAtFixedRate(new TimerTask() {

            // TimerTask runs on the timer's background thread, so each check is posted to the UI
            // thread, where the dialog and views can be touched. The first check runs after 1 ms.
            public void run() {
                BuyApp6.this.runOnUiThread(new Runnable() {
                    public void run() {

                        if (!res.equals("")) {
                            pd.cancel();
                            if (res.equals("ok")) {
                                // sharedp already starts ContentMenu6 and finishes this activity;
                                // the calls after it still update this instance before it is
                                // destroyed.
                                sharedp(1);
                                checkp();
                                season=true;
                                savep6(true, BuyApp6.this);

                                tm.cancel();

                            } else {
                                pay6();
                                tm.cancel();
                            }

                        }
                    }
                });
            }
        }, 1, 500);
    }


    /**
     * Sends the device id through loginserver to the insert script. Once any answer arrives it
     * runs checkserver, which clears res again and starts its own dialog and poll, then closes
     * this dialog and stops this timer.
     */
    public void its() {
        res = "";
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        loginserver ls = new loginserver("http://app-server.example/ofuni/insert.php", android_id);
        ls.execute();
        final ProgressDialog pd = new ProgressDialog(BuyApp6.this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();
        Timer tm = new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                BuyApp6.this.runOnUiThread(new Runnable() {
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
     * Asks loginserver for the price with "1" as its argument and shows the answer in rececode.
     * Every non-empty answer is displayed and stops the timer, whichever branch it takes.
     */
    private void checkprice() {
        res = "";
        rececode=findViewById(R.id.rececode);



        loginserver To = new loginserver("http://app-server.example/prices/ofuni.php", "1");
        To.execute();
        final ProgressDialog pd = new ProgressDialog(BuyApp6.this);

        pd.setMessage("در حال دریافت قیمت ها");
        pd.show();
        Timer tm = new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {

            public void run() {
                BuyApp6.this.runOnUiThread(new Runnable() {
                    public void run() {

                        if (!res.equals("")) {
                            pd.cancel();
                            rececode.setText(res);
                            if(res.equals("$code")){
                                rececode.setText(res);
                                tm.cancel();}
                            else {
                                if (res.equals("no")) {


                                    rececode.setText(res);
                                    tm.cancel();

                                } else {
                                    tm.cancel();

                                }
                            }
                        }
                    }
                });
            }
        }, 1, 500);
    }




    /**
     * Builds the decimal text of i and replaces each Arabic-Indic digit from U+0660 to U+0669 with
     * its ASCII digit.
     */
    public String convertToEnglish(int i) {
        String standardNum  = ""+i;
        String newNumber = standardNum.replaceAll("\u0661","1").replaceAll("\u0662","2").replaceAll("\u0663","3").replaceAll("\u0664","4").replaceAll("\u0665","5").replaceAll("\u0666","6").replaceAll("\u0667","7").replaceAll("\u0668","8").replaceAll("\u0669","9").replaceAll("\u0660","0");
        return newNumber;
    }

    /**
     * Takes a View, the signature Android uses for click handlers declared in a layout.
     * Integer.parseInt throws NumberFormatException on empty, non-numeric or out-of-range input.
     * Leading zeros are dropped, so "0123" is sent as "123".
     */
    public void insert(View view) {
        String s = convertToEnglish(Integer.parseInt(editTextName.getText().toString()));
        insertToDatabase(s);
    }

    /**
     * Redeems an activation code for the stored phone number. On API 23 and later it first needs
     * READ_PHONE_STATE; without it the user is sent to PhoneWaitBuyApp and nothing is sent. A
     * "success" of "1" stores status 1 in "userp6" and shows snack, and any other answer shows
     * snack2. Network failures are ignored.
     */
    private void insertToDatabase(final String code) {

        //Get the saved data from Preference
        SharedPreferences s = getSharedPreferences(MainPP_SP2, MODE_PRIVATE);
        Map<String, ?> allEntries = s.getAll();

        if (Build.VERSION.SDK_INT >= 23) {
            Log.d ("TAG","@@@ IN IF Build.VERSION.SDK_INT >= 23");
            // Marshmallow+
            String[]    PERMISSIONS = {
                    Manifest.permission.READ_PHONE_STATE
            };

            // Both branches below send the same request; only this permission gate differs between
            // API levels.
            if (!hasPermissions ( mContext, PERMISSIONS)) {
                Log.d ("TAG","@@@ IN IF hasPermissions");
                startActivity(new Intent( getApplicationContext(), PhoneWaitBuyApp.class));

            }

            else  {
                Log.d ("TAG","@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");

                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String Phone = settings.getString("PhoneNumber", "Some default value");

                String url = "http://app-server.example/insertphone/code_use.php?Phone=" + Phone +"&table=ofuni"+"&code="+code ;
                AsyncHttpClient client=new AsyncHttpClient();
                client .get(url,null,new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        Log.d("Response",new String (responseBody));
                        String result=new String (responseBody);
                        try {
                            JSONObject jsonObject=new JSONObject(result);
                            JSONArray jsonArray=jsonObject.getJSONArray("EBOOK_APP");
                            for(int i=0; i<jsonArray.length(); i++){
                                JSONObject object=jsonArray.getJSONObject(i);
                                // Only the local status is written here; the labels and buttons
                                // keep their old texts until checkp runs again.
                                if (object.getString("success").equals("1")) {
                                    sp = getApplicationContext().getSharedPreferences("userp6", 0);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putInt("status", 1);
                                    editor.commit();

                                    snack();
                                }
                                else{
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


        else {
            Log.d ("TAG","@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
            res = "";
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String Phone = settings.getString("PhoneNumber", "Some default value");

            String url = "http://app-server.example/insertphone/code_use.php?Phone=" + Phone  +"&table=ofuni"+"&code="+code ;
            AsyncHttpClient client=new AsyncHttpClient();
            client .get(url,null,new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Log.d("Response",new String (responseBody));
                    String result=new String (responseBody);
                    try {
                        JSONObject jsonObject=new JSONObject(result);
                        JSONArray jsonArray=jsonObject.getJSONArray("EBOOK_APP");
                        for(int i=0; i<jsonArray.length(); i++){
                            JSONObject object=jsonArray.getJSONObject(i);
                            if (object.getString("success").equals("1")) {
                                sp = getApplicationContext().getSharedPreferences("userp6", 0);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putInt("status", 1);
                                editor.commit();

                                snack();
                            }
                            else{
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
     * Confirms that the activation code was applied, in a dark grey snackbar with the bundled bold
     * font.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی اعمال شد")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                ,this);}

    /**
     * Reports a rejected activation code in red, using the same font and layout as snack.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی معتبر نیست")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                ,this);}
    /**
     * Clears the discount flag before leaving. With season false it opens ContentMenu6 with
     * which_season in the "s" extra; with season true it opens SeasonMenu6. intenthappen is set
     * first so the onPause that follows keeps the music playing.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        sp.edit().putString("pref_redem_percentage_on","off").apply();
        if (season==false){

            intenthappen=true;
            Intent intent = new Intent(BuyApp6.this, ContentMenu6.class);
            intent.putExtra("s",which_season);
            startActivity(intent);
            finish();

        } else {
            intenthappen=true;
            Intent intent = new Intent(BuyApp6.this, SeasonMenu6.class);
            startActivity(intent);
            finish();
        }
    }

}
