/*
 * Shows an HTML calculator page stored on external storage in a WebView, under a heading taken
 * from string resources in a custom font. onCreate builds the view and checks whether the page
 * file exists. If it does not, it shows a dialog whose positive button starts DownloadDbs, but it
 * still tries to load the page. Load errors go to the inner client, which swaps in a bundled asset
 * page.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.drfarhadi.tarh.R;

import java.io.File;

public class Abg extends Activity {
    private int DEFAULT_POSITION = 2;
    WebView webView;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private SharedPreferences sp;
    boolean intenthappen = false;

    private TextViewPlus webtext;


    @Override
    public void onBackPressed() {

        // Back always closes the activity; it never steps back through the WebView's page history.
        this.finish();

    }

    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);


        setContentView(R.layout.web);


        webView = findViewById(R.id.webView1);

        webtext = findViewById(R.id.webtext);


        webtext.setTypeface(App.sansb);

        webtext.setEnabled(true);
        webtext.setText(getResources().getString(R.string.ABG));


        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        // This is the inner WebViewClient class below, not the framework one, so load errors reach
        // its onReceivedError.
        webView.setWebViewClient(new WebViewClient());


        File file = new File(Environment
                .getExternalStorageDirectory()
                + ("/.unzipFolder/files/ABG Calculator.html"));

        // Only the file's presence is checked, so any existing file at this path skips the dialog.
        if (!file.exists()) {

            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle("لطفا اینترنت خود را متصل کنید ...");
            // The dialog cannot be dismissed by back or an outside tap, only by one of its
            // buttons.
            adb.setCancelable(false);
            adb.setMessage("جهت دانلود دیتابیس های اصلی برنامه بایستی اینترنت خود را متصل کنید.\n" +
                    "حجم دیتابیس های اصلی تنها 1 MB است و برای استفاده از اپلیکیشن تنها لازم است همین یک بار دانلود شود تا در ادامه بدون نیاز به اتصال به اینترنت از اپلیکیشن استفاده نمایید...");

            adb.setNegativeButton("", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            adb.setPositiveButton("باشه", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    startActivity(new Intent(Abg.this, DownloadDbs.class));


                }
            });
            adb.show();


        }


        // This runs whether or not the file exists; a failed load is handled by the client's
        // onReceivedError.
        webView.loadUrl("file://" + Environment.getExternalStorageDirectory() + "/" + ".unzipFolder"
                + "/files" + "/ABG Calculator.html");


    }

    private class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Defers to the default, which returns false, so links keep loading inside this
            // WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            // This fires for every reported error, including sub-resources, because request is
            // never inspected.
            webView.loadUrl("file:///android_asset/404.html");

        }


    }
}
