/*
 * Lists the item titles of one season from DataBase2 with an image per row, and sends a tapped row
 * to ShowContent2 or, when it is locked and not purchased, to BuyApp2. onCreate reads lock rules
 * as "season:startRow" pairs into two parallel lists, builds the titles and images, then wires the
 * adapter and the click, search and scroll listeners. The scroll position is kept per season in a
 * preferences file named "S" plus the season, written before leaving and read back to restore the
 * list. The intenthappen flag is set whenever this screen opens another activity, so that onPause
 * leaves the background music playing.
 */
package com.valradex.androidebook;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

import java.util.ArrayList;
import java.util.List;

public class ContentMenu2 extends ListActivity {
	// ///in app billing things
	private String TAG = "in App Billing Things";
	/**
	 * Holds the "userp2" preferences, whose int "status" equal to 1 unlocks rows at or past a
	 * season's lock start.
	 */
	private SharedPreferences sp;

	public ListView lv;
	/**
	 * Row count that countRows reports for "s" plus the season; titles and images are fetched for
	 * rows 1 through this value.
	 */
	int rows;
	DataBase2 db;

	/**
	 * Drawable resource ids matched to list by index; an id of 0 leaves the row image as the
	 * layout defines it.
	 */
	List<Integer> images;

	List<String> list;
	BaseAdapter adapternav;

	Intent intent;
	/**
	 * Set before this screen starts another activity, so onPause can tell leaving within the app
	 * from going to the background.
	 */
	boolean intenthappen = false;

	/**
	 * Season number taken from the "s" extra, 1 when the extra is absent.
	 */
	int which_season;
	/**
	 * 1-based row number of the last tapped row, position + 1, matching the database row
	 * numbering.
	 */
	private int number_of_keys;

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private int DEFAULT_POSITION = 2;
	TextViewPlus header;
	/**
	 * Parallel to SeasonsToProccess: entry i is the first 1-based row that is locked in season
	 * SeasonsToProccess.get(i).
	 */
	List<Integer> ContentToStartLock;

	List<Integer> SeasonsToProccess;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		      Window window = this.getWindow();

		      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

		      // clear FLAG_TRANSLUCENT_STATUS flag:
		      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		      // finally change the color
		      window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
		  }
		
		

		// An extra "status" equal to "1" stores the purchase flag before the rows are built, so
		// they show unlocked. With no extras getExtras() returns null, and the exception is
		// swallowed, leaving the stored flag as it was.
		try {
			if (getIntent().getExtras().getString("status")
					.equals("1")) {

				sharedp(1);
			}
		} catch (Exception e) {

		}

		if (!Settings_Activity.loadNightMode(ContentMenu2.this)) {

			setContentView(R.layout.content_menu);
		} else {

			setContentView(R.layout.content_menu);
		}
		header = (TextViewPlus) findViewById(R.id.header);

		SeasonsToProccess = new ArrayList<Integer>();
		ContentToStartLock = new ArrayList<Integer>();

		if (!App.LockedSections.equals("")
				&& App.LockedSections != null) {

			String[] split0 = App.LockedSections.split("__");

			if (split0[0] != null) {

				for (int i = 0; i < split0.length; i++) {

					if (split0[i] != null) {

						String[] split = split0[i].split(":");

						SeasonsToProccess.add(Integer.parseInt(split[0]));
						ContentToStartLock.add(Integer.parseInt(split[1]));

					}
				}

			}

		}

		// The lists are recreated here, so only the pairs from App.LockedSections2 reach the code
		// below.
		SeasonsToProccess = new ArrayList<Integer>();
		ContentToStartLock = new ArrayList<Integer>();

		if (!App.LockedSections2.equals("")
				&& App.LockedSections2 != null) {

			// Entries are separated by "__" and each is "season:startRow"; for example "1:5__3:2"
			// gives seasons [1, 3] and starts [5, 2]. A malformed entry throws from split or
			// parseInt, and nothing here catches it.
			String[] split0 = App.LockedSections2.split("__");

			if (split0[0] != null) {

				for (int i = 0; i < split0.length; i++) {

					if (split0[i] != null) {

						String[] split = split0[i].split(":");

						SeasonsToProccess.add(Integer.parseInt(split[0]));
						ContentToStartLock.add(Integer.parseInt(split[1]));

					}
				}

			}

		}

		images = new ArrayList<Integer>();

		intenthappen = false;

		intent = getIntent();

		which_season = intent.getIntExtra("s", 1);

		list = new ArrayList<String>();

		db = new DataBase2(ContentMenu2.this);

		String season_number = "s" + which_season;

		rows = db.countRows(season_number);

		// For season 1 with App.SecureDatabase2 on, a row count other than App.FirstSeasonCount2
		// shows an error toast, closes the task (finishAffinity from API 16, finish below that)
		// and stops the music service; onCreate still goes on building the list.
		if (which_season == 1) {
			if (App.SecureDatabase2) {
				if (rows != App.FirstSeasonCount2) {
					if (Build.VERSION.SDK_INT >= 16) {
						TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, 4);
						finishAffinity();
						stopService(new Intent(ContentMenu2.this, BackgroundSoundService.class));
					} else {
						TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, 4);
						finish();
						stopService(new Intent(ContentMenu2.this, BackgroundSoundService.class));
					}
				}
			}
		}
		// When a season appears more than once, the last matching index is used.
		int lockmodelocation = -1;
		for (int i = 0; i < SeasonsToProccess.size(); i++) {
			if (SeasonsToProccess.get(i) == which_season) {

				lockmodelocation = i;
			}
		}

		if (SeasonsToProccess.contains(which_season)) {

			for (int i = 1; i <= rows; i++) {

				String st = db.getTitle(which_season, i);

				list.add(st);

				// Row i is locked when i is at or past the start; with start 5 and 8 rows, rows 5
				// to 8 show the lock icon unless status is 1.
				if (ContentToStartLock.get(lockmodelocation) <= i) {

					sp = getApplicationContext().getSharedPreferences(
							"userp2", 0);
					if ((sp.getInt("status", 0) == 1)) {

						images.add(Favorites2.GetTitleImage(ContentMenu2.this,
								which_season, i));

					} else {
						images.add(R.drawable.lock);
					}

				} else {
					images.add(Favorites2.GetTitleImage(ContentMenu2.this,
							which_season, i));
				}
			}

		} else {

			for (int i = 1; i <= rows; i++) {

				String st = db.getTitle(which_season, i);

				list.add(st);

				images.add(Favorites2.GetTitleImage(ContentMenu2.this,
						which_season, i));
			}
		}

		// The header is set only when MainMenuNew.tabnum2 is not 1, from a string resource named
		// "s" plus the season, or a literal label with the number when no such resource exists.
		if (MainMenuNew.tabnum2 != 1) {

			int resID1;
			String season;

			season = "s" + which_season;
			resID1 = getResources().getIdentifier(season, "string",
					getPackageName());

			if (resID1 != 0) {

				String search = getResources().getString(resID1);
				header.setText(search);

			} else {

				header.setText("فصل " + which_season);

			}
		}

			// The database is only read above, so it is closed here; onDestroy closes it again.
			db.close();
		// ///////////guid

		final RelativeLayout guid = (RelativeLayout) (findViewById(R.id.guid_layout));

		final Button guidb = (Button) findViewById(R.id.guidb);
		guidb.setTypeface(App.sansb);
		// The help overlay appears only on the first visit and when App.User_Help_Screen is on;
		// tapping the overlay hides it, and the button hides both.
		if ((SeasonMenu.isFirstTimeinmenu(ContentMenu2.this))) {
			if (App.User_Help_Screen) {
				guid.setVisibility(View.VISIBLE);

			}
		}

		guid.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				guid.setVisibility(View.GONE);
			}

		});

		guidb.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				guid.setVisibility(View.GONE);
				guidb.setVisibility(View.GONE);
			}

		});

		// //////////guid

		adapternav = new SaeedAdapter(this);
		setListAdapter(adapternav);
		lv = getListView();

		// The divider colour follows night mode, and its height is 2 pixels.
		if (App.Divider) {

			Drawable colorDrawable;
			if (!(Settings_Activity
					.loadNightMode(ContentMenu2.this))) {

				colorDrawable = new ColorDrawable(
						getResources().getColor(R.color.divider));
			} else {
				colorDrawable = new ColorDrawable(
						getResources().getColor(R.color.night_back_lighter));
			}

			lv.setDivider(colorDrawable);

			lv.setDividerHeight(2);
		}

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				intenthappen = true;
				number_of_keys = position + 1;

				// Lists longer than 7 rows, tapped past position 4, save position - 3, so on
				// return the tapped row sits near the top with three rows above it; a tap at 10
				// saves 7. Every other tap saves 0.
				if (rows > 7) {

					if (position > 4) {

						saveScroll((position - 3));
					} else {

						saveScroll(0);
					}

				} else {

					saveScroll(0);
				}

				int lockmodelocation1 = -1;
				for (int i = 0; i < SeasonsToProccess.size(); i++) {
					if (SeasonsToProccess.get(i) == which_season) {

						lockmodelocation1 = i;
					}
				}

				// Uses the same lock rule as the row images. A locked row without purchase opens
				// BuyApp2 with the same "w" and "s" extras; every other row opens ShowContent2
				// with "from" set to "list". Each path finishes this activity.
				if (SeasonsToProccess.contains(which_season)) {

					if (ContentToStartLock.get(lockmodelocation1) <= number_of_keys) {

						sp = getApplicationContext().getSharedPreferences(
								"userp2", 0);

						if (sp.getInt("status", 0) == 1) {

							Intent intent = new Intent(
									getApplicationContext(),
									ShowContent2.class);
							intent.putExtra("w", number_of_keys);
							intent.putExtra("s", which_season);

							intent.putExtra("from", "list");
							startActivity(intent);
							finish();

						} else {

							Intent i = new Intent(getApplicationContext(),
									BuyApp2.class);

							i.putExtra("w", number_of_keys);
							i.putExtra("s", which_season);

							startActivity(i);
							finish();

						}
					} else {

						Intent intent = new Intent(getApplicationContext(),
								ShowContent2.class);
						intent.putExtra("w", number_of_keys);
						intent.putExtra("s", which_season);

						intent.putExtra("from", "list");
						startActivity(intent);
						finish();

					}
				} else {

					Intent intent = new Intent(getApplicationContext(),
							ShowContent2.class);
					intent.putExtra("w", number_of_keys);
					intent.putExtra("s", which_season);

					intent.putExtra("from", "list");
					startActivity(intent);
					finish();

				}

			}

		});
		// Restores the first visible row saved for this season, 0 when none was saved.
		int i = loadSavedPreferencesScroll();
		lv.setSelection(i);

		ImageView bar = (ImageView) findViewById(R.id.sreachfor);
		bar.setOnClickListener(new View.OnClickListener() { // opens the search
															// bar
			@Override
			public void onClick(View v) {

				intenthappen = true;

				Intent intent = new Intent(ContentMenu2.this, Search_all2.class);

				intent.putExtra("season", true);
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);

				finish();

			}

		});
		// ///
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				if (scrollState == SCROLL_STATE_IDLE) {
					Log.e("a", "scrolling stopped...");

					// Used heap in units of 10^6 bytes; 180,000,000 used bytes gives 180, which
					// exceeds 175. The first visible row is saved before the same season is
					// relaunched, so the new instance restores it in onCreate.
					int usedMemSize = (int) (Runtime.getRuntime().totalMemory() - Runtime
							.getRuntime().freeMemory()) / 1000000;

					Log.e("saeed", "used: " + usedMemSize);

					// restart the activity at the current position when memory use grows too high
					if (usedMemSize > 175) {

						intenthappen = true;
						Intent intent = new Intent(ContentMenu2.this,ContentMenu2.class);
						int firstVisiblePosition = lv.getFirstVisiblePosition();
						intent.putExtra("s", which_season);
						saveScroll(firstVisiblePosition);
						startActivity(intent);
						overridePendingTransition(R.anim.fadein, R.anim.fadeout);
						finish();

					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// With no rows, getChildCount() is 0 and getChildAt(-1) returns null, so this
				// guard keeps getBottom from running on an empty list.
				if(rows!=0){
					if (lv.getLastVisiblePosition() == lv.getAdapter().getCount() - 1
							&& lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv
									.getHeight()) {
						Log.e("saeed", "end of list");
					}
				}
			}

		});

	}

	private int loadSavedPreferencesScroll() {

		// The file name and the key are both "S" plus the season, so each season keeps its own
		// scroll position.
		SharedPreferences settings = this.getSharedPreferences(("S" + which_season),Context.MODE_PRIVATE);
		int i = settings.getInt(("S" + which_season), 0);
		return i;

	}

	// /save the Preferences
	private void saveScroll(int scroll) {

		SharedPreferences settings = this.getSharedPreferences(("S" + which_season),Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putInt("S" + which_season, scroll);

		// commit writes synchronously, so the value is stored before finish and a following
		// instance can read it.
		editor.commit();

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}

	

	

	@Override
	public void onBackPressed() {

		// Back only finishes; intenthappen stays false, so onPause pauses the music unless
		// NavConstructor2.intenthappennav is set.
		finish();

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

			LayoutInflater inflater = (LayoutInflater) ContentMenu2.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			boolean isNightMode = Settings_Activity
					.loadNightMode(context);

			// A new row is inflated on every call and convertView is never reused; the image is
			// set only for a non-zero resource id.
			View rowView = inflater.inflate(R.layout.list_item, parent, false);

			TextViewPlus txt1 = (TextViewPlus) rowView
					.findViewById(R.id.Title_of_lv_items);
			txt1.setText(list.get(position));

			if (images.get(position) != 0) {

				ImageView imvi = (ImageView) rowView
						.findViewById(R.id.titleimage);
				imvi.setImageResource(images.get(position));
			}

			return rowView;
		}

	}



	
	@SuppressLint("InflateParams")
	  @Override
	  protected void onPause() {
	     super.onPause();

	   
	     
	     // The shared player is paused only when the app is left rather than another of its
	     // screens opened, and music is on both in App and in the user's settings.
	     if(!intenthappen&&!NavConstructor2.intenthappennav){
	    if (App.Music){
	      if(Settings_Activity.loadMusic(ContentMenu2.this)){
	      BackgroundSoundService.player.pause();
	      }
	     }
	     }
	  }

	  @SuppressLint("InflateParams")
	  @Override
	  protected void onResume() {
	     super.onResume();

	     
	     // The player restarts on return only when music is enabled both ways and it is not
	     // already playing.
	     if (App.Music) { if(Settings_Activity.loadMusic(ContentMenu2.this)){
	     if(!BackgroundSoundService.player.isPlaying()){
	     BackgroundSoundService.player.start();
	     }
	     }
	     }
	  }
	  
	
	/**
	 * Stores the purchase flag under "status" in "userp2", the value the lock checks compare
	 * against 1; the only caller passes 1.
	 */
	private void sharedp(int status) { // adds pro in shared perference

		sp = getApplicationContext().getSharedPreferences("userp2", 0);
		SharedPreferences.Editor editor = sp.edit();

		editor.putInt("status", status);
		editor.commit();
	}

}
