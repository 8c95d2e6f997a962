/*
 * On start, checks that the book database and the downloaded sound files exist and sends the user
 * to DownloadDbs or Downloadsound when they do not. It then shows a two-image menu that opens the
 * play or playq screens. The sound check runs only when bookcontrol2.db is present, and it treats
 * the presence of bronchial.mp3 under .unzipFolder/files/raw as meaning the sounds are already
 * there. Download screens start before setContentView, so they open over this menu, which is still
 * built underneath.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drfarhadi.tarh.R;

import java.io.File;

public class Sounds extends Activity {

	private SharedPreferences sp;
	boolean intenthappen=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
    	File db = new File("/data/data/"+this.getPackageName()+"/databases/bookcontrol2.db");
    	if (db.exists()) {
 		
    		File zipss = new File(Environment.getExternalStorageDirectory()+"/.unzipFolder/files/raw/bronchial.mp3");
    		if (zipss.exists())
    		{
    			
    		}else
    		{
    			ConnectivityManager cm =
    		            (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    		        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    		        // getActiveNetworkInfo returns null when no network is active, which leads to
    		        // the dialog branch instead of starting the download at once.
    		        if (activeNetwork != null) //Connected to internet
    		        {
    		           
    		            
    		            // Wi-Fi and mobile data both start Downloadsound directly; any other
    		            // active network type, such as Ethernet, starts nothing and shows no
    		            // dialog.
    		            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
    	        		{
    	        		Intent intent= new Intent(this, Downloadsound.class);
            			startActivity(intent);
    	        		} 
    	        		
    	           	 if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
    	           	 {
    	           		Intent intent= new Intent(this, Downloadsound.class);
            			startActivity(intent);
    	           	 }
    		        } 
    		        else 
    		        {
    		        	
    		        	// With no connection, a cancelable dialog explains why a connection is
    		        	// needed. Its positive button still starts Downloadsound, while cancelling
    		        	// leaves this menu open with no download started.
    		        	AlertDialog.Builder adb=new AlertDialog.Builder(this);
    		        	adb.setTitle("لطفا اینترنت خود را متصل کنید ...");
	 		        	adb.setCancelable(true);
	 		        	adb.setMessage("جهت دانلود دیتابیس معاینات بایستی اینترنت خود را متصل کنید.\n"
	 		        			+ "حجم دیتابیس معاینات تنها 4 MB است و برای استفاده از بخش معاینات تنها لازم است همین یک بار دانلود شود تا در ادامه بدون نیاز به اتصال به اینترنت از اپلیکیشن استفاده نمایید...");
	 		        	adb.setNegativeButton("", new OnClickListener() {
					         public void onClick(DialogInterface dialog, int which) {
					      
					         }});
	 		        	
	 		        	adb.setPositiveButton("باشه", new OnClickListener() 
				         {
				         public void onClick(DialogInterface dialog, int which) {
				        	 
				         
	 		        	Intent intent= new Intent(Sounds.this, Downloadsound.class);
        			     startActivity(intent);
				        	 
				         }});
 
	 		        	adb.show();
    		        	
    		        }

    		}
    		
    		
    	}
    	else
    	{
			Intent intent= new Intent(this, DownloadDbs.class);
			startActivity(intent);
    	}

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
	        Window window = getWindow();
	       	window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	   		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	   		window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
	   	}
		
        boolean night = Settings_Activity.loadNightMode(this);
    	if (night==false)
    	 setContentView(R.layout.sounds);
    	else
    	 setContentView(R.layout.sounds); 
		
		ImageView img1=(ImageView) findViewById(R.id.image1);
		// image1 opens play with "from" set to "list" and keeps this menu on the back stack.
		img1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(getApplicationContext(), play.class);
				intent.putExtra("from", "list");
				startActivity(intent);

			}
		});
		
		// image2 opens playq the same way but finishes this menu, so leaving playq does not return
		// here.
		ImageView img2=(ImageView) findViewById(R.id.image2);
		img2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(getApplicationContext(), playq.class);
				intent.putExtra("from", "list");
				startActivity(intent);
				finish();

			}
		});
	}
	
	 @Override
	 public void onBackPressed() {
	 finish();
	 };
}
