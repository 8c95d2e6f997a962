/*
 * Loads a payment page in a WebView for the phone number held in Activity_Account_lecturio and,
 * after each page finishes, reads the page's HTML back to look for a comma-separated status. NULL,
 * ERROR and CANCELL show a toast and close the activity, while OK runs preupdate on the UI thread.
 * preupdate computes a new download count and expiry, saves the expiry in default
 * SharedPreferences and sends both to the server through profileUpdate. When the server's JSON
 * reply reports success "1", the activity opens Profile_videos and finishes. The dl field links
 * the two steps: preupdate sets it before the request and the response handler reads it.
 */
package com.lorderel.lecturioo.step1.aging;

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
    WebView webView;
    private SharedPreferences sp;

    private EditText webAddressView;
    /**
     * Base of the first page; onCreate appends the phone number to it directly, without encoding.
     */
    String LinkSend="http://shop.example/videos/lecturio/buy/send/send4.php?phone=";
    boolean season=false;

    public static String res ="";
    String Amount ="";
    String Description ="";
    String Email ="";
    String Mobile ="";
    String Mahsol ="";
    /**
     * Set by preupdate and read again in profileUpdate's success handler, so it must be assigned
     * before the request is sent.
     */
    String dl ;


    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        webView = (WebView) findViewById(R.id.webView);

        final WebSettings settings = webView.getSettings();

        // JavaScript must be on, or the evaluateJavascript call in onPageFinished could not read
        // the page's innerHTML back.
        webView.getSettings().setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // Activity_Account_lecturio.phone is a static field, read once here when the activity is
        // created.
        webView.loadUrl(LinkSend + Activity_Account_lecturio.phone);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        webView.setWebViewClient(new WebViewClient() {
            // Looked up once when the client is built, then shown while a page loads and hidden
            // when it finishes.
            ProgressBar prog = (ProgressBar) findViewById(R.id.progress1);
            // Every navigation stays in this WebView and is mirrored into the address field;
            // returning true tells the WebView the app has handled the URL itself.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                EditText addressBar = (EditText) findViewById(R.id.address);
                addressBar.setText(url);
                return true;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                prog.setVisibility(View.VISIBLE);

            }
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                prog.setVisibility(View.INVISIBLE);
                // evaluateJavascript exists only from API 19, so older devices take the loadUrl
                // branch below.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The payment page answers with a comma-separated status in its HTML
                    webView.evaluateJavascript(
                            "document.getElementsByTagName('html')[0].innerHTML",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String html) {
                                    // The script result arrives as a JSON value, either a quoted,
                                    // escaped string or null; lenient JsonReader unwraps the
                                    // string into plain text.
                                    JsonReader reader = new JsonReader(new StringReader(html));
                                    reader.setLenient(true);
                                    try {
                                        // A null result, such as a page with no html element,
                                        // skips all status handling.
                                        if(reader.peek() != JsonToken.NULL) {
                                            if(reader.peek() == JsonToken.STRING) {
                                                String msg = reader.nextString();
                                                if(msg != null) {
                                                    // fromHtml strips tags and decodes entities, so only
                                                    // the text is left; for example
                                                    // "<body>ERROR,12</body>" becomes "ERROR,12", and
                                                    // split yields ["ERROR", "12"].
                                                    msg = Html.fromHtml(msg).toString();
                                                    String[] resultat = msg.split(",");

                                                    // Only the first field is compared. Any other text,
                                                    // including an ordinary page in the middle of the
                                                    // payment flow, falls through with no action.
                                                    if(resultat[0].equals("NULL"))
                                                    {
                                                        Toast.makeText(
                                                                getApplicationContext(),
                                                                "مقادیر ارسالی خالی مبباشد !",
                                                                Toast.LENGTH_LONG).show();
                                                        BuyVideo4Ok_lecturio.this.finish();
                                                    }
                                                    else if(resultat[0].equals("ERROR"))
                                                    {
                                                        // The second comma-separated field is shown to the
                                                        // user as the error code.
                                                        Toast.makeText(
                                                                getApplicationContext(),
                                                                "خطایی رخ داده است . کد خطا : " + resultat[1],
                                                                Toast.LENGTH_LONG).show();
                                                        BuyVideo4Ok_lecturio.this.finish();



                                                    }
                                                    else if(resultat[0].equals("CANCELL"))
                                                    {
                                                        Toast.makeText(
                                                                getApplicationContext(),
                                                                "خرید انجام نشد!",
                                                                Toast.LENGTH_LONG).show();
                                                        BuyVideo4Ok_lecturio.this.finish();



                                                    }
                                                    else if(resultat[0].equals("OK"))
                                                    {

                                                        // preupdate and the success toast are posted to the
                                                        // UI thread.
                                                        BuyVideo4Ok_lecturio.this.runOnUiThread(new Runnable() {
                                                            public void run() {
                                                                preupdate();


                                                                Toast.makeText(
                                                                        getApplicationContext(),
                                                                        "خرید موفق بود",
                                                                        Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                        }
                                    } catch (IOException e) {
                                        // A parse failure is only logged, and the activity stays
                                        // on the current page.
                                        e.printStackTrace();
                                    } finally {
                                        // The reader is closed in finally, so this runs whether
                                        // parsing succeeded or threw.
                                        try {
                                            reader.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                } else {
                    // Hands the HTML to a JavaScript object named HtmlViewer, so the status checks
                    // above do not run on this path.
                    webView.loadUrl("javascript:window.HtmlViewer.get(document.getElementsByTagName('html')[0].innerHTML);");
                }

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling on any SSL error stops that load, so a page with a certificate
                // problem is never shown.
                handler.cancel();
            }
        });

        ImageView go = findViewById(R.id.go);
        go.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EditText addressBar = (EditText) findViewById(R.id.address);
                String url = addressBar.getText().toString();
                String url2 = "http://"+url;
                webView.loadUrl(url2);

            }
        });

           // Shown once at creation with a loading message in the bundled bold font. Page events
           // in this file never dismiss it.
           SnackbarManager.show(
           Snackbar.with(getApplicationContext())
         .color(Color.DKGRAY)
         .type(SnackbarType.MULTI_LINE)
         .text("صفحه در حال بارگذاری میباشد . لطفا صبر کنید ...")
         .textColor(Color.WHITE)
         .textTypeface(Typeface.createFromAsset(BuyVideo4Ok_lecturio.this.getAssets(), "fonts/sans_bold.ttf")),
           BuyVideo4Ok_lecturio.this);




    }
    /**
     * Reads the stored download count under downloadnumber_lecturio2 as a decimal string and adds
     * 700 to get dl. The expiry is currentttime plus time, both from Activity_Account_lecturio.
     * For example, a stored "300" with currentttime 1000 and time 500 gives dl "1000" and exp
     * "1500".
     */
    private void preupdate() {


        final long timenewwvv = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_lecturio2", "Some default value"));

        dl = String.valueOf(timenewwvv+700);
        long howlong =(Activity_Account_lecturio.time);
        String exp = String.valueOf( Activity_Account_lecturio.currentttime +howlong);
        // apply writes asynchronously, so the value may not be on disk yet when profileUpdate
        // sends the request.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .edit()
                .putString("prefexpire_lecturio2", exp)
                .apply();
        profileUpdate(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"),dl,exp);


    }
    /**
     * Appends the phone number, download count and expiry to Constant_Api.buy_update_lecturio2
     * without URL-encoding. The base is expected to already carry a query string, since the first
     * parameter starts with "&".
     */
    public void profileUpdate(final  String theString,final  String dl2,final  String exp) {
        // url
        String Url = Constant_Api.buy_update_lecturio2+"&Phone=" + theString + "&download_lecturio2=" +dl2+"&Expire_lecturio2="+exp;

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Url, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called when response HTTP status is "200 OK"
                Log.d("Response", new String(response));
                // The response bytes are decoded with the platform default charset.
                String theString = new String(response);

                try {
                    JSONObject json = new JSONObject(theString);



                    // Expects {"EBOOK_APP":[{"msg":…,"success":…}]}; a missing key or field throws
                    // JSONException, which is only logged and leaves the activity open.
                    JSONArray course = json.getJSONArray("EBOOK_APP");

                    for (int i = 0; i < course.length(); i++) {
                        JSONObject c = course.getJSONObject(i);

                        String message = c.getString("msg");
                        String success = c.getString("success");



                        // Any entry with success "1" stores dl, opens Profile_videos and finishes
                        // this activity. Other values do nothing.
                        if (success.equals("1")) {
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                    .edit()
                                    .putString("prefexpire_lecturio2", dl)
                                    .apply();

                            Intent intent = new Intent(getApplicationContext(),
                                    Profile_videos.class);
                            startActivity(intent);
                            BuyVideo4Ok_lecturio.this.finish();


                        }




                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }


            }
            // A failed request is ignored: no message is shown and the user stays on the payment
            // page.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            }
        });
    }
    /**
     * Back always goes to Activity_Account_lecturio rather than the previous back-stack entry, and
     * finishes this activity.
     */
    @Override
    public void onBackPressed()
    {
        startActivity(new Intent(this, Activity_Account_lecturio.class));

        BuyVideo4Ok_lecturio.this.finish();
    }
}
