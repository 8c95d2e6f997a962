/*
 * Opens a fixed remote search page in a WebView with JavaScript, DOM storage and pinch zoom
 * without on-screen zoom buttons, after logging the WebView's user agent under the "UA" tag.
 */
package com.valradex.androidebook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.drfarhadi.tarh.R;

public class Simple_url extends Activity {

	public String url;

	private WebView webview = null;
	
	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings({ "deprecation" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.web3);
		WebView webView = (WebView) this.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// Pinch zoom from the line above stays available, and only the on-screen zoom buttons are
		// hidden.
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setDomStorageEnabled(true); 
		 
		Log.v("UA", webView.getSettings().getUserAgentString());

		String data = "http://eznl-https-www.uptodate.com.68587fe266.di-iranpaper.ir/contents/search";
		if (!data.equals("") ) {
			// The progress callback is empty, so load progress is received but never shown.
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int progress) {
				}
			});
			webView.loadUrl(data);

		}
	}
	
}
