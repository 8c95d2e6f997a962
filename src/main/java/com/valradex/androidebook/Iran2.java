/*
 * Shows a locally stored HTML page in a WebView with zoom controls and JavaScript on, under a
 * header label whose text comes from the upweb string resource. If the page file is missing from
 * external storage, a dialog that cannot be cancelled offers to open DownloadUptodate, but the
 * file URL is loaded either way. Link taps stay inside the same WebView. Back steps through the
 * WebView history before it leaves for MainMenuNew.
 */
package com.valradex.androidebook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.drfarhadi.tarh.R;

import java.io.File;

public class Iran2 extends Activity
{

	private TextViewPlus webtext;
	WebView webView;

	
	private SharedPreferences sp;
	private int DEFAULT_POSITION = 2;
	boolean intenthappen = false;
	private DrawerLayout mDrawerLayout;

	private ActionBarDrawerToggle mDrawerToggle;

	private ListView mDrawerList;

	@SuppressLint("SetJavaScriptEnabled")
    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.web2);

		webtext = (TextViewPlus) findViewById(R.id.webtext);
		webtext.setTypeface(App.sansb);
		webtext.setEnabled(true);
		String upweb = getResources().getString(R.string.upweb);

		  webtext.setText(upweb);

		

		webView = (WebView) findViewById(R.id.webView1);
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		// This anonymous client extends the nested WebViewClient declared at the bottom, not the
		// platform class directly. It loads every requested URL in this same view and returns
		// true, so the link is not handed to another app.
		webView.setWebViewClient(new WebViewClient() {
			 @Override
		        public boolean shouldOverrideUrlLoading(WebView view, String url) {
		            Log.i("WebView", "Attempting to load URL: "+url);
		            view.loadUrl(url);               
		             return true;
		        }
		});
		// The same external-storage path is built again for loadUrl at the end of onCreate, so the
		// two must change together.
		File b = new File(Environment.getExternalStorageDirectory()+ "/.medscape/files/google.map/UpToDate.htm");
        if (!b.exists()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("لطفا اینترنت خود را متصل کنید ...");
            // With setCancelable(false), the dialog closes only through a button. The negative
            // button has an empty label and a listener that does nothing.
            builder.setCancelable(false);
            builder.setMessage("حجم دیتابیس آپتودیت زیاد است. برای دانلود سریعتر بهتر است فیلترشکن خود را غیرفعال کنید و تا پایان دانلود از نرم افزار خارج نشوید.");
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {

                }
            });
            builder.setPositiveButton("باشه", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    startActivity(new Intent(Iran2.this, DownloadUptodate.class));

                }

            });

            builder.show();
        }

        // This runs whether or not the file exists. builder.show() does not block, so this load
        // starts while the dialog is still showing.
        webView.loadUrl("file://" + Environment.getExternalStorageDirectory()+"/.medscape/files/google.map/UpToDate.htm");
	}
	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			// MainMenuNew is started without finish(), so this activity stays in the back stack
			// beneath it.
			Intent i = new Intent(Iran2.this, MainMenuNew.class);
			startActivity(i);

		}
	}
	/**
	 * Passes straight through to the platform behaviour. It serves only as the base type for the
	 * anonymous client in onCreate.
	 */
	private class WebViewClient extends android.webkit.WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

	}
}
