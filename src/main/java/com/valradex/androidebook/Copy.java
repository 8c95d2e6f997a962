/*
 * Copies a database file from a hidden folder on external storage into the app's data directory as
 * database.sqlite, showing a wait layout meanwhile. The copy runs in onCreate on the main thread,
 * 1024 bytes at a time, and the activity finishes only after it succeeds. A missing source is only
 * logged, and the screen stays open. Other failures delete the partly written target.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.drfarhadi.tarh.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Copy extends Activity{
	private final static String TAG = "Copy.java";
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.wait);
	    File sourceLocation;
	    File targetLocation;
	    String sdcardPath = Environment.getExternalStorageDirectory().toString();
	    sourceLocation= new File (Environment.getExternalStorageDirectory()+"/.unzipFolder/files/dic.db");
		targetLocation = new File ("/data/data/" + getPackageName() +"/database.sqlite");         	
		Log.v(TAG, "sourceLocation: " + sourceLocation);
        Log.v(TAG, "targetLocation: " + targetLocation);
    	
    	try {
			if (sourceLocation.exists()) { 
				InputStream in = new FileInputStream(sourceLocation);
				OutputStream out = new FileOutputStream(targetLocation);
				    
				// Copy the bits from instream to outstream
				byte[] buf = new byte[1024];
				int len;
				// read returns -1 at end of file, which ends the loop.
				while ((len = in.read(buf)) > 0) {
				   out.write(buf, 0, len);
				}
				in.close();
				out.close();
				
				Log.v(TAG, "Copy file successful.");
				finish();
			} else {
				Log.v(TAG, "Copy file failed. Source file missing."); 
			}    			
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
			targetLocation.delete();
			Log.e(TAG, "Copy file failed.", e);
		}
    	
	}
}
