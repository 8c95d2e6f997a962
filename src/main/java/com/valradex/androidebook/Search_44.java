/*
 * Loads every title from the numbered tables s1, s2 and so on of a DataBase44 into a list that
 * narrows as the user types, and on a tap finds the title's table and row again to open it or send
 * the user to BuySan. Lock rules come from App.LockedSeasons19 and App.LockedSections19, which
 * onCreate parses into lockedseasons plus the paired lists SeasonsToProccess and
 * ContentToStartLock; the click handler reads them together with a stored "status" preference. The
 * back button and onBackPressed return to a screen chosen by the intent extras nav, season and
 * defpos. Every launch sets intenthappen first, so onPause leaves the background music playing
 * when this screen itself moves on.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.drfarhadi.tarh.R;

import java.util.ArrayList;
import java.util.List;

public class Search_44 extends Activity {

	EditText inputSearch;
	/**
	 * rows is reused as the row count of whichever table is being read; w holds the "s" extra
	 * handed back to ContentMenu44, and defpos picks the back target when nav is true.
	 */
	int rows,w,defpos;
	private ListView lv;
	ArrayAdapter<String> adapter;
	List<String> list;
	DataBase44 db44 ;
	ImageView sb,sd;
	/**
	 * intenthappen is read by onPause to tell a launch made here from the user leaving the app.
	 */
	boolean intenthappen=false,nav,season;
	private SharedPreferences sp;
	
	/**
	 * SeasonsToProccess and ContentToStartLock are parallel: entry k of each comes from the same
	 * "season:start" pair, so both must always be added to together.
	 */
	List<Integer> SeasonsToProccess,ContentToStartLock,lockedseasons;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		    Window window = getWindow();
		    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		    window.setStatusBarColor(this.getResources().getColor(R.color.mothercolor_darker));
		}
	 	
		if(!Settings_Activity.loadNightMode(this)){
		setContentView(R.layout.sreach_all);
		}
		else{
		setContentView(R.layout.sreach_all);	
		}
		intenthappen=false;
		 Intent intent = getIntent();
    	 nav = intent.getBooleanExtra("nav", false); 
    	 season=intent.getBooleanExtra("season", false);
		 w = intent.getIntExtra("s", 0);
		 defpos=intent.getIntExtra("defpos", 0);
		 sb=(ImageView) findViewById(R.id.sb);
		 sd=(ImageView) findViewById(R.id.sd);
		 list= new ArrayList<String>();
		 db44=new DataBase44(this);
		 
		 SeasonsToProccess=new ArrayList<Integer>();
		 ContentToStartLock=new ArrayList<Integer>();
		 lockedseasons=new ArrayList<Integer>();
		 
		 // Season numbers are joined by "__", e.g. "2__5" gives lockedseasons [2, 5]; a piece that
		 // is not a number throws NumberFormatException and onCreate fails.
		 if(App.LockedSeasons19!=null&&!App.LockedSeasons19.equals("")){  //separate the seasons
 	   		String[] currentloseason =App.LockedSeasons19.split("__");
 	   		 for (int j = 0; j <currentloseason.length; j++) {
 	   			 if(currentloseason[j]!=null){
 	   				lockedseasons.add(Integer.parseInt(currentloseason[j]));  //add locked season number
 	   			 }
 	   		 }
		 }
		 
		 // Each "__" piece is "season:start", e.g. "3:10__4:1" adds seasons [3, 4] and starts [10,
		 // 1]; a piece without ":" throws ArrayIndexOutOfBoundsException at separated[1].
		 if(App.LockedSections19!=null&&!App.LockedSections19.equals("")){ //separate the contents
	 	   		String[] currentcontetolock =App.LockedSections19.split("__");
	 	   		if(currentcontetolock[0]!=null)  //at least has 1 section
	 	   		for (int j = 0; j <currentcontetolock.length; j++) {
	 	   			if(currentcontetolock[j]!=null)
	 	   			{
	 	   				String[] separated = currentcontetolock[j].split(":");  
	 	   				SeasonsToProccess.add(Integer.parseInt(separated[0])); //add season to array
	 	   				ContentToStartLock.add(Integer.parseInt(separated[1]));   //add locked starting number
	 	   			}

	 	   		}
			 }
		 
		 // tabnum33 is the table count; titles are added table by table, then row by row from 1,
		 // and a count of zero or less leaves the list empty.
		 if(MainMenuNew.tabnum33==1){
		 rows=db44.countRows("s1");	 
		 for (int i = 1; i <= rows; i++) {
			 	String title = db44.getTitle(1, i);
		        list.add(title);
		    }
		}
		 else{
		 for (int j = 1; j <= MainMenuNew.tabnum33; j++) {
			 String table_name= "s"+j;
			  rows=db44.countRows(table_name);
			  for (int i = 1; i <= rows; i++) {
				    String title = db44.getTitle(j, i);
			        list.add(title);
			    } 

		 }
		 }
		 db44.close();
		 lv=(ListView)findViewById(R.id.list_view);
		 // The divider is replaced only when App.Divider is set, with its colour taken from the
		 // night-mode setting.
		 if(App.Divider){
		 ColorDrawable sage =null;
		 if(Settings_Activity.loadNightMode(this)){
			 sage = new ColorDrawable(this.getResources().getColor(R.color.night_back_lighter));
		 }
		 else{
			 sage = new ColorDrawable(this.getResources().getColor(R.color.divider));
		 }	     
	     lv.setDivider(sage);
	     lv.setDividerHeight(2);
		 }
		 inputSearch = (EditText) findViewById(R.id.inputSearch);
		 inputSearch.setTypeface(App.sans);
		 Settings_Activity.loadNightMode(this);
		 // ArrayAdapter's built-in filter keeps items whose text, or one of its space-separated
		 // words, starts with the typed text, ignoring case.
		 adapter = new ArrayAdapter<String>(this,R.layout.search_list_item, R.id.Title_of_lv_items, list);
		 lv.setAdapter(adapter);
		 inputSearch.addTextChangedListener(new TextWatcher() {
			 @Override
		     public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
				 // Filtering runs in the background and changes only what the adapter shows; list
				 // itself keeps every title.
				 Search_44.this.adapter.getFilter().filter(cs);
		     }
			 @Override
		     public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
		     }
			 @Override
		     public void afterTextChanged(Editable arg0) {
		     }
		 });
		 lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 @Override
		     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 // position counts rows of the filtered view, so the title is read back through
				 // the ListView and its table and row are found by scanning every table again;
				 // matching ignores case and the first hit wins, so a duplicate title always opens
				 // its earliest table and row.
				 String textTitle= lv.getItemAtPosition(position).toString();
			 	 for (int j = 1; j <= MainMenuNew.tabnum33; j++) {
	 				 String table_name= "s"+j;
	 				  rows=db44.countRows(table_name);
	 				   for (int i = 1; i <= rows; i++) {
	 					   String xtitle =db44.getTitle(j, i);

	 					   if(xtitle.equalsIgnoreCase(textTitle)){
	 						   // A fully locked season opens with stored status 1, and otherwise
	 						   // goes to BuySan with season=true.
	 						   if(lockedseasons.contains(j)){  //whole season is locked
	 							 	 intenthappen=true;
								     sp=getApplicationContext().getSharedPreferences("userpSanford", 0);
								     if(sp.getInt("status",0)==1){
								     Intent nintent = new Intent(getApplicationContext(), ShowContent44.class);
								 	 nintent.putExtra("w",i);
								 	 nintent.putExtra("s",j);
								 	 nintent.putExtra("from","list");
								 	 startActivity(nintent);
								 	 finish();
								     }
								     else{
								     Intent nintent = new Intent(getApplicationContext(), BuySan.class);
								 	 nintent.putExtra("w",i);
								 	 nintent.putExtra("s",j);
								 	 nintent.putExtra("season",true);
								 	 startActivity(nintent);
									 finish();
		 				          }
							 	 }
							 	 else if(SeasonsToProccess.contains(j)){
							 		intenthappen=true;
	   	 							int index=-1;
	   	 					 		// contains(j) guarantees a match, so index is never left at
	   	 					 		// -1; if a season appears twice, the last pair's start is
	   	 					 		// used.
	   	 					 		for (int k = 0; k < SeasonsToProccess.size(); k++) {
	   	 							 int current=SeasonsToProccess.get(k);
	   	 							 if(current==j)
	   	 							 index=k;
	   	 							}
	   	 							// With start 10, rows 10 and up need status 1, while rows 1 to
	   	 							// 9 open directly.
	   	 							if(i>=ContentToStartLock.get(index)){  //content is in the locked range
	   	 								 sp=getApplicationContext().getSharedPreferences("userpSanford", 0);
	   	 								 if(sp.getInt("status",0)==1){
	   	 								 Intent nintent = new Intent(getApplicationContext(), ShowContent44.class);
	   	 							 	 nintent.putExtra("w",i);
	   	 							 	 nintent.putExtra("s",j);
	   	 							 	 nintent.putExtra("from","list");
	   	 							 	 startActivity(nintent);
	   	 							 	 finish();
	   	 								 }
	   	 								 else{
	   	 								 Intent nintent = new Intent(getApplicationContext(), BuySan.class);
	   	 							 	 nintent.putExtra("w",i);
	   	 							 	 nintent.putExtra("s",j);
	   	 							 	 startActivity(nintent);
  									 	 finish();
	   	 								 }
	   								}
	   	 							else{
	   	 								// Rows before the locked start open without the "from"
	   	 								// extra.
	   	 								Intent nintent = new Intent(getApplicationContext(), ShowContent44.class);
  								 	 	nintent.putExtra("w",i);
  								 	 	nintent.putExtra("s",j);
  								 	 	startActivity(nintent);
  								 	 	finish();
	   	 							} 	
							 	 }
							 	 else{	
							 		intenthappen=true;
							 	 Intent nintent = new Intent(getApplicationContext(), ShowContent44.class);
							 	 nintent.putExtra("w",i);
							 	 nintent.putExtra("s",j);
							 	 startActivity(nintent);
							 	 finish();
							 	 }
							 	 // Leaving here stops the scan after the first match, so a
							 	 // repeated title cannot launch a second screen.
							 	 return;
						     	}
						 } 
				}

	         }
	     });
		 // Picks the back target: the nav screen by defpos, ContentMenu44 plain when season is
		 // set, or ContentMenu44 with the original "s" value.
		 sb.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View view) {
		        	 intenthappen=true;
		        	 if(nav){
		        		  Intent nintent= null;
		        		        // defpos 1 to 6 each map to a screen; any other value, including
		        		        // the default 0, goes to MainMenuNew.
		        		        switch (defpos) {
		        			     case 1:
		        			    	nintent = new Intent(Search_44.this, MainMenuNew.class);
		        			        break;
		        			     case 2:
		        			    	nintent = new Intent(Search_44.this, ContentMenu44.class);
		        			        break;
		        			     case 3:
		        			    	nintent = new Intent(Search_44.this, Favorites33.class);
		        			        break;
		        			     case 4:
		        			    	nintent = new Intent(Search_44.this, Search_44.class);
		        			        break;
		        			     case 5:
		        			    	nintent = new Intent(Search_44.this, Settings_Activity.class);
		        			        break;
		        			     case 6:
		        			    	nintent = new Intent(Search_44.this, AboutUs.class);
		        			        break;     
		        			     default:
		        			    	nintent = new Intent(Search_44.this, MainMenuNew.class);
		        			    	break;
		        			 }
			        	 startActivity(nintent);
			        	 overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);	
			        	 finish();		 
		        	 }
		        	 else if(season){
		        		 Intent nintent = new Intent(Search_44.this, ContentMenu44.class);
		 	       		 startActivity(nintent);
		 	       		 overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		 	       		 finish();
		        	 }
		        	 else{
		        		 Intent nintent = new Intent(Search_44.this, ContentMenu44.class);
		        		 nintent.putExtra("s",w);
		        		 startActivity(nintent);
		        		 overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		        		 finish();
		        	 }
		        	
		        }
		      });
		 sd.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View view) {
		        	
		        	// Clearing the text fires onTextChanged with an empty string, which brings
		        	// back the full list.
		        	inputSearch.setText("");
		        }
		      });					
	}
	
	@Override public void onBackPressed() {
		         // Uses the same routing as the handler on sb in onCreate, so a change to one
		         // needs the same change to the other.
		         intenthappen=true;
		         if(nav){
		        	    Intent nintent= null;
		        		 switch (defpos) {
		        		     case 1:
		        		    	nintent = new Intent(this, MainMenuNew.class);
		        		        break;
		        		     case 2:
		        		    	nintent = new Intent(this, ContentMenu44.class);
		        		        break;
		        		     case 3:
		        		    	nintent = new Intent(this, Favorites33.class);
		        		        break;
		        		     case 4:
		        		    	nintent = new Intent(this, Search_44.class);
		        		        break;
		        		     case 5:
		        		    	nintent = new Intent(this, Settings_Activity.class);
		        		        break;
		        		     case 6:
		        		    	nintent = new Intent(this, AboutUs.class);
		        		        break;     
		        		     default:
		        		    	nintent = new Intent(this, MainMenuNew.class);
		        		    	break;
		        		 }
		        	 startActivity(nintent);
		        	 overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);	
		        	 finish();		 
	        	 }
	        	 else if(season){
	        		 Intent nintent = new Intent(this, ContentMenu44.class);
	 	       		 startActivity(nintent);
	 	       		 overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	 	       		 finish();
	        	 }
	        	 else{
	        		 Intent nintent = new Intent(Search_44.this, ContentMenu44.class);
	        		 nintent.putExtra("s",w);
	        		 startActivity(nintent);
	        		 overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	        		 finish();
	        	 }

        	        }
	@Override
    protected void onPause() { 
        super.onPause();
        // Music pauses only when App.Music is on and neither this screen nor NavConstructor
        // started the next screen.
        if (!intenthappen&&!NavConstructor.intenthappennav&&App.Music) {
     	   if (Settings_Activity.loadMusic(this)){  //if music preference is on
     		  BackgroundSoundService.player.pause();  //pause music
     	   }
        }
    }
	@Override
    protected void onResume() {
        super.onResume();
        if(App.Music){
     	   if(Settings_Activity.loadMusic(this)){ //if music is on
     		   if(!BackgroundSoundService.player.isPlaying()){
     			  BackgroundSoundService.player.start(); 
     		   }
     		   // The list refresh runs only when both App.Music and the music preference are on.
     		   adapter.notifyDataSetChanged();  //refresh list 
     	   }
        }
     }//end on resume

}
