/*
 * Checks at start whether the stored phone number already has the abg subscription, and otherwise
 * offers payment in a Custom Tab. onCreate resets pref_redem_percentage_on, reads prefearn and
 * PhoneNumber, and queries checkphone.php. A success of "1" saves status 1 in the userpabg
 * preferences. Any other value asks whether to use the earned amount: yes passes the user's own
 * number to payment, and no passes "0". payment opens pay.php with that value as Phonee, together
 * with the phone number and BuyAppAbg.c.
 */
package com.valradex.androidebook;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class BuyAppAbgOk extends AppCompatActivity {
    WebView webView;
    String LinkSend = "http://shop.example/abg/send.php";
    String Phone;
    boolean season = false;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    String earn;
    public static String res = "";
    private SharedPreferences sp;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set to off on entry, and again in onBackPressed.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
        // Shown inside the dialog text, and empty if never stored.
        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "");

        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        // If no number was stored, the literal fallback "Some default value" is sent as Phone.
        String url = "http://shop.example/test/checkphone.php?Phone=" + Phone + "&table=abg";
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));
                final String res = new String(response);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    JSONArray suc = jsonObject.getJSONArray("EBOOK_APP");
                    // Each array element is handled on its own, so a response with several unpaid
                    // elements opens several dialogs.
                    for (int i = 0; i < suc.length(); i++) {
                        JSONObject jsonObject1 = suc.getJSONObject(i);

                        String success = jsonObject1.getString("success");
                        if (success.equals("1")) {
                            sharedp(1);
                            Toast.makeText(getApplicationContext(), "عملیات با موفقیت انجام شد", Toast.LENGTH_LONG).show();
                        } else {


                            AlertDialog.Builder builder = new AlertDialog.Builder(BuyAppAbgOk.this);
                            builder.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            String Number = PreferenceManager.getDefaultSharedPreferences(BuyAppAbgOk.this).getString("PhoneNumber", "Some default value");
                                            payment(Number);
                                        }
                                    })
                                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            payment("0");
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                            // getButton only returns the buttons after show(), so the colors are
                            // set after alert.show(). Both buttons end up red.
                            Button yesbutt = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                            yesbutt.setTextColor(Color.RED);
                            Button nobutt = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                            nobutt.setTextColor(Color.RED);


                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            }

        });

    }
    /**
     * commit writes synchronously, so the status is stored before the toast appears.
     */
    private void sharedp(int suc) {
        sp = getApplicationContext().getSharedPreferences("userpabg", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", suc);
        editor.commit();
    }

    private void payment(String code) {
        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        // For example, Phone 0912 and code "0" give pay.php?Phone=0912&Phonee=0&c= followed by
        // BuyAppAbg.c.
        String url = "http://shop.example/abg/pay.php?Phone=" + Phone + "&Phonee="+code+"&c=" + BuyAppAbg.c;

        // new tab
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));

        // share Button
        builder.addDefaultShareMenuItem();
        Intent actionIntent = new CustomTabsIntent.Builder().build().intent;
        actionIntent.setData(Uri.parse(url));
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setShowTitle(true);

        // close button
        new CustomTabsIntent.Builder()
                .setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));

        // The tab uses the builder with the accent toolbar, the share item and the title. This
        // activity stays open behind the tab.
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(this, Uri.parse(url));
    }

    /**
     * Resets the same flag as onCreate before closing, so the flag is off whichever way the screen
     * is left.
     */
    public void onBackPressed() {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
        finish();
    }
}
