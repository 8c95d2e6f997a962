/*
 * Checks the four-digit SMS code the user received, then routes them into the app based on what
 * the server knows about their phone and device. Filling the last digit box, or tapping the card,
 * runs readimie. It compares the typed code, or the same digits reversed, with the expected code
 * and on a match calls readphone1. Known phones get their account values copied into default
 * preferences and go through readphoneimei; unknown phones get local defaults in save and are
 * registered by buy. A two-minute countdown gates sendRequest, which texts a new code and replaces
 * the expected one.
 */
package com.lorderel.lecturioo.step1.allinonevideo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.liberary.Util.Constant_Api;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valradex.androidebook.Goftino;
import com.valradex.androidebook.MainMenuNew;
import com.valradex.androidebook.PersianDigitConverter;
import com.valradex.androidebook.TextViewPlus;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.sdsmdg.tastytoast.TastyToast;
import com.lorderel.lecturioo.step1.allinonevideo.Class.MySingleton;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

public class Activity_Success extends AppCompatActivity {

    /**
     * Clickable frame that starts the same code check as filling the last digit box.
     */
    FrameLayout cardViewSuccess;
    TextView wrong;
    /**
     * Resend control; it stays hidden until the countdown finishes, and a successful resend hides
     * it again.
     */
    TextViewPlus cardViewRetry;
    TextView textCountTime;
    /**
     * Four single-character boxes whose contents are joined left to right into the typed code.
     */
    EditText edDigit1 , edDigit2 , edDigit3 , edDigit4;
    SharedPreferences.Editor editor;
    /**
     * Set from the server reply in readphone1; readphoneimei later parses frequency as a long, so
     * readphone1 must have filled it before that call.
     */
    private String enter,earn,expiredate,username,frequency,phoneimei;
    static String Imei;
    private String expiredate_lecturio1,expiredate_lecturio2;
    private String download,download_lecturio1,download_lecturio2;
    SharedPreferences prefs,preferences, prefusername, prefphone, prefearn , prefexpire ,prefexpire_lecturio1,prefexpire_lecturio2;

    private String Phone;
    /**
     * getCode is the expected code: it starts as Activity_GetNumber.random, and sendRequest
     * replaces it when a resend succeeds.
     */
    String getCodeEdittext, getCodeEdittext1, getCodeEdittext2, getCodeEdittext3, getCodeEdittext4, getCodeEdittext_invert, getCode;
    private String PhoneImei,Frequency,Expire;
    /**
     * Wall-clock milliseconds taken once in onCreate; save stores this value as the expiry for all
     * three products of a new user.
     */
    long currentttime;

    private AVLoadingIndicatorView progressBar;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__success);


        // Loading indicator starts hidden; readphone1 and profileUpdate show it, and their
        // handlers hide it again.
        progressBar = (AVLoadingIndicatorView) findViewById(R.id.progressbar_profile);
        progressBar.hide();

        // The phone number is read from a static field of the number-entry screen; the countdown
        // text uses it, and each server call reads it again from the same field.
        Phone = Activity_GetNumber.getPhone;// اینجا از صفحه اول گرفتیم
        currentttime = System.currentTimeMillis();
        cardViewSuccess = (FrameLayout) findViewById(R.id.card_Susccess);// ایدی ها و کامپوننت های کارت ویو

        edDigit1 = (EditText) findViewById(R.id.edDigit1);
        edDigit2 = (EditText) findViewById(R.id.edDigit2);
        edDigit3 = (EditText) findViewById(R.id.edDigit3);
        edDigit4 = (EditText) findViewById(R.id.edDigit4);

        // One builder is shared by all four watchers as a one-character flag. It holds the last
        // digit that moved focus, and every box's beforeTextChanged empties it. Typing 5 into the
        // first box leaves it empty before the change, so the digit is appended and focus moves
        // on. Typing 3 into the second box clears the 5 first, then appends 3 and moves to the
        // third box.
        final StringBuilder sb = new StringBuilder();// اینجا یک رشته کردیم تا از اول تلکی کلمه ها(طول کلمه) رو بگیره
        edDigit1.addTextChangedListener(new TextWatcher() {// اولین ادیت تکست
            @Override
            public void onTextChanged(CharSequence car, int start, int before, int count) {
                // Advances only when the flag is empty and the box holds exactly one character. A
                // deletion, which leaves length 0, does not advance.
                if ((sb.length() == 0) & (edDigit1.length() == 1)) {
                    sb.append(car);
                    edDigit1.clearFocus();
                    edDigit2.requestFocus();
                    edDigit2.setCursorVisible(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Clears the flag before any edit so the coming change can be recorded. Without
                // this, only the first digit ever typed would move focus to the next box.
                if (sb.length() == 1)
                    sb.deleteCharAt(0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty flag after the change means nothing was recorded, for example after a
                // deletion, so focus stays on this box for re-entry.
                if(sb.length()==0)
                { edDigit1.requestFocus();
                }
            }
        });
        edDigit2.addTextChangedListener(new TextWatcher() {// دومین ادیت تکست
            @Override
            public void onTextChanged(CharSequence car, int start, int before, int count) {
                // Same scheme as the first box, passing focus to the third box.
                if ((sb.length() == 0) & (edDigit2.length() == 1)) {
                    sb.append(car);
                    edDigit2.clearFocus();
                    edDigit3.requestFocus();
                    edDigit3.setCursorVisible(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (sb.length() == 1)
                    sb.deleteCharAt(0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(sb.length()==0)
                {
                    edDigit2.requestFocus();
                }

            }
        });
        edDigit3.addTextChangedListener(new TextWatcher() {// سومین ادیت تکست
            @Override
            public void onTextChanged(CharSequence car, int start, int before, int count) {
                // Same scheme again, passing focus to the fourth box.
                if ((sb.length() == 0) & (edDigit3.length() == 1)) {
                    sb.append(car);
                    edDigit3.clearFocus();
                    edDigit4.requestFocus();
                    edDigit4.setCursorVisible(true);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (sb.length() == 1)
                    sb.deleteCharAt(0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(sb.length()==0)
                {
                    edDigit3.requestFocus();
                }
            }
        });
        edDigit4.addTextChangedListener(new TextWatcher() {// چهارمین ادیت تکست
            @Override
            public void onTextChanged(CharSequence car, int start, int before, int count) {

                // The last box has no next field. A single digit here toggles the soft keyboard
                // and starts readimie, so a full entry checks the code without a tap.
                if ((sb.length() == 0) & (edDigit4.length() == 1)) {
                    InputMethodManager m = (InputMethodManager) getSystemService(Activity_Success.INPUT_METHOD_SERVICE);
                    m.toggleSoftInput(1, 0);
                    sb.append(car);
                    edDigit4.clearFocus();
                    readimie();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (sb.length() == 1)
                    sb.deleteCharAt(0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(sb.length()==0)
                {
                    edDigit4.requestFocus();

                }
            }
        });

        // Link back to number entry, used when the shown phone number is wrong.
        wrong = (TextView) findViewById(R.id.wrong);
        cardViewRetry = (TextViewPlus) findViewById(R.id.card_Retry);
        textCountTime = (TextView) findViewById(R.id.textCountTime);

        // A resend can replace this value later, so the code check always compares against the
        // current field, not this initial copy.
        getCode = Activity_GetNumber.random;// اینجا کد تایید رو از صفحه اول گرفتیم و براش استرینگ به صورت استاتیک درست کردیم

        // Opens the number-entry screen and finishes this one, so Back does not return to a stale
        // code.
        wrong.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Activity_GetNumber.class);
                startActivity(intent);
                finish();
            }
        });

        // Manual trigger for the same check the fourth box starts automatically.
        cardViewSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                readimie();
            }
        });



        // 60 * 2 * 1000 = 120000 ms in total with a tick every 1000 ms, so the message counts down
        // from about 120 seconds to 1.
        new CountDownTimer(60 * 2 * 1000, 1000) {// تایمر وقتی ما توی صفحه اول شماره کردیم سر اینحا می یاد


            @Override
            public void onTick(long millisUntilFinished) {
                // The sentence with the phone number and the remaining seconds goes through
                // PersianDigitConverter; the trailing phrase is appended after that conversion.
                textCountTime.setText(PersianDigitConverter.PerisanNumber("کد ورود به شماره موبایل " + Phone + " ارسال شد، " + millisUntilFinished / 1000) + " ثانیه تا ارسال مجدد کد");
            }

            @Override
            public void onFinish() {
                // When time runs out, an expiry notice appears and the retry control replaces the
                // countdown text.
                snack2();
                cardViewRetry.setVisibility(View.VISIBLE);
                textCountTime.setVisibility(View.GONE);
            }
        }.start();

        cardViewRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a new code to be sent; getCode changes only if the send succeeds.
                sendRequest();
            }
        });


    }

    /**
     * Looks up this device by ANDROID_ID, then checks the typed code in both outcomes. The only
     * difference is that a non-"1" reply first writes status 1 into the "celever" preferences. The
     * typed code is read inside the response handler, so it uses the box contents at reply time,
     * not at call time.
     */
    public void readimie() {
        String androidId = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        // The ANDROID_ID is appended to Constant_Api.readimei as the value of the Imei parameter.
        String url = Constant_Api.readimei+ "Imei=" + androidId;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));
                String json = new String(response);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Each server reply wraps its result in an "EBOOK_APP" array; every element is
                    // handled, so a reply with several elements runs the check once per element.
                    JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        String get = objJson.getString("success");

                        // Success flag "1" means the device is known to the server.
                        if (get.equals("1")) {

                            getCodeEdittext1 = edDigit1.getText().toString().trim();
                            getCodeEdittext2 = edDigit2.getText().toString().trim();
                            getCodeEdittext3 = edDigit3.getText().toString().trim();
                            getCodeEdittext4 = edDigit4.getText().toString().trim();


                            // Digits are joined in box order: boxes 4, 8, 2, 1 give "4821".
                            getCodeEdittext = getCodeEdittext1 + getCodeEdittext2 + getCodeEdittext3 + getCodeEdittext4;

                            if (!getCodeEdittext.equals("") && getCodeEdittext != null) {
                                // The comparison is numeric, so a leading zero disappears: "0123"
                                // and "123" both become 123. Codes from sendRequest lie between
                                // 1000 and 9999, so they never start with zero.
                                int getRandom = Integer.parseInt(getCode);
                                int getEditText = Integer.parseInt(getCodeEdittext);

                                // On a match, a confirmation appears and the phone number is
                                // looked up on the server.
                                if (getRandom == getEditText)

                                {
                                    snack();

                                    Phone = Activity_GetNumber.getPhone;
                                    readphone1(Phone);


                                } else {
                                    // the digits entered in reverse order are accepted too
                                    getCodeEdittext_invert = getCodeEdittext4 + getCodeEdittext3 + getCodeEdittext2 + getCodeEdittext1;
                                    // Example: with expected code 4821 and boxes holding 1, 2, 8,
                                    // 4, "1284" fails the first test, but the reversed "4821"
                                    // matches.
                                    if (!getCodeEdittext_invert.equals("") && getCodeEdittext_invert != null) {
                                        getEditText = Integer.parseInt(getCodeEdittext_invert);
                                        if (getRandom == getEditText) {
                                            snack();

                                            Phone = Activity_GetNumber.getPhone;
                                            readphone1(Phone);




                                        } else snack8();
                                    } else snack9();
                                }
                            } else  snack9();

                        }
                        else
                        {
                            // For a device the server does not recognise, status 1 is saved in
                            // "celever" before running the same code check as the branch above.
                            SharedPreferences prefs = getApplicationContext().getSharedPreferences("celever", MODE_PRIVATE);
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putInt("status", 1);
                            edit.commit();

                            getCodeEdittext1 = edDigit1.getText().toString().trim();
                            getCodeEdittext2 = edDigit2.getText().toString().trim();
                            getCodeEdittext3 = edDigit3.getText().toString().trim();
                            getCodeEdittext4 = edDigit4.getText().toString().trim();


                            getCodeEdittext = getCodeEdittext1 + getCodeEdittext2 + getCodeEdittext3 + getCodeEdittext4;

                            if (!getCodeEdittext.equals("") && getCodeEdittext != null) {
                                int getRandom = Integer.parseInt(getCode);
                                int getEditText = Integer.parseInt(getCodeEdittext);

                                if (getRandom == getEditText)

                                {
                                    snack();

                                    Phone = Activity_GetNumber.getPhone;
                                    readphone1(Phone);


                                } else {
                                    getCodeEdittext_invert = getCodeEdittext4 + getCodeEdittext3 + getCodeEdittext2 + getCodeEdittext1;
                                    if (!getCodeEdittext_invert.equals("") && getCodeEdittext_invert != null) {
                                        getEditText = Integer.parseInt(getCodeEdittext_invert);
                                        if (getRandom == getEditText) {
                                            snack();

                                            Phone = Activity_GetNumber.getPhone;
                                            readphone1(Phone);



                                        } else snack8();
                                    } else snack9();
                                }
                            } else  snack9();
                        }
                    }

                    // The indicator is hidden only after the whole array is handled; a
                    // JSONException jumps past this line and leaves it as it was.
                    progressBar.hide();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // On a network failure no code is checked and no message is shown; tapping the
                // card runs readimie again.
                progressBar.hide();

            }
        });
    }


    /**
     * Looks up the verified phone number. A known phone has its account fields saved locally and
     * moves on to readphoneimei; an unknown phone goes to save, which registers it.
     */
    public void readphone1(String phone) {
        progressBar.show();

        String url = Constant_Api.readphone1+"Phone=" + phone;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));
                String json = new String(response);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        String get = objJson.getString("success");

                        // "1" means the server has an account for this phone.
                        if (get.equals("1")) {
                            SharedPreferences preferences = getSharedPreferences("PREFERENCEsss2", MODE_PRIVATE);
                            // Clears the first-run flag in the "PREFERENCEsss2" file, committed
                            // synchronously.
                            preferences.edit().putBoolean("isFirstRunsss2", false).commit();

                            // Every key below must exist in the reply. A missing one throws
                            // JSONException before any of the preference writes that follow, so
                            // none of them is saved.
                            enter = objJson.getString("enter");
                            earn = objJson.getString("earn");
                            frequency = objJson.getString("Frequency");
                            phoneimei = objJson.getString("PhoneImei");

                            expiredate = objJson.getString("Expire");
                            expiredate_lecturio1 = objJson.getString("Expire_lecturio1");
                            expiredate_lecturio2 = objJson.getString("Expire_lecturio2");
                            username = objJson.getString("username");
                            download = objJson.getString("download");
                            download_lecturio1 = objJson.getString("download_lecturio1");
                            download_lecturio2 = objJson.getString("download_lecturio2");

                            // These fields all fetch the default preferences, so the values land
                            // in one file under separate keys.
                            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            prefs.edit().putString("Frequency", frequency).apply();

                            prefearn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            prefearn.edit().putString("prefearn", earn).apply();

                            prefexpire = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            prefexpire.edit().putString("prefexpire", expiredate).apply();

                            prefexpire_lecturio1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            prefexpire_lecturio1.edit().putString("prefexpire_lecturio1", expiredate_lecturio1).apply();

                            prefexpire_lecturio2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            prefexpire_lecturio2.edit().putString("prefexpire_lecturio2", expiredate_lecturio2).apply();

                            prefusername = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            prefusername.edit().putString("username", username).apply();

                            prefphone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            // The stored phone number comes from the number-entry screen, not from
                            // the server reply.
                            prefphone.edit().putString("PhoneNumber", Activity_GetNumber.getPhone).apply();


                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber", download).apply();

                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_lecturio1", download_lecturio1).apply();

                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_lecturio2", download_lecturio2).apply();


                            // Either value of enter leads to readphoneimei, which uses the
                            // frequency field set just above.
                            if ((Long.parseLong(enter) == 1)) {
                                readphoneimei();
                            } else {
                                readphoneimei();

                            }

                        } else {
                          // An unknown phone gets local defaults and is registered in save.
                          save();

                        }
                    }
                    progressBar.hide();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                progressBar.hide();

            }
        });
    }



    /**
     * Sets up local state for a phone the server does not know, then registers it through buy. The
     * three expiry keys, the download counters and the phone-plus-device key are written before
     * the request is sent, so they stay even if registration fails.
     */
    private void save(){



        prefexpire = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Expiry is stored as currentttime in decimal milliseconds, the moment this screen opened,
        // not the moment of saving.
        prefexpire.edit().putString("prefexpire",String.valueOf(currentttime)).apply();


        prefexpire_lecturio1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefexpire_lecturio1.edit().putString("prefexpire_lecturio1",String.valueOf(currentttime)).apply();


        prefexpire_lecturio2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefexpire_lecturio2.edit().putString("prefexpire_lecturio2",String.valueOf(currentttime)).apply();

        String androidId = android.provider.Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);


        // The three download counters start at "0" and prefearn starts at "2000".
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber","0").apply();


        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_lecturio1","0").apply();

        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefearn","2000").apply();


        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_lecturio2","0").apply();




        // The phone-plus-device key is the phone number followed directly by the ANDROID_ID, with
        // no separator; readphoneimei and preupdate build it the same way.
        String phoneimei = Activity_GetNumber.getPhone + androidId;

        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("phoneimei",phoneimei).apply();

        SharedPreferences.Editor prefffffffffff = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        // firstcurrent takes a fresh time, not currentttime, and is written with commit so it is
        // on disk before the next steps.
        prefffffffffff.putLong("firstcurrent",System.currentTimeMillis());
        prefffffffffff.commit();

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A new user's login counter starts at "1"; readphoneimei increments this key for known
        // users.
        prefs.edit().putString("Frequency", "1").apply();

        prefphone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefphone.edit().putString("PhoneNumber", Activity_GetNumber.getPhone).apply();

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor edit = preferences.edit();
        // HasSignUp is committed synchronously, unlike the apply calls above.
        edit.putBoolean("HasSignUp", true);
        edit.commit();


        // These fields are filled, but only Phone and PhoneImei are passed to buy.
        Phone = Activity_GetNumber.getPhone;
        PhoneImei = Activity_GetNumber.getPhone + androidId;
        Expire = String.valueOf(currentttime);
        Frequency = "1";
        download = "0";
        earn = "0";

        buy(Phone,PhoneImei);

    }

    /**
     * Registers the phone and its phone-plus-device key on the server. A "1" reply opens
     * Activity_Username and finishes this screen. Any other reply, a parse error or a network
     * failure leaves the user here with no message.
     */
    public void buy(String phone,String PhoneImei) {

        String url = Constant_Api.save+"Phone=" + phone + "&PhoneImei=" + PhoneImei ;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));
                String json = new String(response);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        // The value of "msg" is not used, but the key must be present or
                        // JSONException ends the loop before success is read.
                        objJson.getString("msg");
                        String get = objJson.getString("success");
                        if (get.equals("1")) {
                            Intent intent = new Intent(getApplicationContext(), Activity_Username.class);
                            startActivity(intent);
                            finish();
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
    /**
     * Writes the given login status into the "videoOK" preferences, committed synchronously.
     */
    private void loginpref(int login) {
        sp = getApplicationContext().getSharedPreferences("videoOK", MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("status", login);
        edit.commit();
    }
    /**
     * Sends the stored login counter to the server. When called from readphoneimei, the default
     * preferences already hold the incremented value. If the key is missing, the fallback string
     * is sent as it is.
     */
    private void preupdate() {

        String value = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Frequency", "Some default value");

        String androidId = android.provider.Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String phoneimei = Activity_GetNumber.getPhone + androidId;

        // Rebuilds and stores the phone-plus-device key so it matches the value sent in the update
        // below.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("phoneimei",phoneimei).apply();
        Phone = Activity_GetNumber.getPhone;
        PhoneImei = Activity_GetNumber.getPhone + androidId;
        Frequency = value;

        profileUpdate(Phone,PhoneImei,Frequency);
    }
    /**
     * Updates the profile on the server. A "1" reply marks the user as logged in and opens the
     * main menu; any other reply shows the server's message in an error toast.
     */
    public void profileUpdate(String phone, String phoneImei,String frequency) {

        progressBar.show();
        // The parameters are added with a leading "&", so they attach to whatever query
        // Constant_Api.profile_update already contains.
        String url = Constant_Api.profile_update+"&Phone=" + phone + "&PhoneImei=" + phoneImei + "&Frequency=" + frequency;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));
                String json = new String(response);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        String msg = objJson.getString("msg");
                        String get = objJson.getString("success");

                        // Both flags are committed before the main menu starts and this screen
                        // finishes, so the next screen can read them.
                        if (get.equals("1")) {
                            SharedPreferences preferences = getSharedPreferences("getnumber",MODE_PRIVATE);
                            editor = preferences.edit();
                            editor.putInt("getnumber", 1);
                            editor.commit();
                            loginpref(1);
                            Intent intent = new Intent(getApplicationContext(), MainMenuNew.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // The server's own "msg" text explains the failure to the user.
                            TastyToast.makeText(Activity_Success.this, msg, TastyToast.LENGTH_LONG, TastyToast.ERROR);
                        }
                    }
                    // A JSONException jumps past this line and leaves the indicator showing.
                    progressBar.hide();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                progressBar.hide();
            }

        });
    }
    /**
     * Reports this device's entry to the server with enter set to "1".
     */
    private void preupdateenter0() {
        enter = "1";
        Phone = Activity_GetNumber.getPhone;
        profileUpdateenter0(Phone,enter);
    }
    /**
     * Follows the success path of profileUpdate (flags, loginpref, main menu). It shows no
     * progress indicator, and a non-"1" reply or a failure gives no feedback.
     */
    public void profileUpdateenter0(String phone,String enter) {

        // Like profile_update, the parameters are added with a leading "&".
        String url = Constant_Api.enter0+"&Phone=" + phone + "&enter=" + enter ;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));
                String json = new String(response);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        objJson.getString("msg");
                        String get = objJson.getString("success");

                        if (get.equals("1")) {
                            SharedPreferences preferences = getSharedPreferences("getnumber",MODE_PRIVATE);
                            editor = preferences.edit();
                            editor.putInt("getnumber", 1);
                            editor.commit();
                            loginpref(1);
                            Intent intent = new Intent(getApplicationContext(), MainMenuNew.class);
                            startActivity(intent);
                            finish();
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


    /**
     * Asks whether the phone-plus-device key is already registered. A registered key goes straight
     * to preupdateenter0. Otherwise the login counter from readphone1 is incremented and saved: at
     * 3 or more the user is sent to Goftino, and below that the new count is sent through
     * preupdate.
     */
    public void readphoneimei() {

        String androidId = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        Phone = Activity_GetNumber.getPhone;
        PhoneImei = Activity_GetNumber.getPhone + androidId;

        String url = Constant_Api.readphoneimei+"PhoneImei=" + PhoneImei;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));
                String json = new String(response);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        String get = objJson.getString("success");

                        // "1" means this device is already known for this phone, so the counter is
                        // left unchanged.
                        if (get.equals("1")) {

                            preupdateenter0();


                        }
                        else {
                            // Worked case: server frequency "2" stores "3", and since 2 is below
                            // 3, preupdate sends 3. Server frequency "3" stores "4" and opens
                            // Goftino. The comparison uses the value before the increment.
                            long currentFrequency = Long.parseLong(frequency);
                            long nextFrequency = currentFrequency+(long)1;
                            String nextValue = String.valueOf(nextFrequency);
                            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            prefs.edit().putString("Frequency", nextValue).apply();

                            // The notice is a long toast, which stays visible after finish()
                            // closes this screen and Goftino opens.
                            if (currentFrequency>=3){
                                snack3();
                            Intent intent = new Intent(getApplicationContext(), Goftino.class);
                            startActivity(intent);
                            finish();
                            }
                            else
                            {

                                preupdate();
                            }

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
    /**
     * Creates a new four-digit code and asks the SMS verify-lookup service to text it to the phone
     * from the number-entry screen. The expected code changes only when the service reports status
     * 200, so a failed resend keeps the old code valid.
     */
    private void sendRequest() {
        SecureRandom random = new SecureRandom();
        // nextInt(9000) returns 0 to 8999; adding 1000 gives 1000 to 9999, always four digits, one
        // per box and without a leading zero.
        int code = random.nextInt(9000) + 1000;
        final String receptor = String.valueOf(code);

        String PhoneNumberToSend = Activity_GetNumber.getPhone;

        // The phone number goes in as receptor, the new code as token, and the template name as
        // Verify.
        String url = "https://api.kavenegar.com/v1/YOUR_KAVENEGAR_API_KEY/verify/lookup.json?receptor=" + PhoneNumberToSend +
                "&token=" + receptor + "&template=Verify";
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The service's status code sits inside the "return" object of the reply.
                    JSONObject jsonObject = response.getJSONObject("return");
                    final int code = jsonObject.getInt("status");
                    if (code == 200) {
                        // the newly sent code is the one to verify from now on
                        getCode = receptor;
                        snack5();
                        // The countdown is not restarted, so after a successful resend the retry
                        // control and the countdown text both stay hidden.
                        cardViewRetry.setVisibility(View.GONE);
                    } else {
                        // A non-200 status leaves getCode and the retry control as they were, so
                        // the user can try again.
                        snack6();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Volley reports network and parse errors here; getCode is left unchanged.
                snack7();

            }

        };
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET, url, null, listener, errorListener);
        // The request goes on the shared Volley queue from MySingleton, and the listeners run on
        // the main thread.
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(request);


    }

    /**
     * Each snack method builds a multi-line snackbar with white text in the bold font from the
     * assets and shows it on this activity. This one, on a dark gray background, confirms a
     * correct code; the others use red for problems.
     */
    private void snack() {
        Snackbar mySnackbar = Snackbar.with(getApplicationContext())
                .type(SnackbarType.MULTI_LINE)
                .color(Color.DKGRAY)
                .text("کد تایید درست می باشد")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(mySnackbar, Activity_Success.this);
    }

    /**
     * Shown when the two-minute countdown ends.
     */
    private void snack2() {
        Snackbar mySnackbar = Snackbar.with(getApplicationContext())
                .type(SnackbarType.MULTI_LINE)
                .color(Color.RED)
                .text("زمان شما به پایان رسید")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(mySnackbar, Activity_Success.this);
    }

    /**
     * Tells the user the account was disabled after too many logins on different devices. Unlike
     * the others, it is a toast, not a snackbar.
     */
    private void snack3() {
        Toast.makeText(getApplicationContext(), "بدلیل استفاده بیش از حد در دستگاه های مختلف حساب کاربری شما غیرفعال شد. با پشتیبانی تماس بگیرید.", Toast.LENGTH_LONG).show();
    }

    /**
     * Red notice that the account is currently logged in on another phone.
     */
    private void snack4() {
        Snackbar mySnackbar = Snackbar.with(getApplicationContext())
                .type(SnackbarType.MULTI_LINE)
                .color(Color.RED)
                .text("با گوشی دیگیری در حال حاضر وارد شده اید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(mySnackbar, Activity_Success.this);
    }

    /**
     * Shown after a successful resend, asking the user to wait for the new code.
     */
    private void snack5() {
        Snackbar mySnackbar = Snackbar.with(getApplicationContext())
                .type(SnackbarType.MULTI_LINE)
                .color(Color.DKGRAY)
                .text("لطفا تا دریافت مجدد کد فعالسازی صبر کنید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(mySnackbar, Activity_Success.this);
    }

    /**
     * Shown when the SMS service answers with a status other than 200.
     */
    private void snack6() {
        Snackbar mySnackbar = Snackbar.with(getApplicationContext())
                .type(SnackbarType.MULTI_LINE)
                .color(Color.RED)
                .text("خطا در اتصال")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(mySnackbar, Activity_Success.this);
    }

    /**
     * Shown when the resend request itself fails, telling the user to contact support.
     */
    private void snack7() {
        Snackbar mySnackbar = Snackbar.with(getApplicationContext())
                .type(SnackbarType.MULTI_LINE)
                .color(Color.RED)
                .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(mySnackbar, Activity_Success.this);
    }

    /**
     * Shown when neither the typed digits nor their reverse match the expected code.
     */
    private void snack8() {
        Snackbar mySnackbar = Snackbar.with(getApplicationContext())
                .type(SnackbarType.MULTI_LINE)
                .color(Color.RED)
                .text("کد تایید نامعتبر است.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(mySnackbar, Activity_Success.this);
    }

    /**
     * Shown when the joined digits are empty, meaning no code has been entered.
     */
    private void snack9() {
        Snackbar mySnackbar = Snackbar.with(getApplicationContext())
                .type(SnackbarType.MULTI_LINE)
                .color(Color.RED)
                .text("لطفا کد تایید را وارد کنید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(mySnackbar, Activity_Success.this);
    }
}
