/*
 * Shows the chapter list of one season, chosen by the "s" extra (default 1), reading titles from
 * DataBase6 and an icon for each row. Sections named in App.LockedSections6 are locked from a
 * given item on: those rows show a lock icon, and a tap opens BuyApp6 unless the "status" flag in
 * the "userp6" preferences is 1. Other taps open ShowContent6 with the season and the 1-based item
 * number. The scroll position is kept per season in preferences. The lifecycle methods pause and
 * resume the background music unless navigation set the intenthappen flag.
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

public class ContentMenu6 extends ListActivity {
	TextViewPlus header;
	List<String> list;
	List<Integer> images;
	BaseAdapter adapternav;
	DataBase6 db;
	/**
	 * which_season is the season shown; rows is its title count from the database, and both the
	 * list and the tap handler rely on it.
	 */
	int which_season, rows;
	/**
	 * Parallel lists: index k pairs a locked season number with the first item number locked in
	 * it.
	 */
	List<Integer> SeasonsToProccess, ContentToStartLock;
	private SharedPreferences sp;
	public ListView lv;
	/**
	 * Set before any navigation the activity starts itself, so onPause leaves the music playing
	 * during that switch.
	 */
	boolean intenthappen = false;
	Intent intent;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private int DEFAULT_POSITION = 2, number_of_keys;
	private String TAG = "in App Billing Things";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// color the status bar on lollipop and newer
		if (Build.VERSION.SDK_INT >= 21) {
			Window w = getWindow();
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
		}
		// The unlock extra is optional; with no extras, getExtras() is null and the exception is
		// swallowed, leaving the stored status unchanged.
		try {
			if (getIntent().getExtras().getString("status").equals("1")) {
				sharedp(1);
			}
		} catch (Exception e) {
		}
		if (!Settings_Activity.loadNightMode(this))
			setContentView(R.layout.content_menu);
		else
			setContentView(R.layout.content_menu);

		// Checks for the database file under the app's private databases folder and opens the
		// download screen when it is absent.
		File myfile = new File("/data/data/" + this.getPackageName() + "/databases/" + "bookcontrol2.db");
		if (!myfile.exists()) {
			startActivity(new Intent(this, DownloadDbs.class));
		}

		header = (TextViewPlus) findViewById(R.id.header);
		SeasonsToProccess = new ArrayList<>();
		ContentToStartLock = new ArrayList<>();
		// Parses entries such as "3:5__4:2" into SeasonsToProccess [3, 4] and ContentToStartLock
		// [5, 2], so season 3 locks from item 5 and season 4 from item 2.
		if (App.LockedSections6 != null && !App.LockedSections6.equals("")) {
			String[] locked_sections = App.LockedSections6.split("__");
			if (locked_sections[0] != null) {
				for (int i = 0; i < locked_sections.length; i++) {
					if (locked_sections[i] != null) {
						String[] sections_to_save = locked_sections[i].split(":");
						int section = Integer.parseInt(sections_to_save[0]);
						int contentstart = Integer.parseInt(sections_to_save[1]);
						SeasonsToProccess.add(section);
						ContentToStartLock.add(contentstart);
					}
				}
			}
		}
		images = new ArrayList<>();
		intenthappen = false;
		intent = getIntent();
		which_season = intent.getIntExtra("s", 1);
		list = new ArrayList<String>();
		db = new DataBase6(this);
		String season = "s" + which_season;
		rows = db.countRows(season);

		// For season 1 in secure mode, a row count that differs from App.FirstSeasonCount6 shows a
		// toast, closes the activity (the whole task on API 16 and newer) and stops the music
		// service.
		if (which_season == 1 && App.SecureDatabase6) {
			if (rows != App.FirstSeasonCount6) {
				if (Build.VERSION.SDK_INT >= 16) {
					TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG,
							TastyToast.INFO);
					finishAffinity();
					stopService(new Intent(this, BackgroundSoundService.class));
				} else {
					TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG,
							TastyToast.INFO);
					finish();
					stopService(new Intent(this, BackgroundSoundService.class));
				}
			}
		}

		// Finds the index of this season in the locked list; with duplicate entries the last one
		// wins, and it stays -1 when the season is not locked.
		int lockstartat = -1;
		for (int i = 0; i < SeasonsToProccess.size(); i++) {
			if (SeasonsToProccess.get(i) == which_season) {
				lockstartat = i;
			}
		}

		if (SeasonsToProccess.contains(which_season)) {
			for (int i = 1; i <= rows; i++) {
				String string = db.getTitle(which_season, i);
				list.add(string);
				// Worked example: with a lock start of 5, items 1 to 4 get their normal icon and
				// items 5 and above get the lock icon unless status is 1.
				if (ContentToStartLock.get(lockstartat) <= i) {
					sp = getApplicationContext().getSharedPreferences("userp6", 0);
					int status = sp.getInt("status", 0);
					if (status == 1) {
						images.add(Favorites6.GetTitleImage(this, which_season, i));
					} else {
						images.add(R.drawable.lock);
					}
				} else {
					images.add(Favorites6.GetTitleImage(this, which_season, i));
				}
			}

		} else {
			for (int i = 1; i <= rows; i++) {
				String string = db.getTitle(which_season, i);
				list.add(string);
				images.add(Favorites6.GetTitleImage(this, which_season, i));
			}
		}

		// getIdentifier returns 0 when no string resource named "s<season>" exists, so the header
		// then falls back to a fixed prefix followed by the season number.
		if (MainMenuNew.tabnum6 != 1) {
			String hedertitle = "s" + which_season;
			int hid = getResources().getIdentifier(hedertitle, "string", this.getPackageName());
			if (hid != 0) {
				String test = getResources().getString(hid);
				header.setText(test);
			} else {
				String test = "فصل " + which_season;
				header.setText(test);
			}

		}

		// The titles are already copied into list, so the database is no longer needed for
		// display.
		db.close();

		final RelativeLayout guid = (RelativeLayout) findViewById(R.id.guid_layout);
		final Button guidb = (Button) findViewById(R.id.guidb);
		guidb.setTypeface(App.sansb);
		guid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				guid.setVisibility(View.GONE);
			}
		});
		guidb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				guid.setVisibility(View.GONE);
				guidb.setVisibility(View.GONE);
			}
		});

		adapternav = new SaeedAdapter(this);
		setListAdapter(adapternav);
		lv = getListView();
		if (App.Divider) {
			ColorDrawable divider;
			if (Settings_Activity.loadNightMode(this))
				divider = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
			else
				divider = new ColorDrawable(getResources().getColor(R.color.divider));
			lv.setDivider(divider);
			lv.setDividerHeight(2);
		}

		// The position i is 0-based while the database and ShowContent6 use 1-based item numbers,
		// hence i + 1.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int i, long id) {
				intenthappen = true;
				number_of_keys = i + 1;
				// Saves a scroll position a few rows above the tapped item so it stays visible on
				// return; for example, with 10 rows, tapping position 8 stores 5, while position 3
				// or any tap in a list of 7 rows or fewer stores 0.
				if (rows > 7) {
					if (i > 4)
						saveScroll(i - 3);
					else
						saveScroll(0);
				} else
					saveScroll(0);

				int lockstartat = -1;
				for (int i2 = 0; i2 < SeasonsToProccess.size(); i2++) {
					if (SeasonsToProccess.get(i2) == which_season) {
						lockstartat = i2;
					}
				}

				if (SeasonsToProccess.contains(which_season)) {

					// Repeats the lock test from onCreate, because the lock icon is only a picture
					// and the tap decides on its own whether to open the content or the purchase
					// screen.
					if (ContentToStartLock.get(lockstartat) <= number_of_keys) {
						sp = getApplicationContext().getSharedPreferences("userp6", 0);
						int status = sp.getInt("status", 0);
						if (status == 1) {
							Intent i2 = new Intent(getApplicationContext(), ShowContent6.class);
							i2.putExtra("w", number_of_keys);
							i2.putExtra("s", which_season);
							i2.putExtra("from", "list");
							startActivity(i2);
						} else {
							Intent intent = new Intent(getApplicationContext(), BuyApp6.class);
							intent.putExtra("w", number_of_keys);
							intent.putExtra("s", which_season);
							startActivity(intent);
							// Closing this screen means the user leaves the purchase screen
							// without returning to the list.
							finish();
						}
					} else {
						Intent i2 = new Intent(getApplicationContext(), ShowContent6.class);
						i2.putExtra("w", number_of_keys);
						i2.putExtra("s", which_season);
						i2.putExtra("from", "list");
						startActivity(i2);
					}
				} else {
					Intent i2 = new Intent(getApplicationContext(), ShowContent6.class);
					i2.putExtra("w", number_of_keys);
					i2.putExtra("s", which_season);
					i2.putExtra("from", "list");
					startActivity(i2);
				}

			}
		});

		// Restores the position stored by saveScroll for this season, or 0 the first time.
		int savedscroll = loadSavedPreferencesScroll();
		lv.setSelection(savedscroll);

		ImageView sreachfor = (ImageView) findViewById(R.id.sreachfor);
		sreachfor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intenthappen = true;
				Intent i = new Intent(ContentMenu6.this, Search_all6.class);
				i.putExtra("season", true);
				startActivity(i);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				ContentMenu6.this.finish();
			}
		});

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case SCROLL_STATE_IDLE:
					Log.e("a", "scrolling stopped...");
					// The used heap is measured in units of 1,000,000 bytes; above 175 the
					// activity saves its first visible row and restarts itself with the same
					// season.
					int used = (int) (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1000000;
					Log.e("saeed", "used: " + used);

					// restart the activity at the same position when memory use grows too high
					if (used > 175) {
						intenthappen = true;
						Intent k = new Intent(ContentMenu6.this, ContentMenu6.class);
						int currentscroll = lv.getFirstVisiblePosition();
						k.putExtra("s", which_season);
						saveScroll(currentscroll);
						startActivity(k);

						overridePendingTransition(R.anim.fadein, R.anim.fadeout);
						ContentMenu6.this.finish();
					}

					break;
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Only logs when the bottom of the last row fits inside the list height.
				if (rows != 0) {
					//Get the last visible position
					int lastVisiblePosition = lv.getLastVisiblePosition();
					//This works if the last visible position is the last position in the list
					if (lastVisiblePosition == lv.getAdapter().getCount() - 1) {
						int atBottom = lv.getChildAt(lv.getChildCount() - 1).getBottom();

						//True if the bottom of the last item is within the list's height
						if (atBottom <= lv.getHeight()) {
							Log.e("saeed", "end of list");
						}
					}

				}
			}
		});

	}

	/**
	 * Each season has its own preferences file and key "S<season>", so scroll positions do not mix
	 * between seasons.
	 */
	private int loadSavedPreferencesScroll() {
		SharedPreferences sp = getSharedPreferences("S" + which_season, 0);
		int StoredValue = sp.getInt("S" + which_season, 0);
		return StoredValue;
	}

	/**
	 * Uses commit so the value is written to disk before the following startActivity or finish
	 * call.
	 */
	private void saveScroll(int scroll) {
		SharedPreferences sp = getSharedPreferences("S" + which_season, 0);
		SharedPreferences.Editor e = sp.edit();
		e.putInt("S" + which_season, scroll);
		e.commit();
	}

	/**
	 * Closing db again is needed because onCreate may already have closed it.
	 */
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Adapter over the list and images fields; item ids are just positions.
	 */
	private class SaeedAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		Context context;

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

		/**
		 * Inflates a new row on every call without reusing convertView. The icon is set only when
		 * the stored resource id is non-zero, so a zero keeps the layout's default image.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater systemService = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Settings_Activity.loadNightMode(context);
			View view = systemService.inflate(R.layout.list_item, parent,false);
			TextViewPlus title = (TextViewPlus) view.findViewById(R.id.Title_of_lv_items);
			title.setText(list.get(position));

			if(images.get(position)!=0){
				ImageView iv = (ImageView) view.findViewById(R.id.titleimage);
				iv.setImageResource(images.get(position));
			}

			return view;
		}

	}

	/**
	 * Pauses the shared player only when the app is leaving, not when this screen or the drawer
	 * started another activity, and only if music is enabled both in App and in the settings.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (!intenthappen && !NavConstructor6.intenthappennav) {
			if (App.Music) {
				if (Settings_Activity.loadMusic(this))
					BackgroundSoundService.player.pause();
			}
		}

	}

	/**
	 * Resets the navigation flag and starts the player again if it is not already playing.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		intenthappen = false;
		if (App.Music) {
			if (Settings_Activity.loadMusic(this)) {
				if (!BackgroundSoundService.player.isPlaying())
					BackgroundSoundService.player.start();
			}
		}

	}

	/**
	 * Writes the status value read by the lock tests; a value of 1 unlocks every locked item in
	 * every season.
	 */
	private void sharedp(int value) {
		sp = getApplicationContext().getSharedPreferences("userp6", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("status", value);
		editor.commit();
	}

}
