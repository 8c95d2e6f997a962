/*
 * Drives the purchase and activation screen for the paid section tracked in the "userp7"
 * preferences. It fetches and shows the price, checks a discount code, and may restart itself to
 * show a discount popup. The buy button leads either to SeasonMenu7 or to a server check. The
 * checks in checkserver, its and checkprice start a loginserver task and poll the static res field
 * every 500 ms until it is non-empty. They then branch: an "ok" result records the purchase, and
 * any other result goes to pay7, which checks the phone and may open a payment page in a Custom
 * Tab. The unlocked state lives in "userp7"/status (1 means unlocked) and "psave7"; the phone
 * number and discount flags come from the default preferences.
 */
package com.valradex.androidebook;

import android.Manifest;
import android.annotation.TargetApi;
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

public class BuyApp7 extends Activity
{
    /**
     * Set to true in onBackPressed just before another screen is started, so that onPause leaves
     * the background music playing during that move.
     */
    boolean intenthappen = false;
    private EditText editTextName;
    private TextView title;
    private SharedPreferences sp;
    private Button buy;
    private Button button;
    private LinearLayout no;
    private LinearLayout activation;
    private LinearLayout otherdevice;
    private LinearLayout thisdevice;
    private TextViewPlus ok;
    private TextViewPlus rececode;
    private TextViewPlus recc1;
    private TextViewPlus tochange;
    private Button buyall;
    /**
     * Static, so it outlives this instance; the shown code writes it only in the discount popup's
     * buy handler, where it takes the stored redeem code.
     */
    static String c;
    Dialog myDialog;
    private int code = 33904;

    /**
     * One result slot shared by checkserver, its and checkprice. Each resets it to "" before
     * starting a task, and its timer treats any non-empty value as the reply. Because it is
     * static, it is also shared across instances of this activity.
     */
    public static String res = "";
    String earn;
    String Phone;
    private static final int REQUEST = 112;
    public static final int R_PERM = 2822;

    boolean season = false;
    private int nonfree = 1;
    int which_tuts;
    int which_season;

    WebView webView;
    /**
     * Both constants hold the same string, so MainPP_SP and MainPP_SP2 name the same preferences
     * file.
     */
    public static final String MainPP_SP = "MainPP_data";
    public static final String MainPP_SP2 = "MainPP_data";
    /**
     * Captured when the field is set up as this activity; insertToDatabase passes it to
     * hasPermissions.
     */
    Context mContext = BuyApp7.this;

    String Amount = "", Description = "", Email = "", Mobile = "", Mahsol = "";






    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must run before setContentView; Android throws if a window feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        // Status bar colouring uses Window APIs that exist only from API 21, so older devices keep
        // the theme's default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        // The layout depends on the night-mode setting: activity_buy_app2 when night mode is off,
        // activity_buy_app when it is on.
        if (!Settings_Activity.loadNightMode(BuyApp7.this)) {
            setContentView(R.layout.activity_buy_app2);

        } else {
            setContentView(R.layout.activity_buy_app);

        }


        // rececode must be looked up before get_price, because that request's callbacks write the
        // price or error text into it.
        rececode = (TextViewPlus) findViewById(R.id.rececode);
        get_price();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The redeem panel is shown only when pref_redeem is exactly "on"; the fallback string
        // never equals "on", so the panel stays hidden when the key is missing.
        String RedeemC=prefs.getString("pref_redeem", "Some default value");
        if(RedeemC.equals("on")){
            ((LinearLayout)findViewById(R.id.activation2)).setVisibility(View.VISIBLE);
        }
        final EditText editTextName2 = (EditText) findViewById(R.id.editTextName2);
        // Created empty here and filled with the popup layout only if the discount flag is on (see
        // the block below).
        myDialog = new Dialog(this);

        SubmitButton buttonnext=(SubmitButton)findViewById(R.id.button2);

        buttonnext.setOnClickListener(new View.OnClickListener()

        {

            @Override
            public void onClick(View v) {

                // The input is trimmed and lower-cased before an exact match against
                // pref_redeem_code, so " ABC " matches a stored "abc". A stored code with capitals
                // can never match.
                String comp = editTextName2.getText().toString().trim().toLowerCase();

                if (comp.equals(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_code", "Some default value"))) {
                    String percentage=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redem_percentage", "Some default value");

                    // The "on" flag is saved before the restart so that the recreated activity
                    // sees it in onCreate and schedules the discount popup.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "on").apply();

                    // Restarts the screen after 2000 ms: finish plus startActivity(getIntent())
                    // runs onCreate again with the same extras, and the zero transitions hide the
                    // swap.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }
                    }, 2000);
                    Toast.makeText(BuyApp7.this, "\u06a9\u062f \u062a\u062e\u0641\u06cc\u0641 \u062f\u0631\u0633\u062a \u0645\u06cc \u0628\u0627\u0634\u062f!", Toast.LENGTH_SHORT).show();

                }

                else {



                    // A wrong code turns the discount flag off, so the restarted screen shows no
                    // popup and the discounted price is no longer offered.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();

                    // Even with a 0 ms delay the restart is posted, so it runs after this click
                    // handler returns and the toast below is queued first.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }
                    }, 0);

                    Toast.makeText(BuyApp7.this, "\u06a9\u062f \u062a\u062e\u0641\u06cc\u0641 \u0646\u0627\u0645\u0639\u062a\u0628\u0631 \u0627\u0633\u062a!", Toast.LENGTH_SHORT).show();
                }

            }

        });

        // Read on every creation. Only "on" triggers the popup, and "on" is set only by a matching
        // redeem code; back navigation and a wrong code reset it to "off".
        String redeemofn=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redem_percentage_on", "Some default value");

        if(redeemofn.equals("on")){
            // The popup is posted 1000 ms later, after the layout has been inflated, and is filled
            // from the redeem title, time and discounted-price preferences.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    myDialog.setContentView(R.layout.custompopup_redeem);
                    String redeemtitle=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_title", "Some default value");
                    String redeemtime=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_time", "Some default value");

                    TextView txtclose=(TextView) myDialog.findViewById(R.id.txtclose);
                    TextView redeem_title=(TextView)myDialog.findViewById(R.id.redeem_title);
                    redeem_title.setText(redeemtitle);
                    txtclose.setText("X");
                    TextView off_percentage=(TextView)myDialog.findViewById(R.id.off_percentage);

                    off_percentage.setText(PersianDigitConverter.PerisanNumber("\u06a9\u062f \u062a\u062e\u0641\u06cc\u0641 50 \u062a\u0627 70 \u062f\u0631\u0635\u062f\u06cc \u0628\u0631\u0627\u06cc \u0634\u0645\u0627 \u0627\u0639\u0645\u0627\u0644 \u0634\u062f\u0647 \u0627\u0633\u062a!"));
                    off_percentage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    off_percentage.setTextColor(ContextCompat.getColor(BuyApp7.this, R.color.red));
                    TextView ezafe=(TextView)myDialog.findViewById(R.id.ezafe);
                    ezafe.setText(PersianDigitConverter.PerisanNumber(redeemtime));


                    String samprice= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefsam_price_off", "Some default value");
                    TextView editText=(TextView) myDialog.findViewById(R.id.editText);
                    editText.setText(PersianDigitConverter.PerisanNumber("\u0642\u06cc\u0645\u062a: "+samprice));
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    TextView editText2=(TextView) myDialog.findViewById(R.id.editText2);
                    editText2.setText(PersianDigitConverter.PerisanNumber("\u062e\u0631\u06cc\u062f \u0628\u0627 \u062a\u062e\u0641\u06cc\u0641"));
                    editText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);


                    // Buying from the popup stores the redeem code in the static c and opens
                    // BuyAppOk7 without finishing this screen.
                    editText2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            c=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_code", "Some default value");
                            Intent intent = new Intent(BuyApp7.this, BuyAppOk7.class);
                            startActivity(intent);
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
            },1000);

        }




        Intent intent = getIntent();
        // Extras default to season=false and w=s=1 when absent. season chooses the back target in
        // onBackPressed, and s is passed on to ContentMenu7.
        season= intent.getBooleanExtra("season", false);
        which_tuts = intent.getIntExtra("w",1);
        which_season = intent.getIntExtra("s",1);



        // This local Phone hides the field of the same name; the field is set only in pay7 and
        // payment.
        String Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        TextViewPlus guide=(TextViewPlus)findViewById(R.id.guide);
        guide.setText(PersianDigitConverter.PerisanNumber("\u0628\u0627 \u062e\u0631\u06cc\u062f \u0627\u06cc\u0646 \u0628\u062e\u0634 \u0627\u0632 \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0628\u0627\u06cc\u0644 \u0634\u0645\u0627 \u06cc\u0639\u0646\u06cc "+Phone+" \u0628\u0631\u0627\u06cc \u0627\u06cc\u0646 \u062e\u0631\u06cc\u062f \u062f\u0631 \u0633\u0631\u0648\u0631 \u0645\u0627 \u0628\u0631\u0627\u06cc \u0647\u0645\u06cc\u0634\u0647 \u062b\u0628\u062a \u062e\u0648\u0627\u0647\u062f \u0634\u062f\u060c \u0628\u0646\u0627\u0628\u0631\u0627\u06cc\u0646 \u062f\u0631 \u0635\u0648\u0631\u062a \u0631\u06cc\u0633\u062a \u06a9\u0631\u062f\u0646 \u06af\u0648\u0634\u06cc\u060c \u062d\u0630\u0641 \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u0648 \u0646\u0635\u0628 \u0645\u062c\u062f\u062f \u0622\u0646 \u0648 \u062d\u062a\u06cc \u0639\u0648\u0636 \u06a9\u0631\u062f\u0646 \u06af\u0648\u0634\u06cc\u062a\u0627\u0646 \u06a9\u0627\u0641\u06cc\u0633\u062a \u067e\u0633 \u0627\u0632 \u0646\u0635\u0628 \u0645\u062c\u062f\u062f \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u0648\u0627\u0631\u062f \u0647\u0645\u06cc\u0646 \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0634\u0648\u06cc\u062f \u062a\u0627 \u062a\u0645\u0627\u0645\u06cc \u062e\u0631\u06cc\u062f \u0647\u0627\u06cc \u0634\u0645\u0627 \u0628\u0647 \u0631\u0627\u062d\u062a\u06cc \u0628\u0627\u0632\u06cc\u0627\u0628\u06cc \u0634\u0648\u0646\u062f!"));
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        TextViewPlus usernam=(TextViewPlus)findViewById(R.id.username);
        String username= prefs.getString("username", "Username");
        usernam.setText(username);

        TextViewPlus phone_number=(TextViewPlus)findViewById(R.id.phone_number);



        phone_number.setText(PersianDigitConverter.PerisanNumber(Phone));

        // buy and title must be found before checkp runs below, because checkp writes into both
        // and would throw on null views.
        editTextName = (EditText)findViewById(R.id.editTextName);
        buy = (Button)findViewById(R.id.buuy);
        title = (TextView)findViewById(R.id.pr);

        buyall = (Button) findViewById(R.id.buuyall);
        buyall.setVisibility(View.VISIBLE);
        buyall.setText("\u062e\u0631\u06cc\u062f \u067e\u06a9\u06cc\u062c \u0634\u0645\u0627\u0631\u0647 \u06cc\u06a9 \u062f\u0631\u0645\u0627\u0646");

        LinearLayout backk = (LinearLayout)findViewById(R.id.backk);
        // Leaving through the back panel turns the discount flag off so that the next visit opens
        // without the popup, just as onBackPressed does.
        backk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();

                finish();


            }
        });
        TextViewPlus di = (TextViewPlus)findViewById(R.id.pr2);
        di.setGravity(Gravity.CENTER_HORIZONTAL);
        di.setText(PersianDigitConverter.PerisanNumber("\u0628\u0627 \u062e\u0631\u06cc\u062f \u0627\u06cc\u0646 \u0628\u062e\u0634\u060c \u062a\u0645\u0627\u0645\u06cc \u0627\u0648\u0631\u062f\u0631\u0647\u0627\u06cc \u0645\u0633\u0645\u0648\u0645\u06cc\u062a \u0647\u0627 \u0628\u0631\u0627\u06cc \u0634\u0645\u0627 \u0628\u0637\u0648\u0631 \u062f\u0627\u0626\u0645\u06cc \u0641\u0639\u0627\u0644 \u062e\u0648\u0627\u0647\u062f \u0634\u062f\u060c \u0647\u0645\u0686\u0646\u06cc\u0646 \u062a\u0645\u0627\u0645\u06cc \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0647\u0627\u06cc \u0622\u0646 \u0628\u0631\u0627\u06cc \u0634\u0645\u0627 \u0631\u0627\u06cc\u06af\u0627\u0646 \u062e\u0648\u0627\u0647\u062f \u0628\u0648\u062f."));
        TextViewPlus up = (TextViewPlus)findViewById(R.id.pr3);
        up.setVisibility(View.VISIBLE);
        up.setText(PersianDigitConverter.PerisanNumber("\u0628\u0627 \u062e\u0631\u06cc\u062f \u0628\u0647 \u0635\u0648\u0631\u062a \u067e\u06a9\u06cc\u062c\u06cc 50% \u06a9\u0645\u062a\u0631 \u0647\u0632\u06cc\u0646\u0647 \u062e\u0648\u0627\u0647\u06cc\u062f \u06a9\u0631\u062f!"));

        TextViewPlus onvan = (TextViewPlus)findViewById(R.id.onvan);
        onvan.setText(PersianDigitConverter.PerisanNumber("\u0645\u062c\u0645\u0648\u0639\u0647 \u06a9\u0627\u0645\u0644 \u0627\u0648\u0631\u062f\u0631\u0647\u0627\u06cc \u0645\u0633\u0645\u0648\u0645\u06cc\u062a \u0647\u0627"));
        checkp();

        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                sp = getApplicationContext().getSharedPreferences("userp7",MODE_PRIVATE);
                // Status 1 in "userp7" means already unlocked, so the user goes straight to
                // SeasonMenu7 and this screen closes; otherwise the server check decides.
                if (sp.getInt("status", 0)== 1) {

                    Intent intent = new Intent(BuyApp7.this,SeasonMenu7.class);

                    startActivity(intent);

                    finish();
                }
                else {
                    checkserver();
                }
            }
        });

        buyall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package purchase is handled by BuyAppAll; this screen finishes so that back
                // from there does not return here.
                Intent intent = new Intent(BuyApp7.this,BuyAppAll.class);
                startActivity(intent);
                finish();

            }
        });

    }


    /**
     * Fetches the price asynchronously from Constant_Api.dbversion. The reply's EBOOK_APP array is
     * walked in order, so with several entries the last one decides what rececode shows.
     */
    public void get_price() {
    String urlPassRecovery = Constant_Api.dbversion;
    AsyncHttpClient client = new AsyncHttpClient();
    client.get(urlPassRecovery, null, new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            Log.d("Response", new String(response));
            String str = new String(response);
            try {
                // Extract JSON array from the response
                JSONObject object = new JSONObject(str);
                JSONArray arr = object.getJSONArray("EBOOK_APP");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);

                    // A success value of "1" shows the "sam" price in Persian digits; any other
                    // value shows an error text and a snackbar.
                    if (obj.getString("success").equals("1")) {


                        String edittext =obj.getString("sam");
                        rececode.setText(PersianDigitConverter.PerisanNumber(edittext));

                    }

                    else {
                        rececode.setText("\u0642\u06cc\u0645\u062a \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0634\u062f!");
                        snack_price();
                    }
                }


            } catch (JSONException e) {
                // A JSON error only logs the trace, so rececode keeps whatever text the layout
                // gave it.
                e.printStackTrace();
            }

        }

        // A network or HTTP failure replaces the price with a connection message and shows the
        // same snackbar as a failed lookup.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            rececode.setText("\u0627\u062a\u0635\u0627\u0644 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u06cc\u0633\u062a!");
            snack_price();
        }
    });
}

    /**
     * Red multi-line snackbar in the bundled bold font, shared by both price-failure paths of
     * get_price.
     */
    private void snack_price()
    {
        Snackbar snack= Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("\u0642\u06cc\u0645\u062a \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0634\u062f\u060c \u0627\u062a\u0635\u0627\u0644 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0634\u0645\u0627 \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u06cc\u0633\u062a!")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snack,this);
    }
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code REQUEST (112) is handled. An empty result array, which happens when
        // the request is cancelled, counts as denial and opens PhoneWaitBuyApp.
        switch (requestCode) {
            case REQUEST:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "@@@ PERMISSIONS grant");
                } else {
                    Log.d("TAG", "@@@ PERMISSIONS Denied");

                    Intent intent=new Intent(getApplicationContext(),PhoneWaitBuyApp.class);
                    startActivity(intent);
                }
                break;
        }
    }
    /**
     * Returns false at the first permission that is not granted. Below API 23, or with a null
     * context or array, it returns true, since runtime grants apply only from API 23.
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

    /**
     * Records the purchase flag as 396 for true and 752 for false under key "psave7". commit
     * writes synchronously, so a DoIsPurchased call right after sees the new value.
     */
    public static void savep7(boolean blr,Context context)
    {

        int p;
        if(blr)
            p=396;
        else
            p=752;
        SharedPreferences sp = context.getSharedPreferences("psave7", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();

        editor.putInt("psave7",p);
        editor.commit();

    }
    /**
     * The default is 752, so this is true only after savep7(true); a missing file or key reads as
     * not purchased.
     */
    public static boolean DoIsPurchased(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("psave7", Context.MODE_PRIVATE);
        if (sp.getInt("psave7", 752)==396)
            return true;
        else
            return false;
    }




    @Override
    protected void onPause(){
        super.onPause();
        // The shared player is paused only when the app is really leaving: not during navigation
        // flagged here or in NavConstructor7, and only when music is enabled globally and in
        // settings.
        if(!intenthappen && !NavConstructor7.intenthappennav &&App.Music) {
            if(Settings_Activity.loadMusic(this) ) {
                BackgroundSoundService.player.pause();
            }}
    }



    @Override
    protected void onResume(){
        super.onResume();
        if(App.Music) {
            // The isPlaying check keeps start from being called on a player that is already
            // running when the screen resumes.
            if(Settings_Activity.loadMusic(this) && !BackgroundSoundService.player.isPlaying()) {
                BackgroundSoundService.player.start();

            }

        }

    }

    /**
     * Runs after a non-"ok" server check. It asks the phone-check endpoint whether this phone
     * already owns the section; if so it marks the section unlocked, and if not it offers to pay,
     * optionally using the earnings stored in prefearn.
     */
    private void pay7()
    {



        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        earn=prefs.getString("prefearn", "");
        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        String urlPassRecovery = "http://shop-server.example/test/checkphone.php?Phone="+Phone+"&table=sam";

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(urlPassRecovery, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));
                String str = new String(response);
                try {
                    // Extract JSON array from the response
                    JSONObject object = new JSONObject(str);
                    JSONArray arr = object.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);

                        // success "1" means the server already knows this purchase, so sharedp(1)
                        // unlocks the section and opens SeasonMenu7.
                        if (obj.getString("success").equals("1")) {


                            sharedp(1);



                        }

                        else {
                            // The dialog cannot be cancelled, so the user must choose. Yes passes
                            // the stored phone to payment as Phonee, and No passes "0".
                            AlertDialog.Builder builder = new AlertDialog.Builder(BuyApp7.this);
                            builder.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("\u0622\u06cc\u0627 \u0645\u06cc\u062e\u0648\u0627\u0647\u06cc\u062f \u0627\u0632 \u062f\u0631\u0622\u0645\u062f \u06a9\u0633\u0628 \u0634\u062f\u0647 \u0627\u0632 \u0628\u0647 \u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc \u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631\u06cc\u062a\u0627\u0646 \u0628\u0647 \u0645\u0628\u0644\u063a " + earn + " \u062a\u0648\u0645\u0627\u0646 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0646\u0645\u0627\u06cc\u06cc\u062f\u061f"))
                                    .setCancelable(false)
                                    .setPositiveButton("\u0628\u0644\u0647", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BuyApp7.this);
                                            String Phonee = prefs.getString("PhoneNumber", "Some default value");
                                            payment(Phonee);
                                        }
                                    })

                                    .setNegativeButton("\u062e\u06cc\u0631", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {

                                            payment("0");

                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                            // getButton returns the buttons only after show has created them, so
                            // the colours are set after alert.show().
                            Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                            nbutton.setTextColor(Color.RED);
                            Button nbutton2 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            nbutton2.setTextColor(Color.RED);

                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // A failed phone check does nothing: no dialog and no message, so the screen stays as
            // it was.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            }
        });
    }


    /**
     * Saves status i into "userp7", then opens SeasonMenu7 and finishes. Any code after the call
     * still runs on an activity that is already finishing.
     */
    private void sharedp(int i)
    {
        sp = getApplicationContext().getSharedPreferences("userp7",MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("status", i);
        edit.commit();
        Intent intent = new Intent(BuyApp7.this,SeasonMenu7.class);

        startActivity(intent);
        finish();
    }



    /**
     * Opens the payment page in a Custom Tab. Phone always comes from preferences, and Phonee is
     * either that same phone or "0", depending on the pay7 dialog choice.
     */
    private void payment(String Phonee){

        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");



        String url ="http://shop-server.example/sam/pay.php?Phone="+Phone+"&Phonee="+Phonee;
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(BuyApp7.this, R.color.colorAccent));

        builder.addDefaultShareMenuItem();


        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();


        customTabsIntent.intent.setData(Uri.parse(url));

        PendingIntent.getActivity(this,100,
                customTabsIntent.intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setShowTitle(true);

        CustomTabsIntent.Builder builder2 = new CustomTabsIntent.Builder()
                .setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));


        // The tab is launched from builder, so it uses that builder's toolbar colour, share menu
        // item and title setting.
        builder.build().launchUrl(BuyApp7.this, Uri.parse(url));

    }





    /**
     * Sets the button and title labels from "userp7" status. A status of 1 shows the "not needed"
     * labels; any other value, including a missing key read as 0, shows the buy labels.
     */
    private void checkp()
    {
        sp = getApplicationContext().getSharedPreferences("userp7",MODE_PRIVATE);
        if (sp.getInt("status", 0) == 1)
        {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("\u062e\u0631\u06cc\u062f \u0645\u0648\u0641\u0642 \u0628\u0648\u062f");
        }
        else {
            buy.setText(getResources().getString(R.string.buy7));
            title.setText(getResources().getString(R.string.buynote3));
        }
    }

    /**
     * Starts the login check with this device's ANDROID_ID, then polls res on a timer. res is
     * cleared first so that a leftover reply cannot end the poll at once.
     */
    public  void checkserver()
    {
        res = "";

        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);


        new loginserver("http://shop-server.example/sam/login.php",android_id).execute();


        final ProgressDialog pd = new ProgressDialog(BuyApp7.this);
        pd.setMessage("\u062f\u0631 \u062d\u0627\u0644 \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631");
        pd.show();


        final Timer tm= new Timer();
        // The TimerTask runs on the timer's own thread, so every dialog, toast and view change
        // goes through runOnUiThread. The timer fires every 500 ms, starting after 1 ms.
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // An empty res means no reply yet. The task keeps firing and the progress
                        // dialog stays up until something sets res.
                        if(!res.equals("")) {
                            pd.cancel();
                            Toast.makeText(BuyApp7.this, res, Toast.LENGTH_LONG).show();

                            // "ok" unlocks the section in both stores ("userp7" status through
                            // sharedp and "psave7" through savep7) and sets season so that back
                            // navigation would go to SeasonMenu7.
                            if (res.equals("ok")) {
                                sharedp(1);

                                checkp();
                                season=true;
                                savep7(true,BuyApp7.this);

                                tm.cancel();
                            } else {
                                // Any other non-empty reply goes on to the phone check and payment
                                // flow. The timer is cancelled in both branches so this runs once.
                                pay7();
                                tm.cancel();


                            }
                        }
                    }
                });

            }
        },1,500);

    }



    /**
     * Same polling pattern as checkserver, against the insert endpoint. Once any reply arrives it
     * starts checkserver, which clears res and starts its own timer, and then stops this dialog
     * and timer.
     */
    public  void its()
    {
        res = "";

        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        new loginserver("http://shop-server.example/sam/insert.php",android_id).execute();

        final ProgressDialog pd = new ProgressDialog(BuyApp7.this);
        pd.setMessage("\u062f\u0631 \u062d\u0627\u0644 \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631");
        pd.show();


        final Timer tm= new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if(!res.equals("")) {

                            checkserver();

                            pd.cancel();
                            tm.cancel();

                        }
                    }
                });

            }
        },1,500);

    }

    /**
     * Polls for a price reply with "1" as the request argument and writes the raw res into
     * rececode. Every branch cancels the timer, so the first non-empty reply ends polling whatever
     * its value.
     */
    private void checkprice()
    {
        res = "";



        rececode=(TextViewPlus)findViewById(R.id.rececode);



        new loginserver("http://shop-server.example/prices/sam.php",""+1).execute();
        final ProgressDialog pd = new ProgressDialog(BuyApp7.this);
        pd.setMessage("\u062f\u0631 \u062d\u0627\u0644 \u062f\u0631\u06cc\u0627\u0641\u062a \u0642\u06cc\u0645\u062a \u0647\u0627");
        pd.show();




        final Timer tm= new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!res.equals("")) {


                            pd.cancel();
                            rececode.setText(res);
                            if (res.equals("$code")) {

                                rececode.setText(res);
                                tm.cancel();

                            }
                            else   if (res.equals("no")) {

                                rececode.setText(res);
                                tm.cancel();

                            }

                            else {
                                tm.cancel();
                            }
                        }
                    }


                        });





            }
        },1,500);

    }



    /**
     * Formats num as decimal text and maps any Arabic-Indic digits (U+0660 to U+0669) to ASCII
     * digits, so the result is plain ASCII digits.
     */
    public String convertToEnglish(int num) {
        String en = "" + num;
        en = en.replaceAll("\u0661", "1");
        en = en.replaceAll("\u0662", "2");
        en = en.replaceAll("\u0663", "3");
        en = en.replaceAll("\u0664", "4");
        en = en.replaceAll("\u0665", "5");
        en = en.replaceAll("\u0666", "6");
        en = en.replaceAll("\u0667", "7");
        en = en.replaceAll("\u0668", "8");
        en = en.replaceAll("\u0669", "9");
        en = en.replaceAll("\u0660", "0");
        return en;
    }

    /**
     * Its (View) signature fits a layout onClick handler. Integer.parseInt throws
     * NumberFormatException on empty, non-numeric or out-of-range input. Leading zeros are lost,
     * so "0123" becomes 123 and is sent as "123".
     */
    public  void insert(View view)
    {
        int k= Integer.parseInt(editTextName.getText().toString());
        String kh=convertToEnglish(k);
        insertToDatabase(kh);
    }


    private void insertToDatabase(String code)
    {
        HashMap<String, ?> allENtries = (HashMap<String, ?>) getSharedPreferences(MainPP_SP, Context.MODE_PRIVATE).getAll();
        // From API 23 the READ_PHONE_STATE permission must be granted at runtime. Without it the
        // user goes to PhoneWaitBuyApp and no activation request is sent.
        if (Build.VERSION.SDK_INT >= 23) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
            if (!hasPermissions(mContext, PERMISSIONS)) {

                Log.d("TAG", "@@@ IN IF hasPermissions");
                Intent intent=new Intent(getApplicationContext(),PhoneWaitBuyApp.class);
                startActivity(intent);


            } else {

                Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                String Phone = prefs.getString("PhoneNumber", "Some default value");
                // The activation request carries the stored phone, the table name sam and the code
                // from insert.
                final String urlPassRecovery = "http://shop-server.example/insertphone/code_use.php?Phone="+Phone+"&table=sam&code="+code;

                AsyncHttpClient client = new AsyncHttpClient();
                client.get(urlPassRecovery, null, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        Log.d("Response", new String(response));
                        String str = new String(response);
                        try {
                            // Extract JSON array from the response
                            JSONObject object = new JSONObject(str);
                            JSONArray arr = object.getJSONArray("EBOOK_APP");
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);

                                // success "1" marks the section unlocked in "userp7" and shows the
                                // confirmation snackbar; any other value shows the red
                                // invalid-code snackbar.
                                if (obj.getString("success").equals("1")) {
                                    sp = getApplicationContext().getSharedPreferences("userp7",MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sp.edit();
                                    edit.putInt("status", 1);
                                    edit.commit();

                                    snack();





                                }
                                else {
                                    snack2();
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // Network failures are silent; no snackbar appears and status is unchanged.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    }
                });
            }
        }

        else {
            // Below API 23 the permission is granted at install, so the same request is sent with
            // no check.
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
            res = "";

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

            String Phone = prefs.getString("PhoneNumber", "Some default value");
            final String urlPassRecovery = "http://shop-server.example/insertphone/code_use.php?Phone="+Phone+"&table=sam&code="+code;

            AsyncHttpClient client = new AsyncHttpClient();
            client.get(urlPassRecovery, null, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    Log.d("Response", new String(response));
                    String str = new String(response);
                    try {
                        // Extract JSON array from the response
                        JSONObject object = new JSONObject(str);
                        JSONArray arr = object.getJSONArray("EBOOK_APP");
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = arr.getJSONObject(i);

                            if (obj.getString("success").equals("1")) {
                                sp = getApplicationContext().getSharedPreferences("userp7",MODE_PRIVATE);
                                SharedPreferences.Editor edit = sp.edit();
                                edit.putInt("status", 1);
                                edit.commit();

                                snack();





                            }
                            else {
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
     * Dark grey snackbar confirming an accepted activation code, in the bundled bold font.
     */
    private void snack()
    {
        Snackbar snack= Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text("\u06a9\u062f \u0641\u0639\u0627\u0644\u0633\u0627\u0632\u06cc \u0627\u0639\u0645\u0627\u0644 \u0634\u062f")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snack,this);
    }

    /**
     * Red snackbar for a rejected activation code, styled like snack apart from the colour.
     */
    private void snack2()
    {
        Snackbar snack= Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("\u06a9\u062f \u0641\u0639\u0627\u0644\u0633\u0627\u0632\u06cc \u0645\u0639\u062a\u0628\u0631 \u0646\u06cc\u0633\u062a")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snack,this);
    }


    @Override
    public void onBackPressed() {
        // Clears the discount flag so the popup does not come back on the next visit.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();

        // intenthappen is set before startActivity so that the onPause caused by this move keeps
        // the music playing. season chooses SeasonMenu7; otherwise ContentMenu7 gets back the s
        // extra this screen received.
        if (season)
        {
            intenthappen = true;
            startActivity(new Intent(BuyApp7.this,SeasonMenu7.class));
            finish();
        }
        else {
            intenthappen = true;
            Intent intent = new Intent(BuyApp7.this,ContentMenu7.class);
            intent.putExtra("s",which_season);
            startActivity(intent);
            finish();
        }
    }
}
