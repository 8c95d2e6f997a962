/*
 * Loads a payment page in a WebView for the account phone number, reads the loaded page's HTML
 * back through JavaScript, and acts on the first comma-separated token of its text. NULL, ERROR
 * and CANCELL show a toast and close the activity, while OK runs preupdate. preupdate adds 700 to
 * the stored download count, stores a new expiry and passes both to profileUpdate. profileUpdate
 * sends them to the update endpoint and, when the server reports success, opens Profile_videos.
 * The phone, time and currentttime values come from static fields of Activity_Account_lecturio, so
 * that activity must have set them before this one starts.
 */
package com.lorderel.lecturioo.step1.nut;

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

    private SharedPreferences sp;
    WebView webView;
    private EditText webAddressView;
    /**
     * Base address of the payment page; onCreate appends the phone number directly after "phone=".
     */
    String LinkSend = "http://payments.example/videos/lecturio/buy/send/send4.php?phone=";

    String dl;
    boolean season = false;
    public static String res = "";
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
        webView = (WebView) findViewById( R.id.webView );
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The static phone value is concatenated as is, with no URL encoding.
        webView.loadUrl(LinkSend+Activity_Account_lecturio.phone);



        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        webView.setWebViewClient(new WebViewClient() {
                // Looked up once when the client is built, then shown while each page loads and
                // hidden when it finishes.
                ProgressBar prog = (ProgressBar) findViewById(R.id.progress1);

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every link opens inside this same WebView, and its address is copied into
                    // the address box; returning true tells the WebView that the navigation was
                    // handled here.
                    view.loadUrl(url);
                    EditText webAddressView = (EditText) findViewById(R.id.address);
                    webAddressView.setText(url);
                    return true;
                }

                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    prog.setVisibility(View.VISIBLE);

                }

                public void onPageFinished(WebView view, String url)  {
                    super.onPageFinished(view, url);
                    prog.setVisibility(View.INVISIBLE);
                    // evaluateJavascript exists only from KITKAT on, so older devices take the
                    // javascript: URL branch below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    {
                        // The page reports the payment result as comma-separated text in its HTML
                        webView.evaluateJavascript("document.getElementsByTagName('html')[0].innerHTML",new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {



                                // evaluateJavascript hands back its result JSON-encoded, so the
                                // HTML arrives as a quoted string with escapes; the lenient reader
                                // accepts that top-level string and unescapes it.
                                JsonReader reader = new JsonReader(new StringReader(value));
                                reader.setLenient(true);
                                try {
                                    // A null result is ignored, and so is any non-string value, so
                                    // the activity stays open on such pages.
                                    if (reader.peek() != JsonToken.NULL) {

                                        if(reader.peek()==JsonToken.STRING){
                                            String msg = reader.nextString();
                                            if(msg != null){

                                                // fromHtml strips tags and decodes entities; for
                                                // example, a body of "<body>ERROR,42</body>" becomes
                                                // "ERROR,42", which splits into ["ERROR","42"].
                                                msg = Html.fromHtml(msg).toString();
                                                String[] arrTest = msg.split(",");
                                                // The first token must match exactly; any other text
                                                // leaves the page open with no message.
                                                if (arrTest[0].equals("NULL")) {
                                                    Toast.makeText(getApplicationContext(),
                                                            "مقادیر ارسالی خالی مبباشد !",Toast.LENGTH_LONG).show();
                                                    finish();
                                                }
                                                else if (arrTest[0].equals("ERROR")) {
                                                    // arrTest[1] is the error code that follows the
                                                    // first comma.
                                                    Toast.makeText(getApplicationContext(),
                                                            "خطایی رخ داده است . کد خطا : " + arrTest[1],Toast.LENGTH_LONG).show();
                                                    finish();
                                                }
                                                else if (arrTest[0].equals("CANCELL")) {
                                                    Toast.makeText(getApplicationContext(),
                                                            "خرید انجام نشد!",Toast.LENGTH_LONG).show();
                                                    finish();
                                                }
                                                else if (arrTest[0].equals("OK")) {
                                                    // On OK the activity is not finished here;
                                                    // profileUpdate closes it only after the server
                                                    // confirms.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            preupdate();
                                                            Toast.makeText(getApplicationContext(),
                                                                    "خرید موفق بود",Toast.LENGTH_SHORT).show();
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
                    {
                        // Passes the page HTML to a JavaScript object named HtmlViewer on the
                        // page's window.
                        webView.loadUrl("javascript:window.HtmlViewer.get(document.getElementsByTagName('html')[0].innerHTML);");
                    }
                }
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any certificate error cancels that load, so the page is not shown.
                    handler.cancel();
                }

            });

        android.widget.ImageView go = (android.widget.ImageView) findViewById(R.id.go);
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText webAddressView = (EditText) findViewById(R.id.address);
                String url = webAddressView.getText().toString();
                webView.loadUrl("http://" + url);
            }
        });

        // Shows a multi-line loading notice over this activity while the first page loads.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("صفحه در حال بارگذاری میباشد . لطفا صبر کنید ...")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this); // activity where it is displayed

    }

    /**
     * Builds the new totals and stores the expiry before calling the server, so the expiry stays
     * saved even if the request fails. For example, a stored count of "300" gives dl "1000", and
     * the expiry is time plus currentttime.
     */
    private void preupdate() {
        String dlnumber = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_lecturio2", "Some default value");
        long l = Long.parseLong(dlnumber) + 700L;
        dl = String.valueOf(l);
        long ti = Activity_Account_lecturio.time + Activity_Account_lecturio.currentttime;
        String expire = String.valueOf(ti);
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_lecturio2", expire).apply();
        profileUpdate(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value"),dl,expire);
    }



    /**
     * Appends the parameters with a leading "&", so buy_update_lecturio2 is expected to already
     * contain a query string; the values are not encoded. The reply is read as
     * {"EBOOK_APP":[{"msg":…,"success":…}]}.
     */
    public void profileUpdate(String PhoneNumber,String dl,String Expire) {

        // Make RESTful webservice call using AsyncHttpClient object
        String link = Constant_Api.buy_update_lecturio2+"&Phone="+PhoneNumber+"&download_lecturio2="+dl+"&Expire_lecturio2="+Expire;

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(link, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response)

            {

                String Slat = new String(response);
                Log.d("Response", Slat);
                String savedString = new String(response);
                JSONObject mainObject = null;

                try {
                    Slat = savedString;
                    mainObject = new JSONObject(Slat);
                    // If the key is missing, getJSONArray throws JSONException, which the catch
                    // below only logs, so nothing else happens.
                    JSONArray uniObjects = mainObject.getJSONArray("EBOOK_APP");
                    if (uniObjects != null) {
                        for (int i = 0; i < uniObjects.length(); i++) {
                            JSONObject curr = uniObjects.getJSONObject(i);
                            String err = curr.getString("msg");
                            String result = curr.getString("success");

                            // Each array element with success "1" saves the preference, starts
                            // Profile_videos and finishes this activity.
                            if (result.equals("1")) {

                                // Stores the download count dl under the expiry key, replacing the
                                // expiry that preupdate wrote.
                                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_lecturio2", BuyVideo4Ok_lecturio.this.dl).apply();

                                Intent returnIntent = new Intent(getApplicationContext(), Profile_videos.class);
                                startActivity(returnIntent);
                                finish();


                            }

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back always goes to the account screen and closes this one, rather than returning
        // through the back stack.
        Intent returnIntent = new Intent(this, Activity_Account_lecturio.class);

        startActivity(returnIntent);
        finish();
    }
}
