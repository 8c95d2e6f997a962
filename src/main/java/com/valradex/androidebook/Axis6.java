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

import com.drfarhadi.tarh.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.io.File;

/**
 * ECG screen (Axis (6)): the teaching image and the menu, like Axis5 without the answers.
 */
public class Axis6 extends Activity {

	private SharedPreferences sp;

	private FloatingActionButton fabAdd;
	private FloatingActionButton fabDelete;
	private FloatingActionButton fabEdit;
	private FloatingActionMenu fam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);

		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
		}

		setContentView(R.layout.axis6);

		File file = new File(Environment.getExternalStorageDirectory()+"/.unzipFolder/"+"files/"
				+"axis6"+".jpg");
		if(file.exists()){
			Bitmap bitmap= BitmapFactory.decodeFile(file.getAbsolutePath());
			ImageView mIcon1 = findViewById(R.id.image);
			mIcon1.setImageBitmap(bitmap);
		}

		fabAdd = findViewById(R.id.fab2);
		fabDelete = findViewById(R.id.fab3);
		fabEdit = findViewById(R.id.fab1);
		fam = findViewById(R.id.fab_menu);

		fabDelete.setOnClickListener(onButtonClick());
		fabEdit.setOnClickListener(onButtonClick());
		fabAdd.setOnClickListener(onButtonClick());

		fam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(fam.isOpened()){
					fam.close(true);
				}
			}
		});

	}

	/**
	 * The ECG menu: Ecg2 with from=list when userp14 holds status 1, otherwise the Ecg trial.
	 */
	private void openEcgMenu() {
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
	}

	/**
	 * fab2 goes to the ECG menu, fab3 to the next topic (Pwave) and fab1 to MainMenuNew.
	 */
	private View.OnClickListener onButtonClick() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(v == fabAdd ){
					openEcgMenu();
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

	/**
	 * Back goes to the screen before this one in the question tree.
	 */
	@Override
	public void onBackPressed() {
		Intent bm;
		bm = new Intent(getApplicationContext(), Axis5.class);
		startActivity(bm);
		finish();
	}

}
