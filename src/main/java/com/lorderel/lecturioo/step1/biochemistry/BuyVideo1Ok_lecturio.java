/*
 * Runs a purchase page in a WebView for the phone number held in Activity_Account_lecturio.phone,
 * then reads the page text after every load. The first comma-separated field is a status word: the
 * failure statuses show a toast and close the screen. "OK" starts preupdate(), which adds 30 to
 * the stored download count, computes and saves a new expiry, and sends both with the phone to the
 * server. The dl field carries the new count from preupdate() to the profileUpdate() callback,
 * which saves it only after the server confirms and then opens Profile_videos.
 */
package com.lorderel.lecturioo.step1.biochemistry;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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

public class BuyVideo1Ok_lecturio extends AppCompatActivity {
    public static String res = "";
    String dl;
    String LinkSend = "http://shop.example/videos/lecturio/buy/send/send1.php?phone=";
    WebView webView;
    private EditText webAddressView;
    private SharedPreferences sp;
    boolean season = false;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";

    @SuppressLint({"JavascriptInterface"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        this.webView = (WebView) findViewById(R.id.webView);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        // The phone number is appended as the value of the phone query parameter, so it must be
        // set before this screen starts.
        this.webView.loadUrl(this.LinkSend + Activity_Account_lecturio.phone);
        getWindow().setSoftInputMode(2);
        this.webView.setWebViewClient(new WebViewClient() {
            ProgressBar prog = (ProgressBar) BuyVideo1Ok_lecturio.this.findViewById(R.id.progress1);

            // Every navigation stays in this WebView, and the address field mirrors the URL being
            // loaded.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                ((EditText) BuyVideo1Ok_lecturio.this.findViewById(R.id.address)).setText(url);
                return true;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // 0 is View.VISIBLE: the spinner shows while a page loads. The 4 below is
                // View.INVISIBLE, which hides it once the page finishes.
                this.prog.setVisibility(0);
            }

            // Runs after every page load, so the status check runs on each page. A page whose text
            // starts with none of the status words changes nothing.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                this.prog.setVisibility(4);
                if (Build.VERSION.SDK_INT >= 19) {
                    // evaluateJavascript hands back the result JSON-encoded. The lenient
                    // JsonReader decodes that quoted string back into raw HTML, and a non-string
                    // result such as null is skipped.
                    BuyVideo1Ok_lecturio.this.webView.evaluateJavascript("document.getElementsByTagName('html')[0].innerHTML", new ValueCallback<String>() {
                        public void onReceiveValue(String json) {
                            IOException e;
                            JsonReader reader = new JsonReader(new StringReader(json));
                            reader.setLenient(true);
                            String html;
                            String[] parts;
                            try {
                                if (reader.peek() != JsonToken.NULL && reader.peek() == JsonToken.STRING) {
                                    html = reader.nextString();
                                    if (html != null) {
                                        // Html.fromHtml removes the markup, leaving plain text to
                                        // split. For example "ERROR,17" gives parts
                                        // ["ERROR","17"], and the toast reports code 17 before the
                                        // screen closes.
                                        parts = Html.fromHtml(html).toString().split(",");
                                        if (parts[0].equals("NULL")) {
                                            Toast.makeText(BuyVideo1Ok_lecturio.this.getApplicationContext(), "مقادیر ارسالی خالی مبباشد !", 1).show();
                                            BuyVideo1Ok_lecturio.this.finish();
                                        } else if (parts[0].equals("ERROR")) {
                                            Toast.makeText(BuyVideo1Ok_lecturio.this.getApplicationContext(), "خطایی رخ داده است . کد خطا : " + parts[1], 1).show();
                                            BuyVideo1Ok_lecturio.this.finish();
                                        } else if (parts[0].equals("CANCELL")) {
                                            Toast.makeText(BuyVideo1Ok_lecturio.this.getApplicationContext(), "خرید انجام نشد!", 1).show();
                                            BuyVideo1Ok_lecturio.this.finish();
                                        } else if (parts[0].equals("OK")) {
                                            // Only the OK case leaves the screen open. It is
                                            // closed later by the profileUpdate() callback once
                                            // the server reports success.
                                            BuyVideo1Ok_lecturio.this.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    BuyVideo1Ok_lecturio.this.preupdate();

                                                    Toast.makeText(BuyVideo1Ok_lecturio.this.getApplicationContext(), "خرید موفق بود", 0).show();
                                                }
                                            });

                                        }
                                        try {
                                            reader.close();
                                            return;
                                        } catch (IOException e2) {
                                            e = e2;
                                            e.printStackTrace();
                                            return;
                                        }
                                    }
                                }
                                reader.close();
                            } catch (IOException e3) {
                                e3.printStackTrace();
                                try {
                                    reader.close();
                                } catch (IOException e4) {
                                    e3 = e4;
                                    e3.printStackTrace();
                                }
                            } catch (Throwable th) {
                                try {
                                    reader.close();
                                } catch (IOException e32) {
                                    e32.printStackTrace();
                                }
                                throw th;
                            }
                        }
                    });
                } else {
                    // Below API 19 the HTML goes to window.HtmlViewer.get instead, so the status
                    // parsing above does not run here.
                    BuyVideo1Ok_lecturio.this.webView.loadUrl("javascript:window.HtmlViewer.get(document.getElementsByTagName('html')[0].innerHTML);");
                }
            }

            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A page with a certificate error is not loaded at all.
                handler.cancel();
            }
        });
        ((ImageView) findViewById(R.id.go)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                String address = ((EditText) BuyVideo1Ok_lecturio.this.findViewById(R.id.address)).getText().toString();
                BuyVideo1Ok_lecturio.this.webView.loadUrl("http://" + address);
            }
        });
        SnackbarManager.show(Snackbar.with(getApplicationContext()).color(-12303292).type(SnackbarType.MULTI_LINE)
                .text("صفحه در حال بارگذاری میباشد . لطفا صبر کنید ...").textColor(-1)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void preupdate() {
        // The stored count is kept as a string. For example "5" plus 30 gives dl = "35", which is
        // saved only after the server accepts it.
        long dl2 = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_lecturio2", "Some default value"));

        dl = String.valueOf(dl2 + 30);
        long time = Activity_Account_lecturio.time;
        // The expiry is the sum of two values from Activity_Account_lecturio, sent as a decimal
        // string.
        String exp = String.valueOf(Activity_Account_lecturio.currentttime + time);

        // The expiry is saved locally before the request is sent, so it stays saved even if the
        // server update fails.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_lecturio2", exp).apply();
        String p = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        profileUpdate(p, dl, exp);


    }

    public void profileUpdate(String Phone, String download, String expire) {


        // The base request from Constant_Api gets the phone, download and expiry parameters
        // appended with "&". The values are added as given, without URL encoding.
        String fetch = Constant_Api.buy_update_lecturio2 + "&" +
                "Phone" + "=" + Phone + "&" +
                "download_lecturio2" + "=" + download + "&" +
                "Expire_lecturio2" + "=" + expire+ "";

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(fetch, null, new AsyncHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));
                String res1 = new String(response);
                JSONArray links;
                try {
                    JSONObject obj = new JSONObject(res1);
                    // The server answers with an object whose EBOOK_APP array holds rows with msg
                    // and success fields. A row with success "1" confirms the update.
                    links = obj.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < links.length(); i++) {
                        JSONObject row = links.getJSONObject(i);
                        String msg = row.getString("msg");
                        String success = row.getString("success");

                        if (success.equals("1")) {


                             // Saves the new count only now, after the server confirmed it. Then
                             // Profile_videos opens and this screen closes.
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


            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back returns to the account screen and closes this one, so the payment page is not kept
        // on the back stack.
        startActivity(new Intent(this, Activity_Account_lecturio.class));
        finish();


    }
}
