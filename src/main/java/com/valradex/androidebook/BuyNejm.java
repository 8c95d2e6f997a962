/*
 * Runs a purchase screen for permanent journal access. onCreate picks a layout by night mode,
 * starts the price request, wires the discount-code panel and shows the purchase state from the
 * "userpnejm" preferences. The buy button either opens Nejm directly or calls checkserver.
 * checkserver waits on the static res field and, unless the answer is "ok", falls through to
 * payup_online, which asks the phone-check endpoint and may open the payment page in a Custom Tab.
 * The discount flag "pref_redem_percentage_on" in default preferences is shared across restarts of
 * this activity: setting it and restarting is how the discount popup gets shown.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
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
 * Every server call in this class is asynchronous, and its callback is what changes preferences
 * and UI. Purchase state therefore lives in preferences, not in fields, and survives restarts.
 */
public class BuyNejm extends Activity {

    private Button buy,buyall;
    private EditText editTextName;
    private SharedPreferences sp;
    /**
     * Request code checked in onRequestPermissionsResult; results for any other code are ignored
     * there.
     */
    private static final int REQUEST = 112;
    /**
     * Stays false everywhere in this class, so in onPause only NavConstructor13.intenthappennav
     * decides whether the music pauses.
     */
    boolean intenthappen =false;
    private int code =33904;
    private Button button;
    String earn;
    private TextViewPlus ok;
    /**
     * Starts from the "season" intent extra and is set to true in checkserver when the server
     * answers "ok".
     */
    boolean season = false;
    private TextViewPlus rececode;
    /**
     * Static holder for the redeem code, written just before BuyNejmOk_online is started from the
     * discount popup, so other classes can read it as BuyNejm.c.
     */
    static String c;

    /**
     * Filled from the intent extras "w" and "s", each defaulting to 1 when absent.
     */
    int which_season,which_tuts;

    private TextView title;
    private TextViewPlus recc1;
    WebView webView;
    private TextViewPlus offer;
            private LinearLayout activation,no;
            private LinearLayout otherdevice, thisdevice;
    private int nonfree = 1;
    Context mContext = this;

    String Amount="";

    String Description="";
    String Email="";
    String Mobile="";
    String Mahsol="";
    Dialog myDialog;
    private TextViewPlus tochange;
    String Phone;
    /**
     * Both constants name the same preferences file, the same one insertToDatabase opens by its
     * literal name.
     */
    public static final  String MainPP_SP2 = "MainPP_data";
    public static final  String MainPP_SP = "MainPP_data";

    public static final int R_PERM = 2822;
    /**
     * Shared result slot between the timers and the server requests. Empty means "no answer yet",
     * so every caller clears it before starting a request; otherwise a timer would act at once on
     * the previous answer.
     */
    public static  String res = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which happens a few lines below;
        // calling it afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setStatusBarColor exists only from API 21, hence the version guard.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
            // Both layouts must define every view id looked up below. The findViewById results are
            // used without null checks.
            boolean night_mode = Settings_Activity.loadNightMode(this);
            if (night_mode)
            {
                setContentView(R.layout.activity_buy_app);
            }
            else
            {
                setContentView(R.layout.activity_buy_app2);

            }


            // rececode must be bound before get_price runs, because get_price's callbacks write
            // into it.
            rececode = findViewById(R.id.rececode);
            get_price();
            SharedPreferences Prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // The activation panel shows only for the exact value "on"; the fallback string never
            // equals it, so a missing preference keeps the panel hidden.
            String redeem_state = Prefs.getString("pref_redeem","Some default value");
            if (redeem_state.equals("on"))
            {
                LinearLayout re = (LinearLayout)findViewById(R.id.activation2);
                re.setVisibility(View.VISIBLE);
            }
            final EditText editTextName2 = (EditText) findViewById(R.id.editTextName2);
            // Created once here and filled later by the delayed popup runnable, which sets its
            // content view.
            myDialog = new Dialog(this);
            SubmitButton sb = (SubmitButton) findViewById(R.id.button2);
            sb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Input is trimmed and lowercased, then compared exactly with the stored code,
                    // e.g. " Ab1 " becomes "ab1". A stored code that contains uppercase letters
                    // can never match.
                    String codedval = editTextName2.getText().toString().trim();
                    String who_used = codedval.toLowerCase();
                    SharedPreferences Prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String redeem_code = Prefs.getString("pref_redeem_code", "Some default value");
                    if (who_used.equals(redeem_code)) {
                        SharedPreferences Prefs3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        String what_price = Prefs3.getString("pref_redem_percentage", "Some default value");
                        SharedPreferences.Editor edit3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                        // This flag is what the next onCreate reads to decide whether to show the
                        // discount popup. apply() writes it asynchronously, but the in-memory
                        // preferences already hold the new value.
                        edit3.putString("pref_redem_percentage_on", "on").apply();
                        // Restarts the activity after 2000 ms with transitions suppressed, so
                        // onCreate runs again and sees the new flag. The toast below is shown
                        // before the restart.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                                overridePendingTransition(0, 0);
                                startActivity(getIntent());
                                overridePendingTransition(0, 0);
                            }

                        },2000);

                        Toast.makeText(BuyNejm.this, "کد تخفیف درست می باشد!", Toast.LENGTH_SHORT).show();
                    } else {


                        // A wrong code switches the discount flag off and restarts at once. A 0 ms
                        // post still runs only after this click handler returns, so the toast
                        // below is queued first.
                        SharedPreferences.Editor edit3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                        edit3.putString("pref_redem_percentage_on", "off").apply();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                                overridePendingTransition(0, 0);
                                startActivity(getIntent());
                                overridePendingTransition(0, 0);
                            }

                        },0);

                        Toast.makeText(BuyNejm.this, "کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT).show();


                    }

                }
            });
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String defaultValue = "Some default value";
            // The stored phone number is embedded in the guide text and shown again in the phone
            // field. When no number is saved, the default string appears in both places.
            String highScore = sharedPref.getString("PhoneNumber", defaultValue);
            // Goes through PersianDigitConverter.PerisanNumber, as every number-bearing text on
            // this screen does, including the server price and the earnings amount.
            String str_no_riale = PersianDigitConverter.PerisanNumber("با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی " + highScore + " برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!");
            TextViewPlus down = findViewById(R.id.guide);
            down.setText(str_no_riale);
            SharedPreferences Prefs7 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String ning = Prefs7.getString("pref_redem_percentage_on", "Some default value");
            // The popup appears only while the flag is "on", and is posted 1000 ms after onCreate
            // so it opens over the already-built screen.
            if (ning.equals("on")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Fills the popup from default preferences: title from
                        // "pref_redeem_title", expiry text from "pref_redeem_time", price from
                        // "nejm_price_off". Keys that are missing show the default string.
                        myDialog.setContentView(R.layout.custompopup_redeem);
                        SharedPreferences Prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        String title = Prefs.getString("pref_redeem_title", "Some default value");
                        String time = Prefs.getString("pref_redeem_time", "Some default value");
                        TextView tv_percent = (TextView) myDialog.findViewById(R.id.txtclose);
                        TextView tv_pop_title = (TextView) myDialog.findViewById(R.id.redeem_title);
                        tv_pop_title.setText(title);
                        tv_percent.setText("X");
                        TextView tv_percent_num = (TextView) myDialog.findViewById(R.id.off_percentage);
                        // This percentage text is fixed in code, unlike the title, time and price,
                        // which come from preferences.
                        String bp = "کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!";
                        String perisan = PersianDigitConverter.PerisanNumber(bp);
                        tv_percent_num.setText(perisan);
                        tv_percent_num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                        tv_percent_num.setTextColor(ContextCompat.getColor(BuyNejm.this, R.color.red));
                        TextView tv_pop_expire = (TextView) myDialog.findViewById(R.id.ezafe);
                        tv_pop_expire.setText(PersianDigitConverter.PerisanNumber(time));
                        SharedPreferences Prefs2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        String price = Prefs2.getString("nejm_price_off", "Some default value");
                        TextView pricePOP = (TextView) myDialog.findViewById(R.id.editText);
                        pricePOP.setText(PersianDigitConverter.PerisanNumber("قیمت: " + price));
                        pricePOP.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                        TextView buywithoff = (TextView) myDialog.findViewById(R.id.editText2);
                        buywithoff.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
                        buywithoff.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                        // Copies the redeem code into the static c and opens BuyNejmOk_online. The
                        // popup is not dismissed, so it is still there when the user returns.
                        buywithoff.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SharedPreferences Prefs2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                String reec = Prefs2.getString("pref_redeem_code", "Some default value");
                                c = reec;
                                Intent a = new Intent(BuyNejm.this, BuyNejmOk_online.class);
                                BuyNejm.this.startActivity(a);


                            }
                        });
                        // The "X" text view is the popup's only dismiss control in this code.
                        tv_percent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                myDialog.dismiss();
                            }
                        });
                        // A transparent window background lets the popup layout's own shape and
                        // colors show instead of the default dialog frame.
                        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        myDialog.show();

                    }
                }, 1000);

            }

            Intent in = getIntent();
            // Defaults apply when the caller passes no extras: season false, w and s both 1.
            season = in.getBooleanExtra("season", false);
            which_tuts = in.getIntExtra("w", 1);
            which_season = in.getIntExtra("s", 1);
            editTextName = (EditText) findViewById(R.id.editTextName);
            buy = (Button) findViewById(R.id.buuy);
            title = (TextView) findViewById(R.id.pr);
            buyall = (Button) findViewById(R.id.buuyall);
            // The package button is always hidden here; its label is set anyway.
            buyall.setVisibility(View.GONE);
            buyall.setText("خرید پکیج شماره یک تشخیص");
            LinearLayout backlin = findViewById(R.id.backk);
            // Leaving through the back area clears the discount flag, as onBackPressed does, so
            // the popup does not return on the next visit.
            backlin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor edit7 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    edit7.putString("pref_redem_percentage_on", "off").apply();
                    finish();
                }
            });

            SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // Falls back to the literal "Username" when no username is stored.
            String semail = defaultPrefs.getString("username", "Username");
            TextViewPlus um = findViewById(R.id.username);
            um.setText(semail);
            TextViewPlus ph = (TextViewPlus) findViewById(R.id.phone_number);
            ph.setText(PersianDigitConverter.PerisanNumber(highScore));

            TextViewPlus pr2 = (TextViewPlus) findViewById(R.id.pr2);
            pr2.setGravity(Gravity.CENTER_HORIZONTAL);

            String str_2 = "با خرید این بخش، دسترسی دائمی و مستقیم به سرور و سایت The New England Journal of Medicine برای شما فعال خواهد شد.";
            String str_2_per = PersianDigitConverter.PerisanNumber(str_2);

            pr2.setText(str_2_per);
            TextViewPlus pr3 = (TextViewPlus) findViewById(R.id.pr3);
            // pr3 is hidden but still gets its text, so making it visible later needs no other
            // change.
            pr3.setVisibility(View.GONE);
            String str_3 = "با خرید به صورت پکیجی 50% کمتر هزینه خواهید کرد!";
            String str_3_per = PersianDigitConverter.PerisanNumber(str_3);
            pr3.setText(str_3_per);
            TextViewPlus tx_onvan = findViewById(R.id.onvan);

            String onvan = "دسترسی دائمی به The New England Journal of Medicine";
            String onvan_per = PersianDigitConverter.PerisanNumber(onvan);
            tx_onvan.setText(onvan_per);

            // checkp writes into buy and title, so it must run after both are bound above.
            checkp();
            buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A status of 1 in "userpnejm" means this device already recorded the
                    // purchase: go straight to Nejm and close this screen. Any other value, or a
                    // missing key (0), goes to the server check.
                    sp = getApplicationContext().getSharedPreferences("userpnejm", Context.MODE_PRIVATE);
                    if (sp.getInt("status", 0) == 1) {
                        Intent myscience = new Intent(BuyNejm.this, Nejm.class);
                        BuyNejm.this.startActivity(myscience);
                        finish();
                    } else {
                        checkserver();
                    }
                }
            });

        }
        /**
         * Fetches the URL in Constant_Api.dbversion and reads the "EBOOK_APP" array. Each element
         * whose "success" is "1" writes its "nejm_p" price into rececode; any other element writes
         * the failure text and shows the red snackbar. With several elements, the last one decides
         * the text. Malformed JSON is only logged, leaving the layout's own text in place. A
         * network failure shows the no-connection text and the same snackbar.
         */
        public  void get_price(){

            AsyncHttpClient client = new AsyncHttpClient();
            String k = Constant_Api.dbversion;
            client.get(k, null, new AsyncHttpResponseHandler() {                @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String something = new String(responseBody);

                try {
                    JSONObject obj = new JSONObject(something);
                    JSONArray jsonArray = obj.getJSONArray("EBOOK_APP");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        if (jsonObject.getString("success").equals("1")) {
                            String price = jsonObject.getString("nejm_p");
                            rececode.setText(PersianDigitConverter.PerisanNumber((price)));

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
                    rececode.setText("اتصال اینترنت برقرار نیست!");
                    snack_price();

                }
            });

        }

    /**
     * Red multi-line snackbar using the bundled sans_bold font asset, attached to this activity.
     * Shared by both price-failure paths.
     */
    private void snack_price() {
        SnackbarManager.show(

                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!")
                        .textColor(Color.WHITE)

                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                BuyNejm.this);

    }


    /**
     * Only REQUEST is handled. A grant is only logged, while a denial sends the user to
     * PhoneWaitBuyApp.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST: {
                if (grantResults.length > 0  && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    Log.d("TAG", "@@@ PERMISSIONS grant");
                } else {
                    // Permission Denied
                    Log.d("TAG", "@@@ PERMISSIONS Denied");
                    Intent in = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
                    startActivity(in);

                }
            }
        }
    }
    /**
     * Returns true below API 23, where permissions are granted at install, and also when context
     * or the array is null. Otherwise it returns false at the first permission that is not
     * granted, so {A, B} with A denied never checks B.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context!= null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * commit() writes synchronously, so DoIsPurchased called right after sees the new value.
     */
    public static void savepup_online(boolean ToBeSaved, Context context){
        int web;  // 396 -> purchased, 752 -> not purchased
        if(ToBeSaved)
            web = 396;
        else
            web = 752;
        SharedPreferences sharedPreferences = context.getSharedPreferences("psavenejm", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("psavenejm", web);
        editor.commit();
    }
    /**
     * Only the exact stored value 396 counts as purchased. Any other value, including the 752
     * default used for a missing key, returns false.
     */
    public static boolean DoIsPurchased(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("psavenejm", Context.MODE_PRIVATE);
        int web  = sharedPreferences.getInt("psavenejm" ,752);

        if(web == 396)
        {return true;}
        return false;
    }

    /**
     * Pauses the shared background player only when both navigation flags are false, App.Music is
     * true and the music setting is on. All four must hold, otherwise playback continues.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (intenthappen==false && NavConstructor13.intenthappennav==false)
        {
            boolean stat = App.Music;
            if (stat== true){
                boolean stat1 = Settings_Activity.loadMusic(this);
                if (stat1 == true )
                {
                    BackgroundSoundService.player.pause();
                }
            }

        }

    }

    /**
     * Mirrors onPause: under the same two music conditions it restarts the shared player, but only
     * if it is not already playing, so repeated resumes never call start twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean stat = App.Music;
        if (stat== true){
            boolean stat1 = Settings_Activity.loadMusic(this);
            if (stat1 == true )
            {
                MediaPlayer m = BackgroundSoundService.player;
                if (m.isPlaying())
                {}
                else {m.start();}}
        }
    }

    /**
     * Reads the earnings amount and the phone number, then asks the phone-check endpoint for table
     * nejm. If an element reports success "1", the purchase is recorded through sharedp and Nejm
     * opens. Otherwise the user is asked whether to spend the earnings: "yes" pays with the own
     * phone passed as the second parameter, "no" passes "0". A request failure does nothing,
     * leaving the screen as it was.
     */
    private void  payup_online(){

        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "");

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String defaultValue = "Some default value";
        Phone = sharedPref.getString("PhoneNumber", defaultValue);
        String url = "http://shop.example/test/checkphone.php?Phone="+Uri.encode(Phone)+"&table=nejm";
        AsyncHttpClient client = new AsyncHttpClient();

        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String something = new String(responseBody);
                try {
                    JSONObject obj = new JSONObject(something);
                    JSONArray jsonArray = obj.getJSONArray("EBOOK_APP");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        if (jsonObject.getString("success").equals("1")) {
                            sharedp(1);}
                        else
                        {
                            // Not cancelable, so the dialog closes only through one of its two
                            // buttons, and each of them leads to payment.
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(BuyNejm.this);
                            builder1.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ "+earn+" تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(BuyNejm.this);
                                            String defaultValue = "Some default value";
                                            String highScore = sharedPref.getString("PhoneNumber", defaultValue);
                                            // Passes the phone number as the second payment
                                            // parameter; the "no" button passes "0" in that slot
                                            // instead.
                                            String bb = highScore;
                                            payment(bb);

                                        }
                                    })
                                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            payment("0");

                                        }
                                    });
                            // AlertDialog.getButton returns null until the dialog is shown, so the
                            // button colors can only be set after show().
                            AlertDialog dialog = builder1.create();
                            dialog.show();
                            Button buttonbackground2
                                    = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                            buttonbackground2.setTextColor(Color.RED);
                            Button buttonbackground
                                    = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            buttonbackground.setTextColor(Color.RED);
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
     * Stores the given status with a synchronous commit, then opens Nejm and finishes. Every
     * caller therefore leaves this screen. finish() does not destroy the activity at once, so
     * statements after the call in the caller still run.
     */
    private void sharedp(int status) {
        sp = getApplicationContext().getSharedPreferences("userpnejm", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();

        Intent myscience = new Intent(this, Nejm.class);
        startActivity(myscience);
        finish();



    }

    /**
     * Builds the payment URL from the stored phone number and the highScore argument, either the
     * phone again or "0". It opens the URL in a Custom Tab from builder, which has the accent
     * toolbar color, the default share item and the page title shown.
     */
    private void  payment(String highScore) {
        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

        String url = "http://shop.example/nejm/pay.php?Phone="+Uri.encode(Phone)+"&Phonee="+Uri.encode(highScore);

        final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        builder.addDefaultShareMenuItem();
         CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        Intent intent = intentBuilder.build().intent;
        intent.setData(Uri.parse(url));
        PendingIntent pIntent = PendingIntent.getActivity(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setShowTitle(true);

        Bitmap backButton = BitmapFactory.decodeResource(getResources(), R.drawable.close);
        CustomTabsIntent.Builder builder2 = new CustomTabsIntent.Builder().setCloseButtonIcon(backButton);
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(this, Uri.parse(url));

    }

    /**
     * Sets the button label and the title from the local status alone; no server call is made
     * here. Status 1 shows the already-bought texts, anything else the purchase prompt.
     */
    private void checkp(){

        sp = getApplicationContext().getSharedPreferences("userpnejm", Context.MODE_PRIVATE);
        if (sp.getInt("status", 0) == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");

        } else {

            buy.setText("خرید اشتراک دائمی The New England Journal of Medicine");

            title.setText(getResources().getString(R.string.buynote3));
        }
    }

    /**
     * Clears res, starts loginserver with the login endpoint and this device's ANDROID_ID, and
     * shows a progress dialog. A timer then checks res on the UI thread every 500 ms, starting
     * after 1 ms. The first non-empty value closes the dialog, is shown raw in a toast, and
     * cancels the timer so it is handled only once. "ok" records the purchase locally in both
     * preference files; any other text goes on to payup_online.
     */
    public void checkserver(){
        BuyNejm.res ="";
        String androidid= Settings.Secure.getString(getApplicationContext().getContentResolver(),Settings.Secure.ANDROID_ID);
        loginserver l = new loginserver("http://shop.example/nejm/login.php",androidid);
        l.execute();
        final ProgressDialog progressDialog= new ProgressDialog(this);
        progressDialog.setMessage("در حال ارتباط با سرور");
        progressDialog.show();
        Timer tm = new Timer();

        // polls until loginserver has filled res
        tm.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {

                // TimerTask runs on a background thread, while the dialog, toast and activity
                // calls must run on the UI thread, hence runOnUiThread.
                runOnUiThread(new Runnable(){

                    @Override
                    public void run() {
                        if(!res.equals(""))
                        {
                            progressDialog.cancel();
                            Toast.makeText(BuyNejm.this, res, Toast.LENGTH_LONG).show();
                            if (res.equals("ok")) {
                                sharedp(1);
                                checkp();
                                // Here the purchase is written to both "userpnejm" (through
                                // sharedp) and "psavenejm" (through savepup_online), so both
                                // checkp and DoIsPurchased report it.
                                season = true;
                                savepup_online(true,BuyNejm.this);
                                tm.cancel();
                            } else {
                                payup_online();
                                tm.cancel();
                            }
                        }

                    }
                });

            }
        },1,500);
    }

    public void its(){
        // Same polling as checkserver, but against the insert endpoint. Once res is non-empty it
        // chains into checkserver, which clears res again before its own timer starts, so the
        // insert answer is never read as the login answer.
        BuyNejm.res="";
        String androidid= Settings.Secure.getString(getApplicationContext().getContentResolver(),Settings.Secure.ANDROID_ID);
        loginserver l = new loginserver("http://shop.example/nejm/insert.php",androidid);
        l.execute();
        final ProgressDialog progressDialog= new ProgressDialog(this);
        progressDialog.setMessage("در حال ارتباط با سرور");
        progressDialog.show();
        Timer tm = new Timer();

        tm.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {

                runOnUiThread(new Runnable(){

                    @Override
                    public void run() {
                        if(!res.equals(""))
                        {
                            checkserver();
                            progressDialog.cancel();
                            tm.cancel();
                        }

                    }
                });

            }
        },1,500);
    }
    /**
     * Turns value into its decimal string, then replaces each Arabic-Indic digit with the ASCII
     * one. For example, 1234 yields "1234".
     */
    public String convertToEnglish(int value) {
        String newValue=(value+"").replaceAll("١", "1")
                .replaceAll("٢", "2")
                .replaceAll("٣", "3")
                .replaceAll("٤", "4")
                .replaceAll("٥", "5")
                .replaceAll("٦", "6")
                .replaceAll("٧", "7")
                .replaceAll("٨", "8")
                .replaceAll("٩", "9")
                .replaceAll("٠", "0");
        return newValue;
    }

    public void  insert(View view){
        // parseInt throws NumberFormatException on an empty or non-numeric field, and drops
        // leading zeros, so "0123" is sent as "123".
        int codefaresi=Integer.parseInt(editTextName.getText().toString());
        String code_en=convertToEnglish(codefaresi);
        insertToDatabase(code_en);
    }

    /**
     * On API 23 and later, READ_PHONE_STATE must already be granted. Without it, PhoneWaitBuyApp
     * opens and no request is sent. With it, or below API 23, the code goes to the code_use
     * endpoint with the stored phone, table nejm and the code. Success "1" records the purchase
     * through sharedp and shows the confirmation snackbar; any other result shows the rejection
     * snackbar. Network failures are ignored.
     */
    private void insertToDatabase(final String code_efars) {
        String FILE = "MainPP_data";
        SharedPreferences sharedPreferences = getSharedPreferences(FILE, MODE_PRIVATE);
        // The map of the MainPP_data file is read here; nothing below uses it.
        HashMap<String, ?> map = (HashMap<String, ?>) sharedPreferences.getAll();
        if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE };
            if(!hasPermissions(mContext,PERMISSIONS)){
                Log.d("TAG", "@@@ IN IF hasPermissions");
                Intent in = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
                startActivity(in);
            } else {
                Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");

                SharedPreferences prfsssss = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String Nu = prfsssss.getString("PhoneNumber", "Some default value");
                String ur = "http://shop.example/insertphone/code_use.php?Phone="+Uri.encode(Nu)+"&table=nejm&code="+Uri.encode(code_efars);
                AsyncHttpClient client = new AsyncHttpClient();
                client.get(ur, null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        Log.d("Response", new String(responseBody));
                        String something = new String(responseBody);
                        try {
                            JSONObject obj = new JSONObject(something);
                            JSONArray jsonArray = obj.getJSONArray("EBOOK_APP");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                if (jsonObject.getString("success").equals("1")) {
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
            // Only this pre-API-23 path clears res; the branch above leaves it as it was.
            BuyNejm.res ="";
            SharedPreferences prfsssss = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String Nu = prfsssss.getString("PhoneNumber", "Some default value");
            String ur = "http://shop.example/insertphone/code_use.php?Phone="+Uri.encode(Nu)+"&table=nejm&code="+Uri.encode(code_efars);
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(ur, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Log.d("Response", new String(responseBody));
                    String something = new String(responseBody);
                    try {
                        JSONObject obj = new JSONObject(something);
                        JSONArray jsonArray = obj.getJSONArray("EBOOK_APP");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            if (jsonObject.getString("success").equals("1")) {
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
     * Dark grey confirmation snackbar after an accepted activation code, in the same font as the
     * other snackbars.
     */
    private void snack() {
        SnackbarManager.show(

                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی اعمال شد")
                        .textColor(Color.WHITE)

                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                BuyNejm.this);

    }
    /**
     * Red snackbar for a code the server did not accept; the purchase status is left unchanged in
     * that case.
     */
    private void snack2() {
        SnackbarManager.show(

                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی معتبر نیست")
                        .textColor(Color.WHITE)

                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                BuyNejm.this);

    }

    /**
     * Back clears the discount flag, like the back area does, but opens Packages before finishing
     * instead of just returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences.Editor edit7 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        edit7.putString("pref_redem_percentage_on", "off").apply();
        Intent myscience = new Intent(this,Packages.class);
        startActivity(myscience);
        finish();


    }
}
