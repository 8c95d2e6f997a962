/*
 * Runs the purchase-confirmation step for the lecturio videos. A WebView loads a send page keyed
 * by the account phone. After each page finishes, the page's HTML text is read and its first
 * comma-separated token picks the outcome: NULL, ERROR and CANCELL show a toast and close, while
 * OK triggers preupdate. preupdate works out a new download count and expiry, saves the expiry at
 * once, and passes both to profileUpdate. profileUpdate sends them to the server and, only when
 * the server reports success "1", stores the download count and opens Profile_videos.
 */
package com.lorderel.lecturioo.step1.biochemistry;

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

    WebView webView;
    private EditText webAddressView;
    private SharedPreferences sp;


    /**
     * Base URL of the send page; onCreate appends Activity_Account_lecturio.phone directly after
     * "phone=".
     */
    String LinkSend = "http://shop.example/videos/lecturio/buy/send/send4.php?phone=";


    /**
     * New download count worked out in preupdate; the profileUpdate success handler reads it
     * through the outer instance, not through its own parameter.
     */
    String dl;

    public static String res = "";


    boolean season = false;


    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";



    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);


        //___________________________________________________________________ شروع صفحه

        webView = findViewById(R.id.webView);
        // JavaScript must stay enabled because onPageFinished runs a script to read the loaded
        // HTML back.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.loadUrl(LinkSend + Activity_Account_lecturio.phone);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // This client keeps every navigation inside this WebView, and it is where the payment
        // result is detected.
        webView.setWebViewClient(new WebViewClient() {

            // Looked up when the client object is created, which comes after setContentView, so
            // the view exists by then.
            ProgressBar prog = (ProgressBar) findViewById(R.id.progress1);

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the new URL in this same view and returns true so no outside browser
                // opens; the address field then mirrors the URL.
                view.loadUrl(url);


                ((EditText) findViewById(R.id.address)).setText(url);
                return true;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                prog.setVisibility(View.VISIBLE);

            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                prog.setVisibility(View.INVISIBLE);

                // evaluateJavascript needs KitKat; older devices take the javascript: URL branch
                // below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The callback gets the page's inner HTML as a JSON-encoded string literal, or
                    // the token null when there is no result.
                    webView.evaluateJavascript("document.getElementsByTagName('html')[0].innerHTML", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            JsonReader jsonReader = new JsonReader(new StringReader(s));
                            // Lenient mode lets the reader accept the single top-level string
                            // value that evaluateJavascript returns.
                            jsonReader.setLenient(true);

                            try {
                                // A null token or any non-string result is ignored, so the
                                // activity stays open on pages that carry no result.
                                if (jsonReader.peek() != JsonToken.NULL)
                                    if (jsonReader.peek() == JsonToken.STRING) {
                                        String msg = jsonReader.nextString();
                                        if (msg != null) {


                                            // Removes tags and entities, so only the visible text
                                            // is left, for example "OK,123" from a body holding
                                            // that text.
                                            msg = Html.fromHtml(msg).toString();

                                            // The first token is the status. For "ERROR,45" the
                                            // toast shows the second token, 45.
                                            String[] parts = msg.split(",");


                                            // Matching is exact and case-sensitive; text that
                                            // matches none of the four tokens leaves the page
                                            // open.
                                            if (parts[0].equals("NULL")) {

                                                Toast.makeText(getApplicationContext(), "مقادیر ارسالی خالی مبباشد !", Toast.LENGTH_LONG).show();

                                                finish();

                                            } else if (parts[0].equals("ERROR")) {

                                                Toast.makeText(getApplicationContext(), "خطایی رخ داده است . کد خطا : " + parts[1], Toast.LENGTH_LONG).show();

                                                finish();
                                            } else if (parts[0].equals("CANCELL")) {

                                                Toast.makeText(getApplicationContext(), "خرید انجام نشد!", Toast.LENGTH_LONG).show();

                                                finish();
                                            } else if (parts[0].equals("OK")) {

                                                // The count and expiry update and the success toast
                                                // run through runOnUiThread, and on this path the
                                                // activity stays open until the server answers.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        preupdate();

                                                        Toast.makeText(getApplicationContext(),"خرید موفق بود",Toast.LENGTH_SHORT).show();

                                                    }
                                                });


                                            }


                                        }
                                    }
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    jsonReader.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });
                } else {
                    // Passes the HTML to a window.HtmlViewer object through a javascript: URL,
                    // instead of using a callback.
                    webView.loadUrl("javascript:window.HtmlViewer.get(document.getElementsByTagName('html')[0].innerHTML);");
                }
            }




            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL certificate error cancels the load instead of going on to the page.
                handler.cancel();
            }


        });

        ImageView go = (ImageView) findViewById(R.id.go);
        go.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String urlString = ((EditText) findViewById(R.id.address)).getText()
                        .toString();
                webView.loadUrl("http://" + urlString);
            }
        });

        //_________________________________________________________________________________________________________________________

        Snackbar snackbar = Snackbar
                .with(getApplicationContext()) // context
                .color(0xff444444)
                .type(SnackbarType.MULTI_LINE)
                .text("صفحه در حال بارگذاری میباشد . لطفا صبر کنید ...") // text to display
                .textColor(Color.WHITE) // change the color of the text
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        // Shows the multi-line loading message over the activity while the first page loads.
        SnackbarManager.show(snackbar, this);


    }

    /**
     * The stored count must be a numeric string, or Long.parseLong throws NumberFormatException,
     * which also happens when the key is missing and the default text is returned. For example, a
     * stored "100" gives dl "800". The expiry is time plus currentttime, so 5000 plus 1000 gives
     * "6000", and it is saved locally before the server is called.
     */
    private void preupdate() {

        long dl1 = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_lecturio2", "Some default value"));

        //  new download
        long ss = (long) (dl1 + (long) 700);

        //  to string
        dl = String.valueOf(ss);

        //  old time
        long time = Activity_Account_lecturio.time;

        // new Expire
        long expire_plus_current = (long) (time + Activity_Account_lecturio.currentttime);
        String e = String.valueOf(expire_plus_current);

        //  save local
        PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).edit().putString("prefexpire_lecturio2", e).apply();

        // This phone comes from preferences, while the page URL used
        // Activity_Account_lecturio.phone.
        String phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

        profileUpdate(phone, dl, e);

    }

    public void profileUpdate(String phone, String dl, String e) {

      // The values go into the query string as they are, with no encoding, added to the
      // Constant_Api base.
      String Url_restore = Constant_Api.buy_update_lecturio2 + "&Phone=" + phone + "&download_lecturio2=" + dl + "&Expire_lecturio2=" + e;


        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Url_restore, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));

                String myresponse = new String(response);
                try {

                    // The response must be an object with an EBOOK_APP array whose entries carry
                    // "msg" and "success"; a malformed body is only logged.
                    JSONObject jsonObject = new JSONObject(myresponse);

                    JSONArray c_cat = jsonObject.getJSONArray("EBOOK_APP");

                    for (int k = 0; k < c_cat.length(); k++) {

                        JSONObject cc = c_cat.getJSONObject(k);

                        cc.getString("msg");
                        String success_cb = cc.getString("success");


                        // Only a success value of "1" commits the new download count, so a failed
                        // update leaves the stored count unchanged while the expiry is already
                        // saved.
                        if (success_cb.equals("1")) {

                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_lecturio2", BuyVideo4Ok_lecturio.this.dl).apply();

                            Intent in = new Intent(getApplicationContext(), Profile_videos.class);
                            startActivity(in);
                            finish();


                        }


                    }


                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            // Failures are ignored, so the user stays on the page with no message.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }

        });


    }

    @Override
    public void onBackPressed() {
        // Back goes to the account screen, not to the previous WebView page.
        startActivity(new Intent(BuyVideo4Ok_lecturio.this, Activity_Account_lecturio.class));
        finish();
    }


}
