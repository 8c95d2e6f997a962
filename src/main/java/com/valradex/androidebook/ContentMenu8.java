/*
 * Shows the titles of one season of the book, read from the DataBase8 table "s<season>", each with
 * an icon. Entries at or past the season's lock start show a lock instead, unless the "userp8"
 * status flag is 1. onCreate turns App.LockedSections8 into two parallel lists, builds the title
 * and image lists for the inner adapter, and wires the click, search and scroll handlers. Tapping
 * an entry stores a per-season scroll offset and opens ShowContent8, or BuyApp8 for a locked
 * entry. The intenthappen flag marks in-app navigation so that onPause leaves the background music
 * playing.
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

public class ContentMenu8 extends ListActivity {

	Intent intent;
	public ListView lv;
	/**
	 * which_season comes from the "s" extra and defaults to 1; rows is the row count of that
	 * season's table, and list and images hold one entry per row, with row i at index i-1.
	 */
	int which_season, rows;
	boolean intenthappen = false;
	DataBase8 db;
	private int number_of_keys;
	private SharedPreferences sp;
	List<String> list;
	/**
	 * SeasonsToProccess and ContentToStartLock are parallel: entry k of the first is a season
	 * number and entry k of the second is the first locked row in that season.
	 */
	List<Integer> images, SeasonsToProccess, ContentToStartLock;
	TextViewPlus header;
	BaseAdapter adapternav;

	// main drawer layout
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private ListView mDrawerList;

	private int DEFAULT_POSITION = 2;

	private String TAG = "in App Billing Things";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// checkdb only starts DownloadDbs when the database file is absent; the rest of this setup
		// still runs.
		checkdb();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(this.getResources().getColor(R.color.mothercolor_darker));

		}

		try {
			Bundle extras = getIntent().getExtras();
			// A "status" extra of "1" stores status 1 in "userp8", which unlocks the entries
			// below; a missing bundle or key throws, and the empty catch ignores it.
			if (extras.getString("status").equals("1")) {
				sharedp(1);
			}
		} catch (Exception e1) {

		}
		if (!Settings_Activity.loadNightMode(this))
			setContentView(R.layout.content_menu);
		else
			setContentView(R.layout.content_menu);

		header = (TextViewPlus) findViewById(R.id.header);
		// -------------------Mark The Section To Be locked
		SeasonsToProccess = new ArrayList<Integer>();
		ContentToStartLock = new ArrayList<Integer>();
		if (App.LockedSections8 != null && !App.LockedSections8.equals("")) {
			// The expected format is pairs split by "__", each "season:firstLockedRow"; for
			// example "2:5__3:1" gives seasons [2,3] and lock starts [5,1]. A pair without ":" or
			// with a non-number throws here.
			String rawsec[] = App.LockedSections8.split("__");
			if (rawsec[0] != null) {
				for (int i = 0; i < rawsec.length; i++) {
					if (rawsec[i] != null) {
						String slices[] = rawsec[i].split(":");
						SeasonsToProccess.add(Integer.parseInt(slices[0]));
						ContentToStartLock.add(Integer.parseInt(slices[1]));
					}
				}
			}
		}

		images = new ArrayList<Integer>();
		intenthappen = false;
		intent = getIntent();
		which_season = intent.getIntExtra("s", 1);
		list = new ArrayList<String>();

		// database
		db = new DataBase8(this);
		String season_name = "s" + which_season;

		rows = db.countRows(season_name);

		if (which_season == 1) {
			if (App.SecureDatabase8) {
				// With the secure-database flag set, season 1 must have exactly
				// App.FirstSeasonCount8 rows, otherwise a toast is shown, the activity is closed
				// and the music service is stopped.
				if (rows != App.FirstSeasonCount8) {
					// finishAffinity needs API 16, so older versions close only this activity.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						TastyToast.makeText(getApplicationContext(), "\u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u062f\u06cc\u062a\u0627\u0628\u06cc\u0633 \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f\u0647", 1, 4);
						finishAffinity();
						stopService(new Intent(this, BackgroundSoundService.class));
					} else {
						TastyToast.makeText(getApplicationContext(), "\u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u062f\u06cc\u062a\u0627\u0628\u06cc\u0633 \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f\u0647", 1, 4);
						finish();
						stopService(new Intent(this, BackgroundSoundService.class));
					}

				}
			}
		}

		// ******************************** Clock Specify Which Section the Content
		// Belongs to
		int LocIndex = -1;
		// LocIndex ends at the last matching index; it is read only when the season is in the lock
		// list.
		for (int r = 0; r < SeasonsToProccess.size(); r++) {
			if (SeasonsToProccess.get(r) == which_season) {
				LocIndex = r;
			}
		}

		if (SeasonsToProccess.contains(which_season)) {

			for (int i = 1; i <= rows; i++) {
				String content = db.getTitle(which_season, i);
				list.add(content);
				// A row is locked when its 1-based number is at least the lock start; with a start
				// of 5, rows 1 to 4 keep their icon and row 5 onward shows the lock unless status
				// is 1.
				if (ContentToStartLock.get(LocIndex) <= i) {
					sp = getApplicationContext().getSharedPreferences("userp8", MODE_PRIVATE);
					if (sp.getInt("status", 0) == 1) {
						images.add(Favorites8.GetTitleImage(this, which_season, i));
					} else {
						images.add(R.drawable.lock);
					}
				} else {
					images.add(Favorites8.GetTitleImage(this, which_season, i));
				}

			}
		} else {
			for (int i = 1; i <= rows; i++) {
				String content = db.getTitle(which_season, i);
				list.add(content);
				images.add(Favorites8.GetTitleImage(this, which_season, i));
			}
		}
		// The header takes the string resource named "s<season>" when it exists; otherwise it
		// shows a fixed prefix followed by the season number.
		if (MainMenuNew.tabnum8 != 1) {
			String title_name = "s" + which_season;
			int titlestr = getResources().getIdentifier(title_name, "string", getPackageName());
			if (titlestr != 0) {

				String titltext = getResources().getString(titlestr);
				header.setText(titltext);
			} else {
				header.setText("فصل " + String.valueOf(which_season));
			}

		}

		// The adapter reads only the in-memory lists, so the database can close once the titles
		// are loaded.
		db.close();

		// The guide overlay hides when either it or its button is tapped.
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

		// The divider colour follows night mode; the height is 2 pixels.
		if (App.Divider) {
			ColorDrawable sage = null;
			if (Settings_Activity.loadNightMode(this)) {
				sage = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
			} else {
				sage = new ColorDrawable(getResources().getColor(R.color.divider));
			}

			lv.setDivider(sage);
			lv.setDividerHeight(2);
		}
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

				intenthappen = true;
				// number_of_keys is the 1-based row number that the database and the next screens
				// use.
				number_of_keys = position + 1;
				// With more than 7 rows and a tap below position 4, the saved offset is position
				// minus 3, so tapping position 10 stores 7 and the list reopens with three rows
				// above the tapped one; otherwise 0 is stored.
				if (rows > 7) {
					if (position > 4) {
						saveScroll(position - 3);
					} else {
						saveScroll(0);
					}
				} else {
					saveScroll(0);
				}
				int LocIndex = -1;
				for (int r = 0; r < SeasonsToProccess.size(); r++) {
					if (SeasonsToProccess.get(r) == which_season) {
						LocIndex = r;
					}
				}
				if (SeasonsToProccess.contains(which_season)) {
					// This is the same lock rule as the icons; an unpaid tap on a locked row goes
					// to BuyApp8 with the row and season, and this list closes.
					if (ContentToStartLock.get(LocIndex) <= number_of_keys) {
						sp = getApplicationContext().getSharedPreferences("userp8", MODE_PRIVATE);
						if (sp.getInt("status", 0) == 1) {
							Intent i = new Intent(getApplicationContext(), ShowContent8.class);
							i.putExtra("w", number_of_keys);
							i.putExtra("s", which_season);
							i.putExtra("from", "list");
							startActivity(i);

						} else {

							Intent i = new Intent(getApplicationContext(), BuyApp8.class);
							i.putExtra("w", number_of_keys);
							i.putExtra("s", which_season);
							startActivity(i);
							finish();
						}
					} else {

						Intent i = new Intent(getApplicationContext(), ShowContent8.class);
						i.putExtra("w", number_of_keys);
						i.putExtra("s", which_season);
						i.putExtra("from", "list");
						startActivity(i);

					}
				} else {
					Intent i = new Intent(getApplicationContext(), ShowContent8.class);
					i.putExtra("w", number_of_keys);
					i.putExtra("s", which_season);
					i.putExtra("from", "list");
					startActivity(i);
				}
			}
		});

		// The list restores the offset saved by a click, by the memory restart or by an earlier
		// visit.
		int scrolpos = loadSavedPreferencesScroll();
		lv.setSelection(scrolpos);

		final ImageView sreachfor = (ImageView) findViewById(R.id.sreachfor);
		sreachfor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intenthappen = true;
				// Search opens Search_all8 with "season" set to true and closes this list.
				Intent i = new Intent(ContentMenu8.this, Search_all8.class);
				i.putExtra("season", true);
				startActivity(i);
				ContentMenu8.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				finish();
			}
		});

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// code for scrolling stopped
				if (scrollState == SCROLL_STATE_IDLE) {
					Log.e("a", "scrolling stopped...");
					// Heap use is total minus free bytes divided by 1,000,000, so 180,000,000
					// bytes gives 180, which is over the 175 limit.
					int n = (int) (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1000000;
					Log.e("saeed", "used: " + n);
					// restart the activity at the current position when memory use grows too high
					if (n > 175) {
						// The flag keeps the music playing across the restart, and saveScroll runs
						// before startActivity so the new instance reopens at the same first
						// visible row.
						intenthappen = true;
						int index = lv.getFirstVisiblePosition();
						Intent pos = new Intent(ContentMenu8.this, ContentMenu8.class);
						pos.putExtra("s", which_season);
						saveScroll(index);
						startActivity(pos);
						overridePendingTransition(R.anim.fadein, R.anim.fadeout);
						finish();
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// The end-of-list check only logs; it is skipped for an empty table, where there
				// is no child view to measure.
				if (rows == 0) {

				} else {
					if (lv.getLastVisiblePosition() == lv.getAdapter().getCount() - 1 && lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {
						Log.e("saeed", "end of list");

					}
				}
			}

		});

	}

	/**
	 * The preferences file and the key are both "S<season>", so each season keeps its own offset,
	 * with 0 (the first row) as the default.
	 */
	private int loadSavedPreferencesScroll() {
		SharedPreferences sp = getSharedPreferences("S" + which_season, MODE_PRIVATE);
		int f = sp.getInt("S" + which_season, 0);
		return f;
	}

	private void saveScroll(int pos) {
		SharedPreferences sp = getSharedPreferences("S" + which_season, MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt("S" + which_season, pos);
		// commit writes synchronously, so the offset is stored before the next screen can reopen
		// this list.
		edit.commit();

	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();

	}

	@Override
	public void onBackPressed() {
		// Back closes only this activity.
		finish();
	}

	/**
	 * Serves the rows by position from list and images, which are index-aligned.
	 */
	private class SaeedAdapter extends BaseAdapter {
		Context context;

		public SaeedAdapter(Context context2) {
			context = context2;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		private LayoutInflater inflater = null;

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
			LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Settings_Activity.loadNightMode(context);


			// A new row view is inflated on each call; the icon is set only for a nonzero image
			// id, so a zero keeps the layout's own image.
			View view = mInflater.inflate(R.layout.list_item, parent, false);
			TextViewPlus tv = (TextViewPlus) view.findViewById(R.id.Title_of_lv_items);
			tv.setText(list.get(position));
			if (images.get(position) != 0) {
				ImageView img = (ImageView) view.findViewById(R.id.titleimage);
				img.setImageResource(images.get(position));
			}
			return view;
		}
	}

	private void checkdb() {
		// The check looks only for this database file under the app's databases directory.
		File dbFile = new File("/data/data/" + getPackageName() + "/databases/bookcontrol2.db");
		if (!dbFile.exists()) {
			Intent it = new Intent(this, DownloadDbs.class);
			startActivity(it);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music pauses only when the user leaves without navigation started from this list or from
		// the navigation drawer.
		if (!intenthappen && !NavConstructor8.intenthappennav) {
			if (App.Music && Settings_Activity.loadMusic(this)) {
				BackgroundSoundService.player.pause();
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag resets on return, and the player restarts if music is enabled and not already
		// playing.
		intenthappen = false;
		// resume the background music
		if (App.Music && Settings_Activity.loadMusic(this)) {
			if (!BackgroundSoundService.player.isPlaying())
				BackgroundSoundService.player.start();
		}
	}

	/**
	 * Writes the "status" value that both lock checks read from "userp8".
	 */
	private void sharedp(int st) {
		sp = getApplicationContext().getSharedPreferences("userp8", MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt("status", st);
		edit.commit();

	}
}
