/*
 * Checks with the server whether the stored phone number has already paid for the "problem" table,
 * then either unlocks it or starts a payment. onCreate resets a preference, reads the saved
 * earnings and phone number, and sends an asynchronous GET. The response handler then takes one of
 * two paths. It either calls sharedp, which records status 1 and moves on to ContentMenu33, or it
 * shows a dialog whose two buttons both end in payment. payment opens the pay page in a Custom Tab
 * and sends the phone number a second time only when the user accepts the offer.
 */
package com.valradex.androidebook;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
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

public class BuyAppOk33 extends AppCompatActivity {

    String LinkSend = "http://store.example/problem/send.php";
    boolean season = false;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    String Phone;
    String earn;

    public static String res = "";
    private SharedPreferences prefs;
    WebView webView;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Forces pref_redem_percentage_on to "off" on every entry; onBackPressed writes the same
        // value, so the flag is also off after leaving by the back button.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .edit().putString("pref_redem_percentage_on", "off").apply();

        // Defaults to an empty string, in which case the dialog text shows no amount between its
        // surrounding words.
        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "");

        // If no phone number was saved, the literal "Some default value" is what the server
        // receives as Phone.
        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("PhoneNumber", "Some default value");
        // The table parameter picks which purchase record the server checks; this class always
        // asks about "problem".
        String url = "http://store.example/test/checkphone.php?Phone=" + Phone + "&table=problem";

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                Log.d("Response", new String(responseBody));
                String data = new String(responseBody);
                try {
                    JSONObject jsonResponse = new JSONObject(data);
                    // A reply without an EBOOK_APP array throws here and lands in the catch, so
                    // neither navigation nor a dialog happens.
                    JSONArray jsonArray = jsonResponse.getJSONArray("EBOOK_APP");
                    // Each element is handled on its own: an empty array does nothing, and two
                    // elements could both navigate or both open a dialog.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonResponses = jsonArray.getJSONObject(i);

                        // getString turns a number into text, so {"success":1} and {"success":"1"}
                        // both reach the "1" branch; a missing key throws and skips the remaining
                        // elements.
                        String name = jsonResponses.getString("success");

                        if(name.equals("1")){

                            // sharedp already calls finish, but the toast uses the application
                            // context, so it still appears after the activity closes.
                            sharedp(1);
                            Toast.makeText(getApplicationContext(), "عملیات با موفقیت انجام شد", Toast.LENGTH_LONG).show();

                        }else{

                            // Any success value other than "1" counts as not yet paid; the dialog
                            // cannot be cancelled, so the user must pick a button, and both lead
                            // to payment.
                            AlertDialog.Builder dialog = new AlertDialog.Builder(BuyAppOk33.this);
                            dialog.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        // The yes answer is sent as the stored phone number in
                                        // Phonee; the no answer below sends "0" instead, and that
                                        // is the only difference between the two paths.
                                        public void onClick(DialogInterface dialog, int id) {


                                            String Phone = PreferenceManager
                                                    .getDefaultSharedPreferences(BuyAppOk33.this)
                                                    .getString("PhoneNumber", "Some default value");

                                            payment(Phone);

                                        }

                                    })
                                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            payment("0");



                                        }
                                    });
                            // getButton returns null until the dialog is shown, so the colours can
                            // only be set after show().
                            AlertDialog alert = dialog.create();
                            alert.show();
                            alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);

                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged; the user gets no message.
                    e.printStackTrace();
                }

            }

            // Network errors and error statuses are ignored, leaving the user on this screen with
            // no feedback.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
            }
        });



    }
    /**
     * Stores st under "status" in the private file "userp33"; commit writes synchronously, so the
     * write has finished before ContentMenu33 is started.
     */
    private void sharedp(int st){

        prefs = this.getApplicationContext().getSharedPreferences("userp33", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("status", st);
        editor.commit();
        startActivity(new Intent(BuyAppOk33.this, ContentMenu33.class));

        // Finishing removes this screen, so going back from ContentMenu33 skips the purchase
        // check.
        finish();

    }
    private void payment(String Phonee){



        // Re-reads the stored phone number into the Phone field right before the URL is built.
        Phone = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext())
                .getString("PhoneNumber", "Some default value");
        // Example: with stored phone P and the user declining, the query is Phone=P&Phonee=0&c=
        // followed by BuyApp.c.
        String url = "http://store.example/problem/pay.php?Phone="+Phone+"&Phonee="+Phonee+"&c="+BuyApp.c;

        // Only this builder's settings reach the launched tab: toolbar colour, the default share
        // item and the title set below.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        builder.addDefaultShareMenuItem();

        Intent intent = new CustomTabsIntent.Builder()
                .build()
                .intent;

        intent.setData(Uri.parse(url));

        PendingIntent.getActivity(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Must come before builder.build() to affect the tab.
        builder.setShowTitle(true);


        Bitmap closeButtonIcon = BitmapFactory.decodeResource(getResources(), R.drawable.close);

        new CustomTabsIntent.Builder()
                .setCloseButtonIcon(closeButtonIcon);

        CustomTabsIntent customTabsIntent = builder.build();
        // Opens the pay page over this activity, which stays open underneath.
        customTabsIntent.launchUrl(this, Uri.parse(url));

    }

    /**
     * Writes the same "off" flag as onCreate, then finishes directly instead of calling super.
     */
    @Override
    public void onBackPressed() {

        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .edit().putString("pref_redem_percentage_on", "off").apply();

        finish();
    }


}
