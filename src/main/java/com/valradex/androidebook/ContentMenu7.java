/*
 * Shows the titles of one season's items from DataBase7, with the season chosen by the "s" intent
 * extra, and opens a tapped item in ShowContent7. onCreate reads every title once into list, and
 * in step with it an images list that SaeedAdapter reads by the same index. Seasons named in
 * App.LockedSections7 show a lock image from a given item onward. Taps on those items go to
 * BuyApp7 unless the "status" int in the "userp7" preferences is 1. intenthappen is set before
 * each in-app move so onPause keeps the music playing, and each season keeps its own scroll
 * position.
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

import java.util.ArrayList;
import java.util.List;

public class ContentMenu7 extends ListActivity{
	public ListView lv;
	DataBase7 db;
	/**
	 * Row count of the season's table; item numbers run from 1 to rows, so list position p is item
	 * p+1.
	 */
	int rows;
	int which_season;
	Intent intent;
	List<String> list;
	BaseAdapter adapternav;
	TextViewPlus header;
	List<Integer>images; 
	/**
	 * Filled together with ContentToStartLock, so index k of both lists holds one locked season
	 * and the first item number locked in it.
	 */
	List<Integer>SeasonsToProccess;
	List<Integer>ContentToStartLock;
	private int number_of_keys;
	private SharedPreferences sp;
	private int DEFAULT_POSITION = 2;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private ListView mDrawerList;
	private String TAG = "in App Billing Things";
	/**
	 * Set true just before this activity starts another screen, so onPause can tell in-app
	 * navigation from leaving the app; onResume clears it.
	 */
	boolean intenthappen = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
		{
		    Window window = this.getWindow();
		    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		    window.setStatusBarColor(this.getResources().getColor(R.color.mothercolor_darker));
		}
		try {
			// A "status" extra of "1" stores 1 under "status" in userp7, which every lock check
			// below reads; a missing bundle throws and is ignored by the empty catch.
			String status = getIntent().getExtras().getString("status");  /*nullExceptionError would be caught here when there is no extra value*/
			if (status.equals("1"))
			{
				sharedp(1);
			}
		} catch (Exception e) { }
		if (Settings_Activity.loadNightMode(this) == false) 
		{
			setContentView(R.layout.content_menu);
		} 
		else 
		{
			setContentView(R.layout.content_menu);
		}
		header = (TextViewPlus) findViewById(R.id.header);
		SeasonsToProccess = new ArrayList<Integer>();
		ContentToStartLock = new ArrayList<Integer>();
		{
		    if ((App.LockedSections7.equals("")) || (App.LockedSections7==null));
		    else
		    {
		    	// Entries are split on "__" and each holds season:firstLockedItem, e.g. "2:5__3:1"
		    	// gives seasons [2,3] and starts [5,1].
		    	String[]Df = App.LockedSections7.split("__");
	    		if (Df[0]!=null)
	    		{
		    		for (int i = 0;i<Df.length;i++)
		    		{
		    			if (Df[i]!=null)
		    			{
		    				String[]DF = Df[i].split(":");
			    			SeasonsToProccess.add(Integer.parseInt(DF[0]));
			    			ContentToStartLock.add(Integer.parseInt(DF[1]));
		    			}
		    		}
	    		}
		    }
		}
		images = new ArrayList<Integer>();
		intenthappen = false;
		intent = getIntent();
		which_season = intent.getIntExtra("s", 1);
		list = new ArrayList<String>();

		/* Manipulating offline database */
		db = new DataBase7(this);
		// Each season is a table named s plus its number, e.g. season 3 reads table s3.
		String table_name = "s" + which_season;
		rows = db.countRows(table_name);
		if (which_season==1) 
		{
			// For season 1 only: when App.SecureDatabase7 is on and the row count differs from
			// App.FirstSeasonCount7, a toast is shown, the activity closes (the whole task on API
			// 16+) and the music service stops; the rest of onCreate still runs.
			if ( (App.SecureDatabase7) && (rows != App.FirstSeasonCount7) ){
				if (Build.VERSION.SDK_INT >= 16) 
				{
					TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, TastyToast.INFO);
					finishAffinity();
					Intent svc = new Intent(this, BackgroundSoundService.class);
					stopService(svc);
				}else
				{
					TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, TastyToast.INFO);
					finish();
					Intent svc = new Intent(this, BackgroundSoundService.class);
					stopService(svc);
				}
			}
		}
		// The loop keeps the last match, so a season listed twice uses its later start item.
		int dataRow = -1;
		for (int i=0; i<SeasonsToProccess.size(); i++)
		{
			if (SeasonsToProccess.get(i)==which_season)
				dataRow = i;
		}
		if (SeasonsToProccess.contains(which_season))
		{
			for (int i = 1; i<=rows; i++) 
			{		
				String title = db.getTitle(which_season, i);
				list.add(title);
				// With a start of 5, items 1 to 4 get their own image and items 5 onward get the
				// lock image unless the stored status is 1.
				if (ContentToStartLock.get(dataRow)<=i)
				{
					sp = getApplicationContext().getSharedPreferences("userp7", Context.MODE_PRIVATE);
					int flag = 0;
					flag = sp.getInt("status", 0);
					if (flag==1)
						images.add(Favorites7.GetTitleImage(this, which_season, i));
					else
						images.add(R.drawable.lock);
				}
				else
					images.add(Favorites7.GetTitleImage(this, which_season, i));
				
			}
		}
		else
		{
			for (int i = 1; i<=rows; i++) 
			{		
				String title = db.getTitle(which_season, i);
				list.add(title);
				images.add(Favorites7.GetTitleImage(this, which_season, i));
			}
		}
		
		/* Set Tab Title Manipulation */
		if (MainMenuNew.tabnum7 != 1) 
		{
			String ds = "s" + which_season;
			// Looks up a string resource named like the table, e.g. s3; getIdentifier returns 0
			// when none exists, so the header falls back to a fixed prefix plus the season number.
			int resID = getResources().getIdentifier(ds,"string", getPackageName());
			if (resID != 0) 
			{
				String title = getResources().getString(resID);
				header.setText(title);
			} 
			else 
			{
				header.setText("فصل " + which_season);
			}
		}
		
		// Every title and image has been read by now; onDestroy calls close again.
		db.close();
		/* Guide Manipulation */
		final RelativeLayout guid = (RelativeLayout) findViewById(R.id.guid_layout);
		final Button guidb = (Button) findViewById(R.id.guidb);
		guidb.setTypeface(App.sansb);
		// A tap on the guide overlay hides only the overlay, while its button hides both the
		// overlay and itself.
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

		/* Adapter usage */
		adapternav = new SaeedAdapter(this);
		setListAdapter(adapternav);
		lv = getListView();
		// The divider colour follows the night-mode setting; both branches use a height of 2.
		if (App.Divider) {
			ColorDrawable sage = null;
			if (Settings_Activity.loadNightMode(this) == true) {
				sage = new ColorDrawable(getResources().getColor(
						R.color.night_back_lighter));
				lv.setDivider(sage);
				lv.setDividerHeight(2);
			} else {
				sage = new ColorDrawable(getResources().getColor(
						R.color.divider));
				lv.setDivider(sage);
				lv.setDividerHeight(2);
			}
			
		}
		
		/* Commands on the listview elements */
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) 
			{
				intenthappen = true;
				// Converts the 0-based position to the 1-based item number used by the database
				// and the lock start.
				number_of_keys = position + 1;
				// Saves where the list should reopen: in a list of more than 7 rows, tapping
				// position 10 saves 7, so the tapped row sits a few rows below the top; positions
				// 0 to 4, or short lists, save 0.
				if (rows>7)
				{
					if (position>4)
						saveScroll(position-3);
					else
						saveScroll(0);
				}
				else{
					saveScroll(0);
				}
				int dataRow2 = -1;
				for (int i=0; i<SeasonsToProccess.size(); i++)
				{
					if (SeasonsToProccess.get(i)==which_season)
						dataRow2 = i;
				}
				if (SeasonsToProccess.contains(which_season))
				{
					// Same rule as the lock image in onCreate, so a row showing the lock leads
					// here to BuyApp7 unless status is 1.
					if (ContentToStartLock.get(dataRow2)<=number_of_keys)
					{
						sp = getApplicationContext().getSharedPreferences("userp7", Context.MODE_PRIVATE);
				        int flag = 0;
						flag = sp.getInt("status", 0);				
						if (flag==1){
							Intent intent = new Intent(getApplicationContext(), ShowContent7.class);
							intent.putExtra("w", number_of_keys);
							intent.putExtra("s", which_season);
							intent.putExtra("from", "list");
							startActivity(intent);	
						}
						else
						{
							Intent intent = new Intent(getApplicationContext(),
									BuyApp7.class);	
							intent.putExtra("w", number_of_keys);
							intent.putExtra("s", which_season);
							startActivity(intent);
							// Only this path finishes the list; the ShowContent7 paths keep it on
							// the back stack.
							finish();
						}
					}
					else
					{
						Intent intent = new Intent(getApplicationContext(), ShowContent7.class);
						intent.putExtra("w", number_of_keys);
						intent.putExtra("s", which_season);
						intent.putExtra("from", "list");
						startActivity(intent);	
					}
				}
				else
				{
					Intent intent = new Intent(getApplicationContext(), ShowContent7.class);
					intent.putExtra("w", number_of_keys);
					intent.putExtra("s", which_season);
					intent.putExtra("from", "list");
					startActivity(intent);	
				}
			}
		});
		int ScrollPoint = 0;
		// Restores the position saved by a click, the memory relaunch or a previous visit to this
		// season.
		ScrollPoint = loadSavedPreferencesScroll();
		lv.setSelection(ScrollPoint);
		
		ImageView sreach = (ImageView)findViewById(R.id.sreachfor);
		sreach.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				intenthappen = true;
				Intent intent = new Intent(ContentMenu7.this, Search_all7.class);
				// Opening search also finishes this list.
				intent.putExtra("season", true);
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				finish();
			}
		});
		
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
		    @Override
		    public void onScrollStateChanged(AbsListView view, int scrollState) {
		        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
		            Log.e("a", "scrolling stopped...");
		    		// Heap in use in millions of bytes; the long difference is cast to int before
		    		// dividing, e.g. 180,000,000 bytes gives 180, which is over 175 and triggers
		    		// the relaunch.
		    		int memory = (int) (Runtime.getRuntime().totalMemory() -Runtime.getRuntime().freeMemory())/1000000;
		    		Log.e("saeed","used: "+memory);
		    		if (memory>175) {
		    			intenthappen = true;
						Intent intent = new Intent(ContentMenu7.this, ContentMenu7.class);
						// The first visible row is saved so the new copy of this activity reopens
						// at the same place through loadSavedPreferencesScroll.
						int currentPositionScroll = lv.getFirstVisiblePosition();
						intent.putExtra("s", which_season);
						saveScroll(currentPositionScroll);
						startActivity(intent);
						overridePendingTransition(R.anim.fadein, R.anim.fadeout);
						finish();
					}
		        }
		    }

		    @Override
		    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		        // Detects that the last row is fully visible, but only logs it.
		        if(rows != 0 && lv.getLastVisiblePosition() == lv.getAdapter().getCount() -1 &&
		                lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {
		            Log.e("saeed", "end of list");
		        }
		    }
		});
	}

	private void saveScroll(int position) {
		// Each season uses its own preferences file and key, both "S" plus the season number, so
		// positions of different seasons never overwrite each other.
		SharedPreferences settings = getSharedPreferences("S" + which_season, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("S" + which_season, position);
		editor.commit();
	}

	private int loadSavedPreferencesScroll() {
		SharedPreferences settings = getSharedPreferences("S" + which_season, 0);
       	int position = settings.getInt("S" + which_season, 0);
       	return position;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}

	@Override
	public void onBackPressed() {
		// Back always goes to SeasonMenu7 and closes this list instead of returning to the
		// previous screen.
		intenthappen = true;
		Intent i = new Intent(this, SeasonMenu7.class);
		startActivity(i);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music is paused only when neither this screen nor NavConstructor7 flagged an in-app
		// move, i.e. when the app itself goes out of view.
		if ((!intenthappen) && (!NavConstructor7.intenthappennav)) {
			if ((App.Music) && (Settings_Activity.loadMusic(this) == true)) {
				BackgroundSoundService.player.pause();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		intenthappen = false;
		// Restarts the shared player only if it is not already playing, so coming back from
		// another screen does not restart a running track.
		if ((App.Music) && (Settings_Activity.loadMusic(this) == true))
			if (!BackgroundSoundService.player.isPlaying())

				BackgroundSoundService.player.start();
	}

	private void sharedp(int x) {
		// Writes the value read by every lock check; commit writes synchronously, so the flag is
		// stored before onCreate goes on.
		sp = getApplicationContext().getSharedPreferences("userp7",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("status", x);
		editor.commit();
	}

	/**
	 * Reads list and images from the enclosing activity by position, so both must keep the same
	 * length and order.
	 */
	private class SaeedAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		Context context;

		public SaeedAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A fresh row is inflated on every call and convertView is not reused.
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			Settings_Activity.loadNightMode(context);
			View view = inflater.inflate(R.layout.list_item, parent, false);
			
			TextViewPlus textView = (TextViewPlus) view.findViewById(R.id.Title_of_lv_items);
			textView.setText(list.get(position));
			// A 0 entry leaves the layout's default image in place.
			if (images.get(position)!=0)
			{
				ImageView titleimage = (ImageView) view.findViewById(R.id.titleimage);
				titleimage.setImageResource(images.get(position));
			}
			
			return view;
		}
	}
}
