/*
 * Shows an ECG topic menu of seven image buttons, each opening its own topic screen and closing
 * this one. On creation it opens DownloadEcg when a marker image is absent from external storage,
 * sets FLAG_SECURE on the window and tints the status bar on API 21 and up. It then calls
 * startTimer. That call starts a 25-second countdown, inflates the layout and wires the buttons,
 * so the views exist only once the timer is started. When the countdown ends, an error toast is
 * shown and BuyApp14 is opened.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.drfarhadi.tarh.R;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.File;

public class Ecg extends Activity {
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private ListView mDrawerList;
	private SharedPreferences sp;
	private int DEFAULT_POSITION = 6;
	private int which_activity = 0;
	private CountDownTimer countDownTimer;
	/**
	 * False after startTimer and true after stopTimer, so it tells whether the countdown was
	 * cancelled.
	 */
	public boolean timerStopped;

	/**
	 * Kept so the anonymous timer callback can build its Intent; it is assigned in onCreate before
	 * startTimer, and onFinish can only fire later, so it is set by then.
	 */
	private Ecg context;

	/**
	 * Every button handler sets this to true just before it navigates away.
	 */
	boolean intenthappen = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Download the ECG images if they are missing
		File folderss = new File(
				Environment.getExternalStorageDirectory()
						+ "/.unzipFolder/files/aneu.jpg");
		// Only aneu.jpg is checked as a sign the images are present; the download screen opens on
		// top while this activity goes on to build its own views.
		if (!folderss.exists()) {
			startActivity(new Intent(Ecg.this, DownloadEcg.class));
		}

		// Block screenshots
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);

		// setStatusBarColor exists only from API 21, and the translucent-status flag must be
		// cleared for the colour to show.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
		}

		context = this;

		// Starting the timer also calls setContentView, so no view lookup may run before this.
		startTimer();
	}

	/**
	 * The countdown is created and started first, and only then is the stopped flag reset.
	 */
	public void startTimer() {
		setTimerStartListener();
		timerStopped = false;
	}

	/**
	 * countDownTimer is assigned only in setTimerStartListener, so startTimer must have run first;
	 * cancelling keeps onFinish from firing.
	 */
	public void stopTimer() {
		countDownTimer.cancel();
		timerStopped = true;
	}

	private void setTimerStartListener() {
		// Trial time limit: when it runs out, send the user to the purchase screen
		countDownTimer = new CountDownTimer(25000, 1500) {
			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				TastyToast
						.makeText( getApplicationContext(),
								"وقت شما تمام شد!\nنسخه کامل این قسمت را تهیه کنید تا بتوانید بدون محدودیت زمانی از این قسمت استفاده نمایید.",
								TastyToast.LENGTH_LONG, TastyToast.ERROR);
				// The saved activity is used because inside the anonymous timer, this refers to
				// the CountDownTimer.
				Intent inte = new Intent(context, BuyApp14.class);
				startActivity(inte);
			}
		}.start();

		if (!Settings_Activity.loadNightMode(this)) {

			setContentView(R.layout.ecg2);
		} else {
			setContentView(R.layout.ecg2);
		}

		// Buttons db1 to db7 each map to one topic activity; each handler starts that activity and
		// finishes this menu, which removes it from the back stack.
		ImageView db1 = (ImageView) findViewById(R.id.db1);
		db1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				intenthappen = true;

				Intent i = new Intent(Ecg.this, Rhythm.class);
				startActivity(i);
				finish();

			}
		});

		ImageView db2 = (ImageView) findViewById(R.id.db2);
		db2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				intenthappen = true;

				Intent i = new Intent(Ecg.this, Axis.class);
				startActivity(i);
				finish();

			}
		});

		ImageView db3 = (ImageView) findViewById(R.id.db3);
		db3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				intenthappen = true;

				Intent i = new Intent(Ecg.this, Pwave.class);
				startActivity(i);
				finish();

			}
		});
		ImageView db4 = (ImageView) findViewById(R.id.db4);
		db4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				intenthappen = true;

				Intent i = new Intent(Ecg.this, Pr.class);
				startActivity(i);
				finish();

			}
		});
		ImageView db5 = (ImageView) findViewById(R.id.db5);
		db5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				intenthappen = true;

				Intent i = new Intent(Ecg.this, Qwave.class);
				startActivity(i);
				finish();

			}
		});
		ImageView db6 = (ImageView) findViewById(R.id.db6);
		db6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				intenthappen = true;

				Intent i = new Intent(Ecg.this, Rwave.class);
				startActivity(i);
				finish();

			}
		});
		ImageView db7 = (ImageView) findViewById(R.id.db7);
		db7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				intenthappen = true;

				Intent i = new Intent(Ecg.this, St.class);
				startActivity(i);
				finish();

			}
		});

	}

	@Override
	public void onBackPressed() {
		finish();
	}

}
