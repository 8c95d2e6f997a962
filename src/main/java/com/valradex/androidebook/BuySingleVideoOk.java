/*
 * Loads the LinkSend page in a WebView and, after each page finishes, reads the rendered HTML and
 * acts on a comma-separated status at its start. NULL, ERROR and CANCELL show a message and close
 * the activity. OK runs newinsertmethod, which copies VideoWait1.bookcode and the stored
 * PhoneNumber into fields and then calls form. form calls buy when the network is available and
 * shows a no-internet dialog otherwise. buy reports the purchase to the server and, on success,
 * opens a player activity, choosing the picture-in-picture one on Android O and above. An address
 * box and go button let the user load another page by hand.
 */
package com.valradex.androidebook;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.drfarhadi.tarh.R;
import com.liberary.Util.Constant_Api;
import com.liberary.Util.Method;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.sdsmdg.tastytoast.TastyToast;
import com.lorderel.videoscommon.serverlocal.NoPipServerActivity2;
import com.lorderel.videoscommon.serverlocal.PipServerActivity2;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.StringReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuySingleVideoOk extends AppCompatActivity {
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Context context;
    private String serial;
    private String bookcode;
    private SharedPreferences sp;
    /**
     * LinkSend is the first page loaded; its body is expected to hold the status line that
     * onPageFinished parses.
     */
    String LinkSend = "http://videoshop.example/videos/buy/send/taki.php";
    WebView webView;
    boolean season = false;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    Context mContext = this;
    private static final int REQUEST2 = 113;
    public static String res = "";
    SharedPreferences prefusername;
    private Method method;
    private InputMethodManager inputMethodManager;
    private DatabaseHandler db;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        webView = (WebView) findViewById(R.id.webView);
        // JavaScript must be on because the pre-KitKat branch reads the page through a javascript:
        // URL.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        webView.loadUrl(LinkSend);
        webView.setWebViewClient(new WebViewClient() {
            // The progress bar is looked up once when the client is created; it is shown at each
            // page start and hidden at each page finish.
            ProgressBar prog = (ProgressBar) findViewById(R.id.progress1);

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this WebView and the address box is updated to the
                // new URL. Returning true skips the default handling, since the load was already
                // started by hand.
                view.loadUrl(url);
                EditText editText = (EditText) findViewById(R.id.address);
                editText.setText(url);
                return true;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                prog.setVisibility(View.VISIBLE);
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                prog.setVisibility(View.INVISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
////////// in android 4.4 (KitKat) and above
                    webView.evaluateJavascript("document.getElementsByTagName('html')[0].innerHTML", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String html) {
                            JsonReader reader = new JsonReader(new StringReader(html));
                            // Lenient mode is needed because the result is a single top-level
                            // string, which a strict JsonReader would reject.
                            reader.setLenient(true);
                            try {
                                // A JSON null, or any result that is not a string, is ignored and
                                // the page stays open for the next load.
                                if (reader.peek() != JsonToken.NULL) {
                                    if (reader.peek() == JsonToken.STRING) {
                                        String msg = reader.nextString();
                                        if (msg != null) {
                                            // fromHtml drops the tags and decodes entities, so a
                                            // body of "<body>OK,55</body>" becomes "OK,55". That
                                            // splits into ["OK","55"], and separated[0] picks the
                                            // branch.
                                            msg = Html.fromHtml(msg).toString();
                                            String[] separated = msg.split(",");
                                            // The tokens are matched exactly and case-sensitively.
                                            // Any other first token, such as the text of an
                                            // ordinary form page, does nothing and waits for the
                                            // next page finish.
                                            if (separated[0].equals("NULL")) {
                                                Toast.makeText(getApplicationContext(), "مقادیر ارسالی خالی مبباشد !", Toast.LENGTH_LONG).show();
                                                finish();
                                            } else if (separated[0].equals("ERROR")) {
                                                // ERROR shows the text after the first comma as the
                                                // error code.
                                                Toast.makeText(getApplicationContext(), "خطایی رخ داده است . کد خطا : " + separated[1], Toast.LENGTH_LONG).show();
                                                finish();
                                            } else if (separated[0].equals("CANCELL")) {
                                                Toast.makeText(getApplicationContext(), "خرید انجام نشد!", Toast.LENGTH_LONG).show();
                                                finish();
                                            } else if (separated[0].equals("OK")) {
                                                // newinsertmethod only starts the network request,
                                                // so this success toast appears before buy gets its
                                                // server reply.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        newinsertmethod();
                                                        TastyToast.makeText(getApplicationContext(),"خرید با موفقیت انجام شد!",TastyToast.LENGTH_LONG,TastyToast.SUCCESS);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            } catch (IOException e) {
                                // Read errors are only logged; the reader is closed in finally
                                // either way.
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
////////// in android below 4.4
                    webView.loadUrl("javascript:window.HtmlViewer.get(document.getElementsByTagName('html')[0].innerHTML);");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load, so such a page is never shown and its
                // status is never read.
                handler.cancel();
            }
        });

        ImageView btnGo = (ImageView) findViewById(R.id.go);
        btnGo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EditText editText = (EditText) findViewById(R.id.address);
                String url = editText.getText().toString();
                webView.loadUrl("http://" + url);
            }
        });
        Toast.makeText(getApplicationContext(),"صفحه در حال بارگذاری میباشد . لطفا صبر کنید ...",Toast.LENGTH_LONG).show();
    }




    public void BookDl() {
        startActivity(new Intent(getApplicationContext(),BookDl.class));
        finish();
    }

    private void newinsertmethod() {
        // bookcode comes from the static VideoWait1.bookcode, so that value must already be set
        // when the OK status arrives. serial is the stored PhoneNumber, defaulting to "0".
        bookcode = VideoWait1.bookcode;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = getApplicationContext();
        serial = preferences.getString("PhoneNumber", "0");
        form();
    }

    public void form() {
        // form uses the bookcode and serial fields set by newinsertmethod; calling it before them
        // puts the text "null" into the request.
        if (Method.isNetworkAvailable(this)) {
            buy(bookcode, serial);
        } else {
            // The offline dialog hides the reward text and only uses its button to dismiss. It
            // offers no retry, so buy is not attempted again from here.
            final Dialog dialog = new Dialog(BuySingleVideoOk.this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            TextView rewardText = (TextView) dialog.findViewById(R.id.spinAndWinReward);
            rewardText.setVisibility(View.GONE);
            dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    public void buy(String bookcode, String plateform) {
        // The parameter named plateform carries the serial. For example, bookcode V12 and serial
        // 0912 give Constant_Api.buyvideo + "bookcode=V12&serial=0912", so that base string has to
        // end where a query parameter can follow.
        String url_upcategory = Constant_Api.buyvideo + "bookcode=" + bookcode + "&serial=" + plateform;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url_upcategory, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String res = new String(responseBody);
                try {
                    JSONObject mainJson = new JSONObject(res);
                    // The reply must be an object holding an EBOOK_APP array whose entries each
                    // have msg and success. A missing key throws JSONException, which is logged
                    // and ends the loop at that entry.
                    JSONArray mainJsonArray = mainJson.getJSONArray("EBOOK_APP");
                    JSONObject json;
                    for (int i = 0; i < mainJsonArray.length(); i++) {
                        json = mainJsonArray.getJSONObject(i);
                        String msg = json.getString("msg");
                        String success = json.getString("success");
                        // success is compared as the string "1". Every matching entry shows its
                        // msg and starts a player, so two successful entries start the player
                        // twice.
                        if (success.equals("1")) {
                            Toast.makeText(BuySingleVideoOk.this, msg, Toast.LENGTH_SHORT).show();
                            // On Android O and above, PipServerActivity2 is opened. Older versions
                            // first get the snack3 warning and then NoPipServerActivity2. Both
                            // receive VideoWait1.id and use VideoWait1.bookcode as the title. This
                            // activity is not finished afterwards.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent = new Intent();
                                intent.setClass(BuySingleVideoOk.this, PipServerActivity2.class);
                                intent.putExtra("id", VideoWait1.id);
                                intent.putExtra("title", VideoWait1.bookcode);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                BuySingleVideoOk.this.startActivity(intent);
                            }else {
                                snack3();
                                Intent intent = new Intent();
                                intent.setClass(BuySingleVideoOk.this, NoPipServerActivity2.class);
                                intent.putExtra("id", VideoWait1.id);
                                intent.putExtra("title", VideoWait1.bookcode);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                BuySingleVideoOk.this.startActivity(intent);
                            }
                        } else {
                            Toast.makeText(BuySingleVideoOk.this, "پرداخت ناموفق", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });

    }

    private void snack3() {
        // Shows a red multi-line snackbar with the pip_not_support text. The bold font is loaded
        // from assets on every call.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.pip_not_support))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), BuySingleVideoOk.this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

}
