/*
 * Runs the purchase screen for one paid section: it shows the section's price, handles a locally
 * checked discount code, and decides whether the user already owns the section. Local ownership
 * lives in the "userp2" preferences under "status", where 1 means bought. onCreate reads it
 * through checkp to label the buy button. A buy tap either opens SeasonMenu2 directly or asks the
 * server through checkserver. checkserver, checkprice and its each start a loginserver task that
 * writes its answer into the static res field, then poll res every 500 ms on the UI thread until
 * it is non-empty; a negative answer leads to pay2, which either records the purchase or opens
 * payment in a Custom Tab.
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

public class BuyApp2 extends Activity {
    private TextView title;
   /**
    * Price label. get_price and checkprice both write to it, so it must be bound before either
    * runs.
    */
   private TextViewPlus rececode;
    String earn;
   private Button button;
    String Phone;
    /**
     * Read in onPause together with NavConstructor2.intenthappennav; background music is paused
     * only while both are false.
     */
    boolean intenthappen = false;
    /**
     * Taken from the "season" intent extra. checkserver forces it to true on an "ok" answer and
     * passes it to savep2.
     */
    boolean season = false;
    private int nonfree = 1;
    public static final int R_PERM =2822;
    /**
     * which_tuts and which_season come from the "w" and "s" extras and default to 1 when the
     * caller omits them.
     */
    int which_tuts;
    int which_season;
    /**
     * Name of the preferences file that insertToDatabase opens.
     */
    public static final String MainPP_SP = "MainPP_data";
    public static final String MainPP_SP2 = "MainPP_data";
    /**
     * Request code that onRequestPermissionsResult reacts to; results with any other code are
     * ignored.
     */
    private static final int REQUEST = 112;
    /**
     * Static, so it keeps the redeem code copied by the discount popup after this instance has
     * started BuyAppOk2.
     */
    static String c;
    Context mContext = this;
    private Button buy;
    private Button buyall;
    String Amount = "";
    String Description = "";
    /**
     * Shared mailbox between a loginserver task and the polling timers. The empty string means "no
     * answer yet", so every poller clears it before starting its request; otherwise an earlier
     * answer would end the poll at once.
     */
    public static String res = "";

    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    private EditText editTextName;
    /**
     * Reassigned to the "userp2" preferences at each use rather than once in onCreate.
     */
    private SharedPreferences userPrefs;
    WebView webView;

    private int code = 33904;

    private LinearLayout activation;
    private LinearLayout thisdevice;
    private LinearLayout otherdevice;
    private LinearLayout no;
    private TextViewPlus ok;
    private TextViewPlus tochange;
    private TextViewPlus recc1;
    /**
     * Created for every start, but given content and shown only when the discount flag is "on".
     */
    Dialog myDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework rejects it; that
        // is why it comes ahead of the layout choice.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Status bar colouring needs API 21, where setStatusBarColor exists and the translucent
        // flag must be cleared for the colour to show.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }

        // activity_buy_app2 is used when night mode is off, activity_buy_app when it is on; both
        // layouts must provide every id looked up below.
        if(!Settings_Activity.loadNightMode(this)){
            setContentView(R.layout.activity_buy_app2);

        }else{
            setContentView(R.layout.activity_buy_app);
        }
        // Bound before get_price because that request's callbacks write straight into this label.
        rececode = (TextViewPlus)findViewById(R.id.rececode);

        get_price();


        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A missing key returns "Some default value", which is not "on", so the redeem panel stays
        // hidden unless the flag was explicitly set.
        String getPrefredeem = sharedPreferences.getString("pref_redeem", "Some default value");
        if(getPrefredeem.equals("on")){
            LinearLayout activation2 = (LinearLayout)findViewById(R.id.activation2);
            activation2.setVisibility(View.VISIBLE);
        }



        // final because the button's click listener captures it.
        final EditText editTextName2 =(EditText)findViewById(R.id.editTextName2);


        myDialog = new Dialog(this);
        SubmitButton button2 =(SubmitButton) findViewById(R.id.button2);


        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is trimmed and lower-cased before comparison, so " ABC " becomes
                // "abc"; a stored code containing capitals can therefore never match.
                String samplecode = editTextName2.getText().toString().trim().toLowerCase();
                final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String realcode = sharedPreferences.getString("pref_redeem_code", "Some default value");
                if(samplecode.equals(realcode)){

                    String          percentage = sharedPreferences.getString("pref_redem_percentage", "Some default value");

                    // The flag is saved before the restart so that the new instance sees "on" in
                    // onCreate and opens the discount popup.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "on").apply();

                    // restart the activity so the discount is shown
                    final Handler handler23 = new Handler();
                    // The restart runs 2 s later so the toast stays readable. finish followed by
                    // startActivity(getIntent()) with zero transitions looks like a refresh and
                    // keeps the same extras; the Handler is bound to the main looper because it is
                    // created in a click callback.
                    handler23.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition( 0, 0);
                            startActivity(getIntent());
                            overridePendingTransition( 0, 0);

                        }
                    }, 2000);
                    Toast.makeText(BuyApp2.this, "کد تخفیف درست می باشد!", Toast.LENGTH_SHORT).show();
                }else{

                    // A wrong code turns the flag off and restarts with a 0 ms delay. The restart
                    // is still posted, so it runs only after this click handler returns and the
                    // toast below is queued.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
                    final Handler handler23 = new Handler();
                    handler23.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                                    finish();
                            overridePendingTransition( 0, 0);
                            startActivity(getIntent());
                            overridePendingTransition( 0, 0);
                        }
                    }, 0);
                    Toast.makeText(BuyApp2.this, "کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        final SharedPreferences get = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // After a successful code and restart this reads "on", and the popup is shown 1 s after
        // onCreate.
        String         h = get.getString("pref_redem_percentage_on", "Some default value");
        if(h.equals("on")) {
            final Handler handler2 = new Handler();
            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The dialog gets its layout here, so all the findViewById calls on myDialog
                    // must come after this line.
                    myDialog.setContentView(R.layout.custompopup_redeem);

                    final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String                   title2 = sharedPreferences.getString("pref_redeem_title", "Some default value");
                    String                   description2 = sharedPreferences.getString("pref_redeem_time", "Some default value");


                    TextView txtclose2 = (TextView) myDialog.findViewById(R.id.txtclose);
                    TextView title = (TextView) myDialog.findViewById(R.id.redeem_title);
                    title.setText(title2);
                    txtclose2.setText("X");


                    TextView off_percentage = (TextView) myDialog.findViewById(R.id.off_percentage);
                    // Every number shown on this screen goes through
                    // PersianDigitConverter.PerisanNumber first, including fixed text like this
                    // and the values read from preferences.
                    String value = PersianDigitConverter.PerisanNumber("کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!");
                    off_percentage.setText(value);
                    off_percentage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    off_percentage.setTextColor(ContextCompat.getColor(BuyApp2.this, R.color.red));
                    TextView ezafe = (TextView) myDialog.findViewById(R.id.ezafe);
                    String value2 = PersianDigitConverter.PerisanNumber(description2);
                    ezafe.setText(value2);


                    final SharedPreferences sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    // Discounted price text, stored under "prefdakheli_price_off"; when the key is
                    // missing the default string is displayed as the price.
                    final String getdakheli = sharedPreferences2.getString("prefdakheli_price_off", "Some default value");

                    final TextView editText = (TextView) myDialog.findViewById(R.id.editText);
                     String value5 = PersianDigitConverter.PerisanNumber("قیمت: " + getdakheli);
                    editText.setText(value5);
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    TextView editText2 = (TextView) myDialog.findViewById(R.id.editText2);
                    String value3 = PersianDigitConverter.PerisanNumber("خرید با تخفیف");
                    editText2.setText(value3);
                    editText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    editText2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            // Copies the stored redeem code into the static c before BuyAppOk2 is
                            // opened.
                            c = sharedPreferences.getString("pref_redeem_code", "Some default value");


                            Intent nn = new Intent(BuyApp2.this, BuyAppOk2.class);
                            startActivity(nn);
                        }
                    });
                    txtclose2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only closes the popup; the discount flag stays "on", so the popup
                            // returns on the next start of this screen.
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


        // "PhoneNumber" in the default preferences identifies the account in every server request
        // on this screen and is also displayed in the text below.
        String s = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        TextViewPlus guide = (TextViewPlus)findViewById(R.id.guide);
        String replace="با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی "+s+" برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!";
        String value2 = PersianDigitConverter.PerisanNumber(replace);
        guide.setText(value2);

        TextViewPlus phone_number = findViewById(R.id.phone_number);
        String value5 = PersianDigitConverter.PerisanNumber(s);
        phone_number.setText(value5);
        TextViewPlus textViewPlus = (TextViewPlus)findViewById(R.id.onvan);
        String value3 = PersianDigitConverter.PerisanNumber("مجموعه کامل اوردهای داخلی");
        textViewPlus.setText(value3);
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        TextViewPlus username = (TextViewPlus) findViewById(R.id.username);
         username.setText(preference.getString("username", "Username"));
        Intent inn = getIntent();
        // Extras from the caller; season is later passed to savep2 when the server confirms the
        // purchase.
        season = inn.getBooleanExtra("season", false);
        which_tuts = inn.getIntExtra("w", 1);
        which_season = inn.getIntExtra("s", 1);
        editTextName = (EditText) findViewById(R.id.editTextName);

        buy = (Button) findViewById(R.id.buuy);
        title = (TextView) findViewById(R.id.pr);
        buyall = (Button) findViewById(R.id.buuyall);
        // The package button is always made visible here and leads to BuyAppAll.
        buyall.setVisibility(View.VISIBLE);
        buyall.setText("خرید پکیج شماره یک درمان");

        LinearLayout bao = (LinearLayout) findViewById(R.id.backk);
        bao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the back layout clears the discount flag, so the popup does not
                // reappear on the next visit; onBackPressed does the same.
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();

                finish();
            }
        });

        TextViewPlus title1 = (TextViewPlus) findViewById(R.id.pr2);
        // Gravity value 1 is Gravity.CENTER_HORIZONTAL.
        title1.setGravity(1);
        title1.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش، تمامی اوردرهای داخلی برای شما بطور دائمی فعال خواهد شد، همچنین تمامی بروزرسانی های آن برای شما رایگان خواهد بود."));
        TextViewPlus title2 = (TextViewPlus) findViewById(R.id.pr3);
        title2.setVisibility(View.VISIBLE);
        title2.setText(PersianDigitConverter.PerisanNumber("با خرید به صورت پکیجی 50% کمتر هزینه خواهید کرد!"));
        // checkp writes to buy and title, so it must run after both are bound above.
        checkp();
        buy.setOnClickListener(new View.OnClickListener() {



            @Override
            public void onClick(View view) {
                // A locally stored status of 1 skips the server entirely and goes straight to the
                // section menu.
                userPrefs             = getApplicationContext().getSharedPreferences("userp2", 0);
                if(userPrefs.getInt("status", 0) == 1) {
                    Intent intent= new Intent(BuyApp2.this,SeasonMenu2.class);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so back from SeasonMenu2
                    // does not return here.
                    BuyApp2.this.finish();
                }else{
                    // Without a local record, ownership is asked of the server; see checkserver.
                    checkserver();
                }
            }
        });

        buyall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package screen replaces this one instead of stacking on top of it.
                Intent intent=new Intent(BuyApp2.this,BuyAppAll.class);
                startActivity(intent);
                BuyApp2.this.finish();
            }
        });
    }


    /**
     * Sends a GET to Constant_Api.dbversion and expects an object holding an "EBOOK_APP" array.
     * Each element with success "1" puts its "dakheli" value into the price label; any other
     * element shows an error label and snackbar. With several elements the last one decides the
     * label, an empty array leaves it unchanged, and malformed JSON is only logged.
     */
    public void get_price() {


        String URL= Constant_Api.dbversion;
        AsyncHttpClient client2 = new AsyncHttpClient();
        client2.get(URL, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray sounds = object.getJSONArray("EBOOK_APP");
                    for (int y = 0; y < sounds.length(); y++) {
                        JSONObject soundd = sounds.getJSONObject(y);
                        if(soundd.getString("success").equals("1")){
                            String dakheli = soundd.getString("dakheli");
                            // loopj delivers callbacks on the looper of the thread that made the
                            // request, which is the main thread here, so the view is updated
                            // directly.
                            rececode.setText(PersianDigitConverter.PerisanNumber(dakheli));

                        }else{
                            rececode.setText("قیمت دریافت نشد!");
                            snack_price();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                // Called on network errors and on non-success HTTP status alike; both show the
                // same message.
                rececode.setText("اتصال اینترنت برقرار نیست!");
                snack_price();
            }
        });


    }
    /**
     * Red multi-line snackbar that uses the bundled sans_bold font and is attached to this
     * activity.
     */
    private void snack_price(){
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.parseColor("#ff0000"))
                .type(SnackbarType.MULTI_LINE)
                .text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!")
                .textColor(Color.parseColor("#FFFFFF"))
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only REQUEST is handled. A grant only logs; a denial, including an empty result array
        // from an interrupted request, opens PhoneWaitBuyApp.
        if (requestCode == REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("TAG","@@@ PERMISSIONS grant");



            } else {
                Log.d("TAG","@@@ PERMISSIONS Denied");
                Intent bb = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
                startActivity(bb);

            }
        }
    }
    /**
     * Returns true below API 23, where permissions are granted at install, and also when context
     * or permissions is null. Otherwise it returns false at the first permission not granted; for
     * example, with READ_PHONE_STATE denied it returns false.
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
     * Asks loginserver for the price with "1" as its argument and polls res. Once an answer
     * arrives, the progress dialog closes, the label shows the raw answer and the timer stops in
     * every branch.
     */
    private void checkprice() {

        res = "";
        // Looked up again so the label is bound even if this runs before onCreate has set it.
        rececode = (TextViewPlus)findViewById(R.id.rececode);

        new loginserver("http://shop.example/prices/dakheli.php", "1").execute();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال دریافت قیمت ها");
        pd.show();
        // poll until loginserver has stored its result in res
        final Timer tm = new Timer();
        // The first run comes after 1 ms, then one every 500 ms. TimerTask runs on the Timer's own
        // thread, so the check is posted to the UI thread, where the dialog and label may be
        // touched. If res stays empty, polling continues and the dialog stays open.
        tm.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                BuyApp2.this.runOnUiThread(new Runnable() {
                    public void run() {

                        if (!res.equals("")) {
                            pd.cancel();
                            rececode.setText(res);

                            if(res.equals("$code")) {
                                rececode.setText(res);  tm.cancel();
                            }else if(res.equals("no")){
                                rececode.setText(res);  tm.cancel();

                            }else {
                                tm.cancel();
                            }

                        }
                    }
                });
            }
        }, 1, 500);
    }
    /**
     * Builds the decimal text of value and maps each Arabic-Indic digit to its ASCII digit; for
     * example, 1234 yields "1234".
     */
    public String convertToEnglish(int value) {
        String newValue = (value + "").replaceAll("١", "1").replaceAll("٢", "2").replaceAll("٣", "3").replaceAll("٤", "4").replaceAll("٥", "5").replaceAll("٦", "6").replaceAll("٧", "7").replaceAll("٨", "8").replaceAll("٩", "9").replaceAll("٠", "0");
        return newValue;
    }
    /**
     * Its (View) signature lets a layout call it through android:onClick. parseInt throws
     * NumberFormatException on empty or non-numeric input, and leading zeros are lost, so "0123"
     * is sent as "123".
     */
    public void insert(View view) {
        int uname = Integer.parseInt(editTextName.getText().toString());
        String code = convertToEnglish(uname);
        insertToDatabase(code);
    }

    /**
     * Sends the activation code to code_use.php with the phone number and table "dakheli". On
     * success "1" it stores status 1 in "userp2" and shows the success snackbar; otherwise it
     * shows the invalid-code snackbar. On API 23 and above the request is made only when
     * READ_PHONE_STATE is held, and PhoneWaitBuyApp is opened otherwise.
     */
    private void insertToDatabase(String code) {
        SharedPreferences mRestorePrefs = getSharedPreferences(MainPP_SP, 0);
        HashMap<String, Object> preferenceListFromDB = (HashMap<String, Object>) mRestorePrefs.getAll();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {
                    Manifest.permission.READ_PHONE_STATE
            };
            if (!hasPermissions(mContext, PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                Intent bb = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
                startActivity(bb);
            } else {
                Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
                final String s2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                String table = "dakheli";
                String URL2 = "http://shop.example/insertphone/code_use.php?Phone=" + s2 + "&table=" + table + "&code=" + code;
                AsyncHttpClient client23 = new AsyncHttpClient();
                client23.get(URL2, null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                        Log.d("Response", new String(responseBody));
                        String response = new String(responseBody);
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONArray sounds = object.getJSONArray("EBOOK_APP");

                            // Every array element is handled, so one response can both mark the
                            // purchase and show the failure snackbar if it mixes results.
                            for (int y = 0; y < sounds.length(); y++) {
                                JSONObject soundd = sounds.getJSONObject(y);
                                if (soundd.getString("success").equals("1")) {
                                    userPrefs             = getApplicationContext().getSharedPreferences("userp2", 0);
                                    SharedPreferences.Editor editor = userPrefs.edit();
                                    editor.putInt("status", 1); // Storing integer
                                    // commit writes synchronously, so the status is on disk before
                                    // the snackbar appears and before any later checkp call reads
                                    // it.
                                    editor.commit(); // commit changes

                                    snack();
                                } else {
                                    snack2();

                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // Network failures are ignored: no message, no state change.
                    @Override
                    public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {

                    }
                });
            }
        } else {
            // Below API 23 no runtime check is needed, so the request is sent directly with the
            // same parameters and handling.
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
            res = "";
            final String s2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
            String table = "dakheli";
            String URL2 = "http://shop.example/insertphone/code_use.php?Phone=" + s2 + "&table=" + table + "&code=" + code;
            AsyncHttpClient client23 = new AsyncHttpClient();
            client23.get(URL2, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                    Log.d("Response", new String(responseBody));
                    String response = new String(responseBody);
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONArray sounds = object.getJSONArray("EBOOK_APP");

                        for (int y = 0; y < sounds.length(); y++) {
                            JSONObject soundd = sounds.getJSONObject(y);
                            if (soundd.getString("success").equals("1")) {
                                userPrefs             = getApplicationContext().getSharedPreferences("userp2", 0);
                                SharedPreferences.Editor editor = userPrefs.edit();
                                editor.putInt("status", 1); // Storing integer
                                editor.commit(); // commit changes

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
                public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {

                }
            });
        }


    }

    // 396 marks the section as purchased, 752 as not purchased
    public static void savep2(boolean sa,Context context) {
        // sa true stores 396 and false stores 752, in the "psave2" file under the key of the same
        // name; commit makes the write synchronous.
        int savep = 396;
        if (sa) {
            savep = 396;
        } else {
            savep = 752;
        }
        SharedPreferences.Editor editor2 = context.getSharedPreferences("psave2", Context.MODE_PRIVATE).edit();
        editor2.putInt("psave2", savep);
        editor2.commit();
    }

    public static boolean DoIsPurchased(Context contex) {
        SharedPreferences getPrefs2 = contex.getSharedPreferences(
                "psave2", 0);
        // Unset reads as 752, so a fresh install counts as not purchased, and any value other than
        // 396 also returns false.
        if (getPrefs2.getInt("psave2", 752) == 396) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared player only when music is enabled both in App.Music and in settings,
        // and neither flag marks an in-app navigation.
        if (!intenthappen&& !NavConstructor2.intenthappennav) {
            if (App.Music) {
                if (Settings_Activity.loadMusic(this) == true) {
                    BackgroundSoundService.player.pause();
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (App.Music) {
            if (Settings_Activity.loadMusic(this) == true) {

                // Checking isPlaying means start is called only on a paused player, so resuming
                // never restarts playback that is already running.
                if (!BackgroundSoundService.player.isPlaying()) {
                    BackgroundSoundService.player.start();

                }

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {



    }


    /**
     * Asks checkphone.php whether this phone already owns table "dakheli". Success "1" records the
     * purchase through sharedp and moves on. Any other answer offers to spend the "prefearn"
     * earnings, which are read before the request so the dialog can show the amount, and then
     * opens payment.
     */
    private void pay2() {
        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "");

        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        String TABLE="dakheli";
        String URL= "http://shop.example/test/checkphone.php"+"?Phone="+Phone+"&table="+TABLE;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(URL, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray sounds = object.getJSONArray("EBOOK_APP");

                    for (int y = 0; y < sounds.length(); y++) {
                        JSONObject soundd = sounds.getJSONObject(y);
                        if(soundd.getString("success").equals("1")){

                            sharedp(1);

                        }else{
                            AlertDialog.Builder builder = new AlertDialog.Builder(BuyApp2.this);
                            // setCancelable(false) forces a choice; either button leads to
                            // payment, with the phone number for yes and "0" for no.
                            builder.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ "+earn+" تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {

                                                    String phonePOST=PreferenceManager.getDefaultSharedPreferences(BuyApp2.this).getString("PhoneNumber", "Some default value");
                                                    BuyApp2.this.payment(phonePOST);

                                                }
                                            })
                                    .setNegativeButton("خیر",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {

                                                    String phonePOST="0";
                                                    BuyApp2.this.payment(phonePOST);
                                                }
                                            });
                            AlertDialog alertDialog = builder.create();

                            alertDialog.show();
                            // getButton returns the buttons only after show, so colouring has to
                            // follow it.
                            Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                            nbutton.setTextColor(Color.RED);
                            Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            pbutton.setTextColor(Color.RED);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {


            }
        });

    }
    /**
     * Stores status a in "userp2", opens SeasonMenu2 and finishes this screen; all shown callers
     * pass 1.
     */
    private void sharedp(int a) {
        userPrefs             = getApplicationContext().getSharedPreferences("userp2", 0);
        SharedPreferences.Editor editor = userPrefs.edit();
        editor.putInt("status", a); // Storing integer
        editor.commit(); // commit changes
        startActivity(new Intent(this, SeasonMenu2.class));
        finish();
    }

    /**
     * Opens pay.php in a Custom Tab with the account phone as Phone and the earnings choice as
     * Phonee. The launched tab is built from builder, so its accent toolbar, share item and page
     * title are the settings that take effect.
     */
    private void payment(String phonePOST) {
        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        String URL = "http://shop.example/dakheli/pay.php?Phone="+Phone+"&Phonee="+phonePOST;

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        builder.addDefaultShareMenuItem();
        CustomTabsIntent.Builder builder2 = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder2.build();
        customTabsIntent.intent.setData(Uri.parse(URL));
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, customTabsIntent.intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setShowTitle(true);
        builder2.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));
        CustomTabsIntent customTabsIntent2 = builder.build();
        customTabsIntent2.launchUrl(this, Uri.parse(URL));
    }
    private void checkp(){
        userPrefs             = getApplicationContext().getSharedPreferences("userp2", 0);
        // Status 1 shows the purchased labels; 0, the default for an unset key, or any other value
        // shows the buy prompt.
        if (userPrefs.getInt("status", 0) == 1) {

            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {

            buy.setText(getResources().getString(R.string.buy2));
            title.setText(getResources().getString(R.string.buynote3));
        }
    }
    /**
     * Sends ANDROID_ID to login.php through loginserver and polls res. "ok" records the purchase
     * locally in both "userp2" and "psave2"; any other answer hands over to pay2. The same 1 ms
     * delay, 500 ms period and UI-thread polling as checkprice apply.
     */
    public void checkserver() {

        res = "";
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        new loginserver("http://shop.example/dakheli/login.php", android_id).execute();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();
        final Timer tm = new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                BuyApp2.this.runOnUiThread(new Runnable() {
                    public void run() {

                        if (!res.equals("")) {
                            pd.cancel();
                            if (res.equals("ok")) {
                                // sharedp already starts SeasonMenu2 and calls finish, so checkp
                                // and savep2 below still run, but on the finishing instance.
                                sharedp(1);

                                checkp();
                                season = true;
                                savep2(season, BuyApp2.this);
                                tm.cancel();
                            } else {

                                // The timer is cancelled right after pay2 starts its request; pay2
                                // does not use res.
                                pay2();
                                tm.cancel();
                            }


                        }
                    }
                });
            }
        }, 1, 500);
    }

    /**
     * Registers ANDROID_ID at insert.php, waits for any answer and then re-checks ownership
     * through checkserver, which clears res and opens its own progress dialog before this one is
     * cancelled.
     */
    public void its() {

        res = "";
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        new loginserver("http://shop.example/dakheli/insert.php", android_id).execute();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();
        final Timer tm = new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                BuyApp2.this.runOnUiThread(new Runnable() {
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
     * Dark grey confirmation snackbar shown after an activation code is accepted.
     */
    private void snack(){
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text("کد فعالسازی اعمال شد")
                .textColor(Color.parseColor("#FFFFFF"))
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }
    /**
     * Red snackbar shown when the server rejects an activation code.
     */
    private void snack2(){
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.parseColor("#ff0000"))
                .type(SnackbarType.MULTI_LINE)
                .text("کد فعالسازی معتبر نیست")
                .textColor(Color.parseColor("#FFFFFF"))
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }
    /**
     * snack3 to snack9 repeat the red or grey styling above with other fixed messages.
     */
    private void snack3(){
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.parseColor("#ff0000"))
                .type(SnackbarType.MULTI_LINE)
                .text("بدلیل استفاده بیش از حد در دستگاه های مختلف حساب کاربری شما غیرفعال شد. با پشتیبانی تماس بگیرید.")
                .textColor(Color.parseColor("#FFFFFF"))
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }
    private void snack4(){
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.parseColor("#ff0000"))
                .type(SnackbarType.MULTI_LINE)
                .text("خطا در دریافت اطلاعات")
                .textColor(Color.parseColor("#FFFFFF"))
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }
    private void snack5(){
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text("لطفا تا دریافت مجدد کد فعالسازی صبر کنید.")
                .textColor(Color.parseColor("#FFFFFF"))
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }
    private void snack6(){
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.parseColor("#ff0000"))
                .type(SnackbarType.MULTI_LINE)
                .text("خطا در اتصال")
                .textColor(Color.parseColor("#FFFFFF"))
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }
    private void snack7(){
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.parseColor("#ff0000"))
                .type(SnackbarType.MULTI_LINE)
                .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                .textColor(Color.parseColor("#FFFFFF"))
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }private void snack8(){
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.parseColor("#ff0000"))
                .type(SnackbarType.MULTI_LINE)
                .text("کد تایید نامعتبر است.")
                .textColor(Color.parseColor("#FFFFFF"))
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }private void snack9(){
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.parseColor("#ff0000"))
                .type(SnackbarType.MULTI_LINE)
                .text("لطفا کد تایید را وارد کنید.")
                .textColor(Color.parseColor("#FFFFFF"))
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    @Override
    public void onBackPressed() {
       // Clears the discount flag like the back layout does, then finishes without calling super.
       PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
        finish();
    }

}
