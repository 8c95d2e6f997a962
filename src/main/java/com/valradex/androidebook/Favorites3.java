/*
 * Shows the user's favorite entries as a list. It reads boolean flags from the "Prefs" preferences
 * under keys of the form season_item, then fills parallel lists with the title from DataBase3, a
 * description and an image. The inner adapter reads those lists to draw each row. Tapping a row
 * opens ShowContent3 for that item, and back returns to MainMenuNew. The intenthappen flag, set
 * before each self-started navigation, tells onPause whether to pause the shared background music
 * player.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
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

public class Favorites3 extends Activity {

	DataBase3 db;
	BaseAdapter adapter;
	/**
	 * These lists are filled in the same loop, so index n in each one refers to the same favorite.
	 * list_desc and Fav_seasons are filled only when MainMenuNew.tabnum3 is not 1.
	 */
	List<String> list;
	List<String> list_desc;
	List<Integer> images;
	public List<Integer> Fav_contents;
	public List<Integer> Fav_seasons;
	Typeface sansb;
	Typeface sans;
    /**
     * Stays true unless at least one favorite flag is found. It makes the empty image visible and
     * stops onScroll early.
     */
    public boolean Empty =true; 
	int rows;
    /**
     * Set to true just before this screen starts another activity itself, so onPause leaves the
     * music playing during that navigation.
     */
    boolean intenthappen=false;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private int DEFAULT_POSITION=3;
    private int which_activity=0;
    
	private ListView lv;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Colors the status bar on API 21 and above, where setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.setStatusBarColor(this.getResources().getColor(R.color.mothercolor_darker));
        }
        intenthappen=false;

        if(!Settings_Activity.loadNightMode(this))
		setContentView(R.layout.favorites);
        else
        setContentView(R.layout.favorites);
		
     
		
		db = new DataBase3(this);
        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
        sans = Typeface.createFromAsset(getAssets(), "fonts/sans.ttf");
		list = new ArrayList<String>();
		list_desc = new ArrayList<String>();
		images = new ArrayList<Integer>();

		Fav_seasons = new ArrayList<Integer>();
		Fav_contents = new ArrayList<Integer>();


		SharedPreferences settings = getSharedPreferences("Prefs", Context.MODE_PRIVATE);	
		
        // In single-season mode only table s1 is scanned, with keys "1_i". Fav_seasons stays empty
        // and list_desc is not filled.
        if (MainMenuNew.tabnum3 ==1){
        rows=db.countRows("s1");
        for(int i=1;i<=rows;i++){
        	if (Boolean.valueOf(settings.getBoolean("1_"+i, false))){
        		String temp=db.getTitle(1, i);
       			list.add(temp);
        		Fav_contents.add(i);
        		images.add(GetTitleImage(this,1,i));		
        		Empty=false;
		}	
        }	
        }
                else{
       // Scans tables s1 to sN. For example, with tabnum3 = 3 the tables s1, s2 and s3 are read,
       // and key "2_5" marks item 5 of season 2 as a favorite.
       for(int i=1;i<=MainMenuNew.tabnum3;i++){
    	   String string="s"+i;
    	   rows=db.countRows(string);
           Log.e("s", "there are "+rows+" post in season "+i);
           for(int j=1;j<=rows;j++){
        	   String tag=i+"_"+j;
               Log.e("s", "our tag is"+tag);
               if( Boolean.valueOf(settings.getBoolean(tag, false))){
               Log.e("s", "content "+j+" from season "+i +" loaded");
       		   Fav_contents.add(j);
               Fav_seasons.add(i);

        	   String temp=db.getTitle(i, j);
			   list.add(temp);
               images.add(GetTitleImage(this,i,j));
              String s="b"+i;
              // getIdentifier returns 0 when no string resource "b<i>" exists. In that case the
              // fallback label plus the season number is used, so list_desc keeps one entry per
              // favorite.
              int resID = getResources().getIdentifier(s, "string", getPackageName());
              if (resID != 0)
              {
                  String desc =  getResources().getString(resID);
                  list_desc.add(desc);
              }
              else
              {
                  list_desc.add("فصل "+i);
              }
               Empty=false;
       		       }         
        }
       }
       }
        ImageView empty=(ImageView)findViewById(R.id.empty);
        if(Empty==true)
        empty.setVisibility(View.VISIBLE);
		
		lv = (ListView) findViewById(R.id.list_view);
        if(App.Divider)
        {
            ColorDrawable sage = null;
            if(Settings_Activity.loadNightMode(this))
                sage = new ColorDrawable(this.getResources().getColor(R.color.night_back_lighter));
            else
                sage = new ColorDrawable(this.getResources().getColor(R.color.divider));
            lv.setDivider(sage);
            lv.setDividerHeight(2);
        }
		adapter = new SaeedAdapter(this);      
        lv.setAdapter(adapter);
		// Restores the first visible row saved before a memory-triggered restart. It is 0 if
		// nothing was ever saved.
		int Scroll_position=loadSavedPreferencesScroll();
		lv.setSelection(Scroll_position);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

			    intenthappen=true;
               
                Intent intent = new Intent(getApplicationContext(), ShowContent3.class);
                // The clicked position indexes the parallel lists. In single-season mode the
                // season stays 1 because Fav_seasons is empty there.
                int what = Fav_contents.get(position);     
                int math=1;
                if(MainMenuNew.tabnum3 !=1)
                    math= Fav_seasons.get(position);
                
			         	intent.putExtra("w", what);
			         	intent.putExtra("s", math);
			         	intent.putExtra("from", "Fav");
                startActivity(intent);
			    finish();

				}
			});
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
         public void onScrollStateChanged(AbsListView view, int scrollState) {
           if (scrollState == SCROLL_STATE_IDLE) {
        	   Log.e("b", "scrolling stopped...");
               // Computes used heap in millions of bytes. For example, 180,000,000 bytes in use
               // gives 180, which is above the 175 threshold and restarts the screen at the
               // current first visible row.
               int used = (int)(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())/1000000; 
       		   Log.e("devlog","used: "+used);
       		   // restart the activity at the saved position when memory use gets high
       		   if (used> 175){
       		   Intent i=new Intent(Favorites3.this,Favorites3.class);

                   int scrollpos=lv.getFirstVisiblePosition();
       		   saveScroll(scrollpos);
       		   
 		       intenthappen=true;
 		   	   startActivity(i);
			   overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			   finish();	   
       		   }
           }
       }

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// With no favorites the adapter count is 0. Returning here keeps the check below
				// from calling getChildAt on an empty list.
				if (Empty)
					return;
				// True when the last row is the final item and its bottom fits inside the list. It
				// only logs.
				if (lv.getLastVisiblePosition() == lv.getAdapter().getCount() - 1 && 
				    lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {
					
					Log.e("devlog","end of list");
				}
			}
		});
	}

    @Override
    public void onBackPressed() {
        // Goes explicitly to MainMenuNew instead of popping the back stack. Setting intenthappen
        // keeps the music playing across the switch.
        intenthappen=true;
        startActivity(new Intent(this,MainMenuNew.class));
        finish();
    }


    private int loadSavedPreferencesScroll(){
		SharedPreferences sp = getSharedPreferences("Scroll3", Context.MODE_PRIVATE);	
		int i = sp.getInt("Scroll3", 0);
				
		return (i);
	}

	/**
	 * commit() writes synchronously, so the position is stored before the restarted activity's
	 * onCreate reads it through loadSavedPreferencesScroll.
	 */
	private void saveScroll(int scrollis){
		SharedPreferences sp = getSharedPreferences("Scroll3", Context.MODE_PRIVATE);	
		SharedPreferences.Editor Ed= sp.edit();
		Ed.putInt("Scroll3",scrollis);
		Ed.commit();
		
	}



	/**
	 * Reads the outer activity's lists directly. getItem returns the item number and getItemId
	 * returns the position.
	 */
	private class SaeedAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		Context context;

		public SaeedAdapter(Context con) {
			context = con;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {

			return (Fav_contents.size());
		}

		@Override
		public Object getItem(int position) {
			return (Fav_contents.get(position));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every call inflates a fresh row from fav_list_item, ignoring convertView.
			LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Settings_Activity.loadNightMode(context);
   			View vi =inflater.inflate(R.layout.fav_list_item, parent, false);

			TextViewPlus title = (TextViewPlus) vi.findViewById(R.id.Title_of_lv_items); 
			TextViewPlus desc = (TextViewPlus) vi.findViewById(R.id.dec_of_lv_items); 
			

			
	
			title.setText(list.get(position));
				// Descriptions are hidden in single-season mode, since list_desc is empty and
				// indexing it would fail.
				if (MainMenuNew.tabnum3 ==1)

			{
					
					desc.setVisibility(View.GONE);
			}
			else
                    desc.setText(list_desc.get(position));
			// An id of 0 means GetTitleImage found no mipmap. The row then keeps whatever image
			// the layout defines.
			if(images.get(position)!=0){
             ImageView im= (ImageView)vi.findViewById(R.id.titleimage);
             im.setImageResource(images.get(position));
				}	
			
		
			return vi;
		}

	}
	/**
	 * Builds the mipmap name "b<i>_<j>", or "b<i>" when j is 0. For example, (2, 5) looks up
	 * "b2_5". It returns 0 when no such resource exists.
	 */
	public static int GetTitleImage(Context context,int i,int j){
        String s="b"+i+"_"+j;
        if (j==0)
            s="b"+i;
				int pic=0;
       			Resources res = context.getResources();
       			pic = res.getIdentifier( s, "mipmap", context.getPackageName());
		return pic;
	}
	
		@Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared player only when none of these were true: this screen started the
        // navigation itself, or the NavConstructor3 flag was set. It also requires music to be
        // enabled both in App and in the saved settings.
        if(!intenthappen)
        if (!NavConstructor3.intenthappennav)
            if (App.Music)
                if (Settings_Activity.loadMusic(this))
                    BackgroundSoundService.player.pause();
    }

    @Override
    protected void onResume() {
        // Restarts the shared player on return if music is enabled and it is not already playing.
        super.onResume();
        if(App.Music)
            if(Settings_Activity.loadMusic(this))
                if(!BackgroundSoundService.player.isPlaying())
        BackgroundSoundService.player.start();
    }
  }
