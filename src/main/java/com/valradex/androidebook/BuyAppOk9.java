/*
 * Checks with the shop server whether the saved phone number already owns the tarh item, then
 * either unlocks it on the device or sends the user to a payment page. onCreate resets the
 * pref_redem_percentage_on flag, reads earn and PhoneNumber from the default preferences, and
 * sends an asynchronous GET whose success callback walks the EBOOK_APP array. A success of "1"
 * leads to sharedp, which stores status 1 in the userp9 file, opens SeasonMenu9 and closes this
 * screen. Any other value shows a Yes/No dialog, and the answer decides the Phonee argument that
 * payment puts into the pay.php URL it opens in a Custom Tab.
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

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyAppOk9 extends AppCompatActivity {
    WebView webView;
    String LinkSend = "http://shop.example/tarh/send.php";
    boolean season = false;
    String Amount = "", Description = "", Email = "", Mobile = "", Mahsol = "";
    public static String res = "";
    /**
     * Phone is filled in onCreate and read again in payment; earn is read once in onCreate and
     * used only in the dialog text.
     */
    String Phone,earn;

    /**
     * Reassigned to the userp9 file on every sharedp call.
     */
    private SharedPreferences prefs;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // apply() writes in the background; onBackPressed writes the same "off" value again on
        // exit.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                              .putString("pref_redem_percentage_on", "off").apply();

        // Defaults to an empty string, in which case the dialog shows no amount.
        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("prefearn", "");

        // If no number was ever saved, this literal default text is what goes into both request
        // URLs.
        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("PhoneNumber", "Some default value");


        // The table parameter names the item being checked; the sibling screens send buydics and
        // buydx to the same endpoint.
        String urlCheck = "http://shop.example/test/checkphone.php?" + "Phone=" + Phone+"&table=tarh" ;

        // The GET is asynchronous, so onCreate returns at once and nothing changes on screen until
        // a callback below runs.
        AsyncHttpClient clientCheck = new AsyncHttpClient();
        // call the URL
        clientCheck.get(urlCheck, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                Log.d("Response", new String(bytes));
                String response = new String(bytes);
                try {
                    JSONObject json = new JSONObject(response);
                    // A missing EBOOK_APP key throws JSONException and ends in the catch below
                    // with nothing shown.
                    JSONArray jsonarray = json.getJSONArray("EBOOK_APP");

                    // Each entry is handled on its own: an empty array does nothing, and two
                    // entries other than "1" would stack two dialogs.
                    for (int x=0; x<jsonarray.length(); x++){
                        JSONObject c = jsonarray.getJSONObject(x);
                        {  String status = c.getString("success");


                            // Only the exact string "1" unlocks; "0", "true" or any other text
                            // falls through to the payment prompt.
                            if (status.equals("1")){

                                sharedp(1);

                                // Uses the application context, so the toast still shows after
                                // sharedp has finished this activity.
                                Toast.makeText(getApplicationContext(), "عملیات با موفقیت انجام شد", Toast.LENGTH_LONG).show();


                            }
                            else{

                                AlertDialog.Builder builder = new AlertDialog.Builder(BuyAppOk9.this);
                                // The whole message, including earn, goes through
                                // PersianDigitConverter.PerisanNumber, and setCancelable(false)
                                // means Back or an outside tap cannot dismiss it.
                                builder.setTitle("")
                                        .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ "+earn+ " تومان استفاده نمایید؟"))
                                        .setCancelable(false)
                                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {

                                                // Reads the number into a local that shadows the
                                                // Phone field, so the Yes path passes the user's own
                                                // number as Phonee.
                                                String Phone = PreferenceManager.getDefaultSharedPreferences(BuyAppOk9.this).getString("PhoneNumber", "Some default value");
                                                payment(Phone);

                                            }
                                        })
                                        .setNegativeButton("خیر",  new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {

                                                // The No path gives pay.php Phone=N&Phonee=0 instead
                                                // of Phone=N&Phonee=N.
                                                payment("0");

                                            }
                                        });

                                final AlertDialog alert = builder.create();
                                alert.show();
                                // getButton returns null until the dialog is shown, so the colours
                                // can only be set after show().
                                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);

                            }



                        }
                    }






                } catch (JSONException e) {
                    // Malformed JSON is only printed; the user gets no message and stays on this
                    // screen.
                    e.printStackTrace();
                }


            }

            // Network and HTTP errors are ignored, so the screen stays as it is with no feedback.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {


            }



        });

    }

    private void sharedp (int status){

        prefs = getApplicationContext().getSharedPreferences(
                "userp9", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("status", status);
        // commit() writes synchronously, so the status is stored before SeasonMenu9 is started.
        editor.commit();



        Intent intent = new Intent(this, SeasonMenu9.class);
        startActivity(intent);
        // Removing this screen means Back from SeasonMenu9 does not come back to the purchase
        // check.
        finish();

    }

    private void payment(String Phonee) {

        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("PhoneNumber", "Some default value");

        // Phone always comes from preferences here; c is read from BuyAppAll's static field and
        // appended unchanged.
        String url = "http://shop.example/tarh/pay.php?"+"Phone="+ Phone+"&Phonee="+Phonee + "&c="+BuyAppAll.c;


        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, com.drfarhadi.tarh.R.color.colorAccent));
        builder.addDefaultShareMenuItem();
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.intent.setData(Uri.parse(url));
        PendingIntent actionPendingIntent = PendingIntent.getActivity(this, 100, customTabsIntent.intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setShowTitle(true);
        CustomTabsIntent.Builder builders = new CustomTabsIntent.Builder()
                .setCloseButtonIcon(BitmapFactory.decodeResource(getResources(),
                        com.drfarhadi.tarh.R.drawable.close));

        // Only this builder is launched, so its toolbar colour, share item and title setting apply
        // because they were set before build().
        builder.build().launchUrl(this, Uri.parse(url));



    }

    @Override
    public void onBackPressed() {

        // Back clears the redemption flag again before leaving, as onCreate did on entry.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                .putString("pref_redem_percentage_on", "off").apply();

        finish();
    }



}
