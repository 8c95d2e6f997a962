/*
 * Checks on opening whether the user's phone number already has an up_online purchase, and then
 * either unlocks the content or starts a payment. onCreate reads the phone number and the stored
 * share earnings from the default preferences, then asks the checkphone endpoint. A success value
 * of "1" goes to sharedp, which saves status 1 and hands over to Iran_online. Any other value
 * shows a yes/no dialog offering the earnings. Both answers call payment, which builds the pay URL
 * and opens it in a Custom Tab. The user's own number is sent as Phonee only when the offer is
 * accepted; otherwise "0" is sent.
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

public class BuyUpOk_online extends AppCompatActivity {
    /**
     * Assigned in sharedp to the "userpup_online" preference file just before the status is
     * written.
     */
    private SharedPreferences sp;

    public static String res = "";
    String LinkSend = "http://portal.example/up_online/send.php";
    boolean season = false;

    String Amount, Description, Email, Mobile, Mahsol;

    WebView webView;
    /**
     * Phone is re-read from preferences in both onCreate and payment; earn is read once in
     * onCreate and is used only inside the dialog message.
     */
    String Phone, earn;

    {
        Amount = "";
        Description = "";
        Email = "";
        Mobile = "";
        Mahsol = "";


    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        SharedPreferences settings1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The flag is set to "off" whenever this screen opens, and again in onBackPressed, so both
        // entering and leaving by back leave it "off".
        settings1.edit().putString("pref_redem_percentage_on", "off").apply();
        // If no earnings were ever stored, this is an empty string and the dialog shows no amount.
        earn = settings1.getString("prefearn", "");
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // If no number was saved, the literal fallback text is what gets sent to the server as
        // Phone.
        Phone = sharedPreferences.getString("PhoneNumber", "Some default value");
        String Phone1 = Phone;
        // For a stored number N this gives checkphone.php?Phone=N&table=up_online, with N appended
        // as it is stored and not encoded.
        String url = "http://portal.example/test/checkphone.php?Phone=" + Phone1 + "&table=up_online";

        AsyncHttpClient client123 = new AsyncHttpClient();
        // The request is asynchronous: onCreate returns at once, and only the callbacks below
        // decide what the screen does next.
        client123.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String map2 = new String(responseBody);
                JSONObject jsonObject1 = null;
                try {
                    jsonObject1 = new JSONObject(map2);
                    // The reply must be an object holding an EBOOK_APP array. A missing key or a
                    // malformed body throws JSONException, which is only logged, so no dialog and
                    // no navigation follow.
                    JSONArray jsonArray2 = jsonObject1.getJSONArray("EBOOK_APP");
                    // Each array element is handled on its own, so a reply with two entries would
                    // produce two outcomes.
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        JSONObject object2 = jsonArray2.getJSONObject(i);
                        // success is compared as a string: "1" means the check passed, and any
                        // other value, such as "0", leads to the payment offer.
                        if (object2.getString("success").equals("1")) {
                            // sharedp starts the next activity and finishes this one; the toast
                            // after it still appears because it uses the application context.
                            sharedp(1);
                            Toast.makeText(getApplicationContext(), "عملیات با موفقیت انجام شد", Toast.LENGTH_LONG).show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(BuyUpOk_online.this);
                            // The dialog cannot be cancelled, so the user must answer yes or no.
                            // The message, which includes earn, is passed through
                            // PersianDigitConverter.PerisanNumber before it is shown.
                            builder.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Yes re-reads the stored number and passes it as
                                            // Phonee to payment.
                                            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(BuyUpOk_online.this);
                                            String Phonex = settings.getString("PhoneNumber", "Some default value");
                                            payment(Phonex);
                                        }
                                    }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // No passes "0" as Phonee in place of a number.
                                    payment("0");
                                }
                            });

                            AlertDialog createdDialog;
                            createdDialog = builder.create();

                            // getButton only returns the buttons once the dialog is shown, so the
                            // colours must be set after show().
                            createdDialog.show();
                            createdDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                            createdDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);

                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network and HTTP failures are ignored: no message appears and the activity stays
            // open.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });

    }

    /**
     * commit() writes synchronously, so status is saved before Iran_online starts; finish() then
     * removes this screen from the back stack.
     */
    private void sharedp(int status) {
        sp = getApplicationContext().getSharedPreferences("userpup_online", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();
        startActivity(new Intent(this, Iran_online.class));
        finish();
    }


    /**
     * PhoneD is either the user's number or "0", depending on the dialog answer; this activity
     * stays open underneath the tab.
     */
    private void payment(String PhoneD) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Phone = sharedPreferences.getString("PhoneNumber", "Some default value");
        String Phone1 = Phone;
        // Phone is always the stored number, while Phonee carries the dialog choice; c is read
        // from BuyUp_online at the moment payment runs.
        final String url = "http://portal.example/up_online/pay.php?Phone=" + Phone1 + "&Phonee=" + PhoneD + "&c=" + BuyUp_online.c;
        CustomTabsIntent.Builder builderr = new CustomTabsIntent.Builder();


        // builderr is the builder that is finally launched, so the toolbar colour, share item and
        // title set on it are what the tab shows.
        builderr.setToolbarColor(ContextCompat.getColor(BuyUpOk_online.this, R.color.colorAccent));
        builderr.addDefaultShareMenuItem();
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.intent.setData(Uri.parse(url));
        PendingIntent pi = PendingIntent.getActivity(BuyUpOk_online.this, 100, customTabsIntent.intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builderr.setShowTitle(true);


        CustomTabsIntent.Builder customBuilder = new CustomTabsIntent.Builder();
        Bitmap btm = BitmapFactory.decodeResource(getResources(), R.drawable.close);
        customBuilder.setCloseButtonIcon(btm);
        CustomTabsIntent customTabsIntent1 = builderr.build();
        // This opens the pay page in a Custom Tab over this activity; nothing here waits for, or
        // reads, the payment result.
        customTabsIntent1.launchUrl(BuyUpOk_online.this, Uri.parse(url));
    }

    @Override
    // Detect when the back button is pressed

    public void onBackPressed() {
        // Back clears the same flag as onCreate and finishes without writing any status.
        SharedPreferences settings1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        settings1.edit().putString("pref_redem_percentage_on", "off").apply();
        finish();
    }
}
