/*
 * Opens a payment page for the account phone in a WebView and, after every page load, reads the
 * rendered page text and acts on the comma-separated status word at its start. NULL, ERROR and
 * CANCELL show a toast and close the activity. OK runs preupdate, which adds 700 to the stored
 * download count, computes the expiry from the static fields of Activity_Account_lecturio, saves
 * the expiry and sends both values to the server. The field dl carries the new count from
 * preupdate to the asynchronous response. That count is saved, and Profile_videos opened, only
 * when the server reports success "1".
 */
package com.lorderel.lecturioo.step1.epidemi;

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
    /**
     * The URL ends with "phone=", so onCreate appends the account phone as is, with no encoding; a
     * null static phone becomes the text "null".
     */
    String LinkSend = "http://shop.example/videos/lecturio/buy/send/send4.php?phone=";

    boolean season = false;

    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    private SharedPreferences sp;
    private EditText webAddressView;
    public static String res = "";

    /**
     * Holds the computed download count between preupdate and the HTTP callback, which persists it
     * only when the server reports success.
     */
    String dl;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        webView = (WebView) findViewById(R.id.webView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(LinkSend+Activity_Account_lecturio.phone);


        getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        webView.setWebViewClient(new WebViewClient() {

            ProgressBar prog = (ProgressBar) findViewById(R.id.progress1);

            // Every navigation stays inside this WebView and is echoed into the address field;
            // returning true marks the load as handled here.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                EditText edittext = (EditText) findViewById(R.id.address);
                edittext.setText(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                //start proggresbar
                prog.setVisibility(View.VISIBLE);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                //stop proggres bar
                prog.setVisibility(View.INVISIBLE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The script result arrives JSON-encoded, as a quoted string with escapes, so
                    // the lenient JsonReader unwraps it before the text is inspected. For example,
                    // if the page text is "ERROR,42", Html.fromHtml strips the tags, the split
                    // gives ["ERROR","42"], and the toast shows code 42.
                    webView.evaluateJavascript("document.getElementsByTagName('html')[0].innerHTML", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String html) {
                            JsonReader reader = new JsonReader(new StringReader(html));

                            reader.setLenient(true);
                            try {
                                // A JSON null result, meaning the script returned nothing, leaves
                                // the activity as it is.
                                if (reader.peek() != JsonToken.NULL) {
                                    if (reader.peek() == JsonToken.STRING) {
                                        String msg = reader.nextString();
                                        if (msg != null) {
                                            String ret = Html.fromHtml(msg).toString();
                                            // Only the first comma-separated field chooses the
                                            // outcome; the second is read only in the ERROR case.
                                            String[] separator = ret.split(",");
                                            if(separator[0].equals("NULL")){
                                                Toast.makeText(getApplicationContext(), "مقادیر ارسالی خالی مبباشد !", Toast.LENGTH_LONG).show();
                                                finish();
                                            }else
                                            if(separator[0].equals("ERROR")){
                                                Toast.makeText(getApplicationContext(), "خطایی رخ داده است . کد خطا : "+separator[1], Toast.LENGTH_LONG).show();
                                                finish();
                                            }else
                                            if(separator[0].equals("CANCELL")){
                                                Toast.makeText(getApplicationContext(), "خرید انجام نشد!", Toast.LENGTH_LONG).show();
                                                finish();
                                            }else
                                            if(separator[0].equals("OK")){
                                                // preupdate and the success toast are posted through
                                                // runOnUiThread; the activity is closed later, by
                                                // the HTTP response handler.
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
                    // Below API 19 the HTML is passed to a JavaScript object named HtmlViewer
                    // instead, and the status handling above does not run.
                    webView.loadUrl("javascript:window.HtmlViewer.get(document.getElementsByTagName('html')[0].innerHTML);");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load, so such a page never reaches
                // onPageFinished's status check.
                handler.cancel();
            }

        });

        ImageView cl = (ImageView) findViewById(R.id.go);
        cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText edittext = (EditText) findViewById(R.id.address);
                String url = edittext.getText().toString();
                webView.loadUrl("http://"+url);
            }
        });

        // Shows a dark multi-line loading notice, using a bold font loaded from the app assets.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("صفحه در حال بارگذاری میباشد . لطفا صبر کنید ...")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }



    // adds the purchased downloads and expiry, then sends them to the server
    private void preupdate() {
        // The stored count is a string preference and must parse as a long; if the key is missing,
        // the fallback text makes parseLong throw. Example: a stored "300" becomes 1000.
        long download_epidemi = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_lecturio2", "Some default value"));
        download_epidemi = download_epidemi+700;

        long expire_epidemi = Activity_Account_lecturio.time;
        // The expiry is the sum of two statics, for example currentttime 1000 plus time 500 gives
        // 1500.
        expire_epidemi = Activity_Account_lecturio.currentttime+expire_epidemi;

        dl = String.valueOf(download_epidemi);
        String expire = String.valueOf(expire_epidemi);
        // The expiry is saved at once, before the server answers, while the download count waits
        // for a successful response.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_lecturio2", expire).apply();
        profileUpdate(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"), dl , expire);
    }


    // profile update

    public void profileUpdate(String Phone , String download_epidemi , final String expire_epidemi){
        // The values are appended unencoded; because the string starts with "&",
        // Constant_Api.buy_update_lecturio2 must already carry a query string.
        String UpdateUrl = Constant_Api.buy_update_lecturio2+"&Phone="+Phone+"&download_lecturio2="+download_epidemi+"&Expire_lecturio2="+expire_epidemi;

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(UpdateUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                Log.d("Response", new String(response));
                String response1= new String(response);
                try {
                    // The response must be a JSON object holding an EBOOK_APP array; otherwise a
                    // JSONException goes to the catch, and nothing is saved or opened.
                    JSONObject jObj = new JSONObject(response1);
                     JSONArray json = jObj.getJSONArray("EBOOK_APP");

                        for(int i=0;i<json.length();i++)
                        {
                            JSONObject e = json.getJSONObject(i);
                            // Each entry must contain both msg and success, or getString throws
                            // and the remaining entries are skipped.
                            e.getString("msg");
                             String e2 = e.getString("success");
                            // Each entry whose success is "1" saves dl, opens Profile_videos and
                            // finishes, so several such entries repeat these steps.
                            if( e2.equals("1"))
                            {
                                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_lecturio2", dl).apply();
                                Intent tonew = new Intent(getApplicationContext(), Profile_videos.class);
                                startActivity(tonew);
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
            // Back always opens a new Activity_Account_lecturio and closes this screen, rather
            // than returning through the WebView history.
            startActivity(new Intent(BuyVideo4Ok_lecturio.this, Activity_Account_lecturio.class));
            finish();
    }

}
