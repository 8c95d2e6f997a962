/*
 * Runs a purchase inside a WebView. It opens a payment page for the account phone, reads each
 * finished page's HTML and treats it as a comma-separated status. A failing status shows a toast
 * and closes the screen. An OK status triggers preupdate, which computes a new download count and
 * expiry, saves the expiry at once and sends both to the server through profileUpdate. The new
 * count is saved and the profile screen opened only when the server reply reports success. The
 * field dl carries the computed count from preupdate into the asynchronous reply handler.
 */
package com.lorderel.lecturioo.step2.obs;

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
     * Base URL of the payment page; onCreate appends the phone number from
     * Activity_Account_lecturio directly after the trailing phone= parameter.
     */
    String LinkSend="http://app-host.example/videos/lecturio/buy/send/send4.php?phone=";

    boolean season=false;

    String Amount="";
    String Description="";
    String Email="";
    String Mobile="";
    String Mahsol="";
    /**
     * Download count computed by preupdate, as text. The profileUpdate success handler reads it
     * later, so preupdate must set it before that request completes.
     */
    String dl;

    public static String res="";
    private SharedPreferences sp;
    private EditText webAddressView;

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);


        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Opens the payment page for the account phone; every page it leads to passes through the
        // client set below.
        webView.loadUrl(LinkSend+ Activity_Account_lecturio.phone);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        webView.setWebViewClient(new WebViewClient() {

            // Looked up once when the client is created; onPageStarted and onPageFinished toggle
            // it to show loading.
            ProgressBar prog=(ProgressBar)findViewById(R.id.progress1) ;

            // Keeps every navigation inside this WebView and copies the new URL into the address
            // field, where the go button can reload from it.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                EditText editText = (EditText) findViewById(R.id.address);
                editText.setText(url);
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
                // evaluateJavascript needs KitKat; older versions take the else branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The page reports the payment result as comma-separated text in its HTML
                    webView.evaluateJavascript("document.getElementsByTagName('html')[0].innerHTML", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                            // evaluateJavascript delivers its result JSON-encoded, as a quoted
                            // string with escaped characters, so a lenient JsonReader unquotes it;
                            // a null result is skipped.
                            JsonReader reader = new JsonReader(new StringReader(s));
                            reader.setLenient(true);
                            try {

                                if (reader.peek() != JsonToken.NULL) {
                                    if (reader.peek() == JsonToken.STRING) {
                                        String msg = reader.nextString();
                                        if (msg != null) {

                                            // fromHtml strips the markup, leaving text such as
                                            // ERROR,42. That text is split on commas: the first
                                            // token selects the outcome, and for ERROR the second
                                            // token is the code shown. Text matching none of the
                                            // four tokens, such as an ordinary page, does nothing.
                                            String txt = Html.fromHtml(msg).toString();

                                            final  String arrTxt[]=txt.split(",");

                                            if(arrTxt[0].equals("NULL")){

                                                Toast.makeText(getApplicationContext(), "مقادیر ارسالی خالی مبباشد !", Toast.LENGTH_LONG).show();

                                                finish();
                                            }else if(arrTxt[0].equals("ERROR")){


                                                Toast.makeText(getApplicationContext(), "خطایی رخ داده است . کد خطا : "+arrTxt[1], Toast.LENGTH_LONG).show();

                                                finish();
                                            }else if(arrTxt[0].equals("CANCELL")){


                                                Toast.makeText(getApplicationContext(), "خرید انجام نشد!", Toast.LENGTH_LONG).show();
                                                finish();
                                            }else if(arrTxt[0].equals("OK")){

                                                // On OK the screen stays open: preupdate starts the
                                                // server update, and the reply handler finishes the
                                                // activity only if the server accepts it.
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
                                // A value that cannot be read is only logged, and the page stays
                                // as it is.
                                e.printStackTrace();
                            }finally{
                                try {
                                    reader.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });
                } else {
                    // Passes the HTML to get on window.HtmlViewer through a javascript: URL; the
                    // result handling above does not run on this path.
                    webView.loadUrl("javascript:window.HtmlViewer.get(document.getElementsByTagName('html')[0].innerHTML);");
                }

            }
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView stop loading any page with a certificate error, so
                // no result is read from such a page.
                handler.cancel();
            }
        });
        ImageView go = findViewById(R.id.go);
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EditText editText = (EditText) findViewById(R.id.address);
                String txt = editText.getText().toString();
                webView.loadUrl("http://" + txt);


            }
        });
        // Shows a multi-line loading notice in a bold font read from assets/fonts/sans_bold.ttf
        // each time the screen opens.
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text("صفحه در حال بارگذاری میباشد . لطفا صبر کنید ...")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(
                snackbar, this);

    }
    /**
     * Computes the new limits after a successful payment. The count is the stored count plus 700,
     * so "300" becomes "1000". The expiry is currentttime plus time, both from
     * Activity_Account_lecturio. The expiry is saved locally right away, while the count is only
     * held in dl until the server confirms.
     */
    private void preupdate(){
        String downloadnumber = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("downloadnumber_lecturio2", "Some default value");

        long downloadLimit = Long.parseLong(downloadnumber) + 700;

        dl = String.valueOf(downloadLimit);
        long time = Activity_Account_lecturio.time;
        long downloadExpire = Activity_Account_lecturio.currentttime + time;
        String expireValue = String.valueOf(downloadExpire);
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                .putString("prefexpire_lecturio2", expireValue)
                .apply();



        // The phone sent to the server comes from preferences, not from the
        // Activity_Account_lecturio phone used for the payment page.
        String phone =PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("PhoneNumber", "Some default value");


        profileUpdate(phone, dl, expireValue);

    }



    /**
     * Sends the new count and expiry as parameters joined with & onto
     * Constant_Api.buy_update_lecturio2, so that base URL is expected to already carry a query
     * part.
     */
    public void profileUpdate(String Phone, String download, String Expire) {
        String url = Constant_Api.buy_update_lecturio2 + "&Phone=" + Phone + "&download_lecturio2=" + download + "&Expire_lecturio2=" + Expire;


        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called when response HTTP status is "200 OK"
                Log.d("Response", new String(response));
                String inst = new String(response);
                try {
                    // Expects an object whose EBOOK_APP array holds entries with msg and success.
                    // A missing key or a body that is not JSON ends in the catch, and nothing is
                    // saved.
                    JSONObject jobj = new JSONObject(inst);
                    JSONArray jarray = jobj.getJSONArray("EBOOK_APP");
                    for (int i1 = 0; i1 < jarray.length(); i1++) {

                        JSONObject object = jarray.getJSONObject(i1);
                        String msg = object.getString("msg");
                        String success = object.getString("success");


                        // Only a success of "1" commits dl as the new stored count and moves on to
                        // the profile screen.
                        if (success.equals("1")) {
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                                    .putString("downloadnumber_lecturio2", dl)
                                    .apply();

                            Intent intent=new Intent(getApplicationContext(), Profile_videos.class);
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
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes to the account screen explicitly rather than to whatever lies below on the
        // stack.
        Intent i=new Intent(this, Activity_Account_lecturio.class);
        startActivity(i);

        finish();
    }

}
