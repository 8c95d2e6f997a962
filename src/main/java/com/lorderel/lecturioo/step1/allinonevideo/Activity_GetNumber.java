/*
 * Collects a mobile number, checks it, and starts SMS verification before handing off to
 * Activity_Success. A tap on the send card validates the number. getInternetStatus then either
 * shows a no-internet dialog or calls readphone1, which asks the backend whether the number is
 * bound to another device and then calls sendRequest, sometimes only after a blocking warning
 * dialog. sendRequest makes a four-digit code, keeps it and the phone in static fields, and sends
 * it through a Volley GET; status 200 opens Activity_Success, while any other result shows a
 * snackbar and re-enables the send card. A "getnumber" preference of one or more skips this screen
 * to MainMenuNew, and leaving needs either a double back press or a confirmation dialog.
 */
package com.lorderel.lecturioo.step1.allinonevideo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.liberary.Util.Constant_Api;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valradex.androidebook.App;
import com.valradex.androidebook.BackgroundSoundService;
import com.valradex.androidebook.MainMenuNew;
import com.valradex.androidebook.PersianDigitConverter;
import com.valradex.androidebook.Settings_Activity;
import com.valradex.androidebook.TextViewPlus;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.lorderel.lecturioo.step1.allinonevideo.Class.MySingleton;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.security.SecureRandom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_GetNumber extends AppCompatActivity {
    /**
     * Both constants hold the same preference file name, so either one opens the same
     * SharedPreferences.
     */
    public static final String MainPP_SP2 = "MainPP_data";
    public static final String MainPP_SP = "MainPP_data";
    SharedPreferences.Editor editor;
    SharedPreferences.Editor editor2;
    /**
     * Set at construction to the activity itself, so it is usable before onCreate runs.
     */
    Context mContext = this;
    ProgressBar mProgressBar;
    EditText ed_phone;
    FrameLayout cardViewSend;
    public static final int R_PERM = 2822;
    public static String PACKAGE_NAME;
    public static String res = "";
    SharedPreferences prefs;

    /**
     * Device key reported by the backend for this number; readphone1 compares it with PhoneImei2.
     */
    private String PhoneImei;
    /**
     * Flag from the backend; "1" together with a differing device key triggers the multi-device
     * warning.
     */
    private String enter;
    /**
     * Local device key, built in readphone1 as the entered phone text followed by ANDROID_ID.
     */
    private String PhoneImei2;
    /**
     * Request code that onRequestPermissionsResult reacts to; results for any other code are
     * ignored.
     */
    private static final int REQUEST = 112;

    /**
     * Static, so the trimmed phone and the generated code outlive this instance after finish()
     * moves to the next screen.
     */
    static String getPhone;
    static String random;


    /**
     * True only during the two seconds after a first back press in double-tap mode.
     */
    boolean doubleBackToExitPressedOnce = false;
    TextViewPlus khatar;
    Dialog myDialog;
    SharedPreferences prefclientkey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);

        // One dialog is reused for both the old-data notice and the device warning; each use calls
        // setContentView again to rebuild it.
        myDialog = new Dialog(this);

        SharedPreferences intent_sp = getSharedPreferences("getnumber", Context.MODE_PRIVATE);
        // The default of 0 when the key is absent keeps the user on this screen; any value of 1 or
        // more jumps to the main menu.
        int intentcase = intent_sp.getInt("getnumber", 0);
        if (intentcase >= 1) {
            Intent intent0 = new Intent(Activity_GetNumber.this, MainMenuNew.class);
            startActivity(intent0);
            finish();
        }

        // A "unzipFolder" directory on external storage makes the screen show a notice that
        // purchases made in the older app version carry over.
        File dir = new File(Environment.getExternalStorageDirectory() + "/unzipFolder");
        if (dir.exists()) {
            myDialog.setContentView(R.layout.custompopup);
            ((ImageView) myDialog.findViewById(R.id.dialog_img)).setImageResource(R.drawable.ic_warning_black_24dp);
            TextView txtclose = myDialog.findViewById(R.id.txtclose);
            TextView title = myDialog.findViewById(R.id.username);
            title.setText("نگران خریدهای قبلی خود نباشید!");
            txtclose.setText("X");
            TextView titlegift = myDialog.findViewById(R.id.title_gift);
            // The gift title and both buttons are hidden, so only the title, the text and the X
            // close control remain visible.
            titlegift.setVisibility(View.GONE);
            TextView contentgift = myDialog.findViewById(R.id.content_gift);
            // The message passes through PersianDigitConverter.PerisanNumber before display, which
            // affects the amount written in it.
            String persianNumberpg1 = PersianDigitConverter.PerisanNumber("نگران خریدهای قبلی خود در ورژن قدیمی اپلیکیشن نباشید! \n" +
                    "با ساخت حساب کاربری خریدهای قبلی شما به قوت خود باقی خواهد ماند و ضمن آن کیف پول شما به مبلغ 50000 هزار ریال کمک هزینه خرید در اپلیکیشن شارژ خواهد شد.");
            contentgift.setText(persianNumberpg1);
            Button followbtn = myDialog.findViewById(R.id.btnfollow2);
            followbtn.setVisibility(View.GONE);
            Button followbtn2 = myDialog.findViewById(R.id.btnfollow);
            followbtn2.setVisibility(View.GONE);
            followbtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            txtclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                }
            });
            // A transparent window background lets the custom layout's own shape show instead of
            // the default dialog frame.
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            myDialog.show();
        }

        mProgressBar = findViewById(R.id.progressBar);
        ed_phone = findViewById(R.id.ed_Phone);
        cardViewSend = (FrameLayout) findViewById(R.id.card_Send);
        cardViewSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Toggles the soft keyboard on each tap before the number is checked.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    // Empty input returns quietly without any message.
                    if (!ed_phone.getText().toString().matches("")) {
                        String phone = ed_phone.getText().toString();
                        // The test is an OR. "0912..." passes on its prefix whatever its length.
                        // "+98912..." (13 characters) passes on length alone. "912345" fails both
                        // tests and shows snack.
                        if (phone.startsWith("09") || phone.length() > 10) {
                            getInternetStatus();
                        } else {
                            snack();
                        }
                    }
            }
        });


    }


    /**
     * Repeats the click handler's validation; it runs when the permission with code REQUEST has
     * been granted.
     */
    private void granted() {
        if (!ed_phone.getText().toString().matches("")) {
            String phone = ed_phone.getText().toString();
            if (phone.startsWith("09") || phone.length() > 10) {
                getInternetStatus();
            } else {
                snack();
            }
        }
    }

    /**
     * Looks up the entered number on the backend and decides whether to send the code right away
     * or to warn first about use on another device.
     */
    public void readphone1(String phone) {
        // Example: phone "09121234567" and ANDROID_ID "abc" give the key "09121234567abc", which
        // must match the server's PhoneImei exactly.
        PhoneImei2 = phone + Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // The phone parameter is reused to hold the full lookup URL. Uri.encode escapes characters
        // such as '+' so the number survives as a query value.
        phone = Constant_Api.readphone1 + "Phone=" + Uri.encode(phone);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(phone, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", "" + new String(responseBody));
                String ress = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(ress);
                    // The response must hold an "EBOOK_APP" array. A missing key or bad JSON
                    // throws JSONException, which is only logged, so no code is sent and the send
                    // card stays enabled.
                    JSONArray jArray = jsonObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject c = jArray.getJSONObject(i);
                        // When an entry's success is not "1", the code is sent straight away
                        // without any device check.
                        if (c.getString("success").equals("1")) {
                            enter = c.getString("enter");
                            PhoneImei = c.getString("PhoneImei");
                            // A matching device key sends the code at once. A different key with
                            // enter "1" shows the warning first. A different key with any other
                            // enter value also sends at once.
                            if (PhoneImei.equals(PhoneImei2)) {
                                sendRequest();
                            } else if (enter.equals("1")) {
                                final ProgressDialog dialog = new ProgressDialog(Activity_GetNumber.this);
                                dialog.dismiss();
                                myDialog.setContentView(R.layout.custompopup);
                                // Non-cancelable, with the X hidden below, so the acknowledge
                                // button is the only way forward, and it calls sendRequest.
                                myDialog.setCancelable(false);
                                ImageView giftimg = myDialog.findViewById(R.id.dialog_img);
                                giftimg.setImageResource(R.drawable.ic_warning_black_24dp);
                                giftimg.setColorFilter(ContextCompat.getColor(Activity_GetNumber.this, R.color.red));
                                TextView txtclose = myDialog.findViewById(R.id.txtclose);
                                TextView title = myDialog.findViewById(R.id.username);
                                title.setTextColor(Color.parseColor("#e60000"));
                                title.setText("از یک حساب کاربری نمی توانید در بیش از یک دستگاه استفاده نمایید!");
                                txtclose.setVisibility(View.GONE);
                                TextView titlegift = myDialog.findViewById(R.id.title_gift);
                                titlegift.setVisibility(View.GONE);
                                TextView contentgift = myDialog.findViewById(R.id.content_gift);
                                String persianNumberpg1 = PersianDigitConverter.PerisanNumber("در حال حاضر این حساب کاربری در دستگاه دیگری فعال است، بایستی در اسرع وقت از حساب کاربری خود در دستگاه دیگر خارج شوید، در غیر این صورت به طور اتوماتیک ظرف حداکثر 7 روز حساب کاربری شما غیرفعال خواهد شد و احتمال غیر فعال شدن دائمی حساب کاربری شما نیز وجود دارد!");
                                contentgift.setText(persianNumberpg1);
                                Button followbtn = myDialog.findViewById(R.id.btnfollow2);
                                followbtn.setVisibility(View.GONE);
                                Button followbtn2 = myDialog.findViewById(R.id.btnfollow);
                                // This button is left visible and relabelled; btnfollow2 stays
                                // hidden.
                                followbtn2.setText("متوجه شدم");
                                followbtn2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        sendRequest();

                                    }
                                });
                                txtclose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        myDialog.dismiss();
                                    }
                                });
                                myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                myDialog.show();
                            } else {
                                sendRequest();
                            }

                        } else {
                            sendRequest();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            // A failed lookup leaves the screen unchanged, and no verification code is requested.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }
        });


    }


    /**
     * Generates the one-time code, sends it to the entered number by SMS through the verify-lookup
     * endpoint, and moves on only when the service reports success.
     */
    private void sendRequest() {
        // Disabling the card blocks a second tap while a request is pending. Every failure path
        // below enables it again, and the success path finishes the activity.
        cardViewSend.setEnabled(false);

        // nextInt(10000) gives a value from 0 to 9999, and %04d pads it to four digits, e.g. 42
        // becomes "0042".
        random = String.format("%04d", new SecureRandom().nextInt(10000));
        // Trimmed here, although readphone1 received the untrimmed text.
        getPhone = ed_phone.getText().toString().trim();

        // The phone is URL-encoded as receptor. The token needs no encoding because it is digits
        // only. template selects the server-side message template.
        String url = "https://api.kavenegar.com/v1/YOUR_KAVENEGAR_API_KEY/verify/lookup.json?receptor=" + Uri.encode(getPhone) + "&token=" + random + "&template=Verify";


        /**
         * progress dialog view before send request
         */
        final ProgressDialog dialog = new ProgressDialog(this);
        // The non-cancelable progress dialog blocks input until one of the two callbacks dismisses
        // it.
        dialog.setCancelable(false);
        dialog.setMessage("لطفا صبر کنید...");
        dialog.show();

        /**
         * response from server
         */
        com.android.volley.Response.Listener<JSONObject> listener = new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    /// get status code
                    JSONObject ro = response.getJSONObject("return");
                    // The status sits inside the nested "return" object. If either is missing, the
                    // JSONException branch closes the dialog and re-enables the card.
                    int status = ro.getInt("status");

                    // Only 200 counts as sent. Every other status shows snack2 and lets the user
                    // try again.
                    if (status == 200) {
                        /**
                         * send verify code successful
                         */

                        /**
                         * move to Activity_Success
                         */
                        Intent intent = new Intent(Activity_GetNumber.this, Activity_Success.class);
                        startActivity(intent);
                        finish();

                        /**
                         * dismiss progress dialog
                         */
                        dialog.dismiss();

                    } else {
                        snack2();
                        dialog.dismiss();
                        cardViewSend.setEnabled(true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    cardViewSend.setEnabled(true);
                }
            }
        };
        /**
         *  send verify code failure
         */
        com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                dialog.dismiss();

                snack3();

                cardViewSend.setEnabled(true);

                dialog.dismiss();
            }
        };

        /**
         * call volley request
         */
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                url, null,
                listener, errorListener
        );
        // The request is queued through MySingleton, built with the application context; the
        // listeners above run when it completes.
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(request);

    }

    /**
     * Returns true below API 23, and also when context or permissions is null. Otherwise it
     * returns false on the first permission not granted. An empty permission list returns true.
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

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST:
                // Only the first result is checked, so with several permissions requested,
                // granting the first one is enough.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "@@@ PERMISSIONS grant");
                    granted();
                } else {
                    Log.d("TAG", "@@@ PERMISSIONS Denied");
                    snack4();
                }
                break;
        }
    }

    /**
     * Returns whether a network is active and, as a side effect, shows a dialog when offline or
     * starts the readphone1 lookup when online.
     */
    public boolean getInternetStatus() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected here.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

        if(!isConnected)
        {
            // The dialog is non-cancelable and ignores outside touches, so only its button closes
            // it; the user must tap send again after reconnecting.
            final Dialog noInternetDialog = new Dialog(this, R.style.df_dialog);
            noInternetDialog.setContentView(R.layout.dialog_no_internet);
            noInternetDialog.setCancelable(false);
            noInternetDialog.setCanceledOnTouchOutside(false);
            TextView txtNoInternetMsg = noInternetDialog.findViewById(R.id.spinAndWinReward);
            txtNoInternetMsg.setText("برای ثبت نام و دریافت پیامک حاوی کد فعالسازی باید به اینترنت متصل شوید!");
            View btnRedeem = noInternetDialog.findViewById(R.id.btnSpinAndWinRedeem);
            btnRedeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    noInternetDialog.dismiss();

                }
            });
            noInternetDialog.show();

        }else{
            // Passes the raw field text, without trimming, which sendRequest applies later.
            readphone1(ed_phone.getText().toString());
        }

        return isConnected;
    }

    /**
     * Same connectivity test as getInternetStatus, but with no dialog and no lookup. Any exception
     * from the connectivity service yields false.
     */
    public boolean hasActiveInternetConnection() {

        ConnectivityManager manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        try {

            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            System.out.println("Debug: [Network] Status: "+(activeNetwork != null && activeNetwork.isConnectedOrConnecting()));
            return activeNetwork != null && activeNetwork.isConnectedOrConnecting();


        } catch (Exception e) {

            System.out.println("Debug: [Network] Status: NOT CONNECTED.");
            e.printStackTrace();

        }
        return false;

    }


    /**
     * Red message saying the mobile number is invalid, shown when the format check fails. The
     * snack methods share one style and differ only in color and text.
     */
    private void snack() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED) //// change the background color
                .type(SnackbarType.MULTI_LINE) //// is a snackbar multi line
                .text("شماره موبایل معتبر نمی باشد") // text to be displayed
                .textColor(Color.WHITE) // change the text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")); // change the font
        SnackbarManager.show(snackbar, this); // activity where it is displayed
    }

    /**
     * Shown when the SMS service answers with a status other than 200.
     */
    private void snack2() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED) //// change the background color
                .type(SnackbarType.MULTI_LINE) //// is a snackbar multi line
                .text("خطا در اتصال")// text to be displayed
                .textColor(Color.WHITE) // change the text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")); // change the font
        SnackbarManager.show(snackbar, this); // activity where it is displayed
    }

    /**
     * Shown when Volley reports an error for the SMS request.
     */
    private void snack3() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED) //// change the background color
                .type(SnackbarType.MULTI_LINE) //// is a snackbar multi line
                .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")// text to be displayed
                .textColor(Color.WHITE) // change the text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")); // change the font
        SnackbarManager.show(snackbar, this); // activity where it is displayed
    }

    /**
     * Gray message shown when the REQUEST permission is denied.
     */
    private void snack4() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.DKGRAY) //// change the background color
                .type(SnackbarType.MULTI_LINE) //// is a snackbar multi line
                .text("برای ادامه باید دسترسی مذکور را بدهید")// text to be displayed
                .textColor(Color.WHITE) // change the text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")); // change the font
        SnackbarManager.show(snackbar, this); // activity where it is displayed

    }

    /**
     * Gray message asking the user to wait for the SMS.
     */
    private void snack5() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.DKGRAY) //// change the background color
                .type(SnackbarType.MULTI_LINE) //// is a snackbar multi line
                .text("لطفا تا دریافت پیامک کد ورود صبر کنید...")// text to be displayed
                .textColor(Color.WHITE) // change the text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")); // change the font
        SnackbarManager.show(snackbar, this); // activity where it is displayed

    }

    /**
     * Red message asking the user to enter a mobile number.
     */
    private void snack8() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED) //// change the background color
                .type(SnackbarType.MULTI_LINE) //// is a snackbar multi line
                .text("شماره موبایل خود را وارد کنید.")// text to be displayed
                .textColor(Color.WHITE) // change the text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")); // change the font
        SnackbarManager.show(snackbar, this); // activity where it is displayed
    }

    /**
     * Displays the current value of the static random code.
     */
    private void snack200() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED) //// change the background color
                .type(SnackbarType.MULTI_LINE) //// is a snackbar multi line
                .text(random)// text to be displayed
                .textColor(Color.WHITE) // change the text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")); // change the font
        SnackbarManager.show(snackbar, this); // activity where it is displayed
    }

    /**
     * Exit handling follows App.DoubleTapToExit: in double-tap mode, two presses within two
     * seconds exit; otherwise a confirmation dialog asks first.
     */
    @Override
    public void onBackPressed() {
        if (App.DoubleTapToExit) {
            if (doubleBackToExitPressedOnce) {
                // finishAffinity exists from API 16, so older devices fall back to finishing only
                // this activity. Both paths stop BackgroundSoundService.
                if (Build.VERSION.SDK_INT >= 16) {
                    finishAffinity();
                    stopService(new Intent(Activity_GetNumber.this, BackgroundSoundService.class));
                } else {
                    finish();
                    stopService(new Intent(Activity_GetNumber.this, BackgroundSoundService.class));
                }
            }
            // The first press arms the flag and shows the exit hint.
            this.doubleBackToExitPressedOnce = true;
            snack100();
            // reset the double-tap state after two seconds
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        } else {
            doubleBackToExitPressedOnce = false;
            AlertDialog.Builder alertDialogBuilder;
            // Picks one of two dialog themes depending on whether Settings_Activity reports night
            // mode.
            if (!Settings_Activity.loadNightMode(Activity_GetNumber.this)) {
                alertDialogBuilder = new AlertDialog.Builder(Activity_GetNumber.this, 5);
            } else {
                alertDialogBuilder = new AlertDialog.Builder(Activity_GetNumber.this, 4);
            }
            alertDialogBuilder.setMessage("تایید خروج؟");
            alertDialogBuilder.setPositiveButton("بله",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            if (Build.VERSION.SDK_INT >= 16) {
                                finishAffinity();
                                stopService(new Intent(Activity_GetNumber.this, BackgroundSoundService.class));
                            } else {
                                finish();
                                stopService(new Intent(Activity_GetNumber.this, BackgroundSoundService.class));
                            }
                        }
                    });

            // A null listener means "No" just closes the dialog and the activity stays open.
            alertDialogBuilder.setNegativeButton("خیر", null);
            alertDialogBuilder.show();
        }
    }

    /**
     * Gray exit hint taken from the exittoast string resource, shown on the first back press in
     * double-tap mode.
     */
    private void snack100() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.DKGRAY) //// change the background color
                .type(SnackbarType.MULTI_LINE) //// is a snackbar multi line
                .text(R.string.exittoast) // text to be displayed
                .textColor(Color.WHITE) // change the text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")); // change the font
        SnackbarManager.show(snackbar, this); // activity where it is displayed

    }
}
