/*
 * Runs an in-app purchase page in a WebView and turns its result into updated download and expiry
 * values for the account. onCreate loads the page for Activity_Account_lecturio.phone, and each
 * finished page's HTML is read back through evaluateJavascript and parsed as a comma-separated
 * status. An "OK" status calls preupdate, which computes the new download count and expiry, stores
 * the expiry and passes both to profileUpdate. profileUpdate sends them to the server and stores
 * the download count only when the reply reports success. The field dl is shared between these
 * steps, so preupdate must assign it before the request's success callback reads it.
 */
package com.lorderel.lecturioo.step2.psych;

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
import android.webkit.WebSettings;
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

    private SharedPreferences sp;
    WebView webView;
    private EditText webAddressView;

    public static String res = "";

    /**
     * URL prefix for the purchase page; onCreate appends the account phone directly after
     * "phone=".
     */
    String LinkSend = "http://shop.example/videos/lecturio/buy/send/send4.php?phone=";

    boolean season = false;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    /**
     * New download count as a string; assigned in preupdate and read back in profileUpdate's
     * success callback through BuyVideo4Ok_lecturio.this.dl.
     */
    String dl;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);


        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must stay enabled because onPageFinished reads the loaded page's HTML by
        // evaluating script.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webView.loadUrl(LinkSend+Activity_Account_lecturio.phone);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        webView.setWebViewClient(new WebViewClient() {
            // Looked up once when the client is created; onPageStarted shows it and onPageFinished
            // hides it again.
            ProgressBar prog = (ProgressBar) findViewById(R.id.progress1);

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every navigation inside this WebView and copies the URL into the address
                // field; returning true tells the WebView the load has already been handled here.
                view.loadUrl(url);
                ((EditText) findViewById(R.id.address)).setText(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                prog.setVisibility(view.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                prog.setVisibility(view.INVISIBLE);

                if (Build.VERSION.SDK_INT >= 19) {
                    // The result arrives JSON-encoded, so a string comes back quoted and escaped;
                    // the JsonReader below decodes it into plain text.
                    webView.evaluateJavascript("document.getElementsByTagName('html')[0].innerHTML",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                    JsonReader reader = new JsonReader(new StringReader(s));
                                    // Lenient mode lets the reader accept a single top-level
                                    // string value rather than requiring an object or array.
                                    reader.setLenient(true);
                                    try {
                                        // A null result, or any token other than a string, is
                                        // ignored and the page stays open.
                                        if (reader.peek() != JsonToken.NULL) {
                                            if (reader.peek() == JsonToken.STRING) {
                                                String msg = reader.nextString();
                                                if (msg != null) {
                                                    // fromHtml strips the markup, leaving only the page
                                                    // text. For example, a reply page whose text is
                                                    // "ERROR,42" becomes the string "ERROR,42".
                                                    msg = Html.fromHtml(msg).toString();

                                                    String array[] = new String[2];
                                                    // The two-element array is replaced by split's
                                                    // result. "ERROR,42" gives ["ERROR","42"], so
                                                    // array[0] is the status word and array[1] is the
                                                    // code shown in the toast.
                                                    array = msg.split(",");

                                                    // Only these four words are acted on; any other page
                                                    // text, such as an intermediate payment page, leaves
                                                    // the WebView as it is.
                                                    if (array[0].equals("NULL")) {
                                                        Toast.makeText(getApplicationContext(), "مقادیر ارسالی خالی مبباشد !", Toast.LENGTH_LONG).show();
                                                        finish();
                                                    } else if (array[0].equals("ERROR")) {
                                                        Toast.makeText(getApplicationContext(), "خطایی رخ داده است . کد خطا : " + array[1], Toast.LENGTH_LONG).show();
                                                        finish();
                                                    } else if (array[0].equals("CANCELL")) {
                                                        Toast.makeText(getApplicationContext(), "خرید انجام نشد!", Toast.LENGTH_LONG).show();
                                                        finish();
                                                    } else if (array[0].equals("OK")) {

                                                        // The toast and the update are posted to the UI
                                                        // thread.
                                                        BuyVideo4Ok_lecturio.this.runOnUiThread(new Runnable() {
                                                            public void run() {
                                                                preupdate();
                                                                Toast.makeText(getApplicationContext(), "خرید موفق بود", Toast.LENGTH_SHORT).show();


                                                            }
                                                        });

                                                    }
                                                }
                                            }
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } finally {
                                        try {
                                            // The reader is closed in finally, so it is released
                                            // whether parsing succeeded or threw.
                                            reader.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                } else { // API levels below 19
                    webView.loadUrl("javascript:window.HtmlViewer.get(document.getElementsByTagName('html')[0].innerHTML);");
                }
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // Do not load pages with invalid certificates
            }
        });
        ImageView go = (ImageView) findViewById(R.id.go);
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = ((EditText) findViewById(R.id.address)).getText().toString();
                webView.loadUrl("http://" + address);
            }
        });
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text("صفحه در حال بارگذاری میباشد . لطفا صبر کنید ...")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        // Shown once at creation, while the first page is loading.
        SnackbarManager.show(snackbar, BuyVideo4Ok_lecturio.this);

    }

    /**
     * Adds a fixed 700 to the stored download count and sums Activity_Account_lecturio.time and
     * currentttime to get the expiry. For example, a stored "12" gives dl "712", and time 1000
     * with currentttime 5000 gives expiry "6000". The expiry is saved at once, but the download
     * count is saved only after the server confirms.
     */
    private void preupdate() {
        SharedPreferences pauth = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String count = pauth.getString("downloadnumber_lecturio2", "Some default value");
        long dladd = 700;

        // The stored count is a numeric string; Long.parseLong turns it back into a number before
        // the fixed amount is added.
        long do_downloads = Long.parseLong(count) + dladd;
        dl = String.valueOf(do_downloads);

        long expire_time = Activity_Account_lecturio.time;
        long currenttime = Activity_Account_lecturio.currentttime;
        long do_expire = expire_time + currenttime;
        String Expire = String.valueOf(do_expire);

        SharedPreferences mypref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = mypref.edit();
        editor.putString("prefexpire_lecturio2", Expire).apply();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The phone sent to the server comes from the "PhoneNumber" preference, not from
        // Activity_Account_lecturio.phone, which was used for the page URL.
        String phone = prefs.getString("PhoneNumber", "Some default value");
        profileUpdate(phone, dl, Expire);
    }

    public void profileUpdate(final String Phone, String dl, String Expire) {

        // Phone, download count and expiry are appended as query parameters exactly as given,
        // without URL-encoding.
        final String url = Constant_Api.buy_update_lecturio2+"&Phone=" + Phone + "&download_lecturio2=" + dl + "&Expire_lecturio2=" + Expire;


        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new String(responseBody);
                Log.d("Response", s);
                // called when response HTTP status is "200 OK"
                String response = new String(responseBody);
                try {
                    JSONObject mainJson = new JSONObject(response);
                    // The reply must be an object holding an "EBOOK_APP" array whose entries have
                    // "msg" and "success" strings. If a key is missing, getString throws a
                    // JSONException, which the catch below handles.
                    JSONArray Profile_array = mainJson.getJSONArray("EBOOK_APP");
                    JSONObject objJson = null;
                    for (int i = 0; i < Profile_array.length(); i++) {
                        objJson = Profile_array.getJSONObject(i);
                        objJson.getString("msg");

                        // On "1", the new count is taken from the activity field rather than the
                        // dl parameter, then Profile_videos is opened and this activity closes.
                        if (objJson.getString("success").equals("1")) {
                            SharedPreferences mypref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            SharedPreferences.Editor editor1 = mypref.edit();
                            editor1.putString("downloadnumber_lecturio2", BuyVideo4Ok_lecturio.this.dl).apply();

                            Intent i1 = new Intent(getApplicationContext(), Profile_videos.class);
                            startActivity(i1);
                            finish();
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // called when the request fails

            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back always returns to a new Activity_Account_lecturio rather than to whatever was under
        // this activity.
        Intent intent = new Intent(BuyVideo4Ok_lecturio.this, Activity_Account_lecturio.class);
        startActivity(intent);
        finish();
    }

}
