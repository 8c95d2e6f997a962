/*
 * Runs a purchase screen for a permanent subscription: it picks a day or night layout, fetches the
 * price over HTTP, shows the stored user name and phone number, and handles a discount-code box
 * plus a pop-up once a discount is accepted. Purchase state lives in SharedPreferences, with int
 * "status" in the "userpbmj" file where 1 means bought, while default preferences hold the phone
 * number, discount flags and earnings. Tapping buy opens the Bmj activity when status is already
 * 1; otherwise checkserver polls the static res for a server answer, and anything but "ok" falls
 * through to payup_online, a phone lookup that either records the purchase or opens a payment page
 * in a Custom Tab. Activation codes go through insert and insertToDatabase, and onPause and
 * onResume pause and restart the shared background music player.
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

public class BuyBmj extends Activity {
    WebView webView;
    /**
     * When true, onPause leaves the background music playing.
     */
    boolean intenthappen=false;
    private Button buy, buyall, button;
    private LinearLayout thisdevice, otherdevice, no, activation;
    String earn, Phone;
    /**
     * Name of the preferences file that insertToDatabase reads in full; MainPP_SP2 holds the same
     * string, so both constants name one file.
     */
    public static final String MainPP_SP = "MainPP_data";
    public static final String MainPP_SP2 = "MainPP_data";
    private SharedPreferences sp;
    private TextView title;
    /**
     * rececode receives the price or an error text from the get_price callbacks, so it must be
     * bound before get_price is called.
     */
    private TextViewPlus recc1, offer,rececode, ok, tochange;
    /**
     * Filled from the intent extras "s" and "w" in onCreate, each defaulting to 1 when the extra
     * is absent.
     */
    int which_season;
    int which_tuts;
    public static final int R_PERM = 2822;
    /**
     * The only request code onRequestPermissionsResult reacts to.
     */
    private static final int REQUEST = 112;
    /**
     * Created in onCreate and only filled with the discount pop-up layout when the discount flag
     * is "on".
     */
    Dialog myDialog;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";

    /**
     * Builds the screen in a fixed order: window features, layout, view lookups, the price
     * request, the discount box and pop-up, intent extras, labels, and finally the buy button,
     * whose label depends on checkp.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android only accepts window features before content is added, so this has to precede
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // setStatusBarColor is API 21, hence the version guard; the colour only shows when
            // system-bar backgrounds are drawn and the translucent status flag is cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        // false selects activity_buy_app2 and true selects activity_buy_app; both layouts must
        // offer every id looked up below, or findViewById returns null and the later setText calls
        // throw.
        boolean b = Settings_Activity.loadNightMode(BuyBmj.this);
        if (!b) {
            setContentView(R.layout.activity_buy_app2);
        } else {
            setContentView(R.layout.activity_buy_app);
        }

        rececode = findViewById(R.id.rececode);
        // Returns at once; the price text arrives later through the HTTP callbacks.
        get_price();
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The default "Some default value" never equals "on", so the activation2 panel stays
        // hidden until that preference has been written as "on".
        String redeemstat = pref.getString("pref_redeem", "Some default value"); // getting string
        if (redeemstat.equals("on")) {
            LinearLayout activation2 = findViewById(R.id.activation2);
            activation2.setVisibility(View.VISIBLE);
        }

        final EditText editTextName2 = (EditText) findViewById(R.id.editTextName2);
        myDialog = new Dialog(this);
        SubmitButton button2 =  findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed and lower-cased before comparison, so typing " Ab12 " becomes
                // "ab12" and matches only a stored "ab12". A lower-cased input can never equal the
                // default "Some default value" with its capital S, so with no stored code every
                // attempt is rejected.
                String codeinput=editTextName2.getText().toString().trim().toLowerCase();
                String codetaskhfif=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_code", "Some default value");
                if (codeinput.equals(codetaskhfif)){
                    String percentage=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redem_percentage", "Some default value");
                    // This flag is what the next onCreate reads to decide whether to show the
                    // discount pop-up.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "on").apply();
                    // After 2000 ms the activity finishes and restarts with its own intent, so the
                    // toast stays readable and the new instance is built with the flag on; the two
                    // overridePendingTransition(0, 0) calls suppress the closing and opening
                    // animations.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            BuyBmj.this.finish();
                            overridePendingTransition(0, 0);
                            startActivity(BuyBmj.this.getIntent());
                            overridePendingTransition(0, 0);
                        }
                    }, 2000);
                    Toast.makeText(BuyBmj.this,"کد تخفیف درست می باشد!", Toast.LENGTH_SHORT).show();
                }else {
                    // A wrong code clears the flag and restarts right away, dropping any discount
                    // that had been accepted earlier.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            BuyBmj.this.finish();
                            overridePendingTransition(0, 0);
                            startActivity(BuyBmj.this.getIntent());
                            overridePendingTransition(0, 0);
                        }
                    }, 0);
                    Toast.makeText(BuyBmj.this,"کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The stored phone number is shown twice on this screen: inside the guide text and in the
        // phone_number view.
        String number = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"); // getting string

        TextViewPlus guide = (TextViewPlus) findViewById(R.id.guide);
        String guide_fa = "با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی "+ number + " برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!";
        // Every text carrying digits on this screen is passed through
        // PersianDigitConverter.PerisanNumber before display.
        guide.setText(PersianDigitConverter.PerisanNumber((guide_fa)));

        String percentage_on=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redem_percentage_on", "Some default value");
        // Only an exact "on", written by the discount box, opens the pop-up; the back arrow and
        // onBackPressed reset the flag to "off".
        if (percentage_on.equals("on")){
            // The pop-up is posted 1000 ms after creation through a Handler on the main looper, so
            // the layout is already on screen when it appears.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    myDialog.setContentView(R.layout.custompopup_redeem);
                    // Retrieving Dialog layout elements
                    String percentage= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_title", "Some default value");
                    String percentage_off= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_redeem_time", "Some default value");
                    final TextView close = (TextView) myDialog.findViewById(R.id.txtclose);
                    final TextView redeem_title = myDialog.findViewById(R.id.redeem_title);
                    redeem_title.setText(percentage);
                    close.setText("X");
                    final TextView offer_q = myDialog.findViewById(R.id.off_percentage);
                    offer_q.setText(PersianDigitConverter.PerisanNumber("کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!"));
                    offer_q.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                    offer_q.setTextColor(ContextCompat.getColor(BuyBmj.this, R.color.red));
                    // Time Remaining
                    final TextView timer = (TextView) myDialog.findViewById(R.id.ezafe);
                    timer.setText(PersianDigitConverter.PerisanNumber(percentage_off));
                    String bmj_price_off=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("bmj_price_off", "Some default value");
                    // Price detail
                    TextView editText = (TextView) myDialog.findViewById(R.id.editText);
                    editText.setText(PersianDigitConverter.PerisanNumber("قیمت: "+bmj_price_off));
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);

                    TextView btntaeed = (TextView) myDialog.findViewById(R.id.editText2);
                    btntaeed.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
                    btntaeed.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                    btntaeed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The stored redeem code goes into the static c before BuybmjOk_online
                            // starts; being static, it can be read without a reference to this
                            // instance.
                            c = pref.getString("pref_redeem_code", "Some default value"); // getting string
                            Intent startAct = new Intent(BuyBmj.this, BuybmjOk_online.class);
                            startActivity(startAct);
                        }
                    });

                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();

                        }
                    });
                    // A transparent window background lets only the custom layout's own shape
                    // show, without the default dialog frame.
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    myDialog.show();
                }
            }, 1000);

        }


        Intent intent = getIntent();
        // season defaults to false and is set true in checkserver once the server answers "ok".
        season = intent.getBooleanExtra("season", false);
        which_tuts = intent.getIntExtra("w", 1);
        which_season = intent.getIntExtra("s", 1);
        editTextName = (EditText) findViewById(R.id.editTextName);
        buy = (Button) findViewById(R.id.buuy);
        title = (TextView) findViewById(R.id.pr);
        buyall = (Button) findViewById(R.id.buuyall);
        // buyall is hidden, although its text is still set.
        buyall.setVisibility(View.GONE);
        buyall.setText("خرید پکیج شماره یک تشخیص");
        LinearLayout backk=(LinearLayout) findViewById(R.id.backk);
        backk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the flag first means reopening the screen won't show the discount
                // pop-up again; unlike onBackPressed, this path only finishes and opens no other
                // screen.
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply(); // Storing string
                finish();
            }
        });
        SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String userna = pref2.getString("username", "Username");

        // Name shown to client
        TextViewPlus tv = findViewById(R.id.username);
        tv.setText( userna );

        // Phone Shown to client
        TextViewPlus phone = (TextViewPlus)findViewById(R.id.phone_number);
        phone.setText(  PersianDigitConverter.PerisanNumber(number) );

        final TextViewPlus pr2 = (TextViewPlus) findViewById(R.id.pr2);
        pr2.setGravity(Gravity.CENTER_HORIZONTAL);
        pr2.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش، دسترسی دائمی و مستقیم به سرور و سایت BMJ (Best Medicine Practice) برای شما فعال خواهد شد."));

        final TextViewPlus pr3 = (TextViewPlus) findViewById(R.id.pr3);
        pr3.setVisibility(View.GONE);
        pr3.setText(PersianDigitConverter.PerisanNumber("با خرید به صورت پکیجی 50% کمتر هزینه خواهید کرد!"));


        final TextViewPlus onvan = (TextViewPlus) findViewById(R.id.onvan);
        onvan.setText(PersianDigitConverter.PerisanNumber("دسترسی دائمی به BMJ"));


        // Must run after buy and title are bound, because it writes into both.
        checkp();
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // status is read again on every tap, so a purchase recorded by sharedp since
                // creation sends the user straight to Bmj.
                sp = getApplicationContext().getSharedPreferences("userpbmj", 0);
                if ( sp.getInt("status", 0) == 1 ) {

                    Intent i = new Intent(BuyBmj.this, Bmj.class);
                    startActivity(i);
                    BuyBmj.this.finish();
                }
                else{
                    checkserver();
                }
            }});


    }
    /**
     * Sends a GET to Constant_Api.dbversion and expects a JSON object holding an array "EBOOK_APP"
     * whose entries carry "success" and, on success, "bmj_p". The loopj client delivers callbacks
     * on the looper of the thread that created the handler, here the main thread, so rececode can
     * be changed directly.
     */
    public void get_price(){
        String showurlforlocationssync = Constant_Api.dbversion;
        final AsyncHttpClient client = new AsyncHttpClient();
        client.get(showurlforlocationssync, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                // new String(bytes) decodes with the platform default charset.
                Log.d("Response", new String(response));
                String words = new String(response);
                try {
                    JSONObject jsonObject = new JSONObject(words);
                    JSONArray jsonAttachments = jsonObject.getJSONArray("EBOOK_APP");
                    // Each entry overwrites rececode, so with several entries the last one decides
                    // what is shown.
                    for (int i = 0; i < jsonAttachments.length(); i++) {
                        JSONObject jo = jsonAttachments.getJSONObject(i);
                        String success = jo.getString("success");

                        if (success.equals("1")) {

                            String bmj_price = jo.getString("bmj_p");

                            // For example, an entry {"success":"1","bmj_p":"120000"} puts that
                            // price, passed through PersianDigitConverter.PerisanNumber, into
                            // rececode.
                            rececode.setText(PersianDigitConverter.PerisanNumber(bmj_price));

                           } else {
                            rececode.setText("قیمت دریافت نشد!");
                            snack_price();

                        }


                    }

                } catch (JSONException e1) {
                    // A body that is not JSON or lacks "EBOOK_APP" or "success" only logs the
                    // trace, leaving rececode with its layout text.
                    e1.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Reached on a network error or a non-2xx status, with a different text than the
                // server-side failure above but the same snackbar.
                rececode.setText("اتصال اینترنت برقرار نیست!");
                snack_price();
            }
        });
    }
    /**
     * Shows a red multi-line snackbar on this activity; the bold font is loaded from assets again
     * on every call.
     */
    private void snack_price() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this
        );
    }
    /**
     * Handles only REQUEST: a grant is just logged, while a denial or a cancelled request, which
     * delivers empty arrays, opens PhoneWaitBuyApp. Other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST:
                //  If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.d("TAG", "@@@ PERMISSIONS grant");

                } else {
                    Log.d("TAG","@@@ PERMISSIONS Denied");

                    Intent intent = new Intent(getApplicationContext(),PhoneWaitBuyApp.class);
                    startActivity(intent);
                }
                return;

        }
    }
    /**
     * Set true after checkserver receives "ok".
     */
    boolean season = false;
    /**
     * Returns true below API 23, where permissions are granted at install, and also when context
     * or permissions is null or no permission is passed; otherwise it returns true only if every
     * listed permission is granted.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * true stores 396 and false stores 752 under "psavebmj"; commit writes synchronously, so the
     * value is on disk before the method returns.
     */
    public static void savepup_online(boolean playMusic,Context mContext) {
        int b = playMusic ? 396 : 752;
        SharedPreferences store = mContext.getSharedPreferences("psavebmj", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = store.edit();
        editor.putInt("psavebmj", b);
        editor.commit();
    }
    /**
     * Only a stored 396 counts; with nothing saved the default 752 makes this false until
     * savepup_online(true) has run.
     */
    public static boolean DoIsPurchased(final Context mContext) {
        int b = mContext.getSharedPreferences("psavebmj", Context.MODE_PRIVATE).getInt("psavebmj", 752);
        return b == 396;
    }
    /**
     * Pauses the shared player only when neither intenthappen nor NavConstructor13.intenthappennav
     * is set and both App.Music and the saved music setting are on.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(!intenthappen && !NavConstructor13.intenthappennav) {
            if(App.Music) {
                boolean b = Settings_Activity.loadMusic(BuyBmj.this);
                if (b) {
                    BackgroundSoundService.player.pause();

                }
            }

        }

    }
    /**
     * Starts the shared player again under the same two music settings, and only when it is not
     * already playing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(App.Music) {
            boolean b = Settings_Activity.loadMusic(BuyBmj.this);
            if (b) {
                if(!BackgroundSoundService.player.isPlaying()){
                    BackgroundSoundService.player.start();
                }

            }
        }

    }

    private int nonfree = 1;
    static String c;
    /**
     * Initialised when the instance is constructed, and used as the context for the permission
     * check in insertToDatabase.
     */
    Context mContext = this;
    /**
     * Runs when checkserver gets any answer other than "ok". It asks the server whether the stored
     * phone number already has a purchase; on "1" the purchase is recorded, otherwise the user
     * chooses whether to spend their sharing earnings before the payment page opens.
     */
    private void payup_online() {
        // Defaults to an empty string, which then appears as the amount in the dialog text.
        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", ""); // getting String
        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"); // getting string
        // The lookup URL carries the stored phone number and a fixed table parameter.
        String checkn = "http://shop.example/test/checkphone.php?Phone=" + Phone + "&table=bmj";
        final AsyncHttpClient client = new AsyncHttpClient();
        client.get(checkn, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                Log.d("Response", new String(response));
                String words = new String(response);
                try {
                    JSONObject jsonObject = new JSONObject(words);
                    JSONArray jsonAttachments = jsonObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonAttachments.length(); i++) {
                        JSONObject jo = jsonAttachments.getJSONObject(i);
                        String success = jo.getString("success");

                        if (success.equals("1")) {

                            // Writes status 1, opens Bmj and finishes this screen.
                            sharedp(1);
                        } else {

                                // The dialog can't be cancelled, so the user must answer: yes
                                // passes the stored phone number as payment's second value, and no
                                // passes "0".
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BuyBmj.this);
                                // Setting Dialog Title
                                alertDialogBuilder.setTitle("");
                                // Setting Dialog Message
                                alertDialogBuilder.setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ "+earn+" تومان استفاده نمایید؟"))
                                        .setCancelable(false)
                                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                String Phone = PreferenceManager.getDefaultSharedPreferences(BuyBmj.this).getString("PhoneNumber", "Some default value"); // getting string

                                                payment(Phone);
                                            }
                                        })

                                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                String Phone = "0";
                                                payment(Phone);
                                            }
                                        });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                                // getButton returns buttons only after show() has created them,
                                // which is why the colours are set after show.
                                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);





                        }


                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            // A failed lookup does nothing; the progress dialog from checkserver is already closed
            // by then, so the screen just stays as it was.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }
        });

    }

    /**
     * commit writes synchronously, so status is saved before Bmj starts and this activity
     * finishes; any int is stored, but only 1 is read as bought by checkp and the buy button.
     */
    private void sharedp(int subs) {
        sp = getApplicationContext().getSharedPreferences("userpbmj", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", subs);
        editor.commit();

        Intent i = new Intent(BuyBmj.this, Bmj.class);
        startActivity(i);
        BuyBmj.this.finish();
    }
    /**
     * The parameter earn shadows the field of the same name; the page URL always carries the
     * stored phone number as Phone and this value as Phonee.
     */
    private void payment(String earn) {

        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"); // getting string

        String url = "http://shop.example/bmj/pay.php?Phone=" + Phone+"&Phonee=" +earn;
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        builder.addDefaultShareMenuItem();
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        Intent navIntent = customTabsIntent.intent;
        navIntent.setData(Uri.parse(url));
        PendingIntent pi = PendingIntent.getActivity(this, 100, navIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setShowTitle(true);
        CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder()
                .setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));
        CustomTabsIntent customTabsIntent1 = builder.build();
        // The tab opened is the one built from builder, so it carries the accent toolbar colour,
        // the default share item and the page title.
        customTabsIntent1.launchUrl(this, Uri.parse(url));

    }
    /**
     * Sets the button and title labels from status: 1 gives the already-bought texts, and any
     * other value, including a missing one, gives the purchase texts.
     */
    private void checkp() {
        sp = getApplicationContext().getSharedPreferences("userpbmj", 0);
        if ( sp.getInt("status", 0) == 1 ) {

            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");

        } else {
            buy.setText("خرید اشتراک دائمی BMJ");
            title.setText(getResources().getString(R.string.buynote3));
        }
    }
    /**
     * Shared by checkserver, its and insertToDatabase; an empty string means no server answer has
     * arrived yet, which is what the polling timers wait on.
     */
    public static String res = "";
    /**
     * Starts a loginserver task with the login URL and the device's ANDROID_ID, shows a progress
     * dialog, and polls res until it becomes non-empty.
     */
    public void checkserver() {

        // res is cleared before the task starts so an answer left over from an earlier call can't
        // end this poll at once.
        res = "";
        final String android_id = Settings.Secure.getString(
                getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        loginserver log = new loginserver("http://shop.example/bmj/login.php", android_id);
        log.execute();
        final ProgressDialog pd = new ProgressDialog(BuyBmj.this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();
        final Timer tm = new Timer();
        // The Timer runs on its own background thread, so the dialog, toast and view work are
        // posted to the UI thread.
        TimerTask do1 = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {

                        if (!res.equals("")) {
                            pd.cancel();
                            Toast.makeText(BuyBmj.this, res, Toast.LENGTH_LONG).show();
                            // On "ok": sharedp(1) saves status and opens Bmj, checkp updates the
                            // labels, season is set, and savepup_online(true) records the flag
                            // that DoIsPurchased reads. Any other non-empty answer goes to
                            // payup_online. Both branches stop the timer.
                            if (res.equals("ok")) {
                                sharedp( 1);
                                checkp();
                                season = true;
                                savepup_online(true, BuyBmj.this);
                                tm.cancel();
                            } else {
                                payup_online();
                                tm.cancel();
                            }
                        }
                    }
                });
            }
        };
        // The first check runs after 1 ms and then every 500 ms, so an answer that lands at 1200
        // ms is noticed on the tick at 1501 ms.
        tm.scheduleAtFixedRate(do1, 1, 500);
    }
    /**
     * Same polling pattern as checkserver but against the insert endpoint; once any answer arrives
     * it calls checkserver, which clears res and starts a fresh login poll, so registration is
     * always followed by a login check.
     */
    public void its() {

        res = "";
        final String android_id = Settings.Secure.getString(
                getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        loginserver log = new loginserver("http://shop.example/bmj/insert.php", android_id);
        log.execute();
        final ProgressDialog pd = new ProgressDialog(BuyBmj.this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();
        final Timer tm = new Timer();
        TimerTask do1 = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {

                        if (!res.equals("")) {
                            checkserver();
                            pd.cancel();
                            tm.cancel();
                        }
                    }
                });
            }
        };
        tm.scheduleAtFixedRate(do1, 1, 500);
    }

    /**
     * Bound in onCreate and read only by insert.
     */
    private EditText editTextName;
    private int code = 33904;

    // to convert to english number
    public String convertToEnglish(int input) {
        // Works on the decimal text of input and maps each Arabic-Indic digit U+0660–U+0669 to
        // ASCII 0–9; for example "١٢" becomes "12".
        String waytoreturn=""+input;

        String replace = waytoreturn.replaceAll("\u0661", "1");
        replace = replace.replaceAll("\u0662", "2");
        replace = replace.replaceAll("\u0663", "3");
        replace = replace.replaceAll("\u0664", "4");
        replace = replace.replaceAll("\u0665", "5");
        replace = replace.replaceAll("\u0666", "6");
        replace = replace.replaceAll("\u0667", "7");
        replace = replace.replaceAll("\u0668", "8");
        replace = replace.replaceAll("\u0669", "9");
        replace = replace.replaceAll("\u0660", "0");
        return replace;

    }
    /**
     * The View parameter goes unused; the signature is the one Android requires for an XML onClick
     * handler. The field must hold text that Integer.parseInt accepts, and parsing drops leading
     * zeros, so "0123" is sent as "123".
     */
    public void insert(View view) {
        String inputtxt=convertToEnglish(Integer.parseInt(editTextName.getText().toString()));
        insertToDatabase(inputtxt);
    }

    /**
     * Sends the activation code with the stored phone number to the code_use endpoint, expecting
     * the same "EBOOK_APP" / "success" JSON shape as the other requests.
     */
    private void insertToDatabase(final String code) {
        final HashMap<String,?> MainPP = (HashMap<String,?>)(getSharedPreferences(BuyBmj.MainPP_SP,  Context.MODE_PRIVATE).getAll() );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("TAG","@@@ IN IF Build.VERSION.SDK_INT >= 23");
            // From API 23 on, READ_PHONE_STATE is checked first; without it the user is sent to
            // PhoneWaitBuyApp and no request is made.
            String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
            if (!hasPermissions(mContext, PERMISSIONS)) {
                Log.d("TAG","@@@ IN IF hasPermissions");

                Intent intent = new Intent(getApplicationContext(),PhoneWaitBuyApp.class);
                startActivity(intent);
            } else {

                Log.d("TAG","@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
                String Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"); // getting string
                String checkn = "http://shop.example/insertphone/code_use.php?Phone=" + Phone + "&table=bmj" + "&code=" + code;
                final AsyncHttpClient client = new AsyncHttpClient();
                client.get(checkn, null, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                        Log.d("Response", new String(response));
                        String words = new String(response);
                        try {
                            JSONObject jsonObject = new JSONObject(words);
                            JSONArray jsonAttachments = jsonObject.getJSONArray("EBOOK_APP");
                            for (int i = 0; i < jsonAttachments.length(); i++) {
                                JSONObject jo = jsonAttachments.getJSONObject(i);
                                String success = jo.getString("success");

                                // "1" records the purchase through sharedp (which opens Bmj and
                                // finishes) and shows the confirmation snackbar; any other value
                                // shows the red rejection snackbar.
                                if (success.equals("1")) {
                                   sharedp(1);
                                   snack();

                                } else {
                                    snack2();

                                }


                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                    }
                });



            }
        }else{

            // Below API 23, permissions are granted at install, so the request goes out directly;
            // res is cleared here as well.
            Log.d("TAG","@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
            res = "";
            String Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"); // getting string
            String checkn = "http://shop.example/insertphone/code_use.php?Phone=" + Phone + "&table=bmj" + "&code=" + code;

            final AsyncHttpClient client = new AsyncHttpClient();
            client.get(checkn, null, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                    Log.d("Response", new String(response));
                    String words = new String(response);
                    try {
                        JSONObject jsonObject = new JSONObject(words);
                        JSONArray jsonAttachments = jsonObject.getJSONArray("EBOOK_APP");
                        for (int i = 0; i < jsonAttachments.length(); i++) {
                            JSONObject jo = jsonAttachments.getJSONObject(i);
                            String success = jo.getString("success");

                            if (success.equals("1")) {
                               sharedp(1);
                               snack();

                            } else {
                                snack2();

                            }


                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                }
            });
        }

    }
    /**
     * Dark grey confirmation snackbar shown after an accepted activation code.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی اعمال شد")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this
        );
    }
    /**
     * Red snackbar shown when the server rejects an activation code.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("کد فعالسازی معتبر نیست")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this
        );
    }






    /**
     * Clears the discount flag so the pop-up won't return, then opens Packages explicitly and
     * finishes this screen, instead of returning to whatever screen opened it.
     */
    @Override
    public void onBackPressed() {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply(); // Storing string
        Intent I = new Intent(this, Packages.class);
        startActivity(I);
        finish();
    }
}
