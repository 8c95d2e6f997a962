/*
 * Shows one season's chapter list, where chapters at or past that season's lock threshold get a
 * lock icon unless the "userp11" preferences hold status 1. onCreate starts download screens when
 * the database or PDF file is missing, parses App.LockedSections11 into two parallel lists, and
 * reads titles from DataBase11 into list and icons into images for the inner adapter. Item clicks
 * apply the same lock test to open ShowContent11 or BuyApp11. The scroll position is saved per
 * season and restored on start. The intenthappen flag is set before this screen navigates and
 * cleared in onResume, and onPause reads it to decide whether to pause the background music
 * player.
 */
package com.valradex.androidebook;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.drfarhadi.tarh.R;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ContentMenu11 extends ListActivity {

	Intent intent;
    List<String> list;
	List<Integer> images;
	BaseAdapter adapternav;

	TextViewPlus header;

	/**
	 * rows is the chapter count of table "s" plus which_season, and which_season comes from the
	 * "s" extra, defaulting to 1.
	 */
	int rows, which_season;
    DataBase11 db;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private ListView mDrawerList;
	private SharedPreferences sp;
	private int DEFAULT_POSITION = 2;
	/**
	 * SeasonsToProccess and ContentToStartLock are parallel lists filled from the same
	 * "season:chapter" token, so a season's first locked chapter sits at that season's index in
	 * the first list.
	 */
	List<Integer> SeasonsToProccess;
	List<Integer> ContentToStartLock;

	private String  TAG ="in App Billing Things";

	private int number_of_keys;
	/**
	 * Set to true whenever this activity itself opens another screen, so the following onPause
	 * leaves the music running.
	 */
	boolean intenthappen = false;
    public  ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The database path is built by hand under the app's data directory; when the file is
		// missing DownloadDbs is started, but the rest of onCreate still runs.
		String databaseFil = "/data/data/" + getPackageName()
				+ "/databases/bookcontrol2.db";
		File databaseFile = new File(databaseFil);
		if (!databaseFile.exists()) {
			Intent in = new Intent(this, DownloadDbs.class);
			startActivity(in);
		} else {
			// The PDF check happens only when the database already exists.
			File pdffile = new File(Environment.getExternalStorageDirectory()
					+ "/.unzipFolder/files/pdf/" + "DM" + ".pdf");
			if (!pdffile.exists()) {
				Intent in = new Intent(this, DownloadPdf.class);
				startActivity(in);
				
			}

		}
		// requestWindowFeature has to run before setContentView, or Android throws when content
		// has already been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
	    if (Build.VERSION.SDK_INT >= 21) {
	    	Window window = this.getWindow();

	    	window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	    	window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	    	window.setStatusBarColor(this.getResources().getColor(R.color.mothercolor_darker));
	    	}
		
		// An extra "status" equal to "1" stores status 1 in "userp11", which unlocks every chapter
		// below; missing extras throw inside the try and are ignored, leaving the stored value as
		// it was.
		try {
			if (getIntent().getExtras().getString("status").equals("1")) {
				sharedp(1);
			}
		} catch (Exception e) {
		}
		


		if (!Settings_Activity.loadNightMode(ContentMenu11.this)) {
			setContentView(R.layout.content_menu);
		}
		else{
			setContentView(R.layout.content_menu);
		}
            
            header = (TextViewPlus) findViewById(R.id.header);

            // Locked sections are stored as "season:firstLockedChapter" pairs separated by "__"
            SeasonsToProccess = new ArrayList<Integer>();
            ContentToStartLock = new ArrayList<Integer>();

            if(!(App.LockedSections11 == null || App.LockedSections11.equals(""))){


                // Example: "3:5__4:2" yields SeasonsToProccess [3, 4] and ContentToStartLock [5,
                // 2]; a token without ":" or with non-numeric parts throws here uncaught.
                String[] Stemp = App.LockedSections11.split("__");

            if(Stemp[0] != null){

                for(int i = 0 ; i< Stemp.length; i++){
                    if(Stemp[i] != null){
                    String[] token = Stemp[i].split(":");
                    SeasonsToProccess.add(Integer.parseInt(token[0]));
                    ContentToStartLock.add(Integer.parseInt(token[1]));
                    }
                }
            }

            }

		images = new ArrayList<Integer>();

		intenthappen = false;
		intent = getIntent();
		which_season = intent.getIntExtra("s", 1);
		list = new ArrayList<String>();
		db = new DataBase11(this);
		String tablename = "s" + which_season;
		// rows sets both the title loop and the adapter size, and titles are fetched by 1-based
		// chapter number.
		rows = db.countRows(tablename);




		// For season 1 with App.SecureDatabase11 set, a row count other than
		// App.FirstSeasonCount11 shows a toast, closes the task with finishAffinity on API 16 and
		// later (otherwise only this activity) and stops the music service.
		if (which_season == 1 && App.SecureDatabase11 && rows != App.FirstSeasonCount11) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
            {
				TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, TastyToast.INFO);
				finishAffinity();
							// Stop using BackGround sound Service

							stopService(new Intent(ContentMenu11.this, BackgroundSoundService.class));
            }
            else{
							TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, TastyToast.INFO);
							finish();
							// Stop using BackGround sound Service

							stopService(new Intent(ContentMenu11.this, BackgroundSoundService.class));
            }

		}

    ////Locking

        int limit_index = -1;
        // If a season is listed twice, the last match wins, because the loop keeps overwriting
        // limit_index.
        for (int i = 0; i < SeasonsToProccess.size(); i++) {

            if ( SeasonsToProccess.get(i) == which_season ) {
                limit_index = i;
            }
        }



		
	//locked chapters
      if(SeasonsToProccess.contains(which_season)){
		for (int i = 1; i <= rows; i++) {
			String datastring = db.getTitle(which_season, i);

			list.add(datastring);

			// limit_index is valid here because the contains check guarantees a match; with
			// threshold 5, chapters 1 to 4 show their own image and chapter 5 onward shows the
			// lock unless status is 1.
			if(ContentToStartLock.get(limit_index) <= i){
                sp = getApplicationContext().getSharedPreferences("userp11", Context.MODE_PRIVATE);
                if (sp.getInt("status", 0) == 1) {
                    images.add(Favorites11.GetTitleImage(this, which_season, i));
                }
                else {
                    images.add(R.drawable.lock);
                }

            }
            else {
                images.add(Favorites11.GetTitleImage(this, which_season, i));
            }

		  }
        }

        else { //Normal Chapters
            for (int i = 1; i <= rows; i++) {
                String datastring = db.getTitle(which_season, i);

                list.add(datastring);
                images.add(Favorites11.GetTitleImage(this, which_season, i));
            }
        }

		// making the title of activity
		if (MainMenuNew.tabnum11 != 1) {

			// Only when MainMenuNew.tabnum11 isn't 1 does the header get a title: a string
			// resource named "s" plus the season if one exists, else a literal prefix followed by
			// the number.
			String sname = "s" + which_season;
			int sid = getResources().getIdentifier(sname, "string",
					getPackageName());

			if (sid != 0) {

				String title = getResources().getString(sid);
				header.setText(title);
			} else {
				header.setText("فصل " + which_season);
			}
		}
		// The database is only needed for loading titles; onDestroy closes it again.
		db.close();

		// Tapping the guide overlay hides only the overlay, while its button hides both.
		final RelativeLayout guid = (RelativeLayout) findViewById(R.id.guid_layout);
		final Button guidb = (Button) findViewById(R.id.guidb);
		guidb.setTypeface(App.sansb);
		guid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				guid.setVisibility(View.GONE);
			}
		});
		guidb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				guid.setVisibility(View.GONE);
				guidb.setVisibility(View.GONE);
			}
		});

		// The adapter reads list and images directly, so both must be filled before it is set.
		adapternav = new SaeedAdapter(this);
		setListAdapter(adapternav);
		lv = getListView();
		
        if (App.Divider) {
            ColorDrawable dvcolor; 
            if (Settings_Activity.loadNightMode(this)) {
            	dvcolor = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
            }
            else{
                dvcolor = new ColorDrawable(getResources().getColor(R.color.divider));
            }

            lv.setDivider(dvcolor);
            lv.setDividerHeight(2);
        }

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				intenthappen = true;
				// arg2 is the 0-based row position; number_of_keys is the 1-based chapter number
				// that matches the database rows.
				number_of_keys = arg2 + 1;

				// The saved position keeps the clicked row a few rows below the top: with more
				// than 7 rows, clicking position 10 saves 7, while positions 0 to 4, or lists of 7
				// rows or fewer, save 0.
				if (rows > 7) {
					if (arg2 > 4) {
						saveScroll(arg2 - 3);
					} else {
						saveScroll(0);
					}
				} else {
					saveScroll(0);
				}

				// index of the current season in the locked sections list
                int limit_index = -1;
                for (int i = 0; i < SeasonsToProccess.size(); i++) {

                    if ( SeasonsToProccess.get(i) == which_season ) {
                        limit_index = i;
                    }
                }
                // this check is only for locked section and chapter adding //////////////

				if(SeasonsToProccess.contains(which_season)){  //since we are bound by which_season only pick those chapters
                    // Same threshold test as the icons: a locked chapter without status 1 sends
                    // chapter and season to BuyApp11 and finishes this list.
                    if(ContentToStartLock.get(limit_index)<= number_of_keys ){


                        sp = getApplicationContext().getSharedPreferences("userp11", Context.MODE_PRIVATE);
                        if (sp.getInt("status", 0) == 1) {
                            Intent intent = new Intent(getApplicationContext(),
                                    ShowContent11.class);
                            intent.putExtra("w", number_of_keys);
                            intent.putExtra("s", which_season);
                            intent.putExtra("from", "list");
                            startActivity(intent);
                        }
                        else {
                            Intent purchaseintent = new Intent(getApplicationContext(), BuyApp11.class);
                            purchaseintent.putExtra("w", number_of_keys);
                            purchaseintent.putExtra("s", which_season);
                            startActivity(purchaseintent);
                            finish();
                        }
                    }
                    else{//for nomal chapters in the locked section
                        Intent intent = new Intent(getApplicationContext(),
                                ShowContent11.class);
                        intent.putExtra("w", number_of_keys);
                        intent.putExtra("s", which_season);
                        intent.putExtra("from", "list");
                        startActivity(intent);
                    }

                }     else { // section is not locked so simply open the clicked item
                        Intent intent = new Intent(getApplicationContext(),
                                ShowContent11.class);
                        intent.putExtra("w", number_of_keys);
                        intent.putExtra("s", which_season);
                        intent.putExtra("from", "list");
                        startActivity(intent);
                    }

			}

		});

		// Restored only after the adapter is set, so setSelection has rows to move to.
		int location = loadSavedPreferencesScroll();

		lv.setSelection(location);

		ImageView sreachfor = (ImageView) findViewById(R.id.sreachfor);
		sreachfor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				intenthappen = true;

				// Opening search finishes this list, and intenthappen keeps the music playing
				// through the switch.
				Intent intent = new Intent(ContentMenu11.this,
						Search_all11.class);
				intent.putExtra("season", true);

				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				finish();

			}
		});

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				if (scrollState == SCROLL_STATE_IDLE) {
					Log.e("a", "scrolling stopped...");

					// Restart the activity at the current position when memory usage is high
					final int totalmem = (int) (Runtime.getRuntime()
							.totalMemory() - Runtime.getRuntime().freeMemory()) / 1000000;
					Log.e("saeed", "used: " + totalmem);

					if (totalmem > 175) {

						intenthappen = true;
						Intent intent = new Intent(ContentMenu11.this,
								ContentMenu11.class);
						int restore = lv.getFirstVisiblePosition();
						intent.putExtra("s", which_season);
						saveScroll(restore);
						startActivity(intent);
						overridePendingTransition(R.anim.fadein, R.anim.fadeout);
						finish();

					}

				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The end of the list is reached when the last adapter item is visible and its
				// bottom edge lies within the list height; that case only writes a log line.
				if (rows != 0
						&& lv.getLastVisiblePosition() == lv.getAdapter()
								.getCount() - 1
						&& lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv
								.getHeight()) {

					// On end scrolling
					Log.e("saeed", "end of list");

				}

			}

		});

	
		
	}

	/**
	 * The preferences file and its key are both "S" plus the season, so each season keeps its own
	 * position, defaulting to 0.
	 */
	private int loadSavedPreferencesScroll() {
		SharedPreferences sp = getSharedPreferences("S" + which_season,
				Context.MODE_PRIVATE);
		int location = sp.getInt("S" + which_season, 0);

		return location;

	}

	private void saveScroll(int restore) {
		SharedPreferences sp = getSharedPreferences("S" + which_season,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("S" + which_season, restore);
		// commit writes synchronously, so the position is stored before the following
		// startActivity or relaunch.
		editor.commit();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();

	}

	@Override
	public void onBackPressed() {
		finish();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music pauses only when neither this screen nor the drawer
		// (NavConstructor11.intenthappennav) caused the pause, and music is enabled both in App
		// and in the settings.
		if (!intenthappen) {
			if (!NavConstructor11.intenthappennav) {
				if (App.Music && Settings_Activity.loadMusic(ContentMenu11.this)) {
					BackgroundSoundService.player.pause();
				}
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared so that a later pause caused by leaving the app does pause the music.
		intenthappen = false;
		if (App.Music && Settings_Activity.loadMusic(ContentMenu11.this)) {
			if (!BackgroundSoundService.player.isPlaying()) {
				BackgroundSoundService.player.start();
			}
		}

	}

	/**
	 * Writes the same "userp11" status key that the lock checks read.
	 */
	private void sharedp(int status) {
		sp = getApplicationContext().getSharedPreferences("userp11", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("status", status);
		editor.commit();

	}

	private class SaeedAdapter extends BaseAdapter {
		Context context;
		private LayoutInflater inflater = null;

		public SaeedAdapter(Context context) {

			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {

			return list.size();
		}

		@Override
		public Object getItem(int position) {

			return list.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		/**
		 * A new row is inflated on every call instead of reusing convertView; an images entry of 0
		 * keeps the layout's default image.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater myinflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			Settings_Activity.loadNightMode(context);
			convertView = myinflater.inflate(R.layout.list_item, parent, false);

			TextViewPlus text = (TextViewPlus) convertView
					.findViewById(R.id.Title_of_lv_items);
			text.setText(list.get(position));

			if (images.get(position) != 0) {
				ImageView image = (ImageView) convertView
						.findViewById(R.id.titleimage);
				image.setImageResource((images.get(position)));
			}
			return convertView;

		}

	}
}
