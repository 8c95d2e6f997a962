/*
 * An in-app purchase screen for one content section. It fetches and shows a price, applies a
 * discount code kept in default preferences, and handles buying. The buy button first reads the
 * local "status" flag in the "userp3" preferences. If that flag is not set, checkserver sends the
 * device ANDROID_ID to the server and polls the static res for the reply. A reply of "ok" records
 * the purchase and opens SeasonMenu3. Any other reply leads to pay3, which checks the phone number
 * on the server and then opens a browser payment page. Activation codes entered through insert()
 * set the same "userp3" flag.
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

public class BuyApp3 extends Activity {

    /**
     * Filled by pay3 from the "prefearn" preference and shown in the payment confirmation message,
     * so it is only meaningful after pay3 has run.
     */
    String earn;
    /**
     * Reloaded from the "PhoneNumber" preference by pay3 and payment just before each URL is
     * built, so it never carries a stale number into a request.
     */
    String Phone;
    /**
     * MainPP_SP and MainPP_SP2 hold the same text, so both name the same preferences file;
     * insertToDatabase opens it through MainPP_SP.
     */
    public static final String MainPP_SP = "MainPP_data";
    public static final String MainPP_SP2 = "MainPP_data";
    private TextViewPlus ok,recc1,tochange;
    private LinearLayout activation,otherdevice,thisdevice,no;
    private EditText editTextName;
    private Button buy,button,buyall;
    WebView webView;
    /**
     * Static, so the code copied here when the discount buy button is tapped outlives this
     * instance and stays reachable as BuyApp3.c after BuyAppOk3 is started.
     */
    static String c;
    /**
     * which_season and which_tuts come from the "s" and "w" intent extras and default to 1 when
     * the extra is absent.
     */
    int which_season;
    int which_tuts ;
    public static final int R_PERM = 2822;
    private TextView title;
    /**
     * Static mailbox shared by checkserver, its and checkprice: each clears it, starts a request
     * and polls it every 500 ms. Because it is static, it is shared by every instance of this
     * activity.
     */
    public static String res = "";
    /**
     * Reassigned to the "userp3" preferences at every use, so its value depends on which method
     * last ran.
     */
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, otherwise Android throws;
        // that is why it comes before the layout is chosen below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setStatusBarColor exists only from API 21, and it has an effect only when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and translucent status is cleared, hence the
        // three steps in this order.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }

        // When night mode is off the activity_buy_app2 layout is used; when it is on,
        // activity_buy_app is used.
        if (Settings_Activity.loadNightMode(this) == false) {
            setContentView(R.layout.activity_buy_app2);
        } else {
            setContentView(R.layout.activity_buy_app);
        }

        // rececode must be bound before get_price starts, because the request callbacks write the
        // price or an error text into it.
        rececode = (TextViewPlus)findViewById(R.id.rececode);
        get_price();
        final EditText editTextName2 = (EditText) findViewById(R.id.editTextName2);
        SharedPreferences sharedPrefs2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The redeem panel is made visible only when pref_redeem is exactly "on"; any other stored
        // value, or a missing key, leaves the layout's own visibility.
        String name2 = sharedPrefs2.getString("pref_redeem", "Some default value");
        if (name2.equals("on")){
            ((LinearLayout)findViewById(R.id.activation2)).setVisibility(View.VISIBLE);
        }


        // Created here so the delayed popup runnable below can fill and show it; the field itself
        // is declared further down the class.
        myDialog = new Dialog(this);

        SubmitButton submitButton = ((SubmitButton)findViewById(R.id.button2));
        submitButton.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String name = sharedPrefs.getString("pref_redeem_code", "Some default value");
                // The input is trimmed and lowercased before an exact match with the stored code.
                // For example, " Abc " becomes "abc" and matches a stored "abc", but it can never
                // match a stored "ABC".
                if (editTextName2.getText().toString().trim().toLowerCase().equals(name)) {
                    SharedPreferences sharedPrefs3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String off_percentage = sharedPrefs3.getString("pref_redem_percentage", "Some default value");
                    // The "on" flag is persisted before the restart, because the new instance
                    // reads it at creation to decide whether to show the discount popup.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on","on").apply();
                    // Restart this screen without animation so the discount is shown
                    new Handler().postDelayed(new Runnable() {
                                                      @Override
                                                      public void run() {
                                                          // Finishing and then starting getIntent() relaunches
                                                          // this screen with the same extras. The zero
                                                          // transitions on both sides suppress the exit and
                                                          // enter animations, and the restart runs 2000 ms
                                                          // later, after the toast below has been shown.
                                                          finish();
                                                          overridePendingTransition(0, 0);
                                                          startActivity(getIntent());
                                 overridePendingTransition(0, 0);
                                                      }
                    }, 2000);
                    Toast.makeText(BuyApp3.this, "کد تخفیف درست می باشد!", Toast.LENGTH_SHORT).show();

                }
                else {
                    // A wrong code switches the flag off and restarts at once. The 0 ms post still
                    // runs only after this click handler returns, so the toast below is shown
                    // before the restart.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on","off").apply();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }
                    },0);

                    Toast.makeText(BuyApp3.this, "کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT).show();

                }

            }


        });

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String name = sharedPrefs.getString("pref_redem_percentage_on", "Some default value");
        // On every creation, a stored "on" flag opens the discount popup 1000 ms later, so the
        // flag persists until the back button or back area resets it.
        if (name.equals("on")) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The content is set inside the runnable, so every findViewById call on
                    // myDialog below resolves against custompopup_redeem.
                    myDialog.setContentView(R.layout.custompopup_redeem);

                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String redeem_title = sharedPrefs.getString("pref_redeem_title", "Some default value");
                    String redeem_text = sharedPrefs.getString("pref_redeem_time", "Some default value");

                    final TextView no = (TextView) myDialog.findViewById(R.id.txtclose);
                    TextView redeem_title_textView = (TextView) myDialog.findViewById(R.id.redeem_title);
                    redeem_title_textView.setText(redeem_title);
                    no.setText("X");
                    TextView textView3 = (TextView) myDialog.findViewById(R.id.off_percentage);
                    // The shown text is a fixed sentence passed through PersianDigitConverter; it
                    // does not use the stored percentage.
                    textView3.setText(PersianDigitConverter.PerisanNumber("کد تخفیف 50 تا 70 درصدی" + " " + "برای شما اعمال شده است!"));
                    textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textView3.setTextColor(ContextCompat.getColor(BuyApp3.this, R.color.red));

                    TextView ezafe = (TextView) myDialog.findViewById(R.id.ezafe);
                    ezafe.setText(PersianDigitConverter.PerisanNumber(redeem_text));

                    SharedPreferences sharedPrefs2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    // The discounted price comes from the "prefatfal_price_off" preference and is
                    // shown as-is after digit conversion.
                    String price2 = sharedPrefs2.getString("prefatfal_price_off", "Some default value");
                    TextView less = (TextView) myDialog.findViewById(R.id.editText);
                    less.setText(PersianDigitConverter.PerisanNumber("قیمت" + ":" + " " + price2));
                    less.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                    TextView buy = (TextView) myDialog.findViewById(R.id.editText2);
                    buy.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
                    buy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    buy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            // The stored redeem code is copied into the static c right before
                            // BuyAppOk3 starts; this activity is not finished, so returning lands
                            // back here.
                            c = sharedPrefs.getString("pref_redeem_code", "Some default value");
                            Intent intent = new Intent(BuyApp3.this, BuyAppOk3.class);
                            startActivity(intent);
                        }
                    });

                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing only dismisses the popup; the "on" flag stays set, so the
                            // popup appears again on the next creation of this screen.
                            myDialog.dismiss();
                        }
                    });

                    // A transparent window background means only the popup layout's own background
                    // is drawn.
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    myDialog.show();
                }
                }, 1000);
        }

        Intent intent = getIntent();
        // season defaults to false and is set to true later only by checkserver when the server
        // replies "ok".
        season = intent.getBooleanExtra("season", false);
        which_tuts = intent.getIntExtra("w",1);
        which_season = intent.getIntExtra("s",1);
        SharedPreferences sharedPrefs5 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The stored phone number is shown twice: inside the guide text and on its own in the
        // phone_number view.
        String phonenum = sharedPrefs5.getString("PhoneNumber", "Some default value");


        TextViewPlus guide = (TextViewPlus) findViewById(R.id.guide);
        guide.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی "+phonenum+" برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!"));

        TextViewPlus pName = (TextViewPlus) findViewById(R.id.phone_number);
        pName.setText(PersianDigitConverter.PerisanNumber(phonenum));

        TextViewPlus onvan = (TextViewPlus)findViewById(R.id.onvan);
        onvan.setText(PersianDigitConverter.PerisanNumber("مجموعه کامل اوردرهای اطفال"));

        SharedPreferences sharedPref2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The "Username" default is displayed when no username has been saved.
        final String username = sharedPref2.getString("username", "Username");
        TextViewPlus textViewPlus60 = (TextViewPlus) findViewById(R.id.username);

        textViewPlus60.setText(username);


        editTextName = (EditText) findViewById(R.id.editTextName);
        buy = (Button) findViewById(R.id.buuy);
        title = (TextView) findViewById(R.id.pr);

        buyall = (Button) findViewById(R.id.buuyall);
        // The package button is always made visible here, whatever its layout visibility was.
        buyall.setVisibility(View.VISIBLE);buyall.setText("خرید پکیج شماره یک درمان");

        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.backk);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the discount flag to "off" before finishing, the same as onBackPressed,
                // so the popup does not reappear the next time this screen opens.
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on","off").apply();
                finish();
            }
        });




        TextViewPlus textViewPlus2 = (TextViewPlus) findViewById(R.id.pr2);
        textViewPlus2.setGravity(Gravity.CENTER_HORIZONTAL);
        textViewPlus2.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش، تمامی اوردرهای اطفال برای شما بطور دائمی فعال خواهد شد، همچنین تمامی بروزرسانی های آن برای شما رایگان خواهد بود."));

        TextViewPlus textViewPlus3 = (TextViewPlus) findViewById(R.id.pr3);
        textViewPlus3.setVisibility(View.VISIBLE);
        textViewPlus3.setText(PersianDigitConverter.PerisanNumber("با خرید به صورت پکیجی 50% کمتر هزینه خواهید کرد!"));




        // checkp sets the text of buy and title, so it must run after both are looked up above.
        checkp();
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The status is read again at click time, so a purchase recorded after onCreate,
                // such as by insertToDatabase, sends the user straight to SeasonMenu3.
                sp = getApplicationContext().getSharedPreferences("userp3", Context.MODE_PRIVATE);
                int userpp = sp.getInt("status", 0);
                if (userpp == 1) {
                    Intent intent = new Intent(BuyApp3.this, SeasonMenu3.class);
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
                // Opens BuyAppAll and finishes this screen, so going back from there does not
                // return here.
                Intent intent = new Intent(BuyApp3.this, BuyAppAll.class);
                startActivity(intent);
                finish();
            }
        });


    }


    /**
     * Reads the price from the address in Constant_Api.dbversion. The reply must be a JSON object
     * with an "EBOOK_APP" array; each entry whose "success" is "1" writes its "atfal" value into
     * rececode. For example, {"EBOOK_APP":[{"success":"1","atfal":"120000"}]} shows 120000 in
     * converted digits.
     */
    public void get_price() {
        final String dbversion = Constant_Api.dbversion;
        String url_price= dbversion;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url_price, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));

                String price = new String(response);
                try
                {
                    JSONObject reader = new JSONObject(price);
                    final JSONArray jArray = reader.getJSONArray("EBOOK_APP");
                    // With several entries, the last one decides the label. An empty array leaves
                    // the label unchanged.
                    for (int i2 = 0; i2 < jArray.length(); i2++)
                    {
                        JSONObject jObject = jArray.getJSONObject(i2);
                        String success2 = jObject.getString("success");
                        if(success2.equals("1") ) {
                            String p = jObject.getString("atfal");
                            rececode.setText(PersianDigitConverter.PerisanNumber(p));

                        } else {
                            rececode.setText("قیمت دریافت نشد!");
                            snack_price();
                        }
                    }
                }
                catch (JSONException e)
                {
                    // Malformed JSON is only logged, so rececode keeps whatever text it already
                    // had.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] response, Throwable throwable) {
                // Runs for network errors and for non-2xx responses alike, showing the same
                // connection message and snackbar.
                rececode.setText("اتصال اینترنت برقرار نیست!");
                snack_price();
            }
        });
    }
    /**
     * Shared by both price failure paths. It shows a red multi-line snackbar using the bold font
     * from assets, which is loaded again on each call.
     */
    private void snack_price() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!") // text to display
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this); // activity where it is displayed

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code REQUEST (112) is handled; any other code falls through the switch and
        // does nothing.
        switch(requestCode){
            case REQUEST : {
                // An empty grantResults array, which Android delivers when the request is
                // interrupted, is treated like a denial. A denial opens PhoneWaitBuyApp, while a
                // grant is only logged.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.d("TAG" , "@@@ PERMISSIONS grant");

                } else {
                    Log.d("TAG" , "@@@ PERMISSIONS Denied");
                    Intent intent5 = new Intent(getApplicationContext(),PhoneWaitBuyApp.class);
                    startActivity(intent5);

                }
                break;
            }
        }


    }



    private static final int REQUEST = 112;
    /**
     * Returns true below API 23, where runtime permissions do not exist, and also when context or
     * permissions is null. Otherwise it returns false at the first permission not granted; an
     * empty list also gives true.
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
    public static void savep3(boolean sot_m, Context mContext){

        // true is stored as 396 and false as 752 under the "psave3" key of the "psave3" file.
        // commit writes synchronously before returning.
        int status = sot_m ? 396 : 752 ;
        SharedPreferences sharedPreferences1 = mContext.getSharedPreferences("psave3", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =sharedPreferences1.edit();
        editor.putInt("psave3", status);
        editor.commit();

    }

    public static boolean DoIsPurchased(Context mContext) {
        SharedPreferences sharedPreferences2 = mContext.getSharedPreferences("psave3", Context.MODE_PRIVATE);
        // The 752 default means a value never saved reads as not purchased; only an exact 396
        // returns true.
        int status = sharedPreferences2.getInt("psave3", 752);
        return (status == 396 ? true : false) ;
    }
    /**
     * Set at construction to this activity and passed to hasPermissions in insertToDatabase.
     */
    Context mContext = this;
    /**
     * Starts false; onPause pauses the music player only while this flag is false.
     */
    boolean intenthappen = false;
    String Amount="";
    String Description="";
    String Email="";
    String Mobile="";
    String Mahsol="";
    /**
     * The single discount popup for this instance, assigned in onCreate before any delayed use.
     */
    Dialog myDialog;

    @Override
    protected void onPause() {
        super.onPause();

        // The shared player is paused only when neither this activity's nor NavConstructor3's
        // intent flag is set, and both App.Music and the saved music setting are on.
        if (!intenthappen) {
            if (!NavConstructor3.intenthappennav) {
                if (App.Music == true) {
                    if (Settings_Activity.loadMusic(this) == true) {
                        BackgroundSoundService.player.pause();

                    }
                }
            }
        }
    }




    @Override
    protected void onResume() {
        super.onResume();

        // Uses the same two music checks as onPause, but ignores the intent flags, and starts the
        // player only if it is not already playing.
        if (App.Music == true) {
            if (Settings_Activity.loadMusic(this) == true) {
                if (!BackgroundSoundService.player.isPlaying()) {
                    BackgroundSoundService.player.start();

                }
            }
        }
    }

    private int code = 33904;
    /**
     * Set to true by checkserver on an "ok" reply.
     */
    boolean season = false;
    private int nonfree = 1;


    /**
     * Asks the server whether the stored phone number already owns this section (table=atfal). A
     * "1" reply records the purchase through sharedp(1), which also leaves this screen. Any other
     * reply asks whether to spend the shared-username earnings and then calls payment. A failed
     * request does nothing.
     */
    private void pay3() {

        SharedPreferences sharedPrefs3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        earn = sharedPrefs3.getString("prefearn", "");
        SharedPreferences sharedPrefs4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Phone = sharedPrefs4.getString("PhoneNumber", "Some default value");

        String url_menu= "http://shop-server.example/test/checkphone.php?Phone="+Phone+"&table=atfal";
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url_menu, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));

                String response_body = new String(response);
                String success;
                try
                {
                    JSONObject reader = new JSONObject(response_body);
                    JSONArray jArray = reader.getJSONArray("EBOOK_APP");
                    for (int i2 = 0; i2 < jArray.length(); i2++)
                    {
                        JSONObject jObject = jArray.getJSONObject(i2);
                        success = jObject.getString("success");
                        if(success.equals("1") ) {
                            sharedp(1);

                        } else {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BuyApp3.this);
                            alertDialogBuilder.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            SharedPreferences sharedPrefs2 = PreferenceManager.getDefaultSharedPreferences(BuyApp3.this);
                                            final String Phonee = sharedPrefs2.getString("PhoneNumber", "Some default value");
                                            // Choosing yes passes the stored phone number as
                                            // Phonee, while choosing no passes "0". The payment
                                            // page receives that value next to the buyer's own
                                            // number.
                                            payment(Phonee);

                                        }
                                    })

                                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            String Phonee = "0";
                                            payment(Phonee);
                                        }

                                    });



                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();

                            // AlertDialog buttons exist only once the dialog has been created, so
                            // they are colored after show() rather than on the builder.
                            final Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                            nbutton.setTextColor(Color.RED);
                            final Button nbutton2 = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            nbutton2.setTextColor(Color.RED);
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] response, Throwable throwable) {
            }
        });

    }




    /**
     * Writes the purchase status with commit, which finishes before returning, then opens
     * SeasonMenu3 and finishes this screen. Any code after a call to sharedp runs on an activity
     * that is already finishing.
     */
    private void sharedp(int count) {
        sp = getApplicationContext().getSharedPreferences("userp3", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", count);
        editor.commit();
        startActivity(new Intent(this, SeasonMenu3.class));
        finish();
    }

    /**
     * Phonee is either the stored phone number or "0", as chosen in pay3's dialog. The page
     * address carries both the buyer's number and Phonee as query parameters.
     */
    private void payment(String Phonee) {

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Phone = sharedPrefs.getString("PhoneNumber", "Some default value");

        final String back = "http://shop-server.example/atfal/pay.php?Phone="+Phone+"&Phonee="+Phonee;
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        builder.addDefaultShareMenuItem();
        CustomTabsIntent customTabsIntent2 = new CustomTabsIntent.Builder().build();
        customTabsIntent2.intent.setData(Uri.parse(back));
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, customTabsIntent2.intent, PendingIntent.FLAG_UPDATE_CURRENT);// int is the request code
        builder.setShowTitle (true);
        new CustomTabsIntent.Builder()
                .setCloseButtonIcon(
                        BitmapFactory.decodeResource(
                                getResources(),
                                R.drawable.close));
        // Opens the page from builder, the instance configured above with the accent toolbar
        // color, the default share item and a visible title.
        builder.build().launchUrl (this, Uri.parse(back));

    }

    @Override
    public void onBackPressed() {
        // Resets the discount flag like the back area does. super.onBackPressed is not called;
        // finish() closes the screen instead.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on","off").apply();
        finish();

    }

    private void checkp() {
        sp = getApplicationContext().getSharedPreferences("userp3", Context.MODE_PRIVATE);
        // Any value other than 1, including the 0 default for a fresh install, shows the
        // not-yet-bought texts.
        int userpp = sp.getInt("status", 0);

        if (userpp == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText(getResources().getString(R.string.buy3));
            title.setText(getResources().getString(R.string.buynote3));
        }
    }


    /**
     * Sends the device ANDROID_ID to the login endpoint through loginserver, then shows a progress
     * dialog and polls res every 500 ms, starting after 1 ms.
     */
    public void checkserver() {
        res = "";

        final String purchasetoken = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        final String url = "http://shop-server.example/atfal/login.php";
        loginserver sendLogin = new loginserver(url,purchasetoken);
        sendLogin.execute();

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();

        // Poll every 500 ms until the server reply has been stored in res
        final Timer tm=new Timer();
        // The Timer runs on its own thread, so each tick moves to the UI thread before it touches
        // res, the dialog or the views.
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                BuyApp3.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (!res.equals("")){

                            pd.cancel();
                            Toast.makeText(BuyApp3.this, res, Toast.LENGTH_LONG).show();
                            // An "ok" reply records the purchase in "userp3" (sharedp also starts
                            // SeasonMenu3 and finishes), refreshes the labels, sets season and
                            // saves the "psave3" flag. Any other non-empty reply goes on to pay3.
                            // The timer is cancelled in both branches; while res stays empty, the
                            // polling and the progress dialog continue.
                            if (res.equals("ok")){
                                sharedp(1);
                                checkp();
                                season = true;
                                savep3(true,BuyApp3.this);
                                tm.cancel();
                            }  else {
                                pay3();
                                tm.cancel();
                            }
                        }
                    }
                });
            }
        }, 1, 500);
    }


    /**
     * Sends the ANDROID_ID to the insert endpoint and waits for any non-empty reply, whatever its
     * content. It then calls checkserver, which clears res again and starts its own poll.
     */
    public void its() {
        res = "";

        final String purchasetoken = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        final String url = "http://shop-server.example/atfal/insert.php";
        loginserver sendLogin = new loginserver(url,purchasetoken);
        sendLogin.execute();

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();

        final Timer tm=new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                BuyApp3.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (!res.equals("")){
                            checkserver();
                            pd.cancel();
                            tm.cancel();
                        }
                    }
                });
            }
        }, 1, 500);
    }


    private TextViewPlus rececode;
    /**
     * Sends the fixed token "1" to the prices endpoint and writes any non-empty reply into
     * rececode. All three branches show the same text and stop the timer.
     */
    private void checkprice() {
        res = "";
        rececode = (TextViewPlus) findViewById(R.id.rececode);

        final String purchasetoken = "1";
        final String url = "http://shop-server.example/prices/atfal.php";
        loginserver sendLogin = new loginserver(url,purchasetoken);
        sendLogin.execute();

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال دریافت قیمت ها");
        pd.show();

        final Timer tm=new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                BuyApp3.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (!res.equals("")){

                            pd.cancel();
                            rececode.setText(res);
                            // "$code" is compared as literal text; Java does not interpolate it.
                            if (res.equals("$code")) {
                                rececode.setText(res);
                                tm.cancel();
                            }  else if (res.equals("no")) {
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


    // Replaces Arabic-Indic digits with ASCII digits
    public String convertToEnglish(int image) {
        Integer a =image;
        String number = a.toString();
        number=number.replaceAll("\u0661","1")
                .replaceAll("\u0662","2").replaceAll("\u0663","3")
                        .replaceAll("\u0664","4").replaceAll("\u0665","5")
                        .replaceAll("\u0666","6").replaceAll("\u0667","7")
                        .replaceAll("\u0668","8").replaceAll("\u0669","9")
                        .replaceAll("\u0660","0");
       return number;
    }




    /**
     * Layout click handler. parseInt throws NumberFormatException on empty or non-numeric input
     * and drops leading zeros, so "00123" is sent as "123".
     */
    public void insert(View view) {
        int aedit = Integer.parseInt(editTextName.getText().toString());
        String number= convertToEnglish(aedit);
        insertToDatabase(number);
    }

    /**
     * From API 23 this needs READ_PHONE_STATE. Without it, PhoneWaitBuyApp is opened and no
     * request is sent. Otherwise, and always below API 23, it sends the phone number and code with
     * table=atfal.
     */
    private void insertToDatabase(String aedit) {

        SharedPreferences preferences=getSharedPreferences(MainPP_SP, Context.MODE_PRIVATE);
        HashMap<String,?> keys=(HashMap<String,?>) preferences.getAll();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Log.d("TAG" , "@@@ IN IF Build.VERSION.SDK_INT >= 23");

            String[] PERMISSIONS = {
                    Manifest.permission.READ_PHONE_STATE
            };


            if(!hasPermissions(mContext, PERMISSIONS)){
                Log.d("TAG" , "@@@ IN IF hasPermissions");

                Intent intent5 = new Intent(getApplicationContext(),PhoneWaitBuyApp.class);
                startActivity(intent5);
            } else {
                Log.d("TAG" , "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");



                SharedPreferences sharedPrefs2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String Phone = sharedPrefs2.getString("PhoneNumber", "Some default value");

                String url_phonebuy = "http://shop-server.example/insertphone/code_use.php?Phone="+Phone+"&table=atfal&code="+aedit;
                AsyncHttpClient client = new AsyncHttpClient();
                client.get(url_phonebuy, null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] response) {
                        Log.d("Response", new String(response));

                        String response_body = new String(response);
                        String success;
                        try
                        {
                            JSONObject reader = new JSONObject(response_body);
                            JSONArray jArray = reader.getJSONArray("EBOOK_APP");
                            for (int i2 = 0; i2 < jArray.length(); i2++)
                            {
                                JSONObject jObject = jArray.getJSONObject(i2);
                                success = jObject.getString("success");
                                if(success.equals("1") ) {
                                    // A "1" reply sets the same "userp3" status the buy button
                                    // checks, so the next tap on buy goes straight to SeasonMenu3.
                                    // checkp is not run here, so the button text stays as it was
                                    // until the screen is recreated.
                                    sp = getApplicationContext().getSharedPreferences("userp3", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putInt("status", 1);
                                    editor.commit();
                                    snack();

                                } else {
                                    snack2();
                                }
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] response, Throwable throwable) {
                    }
                });

            }
        } else {

            Log.d("TAG" , "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");

            // Only this pre-API-23 branch clears res.
            res = "";

            SharedPreferences sharedPrefs3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String Phone = sharedPrefs3.getString("PhoneNumber", "Some default value");

            String url_phonebuy = "http://shop-server.example/insertphone/code_use.php?Phone="+Phone+"&table=atfal&code="+aedit;
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(url_phonebuy, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] response) {
                    Log.d("Response", new String(response));

                    String response_body = new String(response);
                    String success;
                    try
                    {
                        JSONObject reader = new JSONObject(response_body);
                        JSONArray jArray = reader.getJSONArray("EBOOK_APP");
                        for (int i2 = 0; i2 < jArray.length(); i2++)
                        {
                            JSONObject jObject = jArray.getJSONObject(i2);
                            success = jObject.getString("success");
                            if(success.equals("1") ) {
                                sp = getApplicationContext().getSharedPreferences("userp3", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putInt("status", 1);
                                editor.commit();
                                snack();
                            } else {
                                snack2();
                            }
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] response, Throwable throwable) {
                }
            });

        }

    }



    /**
     * Dark gray multi-line snackbar confirming an accepted activation code.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی اعمال شد") // text to display
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this); // activity where it is displayed

    }

    /**
     * Red multi-line snackbar for a rejected activation code. It uses the same bold font as the
     * success snackbar.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی معتبر نیست") // text to display
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this); // activity where it is displayed

    }





}
