/*
 * Lists the item titles of one season, chosen by the "s" extra (default 1), reading them from the
 * DataBase40 table named "s" plus the season number. Items at or past the season's lock start show
 * a lock icon unless the "userp" preference "status" is 1. Tapping an item saves a scroll offset,
 * then opens ShowContent40 or, for a locked item, BuyApp. The scroll position is kept per season
 * in preferences and restored on the next onCreate. The intenthappen flag tells onPause whether to
 * pause the background music.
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

public class ContentMenu40 extends ListActivity
{

	/**
	 * Opened in onCreate, closed once the titles are loaded, and closed again in onDestroy.
	 */
	DataBase40 db;
	BaseAdapter adapternav;
	TextViewPlus header;
	public ListView lv;
	
	/**
	 * Row count of the season table; items are numbered 1 to rows, and the click handler uses it
	 * to choose the saved scroll offset.
	 */
	int rows;
	/**
	 * Parallel to images: index i - 1 holds item i, and the adapter reads both lists with the same
	 * position, so they must stay the same length.
	 */
	List<String> list;
	List<Integer> images;
	Intent intent;
	int which_season;
	private SharedPreferences sp;
	/**
	 * Parallel to ContentToStartLock: entry k is a season number and ContentToStartLock entry k is
	 * the first locked item number in that season.
	 */
	List<Integer> SeasonsToProccess;
	List<Integer> ContentToStartLock;

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private int DEFAULT_POSITION = 2;
	/**
	 * One-based number of the tapped item, sent as the "w" extra.
	 */
	private int number_of_keys;

	private String TAG = "in App Billing Things";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// When the database file is missing, DownloadDbs is started, but the rest of onCreate
		// still runs.
		if (!new File("/data/data/" + getPackageName() + "/databases/bookcontrol2.db").exists())
		{
			startActivity(new Intent(ContentMenu40.this, DownloadDbs.class));
		
		}

			if (Build.VERSION.SDK_INT >= 22)
			{
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
			}
			
		// A "status" extra of "1" stores status 1 in "userp", which unlocks every item. With no
		// extras or no "status", the exception is swallowed and nothing is stored.
		try
		{
			Bundle extras = getIntent().getExtras();
			String s = extras.getString("status");
			if (s.equals("1"))
			{
				sharedp(1);
			}
		}
		catch (Exception e)
		{
		}

		if (!Settings_Activity.loadNightMode(ContentMenu40.this))
		{
			setContentView(R.layout.content_menu);
		}
		else
		{
			setContentView(R.layout.content_menu);
		}

		header = (TextViewPlus) findViewById(R.id.header);

		// Entries look like "season:firstLockedItem", separated by "__"
		SeasonsToProccess = new ArrayList<Integer>();
		ContentToStartLock = new ArrayList<Integer>();
		// Example: "3:5__4:2" gives seasons [3, 4] and lock starts [5, 2].
		if (App.LockedSections25 != null && !App.LockedSections25.equals(""))
		{
			String[] temp = App.LockedSections25.split("__");
			if(temp[0] != null)
			{
				for (int i = 0; i < temp.length; i++)
				{
					if(temp[i] != null)
					{
						String[] temp2 = temp[i].split(":");
						SeasonsToProccess.add(Integer.parseInt(temp2[0]));
						ContentToStartLock.add(Integer.parseInt(temp2[1]));
					}
				}
			}
		}

		images = new ArrayList<Integer>();

		intenthappen = false;

		intent = getIntent();
		// Defaults to season 1 when the extra is absent.
		which_season = intent.getIntExtra("s", 1);

		list = new ArrayList<String>();
		db = new DataBase40(ContentMenu40.this);
		String TableName = "s" + which_season;
		rows = db.countRows(TableName);

		// Season 1 integrity check: when App.SecureDatabase32 is set and the row count differs
		// from App.FirstSeasonCount32, a toast is shown, the task or activity is finished and the
		// music service is stopped.
		if (which_season == 1 && App.SecureDatabase32 && rows != App.FirstSeasonCount32)
		{
			if (Build.VERSION.SDK_INT >= 16)
			{
				TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", 1, 4);
				finishAffinity();
				ContentMenu40.this.stopService(new Intent(ContentMenu40.this, BackgroundSoundService.class));
			}
			else
			{
				TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", 1, 4);
				finish();
				ContentMenu40.this.stopService(new Intent(ContentMenu40.this, BackgroundSoundService.class));
			}
		}

		// Ends as the last index whose season matches, or -1; it is read only inside the contains
		// branch, where a match exists.
		int position = -1;
		for(int i = 0; i < SeasonsToProccess.size(); i++)
		{
			if(SeasonsToProccess.get(i) == which_season)
			{
				position = i;
			}
		}

		if(SeasonsToProccess.contains(which_season))
		{
			for (int i = 1; i <= rows; i++)
			{
				String einsen = db.getTitle(which_season, i);
				list.add(einsen);

				// Example: with lock start 5, items 1 to 4 get their title image and items 5
				// onward get the lock icon until status is 1.
				if(ContentToStartLock.get(position) <= i)
				{
					sp = getApplicationContext().getSharedPreferences("userp", 0);
					if (sp.getInt("status", 0) != 1)
					{
						images.add(R.drawable.lock);
					}
					else
					{
						images.add(Favorites.GetTitleImage(ContentMenu40.this, which_season, i));
					}
				}
				else
				{
					images.add(Favorites.GetTitleImage(ContentMenu40.this, which_season, i));
				}

			}
		}
		else
		{
			for (int i = 1; i <= rows; i++)
			{
				String einsen = db.getTitle(which_season, i);
				list.add(einsen);

				images.add(Favorites.GetTitleImage(ContentMenu40.this, which_season, i));
			}
		}

		// The header takes the string resource named "s" plus the season number, falling back to a
		// fixed prefix followed by the number.
		if (MainMenuNew.tabnum33 != 1)
		{
			String r = "s" + which_season;
			int resID = getResources().getIdentifier(r, "string", getPackageName());
			if (resID != 0)
			{
				String huh = getResources().getString(resID);
				header.setText(huh);
			}
			else
			{
				header.setText("فصل " + which_season);
			}
		}

		db.close();

		// The guide overlay is hidden by tapping it; its button hides both the overlay and itself.
		final RelativeLayout guid = (RelativeLayout) findViewById(R.id.guid_layout);
		final Button guidb = (Button) findViewById(R.id.guidb);
		guidb.setTypeface(App.sansb);
		
		guid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				guid.setVisibility(View.GONE);
				
			}
		});
		
		guidb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				guid.setVisibility(View.GONE);
				guidb.setVisibility(View.GONE);
			}
		});

		adapternav = new SaeedAdapter(ContentMenu40.this);
		setListAdapter(adapternav);
		lv = getListView();

		// The divider colour follows night mode and is 2 pixels high.
		if (App.Divider)
		{
			ColorDrawable ColorDra;
			if (Settings_Activity.loadNightMode(ContentMenu40.this))
			{
				ColorDra = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
			}
			else
			{
				ColorDra = new ColorDrawable(getResources().getColor(R.color.divider));
			}
			lv.setDivider(ColorDra);
			lv.setDividerHeight(2);
		}

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				intenthappen = true;
				
				number_of_keys = position + 1;

				// With more than 7 rows and a tapped position above 4, the saved offset is three
				// rows earlier, so the tapped item shows below the top on return. Example: tapping
				// position 10 saves 7.
				if (rows > 7)
				{
					if (position > 4)
					{
						saveScroll(position - 3);
					}
					else
					{
						saveScroll(0);
					}
				}
				else
				{
					saveScroll(0);
				}

				int seasonIndex = -1;
				for(int i = 0; i < SeasonsToProccess.size(); i++)
				{
					if(SeasonsToProccess.get(i) == which_season)
					{
						seasonIndex = i;
					}
				}

				if(SeasonsToProccess.contains(which_season))
				{
					// Uses the same lock rule as the icons. An unpaid tap on a locked item opens
					// BuyApp and finishes this screen; any other tap opens ShowContent40 and keeps
					// this screen.
					if(ContentToStartLock.get(seasonIndex) <= number_of_keys)
					{
						sp = getApplicationContext().getSharedPreferences("userp", 0);
						if (sp.getInt("status", 0) != 1)
						{
							Intent i = new Intent(getApplicationContext(), BuyApp.class);
							i.putExtra("w", number_of_keys);
							i.putExtra("s", which_season);
							startActivity(i);
							finish();
						}
						else
						{
							Intent i = new Intent(getApplicationContext(), ShowContent40.class);
							i.putExtra("w", number_of_keys);
							i.putExtra("s", which_season);
							i.putExtra("from", "list");
							startActivity(i);
						}
					}
					else
					{
						Intent i = new Intent(getApplicationContext(), ShowContent40.class);
						i.putExtra("w", number_of_keys);
						i.putExtra("s", which_season);
						i.putExtra("from", "list");
						startActivity(i);
					}
				}
				else
				{
					Intent i = new Intent(getApplicationContext(), ShowContent40.class);
					i.putExtra("w", number_of_keys);
					i.putExtra("s", which_season);
					i.putExtra("from", "list");
					startActivity(i);
				}
			}
		});
		
		// Restores the offset saved by a tap, a memory restart, or an earlier visit to this
		// season.
		int pos = loadSavedPreferencesScroll();
		lv.setSelection(pos);
		
		ImageView sreach = (ImageView) findViewById(R.id.sreachfor);
		sreach.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Set before leaving so onPause keeps the music playing.
				intenthappen = true;
				Intent intent = new Intent(ContentMenu40.this, Search_all.class);
				intent.putExtra("season", true);
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				finish();
				
			}
		});
		
		lv.setOnScrollListener(new AbsListView.OnScrollListener()
		{

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{

				switch (scrollState)
				{
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

					Log.e("a", "scrolling stopped...");

					// Once scrolling stops, used heap is (total - free) / 1,000,000. Above 175,
					// the screen restarts itself on the same season with the first visible row
					// saved.
					Runtime runtime = Runtime.getRuntime();

					int usedMemInMB = (int) (runtime.totalMemory() - runtime.freeMemory()) / 1000000;

					int Memory = usedMemInMB;

					Log.e("saeed", "used: " + usedMemInMB);
					// Restart this screen when memory use gets high, keeping the scroll position
					if (Memory > 175)
					{
						intenthappen = true;
						Intent intent = new Intent(ContentMenu40.this, ContentMenu40.class);
						int savedPositionSIze = lv.getFirstVisiblePosition();
						intent.putExtra("s", which_season);
						saveScroll(savedPositionSIze);
						startActivity(intent);
						overridePendingTransition(R.anim.fadein, R.anim.fadeout);
						finish();
						
					}

					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// Without this guard, an empty list would make getChildAt return null.
				if (rows == 0)
					return;
				if (lv.getLastVisiblePosition() == lv.getAdapter().getCount() - 1
						&& lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight())
				{
					Log.e("saeed", "end of list");
				}
			}
		});
	}

	/**
	 * True when this screen opens one of its own activities; onPause then leaves the music
	 * playing, and onResume clears it.
	 */
	boolean intenthappen = false;

	/**
	 * Both the preferences file and the key are "S" plus the season number, so each season keeps
	 * its own offset; the default is 0.
	 */
	private int loadSavedPreferencesScroll()
	{
		SharedPreferences sharedPreferences = getSharedPreferences("S" + which_season,
				Context.MODE_PRIVATE);
		int positionSize = sharedPreferences.getInt("S" + which_season, 0);
		return positionSize;
	}

	private void saveScroll(int position)
	{
		SharedPreferences sharedPreferences = getSharedPreferences("S" + which_season,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("S" + which_season, position);
		// commit writes synchronously, so the offset is stored before the next screen's onCreate
		// reads it.
		editor.commit();
	}

	/**
	 * Builds rows from the list and images fields of the enclosing activity.
	 */
	private class SaeedAdapter extends BaseAdapter
	{
		Context context;
		private LayoutInflater inflater = null;

		public SaeedAdapter(Context context)
		{
			this.context = context;

			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount()
		{
			return list.size();
		}

		@Override
		public Object getItem(int position)
		{
			return list.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Each call inflates a fresh row from list_item.
			View vi1 = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.list_item, parent, false);
			TextViewPlus Title_of_lv = (TextViewPlus) vi1.findViewById(R.id.Title_of_lv_items);
			ImageView titleimage = (ImageView) vi1.findViewById(R.id.titleimage);
			Settings_Activity.loadNightMode(context);
			Title_of_lv.setText(list.get(position));

			// An image id of 0 leaves the layout's default image in place.
			if (images.get(position) != 0)
			{
				titleimage.setImageResource(images.get(position));
			}

			return vi1;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		db.close();
	}

	@Override
	public void onBackPressed()
	{
		// Back finishes without saving the scroll position.
		finish();
	}

	@Override
	protected void onPause()
	{
		// Music pauses only when the screen is left without an in-app navigation flag, from here
		// or from the navigation drawer, and music is enabled both in App.Music and in settings.
		super.onPause();
		
		if (!intenthappen)
		{
			if (!NavConstructor1.intenthappennav)
			{
				if (App.Music)
				{
					if (Settings_Activity.loadMusic(ContentMenu40.this))
					{
						BackgroundSoundService.player.pause();
					}
				}
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Clears the flag for the next departure and resumes the player if music is enabled and it
		// is stopped.
		intenthappen = false;

		if (App.Music)
		{
			if (Settings_Activity.loadMusic(ContentMenu40.this))
			{
				if (!BackgroundSoundService.player.isPlaying())
				{
					BackgroundSoundService.player.start();
				}
			}
		}
		

	}

	/**
	 * Writes "status" into "userp"; a value of 1 unlocks locked items, both in the icons and on
	 * tap.
	 */
	private void sharedp(int value)
	{
		sp = getApplicationContext().getSharedPreferences("userp", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("status", value);
		editor.commit();
	}

}
