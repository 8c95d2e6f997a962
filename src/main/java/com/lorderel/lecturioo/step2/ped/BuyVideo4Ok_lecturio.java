/*
 * Opens a WebView on the payment send page for the account phone, reads back the rendered page
 * text after every load, and branches on its first comma-separated token. NULL, ERROR and CANCELL
 * show a toast and close the screen, while OK runs preupdate. preupdate derives a new download
 * count and expiry from stored preferences and from static fields of Activity_Account_lecturio,
 * saves the expiry and passes both to profileUpdate. A reply with success "1" from the server then
 * opens Profile_videos and finishes. Activity_Account_lecturio.phone, time and currentttime must
 * be set before this activity starts.
 */
package com.lorderel.lecturioo.step2.ped;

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
    /**
     * Set in preupdate and read later in the asynchronous profileUpdate callback, so preupdate
     * must run before that reply arrives.
     */
    String dl;
    String LinkSend = "http://payments.example/videos/lecturio/buy/send/send4.php?phone=";
    WebView webView;
    private SharedPreferences sp;
    private EditText webAddressView;
    boolean season = false;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    public static String res = "";

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        webView = (WebView) findViewById(R.id.webView);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // The phone is appended as-is with no URL encoding; when this load finishes,
        // onPageFinished parses the returned page.
        webView.loadUrl(LinkSend + Activity_Account_lecturio.phone);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        webView.setWebViewClient(new WebViewClient() {

            // Looked up once when the client is built, then shown in onPageStarted and hidden in
            // onPageFinished for every load.
            ProgressBar prog = (ProgressBar) findViewById(R.id.progress1);

            // Every link stays inside this WebView and its URL is mirrored into the address field.
            // Returning true stops the WebView from loading the URL a second time, since loadUrl
            // has already started it.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                EditText e = (EditText) findViewById(R.id.address);
                e.setText(url);
                return true;

            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                prog.setVisibility(View.VISIBLE);
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                prog.setVisibility(View.INVISIBLE);

                // evaluateJavascript only exists from API 19, so older devices use the javascript:
                // URL branch instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                webView.evaluateJavascript("document.getElementsByTagName('html')[0].innerHTML",new ValueCallback<String>(){

                    // The page body is a comma-separated status reply, e.g. "OK" or "ERROR,<code>"
                    @Override
                    public void onReceiveValue(String value) {
                        // evaluateJavascript hands back the script result as a JSON value, so the
                        // innerHTML arrives as a quoted JSON string. Lenient mode accepts it, and
                        // the NULL check skips a script that yields nothing.
                        JsonReader reader = new JsonReader(new StringReader(value));
                        reader.setLenient(true);
                        try {
                            if (reader.peek() != JsonToken.NULL) {

                                if (reader.peek() == JsonToken.STRING) {


                                    String msg = reader.nextString();

                                    if (msg != null) {
                                        // Html.fromHtml strips tags and decodes entities so the
                                        // token compare sees plain text, e.g.
                                        // "<body>ERROR,12</body>" becomes "ERROR,12" and splits to
                                        // ["ERROR","12"].
                                        String htmlAsString = Html.fromHtml(msg).toString();
                                        String[] ss = htmlAsString.split(",");

                                        // The first token is compared exactly and
                                        // case-sensitively; any other text leaves the activity
                                        // open and waiting for the next page load.
                                        if (ss[0].equals("NULL")) {
                                            Toast.makeText(getApplicationContext(), "مقادیر ارسالی خالی مبباشد !", Toast.LENGTH_LONG).show();
                                            finish();


                                        } else if (ss[0].equals("ERROR")) {
                                            // The error code shown is the second comma-separated
                                            // token of the page text.
                                            Toast.makeText(getApplicationContext(), "خطایی رخ داده است . کد خطا : " + ss[1], Toast.LENGTH_LONG).show();
                                            finish();

                                        } else if (ss[0].equals("CANCELL")) {
                                            Toast.makeText(getApplicationContext(), "خرید انجام نشد!", Toast.LENGTH_LONG).show();
                                            finish();

                                        } else if (ss[0].equals("OK")) {

                                            // preupdate starts a network request, and its success
                                            // callback is what finally closes this screen.
                                            runOnUiThread(new Runnable() {
                                                @Override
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
                                reader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                });
                }
                else
                    webView.loadUrl("javascript:window.HtmlViewer.get(document.getElementsByTagName('html')[0].innerHTML);");


            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                // Cancelling stops the load of any page whose certificate fails validation, so
                // that page never reaches onPageFinished.
                handler.cancel();

            }
        });


        ImageView imageView = (ImageView) findViewById(R.id.go);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText e = (EditText) findViewById(R.id.address);
                String editable = e.getText().toString();
                webView.loadUrl("http://" + editable);
            }
        });

        // A multi-line notice shown while the first page loads, set in a bold font read from the
        // app assets.
        Snackbar snackbar1 = Snackbar.with(getApplicationContext()) // context
                .color(Color.DKGRAY) // change the background color
                .type(SnackbarType.MULTI_LINE) // multi-line layout
                .text("صفحه در حال بارگذاری میباشد . لطفا صبر کنید ...") // text to display
                .textColor(Color.WHITE) // change the text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(
                snackbar1, BuyVideo4Ok_lecturio.this);


    }

    private void preupdate() {
        String main = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_lecturio2", "Some default value");
        // The stored count is parsed as a long and raised by 700, e.g. "300" gives dl "1000".
        long downloadnumber = Long.parseLong(main);
         dl = String.valueOf(downloadnumber + 700L);

        long stamp = Activity_Account_lecturio.time;
        long currenttime = Activity_Account_lecturio.currentttime;
        // The expiry is the plain sum of the two statics, e.g. 30 and 100 give "130".
        long Expire = stamp + currenttime;
        String expire = String.valueOf(Expire);
        // The expiry is written locally before the server replies, so it stays saved even if
        // profileUpdate fails.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_lecturio2", expire).apply();
        String Phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        profileUpdate(Phone, dl, expire);
    }

    public void profileUpdate(String strPhone, String strDownloadnumber, String strPrefexpire) {
        // All three values are appended unencoded after the query base from Constant_Api.
        String url = Constant_Api.buy_update_lecturio2 + "&Phone=" + strPhone + "&download_lecturio2=" + strDownloadnumber + "&Expire_lecturio2=" + strPrefexpire;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String strResponse = new String(responseBody);
                try {
                    JSONObject jsonObj = new JSONObject(strResponse);
                    // The reply is expected as {"EBOOK_APP":[{"msg":...,"success":...}]}. A
                    // missing key throws JSONException, which is only logged, and the screen stays
                    // open.
                    JSONArray arr1 = jsonObj.getJSONArray("EBOOK_APP");
                    for (int a = 0; a < arr1.length(); a++) {
                        JSONObject c = arr1.getJSONObject(a);
                        String message = c.getString("msg");
                        String success = c.getString("success");
                        // Each array entry is checked, and the first entry whose success is "1"
                        // navigates away and finishes.
                        if (success.equals("1")) {
                            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            // Stores dl under the expiry key, replacing the value that preupdate
                            // wrote.
                            sp.edit().putString("prefexpire_lecturio2", dl).apply();
                            Intent intent = new Intent(getApplicationContext(), Profile_videos.class);
                            startActivity(intent);
                            finish();


                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored: no message is shown and the activity stays open.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always opens Activity_Account_lecturio and closes this screen, whatever screen came
        // before it.
        Intent i = new Intent(this, Activity_Account_lecturio.class);
        startActivity(i);
        finish();
    }

}
