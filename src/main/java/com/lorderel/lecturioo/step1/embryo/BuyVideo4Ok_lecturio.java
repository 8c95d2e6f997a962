/*
 * Opens a payment page in a WebView for the phone number held by Activity_Account_lecturio, reads
 * the page text each time a page finishes loading, and treats its first comma-separated field as a
 * status. "NULL", "ERROR" and "CANCELL" show a toast and close the activity. "OK" runs preupdate,
 * which computes a new download count and expiry and sends both to the server through
 * profileUpdate. The expiry is saved locally before the request. The new count is saved only after
 * the server answers success "1", and then Profile_videos opens.
 */
package com.lorderel.lecturioo.step1.embryo;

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

    public static String res = "";
    /**
     * Base address of the payment page; onCreate appends the phone number to it as the query
     * value, without encoding.
     */
    String LinkSend = "http://shop.example/videos/lecturio/buy/send/send4.php?phone=";
    WebView webView;
    private SharedPreferences sp;
    private EditText webAddressView;
    boolean season = false;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    String dl;

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Reads the static phone field of Activity_Account_lecturio once, at creation time.
        webView.loadUrl(LinkSend + Activity_Account_lecturio.phone);


        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        final WebViewClient client = new WebViewClient() {
            // Initialised when the anonymous client is built, which happens after setContentView,
            // so the progress bar is already in the layout.
            ProgressBar prog = (ProgressBar) findViewById(R.id.progress1);

            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {

                // Every navigation is loaded in this same WebView and mirrored into the address
                // field; returning true tells WebView the app has handled the URL itself.
                view.loadUrl(url);
                EditText addressView = (EditText) findViewById(R.id.address);
                addressView.setText(url);
                return true;
            }
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                prog.setVisibility(View.VISIBLE);
            }
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                prog.setVisibility(View.INVISIBLE);
                // On API 19 and above the page HTML is read through evaluateJavascript; older
                // devices take the javascript: URL branch instead.
                if (Build.VERSION.SDK_INT >= 19) {
                    // The payment result page body is a comma-separated status line
                    webView.evaluateJavascript("document.getElementsByTagName('html')[0].innerHTML", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            // evaluateJavascript delivers its result as a JSON value, so the HTML
                            // arrives as a quoted, escaped string; the lenient reader unquotes it,
                            // and a JSON null result is skipped.
                            JsonReader reader = new JsonReader(new StringReader(s));
                            reader.setLenient(true);
                            try {
                                if (reader.peek() != JsonToken.NULL) {
                                    if (reader.peek() == JsonToken.STRING) {
                                        String jsonString = reader.nextString();
                                        if (jsonString != null) {
                                            // Html.fromHtml strips the markup, leaving plain text
                                            // to split; for example a body of "ERROR,500" gives
                                            // ["ERROR","500"], and the toast shows 500 as the
                                            // code.
                                            String htmlText = Html.fromHtml(jsonString).toString();
                                            String[] data = htmlText.split(",");
                                            // This check runs after every page load, so a first
                                            // field matching none of the four statuses, as on
                                            // ordinary pages, leaves the activity open.
                                            if (data[0].equals("NULL")) {
                                                Toast.makeText(getApplicationContext(), "مقادیر ارسالی خالی مبباشد !", Toast.LENGTH_LONG).show();
                                                finish();
                                            } else if (data[0].equals("ERROR")) {
                                                Toast.makeText(getApplicationContext(), "خطایی رخ داده است . کد خطا : " + data[1], Toast.LENGTH_LONG).show();
                                                finish();
                                            } else if (data[0].equals("CANCELL")) {
                                                Toast.makeText(getApplicationContext(), "خرید انجام نشد!", Toast.LENGTH_LONG).show();
                                                finish();
                                            } else if (data[0].equals("OK")) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Starts the server update; the toast appears at
                                                        // once, before the server has answered.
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
                                // The reader is closed whether parsing succeeded or threw.
                                try {
                                    reader.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } else
                    webView.loadUrl("javascript:window.HtmlViewer.get(document.getElementsByTagName('html')[0].innerHTML);");

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // Cancelling refuses the load on any certificate error, so that page is not shown.
                handler.cancel();
            }


        };

        webView.setWebViewClient(client);

        final ImageView goButton = (ImageView) findViewById(R.id.go);
        goButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EditText edit = (EditText) findViewById(R.id.address);
                String address = edit.getText().toString();
                webView.loadUrl("http://" + address);
            }
        });
        // Shows a dark, multi-line loading notice in the bundled bold font as soon as the activity
        // is created.
        SnackbarManager.show(Snackbar.with(this.getApplicationContext())
                .color(Color.DKGRAY)

                .type(SnackbarType.MULTI_LINE) //set whether this is a multiline Snackbar, will wrap instead of being cut off

                .text("صفحه در حال بارگذاری میباشد . لطفا صبر کنید ...")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
        , this);

    }

    private void preupdate()
    {
        // The stored count is kept as a string; for example "300" becomes 1000 here. The result
        // stays in dl and is saved only once the server confirms.
        long downloadnumber = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_lecturio2", "Some default value"));
        dl = String.valueOf(downloadnumber + 700);

        long ttime = Activity_Account_lecturio.time;
        long dttime = Activity_Account_lecturio.currentttime;
        // The expiry is currentttime plus time from Activity_Account_lecturio, for example 1000 +
        // 500 gives "1500". It is saved before the server call.
        String Expirequestion = String.valueOf(dttime + ttime);
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_lecturio2", Expirequestion).apply();

        // This is the phone number stored in preferences, not the static phone used to load the
        // payment page.
        String PhoneNumber = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        profileUpdate(PhoneNumber, dl, Expirequestion);
    }

    public void profileUpdate(String PhoneNumber, String downloadquestion, String Expirequestion) {

        // The phone, count and expiry are appended to the endpoint as query values without
        // encoding.
        String url = Constant_Api.buy_update_lecturio2 + "&Phone=" + PhoneNumber + "&download_lecturio2=" + downloadquestion + "&Expire_lecturio2=" + Expirequestion;

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));
                String str = new String(response);

                try {
                    JSONObject jObj = new JSONObject(str);
                    // Expects an object whose "EBOOK_APP" array holds items with "msg" and
                    // "success". A JSONException is only printed, and the activity stays open.
                    JSONArray contacts = jObj.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject item = contacts.getJSONObject(i);

                        // Fails the parse when the field is missing
                        item.getString("msg");
                        String success = item.getString("success");

                        if (success.equals("1")) {
                            // This is the only place dl is saved. A response other than "1" keeps
                            // the old count even though the new expiry was already stored.
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_lecturio2", dl).apply();
                            Intent intent = new Intent(getApplicationContext(), Profile_videos.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }

        });

    }

    @Override
    public void onBackPressed() {
        // Back always returns to Activity_Account_lecturio and closes this screen.
        Intent in = new Intent(this,Activity_Account_lecturio.class);
        startActivity(in);
        finish();
    }
}
