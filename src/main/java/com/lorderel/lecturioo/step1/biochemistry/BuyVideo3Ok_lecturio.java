/*
 * Runs a purchase inside a WebView: it opens the payment page for the user's phone, reads the text
 * of each finished page as a comma-separated status, and on OK raises the stored download
 * allowance by 300 and reports the new count and expiry to the server. Shared preferences hold the
 * state. preupdate saves the expiry immediately and parks the new count in dl, which the server
 * callback stores only on a success reply before opening Profile_videos. The other known statuses
 * show a toast and finish the activity.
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

/**
 * Relies on the activity_pay layout supplying the webView, progress1, address and go views.
 */
public class BuyVideo3Ok_lecturio extends AppCompatActivity {
    private SharedPreferences sp;
    /**
     * Base of this payment page. Activity_Account_lecturio.phone is appended directly, so the
     * string has to end with the phone parameter name and equals sign.
     */
    String LinkSend = "http://pay.example/videos/lecturio/buy/send/send3.php?phone=";
    boolean season = false;
    /**
     * dl holds the count computed in preupdate until the server reply decides whether it is
     * written to preferences.
     */
    String Amount = "", Description = "", Email = "", Mobile = "", dl, Mahsol = "";
    WebView webView;
    private EditText webAddressView;


    public static String res = "";

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay);

        webView = (WebView)findViewById(R.id.webView);

        // JavaScript is required because the result is pulled from each loaded page with
        // evaluateJavascript.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(LinkSend + Activity_Account_lecturio.phone);


        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        webView.setWebViewClient(new WebViewClient() {
            ProgressBar prog = ((ProgressBar) findViewById(R.id.progress1));

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open in this same WebView, and the address field is updated to the new
                // URL. Returning true marks the navigation as handled here.
                view.loadUrl(url);
                ((EditText) findViewById(R.id.address)).setText(url);
                return true;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                prog.setVisibility(View.VISIBLE);
            }


            // Called for every page that finishes, so pages whose text does not begin with a
            // status word pass through without effect.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                prog.setVisibility(View.INVISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    // The returned value is the page HTML encoded as a JSON string, and the
                    // lenient reader turns it back into plain text.
                    webView.evaluateJavascript(
                            "document.getElementsByTagName('html')[0].innerHTML",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String arg0) {
                                    // The page body holds a comma-separated result: status first, then an optional code
                                    JsonReader reader = new JsonReader(new StringReader(arg0));
                                    reader.setLenient(true);
                                    try {

                                        // Nothing happens if the script yields null or a token
                                        // that is not a string.
                                        if(reader.peek() != JsonToken.NULL) {
                                            if (reader.peek() == JsonToken.STRING) {
                                                String msg = reader.nextString();

                                                if (msg != null) {
                                                    // Markup is removed before splitting on commas. For
                                                    // example, ERROR,5 yields str[0] ERROR and str[1] 5,
                                                    // while any other text falls through every branch.
                                                    String[] str = Html.fromHtml(msg).toString().split(",");
                                                    if (str[0].equals("NULL")) {

                                                        Toast toast2 = Toast.makeText(getApplicationContext(), "مقادیر ارسالی خالی مبباشد !", Toast.LENGTH_LONG);
                                                        toast2.show();
                                                        finish();
                                                    } else if (str[0].equals("ERROR")) {

                                                        // str[1] is read here, so an ERROR result must be
                                                        // followed by a comma and a code.
                                                        Toast toast2 = Toast.makeText(getApplicationContext(), "خطایی رخ داده است . کد خطا : " + str[1], Toast.LENGTH_LONG);
                                                        toast2.show();
                                                        finish();
                                                    } else if (str[0].equals("CANCELL")) {

                                                        Toast toast2 = Toast.makeText(getApplicationContext(), "خرید انجام نشد!", Toast.LENGTH_LONG);
                                                        toast2.show();
                                                        finish();
                                                    } else if (str[0].equals("OK")) {

                                                        // preupdate and the success toast are posted to the
                                                        // main thread. The screen closes only later, when
                                                        // the server confirms.
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                preupdate();
                                                                Toast toast2 = Toast.makeText(getApplicationContext(), "خرید موفق بود", Toast.LENGTH_SHORT);
                                                                toast2.show();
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
                    // On releases before KitKat the HTML goes to a window.HtmlViewer object via a
                    // javascript URL, and the status handling above is skipped.
                    webView.loadUrl("javascript:window.HtmlViewer.get(document.getElementsByTagName('html')[0].innerHTML);");
                }
            }

            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Refuse pages with invalid SSL certificates
                handler.cancel();
            }

        });

        ((ImageView) findViewById(R.id.go)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String url = ((EditText) findViewById(R.id.address)).getText().toString();
                webView.loadUrl("http://" + url);
            }
        });
        // The notice font is loaded from the assets folder and must exist at fonts/sans_bold.ttf.
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY).type(SnackbarType.MULTI_LINE)
                .text("صفحه در حال بارگذاری میباشد . لطفا صبر کنید ...")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, this);

    }

    /**
     * Adds 300 to the stored downloadnumber_lecturio2, which must parse as a long or
     * Long.parseLong throws. For example, 30 becomes 330. The new count and expiry are then handed
     * to profileUpdate.
     */
    private void preupdate() {
        long l = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("downloadnumber_lecturio2","Some default value"));
        l += 300;
        String str1 = String.valueOf(l);
        // The expiry string is built from currentttime + time in Activity_Account_lecturio and
        // written immediately, ahead of the server reply.
        String str2 = String.valueOf(Activity_Account_lecturio.currentttime + Activity_Account_lecturio.time);
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("prefexpire_lecturio2", str2).apply();
        dl = str1;


        // The server is sent the PhoneNumber preference rather than the phone used to open the
        // payment page.
        String phone = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");

        profileUpdate(phone, str1, str2);

    }


    /**
     * Builds the update URL by appending &Phone, &download_lecturio2 and &Expire_lecturio2 to
     * buy_update_lecturio2, so that base already needs a query part. The request is an
     * asynchronous GET.
     */
    public void profileUpdate(String phone, String download, String expire) {


        AsyncHttpClient client = new AsyncHttpClient();
        String url = Constant_Api.buy_update_lecturio2 + "&Phone=" + phone + "&download_lecturio2=" + download + "&Expire_lecturio2=" + expire;
        client.get(url,

                null,

                new AsyncHttpResponseHandler() {

                    // The body must be a JSON object with an EBOOK_APP array of entries holding
                    // msg and success. Any parse failure or missing key is caught and only
                    // printed.
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                        Log.d("Response", new String(arg2));
                        String response = new String(arg2);
                        try {
                            JSONObject jsonResponse = new JSONObject(response);

                            JSONArray jsonMainNode = jsonResponse.getJSONArray("EBOOK_APP");

                            for (int i = 0; i < jsonMainNode.length(); i++) {

                                JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                                jsonChildNode.getString("msg");
                                String number = jsonChildNode.getString("success");
                                // A success of 1 saves dl as the new count, then opens
                                // Profile_videos and finishes this activity.
                                if (number.equals("1")) {
                                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("downloadnumber_lecturio2", dl).apply();

                                    Intent i1 = new Intent(getApplicationContext(), Profile_videos.class);
                                    startActivity(i1);

                                    finish();

                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // On failure nothing is shown or saved. The old count stays, next to the
                    // expiry already written in preupdate.
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back leaves the payment flow for a fresh Activity_Account_lecturio and finishes this
        // screen, ignoring the WebView history.
        Intent i = new Intent(this, Activity_Account_lecturio.class);
        startActivity(i);
        finish();

    }

}
