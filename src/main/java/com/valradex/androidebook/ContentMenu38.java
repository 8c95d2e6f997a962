/*
 * Lists the titles of one season of the book from a SQLite database and opens the chosen item,
 * sending locked items to a purchase screen unless the app was bought. onCreate reads the season
 * from the "s" extra, parses App.LockedSections25 into parallel lists of seasons and first locked
 * item, and fills the title and image lists that SaeedAdapter shows. Item taps, a memory-driven
 * restart and the "S"+season preferences share the saved scroll position, so reopening the list
 * lands near the last tapped row. intenthappen marks in-app navigation so that onPause leaves the
 * background music playing.
 */
package com.valradex.androidebook;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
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

public class ContentMenu38 extends ListActivity {

    public ListView lv;

    DataBase38 db;
    /**
     * rows is the row count of table "s"+which_season; it sets how many items are listed and feeds
     * the scroll rule in the click handler.
     */
    int rows, which_season;
    BaseAdapter adapternav;

    private SharedPreferences sp;

    TextViewPlus header;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private int DEFAULT_POSITION = 2;

    private int number_of_keys;

    // title images
    List<Integer> images;
    Intent intent;
    List<String> list;
    /**
     * Parallel lists: index i pairs a season number with the 1-based item number from which that
     * season is locked.
     */
    List<Integer> SeasonsToProccess, ContentToStartLock;

    private String TAG = "in App Billing Things";

    /**
     * Set true before starting another screen of this app so onPause does not pause the music;
     * onResume resets it.
     */
    boolean intenthappen = false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// If the database file is missing, DownloadDbs is started, but onCreate still goes on and
		// opens DataBase38.
		File dbFile = new File("/data/data/" + this.getPackageName() + "/databases/bookcontrol2.db");
		if (!dbFile.exists()) {
			Intent i = new Intent(ContentMenu38.this, DownloadDbs.class);
			startActivity(i);
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			// color the status bar
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
		}

		try {
			// A missing extras bundle or "status" key throws and is ignored; only the value "1"
			// stores status 1 in "userp", which unlocks every locked item.
			if (this.getIntent().getExtras().getString("status").equals("1")) {
				sharedp(1);
			}
		} catch (Exception e) {
		}

		if (!Settings_Activity.loadNightMode(this))
			setContentView(R.layout.content_menu);
		else
			setContentView(R.layout.content_menu);

		header = (TextViewPlus) findViewById(R.id.header);

		SeasonsToProccess = new ArrayList<Integer>();
		ContentToStartLock = new ArrayList<Integer>();
		// entries look like "season:firstLockedContent", separated by "__"
		if (App.LockedSections25 != null && !App.LockedSections25.equals("")) {
			// Example: "3:5__7:1" gives SeasonsToProccess [3, 7] and ContentToStartLock [5, 1]. An
			// entry without a colon or with a non-number throws, and nothing here catches it.
			String[] LockedSections = App.LockedSections25.split("__");
			if (LockedSections[0] != null) {
				for (int i = 0; i < LockedSections.length; i++) {
					if (LockedSections[i] != null) {
						String[] splittedsections = LockedSections[i].split(":");
						SeasonsToProccess.add(Integer.parseInt(splittedsections[0]));
						ContentToStartLock.add(Integer.parseInt(splittedsections[1]));
					}
				}
			}
		}
		images = new ArrayList<Integer>();
		intenthappen = false;
		intent = getIntent();
		// Seasons are numbered from 1, and 1 is the default when the extra is absent.
		which_season = intent.getIntExtra("s", 1);
		list = new ArrayList<String>();
		db = new DataBase38(ContentMenu38.this);
		String seasontable = "s" + which_season;
		rows = db.countRows(seasontable);

        // With SecureDatabase32 on, season 1 must have exactly FirstSeasonCount32 rows; otherwise
        // a toast is shown, the task (API 16+) or this activity is finished and the sound service
        // stopped. finish does not return, so the rest of onCreate still runs.
        if (which_season == 1 && App.SecureDatabase32 && rows != App.FirstSeasonCount32) {
            if (Build.VERSION.SDK_INT >= 16) {
                TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", 1, 4);
                finishAffinity();
                stopService(new Intent(this, BackgroundSoundService.class));
            } else {
                TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", 1, 4);
                finish();
                stopService(new Intent(this, BackgroundSoundService.class));
            }
        }

		// location ends at the last matching index; it stays -1 only when the season is absent,
		// and then contains() is false, so get(location) is never reached.
		int location = -1;
		for (int i = 0; i < SeasonsToProccess.size(); i++) {
			if (SeasonsToProccess.get(i) == which_season)
				location = i;
		}
		if (SeasonsToProccess.contains(which_season)) {
			// Items are 1-based to match db.getTitle and the lock threshold. Example: lock at 5
			// with 8 rows gives title images for items 1 to 4 and the lock icon for 5 to 8 unless
			// status is 1.
			for (int i = 1; i <= rows; i++) {
				String contentmenuname;
				contentmenuname = db.getTitle(which_season, i);
				list.add(contentmenuname);
				if (ContentToStartLock.get(location) <= i) {
					// locked items show a lock unless the app was bought
					sp = getApplicationContext().getSharedPreferences("userp", Context.MODE_PRIVATE);
					if (sp.getInt("status", 0) == 1)
						images.add(Favorites.GetTitleImage(ContentMenu38.this, which_season, i));
					else
						images.add(R.drawable.lock);
				} else
					images.add(Favorites.GetTitleImage(ContentMenu38.this, which_season, i));
			}
		} else {
			for (int i = 1; i <= rows; i++) {
				String contentmenuname;
				contentmenuname = db.getTitle(which_season, i);
				list.add(contentmenuname);
				images.add(Favorites.GetTitleImage(ContentMenu38.this, which_season, i));
			}
		}

		// The header uses a string resource named "s"+season when one exists, else a text built
		// from the season number; when tabnum33 is 1 it is left as the layout sets it.
		if (MainMenuNew.tabnum33 != 1) {
			String secname = "s" + which_season;

			int seasontitleid = getResources().getIdentifier(secname, "string", getPackageName());
			if (seasontitleid != 0) {
				String seasontitle = getResources().getString(seasontitleid);
				header.setText(seasontitle);
			} else
				header.setText("فصل " + which_season);
		}
		// Titles and images are already copied into the lists, so the adapter needs no database;
		// onDestroy calls close again.
		db.close();
		final RelativeLayout guid = (RelativeLayout) findViewById(R.id.guid_layout);
		final Button guidb = (Button) findViewById(R.id.guidb);
		guidb.setTypeface(App.sansb);
		
		// Tapping the guide overlay hides it; its button also hides itself.
		guid.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				guid.setVisibility(View.GONE);
			}
		});
		guidb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				guid.setVisibility(View.GONE);
				guidb.setVisibility(View.GONE);
			}
		});
		adapternav = new SaeedAdapter(this);

		setListAdapter(adapternav);
		lv = getListView();

		// The divider colour follows night mode, with a fixed height of 2 pixels.
		if (App.Divider == true) {
			ColorDrawable divcolor;
			if (Settings_Activity.loadNightMode(this))
				divcolor = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
			else
				divcolor = new ColorDrawable(getResources().getColor(R.color.divider));

			lv.setDivider(divcolor);
			lv.setDividerHeight(2);
		}
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
				intenthappen = true;
				// Converts the 0-based list position into the 1-based item number used by the
				// database and the lock rule.
				number_of_keys = position + 1;
				// Example: with 10 rows, tapping position 8 saves 5, so on return the tapped row
				// shows as the fourth visible row; positions 0 to 4, or lists of 7 rows or fewer,
				// save 0.
				if (rows > 7) {
					if (position > 4)
						saveScroll(position - 3);
					else
						saveScroll(0);
				} else
					saveScroll(0);

				int location = -1;
				for (int i = 0; i < SeasonsToProccess.size(); i++) {
					if (SeasonsToProccess.get(i) == which_season)
						location = i;
				}

				// Same lock rule as when the images were built. A locked item that was not bought
				// opens BuyApp and finishes this list, so going back from BuyApp does not return
				// here.
				if (SeasonsToProccess.contains(which_season)) {
					if (ContentToStartLock.get(location) <= number_of_keys) {
						sp = getApplicationContext().getSharedPreferences("userp", Context.MODE_PRIVATE);
						if (sp.getInt("status", 0) == 1) {
							Intent intent = new Intent(getApplicationContext(), ShowContent38.class);
							intent.putExtra("w", number_of_keys);
							intent.putExtra("s", which_season);
							intent.putExtra("from", "list");
							startActivity(intent);
						} else {
							Intent intent = new Intent(getApplicationContext(), BuyApp.class);
							intent.putExtra("w", number_of_keys);
							intent.putExtra("s", which_season);
							startActivity(intent);
							finish();
						}
					} else {
						Intent intent = new Intent(getApplicationContext(), ShowContent38.class);
						intent.putExtra("w", number_of_keys);
						intent.putExtra("s", which_season);
						intent.putExtra("from", "list");
						startActivity(intent);
					}
				} else {

					Intent intent = new Intent(getApplicationContext(), ShowContent38.class);
					intent.putExtra("w", number_of_keys);
					intent.putExtra("s", which_season);
					intent.putExtra("from", "list");
					startActivity(intent);
				}
			}
		});

		// Restores the index that saveScroll stored for this season, or 0 the first time.
		int SP = loadSavedPreferencesScroll();
		lv.setSelection(SP);
		final ImageView searchfor = (ImageView) findViewById(R.id.sreachfor);
		searchfor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intenthappen = true;
				// Search opens Search_all with the season flag and finishes this list.
				Intent intent = new Intent(ContentMenu38.this, Search_all.class);
				intent.putExtra("season", true);
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				finish();
			}
		});

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// State 0 is SCROLL_STATE_IDLE, so the memory check runs once each time scrolling
				// stops.
				if (scrollState == 0) {
					Log.e("a", "scrolling stopped...");

					// restart the activity when memory use grows too high
					Runtime run = Runtime.getRuntime();
					// Heap in use is divided by 1,000,000. Example: 180,000,000 bytes gives 180,
					// which is over 175, so a new instance for the same season is started at the
					// first visible position and this one finishes.
					int used = (int) (run.totalMemory() - run.freeMemory());
					used = used / 1000000;
					Log.e("saeed", "used: " + used);
					if (used > 175) {
						intenthappen = true;
						Intent i = new Intent(ContentMenu38.this, ContentMenu38.class);
						int position = lv.getFirstVisiblePosition();
						i.putExtra("s", which_season);
						saveScroll(position);
						startActivity(i);
						overridePendingTransition(R.anim.fadein, R.anim.fadeout);
						finish();
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Only logs when the last row is fully shown; nothing else depends on it.
				if (rows != 0)
				{
					// determine if the last item is fully visible
					final int lastItem = lv.getLastVisiblePosition();

					if (lastItem == lv.getAdapter().getCount() - 1 && lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {
						Log.e("saeed", "end of list");
					}
				}
			}
		});
	}

	private int loadSavedPreferencesScroll() {
		SharedPreferences sp = getSharedPreferences("S" + which_season, MODE_PRIVATE);

		return (sp.getInt("S" + which_season, 0));
	}

	/**
	 * Preferences file and key are both "S"+season, so each season keeps its own position. commit
	 * writes synchronously, so an instance started right after reads the new value.
	 */
	private void saveScroll(int index) {
		SharedPreferences sa = getSharedPreferences("S" + which_season, MODE_PRIVATE);
		SharedPreferences.Editor sp = sa.edit();
		sp.putInt("S" + which_season, index);
		sp.commit();
	}

	/**
	 * Serves rows from list and images, which onCreate fills in the same order with one entry per
	 * database row.
	 */
	private class SaeedAdapter extends BaseAdapter {

		Context context;
		private LayoutInflater inflater = null;

		public SaeedAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = null;
			if (!Settings_Activity.loadNightMode(context))
				view = inflater.inflate(R.layout.list_item, parent, false);
			else
				view = inflater.inflate(R.layout.list_item, parent, false);

			TextViewPlus txtTitle = (TextViewPlus) view.findViewById(R.id.Title_of_lv_items);
			txtTitle.setText(list.get(position));
			// An image id of 0 skips setImageResource, so the row keeps whatever image the layout
			// defines.
			if (images.get(position) != 0) {
				ImageView imageView = (ImageView) view.findViewById(R.id.titleimage);
				imageView.setImageResource(images.get(position));
			}

			return view;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}

	@Override
	public void onBackPressed() {
	
			// Back only finishes the list; intenthappen stays false, so onPause pauses the music.
			finish();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music is paused only when leaving without in-app navigation from this list or the drawer
		// (NavConstructor1.intenthappennav), and only if music is enabled both in App and in the
		// settings.
		if (!intenthappen) {
			if (!NavConstructor1.intenthappennav) {
				if (App.Music)
					if (Settings_Activity.loadMusic(this)) {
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
		if (App.Music)
			if (Settings_Activity.loadMusic(this)) {
				if (!BackgroundSoundService.player.isPlaying()) {
					BackgroundSoundService.player.start();
				}
			}
	}

	/**
	 * Stores the purchase status under "status" in "userp", the value every lock check reads.
	 */
	private void sharedp(int stat) {
		sp = getApplicationContext().getSharedPreferences("userp", Context.MODE_PRIVATE);
		SharedPreferences.Editor sp1 = sp.edit();
		sp1.putInt("status", stat);
		sp1.commit();
	}

}
