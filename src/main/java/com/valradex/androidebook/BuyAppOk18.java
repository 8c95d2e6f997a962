/*
 * Sends the stored phone number to the check endpoint for the algorithm table and branches on the
 * JSON reply. When success is "1", status 1 is written to the userp18 preferences and the user is
 * moved to SeasonMenu18. Any other value shows a dialog about spending the stored earn amount, and
 * both answers open the algorithm pay page in a Custom Tab through payment. The
 * pref_redem_percentage_on flag is set to "off" on creation and on back press.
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

public class BuyAppOk18 extends AppCompatActivity {
        /**
         * Points at the userp18 preferences file, assigned only in sharedp.
         */
        private SharedPreferences sp;

    String LinkSend  = "http://ebookstore.example/algorithm/send.php";
    boolean season = false;
    String Amount = "";
    String Description = "";
    String Email= "";
    String Mobile = "";
    String Mahsol = "";
    public static String res = "";
    WebView webView;
    /**
     * Read from PhoneNumber in onCreate and read again in payment before the URL is built.
     */
    String Phone;
    String earn;
    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before anything else, so the flag is "off" whenever this screen starts.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on","off").apply();
        // Defaults to "" when prefearn was never saved, leaving the dialog's amount blank.
        earn  = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn","");
        // A missing PhoneNumber makes the request carry "Some default value" as Phone.
        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber","Some default value");
        String url = "http://ebookstore.example/test/checkphone.php?Phone=" + Phone + "&table=algorithm";
        AsyncHttpClient clientxx = new AsyncHttpClient();
        // The GET is asynchronous and onCreate finishes immediately. loopj posts the callbacks
        // back to the UI thread that issued the request, which the Toast, dialog and startActivity
        // in sharedp rely on.
        clientxx.get(url, null , new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Log.d("Response",new String(bytes));
                String r = null;
                try {
                    r = new String(bytes);
                    // A malformed body or a missing EBOOK_APP array raises JSONException. It is
                    // only printed, so no dialog or navigation happens.
                    JSONObject jsonObject = new JSONObject(r);
                    JSONArray nn = jsonObject.getJSONArray("EBOOK_APP");
                    // Every element is handled. None means no reaction at all, and more than one
                    // can open several dialogs or start SeasonMenu18 repeatedly.
                    for(int j=0 ; j<nn.length() ; j++){
                        JSONObject o = nn.getJSONObject(j);
                        String state = o.getString("success");
                        // getString yields "1" for either a string or a numeric 1. Every other
                        // value goes to the dialog, and a missing success field throws.
                        if(state.equals("1")) {
                            // sharedp starts SeasonMenu18 and finishes this activity before the
                            // Toast line runs. The Toast uses the application context, so it still
                            // displays over the new screen.
                            sharedp(1);
                            Toast.makeText(getApplicationContext(), "عملیات با موفقیت انجام شد", Toast.LENGTH_LONG).show();
                        }
                        else{
                            AlertDialog.Builder builder = new AlertDialog.Builder(BuyAppOk18.this);
                            // setCancelable(false) means only the two buttons close the dialog,
                            // and each one calls payment.
                            builder.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // The positive button forwards the stored number as
                                            // Phonee, while the negative button forwards "0", so
                                            // Phonee tells the server which one was chosen.
                                            String phoneNumber = PreferenceManager.getDefaultSharedPreferences(BuyAppOk18.this).getString("PhoneNumber","Some default value");
                                            payment(phoneNumber);
                                        }
                                    })
                                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            payment("0");
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                            // Buttons are created when show() runs, so getButton is called after
                            // alert.show() to recolour them.
                            Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                            nbutton.setTextColor(Color.RED);
                            Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            pbutton.setTextColor(Color.RED);
                        }
                     }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }

    /**
     * Saves status with a synchronous commit, then opens SeasonMenu18 before closing this screen.
     * The new screen starts after the write has finished, and back from it does not return here;
     * the only caller passes 1.
     */
    private void sharedp(int status){
        sp = getApplicationContext().getSharedPreferences("userp18",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status",status);
        editor.commit();
        Intent iine = new Intent(this, SeasonMenu18.class);
        startActivity(iine);
        finish();
    }


    /**
     * Builds the algorithm pay URL from a fresh PhoneNumber read, Phonee and BuyApp18.c. It opens
     * the URL through builder, with the accent toolbar, share item and title enabled, and leaves
     * this activity running underneath.
     */
    private void payment(String Phonee) {
        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber","Some default value");
        String url = "http://ebookstore.example/algorithm/pay.php?Phone=" + Phone+ "&Phonee=" + Phonee + "&c=" +  BuyApp18.c ;
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        builder.addDefaultShareMenuItem();
        CustomTabsIntent intent = new CustomTabsIntent.Builder().build();
        intent.intent.setData(Uri.parse(url));
        PendingIntent pIntent = PendingIntent.getActivity(this, 100,intent.intent,PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setShowTitle(true);
        CustomTabsIntent.Builder builder2 = new CustomTabsIntent.Builder();
        builder2.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(),R.drawable.close));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(this, Uri.parse(url));
    }

    @Override
    public void onBackPressed() {
        // Resets the flag as onCreate does, then finishes without recording a status or opening
        // SeasonMenu18.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_redem_percentage_on","off").apply();
        finish();
    }
}
