package com.valradex.androidebook;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The support chat screen. The chat service's widget is a third-party page; the app ships a plain
 * stand-in page for it (assets/goftino.html) that gives the developer's contact.
 */
public class Goftino extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = new WebView(this);
        setContentView(web);
        web.loadUrl("file:///android_asset/goftino.html");
    }
}
