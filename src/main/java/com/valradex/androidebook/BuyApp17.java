/*
 * Purchase screen for one paid section of the app. It shows the section's price fetched from the
 * server and checks a redeem code against values kept in default preferences. When a discount is
 * active it shows a discount popup, and it unlocks the section once the server confirms the
 * purchase. A buy click goes one of two ways: if the "status" flag in the userp17 preferences is
 * already 1 it opens Dictionary, otherwise checkserver polls the shared static res reply. An "ok"
 * reply marks the purchase locally; any other reply falls through to pay17, which either records
 * an existing purchase or opens the payment page in a Custom Tab. Views must be looked up in
 * onCreate before checkp or get_price run, because both write to them.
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

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the view references and request state shared by onCreate's listeners, the polling timers
 * and the asynchronous HTTP callbacks.
 */
public class BuyApp17 extends Activity {
    private Button button;
    /**
     * Static, so every instance shares one value; each request method resets it to an empty string
     * first, and the polling loops treat any non-empty value as the finished reply.
     */
    public static String res = "";
    /**
     * Reassigned to the userp17 preferences wherever the purchase "status" flag is read or
     * written.
     */
    private SharedPreferences sp;
    /**
     * Earnings amount read from the prefearn preference in pay17 and shown in the payment question
     * dialog.
     */
    String earn;
    String Phone;

    private TextViewPlus ok;

    private LinearLayout no;
    private TextViewPlus tochange;

    private LinearLayout activation;
    private TextViewPlus rececode;
    /**
     * Starts from the "season" intent extra and is set to true once the server answers "ok" in
     * checkserver.
     */
    boolean season = false;
    private LinearLayout otherdevice;

    private TextView title;
    private LinearLayout thisdevice;
    private int nonfree = 1;
    private TextViewPlus recc1;
    private Button buy, buyall;
    WebView webView;
    private EditText editTextName;
    private int code = 33904;
    /**
     * Name of the preferences file that insertToDatabase reads in full.
     */
    public static final String MainPP_SP = "MainPP_data";

    /**
     * Request code matched in onRequestPermissionsResult; other codes are ignored there.
     */
    private static final int REQUEST = 112;
    public static final int R_PERM = 2822;
    Context mContext = this;
    int which_tuts;
    int which_season;
    boolean intenthappen = false;
    Dialog myDialog;
    /**
     * Static; set to the stored redeem code when the discounted-purchase text in the popup is
     * tapped, just before BuyAppOk17 is started.
     */
    static String c;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    /**
     * Builds the whole screen. It picks the layout by night mode, wires the redeem-code button,
     * shows the discount popup when the discount flag is on, fills in the user's details and wires
     * the buy, buy-all and back controls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // If this database file is missing, DownloadDbs is started, but this activity still
        // continues its own setup underneath it.
        File database2 = new File("/data/data/" + getPackageName() + "/databases/bookcontrol2.db");

        if (database2.exists()) {

        } else {
            Intent finish = new Intent(this, DownloadDbs.class);
            startActivity(finish);
        }
        // Status bar colouring needs API 21; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));

        }
        // A true night-mode setting selects activity_buy_app and false selects activity_buy_app2,
        // so both layouts must contain every id looked up below.
        boolean date = Settings_Activity.loadNightMode(this);
        if (!date) {
            setContentView(R.layout.activity_buy_app2);
        } else {
            setContentView(R.layout.activity_buy_app);
        }
        rececode = (TextViewPlus) findViewById(R.id.rececode);
        // Called only after rececode is found, because the asynchronous response writes the price
        // straight into it.
        get_price();

        EditText editTextName2 = (EditText) findViewById(R.id.editTextName2);
        SharedPreferences editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Only the exact value "on" reveals the activation block; a missing key returns the
        // default string, which never matches, so the block stays hidden.
        String Phone = editor.getString("pref_redeem", "Some default value");

        if (Phone.equals("on")) {
            LinearLayout activation = (LinearLayout) findViewById(R.id.activation2);
            activation.setVisibility(View.VISIBLE);
        } else {

        }
        myDialog = new Dialog(this);
        SubmitButton main = (SubmitButton) findViewById(R.id.button2);
        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the typed side is trimmed and lowercased; pref_redeem_code is compared
                // exactly as stored.
                String code = editTextName2.getText().toString().trim().toLowerCase();

                SharedPreferences editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String Phone = editor.getString("pref_redeem_code", "Some default value");

                // On a match the discount flag is stored as "on" and the screen is recreated after
                // 2 seconds, so the next onCreate sees the flag and schedules the popup.
                if (code.equals(Phone)) {
                    String prfprice = editor.getString("pref_redem_percentage", "Some default value");

                    SharedPreferences defPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    defPrefs.edit()
                            .putString("pref_redem_percentage_on", "on")
                            .apply();

                    // finish followed by startActivity(getIntent()) with zero transitions
                    // recreates the screen in place with the same extras.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition(0, 0);//first parameter is for the exit animation and second is for enter animation.
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }
                    }, 2000);


                    Toast.makeText(BuyApp17.this, "کد تخفیف درست می باشد!", Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences defPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    defPrefs.edit()
                            .putString("pref_redem_percentage_on", "off")
                            .apply();

                    // A wrong code stores "off" and recreates the screen at once (0 ms delay),
                    // which also removes any popup shown for an earlier valid code.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition(0, 0);//first parameter is for the exit animation and second is for enter animation.
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }
                    }, 0);
                    Toast.makeText(BuyApp17.this, "کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT).show();

                }
            }
        });

        SharedPreferences editor2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String Phoneee = editor2.getString("pref_redem_percentage_on", "Some default value");

        // Read again on every onCreate, so a flag stored by the redeem button before the restart
        // takes effect here.
        if (Phoneee.equals("on")) {

            // The popup is delayed by 1 second, so the layout is already on screen before the
            // dialog appears over it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Title, time text and price come from pref_redeem_title, pref_redeem_time and
                    // prefabr_price_off; if any is missing, its default string is shown as is.
                    myDialog.setContentView(R.layout.custompopup_redeem);

                    SharedPreferences editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String prfprice = editor.getString("pref_redeem_title", "Some default value");
                    String prfprice2 = editor.getString("pref_redeem_time", "Some default value");

                    TextView close = (TextView) myDialog.findViewById(R.id.txtclose);
                    final TextView title = (TextView) myDialog.findViewById(R.id.redeem_title);
                    title.setText(prfprice);

                    close.setText("X");

                    final TextView editText = (TextView) myDialog.findViewById(R.id.off_percentage);
                    editText.setText(PersianDigitConverter.PerisanNumber("کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!"));
                    editText.setTextSize(Dimension.SP, 14);
                    editText.setTextColor(ContextCompat.getColor(BuyApp17.this, R.color.red));

                    final TextView editText2 = (TextView) myDialog.findViewById(R.id.ezafe);
                    editText2.setText(PersianDigitConverter.PerisanNumber(prfprice2));


                    editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String priceOff = editor.getString("prefabr_price_off", "Some default value");
                    final TextView editText4 = (TextView) myDialog.findViewById(R.id.editText);
                    editText4.setText(PersianDigitConverter.PerisanNumber("قیمت: " + priceOff));
                    editText4.setTextSize(Dimension.SP, 12);


                    final TextView editText3 = (TextView) myDialog.findViewById(R.id.editText2);
                    editText3.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
                    editText3.setTextSize(Dimension.SP, 15);
                    editText3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SharedPreferences editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            // The static field is filled before BuyAppOk17 starts, so it holds the
                            // code at the moment of the tap.
                            c = editor.getString("pref_redeem_code", "Some default value");


                            Intent b = new Intent(BuyApp17.this, BuyAppOk17.class);
                            startActivity(b);


                        }
                    });


                    // if button is clicked, close the custom dialog
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });
                    // A transparent window background lets the custom popup layout define its own
                    // shape instead of the default dialog frame.
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    myDialog.show();

                }
            }, 1000);
        }

        SharedPreferences spp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // If no number has been saved, the default string is what appears in the guide text and
        // the phone field.
        String Phonee = spp.getString("PhoneNumber", "Some default value");


        TextViewPlus txt = (TextViewPlus) findViewById(R.id.guide);
        txt.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی " + Phonee + " برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!"));


        Intent intent = getIntent();

        // Missing extras default to false, 1 and 1.
        season = intent.getBooleanExtra("season", false);
        which_tuts = intent.getIntExtra("w", 1);
        which_season = intent.getIntExtra("s", 1);

        editTextName = (EditText) findViewById(R.id.editTextName);
        buy = (Button) findViewById(R.id.buuy);
        title = (TextView) findViewById(R.id.pr);
        buyall = (Button) findViewById(R.id.buuyall);

        // The package-purchase button is always shown here; it opens BuyDics and closes this
        // screen.
        buyall.setVisibility(View.VISIBLE);
        buyall.setText("خرید پکیج شماره یک دیکشنری");


        LinearLayout back = (LinearLayout) findViewById(R.id.backk);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing the discount flag on exit means the popup does not reappear the next
                // time this screen opens; onBackPressed does the same.
                SharedPreferences defPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                defPrefs.edit()
                        .putString("pref_redem_percentage_on", "off")
                        .apply();
                BuyApp17.this.finish();


            }
        });

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());


        TextViewPlus username = (TextViewPlus) findViewById(R.id.username);
        username.setText(settings.getString("username", "Username"));

        TextViewPlus phone_number = (TextViewPlus) findViewById(R.id.phone_number);
        phone_number.setText(PersianDigitConverter.PerisanNumber(Phonee));


        TextViewPlus pr = (TextViewPlus) findViewById(R.id.pr2);
        pr.setGravity(Gravity.CENTER_HORIZONTAL);
        pr.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش اختصارات پزشکی به طور کامل و دائمی فعال خواهد شد، همچنین تمامی بروزرسانی های آن برای شما رایگان خواهد بود."));

        TextViewPlus pr3 = (TextViewPlus) findViewById(R.id.pr3);
        pr3.setVisibility(View.VISIBLE);
        pr3.setText(PersianDigitConverter.PerisanNumber("با خرید به صورت پکیجی 50% کمتر هزینه خواهید کرد!"));

        TextViewPlus onvan = (TextViewPlus) findViewById(R.id.onvan);
        onvan.setText(PersianDigitConverter.PerisanNumber("مجموعه کامل اختصارات پزشکی"));


        // Must run after buy and title are assigned above, since it sets their texts from the
        // stored status.
        checkp();
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A status of 1 in userp17 means the section is already unlocked, so the button
                // goes straight to Dictionary instead of contacting the server.
                sp = getApplicationContext().getSharedPreferences("userp17", 0);
                int status = sp.getInt("status", 0);
                if (status == 1) {

                    Intent doctor = new Intent(BuyApp17.this, Dictionary.class);
                    startActivity(doctor);
                    BuyApp17.this.finish();

                } else {
                    // Not yet unlocked locally: the server check decides between unlocking and the
                    // payment flow.
                    checkserver();


                }
            }

        });
        buyall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent doctor = new Intent(BuyApp17.this, BuyDics.class);
                startActivity(doctor);
                BuyApp17.this.finish();


            }

        });

    }

    /**
     * Requests Constant_Api.dbversion and expects a JSON object whose EBOOK_APP array holds
     * elements with "success" and "abr" fields.
     */
    public void get_price() {


        String url = Constant_Api.dbversion;

        final AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));


                String str = new String(responseBody);
                try {
                    JSONObject json = new JSONObject(str);
                    JSONArray data = json.getJSONArray("EBOOK_APP");
                    // Each element overwrites rececode, so with several elements the last one
                    // decides what the user sees.
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject child = data.getJSONObject(i);
                        String success = child.getString("success");

                        // success "1" shows the abr price converted to Persian digits; any other
                        // value shows a not-received message and the red snackbar.
                        if (success.equals("1")) {
                            String abr = child.getString("abr");

                            rececode.setText(PersianDigitConverter.PerisanNumber(abr));
                        } else {
                            rececode.setText("قیمت دریافت نشد!");
                            snack_price();
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, leaving rececode with whatever the layout
                    // showed.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // Any transport or HTTP failure is reported the same way, as a lost internet
                // connection.
                rececode.setText("اتصال اینترنت برقرار نیست!");
                snack_price();

            }
        });


    }

    /**
     * Red multi-line snackbar in the bundled bold font, telling the user the price could not be
     * fetched.
     */
    private void snack_price() {


        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this); // activity where it is displayed

    }


    /**
     * Handles only the REQUEST code; any other code falls through the switch untouched.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST:
                // An empty grantResults array, which happens when the request is cancelled, is
                // treated the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "@@@ PERMISSIONS grant");

                } else {
                    Log.d("TAG", "@@@ PERMISSIONS Denied");

                    // On denial the user is sent to PhoneWaitBuyApp.
                    Intent ok = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
                    startActivity(ok);

                }
                break;
        }
    }

    /**
     * Returns true below API 23 or when either argument is null, without checking anything;
     * otherwise it returns false at the first permission not granted.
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
     * Stores 396 for true and 752 for false under the key psave17; DoIsPurchased only accepts 396.
     */
    public static void savep17(boolean bookmarked, Context context) {
        int info;
        if (bookmarked) {
            info = 396;
        } else {
            info = 752;
        }
        SharedPreferences sharedPref = context.getSharedPreferences("psave17", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("psave17", info);
        // commit writes synchronously, so a DoIsPurchased call right after this returns already
        // sees the new value.
        editor.commit();
    }


    /**
     * A missing key falls back to 752, so a device that never saved anything reports false; for
     * example a stored 396 gives true and any other number gives false.
     */
    public static boolean DoIsPurchased(Context context) {
        int defaultValue = 752;
        SharedPreferences sharedPref = context.getSharedPreferences("psave17", MODE_PRIVATE);
        int highScore = sharedPref.getInt("psave17", defaultValue);
        boolean ok;
        if (highScore == 396) {
            ok = true;
        } else
            ok = false;
        return ok;
    }

    /**
     * Background music is paused only when neither this screen nor NavConstructor13 has flagged an
     * in-app navigation, and music is enabled both in App.Music and in the settings.
     */
    @Override
    protected void onPause() {

        super.onPause();
        if (intenthappen == false) {
            if (NavConstructor13.intenthappennav == false) {
                if (App.Music && Settings_Activity.loadMusic(this)) {
                    BackgroundSoundService.player.pause();

                }
            }
        }
    }

    /**
     * Restarts the shared player if music is enabled in both places and it is not already playing,
     * so returning to the screen resumes the paused track.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (App.Music) {
            if (Settings_Activity.loadMusic(this)) {
                if (!BackgroundSoundService.player.isPlaying()) {
                    BackgroundSoundService.player.start();
                }
            }
        }
    }


    /**
     * Asks the server whether the stored phone number already owns this section. If it does, the
     * purchase is recorded; if not, the user is asked whether to apply their referral earnings
     * before payment opens.
     */
    private void pay17() {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Missing earnings become an empty string, which then appears blank in the dialog's
        // amount.
        earn = sharedPreferences.getString("prefearn", "");
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Phone = sp.getString("PhoneNumber", "Some default value");
        // The phone number goes into the query unencoded, together with the fixed table name abr.
        String url = "http://server.example/test/checkphone.php?Phone=" + Phone + "&table=abr";

        final AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));


                String str = new String(responseBody);
                try {
                    JSONObject json = new JSONObject(str);
                    JSONArray data = json.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject child = data.getJSONObject(i);
                        String success = child.getString("success");

                        // success "1" means the number already owns the section: sharedp stores
                        // status 1 and closes the screen.
                        if (success.equals("1")) {

                            sharedp(1);

                        } else {


                            // One dialog is built per non-"1" array element; setCancelable(false)
                            // forces the user to choose one of the two buttons.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BuyApp17.this);
                            // set title
                            alertDialogBuilder.setTitle("");

                            // set dialog message
                            alertDialogBuilder
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BuyApp17.this);
                                            final String s = sharedPreferences.getString("PhoneNumber", "Some default value");

                                            // Yes passes the user's own phone number as the second
                                            // parameter, so the payment page can apply their
                                            // earnings.
                                            payment(s);


                                        }
                                    }).
                                    setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {


                                            // No passes "0" in place of a phone number, so no
                                            // earnings are applied.
                                            payment("0");

                                        }
                                    });

                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                            // getButton only returns the buttons after show, which is why the
                            // colours are set here and not on the builder.
                            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);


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
     * Stores the purchase flag in userp17 and then finishes the activity; finish does not stop the
     * current method, so callers may still touch views afterwards.
     */
    private void sharedp(int status) {

        sp = getApplicationContext().getSharedPreferences("userp17", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        // commit makes the flag durable before finish, so the next checkp or buy click reads 1.
        editor.commit();
        this.finish();
    }

    /**
     * Opens the payment page in a Chrome Custom Tab, passing the stored phone number and s as the
     * second phone parameter ("0" when earnings are declined).
     */
    private void payment(String s) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Phone = sp.getString("PhoneNumber", "Some default value");

        String url2 = "http://server.example/abr/pay.php?Phone=" + Phone + "&Phonee=" + s;

        final CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        // The toolbar colour, share menu and title flags are all set on intentBuilder, and only
        // intentBuilder is built and launched below.
        intentBuilder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));

        intentBuilder.addDefaultShareMenuItem();

        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        Intent sendIntentBroadCast = customTabsIntent.intent;
        sendIntentBroadCast.setData(Uri.parse(url2));
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, sendIntentBroadCast, PendingIntent.FLAG_UPDATE_CURRENT);
        intentBuilder.setShowTitle(true);

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        builder.setCloseButtonIcon(BitmapFactory.decodeResource(BuyApp17.this.getResources(), R.drawable.close));
        CustomTabsIntent customTabsIntent2 = intentBuilder.build();
        // launchUrl falls back to any installed browser when no Custom Tabs provider is present.
        customTabsIntent2.launchUrl(this, Uri.parse(url2));


    }

    /**
     * Sets the buy button and the header text from the stored userp17 status: 1 shows the
     * already-bought texts, any other value shows the purchase prompt.
     */
    private void checkp() {
        sp = getApplicationContext().getSharedPreferences("userp17", 0);


        int status = sp.getInt("status", 0);

        if (status == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));

            title.setText("خرید موفق بود");
        } else {
            buy.setText(getResources().getString(R.string.buy17));
            title.setText(getResources().getString(R.string.buynote3));
        }
    }


    /**
     * Sends the device's ANDROID_ID to the login endpoint, then polls the shared res every 500 ms,
     * starting after 1 ms, until a reply appears.
     */
    public void checkserver() {
        // Cleared before the request starts so that a reply left over from an earlier request is
        // not mistaken for this one.
        res = "";
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        new loginserver("http://server.example/abr/login.php", android_id).execute();
        final ProgressDialog progressDialog = new ProgressDialog(BuyApp17.this);
        progressDialog.setMessage("در حال ارتباط با سرور");
        progressDialog.show();
        final Timer t = new Timer();

        // TimerTask runs on the Timer's background thread, so every view or dialog access is moved
        // to the UI thread with runOnUiThread.
        t.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        // An empty res means no reply yet; the timer keeps ticking and the
                        // progress dialog stays up.
                        if (!res.equals("")) {
                            progressDialog.cancel();
                            Toast.makeText(BuyApp17.this, res, Toast.LENGTH_LONG).show();
                            // Only the exact reply "ok" unlocks: the flag is stored, the texts
                            // refreshed, season set and psave17 saved as purchased.
                            if (res.equals("ok")) {
                                sharedp(1);
                                // sharedp has already called finish, but the views still exist, so
                                // checkp can still update them before the screen closes.
                                checkp();
                                season = true;


                                BuyApp17.savep17(true ,BuyApp17.this);
                                t.cancel();

                            } else {

                                // Any other non-empty reply starts the phone-number check and
                                // payment flow; the timer is cancelled in both branches so it acts
                                // once per request.
                                pay17();
                                t.cancel();
                            }
                        }

                    }
                });
            }
        }

                , 1, 500);
    }

    /**
     * Sends ANDROID_ID to the insert endpoint, polls res every 500 ms, and once any reply arrives
     * starts checkserver, which then reruns the login check.
     */
    public void its() {

        res = "";
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        new loginserver("http://server.example/abr/insert.php", android_id).execute();

        final ProgressDialog progressDialog = new ProgressDialog(BuyApp17.this);
        progressDialog.setMessage("در حال ارتباط با سرور");
        progressDialog.show();
        final Timer t = new Timer();

        t.scheduleAtFixedRate(new TimerTask() {


            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        if (!res.equals("")) {

                            // checkserver resets res to empty before this timer is cancelled, so a
                            // tick already queued from this timer sees no reply and does nothing.
                            checkserver();

                            progressDialog.cancel();
                            t.cancel();


                        }
                    }
                });
            }
        }, 1, 500);
    }

    /**
     * Fetches a price through loginserver with the fixed argument "1" and shows whatever reply
     * arrives in rececode.
     */
    private void checkprice() {
        // rececode is looked up again here, so this method does not depend on onCreate having
        // assigned it first.
        res = "";
        rececode = (TextViewPlus) findViewById(R.id.rececode);
        new loginserver("http://server.example/prices/abr.php", "1").execute();

        final ProgressDialog progressDialog = new ProgressDialog(BuyApp17.this);
        progressDialog.setMessage("در حال دریافت قیمت ها");
        progressDialog.show();
        final Timer t = new Timer();

        t.scheduleAtFixedRate(new TimerTask() {


            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        if (!res.equals("")) {
                            progressDialog.cancel();
                            // Every non-empty reply is shown as is, and each branch below cancels
                            // the timer, so the first reply ends the polling.
                            rececode.setText(res);
                            if (res.equals("$code")) {

                                rececode.setText(res);
                                t.cancel();


                            } else if (res.equals("no")) {
                                rececode.setText(res);
                                t.cancel();


                            } else {
                                t.cancel();
                            }
                        }
                    }
                });
            }
        }, 1, 500);
    }

    /**
     * Replaces each of the ten Arabic-Indic digit characters with its ASCII digit in the decimal
     * text of value; for example 2024 becomes "2024".
     */
    public String convertToEnglish(int value) {
        String newValue = (value + "").replaceAll("١", "1").replaceAll("٢", "2").replaceAll("٣", "3").replaceAll("٤", "4").replaceAll("٥", "5").replaceAll("٦", "6").replaceAll("٧", "7").replaceAll("٨", "8").replaceAll("٩", "9").replaceAll("٠", "0");

        return newValue;
    }

    public void insert(View view) {
        // parseInt accepts both ASCII and Arabic-Indic digits but drops leading zeros, so typing
        // "0042" sends "42". Empty or non-numeric input throws NumberFormatException.
        insertToDatabase(convertToEnglish(Integer.parseInt(editTextName.getText().toString())));

    }


    private void insertToDatabase(String s) {
        HashMap<String, Object> restoredMap;
        SharedPreferences settings = this.getSharedPreferences(MainPP_SP, Context.MODE_PRIVATE);


        restoredMap = (HashMap<String, Object>) settings.getAll();
        // From API 23 on, READ_PHONE_STATE must already be granted before the code is sent;
        // without it the user is sent to PhoneWaitBuyApp and no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {
                    Manifest.permission.READ_PHONE_STATE
            };
            if (!hasPermissions(mContext, PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                Intent ok = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
                startActivity(ok);
            } else {
                Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");


                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String Phonee = sharedPreferences.getString("PhoneNumber", "Some default value");
                // The table and code parameters are appended to the phone value, so the final
                // query carries Phone, table=abr and code.
                String Phonec = Phonee + "&table=" + "abr" + "&code=" + s;
                String url = "http://server.example/insertphone/code_use.php?Phone=" + Phonec;

                final AsyncHttpClient client = new AsyncHttpClient();
                client.get(url, null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        Log.d("Response", new String(responseBody));


                        String str = new String(responseBody);
                        try {
                            JSONObject json = new JSONObject(str);
                            JSONArray data = json.getJSONArray("EBOOK_APP");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject child = data.getJSONObject(i);
                                String success = child.getString("success");

                                // success "1" stores status 1 in userp17, which unlocks the
                                // section on the next buy click, and shows the confirmation
                                // snackbar; any other value shows the rejection snackbar.
                                if (success.equals("1")) {

                                    sp = getApplicationContext().getSharedPreferences("userp17", 0);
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
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    }
                });

            }


        } else {
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
            // Below API 23 no runtime permission is checked, and the same code-redeem request is
            // sent directly.
            res = "";

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String Phonee = sharedPreferences.getString("PhoneNumber", "Some default value");
            String Phonec = Phonee + "&table=" + "abr" + "&code=" + s;
            String url = "http://server.example/insertphone/code_use.php?Phone=" + Phonec;

            final AsyncHttpClient client = new AsyncHttpClient();
            client.get(url, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Log.d("Response", new String(responseBody));


                    String str = new String(responseBody);
                    try {
                        JSONObject json = new JSONObject(str);
                        JSONArray data = json.getJSONArray("EBOOK_APP");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject child = data.getJSONObject(i);
                            String success = child.getString("success");

                            if (success.equals("1")) {

                                sp = getApplicationContext().getSharedPreferences("userp17", 0);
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
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                }
            });

        }


    }

    /**
     * Dark-grey multi-line snackbar in the bundled bold font confirming that the activation code
     * was applied.
     */
    private void snack() {


        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی اعمال شد")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this); // activity where it is displayed

    }

    /**
     * Red multi-line snackbar in the same font saying that the activation code is not valid.
     */
    private void snack2() {


        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی معتبر نیست")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this); // activity where it is displayed

    }

    /**
     * Back clears the discount flag before closing, as the on-screen back control does, so the
     * discount popup is not shown on the next visit.
     */
    @Override
    public void onBackPressed() {

        SharedPreferences defPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        defPrefs.edit()
                .putString("pref_redem_percentage_on", "off")
                .apply();
        finish();
    }

}
