/*
 * Opens a payment page in a WebView for the account's phone number and watches each finished
 * page's HTML for a comma-separated status whose first field decides the outcome. onCreate loads
 * the page and installs a WebViewClient; onPageFinished pulls the page HTML through
 * evaluateJavascript and branches on that first field. An "OK" status calls preupdate, which
 * raises the stored download count, computes an expiry from Activity_Account_lecturio's static
 * time values, saves it, and hands both to profileUpdate. profileUpdate sends them as query
 * parameters and opens Profile_videos when the reply reports success. The static fields of
 * Activity_Account_lecturio are read here, so their values at launch decide the expiry and the
 * page's phone parameter.
 */
package com.lorderel.lecturioo.step2.family;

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

    WebView webView;
    private SharedPreferences sp;
    private EditText webAddressView;

    /**
     * The account phone is appended to this address as is, with no URL encoding.
     */
    String LinkSend = "http://pay.example/videos/lecturio/buy/send/send4.php?phone=";
    boolean season = false;
    String Amount = "", Description ="", Email = "", Mobile = "", Mahsol = "";


    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        webView = findViewById(R.id.webView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
		
        webView.loadUrl(LinkSend+Activity_Account_lecturio.phone);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
        webView.setWebViewClient(new WebViewClient()
        {
            // Looked up when the anonymous client is created, which is after setContentView, so
            // the progress bar from activity_pay is found.
            ProgressBar prog = findViewById(R.id.progress1);


            // Every link is loaded into this same WebView and echoed into the address field;
            // returning true stops the WebView from loading it a second time, since loadUrl has
            // already started it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {

                view.loadUrl(url);
                final EditText edtUrl = findViewById(R.id.address);
                edtUrl.setText(url);
                return true;

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                prog.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                prog.setVisibility(View.INVISIBLE);
                // evaluateJavascript exists only from API 19, so older devices take the
                // javascript: URL branch below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // In KitKat+ you should use the evaluateJavascript method
                    webView.evaluateJavascript("document.getElementsByTagName('html')[0].innerHTML", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String resultHtml) {
                            // The page HTML arrives as a JSON-encoded string
                            JsonReader reader = new JsonReader(new StringReader(resultHtml));

                            // Lenient mode lets the reader accept the whole result as one
                            // top-level JSON string literal holding the escaped HTML.
                            reader.setLenient(true);
                            try {
                                // A script that yields nothing comes back as the JSON null token,
                                // which is skipped.
                                if(reader.peek() != JsonToken.NULL) {
                                    if (reader.peek() == JsonToken.STRING) {
                                        String msg = reader.nextString();
                                        if (msg != null) {
                                            // Html.fromHtml strips the markup, so a page whose
                                            // text is "ERROR,42" splits into ["ERROR", "42"] and
                                            // the toast shows code 42.
                                            msg = Html.fromHtml(msg).toString();
                                            String[] msgDetail = msg.split(",");
                                            // Any other first field, such as an ordinary payment
                                            // form page, matches no branch, so the user keeps
                                            // browsing.
                                            if (msgDetail[0].equals("NULL")) {
                                                Toast.makeText(getApplicationContext(), "مقادیر ارسالی خالی مبباشد !", Toast.LENGTH_LONG).show();
                                                finish();
                                            } else if (msgDetail[0].equals("ERROR")) {
                                                Toast.makeText(getApplicationContext(), "خطایی رخ داده است . کد خطا : " + msgDetail[1], Toast.LENGTH_LONG).show();
                                                finish();
                                            } else if (msgDetail[0].equals("CANCELL")) {
                                                Toast.makeText(getApplicationContext(), "خرید انجام نشد!", Toast.LENGTH_LONG).show();
                                                finish();
                                            } else if (msgDetail[0].equals("OK")) {
                                                // preupdate runs before the success toast, and it is
                                                // what starts the server update.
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
                } else {
                    // On API levels below 19 the HTML is handed to a JavaScript object named
                    // HtmlViewer instead of a callback.
                    webView.loadUrl("javascript:window.HtmlViewer.get(document.getElementsByTagName('html')[0].innerHTML);");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // Any certificate error cancels that load, so such a page never shows.
                handler.cancel() ;
            }
        });

        ImageView go = findViewById(R.id.go);
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText edtUrl = findViewById(R.id.address);
                String url = edtUrl.getText().toString();
                url = "http://" + url;
                webView.loadUrl(url);


            }
        });

        // Shown once when the activity is created, styled with a font loaded from the app's
        // assets.
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text("صفحه در حال بارگذاری میباشد . لطفا صبر کنید ...")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, BuyVideo4Ok_lecturio.this);
    }

    String dl;

    private void preupdate() {
        String dlprofile = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_lecturio2", "Some default value");
        // Each successful purchase adds 700 to the stored count; a stored "300" becomes "1000".
        long downloadnumber = Long.parseLong(dlprofile) + 700;
        dl = String.valueOf(downloadnumber);

        long time = Activity_Account_lecturio.time;
        long currentttime = Activity_Account_lecturio.currentttime;
        // The expiry is the sum of the two static values; time 30 and currentttime 100 give 130.
        long expire1 = time + currentttime;
        String expire = String.valueOf(expire1);
        // The expiry is saved locally before the server request, so it stays saved even if that
        // request fails.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_lecturio2", expire).apply();

        profileUpdate(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"), dl, expire);
    }

    public void profileUpdate(String phone, String dl, String expire) {
        AsyncHttpClient client = new AsyncHttpClient();
        // The base constant already holds a query string, which is why each added parameter starts
        // with "&".
        String urlupdate = Constant_Api.buy_update_lecturio2 + "&Phone=" + phone + "&download_lecturio2=" + dl + "&Expire_lecturio2=" + expire;
        // The request runs asynchronously, and its outcome arrives only through the handler
        // methods below.
        client.get(urlupdate, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String res = new String(responseBody);
                try {

                    JSONObject json = new JSONObject(res);
                    // The reply is expected as an object whose "EBOOK_APP" array holds entries
                    // with "msg" and "success" strings.
                    JSONArray allPro = json.getJSONArray("EBOOK_APP");

                    for (int i = 0; i < allPro.length(); i++) {
                        JSONObject c = allPro.getJSONObject(i);
                        String msg = c.getString("msg");
                        String success = c.getString("success");
                        // Only a "success" value of "1" moves on to Profile_videos and closes this
                        // screen; any other value leaves the payment page open.
                        if (success.equals("1")) {
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            prefs.edit().putString("prefexpire_lecturio2", BuyVideo4Ok_lecturio.this.dl).apply();

                            Intent dialogIntent = new Intent(getApplicationContext(), Profile_videos.class);
                            startActivity(dialogIntent);
                            finish();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // A failed request does nothing, so the activity stays open with the page shown.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {


            }
        });
    }

    /**
     * Back returns to Activity_Account_lecturio and finishes this screen instead of stepping back
     * through the WebView's history.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(BuyVideo4Ok_lecturio.this, Activity_Account_lecturio.class);
        startActivity(intent);
        finish();
    }
}
