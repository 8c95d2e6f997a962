/*
 * Shows one question screen that loads two optional pictures from external storage and offers
 * three text answers. The answers lead to Axis6, Axis7 or lvh, and a floating action menu leads to
 * an ECG screen, Pwave or MainMenuNew. Each of these moves starts the next activity and then
 * finishes this one, so the screen does not stay in the back stack. The back key always opens
 * Axis2. The window is marked secure, which blocks screenshots and screen recording of it.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.drfarhadi.tarh.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.io.File;

public class Axis5 extends Activity {

	private SharedPreferences sp;

	private TextViewPlus no;
	private TextViewPlus yes;
	private TextViewPlus nok;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private int DEFAULT_POSITION = 6;
	private int which_activity = 0;
	private FloatingActionButton fabAdd;
	private FloatingActionButton fabDelete;
	private FloatingActionButton fabEdit;
	private FloatingActionMenu fam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// FLAG_SECURE is set before any content appears, so the system shows no capture of this
		// screen and a blank preview in the recent apps list.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);

		fabAdd = (FloatingActionButton) findViewById(R.id.fab2);
		fabDelete = (FloatingActionButton) findViewById(R.id.fab3);
		fabEdit = (FloatingActionButton) findViewById(R.id.fab1);
		fam = (FloatingActionMenu) findViewById(R.id.fab_menu);

		// setStatusBarColor exists only from API 21. Drawing system bar backgrounds has to be on,
		// and translucent status has to be off, for the color to take effect.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
		}

		boolean bool=Settings_Activity.loadNightMode(this);
		if(!bool){
			setContentView(R.layout.axis5);
		}else{
			setContentView(R.layout.axis5);
		}

		// The pictures are read from a hidden ".unzipFolder/files" directory on external storage.
		// If a file is absent, the ImageView keeps whatever the layout gives it. If decodeFile
		// cannot decode the file, it returns null, and setImageBitmap(null) leaves the view empty.
		File file = new File(Environment.getExternalStorageDirectory()+"/.unzipFolder/"+"files/"
				+"pmit"+".jpg");
		if(file.exists()){
			Bitmap bitmap= BitmapFactory.decodeFile(file.getAbsolutePath());
			ImageView mIcon1 = (ImageView) findViewById(R.id.image);
			mIcon1.setImageBitmap(bitmap);
		}
		File file2 = new File(Environment.getExternalStorageDirectory()+"/.unzipFolder/"+"files/"
				+"strain"+".jpg");
		if(file2.exists()){
			Bitmap bitmap= BitmapFactory.decodeFile(file2.getAbsolutePath());
			ImageView mIcon1 = (ImageView) findViewById(R.id.image2);
			mIcon1.setImageBitmap(bitmap);
		}

		yes = (TextViewPlus) findViewById(R.id.yes);
		no = (TextViewPlus) findViewById(R.id.no);
		nok = (TextViewPlus) findViewById(R.id.nok);

		// "yes" moves on to Axis6, "no" to Axis7 and "nok" to lvh. Each one finishes this screen
		// after starting the next.
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent bm;
				bm = new Intent(getApplicationContext(), Axis6.class);
				startActivity(bm);
				finish();

			}
		});

		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

							//////go to next axis
							Intent bm;
							bm = new Intent(getApplicationContext(), Axis7.class);
							startActivity(bm);
							finish();



				return;
			}
		});

		nok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {


				Intent bm;
				bm = new Intent(getApplicationContext(), lvh.class);
				startActivity(bm);
				finish();


				return;
			}
		});

		// These lookups come after setContentView, so they find the buttons in the axis5 layout.
		fabAdd = (FloatingActionButton) findViewById(R.id.fab2);
		fabDelete = (FloatingActionButton) findViewById(R.id.fab3);
		fabEdit = (FloatingActionButton) findViewById(R.id.fab1);
		fam = (FloatingActionMenu) findViewById(R.id.fab_menu);

		// All three buttons share listeners from the same factory. Each listener tells the buttons
		// apart by comparing object identity with the fields, so these fields must hold the same
		// views that the listeners are attached to.
		fabDelete.setOnClickListener(onButtonClick());
		fabEdit.setOnClickListener(onButtonClick());
		fabAdd.setOnClickListener(onButtonClick());

		// Tapping the menu itself only closes it, with animation, when it is open; a closed menu
		// is left as it is.
		fam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(fam.isOpened()){
					fam.close(true);
				}
			}
		});

	}
	private void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}


	/**
	 * fabAdd reads "status" from the private "userp14" preferences. A value of 1 opens Ecg2 with
	 * the extra from=list; any other value, including 0 when the key is absent, opens Ecg.
	 * fabDelete opens Pwave, and any other view, such as fabEdit, opens MainMenuNew. Every branch
	 * finishes this activity, and the menu is closed afterwards.
	 */
	private View.OnClickListener onButtonClick() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(v == fabAdd ){
					sp = getApplicationContext().getSharedPreferences("userp14", 0);
					int responsewer = sp.getInt("status",0);
					if(responsewer==1){
						Intent bm;
						bm = new Intent(getApplicationContext(), Ecg2.class);
						bm.putExtra("from","list");
						startActivity(bm);

						finish();
					}else{
						Intent bm;
						bm = new Intent(getApplicationContext(), Ecg.class);
						startActivity(bm);

						finish();
					}



				}else if(v == fabDelete ){
					Intent bm;
					bm = new Intent(getApplicationContext(), Pwave.class);
					startActivity(bm);

					finish();
				}
				else {
					Intent bm;
					bm = new Intent(getApplicationContext(), MainMenuNew.class);
					startActivity(bm);
					finish();
				}
				fam.close(true);
			}
		};
	}

	boolean intenthappen=false;
	/**
	 * super.onBackPressed is not called, so back never returns to the previous back-stack entry;
	 * it always starts Axis2 and finishes this screen.
	 */
	@Override
	public void onBackPressed() {

		intenthappen=true;
		Intent bm;
		bm = new Intent(this, Axis2.class);
		startActivity(bm);
		finish();


	}

}
