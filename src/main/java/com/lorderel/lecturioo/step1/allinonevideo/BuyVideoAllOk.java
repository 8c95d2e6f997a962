/*
 * Starts a purchase of 3000 more downloads. onCreate queries the server with the stored phoneimei
 * preference to learn the user's earned credit. On a successful entry it saves the credit and
 * shows a yes/no dialog offering to apply it. Each button calls payment with a different Phonee
 * value: the user's phone number for yes, "0" for no. payment then computes the new quota and
 * expiry and opens buyall.php in a Custom Tab. Steps happen strictly in that order, since payment
 * can only be reached from the dialog, and values flow through fields and the default
 * SharedPreferences.
 */
package com.lorderel.lecturioo.step1.allinonevideo;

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
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.liberary.Util.Constant_Api;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valradex.androidebook.PersianDigitConverter;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyVideoAllOk extends AppCompatActivity {
    private SharedPreferences sp;
    /**
     * earn comes from the response; Phone and downloadQuota are refreshed whenever payment builds
     * the URL.
     */
    String downloadQuota,Phone,ex,earn;
    WebView webView;
    String Amount="";
    String Description="";
    String Email="";
    String Mobile="";
    String Mahsol="";
    boolean season=false;
    public static String res="";


    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_pay);

            // The value read here must parse as a long, because the next line adds to it with
            // Long.parseLong.
            downloadQuota = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_lecturio1", "Some default value");

            // Adds 3000 downloads: a stored "400" becomes "3400".
            downloadQuota = String.valueOf(Long.parseLong(downloadQuota) + 3000);
            long expire = Activity_Account.time;
            long currentexpire = Activity_Account.currentttime;
            // Expiry is currentttime plus time from Activity_Account; for example, 10000 and 2500
            // give "12500".
            String ex = String.valueOf(currentexpire + expire);

            String PhoneImei = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("phoneimei", "Some default value");
            final String Param = Constant_Api.readphoneimei + "PhoneImei=" + PhoneImei;

            AsyncHttpClient clients = new AsyncHttpClient();

            // The GET runs asynchronously, so all user interaction starts in onSuccess after the
            // response returns.
            clients.get(Param, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCodes, Header[] headerss, byte[] responsee) {

                    Log.d("Response", new String(responsee));
                    // The body is converted with the default charset, then parsed as JSON.
                    String response = new String(responsee);


                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // An EBOOK_APP array is required. If it or a success field is missing,
                        // JSONException is caught and no dialog is shown.
                        JSONArray jsonArray = jsonObject.getJSONArray("EBOOK_APP");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // Each array entry with success "1" produces its own dialog; entries
                            // with other values are skipped.
                            if (jsonObject1.getString("success").equals("1")) {
                                earn = jsonObject1.getString("earn");
                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                SharedPreferences.Editor editors = sharedPreferences.edit();
                                // Stores the credit under prefearn first, so it survives
                                // regardless of the user's choice.
                                editors.putString("prefearn", earn);
                                editors.apply();

                                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                Phone = pref.getString("PhoneNumber", "Some default value");

                                AlertDialog.Builder builder = new AlertDialog.Builder(BuyVideoAllOk.this);
                                // The Persian prompt asks whether to use the earn toman earned by
                                // sharing the username. With cancelling disabled, only the two
                                // buttons close the dialog.
                                builder.setTitle("")
                                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                                        .setCancelable(false)
                                        .setPositiveButton("بله",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                        SharedPreferences prf = PreferenceManager.getDefaultSharedPreferences(BuyVideoAllOk.this);
                                                        // The variable prefearn receives the PhoneNumber
                                                        // preference, and the yes path passes it to payment
                                                        // as Phonee.
                                                        String prefearn = prf.getString("PhoneNumber", "Some default value");
                                                        payment(prefearn);

                                                    }
                                                })
                                        .setNegativeButton("خیر",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                        // The no path passes "0" as Phonee.
                                                        payment("0");

                                                    }
                                                });

                                AlertDialog alert = builder.create();
                                alert.show();

                                // The buttons exist only after show(), which is why their colours
                                // are set here and not on the builder.
                                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                                nbutton.setTextColor(Color.RED);

                                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                pbutton.setTextColor(Color.RED);

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCodes, Header[] headerss, byte[] responsee, Throwable error) {
                }
            });

    }

    /**
     * Reads preferences and Activity_Account again at click time rather than using onCreate's
     * results.
     */
    private void payment(String Phonee){
        downloadQuota = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_lecturio1", "Some default value");

        downloadQuota = String.valueOf(Long.parseLong(downloadQuota) + 3000);
        long expire = Activity_Account.time;
        long currentexpire = Activity_Account.currentttime;

        String ex = String.valueOf(currentexpire + expire);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Phone = pref.getString("PhoneNumber", "Some default value");


        // Builds the buyall.php query. For example, a stored count of 400 and declining gives
        // Phonee=0&download_lecturio1=3400 followed by the expiry sum.
        String url = "http://www.payments.example/liberary/buyall.php?" + "&Phone=" + Phone + "&Phonee=" + Phonee
                + "&download_lecturio1=" + downloadQuota + "&Expire_lecturio1=" + ex;

        CustomTabsIntent.Builder customTabsIntent = new CustomTabsIntent.Builder();
        customTabsIntent.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        customTabsIntent.addDefaultShareMenuItem();
        CustomTabsIntent customTabsIntent1 = new CustomTabsIntent.Builder().build();
        Intent customTabsIntentInt = customTabsIntent1.intent;
        customTabsIntentInt.setData(Uri.parse(url));
        int requestCode = 100;
        PendingIntent.getActivity(this, requestCode, customTabsIntentInt,
                PendingIntent.FLAG_UPDATE_CURRENT);
        customTabsIntent.setShowTitle(true);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        Bitmap closeButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.close);
        builder.setCloseButtonIcon(closeButtonBitmap);
        CustomTabsIntent customTabsIntent2 = customTabsIntent.build();
        // The launched tab comes from customTabsIntent's build, so it carries the accent toolbar
        // colour, the share item and the title display.
        customTabsIntent2.launchUrl(this, Uri.parse(url));
    }
    @Override
    public void onBackPressed() {

        // Back always closes this activity through finish().
        finish();
    }


}
