package com.lorderel.videoscommon;

import android.annotation.SuppressLint;
import android.app.PictureInPictureParams;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.drfarhadi.tarh.R;

/**
 * Plays a video of a video site in the site's own embedded player: extra "id" is the site's video
 * id. The YouTube, Vimeo and Dailymotion players are this screen with their site's player page.
 */
public abstract class EmbedPlayerActivity extends AppCompatActivity {

    protected WebView webView;

    /** The site's embedded-player page for the video id. */
    protected abstract String embedUrl(String id);

    /** Whether leaving the screen moves the video into picture-in-picture. */
    protected boolean usePip() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_player);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(embedUrl(getIntent().getStringExtra("id")));
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (usePip()) {
            enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
