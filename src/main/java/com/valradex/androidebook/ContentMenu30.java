/*
 * Shows the numbered item titles of one season, which comes from the "s" extra and defaults to 1.
 * The titles are read from DataBase30, and tapping one opens it in ShowContent30, or opens
 * BuyApp12 when the item is past the season's lock point and the stored "status" preference is not
 * 1. Lock points come from App.LockedSections25, which onCreate parses into two parallel lists;
 * both the row-image loop and the click handler read those lists. The scroll position is saved to
 * and restored from a preferences file named "S" plus the season number. The intenthappen flag
 * marks navigation started from this screen, so that onPause leaves the background music playing
 * and onResume clears the flag and restarts the player.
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

public class ContentMenu30 extends ListActivity {
	DataBase30 db;
	TextViewPlus header;
	BaseAdapter adapternav;
	Intent intent;
	/**
	 * Season number, also used to build the "s"+season table name and the "S"+season scroll
	 * preference name.
	 */
	int which_season;
	private int DEFAULT_POSITION = 2;
     /**
      * One-based number of the last tapped row, so list position 0 becomes item 1.
      */
     private int number_of_keys;
     /**
      * Parallel per-row lists where index i-1 holds item i; SaeedAdapter reads both by position,
      * so they must always have the same length.
      */
     List<String> list;
     List<Integer> images;
     int rows;
     public ListView lv;
    private SharedPreferences sp;
    /**
     * Parallel lists: index u of each comes from the same "season:first" pair.
     */
    List<Integer> SeasonsToProccess;
    List<Integer> ContentToStartLock;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
     private String TAG = "in App Billing Things";

     /**
      * Set just before this screen starts another activity, so onPause can tell that navigation
      * apart from leaving the app.
      */
     boolean intenthappen=false;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
		}

		try{
			// Only the exact string "1" writes status 1; missing extras or a missing key throw and
			// are swallowed, leaving the stored status as it was.
			if(getIntent().getExtras().getString("status").equals("1")){
				sharedp(1);
			}
		}catch (Exception rr){


		}




		if(Settings_Activity.loadNightMode(this)==false)
		setContentView(R.layout.content_menu);
		else
		setContentView(R.layout.content_menu);

		header=(TextViewPlus)findViewById(R.id.header);
		
		// The download screen is started, but this method still goes on to build the list.
		if (!(new File("/data/data/" + getPackageName() + "/databases/bookcontrol2.db")).exists()) {

			startActivity(new Intent(ContentMenu30.this, DownloadDbs.class));
		}
		 
		 SeasonsToProccess=new ArrayList<Integer>();
		 ContentToStartLock=new ArrayList<Integer>();
	
		 // Entries look like "season:firstLockedItem", separated by "__"
		 if(!("").equals(App.LockedSections25) && App.LockedSections25!=null){
		// Example: "3:5__7:2" gives seasons [3,7] and first locked items [5,2]; an entry without a
		// colon or with a non-integer part throws here.
		String[] seasonlist=App.LockedSections25.split("__");

		 if(seasonlist[0]!=null) {
			 for (int u = 0; u < seasonlist.length; u++) {
				 if (seasonlist[u] != null) {
					 String[] Onesection = seasonlist[u].split(":");
					 SeasonsToProccess.add(Integer.parseInt(Onesection[0]));
					 ContentToStartLock.add(Integer.parseInt(Onesection[1]));
				 }

			 }
		 }
				 
		 }

		images= new ArrayList<Integer>();
	
		
		
		intenthappen=false;
		 intent=getIntent();
		 which_season=intent.getIntExtra("s",1);

		 list = new ArrayList<String>();
		 
		    db=new DataBase30(this);
		    
		   String hasanchoseta="s"+which_season;
		    // The row count drives both title loops, the scroll offset rule and the empty-list
		    // guard in onScroll.
		    rows=db.countRows(hasanchoseta);




		// With SecureDatabase30 set, the first season's row count must equal
		// App.FirstSeasonCount30; on a mismatch a toast is shown, the task (or, on older APIs,
		// only this activity) is closed and the music service is stopped.
		if(which_season==1 && App.SecureDatabase30==true) {
			if (rows != App.FirstSeasonCount30) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, TastyToast.INFO);
					finishAffinity();
					stopService(new Intent(ContentMenu30.this, BackgroundSoundService.class));
				} else {
					TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, TastyToast.INFO);
					finish();
					stopService(new Intent(ContentMenu30.this, BackgroundSoundService.class));
				   }
			    }
		    }


		// Keeps the last matching index; it stays -1 when the season is absent, which is why
		// ContentToStartLock is only read inside the contains check below.
		int UsingIndexInServer=-1;
		for(int u=0;u<SeasonsToProccess.size();u++){
			if(SeasonsToProccess.get(u)==which_season)
				UsingIndexInServer=u;

		}

       if(SeasonsToProccess.contains(which_season)) {
		for (int i = 1; i <= rows; i++) {

			String rowTitle = db.getTitle(which_season, i);

			list.add(rowTitle);

			// Example: with lock point 5 and 8 rows, items 1–4 show their title image, and items
			// 5–8 show the lock icon unless status is 1.
			if(ContentToStartLock.get(UsingIndexInServer)<=i){
				sp=getApplicationContext().getSharedPreferences("userp12", 0);

				int statusprem=sp.getInt("status", 0);

				if(statusprem==1)
					images.add(Favorites26.GetTitleImage(ContentMenu30.this, which_season, i));
				else
					images.add(R.drawable.lock);
			}else
				images.add(Favorites26.GetTitleImage(ContentMenu30.this, which_season, i));

		}
	  }else{

		   for (int i = 1; i <= rows; i++) {

			   String rowTitle = db.getTitle(which_season, i);

			   list.add(rowTitle);

			   images.add(Favorites26.GetTitleImage(ContentMenu30.this, which_season, i));

		   }


	   }
		

		
		if(MainMenuNew.tabnum18!=1){
		String hasanchose="s"+which_season;
		// Looks up a string resource named "s"+season; if it is missing, a fixed prefix plus the
		// season number is shown instead.
		int userResId=getResources().getIdentifier(hasanchose, "string", getPackageName()); 
						
		if (userResId != 0) {
		  String hasan = getResources().getString(userResId);

			header.setText(hasan);
		}else{
			header.setText("فصل "+which_season);
			
		}
	  }
		
	    // Titles and images are already in memory, so the adapter never touches the database.
	    db.close();


		// Guide overlay: tapping the overlay hides only the overlay, while the button hides both.
		final RelativeLayout guid=(RelativeLayout)findViewById(R.id.guid_layout);
		final Button guidb=(Button)findViewById(R.id.guidb);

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
		    
		    lv=getListView();
		    
		    if(App.Divider==true){


				ColorDrawable sage ;

				// The divider colour follows night mode, and the height is fixed at 2 pixels.
				if(Settings_Activity.loadNightMode(this)==true) {

					 sage = new ColorDrawable(this.getResources().getColor(R.color.night_back_lighter));
				}else {

					sage = new ColorDrawable(this.getResources().getColor(R.color.divider));
				}



				lv.setDivider(sage);
				lv.setDividerHeight(2);

			
			  
		    }

		    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		        public void onItemClick(AdapterView<?> av, View v, int number, long id) {
		        	
		        	intenthappen=true;
		        	
		            number_of_keys=number+1;

					// Example: with 10 rows, tapping position 6 saves 3, so the tapped row comes
					// back near the top on return; positions 0–4, or lists of 7 rows or fewer,
					// save 0.
					if(rows>7){
						if(number>4)
							saveScroll(number-3);
						else
							saveScroll(0);
					}else
						saveScroll(0);

	            int UsingIndexInServer=-1;
	            for(int u=0;u<SeasonsToProccess.size();u++){
	                if(SeasonsToProccess.get(u)==which_season)
	                    UsingIndexInServer=u;

                }

                if(SeasonsToProccess.contains(which_season)) {


					// Same rule as the lock icons, using the one-based item number; a user who is
					// not premium goes to BuyApp12 and this activity finishes.
					if(ContentToStartLock.get(UsingIndexInServer)<=number_of_keys) {

						sp = getApplicationContext().getSharedPreferences("userp12", 0);

						int statusprem = sp.getInt("status", 0);

						if (statusprem == 1) {
							Intent intent = new Intent(getApplicationContext(), ShowContent30.class);

							intent.putExtra("w", number_of_keys);
							intent.putExtra("s", which_season);
							intent.putExtra("from", "list");

							startActivity(intent);

						} else {
							Intent intent = new Intent(getApplicationContext(), BuyApp12.class);
							intent.putExtra("w", number_of_keys);
							intent.putExtra("s", which_season);

							startActivity(intent);
							finish();
						}


					}else{

						Intent intent = new Intent(getApplicationContext(), ShowContent30.class);

						intent.putExtra("w", number_of_keys);
						intent.putExtra("s", which_season);
						intent.putExtra("from", "list");

						startActivity(intent);

					}
				}else {
			          Intent intent = new Intent(getApplicationContext(), ShowContent30.class);

				  intent.putExtra("w", number_of_keys);
				  intent.putExtra("s", which_season);
				  intent.putExtra("from", "list");

					 startActivity(intent);
    			    }
		        }  
		    });
			// Restores the position stored by saveScroll, or 0 when nothing has been saved for
			// this season yet.
			lv.setSelection(loadSavedPreferencesScroll());


		final ImageView bullet =(ImageView)findViewById(R.id.sreachfor);

		bullet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {


				// Marks this as in-app navigation so the music keeps playing while the search
				// screen replaces this one.
				intenthappen=true;
				Intent nintent= new Intent(ContentMenu30.this,Search_all26.class);
				nintent.putExtra("season",true);
				startActivity(nintent);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				finish();
			}
		});

		    lv.setOnScrollListener(new AbsListView.OnScrollListener() {

		        @Override
		        public void onScrollStateChanged(AbsListView view, int scrollState) 
		        {
		            switch (scrollState) 
		            {
		            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
		                Log.e("a", "scrolling stopped...");
		                
						// Used heap in units of 1,000,000 bytes; for example, 300,000,000 total
						// minus 100,000,000 free gives 200, which is above 175 and restarts the
						// screen.
						int usedMb = (int) (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1000000;
						Log.e("saeed","used: "+usedMb);

						// Restart the activity at the same position when heap use grows too large
						if(usedMb>175){


							intenthappen=true;
							Intent intent= new Intent(ContentMenu30.this,ContentMenu30.class);
							// The first visible row is saved so that the new instance's
							// setSelection lands at the same place.
							int index = lv.getFirstVisiblePosition();

							intent.putExtra("s",which_season);
							saveScroll(index);
							startActivity(intent);
							overridePendingTransition(R.anim.fadein, R.anim.fadeout);
							finish();
						}

		                break;
		            default:
		                break;
		            }
		        }

		        @Override
		        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		            // The rows check keeps getChildAt(-1) from being reached on an empty list; the
		            // branch only logs.
		            if (rows != 0
		                    && lv.getLastVisiblePosition() == lv.getAdapter().getCount() -1
		                          && lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight())
		            {
		                Log.e("saeed","end of list");
		            }

		        }
		    });
		
		     
	}

	private int loadSavedPreferencesScroll() {
		// The file name and the key are both "S" plus the season, so each season keeps its own
		// position.
		SharedPreferences sp = this.getSharedPreferences("S"+which_season, Context.MODE_PRIVATE);
		int StoredSeason = sp.getInt("S"+which_season, 0);
		return StoredSeason;
	}

	private void saveScroll(int value) {
		SharedPreferences sp = this.getSharedPreferences("S"+which_season, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("S"+which_season, value);
		// commit writes synchronously, so the value is stored before the next activity is started.
		editor.commit();

	}
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    db.close();
	}
     
    @Override
    public  void onBackPressed() {
		finish();
	}

	@Override
	protected void onPause() {

		super.onPause();
		// Music pauses only when neither this screen nor NavConstructor26 started the navigation,
		// and music is enabled both in App and in the settings.
		if(intenthappen==false && NavConstructor26.intenthappennav==false){

			if(App.Music==true) {
				if (Settings_Activity.loadMusic(ContentMenu30.this) == true) {
					BackgroundSoundService.player.pause();
				}

			}}
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Cleared so that the next pause is again treated as leaving unless a navigation sets the
		// flag first.
		intenthappen=false;

		if(App.Music==true){
			if(Settings_Activity.loadMusic(ContentMenu30.this)==true){
				if(!BackgroundSoundService.player.isPlaying()){
					BackgroundSoundService.player.start();
				}
			}}

		
	
	}
	
	/**
	 * Inflates a fresh row view on every call instead of reusing the passed view, then fills in
	 * the title and image at that position.
	 */
	private class SaeedAdapter extends BaseAdapter {
		 

		
	    Context context;
	    private LayoutInflater inflater=null;
	   
	    	public SaeedAdapter(Context context) {
	      

	   
	    this.context=context;
	    inflater = ( LayoutInflater )context.
	                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    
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


	    	@Override
			public View getView(int position, View view, ViewGroup parent) {
	    		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				Settings_Activity.loadNightMode(context);
                    view = inflater.inflate(R.layout.list_item, parent, false);

				final TextViewPlus rowTitle = (TextViewPlus) view.findViewById(R.id.Title_of_lv_items);
                final ImageView roweTitleImage=(ImageView) view.findViewById(R.id.titleimage);

				rowTitle.setText(list.get(position));

				// A 0 id is skipped, so the layout's own image stays.
				if(images.get(position) != 0) {
					roweTitleImage.setImageResource(images.get(position));
				}
				
                return view;
			}
            
          
	}
	/**
	 * Writes the "status" value in "userp12" that both the lock icons and the click handler read.
	 */
	private void sharedp(int status) {
		sp=getApplicationContext().getSharedPreferences("userp12", 0);
		SharedPreferences.Editor edit=sp.edit();
		edit.putInt("status", status);
		edit.commit();

	}

}
