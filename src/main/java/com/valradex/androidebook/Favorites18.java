package com.valradex.androidebook;

import android.annotation.SuppressLint;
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

/**
 * Lists the items marked as favourites in the "Prefs" preferences, one row each, and opens the
 * chosen item in ShowContent18.
 */
public class Favorites18 extends Activity {

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;


	/**
	 * list, images and Fav_contents, plus Fav_seasons and list_desc when there are several
	 * seasons, are parallel: index i of each describes row i.
	 */
	List<String> list;
	List<String> list_desc;
	List<Integer> images;
	public List<Integer> Fav_seasons;
	public List<Integer> Fav_contents;
	private ListView lv;
	public boolean Empty = true;
	BaseAdapter adapter;
	DataBase18 db18;
	int rows;
	boolean intenthappen = false;
	Typeface sans;
	Typeface sansb;


	private int DEFAULT_POSITION = 3;
	private int which_activity = 0;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();


			// setStatusBarColor only takes effect with this flag set and the translucent status
			// flag cleared.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


			window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));

		}

		// Set to true just before this screen starts another activity, so onPause can tell leaving
		// the app from moving inside it.
		intenthappen = false;
		
		if (!Settings_Activity.loadNightMode(Favorites18.this)) {
			setContentView(R.layout.favorites);

		} else {
            setContentView(R.layout.favorites);

		}		
		
		db18 = new DataBase18(Favorites18.this);
		sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
		sans = Typeface.createFromAsset(getAssets(), "fonts/sans.ttf");

		list = new ArrayList<String>();
		list_desc = new ArrayList<String>();
		images = new ArrayList<Integer>();
		Fav_seasons = new ArrayList<Integer>();
		Fav_contents = new ArrayList<Integer>();
		
		SharedPreferences prefs = getSharedPreferences("Prefs", MODE_PRIVATE);

		// With one season the keys are "1_<index>", and Fav_seasons and list_desc stay empty. The
		// click handler and getView do not read them in this mode.
		if (MainMenuNew.tabnum18 == 1) {
			rows = db18.countRows("s1");
			for (int i = 1; i <= rows; i++) {
				
					Boolean b = prefs.getBoolean("1_" + i, false);

					if (b) {
						String m = db18.getTitle(1, i);

						list.add(m);

						Fav_contents.add(i);

						int resource = GetTitleImage(Favorites18.this, 1, i);
						images.add(resource);

						Empty = false;

					}
				
			}

		} else {

			// Seasons and items both count from 1. The flag for item 5 of season 2 is stored under
			// "2_5".
			for (int season = 1; season <= MainMenuNew.tabnum18; season++) {

				String tag = "s" + season;
				rows = db18.countRows(tag);

				Log.e("s", "there are " + rows + " post in season " + season);
				for (int i = 1; i <= rows; i++) {
					String tag2;
					tag2 = season + "_" + i;
					Log.e("s", "our tag is" + tag2);
					Boolean b = prefs.getBoolean(tag2, false);

					if (b) {
						Log.e("s", "content " + i + " from season " + season
								+ " loaded");

						Fav_contents.add(i);

						Fav_seasons.add(season);
						
						String m = db18.getTitle(season, i);

						list.add(m);

						int resource = GetTitleImage(Favorites18.this, season,
								i);
						images.add(resource);

						// //////////////// for description//////////////

						String description = "n" + season;
						// getIdentifier returns 0 when string "n<season>" does not exist. The
						// fallback label keeps list_desc the same length as list.
						int resid = Favorites18.this.getResources().getIdentifier(
								description, "string",
								Favorites18.this.getPackageName());
						if (resid != 0) {
							String post = getResources().getString(resid);
							list_desc.add(post);
						} else {
							list_desc.add("فصل " + season);
						}
                        Empty = false;

					}
				}
			}
		}

		ImageView emptyimage = (ImageView) findViewById(R.id.empty);
		if (Empty) {
			emptyimage.setVisibility(View.VISIBLE);
		}

		lv = (ListView) findViewById(R.id.list_view);
		if (App.Divider) {
			ColorDrawable sage = null;
			if (Settings_Activity.loadNightMode(Favorites18.this)) {
                sage = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
			}else{
                sage = new ColorDrawable(getResources().getColor(R.color.divider));
			}

			lv.setDivider(sage);
			lv.setDividerHeight(2);
		}
		adapter = new SaeedAdapter(Favorites18.this);
		lv.setAdapter(adapter);
		int savedPosition = loadSavedPreferencesScroll();
		// Restores the first visible row saved before a memory restart.
		lv.setSelection(savedPosition);



		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				intenthappen = true;
				Intent intent = new Intent(getApplicationContext(),
						ShowContent18.class);


				int w;
				int s = 1;

				w = Fav_contents.get(position);

				if (MainMenuNew.tabnum18 != 1) {
					// s stays 1 in single-season mode, where Fav_seasons is empty.
					s = Fav_seasons.get(position);
				}

				intent.putExtra("w", w);
				intent.putExtra("s", s);
				intent.putExtra("from", "Fav");

				startActivity(intent);
				// Finishing keeps this screen off the back stack.
				finish();

			}

		});

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The listView is no longer scrolled!
				if (scrollState == 0) {
					Log.e("a", "scrolling stopped...");

					Runtime rt = Runtime.getRuntime();
					long maxMemory = rt.totalMemory();
					long freeMemory = rt.freeMemory();
					// Heap in use in units of 1,000,000 bytes. For example, 180,000,000 bytes
					// gives 180, which is above 175 and re-creates the activity.
					int used = (int) (maxMemory - freeMemory) / 1000000;
					Log.e("robin", "used: " + used);
					if (used > 175) {

						Intent intent = new Intent(Favorites18.this,
								Favorites18.class);

						int savedscroll = 0;
						savedscroll = lv.getFirstVisiblePosition();

						// Saved first so the new instance reopens at the same row.
						saveScroll(savedscroll);

						intenthappen = true;
						startActivity(intent);
						overridePendingTransition(R.anim.fadein, R.anim.fadeout);
						finish();

					}

				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// With no rows, getChildAt returns null and getBottom would throw.
				if (!Empty) {

					if ((lv.getLastVisiblePosition() == (lv.getAdapter()
									.getCount() - 1))
							&& (lv.getChildAt(lv.getChildCount() - 1)
									.getBottom() <= lv.getHeight())) {

						Log.e("robin", "end of list");

					}

				}

			}
		});

	}


	@Override
	public void onBackPressed() {
		// Keeps onPause from pausing the music while going back to the main menu.
		intenthappen = true;


		startActivity(new Intent(Favorites18.this, MainMenuNew.class));
		finish();

		return;
	}

	private class SaeedAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		Context context;

		public SaeedAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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
			LayoutInflater inflater = (LayoutInflater) Favorites18.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View rowView;
			TextViewPlus Title;
			TextViewPlus dec;

			if (!Settings_Activity.loadNightMode(context)) {
				rowView = inflater.inflate(R.layout.fav_list_item, parent, false);
				Title = (TextViewPlus) rowView.findViewById(R.id.Title_of_lv_items);
				dec = (TextViewPlus) rowView.findViewById(R.id.dec_of_lv_items);
			} else {
				rowView = inflater.inflate(R.layout.fav_list_item, parent, false);
				Title = (TextViewPlus) rowView.findViewById(R.id.Title_of_lv_items);
				dec = (TextViewPlus) rowView.findViewById(R.id.dec_of_lv_items);
			}


			Title.setText(list.get(position));
			if (MainMenuNew.tabnum18 == 1) {
				// The description is hidden in single-season mode because list_desc is empty then.
				dec.setVisibility(View.GONE);

			} else {

				dec.setText(list_desc.get(position));
			}

			// Change icon based on name
			if (images.get(position) != 0) {
				// An id of 0 means no drawable matched, so the layout's own image stays.
				ImageView image = (ImageView) rowView
						.findViewById(R.id.titleimage);
				image.setImageResource(images.get(position));
			}

			return rowView;

		}

	}

	private int loadSavedPreferencesScroll() {
		int scroll = 0;

		// Favorites19 uses the same file and key, so both screens share one saved position.
		SharedPreferences b = getSharedPreferences("Scroll3", MODE_PRIVATE);
		scroll = b.getInt("Scroll3", 0);
		return scroll;
	}

	private void saveScroll(int scroll) {

		SharedPreferences.Editor editor = getSharedPreferences("Scroll3", MODE_PRIVATE).edit();


		editor.putInt("Scroll3", scroll);
		// commit writes synchronously, so the value is stored before the restarted instance reads
		// it.
		editor.commit();

	}
	/**
	 * Returns the mipmap id named "n<season>_<content>", or "n<season>" when content is 0. It
	 * returns 0 if none exists. For example, season 3 and item 4 give "n3_4".
	 */
	public static int GetTitleImage(Context context, int season, int content) {


		String mDrawableName;

		if (content == 0) {
			mDrawableName = "n" + season;
		} else {
			mDrawableName = "n" + season + "_" + content;
		}

		int resourceId = context.getResources().getIdentifier(mDrawableName,
				"mipmap", context.getPackageName());

		return resourceId;

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses music only when neither this screen nor the navigation drawer started the next
		// activity.
		if (!intenthappen) {
			if (!NavConstructor18.intenthappennav) {
				
							if (App.Music)
                    {
                        if (Settings_Activity.loadMusic(Favorites18.this)) {
							BackgroundSoundService.player.pause();
						}
                    }
				
			}
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		if (App.Music)
        {

            if (Settings_Activity.loadMusic(Favorites18.this)) {
                // Starts the player only if it is not already playing.
                if (!BackgroundSoundService.player.isPlaying()) {
                    BackgroundSoundService.player.start();
                }

            }
        }
	}
}
