/*
 * Offers, on opening, to spend the user's sharing earnings on a one-year Complete AccessMedicine
 * Package, then opens the payment page. onCreate looks the device up by its stored phoneimei
 * through Constant_Api.readphoneimei. For each entry whose success is "1", it saves the returned
 * earn to prefearn and shows a yes/no dialog. Either answer calls payment. payment sets the public
 * static currentttime and time, computes an expiry one year ahead, repeats it for seven columns
 * and opens pay_all.php in a Custom Tab.
 */
package com.valradex.androidebook;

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

import com.drfarhadi.tarh.R;
import com.liberary.Util.Constant_Api;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lorderel.lecturioo.step1.allinonevideo.Activity_Account;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Buy_Access_all extends AppCompatActivity {

    /**
     * Set in payment to the moment payment ran and to the one-year span added to it.
     */
    public static long currentttime, time;
    public static String res = "";
    boolean season = false;

    /**
     * earn comes from the server reply in onCreate; dl is derived in onCreate from the stored
     * download counter.
     */
    String Amount, Description, Email, Mobile, Mahsol, ex, earn, dl;

    WebView webView;
    String Phone;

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
        SharedPreferences sharedPreferences_ddx = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The stored value must be a whole number: the fallback text or any other non-numeric
        // value makes parseLong throw NumberFormatException before the request is sent.
        String lecturio = sharedPreferences_ddx.getString("downloadnumber_lecturio1", "Some default value");

        long ppp = Long.parseLong(lecturio);
        // For example, a stored "42" gives dl = "742".
        ppp = ppp + 700;
        dl = String.valueOf(ppp);

        // Reads Activity_Account's static currentttime and time, which are separate fields from
        // this class's fields of the same names.
        long XX = Activity_Account.currentttime + Activity_Account.time;
        String SS = String.valueOf(XX);


        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String phoneimei = sharedPreferences.getString("phoneimei", "Some default value");

        String phoneimei1 = phoneimei;
        // The URL is readphoneimei + "PhoneImei=" + value, so the constant must supply everything
        // up to the parameter name.
        String url = Constant_Api.readphoneimei + "PhoneImei=" + phoneimei1;
        AsyncHttpClient client = new AsyncHttpClient();
        // The lookup is asynchronous; the dialog can only appear once the reply has been parsed.
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String map2 = new String(responseBody);

                JSONObject jsonObject1;
                JSONArray jsonArray2;
                try {
                    jsonObject1 = new JSONObject(map2);
                    // A missing EBOOK_APP key or a non-JSON body throws JSONException, which is
                    // only printed, so no dialog appears.
                    jsonArray2 = jsonObject1.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        JSONObject object2 = jsonArray2.getJSONObject(i);
                        // Only a success of "1" shows the offer; any other value leaves the screen
                        // open with no dialog.
                        if (object2.getString("success").equals("1")) {
                            // The earn returned by the server replaces any earlier value in
                            // prefearn; apply() saves it in the background, and the same value is
                            // used in the message below.
                            earn = object2.getString("earn");
                            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            settings.edit().putString("prefearn", earn).apply();

                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            Phone = sharedPreferences.getString("PhoneNumber", "Some default value");
                            AlertDialog.Builder builder = new AlertDialog.Builder(Buy_Access_all.this);
                            // setCancelable(false) makes the user choose yes or no; the message
                            // carrying earn goes through PersianDigitConverter.PerisanNumber
                            // before display.
                            builder.setTitle("اشتراک یک ساله Complete AccessMedicine Package")
                                    .setIcon(R.drawable.ic_shopping_cart_black_24dp)
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ "+earn+" تومان برای خرید اشتراک یک ساله Complete AccessMedicine Package استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Yes re-reads the stored number and passes it to
                                            // payment as Phonee.
                                            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Buy_Access_all.this);
                                            String Phonex = settings.getString("PhoneNumber", "Some default value");
                                            payment(Phonex);
                                        }
                                    }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // No sends "0" as Phonee.
                                    payment("0");
                                }
                            });

                            AlertDialog createdDialog = builder.create();

                            // Buttons are only available after show(), so they are recoloured
                            // afterwards.
                            createdDialog.show();
                            createdDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                            createdDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Failures are ignored, and the activity stays open with nothing shown.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * PhoneD is the user's number when the offer was accepted and "0" when it was declined.
     */
    private void payment(String PhoneD) {
        currentttime = System.currentTimeMillis();
        // one year in milliseconds
        time = 31536000000L;

        // For example, 365 days × 86,400,000 ms = 31,536,000,000 ms, so a start of
        // 1,700,000,000,000 gives an expiry of 1,731,536,000,000.
        long XX = currentttime + time;
        String SS = String.valueOf(XX);

        // The same expiry is repeated seven times, one for each name in the Culomn list of the
        // URL, so both lists must keep the same count and order.
        String Expire_ALL = SS + "," + SS + "," + SS + "," + SS + "," + SS + "," + SS + "," + SS;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Phone = sharedPreferences.getString("PhoneNumber", "Some default value");
        String Phone1 = Phone;

        // Phone is the stored number and Phonee is the dialog choice; c is read from
        // Activity_access when payment runs, and the values are appended without URL encoding.
        final String url = "http://www.portal.example/access/pay_all.php?" + "&Phone=" + Phone1
                + "&c=" + Activity_access.c + "&Phonee=" + PhoneD
                + "&Expire_access=" + Expire_ALL + "&Description=Complete_AccessMedicine_Package&Culomn=" + "Expire_access,Expire_ped,Expire_emergency,Expire_noro,Expire_anes,Expire_fizio,Expire_surg";
        // builderr is the builder that is launched, so its toolbar colour, share item and title
        // are the ones applied to the tab.
        CustomTabsIntent.Builder builderr = new CustomTabsIntent.Builder();
        builderr.setToolbarColor(ContextCompat.getColor(Buy_Access_all.this, R.color.colorAccent));
        builderr.addDefaultShareMenuItem();
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.intent.setData(Uri.parse(url));
        PendingIntent pi = PendingIntent.getActivity(Buy_Access_all.this, 100, customTabsIntent.intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builderr.setShowTitle(true);
        CustomTabsIntent.Builder customBuilder = new CustomTabsIntent.Builder();
        Bitmap btm = BitmapFactory.decodeResource(this.getResources(), R.drawable.close);

        customBuilder.setCloseButtonIcon(btm);
        CustomTabsIntent customTabsIntent1 = builderr.build();
        // Opens the payment page in a Custom Tab over this activity; no result is read back here.
        customTabsIntent1.launchUrl(Buy_Access_all.this, Uri.parse(url));
    }

    /**
     * Back only finishes this screen and, unlike the other paths, changes no preference.
     */
    @Override
    // Detect when the back button is pressed
    public void onBackPressed() {
        finish();
    }


}
