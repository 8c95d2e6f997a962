/*
 * Loads a purchase-status page for the phone number held in Activity_Account_lecturio into a
 * WebView, then reads the rendered HTML each time a page finishes loading and treats its text as a
 * comma-separated status. NULL, ERROR and CANCELL show a message and close the screen. OK runs
 * preupdate, which raises the stored download count and computes a new expiry, then sends both to
 * a server endpoint through AsyncHttpClient. A JSON reply with success "1" opens Profile_videos
 * and finishes this activity. Back navigation always returns to Activity_Account_lecturio.
 */
package com.lorderel.lecturioo.step1.genetic;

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
    String dl;
    /**
     * Base address of the status page; onCreate appends the phone number as the value of the
     * trailing phone parameter.
     */
    String LinkSend = "http://store.example/videos/lecturio/buy/send/send4.php?phone=";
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


        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Reads the static Activity_Account_lecturio.phone, so that field must be set before this
        // activity starts; if it is null, the text "null" is appended.
        webView.loadUrl(LinkSend+Activity_Account_lecturio.phone);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        webView.setWebViewClient(new WebViewClient() {
            // Looked up once when the client is created and reused by both page callbacks: shown
            // when a page starts and hidden when it finishes.
            ProgressBar prog = (ProgressBar) findViewById(R.id.progress1);

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every link inside this WebView and copies its URL into the address field;
                // returning true tells WebView the app has handled the navigation itself.
                view.loadUrl(url);
                EditText mAddress = (EditText) findViewById(R.id.address);
                mAddress.setText(url);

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


                // evaluateJavascript exists only from KITKAT on; older devices instead run a
                // javascript: URL that hands the HTML to a HtmlViewer object.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(
                            "document.getElementsByTagName('html')[0].innerHTML",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String html) {
                                    // evaluateJavascript returns its result JSON-encoded, so the
                                    // innerHTML arrives as a quoted, escaped JSON string.
                                    // JsonReader unwraps it, lenient mode accepts a bare top-level
                                    // value, and a JSON null or any non-string result is ignored.
                                    JsonReader reader = new JsonReader(new StringReader(html));
                                    reader.setLenient(true);
                                    try {
                                        if (reader.peek() != JsonToken.NULL ) {
                                            if (reader.peek() == JsonToken.STRING) {
                                                String htmlContent = reader.nextString();
                                                if (htmlContent != null) {

                                                    // The page body is a comma-separated status: NULL, ERROR,<code>, CANCELL or OK
                                                    String[] res = Html.fromHtml(htmlContent).toString().split(",");

                                                    // Html.fromHtml strips the markup before the split.
                                                    // For example, a body of ERROR,42 gives res =
                                                    // ["ERROR","42"], and only res[0] picks the branch.
                                                    if (res[0].equals("NULL")) {
                                                        Toast.makeText(getApplicationContext(), "مقادیر ارسالی خالی مبباشد !", 1).show();
                                                        finish();
                                                    } else {

                                                        if (res[0].equals("ERROR")) {
                                                            // The ERROR branch relies on a second field after
                                                            // the comma and shows it as the error code.
                                                            Toast.makeText(getApplicationContext(), "خطایی رخ داده است . کد خطا : " + res[1], 1).show();
                                                            finish();
                                                        } else {

                                                            if (res[0].equals("CANCELL")) {
                                                                Toast.makeText(getApplicationContext(), "خرید انجام نشد!", 1).show();
                                                                finish();
                                                            } else {

                                                                // OK does not finish here; the screen closes only
                                                                // after profileUpdate gets a success reply. A first
                                                                // field matching none of the four values leaves the
                                                                // page open with no message.
                                                                if (res[0].equals("OK")) {

                                                                    // Runs preupdate and the toast through
                                                                    // runOnUiThread, which keeps them on the main
                                                                    // thread.
                                                                    runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            preupdate ();
                                                                            Toast.makeText(getApplicationContext(), "خرید موفق بود", Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    });

                                                                }
                                                            }
                                                        }
                                                    }


                                                }
                                            }
                                        }
                                    } catch (IOException e) {
                                        // A read failure is only logged, and the page stays open
                                        // with no message.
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
                    webView.loadUrl("javascript:window.HtmlViewer.get(document.getElementsByTagName('html')[0].innerHTML);");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels the load on any certificate error instead of proceeding.
                handler.cancel();
            }

        });


        ImageView clearButton =
                (ImageView) findViewById(R.id.go);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText mAddress = (EditText) findViewById(R.id.address);
                String address = mAddress.getText().toString();
                webView.loadUrl("http://" + address);
            }
        });



        // Shows a multi-line loading notice in a bold font loaded from assets/fonts/sans_bold.ttf
        // while the first page loads.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("صفحه در حال بارگذاری میباشد . لطفا صبر کنید ...")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), BuyVideo4Ok_lecturio.this);
    }

    public static String res = "";


    private SharedPreferences sp;


    private EditText webAddressView;


    /**
     * Adds 700 to the stored count, so a stored "100" becomes "800". The expiry is the static
     * currentttime plus time, so 1000 plus 30 gives "1030". The expiry is saved locally before the
     * server call is made, and both values are sent with the stored PhoneNumber.
     */
    private void preupdate (){
        long dlll = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_lecturio2", "Some default value"));
        long dl2 = (700+dlll);
        dl = String.valueOf(dl2);

        long expi = Activity_Account_lecturio.time;
        String cu = String.valueOf(Activity_Account_lecturio.currentttime+expi);

        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_lecturio2",cu).apply();

        profileUpdate(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"),dl,cu);

    }

    public void profileUpdate(String id, String dl, String cu) {
        // The parameters are appended to Constant_Api.buy_update_lecturio2 exactly as given, so
        // that constant must already contain a query string for the leading "&" to be valid.
        String url = Constant_Api.buy_update_lecturio2 + "&Phone=" + id + "&download_lecturio2=" + dl + "&Expire_lecturio2=" + cu;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String response = new String(responseBody);

                try {
                    JSONObject object = new JSONObject(response);
                    // The reply is expected to be an object whose EBOOK_APP array holds entries
                    // with a success field; only "1" counts as success.
                    JSONArray array = object.getJSONArray("EBOOK_APP");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject c = array.getJSONObject(i);
                        c.getString("msg");
                        if (c.getString("success").equals("1")) {
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_lecturio2", BuyVideo4Ok_lecturio.this.dl).apply();
                            Intent intent = new Intent(getApplicationContext(), Profile_videos.class);
                            startActivity(intent);
                            finish();

                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged and the activity stays open.
                    e.printStackTrace();
                }
            }

            // An HTTP failure is ignored, so the user remains on this screen with no message.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this,Activity_Account_lecturio.class));
        finish();
    }
}
