/*
 * Offers a one-year subscription paid partly from the user's earned referral income, then hands
 * the payment off to a browser Custom Tab. onCreate sends the stored phone IMEI to the
 * Constant_Api.readphoneimei endpoint. Each success entry in the returned EBOOK_APP array stores
 * the earn amount under prefearn and shows a non-cancelable yes/no dialog. Either answer calls
 * payment, which sets a one-year expiry and opens a pay URL carrying the phone, the chosen Phonee
 * value, the expiry and Activity_access.desc and culomn. The activity sets no layout, so the
 * dialog is its only visible UI.
 */
package com.valradex.androidebook;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.drfarhadi.tarh.R;
import com.liberary.Util.Constant_Api;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lorderel.lecturioo.step1.allinonevideo.Activity_Account;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Buy_Access_medicine extends AppCompatActivity {
    WebView webView;
    String downloadCount;
    public static String res = "";
    boolean season = false;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    /**
     * Static, so time and currentttime are shared by every instance and outlive the activity;
     * payment overwrites both each time it runs.
     */
    public static long time;
    public static long currentttime;
    String ex;
    String Phone;
    String earn;
    private SharedPreferences sp;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String Savedd = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_lecturio1", "Some default value");
        downloadCount = String.valueOf((Long.parseLong(Savedd)) + 700);

        long tt = Activity_Account.time;
        long ct = Activity_Account.currentttime;
        long tt1 = ct + tt;
        String ext11 = String.valueOf(tt1);

        // If phoneimei was never saved, the default text itself is appended to the request.
        String PhoneImei = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("phoneimei", "Some default value");


        // No separator is added here, so any ? or & before PhoneImei has to come from the constant
        // itself.
        String library_access = Constant_Api.readphoneimei + "PhoneImei=" + PhoneImei;
        AsyncHttpClient client = new AsyncHttpClient();
        // The request is asynchronous: onCreate returns at once, and the dialog appears only when
        // the response arrives.
        client.get(library_access, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Log.d("Response", new String(bytes));
                String response = new String(bytes);
                try {
                    // A body that is not JSON, or that lacks EBOOK_APP or success, throws
                    // JSONException, which is only printed, so no dialog is shown.
                    JSONObject object = new JSONObject(response);

                    JSONArray jsonArray = object.getJSONArray("EBOOK_APP");
                    String k;
                    // Every element whose success is "1" opens its own dialog, so two such
                    // elements stack two dialogs; elements with any other value are skipped.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        k = jsonObject.getString("success");
                        if (k.equals("1")) {
                            earn = jsonObject.getString("earn");

                            SharedPreferences od = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            // The earned amount is kept under prefearn, which BuybmjOk_online
                            // reads later; apply writes it to storage in the background.
                            od.edit().putString("prefearn", earn).apply();

                            SharedPreferences bm = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            Phone = bm.getString("PhoneNumber", "Some default value");


                            // The activity, not the application context, is used because an
                            // AlertDialog needs a window to attach to.
                            AlertDialog.Builder builder = new AlertDialog.Builder(Buy_Access_medicine.this);
                            builder.setTitle("اشتراک یک ساله " + Activity_access.desc).setIcon(R.drawable.ic_shopping_cart_black_24dp)
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان برای خرید اشتراک یک ساله " + Activity_access.desc + " استفاده نمایید؟"))


                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        // Yes: the user's own stored phone number, read fresh at
                                        // click time, becomes the Phonee argument.
                                        public void onClick(DialogInterface dialog, int id) {
                                            SharedPreferences bm = PreferenceManager.getDefaultSharedPreferences(Buy_Access_medicine.this);
                                            String Phonee = bm.getString("PhoneNumber", "Some default value");
                                            payment(Phonee);
                                        }
                                    })

                                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            // No: the literal "0" is passed instead, so the two
                                            // answers differ only in the Phonee parameter of the
                                            // pay URL.
                                            String Phonee = "0";
                                            payment(Phonee);

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                            // getButton returns the buttons only after show() has created them, so
                            // the red colouring has to come after show.
                            Button bq = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                            bq.setTextColor(Color.RED);
                            Button bp = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            bp.setTextColor(Color.RED);

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network and HTTP failures are ignored, with no message and no dialog, leaving an
            // open activity that draws nothing.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });

    }


    private void payment(String Phonee) {
        long currentTime = System.currentTimeMillis();
        // The statics are written before extt is built, because extt reads them back through
        // currentttime and time.
        Buy_Access_medicine.currentttime = currentTime;
        // Day is evaluated in int as 86,400,000 ms, which fits; Year is then long math, 365 ×
        // 86,400,000 = 31,536,000,000 ms. With currentTime 1,700,000,000,000, extt becomes
        // "1731536000000".
        long Day = 1000 * 60 * 60 * 24;
        long Year = 365 * Day;
        Buy_Access_medicine.time = Year;
        String extt = String.valueOf(currentttime + time);

        SharedPreferences gh = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Phone is re-read here so the URL carries the number stored at payment time.
        Phone = gh.getString("PhoneNumber", "Some default value");


        // The URL holds the payer Phone, the dialog's Phonee choice, the expiry in epoch
        // milliseconds, and Activity_access.desc and culomn as they stand at this moment.
        String url = "http://www.payments.example/access/pay.php?" + "&Phone=" + Phone + "&Phonee=" + Phonee + "&Expire_access=" + extt + "&Description=" + Activity_access.desc + "&Culomn=" + Activity_access.culomn;


        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();


        // The toolbar colour, share item and title set on builder all take effect, because
        // customTabsIntent1 is built from this same builder.
        builder.setToolbarColor(ContextCompat.getColor(Buy_Access_medicine.this, R.color.colorAccent));


        builder.addDefaultShareMenuItem();

        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();


        customTabsIntent.intent.setData(Uri.parse(url));


        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                /* request code of pending intent */100, customTabsIntent.intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setShowTitle(true);

        CustomTabsIntent.Builder closebutton = new CustomTabsIntent.Builder();



        Bitmap backButton = BitmapFactory.decodeResource(getResources(), R.drawable.close);
        closebutton.setCloseButtonIcon(backButton);


        CustomTabsIntent customTabsIntent1 = builder.build();
        // launchUrl opens the page in a Custom Tab, or in a browser if none supports tabs; this
        // activity stays underneath and is not finished.
        customTabsIntent1.launchUrl(Buy_Access_medicine.this, Uri.parse(url));

    }

    @Override
    public void onBackPressed() {

        // Back simply closes this screen.
        finish();

    }
}
