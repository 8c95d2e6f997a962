/*
 * Displays lvh.html from the .unzipFolder/files folder on external storage in a zoomable WebView
 * with JavaScript on, and moves to the Std50 screen when the user presses back.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.drfarhadi.tarh.R;

public class lvh3 extends Activity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web);
        this.webView = (WebView) findViewById(R.id.webView1);
        WebSettings settings = this.webView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        // Any installed client keeps link taps in this WebView rather than handing them out; the
        // override keeps the default answer.
        this.webView.setWebViewClient(new WebViewClient());
        this.webView.loadUrl("file://" + Environment.getExternalStorageDirectory() + "/.unzipFolder/files/lvh.html");
    }

    private class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onBackPressed() {
        // Launches Std50 and finishes this activity, so the viewer is not left on the back stack.
        startActivity(new Intent(getApplicationContext(), Std50.class));
        finish();
    }
}
