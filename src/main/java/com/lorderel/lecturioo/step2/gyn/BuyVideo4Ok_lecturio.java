/*
 * Runs a purchase screen that loads a payment page in a WebView for the phone number held by
 * Activity_Account_lecturio, then reads the finished page's text to decide the outcome. After each
 * page load the HTML is pulled out with JavaScript, and the first comma-separated token picks the
 * result: three failure tokens close the screen with a toast, while OK triggers preupdate.
 * preupdate computes a new download count and expiry, saves the expiry locally and hands both to
 * profileUpdate. profileUpdate sends them to the server and, on a success entry, opens
 * Profile_videos. The dl field carries the count from preupdate into the asynchronous response
 * handler.
 */
package com.lorderel.lecturioo.step2.gyn;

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

    /**
     * Base address of the payment page; onCreate appends the phone number directly, so the string
     * must end with the query key it fills.
     */
    String LinkSend = "http://pay-host.example/videos/lecturio/buy/send/send4.php?phone=";
    WebView webView;
    private EditText webAddressView;
    private SharedPreferences sp;

    boolean season = false;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);



        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.loadUrl(LinkSend + Activity_Account_lecturio.phone);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        webView.setWebViewClient(new WebViewClient() {
            // Looked up once when the client is created; onPageStarted shows it and onPageFinished
            // hides it, so it is visible only while a page loads.
            ProgressBar prog = (ProgressBar) findViewById(R.id.progress1);


            // Keeps every navigation inside this WebView and mirrors the new address into the
            // address field; returning true tells the WebView the load was already handled here.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);


                EditText ed = (EditText) findViewById(R.id.address);
                ed.setText(url);


                return true;
            }


            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
                prog.setVisibility(View.VISIBLE);
            }

            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
                prog.setVisibility(View.INVISIBLE);


                // On KitKat and later, evaluateJavascript hands the callback the page's inner HTML
                // as a JSON-encoded string literal, not as raw HTML.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    /*
                     * Call JavaScript evaluate method in respective version.
                     */
                    webView.evaluateJavascript(
                            "document.getElementsByTagName('html')[0].innerHTML",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(final String html) {
                                    JsonReader reader = new JsonReader(
                                            new StringReader(html));
                                    // Lenient mode lets the reader accept the single top-level
                                    // string value that evaluateJavascript returns.
                                    reader.setLenient(true);
                                    try {
                                        // A JavaScript null or any non-string result is ignored,
                                        // so nothing happens for that page.
                                        if(reader.peek() != JsonToken.NULL && reader.peek() == JsonToken.STRING){
                                            String msg = reader.nextString();

                                            if (msg != null) {

                                                // fromHtml strips the markup so only the visible
                                                // text remains; for a page whose body reads OK,42
                                                // the text is OK,42, words becomes [OK, 42] and the
                                                // OK branch runs.
                                                String htmlAsString = Html.fromHtml(msg).toString();
                                                String[] words = htmlAsString.split(",");
                                                if (words[0].equals("NULL")) {

                                                    Toast.makeText(getApplicationContext(), "مقادیر ارسالی خالی مبباشد !", Toast.LENGTH_LONG).show();
                                                    finish();
                                                } else if (words[0].equals("ERROR")) {
                                                    // For ERROR the second token is shown as the error
                                                    // code, e.g. ERROR,17 shows code 17.
                                                    Toast.makeText(getApplicationContext(), "خطایی رخ داده است . کد خطا : " + words[1], Toast.LENGTH_LONG).show();
                                                    finish();
                                                } else if (words[0].equals("CANCELL")) {
                                                    Toast.makeText(getApplicationContext(), "خرید انجام نشد!", Toast.LENGTH_LONG).show();
                                                    finish();
                                                } else if (words[0].equals("OK")) {

                                                    // preupdate and the toast are posted to the UI
                                                    // thread; any first token other than the four
                                                    // checked leaves the page open with no action.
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
                    /*
                     * For below Android Version KITKAT
                     */
                    webView.loadUrl("javascript:window.HtmlViewer.get(document.getElementsByTagName('html')[0].innerHTML);");

                }


            }


            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Refuse pages whose certificate fails validation
                handler.cancel();


            }
        });
        ImageView go = (ImageView)findViewById(R.id.go);
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText ed = (EditText) findViewById(R.id.address);
                String url = ed.getText().toString();
                webView.loadUrl("http://" + url);
            }
        });

        // A multi-line dark snackbar using the bundled bold font from assets is shown when the
        // screen is created, while the first page loads.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("صفحه در حال بارگذاری میباشد . لطفا صبر کنید ...")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }



    //variables
    public static String res = "";

  String Amount = "",Description = "",Email = "",Mobile = "",Mahsol = "";


    /**
     * Builds the values sent after a successful purchase. The stored download number must parse as
     * a long, or parseLong throws; 700 is added, so a stored 300 gives dl = 1000. The expiry is
     * time plus currentttime from Activity_Account_lecturio, e.g. 100 + 50 = 150, and is saved
     * under prefexpire_lecturio2 before the server call.
     */
    private void preupdate(){

        String da =PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("downloadnumber_lecturio2", "Some default value");

        long dow = Long.parseLong(da);
        // dl is kept in a field because profileUpdate's response handler reads it after this
        // method has returned.
        dl = String.valueOf(dow + 700);

        long ti = Activity_Account_lecturio.time;


        long expi = ti + Activity_Account_lecturio.currentttime;
        String exp = String.valueOf(expi);


        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_lecturio2",exp).apply();


     String a=   (PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("PhoneNumber", "Some default value"));


        profileUpdate(a ,dl,exp);



    }

    String dl;
    public void profileUpdate(String Phone, final String download, final String exp) {
        AsyncHttpClient client = new AsyncHttpClient();

        // Values are appended to Constant_Api.buy_update_lecturio2 as extra parameters, as raw
        // text.
        String url = Constant_Api.buy_update_lecturio2+"&Phone=" + Phone + "&download_lecturio2=" + download+"&Expire_lecturio2="+exp;

        client.get(url , null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                Log.d("Response", new String(responseBody));
                String json = new String(responseBody);
                try {
                    // The response must be an object with an EBOOK_APP array; a missing key or bad
                    // JSON throws JSONException, which is only logged, so the screen stays open.
                    JSONObject response = new JSONObject(json);

                    JSONArray arr = response.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        String msg = obj.getString("msg");
                        String success = obj.getString("success");

                        // Each entry whose success is the string 1 stores dl under
                        // prefexpire_lecturio2, replacing the expiry saved in preupdate, then
                        // opens Profile_videos and finishes this screen; several such entries
                        // would start it once per entry.
                        if (success.equals("1")) {



                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_lecturio2",
                                    dl).apply();



                            Intent transform = new Intent(getApplicationContext(), Profile_videos.class);
                            startActivity(transform);
                            finish();



                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // Nothing is done on failure, so the payment page stays in place.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
            }
        });

    }

    /**
     * Back opens Activity_Account_lecturio as a new activity and closes this one, instead of
     * moving back through WebView history.
     */
    @Override
    public void onBackPressed() {

        Intent ii = new Intent( BuyVideo4Ok_lecturio.this, Activity_Account_lecturio.class);
        startActivity(ii);
        finish();



    }

}
