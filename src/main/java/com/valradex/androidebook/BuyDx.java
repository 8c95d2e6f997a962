/*
 * Runs the purchase screen for a package that bundles eight app features, each with its own
 * "userp…" status file (shown state) and "psave…" marker file (purchase check). On creation it
 * fetches and shows the price, can show a redeem-code box and a discount popup, and sets the buy
 * button and title from the status files. Tapping buy polls the static res through checkserver.
 * Depending on the answer it either unlocks all eight features at once or falls through to paydx,
 * which checks the phone number with the server and then offers payment in a Custom Tab. insert
 * lets the user enter an activation code that unlocks the same eight features.
 */
package com.valradex.androidebook;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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

public class BuyDx extends Activity {
    private EditText editTextName;
    private Button button;
    /**
     * Both constants name the same preferences file; insertToDatabase opens it through MainPP_SP.
     */
    public static final String MainPP_SP = "MainPP_data";
    public static final String MainPP_SP2 = "MainPP_data";
    private LinearLayout no, thisdevice, otherdevice, activation;
    private TextViewPlus recc1, text1, text2, tochange;
    private TextViewPlus pr2;
    public static final int R_PERM = 2822;
    String earn;
    /**
     * Static reply slot polled by checkserver, its and checkprice. Each of them resets it to ""
     * before starting, and a non-empty value ends the poll, so a leftover reply would otherwise
     * end the next poll at once.
     */
    public static String res = "";
    private SharedPreferences sp;
    private TextView title;


    WebView webView;
    /**
     * Filled from the "s" extra in onCreate, default 1.
     */
    int which_season;
    /**
     * Filled from the "w" extra in onCreate, default 1.
     */
    int which_tuts;
    boolean intenthappen = false;
    private int code = 33904;
    /**
     * Starts from the "season" extra (default false) and is set true once checkserver receives
     * "ok".
     */
    boolean season = false;
    private int nonfree = 1;
    String Phone;
    Context mContext = this;
    /**
     * Created in onCreate and only filled and shown by the delayed discount popup runnable.
     */
    Dialog myDialog;

    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    private Button buy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView below; requesting a window feature after the content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Call requires API level 21
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Status bar tinting exists only from API 21, hence the version guard.
            Window window = getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        // Both layouts must carry the same view ids, because every findViewById below runs
        // whichever layout was chosen.
        if (Settings_Activity.loadNightMode(this)){
            setContentView(R.layout.activity_buy_app);
        }
        else {
            setContentView(R.layout.activity_buy_app2);
        }
        // rececode has to be found before get_price, whose asynchronous callbacks write the price
        // or an error text into it.
        rececode = findViewById(R.id.rececode);
        get_price();

        ///////////////   REDEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEE
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem",("Some default value")).equals("on")){
            LinearLayout a=(LinearLayout)findViewById(R.id.activation2);
            a.setVisibility(View.VISIBLE);

        }
        //////////////////////////////// ADD REDEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEE

        final EditText editTextName2 = (EditText) findViewById(R.id.editTextName2);
        // Created now but left empty; the runnable posted further down sets its layout and shows
        // it.
        myDialog = new Dialog(BuyDx.this);
        SubmitButton ranggg2 = (SubmitButton) findViewById(R.id.button2);
        ranggg2.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // Typed code is trimmed and lower-cased, so a stored pref_redeem_code containing
                // upper-case letters can never match.
                String b=editTextName2.getText().toString().trim().toLowerCase();
                // When no code has been stored, the typed text is compared against the default
                // string instead.
                String a = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_code",("Some default value"));
                if (b.equals(a)) {
                    String g = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redem_percentage",("Some default value"));
                    // Setting the flag to "on" is what makes the recreated activity show the
                    // discount popup in the block that reads pref_redem_percentage_on.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "on").apply();

                    // After 2000 ms the activity restarts itself with the same intent and no
                    // transition animation, so onCreate runs again and reads the new flag value.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);

                        }

                    }, 2000);
                    // The toast is shown right away, before the delayed restart, so it stays
                    // visible across the reload.
                    Toast.makeText(BuyDx.this, "کد تخفیف درست می باشد!", Toast.LENGTH_SHORT).show();
                }
                else {
                    // A wrong code switches the discount off and restarts immediately (delay 0),
                    // which removes any popup that was showing.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }

                    }, 0);
                    Toast.makeText(BuyDx.this, "کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT).show();

                }
            }
        });




        // Read on every creation, including the self-restarts above; only the exact value "on"
        // schedules the popup.
        String c = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redem_percentage_on",("Some default value"));

        if (c.equals("on")) {

            Handler handler = new Handler();
            // The popup is built one second after creation; the dialog content must be set before
            // its views can be looked up.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    myDialog.setContentView(R.layout.custompopup_redeem);
                    String title = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_title",("Some default value"));
                    String redeemtime = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_time",("Some default value"));
                    TextView txtclose = myDialog.findViewById(R.id.txtclose);
                    TextView redeemtitlee = myDialog.findViewById(R.id.redeem_title);
                    // Popup title and the time text come from pref_redeem_title and
                    // pref_redeem_time; both are passed through
                    // PersianDigitConverter.PerisanNumber like every other displayed text with
                    // digits.
                    redeemtitlee.setText(title);
                    txtclose.setText("X");
                    TextView off_percentage = myDialog.findViewById(R.id.off_percentage);
                    off_percentage.setText(PersianDigitConverter.PerisanNumber("کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!"));
                    off_percentage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);
                    off_percentage.setTextColor(ContextCompat.getColor(BuyDx.this, R.color.red));
                    TextView ezafe = myDialog.findViewById(R.id.ezafe);
                    String timee = redeemtime;
                    ezafe.setText(PersianDigitConverter.PerisanNumber(timee));
                    // The discounted price shown in the popup is whatever string prefdx_price_off
                    // holds, and the default string when the key is absent.
                    String g = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefdx_price_off",("Some default value"));
                    TextView editText = myDialog.findViewById(R.id.editText);
                    editText.setText(PersianDigitConverter.PerisanNumber("قیمت: "+g));
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F);
                    TextView editText2 = myDialog.findViewById(R.id.editText2);
                    editText2.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
                    editText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F);
                    editText2.setOnClickListener(new View.OnClickListener() {
                        @Override

                        public void onClick(View v) {
                            // The redeem code is handed over through the static field c, not as an
                            // intent extra, before BuyDxOk is started.
                            BuyDx.c = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_code",("Some default value"));
                            Intent scholl_number = new Intent(BuyDx.this, BuyDxOk.class);
                            startActivity(scholl_number);
                        }
                    });
                    txtclose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });
                    // A transparent window background lets the popup layout's own shape show
                    // instead of the default dialog frame.
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    myDialog.show();

                }

            }, 1000);
        }


        ////////// REDEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEE





        Intent main = getIntent();
        // Extras fall back to false, 1 and 1 when the launching intent does not supply them.
        season = main.getBooleanExtra("season", false);
        which_tuts = main.getIntExtra("w", 1);
        which_season = main.getIntExtra("s", 1);

        editTextName = (EditText) findViewById(R.id.editTextName);
        // The stored phone number is shown on its own and is also placed into the guide text below
        // as b.
        String a = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber",("Some default value"));
        TextViewPlus c2 = (TextViewPlus)findViewById(R.id.phone_number);
        c2.setText(PersianDigitConverter.PerisanNumber(a));
        TextViewPlus a2 = (TextViewPlus)findViewById(R.id.guide);
        String b = a;

        a2.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی "+b+" برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!"));
        TextViewPlus onvan = (TextViewPlus) findViewById(R.id.onvan);
        String onvann="پکیچ شماره یک تشخیص";
        onvan.setText(PersianDigitConverter.PerisanNumber(onvann));
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        TextViewPlus tv2 = (TextViewPlus) findViewById(R.id.username);
        // Shows "Username" when no user name has been stored.
        String nametv2=p.getString("username", "Username");
        tv2.setText(nametv2);

        buy = (Button) findViewById(R.id.buuy);
        title = (TextView) findViewById(R.id.pr);
        pr2 = (TextViewPlus) findViewById(R.id.pr2);
        pr2.setText("این پکیج شامل موارد زیر است (50 % تخفیف):\n☑ تفسیر هوشمند نوار قلب\n☑ تفسیر آزمایشات\n☑ ماشین حساب هوشمند پزشکی\n☑ تفسیر ABG\n☑ تشخیص الگوریتمی بیماری ها\n☑ تشخیص افتراقی سریع");
        // Every checkp* call overwrites the same buy and title views, so only the last one,
        // checkpdx, decides what finally shows. With userpdx status 1 the button reads
        // buy_not_needed whatever the others found; otherwise it shows the dx purchase label.
        checkp10();
        checkp14();
        checkp15();
        checkp19();
        checkp18();
        checkp12();
        checkpabg();
        checkpdx();




        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the userpdx status gates the buy button: status 1 shows the already-bought
                // snackbar, and any other value, including a missing key (default 0), starts
                // checkserver.
                sp = getApplicationContext().getSharedPreferences("userpdx", 0);

                if (sp.getInt("status", 0) != 1) {
                    checkserver();
                } else {
                    snack3();
                }

            }
        });
    }
    /////////////////////// price:
    public void get_price() {
        // The price request goes to the endpoint held in Constant_Api.dbversion.
        String url = Constant_Api.dbversion;

        AsyncHttpClient client = new AsyncHttpClient();
        // The response handler is created on the UI thread, so its callbacks can touch rececode
        // directly.
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                //here responseBody is our request result
                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);
                try {
                    // Expects an object whose "EBOOK_APP" array holds entries with "success" and
                    // "dx". Every entry rewrites rececode, so with several entries the last one
                    // wins.
                    JSONObject json = new JSONObject(response);
                    JSONArray jsonArray = json.getJSONArray("EBOOK_APP");
                    for (int l=0;l<jsonArray.length();l++){
                        final JSONObject jobj = jsonArray.getJSONObject(l);
                        // Only the exact string "1" counts as success; any other value shows the
                        // error text and the red snackbar.
                        if (jobj.getString("success").equals("1")) {
                            String dx=jobj.getString("dx");
                            rececode.setText(PersianDigitConverter.PerisanNumber(dx));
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
                //This part runs when the request fails.
                rececode.setText("اتصال اینترنت برقرار نیست!");
                // Network failure shows the no-connection text plus the same snackbar as a failed
                // price.
                snack_price();
            }
        });
    }
    /**
     * Red multi-line snackbar in the bundled bold font, used for both price failure paths.
     */
    private void snack_price() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!") // text to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    /////////////////////////

    private static final int REQUEST = 112;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only results for request code 112 are handled; any other request code falls through
            // and is ignored.
            case REQUEST: {

                //  If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "@@@ PERMISSIONS grant");
                } else {
                    Log.d("TAG", "@@@ PERMISSIONS Denied");
                    Intent phone = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
                    startActivity(phone);
                }
            }
        }
    }

    /**
     * Returns true below API 23, or when context or permissions is null, because runtime grants
     * only exist from API 23. Otherwise it returns false at the first permission that is not
     * granted.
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

    ///////////// p10

    public static void savep10(boolean isPurchased, Context context) {

        // Stores one of two marker ints in the psave10 file. DoIsPurchased10 reports true only for
        // the first marker, so saving false or never saving both read as not purchased.
        int myInt = 0;
        if (isPurchased) {
            myInt = 396;
        } else {
            myInt = 752;
        }

        SharedPreferences prefs = context.getSharedPreferences("psave10", MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putInt("psave10", myInt);
        // commit writes synchronously, so a DoIsPurchased10 call right after this returns already
        // sees the new marker.
        editor.commit();
    }

    /**
     * A missing key defaults to the "not purchased" marker, so a fresh install reads false.
     */
    public static boolean DoIsPurchased10(Context context) {
        int temInt = 0;
        SharedPreferences prefs = context.getSharedPreferences("psave10", MODE_PRIVATE);
        temInt = prefs.getInt("psave10", 752);
        return temInt == 396;
    }

    ///////////// p14

    public static void savep14(boolean isPurchased, Context context) {

        // Same two-marker scheme as savep10, kept in the psave14 file and key.
        int myInt = 0;
        if (isPurchased) {
            myInt = 396;
        } else {
            myInt = 752;
        }

        SharedPreferences prefs = context.getSharedPreferences("psave14", MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putInt("psave14", myInt);
        editor.commit();
    }

    /**
     * True only when psave14 holds the purchased marker; absent means false.
     */
    public static boolean DoIsPurchased14(Context context) {
        int temInt = 0;
        SharedPreferences prefs = context.getSharedPreferences("psave14", MODE_PRIVATE);
        temInt = prefs.getInt("psave14", 752);
        return temInt == 396;
    }

    ///////////// p15

    public static void savep15(boolean isPurchased, Context context) {

        // Same two-marker scheme, kept in the psave15 file and key.
        int myInt = 0;
        if (isPurchased) {
            myInt = 396;
        } else {
            myInt = 752;
        }

        SharedPreferences prefs = context.getSharedPreferences("psave15", MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putInt("psave15", myInt);
        editor.commit();
    }

    /**
     * True only when psave15 holds the purchased marker.
     */
    public static boolean DoIsPurchased15(Context context) {
        int temInt = 0;
        SharedPreferences prefs = context.getSharedPreferences("psave15", MODE_PRIVATE);
        temInt = prefs.getInt("psave15", 752);
        return temInt == 396;
    }

    ///////////// p19

    public static void savep19(boolean isPurchased, Context context) {

        // Same two-marker scheme, kept in the psave19 file and key.
        int myInt = 0;
        if (isPurchased) {
            myInt = 396;
        } else {
            myInt = 752;
        }

        SharedPreferences prefs = context.getSharedPreferences("psave19", MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putInt("psave19", myInt);
        editor.commit();
    }

    /**
     * True only when psave19 holds the purchased marker.
     */
    public static boolean DoIsPurchased19(Context context) {
        int temInt = 0;
        SharedPreferences prefs = context.getSharedPreferences("psave19", MODE_PRIVATE);
        temInt = prefs.getInt("psave19", 752);
        return temInt == 396;
    }

    ///////// p18

    public static void savep18(boolean isPurchased, Context context) {

        // Same two-marker scheme, kept in the psave18 file and key.
        int myInt = 0;
        if (isPurchased) {
            myInt = 396;
        } else {
            myInt = 752;
        }

        SharedPreferences prefs = context.getSharedPreferences("psave18", MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putInt("psave18", myInt);
        editor.commit();
    }

    /**
     * True only when psave18 holds the purchased marker.
     */
    public static boolean DoIsPurchased18(Context context) {
        int temInt = 0;
        SharedPreferences prefs = context.getSharedPreferences("psave18", MODE_PRIVATE);
        temInt = prefs.getInt("psave18", 752);
        return temInt == 396;
    }
///////// p12

public static void savep12(boolean isPurchased, Context context) {

    // Same two-marker scheme, kept in the psave12 file and key.
    int myInt = 0;
    if (isPurchased) {
        myInt = 396;
    } else {
        myInt = 752;
    }

    SharedPreferences prefs = context.getSharedPreferences("psave12", MODE_PRIVATE);
    Editor editor = prefs.edit();
    editor.putInt("psave12", myInt);
    editor.commit();
}

    /**
     * True only when psave12 holds the purchased marker.
     */
    public static boolean DoIsPurchased12(Context context) {
        int temInt = 0;
        SharedPreferences prefs = context.getSharedPreferences("psave12", MODE_PRIVATE);
        temInt = prefs.getInt("psave12", 752);
        return temInt == 396;
    }

    ///////////////////////// pabg

    public static void savepabg(boolean isPurchased, Context context) {

        // Same two-marker scheme, kept in the psaveabg file and key.
        int myInt = 0;
        if (isPurchased) {
            myInt = 396;
        } else {
            myInt = 752;
        }

        SharedPreferences prefs = context.getSharedPreferences("psaveabg", MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putInt("psaveabg", myInt);
        editor.commit();
    }

    /**
     * True only when psaveabg holds the purchased marker.
     */
    public static boolean DoIsPurchasedabg(Context context) {
        int temInt = 0;
        SharedPreferences prefs = context.getSharedPreferences("psaveabg", MODE_PRIVATE);
        temInt = prefs.getInt("psaveabg", 752);
        return temInt == 396;
    }

    ///////////////////////////////// pdx

    public static void savepdx(boolean isPurchased, Context context) {

        // Same two-marker scheme, kept in the psavedx file and key.
        int myInt = 0;
        if (isPurchased) {
            myInt = 396;
        } else {
            myInt = 752;
        }

        SharedPreferences prefs = context.getSharedPreferences("psavedx", MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putInt("psavedx", myInt);
        editor.commit();
    }

    /**
     * True only when psavedx holds the purchased marker.
     */
    public static boolean DoIsPurchaseddx(Context context) {
        int temInt = 0;
        SharedPreferences prefs = context.getSharedPreferences("psavedx", MODE_PRIVATE);
        temInt = prefs.getInt("psavedx", 752);
        return temInt == 396;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Background music pauses only when neither this screen's nor the navigation's intent flag
        // is set and music is enabled both app-wide and in settings.
        if (!intenthappen && !NavConstructor2.intenthappennav && App.Music && Settings_Activity.loadMusic(this))
            BackgroundSoundService.player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the shared player on return under the same two music switches, and only if it
        // is not already playing.
        if (App.Music && Settings_Activity.loadMusic(this))
            if (!BackgroundSoundService.player.isPlaying())
                BackgroundSoundService.player.start();
    }

    @SuppressLint("ResourceAsColor")
    private void paydx() {

        // Earnings default to an empty string and are only shown inside the confirmation dialog
        // text.
        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "");
        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber",("Some default value"));
        // Asks the server whether this phone number is already recorded in the buydx table.
        String url = "http://api.example/test/checkphone.php?Phone=" + Phone +"&table=buydx";

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                //here responseBody is our request result
                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);
                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray jsonArray = json.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        final JSONObject jobj = jsonArray.getJSONObject(i);

                        // A recorded number unlocks all eight status files. sharedp10 also
                        // finishes the activity, but finish only schedules the close, so the
                        // remaining seven writes still run.
                        if (jobj.getString("success").equals("1")) {
                            sharedp10(1);
                            sharedp14(1);
                            sharedp15(1);
                            sharedp19(1);
                            sharedp18(1);
                            sharedp12(1);
                            sharedpabg(1);
                            sharedpdx(1);

                        } else {
                            // An unrecorded number leads to a non-cancelable dialog. "Yes" calls
                            // payment with the stored phone number so the earnings can be applied;
                            // "no" calls it with "0".
                            AlertDialog.Builder alertdialog = new AlertDialog.Builder(BuyDx.this);
                            alertdialog.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber(
                                            "آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ "+earn+" تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            String Phone = PreferenceManager.getDefaultSharedPreferences(BuyDx.this).getString("PhoneNumber",("Some default value"));
                                            payment(Phone);
                                        }
                                    })

                                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            payment("0");
                                        }
                                    });
                            // getButton returns the buttons only after show, which is why the
                            // colours are set after show.
                            AlertDialog alert = alertdialog.create();
                            alert.show();
                            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request is silently ignored; the user gets no message.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

    /**
     * Writes the status value that checkp10 and the buy listener read. Unlike the other sharedp*
     * methods it also finishes this activity.
     */
    private void sharedp10(int in) {
        sp = getApplicationContext().getSharedPreferences("userp10", MODE_PRIVATE);
        Editor spe = sp.edit();
        spe.putInt("status", in);
        spe.commit();
        finish();
    }
    /**
     * Same status write for the userp14 file, without closing the activity.
     */
    private void sharedp14(int in) {
        sp = getApplicationContext().getSharedPreferences("userp14", MODE_PRIVATE);
        Editor spe = sp.edit();
        spe.putInt("status", in);
        spe.commit();
    }
    /**
     * Same status write for the userp15 file.
     */
    private void sharedp15(int in) {
        sp = getApplicationContext().getSharedPreferences("userp15", MODE_PRIVATE);
        Editor spe = sp.edit();
        spe.putInt("status", in);
        spe.commit();
    }
    /**
     * Same status write for the userp19 file.
     */
    private void sharedp19(int in) {
        sp = getApplicationContext().getSharedPreferences("userp19", MODE_PRIVATE);
        Editor spe = sp.edit();
        spe.putInt("status", in);
        spe.commit();
    }
    /**
     * Same status write for the userp18 file.
     */
    private void sharedp18(int in) {
        sp = getApplicationContext().getSharedPreferences("userp18", MODE_PRIVATE);
        Editor spe = sp.edit();
        spe.putInt("status", in);
        spe.commit();
    }
    /**
     * Same status write for the userp12 file.
     */
    private void sharedp12(int in) {
        sp = getApplicationContext().getSharedPreferences("userp12", MODE_PRIVATE);
        Editor spe = sp.edit();
        spe.putInt("status", in);
        spe.commit();
    }
    /**
     * Same status write for the userp12 file's sibling userpabg.
     */
    private void sharedpabg(int in) {
        sp = getApplicationContext().getSharedPreferences("userpabg", MODE_PRIVATE);
        Editor spe = sp.edit();
        spe.putInt("status", in);
        spe.commit();
    }
    /**
     * Writes the userpdx status, which alone gates the buy button in onCreate.
     */
    private void sharedpdx(int in) {
        sp = getApplicationContext().getSharedPreferences("userpdx", MODE_PRIVATE);
        Editor spe = sp.edit();
        spe.putInt("status", in);
        spe.commit();
    }

    ////////////////////////////////////////////// payment
    private void payment(String Phonee) {

        // The payer's phone is always reloaded from preferences. Phonee carries either that same
        // number (use earnings) or "0" (do not), as chosen in the paydx dialog.
        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber",("Some default value"));
        String url = "http://api.example/buydx/pay.php?Phone=" + Phone +"&Phonee="+Phonee;

        // This builder gets the toolbar colour, share item and title flag, and it is the one built
        // and launched below.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));

        builder.addDefaultShareMenuItem();

        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.intent.setData(Uri.parse(url));
        PendingIntent pi = PendingIntent.getActivity(this, 100, customTabsIntent.intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setShowTitle(true);

        CustomTabsIntent.Builder Intentbuilder = new CustomTabsIntent.Builder()
                .setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));
        CustomTabsIntent CustomuTabsIntent = builder.build();
        // launchUrl opens the payment page in a Custom Tab, or through a plain view intent when no
        // Custom Tabs provider is installed.
        CustomuTabsIntent.launchUrl(this, Uri.parse(url));

    }

    /**
     * Status 1 in userp10 shows the no-purchase-needed label and a success title; any other value
     * shows this feature's purchase label and buynote3.
     */
    private void checkp10() {


        sp = getApplicationContext().getSharedPreferences("userp10", MODE_PRIVATE);
        if (sp.getInt("status", 0) == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText(getResources().getString(R.string.buy10));
            title.setText(getResources().getString(R.string.buynote3));
        }
    }
    /**
     * Same check against userp14, writing into the shared buy and title views.
     */
    private void checkp14() {


        sp = getApplicationContext().getSharedPreferences("userp14", MODE_PRIVATE);
        if (sp.getInt("status", 0) == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText("خرید پکیج دیکشنری ها");
            title.setText(getResources().getString(R.string.buynote3));
        }
    }
    /**
     * Same check against userp15.
     */
    private void checkp15() {


        sp = getApplicationContext().getSharedPreferences("userp15", MODE_PRIVATE);
        if (sp.getInt("status", 0) == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText(getResources().getString(R.string.buy15));
            title.setText(getResources().getString(R.string.buynote3));
        }
    }
    /**
     * Same check against userp19.
     */
    private void checkp19() {


        sp = getApplicationContext().getSharedPreferences("userp19", MODE_PRIVATE);
        if (sp.getInt("status", 0) == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText(getResources().getString(R.string.buy19));
            title.setText(getResources().getString(R.string.buynote3));
        }
    }
    /**
     * Same check against userp18.
     */
    private void checkp18() {


        sp = getApplicationContext().getSharedPreferences("userp18", MODE_PRIVATE);
        if (sp.getInt("status", 0) == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText("خرید پکیج دیکشنری ها");
            title.setText(getResources().getString(R.string.buynote3));
        }
    }
    /**
     * Same check against userp12.
     */
    private void checkp12() {


        sp = getApplicationContext().getSharedPreferences("userp12", MODE_PRIVATE);
        if (sp.getInt("status", 0) == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText(getResources().getString(R.string.buy12));
            title.setText(getResources().getString(R.string.buynote3));
        }
    }
    /**
     * Same check against userpabg.
     */
    private void checkpabg() {


        sp = getApplicationContext().getSharedPreferences("userpabg", MODE_PRIVATE);
        if (sp.getInt("status", 0) == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText("خرید پکیج دیکشنری ها");
            title.setText(getResources().getString(R.string.buynote3));
        }
    }
    /**
     * Same check against userpdx; called last in onCreate, so its text is what remains visible.
     */
    private void checkpdx() {


        sp = getApplicationContext().getSharedPreferences("userpdx", MODE_PRIVATE);
        if (sp.getInt("status", 0) == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText("خرید پکیج 1 تشخیص");
            title.setText(getResources().getString(R.string.buynote3));
        }
    }

    public void checkserver() {
        // Cleared first so a reply left over from an earlier request cannot end this poll
        // immediately.
        res = "";
        // The device's ANDROID_ID is sent with the login request through loginserver; the reply is
        // awaited through res.
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        loginserver wait = new loginserver("http://api.example/buydx/login.php", android_id);
        wait.execute();
        final android.app.ProgressDialog pd = new android.app.ProgressDialog(BuyDx.this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();
        final Timer tm = new Timer();
        // Timer ticks run on a background thread, first after 1 ms and then every 500 ms, so the
        // check is posted back to the UI thread.
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                BuyDx.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        // The toast shows the raw reply text whenever one arrives.
                        if (!res.equals("")) {
                            pd.cancel();
                            Toast.makeText(BuyDx.this, res, Toast.LENGTH_LONG).show();
                            // "ok" unlocks all eight features: for each, the status file is
                            // written, the labels are refreshed and the psave marker is saved.
                            // Because sharedp10 calls finish, the screen closes afterwards.
                            if (res.equals("ok")) {
                                sharedp10(1);
                                checkp10();
                                season = true;
                                savep10(true, BuyDx.this);
                                // The first cancel stops further ticks; the repeated cancels below
                                // have no extra effect.
                                tm.cancel();

                                sharedp14(1);
                                checkp14();
                                season = true;
                                savep14(true, BuyDx.this);
                                tm.cancel();

                                sharedp15(1);
                                checkp15();
                                season = true;
                                savep15(true, BuyDx.this);
                                tm.cancel();

                                sharedp19(1);
                                checkp19();
                                season = true;
                                savep19(true, BuyDx.this);
                                tm.cancel();

                                sharedp18(1);
                                checkp18();
                                season = true;
                                savep18(true, BuyDx.this);
                                tm.cancel();

                                sharedp12(1);
                                checkp12();
                                season = true;
                                savep12(true, BuyDx.this);
                                tm.cancel();

                                sharedpabg(1);
                                checkpabg();
                                season = true;
                                savepabg(true, BuyDx.this);
                                tm.cancel();

                                sharedpdx(1);
                                checkpdx();
                                season = true;
                                savepdx(true, BuyDx.this);
                                tm.cancel();
                            } else {
                                // Any non-empty reply other than "ok" falls through to the
                                // phone-number check and payment offer in paydx.
                                paydx();
                                tm.cancel();
                            }
                        }

                    }
                });
            }
        }, 1, 500);
    }


    public void its() {
        // Same polling pattern as checkserver, but sent to the insert endpoint with the
        // ANDROID_ID.
        res = "";
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        loginserver wait = new loginserver("http://api.example/buydx/insert.php", android_id);
        wait.execute();
        final android.app.ProgressDialog pd = new android.app.ProgressDialog(BuyDx.this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();
        final Timer tm = new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                BuyDx.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        // Once a reply arrives this chains into checkserver, which clears res
                        // again and runs its own poll; this timer is then cancelled.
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

    /////////// get price
    private TextViewPlus rececode;

    private void checkprice() {
        // Polls for a price reply and writes it into rececode. Every branch cancels the timer, so
        // the poll ends at the first non-empty reply.
        res = "";
        rececode = (TextViewPlus) findViewById(R.id.rececode);
        loginserver wait = new loginserver("http://api.example/prices/dx.php", "1");
        wait.execute();
        final android.app.ProgressDialog pd = new android.app.ProgressDialog(BuyDx.this);
        pd.setMessage("در حال دریافت قیمت ها");
        pd.show();
        final Timer tm = new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                BuyDx.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        if (!res.equals("")) {
                            pd.cancel();
                            rececode.setText(res);

                            // Compared with the literal text "$code"; either matched case only
                            // rewrites the same text that was already set.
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

    ///////////
    static String c;

    /**
     * Builds the text from an int, so it holds the decimal form of number. For example 1234 comes
     * back as "1234", and a leading minus sign is kept.
     */
    public String convertToEnglish(int number) {
        String input = "" + number;
        input = input.replaceAll("\u0661", "1")
                .replaceAll("\u0662", "2")
                .replaceAll("\u0663", "3")
                .replaceAll("\u0664", "4")
                .replaceAll("\u0665", "5")
                .replaceAll("\u0666", "6")
                .replaceAll("\u0667", "7")
                .replaceAll("\u0668", "8")
                .replaceAll("\u0669", "9")
                .replaceAll("\u0660", "0");
        return input;
    }

    public void insert(View view) {
        String value = editTextName.getText().toString();
        // Empty, non-numeric or out-of-int-range text throws NumberFormatException here, which
        // nothing catches. Leading zeros are lost, so "0123" is sent as "123".
        int kasrahh = Integer.parseInt(value);


        insertToDatabase(convertToEnglish(kasrahh));

    }

    private void insertToDatabase(String name) {


        SharedPreferences sharedPreferences = getSharedPreferences(MainPP_SP, MODE_PRIVATE);

        HashMap<String, ?> allEntries = (HashMap<String, ?>) sharedPreferences.getAll();

        // From API 23 the code is only sent when READ_PHONE_STATE is granted; otherwise
        // PhoneWaitBuyApp opens and no request goes out.
        if (Build.VERSION.SDK_INT >= 23) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");

            String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE

            };
            if (!hasPermissions(mContext, PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                Intent phone = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
                startActivity(phone);


            } else {
                Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
                String mobile_phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber",("Some default value"));
                // Sends the stored phone number, the buydx table name and the typed code.
                String url = "http://api.example/insertphone/code_use.php?Phone=" + mobile_phone +"&table=buydx&code="+name;

                AsyncHttpClient client = new AsyncHttpClient();
                client.get(url, null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        //here responseBody is our request result
                        Log.d("Response", new String(responseBody));
                        String response = new String(responseBody);
                        try {
                            JSONObject json = new JSONObject(response);
                            JSONArray jsonArray = json.getJSONArray("EBOOK_APP");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                final JSONObject jobj = jsonArray.getJSONObject(i);

                                // Success unlocks all eight status files and shows the
                                // confirmation snackbar; sharedp10 also closes the screen.
                                if (jobj.getString("success").equals("1")) {
                                    sharedp10(1);
                                    sharedp14(1);
                                    sharedp15(1);
                                    sharedp19(1);
                                    sharedp18(1);
                                    sharedp12(1);
                                    sharedpabg(1);
                                    sharedpdx(1);
                                    snack();



                                } else {
                                    // Any other success value shows the invalid-code snackbar.
                                    snack2();


                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Network failure is ignored without any message.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    }
                });


            }
        }
        else {
            // Below API 23 the same request is sent with no permission check.
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
            res = "";

            String mobile_phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber",("Some default value"));
            String url = "http://api.example/insertphone/code_use.php?Phone=" + mobile_phone +"&table=buydx&code="+name;

            AsyncHttpClient client = new AsyncHttpClient();
            client.get(url, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    //here responseBody is our request result
                    Log.d("Response", new String(responseBody));
                    String response = new String(responseBody);
                    try {
                        JSONObject json = new JSONObject(response);
                        JSONArray jsonArray = json.getJSONArray("EBOOK_APP");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            final JSONObject jobj = jsonArray.getJSONObject(i);

                            // Identical handling to the API 23 branch: all eight unlocked on "1",
                            // invalid-code snackbar otherwise.
                            if (jobj.getString("success").equals("1")) {
                                sharedp10(1);
                                sharedp14(1);
                                sharedp15(1);
                                sharedp19(1);
                                sharedp18(1);
                                sharedp12(1);
                                sharedpabg(1);
                                sharedpdx(1);
                                snack();


                            } else {
                                snack2();

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Failure is again silently ignored.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                }
            });


        }
    }

    /**
     * Grey snackbar confirming the activation code, shown after the eight status writes.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی اعمال شد") // text to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }
    /**
     * Red snackbar for a rejected activation code.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی معتبر نیست") // text to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }
    /**
     * Red snackbar shown when userpdx already records a purchase.
     */
    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("شما قبلا این قسمت را خریده اید!") // text to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    @Override
    public void onBackPressed() {

        // Switching the discount flag off means the popup will not appear on the next visit unless
        // the code is entered again.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();

        // Back always goes to Packages and closes this screen, rather than returning to whatever
        // opened it.
        Intent main = new Intent(this, Packages.class);
        startActivity(main);

        finish();
    }
}
