/*
 * On opening, resets pref_redem_percentage_on to "off", reads the earnings balance and phone, and
 * checks the phone with the server against the "up" table. If an EBOOK_APP entry reports success
 * "1", sharedp saves status 1 in the "userpup" preferences and moves on to IranWait. Otherwise the
 * same earnings dialog used for single purchases appears, and either answer opens the upgrade
 * payment page in a Custom Tab with BuyUp.c. Leaving by back also resets the preference before
 * finishing.
 */
package com.valradex.androidebook;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.drfarhadi.tarh.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyUpOk extends AppCompatActivity {
    private SharedPreferences sp;
    String Phone;
    String earn;
    WebView webView;
    String LinkSend = "http://upgrade.example/up/send.php";
    boolean season = false;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    public static String res = "";

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences.Editor preferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext()).edit();
        // apply() updates the in-memory preferences at once and writes to disk later, so later
        // reads in this process already see "off".
        preferences.putString("pref_redem_percentage_on", "off").apply();
        SharedPreferences defaultPreferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        earn = defaultPreferences.getString("prefearn", "");

        Phone = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext())
                .getString("PhoneNumber", "Some default value");
        // The phone goes into the query as stored, or as "Some default value" when none is saved.
        String url = "http://videoshop.example/test/checkphone.php?Phone=" + Phone + "&table=up";
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String res = new String(responseBody);
                try {
                    JSONObject mainJson = new JSONObject(res);
                    JSONArray mainJsonArray = mainJson.getJSONArray("EBOOK_APP");
                    JSONObject json;
                    // Each array entry is handled separately. For example, entries with success
                    // "0" then "1" first show the payment dialog, and then sharedp starts IranWait
                    // and finishes this activity.
                    for (int i = 0; i < mainJsonArray.length(); i++) {
                        json = mainJsonArray.getJSONObject(i);
                        String success = json.getString("success");
                        if (success.equals("1")) {
                            sharedp(1);
                            Toast.makeText(getApplicationContext(), "عملیات با موفقیت انجام شد", Toast.LENGTH_LONG).show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(BuyUpOk.this);
                            // The dialog cannot be dismissed: "yes" sends the stored phone as the
                            // second parameter and "no" sends "0".
                            builder.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟")).setCancelable(false).setPositiveButton("بله",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            String phone = "0";
                                            SharedPreferences pref = PreferenceManager
                                                    .getDefaultSharedPreferences(BuyUpOk.this);
                                            phone = pref.getString("PhoneNumber", "Some default value");
                                            payment(phone);

                                        }
                                    }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            payment("0");
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                            // The buttons only exist after show(), so their colours are set here,
                            // after the dialog is displayed.
                            Button nbutton = alert.getButton(alert.BUTTON_NEGATIVE);
                            nbutton.setTextColor(Color.RED);
                            Button button = alert.getButton(alert.BUTTON_POSITIVE);
                            button.setTextColor(Color.RED);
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


    private void sharedp(int i) {
        // Mode 0 is private. commit() writes synchronously, so status 1 is saved before IranWait
        // starts and this activity finishes.
        sp = getApplicationContext().getSharedPreferences("userpup", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", i);
        editor.commit();
        startActivity(new Intent(this, IranWait.class));
        finish();
    }

    private void payment(String n) {
        Phone = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext())
                .getString("PhoneNumber", "Some default value");
        // BuyUp.c is read from its static field at the moment of the choice. For example, phone
        // 0912 with "no" gives "?Phone=0912&Phonee=0&c=" followed by that value.
        String src = "http://upgrade.example/up/pay.php?Phone=" + Phone
                + "&Phonee=" + n
                + "&c=" + BuyUp.c;

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(BuyUpOk.this, R.color.colorAccent));
        builder.addDefaultShareMenuItem();

        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.intent.setData(Uri.parse(src));
        PendingIntent.getActivity(BuyUpOk.this, 100, customTabsIntent.intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setShowTitle(true);

        CustomTabsIntent.Builder builder_ = new CustomTabsIntent.Builder();
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.close);
        builder_.setCloseButtonIcon(icon);

        // The tab is built from builder, so it carries the toolbar colour, share item and title
        // set on it.
        CustomTabsIntent customTabsIntent_ = builder.build();
        customTabsIntent_.launchUrl(BuyUpOk.this, Uri.parse(src));

    }

    @Override
    public void onBackPressed() {
        // This repeats the reset done in onCreate, so leaving by back also leaves
        // pref_redem_percentage_on at "off".
        SharedPreferences.Editor preferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext()).edit();
        preferences.putString("pref_redem_percentage_on", "off").apply();
        finish();
    }
}
