/*
 * Routing screen that looks for the page file in two external-storage locations. If either one
 * exists, it starts Iran and finishes itself. If neither exists, it shows a dialog that cannot be
 * cancelled, and its positive button starts DownloadUptodate and finishes. The wait layout is set
 * only when Settings_Activity.loadNightMode returns false.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.drfarhadi.tarh.R;

import java.io.File;

public class IranWait extends Activity
{

	WebView webView;

	private SharedPreferences sp;
	private int DEFAULT_POSITION = 2;
	boolean intenthappen = false;
	private DrawerLayout mDrawerLayout;

	private ActionBarDrawerToggle mDrawerToggle;

	private ListView mDrawerList;

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        // When loadNightMode returns true, no content view is set at all. The activity then shows
        // only its window background while it routes or shows the dialog.
        if (!Settings_Activity.loadNightMode(this)) {  //if it returned false
            setContentView(R.layout.wait);
        }

		// The first path is checked before the second. A match on either one leads to the same
		// Iran screen, so the order matters only for which check runs first.
		File b = new File(Environment.getExternalStorageDirectory()+ "/.medscape/files/google.map/UpToDate.htm");
        if (b.exists()) {

            Intent i = new Intent(IranWait.this, Iran.class);
            startActivity(i);
            // finish() removes this routing screen, so pressing Back in Iran does not land here
            // and repeat the check.
            finish();

        } else {
        File b1 = new File(Environment.getExternalStorageDirectory()+ "/data/android/files/.cat/google.map/UpToDate.htm");
        if (b1.exists()) {

            Intent i = new Intent(IranWait.this, Iran.class);
            startActivity(i);
            finish();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("لطفا اینترنت خود را متصل کنید ...");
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
                    startActivity(new Intent(IranWait.this, DownloadUptodate.class));
                    // Only the positive button finishes the activity. The negative button has an
                    // empty label and does nothing, and the dialog cannot be cancelled, so the
                    // screen stays until the positive button is tapped.
                    finish();

                }

            });

            builder.show();
        }
        }



	}
}
