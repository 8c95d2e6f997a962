/*
 * Builds a list of favourite entries by scanning the "Prefs" SharedPreferences for boolean flags
 * keyed as season and entry numbers, taking titles from DataBase9 and image ids by resource name.
 * An inner adapter reads parallel lists by position to draw the rows. Tapping a row opens
 * ShowContent9 with the entry and season numbers and finishes this screen, and Back returns to
 * MainMenuNew. When scrolling stops while heap use is high, the activity restarts itself at a
 * saved scroll position. The intenthappen flag, set before each navigation started here, tells
 * onPause to leave background music playing.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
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
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.drfarhadi.tarh.R;

import java.util.ArrayList;
import java.util.List;

public class Favorites9 extends Activity {
	int rows;
	BaseAdapter adapter;
	DataBase9 db;
	/**
	 * list, list_desc, images, Fav_contents and Fav_seasons are parallel, so index i in each
	 * describes the same row. In single-season mode only list, images and Fav_contents are filled.
	 */
	List<String> list;
	List<String> list_desc;
	public List<Integer> Fav_seasons;
	public List<Integer> Fav_contents;

	Typeface sans;
	Typeface sansb;

	/**
	 * Stays true until at least one favourite flag is found; it shows the empty image and gates
	 * the end-of-list check in onScroll.
	 */
	public boolean Empty = true;

	private ListView lv;
	boolean intenthappen = false;

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;

	private ActionBarDrawerToggle mDrawerToggle;

	private int DEFAULT_POSITION = 3;
	private int which_activity = 0;

	List<Integer> images;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(this.getResources().getColor(R.color.mothercolor_darker));
		}
		intenthappen = false;

		if (!Settings_Activity.loadNightMode(this)) {
			setContentView(R.layout.favorites);
		} else {
			setContentView(R.layout.favorites);
		}

		db = new DataBase9(this);

		sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
		sans = Typeface.createFromAsset(getAssets(), "fonts/sans.ttf");

		list = new ArrayList<String>();
		list_desc = new ArrayList<String>();
		images = new ArrayList<Integer>();
		Fav_seasons = new ArrayList<Integer>();
		Fav_contents = new ArrayList<Integer>();

		SharedPreferences sp = getSharedPreferences("Prefs", 0);

		// With one season, keys are "1_y" for y from 1 to the row count of table "s1"; for
		// example, a stored true under "1_4" adds entry 4.
		if (MainMenuNew.tabnum9 == 1) {
			rows = db.countRows("s1");
			for (int y = 1; y <= rows; y++) {
				if (Boolean.valueOf(sp.getBoolean("1" + "_" + y, false))) {
					String current = db.getTitle(1, y);
					list.add(current);
					Fav_contents.add(y);
					images.add(GetTitleImage(this, 1, y));
					Empty = false;
				}
			}
		} else
			for (int x = 1; x <= MainMenuNew.tabnum9; x++) {
				String season = "s" + x;
				rows = db.countRows(season);
				Log.e("s", "there are " + rows + " post in season " + x);

				for (int y = 1; y <= rows; y++) {
					String tag = x + "_" + y;
					Log.e("s", "our tag is" + tag);
					if (Boolean.valueOf(sp.getBoolean(tag, false))) {
						Log.e("s", "content " + y + " from season " + x + " loaded");
						Fav_contents.add(y);
						Fav_seasons.add(x);
						String current = db.getTitle(x, y);
						list.add(current);
						images.add(GetTitleImage(this, x, y));

						// Looks up a string resource named "h" plus the season number.
						// getIdentifier returns 0 when there is none, and then a fixed prefix with
						// the season number is used, which keeps list_desc aligned with the other
						// lists.
						String strID = "h" + x;
						int resID = getResources().getIdentifier(strID, "string", getPackageName());
						if (!(resID == 0)) {
							String desc = getResources().getString(resID);
							list_desc.add(desc);
						} else
							list_desc.add("فصل " + x);

						Empty = false;
					}
				}
			}

		ImageView empty_im = (ImageView) findViewById(R.id.empty);
		if (Empty)
			empty_im.setVisibility(View.VISIBLE);

		lv = (ListView) findViewById(R.id.list_view);

		if (App.Divider) {
			ColorDrawable color;
			if (Settings_Activity.loadNightMode(Favorites9.this))
				color = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
			else
				color = new ColorDrawable(getResources().getColor(R.color.divider));

			lv.setDivider(color);
			lv.setDividerHeight(2);
		}
		adapter = new SaeedAdapter(Favorites9.this);
		lv.setAdapter(adapter);

		// Restores the first visible row stored by saveScroll before a memory restart, or 0 if
		// nothing was stored.
		int loadedPosition = loadSavedPreferencesScroll();
		lv.setSelection(loadedPosition);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {

				intenthappen = true;
				Intent i = new Intent(getApplicationContext(), ShowContent9.class);

				// The row position indexes the parallel lists. In single-season mode the season is
				// fixed at 1 because Fav_seasons stays empty.
				int w = Fav_contents.get(position);
				int s = 1;
				if (MainMenuNew.tabnum9 == 1)
					s = 1;
				else
					s = Fav_seasons.get(position);

				i.putExtra("w", w);
				i.putExtra("s", s);
				i.putExtra("from", "Fav");
				startActivity(i);

				finish();
			}
		});

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == 0) {
					Log.e("h", "scrolling stopped...");

					// Heap in use is total minus free memory, divided by 1,000,000. For example,
					// 200,000,000 bytes in use gives 200, which is above the 175 limit and
					// triggers the restart.
					int memused = (int) (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1000000;

					Log.e("devlog", "used: " + memused);

					// Restart the activity at the current position when memory use gets high
				if (memused > 175) {
					Intent i = new Intent(Favorites9.this, Favorites9.class);
					int currentPossition = lv.getFirstVisiblePosition();

					// Stores the first visible row so the new instance reopens there through
					// loadSavedPreferencesScroll.
					saveScroll(currentPossition);

					intenthappen = true;
					startActivity(i);
					overridePendingTransition(R.anim.fadein, R.anim.fadeout);
					finish();
				}

				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				if (!Empty) {
					// Treats the list as scrolled to the end when the last adapter item is visible
					// and its bottom edge lies within the list height.
					if (lv.getLastVisiblePosition() == lv.getAdapter().getCount() - 1 &&
							lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {
						Log.e("devlog", "end of list");
					}
				}
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Setting the flag first lets onPause know this is in-app navigation.
		intenthappen = true;
		Intent i = new Intent(this, MainMenuNew.class);
		startActivity(i);

		finish();

	}

	/**
	 * Shares the "Scroll3" file and key with saveScroll.
	 */
	private int loadSavedPreferencesScroll() {
		SharedPreferences sp = getSharedPreferences("Scroll3", 0);
		int position = sp.getInt("Scroll3", 0);
		return position;
	}

	private void saveScroll(int i) {
		SharedPreferences sp = getSharedPreferences("Scroll3", 0);
		SharedPreferences.Editor Ed = sp.edit();
		Ed.putInt("Scroll3", i);
		// commit writes synchronously, so the position is stored before the restarted activity
		// reads it.
		Ed.commit();
	}

	/**
	 * Reports its row count from Fav_contents and inflates a new row view on every call instead of
	 * reusing convertView.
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
			return Fav_contents.size();
		}

		@Override
		public Object getItem(int position) {
			return Fav_contents.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Settings_Activity.loadNightMode(context);
			View itemView = inflater.inflate(R.layout.fav_list_item, parent, false);

			TextViewPlus title = (TextViewPlus) itemView.findViewById(R.id.Title_of_lv_items);
			TextViewPlus desc = (TextViewPlus) itemView.findViewById(R.id.dec_of_lv_items);

			title.setText(list.get(position));

			// The description is hidden in single-season mode because list_desc is not filled
			// there.
			if (MainMenuNew.tabnum9 == 1)
				desc.setVisibility(View.GONE);
			else
				desc.setText(list_desc.get(position));

			// An id of 0 means no matching mipmap was found, so the row keeps the image from its
			// layout.
			if (images.get(position) != 0) {
				ImageView moshtarekat = (ImageView) itemView.findViewById(R.id.titleimage);
				moshtarekat.setImageResource(images.get(position));
			}

			return itemView;
		}
	}

	/**
	 * Builds a mipmap name of "h" plus s when w is 0, and "h" plus s, "_" and w otherwise; for
	 * example, s=2 and w=3 gives "h2_3". It returns 0 when no such resource exists.
	 */
	public static int GetTitleImage(Context con, int s, int w) {
		int myImageID;
		if (w == 0)
			myImageID = con.getResources().getIdentifier("h" + s, "mipmap", con.getPackageName());
		else
			myImageID = con.getResources().getIdentifier("h" + s + "_" + w, "mipmap", con.getPackageName());
		return myImageID;

	}

	@Override
	protected void onPause() {
		super.onPause();

		// Music is paused only when neither this screen nor NavConstructor9 started the
		// navigation.
		if (!intenthappen && !NavConstructor9.intenthappennav) {
			if (App.Music && Settings_Activity.loadMusic(this)) {
				BackgroundSoundService.player.pause();
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the shared player when music is enabled both app-wide and in settings and the
		// player is not already playing.
		if (App.Music && Settings_Activity.loadMusic(this)) {
			if (!BackgroundSoundService.player.isPlaying())
				BackgroundSoundService.player.start();
		}
	}
}
