/*
 * Purchase screen for the dictionary section: onCreate picks a layout, fetches the price, handles
 * a discount code and wires the buy buttons. Tapping buy skips to Dictionary2 if already bought,
 * otherwise runs checkserver, which polls the static res field that loginserver fills. A server
 * "ok" marks the purchase locally; any other answer goes to pay16, which asks the server by phone
 * number and may open a payment page in a Custom Tab through payment. Purchase state lives in two
 * private preference files: "userp16" (key "status", 1 means bought) and "psave16" (written by
 * savep16, read by DoIsPurchased). Background music follows the activity lifecycle.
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

import java.io.File;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyApp16 extends Activity {

    public static final String MainPP_SP = "MainPP_data";
    /**
     * Both constants hold the same file name, so either one opens the same preferences file;
     * insertToDatabase opens it through MainPP_SP2.
     */
    public static final String MainPP_SP2 = "MainPP_data";
    public static final int R_PERM = 2822;
    /**
     * Request code that onRequestPermissionsResult reacts to; results arriving with any other code
     * are ignored there.
     */
    private static final int REQUEST = 112;
    /**
     * Static result slot shared with loginserver; the polling loops treat "" as "no answer yet",
     * so every caller resets it to "" before starting a request, otherwise a leftover answer would
     * end the wait at once.
     */
    public static String res = "";
    String Phone;
    private EditText editTextName;
    private Button button;
    private Button buy;
    private Button buyall;
    private SharedPreferences sp;
    private TextView title;
    private LinearLayout no, activation, otherdevice, thisdevice;
    private TextViewPlus ok, rececode, recc1, tochange;
    /**
     * Read only in onPause: while true, the background music is left playing when this screen
     * pauses.
     */
    boolean intenthappen = false;
    WebView webView;
    private int code = 33904;
    /**
     * Starts from the "season" intent extra and is set to true once checkserver receives "ok".
     */
    boolean season = false;
    private int nonfree = 1;
    /**
     * Filled from the "w" and "s" intent extras, each defaulting to 1 when the extra is absent.
     */
    int which_tuts, which_season;
    /**
     * The activity itself as a Context; insertToDatabase passes it to hasPermissions.
     */
    Context mContext = this;
    String Amount = "";
    String Description = "";
    /**
     * earn is the amount text from "prefearn" that pay16 puts into its confirmation dialog; it is
     * read fresh on every pay16 call.
     */
    String earn, Email = "", Mobile = "", Mahsol = "";
    /**
     * Discount popup, created in onCreate and filled and shown one second later only while the
     * discount flag is "on".
     */
    Dialog myDialog;
    /**
     * Static slot that receives the stored redeem code just before BuyAppOk16 is started from the
     * discount popup.
     */
    static String c;

    /**
     * Builds the screen in a fixed order: database check, status bar, layout, price request,
     * discount handling, texts from preferences and intent extras, then checkp and the button
     * listeners. checkp must run after buy and title are bound, because it writes into both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // If the local dictionary database file is missing, DownloadDbs is started on top; this
        // activity keeps setting itself up either way, so it is still there when the user returns.
        String extStore = "/data/data/" + getPackageName() + "/databases/bookcontrol2.db";
        File f = new File(extStore);
        if (!f.exists()) {
            startActivity(new Intent(BuyApp16.this, DownloadDbs.class));
        }
        //status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only exists from Lollipop (API 21), hence the version guard; the
            // translucent flag is cleared so the colour is actually drawn.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        // loadNightMode false selects activity_buy_app2 and true selects activity_buy_app; every
        // later findViewById relies on both layouts sharing the same ids.
        if (!Settings_Activity.loadNightMode(BuyApp16.this)) {
            setContentView(R.layout.activity_buy_app2);
        } else {
            setContentView(R.layout.activity_buy_app);
        }
        // rececode is bound before get_price starts, because the request's callbacks write the
        // price or an error text into it.
        rececode = findViewById(R.id.rececode);
        // web service
        get_price();

        // The redeem section is made visible only when "pref_redeem" is exactly "on"; with the key
        // missing the fallback text never matches, so the layout's own visibility stays.
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem", "Some default value").equals("on")) {
            LinearLayout actdis = findViewById(R.id.activation2);
            actdis.setVisibility(View.VISIBLE);
        }
        // This local EditText named code shadows the int field code inside onCreate and its
        // listeners.
        EditText code = findViewById(R.id.editTextName2);
        myDialog = new Dialog(this);
        SubmitButton button = findViewById(R.id.button2);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Input is trimmed and lowercased, but the stored "pref_redeem_code" is compared
                // as stored, so a match needs the stored value to be lowercase with no surrounding
                // spaces.
                String ss = code.getText().toString().trim().toLowerCase();
                String correct_code = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_code", "Some default value");
                if (ss.equals(correct_code)) {
                    String off_percentage = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redem_percentage", "Some default value");
                    // On a match the discount flag is turned on, and two seconds later the
                    // activity finishes and restarts itself with no animation. The new onCreate
                    // then sees the flag and shows the popup. The toast appears at once, because
                    // postDelayed returns immediately.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "on").apply();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }
                    }, 2000);
                    Toast.makeText(BuyApp16.this, "کد تخفیف درست می باشد!", Toast.LENGTH_SHORT).show();

                } else {
                    // On a mismatch the flag is switched off and the restart is posted with zero
                    // delay, so it runs only after this click handler returns and the toast has
                    // been queued.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }
                    }, 0);
                    Toast.makeText(BuyApp16.this, "کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT).show();

                }
            }
        });
        // While the flag is "on", every creation of this screen shows the popup one second later,
        // filled from "pref_redeem_title", "pref_redeem_time" and "prefdic_price_off", with digits
        // converted by PersianDigitConverter.
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redem_percentage_on", "Some default value").equals("on")) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    myDialog.setContentView(R.layout.custompopup_redeem);
                    String title = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_title", "Some default value");
                    String time = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_time", "Some default value");
                    TextView txtclose = myDialog.findViewById(R.id.txtclose);
                    TextView title2 = myDialog.findViewById(R.id.redeem_title);
                    title2.setText(title);
                    txtclose.setText("X");
                    TextView off = myDialog.findViewById(R.id.off_percentage);
                    String str_temp = "کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!";
                    off.setText(PersianDigitConverter.PerisanNumber(str_temp));
                    off.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    off.setTextColor(ContextCompat.getColor(BuyApp16.this, R.color.red));
                    TextView date = myDialog.findViewById(R.id.ezafe);
                    date.setText(PersianDigitConverter.PerisanNumber(time));
                    String price_off = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefdic_price_off", "Some default value");

                    TextView price = myDialog.findViewById(R.id.editText);
                    price.setText(PersianDigitConverter.PerisanNumber("قیمت: " + price_off));
                    price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    TextView buyoff = myDialog.findViewById(R.id.editText2);
                    buyoff.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
                    buyoff.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    buyoff.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The discounted buy keeps the popup open; it only copies the stored
                            // redeem code into the static c and starts BuyAppOk16.
                            c = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_code", "Some default value");
                            Intent i = new Intent(BuyApp16.this, BuyAppOk16.class);
                            startActivity(i);
                        }
                    });
                    txtclose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });

                    // A transparent window background lets the custom popup layout define its own
                    // visible shape.
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    myDialog.show();
                }
            }, 1000);
        }
        // Stored phone number; when "PhoneNumber" is missing, the fallback text is what the guide
        // and the phone label show.
        final String pNumber = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        TextViewPlus guide = (TextViewPlus) findViewById(R.id.guide);
        String str2 = "با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی " + pNumber + " برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!";
        guide.setText(PersianDigitConverter.PerisanNumber(str2));
        Intent er = getIntent();
        // Extras absent from the launching intent fall back to false for "season" and 1 for "w"
        // and "s".
        season = er.getBooleanExtra("season", false);
        which_tuts = er.getIntExtra("w", 1);
        which_season = er.getIntExtra("s", 1);
        editTextName = findViewById(R.id.editTextName);
        buy = findViewById(R.id.buuy);
        title = findViewById(R.id.pr);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        TextViewPlus utv = findViewById(R.id.username);
        utv.setText(prefs.getString("username", "Username"));
        TextViewPlus ptv = findViewById(R.id.phone_number);
        ptv.setText(PersianDigitConverter.PerisanNumber(pNumber));
        buyall = findViewById(R.id.buuyall);
        // The package button is forced visible here whatever the layout says, and it leads to
        // BuyDics, closing this screen.
        buyall.setVisibility(View.VISIBLE);
        buyall.setText("خرید پکیج شماره یک دیکشنری");
        LinearLayout back = (LinearLayout) findViewById(R.id.backk);
        // Leaving through the back area switches the discount flag off first, so the popup does
        // not come back on the next visit; onBackPressed does the same.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
                finish();
            }
        });
        TextViewPlus description = (TextViewPlus) findViewById(R.id.pr2);
        description.setGravity(Gravity.CENTER_HORIZONTAL);
        description.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش فرهنگ واژگان پزشکی به طور کامل و دائمی فعال خواهد شد، همچنین تمامی بروزرسانی های آن برای شما رایگان خواهد بود."));

        TextViewPlus tvtv = (TextViewPlus) findViewById(R.id.pr3);
        tvtv.setVisibility(View.VISIBLE);
        tvtv.setText(PersianDigitConverter.PerisanNumber("با خرید به صورت پکیجی 50% کمتر هزینه خواهید کرد!"));
        TextViewPlus onvan = (TextViewPlus) findViewById(R.id.onvan);
        onvan.setText(PersianDigitConverter.PerisanNumber("مجموعه کامل فرهنگ واژگان پزشکی"));
        // checkp labels the buy button and title from the saved "userp16" status before any click
        // can happen.
        checkp();
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A status of 1 in "userp16" means bought: the user goes straight to Dictionary2.
                // Any other value, including a missing key (read as 0), starts the server check.
                sp = getApplicationContext().getSharedPreferences("userp16", Context.MODE_PRIVATE);
                if (sp.getInt("status", 0) == 1) {
                    BuyApp16.this.startActivity(new Intent(BuyApp16.this, Dictionary2.class));
                    finish();

                } else {
                    // Check to server
                    checkserver();
                }
            }
        });
        buyall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyApp16.this.startActivity(new Intent(BuyApp16.this, BuyDics.class));
                finish();
            }
        });

    }

    /**
     * Requests the price JSON from Constant_Api.dbversion and writes the result into rececode on
     * the main thread, where the loopj client delivers its callbacks.
     */
    public void get_price() {
        String url = Constant_Api.dbversion;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called when response HTTP status is "200 OK"
                Log.d("Response", new String(response));
                String result = new String(response);
                try {
                    JSONObject mainObject = new JSONObject(result);
                    // Expects an "EBOOK_APP" array; each element with success "1" overwrites
                    // rececode with its "dic" value, so the last element wins. Elements with any
                    // other value show the failure text and a snackbar.
                    JSONArray uniObjects = mainObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < uniObjects.length(); i++) {
                        JSONObject uniObject = uniObjects.getJSONObject(i);
                        String st = uniObject.getString("success");
                        if (st.equals("1")) {
                            String dic = uniObject.getString("dic");
                            rececode.setText(PersianDigitConverter.PerisanNumber(dic));
                        } else {
                            rececode.setText("قیمت دریافت نشد!");
                            snack_price();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network or HTTP errors show a connection message in rececode plus the red snackbar.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                rececode.setText("اتصال اینترنت برقرار نیست!");
                snack_price();
            }
        });
    }

    /**
     * Red multi-line snackbar using the bundled sans_bold font, shown both when the price request
     * fails and when the server reports no success.
     */
    private void snack_price() {
        // Custom Color, Type and Font
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this); // activity
    }

    /**
     * Handles only the REQUEST code; an empty result array or a first permission not granted sends
     * the user to PhoneWaitBuyApp.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("TAG", "@@@ PERMISSIONS grant");
            } else {
                Log.d("TAG", "@@@ PERMISSIONS Denied");
                BuyApp16.this.startActivity(new Intent(getApplicationContext(), PhoneWaitBuyApp.class));
            }
        }
    }

    /**
     * Returns true below API 23, or when context or permissions is null, without checking
     * anything. Otherwise it returns false at the first permission not granted. Example:
     * READ_PHONE_STATE denied on API 30 gives false.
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
     * Stores 396 for true and 752 for false under "psave16"; commit writes synchronously, so
     * DoIsPurchased sees the value right after this returns.
     */
    public static void savep16(boolean psave16, Context context) {
        int passed;
        if (psave16) {
            passed = 396;
        } else passed = 752;
        SharedPreferences sp = context.getSharedPreferences("psave16", Context.MODE_PRIVATE);
        SharedPreferences.Editor Ed = sp.edit();
        Ed.putInt("psave16", passed);
        Ed.commit();
    }

    public static boolean DoIsPurchased(Context context) {
        SharedPreferences sp = context.getSharedPreferences("psave16", Context.MODE_PRIVATE);
        // A missing key reads as 752, so DoIsPurchased is true only after savep16(true) has run.
        int state = sp.getInt("psave16", 752);
        return state == 396;

    }

    /**
     * The shared player is paused only when music is enabled both in App.Music and in the
     * settings, and neither this screen's nor NavConstructor13's intent flag is set.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // stop/pause your audio here
        if (!intenthappen && !NavConstructor13.intenthappennav) { // to prevent from being paused when other activity that has it own Pause interrupt initiates
            if (App.Music && Settings_Activity.loadMusic(BuyApp16.this)) {
                BackgroundSoundService.player.pause();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Music
        if (App.Music && Settings_Activity.loadMusic(BuyApp16.this)) {
            // Restarts the shared player only if it is not already playing, so resuming twice does
            // not restart the track.
            if (!BackgroundSoundService.player.isPlaying()) {

                BackgroundSoundService.player.start();

            }
        }
    }

    /**
     * Asks the server whether this phone number already owns the dictionary. The answer either
     * ends the flow through sharedp or leads on to payment.
     */
    private void pay16() {

        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "");
        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        // The phone number goes into the query string without encoding; a missing number sends the
        // fallback text instead.
        String url = "http://shop.example/test/checkphone.php?Phone=" + Phone + "&table=dic";
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));
                String result = new String(response);
                try {
                    JSONObject mainObject = new JSONObject(result);
                    JSONArray uniObjects = mainObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < uniObjects.length(); i++) {
                        JSONObject uniObject = uniObjects.getJSONObject(i);
                        String st = uniObject.getString("success");
                        // success "1" stores status 1 and closes the screen through sharedp; any
                        // other value opens a dialog that cannot be dismissed, asking whether to
                        // spend the earned amount.
                        if (st.equals("1")) {
                            sharedp(1);
                        } else {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(BuyApp16.this);
                            builder.setTitle("").setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟")).setCancelable(false).setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // What happens when YES
                                    String phone = PreferenceManager.getDefaultSharedPreferences(BuyApp16.this).getString("PhoneNumber", "Some default value");
                                    // Yes passes the user's phone number to payment; No passes
                                    // "0". Either way the payment page opens.
                                    payment(phone);
                                }
                            }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // What happens when NO
                                    payment("0");
                                }
                            });
                            // Button colours are set after show(), because getButton only returns
                            // the buttons once the dialog has been created.
                            final AlertDialog alert = builder.create();
                            alert.show();
                            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request does nothing: no message, no retry, and the user stays on this
            // screen.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
            }
        });
    }

    /**
     * Saves the given purchase status to "userp16" synchronously, then finishes. finish only
     * schedules closing, so a caller can still update views right after, as checkserver does with
     * checkp.
     */
    private void sharedp(int status) {
        sp = getApplicationContext().getSharedPreferences("userp16", Context.MODE_PRIVATE);
        SharedPreferences.Editor Ed = sp.edit();
        Ed.putInt("status", status);
        Ed.commit();
        finish();
    }

    /**
     * The payment page URL takes the stored phone number as Phone and the argument as Phonee.
     * Phonee is either the same number or "0", as pay16 chooses.
     */
    private void payment(String Phonee) {
        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        String us = "http://shop.example/dic/pay.php?Phone=" + Phone + "&Phonee=" + Phonee;
        CustomTabsIntent customTabsIntent;
        final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        builder.addDefaultShareMenuItem();
        CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
        Intent actionIntent = builder1.build().intent;
        actionIntent.setData(Uri.parse(us));
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setShowTitle(true);
        final CustomTabsIntent.Builder intentBuilder = (new CustomTabsIntent.Builder()).setCloseButtonIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.close));
        customTabsIntent = builder.build();
        // Opens the page in a Custom Tab that uses the accent toolbar colour, a share menu item
        // and the page title.
        customTabsIntent.launchUrl(this, Uri.parse(us));
    }

    /**
     * Sets the buy button and title texts from the "userp16" status: bought (1) or not (anything
     * else).
     */
    private void checkp() {

        sp = getApplicationContext().getSharedPreferences("userp16", Context.MODE_PRIVATE);
        if (sp.getInt("status", 0) == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText(getResources().getString(R.string.buy16));
            title.setText(getResources().getString(R.string.buynote3));
        }
    }

    /**
     * res is reset before loginserver runs with the device ANDROID_ID, so only this request's
     * answer can end the polling below.
     */
    public void checkserver() {
        res = "";
        String uid = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        new loginserver("http://shop.example/dic/login.php", uid).execute();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();

        final Timer tm = new Timer();
        // A Timer polls every 500 ms after a 1 ms start. Its thread cannot touch views, so every
        // check hops to the UI thread through runOnUiThread.
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                BuyApp16.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!res.equals("")) {
                            pd.cancel();
                            Toast.makeText(BuyApp16.this, res, Toast.LENGTH_LONG).show();
                            // "ok" records the purchase in both preference files and relabels the
                            // screen. Any other non-empty answer hands over to pay16, and the
                            // timer is cancelled in both cases.
                            if (res.equals("ok")) {
                                sharedp(1);
                                checkp();
                                season = true;
                                savep16(true, BuyApp16.this);
                                tm.cancel();
                            } else {
                                pay16();
                                tm.cancel();
                            }
                        }
                    }
                });
            }
        }, 1, 500);
    }

    /**
     * Same polling pattern as checkserver, but it first sends the device id to the insert endpoint
     * and then runs checkserver.
     */
    public void its() {
        res = "";
        String uid = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        new loginserver("http://shop.example/dic/insert.php", uid).execute();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();

        final Timer tm = new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                BuyApp16.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!res.equals("")) {
                            // checkserver resets res to "" before this handler goes on, so a poll
                            // that was already queued sees "" and does not call checkserver a
                            // second time.
                            checkserver();
                            pd.cancel();
                            tm.cancel();
                        }
                    }
                });
            }
        }, 1, 500);
    }

    // Fetches the price from the server
    private void checkprice() {
        // Uses the same static res slot as checkserver and its, so it must not overlap with them;
        // a second request in flight would write into the same field.
        res = "";
        rececode = findViewById(R.id.rececode);
        new loginserver("http://shop.example/prices/dic.php", "1").execute();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال دریافت قیمت ها");
        pd.show();

        final Timer tm = new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                BuyApp16.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Whatever non-empty answer arrives is shown in rececode, and polling
                        // stops.
                        if (!res.equals("")) {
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

    /**
     * Replaces each Arabic-Indic digit (U+0660 to U+0669) in the decimal text of value with its
     * ASCII digit; other characters, such as a leading minus, pass through.
     */
    public String convertToEnglish(int value) { // converting numbers from persian to english
        String newValue = ("" + value).replaceAll("\u0661", "1");
        newValue = newValue.replaceAll("\u0662", "2");
        newValue = newValue.replaceAll("\u0663", "3");
        newValue = newValue.replaceAll("\u0664", "4");
        newValue = newValue.replaceAll("\u0665", "5");
        newValue = newValue.replaceAll("\u0666", "6");
        newValue = newValue.replaceAll("\u0667", "7");
        newValue = newValue.replaceAll("\u0668", "8");
        newValue = newValue.replaceAll("\u0669", "9");
        return newValue.replaceAll("\u0660", "0");
    }

    /**
     * Public with a View parameter so it can serve as a layout click handler. Integer.parseInt
     * throws NumberFormatException on empty or non-numeric input, and drops leading zeros: "00123"
     * becomes "123".
     */
    public void insert(View view) {
        String data = editTextName.getText().toString();
        String data2 = convertToEnglish(Integer.parseInt(data));
        insertToDatabase(data2);
    }//end insert

    private void insertToDatabase(final String code) { // check code on server

        SharedPreferences sharedPref = getSharedPreferences(MainPP_SP2, Context.MODE_PRIVATE);
        Map<String, ?> prefsMap = sharedPref.getAll();
        // From API 23 the code is sent only if READ_PHONE_STATE is already granted; otherwise
        // PhoneWaitBuyApp opens and nothing is sent.
        if (Build.VERSION.SDK_INT >= 23) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
            if (!hasPermissions(mContext, PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                BuyApp16.this.startActivity(new Intent(getApplicationContext(), PhoneWaitBuyApp.class));
            } else {
                Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
                String pNumber = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
                // The server is asked to redeem the code for this phone number against the
                // dictionary table; no values are encoded.
                String url = "http://shop.example/insertphone/code_use.php?Phone=" + pNumber + "&table=dic&code=" + code;
                AsyncHttpClient client = new AsyncHttpClient();
                client.get(url, null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        Log.d("Response", new String(response));
                        String result = new String(response);
                        try {
                            JSONObject mainObject = new JSONObject(result);
                            JSONArray uniObjects = mainObject.getJSONArray("EBOOK_APP");
                            for (int i = 0; i < uniObjects.length(); i++) {
                                JSONObject uniObject = uniObjects.getJSONObject(i);
                                String st = uniObject.getString("success");
                                // A successful redemption writes status 1 to "userp16", the same
                                // flag the buy button and checkp read, and shows the success
                                // snackbar. Any other value shows the invalid-code snackbar.
                                if (st.equals("1")) {
                                    sp = getApplicationContext().getSharedPreferences("userp16", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor Ed = sp.edit();
                                    Ed.putInt("status", 1);
                                    Ed.commit();
                                    snack();

                                } else {
                                    snack2();

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Request failures are silent: no snackbar, no retry.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                    }
                });
            }
        } else {
            // Below API 23 there is no runtime permission to check, so the redemption request is
            // sent straight away with the same success handling.
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
            res = "";
            String pNumber = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
            String url = "http://shop.example/insertphone/code_use.php?Phone=" + pNumber + "&table=dick&code=" + code;
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(url, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    // called when response HTTP status is "200 OK"
                    Log.d("Response", new String(response));
                    String result = new String(response);
                    try {
                        JSONObject mainObject = new JSONObject(result);
                        JSONArray uniObjects = mainObject.getJSONArray("EBOOK_APP");
                        for (int i = 0; i < uniObjects.length(); i++) {
                            JSONObject uniObject = uniObjects.getJSONObject(i);
                            String st = uniObject.getString("success");
                            if (st.equals("1")) {
                                sp = getApplicationContext().getSharedPreferences("userp16", Context.MODE_PRIVATE);
                                SharedPreferences.Editor Ed = sp.edit();
                                Ed.putInt("status", 1);
                                Ed.commit();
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
                    // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                }
            });
        }
    }

    /**
     * Dark grey snackbar confirming the activation code; snack2 below is the red one for an
     * invalid code.
     */
    private void snack() {
        // Custom Color, Type and Font
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی اعمال شد")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this); // activity
    }

    private void snack2() {
        // Custom Color, Type and Font

        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی معتبر نیست")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this); // activity
    }

    /**
     * Does not call super; it switches the discount flag off, like the back area in onCreate, and
     * closes the screen itself.
     */
    @Override
    public void onBackPressed() {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
        finish();
    }
}
