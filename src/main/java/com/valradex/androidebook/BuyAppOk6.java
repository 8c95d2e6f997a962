/*
 * Asks the server whether the stored phone number already has access for this screen's table, then
 * either unlocks content or starts payment. onCreate resets a redemption flag, reads the stored
 * earnings and phone number, and sends an asynchronous GET whose JSON reply picks the path. A
 * "success" of "1" goes through sharedp, which records status 1 in the userp6 file and replaces
 * this screen with ContentMenu6. Any other value shows a dialog whose two buttons both call
 * payment, differing only in the phone value passed, and payment opens the pay page in a Custom
 * Tab.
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

public class BuyAppOk6 extends AppCompatActivity {

    WebView webView;
    String Phone;
    String LinkSend = "http://shop.example/ofuni/send.php";



    boolean season = false;


    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    public static String res = "";


    /**
     * Read once in onCreate and used only in the dialog text; empty when never stored, so the
     * prompt then shows no amount.
     */
    String earn;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Forces the flag off on every creation; onBackPressed repeats this so leaving by back
        // also leaves it off.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .edit().putString("pref_redem_percentage_on", "off").apply();

        earn  = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "");

        Phone  = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

        // Phone is concatenated raw, so the "Some default value" fallback is sent as is when no
        // number is stored.
        String url = "http://shop.example/test/checkphone.php?Phone="+Phone+"&table=ofuni";

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] doc) {
                // called when response HTTP status is "200 OK"
                Log.d("Response",new String(doc));


                String response = new String(doc);
                try {
                    // A reply without the "EBOOK_APP" array throws JSONException, so nothing
                    // further happens.
                    JSONArray arr  = new JSONObject(response).getJSONArray("EBOOK_APP");


                    // Every element is acted on, so two elements would start two actions, and an
                    // empty array leaves the screen idle.
                    for(int i=0; i<arr.length(); i++) {

                        JSONObject obj = arr.getJSONObject(i);
                        // Only the exact string "1" unlocks: "0" or "true" both lead to the
                        // dialog, and a missing key throws.
                        if (obj.getString("success").equals("1")) {

                            sharedp(1);

                            // sharedp already requested finish(), but execution continues; the
                            // toast uses the application context, so it still shows over the menu.
                            Toast.makeText(getApplicationContext(),"عملیات با موفقیت انجام شد",Toast.LENGTH_LONG).show();
                        } else {


                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BuyAppOk6.this);
                            // Not cancelable, so the user must pick a button, and both lead to
                            // payment.
                            alertDialogBuilder.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener(){
                                        public void onClick(DialogInterface dialog,int id) {

                                            String Phone  = PreferenceManager.getDefaultSharedPreferences(BuyAppOk6.this).getString("PhoneNumber", "Some default value");

                                            payment(Phone);

                                        }
                                    })
                                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,int id) {

                                            // "0" in place of a phone number is what separates
                                            // this path in the pay URL.
                                            payment("0");

                                        }
                                    });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();

                            // getButton returns null until the dialog is shown, so colors are set
                            // after show().
                            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // Network and non-2xx failures are ignored, so the screen stays without feedback.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) { }
        });




    }


    private SharedPreferences sp;

    private void sharedp(int i)
    {

        sp = getApplicationContext().getSharedPreferences("userp6", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", i);
        // commit writes synchronously, so status is stored before ContentMenu6 starts and can read
        // it.
        editor.commit();

        startActivity(new Intent(BuyAppOk6.this, ContentMenu6.class));

        // Removes this screen so back from the menu does not return to the check.
        finish();

    }


    private void payment(String Phon)
    {
        // Refreshes the field, so on the accepting path Phone and Phon hold the same number.
        Phone  = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        String url = "http://shop.example/ofuni/pay.php?Phone="+Phone+"&Phonee="+Phon+"&c="+BuyApp6.c;

        CustomTabsIntent.Builder customTabsIntent = new CustomTabsIntent.Builder();
        customTabsIntent.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        customTabsIntent.addDefaultShareMenuItem();
        CustomTabsIntent ctBuilder = new CustomTabsIntent.Builder().build();
        Intent shareIntent = ctBuilder.intent ;
        shareIntent.setData(Uri.parse(url));
        PendingIntent pendingIntent = PendingIntent.getActivity(this,100, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        customTabsIntent.setShowTitle(true);
        new CustomTabsIntent.Builder().setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.close));
        // The tab that opens comes from the first builder, with its toolbar color, default share
        // item and title.
        CustomTabsIntent customTabsIntent_ = customTabsIntent.build();
        // This activity stays alive, so returning from the tab resumes it without repeating the
        // check in onCreate.
        customTabsIntent_.launchUrl(this, Uri.parse(url));


    }

    @Override
    public void onBackPressed() {


        // Same reset as in onCreate; finish() closes the screen without calling super.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on", "off").apply();

        finish();
    }

}
