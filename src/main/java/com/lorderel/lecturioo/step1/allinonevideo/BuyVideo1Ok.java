/*
 * Runs the purchase step for this video package. Without a layout, it asks the server, keyed by
 * the saved phone identifier, for the user's sharing earnings. On a successful entry it stores the
 * amount under prefearn and shows a dialog that cannot be dismissed without a choice. Either
 * answer calls payment, which adds 30 to the stored download count, builds the expiry value and
 * opens the purchase page in a Custom Tab. The dl, ex, Phone and earn fields pass values between
 * the callback and payment.
 */
package com.lorderel.lecturioo.step1.allinonevideo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.liberary.Util.Constant_Api;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valradex.androidebook.PersianDigitConverter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyVideo1Ok extends AppCompatActivity {


    /**
     * dl holds the stored download count plus 30 as text, ex the expiry sum set in payment, and
     * Phone the saved PhoneNumber; each call overwrites them.
     */
    String ex,dl,Phone;
    private SharedPreferences sp;
    WebView webView;
    public static String res = "";
    boolean season=false;
    String Amount="";
    String Description="";
    String Email="";
    String Mobile="";
    String Mahsol="";
    String earn;

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        SharedPreferences preferences4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        dl = preferences4.getString("downloadnumber_lecturio1", "Some default value");
        // downloadnumber_lecturio1 must hold a number; if it is absent, the non-numeric default
        // makes Long.parseLong throw NumberFormatException. A stored "12" gives "42".
        long b = Long.parseLong(dl);
        long r = 30;
        dl = String.valueOf(b + r);

        long time = Activity_Account.time;
        long currenttime = Activity_Account.currentttime;
        String.valueOf(time + currenttime);

        SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String phoneImei = prefs1.getString("phoneimei", "Some default value");

        // The saved identifier is appended straight after Constant_Api.readphoneimei without an
        // added separator.
        String url = Constant_Api.readphoneimei + "PhoneImei=" + phoneImei;
        AsyncHttpClient client = new AsyncHttpClient();
        // The GET is asynchronous; onCreate finishes first, and the dialog is built later inside
        // onSuccess.
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));

                String responseBody2;
                responseBody2 = new String(responseBody);


                try {
                    JSONObject json = new JSONObject(responseBody2); // the stuff you just got

                    // The body must be an object with an EBOOK_APP array; any missing key or
                    // malformed JSON throws JSONException and abandons the remaining entries.
                    JSONArray jArray = json.getJSONArray("EBOOK_APP");


                    for (int n = 0; n < jArray.length(); n++) {
                        JSONObject object = jArray.getJSONObject(n);
                        String s = object.getString("success");
                        // Only a success value of exactly "1" counts; every matching entry opens
                        // its own dialog.
                        if (s.equals("1")) {
                            earn = object.getString("earn");
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                            // apply() saves prefearn asynchronously; earn keeps the same amount
                            // for the dialog text.
                            editor.putString("prefearn", earn);
                            editor.apply();
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                            Phone = sharedPreferences.getString("PhoneNumber", "Some default value");
                            AlertDialog.Builder builder = new AlertDialog.Builder(BuyVideo1Ok.this);
                            // earn is placed inside the message, and the dialog cannot be
                            // cancelled, so one of the two buttons must be pressed.
                            builder.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله", new
                                            DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,int id) {
                                                    String phonee;
                                                    SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(BuyVideo1Ok.this);
                                                    phonee=sharedPreferences.getString("PhoneNumber","Some default value");
                                                    // Yes sends the PhoneNumber read at click time as
                                                    // Phonee.
                                                    payment(phonee);
                                                }
                                            })
                                    .setNegativeButton("خیر", new
                                            DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,int id) {
                                                    // No sends "0" as Phonee; otherwise the request is
                                                    // identical.
                                                    String phonee="0";

                                                    payment(phonee);
                                                }
                                            });
                            //Creating dialog box
                            AlertDialog dialog  = builder.create();
                            dialog.show();
                            // The buttons exist only after show(), so coloring must come after it.
                            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);




                        }
                    }
                } catch (JSONException e) {
                    // JSON errors are only printed; no dialog follows.
                    e.printStackTrace();
                }


            }

            // On failure nothing happens and no dialog is shown.
            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {

            }
        });


    }


    /**
     * Reads the count from preferences again rather than using the onCreate value, so each call
     * sends stored + 30, e.g. "12" becomes "42". ex sums Activity_Account.time and
     * Activity_Account.currentttime, e.g. 500 + 700 = "1200", and is stored in the field.
     */
    private void payment(String phonee){
        SharedPreferences preferences4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        dl = preferences4.getString("downloadnumber_lecturio1", "Some default value");
        long b = Long.parseLong(dl);
        long r = 30;
        dl = String.valueOf(b + r);

        long time = Activity_Account.time;
        long currenttime = Activity_Account.currentttime;
        ex = String.valueOf(time + currenttime);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Phone = sharedPreferences.getString("PhoneNumber", "Some default value");

        // Phone and Phonee come first, then the incremented count and the expiry, all concatenated
        // into the query as they stand.
        String url = "http://www.shop.example/liberary/buy1.php?&Phone="+Phone+"&Phonee="+phonee+"&download_lecturio1="+dl+"&Expire_lecturio1="+ex;

        // The builder that is actually launched; it gets the accent toolbar color, the share item
        // and the shown title.
        CustomTabsIntent.Builder customTabsIntent = new CustomTabsIntent.Builder();
        customTabsIntent.setToolbarColor(ContextCompat.getColor(BuyVideo1Ok.this, R.color.colorAccent));
        customTabsIntent.addDefaultShareMenuItem();
        // build custom tabs intent
        CustomTabsIntent customTabs = new CustomTabsIntent.Builder().build();
        customTabs.intent.setData(Uri.parse(url));

        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                100,
                customTabs.intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        customTabsIntent.setShowTitle(true);
        Bitmap backButton = BitmapFactory.decodeResource(getResources(), R.drawable.close);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setCloseButtonIcon(backButton);
        CustomTabsIntent customTabsIntent1 = customTabsIntent.build();

        // Opens the URL in a Custom Tab, or in the plain browser if Custom Tabs are not supported.
        customTabsIntent1.launchUrl(this, Uri.parse(url));

    }

    @Override
    public void onBackPressed() {
        // Back just closes this activity.
        finish();


    }
}
