/*
 * Verifies with the server whether the saved phone number already owns access to the pharm
 * section, and otherwise leads the user to payment. onCreate sets a redemption preference to
 * "off", loads the earned amount and the phone number, and sends a GET request whose JSON reply
 * selects the path. A "success" of "1" runs sharedp, storing status 1 in the userpaccesspharm
 * preferences and opening AccessPharm. Other values open a dialog whose two buttons both call
 * payment, which launches a Custom Tab on the pay URL. Back resets the preference and closes.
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

public class BuyAccessPharmOk_online extends AppCompatActivity {

    String LinkSend = "http://store.example/accesspharm/send.php";

    boolean season = false;
    String Amount = "";
    String Description = "";

    String Email = "";
    String Mobile = "";
    public static String res = "";
    WebView webView;
    String Mahsol = "";
    /**
     * Assigned in sharedp only, once the server confirms access.
     */
    private SharedPreferences prefs;
    /**
     * Taken from "PhoneNumber" for the check request; payment reads it again.
     */
    String Phone;

    /**
     * The "prefearn" value, placed in the dialog message; it is empty when missing.
     */
    String earn;


    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // pref_redem_percentage_on is forced to "off" on entry and on back, so exiting by back
        // always leaves it "off".
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();

        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "");

        // When no number is stored, the default text is sent as Phone.
        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

        // Ask the server whether this phone number already has access
        String url = "http://store.example/test/checkphone.php?Phone=" + Phone + "&table=accesspharm";
        // The response is handled later on callback; nothing else is shown meanwhile.
        AsyncHttpClient client = new AsyncHttpClient();
                client.get(url, null, new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);
                try {
                    // JSON Object
                    JSONObject obj = new JSONObject(response);
                    // A reply without the EBOOK_APP array throws and is caught below.
                    JSONArray Pre = obj.getJSONArray("EBOOK_APP");
                    // Each entry is handled separately; no entries means no dialog and no
                    // navigation.
                    for (int i = 0; i < Pre.length(); i++) {
                        JSONObject FirstObject = Pre.getJSONObject(i);
                        String suc = FirstObject.getString("success");

                        if (suc.equals("1")) {
                            // The "1" case saves status 1 and opens AccessPharm, finishing this
                            // screen before the toast appears.
                            sharedp(1);
                            Toast.makeText(getApplicationContext(), "عملیات با موفقیت انجام شد", Toast.LENGTH_LONG).show();
                        } else {
                            AlertDialog.Builder builder2 = new AlertDialog.Builder(BuyAccessPharmOk_online.this);
                            // The dialog cannot be cancelled, so the user must take one of the two
                            // payment choices.
                            builder2.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            String Phone = PreferenceManager.getDefaultSharedPreferences(BuyAccessPharmOk_online.this).getString("PhoneNumber", "Some default value");
                                            // Yes sends the saved number again as Phonee, while No
                                            // sends "0"; the pay URL differs only in that value.
                                            payment(Phone);

                                        }
                                    })
                                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            payment("0");

                                        }
                                    });
                            AlertDialog alert2 = builder2.create();
                            alert2.show();
                            // getButton is null before show(), so the buttons are coloured only
                            // after the dialog is displayed.
                            Button b = alert2.getButton(AlertDialog.BUTTON_NEGATIVE);
                            b.setTextColor(Color.RED);
                            Button d = alert2.getButton(AlertDialog.BUTTON_POSITIVE);
                            d.setTextColor(Color.RED);
                        }
                    }
                } catch (JSONException e) {
                    // Bad JSON is logged without telling the user.
                    e.printStackTrace();
                }


            }

            // Request failures are silently ignored.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });


    }

    /**
     * Writes login under "status" in the userpaccesspharm preferences, then opens AccessPharm and
     * closes this screen.
     */
    private void sharedp(int login) {

            prefs = getApplicationContext().getSharedPreferences(
                    "userpaccesspharm", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("status", login);
            // commit() is synchronous, so the status is saved before AccessPharm starts.
            editor.commit();
            Intent LoginActivity = new Intent(BuyAccessPharmOk_online.this,
                    AccessPharm.class);
            startActivity(LoginActivity);
            finish();

    }

    /**
     * Opens the pay page in a Custom Tab with the saved number, the Phonee choice and
     * BuyAccessPharm.c as query values.
     */
    private void payment(String Phonee) {

        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        String url = "http://store.example/accesspharm/pay.php?Phone="+Phone+"&Phonee="+ Phonee +"&c="+ BuyAccessPharm.c;


        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        builder.addDefaultShareMenuItem();


        CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent1 = builder1.build();
        Intent intent = customTabsIntent1.intent;
        intent.setData(Uri.parse(url));
        PendingIntent pi = PendingIntent.getActivity(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        // It is set before builder is built, so the launched tab shows the page title.
        builder.setShowTitle(true);
        CustomTabsIntent.Builder builder2 = new CustomTabsIntent.Builder();
        builder2.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));


        // The launched tab carries builder's toolbar colour, share item and title.
        CustomTabsIntent customTabsIntent2 = builder.build();
        customTabsIntent2.launchUrl(this, Uri.parse(url));



    }


   @Override
    public void onBackPressed() {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
       finish();
    }



}
