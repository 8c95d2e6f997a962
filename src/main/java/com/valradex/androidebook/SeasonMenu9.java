/*
 * Builds a list screen of seasons 1 to MainMenuNew.tabnum9, each with a title and an image, and
 * sends taps to ContentMenu9 or, for a season listed in App.LockedSeasons9 while "status" in the
 * "userp9" preferences is not 1, to BuyAppAll. onCreate fills the parallel lists list and images,
 * which SaeedAdapter reads by position, so index i always stands for season i + 1. The
 * intenthappen flag is set before every in-app navigation and cleared in onResume, so onPause
 * pauses the background music only when the user leaves some other way. A help overlay can appear
 * on the first visit.
 */
package com.valradex.androidebook;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class SeasonMenu9 extends ListActivity{
	/**
	 * Season count copied from MainMenuNew.tabnum9 in onCreate; zero gives an empty list.
	 */
	private int total_num;
	List<String> list;
	List<Integer> images;
	/**
	 * Season numbers, starting at 1, parsed from App.LockedSeasons9; membership picks the lock
	 * image and routes a tap to purchase.
	 */
	List<Integer> lockedseasons9;
	public ListView lv;
	private SharedPreferences sp;
	private String CHECK="CHECKING FOR FAKE PURCHASE";
	BaseAdapter adapternav;
	private ListView mDrawerList;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
    private int DEFAULT_POSITION = 2;
    /**
     * True once this screen has started another activity; onPause reads it so music keeps playing
     * across in-app navigation.
     */
    boolean intenthappen = false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
	        Window window = getWindow();
	       	window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	   		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	   		window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
	   	}
        
        boolean night = Settings_Activity.loadNightMode(this);
    	if (night==false)
    	 setContentView(R.layout.season_menu);
    	else
    	 setContentView(R.layout.season_menu);
    	
    	// When the database file is missing, DownloadDbs opens on top, but the menu below is still
    	// built in full.
    	File db = new File("/data/data/"+this.getPackageName()+"/databases/bookcontrol2.db");
    	if(!db.exists())
    	{
    		Intent intent= new Intent(this, DownloadDbs.class);
    		startActivity(intent);
    	}
        images = new ArrayList<Integer>();
        lockedseasons9 = new ArrayList<Integer>();
        total_num = MainMenuNew.tabnum9;

        list= new ArrayList<String>();
        
        //fill a list with locked seasons
        if (!App.LockedSeasons9.equals("") && App.LockedSeasons9 != null)
        {
        	// Pieces are separated by a double underscore, so "2__5__7" gives 2, 5 and 7; each
        	// piece must parse as a decimal integer or parseInt throws and onCreate fails.
        	String[] locked = App.LockedSeasons9.split("__");
	        for (int i = 0; i < locked.length; i++) {
	        	if (locked[i] != null) 
	        	{
	        		int t = Integer.parseInt(locked[i]);
	        		lockedseasons9.add(t);
	        	}
	        }
        }
        sp = getApplicationContext().getSharedPreferences("userp9",  MODE_PRIVATE);

        if(sp.getInt("status",0) == 1)//unlocked by shared preference
        {
        	Log.e(CHECK, "puchase is confirmed by shared preferences");
        	BuyAppAll.savep9(false, this);
    		Log.e(CHECK, "puchase was fake! reset done");
        }
        else
        {
        	Log.e(CHECK, "puchase is confirmed by bazaar also");
        }
		
        Log.e("InAppBilling: ",""+lockedseasons9.toString());
        final int startnumber = 1;
        int endnumber = total_num;
        // Pages run from 1 to total_num inclusive, and each pass appends exactly one title and one
        // image, which keeps list and images the same length.
        for(int page=startnumber;page<=endnumber;page++)
        {
        	//get season's names and put them to list
        	String CID = "h" + String.valueOf(page);
        	// Looks up a string resource named h plus the page, so page 3 looks for "h3";
        	// getIdentifier returns 0 when none exists, which selects the fallback label built
        	// from a fixed prefix and the page number.
        	int user_int = getResources().getIdentifier(CID, "string", getPackageName());
    		if (user_int != 0){
    	    String getfromhere = getResources().getString(user_int);
    	    list.add(getfromhere);
    		}else{
    			String getfromhere = ("فصل "+page);
        	    list.add(getfromhere);
    		}
        	
        	// A locked season still shows its real title image when "status" in "userp9" is 1;
        	// otherwise it shows the lock drawable.
        	if(lockedseasons9.contains(page))
        	{ 
        		Log.e("APP Bill : ","lock season: "+page);
        		sp = getApplicationContext().getSharedPreferences("userp9",  MODE_PRIVATE);
    	        if(sp.getInt("status",0) == 1)
    	        {
    	        	Log.e("APP Bill : ","yes perchuse");
    	        	images.add(Favorites9.GetTitleImage(SeasonMenu9.this, page, 0));
    	        }
    	        else
    	        {
    	        	Log.e("APP Bill : ","no perchuse");
    	        	images.add(R.drawable.lock);
    	        }
        	}else
          	{
        		//get images of seasons and put them to list
	        	images.add(Favorites9.GetTitleImage(SeasonMenu9.this, page, 0));
          	}
        }
        
        intenthappen=false;
        final RelativeLayout guid = (RelativeLayout)findViewById(R.id.guid_layout);
        final Button guidb = (Button)findViewById(R.id.guidb);

        guidb.setTypeface(App.sansb);
      	// isFirstTimeinmenu is the left operand, so it runs and records the first visit even when
      	// App.User_Help_Screen is false; in that case the overlay never appears on later visits
      	// either.
      	if (isFirstTimeinmenu(this)&&App.User_Help_Screen==true)
      	{
      		guid.setVisibility(View.VISIBLE);
      	}
      	guid.setOnClickListener(new OnClickListener() {
      		
      		@Override
      		public void onClick(View arg0) {
      				guid.setVisibility(View.GONE);	
      		}
      	});	
      	
      	guidb.setOnClickListener(new OnClickListener() {
      		
      		@Override
      		public void onClick(View arg0) {
      				guid.setVisibility(View.GONE);
      				guidb.setVisibility(View.GONE);
      		}
      	});

        adapternav = new SaeedAdapter(this);
        setListAdapter(adapternav);
	    lv = getListView();
	    if(App.Divider==true)
	    {
	    	ColorDrawable divider = null;
	    	if(Settings_Activity.loadNightMode(this)==true)
	    	 divider = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
	    	else
	    	 divider = new ColorDrawable(getResources().getColor(R.color.divider));
	    		
	    	lv.setDivider(divider);
	    	lv.setDividerHeight(2);
	    }

        lv.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						//open a season if season unlocked or 
						//buying part
						int Sp = (position + 1);
						// Positions start at 0 and seasons at 1, so a tap on position 0 checks
						// season 1. The preference is read again on each tap, so routing follows
						// the current purchase state even though the images are not rebuilt.
						if (lockedseasons9.contains(Sp)) {
							sp = getApplicationContext().getSharedPreferences("userp9",  MODE_PRIVATE);
					        if(sp.getInt("status",0) == 1) {
					        	intenthappen=true;
								Intent intent = new Intent(getApplicationContext(), ContentMenu9.class);
								intent.putExtra("s", Sp);
								startActivity(intent);
					        }
					        else {
					        	intenthappen=true;
								Intent intent = new Intent(getApplicationContext(), BuyAppAll.class);								
								intent.putExtra("season", true);								
					        	startActivity(intent);
					        }	
						} else {
							intenthappen=true;
							Intent intent = new Intent(getApplicationContext(), ContentMenu9.class);
							intent.putExtra("s", Sp);
							startActivity(intent);
						}
				}
	    	   
	       });
	       
	       ImageView sear = (ImageView) findViewById(R.id.sreachfor);
	       // Opens Search_all9 with a fade and finishes this instance, so it is no longer on the
	       // back stack.
	       sear.setOnClickListener(new View.OnClickListener() {
			
					@Override
					public void onClick(View arg0) {
						intenthappen=true;
						Intent intent= new Intent(SeasonMenu9.this, Search_all9.class);
						 intent.putExtra("season", true);
						startActivity(intent);
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
						finish();
					}
				});
	     
	       lv.setOnScrollListener(new OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// State 0 is OnScrollListener.SCROLL_STATE_IDLE, so the memory check runs only
					// when scrolling stops.
					if (scrollState==0) {
						
						Log.e("s", "scrolling stopped...");
						// Heap in use is counted in units of 1,000,000 bytes. For example,
						// 300,000,000 total minus 100,000,000 free gives 200, which is above 175,
						// so a new copy of this screen starts with a fade and the current one
						// finishes.
						int used = (int) (Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory())/1000000;
						Log.e("menulog", "used: "+used);
						if(used>175){
							Intent menu9Activity = new Intent(SeasonMenu9.this, SeasonMenu9.class);
							intenthappen=true;
							startActivity(menu9Activity);
							overridePendingTransition(R.anim.fadein, R.anim.fadeout);
							finish();
						}
						
					}
				}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					
						// Returns early when there are no seasons; otherwise it only logs once the
						// last row is fully visible, with its bottom edge inside the list height.
						if (MainMenuNew.tabnum9==0) return;
						 
						if(lv.getLastVisiblePosition()==lv.getAdapter().getCount()-1
			                	&& lv.getChildAt(lv.getChildCount()-1).getBottom()<=lv.getHeight())
						 {
							 Log.e("menulog", "end of list");
						 }				
				}
			});
    }
	

	/**
	 * Reads the activity's list and images by position and keeps no data of its own; the item id
	 * is simply the position.
	 */
	private class SaeedAdapter extends BaseAdapter {
	  
	    Context context;
	    private LayoutInflater inflater=null;
	 
	    public SaeedAdapter(Context mainActivity) {
	        context=mainActivity;
	        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
	        // A new row is inflated on every call and convertView is not reused.
	        LayoutInflater mInflater = (LayoutInflater)
	        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        
	        boolean night = Settings_Activity.loadNightMode(context);
	    	
	        View vi=mInflater.inflate(R.layout.list_item, parent, false);
	        TextViewPlus tv=(TextViewPlus)vi.findViewById(R.id.Title_of_lv_items);
	        tv.setText(list.get(position));
	        ImageView imageView=(ImageView)vi.findViewById(R.id.titleimage);
	        // An id of 0 leaves the layout's default image in place. position indexes images and
	        // list alike.
	        if (images.get(position) != 0)
	        {
	        	imageView.setImageResource(images.get(position));
	        }
	        return vi;
		}	   
    }

	 /**
	  * Returns true only while key "f" in the "f" preferences is unset, and writes true there with
	  * a synchronous commit, so every later call returns false.
	  */
	 public static boolean isFirstTimeinmenu(Context context) {
			SharedPreferences preferences = context.getSharedPreferences("f", Context.MODE_PRIVATE);
			final SharedPreferences.Editor editor = preferences.edit();
			boolean ranBefore = preferences.getBoolean("f", false);
			if (!ranBefore) {
			   
				editor.putBoolean("f", true);
				editor.commit();
			}
			return !ranBefore;
		}

	 @Override
	 public void onBackPressed() {
	 finish();
	 };
		@Override
		protected void onPause() {

			super.onPause();
			// Music pauses only when neither this screen nor NavConstructor9 started an in-app
			// activity, and music is on both in App.Music and in the saved setting.
			if (intenthappen==false && NavConstructor9.intenthappennav==false && App.Music==true &&
					Settings_Activity.loadMusic(this)==true)
				BackgroundSoundService.player.pause();
		}

		@Override
		protected void onResume() {

			super.onResume();
			// Clearing the flag re-arms the onPause check after returning from an activity this
			// screen opened.
			intenthappen = false;
			// start is called only when the shared player is not already playing.
			if (App.Music==true && Settings_Activity.loadMusic(SeasonMenu9.this)==true)
		  	if (!BackgroundSoundService.player.isPlaying())
			   BackgroundSoundService.player.start();
		}


}
