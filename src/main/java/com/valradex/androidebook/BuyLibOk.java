package com.valradex.androidebook;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.drfarhadi.tarh.R;
import com.liberary.Util.Constant_Api;
import com.liberary.Util.Method;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.sdsmdg.tastytoast.TastyToast;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.StringReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyLibOk extends AppCompatActivity {
    WebView webView;
    String LinkSend = "http://shop.example/liberary/buy/sendbook.php";
    boolean season = false;
    String Amount = "";
    String Description = "";
    String Email = "";
    String Mobile = "";
    String Mahsol = "";
    Context mContext = this;
    public static String res = "";
    private DatabaseHandler db;
    private String password;
    private Method method;
    private InputMethodManager inputMethodManager;
    private String bookcode;
    private String serial;
    private String serialcode;
    private String phoneNo;
    private static final int REQUEST2 = 113;
    private SharedPreferences sp;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        db = new DatabaseHandler(this);
        method = new Method(this);
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        webView = (WebView) findViewById(R.id.webView);
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        webView.loadUrl(LinkSend);

        webView.setWebViewClient(new WebViewClient() {
            ProgressBar prog = (ProgressBar) findViewById(R.id.progress1);

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                EditText e = (EditText) findViewById(R.id.address);
                e.setText(url);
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
                    webView.evaluateJavascript(
                            "document.getElementsByTagName('html')[0].innerHTML",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String html) {


                                    JsonReader reader = new JsonReader(new StringReader(html));
                                    reader.setLenient(true);
                                    try {

                                        if (reader.peek() != JsonToken.NULL) {
                                            if (reader.peek() == JsonToken.STRING) {
                                                String msg = reader.nextString();

                                                if (msg != null) {
                                                    msg = Html.fromHtml(msg).toString();

                                                    String[] res = msg.split(",");
                                                    if (res[0].equals("NULL")) {
                                                        Toast.makeText(getApplicationContext(), "مقادیر ارسالی خالی مبباشد !", Toast.LENGTH_LONG).show();
                                                        finish();

                                                    } else if (res[0].equals("ERROR"))
                                                    {

                                                        Toast.makeText(getApplicationContext(), "خطایی رخ داده است . کد خطا : " + res[1], Toast.LENGTH_LONG).show();
                                                        finish();

                                                    } else if (res[0].equals("CANCELL")) {

                                                        Toast.makeText(getApplicationContext(), "خرید انجام نشد!", Toast.LENGTH_LONG).show();
                                                        finish();


                                                    } else if (res[0].equals("OK")) {
                                                        runOnUiThread(new Runnable() {
                                                            public void run() {
                                                        newinsertmethod();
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
                    webView.loadUrl("javascript:window.HtmlViewer.get(document.getElementsByTagName('html')[0].innerHTML);");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // Do not load pages with invalid certificates
            }
        });

        ImageView go = (ImageView) findViewById(R.id.go);

        go.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String te = ((EditText) findViewById(R.id.address)).getText().toString();
                webView.loadUrl("http://" + te);

            }
        });

        Toast.makeText(getApplicationContext(), "صفحه در حال بارگذاری میباشد . لطفا صبر کنید ...", Toast.LENGTH_LONG).show();

    }

    public void BookDl() {

        startActivity(new Intent(getApplicationContext(),BookDl.class));
        finish();

    }

    private void newinsertmethod() {
        bookcode = Constant_Api.scdLists.get(0).getId();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        serial = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PhoneNumber", "Some default value");
        serialcode = serial + bookcode;

        form();
    }

    public void form() {

        // Checking internet connection availabilitys
        if (Method.isNetworkAvailable(this)) {

            buy(bookcode, serial, serialcode);

        } else {
            final Dialog dialog = new Dialog(this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            TextView df_text = (TextView) dialog.findViewById(R.id.spinAndWinReward);
            df_text.setVisibility(View.GONE);
            View btnRetry = dialog.findViewById(R.id.btnSpinAndWinRedeem);
            btnRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });

            dialog.show();

        }

    }

    public void buy(String bookcode, String serial, String serialcode) {
        String url = Constant_Api.buy + "bookcode=" + bookcode + "&serial=" + serial + "&serialcode=" + serialcode;

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));
                final String res = new String(response);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    JSONArray logo = jsonObject.getJSONArray("EBOOK_APP");
                    for (int i = 0; i < logo.length(); i++) {
                        JSONObject jsonObject1 = logo.getJSONObject(i);

                        jsonObject1.getString("msg");
                        String suc = jsonObject1.getString("success");

                        if (suc.equals("1")) {
                            TastyToast.makeText(getApplicationContext(), "این کتاب برای شما فعال شد و می توانید آن را دانلود نمایید!", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                        } else {
                            TastyToast.makeText(getApplicationContext(), "پرداخت ناموفق بود!", TastyToast.LENGTH_LONG, TastyToast.ERROR);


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

    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()).color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("صفحه پرداخت در حال بارگذاری میباشد . لطفا صبر کنید ...")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }

    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()).color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطایی رخ داده است . کد خطا : ")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }

    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()).color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("شما از خرید منصرف شده اید !")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }


    public void onBackPressed()
    {
        finish();
    }
}
