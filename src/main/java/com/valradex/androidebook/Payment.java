/*
 * Runs an in-app payment through a WebView. It loads the gateway page, reads the text of each
 * finished page, and treats a comma-separated reply whose first field is NULL, ERROR, CANCELL or
 * OK as the outcome. On OK it starts a loginserver request to the insert endpoint, shows the
 * reference from the second field, and saves a purchased marker that the static DoIsPurchased
 * reads back from the psave preferences file. Finished-page events go from the installed client
 * into resultClient. On KITKAT and later it uses evaluateJavascript, and before that it uses the
 * HtmlViewer bridge. The static res string is shared with the polling timers in checkserver and
 * its, which wait for it to become non-empty.
 */
package com.valradex.androidebook;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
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
import com.sdsmdg.tastytoast.TastyToast;

import java.io.IOException;
import java.io.StringReader;
import java.util.Timer;
import java.util.TimerTask;

public class Payment extends AppCompatActivity {

    WebView webView;

    /**
     * Gateway entry page, loaded once in onCreate. Its reply page must render as plain text such
     * as OK,<ref> for the parsers below to act on it.
     */
    String LinkSend = "http://pay-gateway.example/pardakht/send.php";
    /**
     * Set to true on success, both by the page parser and by checkserver after an ok reply.
     */
    boolean season = false ;
    String Amount  = "";
    String Description = "";
    String Email = "";
    String Mobile = "" ;
    String Mahsol = "" ;

    /**
     * Turns on JavaScript and DOM storage, registers JsClass for the pre-KITKAT path, installs the
     * navigation client, and starts loading LinkSend.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        webView = findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);

        // The name HtmlViewer must match the window.HtmlViewer.get script that resultClient
        // injects.
        webView.addJavascriptInterface(new JsClass(this), "HtmlViewer");
        // resultClient is never passed to setWebViewClient. The installed client calls its
        // onPageFinished directly, so it works only as a reply parser that runs after every page.
        final WebViewClient resultClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // evaluateJavascript returns the inner HTML as a JSON string literal. It is
                    // unwrapped by a lenient JsonReader, and Html.fromHtml then strips tags and
                    // entities before the split.
                    webView.evaluateJavascript(
                            "document.getElementsByTagName('html')[0].innerHTML",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    JsonReader reader = new JsonReader(new StringReader(value));
                                    reader.setLenient(true);
                                    try {
                                        // A script that yields nothing comes back as JSON null,
                                        // and that page is skipped.
                                        if (reader.peek() != JsonToken.NULL) {
                                            String dom = null;
                                            if (reader.peek() == JsonToken.STRING) {
                                                dom = reader.nextString();
                                                if (dom != null) {
                                                    String Vcale =  Html.fromHtml(dom).toString() ;
                                                    // Example: a body that renders as OK,123456 splits
                                                    // into [OK, 123456]. The first field picks the
                                                    // branch, and the second is the error code or
                                                    // reference. Any other first field, such as an
                                                    // ordinary gateway page, falls through and leaves
                                                    // the activity open.
                                                    String[] parts = Vcale.split(",");
                                                    if(parts[0].equals("NULL")){
                                                        Toast.makeText(getApplicationContext(),"مقادیر ارسالی خالی مبباشد !", Toast.LENGTH_LONG).show();
                                                        finish();
                                                    }else if(parts[0].equals("ERROR")){
                                                        Toast.makeText(getApplicationContext(),"خطایی رخ داده است . کد خطا : "+parts[1], Toast.LENGTH_LONG).show();
                                                        finish();
                                                    }else if(parts[0].equals("CANCELL")){
                                                        Toast.makeText(getApplicationContext(),"خرید انجام نشد!", Toast.LENGTH_LONG).show();
                                                        finish();
                                                    }else if(parts[0].equals("OK")){

                                                        // Runs the success steps in order. its() starts the
                                                        // insert request first, then the toast and log show
                                                        // the reference, and then the status and purchase
                                                        // flags are written.
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {

                                                                its() ;
                                                                TastyToast.makeText(getApplicationContext(),"پرداخت با موفقیت انجام شد"+"\n"+"کد پیگیری: " + parts[1], TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                                                                Log.wtf("TAG","::ZarinPal::  RefId: " + parts[1]);
                                                                sharedp(1);
                                                                checkp();
                                                                season=true;
                                                                // Writes the marker that DoIsPurchased checks.
                                                                savep(true,Payment.this);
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
                            }
                    );
                } else {
                    // Older WebViews have no evaluateJavascript, so a javascript: URL passes the
                    // HTML to JsClass.get through the HtmlViewer bridge.
                    webView.loadUrl("javascript:window.HtmlViewer.get(document.getElementsByTagName('html')[0].innerHTML);");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

        };
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        webView.loadUrl(LinkSend);

        // The installed client keeps every navigation inside this WebView, shows progress1 while a
        // page loads, and forwards finished pages to resultClient.
        webView.setWebViewClient(new WebViewClient() {

            ProgressBar prog = findViewById(R.id.progress1);

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps the link in this view. The address
                // field is then updated to show the new URL.
                view.loadUrl(url);
                EditText ed = findViewById(R.id.address);
                ed.setText(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                super.onPageStarted(view, url, bitmap);
                prog.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                prog.setVisibility(View.INVISIBLE);
                // Forwarding here makes every finished page, including intermediate gateway pages,
                // pass through the reply parser.
                resultClient.onPageFinished(view, url);
            }

        });

        ImageView btn = findViewById(R.id.go);
        btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditText ed = findViewById(R.id.address);
                        String urll = ed.getText().toString();
                        webView.loadUrl("http://"+urll);
                    }
                }
        );

        Toast toast=Toast.makeText(getApplicationContext(),"صفحه در حال بارگذاری میباشد . لطفا صبر کنید ...", Toast.LENGTH_LONG);
        toast.show();
    }
    /**
     * Bridge object that page script reaches as HtmlViewer. Its get method applies the same reply
     * rules as the evaluateJavascript path.
     */
    class JsClass {

        Context context;

        JsClass(Context c) {
            context = c;
        }

        /**
         * WebView calls bridge methods from page script on a background thread. That is why the OK
         * branch wraps its UI and preference work in runOnUiThread.
         */
        public void get(String value) {
            String Vcale =  Html.fromHtml(value).toString() ;
            String[] parts = Vcale.split(",");
            if(parts[0].equals("NULL")){
                Toast.makeText(context,"مقادیر ارسالی خالی مبباشد !", Toast.LENGTH_LONG).show();
                finish();
            }else if(parts[0].equals("ERROR")){
                Toast.makeText(context,"خطایی رخ داده است . کد خطا : "+parts[1], Toast.LENGTH_LONG).show();
                finish();
            }else if(parts[0].equals("CANCELL")){
                Toast.makeText(context,"خرید انجام نشد!", Toast.LENGTH_LONG).show();
                finish();
            }else if(parts[0].equals("OK")){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        its() ;
                        TastyToast.makeText(getApplicationContext(),"پرداخت با موفقیت انجام شد"+"\n"+"کد پیگیری: " + parts[1], TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                        Log.wtf("TAG","::ZarinPal::  RefId: " + parts[1]);
                        sharedp(1);
                        checkp();
                        season=true;
                        savep(true,Payment.this);
                    }
                });
            }


        }

    }

    //------------// if Have A premium version

    public static String res = "";

    /**
     * Stores 396 when b is true and 752 otherwise, under the key psave in the psave file. commit
     * writes synchronously before returning.
     */
    public static void savep(boolean b, Context context) {
        int i = 396 ;
        if(!b)
            i = 752 ;

        SharedPreferences sharedPreferences = context.getSharedPreferences("psave", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("psave" , i);
        editor.commit();
    }

    /**
     * Returns true only when the stored value is exactly 396. A missing entry defaults to 752, so
     * a fresh install reads as not purchased, and so does any other value.
     */
    public static boolean DoIsPurchased(Context context) {

        SharedPreferences sp = context.getSharedPreferences("psave", Context.MODE_PRIVATE);
        int flag = sp.getInt("psave", 752);
        if(flag==396)
            return true;
        return false;
    }

    private SharedPreferences sp;
    /**
     * Records t under status in the userp file, where mode 0 is MODE_PRIVATE. Both success paths
     * pass 1. The preferences handle is kept in sp.
     */
    private void sharedp(int t) {
        sp = getApplicationContext().getSharedPreferences("userp", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", t);
        editor.commit();
    }

    private void checkp() {
        sp = getApplicationContext().getSharedPreferences("userp", 0);
        sp.getInt("status", 0);

    }

    /**
     * Starts a loginserver task for the login endpoint with the device ANDROID_ID. It then shows a
     * progress dialog and checks res every 500 ms, first after 1 ms, until res is non-empty.
     */
    public void checkserver(){
        // Clearing res first stops a reply left over from an earlier call from ending the wait at
        // once.
        res = "";
        String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        loginserver lo = new loginserver("http://app-backend.example/jadid/login.php" ,androidId);
        lo.execute();

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();

        final Timer tm = new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the dialog, toast and preference
                // updates are moved to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!res.equals("")){
                            pd.cancel();
                            Toast.makeText(Payment.this,res,Toast.LENGTH_LONG).show();
                            // Only the exact reply ok marks the purchase. Any other non-empty
                            // reply is shown as a toast and only stops the polling.
                            if(res.equals("ok")){
                                sharedp(1);
                                checkp();
                                season=true;
                                savep(true,Payment.this);
                                tm.cancel();
                            }else{
                                tm.cancel();
                            }
                        }
                    }
                });
            }
        }, 1 , 500);
    }

    /**
     * Uses the same request-and-wait pattern as checkserver, but against the insert endpoint. Once
     * res becomes non-empty it closes the dialog and stops the timer without acting on the reply.
     */
    public void its(){
        res = "";
        String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        loginserver lo = new loginserver("http://app-backend.example/jadid/insert.php" ,androidId);
        lo.execute();

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("در حال ارتباط با سرور");
        pd.show();

        final Timer tm = new Timer();
        // Polling repeats every 500 ms until a reply arrives, and the same main-thread hop guards
        // the dialog.
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!res.equals("")){
                            pd.cancel();
                            tm.cancel();
                        }
                    }
                });
            }
        }, 1 , 500);
    }
}
