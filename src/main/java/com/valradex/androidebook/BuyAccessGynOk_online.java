/*
 * Checks the stored phone number against the accessgyn table on a server, then either records
 * local access or sends the user to pay online. onCreate loads the phone and the earnings amount
 * from default preferences and issues an asynchronous GET to checkphone.php. A reply whose
 * "success" is "1" makes sharedp save status 1 and open AccessGyn. Any other value shows a yes/no
 * dialog, and the answer determines the Phonee value that payment puts into the pay.php URL opened
 * in a Custom Tab.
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

public class BuyAccessGynOk_online extends AppCompatActivity {

    String Phone;
    public static String res = "";
    WebView webView;
    private SharedPreferences sp;
    String LinkSend = "http://service.example/accessgyn/send.php";
    String earn;

    boolean season = false;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every creation forces the redemption flag to "off"; onBackPressed repeats this, so the
        // flag is off when the activity starts and when it closes.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();

        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "");
        // When no phone was saved, the default text itself is sent as the Phone parameter.
        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        String url = "http://service.example/test/checkphone.php?Phone="+Phone+"&table=accessgyn";

        AsyncHttpClient client1= new AsyncHttpClient();
        client1.get(url , null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response",new String(responseBody));
                String response = new String(responseBody);
                JSONArray jsonArray;
                try {
                    JSONObject mainObject;
                    mainObject = new JSONObject(response);
                    // The body has to parse as a JSON object with an "EBOOK_APP" array. Otherwise,
                    // or if an element lacks "success", a JSONException is caught and the user
                    // sees nothing. For instance, {"EBOOK_APP":[{"success":"1"}]} grants access
                    // and {"EBOOK_APP":[{"success":"2"}]} shows the payment dialog.
                    jsonArray = mainObject.getJSONArray("EBOOK_APP");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Because getString coerces numbers, a numeric 1 also equals "1" here.
                        final String msaccept = object.getString("success");

                        if(msaccept.equals("1")){
                            // sharedp opens AccessGyn and finishes this activity; the toast on the
                            // next line is still displayed, since finish() does not stop this
                            // code.
                            sharedp(1);
                            Toast.makeText(getApplicationContext(), "عملیات با موفقیت انجام شد", Toast.LENGTH_LONG)
                                    .show();}
                        else{
                            //PAYMANT

                            final AlertDialog.Builder builder1 = new AlertDialog.Builder(BuyAccessGynOk_online.this);
                            builder1.setTitle("");
                            String message = "آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟";
                            // The dialog cannot be cancelled, so it stays until a button is
                            // pressed, and either button leads to payment.
                            builder1.setMessage(PersianDigitConverter.PerisanNumber(message))
                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        public void onClick (DialogInterface dialog, int id){
                                            String Phone = PreferenceManager.getDefaultSharedPreferences(BuyAccessGynOk_online.this).getString("PhoneNumber", "Some default value");
                                            payment(Phone);
                                        }
                                    })
                                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        public void onClick (DialogInterface dialog, int id){
                                            payment("0");
                                        }
                                    });
                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                            // Buttons exist only after show(), which is why they are coloured
                            // after it.
                            Button b1 = alert11.getButton(AlertDialog.BUTTON_NEGATIVE);
                            b1.setTextColor(Color.RED);
                            Button b2 = alert11.getButton(AlertDialog.BUTTON_POSITIVE);
                            b2.setTextColor(Color.RED);
                        }

                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Failures are silently dropped, so no dialog or message follows a network or HTTP
            // error.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });


    }

    private void sharedp(int status) {
        sp = this.getApplicationContext().getSharedPreferences("userpaccessgyn", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        // commit() blocks until the value is saved, so the status is stored before AccessGyn is
        // launched.
        editor.commit();

        Intent newAct = new Intent(this, AccessGyn.class);
        startActivity(newAct);
        finish();
    }
    private void payment(String phoneUser) {

        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

        // The Phonee slot carries the stored phone after a yes answer and "0" after a no. The
        // static c of BuyAccessGyn is appended unchanged.
        String url = "http://service.example/accessgyn/pay.php?"+
                "Phone=" + Phone +
                "&Phonee=" + phoneUser+
                "&c="+BuyAccessGyn.c;

        // This builder is the one built and launched, so the accent toolbar colour, the share menu
        // item and the page title set on it apply to the opened tab.
        CustomTabsIntent.Builder customTabsIntent = new CustomTabsIntent.Builder();
        customTabsIntent.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        customTabsIntent.addDefaultShareMenuItem();

        CustomTabsIntent customIntent = new CustomTabsIntent.Builder()
                .build();
        Intent intent = customIntent.intent;
        intent.setData(Uri.parse(url));
        PendingIntent.getActivity(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        customTabsIntent.setShowTitle(true);

        new CustomTabsIntent.Builder()
                .setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));

        customTabsIntent.build().launchUrl(this, Uri.parse(url));


    }

    /**
     * Resets the redemption flag and finishes without calling super, so leaving by Back always
     * clears the flag.
     */
    @Override
    public void onBackPressed() {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
        finish();
    }
}
