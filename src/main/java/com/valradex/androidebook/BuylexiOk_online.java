/*
 * Checks with a remote endpoint whether the stored phone number already has this purchase, then
 * either unlocks the Lexi screen or sends the user to a payment page. onCreate resets a preference
 * flag, reads the stored earnings and phone number, and issues an asynchronous GET request. For
 * each entry of the response's EBOOK_APP array, success "1" leads to sharedp, which saves status 1
 * and opens Lexi. Any other value shows a dialog whose two buttons both call payment, differing
 * only in the second phone value sent. payment then opens a URL carrying both phone values and
 * BuyLexi.c in a Custom Tab.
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

public class BuylexiOk_online extends AppCompatActivity {

    WebView webView;

    private SharedPreferences sp;
    boolean season = false;
    public static String res = "";
    String earn;
    String LinkSend = "http://shop.example/lexi/send.php";
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    String Phone;

    @SuppressLint("JavascriptInterface")
    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The flag is forced to "off" every time this screen opens, and onBackPressed writes the
        // same value, so leaving by back also leaves it off.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "");
        // If no number was stored, the literal fallback text is what ends up in the query string.
        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        String url = "http://shop.example/test/checkphone.php?Phone=" + Phone + "&table=lexi";
        AsyncHttpClient client = new AsyncHttpClient();
        // The handler's callbacks are delivered on the UI thread, which is what lets onSuccess
        // show toasts and dialogs directly.
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));
                String responseBody = new String(response);
                JSONObject jo = null;
                try {
                    jo = new JSONObject(responseBody);
                    // A body that is not JSON or lacks the EBOOK_APP array throws JSONException,
                    // caught below, and the screen then shows nothing.
                    JSONArray jsonArray = jo.getJSONArray("EBOOK_APP");

                    // Every array element is handled, so several entries can each open a dialog or
                    // start Lexi; an empty array does nothing at all.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        if (jsonArray.getJSONObject(i).getString("success").equals("1")) {

                            // sharedp finishes this activity, so the toast is shown through the
                            // application context after the screen is gone.
                            sharedp(1);
                            Toast.makeText(getApplicationContext(), "عملیات با موفقیت انجام شد", Toast.LENGTH_LONG).show();

                        } else {


                            AlertDialog.Builder builder = new AlertDialog.Builder(BuylexiOk_online.this);
                            // The earnings string is inserted into the message, and
                            // PersianDigitConverter rewrites its digits before display.
                            builder.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int id) {

                                            // The phone number is read again at click time rather
                                            // than reusing the field.
                                            String Phonee = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

                                            payment(Phonee);


                                        }
                                    })
                                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            // Declining still goes to payment, with "0" passed in
                                            // place of the second phone number.
                                            payment("0");


                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();
                            // getButton returns the buttons only after show(), so the colouring
                            // has to come after alert.show().
                            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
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
/**
 * Records the purchase status and moves on to Lexi. commit() writes synchronously, so the value is
 * stored before Lexi starts, and finish() keeps back from returning here.
 */
private void sharedp(int status) {

    sp = getApplicationContext().getSharedPreferences("userplexi", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.putInt("status", status);
    editor.commit();

    Intent a = new Intent(BuylexiOk_online.this, Lexi.class);
    startActivity(a);
    finish();

}

    private void payment(String phonee) {
        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

        // BuyLexi.c is a static value read at call time, so it must already be set when the dialog
        // button is pressed.
        String url = "http://shop.example/lexi/pay.php?Phone=" + Phone + "&Phonee=" + phonee + "&c=" + BuyLexi.c;
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));

        builder.addDefaultShareMenuItem();
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.intent.setData(Uri.parse(url));

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, customTabsIntent.intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setShowTitle(true); //Activity Title
        CustomTabsIntent.Builder builderr = new CustomTabsIntent.Builder();
        builderr.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));

        // The launched tab is built from builder, so the toolbar colour, share menu item and title
        // display set on it are what the user sees.
        CustomTabsIntent customTabsIntentt = builder.build();
        customTabsIntentt.launchUrl(this, Uri.parse(url));

    }

    @Override
    public void onBackPressed() {
        // Applies the same flag reset as onCreate before closing.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
        finish();
    }
}
