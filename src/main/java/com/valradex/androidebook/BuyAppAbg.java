/*
 * Runs the purchase screen for the ABG section. It picks a day or night layout, fetches the price
 * in the background and fills in the user's phone number and username from the default
 * preferences. A redeem-code box compares the typed code with a stored one, sets the
 * "pref_redem_percentage_on" flag and restarts the activity; while that flag is "on", a discount
 * popup opens one second after start. The buy button goes straight to SeasonMenu19 when the
 * "userpabg" status is 1, and otherwise runs checkserver, which polls the static res field until a
 * reply is there. It then either records the purchase or opens BuyAppAbgOk. Purchase state is kept
 * in two preference files, "userpabg" (key "status") and "psaveabg" (savepabg/DoIsPurchased), and
 * leaving through back or the back layout resets the discount flag to "off".
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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

import java.io.File;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyAppAbg extends Activity {
    private Button buyall;
    private Button button;
    private Button buy;
    private EditText editTextName;
    private TextView title;
    /**
     * Of these views, only rececode is looked up in this class; get_price and checkprice write the
     * price or an error text into it.
     */
    private TextViewPlus rececode,recc1,ok,tochange;
    /**
     * Read only by onPause: while it stays false, its initial value, leaving this screen may pause
     * the background music.
     */
    boolean intenthappen = false;
    private SharedPreferences sp;
    /**
     * Preference file name that insertToDatabase opens; MainPP_SP2 holds the same string, so both
     * names refer to one file.
     */
    public static final String MainPP_SP = "MainPP_data";
    public static final String MainPP_SP2 = "MainPP_data";
    private LinearLayout activation;
    private LinearLayout no;
    private LinearLayout thisdevice,otherdevice;
    /**
     * Static reply slot shared by checkserver, its and checkprice. Each one clears it to "" before
     * sending, and its timer treats any non-empty value as the reply. Being static, it also
     * outlives this activity instance.
     */
    public static String res ="";
    private int code=33904;
    boolean season = false;
    private int nonfree=1;
    private static final int REQUEST = 112;
    public static final int R_PERM = 2822;
    Context mContext=this;
    int which_tuts,which_season;
    /**
     * Static copy of the stored redeem code, set only when the popup's discount button is tapped
     * and just before BuyAppAbgOk is started.
     */
    static String c;
    /**
     * Created once in onCreate but given content and shown only when the discount flag is "on";
     * the close label dismisses it.
     */
    Dialog myDialog;
    String earn;



    /**
     * Builds the whole screen in one pass. rececode is found before get_price, because the async
     * price callback writes into it. checkp runs only after buy and title are looked up, because
     * it sets their text. The popup and restart logic depend on preference flags written by the
     * redeem button and by the back handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // If the database file is missing, DownloadDbs is started, but this activity does not
        // finish, so the rest of onCreate still runs underneath it.
        final File yourFile = new File("/data/data/" + getPackageName() + "/databases/bookcontrol2.db");
        if(!yourFile.exists()) {
            startActivity(new Intent(BuyAppAbg.this,DownloadDbs.class));
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }

        // loadNightMode false selects activity_buy_app2 and true selects activity_buy_app; every
        // later findViewById assumes both layouts share the same ids.
        if(!Settings_Activity.loadNightMode(BuyAppAbg.this)) {
            setContentView(R.layout.activity_buy_app2);
        }
        else {
            setContentView(R.layout.activity_buy_app);
        }
        rececode=(TextViewPlus)findViewById(R.id.rececode);
        get_price();

        SharedPreferences sharedPrefs4 = PreferenceManager.getDefaultSharedPreferences(this
                .getApplicationContext());
        String sharedPrefsVal4 = sharedPrefs4.getString("pref_redeem", "Some default value");
        // The redeem area shows only when "pref_redeem" is exactly "on"; when the key is missing,
        // the default text never equals "on", so the area stays hidden.
        if (sharedPrefsVal4.equals("on")) {

            findViewById(R.id.activation2).setVisibility(View.VISIBLE);
        }


        final EditText editTextName2;
        editTextName2 = (EditText) findViewById(R.id.editTextName2);
        myDialog= new Dialog(BuyAppAbg.this);
        SubmitButton button2 = (SubmitButton) findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            // Checks the typed redeem code, stores the result in "pref_redem_percentage_on" and
            // restarts this activity, so that onCreate runs again and reacts to the new flag.
            @Override
            public void onClick(View view) {


                SharedPreferences sharedPrefs2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String sharedPrefsVal111 = sharedPrefs2.getString("pref_redeem_code", "Some default value");

                // The input is trimmed and lowercased before comparing, so " AbC " becomes "abc"
                // and matches a stored "abc". When no code is stored, the default "Some default
                // value" contains capitals and can never match lowercased input.
                String in = editTextName2.getText().toString().trim().toLowerCase();
                if (in.equals(sharedPrefsVal111)) {
                    SharedPreferences sharedPrefs31 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String sharedPrefsVal11 = sharedPrefs31.getString("pref_redem_percentage", "Some default value");
                    SharedPreferences.Editor talkingEditor3 = PreferenceManager.getDefaultSharedPreferences(BuyAppAbg.this.getApplicationContext()).edit();
                    talkingEditor3.putString("pref_redem_percentage_on", "on");
                    talkingEditor3.apply();
                    // After 2000 ms the activity finishes and restarts with its own intent, so the
                    // extras are kept. The delay lets the toast show first. onCreate then sees the
                    // flag "on" and opens the discount popup. The 0,0 transitions suppress the
                    // animation.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }
                    }, 2000);
                    Toast.makeText(BuyAppAbg.this, "کد تخفیف درست می باشد!", Toast.LENGTH_SHORT).show();
                }
                else{
                    SharedPreferences.Editor talkingEditor4 = PreferenceManager.getDefaultSharedPreferences(BuyAppAbg.this.getApplicationContext()).edit();
                    talkingEditor4.putString("pref_redem_percentage_on", "off");
                    talkingEditor4.apply();
                    // A wrong code sets the flag to "off" and restarts right away; with the flag
                    // off, the restarted screen shows no popup.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }
                    }, 0);

                    Toast.makeText(BuyAppAbg.this, "کد تخفیف نامعتبر است!", Toast.LENGTH_SHORT).show();
                }
            }
        });


        SharedPreferences sharedPrefs2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // If no phone number is saved, the literal default text is what appears in the guide and
        // in the phone_number view.
        final String sharedPrefsVal = sharedPrefs2.getString("PhoneNumber", "Some default value");

        TextViewPlus guide = (TextViewPlus )findViewById(R.id.guide);
        guide.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش از اپلیکیشن شماره موبایل شما یعنی " + sharedPrefsVal + "" +
                " برای این خرید در سرور ما برای همیشه ثبت خواهد شد، بنابراین در صورت ریست کردن " +
                "گوشی، حذف اپلیکیشن و نصب مجدد آن و حتی عوض کردن گوشیتان کافیست پس از نصب مجدد اپلیکیشن وارد همین حساب کاربری شوید تا تمامی خرید های شما به راحتی بازیابی شوند!"));

        TextViewPlus phonenumber = (TextViewPlus )findViewById(R.id.phone_number);
        phonenumber.setText(PersianDigitConverter.PerisanNumber(sharedPrefsVal));

        TextViewPlus onvan = (TextViewPlus )findViewById(R.id.onvan);
        onvan.setText(PersianDigitConverter.PerisanNumber("مجموعه کامل ABG"));

        SharedPreferences userPrefs = PreferenceManager.getDefaultSharedPreferences(BuyAppAbg.this.getApplicationContext());
        final String email = userPrefs.getString("username", "Username");
        TextViewPlus username = (TextViewPlus)findViewById(R.id.username);
        username.setText(email);



        SharedPreferences sharedPrefs11 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String sharedPrefsVal1 = sharedPrefs11.getString("pref_redem_percentage_on", "Some default value");
        // The popup is built in a Runnable posted 1000 ms later, so it appears after onCreate has
        // finished. Its title, time text and discounted price come from "pref_redeem_title",
        // "pref_redeem_time" and "prefabg_price_off".
        if (sharedPrefsVal1.equals("on")) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    myDialog.setContentView(R.layout.custompopup_redeem);
                    SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String sharedPrefsVal1 = sharedPrefs1.getString("pref_redeem_title", "Some default value");

                    SharedPreferences sharedPrefs3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String sharedPrefsVal3 = sharedPrefs3.getString("pref_redeem_time", "Some default value");

                    final TextView txtclose =(TextView)myDialog.findViewById(R.id.txtclose);
                    TextView title = (TextView)myDialog.findViewById(R.id.redeem_title);
                    title.setText(sharedPrefsVal1);
                    txtclose.setText("X");
                    TextView off_percentage = (TextView)myDialog.findViewById(R.id.off_percentage);
                    // This percentage text is fixed; it is not derived from any stored percentage.
                    off_percentage.setText(PersianDigitConverter.PerisanNumber("کد تخفیف 50 تا 70 درصدی برای شما اعمال شده است!"));
                    off_percentage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    off_percentage.setTextColor(ContextCompat.getColor(BuyAppAbg.this, R.color.red));


                    TextView redeem_title12 = (TextView)myDialog.findViewById(R.id.ezafe);
                    redeem_title12.setText(PersianDigitConverter.PerisanNumber(sharedPrefsVal3));

                    SharedPreferences sharedPrefs2 = PreferenceManager.getDefaultSharedPreferences(BuyAppAbg.this.getApplicationContext());
                    String prefabg = sharedPrefs2.getString("prefabg_price_off", "Some default value");
                    TextView redeem_title1 = (TextView)myDialog.findViewById(R.id.editText);
                    redeem_title1.setText(PersianDigitConverter.PerisanNumber("قیمت: " + prefabg));
                    redeem_title1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    final TextView redeem_title2 = (TextView)myDialog.findViewById(R.id.editText2);
                    redeem_title2.setText(PersianDigitConverter.PerisanNumber("خرید با تخفیف"));
                    redeem_title2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    // The discount button copies the stored code into the static c and opens
                    // BuyAppAbgOk. The dialog stays open behind it, so returning shows the popup
                    // again until X is tapped.
                    redeem_title2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SharedPreferences sharedPrefs2 = PreferenceManager.getDefaultSharedPreferences(BuyAppAbg.this.getApplicationContext());
                            c = sharedPrefs2.getString("pref_redeem_code", "Some default value");
                            Intent intent = new Intent(BuyAppAbg.this, BuyAppAbgOk.class);
                            startActivity(intent);
                        }
                    });
                    txtclose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myDialog.dismiss();
                        }
                    });
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    myDialog.show();
                }
            },1000);
        }

        // Extras from the caller. When they are absent, season defaults to false and both w and s
        // default to 1.
        Intent intent=getIntent();
        season=intent.getBooleanExtra("season",false);
        which_tuts=intent.getIntExtra("w",1);
        which_season=intent.getIntExtra("s",1);

        editTextName=(EditText)findViewById(R.id.editTextName);
        buy=(Button)findViewById(R.id.buuy);
        title=(TextView) findViewById(R.id.pr);
        buy.setEnabled(true);
        // buyall always shows and leads to BuyDx, finishing this screen so that back does not
        // return here.
        buyall=(Button)findViewById(R.id.buuyall);
        buyall.setText("خرید پکیج شماره یک تشخیص");
        buyall.setVisibility(View.VISIBLE);

        LinearLayout backk = (LinearLayout) findViewById(R.id.backk);
        backk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the discount flag before finishing, so the next visit does not open the
                // popup; onBackPressed does the same.
                SharedPreferences.Editor talkingEditor3 = PreferenceManager.getDefaultSharedPreferences(BuyAppAbg.this.getApplicationContext()).edit();
                talkingEditor3.putString("pref_redem_percentage_on", "off");
                talkingEditor3.apply();
                finish();
            }
        });



        TextViewPlus pr2=(TextViewPlus)findViewById(R.id.pr2);
        pr2.setGravity(Gravity.CENTER_HORIZONTAL);
        pr2.setText(PersianDigitConverter.PerisanNumber("با خرید این بخش، تفسیر هوشمند ABG برای شما بطور دائمی فعال خواهد شد، همچنین تمامی بروزرسانی های آن برای شما رایگان خواهد بود."));
        TextViewPlus pr3=(TextViewPlus)findViewById(R.id.pr3);
        pr3.setVisibility(View.VISIBLE);
        pr3.setText(PersianDigitConverter.PerisanNumber("با خرید به صورت پکیجی 50% کمتر هزینه خواهید کرد!"));

        checkp();
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp = getApplicationContext().getSharedPreferences("userpabg", 0);
                // Status 1 in "userpabg" means the section is already bought. The user is then
                // sent to SeasonMenu19 and this screen closes; otherwise the server is asked.
                if(sp.getInt("status", 0)==1){
                    Intent intent=new Intent(BuyAppAbg.this,SeasonMenu19.class);
                    startActivity(intent);
                    finish();
                }
                else{
                    checkserver();
                }
            }
        });

        buyall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(BuyAppAbg.this, BuyDx.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Fetches the price JSON from Constant_Api.dbversion and walks the "EBOOK_APP" array. An
     * element with success "1" puts its "abg" price into rececode; any other element shows an
     * error text and the snackbar. With several elements, the last one decides the final text. An
     * empty array leaves the text unchanged, and malformed JSON is only logged.
     */
    public void get_price(){
        String juchecklocation = Constant_Api.dbversion;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(juchecklocation,null,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response",new String(responseBody));
                String response = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                    for(int i =0;i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        if (object.getString("success").equals("1")) {
                            String price=object.getString("abg");
                            rececode.setText(PersianDigitConverter.PerisanNumber(price));
                        }
                        else {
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
                // Any HTTP failure, including a non-2xx status, is reported as a lost connection.
                rececode.setText("اتصال اینترنت برقرار نیست!");
                snack_price();
            }
        });
    }

    /**
     * Red multi-line snackbar in the bundled sans_bold font, shared by both price-failure paths of
     * get_price.
     */
    private void snack_price(){
        Snackbar snackbar = Snackbar.with(getApplicationContext())

                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("قیمت دریافت نشد، اتصال اینترنت شما برقرار نیست!")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, BuyAppAbg.this);
    }

    /**
     * Reacts only to request code REQUEST (112). An empty result array, as happens when the dialog
     * is cancelled, counts as denied and opens PhoneWaitBuyApp; a grant is only logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST){
            if (!((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))) {
                Log.d("TAG","@@@ PERMISSIONS Denied");

                Intent i = new Intent(getApplicationContext(),PhoneWaitBuyApp.class);
                startActivity(i);

            } else {
                Log.d("TAG","@@@ PERMISSIONS grant");
            }
        }
    }

    /**
     * Returns true below API 23 and whenever the context or the array is null. Otherwise it
     * returns false at the first permission not granted; for example, one ungranted entry out of
     * three gives false.
     */
    private  static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    // 396 marks the section as purchased, 752 as not purchased
    public static void savepabg(boolean mo,Context context){
        // Writes to its own "psaveabg" file, separate from the "userpabg" status. commit writes
        // synchronously, so a DoIsPurchased call right after sees the new value.
        SharedPreferences loginPreferences = context.getSharedPreferences("psaveabg", 0);
        SharedPreferences.Editor loginPrefsEditor = loginPreferences.edit();
        int youobked=752;
        if(mo){
            youobked=396;
        }
        loginPrefsEditor.putInt("psaveabg", youobked);
        loginPrefsEditor.commit();
    }

    /**
     * A missing key falls back to 752, so a fresh install reads as not purchased. Any stored value
     * other than 396 also returns false.
     */
    public static boolean DoIsPurchased(Context context){
        SharedPreferences loginPreferences2 = context.getSharedPreferences("psaveabg", 0);
        int login = loginPreferences2.getInt("psaveabg", 752);
        if(login==396) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The shared player is paused only when neither this screen's flag nor
     * NavConstructor13.intenthappennav is set, and music is enabled both in App.Music and in
     * settings.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if(!intenthappen&&!NavConstructor13.intenthappennav) {
            if (App.Music){
                if (Settings_Activity.loadMusic(BuyAppAbg.this)) {
                    BackgroundSoundService.player.pause();
                }
            }
        }
    }

    /**
     * isPlaying is checked first, so start is called only when the player is not already running.
     * This undoes the pause from onPause when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (App.Music) {
            if (Settings_Activity.loadMusic(BuyAppAbg.this)) {
                if (!BackgroundSoundService.player.isPlaying()) {
                    BackgroundSoundService.player.start();
                }
            }
        }

    }






    /**
     * Opens BuyAppAbgOk without finishing, so back from there returns to this screen.
     */
    private void payabg(){
        Intent intent=new Intent(BuyAppAbg.this,BuyAppAbgOk.class);
        startActivity(intent);

    }


    /**
     * Stores the purchase status with a synchronous commit; checkp and the buy button treat 1 as
     * bought and any other value as not bought.
     */
    private void sharedp(int which){
        sp = getApplicationContext().getSharedPreferences("userpabg", 0);
        SharedPreferences.Editor loginPrefsEditor = sp.edit();
        loginPrefsEditor.putInt("status", which);
        loginPrefsEditor.commit();
    }
    /**
     * Sets the buy button and title labels from the "userpabg" status; it needs buy and title
     * already assigned.
     */
    private void checkp(){
        sp = getApplicationContext().getSharedPreferences("userpabg", 0);
        if(sp.getInt("status", 0)==1){
            buy.setText(getResources().getString(R.string.buy_not_needed));
            title.setText("خرید موفق بود");
        }
        else{
            buy.setText(getResources().getString(R.string.buyAbg));
            title.setText(getResources().getString(R.string.buynote3));
        }
    }
    /**
     * Clears res, sends the device ANDROID_ID to the login endpoint and shows a progress dialog. A
     * Timer then fires after 1 ms and every 500 ms after that, and each tick is moved to the UI
     * thread. The first non-empty res is shown as a toast. "ok" records the purchase in both
     * preference files, refreshes the labels and stops polling; any other reply opens BuyAppAbgOk.
     */
    public void checkserver() {
        res ="";
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        new loginserver("http://api.example/abg/login.php", android_id).execute();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();

        // poll every 500 ms until the server reply arrives in res
        final Timer tm = new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The timer thread cannot touch views, so the check of res and every UI
                        // change happen inside runOnUiThread.
                        if (!res.equals("")){
                            pd.cancel();
                            Toast.makeText(BuyAppAbg.this, res, Toast.LENGTH_LONG).show();
                            if (res.equals("ok")){
                                sharedp(1);
                                checkp();
                                season=true;
                                savepabg(true,BuyAppAbg.this);
                                tm.cancel();
                            } else{
                               payabg();
                                tm.cancel();
                            }}}});
            }},1,500);
    }

    /**
     * Sends the ANDROID_ID to the insert endpoint and waits for any reply in res, then calls
     * checkserver. checkserver clears res again before tm.cancel, so ticks still queued see "" and
     * do nothing.
     */
    public void its(){
        res="";
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        new loginserver("http://api.example/abg/insert.php", android_id).execute();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();

        final Timer tm = new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!res.equals("")){
                            checkserver();
                            pd.cancel();
                            tm.cancel();}}});
            }},1,500);
    }

    /**
     * Requests the price with the argument "1", shows the first non-empty reply in rececode and
     * stops polling. All three branches end the same way; they only set the same text again.
     */
    private void checkprice(){
        res="";
        rececode=(TextViewPlus)findViewById(R.id.rececode);
        new loginserver("http://api.example/prices/abg.php", "1").execute();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال دریافت قیمت ها");
        pd.show();

        final Timer tm = new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!res.equals("")){
                            pd.cancel();
                            rececode.setText(res);
                            if (res.equals("$code")){
                                rececode.setText(res);
                                tm.cancel();
                            } else if(res.equals("no")){
                                rececode.setText(res);
                                tm.cancel();
                            }else{
                                tm.cancel();
                            }}}});
            }},1,500);
    }

    /**
     * Formats the int as decimal text and maps Arabic-Indic digits ٠ to ٩ onto ASCII 0 to 9; for
     * example, 125 comes back as "125".
     */
    public String convertToEnglish(int value){
        String newValue = (value + "").replaceAll("١", "1");
        newValue = newValue.replaceAll("٢", "2");
        newValue = newValue.replaceAll("٣", "3");
        newValue = newValue.replaceAll("٤", "4");
        newValue = newValue.replaceAll("٥", "5");
        newValue = newValue.replaceAll("٦", "6");
        newValue = newValue.replaceAll("٧", "7");
        newValue = newValue.replaceAll("٨", "8");
        newValue = newValue.replaceAll("٩", "9");
        newValue = newValue.replaceAll("٠", "0");
        return newValue;
    }
    /**
     * Integer.parseInt accepts Unicode decimal digits, so "١٢٣" and "123" both become 123. It
     * drops leading zeros, so "0123" becomes "123", and it throws NumberFormatException on empty
     * or non-numeric input.
     */
    public void insert(View view) {

        String newText = convertToEnglish(Integer.parseInt(editTextName.getText().toString()));

        insertToDatabase(newText);
    }
    /**
     * Sends the activation code together with the saved phone number and table=abg. From API 23
     * on, READ_PHONE_STATE must already be granted; otherwise PhoneWaitBuyApp opens and nothing is
     * sent. A success of "1" sets "userpabg" status to 1 and shows snack, while any other result
     * shows snack2. checkp is not called here, so the button labels change only the next time they
     * are refreshed.
     */
    private void insertToDatabase(final String textName) {
        SharedPreferences myPrefs = this.getSharedPreferences(MainPP_SP, MODE_PRIVATE);

        Map<?,?> allEntries = myPrefs.getAll();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Log.d("TAG","@@@ IN IF Build.VERSION.SDK_INT >= 23");

            String[] perms = {"android.permission.READ_PHONE_STATE"};
            if  ( !hasPermissions(mContext, perms) ) {
                Log.d("TAG","@@@ IN IF hasPermissions");

                Intent goToNextActivity = new Intent(getApplicationContext(), PhoneWaitBuyApp.class);
                startActivity(goToNextActivity);
            }else{
                Log.d("TAG","@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");

                SharedPreferences sharedPrefs22 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                final String sharedPrefsVal22 = sharedPrefs22.getString("PhoneNumber", "Some default value");
                String link="http://api.example/insertphone/code_use.php?Phone="+sharedPrefsVal22+"&table=abg&code="+textName;
                AsyncHttpClient client = new AsyncHttpClient();
                client.get(link,null,new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        Log.d("Response",new String(responseBody));
                        String response = new String(responseBody);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                            for(int i =0;i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                if (object.getString("success").equals("1")) {
                                    sp = getApplicationContext().getSharedPreferences("userpabg", 0);
                                        SharedPreferences.Editor loginPrefsEditor = sp.edit();
                                        loginPrefsEditor.putInt("status", 1);
                                        loginPrefsEditor.commit();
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
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    }
                });
            }
        }
        else {
            // Below API 23 no runtime permission is needed; this branch sends the same request,
            // but it also clears res first.
            Log.d("TAG","@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");

            res = "";
            SharedPreferences sharedPrefs22 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            final String sharedPrefsVal22 = sharedPrefs22.getString("PhoneNumber", "Some default value");
            String link="http://api.example/insertphone/code_use.php?Phone="+sharedPrefsVal22+"&table=abg&code="+textName;
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(link,null,new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Log.d("Response",new String(responseBody));
                    String response = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                        for(int i =0;i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            if (object.getString("success").equals("1")) {
                                sp = getApplicationContext().getSharedPreferences("userpabg", 0);
                                    SharedPreferences.Editor loginPrefsEditor = sp.edit();
                                    loginPrefsEditor.putInt("status", 1);
                                    loginPrefsEditor.commit();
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
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {


                }
            });
        }


    }

    /**
     * Grey snackbar shown after the server accepts the activation code and status 1 has been
     * saved.
     */
    private void snack(){
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text("کد فعالسازی اعمال شد")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, BuyAppAbg.this);
    }
    /**
     * Red snackbar shown for each array element whose success is not "1".
     */
    private void snack2(){
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("کد فعالسازی معتبر نیست")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, BuyAppAbg.this);
    }


    /**
     * Does not call super; it resets the discount flag to "off" and then finishes, matching the
     * back layout in onCreate.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences.Editor talkingEditor3 = PreferenceManager.getDefaultSharedPreferences(BuyAppAbg.this.getApplicationContext()).edit();
        talkingEditor3.putString("pref_redem_percentage_on", "off");
        talkingEditor3.apply();
        finish();
    }
}
