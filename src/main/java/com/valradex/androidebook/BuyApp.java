/*
 * Runs the screen where a user unlocks the full prescription collection. The unlock is kept as an
 * int "status" in the "userp" preferences, where 1 means unlocked, and every path reads or writes
 * it. onCreate fetches the displayed price, fills in account details from the default preferences,
 * and wires a discount-code flow that stores a flag, restarts the activity and then shows a
 * discount popup. Pressing buy opens Noskhe at once when status is already 1; otherwise
 * checkserver starts a loginserver task and polls the static res field, unlocking on "ok" or
 * falling through to pay. pay asks a phone-check endpoint and, if that does not report success,
 * opens a payment page in a Custom Tab.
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
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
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
import androidx.annotation.Nullable;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain Activity rather than an AppCompat one, so the title bar is removed with
 * requestWindowFeature and any menu comes only from the callbacks below.
 */
public class BuyApp extends Activity {
    /**
     * Name of a preferences file; insertToDatabase opens the same file through a literal instead
     * of this constant.
     */
    public static final String MainPP_SP = "MainPP_data";
    /**
     * Read by onPause to decide whether background music is paused when the activity leaves the
     * foreground; nothing in this class sets it to true.
     */
    boolean intenthappen = false;
    private Button button;
    private LinearLayout no, activation, otherdevice;
    private LinearLayout thisdevice;
    /**
     * Set from the "season" extra in onCreate and set to true again when checkserver gets "ok".
     */
    boolean season = false;
    int which_tuts;
    int which_season;
    private TextView title;
    private int code = 33904;
    private EditText editTextAdd;
    private EditText editTextName;
    private TextViewPlus tochange;
    private TextViewPlus recc1, ok,rececode;
    private TextViewPlus offer;
    private Button buy;
    private Button buyall;
    private int nonfree = 1;
    String Phone;
    /**
     * Handle to the "userp" preferences holding the unlock status; several methods reassign it
     * before reading or writing, so it always points at the same file.
     */
    private SharedPreferences sp;
    /**
     * Earned balance text read from "prefearn" in pay and inserted into the confirmation dialog
     * message; it is an empty string when the key is absent.
     */
    String earn;
    Context mContext = this;
    WebView webView;
    public static final int R_PERM = 2822;
    private static final int REQUEST = 112;
    /**
     * Created partway through onCreate and filled only by the delayed runnable that shows the
     * discount popup.
     */
    Dialog myDialog;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView below, otherwise the platform
        // throws when the feature is requested after content has been added.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Status bar colouring needs API 21; the translucent flag is cleared because a translucent
        // status bar ignores setStatusBarColor.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            // draw the system bar backgrounds:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        // The day and night layouts are swapped: activity_buy_app2 is used when night mode is off.
        // Both must define every id looked up below, or findViewById returns null and a later call
        // on that view crashes.
        if(!Settings_Activity.loadNightMode(this))
        setContentView(R.layout.activity_buy_app2);
        else setContentView(R.layout.activity_buy_app);
        rececode=(TextViewPlus) findViewById(R.id.rececode);
        // Starts the price request early; its callback writes into rececode, so rececode must be
        // assigned first, as on the line above.
        get_price();
        activation = (LinearLayout) findViewById(R.id.activation);
        // When status is already 1 the activation section is hidden, so an unlocked user is not
        // offered a code field again.
        sp = getApplicationContext().getSharedPreferences("userp", 0);
        if (sp.getInt("status", 0) == 1)
        activation.setVisibility(View.GONE);
        // Missing extras fall back to false for "season" and 1 for "w" and "s".
        Intent intent = getIntent();
        season = intent.getBooleanExtra("season", false);
        which_tuts = intent.getIntExtra("w",1);
        which_season = intent.getIntExtra("s",1);
        editTextName = (EditText) findViewById(R.id.editTextName);
        buy = (Button) findViewById(R.id.buuy);
        title = (TextView) findViewById(R.id.pr);
        buy.setEnabled(true);
        buyall= (Button) findViewById(R.id.buuyall);
        // The bundle button is always hidden here, so its click handler, which opens BuyAppAll, is
        // only reachable if the visibility is changed.
        buyall.setVisibility(View.GONE);
        buyall. setText("خرید پکیج شماره یک تشخیص");
        SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // The phone number is shown both inside the guide sentence and on its own, converted to
        // Persian digits; when the key is absent the placeholder default is displayed as is.
        String idd= prefs1.getString("PhoneNumber", "Some default value");
        TextViewPlus ee= (TextViewPlus) findViewById(R.id.guide);

        ee.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی " + idd + " برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!"));

        TextViewPlus iddd = (TextViewPlus) findViewById(R.id.phone_number);
        iddd.setText(PersianDigitConverter.PerisanNumber(idd));
        TextViewPlus iii = (TextViewPlus) findViewById(R.id.onvan);
        iii.setText( PersianDigitConverter.PerisanNumber("مجموعه کامل نسخه آماده بیماری ها" ));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String usernamee= prefs.getString("username", "Username");
        TextViewPlus textViewPlus=(TextViewPlus) findViewById(R.id.username);
        textViewPlus.setText(usernamee);
        TextViewPlus ppppp = findViewById(R.id.pr2);
        ppppp.setGravity(Gravity.CENTER_HORIZONTAL);
        ppppp.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش، کل نسخه های موجود در اپلیکیشن برای شما بطور دائمی فعال خواهد شد، همچنین تمامی بروزرسانی های آن برای شما رایگان خواهد بود."));

        LinearLayout backk = findViewById(R.id.backk);
        // Leaving through the back area clears the discount flag, like onBackPressed, so the
        // discount popup does not reappear on the next visit.
        backk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                        .putString("pref_redem_percentage_on", "off")
                        .apply();
                finish();

            }
        });

        SharedPreferences prefXX = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String dataprefXX = prefXX.getString("pref_redem_percentage_on", "Some default value");
        // "on" is written only after a correct discount code, and the activity is then restarted,
        // so this branch runs on that restarted instance.
        if (dataprefXX.equals("on")) {
        // The one-second delay also matters for ordering: myDialog is assigned further down in
        // onCreate, and the runnable only dereferences it after onCreate has finished.
        new Handler().postDelayed(new Runnable() {
            public void run() {
        // Each run replaces the dialog content, so the view lookups below always refer to the
        // freshly inflated popup.
        myDialog.setContentView(R.layout.custompopup_redeem);

        SharedPreferences prefn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String dataprefn = prefn.getString("pref_redeem_title", "Some default value");
        SharedPreferences prefnn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String dataprefnn = prefnn.getString("pref_redeem_time", "Some default value");

        TextView txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
        TextView txt = (TextView) myDialog.findViewById(R.id.redeem_title);
        txt.setText(dataprefn);
        txtclose.setText("X");

        TextView txt_offpercentage = (TextView) myDialog.findViewById(R.id.off_percentage);
        txt_offpercentage.setText(PersianDigitConverter.PerisanNumber("کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!"));
        txt_offpercentage.setTextSize(Dimension.SP,14);
                txt_offpercentage.setTextColor(ContextCompat.getColor(BuyApp.this,R.color.red));
        TextView txtf = (TextView) myDialog.findViewById(R.id.ezafe);
        txtf.setText( PersianDigitConverter.PerisanNumber(dataprefnn));

                // The discounted price is shown exactly as stored under "prefnoskhe_price_off",
                // with only its digits converted; no arithmetic is done on it.
                SharedPreferences prefnm = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String dataprefKK = prefnm.getString("prefnoskhe_price_off", "Some default value");

                TextView prf = (TextView) myDialog.findViewById(R.id.editText);
                prf.setText( PersianDigitConverter.PerisanNumber("قیمت: " + dataprefKK));
                prf.setTextSize(Dimension.SP,12);
                 TextView submit2 = myDialog.findViewById(R.id.editText2);
                submit2.setText( PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
                submit2.setTextSize(Dimension.SP,15);
                // Buying with the discount copies the stored redeem code into the static field c
                // before opening BuyAppOk, so c holds the code while that activity runs.
                submit2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SharedPreferences prefZ = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                c = prefZ.getString("pref_redeem_code", "Some default value");
                final Intent intent = new Intent(BuyApp.this, BuyAppOk.class);
                startActivity(intent);

            }
        });

        // Closing the popup only dismisses it; the discount flag stays "on" until the user leaves
        // through the back area or the back key.
        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();

            }
        });
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }
}, 1000);


        }

            
            // checkp sets the buy button and title text from the stored status; it relies on buy
            // and title having been found earlier in onCreate.
            checkp();
            SharedPreferences prefZ = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String dataprefZ = prefZ.getString("pref_redeem", "Some default value");

            // The second activation section, used for discount codes, is shown only when
            // "pref_redeem" is exactly "on"; a missing key yields the placeholder default and
            // keeps it hidden.
            if (dataprefZ.equals("on")) {

            
            LinearLayout activation2=(LinearLayout)findViewById(R.id.activation2);
            activation2.setVisibility(View.VISIBLE);

            }
            
            final EditText editTextName2 = (EditText) findViewById(R.id.editTextName2);
                // This assignment must happen before the delayed popup runnable fires; both run on
                // the main thread, and the runnable is queued for later.
                myDialog = new Dialog(this);

                SubmitButton submit = findViewById(R.id.button2);
                submit.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The typed code is trimmed and lower-cased before comparison, but the
                        // stored code is not, so a stored code with capitals or surrounding spaces
                        // never matches.
                        String name1=editTextName2.getText().toString().trim().toLowerCase();

                        SharedPreferences prefv = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        String dataprefv = prefv.getString("pref_redeem_code", "Some default value");

                        // An empty input does not match a stored code unless that stored value is
                        // itself empty; a missing key compares against the placeholder default.
                        if (name1.equals(dataprefv)) {


                           SharedPreferences prefnchar = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            String datapnchar = prefnchar.getString("pref_redem_percentage", "Some default value");

                            // apply writes asynchronously, but the in-memory preferences update at
                            // once, so the restarted activity sees "on" when it reads the key.
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                                    .putString("pref_redem_percentage_on", "on")
                                    .apply();
                              // Restarts the activity with the same intent and no animations; on a
                              // match the two-second delay leaves time for the toast, and the
                              // restarted onCreate then shows the popup.
                              new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
            overridePendingTransition( 0, 0);
            startActivity(getIntent());
            overridePendingTransition( 0, 0);

                            }
            }, 2000);
                        Toast.makeText(BuyApp.this,"کد تخفیف درست می باشد!",Toast.LENGTH_SHORT).show();

                        } else {
                            // A wrong code turns the flag off and restarts immediately with a zero
                            // delay, so any discount shown before is removed.
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                                    .putString("pref_redem_percentage_on", "off")
                                    .apply();

                            new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
            overridePendingTransition( 0, 0);
            startActivity(getIntent());
            overridePendingTransition( 0, 0);
                            }
            }, 0);
                            Toast.makeText(BuyApp.this,"کد تخفیف نامعتبر است!",Toast.LENGTH_SHORT).show();
                        }

                    }
                });
        // Status is reread on every tap, so an unlock that happened while the screen was open is
        // honoured without rebuilding it.
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp = getApplicationContext().getSharedPreferences("userp", 0);
                if (sp.getInt("status", 0) == 1) {
                    final Intent intent = new Intent(BuyApp.this, Noskhe.class);
                    startActivity(intent);
                    finish();
                } else {
                    // checkserver decides between an immediate unlock and the payment flow.
                    checkserver();
                }

            }
        });
        // Closes this screen after opening BuyAppAll, so back from there does not return here.
        buyall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(BuyApp.this, BuyAppAll.class);
                startActivity(intent);
               
                finish();
                }
            
        });


    }

    /**
     * Requests the price document from Constant_Api.dbversion and shows the "noskhe" value in
     * rececode. If "success" is not "1" or the request fails, an error text is shown along with a
     * red snackbar.
     */
    public  void get_price() {
        String url = Constant_Api.dbversion;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"

                Log.d("Response", new String(responseBody));
                String json = new String(responseBody);
                // Malformed JSON or a missing key only prints the stack trace, leaving rececode
                // unchanged.
                try {
                    JSONObject obj = new JSONObject(json);
                    JSONArray eBook = obj.getJSONArray("EBOOK_APP");
                    // Every entry of "EBOOK_APP" is processed, so with several entries the last
                    // one decides what rececode shows, and an empty array changes nothing.
                    for (int i = 0; i < eBook.length(); i++) {
                        JSONObject jsonObject = eBook.getJSONObject(i);

                        String success = jsonObject.getString("success");
                        // "success" is compared as a string, so a JSON number 1 still passes
                        // because getString converts it, but "true" does not.
                        if (success.equals("1")) {
                            String cost = jsonObject.getString("noskhe");
                            rececode.setText(PersianDigitConverter.PerisanNumber(cost));

                        } else {
                            rececode.setText("قیمت دریافت نشد!");
                            snack_price();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Runs for transport errors and for non-2xx responses alike, so both show the same
            // no-connection text.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // called when the request fails
                rececode.setText("اتصال اینترنت برقرار نیست!");
                snack_price();
            }
        });
    }
    
    /**
     * Red multi-line snackbar for a price fetch that failed; the typeface is loaded from assets on
     * every call.
     */
    private void snack_price() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(0xffff0000)
                        .type(SnackbarType.MULTI_LINE)
                        .text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!")
                        .textColor(0xFFFFFFFF)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);
    }

    /**
     * Handles only the REQUEST code; results for other codes go only to the superclass.
     */
    @Override

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST:
                // Only the first result is checked, which matches the single-permission array used
                // in insertToDatabase. An empty result, as when the request is interrupted, is
                // treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "@@@ PERMISSIONS grant");
                } else {
                    Log.d("TAG", "@@@ PERMISSIONS Denied");

                    // After a denial the user is sent to PhoneWaitBuyApp, the same screen
                    // insertToDatabase opens when the permission is missing.
                    startActivity(new Intent(getApplicationContext(), PhoneWaitBuyApp.class));

                }
                break;
        }

    }



    /**
     * Returns false as soon as one permission is not granted. Below API 23, or when context or
     * permissions is null, it returns true because install-time grants apply there.
     */
    private static boolean hasPermissions(@Nullable Context context, @Nullable String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

     private void checkprice() {
        res = "";
        rececode = (TextViewPlus) findViewById(R.id.rececode);

        new loginserver("http://shop.example/prices/noskhe.php", "1").execute();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال دریافت قیمت ها");
        pd.show();


        final Timer tm = new Timer();

        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                BuyApp.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (!res.equals(""))
                        {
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



    private String readAll(Reader rd) throws IOException {
        StringBuilder sb = new StringBuilder();
        int cp;
        while ((cp = rd.read()) != -1) {
            sb.append((char) cp);
        }
        return sb.toString();
    }

    public JSONObject readJsonFromUrl(String url) throws IOException, JSONException {
        InputStream is = new URL(url).openStream();
        try {
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
            String jsonText = readAll(rd);
            JSONObject json = new JSONObject(jsonText);
            return json;
        } finally {
            is.close();
        }
    }

    /**
     * The int is turned into text with ASCII digits before the replacements run, so the result
     * equals String.valueOf(value); for example 1234 gives "1234".
     */
    public String convertToEnglish(int value) {
        String newValue = (value + "").replaceAll("١", "1").replaceAll("٢", "2").replaceAll("٣", "3").replaceAll("٤", "4")
                .replaceAll("٥", "5").replaceAll("٦", "6").replaceAll("٧", "7").replaceAll("٨", "8")
                .replaceAll("٩", "9").replaceAll("٠", "0");
        return newValue;

    }

    /**
     * Takes the typed activation code as an int and sends it on. An empty or non-numeric field
     * makes Integer.parseInt throw NumberFormatException, and leading zeros are dropped, so "0123"
     * is sent as "123".
     */
    public void insert(View view) {
        String strR=convertToEnglish(Integer.parseInt(editTextName.getText().toString()));

        insertToDatabase(strR);

    }


/**
 * Shared between checkserver's polling timer and the loginserver task it starts. It is reset to ""
 * before each request so the poll reacts only to a new value.
 */
public static String res = "";
 
     
     /**
      * Sends the activation code with the saved phone number to the code endpoint and sets status
      * to 1 when the server reports success. On API 23 and above it first requires
      * READ_PHONE_STATE and opens PhoneWaitBuyApp instead when that is missing.
      */
     private void insertToDatabase(String code) {
        HashMap<String, ?> prefs = (HashMap<String, ?>) getSharedPreferences("MainPP_data", Context.MODE_PRIVATE).getAll();


        // Both branches send the same request; the only difference is that the runtime permission
        // check happens on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {
                    Manifest.permission.READ_PHONE_STATE
            };

            // No request is sent when the permission is missing, so the code must be entered again
            // after it is granted.
            if (!hasPermissions(mContext, PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                startActivity(new Intent(getApplicationContext(), PhoneWaitBuyApp.class));
            } else {
                Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
                  res = "";
        SharedPreferences prefex = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String Phone = prefex.getString("PhoneNumber", "Some default value");


        // Phone and code are concatenated without URL encoding, so characters such as spaces or
        // "&" in the stored phone value change the query.
        String url = "http://shop.example/insertphone/code_use.php?Phone=" + Phone + "&table=noskhe"+"&code="+code;
   
                AsyncHttpClient client = new AsyncHttpClient();
                // The network call is asynchronous; the status is written inside the success
                // callback, after this method has returned.
                client.get(url, null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // called when response HTTP status is "200 OK"
                           
                        Log.d("Response", new String(responseBody));
                        String json = new String(responseBody);
                        try {
                            JSONObject obj = new JSONObject(json);
                            JSONArray other_site = obj.getJSONArray("EBOOK_APP");
                            for (int i = 0; i < other_site.length(); i++) {
                                JSONObject jsonObject = other_site.getJSONObject(i);

                                String success = jsonObject.getString("success");
                                // Each array entry is handled on its own, so one success writes
                                // status 1 even if another entry reports failure. A failed entry
                                // shows the invalid-code snackbar.
                                if (success.equals("1")) {
                               
                                     sp = getApplicationContext().getSharedPreferences("userp", 0);
                                    //saving values
                                    SharedPreferences.Editor editor = sp.edit();
                                    // commit writes synchronously, so a later read of "userp" in
                                    // this process sees status 1 immediately; the UI text is not
                                    // refreshed here.
                                    editor.putInt("status", 1);
                                    editor.commit();
                                    snack();
                                    

                                } else {
                        
                                    snack2();

                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // Failures are ignored, so without a connection the user gets no feedback on
                    // this path.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        // called when the request fails

                    }
                });

            }
        }
        else{
            // Branch for devices below API 23, where the permission is granted at install time.
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
              res = "";
        SharedPreferences prefex = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String Phone = prefex.getString("PhoneNumber", "Some default value");


        String url = "http://shop.example/insertphone/code_use.php?Phone=" + Phone + "&table=noskhe"+"&code="+code;
   
                AsyncHttpClient client = new AsyncHttpClient();
                client.get(url, null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // called when response HTTP status is "200 OK"
                        Log.d("Response", new String(responseBody));
                        String json = new String(responseBody);
                        try {
                            JSONObject obj = new JSONObject(json);
                            JSONArray other_site = obj.getJSONArray("EBOOK_APP");
                            for (int i = 0; i < other_site.length(); i++) {
                                JSONObject jsonObject = other_site.getJSONObject(i);

                                String success = jsonObject.getString("success");
                                if (success.equals("1")) {
                                    sp = getApplicationContext().getSharedPreferences("userp", 0);
                                    //saving values
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putInt("status", 1);
                                    editor.commit();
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
                        // called when the request fails

                    }
                });
            
        }

    }

    /**
     * The same string names both the preferences file and the key inside it.
     */
    public static final String DID_PURCHASE_SP = "psave";

    /**
     * Stores 396 for purchased and 752 otherwise, with commit so the value is on disk before the
     * method returns.
     */
    public static void savep(boolean purchased, Context c) {
        int val = 0;
        if (purchased) {
            val = 396;
        } else {
            val = 752;
        }
        SharedPreferences prefs = c.getSharedPreferences(DID_PURCHASE_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(DID_PURCHASE_SP, val);
        editor.commit();
    }

    /**
     * Only the exact value 396 counts as purchased, so a missing key, which defaults to 752, or
     * any other stored int reads as not purchased.
     */
    public static boolean DoIsPurchased(Context c) {
        SharedPreferences prefs = c.getSharedPreferences(DID_PURCHASE_SP, Context.MODE_PRIVATE);
        int v = prefs.getInt(DID_PURCHASE_SP, 752);
        return v == 396;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }


    /**
     * Background music is paused only when neither this screen nor the navigation has flagged an
     * intended transition, music is enabled in App, and the music setting is on.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!intenthappen)
            if (!NavConstructor1.intenthappennav && App.Music) {
                if (Settings_Activity.loadMusic(this))
                    BackgroundSoundService.player.pause();
            }
    }

    /**
     * Music resumes only when App.Music and the saved setting are both on and the player is not
     * already playing, which avoids restarting it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (App.Music)
            if (Settings_Activity.loadMusic(this))
                if (!BackgroundSoundService.player.isPlaying())
                    BackgroundSoundService.player.start();
    }


    /**
     * Asks the phone-check endpoint whether this phone already has the purchase; success unlocks
     * through sharedp. Otherwise it asks whether to use the earned balance and opens the payment
     * page.
     */
    private void pay() {
        SharedPreferences prefex = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        earn = prefex.getString("prefearn", "");


        SharedPreferences prefeY = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Phone = prefeY.getString("PhoneNumber", "Some default value");
        // Phone comes from the default preferences and falls back to the placeholder default when
        // it was never saved; it is not URL encoded.
        String url = "http://shop.example/test/checkphone.php?Phone=" + Phone + "&table=noskhe";
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                Log.d("Response", new String(responseBody));
                String json = new String(responseBody);
                try {
                    JSONObject obj = new JSONObject(json);
                    JSONArray other_site = obj.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < other_site.length(); i++) {
                        JSONObject jsonObject = other_site.getJSONObject(i);

                        String success = jsonObject.getString("success");
                        // Like the other parsers, every "EBOOK_APP" entry is acted on, so several
                        // failed entries would stack several dialogs.
                        if (success.equals("1")) {
                            sharedp(1);
                        } else {
                            // setCancelable(false) forces a choice between the two buttons, so
                            // back cannot dismiss the dialog without starting a payment.
                            AlertDialog.Builder builder = new AlertDialog.Builder(BuyApp.this);
                            builder.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            SharedPreferences prefe = PreferenceManager.getDefaultSharedPreferences(BuyApp.this);
                                            String Phone = prefe.getString("PhoneNumber", "Some default value");
                                            // "Yes" passes the user's own phone as the second
                                            // query value, so the payment page is asked to use
                                            // this account's earnings.
                                            payment(Phone);
                                        }
                                    })
                                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // "No" passes "0" in place of a phone number.
                                            payment("0");
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                            // The buttons exist only after show, so the text colour has to be set
                            // after that call; getButton returns null before it.
                            Button btnn1 = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                            btnn1.setTextColor(Color.RED);

                            Button btnn123 = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                            btnn123.setTextColor(Color.RED);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // called when the request fails

            }
        });
    }


    /**
     * Stores the status with commit, then opens Noskhe and closes this screen.
     */
    private void sharedp(int stat) {

        sp = getApplicationContext().getSharedPreferences("userp", 0);
        //saving values
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", stat);
        editor.commit();
        // finish runs right after startActivity, so back from Noskhe does not return to the buy
        // page.
        startActivity(new Intent(this, Noskhe.class));
        finish();

    }

    /**
     * Opens the payment URL, carrying the saved phone and the given id, in a Custom Tab coloured
     * with colorAccent and titled with the page title.
     */
    private void payment(String id) {

        SharedPreferences prefeY = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Phone = prefeY.getString("PhoneNumber", "Some default value");
        String url = "http://shop.example/new/pay.php?Phone=" + Phone + "&Phonee=" + id;

        // Only this builder is launched at the end, so the toolbar colour, share item and title
        // flag set on it are what the user sees.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        builder.addDefaultShareMenuItem();

        CustomTabsIntent tabsIntent = new CustomTabsIntent.Builder().build();
        Intent pendingIntent = tabsIntent.intent;
        pendingIntent.setData(Uri.parse(url));
        PendingIntent pending = PendingIntent.getActivity(this, 100, pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setShowTitle(true);

        new CustomTabsIntent.Builder().
                setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));

        CustomTabsIntent customTabsIntent = builder.build();
        // launchUrl starts the browser activity; the purchase result does not come back to this
        // activity, so the status is only refreshed by a later check.
        customTabsIntent.launchUrl(this, Uri.parse(url));

    }


    /**
     * Rewrites the buy button and title from the stored status: status 1 shows the "not needed"
     * text and the success title, and any other value shows the buy texts.
     */
    private void checkp() {
        sp = getApplicationContext().getSharedPreferences("userp", 0);
        // Missing status defaults to 0 and is treated as not purchased.
        if (sp.getInt("status", 0) == 1) {
            buy.setText((this.getResources().getString(R.string.buy_not_needed)));
            title.setText("خرید موفق بود");
        } else {
            buy.setText(this.getResources().getString(R.string.buy1));
            title.setText(this.getResources().getString(R.string.buynote3));
        }

    }

    
    /**
     * Starts a loginserver task for the device's ANDROID_ID and polls res every 500 ms on the UI
     * thread. "ok" unlocks through sharedp and savep, and any other non-empty value hands over to
     * pay.
     */
    public void checkserver() {

        // ANDROID_ID is per device, and on API 26 and above also per app signing key, so the
        // result can differ after a factory reset.
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Clearing res before starting the task stops a value left over from an earlier request
        // from ending the poll at once.
        res = "";
        new loginserver("http://shop.example/new/login.php", android_id).execute();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();


        // Timer threads cannot touch views, which is why each tick switches to the UI thread.
        // While res stays "" the progress dialog stays up and the timer keeps ticking.
        final Timer tm = new Timer();

        // First tick after 1 ms, then every 500 ms; a response that arrives within 1.2 s, for
        // example, is handled on the third tick.
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                BuyApp.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // Once a non-empty value arrives, the dialog is cancelled and the timer is
                        // cancelled in both branches, so the decision runs once per call.
                        if (!res.equals("")) {
                            pd.cancel();
                            // sharedp already finishes this activity; the checkp and savep calls
                            // that follow still run on the finishing instance, and savep records
                            // the purchase in "psave".
                            if (res.equals("ok")) {
                                sharedp(1);
                                checkp();
                                season = true;
                                savep(true, BuyApp.this);

                                tm.cancel();
                            } else {
                                // Any non-empty reply other than "ok", error text included, leads
                                // to the paid flow.
                                pay();
                                tm.cancel();

                            }
                        }
                    }
                });
            }
        }, 1, 500);

        
    }

    /**
     * Returning true with nothing inflated shows an empty options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    /**
     * Dark snackbar confirming that an activation code was accepted; it uses the same font asset
     * as the other snackbars.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(0xFF444444)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی اعمال شد")
                        .textColor(0xFFFFFFFF)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }

    /**
     * Red snackbar shown when the server rejects an activation code.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(0xffff0000)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی معتبر نیست")
                        .textColor(0xFFFFFFFF)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);
    }

    /**
     * Static so the redeem code set from the discount popup remains readable after this activity
     * is gone; it is null until the popup's buy button is pressed.
     */
    static String c;




    /**
     * Same as the back area in onCreate: the discount flag is cleared before finishing, so the
     * popup will not show on a later visit.
     */
    @Override
    public void onBackPressed() {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                .putString("pref_redem_percentage_on", "off")
                .apply();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

  

     }

}
