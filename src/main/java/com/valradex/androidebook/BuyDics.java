/*
 * Runs the purchase screen for the first dictionary package, which also sets the flags for the two
 * related packages. onCreate loads the price from the server, shows an optional discount-code
 * panel and popup driven by default preferences, and connects the buy button. A purchase goes from
 * a device-id server check (checkserver, which polls the static res), to a phone check (paydics),
 * to an external payment page (payment). A successful answer writes status 1 into the userp16,
 * userp17 and userpdics preference files and the 396 marker into the psave* files. insert(View)
 * sends a typed activation code to the server, which can set the same flags.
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

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity also pauses and resumes the shared background music player as it leaves and returns
 * to the foreground.
 */
public class BuyDics extends Activity {

    /**
     * Both constants hold the same file name, so reading through either one opens the same
     * preferences file; insertToDatabase reads it through MainPP_SP2.
     */
    public static final String MainPP_SP = "MainPP_data";
    public static final String MainPP_SP2 = "MainPP_data";

    boolean intenthappen = false;
    private LinearLayout no, activation, otherdevice, thisdevice;
    private Button button;
    private Button buy;
    private EditText editTextName;
    private TextViewPlus text1, text2, recc1, pr2;
    private TextViewPlus rececode;
    private TextViewPlus tochange;
    Dialog myDialog;
    String Phone;
    String earn;
    private SharedPreferences sp;
    private TextView title;
    private int code = 33904;
    WebView webView;
    boolean season = false;
    /**
     * Shared by checkserver, its and checkprice: each one sets it to empty and then polls it every
     * 500 ms, treating any non-empty value as the server's answer. Because it is static, all
     * instances and all of these polls read the same value.
     */
    public static String res = "";
    private int nonfree = 1;
    int which_season, which_tuts;
    Context mContext = this;

    public static final int R_PERM = 2822;
    private static final int REQUEST = 112;


    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    /**
     * Set from pref_redeem_code just before BuyDicsOk starts when the discount purchase is chosen
     * in the popup.
     */
    static String c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which happens a few lines below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.mothercolor_darker));
        }

        // Night mode off uses activity_buy_app2 and on uses activity_buy_app, so both layouts must
        // contain every view id looked up below.
        if (Settings_Activity.loadNightMode(BuyDics.this) == false) {
            setContentView(R.layout.activity_buy_app2);
        } else {
            setContentView(R.layout.activity_buy_app);

        }

        // rececode must be bound before get_price starts, because the response callbacks write the
        // price or an error text into it.
        rececode = (TextViewPlus) findViewById(R.id.rececode);
        get_price();


        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A missing pref_redeem falls back to a non-"on" default, so the activation2 panel stays
        // hidden unless the preference is exactly "on".
        String value = (shared.getString("pref_redeem", "Some default value"));

        if (value.equals("on")) {
            LinearLayout activation2 = (LinearLayout) findViewById(R.id.activation2);
            activation2.setVisibility(View.VISIBLE);
        }

        final EditText editTextName2 = (EditText) findViewById(R.id.editTextName2);

        // The dialog is created once here and filled later by the delayed popup runnable.
        myDialog = new Dialog(this);
        SubmitButton mAwesomeSubmitButton = (SubmitButton) findViewById(R.id.button2);

        mAwesomeSubmitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                final String value2 = (shared.getString("pref_redeem_code", "Some default value"));
                String input = editTextName2.getText().toString();
                // The typed code is trimmed and lower-cased before the comparison; the stored code
                // is used as read. For example, " ABC12 " becomes "abc12".
                String input1 = input.trim().toLowerCase();

                if (input1.equals(value2)) {

                    SharedPreferences shared2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String value3 = (shared2.getString("pref_redem_percentage", "Some default value"));

                    // The flag is stored before the restart so that the fresh onCreate reads "on"
                    // and schedules the discount popup.
                    shared.edit().putString("pref_redem_percentage_on", "on").apply();
                    final Handler handler2 = new Handler();
                    // A matching code restarts the activity after 2000 ms, which leaves time for
                    // the toast below. finish followed by startActivity(getIntent()) with zero
                    // transitions reloads the screen in place and keeps the original extras.
                    handler2.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);


                        }
                    }, 2000);
                    Toast.makeText(BuyDics.this, "کد تخفیف درست می باشد!", Toast.LENGTH_SHORT).show();
                } else {

                    // A wrong code switches the flag off and restarts immediately (0 ms delay), so
                    // no popup appears on reload.
                    shared.edit().putString("pref_redem_percentage_on", "off").apply();
                    final Handler handler2 = new Handler();
                    handler2.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);


                        }
                    }, 0);
                    Toast.makeText(BuyDics.this, "کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT).show();


                }
            }
        });

        SharedPreferences shared3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String value3 = (shared3.getString("pref_redem_percentage_on", "Some default value"));


        // Only when a correct code has switched the flag on, the popup opens 1000 ms after
        // onCreate. By then the layout is in place and a restart has finished.
        if (value3.equals("on")) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {


                    // The popup content comes from default preferences: pref_redeem_title for the
                    // heading, pref_redeem_time for the extra line and prefdics_price_off for the
                    // price. Any missing key shows the literal default string.
                    myDialog.setContentView(R.layout.custompopup_redeem);

                    SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String value = (shared.getString("pref_redeem_title", "Some default value"));
                    SharedPreferences shared2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String value2 = (shared2.getString("pref_redeem_time", "Some default value"));

                    TextView txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
                    TextView title_redeem = (TextView) myDialog.findViewById(R.id.redeem_title);
                    title_redeem.setText(value);
                    txtclose.setText("X");

                    TextView off_percentage = (TextView) myDialog.findViewById(R.id.off_percentage);
                    off_percentage.setText(PersianDigitConverter.PerisanNumber("کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!"));
                    off_percentage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                    off_percentage.setTextColor(ContextCompat.getColor(BuyDics.this, R.color.red));

                    TextView ezafe = (TextView) myDialog.findViewById(R.id.ezafe);
                    ezafe.setText(PersianDigitConverter.PerisanNumber(value2));

                    SharedPreferences shared3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String value3 = (shared3.getString("prefdics_price_off", "Some default value"));

                    TextView editText = (TextView) myDialog.findViewById(R.id.editText);
                    editText.setText(PersianDigitConverter.PerisanNumber("قیمت: " + value3));
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);

                    TextView Buy_with_off = (TextView) myDialog.findViewById(R.id.editText2);
                    Buy_with_off.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
                    Buy_with_off.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                    // Tapping the discount-buy text copies the redeem code into the static c and
                    // opens BuyDicsOk. The popup stays open behind it.
                    Buy_with_off.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view2) {
                            SharedPreferences shared8 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            c = (shared8.getString("pref_redeem_code", "Some default value"));
                            Intent mp5 = new Intent(BuyDics.this, BuyDicsOk.class);
                            BuyDics.this.startActivity(mp5);
                        }

                    });

                    txtclose.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {

                            myDialog.dismiss();
                        }
                    });

                    // The transparent window background lets the custom popup layout draw its own
                    // shape without the default dialog frame.
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    myDialog.show();

                }
            }, 1000);

        }


        Intent intent = getIntent();
        // Extras default to season false and w and s equal to 1 when the caller does not send
        // them.
        season = intent.getBooleanExtra("season", false);
        which_tuts = intent.getIntExtra("w", 1);
        which_season = intent.getIntExtra("s", 1);

        editTextName = (EditText) findViewById(R.id.editTextName);

        SharedPreferences shared14 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The stored phone number is shown on screen and placed inside the guide text; without it
        // the literal default string appears in both.
        String value14 = (shared14.getString("PhoneNumber", "Some default value"));
        TextViewPlus phone_number = (TextViewPlus) findViewById(R.id.phone_number);
        phone_number.setText(PersianDigitConverter.PerisanNumber(value14));

        TextViewPlus guide = (TextViewPlus) findViewById(R.id.guide);
        guide.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی " + value14 + " برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!"));


        TextViewPlus onvan = (TextViewPlus) findViewById(R.id.onvan);
        onvan.setText(PersianDigitConverter.PerisanNumber("پکیچ شماره یک دیکشنری"));


        SharedPreferences getinfo = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        TextViewPlus username = (TextViewPlus) findViewById(R.id.username);
        // Falls back to the text "Username" when no username is stored.
        username.setText(getinfo.getString("username", "Username"));

        buy = (Button) findViewById(R.id.buuy);
        title = (TextView) findViewById(R.id.pr);

        pr2 = (TextViewPlus) findViewById(R.id.pr2);
        pr2.setText("این پکیج شامل موارد زیر است:\n\u2611 فرهنگ اختصارات پزشکی\n\u2611 دیکشنری واژگان پزشکی");

        // Each check reads its own status file and sets the buy label and the title: status 1
        // gives the already-bought texts, any other value gives the package-specific buy text.
        checkp16();
        checkp17();
        checkpdics();

        buy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sp = getApplicationContext().getSharedPreferences("userp16", Context.MODE_PRIVATE);
                if (sp.getInt("status", 0) == 1) {
                    snack3();
                } else {
                    checkserver();
                }
            }
        });

        buy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sp = getApplicationContext().getSharedPreferences("userp17", Context.MODE_PRIVATE);
                if (sp.getInt("status", 0) == 1) {
                    snack3();
                } else {
                    checkserver();
                }
            }
        });

        // Reads the userpdics status on each click. Status 1 shows the already-bought snackbar;
        // any other value, including a missing key (default 0), starts the server check.
        buy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sp = getApplicationContext().getSharedPreferences("userpdics", Context.MODE_PRIVATE);
                if (sp.getInt("status", 0) == 1) {
                    snack3();
                } else {
                    checkserver();
                }
            }
        });

    }

    /**
     * Fetches Constant_Api.dbversion and writes the dics field of each EBOOK_APP entry into
     * rececode. The digits are converted by PerisanNumber.
     */
    public void get_price() {

        final String url = Constant_Api.dbversion;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));
                String response_api = new String(response);

                try {
                    JSONObject jsonObj = new JSONObject(response_api);
                    JSONArray DATABASE = jsonObj.getJSONArray("EBOOK_APP");
                    int i = 0;
                    // Every entry overwrites rececode, so with several entries the last one
                    // decides what is shown.
                    for (i = 0; i < DATABASE.length(); i++) {

                        JSONObject jo2 = DATABASE.getJSONObject(i);

                        // success must be the string "1". Any other value shows the error text and
                        // the red snackbar for that entry.
                        if (jo2.getString("success").equals("1")) {
                            String aa = jo2.getString("dics");

                            rececode.setText(PersianDigitConverter.PerisanNumber(aa));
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
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                rececode.setText("اتصال اینترنت برقرار نیست!");
                snack_price();
            }

        });

    }

    /**
     * Red multi-line snackbar with the bundled sans_bold font. get_price uses it whenever no price
     * could be shown.
     */
    private void snack_price() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(0xFFFF0000)
                        .type(SnackbarType.MULTI_LINE)
                        .text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!") // text to be displayed
                        .textColor(0xFFFFFFFF)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")) // tf
                , this); // activity where it is displayed

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only REQUEST (112) is handled. A denial, or an empty result array from a cancelled
            // request, opens PhoneWaitBuyApp; other request codes are ignored.
            case REQUEST:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //granted
                    Log.d("TAG", "@@@ PERMISSIONS grant");
                } else {
                    //not granted
                    Log.d("TAG", "@@@ PERMISSIONS Denied");
                    startActivity(new Intent(getApplicationContext(), PhoneWaitBuyApp.class));
                }
                break;
        }
    }


    /**
     * Returns false at the first permission that is not granted. Below API 23, or when context or
     * permissions is null, it returns true without checking, since runtime permissions start at
     * API 23.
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
     * Stores 396 for true and 752 for anything else in psave16. commit writes synchronously, so a
     * following DoIsPurchased16 sees the new value.
     */
    public static void savep16(boolean BoolVal, Context context) {
        int val = 752;
        if (BoolVal) {
            val = 396;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("psave16", Context.MODE_PRIVATE).edit();
        editor.putInt("psave16", val);
        editor.commit();
    }

    /**
     * A missing key reads as 752, so the result is true only after savep16(true, …) has stored
     * 396.
     */
    public static boolean DoIsPurchased16(Context context) {
        return (context.getSharedPreferences("psave16", Context.MODE_PRIVATE).getInt("psave16", 752) == 396);
    }

    public static void savep17(boolean BoolVal, Context context) {
        int val = 752;
        if (BoolVal) {
            val = 396;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("psave17", Context.MODE_PRIVATE).edit();
        editor.putInt("psave17", val);
        editor.commit();
    }

    public static boolean DoIsPurchased17(Context context) {
        return (context.getSharedPreferences("psave17", Context.MODE_PRIVATE).getInt("psave17", 752) == 396);
    }

    /**
     * Same scheme as savep16, but in the psavedics file and key.
     */
    public static void savepdics(boolean BoolVal, Context context) {
        int val = 752;
        if (BoolVal) {
            val = 396;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("psavedics", Context.MODE_PRIVATE).edit();
        editor.putInt("psavedics", val);
        editor.commit();
    }

    /**
     * True only when psavedics holds 396. An empty file gives false through the 752 default.
     */
    public static boolean DoIsPurchaseddics(Context context) {
        return (context.getSharedPreferences("psavedics", Context.MODE_PRIVATE).getInt("psavedics", 752) == 396);
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Pauses the music only when neither this screen's flag nor
        // NavConstructor2.intenthappennav is set, and only when music is enabled both in App.Music
        // and in the saved settings.
        if (!intenthappen) {
            if (!NavConstructor2.intenthappennav) {
                if(App.Music && Settings_Activity.loadMusic(BuyDics.this)) {
                    {
                        BackgroundSoundService.player.pause();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the shared player on return if music is enabled and it is not already playing.
        // It relies on BackgroundSoundService.player being non-null whenever both music flags are
        // true.
        if (App.Music && Settings_Activity.loadMusic(BuyDics.this)) {
            if(! BackgroundSoundService.player.isPlaying())  {
                BackgroundSoundService.player.start();
            }
        }
    }

    /**
     * Reached when checkserver gets any answer other than "ok". It asks checkphone whether this
     * phone number already has a buydics purchase on the server.
     */
    private void paydics() {


        SharedPreferences shared0 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // prefearn is shown in the dialog below. An empty value leaves a gap in the amount.
        earn = (shared0.getString("prefearn", ""));
        SharedPreferences shared1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Phone = (shared1.getString("PhoneNumber", "Some default value"));

        String check_phone = "http://store-api.example/test/checkphone.php?Phone=" + Phone + "&table=buydics";

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(check_phone, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));
                String response_api = new String(response);

                try {
                    JSONObject jsonObj = new JSONObject(response_api);
                    JSONArray DATABASE = jsonObj.getJSONArray("EBOOK_APP");
                    int i = 0;
                    for (i = 0; i < DATABASE.length(); i++) {

                        JSONObject jo = DATABASE.getJSONObject(i);

                        // success "1" means the phone is already registered, so the three status
                        // flags are set without payment. sharedpdics also finishes the activity.
                        if (jo.getString("success").equals("1")) {
                            {
                                sharedp16(1);
                                sharedp17(1);
                                sharedpdics(1);

                            }

                        } else {

                            // Otherwise the user chooses whether to use referral earnings: yes
                            // sends the phone number as the Phonee parameter, no sends "0".
                            // setCancelable(false) forces one of the two choices.
                            AlertDialog.Builder builder = new AlertDialog.Builder(BuyDics.this);
                            builder.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            SharedPreferences shared2 = PreferenceManager.getDefaultSharedPreferences(BuyDics.this);
                                            String Phone = (shared2.getString("PhoneNumber", "Some default value"));

                                            payment(Phone);

                                        }
                                    })
                                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            payment("0");
                                        }
                                    })
                            ;
                            AlertDialog alert = builder.create();
                            alert.show();
                            // getButton is called after show(), because the dialog buttons exist
                            // only once it is shown.
                            alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request does nothing, so no dialog appears and the user is not told.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            }

        });

    }

    /**
     * Writes the status into userp16 with a synchronous commit. It also repoints the shared sp
     * field at that file, so later readers of sp see whichever file was written last.
     */
    private void sharedp16(int status) {
        sp = getApplicationContext().getSharedPreferences("userp16", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();

    }

    private void sharedp17(int status) {
        sp = getApplicationContext().getSharedPreferences("userp17", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();

    }

    /**
     * Same as sharedp16 for userpdics, but it also calls finish(). Callers that write all three
     * flags therefore close the screen.
     */
    private void sharedpdics(int status) {
        sp = getApplicationContext().getSharedPreferences("userpdics", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();
        finish();

    }


    /**
     * Opens the payment page for the stored phone number in a Custom Tab with the colorAccent
     * toolbar, a share item and the page title. The payment result is not read back here;
     * ownership is found later through checkserver or paydics.
     */
    private void payment(String s) {

        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Phone = (shared.getString("PhoneNumber", "Some default value"));

        String payment_url = "http://store-api.example/buydics/pay.php?Phone=" + Phone + "&Phonee=" + s;
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        intentBuilder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        intentBuilder.addDefaultShareMenuItem();
        Intent action = new CustomTabsIntent.Builder().build().intent;
        action.setData(Uri.parse(payment_url));
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, action, PendingIntent.FLAG_UPDATE_CURRENT);
        intentBuilder.setShowTitle(true);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder().setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));
        CustomTabsIntent customTabsIntent = intentBuilder.build();
        // launchUrl uses intentBuilder, the builder configured above.
        customTabsIntent.launchUrl(this, Uri.parse(payment_url));
    }


    private void checkp16() {


        sp = getApplicationContext().getSharedPreferences("userp16", Context.MODE_PRIVATE);

        // Status 1 in userp16 shows the already-bought label and the success title. A missing key
        // reads as 0 and shows the buy16 label.
        if (sp.getInt("status", 0) == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText(getResources().getString(R.string.buy16));
            title.setText(getResources().getString(R.string.buynote3));
        }
    }

    private void checkp17() {


        sp = getApplicationContext().getSharedPreferences("userp17", Context.MODE_PRIVATE);

        if (sp.getInt("status", 0) == 1) {

            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");

        } else {
            buy.setText(getResources().getString(R.string.buy17));
            title.setText(getResources().getString(R.string.buynote3));
        }
    }

    /**
     * Same check for userpdics. When not bought it sets the package-one dictionary label directly
     * as text, not from a resource.
     */
    private void checkpdics() {


        sp = getApplicationContext().getSharedPreferences("userpdics", Context.MODE_PRIVATE);

        if (sp.getInt("status", 0) == 1) {

            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");

        } else {
            buy.setText("خرید پکیج 1 دیکشنری ها");
            title.setText(getResources().getString(R.string.buynote3));

        }
    }


    /**
     * Sends the device ANDROID_ID to the buydics login endpoint. It then keeps a progress dialog
     * up while a timer polls res twice a second.
     */
    public void checkserver() {

        // res is cleared first, so a value left over from an earlier request cannot be taken as
        // this request's answer.
        res = "";

        String id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        String url1 = "http://store-api.example/buydics/login.php";

        loginserver smsTask = (loginserver) new loginserver(url1, id).execute();

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();

        final Timer tm = new Timer();
        // Runs 1 ms after scheduling and then every 500 ms on the Timer thread. The check hops to
        // the UI thread because it touches the dialog and views. If res never becomes non-empty,
        // the polling and the dialog keep going.
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (!res.equals("")) {

                            pd.cancel();

                            // "ok" marks all three packages in both storage schemes: status 1 in
                            // the userp* files and 396 in the psave* files. The sharedpdics call
                            // inside finishes the activity after the labels are updated.
                            if (res.equals("ok")) {
                                sharedp16(1);
                                checkp16();
                                season = true;
                                savep16(true, BuyDics.this);
                                tm.cancel();

                                sharedp17(1);
                                checkp17();
                                season = true;
                                savep17(true, BuyDics.this);
                                tm.cancel();

                                sharedpdics(1);
                                checkpdics();
                                season = true;
                                savepdics(true, BuyDics.this);
                                tm.cancel();

                            } else {

                                // Any other non-empty answer goes to the phone-number check and
                                // the payment flow.
                                paydics();
                                tm.cancel();

                            }
                        }
                    }
                });


            }
        }, 1, 500);


    }

    /**
     * Posts the device id to the buydics insert endpoint. Once res is non-empty it calls
     * checkserver, which resets res and starts its own dialog and poll; then it closes its own
     * dialog and timer.
     */
    public void its() {

        res = "";

        String id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        String url1 = "http://store-api.example/buydics/insert.php";

        loginserver smsTask = (loginserver) new loginserver(url1, id).execute();

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();

        final Timer tm = new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {


                runOnUiThread(new Runnable() {
                    @Override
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
     * Requests the dics price with the value "1" and shows the raw res answer in rececode once it
     * arrives. Every non-empty answer stops the polling.
     */
    private void checkprice() {

        res = "";

        rececode = (TextViewPlus) findViewById(R.id.rececode);
        String value = "1";
        String url1 = "http://store-api.example/prices/dics.php";

        loginserver smsTask = (loginserver) new loginserver(url1, value).execute();

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال دریافت قیمت ها");
        pd.show();

        final Timer tm = new Timer();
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
     * Replaces each Arabic-Indic digit in the decimal string of number with its ASCII digit.
     */
    public String convertToEnglish(int number) {
        return ("" + number).replaceAll("١", "1").replaceAll("٢", "2").replaceAll("٣", "3").replaceAll("٤", "4").replaceAll("٥", "5").replaceAll("٦", "6").replaceAll("٧", "7").replaceAll("٨", "8").replaceAll("٩", "9").replaceAll("٠", "0");
    }

    /**
     * Click handler for the activation-code field. Integer.parseInt throws NumberFormatException
     * on empty text, non-digits or values beyond int range, and nothing here catches it. Leading
     * zeros are lost, so "0123" is sent as "123".
     */
    public void insert(View view) {


        int targetValue = 0;
        int getFromText = Integer.parseInt(editTextName.getText().toString());
        targetValue = getFromText;
        String convertedPersianNumber = convertToEnglish(targetValue);
        insertToDatabase(convertedPersianNumber);


    }

    /**
     * On API 23+ the code is sent only if READ_PHONE_STATE is granted; otherwise PhoneWaitBuyApp
     * opens and nothing is sent. Older versions send without the check. Both branches make the
     * same request and handle the answer the same way.
     */
    private void insertToDatabase(final String code) {
        SharedPreferences sharedPreferences = getSharedPreferences(MainPP_SP2, Context.MODE_PRIVATE);
        Map<String, ?> collection = sharedPreferences.getAll();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
            if (!hasPermissions(mContext, PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                startActivity(new Intent(getApplicationContext(), PhoneWaitBuyApp.class));

            } else {
                Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
                SharedPreferences shared14 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String value44 = (shared14.getString("PhoneNumber", "Some default value"));
                // Sends the stored phone number, table=buydics and the code to code_use.php. The
                // server's EBOOK_APP answer decides the result.
                String insert_url = "http://store-api.example/insertphone/code_use.php?Phone=" + value44 + "&table=buydics" + "&code=" + code;

                AsyncHttpClient client = new AsyncHttpClient();
                client.get(insert_url, null, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        Log.d("Response", new String(response));
                        String response_api = new String(response);

                        try {
                            JSONObject jsonObj = new JSONObject(response_api);
                            JSONArray DATABASE = jsonObj.getJSONArray("EBOOK_APP");
                            int i = 0;
                            for (i = 0; i < DATABASE.length(); i++) {

                                JSONObject jo = DATABASE.getJSONObject(i);

                                // success "1" sets all three status flags. sharedpdics runs first
                                // and already calls finish(), so the confirmation snackbar is
                                // shown on a finishing activity.
                                if (jo.getString("success").equals("1")) {
                                    {
                                        sharedpdics(1);
                                        sharedp16(1);
                                        sharedp17(1);
                                        snack();
                                    }

                                } else {
                                    // Any other success value shows the red invalid-code snackbar.
                                    // Network failures are silent in both branches.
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

        } else {
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
            res = "";
            SharedPreferences shared14 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String value4 = (shared14.getString("PhoneNumber", "Some default value"));
            String insert_url = "http://store-api.example/insertphone/code_use.php?Phone=" + value4 + "&table=buydics" + "&code=" + code;

            AsyncHttpClient client = new AsyncHttpClient();
            client.get(insert_url, null, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    Log.d("Response", new String(response));
                    String response_api = new String(response);

                    try {
                        JSONObject jsonObj = new JSONObject(response_api);
                        JSONArray DATABASE = jsonObj.getJSONArray("EBOOK_APP");
                        int i = 0;
                        for (i = 0; i < DATABASE.length(); i++) {

                            JSONObject jo = DATABASE.getJSONObject(i);

                            if (jo.getString("success").equals("1")) {
                                {
                                    sharedpdics(1);
                                    sharedp16(1);
                                    sharedp17(1);
                                    snack();
                                }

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
                }

            });

        }
    }

    /**
     * Dark snackbar confirming that the activation code was applied. It is used only after a
     * successful code_use answer.
     */
    private void snack() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(0xFF444444)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی اعمال شد") // text to be displayed
                        .textColor(0xFFFFFFFF)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")) // tf
                , this); // activity where it is displayed

    }

    /**
     * Red snackbar shown when code_use answers with a success value other than "1".
     */
    private void snack2() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(0xFFFF0000)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی معتبر نیست") // text to be displayed
                        .textColor(0xFFFFFFFF)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")) // tf
                , this); // activity where it is displayed

    }

    /**
     * Shown from the buy button when the local status is already 1, so no server request is made.
     */
    private void snack3() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(0xFFFF0000)
                        .type(SnackbarType.MULTI_LINE)
                        .text("شما قبلا این قسمت را خریده اید!") // text to be displayed
                        .textColor(0xFFFFFFFF)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")) // tf
                , this); // activity where it is displayed

    }


    /**
     * Switches the discount flag off so that the popup does not open on the next visit. It then
     * opens Packages and finishes, instead of the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        shared.edit().putString("pref_redem_percentage_on", "off").apply();
        Intent mp5 = new Intent(BuyDics.this, Packages.class);
        startActivity(mp5);
        finish();
    }

}
