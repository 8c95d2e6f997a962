/*
 * Opens a purchase page for the phone number held by Activity_Account_lecturio in a WebView and,
 * after each page load, reads the page's HTML back and treats its first comma-separated field as a
 * status. On "OK" it runs preupdate, which adds 700 to the stored download count and computes an
 * expiry from two static values on Activity_Account_lecturio. It saves the expiry right away, then
 * calls profileUpdate, which sends the phone, count and expiry to the server. Only a JSON reply
 * with success "1" saves the new count and moves on to Profile_videos; the field dl carries that
 * count from preupdate to the asynchronous reply.
 */
package com.lorderel.lecturioo.step1.physio_lect;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.drfarhadi.tarh.R;
import com.liberary.Util.Constant_Api;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.lorderel.videoscommon.Profile_videos;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.StringReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyVideo4Ok_lecturio extends AppCompatActivity {



    String dl;



    private SharedPreferences sp;

    /**
     * Base address for the purchase page; onCreate appends the phone number directly after
     * "phone=", without URL encoding.
     */
    String LinkSend = "http://app-host.example/videos/lecturio/buy/send/send4.php?phone=";



    boolean season = false;
    WebView webView;


    private EditText webAddressView;


    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    public static String res = "";

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(LinkSend + Activity_Account_lecturio.phone);
        // Keeps the soft keyboard hidden when the screen opens, even though the layout has an
        // address field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        webView.setWebViewClient(new WebViewClient() {
            // Looked up once, when the client is created, and shared by onPageStarted and
            // onPageFinished to show the spinner only while a page is loading.
            ProgressBar prog = (ProgressBar) findViewById(R.id.progress1);

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this same WebView and the address field is updated
                // to the new URL; returning true tells the WebView that the app has handled the
                // navigation itself.
                view.loadUrl(url);
                ((EditText) findViewById(R.id.address)).setText(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                prog.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                prog.setVisibility(View.INVISIBLE);
                //evaluate js
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // evaluateJavascript needs API 19 or later; its callback gets the innerHTML as
                    // a JSON-encoded string literal, which is why the value is passed through
                    // JsonReader below.
                    webView.evaluateJavascript(
                            "document.getElementsByTagName('html')[0].innerHTML",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                    // the page reports the purchase result as comma-separated text
                                    JsonReader reader = new JsonReader(new StringReader(s));
                                    // Android's JsonReader in strict mode accepts only an object
                                    // or an array at the top level, so lenient mode is needed to
                                    // read a single bare string value.
                                    reader.setLenient(true);
                                    try {
                                        // A JSON null or any non-string result is skipped, so the
                                        // page stays open with no message.
                                        if (reader.peek() != JsonToken.NULL) {
                                            if (reader.peek() == JsonToken.STRING) {
                                                String msg = reader.nextString();
                                                if (msg != null) {

                                                    // Html.fromHtml removes tags and decodes entities
                                                    // before the split; for example, a page body of
                                                    // "ERROR,42" gives arr = ["ERROR","42"], and "42" is
                                                    // added to the error toast.
                                                    String[] arr = Html.fromHtml(msg).toString().split(",");
                                                    // The NULL, ERROR and CANCELL statuses each show a
                                                    // toast and close the activity; any other first
                                                    // field, such as an ordinary page of the payment
                                                    // flow, does nothing, so the user stays on the page.
                                                    if (arr[0].equals("NULL")) {
                                                        Toast.makeText(BuyVideo4Ok_lecturio.this.getApplicationContext(), "\u0645\u0642\u0627\u062f\u06cc\u0631 \u0627\u0631\u0633\u0627\u0644\u06cc \u062e\u0627\u0644\u06cc \u0645\u0628\u0628\u0627\u0634\u062f !", Toast.LENGTH_LONG).show();
                                                        finish();
                                                    } else if (arr[0].equals("ERROR")) {
                                                        Toast.makeText(BuyVideo4Ok_lecturio.this.getApplicationContext(), "\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647 \u0627\u0633\u062a . \u06a9\u062f \u062e\u0637\u0627 : " + arr[1], Toast.LENGTH_LONG).show();
                                                        finish();
                                                    } else if (arr[0].equals("CANCELL")) {
                                                        Toast.makeText(BuyVideo4Ok_lecturio.this.getApplicationContext(), "\u062e\u0631\u06cc\u062f \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f!", Toast.LENGTH_LONG).show();
                                                        finish();
                                                    } else if (arr[0].equals("OK")) {
                                                        // The activity is not finished here; it closes only
                                                        // in profileUpdate, once the server confirms with
                                                        // success "1".
                                                        BuyVideo4Ok_lecturio.this.runOnUiThread(new Runnable() {
                                                            public void run() {
                                                                preupdate();

                                                                Toast.makeText(getApplicationContext(), "\u062e\u0631\u06cc\u062f \u0645\u0648\u0641\u0642 \u0628\u0648\u062f", Toast.LENGTH_SHORT).show();



                                                            }
                                                        });
                                                    }

                                                }
                                            }
                                        }
                                    } catch (IOException e) {
                                        // A malformed value is only logged, and the page stays on
                                        // screen.
                                        e.printStackTrace();
                                    } finally {
                                        try {
                                            // Runs in finally so that the reader is closed on
                                            // every path, including after a parse error.
                                            reader.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                } else {
                    webView.loadUrl("javascript:window.HtmlViewer.get(document.getElementsByTagName('html')[0].innerHTML);");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops the load, so the page is never shown over a
                // connection that failed validation.
                handler.cancel();
            }
        });

        ImageView go = (ImageView) findViewById(R.id.go);

        go.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String val = ((EditText) findViewById(R.id.address)).getText().toString();
                webView.loadUrl("http://" + val);
            }
        });
        // Shows a multi-line loading notice in white on dark grey, using a bundled font from the
        // assets.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()).color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("\u0635\u0641\u062d\u0647 \u062f\u0631 \u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u0645\u06cc\u0628\u0627\u0634\u062f . \u0644\u0637\u0641\u0627 \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f ...")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);
    }


    private void preupdate() {

        String name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_lecturio2", "Some default value");


        long tere = Long.parseLong(name);

        // Worked example: a stored count of "300" gives tre = 1000, so dl = "1000"; dl is kept in
        // a field because the server callback saves it later.
        long tre = tere + 700;
        dl = String.valueOf(tre);


        long ne = Activity_Account_lecturio.time;


        // The expiry is the sum of two static values; for example, currentttime 1000 plus time 500
        // gives "1500".
        long ne2 = Activity_Account_lecturio.currentttime + ne;

        String expire = String.valueOf(ne2);

        // The expiry is saved locally before the server replies, while the download count is saved
        // only after a successful reply.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_lecturio2", expire).apply();


        // This phone number comes from preferences, unlike the one in the page URL, which comes
        // from Activity_Account_lecturio.phone.
        String Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

        profileUpdate(Phone, dl, expire);

    }


    public void profileUpdate(String Phone, String download, String Expire) {
        // The three values are joined onto the constant as query parameters without URL encoding.
        String url = Constant_Api.buy_update_lecturio2 + "&Phone=" + Phone + "&download_lecturio2=" + download + "&Expire_lecturio2=" + Expire;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));


                String myJSONString = new String(responseBody);


                try {
                    // The reply is expected to be an object with an "EBOOK_APP" array of objects
                    // that have "msg" and "success"; a missing key makes getString throw a
                    // JSONException, which is caught below and only logged.
                    JSONObject crunchifyObject = new JSONObject(myJSONString);
                    JSONArray crunchifyArray = crunchifyObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < crunchifyArray.length(); i++) {
                        JSONObject parent = crunchifyArray.getJSONObject(i);
                        String message = parent.getString("msg");

                        String stroomname = parent.getString("success");


                        // Only the string "1" counts as success; for example,
                        // {"EBOOK_APP":[{"msg":"x","success":"1"}]} saves dl and opens
                        // Profile_videos, while any other value leaves the stored count as it was
                        // and keeps this screen open.
                        if (stroomname.equals("1")) {
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_lecturio2", dl).apply();
                            Intent intent = new Intent(getApplicationContext(), Profile_videos.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                } catch (JSONException je) {
                    je.printStackTrace();
                }


            }

            // A failed request does nothing, so the screen stays open and the already-saved expiry
            // remains.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }


        });


    }


    @Override
    public void onBackPressed() {


        // Back starts the account screen explicitly and then closes this one, rather than
        // returning to whatever came before.
        startActivity(new Intent(this, Activity_Account_lecturio.class));
        finish();
    }


}
