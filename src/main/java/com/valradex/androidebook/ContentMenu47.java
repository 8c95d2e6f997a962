/*
 * Lists the item titles of one season, whose number arrives as extra "s" (default 1), and opens
 * the chosen item in ShowContent47. Titles come from DataBase47 table "s"+season, and icons from
 * Favorites.GetTitleImage. Seasons named in App.LockedSections25 lock every item from a set number
 * on, and a locked item opens BuySan instead unless the "status" value in preferences
 * "userpSanford" is 1. Each season's scroll position is stored in its own preferences file and
 * restored on create. The intenthappen flag lets onPause tell leaving for another screen of the
 * app apart from leaving the app, and background music pauses only in the latter case.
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

public class ContentMenu47 extends ListActivity{

	Intent intent;
	/**
	 * list and images are parallel: index i-1 holds the title and icon resource of item i.
	 */
	List<String> list;
	List<Integer> images; 
	public ListView lv;
	/**
	 * rows is the row count of the season's table; which_season comes from extra "s".
	 */
	int rows, which_season;
	BaseAdapter adapternav;
	DataBase47 db;
	TextViewPlus header;
	private int DEFAULT_POSITION = 2;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private String TAG = "in App Billing Things";
	/**
	 * SeasonsToProccess and ContentToStartLock are parallel: entry k pairs a season with its first
	 * locked item number, counted from 1.
	 */
	List<Integer> SeasonsToProccess;
	List<Integer> ContentToStartLock;
	private SharedPreferences sp;
	boolean intenthappen = false;
	/**
	 * The clicked item's number, counted from 1 (list position + 1).
	 */
	private int number_of_keys;

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		////////////////////////////////////check for database ebook2
		File database = new File("/data/data/"+getPackageName()+"/databases/bookcontrol2.db");
		if(!database.exists()){
			Intent in =new Intent(ContentMenu47.this, DownloadDbs.class);
			startActivity(in); 
		}

		////////////////////////////////////end of check

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
		} 
		Bundle extras;
		try{ 
			// A missing extras bundle or "status" key throws here and is ignored, so the stored
			// status is left unchanged; only "1" writes status 1.
			extras = getIntent().getExtras();		
			String stat = extras.getString("status");
			if(stat.equals("1")){
				sharedp(1);
			} 
		}catch(Exception e){


		}
		if(!(Settings_Activity.loadNightMode(ContentMenu47.this))){
			setContentView(R.layout.content_menu);  
		}
		else{
			setContentView(R.layout.content_menu);  
		}
		header = (TextViewPlus) findViewById(R.id.header);
		// locked sections are given as "season:firstLockedItem" pairs separated by "__"
		SeasonsToProccess = new ArrayList<Integer>();
		ContentToStartLock = new ArrayList<Integer>();
		if(!(App.LockedSections25.equals(""))&&(App.LockedSections25!=null)){
			// For example, "3:5__4:1" gives seasons [3, 4] and lock starts [5, 1], so season 3
			// locks from item 5 and season 4 locks every item.
			String[] tustr = App.LockedSections25.split("__") ;
			if(tustr[0]!=null){
				int dasty ;
				for(dasty=0;dasty<tustr.length;dasty++){
					if(tustr[dasty]!=null){
						String[] custr = tustr[dasty].split(":") ;
						SeasonsToProccess.add(Integer.parseInt(custr[0]));
						ContentToStartLock.add(Integer.parseInt(custr[1]));
					}
				}	
			}
		}
		images = new ArrayList<Integer>();
		intenthappen = false;
		intent = getIntent();
		which_season= intent.getIntExtra("s", 1);
		list = new ArrayList<>();
		db=new DataBase47(this);
		String salam = "s"+which_season;
		// For season 3 this counts rows of table "s3", and the loops below fetch titles 1 to rows.
		rows = db.countRows(salam);
		///////////////security check
		if((which_season==1)&&((App.SecureDatabase32))){
			if (rows!=App.FirstSeasonCount32){
				if(Build.VERSION.SDK_INT>=16){
					TastyToast.makeText(getApplicationContext(),"تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG ,TastyToast.INFO);

					ContentMenu47.this.finishAffinity();
					stopService(new Intent(ContentMenu47.this, BackgroundSoundService.class));
				}else{
					TastyToast.makeText(getApplicationContext(),"تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG ,TastyToast.INFO);
					ContentMenu47.this.finish();
					stopService(new Intent(ContentMenu47.this, BackgroundSoundService.class));
				}
			}
		}

		// struct ends as the index of the last matching entry, or -1; it is read only when the
		// season is in the list, so the index is valid there.
		int struct = -1;
		 
		for(int  imd=0;imd<SeasonsToProccess.size();imd++){
			if(SeasonsToProccess.get(imd)==which_season){
				struct = imd;
			}
		}

		if(SeasonsToProccess.contains(which_season)) {
			for(int i=1; i<=rows ; i++){
				String temp;  
				temp = db.getTitle(which_season,i);
				list.add(temp); 

				// Example: lock start 5 and 8 rows give items 1–4 their own icons, and items 5–8
				// the lock icon unless status is 1.
				if(ContentToStartLock.get(struct)<=i){ 
					sp =  getApplicationContext().getSharedPreferences("userpSanford", MODE_PRIVATE);
					int myInt = sp.getInt("status", 0);
					if(myInt ==1 ){
						images.add(Favorites.GetTitleImage(this,which_season, i));
					}
					else{
						images.add(R.drawable.lock);
					}
				}
				else{
					images.add(Favorites.GetTitleImage(this,which_season, i));
				}
			} 
		}
		else{
			for(int i=1; i<=rows ; i++){
				String temp;  
				temp = db.getTitle(which_season,i);
				list.add(temp);
				images.add(Favorites.GetTitleImage(this,which_season, i));
			} 
		}
		// The header is set only when MainMenuNew.tabnum33 is not 1; it uses a string resource
		// named "s"+season if one exists, otherwise a text with the season number.
		if(MainMenuNew.tabnum33!=1){


			String stringID = "s"+which_season;
			int strig = getResources().getIdentifier(stringID, "string", ContentMenu47.this.getPackageName());
			if (strig != 0){
				String tempt = getResources().getString(strig);
				header.setText(tempt);
			}
			else{
				header.setText("فصل "+which_season);
			}
		}
		// Every title and icon has been read by now, so the adapter needs no database.
		db.close();
		final RelativeLayout guid = findViewById(R.id.guid_layout);
		final Button guidb = findViewById(R.id.guidb);
		guidb.setTypeface(App.sansb);
		// Tapping the guide overlay hides it; its button hides both the overlay and itself.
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
		adapternav= new SaeedAdapter(this);
		setListAdapter(adapternav); 
		lv = getListView();
		if(App.Divider){
			ColorDrawable sage ;
			if(Settings_Activity.loadNightMode(ContentMenu47.this)){
				sage = new ColorDrawable(this.getResources().getColor(R.color.night_back_lighter));
			}
			else{
				sage = new ColorDrawable(this.getResources().getColor(R.color.divider));
			} 
			lv.setDivider(sage);
			lv.setDividerHeight(2);
		}
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				intenthappen = true;
				number_of_keys = (position+1);
				// With more than 7 rows and a click past position 4, position-3 is saved so the
				// clicked item sits a few rows down when the list is restored; e.g. position 10
				// saves 7. Otherwise 0 is saved.
				if (rows > 7){
					if(position>4)
						saveScroll(position-3);
					else
						saveScroll(0);
				}
				else
					saveScroll(0);
				int x = -1;
				 
				for(int  i=0;i<SeasonsToProccess.size();i++){
					if(SeasonsToProccess.get(i)==which_season){
						x = i;
					}
				}

				if(SeasonsToProccess.contains(which_season)) { 
					// A locked item opens the content only when status is 1; otherwise it opens
					// BuySan with the same item and season, and this list closes.
					if(ContentToStartLock.get(x)<=number_of_keys){ 
						sp =  getApplicationContext().getSharedPreferences("userpSanford", MODE_PRIVATE);
						int myInt = sp.getInt("status", 0);
						if(myInt ==1 ){
							Intent in = new Intent(getApplicationContext(), ShowContent47.class);
							in.putExtra("w", number_of_keys);
							in.putExtra("s", which_season);
							in.putExtra("from", "list");
							startActivity(in);  
						}
						else{
							Intent in = new Intent(getApplicationContext(), BuySan.class);
							in.putExtra("w", number_of_keys);
							in.putExtra("s", which_season);
							startActivity(in);  
							ContentMenu47.this.finish();
						}
					}
					else{
						Intent in = new Intent(getApplicationContext(), ShowContent47.class);
						in.putExtra("w", number_of_keys);
						in.putExtra("s", which_season);
						in.putExtra("from", "list");
						startActivity(in);  
					}
				}
				else{
					Intent in = new Intent(getApplicationContext(), ShowContent47.class);
					in.putExtra("w", number_of_keys);
					in.putExtra("s", which_season);
					in.putExtra("from", "list");
					startActivity(in);  
				} 
			}   
		});
		// Restores the first visible position saved for this season, 0 if none.
		int yenyaposition = loadSavedPreferencesScroll();
		lv.setSelection(yenyaposition);

		ImageView search = findViewById(R.id.sreachfor);
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intenthappen = true; 
				// The search screen replaces this list, which finishes with a fade.
				Intent i = new Intent(ContentMenu47.this, Search_47.class);
				i.putExtra("season", true);
				startActivity(i);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				finish();
			}
		});

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 0 is AbsListView.SCROLL_STATE_IDLE, so memory is checked once scrolling stops.
				if(scrollState == 0){
					Log.e("a", "scrolling stopped...");
					// Heap in use in units of 1,000,000 bytes; e.g. 200,000,000 total and
					// 20,000,000 free give 180, which is over 175 and relaunches the activity at
					// the first visible row.
					final int usedMemInMB1=(int) (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1000000;
					Log.e("saeed", "used: "+usedMemInMB1);
					final int usedMemInMB = usedMemInMB1;
					// on high memory use, restart this list at the current position
					if(usedMemInMB>175){
						// Set before starting the new instance so onPause does not pause the music
						// for this in-app switch.
						intenthappen = true;
						Intent i = new Intent(ContentMenu47.this, ContentMenu47.class); 
						int scrll = lv.getFirstVisiblePosition();
						i.putExtra("s", which_season);
						saveScroll(scrll);
						startActivity(i);
						overridePendingTransition(R.anim.fadein, R.anim.fadeout);
						finish();
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Detects that the last row is fully visible; it only logs.
				if ((rows != 0) && (lv.getLastVisiblePosition() == lv.getAdapter().getCount() -1) &&(lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) ) {
					Log.e("saeed", "end of list");
				}
			}
		});
	}

	/**
	 * The preferences file and the key are both "S"+season, so every season keeps its own
	 * position.
	 */
	private int loadSavedPreferencesScroll() {

		SharedPreferences sharedPreferences = getSharedPreferences("S"+which_season,
				Context.MODE_PRIVATE);
		int storedPreference = sharedPreferences.getInt("S"+which_season, 0);

		return storedPreference;
	}

	/**
	 * commit writes synchronously, so the position is stored before the next activity is started.
	 */
	private void saveScroll(int a ) {
		SharedPreferences sharedPreferences = getSharedPreferences("S"+which_season,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("S"+which_season, a);
		editor.commit();
	}
	protected void onDestroy(){
		super.onDestroy();
		db.close();     
	}
	@Override
	public void onBackPressed() {		
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music pauses only when neither this screen nor the navigation drawer has started an
		// in-app screen, e.g. on Home.
		if((!intenthappen)&&(!NavConstructor43.intenthappennav))
			if(App.Music)
				if(Settings_Activity.loadMusic(ContentMenu47.this))
					BackgroundSoundService.player.pause();
	}
	@Override    protected void onResume() {
		super.onResume();
		// Resetting the flag makes the next pause without an in-app switch pause the music.
		intenthappen = false;
		if(App.Music)
			if((Settings_Activity.loadMusic(ContentMenu47.this))){
				if(!BackgroundSoundService.player.isPlaying()){
					BackgroundSoundService.player.start();
				}
			}
	}
	/**
	 * Writes the "status" value that the lock checks in onCreate and on click read.
	 */
	private void sharedp(int x) {

		sp = getApplicationContext().getSharedPreferences("userpSanford", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("status", x);
		editor.commit();

	}
	private class SaeedAdapter extends BaseAdapter{

		Context context; 
		private LayoutInflater inflater=null;
		public SaeedAdapter(Context hi) {
			context=hi;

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

		/**
		 * Each call inflates a fresh row from list_item and fills it from list and images at the
		 * same position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {


			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Settings_Activity.loadNightMode(context);
			View row = inflater.inflate(R.layout.list_item, parent,false);
			TextViewPlus labelview = row.findViewById(R.id.Title_of_lv_items);

			labelview.setText(list.get(position));

			// A resource id of 0 means no icon, so the layout's default image stays.
			if(images.get(position)!=0)
				((ImageView)row.findViewById(R.id.titleimage)).setImageResource(images.get(position));

			return row;
		}

	}

}
