/*
 * Runs a purchase screen for a bundle that unlocks every numbered part at once. onCreate picks a
 * layout by night mode, starts an async price fetch, wires a discount-code box, shows a discount
 * popup when a stored flag is on, and calls the checkp methods, which all write into the same
 * button and title. The buy button finishes at once if the "userpall" store says bought; otherwise
 * checkserver sends the device id and polls the static res every 500 ms. A reply of "ok" marks
 * every part bought in two parallel stores (userpN status 1 and psaveN 396); any other non-empty
 * reply opens BuyAppAllOk through payall.
 */
package com.valradex.androidebook;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyAppAll extends Activity {
    /**
     * Shared by every sharedpN and checkpN method, each of which reopens it on its own store.
     * After any such call it points at the last store touched, so code that reads sp must open the
     * store it wants first, as the buy click does.
     */
    private SharedPreferences sp;
    /**
     * Price label, looked up before get_price runs because the async callback writes into it.
     * checkprice looks it up again before using it.
     */
    private TextViewPlus rececode;
    private LinearLayout thisdevice,otherdevice,no,activation;
    /**
     * Only read in onPause; while it is false, leaving the screen may pause the background music.
     */
    boolean intenthappen = false;
    private TextViewPlus  recc1,text1,text2,tochange;
    private int code = 33904;
    /**
     * Starts from the "season" intent extra (default false) and is set to true after an "ok"
     * server reply.
     */
    boolean season = false;
    private Button button2,buy;
    private EditText editTextName2;
    /**
     * Static reply slot for the server calls. Each caller resets it to "" before starting a
     * request, because the polling loops treat any non-empty value as the answer, and a leftover
     * reply would otherwise end the next poll at once.
     */
    public static String res = "";
    Dialog myDialog;

    private int nonfree = 1;
    public static final String MainPP_SP = "MainPP_data";
    public static final String MainPP_SP2 = "MainPP_data";
    Context mContext = this;
    /**
     * Request code matched in onRequestPermissionsResult; results carrying any other code are
     * passed to the superclass and otherwise ignored.
     */
    private static final int REQUEST = 112;
    static final int checkpermission = 1;

    private int mMorphCounter1 = 1;
    private int mMorphCounter2 = 1;
    private TextView title;
    private Paint mButtonPaint;
    private Paint mRipplePaint;

    private ValueAnimator btnBgColorAnim;
    private ValueAnimator rippleAnimator;
    private ValueAnimator rippleAlphaAnimator;
    private ValueAnimator sweepAngAnim;
    private ValueAnimator tickLeftStartAnim;
    private ValueAnimator tickLeftEndAnim;
    private ValueAnimator tickRightStartAnim;
    private ValueAnimator tickRightEndAnim;
    private ValueAnimator tickColorAnim;
    private ValueAnimator linePosXAnim;
    private Paint mLinePaint;
    private Paint mTickPaint;
    private float mSweepAng = 180;
    private float mSweepAngMin = 20;
    private int mInitBtnColor;
    private int mInitTextColor;
    private int mLineColor;
    private int mTickColor;
    private float mRadius;
    private float mLineRadius;
    private float mInitRippleWidth;
    private float mMaxRippleWidth;
    private float mRippleWidth;
    private float mTickLen;
    private float[] mTickLeftStartPosition = new float[2];
    private float[] mTickLeftEndPosition = new float[2];
    private float[] mTickRightStartPosition = new float[2];
    private float[] mTickRightEndPosition = new float[2];
    private long mRippleDuration;
    private float cxLeft;
    private float cyLeft;
    private float cxRight;
    private float cyRight;
    private float mRecWidth;
    private float mLinePosX;
    private float mLineWidth;
    private int mRippleAlpha;
    private String mStatus = "INIT";
    private final String INIT = "INIT";
    private final String RIPPLE = "RIPPLE";
    private final String LINE_MOVE = "LINE_MOVE";
    private final String TICK = "TICK";

    public static final int R_PERM = 2822;
    private static final String TAG = "SubmitButton";


    /**
     * Order matters here: setContentView must come before any findViewById, rececode must be found
     * before get_price, and buy and title must be found before the checkp calls that write to
     * them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setStatusBarColor and the system-bar flag exist only from API 21, so older devices keep
        // the default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
         // A false result picks activity_buy_app2 and true picks activity_buy_app. Both layouts
         // must define every id looked up below, or findViewById returns null and the later calls
         // throw.
         boolean nightModeFlags1 = Settings_Activity.loadNightMode(BuyAppAll.this);

        if (!nightModeFlags1) {
            setContentView(R.layout.activity_buy_app2);
        } else {
            setContentView(R.layout.activity_buy_app);
        }

        rececode= (TextViewPlus) findViewById(R.id.rececode);
        get_price();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Missing preferences fall back to "Some default value", which never equals "on", so the
        // activation2 row stays in whatever visibility the layout gives it.
        String sync = sharedPreferences.getString("pref_redeem", "Some default value");
        if(sync.equals("on")) {
            LinearLayout t = (LinearLayout)findViewById(R.id.activation2);
            t.setVisibility(View.VISIBLE);
        }
        editTextName2         = (EditText) findViewById(R.id.editTextName2);
        // One dialog instance is created here and filled later by the delayed discount popup, so
        // that popup never builds a second dialog.
        myDialog = new Dialog(BuyAppAll.this);



        SubmitButton sb = findViewById(R.id.button2);
        sb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed and lower-cased before the compare, so " Abc12 " becomes
                // "abc12". The stored pref_redeem_code is compared as it is, so a code stored with
                // capitals can never match.
                String edittext=editTextName2.getText().toString();
                String edittext2= edittext.trim();
                String edittext3=edittext2.toLowerCase();



                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BuyAppAll.this.getApplicationContext());
                String sp3 = sp.getString("pref_redeem_code", "Some default value");

                // Both branches store the discount flag and then relaunch this screen. The next
                // onCreate reads that flag to decide whether the discount popup appears.
                if(edittext3.equals(sp3)) {

                    SharedPreferences spwc = PreferenceManager.getDefaultSharedPreferences(BuyAppAll.this.getApplicationContext());
                    String spwc33 = spwc.getString("pref_redem_percentage", "Some default value");
                    // apply writes the flag in the background, but the in-memory preferences see
                    // it at once, so the relaunched activity reads "on" even if the disk write has
                    // not finished.
                    PreferenceManager.getDefaultSharedPreferences(BuyAppAll.this.getApplicationContext()).edit().putString("pref_redem_percentage_on", "on").apply();
                    // reload this screen so the discount is shown
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // finish followed by startActivity(getIntent()) relaunches this screen
                            // with the same extras. The zero transitions stop the swap from
                            // animating. The 2000 ms delay leaves time for the toast below to show
                            // first.
                            finish();
                            overridePendingTransition( 0, 0);
                            startActivity(getIntent());
                            overridePendingTransition( 0, 0);
                        }
                    }, 2000);

                    Toast.makeText(BuyAppAll.this, "کد تخفیف درست می باشد!", Toast.LENGTH_SHORT).show();

                } else {
                    // A wrong code turns the discount flag off and relaunches with no delay, so
                    // the new screen skips the popup.
                    PreferenceManager.getDefaultSharedPreferences(BuyAppAll.this.getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition( 0, 0);
                            startActivity(getIntent());
                            overridePendingTransition( 0, 0);
                        }
                    }, 0);

                    Toast.makeText(BuyAppAll.this, "کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT).show();

                }
            }

        });



        // The stored phone number goes into the guide sentence and the phone label. Both pass
        // through PersianDigitConverter so the digits display in the screen's script.
        SharedPreferences sharedPreferencespn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String sync1 = sharedPreferencespn.getString("PhoneNumber", "Some default value");

        TextViewPlus guide = (TextViewPlus) findViewById(R.id.guide);
        guide.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی "+sync1+" برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!"));

        TextViewPlus ph = (TextViewPlus) findViewById(R.id.phone_number);
        ph.setText(PersianDigitConverter.PerisanNumber(sync1));

        TextViewPlus onvan = (TextViewPlus) findViewById(R.id.onvan);
        onvan.setText(PersianDigitConverter.PerisanNumber("پکیچ شماره یک درمان"));

        SharedPreferences getPrefs = PreferenceManager .getDefaultSharedPreferences(getApplicationContext());
        // Falls back to the literal "Username" when no username has been saved.
        String usernames = getPrefs.getString("username", "Username");
        TextViewPlus username = (TextViewPlus) findViewById(R.id.username);

        username.setText(usernames);





        SharedPreferences dcdc = PreferenceManager.getDefaultSharedPreferences(BuyAppAll.this.getApplicationContext());
        // The flag is "on" only after a matching code was entered on this screen; back, system
        // back and a wrong code all set it to "off".
        String spwc33 = dcdc.getString("pref_redem_percentage_on", "Some default value");


        if(spwc33.equals("on")) {
            // The popup is posted 1000 ms after onCreate, so it appears over the already drawn
            // screen. Its title, time text and discounted price all come from preferences, each
            // with the same fallback string when missing.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    myDialog.setContentView(R.layout.custompopup_redeem);
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BuyAppAll.this.getApplicationContext());
                    String sp2 = sp.getString("pref_redeem_title", "Some default value");
                    SharedPreferences spe = PreferenceManager.getDefaultSharedPreferences(BuyAppAll.this.getApplicationContext());
                    String sp33 = spe.getString("pref_redeem_time", "Some default value");
                    final TextView jtxt= (TextView) myDialog.findViewById(R.id.txtclose);
                    TextView editText4= (TextView) myDialog.findViewById(R.id.redeem_title);
                    editText4.setText(sp2);
                    jtxt.setText("X");
                    TextView editText2= (TextView) myDialog.findViewById(R.id.off_percentage);
                    editText2.setText(PersianDigitConverter.PerisanNumber("کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!"));
                    editText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    editText2.setTextColor(ContextCompat.getColor(BuyAppAll.this, R.color.red));
                    TextView ezafeTextview= (TextView) myDialog.findViewById(R.id.ezafe);
                    ezafeTextview.setText(PersianDigitConverter.PerisanNumber(sp33));
                    SharedPreferences spddd = PreferenceManager.getDefaultSharedPreferences(BuyAppAll.this.getApplicationContext());
                    String spd1 = spddd.getString("preftx_price_off", "Some default value");
                    TextView editText1= (TextView) myDialog.findViewById(R.id.editText);
                    editText1.setText(PersianDigitConverter.PerisanNumber("قیمت: " + spd1));
                    editText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    TextView editText14= (TextView) myDialog.findViewById(R.id.editText2);
                    editText14.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
                    editText14.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    // Tapping the discounted-buy text stores the redeem code in the static c and
                    // opens BuyAppAllOk. The popup stays open underneath until it is closed with
                    // the "X" label.
                    editText14.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BuyAppAll.this.getApplicationContext());
                            // c is static, so this value outlives the activity; payall writes "1"
                            // into the same field instead.
                            c = sp.getString("pref_redeem_code", "Some default value");
                            Intent j = new Intent(BuyAppAll.this,BuyAppAllOk.class);
                            startActivity(j);
                        }
                    });
                    jtxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });
                    // A transparent window background drops the dialog's default frame, so only
                    // the custom layout is drawn.
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    myDialog.show();

                }
            }, 1000);


        }



        Intent hint = this.getIntent();
        // Missing extras give season false, and 1 for both "w" and "s".
        season = hint.getBooleanExtra("season", false);
        which_tuts = hint.getIntExtra("w", 1);
        which_season = hint.getIntExtra("s", 1);
        buy = (Button) findViewById(R.id.buuy);
        title = (TextView) findViewById(R.id.pr);

        // Every checkp call writes into the same buy button and title, so each one overwrites the
        // last. What the user sees comes only from checkpall, which must stay last.
        checkp2();
        checkp3();
        checkp4();
        checkp5();
        checkp6();
        checkp7();
        checkp8();
        checkp9();
        checkp13();
        checkpall();


        SharedPreferences hjash = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // "1" shows the short list with a single item; any other value, including the default "0",
        // shows the full list.
        String hjash2 = hjash.getString("active_pref_order", "0");

        if(hjash2.equals("1")) {

            TextViewPlus pr2=(TextViewPlus) findViewById(R.id.pr2);
            pr2.setText(PersianDigitConverter.PerisanNumber("این پکیج شامل موارد زیر است (50 % تخفیف):\n☑ اوردرهای سریع اورژانس"));

        } else {

            TextViewPlus pr2=(TextViewPlus) findViewById(R.id.pr2);
            pr2.setText(PersianDigitConverter.PerisanNumber("این پکیج شامل موارد زیر است (50 % تخفیف):\n" +
                    "☑ اوردر اورژانس داخلی\n" +
                    "☑ اوردر اورژانس اطفال\n" +
                    "☑ اوردر اورژانس زنان و مامایی\n" +
                    "☑ اوردر اورژانس قلب\n" +
                    "☑ اوردر اورژانس مسمومین\n" +
                    "☑ اوردر اورژانس عفونی\n" +
                    "☑ اوردر اورژانس نورولوژی\n"+
                    "☑ اوردرهای سریع اورژانس"));



        }


        // Leaving by the back row clears the discount flag first, so the next visit does not open
        // the popup again.
        LinearLayout ct = (LinearLayout) findViewById(R.id.backk);
        ct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.getDefaultSharedPreferences(BuyAppAll.this.getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
                finish();
            }
        });


        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 1 in "userpall" means the bundle is already owned, so the screen just
                // closes. Anything else, including a missing store (default 0), goes to the server
                // check.
                sp = getApplicationContext().getSharedPreferences("userpall", 0);
                if (sp.getInt("status", 0) == 1) {
                    finish();
                } else {
                    checkserver();


                }
            }
        });

    }



    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only REQUEST is handled. A denial or an empty result array, as happens when the request
        // is interrupted, opens PhoneWaitBuyApp.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("TAG","@@@ PERMISSIONS grant");
            } else {
                Log.d("TAG","@@@ PERMISSIONS Denied");
                startActivity(new Intent(getApplicationContext(),PhoneWaitBuyApp.class));
            }
        }
    }

    /**
     * Returns true below API 23, or when context or permissions is null, without checking
     * anything. Otherwise it returns false at the first permission not granted.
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
     * Fetches Constant_Api.dbversion with a GET and expects an object holding an "EBOOK_APP"
     * array. Every element whose "success" is "1" writes its "tx" value into the price label, so a
     * later element overwrites an earlier one. A failing element writes an error text and shows
     * snack_price. Malformed JSON is only printed, which leaves the label unchanged, and a network
     * failure writes a connection message.
     */
    public void get_price() {

        String Url = Constant_Api.dbversion;
        AsyncHttpClient client = new AsyncHttpClient();
        // The handler is created on the main thread, so the loopj client delivers these callbacks
        // there, and they can touch rececode directly.
        client.get(Url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                // new String(bytes) decodes with the platform default charset, which is UTF-8 on
                // Android.
                String response = new String(bytes);
                Log.d("Response", response);

                try {

                    JSONObject json = new JSONObject(response);
                    JSONArray jsonArray = json.getJSONArray("EBOOK_APP");

                    for(int x = 0;x<jsonArray.length();x++) {
                        JSONObject jarray = jsonArray.getJSONObject(x);
                        if(jarray.getString("success").equals("1")) {
                            String price = jarray.getString("tx");

                            rececode.setText(PersianDigitConverter.PerisanNumber(price));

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
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                rececode.setText("اتصال اینترنت برقرار نیست!");
            }
        });


    }


    /**
     * Sends "1" as the second loginserver argument and shows a progress dialog until res is
     * filled. Any non-empty reply, "$code" and "no" included, cancels the dialog and the timer and
     * is written as it is into the price label.
     */
    private void checkprice() {
        res = "";
        rececode= (TextViewPlus) findViewById(R.id.rececode);
        loginserver ins = new loginserver("http://server.example/prices/tarh.php", "1");
        ins.execute();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال دریافت قیمت ها");
        pd.show();
        // Timer runs its task on a background thread, so every check is posted to runOnUiThread
        // before it touches the dialog or the views. The first check runs after 1 ms, then every
        // 500 ms.
        final Timer tm = new Timer();
        // poll every 500 ms until the server task has filled in res
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!res.equals("")){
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
        },1,500);
    }






    /**
     * Turns value into its decimal text, then maps each Arabic-Indic digit to the matching ASCII
     * digit through ten replaceAll calls. A value with no such digits is returned as plain text,
     * so 42 gives "42".
     */
    public String convertToEnglish(int value) {
        String newValue = (value + "").replaceAll("١", "1").replaceAll("٢", "2").replaceAll("٣", "3").replaceAll("٤", "4").replaceAll("٥", "5").replaceAll("٦", "6").replaceAll("٧", "7").replaceAll("٨", "8").replaceAll("٩", "9").replaceAll("٠", "0");
        return newValue;
    }


    // 396 marks a purchased part, 752 a part not purchased
    public static void savep2(boolean status, Context context) {
        // Default is the not-purchased marker; only a true status stores the purchased one.
        int stat = 752;
        if (status) stat = 396;
        // Every part uses its own file whose name equals the key. Mode 0 is MODE_PRIVATE. commit
        // writes synchronously, so a DoIsPurchased call made right afterwards sees the new value.
        SharedPreferences tinydb_shared = context.getSharedPreferences("psave2", 0);
        SharedPreferences.Editor edit = tinydb_shared.edit();
        edit.putInt("psave2", stat);
        edit.commit();
    }

    /**
     * A missing key reads as 752, so a part never saved counts as not purchased. Any stored value
     * other than 396 also gives false.
     */
    public static boolean DoIsPurchased(Context mContext) {
        int stat;
        SharedPreferences tinydb_shared = mContext.getSharedPreferences("psave2", 0);
        stat = tinydb_shared.getInt("psave2", 752);
        if (stat == 396) return true;
        else return false;
    }

    /**
     * Same pattern as savep2 for part 3, stored in "psave3". checkserver writes it with the rest
     * of the bundle on an "ok" reply.
     */
    public static void savep3(boolean status, Context context) {
        int stat = 752;
        if (status) stat = 396;
        SharedPreferences tinydb_shared = context.getSharedPreferences("psave3", 0);
        SharedPreferences.Editor edit = tinydb_shared.edit();
        edit.putInt("psave3", stat);
        edit.commit();
    }

    /**
     * Reads "psave3"; true only when it holds 396.
     */
    public static boolean DoIsPurchased3(Context mContext) {
        int stat;
        SharedPreferences tinydb_shared = mContext.getSharedPreferences("psave3", 0);
        stat = tinydb_shared.getInt("psave3", 752);
        if (stat == 396) return true;
        else return false;
    }
    /**
     * Part 4 version of savep2, stored under "psave4".
     */
    public static void savep4(boolean status, Context context) {
        int stat = 752;
        if (status) stat = 396;
        SharedPreferences tinydb_shared = context.getSharedPreferences("psave4", 0);
        SharedPreferences.Editor edit = tinydb_shared.edit();
        edit.putInt("psave4", stat);
        edit.commit();
    }

    public static boolean DoIsPurchased4(Context mContext) {
        int stat;
        SharedPreferences tinydb_shared = mContext.getSharedPreferences("psave4", 0);
        stat = tinydb_shared.getInt("psave4", 752);
        if (stat == 396) return true;
        else return false;
    }
    /**
     * Part 5 version of savep2, stored under "psave5".
     */
    public static void savep5(boolean status, Context context) {
        int stat = 752;
        if (status) stat = 396;
        SharedPreferences tinydb_shared = context.getSharedPreferences("psave5", 0);
        SharedPreferences.Editor edit = tinydb_shared.edit();
        edit.putInt("psave5", stat);
        edit.commit();
    }

    public static boolean DoIsPurchased5(Context mContext) {
        int stat;
        SharedPreferences tinydb_shared = mContext.getSharedPreferences("psave5", 0);
        stat = tinydb_shared.getInt("psave5", 752);
        if (stat == 396) return true;
        else return false;
    }
    /**
     * Part 6 version of savep2, stored under "psave6".
     */
    public static void savep6(boolean status, Context context) {
        int stat = 752;
        if (status) stat = 396;
        SharedPreferences tinydb_shared = context.getSharedPreferences("psave6", 0);
        SharedPreferences.Editor edit = tinydb_shared.edit();
        edit.putInt("psave6", stat);
        edit.commit();
    }

    public static boolean DoIsPurchased6(Context mContext) {
        int stat;
        SharedPreferences tinydb_shared = mContext.getSharedPreferences("psave6", 0);
        stat = tinydb_shared.getInt("psave6", 752);
        if (stat == 396) return true;
        else return false;
    }
    /**
     * Part 7 version of savep2, stored under "psave7".
     */
    public static void savep7(boolean status, Context context) {
        int stat = 752;
        if (status) stat = 396;
        SharedPreferences tinydb_shared = context.getSharedPreferences("psave7", 0);
        SharedPreferences.Editor edit = tinydb_shared.edit();
        edit.putInt("psave7", stat);
        edit.commit();
    }

    public static boolean DoIsPurchased7(Context mContext) {
        int stat;
        SharedPreferences tinydb_shared = mContext.getSharedPreferences("psave7", 0);
        stat = tinydb_shared.getInt("psave7", 752);
        if (stat == 396) return true;
        else return false;
    }
    /**
     * Part 8 version of savep2, stored under "psave8".
     */
    public static void savep8(boolean status, Context context) {
        int stat = 752;
        if (status) stat = 396;
        SharedPreferences tinydb_shared = context.getSharedPreferences("psave8", 0);
        SharedPreferences.Editor edit = tinydb_shared.edit();
        edit.putInt("psave8", stat);
        edit.commit();
    }

    public static boolean DoIsPurchased8(Context mContext) {
        int stat;
        SharedPreferences tinydb_shared = mContext.getSharedPreferences("psave8", 0);
        stat = tinydb_shared.getInt("psave8", 752);
        if (stat == 396) return true;
        else return false;
    }
    /**
     * Part 9 version of savep2, stored under "psave9".
     */
    public static void savep9(boolean status, Context context) {
        int stat = 752;
        if (status) stat = 396;
        SharedPreferences tinydb_shared = context.getSharedPreferences("psave9", 0);
        SharedPreferences.Editor edit = tinydb_shared.edit();
        edit.putInt("psave9", stat);
        edit.commit();
    }

    public static boolean DoIsPurchased9(Context mContext) {
        int stat;
        SharedPreferences tinydb_shared = mContext.getSharedPreferences("psave9", 0);
        stat = tinydb_shared.getInt("psave9", 752);
        if (stat == 396) return true;
        else return false;
    }
    /**
     * Part 13 version of savep2, stored under "psave13". checkserver never calls it, so an "ok"
     * reply leaves this flag as it was.
     */
    public static void savep13(boolean status, Context context) {
        int stat = 752;
        if (status) stat = 396;
        SharedPreferences tinydb_shared = context.getSharedPreferences("psave13", 0);
        SharedPreferences.Editor edit = tinydb_shared.edit();
        edit.putInt("psave13", stat);
        edit.commit();
    }

    public static boolean DoIsPurchased13(Context mContext) {
        int stat;
        SharedPreferences tinydb_shared = mContext.getSharedPreferences("psave13", 0);
        stat = tinydb_shared.getInt("psave13", 752);
        if (stat == 396) return true;
        else return false;
    }


    /**
     * Bundle flag stored under "psaveall" with the same 396/752 markers. It is kept apart from the
     * per-part flags, so DoIsPurchasedall reflects only this bundle.
     */
    public static void savepall(boolean status, Context context) {
        int stat = 752;
        if (status) stat = 396;
        SharedPreferences tinydb_shared = context.getSharedPreferences("psaveall", 0);
        SharedPreferences.Editor edit = tinydb_shared.edit();
        edit.putInt("psaveall", stat);
        edit.commit();
    }

    /**
     * True only when "psaveall" holds 396; missing or any other value gives false.
     */
    public static boolean DoIsPurchasedall(Context mContext) {
        int stat;
        SharedPreferences tinydb_shared = mContext.getSharedPreferences("psaveall", 0);
        stat = tinydb_shared.getInt("psaveall", 752);
        if (stat == 396) return true;
        else return false;
    }






    @Override
    protected void onPause() {
        super.onPause();

        // Music pauses only when neither this screen's flag nor NavConstructor2.intenthappennav is
        // set, and both App.Music and the saved music setting are on. This lets moves between
        // screens that set those flags keep the music playing.
        if (!intenthappen) {
            if(!NavConstructor2.intenthappennav) {
                if (App.Music) if(Settings_Activity.loadMusic(BuyAppAll.this)) BackgroundSoundService.player.pause();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the shared player on return, but only when music is enabled in both places and
        // the player is not already playing, so a running track is not restarted.
        if (App.Music) {if (Settings_Activity.loadMusic(BuyAppAll.this))
            if (!BackgroundSoundService.player.isPlaying())
                BackgroundSoundService.player.start();
        }
    }


    /**
     * Marks c with "1" before opening BuyAppAllOk. It is reached from checkserver when the reply
     * is anything other than "ok".
     */
    private void payall() {
        c = "1";
        Intent i = new Intent(this, BuyAppAllOk.class);
        startActivity(i);
    }


    /**
     * Writes status into the "userp2" store; 1 is the bought value checkp2 looks for. It also
     * leaves sp pointing at that store.
     */
    private void sharedp2(int status) {

        sp = getApplicationContext().getSharedPreferences("userp2", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();

    }
    /**
     * Part 3 counterpart of sharedp2, writing to "userp3".
     */
    private void sharedp3(int status) {

        sp = getApplicationContext().getSharedPreferences("userp3", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();

    }
    private void sharedp4(int status) {

        sp = getApplicationContext().getSharedPreferences("userp4", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();

    }
    /**
     * Parts 5 through 9 follow the same pattern, each writing to its own "userpN" store.
     */
    private void sharedp5(int status) {

        sp = getApplicationContext().getSharedPreferences("userp5", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();

    }
    private void sharedp6(int status) {

        sp = getApplicationContext().getSharedPreferences("userp6", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();

    }
    private void sharedp7(int status) {

        sp = getApplicationContext().getSharedPreferences("userp7", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();

    }
    private void sharedp8(int status) {

        sp = getApplicationContext().getSharedPreferences("userp8", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();

    }
    private void sharedp9(int status) {

        sp = getApplicationContext().getSharedPreferences("userp9", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();

    }
    /**
     * This is the store the buy click reads, so status 1 here makes later taps just close the
     * screen.
     */
    private void sharedpall(int status) {

        sp = getApplicationContext().getSharedPreferences("userpall", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();

    }

    /**
     * Reads "userp2" status. 1 sets the already-bought texts; anything else, or a missing store,
     * sets the buy2 label and the buynote3 title.
     */
    private void checkp2() {

        sp = getApplicationContext().getSharedPreferences("userp2", 0);
        int p = sp.getInt("status", 0);
        if (p == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText(getResources().getString(R.string.buy2));
            title.setText(getResources().getString(R.string.buynote3));
        }
    }
    /**
     * Part 3 version of checkp2, with the buy3 label.
     */
    private void checkp3() {

        sp = getApplicationContext().getSharedPreferences("userp3", 0);
        int p = sp.getInt("status", 0);
        if (p == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText(getResources().getString(R.string.buy3));
            title.setText(getResources().getString(R.string.buynote3));
        }
    }

    private void checkp4() {

        sp = getApplicationContext().getSharedPreferences("userp4", 0);
        int p = sp.getInt("status", 0);
        if (p == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText(getResources().getString(R.string.buy4));
            title.setText(getResources().getString(R.string.buynote3));
        }
    }
    private void checkp5() {

        sp = getApplicationContext().getSharedPreferences("userp5", 0);
        int p = sp.getInt("status", 0);
        if (p == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText(getResources().getString(R.string.buy5));
            title.setText(getResources().getString(R.string.buynote3));
        }
    }

    private void checkp6() {

        sp = getApplicationContext().getSharedPreferences("userp6", 0);
        int p = sp.getInt("status", 0);
        if (p == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText(getResources().getString(R.string.buy6));
            title.setText(getResources().getString(R.string.buynote3));
        }
    }
    private void checkp7() {

        sp = getApplicationContext().getSharedPreferences("userp7", 0);
        int p = sp.getInt("status", 0);
        if (p == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText(getResources().getString(R.string.buy7));
            title.setText(getResources().getString(R.string.buynote3));
        }
    }
    private void checkp8() {

        sp = getApplicationContext().getSharedPreferences("userp8", 0);
        int p = sp.getInt("status", 0);
        if (p == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText(getResources().getString(R.string.buy8));
            title.setText(getResources().getString(R.string.buynote3));
        }
    }

    private void checkp9() {

        sp = getApplicationContext().getSharedPreferences("userp9", 0);
        int p = sp.getInt("status", 0);
        if (p == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText(getResources().getString(R.string.buy9));
            title.setText(getResources().getString(R.string.buynote3));
        }
    }

    /**
     * Reads "userp13". No method in this class writes that store, so it shows whatever state other
     * code left there.
     */
    private void checkp13() {

        sp = getApplicationContext().getSharedPreferences("userp13", 0);
        int p = sp.getInt("status", 0);
        if (p == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText(getResources().getString(R.string.buy13));
            title.setText(getResources().getString(R.string.buynote3));
        }
    }
    /**
     * Runs last in onCreate and last in the "ok" branch of checkserver, so its texts are the ones
     * that stay on screen.
     */
    private void checkpall() {

        sp = getApplicationContext().getSharedPreferences("userpall", 0);
        int p = sp.getInt("status", 0);
        if (p == 1) {
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        } else {
            buy.setText("خرید پکیج 1 درمان");
            title.setText(getResources().getString(R.string.buynote3));
        }
    }


    public void showdialog() {
    }

    /**
     * Sends the device's ANDROID_ID through loginserver and blocks the screen with a progress
     * dialog. A timer then checks res every 500 ms, after 1 ms at first; the first non-empty reply
     * cancels the dialog and decides the outcome.
     */
    public void checkserver() {
        res = "";
        String androidId = Settings.Secure.getString(
                getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        loginserver ins = new loginserver("http://server.example/tarh/login.php", androidId);
        ins.execute();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();
        final Timer tm = new Timer();
        // poll every 500 ms until the server task has filled in res
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!res.equals("")){
                            pd.cancel();
                            // For each part from 2 to 9 and then the bundle, this writes status 1,
                            // refreshes the texts and stores the 396 flag. Timer.cancel has no
                            // effect after the first call, so the repeated cancels only stop
                            // further polling. Part 13 is not included.
                            if (res.equals("ok")) {
                                sharedp2(1);
                                checkp2();
                                season = true;
                                savep2(true, BuyAppAll.this);
                                tm.cancel();
                                sharedp3(1);
                                checkp3();
                                season = true;
                                savep3(true, BuyAppAll.this);
                                tm.cancel();
                                sharedp4(1);
                                checkp4();
                                season = true;
                                savep4(true, BuyAppAll.this);
                                tm.cancel();
                                sharedp5(1);
                                checkp5();
                                season = true;
                                savep5(true, BuyAppAll.this);
                                tm.cancel();
                                sharedp6(1);
                                checkp6();
                                season = true;
                                savep6(true, BuyAppAll.this);
                                tm.cancel();
                                sharedp7(1);
                                checkp7();
                                season = true;
                                savep7(true, BuyAppAll.this);
                                tm.cancel();
                                sharedp8(1);
                                checkp8();
                                season = true;
                                savep8(true, BuyAppAll.this);
                                tm.cancel();
                                sharedp9(1);
                                checkp9();
                                season = true;
                                savep9(true, BuyAppAll.this);
                                tm.cancel();
                                sharedpall(1);
                                checkpall();
                                season = true;
                                savepall(true, BuyAppAll.this);
                                tm.cancel();
                            } else {
                                // Any non-empty reply other than "ok" counts as not bought and
                                // opens the payment screen.
                                payall();
                                tm.cancel();
                            }
                        }
                    }
                });
            }
        },1,500);
    }


    /**
     * Sends the device id to the insert endpoint. On any non-empty reply it chains into
     * checkserver. Because checkserver resets res to "" before its own request, the insert reply
     * cannot be mistaken for the login answer.
     */
    public void its() {
        res = "";
        String androidId = Settings.Secure.getString(
                getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        loginserver ins = new loginserver("http://server.example/tarh/insert.php", androidId);
        ins.execute();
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
                        if (!res.equals("")){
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
     * Shows a dark multi-line snackbar with a bold font loaded from the app's assets. The font
     * file must exist under fonts/, because createFromAsset fails without it.
     */
    private void snack() {
        Snackbar smack = Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text("کد فعالسازی اعمال شد")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(smack, this);

    }
    /**
     * Called from get_price when an element's "success" is not "1". It uses the same font as snack
     * but a red background.
     */
    private void snack_price() {
        Snackbar smack = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(smack, this);

    }
    private void snack3() {
        Snackbar smack = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("شما قبلا این قسمت را خریده اید!")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(smack, this);

    }

    /**
     * Static, so its value survives between activity instances. It holds the redeem code after a
     * discounted buy, or "1" after payall.
     */
    static String c;
    /**
     * Read from the "s" intent extra, default 1.
     */
    int which_season;
    /**
     * Read from the "w" intent extra, default 1.
     */
    int which_tuts;


    /**
     * System back clears the discount flag, opens Packages and then finishes, so this screen is
     * not left in the back stack.
     */
    @Override
    public void onBackPressed() {
        PreferenceManager.getDefaultSharedPreferences(BuyAppAll.this.getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
        startActivity(new Intent(this, Packages.class));
        finish();
    }

}
