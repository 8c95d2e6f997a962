/*
 * Shows the content titles for one season of the book, read from the DataBase32 table "s"+season
 * with an icon for each title, and opens the chosen item in ShowContent32, or in BuyApp12 when the
 * item is locked and unpaid. onCreate parses App.LockedSections25 into two parallel lists, fills
 * the title and image lists that SaeedAdapter reads by index, and wires the click, search and
 * scroll listeners. The paid state lives in the "userp12" preferences under "status", and each
 * season's scroll position lives in preferences named "S"+season. The intenthappen flag is set
 * before every in-app navigation and cleared in onResume, and tells onPause whether to pause the
 * shared background music.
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

public class ContentMenu32 extends ListActivity{

	DataBase32 db;
	TextViewPlus header;

	List<String> list;
	public ListView lv;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;

	private SharedPreferences sp;
	/**
	 * number_of_keys holds the 1-based content id of the last tapped row, which is the value
	 * passed as "w".
	 */
	private int number_of_keys, DEFAULT_POSITION = 2;
	int which_season;

	private String TAG = "in App Billing Things";
	Intent intent;
	List<Integer> images;
	/**
	 * Parallel to SeasonsToProccess: the entry at the same index is the first locked content id of
	 * that season.
	 */
	List<Integer> ContentToStartLock;
	List<Integer> SeasonsToProccess;
	int rows;

	BaseAdapter adapternav;
	/**
	 * True while this screen is starting one of its own screens, so onPause leaves the music
	 * playing.
	 */
	boolean intenthappen = false;

	@Override
	protected void onCreate(Bundle icicle){
		super.onCreate(icicle);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		if(Build.VERSION.SDK_INT >= 22) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(this.getResources().getColor(R.color.mothercolor_darker));
		}

		// getExtras returns null when the intent has no extras, so the catch also covers plain
		// launches. A "status" of "1" records the paid state before any lock check reads it.
		try {
			String extra = getIntent().getExtras().getString("status");
			if (extra.equals("1")) {
				sharedp(1);
			}
		}catch (Exception ex){

		}

		if(Settings_Activity.loadNightMode(this)==false) {
			setContentView(R.layout.content_menu);
		}else{
			setContentView(R.layout.content_menu);
		}

		header = (TextViewPlus) findViewById(R.id.header);

		// When the database file is missing, the download screen is started, but onCreate keeps
		// running and still builds the list.
		File check = new File("/data/data/" + getPackageName() + "/databases/bookcontrol2.db");
		if (!check.exists()) {
			startActivity(new Intent(this, DownloadDbs.class));
		}

		SeasonsToProccess = new ArrayList<Integer>();
		ContentToStartLock = new ArrayList<Integer>();

		// Entries have the form "season:firstLockedContent", separated by "__"
		if(!App.LockedSections25.equals("")&&App.LockedSections25!=null){
			// For example, "2:4__3:10" gives SeasonsToProccess [2, 3] and ContentToStartLock [4,
			// 10], so season 3 stays open up to item 9.
			String LockSectionsTemp [] = App.LockedSections25.split("__");

			if(LockSectionsTemp[0]!=null) {
				for (int i = 0; i < LockSectionsTemp.length; i++) {
					if(LockSectionsTemp[i]!=null) {
						String LockSectionsTemp2[] = LockSectionsTemp[i].split(":");
						SeasonsToProccess.add(Integer.parseInt(LockSectionsTemp2[0]));
						ContentToStartLock.add(Integer.parseInt(LockSectionsTemp2[1]));
					}
				}
			}
		}

		images = new ArrayList<Integer>();
		intenthappen = false;
		intent = getIntent();
		// The season defaults to 1 and selects both the table name and the preference files used
		// below.
		which_season = intent.getIntExtra("s", 1);

		list = new ArrayList<String>();

		db = new DataBase32(this);
		String table_of_db = "s" + which_season;
		rows = db.countRows(table_of_db);

		// For season 1 with SecureDatabase32 on, the table must hold exactly
		// App.FirstSeasonCount32 rows. Otherwise a toast is shown, the task is closed (only this
		// activity on older APIs), and the music service is stopped.
		if(which_season==1 && App.SecureDatabase32==true){
			if(rows != App.FirstSeasonCount32){
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
					TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, TastyToast.INFO);
					finishAffinity();
					stopService(new Intent(this, BackgroundSoundService.class));
				}else{
					TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, TastyToast.INFO);
					finish();
					stopService(new Intent(this, BackgroundSoundService.class));
				}
			}
		}
		int which_season_in_array=-1;

		// The loop keeps the last matching index. It stays -1 when the season has no lock entry,
		// which is why it is read only inside the contains branch.
		for (int i=0;i<SeasonsToProccess.size();i++){
			if(SeasonsToProccess.get(i)==which_season){
				which_season_in_array=i;
			}
		}
		if (SeasonsToProccess.contains(which_season)) {

			// Ids run from 1 to rows, so index i of list and images holds content id i+1. Items at
			// or past the lock start get the lock icon unless status is 1.
			for (int id = 1; id <= rows; id++) {
				String temp = db.getTitle(which_season, id);
				list.add(temp);
					if (ContentToStartLock.get(which_season_in_array) <= id) {
						sp = getApplicationContext().getSharedPreferences("userp12", Context.MODE_PRIVATE);
						if(sp.getInt("status", 0)==1){
							images.add(Favorites26.GetTitleImage(this, which_season, id));
						}else{
							images.add(R.drawable.lock);
						}

					} else {
						images.add(Favorites26.GetTitleImage(this, which_season, id));
					}
			}
		} else { // if season is not secured from payment

			for (int id = 1; id <= rows; id++) {
				String temp = db.getTitle(which_season, id);
				list.add(temp);
				images.add(Favorites26.GetTitleImage(this, which_season, id));
			}
		}
		// Looks up a string resource named like "s3" for the season title. When none exists, it
		// uses a fixed prefix followed by the number.
		if (MainMenuNew.tabnum18!=1) {
			String text;
			String seasonname = "s" + which_season;
			int rid = getResources().getIdentifier(seasonname, "string", getPackageName());

			if (rid != 0) {
				text = getResources().getString(rid);
				header.setText(text);
			} else {
				header.setText("فصل " + which_season);
			}
		}

		db.close();

		{
			// Tapping the guide overlay hides only the overlay, while tapping its button hides
			// both.
			final RelativeLayout guid = (RelativeLayout) findViewById(R.id.guid_layout);
			final Button guidb = (Button) findViewById(R.id.guidb);
			guidb.setTypeface(App.sansb);
			guid.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					guid.setVisibility(View.GONE);

				}
			});
			guidb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					guid.setVisibility(View.GONE);
					guidb.setVisibility(View.GONE);
				}
			});
		}

		adapternav = new SaeedAdapter(this);

		setListAdapter(adapternav);

		lv = getListView();

		if(App.Divider==true){
			ColorDrawable divcolor;
			if (Settings_Activity.loadNightMode(this)) {
				divcolor = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
			}else {
				divcolor = new ColorDrawable(getResources().getColor(R.color.divider));
			}
			lv.setDivider(divcolor);
			lv.setDividerHeight(2);
		}

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Positions start at 0 and content ids start at 1, so position 0 opens id 1.
				int new_position=position+1;
				intenthappen = true;
				number_of_keys = new_position;
				// On long lists this saves a restore point three rows above the tapped row.
				// Tapping position 10 saves 7, so on return the tapped item sits fourth from the
				// top. Short lists and taps near the top save 0.
				if (rows > 7) {
					if (position > 4) {
						int temp = position-3;
						saveScroll(temp);
					}else{
						saveScroll(0);
					}
				}else{
					saveScroll(0);
				}
				int which_season_in_array=-1;
				for (int i=0;i<SeasonsToProccess.size();i++){
					if(SeasonsToProccess.get(i)==which_season){
						which_season_in_array=i;
					}
				}
				if (SeasonsToProccess.contains(which_season)) {
					// Uses the same lock rule as the image list. Without paid status, a locked
					// item goes to BuyApp12 and this screen closes, so the list is rebuilt when
					// the user comes back.
					if (ContentToStartLock.get(which_season_in_array) <= number_of_keys) {
						sp = getApplicationContext().getSharedPreferences("userp12", Context.MODE_PRIVATE);
						if(sp.getInt("status", 0)==1){
							Intent intent = new Intent(getApplicationContext(), ShowContent32.class);
							intent.putExtra("w", number_of_keys);
							intent.putExtra("s", which_season);
							intent.putExtra("from", "list");
							startActivity(intent);
						}else {
							Intent intent = new Intent(getApplicationContext(), BuyApp12.class);
							intent.putExtra("w", number_of_keys);
							intent.putExtra("s", which_season);
							startActivity(intent);
							finish();
						}
					} else {
						Intent intent = new Intent(getApplicationContext(), ShowContent32.class);
						intent.putExtra("w", number_of_keys);
						intent.putExtra("s", which_season);
						intent.putExtra("from", "list");
						startActivity(intent);
					}
				}else{
					Intent intent = new Intent(getApplicationContext(), ShowContent32.class);
					intent.putExtra("w", number_of_keys);
					intent.putExtra("s", which_season);
					intent.putExtra("from", "list");
					startActivity(intent);
				}
			}
		});
		// Reads the value saved by the item click or by the memory restart below.
		int savedscroll=loadSavedPreferencesScroll();
		lv.setSelection(savedscroll);
		ImageView sreachfor = (ImageView) findViewById(R.id.sreachfor);

		sreachfor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				intenthappen=true;
				Intent intent = new Intent(ContentMenu32.this, Search_all26.class);
				intent.putExtra("season",true);
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				finish();
			}
		});

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					Log.e("a", "scrolling stopped...");
					// Used heap in bytes divided by 1,000,000 gives roughly megabytes. 180,000,000
					// bytes gives 180, which is over 175, so the screen restarts at its first
					// visible row.
					int temp = ((int) (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())) / (1000000);
					Log.e("saeed", "used: " + temp);
					// Restart the activity at the current position when memory use gets too high
					if (temp > 175) {
						intenthappen = true;
						Intent intent = new Intent(ContentMenu32.this, ContentMenu32.class);
						int StartPosition = lv.getFirstVisiblePosition();
						intent.putExtra("s", which_season);
						saveScroll(StartPosition);
						startActivity(intent);
						overridePendingTransition(R.anim.fadein, R.anim.fadeout);
						finish();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// With no rows there are no child views, so this check keeps getChildAt off an
				// empty list.
				if (rows == 0) {
				} else {
					if (lv.getLastVisiblePosition() == (lv.getAdapter().getCount() - 1) &&
							lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {
						Log.e("saeed", "end of list");
					}
				}
			}
		});
	}

	private int loadSavedPreferencesScroll() {
		// The file name and the key are both "S" plus the season, so each season keeps its own
		// position, with 0 when nothing is saved.
		SharedPreferences sp = getSharedPreferences("S"+which_season, Context.MODE_PRIVATE);
		return sp.getInt("S"+which_season, 0);
	}

	private void saveScroll(int s) {

		SharedPreferences sp = getSharedPreferences("S"+which_season,Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt("S"+which_season, s);
		// commit writes synchronously, so the value is stored before the next screen reads it.
		edit.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The database was already closed at the end of onCreate, and this closes it again on
		// teardown.
		db.close();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music pauses only when the user leaves by something other than this screen's own
		// navigation or the drawer's (NavConstructor26.intenthappennav).
		if(intenthappen==false && NavConstructor26.intenthappennav==false) {
			if(App.Music==true) {
				if (Settings_Activity.loadMusic(this)) {
					BackgroundSoundService.player.pause();
				}
			}
		}
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Clearing the flag lets the next pause that has no navigation stop the music again.
		intenthappen = false;
		if(App.Music==true) {
			if (Settings_Activity.loadMusic(this)) {
				if (!BackgroundSoundService.player.isPlaying()) {
					BackgroundSoundService.player.start();
				}
			}
		}

	}


	private void sharedp(int i) {
		// Writes the paid flag that the lock checks in onCreate and in the click handler read.
		sp = getApplicationContext().getSharedPreferences("userp12", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt("status", i);
		edit.commit();
	}

	/**
	 * Serves the title and image lists by position, which relies on onCreate adding to both lists
	 * together so they stay the same length.
	 */
	private class SaeedAdapter extends BaseAdapter{
		Context context;
		private LayoutInflater inflater=null;
		public SaeedAdapter(Context c) {
			context=c;
			inflater = ( LayoutInflater )context.
					getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		public View getView(int position, View convertView, ViewGroup parent){
			// A new row is inflated on every call, and convertView is not reused.
			LayoutInflater layoutInflater
					= (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View row;
			if(Settings_Activity.loadNightMode(context)==false) {
				row = layoutInflater.inflate(R.layout.list_item, parent, false);
			}else{
				row = layoutInflater.inflate(R.layout.list_item, parent, false);
			}
			TextViewPlus title = (TextViewPlus) row.findViewById(R.id.Title_of_lv_items);
			title.setText(list.get(position));
			// An image id of 0 leaves the layout's own image in place.
			if(images.get(position)!=0) {
				ImageView imageView = (ImageView) row.findViewById(R.id.titleimage);
				imageView.setImageResource(images.get(position));
			}
			return row;
		}
	}
}
