/*
 * Checks with the server whether the stored phone number already owns this section, then either
 * unlocks it or sends the user to pay. onCreate reads earn and PhoneNumber from the default
 * preferences and sends an asynchronous GET with table=ecgt. When the response arrives, a success
 * of "1" leads to sharedp, which saves status 1 in "userp14" and replaces this screen with Ecg2.
 * Any other value shows a dialog whose two answers both call payment, which opens pay.php in a
 * Custom Tab.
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

public class BuyAppOk14 extends AppCompatActivity {

    String LinkSend = "http://shop.example/ecgt/send.php";
    WebView webView;
    public static String res = "";
    boolean season = false;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    String earn;
    String Phone;



    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        // Set to "off" on every creation; onBackPressed writes the same value, so the flag is off
        // both on entry and when leaving by back.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
        // Empty when prefearn was never stored, which leaves no amount in the dialog text.
        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "");


        // Without a stored number the literal "Some default value" is used and sent to the server
        // as Phone.
        Phone = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");


        // Phone goes into the query without URL encoding; table=ecgt names the section being
        // checked.
        String urlphonecheck = "http://shop.example/test/checkphone.php?Phone=" + Phone + "&table=ecgt";
        AsyncHttpClient clientphonecheck = new AsyncHttpClient();
        // The request is asynchronous: onCreate returns at once, and the unlock or payment
        // decision happens only when a handler method below runs.
        clientphonecheck.get(urlphonecheck, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // A non-JSON body or a missing EBOOK_APP array throws JSONException, which is
                    // caught below, so neither navigation nor the dialog happens.
                    JSONArray jarray = jsonResponse.getJSONArray("EBOOK_APP");

                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject object = jarray.getJSONObject(i);
                        // getString returns a numeric success value as text, so both 1 and "1"
                        // match the test below.
                        String check = object.getString("success");

                        // For {"EBOOK_APP":[{"success":"1"}]} this branch runs; "0" or any other
                        // text opens the payment dialog instead.
                        if (check.equals("1")) {

                            sharedp(1);
                            Toast.makeText(getApplicationContext(), "عملیات با موفقیت انجام شد", Toast.LENGTH_LONG).show();
                        } else {
                            AlertDialog.Builder alert = new AlertDialog.Builder(BuyAppOk14.this);
                            String message29 = "آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟";
                            message29 = PersianDigitConverter.PerisanNumber(message29);
                            // Not cancelable, so the dialog closes only through a button, and both
                            // buttons call payment.
                            alert.setTitle("")
                                    .setMessage(message29)
                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Passes the stored number as phonee, so Phone and
                                            // Phonee in the payment URL carry the same value.
                                            String phoneNumber = PreferenceManager.getDefaultSharedPreferences(BuyAppOk14.this).getString("PhoneNumber", "Some default value");

                                            payment(phoneNumber);


                                        }
                                    }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Passing "0" as phonee is what tells this answer apart from
                                    // the other in the URL.
                                    payment("0");

                                }
                            });

                            // The dialog is shown before getButton is called because an
                            // AlertDialog's buttons exist only after show; earlier calls return
                            // null.
                            AlertDialog dialog1 = alert.create();

                            // Show the AlertDialog
                            dialog1.show();

                            // Set the button text color
                            dialog1.getButton(dialog1.BUTTON_NEGATIVE).setTextColor(Color.RED);
                            dialog1.getButton(dialog1.BUTTON_POSITIVE).setTextColor(Color.RED);


                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On a failed request nothing changes and the user stays on this screen.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
            }
        });


    }

    private SharedPreferences sp;

    /**
     * Saves parm under "status" in the private "userp14" file, then opens Ecg2 and finishes this
     * activity.
     */
    private void sharedp(int parm) {
        sp = getApplicationContext().getSharedPreferences("userp14", Context.MODE_PRIVATE);
        SharedPreferences.Editor shepreditor = sp.edit();
        shepreditor.putInt("status", parm);   //integer type
        // commit writes synchronously, so the status is stored before Ecg2 starts and can read it.
        shepreditor.commit();
        Intent intent1 = new Intent(BuyAppOk14.this, Ecg2.class);
        startActivity(intent1);
        // Back from Ecg2 therefore does not return to this screen.
        finish();
    }

    /**
     * Re-reads PhoneNumber and opens pay.php with phonee and BuyApp14.c in a Custom Tab styled by
     * intentBuilder.
     */
    private void payment(String phonee) {
        Phone = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

        // For a stored number P and a "No" answer the URL ends in ?Phone=P&Phonee=0&c= followed by
        // BuyApp14.c.
        String url = "http://shop.example/ecgt/pay.php?Phone=" + Phone + "&Phonee=" + phonee + "&c=" + BuyApp14.c ;
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        intentBuilder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        intentBuilder.addDefaultShareMenuItem();
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.intent.setData(Uri.parse(url));
        PendingIntent pIntent = PendingIntent.getActivity(BuyAppOk14.this, 100, customTabsIntent.intent, PendingIntent.FLAG_UPDATE_CURRENT);
        intentBuilder.setShowTitle(true);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder()
                .setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));
        CustomTabsIntent customTabsIntent2 = intentBuilder.build();
        customTabsIntent2.launchUrl(this, Uri.parse(url));
    }


    /**
     * Writes the same "off" flag as onCreate, then finishes the activity directly.
     */
    @Override
    public void onBackPressed() {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();
        finish();
    }


}
