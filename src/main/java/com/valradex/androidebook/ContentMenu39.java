/*
 * Shows the titles of one season as a list, reading the row count and each title from DataBase39
 * and pairing every title with an icon from Favorites.GetTitleImage or a lock drawable. Locked
 * ranges come from App.LockedSections25, which is parsed into the parallel lists SeasonsToProccess
 * and ContentToStartLock. Both the list building in onCreate and the item click handler check
 * those lists together with the "status" int stored in the "userp" preferences. A click opens
 * ShowContent39 or BuyApp with the 1-based item in "w" and the season in "s". The scroll position
 * is saved per season and restored after the adapter is set, and the intenthappen flag decides
 * whether onPause pauses BackgroundSoundService.player.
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

public class ContentMenu39 extends ListActivity {

	Intent intent;
	List<String> list;
	List<Integer> images;
	/**
	 * SeasonsToProccess and ContentToStartLock are parallel lists: the entry at index k pairs a
	 * season with the first 1-based item of that season that is locked.
	 */
	List<Integer> SeasonsToProccess;
	List<Integer> ContentToStartLock;
	/**
	 * Taken from the "s" extra, defaulting to 1; it also forms the resource, table and preference
	 * names built below.
	 */
	int which_season;
	/**
	 * Number of titles in the season; it bounds the list loops and chooses the scroll rule on
	 * click.
	 */
	int rows;
	/**
	 * 1-based position of the item last clicked, sent as the "w" extra.
	 */
	private int number_of_keys;
	TextViewPlus header;
	DataBase39 db;
	BaseAdapter adapternav;
	public ListView lv;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private ListView mDrawerList;
	private SharedPreferences sp;
	private int DEFAULT_POSITION=2;
	private String TAG="in App Billing Things";
	/**
	 * Set to true whenever this screen starts another one, so onPause leaves the music playing
	 * during that navigation.
	 */
	boolean intenthappen=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// When the database file is missing, DownloadDbs is started, but onCreate still goes on
		// building this screen.
		File file = new File("/data/data/" + getPackageName() + "/databases/bookcontrol2.db");
		if (!file.exists()) {


			Intent i=new Intent(this, DownloadDbs.class);
			startActivity(i);

		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
		}
		// A "status" extra equal to "1" stores status 1 in "userp". Any exception here, such as
		// missing extras, is swallowed and leaves the stored status unchanged.
		try{
			String from =this.getIntent().getExtras().getString("status");
			if (from.equals("1"))
			{sharedp(1);}
		}catch (Exception ee)
		{}

		if(!Settings_Activity.loadNightMode(this))
		{
			setContentView(R.layout.content_menu);}
		else
		{
			setContentView(R.layout.content_menu);}
		header = (TextViewPlus) findViewById(R.id.header);
		SeasonsToProccess = new ArrayList<>();
		ContentToStartLock = new ArrayList<>();
		// Sections are split on "__" and then on ":". For example, "3:5__7:2" gives
		// SeasonsToProccess [3, 7] and ContentToStartLock [5, 2], meaning items 5 and up of season
		// 3 are locked.
		if(!App.LockedSections25.equals("") && App.LockedSections25 != null) {
			String[] separated = App.LockedSections25.split("__");
			if (separated[0] != null)
			{
				for (int i = 0; i < separated.length; i++) {
					if (separated[i] != null)
					{
						String[] firstSec = separated[i].split(":");
						SeasonsToProccess.add(Integer.parseInt(firstSec[0]));
						ContentToStartLock.add(Integer.parseInt(firstSec[1]));
					}
				}
			}
		}
		images = new ArrayList<>();
		intenthappen=false;
		intent = getIntent();
		which_season = intent.getIntExtra("s", 1);
		list = new ArrayList<>();
		db = new DataBase39(this);
		String lookingfor = "s" + which_season;
		rows = db.countRows(lookingfor);
		// For season 1 with App.SecureDatabase32 set, a row count other than
		// App.FirstSeasonCount32 shows a toast and closes the app. On API 16 and up,
		// finishAffinity closes every activity in the task, not just this one.
		if(which_season == 1 && App.SecureDatabase32 && rows !=  App.FirstSeasonCount32) {
			if (Build.VERSION.SDK_INT >= 16)
			{
				TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, TastyToast.INFO);
				finishAffinity();
				stopService(new Intent(this, BackgroundSoundService.class));
			}

			else
			{
				TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, TastyToast.INFO);
				finish();
				stopService(new Intent(this, BackgroundSoundService.class));
			}

		}
		// Holds the index of the last entry for this season, which is used to look up its lock
		// start.
		int where = -1;
		for(int i = 0; i < SeasonsToProccess.size(); i++) {
			if(SeasonsToProccess.get(i) == which_season) {
				where = i;
			}
		}
		// In a locked season, items at or after the lock start get the lock icon unless "status"
		// is 1. For example, with a lock start of 5 and 8 rows, items 1 to 4 show their title
		// image and items 5 to 8 show the lock.
		if(SeasonsToProccess.contains(which_season)) {
			for (int i = 1; i <= rows; i++) {
				String des = db.getTitle(which_season, i);
				list.add(des);
				if(ContentToStartLock.get(where) <= i) {
					sp = getApplicationContext().getSharedPreferences("userp", Context.MODE_PRIVATE);
					int j = 0;
					j = sp.getInt("status", j);
					if (j == 1)
					{
						images.add(Favorites.GetTitleImage(this, which_season, i));
					}
					else
					{images.add(R.drawable.lock);
					}
				}
				else {
					images.add(Favorites.GetTitleImage(this, which_season, i));
				}
			}
		}
		else {
			for (int i = 1; i <= rows; i++) {
				String des = db.getTitle(which_season, i);
				list.add(des);
				images.add(Favorites.GetTitleImage(this, which_season, i));
			}
		}

		// The header is left untouched when tabnum33 is 1. Otherwise it uses the string resource
		// named "s" plus the season, such as "s3", or falls back to a prefix followed by the
		// season number.
		if (MainMenuNew.tabnum33!=1)
		{
			String thestexttobeset="s" + which_season;
			int resID = getResources().getIdentifier(thestexttobeset, "string", getPackageName());
			if (resID != 0){
				String te=this.getResources().getString(resID);
				header.setText(te);
			}
			else
			{
				String theseason="فصل ";
				thestexttobeset=theseason+which_season;
				header.setText(thestexttobeset);
			}

		}



		// Every title has been read by now, so the database can be closed; onDestroy closes it
		// again.
		db.close();
	    // The guide overlay is hidden by tapping either the overlay or its button.
	    RelativeLayout guid=(RelativeLayout)findViewById(R.id.guid_layout);
		Button guidb=(Button)findViewById(R.id.guidb);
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

		adapternav = new SaeedAdapter(this);
		setListAdapter(adapternav);
		lv = getListView();

		// The divider colour follows night mode, and its height is 2 pixels.
		if(App.Divider) {

			ColorDrawable d;
			if(Settings_Activity.loadNightMode(this))
			{
				d =new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
			}
			else
			{
				d =new ColorDrawable(getResources().getColor(R.color.divider));

			}

			lv.setDivider(d);
			lv.setDividerHeight(2);
		}
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				intenthappen=true;
				number_of_keys = i + 1;
				// With more than 7 rows and a click index above 4, index i minus 3 is saved so the
				// clicked item comes back a few rows below the top. For example, a click at index
				// 10 saves 7. In every other case 0 is saved.
				if(rows>7)
				{
					if (i>4) {
						saveScroll(i-3);

					}
					else
					{saveScroll(0);}
				}
				else
				{
					saveScroll(0);
				}

				int where = -1;
				for(int i1 = 0; i1 < SeasonsToProccess.size(); i1++) {
					if(SeasonsToProccess.get(i1) == which_season) {
						where = i1;
				}
				}
				// This repeats the lock test from onCreate using the 1-based number_of_keys. A
				// locked item without status 1 opens BuyApp and finishes this screen; any other
				// item opens ShowContent39 with "from" set to "list".
				if(SeasonsToProccess.contains(which_season))
				{
					if(ContentToStartLock.get(where) <= number_of_keys) {
						sp = getApplicationContext().getSharedPreferences("userp", Context.MODE_PRIVATE);
						int j = 0;
						j = sp.getInt("status", j);
						if (j == 1)
						{
							Intent intent2 = new Intent(ContentMenu39.this.getApplicationContext(), ShowContent39.class);
							intent2.putExtra("w", number_of_keys);
							intent2.putExtra("s", which_season);
							intent2.putExtra("from", "list");
							startActivity(intent2);
						}
						else
						{
							Intent intent2 = new Intent(ContentMenu39.this.getApplicationContext(), BuyApp.class);
							intent2.putExtra("w", number_of_keys);
							intent2.putExtra("s", which_season);
							startActivity(intent2);
							finish();
						}
					}
					else
					{
						Intent intent2 = new Intent(ContentMenu39.this.getApplicationContext(), ShowContent39.class);
						intent2.putExtra("w", number_of_keys);
						intent2.putExtra("s", which_season);
						intent2.putExtra("from", "list");
						startActivity(intent2);
					}
				}
				else {
					Intent intent2 = new Intent(ContentMenu39.this.getApplicationContext(), ShowContent39.class);
					intent2.putExtra("w", number_of_keys);
					intent2.putExtra("s", which_season);
					intent2.putExtra("from", "list");
					startActivity(intent2);
				}


			}
	});
		// Restores the first visible row saved by saveScroll for this season.
		int scrol=loadSavedPreferencesScroll();
		lv.setSelection(scrol);
		ImageView sere=(ImageView)findViewById(R.id.sreachfor);
		// The search icon opens Search_all with "season" set to true, fades across and finishes
		// this screen.
		sere.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				intenthappen=true;
				Intent i=new Intent(ContentMenu39.this, Search_all.class);
				i.putExtra("season", true);
				startActivity(i);
				overridePendingTransition(android.R.anim.fade_in,	android.R.anim.fade_out);
				finish();
			}
		});




		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When scrolling stops, the used heap is measured in units of 1,000,000 bytes. For
				// example, 180,000,000 bytes gives 180, which is over 175, so the screen restarts
				// itself after saving the first visible row for the new instance to restore.
				if (scrollState == SCROLL_STATE_IDLE) {
					Log.e("a", "scrolling stopped...");
					long heapSize = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
					int m=(int)heapSize/1000000;
					Log.e("saeed", "used: "+m);
					// when memory use grows too high, restart the list at the current position
					if(m> 175)
					{
						intenthappen = true;
						Intent i = new Intent(ContentMenu39.this,ContentMenu39.class);
						int firstVisibleItem = lv.getFirstVisiblePosition();
						i.putExtra("s", which_season);
						saveScroll(firstVisibleItem);
						startActivity(i);
						overridePendingTransition(R.anim.fadein, R.anim.fadeout);
						finish();
					}

				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// This handler only logs when the end of the list is reached. The rows check
				// returns early on an empty list, before getChildAt is called.
				if (rows == 0)
					return;
				if (lv.getLastVisiblePosition() == lv.getAdapter().getCount() - 1 &&
						lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {
					Log.e("saeed", "end of list");
				}
			}
		});
	}



	/**
	 * The preferences file and the key are both "S" plus the season, with 0 as the default.
	 */
	private int loadSavedPreferencesScroll() {
		SharedPreferences sps = getSharedPreferences("S"+which_season, MODE_PRIVATE);
		int pos = sps.getInt("S"+which_season, 0);
		int scrol=pos;
		return (scrol);
	}

	/**
	 * commit writes synchronously, so the value is stored before the next instance or a later
	 * visit reads it.
	 */
	private void saveScroll(int i) {
		SharedPreferences sps = getSharedPreferences("S"+which_season, MODE_PRIVATE);
		SharedPreferences.Editor e = sps.edit();
		e.putInt("S"+which_season, i);
		e.commit();}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();


		// Music is paused only when the screen is left without in-app navigation from here or from
		// the drawer flag, and only when App.Music and the music setting are both on.
		if (!intenthappen&&!NavConstructor1.intenthappennav)
		{			  if(App.Music) {
			if (Settings_Activity.loadMusic(this))
			{
				BackgroundSoundService.player.pause();
			}

		}
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared so that the next pause is judged afresh.
		intenthappen=false;
		if(App.Music) {
			if (Settings_Activity.loadMusic(this))
			{
				if(!BackgroundSoundService.player.isPlaying())
				BackgroundSoundService.player.start();
			}

		}
	}

	/**
	 * Stores the given value as "status" in "userp"; a value of 1 is read elsewhere as unlocked.
	 */
	private void sharedp(int i) {
		sp = getApplicationContext().getSharedPreferences("userp", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("status", i);
		editor.commit();
	}




	/**
	 * Rows read list and images by position. Both lists are filled in the same loop, so they stay
	 * the same length.
	 */
	private class SaeedAdapter extends android.widget.BaseAdapter {

		private LayoutInflater inflater = null;

		Context context;


		public SaeedAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		public View getView(int position, View convert, ViewGroup parent) {
			// A fresh row is inflated from list_item on every call.
			View vi = convert;
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			Settings_Activity.loadNightMode(context);
			int layout = R.layout.list_item;

				vi = inflater.inflate(layout, parent, false);
			TextViewPlus tv = (TextViewPlus) vi.findViewById(R.id.Title_of_lv_items);
			tv.setText(list.get(position));

			// An image id of 0 leaves the default image of the layout in place.
			if(images.get(position) != 0) {
				ImageView d =  (ImageView) vi.findViewById(R.id.titleimage);
				d.setImageResource(images.get(position));
			}

			return vi;
		}
	}
}
