/*
 * Checks with the server whether the stored phone number already has access for the azmayesh
 * table, then either opens the season menu or starts a payment. onCreate reads the phone and
 * earned amount from default preferences and sends an asynchronous GET to checkphone.php. A
 * success value of "1" goes to sharedp, which records status 1 in the userp19 preferences and
 * switches to SeasonMenu19. Any other value opens a dialog whose two buttons both call payment,
 * which differs only in the Phonee it sends. payment opens pay.php in a Custom Tab.
 */
package com.valradex.androidebook;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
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

public class BuyAppOk19 extends AppCompatActivity {

    WebView webView;
    private SharedPreferences sp;
    String LinkSend = "http://shop.example/azmayesh/send.php";
    public static String res = "";
    boolean season = false;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    /**
     * Phone is set in onCreate and read again in payment. earn is the prefearn preference, an
     * empty string if it was never stored, and is shown inside the dialog text.
     */
    String Phone, earn;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets pref_redem_percentage_on to "off" each time this screen opens; onBackPressed writes
        // the same value when the screen is left by back.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();

        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "");
        // With no stored number, the literal fallback string goes into the query unchanged.
        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");


        String url = "http://shop.example/test/checkphone.php?Phone=" + Phone + "&table=azmayesh";


        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                String str = new String(response);
                Log.d("Response", str);


                String resp = new String(response);

                JSONObject json;
                try {
                    // The reply must be a JSON object holding an EBOOK_APP array. A non-JSON body
                    // or a missing key throws JSONException, which is caught below, and nothing
                    // further happens.
                    json = new JSONObject(resp);
                    JSONArray jsonArray = json.getJSONArray("EBOOK_APP");

                    // Each element is handled on its own. An empty array does nothing, and two
                    // elements could each start a navigation or a dialog.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String success = jsonObject.getString("success");


                        // Only the exact string "1" counts as access granted; "0", "true" or any
                        // other value leads to the payment dialog.
                        if (success.equals("1")) {


                            sharedp(1);
                            Toast.makeText(getApplicationContext(), "عملیات با موفقیت انجام شد", Toast.LENGTH_LONG).show();
                        } else {
                            // The dialog cannot be cancelled, so the user must tap a button, and
                            // both buttons lead to payment.
                            AlertDialog.Builder builder = new AlertDialog.Builder(BuyAppOk19.this);
                            builder.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int id) {

                                            // The positive answer to the earnings question sends
                                            // the stored phone as Phonee, so with phone P the URL
                                            // carries Phone=P&Phonee=P.
                                            String p = PreferenceManager.getDefaultSharedPreferences(BuyAppOk19.this).getString("PhoneNumber", "Some default value");
                                            payment(p);
                                        }
                                    })
                                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int id) {

                                            // The negative answer sends Phone=P&Phonee=0.
                                            payment("0");
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                            // The dialog buttons exist only after show(), so the colours are set
                            // afterwards; before that, getButton returns null.
                            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network and HTTP errors are ignored, and the screen stays without content.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }
        });


    }


    /**
     * commit() writes synchronously, so status is stored before SeasonMenu19 starts; finish()
     * removes this screen from the back stack.
     */
    private void sharedp(int status) {
        sp = getApplicationContext().getSharedPreferences("userp19", MODE_PRIVATE);
        SharedPreferences.Editor edt = sp.edit();
        edt.putInt("status", status);
        edt.commit();

        Intent i = new Intent(this, SeasonMenu19.class);
        startActivity(i);
        finish();
    }


    /**
     * Phonee is either the stored phone or "0" from the dialog. Phone is re-read from preferences,
     * and c is taken from BuyApp19.c.
     */
    private void payment(String Phonee) {
        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

        String url = "http://shop.example/azmayesh/pay.php?Phone=" + Phone + "&Phonee=" + Phonee + "&c=" + BuyApp19.c;


        CustomTabsIntent.Builder builder2 = new CustomTabsIntent.Builder();

        // set toolbar colors
        builder2.setToolbarColor(ContextCompat.getColor(BuyAppOk19.this, R.color.colorAccent));
        builder2.addDefaultShareMenuItem();

        CustomTabsIntent intent = new CustomTabsIntent.Builder().build();
        intent.intent.setData(Uri.parse(url));
        PendingIntent.getActivity(this, 100, intent.intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder2.setShowTitle(true);
        CustomTabsIntent.Builder close = new CustomTabsIntent.Builder();
        close.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));

        // open the payment page in a custom tab
        CustomTabsIntent customTabsIntent = builder2.build();

        customTabsIntent.launchUrl(this, Uri.parse(url));
    }

    /**
     * Does not call super. It switches the redemption flag off again and then finishes.
     */
    public void onBackPressed() {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();

        this.finish();
    }
}
