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

public class BuySanOk extends AppCompatActivity {

    String LinkSend = "http://shop.example/sanford/send.php";
    boolean season = false;
    public static String res = "";
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    WebView webView;
    String Phone,earn;

    private SharedPreferences sp;

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        editor1.putString("pref_redem_percentage_on", "off").apply();

        earn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefearn", "");
        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        String url = "http://shop.example/test/checkphone.php?Phone=" + Phone + "&table=sanford";

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("Response", new String(responseBody));
                JSONObject result = null;
                try {
                    result = new JSONObject(response);

                    JSONArray singleJsonObject = result.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < singleJsonObject.length(); i++) {
                        JSONObject c = singleJsonObject.getJSONObject(i);
                        String Succes = c.getString("success");
                        if (Succes.equals("1")) {

                            sharedp(1);
                            Toast.makeText(getApplicationContext(), "عملیات با موفقیت انجام شد", Toast.LENGTH_LONG).show();

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(BuySanOk.this);
                            builder.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))
                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            String Phone = PreferenceManager.getDefaultSharedPreferences(BuySanOk.this).getString("PhoneNumber", "Some default value");
                                            payment(Phone);
                                        }
                                    })
                                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            payment("0");
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                            Button BN = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                            BN.setTextColor(Color.RED);
                            Button BP = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            BP.setTextColor(Color.RED);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    private void sharedp(int a) {
        sp = getApplicationContext().getSharedPreferences("userpSanford", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", a);
        editor.commit();
        startActivity(new Intent(this, Sanford.class));
        finish();
    }

    private void payment(String Phonee) {

        Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        String url = "http://shop.example/sanford/pay.php?Phone=" + Phone + "&Phonee=" + Phonee + "&c=" + BuySan.c;
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        builder.addDefaultShareMenuItem();

        Intent intent = new CustomTabsIntent.Builder().build().intent;

        intent.setData(Uri.parse(url));
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setShowTitle(true);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.close);
        CustomTabsIntent.Builder customTabIntent = new CustomTabsIntent.Builder().setCloseButtonIcon(icon);

        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(BuySanOk.this, Uri.parse(url));
    }

    @Override
    public void onBackPressed() {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        editor.putString("pref_redem_percentage_on", "off").apply();
        finish();
    }
}
