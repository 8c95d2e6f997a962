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

public class BuyNejmOk_online extends AppCompatActivity {

    WebView webView;

    public static String res = "";

    String LinkSend = "http://shop.example/nejm/send.php";
    boolean season = false;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";

    String Phone;
    String earn;
    private SharedPreferences prefs;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



            SharedPreferences ef = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            ef.edit().putString("pref_redem_percentage_on", "off").apply();


        SharedPreferences og = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        earn = og.getString("prefearn", "");

        SharedPreferences bm = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Phone = bm.getString("PhoneNumber", "Some default value");


        String library_access = "http://shop.example/test/checkphone.php?"  + "Phone=" + Phone + "&table=nejm";
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(library_access, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Log.d("Response", new String(bytes));
                String response = new String(bytes);
                try {
                    JSONObject object = new JSONObject(response);

                    JSONArray jsonArray1 = object.getJSONArray("EBOOK_APP");
                    String s = "";
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        JSONObject jsonObject = jsonArray1.getJSONObject(j);
                        s = jsonObject.getString("success");
                        if (s.equals("1")) {
                            sharedp(1);
                            Toast.makeText(getApplicationContext(), "عملیات با موفقیت انجام شد", Toast.LENGTH_LONG).show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(BuyNejmOk_online.this);
                            builder.setTitle("")
                                    .setMessage(PersianDigitConverter.PerisanNumber("آیا میخواهید از درآمد کسب شده از به اشتراک گذاری نام کاربریتان به مبلغ " + earn + " تومان استفاده نمایید؟"))


                                    .setCancelable(false)
                                    .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            SharedPreferences bm = PreferenceManager.getDefaultSharedPreferences(BuyNejmOk_online.this);
                                            String Phonee = bm.getString("PhoneNumber", "Some default value");
                                            payment(Phonee);
                                        }
                                    })

                                    .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            String Phonee = "0";
                                            payment(Phonee);

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                            Button bq = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                            bq.setTextColor(Color.RED);
                            Button bp = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            bp.setTextColor(Color.RED);


                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {


            }
        });

    }

    private void sharedp(int status) {
        prefs = getApplicationContext().getSharedPreferences("userpnejm", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("status", status);
        editor.commit();
        Intent i=new Intent(BuyNejmOk_online.this,Nejm.class);
        startActivity(i);
        finish();
    }

    private void payment(String Phonee) {
        SharedPreferences gh = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Phone = gh.getString("PhoneNumber", "Some default value");
        String url = "http://shop.example/nejm/pay.php?" + "Phone=" + Phone + "&Phonee=" + Phonee+ "&c=" + BuyNejm.c;


        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();


        builder.setToolbarColor(ContextCompat.getColor(BuyNejmOk_online.this, R.color.colorAccent));


        builder.addDefaultShareMenuItem();

        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();


        customTabsIntent.intent.setData(Uri.parse(url));


        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                /* request code of pending intent */100, customTabsIntent.intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setShowTitle(true);

        CustomTabsIntent.Builder closebutton = new CustomTabsIntent.Builder();


        Bitmap backButton = BitmapFactory.decodeResource(getResources(), R.drawable.close);
        closebutton.setCloseButtonIcon(backButton);

        CustomTabsIntent customTabsIntent1 = builder.build();
        customTabsIntent1.launchUrl(BuyNejmOk_online.this, Uri.parse(url));

    }



    @Override
    public void onBackPressed() {


            SharedPreferences ef = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            ef.edit().putString("pref_redem_percentage_on", "off").apply();

            finish();


    }
}
