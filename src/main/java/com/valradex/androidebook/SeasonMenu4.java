/*
 * Shows the fourth book's season list. onCreate builds parallel title and icon lists, with one
 * entry per season from 1 to MainMenuNew.tabnum4, and SaeedAdapter draws row n from entry n of
 * both. A tap maps the row to its 1-based season number. It opens ContentMenu4, or BuyApp4 when
 * the season appears in App.LockedSeasons4 and the "userp4" preference "status" is not 1. The
 * intenthappen flag, raised before every screen this activity starts and cleared in onResume, lets
 * onPause pause the shared background music only when the user is leaving rather than moving
 * inside the app.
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SeasonMenu4 extends ListActivity {

	/**
	 * Row titles, filled in onCreate before the adapter is set.
	 */
	List<String> list;
	/**
	 * Icon ids matching list entry for entry; 0 keeps the layout's default image.
	 */
	List<Integer> images;
	private SharedPreferences sp;
	public ListView lv;
	private String CHECK = "CHECKING FOR FAKE PURCHASE";
	/**
	 * 1-based season numbers parsed from App.LockedSeasons4, checked against the row position plus
	 * one on a tap.
	 */
	List<Integer> lockedseasons4;
	private int total_num;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private int DEFAULT_POSITION = 2;
	BaseAdapter adapternav;
	/**
	 * Raised before starting any screen from here, so onPause leaves the music playing; onResume
	 * lowers it.
	 */
	boolean intenthappen = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// setStatusBarColor and the bar-background flag exist only from API 21.
		if (Build.VERSION.SDK_INT >= 21) {
			Window w = getWindow();
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(getResources().getColor(
					R.color.mothercolor_darker));
		}

		if (!Settings_Activity.loadNightMode(SeasonMenu4.this)) {
			setContentView(R.layout.season_menu);

		} else {
			setContentView(R.layout.season_menu);
		}

		// A missing database file only launches DownloadDbs on top; the menu is still built below
		// it.
		File dbfile = new File("/data/data/" + this.getPackageName()
				+ "/databases/" + "bookcontrol2" + ".db");
		if (!dbfile.exists()) {
			Intent intent = new Intent(SeasonMenu4.this, DownloadDbs.class);
			startActivity(intent);
		}

		images = new ArrayList<Integer>();
		lockedseasons4 = new ArrayList<Integer>();
		this.total_num = MainMenuNew.tabnum4;
		list = new ArrayList<String>();
		if (!App.LockedSeasons4.equals("") && App.LockedSeasons4 != null) {
			// Values look like "1__3", which gives [1, 3]. A non-numeric part makes parseInt throw
			// during onCreate.
			String[] splitted = App.LockedSeasons4.split("__");
			for (int i = 0; i < splitted.length; i++) {
				if (splitted[i] != null) {
					lockedseasons4.add(Integer.parseInt(splitted[i]));
				}
			}
		}
		sp = this.getApplicationContext().getSharedPreferences("userp4",
				Context.MODE_PRIVATE);
		// When status is 1, BuyApp4.savep4(false, ...) is called. The loop below re-reads status,
		// so its icons follow whatever that call stored.
		if (sp.getInt("status", 0) == 1) {
			Log.e(CHECK, "puchase is confirmed by shared preferences");
			BuyApp4.savep4(false, SeasonMenu4.this);
			Log.e(CHECK, "puchase was fake! reset done");
		} else {
			Log.e(CHECK, "puchase is confirmed by bazaar also");
		}
		Log.e("InAppBilling: ", lockedseasons4.toString());
		// Season titles come from the string resources c1, c2, ...; locked seasons show a lock icon
		int id3;
		for (int i = 1; i <= total_num; i++) {
			String name3 = "c" + String.valueOf(i);
			id3 = getResources().getIdentifier(name3, "string",
					this.getPackageName());
			// A 0 id means no string resource c<i>, so a fixed label plus the season number is
			// used instead.
			if (id3 != 0) {
				String res = getResources().getString(id3);
				list.add(res);
			} else {
				list.add("فصل " + i);
			}
			// Locked seasons get their title image when status is 1, and the lock drawable
			// otherwise.
			if (lockedseasons4.contains(i)) {
				Log.e("APP Bill : ", "lock season: " + i);
				sp = this.getApplicationContext().getSharedPreferences(
						"userp4", Context.MODE_PRIVATE);
				if (sp.getInt("status", 0) == 1) {
					Log.e("APP Bill : ", "yes perchuse");
					images.add(Favorites4.GetTitleImage(SeasonMenu4.this, i, 0));

				} else {
					Log.e("APP Bill : ", "no perchuse");
					images.add(R.drawable.lock);
				}

			} else {
				images.add(Favorites4.GetTitleImage(SeasonMenu4.this, i, 0));
			}

		}
		
		intenthappen = false;
		final RelativeLayout guid = (RelativeLayout) this
				.findViewById(R.id.guid_layout);

		final Button guidb = (Button) this.findViewById(R.id.guidb);
		guidb.setTypeface(App.sansb);

		// isFirstTimeinmenu is evaluated first and sets its flag regardless of
		// App.User_Help_Screen, so the guide is offered on the first visit only.
		if (this.isFirstTimeinmenu(SeasonMenu4.this) && App.User_Help_Screen) {
			guid.setVisibility(View.VISIBLE);
		}

		guid.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				guid.setVisibility(View.GONE);
			}
		});

		// Unlike the overlay's own listener, this also hides the button itself.
		guidb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				guid.setVisibility(View.GONE);
				guidb.setVisibility(View.GONE);
			}
		});

		adapternav = new SaeedAdapter(this);
		setListAdapter(adapternav);
		lv = getListView();

		if (App.Divider) {
			ColorDrawable sage;
			if (!Settings_Activity.loadNightMode(SeasonMenu4.this)) {
				sage = new ColorDrawable(this.getResources().getColor(
						R.color.divider));
			} else {
				sage = new ColorDrawable(this.getResources().getColor(
						R.color.night_back_lighter));
			}
			lv.setDivider(sage);
			lv.setDividerHeight(2);
		}

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions start at 0 and seasons at 1: the third row, position 2, becomes
				// season 3, which is passed as the "s" extra.
				position++;
				if (lockedseasons4.contains(position)) {
					sp = getApplicationContext().getSharedPreferences(
							"userp4", Context.MODE_PRIVATE);
					if (sp.getInt("status", 0) == 1) {
						intenthappen = true;
						Intent i = new Intent(getApplicationContext(),
								ContentMenu4.class);
						i.putExtra("s", position);
						startActivity(i);
					} else {
						// The purchase screen gets only the "season" flag, not which season was
						// tapped.
						intenthappen = true;
						Intent i = new Intent(getApplicationContext(),
								BuyApp4.class);
						i.putExtra("season", true);
						startActivity(i);
					}

				} else {
					intenthappen = true;
					Intent i = new Intent(getApplicationContext(),
							ContentMenu4.class);
					i.putExtra("s", position);
					startActivity(i);
				}

			}
		});
		final ImageView sreachfor = (ImageView) this
				.findViewById(R.id.sreachfor);
		// Starting Search_all4 also finishes this activity, so back from search does not return to
		// this list.
		sreachfor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				intenthappen = true;
				Intent seartointent = new Intent(SeasonMenu4.this,
						Search_all4.class);
				seartointent.putExtra("season", true);
				startActivity(seartointent);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				SeasonMenu4.this.finish();
			}
		});

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {


				if (scrollState == SCROLL_STATE_IDLE) {
					Log.e("s", "scrolling stopped...");

					// Restart the activity once the used heap exceeds 175 MB
					int perfectMemory = (int) (Runtime.getRuntime()
							.totalMemory() - Runtime.getRuntime().freeMemory()) / 1000000;
					Log.e("jdoe", "used: " + perfectMemory);
					// The cast applies to the byte difference before the division. At 200,000,000
					// bytes in use the value is 200, which exceeds 175, so the activity restarts
					// itself with a fade.
					if (perfectMemory > 175) {
						Intent recallm = new Intent(SeasonMenu4.this,
								SeasonMenu4.class);
						intenthappen = true;
						startActivity(recallm);
						overridePendingTransition(R.anim.fadein, R.anim.fadeout);
						SeasonMenu4.this.finish();

					}

				}

			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// With no seasons, the test below would match on an empty list and getChildAt(-1)
				// would give no view.
				if (MainMenuNew.tabnum4 == 0) {

				} else {
					// End of list means the last row is visible and its bottom edge lies within
					// the list's height. The only effect is a log entry.
					if (lv.getLastVisiblePosition() == lv.getAdapter()
							.getCount() - 1
							&& lv.getChildAt(
									lv.getChildCount() - 1).getBottom() <= lv
									.getHeight()) {
						Log.e("jdoe", "end of list");
					}
				}

			}
		});
	}

	/**
	 * Gives true exactly once per app install data: it checks flag "f" in preferences file "f" and
	 * writes true with commit when the flag is absent. It shares this flag with SeasonMenu3.
	 */
	public static boolean isFirstTimeinmenu(Context context) {
		final SharedPreferences prefs = context
				.getSharedPreferences("f", 0);
		final SharedPreferences.Editor editor = prefs.edit();
		boolean ranBefore = prefs.getBoolean("f", false);
		if (!ranBefore) {
			editor.putBoolean("f", true);
			editor.commit();
		}
		return !ranBefore;
	}

	/**
	 * intenthappen stays false here, so the following onPause may pause the music.
	 */
	public void onBackPressed() {
		this.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music pauses only when neither this screen nor NavConstructor4 flagged an in-app move,
		// and only if both App.Music and the saved music setting are on.
		if (!intenthappen && !NavConstructor4.intenthappennav) {
			if (App.Music) {
				if (Settings_Activity.loadMusic(SeasonMenu4.this)) {
					BackgroundSoundService.player.pause();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the flag so a later pause is judged afresh after returning from any screen this
		// menu opened.
		intenthappen = false;
		if (App.Music) {
			if (Settings_Activity.loadMusic(SeasonMenu4.this)) {
				if (!BackgroundSoundService.player.isPlaying()) {
					BackgroundSoundService.player.start();
				}
			}
		}
	}

	/**
	 * Draws row n from list.get(n) and, if nonzero, images.get(n). The onCreate loop adds one of
	 * each per season, keeping the two lists the same length.
	 */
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every call inflates a new row view instead of reusing convertView.
			LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Settings_Activity.loadNightMode(context);
			final View vi = mInflater.inflate(R.layout.list_item, parent, false);

			TextViewPlus Title = (TextViewPlus) vi.findViewById(R.id.Title_of_lv_items);
			Title.setText(list.get(position));

			// A zero id skips setImageResource, leaving the layout's own image.
			if(images.get(position)!=0){
				final ImageView titleimage = (ImageView) vi.findViewById(R.id.titleimage);
				titleimage.setImageResource(images.get(position));
			}

			return vi;		
		}

	}

}
