/*
 * Shows the same seven-button ECG topic menu as Ecg, with no countdown. onCreate sets FLAG_SECURE
 * on the window, tints the status bar on API 21 and up, and opens DownloadEcg when the marker
 * image is missing. It then inflates the layout and wires each button to start its topic activity
 * and finish this one. Back also finishes it, after setting the same intenthappen flag that every
 * button sets.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.drfarhadi.tarh.R;

import java.io.File;

public class Ecg2 extends Activity {
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private ListView mDrawerList;
	private SharedPreferences sp;
	private int DEFAULT_POSITION = 6;
	private int which_activity = 0;

	/**
	 * Set to true on each exit path, whether a button tap or back, and never reset to false here.
	 */
	boolean intenthappen = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Block screenshots
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);

		// The status bar colour API exists only from API 21, and translucent status must be
		// cleared for the colour to take effect.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(
					R.color.mothercolor_darker));
		}

		// Download the ECG images if they are missing
		File folderss = new File(
				Environment.getExternalStorageDirectory()
						+ "/.unzipFolder/files/aneu.jpg");
		// Only one file is checked; when it is absent, the download screen opens on top while this
		// activity still inflates its layout underneath.
		if (!folderss.exists()) {
			startActivity(new Intent(Ecg2.this, DownloadEcg.class));
		}

		if (!Settings_Activity.loadNightMode(this)) {

			setContentView(R.layout.ecg2);
		} else {
			setContentView(R.layout.ecg2);
		}

		// findViewById relies on setContentView having run just above; each listener starts its
		// topic screen and then finishes this menu.
		ImageView db1 = (ImageView) findViewById(R.id.db1);
		db1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				intenthappen = true;

				Intent i = new Intent(Ecg2.this, Rhythm.class);
				startActivity(i);
				finish();

			}
		});

		ImageView db2 = (ImageView) findViewById(R.id.db2);
		db2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				intenthappen = true;

				Intent i = new Intent(Ecg2.this, Axis.class);
				startActivity(i);
				finish();

			}
		});

		ImageView db3 = (ImageView) findViewById(R.id.db3);
		db3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				intenthappen = true;

				Intent i = new Intent(Ecg2.this, Pwave.class);
				startActivity(i);
				finish();

			}
		});
		ImageView db4 = (ImageView) findViewById(R.id.db4);
		db4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				intenthappen = true;

				Intent i = new Intent(Ecg2.this, Pr.class);
				startActivity(i);
				finish();

			}
		});
		ImageView db5 = (ImageView) findViewById(R.id.db5);
		db5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				intenthappen = true;

				Intent i = new Intent(Ecg2.this, Qwave.class);
				startActivity(i);
				finish();

			}
		});
		ImageView db6 = (ImageView) findViewById(R.id.db6);
		db6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				intenthappen = true;

				Intent i = new Intent(Ecg2.this, Rwave.class);
				startActivity(i);
				finish();

			}
		});
		ImageView db7 = (ImageView) findViewById(R.id.db7);
		db7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				intenthappen = true;

				Intent i = new Intent(Ecg2.this, St.class);
				startActivity(i);
				finish();

			}
		});

	}

	@Override
	public void onBackPressed() {
		// The flag is set before finishing, the same as the button handlers do.
		intenthappen = true;
		finish();
	}

}
