/*
 * Shows a help screen: a styled text heading above a WebView that renders a bundled HTML page with
 * JavaScript enabled. On first run it stores in default shared preferences an expiry time one day
 * ahead plus two "1" flags. Later runs skip that step because the first-run flag already reads
 * "1".
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.drfarhadi.tarh.R;

public class upddx extends Activity {

	 private DrawerLayout mDrawerLayout;
     private ListView mDrawerList;
     private ActionBarDrawerToggle mDrawerToggle;
     
     private int DEFAULT_POSITION = 2;
     boolean intenthappen = false;
     private SharedPreferences sp;
     /**
      * Static, so the values are shared by every instance of this activity.
      */
     public static long time,currentttime;
     private TextViewPlus webtext;

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.web2);
	 
		 // When the key is absent, the fallback string never equals "1", so a fresh install takes
		 // the first-run branch.
		 String isfr1st = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_upddx_first", "Some default value");
			
		 // On first launch, store an expiry timestamp one day ahead
		 if(!isfr1st.equals("1")){
			 // 1000*60*60*24 = 86,400,000 ms, one day, which fits in an int.
			 time = 1000*60*60*24;
			 currentttime = System.currentTimeMillis();			 
			 // Stored as a decimal string: for a current time of 5,000 ms this gives "86405000".
			 String newtime = String.valueOf(currentttime+time);
			 PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_uptodateddx_expire",newtime).apply();
			 PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_upddx_first","1").apply();
			 PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pref_upddx_set","1").apply();
		 }
	 
		 webtext = (TextViewPlus) findViewById(R.id.webtext );
	        webtext.setTypeface(App.sansb);
	        webtext.setEnabled(true);
	        webtext.setText(getResources().getString(R.string.ddxweb));
		 
	        webView = (WebView) findViewById(R.id.webView1);
			WebSettings webSettings = webView.getSettings();
			webSettings.setBuiltInZoomControls(false);
			webSettings.setJavaScriptEnabled(true);
			webView.loadUrl("file:///android_asset/contents/xup.htm");
			
			
	 }
	 
	 WebView webView;

		@Override
	 	public void onBackPressed() {
		 // Closes this screen directly.
		 finish(); 
		 }

		   
		   private class WebViewClient extends android.webkit.WebViewClient {

		        @Override

		        public boolean shouldOverrideUrlLoading(WebView view, String url) {


		            // Keeps the default loading behaviour.
		            return super.shouldOverrideUrlLoading(view, url);

		        }

		    }
		   
		   
	 }
