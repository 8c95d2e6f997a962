/*
 * Runs a purchase in a WebView. It opens a server page keyed by the account phone, and after every
 * page load it reads the page's text as a comma-separated status. NULL, ERROR and CANCELL each
 * show a toast and close the screen. OK runs preupdate, which adds 700 to the stored download
 * count and computes a new expiry from Activity_Account_lecturio's time and currentttime, then
 * passes both to the server through profileUpdate. Only a server reply with success "1" stores the
 * new count and opens Profile_videos.
 */
package com.lorderel.lecturioo.step2.surg;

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

    boolean season = false;

    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    /**
     * The account phone is appended to this base as it is, with no encoding.
     */
    String LinkSend = "http://video-shop.example/videos/lecturio/buy/send/send4.php?phone=";
    private SharedPreferences sp;
    private EditText webAddressView;
    String Mahsol = "";
    /**
     * Holds the summed download count as text. preupdate sets it and profileUpdate's success
     * callback reads it later, so preupdate must run first.
     */
    String dl;
    public static String res = "";

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        webView = (WebView) findViewById(R.id.webView);
        // JavaScript must be on because onPageFinished reads the loaded page through
        // evaluateJavascript.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The load starts before the client below is attached. onCreate attaches the client before
        // control returns to the main loop.
        webView.loadUrl(
                LinkSend + Activity_Account_lecturio.phone);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        webView.setWebViewClient(new WebViewClient() {
            // Looked up once when the client is built. It is shown on each page start and hidden
            // on each finish.
            ProgressBar prog = (ProgressBar) findViewById(R.id.progress1);
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // Loading the URL here and returning true keeps every link inside this WebView.
                // The address field is updated to show where it went.
                view.loadUrl(url);
                EditText address = (EditText) findViewById(R.id.address);
                address.setText(url);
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
                // evaluateJavascript exists from KITKAT on. Older versions use the javascript: URL
                // in the else branch instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript("document.getElementsByTagName('html')[0].innerHTML", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            // evaluateJavascript hands back the innerHTML as a JSON-encoded value,
                            // so a lenient JsonReader is used to unquote it. A JSON null result is
                            // skipped.
                            JsonReader reader = new JsonReader(new StringReader(value));
                            reader.setLenient(true);
                            try {
                                if(reader.peek() != JsonToken.NULL) {
                                    if (reader.peek() == JsonToken.STRING) {
                                        String msg = reader.nextString();
                                        if(msg != null){
                                            // fromHtml drops the markup so only the page text is
                                            // split. A body reading "ERROR,42" gives result[0]
                                            // "ERROR" and result[1] "42". Any other first token
                                            // does nothing, and the screen stays open.
                                            String[] result = Html.fromHtml(msg).toString().split(",");
                                            if(result[0].equals("NULL")){
                                                Toast.makeText(getApplicationContext(),"مقادیر ارسالی خالی مبباشد !",Toast.LENGTH_LONG).show();
                                                finish();
                                            }else if(result[0].equals("ERROR")){
                                                Toast.makeText(getApplicationContext(),"خطایی رخ داده است . کد خطا : "+result[1],Toast.LENGTH_LONG).show();
                                                finish();
                                            } else if(result[0].equals("CANCELL")){
                                                Toast.makeText(getApplicationContext(),"خرید انجام نشد!",Toast.LENGTH_LONG).show();
                                                finish();
                                            }else if(result[0].equals("OK")){
                                                // This check runs after every page finish, including
                                                // pages loaded from the address bar, so any page
                                                // whose text starts with OK triggers preupdate.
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
                    webView.loadUrl("javascript:window.HtmlViewer.get" + "(document.getElementsByTagName('html')[0].innerHTML);");
                }
            }
            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                // Do not load pages whose certificate cannot be verified
                handler.cancel();
            }
        });
        ImageView go = (ImageView) findViewById(R.id.go);
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText address = (EditText) findViewById(R.id.address);
                String addressurl = address.getText().toString();
                webView.loadUrl("http://"+addressurl);
            }
        });
        // Shown at once while the first page loads, in a font loaded from the app's assets.
        Snackbar snackbar1 = Snackbar.with(getApplicationContext()).color(Color.DKGRAY).type(SnackbarType.MULTI_LINE).text("صفحه در حال بارگذاری میباشد . لطفا صبر کنید ...").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar1, this);
    }

    /**
     * Stores the new expiry locally right away, before the server confirms. The download count is
     * stored only in profileUpdate's success path.
     */
    private void preupdate()
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String inputString = sharedPreferences.getString("downloadnumber_lecturio2", "Some default value");
        // The stored count is text, so it is parsed to a long. For example, "1200" plus 700 gives
        // dl "1900".
        long dd1 = Long.parseLong(inputString);
        long dd2 = 700;
        long download = dd1 + dd2;
        dl =String.valueOf(download);
        // time goes to a String and is parsed back to a long so it can be added to currentttime.
        // For example, a time of 30 and a currentttime of 1000 give an expiry of "1030".
        String time = String.valueOf(Activity_Account_lecturio.time);
        long Expire = Long.parseLong(time);
        long current = Activity_Account_lecturio.currentttime;
        long new_expire = Expire + current;
        String new_expiree = String.valueOf(new_expire);
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .edit()
                .putString("prefexpire_lecturio2", new_expiree)
                .apply();
        //UpdateOnline
        String dl_pref = dl;
        String Exp_pref = new_expiree;
        // This phone comes from the "PhoneNumber" preference, not from
        // Activity_Account_lecturio.phone, which built the page URL.
        String Phone_pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        profileUpdate(Phone_pref,dl_pref,Exp_pref);
    }

    public void profileUpdate(String Phone1 ,String  dl_pref , String Exp_pref) {
        // The query starts with "&", so the base constant must already end inside a query string.
        // The values are appended without encoding.
        String url = Constant_Api.buy_update_lecturio2 + "&Phone=" +Phone1+"&download_lecturio2="+dl_pref+"&Expire_lecturio2="+Exp_pref;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));
                String resString = new String(response);
                try {
                    JSONObject json = new JSONObject(resString);
                    // Expects an object with an "EBOOK_APP" array whose elements carry "msg" and
                    // "success" strings.
                    JSONArray jsonarray = json.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject json_response = jsonarray.getJSONObject(i);
                        // The value is discarded, but getString throws JSONException when "msg" is
                        // missing, and that ends the loop before "success" is checked.
                        json_response.getString("msg");
                        if(json_response.getString("success").equals("1")){
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                    .edit()
                                    .putString("downloadnumber_lecturio2", dl)
                                    .apply();
                            Intent i1 = new Intent(getApplicationContext(), Profile_videos.class);
                            startActivity(i1);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    // On malformed JSON nothing is saved, and the screen stays open.
                    e.printStackTrace();
                }
            }

            // A failed request is ignored. There is no retry, the count stays unchanged while the
            // expiry preupdate already saved remains, and the screen stays open.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back starts a fresh Activity_Account_lecturio and closes this screen, instead of just
        // popping the stack.
        Intent i=new Intent(this,Activity_Account_lecturio.class);
        startActivity(i);
        finish();
    }
}
