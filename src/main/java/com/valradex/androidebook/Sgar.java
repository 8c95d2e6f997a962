/*
 * Shows the local page sgar.html from the hidden .unzipFolder/files folder on external storage in
 * a WebView with JavaScript and zoom controls. Back opens St26 and finishes this screen.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.drfarhadi.tarh.R;

public class Sgar extends Activity {

	WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		
		webView = (WebView) findViewById(R.id.webView1);
		WebSettings settings = webView.getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl("file://"+Environment.getExternalStorageDirectory()+"/.unzipFolder/files/sgar.html");
				
	}
	



    @Override
	public void onBackPressed() {
    	Intent i2=new Intent(getApplicationContext(),St26.class);
        startActivity(i2);
		finish();
	};
    
	/**
	 * Setting a WebViewClient keeps link taps inside this WebView. The override only defers to the
	 * default, which lets the WebView load the link itself.
	 */
	private class WebViewClient extends android.webkit.WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

}
