/*
 * Runs the purchase screen for the full guideline package. It loads and shows a price, lets the
 * user enter a redeem code that brings up a discount popup, and on the buy button asks the server
 * about the purchase before opening a browser payment page. The integer "status" in preferences
 * "userp11" drives the button text and the shortcut to ContentMenu11, where 1 means bought.
 * savep11 and DoIsPurchased keep a separate flag in "psave11". Requests started through
 * loginserver are awaited by polling the static res string every 500 ms on the UI thread, while
 * the price, phone and code requests use AsyncHttpClient callbacks that parse an "EBOOK_APP"
 * array. The redeem flag "pref_redem_percentage_on" survives an activity restart and goes back to
 * "off" on back or exit.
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

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyApp11 extends Activity{
    /**
     * Name of the preferences file read by insertToDatabase; it holds the same value as MainPP_SP.
     */
    public static final String MainPP_SP2 = "MainPP_data";

    String Phone;
    Context mContext = this;
    Dialog myDialog;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    public static final int R_PERM = 2822;
    /**
     * Holds the stored redeem code. The discount popup's pay button assigns it just before
     * starting BuyAppOk11. Being static, it outlives this activity instance.
     */
    static String c;
    private TextView title;
    private Button buy;
    private Button button;
    private Button buyall;
    String Mahsol = "";
    /**
     * Request code that onRequestPermissionsResult matches before it acts on the grant result.
     */
    private static final int REQUEST = 112;
    private LinearLayout no;
    WebView webView;
    private LinearLayout otherdevice;
    private LinearLayout thisdevice;
    private LinearLayout activation;
    private EditText editTextName;
    public static final String MainPP_SP = "MainPP_data";
    private SharedPreferences sp;
    private TextViewPlus rececode;
    private TextViewPlus offer;
    private TextViewPlus ok;
    private TextViewPlus recc1;
    private TextViewPlus tochange;
    /**
     * Read in onPause; while true, background music is not paused when this screen goes to the
     * background.
     */
    boolean intenthappen = false;
    private int code = 33904;
    String earn;
    /**
     * Filled from the intent extra "s", defaulting to 1; which_tuts gets "w" the same way.
     */
    int which_season;
    // flag to check if purchase was successful or not
    boolean season = false;
    private int nonfree = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to run before setContentView, because the platform rejects window features requested
        // after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The status bar colour call exists only from Lollipop on, so older devices keep their
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }

        // Night mode off selects activity_buy_app2 and night mode on selects activity_buy_app.
        // Both layouts must contain every view id looked up below, or the casts and calls that
        // follow fail.
        if(!Settings_Activity.loadNightMode(this)){

            setContentView(R.layout.activity_buy_app2);
        }
        else{
            setContentView(R.layout.activity_buy_app);

        }
        // Bound before get_price because the price response is written into this view
        // asynchronously.
        rececode=(TextViewPlus)findViewById(R.id.rececode);
        get_price();

        // A missing preference returns the fallback string, which never equals "on". The redeem
        // row therefore stays hidden unless the flag is set to exactly "on".
        Boolean prefred = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).
                getString("pref_redeem", "Some default value").equals("on");

        if (prefred) {

            LinearLayout ezafe=(LinearLayout) findViewById(R.id.activation2);
            ezafe.setVisibility(View.VISIBLE);

        }

        // Declared final so the click listener below can read the entered code.
        final EditText editTextName2 = (EditText) findViewById(R.id.editTextName2);



        //custom popup
        myDialog = new Dialog(this);


        SubmitButton submitButton = (SubmitButton) findViewById(R.id.button2);

        // Attach an event to handle clicks
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the input is trimmed and lowercased, so a match needs the stored code to be
                // lowercase. For example, input " ABC " becomes "abc" and matches only a stored
                // "abc".
                String input_code= editTextName2.getText().toString().trim().toLowerCase();
                String my_code= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_code", "Some default value");

                if (input_code.equals(my_code)){

                    String percentage=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redem_percentage", "Some default value");

                    // The flag is persisted before the restart so that the fresh onCreate sees
                    // "on" and opens the discount popup.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "on").apply();

                    // Restarts the screen by calling finish and then startActivity(getIntent()),
                    // which reruns onCreate with the same extras. The zero transitions hide the
                    // swap. On a valid code this waits 2000 ms.
                    new Handler().postDelayed(new Runnable() {

                        @Override

                        public void run() {
                            finish();

                            overridePendingTransition( 0, 0);
                            startActivity(getIntent());
                            overridePendingTransition( 0, 0);
                        }
                    },2000);

                    Toast.makeText(BuyApp11.this, "کد تخفیف درست می باشد!", Toast.LENGTH_SHORT).show();
                }
                else {
                    // An invalid code stores "off" and restarts with no delay, so the new instance
                    // shows no popup.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();

                    new Handler().postDelayed(new Runnable() {

                        @Override

                        public void run() {
                            finish();
                            overridePendingTransition( 0, 0);
                            startActivity(getIntent());
                            overridePendingTransition( 0, 0);
                        }
                    },0);

                    Toast.makeText(BuyApp11.this, "کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT).show();
                }

            }
        });




        // Runs on every creation, including the restart triggered by the redeem button. The popup
        // appears 1000 ms after onCreate, and only the exact value "on" triggers it.
        if(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redem_percentage_on", "Some default value").equals("on")) {
            new Handler().postDelayed(new Runnable() {

                @Override

                public void run() {
                    // The layout has to be set before any findViewById on the dialog; otherwise
                    // the lookups return null.
                    myDialog.setContentView(R.layout.custompopup_redeem);
                    String title=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_title", "Some default value");
                    String time=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_time", "Some default value");
                    // set the custom dialog components
                    TextView close = (TextView) myDialog.findViewById(R.id.txtclose);

                    TextView txtoff_title=myDialog.findViewById(R.id.redeem_title);
                    txtoff_title.setText(title);

                    close.setText("X");
                    TextView off = (TextView) myDialog.findViewById(R.id.off_percentage);
                    // The fixed message is passed through PerisanNumber, as all visible text here
                    // is, so its digits appear in Persian form.
                    String msg="کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!";
                    off.setText(PersianDigitConverter.PerisanNumber(msg));
                    off.setTextSize(Dimension.SP,14);
                    off.setTextColor(ContextCompat.getColor(BuyApp11.this, R.color.red));

                    TextView tt = (TextView) myDialog.findViewById(R.id.ezafe);
                    tt.setText(PersianDigitConverter.PerisanNumber(time));

                    // The discounted price shown in the popup comes from the preference
                    // "prefguide_price_off" and gets a label prefix.
                    String off_price=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefguide_price_off", "Some default value");
                    TextView off_price_tv = (TextView) myDialog.findViewById(R.id.editText);
                    off_price_tv.setText(PersianDigitConverter.PerisanNumber("قیمت: "+off_price));
                    off_price_tv.setTextSize(Dimension.SP,12);

                    TextView pay = (TextView) myDialog.findViewById(R.id.editText2);
                    pay.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
                    pay.setTextSize(Dimension.SP,15);
                    pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The only assignment of the static c in this class. It stores the
                            // redeem code so that BuyAppOk11 can be opened with it available.
                            BuyApp11.c= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_code", "Some default value");
                            Intent i = new Intent(BuyApp11.this, BuyAppOk11.class);
                            startActivity(i);
                        }

                    });
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });
                    // A transparent window background means only the custom layout's own drawing
                    // shows around the popup.
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    myDialog.show();
                }
            },1000);
        }


        // The phone number saved under "PhoneNumber" fills the guide text and the phone label. If
        // the key is missing, the fallback string is shown instead.
        String h = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).
                getString("PhoneNumber", "Some default value");

        TextViewPlus text=(TextViewPlus) findViewById(R.id.guide);
        text.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی " + h + " برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!"));

        // Reads the extras: "season" as a boolean defaulting to false, and "w" and "s" as ints
        // defaulting to 1.
        Intent intent =getIntent();
        season = intent.getBooleanExtra("season", false);
        which_tuts= intent.getIntExtra("w", 1);
        which_season= intent.getIntExtra("s", 1);
        editTextName = (EditText) findViewById(R.id.editTextName);
        buy= (Button) findViewById(R.id.buuy);
        title=(TextView) findViewById(R.id.pr);

        SharedPreferences de = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        TextViewPlus tv_username=(TextViewPlus) findViewById(R.id.username);
        tv_username.setText(de.getString("username", "Username"));

        TextViewPlus tv_phone_number=(TextViewPlus) findViewById(R.id.phone_number);
        tv_phone_number.setText(PersianDigitConverter.PerisanNumber(h));

        buyall=(Button) findViewById(R.id.buuyall);
        // The package button is hidden here, although its click handler below still leads to
        // BuyAppAll.
        buyall.setVisibility(View.GONE);
        buyall.setText("خرید پکیج شماره یک تشخیص");

        LinearLayout exit = (LinearLayout) findViewById(R.id.backk);
        exit.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clears the redeem flag before closing, so the discount popup does not return the
                // next time this screen opens.
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();

                finish();

            }
        });


        TextViewPlus pr2=(TextViewPlus) findViewById(R.id.pr2);
        pr2.setGravity(Gravity.CENTER_HORIZONTAL);
        pr2.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش، تمامی گایدلاین های طرح برای شما بطور دائمی فعال خواهد شد، همچنین تمامی بروزرسانی های آن برای شما رایگان خواهد بود."));

        TextViewPlus pr3=(TextViewPlus) findViewById(R.id.pr3);
        pr3.setVisibility(View.GONE);
        pr3.setText(PersianDigitConverter.PerisanNumber("با خرید به صورت پکیجی 50% کمتر هزینه خواهید کرد!"));
        TextViewPlus onvan=(TextViewPlus) findViewById(R.id.onvan);
        onvan.setText(PersianDigitConverter.PerisanNumber("مجموعه کامل گایدلاین طرح"));

        // Must come after buy and title are bound, because it writes their text from the stored
        // status.
        checkp();

        buy.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {



                // Status 1 in "userp11" counts as already unlocked and goes straight to
                // ContentMenu11. Any other value, including the default 0, starts the server
                // check.
                sp = getApplicationContext().getSharedPreferences("userp11", 0);
                if (sp.getInt("status", 0) == 1) {
                    Intent intent = new Intent(BuyApp11.this, ContentMenu11.class);
                    startActivity(intent);
                    finish();
                }
                else {

                    //connect to server for check phone
                    checkserver();

                }
            }
        });
        buyall.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent(BuyApp11.this, BuyAppAll.class);
                startActivity(intent);
                finish();

            }
        });


    }



    public void get_price() {
        String server_url;
        // The price endpoint comes from Constant_Api.dbversion.
        server_url = Constant_Api.dbversion;

        AsyncHttpClient client = new AsyncHttpClient();
        //Get Method
        client.get( server_url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);

                try {
                    //EBOOK_APP is an array
                    JSONObject obj = new JSONObject(response);
                    JSONArray jobj = obj.getJSONArray("EBOOK_APP");
                    // Every array entry writes rececode, so when there are several entries the
                    // last one decides the text. A success of "1" shows the "guide" field in
                    // Persian digits; anything else shows an error text and a snackbar.
                    for (int i = 0; i < jobj.length(); i++) {
                        JSONObject jsonObject = jobj.getJSONObject(i);
                        String success=jsonObject.getString("success");
                        if (success.equals("1")){
                            String guide= jsonObject.getString("guide");
                            rececode.setText(PersianDigitConverter.PerisanNumber(guide));

                        }else{
                            rececode.setText("قیمت دریافت نشد!");
                            snack_price();
                        }

                    }

                } catch (JSONException e) {
                    // Malformed JSON is only logged, and rececode keeps whatever text it had
                    // before.
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error ) {

                // On a network or HTTP failure the price field shows a no-connection message and
                // the same snackbar as a failed price.
                rececode.setText("اتصال اینترنت برقرار نیست!");
                snack_price();
            }
        });
    }

    private void snack_price(){


        // Shows a red multi-line snackbar using a bold font from assets. Typeface.createFromAsset
        // throws if that font file is absent.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!") // text to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only REQUEST is handled. An empty result array, as happens when the request is
        // interrupted, is treated like a denial and opens PhoneWaitBuyApp.
        if (requestCode == REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("TAG","@@@ PERMISSIONS grant");
            }
            else {
                Log.d("TAG","@@@ PERMISSIONS Denied");
                startActivity(new Intent(getApplicationContext(), PhoneWaitBuyApp.class));
            }

        }

    }

    /**
     * Returns true below API 23, where there are no runtime grants, and also when the context or
     * the list is null. Otherwise it stops at the first missing grant. For example, an ungranted
     * READ_PHONE_STATE on API 26 returns false.
     */
    private static boolean hasPermissions(Context context, String... permissions)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null)
        {
            for (String permission : permissions)
            {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                {
                    return false;
                }
            }
        }
        return true;
    }

    // function to update status
    public static void savep11(boolean purchased,Context mContext) {
        int a;
        if (purchased) {
            a = 396;
        } else {
            a = 752;
        }
        final SharedPreferences prefs = mContext.getSharedPreferences("psave11", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("psave11", a);
        editor.commit();
    }

    // getter method to know the purchase status
    public static boolean DoIsPurchased(Context mContext) {
        final SharedPreferences prefs = mContext.getSharedPreferences("psave11", Context.MODE_PRIVATE);
        int a = prefs.getInt("psave11", 752); // 752 is the default value.
        if (a == 396) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared player only when intenthappen and NavConstructor11.intenthappennav are
        // both false, and only if music is enabled both in App.Music and in the saved setting.
        if (!intenthappen && !NavConstructor11.intenthappennav) {
            if (App.Music && Settings_Activity.loadMusic(BuyApp11.this)) BackgroundSoundService.player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Starts the player only if it is not already playing, so repeated resumes do not restart
        // it.
        if (App.Music && Settings_Activity.loadMusic(BuyApp11.this)) {
            if (!BackgroundSoundService.player.isPlaying()) {
                BackgroundSoundService.player.start();
            }
        }

    }


    /**
     * Reached from checkserver when the reply was not "ok". It reads the earnings text and the
     * phone from default preferences before asking the server about the phone.
     */
    private void pay11() {
        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).
                getString("prefearn", "");

        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).
                getString("PhoneNumber", "Some default value");

        //connect to server
        String  myUrl;
        // Sends the stored phone with table=guide. A success of "1" in any array entry is taken as
        // already bought and unlocks through sharedp(1).
        myUrl= "http://shop.example/test/checkphone.php?Phone="+Phone+"&table=guide";

        AsyncHttpClient client = new AsyncHttpClient();
        //Get Method
        client.get(myUrl, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                //this is JSON
                Log.d("Response", new String(response));
                String response1 = new String(response);

                try {
                    //EBOOK_APP is an array
                    JSONObject obj = new JSONObject(response1);
                    JSONArray jobj = obj.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jobj.length(); i++) {
                        JSONObject jsonObject = jobj.getJSONObject(i);
                        String success=jsonObject.getString("success");
                        if (success.equals("1")){

                            sharedp(1);
                        }

                        else {
                            // Otherwise it asks whether to apply the earnings. Yes passes the
                            // phone number to payment, and no passes "0". Because the dialog is
                            // not cancelable, the user has to choose one of the two.
                            AlertDialog.Builder builder = new AlertDialog.Builder(BuyApp11.this);
                            builder.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ "+earn+" تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            String h = PreferenceManager.getDefaultSharedPreferences(BuyApp11.this).
                                                    getString("PhoneNumber", "Some default value");

                                            payment(h);

                                        }
                                    })
                                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            String hh = "0";
                                            payment(hh);
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                            // AlertDialog.getButton returns the buttons only once the dialog is
                            // shown, so the colouring has to come after show().
                            Button bq = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                            bq.setTextColor(Color.RED);
                            Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            b.setTextColor(Color.RED);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // A failed request shows nothing and leaves the stored status unchanged.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {

            }

        });


    }

    /**
     * Commits the status synchronously, then opens ContentMenu11 and finishes. Every caller
     * therefore leaves this screen, and 1 is the only value passed in this class.
     */
    private void sharedp(int status) {


        sp = getApplicationContext().getSharedPreferences("userp11", 0);


        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status",status );
        editor.commit();


        Intent intent31 = new Intent((BuyApp11.this), ContentMenu11.class);
        startActivity(intent31);
        finish();

    }

    /**
     * Builds the payment URL from the stored phone (Phone) and hh (Phonee), where hh is either the
     * phone again or "0". The URL is then opened in a Custom Tab.
     */
    private void payment(String hh) {

        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).
                getString("PhoneNumber", "Some default value");

        String url = "http://shop.example/guide/pay.php?Phone="+Phone+"&Phonee="+hh;

        final CustomTabsIntent.Builder intentBuilder=new CustomTabsIntent.Builder();

        intentBuilder.setToolbarColor(ContextCompat.getColor(BuyApp11.this, R.color.colorAccent));
        intentBuilder.addDefaultShareMenuItem();
        CustomTabsIntent customTabsIntent =new CustomTabsIntent.Builder().build();
        customTabsIntent.intent.setData(Uri.parse(url));

        PendingIntent.getActivity(this, 100, customTabsIntent.intent, PendingIntent.FLAG_UPDATE_CURRENT);

        intentBuilder.setShowTitle(true);
        new CustomTabsIntent.Builder().setCloseButtonIcon(BitmapFactory.decodeResource(getResources(),  R.drawable.close));
        CustomTabsIntent customTabsIntent1 =intentBuilder.build();

        // The tab launched is customTabsIntent1, built from intentBuilder, so the colorAccent
        // toolbar, share item and page title set on that builder apply to it.
        customTabsIntent1.launchUrl(this,  Uri.parse(url));

    }


    /**
     * A status of 1 shows the buy_not_needed text and a success title. Any other value, including
     * the default 0 for a missing key, shows buy11 and buynote3.
     */
    private void checkp() {
        sp = getApplicationContext().getSharedPreferences("userp11", 0);
        if (sp.getInt("status",0) == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        }
        else {
            buy.setText(getResources().getString(R.string.buy11));
            title.setText(getResources().getString(R.string.buynote3));}
    }





    /**
     * res is cleared first because it is static and shared by every poll; a leftover non-empty
     * value would end this poll on its first tick.
     */
    public void checkserver(){
        res="";

        // The device's ANDROID_ID is sent along with the login request.
        String ANDROID_ID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        new loginserver("http://shop.example/guide/login.php",ANDROID_ID).execute();
        final ProgressDialog dialog = new ProgressDialog(BuyApp11.this);
        dialog.setMessage("در حال ارتباط با سرور");
        dialog.show();

        // poll every 500 ms until the server task has written a result into res
        final Timer timer=new Timer();
        // The Timer fires first after 1 ms and then every 500 ms on its own thread. The dialog,
        // toast and status work is posted with runOnUiThread because views may only be touched on
        // the UI thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!(res.equals("")))
                        {
                            dialog.cancel();
                            Toast.makeText(BuyApp11.this, res, Toast.LENGTH_LONG).show();
                            // For "ok", sharedp(1) saves the status and calls finish(). finish
                            // only schedules teardown, so checkp, the season flag, savep11 and the
                            // timer cancel still run. Any other non-empty reply goes to pay11.
                            if (res.equals("ok")) {
                                sharedp(1);

                                checkp();
                                season = true;
                                savep11(true, BuyApp11.this);
                                timer.cancel();
                            }
                            else {
                                pay11();
                                timer.cancel();
                            }



                        }
                    }
                });
            }
        },1,500);

    }
    /**
     * Empty means still waiting. All three polling methods read this single static value and reset
     * it before starting their request.
     */
    public  static String res ="";
    /**
     * Sends the insert request with the ANDROID_ID and polls res the same way. Once any reply
     * arrives it chains checkserver, which resets res and starts its own poll, then closes this
     * dialog and timer.
     */
    public void its(){
        res="";
        String ANDROID_ID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        new loginserver("http://shop.example/guide/insert.php",ANDROID_ID).execute();
        final ProgressDialog dialog = new ProgressDialog(BuyApp11.this);
        dialog.setMessage("در حال ارتباط با سرور");
        dialog.show();

        final Timer timer=new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!(res.equals("")))
                        {
                            checkserver();

                            dialog.cancel();
                            timer.cancel();
                        }
                    }
                });
            }
        },1,500);

    }



    /**
     * Requests prices through loginserver with "1" as the second argument and shows the reply in
     * rececode. Every non-empty reply cancels the timer; the literal "$code" and "no" branches set
     * the same text again.
     */
    private void checkprice() {
        res="";
        rececode=(TextViewPlus) findViewById(R.id.rececode);
        new loginserver("http://shop.example/prices/guide.php",1+"").execute();
        final ProgressDialog dialog = new ProgressDialog(BuyApp11.this);
        dialog.setMessage("در حال دریافت قیمت ها");
        dialog.show();

        final Timer timer=new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!(res.equals("")))
                        {
                            dialog.cancel();
                            rececode.setText(res);

                            if (res.equals("$code")) {
                                rececode.setText(res);

                                timer.cancel();


                            }
                            else if (res.equals("no")){
                                rececode.setText(res);

                                timer.cancel();
                            }
                            else {

                                timer.cancel();
                            }

                        }
                    }
                });
            }
        },1,500);

    }
    /**
     * Turns the int into text, then replaces each Arabic-Indic digit U+0660 to U+0669 with its
     * ASCII digit. For example, 305 yields "305".
     */
    public String convertToEnglish(int num) {

        String nn=num+"";
        // convert the number into string
        // then using replaceAll each digit is replaced with a valid digit
        nn = nn.replaceAll("\u0661","1").replaceAll("\u0662","2").replaceAll("\u0663","3").replaceAll("\u0664","4")
                .replaceAll("\u0665","5").replaceAll("\u0666","6").replaceAll("\u0667","7").replaceAll("\u0668","8")
                .replaceAll("\u0669","9").replaceAll("\u0660","0");

        return nn;
    }
    /**
     * Filled from the intent extra "w", defaulting to 1.
     */
    int which_tuts;
    /**
     * Takes a View so a layout can use it as a click handler. Integer.parseInt throws
     * NumberFormatException on empty or non-digit text, and leading zeros are lost, so "0123" is
     * sent as "123".
     */
    public void insert(View view) {
        String i = editTextName.getText().toString();
        int j=Integer.parseInt(i);
        String n=convertToEnglish(j);


                insertToDatabase(n);

    }



    /**
     * On API 23 and above it needs READ_PHONE_STATE; without the grant it opens PhoneWaitBuyApp
     * and sends nothing. With the grant, or below API 23, it sends the phone, table=guide and the
     * code n to the code-use endpoint.
     */
    private void insertToDatabase(String n) {
        final SharedPreferences prefs = getSharedPreferences(MainPP_SP2,Context.MODE_PRIVATE);
        HashMap<String,?> keys = (HashMap<String,?>) prefs.getAll();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("TAG","@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS_STORAGE = {android.Manifest.permission.READ_PHONE_STATE};

            if(!hasPermissions(mContext,PERMISSIONS_STORAGE)){
                Log.d("TAG","@@@ IN IF hasPermissions");

                startActivity(new Intent(getApplicationContext(), PhoneWaitBuyApp.class));
            }
            else {
                Log.d("TAG","@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
                String PhoneNumber = (String) PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .getString("PhoneNumber", "Some default value");

                //connect to server
                String url ="";
                url="http://shop.example/insertphone/code_use.php?Phone="+PhoneNumber+"&table=guide&code="+n;
                AsyncHttpClient client = new AsyncHttpClient();
                //Get Method
                client.get(url, null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        Log.d("Response", new String(response));
                        String response1 = new String(response);


                        try {
                            //EBOOK_APP is an array
                            JSONObject obj = new JSONObject(response1);
                            JSONArray jobj = obj.getJSONArray("EBOOK_APP");
                            for (int i = 0; i < jobj.length(); i++) {
                                JSONObject jsonObject = jobj.getJSONObject(i);
                                String success=jsonObject.getString("success");
                                // A success of "1" commits status 1 to "userp11", the same key
                                // checkp and the buy button read. The button text changes only
                                // when checkp next runs, for example on the next onCreate.
                                if (success.equals("1")){


                                    sp = getApplicationContext().getSharedPreferences("userp11", 0);


                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putInt("status",1);
                                    editor.commit();

                                    snack();

                                }
                                else {
                                    // Any entry without success "1" shows the red invalid-code
                                    // snackbar, and the stored status is left as it was.
                                    snack2();

                                }
                            }

                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }



                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {

                    }

                });

            }
        }
        else {
            // Below API 23 permissions are granted at install time, so the request goes out
            // without a check.
            Log.d("TAG","@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");

            res="";

            String PhoneNumber = (String) PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                    .getString("PhoneNumber", "Some default value");

            //connect to server
            String url ="";
            url="http://shop.example/insertphone/code_use.php?Phone="+PhoneNumber+"&table=guide&code="+n;
            AsyncHttpClient client = new AsyncHttpClient();
            //Get Method
            client.get(url, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    Log.d("Response", new String(response));
                    String response1 = new String(response);


                    try {
                        //EBOOK_APP is an array
                        JSONObject obj = new JSONObject(response1);
                        JSONArray jobj = obj.getJSONArray("EBOOK_APP");
                        for (int i = 0; i < jobj.length(); i++) {
                            JSONObject jsonObject = jobj.getJSONObject(i);
                            String success=jsonObject.getString("success");
                            // Same handling as the API 23 branch: success "1" stores status 1 and
                            // confirms; anything else shows the error snackbar.
                            if (success.equals("1")){

                                sp = getApplicationContext().getSharedPreferences("userp11", 0);


                                SharedPreferences.Editor editor = sp.edit();
                                editor.putInt("status",1);
                                editor.commit();

                                snack();

                            }
                            else {
                                snack2();

                            }
                        }

                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                }



                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {

                }

            });






        }
    }

    //begin Snackbar
    private void snack(){


        // Dark-grey confirmation snackbar, shown once the server accepted the activation code.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی اعمال شد") // text to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);


    }
    /**
     * Red snackbar for a rejected activation code, using the same bold asset font as the other
     * snackbars.
     */
    private void snack2(){
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی معتبر نیست") // text to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);


    }

    /**
     * Clears the redeem flag so the discount popup does not reappear, then calls finish() instead
     * of the default back handling.
     */
    @Override
    public void onBackPressed() {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
        finish();
    }

}
