/*
 * Builds a searchable list of titles read from the DataBase3 tables "s1" up to
 * MainMenuNew.tabnum3, filters it as the user types, and opens the tapped title. Before the list
 * is built, onCreate parses App.LockedSeasons3 and App.LockedSections3 into lists of season
 * numbers. The click handler queries the database again to find the tapped title's season i and
 * position j. It then uses those lists and the "status" value in the "userp3" preferences to
 * choose between ShowContent3 and BuyApp3. Every navigation away from this screen first sets
 * intenthappen, which tells onPause to leave the background music playing.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.drfarhadi.tarh.R;

import java.util.ArrayList;
import java.util.List;

public class Search_all3 extends Activity {

	private ListView lv;
	EditText inputSearch;
	ArrayAdapter<String> adapter;
	/**
	 * w is the season received in extra "s" and passed back to ContentMenu3; rows is a scratch
	 * count reused by onCreate and the click handler; defpos picks the return screen when nav is
	 * true.
	 */
	int w,rows,defpos;
	boolean intenthappen=false,nav,season;
	ImageView sb,sd;
	DataBase3 db3;
	List<String> list;
	/**
	 * Parallel lists: index k of both comes from the same "season:start" entry of
	 * App.LockedSections3, so they must always be added to together.
	 */
	List<Integer> SeasonsToProccess,ContentToStartLock;
	/**
	 * Seasons whose every item is gated behind the purchase status.
	 */
	List<Integer> lockedseasons;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
		}
		if(!(Settings_Activity.loadNightMode(Search_all3.this)))
		{setContentView(R.layout.sreach_all);}
		else{setContentView(R.layout.sreach_all);}
		// Starts false so onPause pauses the music unless a navigation started here sets it.
		intenthappen=false;
		Intent intent = getIntent();
		nav=intent.getBooleanExtra("nav", false);
		season=intent.getBooleanExtra("season", false);
		w = intent.getIntExtra("s", 0);
		defpos=intent.getIntExtra("defpos", 0);
		sb=(ImageView)findViewById(R.id.sb);
		sd=(ImageView)findViewById(R.id.sd);
		list=new ArrayList<String>();
		db3 = new DataBase3(this);
		SeasonsToProccess=new ArrayList<Integer>();
		ContentToStartLock= new ArrayList<Integer>();
		lockedseasons = new ArrayList<Integer>();
		String LockedString= App.LockedSeasons3;
		String[] lstrings;
		// Example: "2__5" splits into "2" and "5", adding seasons 2 and 5; a non-numeric piece
		// makes parseInt throw NumberFormatException and onCreate fails.
		if(!(LockedString.equals(""))&&!(LockedString==null))
		{
			lstrings= LockedString.split("__");		
			for(int i=0;i<lstrings.length;i++)
			{	
				if(!(lstrings[i] == null)){
					lockedseasons.add(Integer.parseInt(lstrings[i]));}
			}		  			    		
		}
		//<SemiLocked seasons>
		String SemiLockedSeasonsString=App.LockedSections3;
		String[] NewStringToProcess,StringToAdd;
		if(!(SemiLockedSeasonsString.equals(""))&&!(SemiLockedSeasonsString==null)){
			// Each "__" entry has the form "season:start", e.g. "3:4" marks season 3 as locked
			// from item 4 onward; an entry without ":" makes StringToAdd[1] throw.
			NewStringToProcess=SemiLockedSeasonsString.split("__");
			if(!(NewStringToProcess[0]==null)){
				for(int i=0;i<NewStringToProcess.length;i++){
					if(!(NewStringToProcess[i]==null)){
						StringToAdd=NewStringToProcess[i].split(":");
						SeasonsToProccess.add(Integer.parseInt(StringToAdd[0]));
						ContentToStartLock.add(Integer.parseInt(StringToAdd[1]));
					}
				}
			}
		}

		// Titles are added season by season and then by position, so the unfiltered list follows
		// database order.
		if(MainMenuNew.tabnum3==1)
		{rows=db3.countRows("s1");
		for(int j=1;j<=rows;j++)
		{String str=db3.getTitle(1,j);
		list.add(str);		
		}}else
		{for(int i=1;i<=(MainMenuNew.tabnum3);i++)
		{String s="s"+ i;
		rows=db3.countRows(s);
		for(int j=1;j<=rows;j++)
		{String str=db3.getTitle(i,j);
		list.add(str);		
		}}}   			
		// The click handler still queries db3 to map a title back to its season and position.
		db3.close();
		lv = (ListView) findViewById(R.id.list_view);  
		
		if(App.Divider)
		{
			ColorDrawable divcolor;
			if(!(Settings_Activity.loadNightMode(Search_all3.this)))
			{
				divcolor = new ColorDrawable(this.getResources().getColor(R.color.divider));
			} else {
				divcolor = new ColorDrawable(this.getResources().getColor(R.color.night_back_lighter));
			}
			lv.setDivider(divcolor);
			// The height is in pixels.
			lv.setDividerHeight(2);
		}
		inputSearch = (EditText) findViewById(R.id.inputSearch);
		inputSearch.setTypeface(App.sans);
		Settings_Activity.loadNightMode(Search_all3.this);
		// Rows use search_list_item, with each title shown in Title_of_lv_items; ArrayAdapter's
		// filter keeps items whose text, or one of its space-separated words, starts with the
		// typed text, ignoring case.
		adapter=new ArrayAdapter<String>(this,R.layout.search_list_item,R.id.Title_of_lv_items,list);
		lv.setAdapter(adapter);		
		inputSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
				// When user changed the Text
				Search_all3.this.adapter.getFilter().filter(cs);
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});	
		lv.setOnItemClickListener(new OnItemClickListener() {
			@SuppressWarnings("null")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position refers to the filtered view, so the title text, not the index, is
				// used to locate the item in the database.
				String selecteditem=lv.getItemAtPosition(position).toString();
				for(int i=1;i<=(MainMenuNew.tabnum3);i++){
					String s="s"+i;
					rows=db3.countRows(s);
					for(int j=1;j<=rows;j++)
					{String str=db3.getTitle(i,j);
					// The match ignores case and the earliest season and position win, so
					// duplicate titles always open the first occurrence.
					if(str.equalsIgnoreCase(selecteditem))
					{	
						// A fully locked season opens only when "status" in "userp3" is 1;
						// otherwise BuyApp3 is shown with season=true.
						if(lockedseasons.contains(i)){
							intenthappen=true;
							boolean status;
							Intent n;	
							sp=getApplicationContext().getSharedPreferences("userp3",Context.MODE_PRIVATE);
							status=( sp.getInt("status",0)==1?true:false);
							if(status)
							{ n=new Intent(getApplicationContext(), ShowContent3.class);
							n.putExtra("w", j);
							n.putExtra("s", i);	
							n.putExtra("from","list");
							startActivity(n);
							finish();
							}else{n=new Intent(getApplicationContext(), BuyApp3.class);
							n.putExtra("w", j);
							n.putExtra("s", i);
							n.putExtra("season",true);
							startActivity(n);
							finish();}	

						}else{
							// A partly locked season gates only the items from its start position
							// onward.
							if(SeasonsToProccess.contains(i)){
								intenthappen=true;
								List<Integer> Templist= new ArrayList<Integer>();
								for(int ii=0;ii<SeasonsToProccess.size();ii++){
									// Collects every index whose season equals i; both sides are
									// unboxed, so this is a numeric comparison.
									if(SeasonsToProccess.get(ii)==i){
										Templist.add(ii);
									}
								}
								int ContentToStart;
								// the last matching entry wins
								ContentToStart=ContentToStartLock.get(Templist.get(Templist.size()-1)); 
								// With start 6, item 6 or later needs status 1 or goes to BuyApp3,
								// while item 5 opens directly without the "from" extra.
								if(j>=ContentToStart){
									boolean status;
									Intent Intent;	
									sp=getApplicationContext().getSharedPreferences("userp3",Context.MODE_PRIVATE);
									status=( sp.getInt("status",0)==1?true:false);
									if(status){
										Intent =new Intent(getApplicationContext(),ShowContent3.class);
										Intent.putExtra("w", j);
										Intent.putExtra("s", i);
										Intent.putExtra("from","list");
										startActivity(Intent);
										finish();
									} else{	
										Intent=new Intent(getApplicationContext(), BuyApp3.class);
										Intent.putExtra("w", j);
										Intent.putExtra("s", i);
										startActivity(Intent);
										finish();
									}	
								} else{	
									Intent Intent=new Intent(getApplicationContext(), ShowContent3.class);
									Intent.putExtra("w", j);
									Intent.putExtra("s", i);	
									startActivity(Intent);
									finish();}
							}else{intenthappen=true;
							Intent n;	
							n=new Intent(getApplicationContext(), ShowContent3.class);
							n.putExtra("w", j);
							n.putExtra("s", i);	
							startActivity(n);
							finish();}
						}
						// Ends the scan once an activity has been started for the match.
						return;
					}	}}		      		
			}			        
		});			
		sb.setOnClickListener(new OnClickListener() {  
			@Override  
			public void onClick(View v) {  
				// Set first so onPause keeps the music running during this in-app move.
				intenthappen=true;
				if (nav)
				{
					Intent Intent = null;
					// Values 1 to 6 each select a screen; any other value falls back to
					// MainMenuNew.
					switch (defpos)
					{
					case (1):
						Intent = new Intent(Search_all3.this, MainMenuNew.class);
						break;
					case (2):
						Intent = new Intent(Search_all3.this, SeasonMenu3.class);
						break;
					case (3):
						Intent = new Intent(Search_all3.this, Favorites.class);
						break;
					case (4):
						Intent = new Intent(Search_all3.this, Search_all3.class);
						break;
					case (5):
						Intent = new Intent(Search_all3.this, Settings_Activity.class);
						break;
					case (6):
						Intent = new Intent(Search_all3.this, AboutUs.class);
						break;
					default:
						Intent = new Intent(Search_all3.this, MainMenuNew.class);
						break;
					}

					Search_all3.this.startActivity(Intent);
					Search_all3.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					Search_all3.this.finish();
				}
				else if (season)
				{
					Intent Intent = new Intent(Search_all3.this, SeasonMenu3.class);
					Search_all3.this.startActivity(Intent);
					Search_all3.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					Search_all3.this.finish();
				}
				else
				{
					Intent Intent = new Intent(Search_all3.this, ContentMenu3.class);
					Intent.putExtra("s",w);
					Search_all3.this.startActivity(Intent);
					Search_all3.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					Search_all3.this.finish();
				}
			}  
		});
		sd.setOnClickListener(new OnClickListener() {  
			@Override  
			public void onClick(View v) {  
				// Clearing the text fires onTextChanged with an empty string, which restores the
				// full list.
				inputSearch.setText("");
			}  
		});
	}

	@Override
	public void onBackPressed(){

		// Follows the same routing as the sb button, so the two should be changed together.
		intenthappen=true;
		if (nav)
		{
			Intent Intent = null;
			switch (defpos)
			{
			case (1):
				Intent = new Intent(Search_all3.this, MainMenuNew.class);
				break;
			case (2):
				Intent = new Intent(Search_all3.this, SeasonMenu3.class);
				break;
			case (3):
				Intent = new Intent(Search_all3.this, Favorites.class);
				break;
			case (4):
				Intent = new Intent(Search_all3.this, Search_all3.class);
				break;
			case (5):
				Intent = new Intent(Search_all3.this, Settings_Activity.class);
				break;
			case (6):
				Intent = new Intent(Search_all3.this, AboutUs.class);
				break;
			default:
				Intent = new Intent(Search_all3.this, MainMenuNew.class);
				break;
			}

			Search_all3.this.startActivity(Intent);
			Search_all3.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			Search_all3.this.finish();
		}
		else
		{
			if (season)
			{
				startActivity(new Intent(Search_all3.this, SeasonMenu3.class));
				Search_all3.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				Search_all3.this.finish();
			}
			else
			{
				Intent Intent = new Intent(Search_all3.this, ContentMenu3.class);
				Intent.putExtra("s",w);
				Search_all3.this.startActivity(Intent);
				Search_all3.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				Search_all3.this.finish();
			}
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the music only when neither this screen nor NavConstructor flagged an in-app
		// navigation, and only if App.Music and the saved music setting are both on.
		if(!intenthappen ){
			if(!NavConstructor.intenthappennav){
				if(App.Music && Settings_Activity.loadMusic(Search_all3.this))
				{
					BackgroundSoundService.player.pause();}}}


	}
	@Override
	protected void onResume() {
		super.onResume();
		if(App.Music && Settings_Activity.loadMusic(Search_all3.this))
		{
			// Restarts the shared player only when it is stopped, so returning to this screen does
			// not restart playback already in progress.
			if(!BackgroundSoundService.player.isPlaying())
			{BackgroundSoundService.player.start();}
			// Runs only inside the music check, so the list is refreshed on resume only while
			// music is enabled.
			adapter.notifyDataSetChanged();}

	}
}
