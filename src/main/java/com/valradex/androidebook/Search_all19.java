/*
 * Shows every title stored in DataBase19 as a list that narrows as the user types, and opens the
 * tapped title or a purchase screen depending on lock rules. onCreate reads the locked-season and
 * locked-section strings from App, loads titles season by season into one list, and wires the
 * search box, list and two image buttons. A tap finds the title's season and row again by matching
 * its text, then checks the whole-season locks, the per-season starting rows and the stored
 * purchase status. The back button and sb return to a screen chosen from the launch extras.
 * intenthappen is set before each such navigation, so onPause does not pause the background music.
 */
package com.valradex.androidebook;

import android.annotation.SuppressLint;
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

/**
 * NewApi covers setStatusBarColor, which runs only behind the Lollipop check below; deprecation
 * covers the one-argument getColor calls.
 */
@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class Search_all19 extends Activity  {
	
	
	private ListView lv;
	ArrayAdapter<String> adapter;
	int rows;
	/**
	 * False until this screen starts another activity; onPause reads it to decide whether to pause
	 * the music.
	 */
	boolean intenthappen=false;
	ImageView sb,sd;
	EditText inputSearch;
	boolean nav,season;
	/**
	 * Copied from the launch intent and used only to choose the back destination; a missing extra
	 * gives 0.
	 */
	int w,defpos;
	DataBase19 db19;
	private SharedPreferences sp;
	/**
	 * Titles in season-then-row order; the adapter filters its own view of this list.
	 */
	List<String> list;
	/**
	 * SeasonsToProccess and ContentToStartLock are parallel lists: index k in both comes from the
	 * same "season:row" entry, while lockedseasons holds fully locked seasons.
	 */
	List<Integer> SeasonsToProccess,ContentToStartLock,lockedseasons;
@Override
protected void onCreate(Bundle savedInstanceState) {
	
	
	super.onCreate(savedInstanceState);
	
	// Must be requested before setContentView, or the window throws.
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	    Window window = this.getWindow();
	    // The system-bar background flag must be set and translucent status cleared before
	    // setStatusBarColor shows the color.
	    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	    window.setStatusBarColor(this.getResources().getColor(R.color.mothercolor_darker));
	} 
	if (Settings_Activity.loadNightMode(this)==false) {
		setContentView(R.layout.sreach_all);
		} else {
		setContentView(R.layout.sreach_all);
		}
	
	
	
	
	intenthappen=false;
	Intent intent=getIntent();
	nav=intent.getBooleanExtra("nav", false);
	season=intent.getBooleanExtra("season", false);
	w=intent.getIntExtra("s", 0);
	defpos=intent.getIntExtra("defpos", 0);
	
	sb=(ImageView) findViewById(R.id.sb);
	sd=(ImageView) findViewById(R.id.sd);
	
	
	
	list=new ArrayList<String>();
	db19=new DataBase19(Search_all19.this);
	SeasonsToProccess=new ArrayList<Integer>();
	ContentToStartLock=new ArrayList<Integer>();
	lockedseasons=new ArrayList<Integer>();
	
	
	if (!App.LockedSeasons19.equals("") && App.LockedSeasons19!=null) {
		
		// For example, "2__4" yields seasons 2 and 4; any part that is not an integer makes
		// parseInt throw NumberFormatException.
		String[] contents=App.LockedSeasons19.split("__");
		for (int i = 0; i < contents.length; i++) {
			if (contents[i]!=null) {
				lockedseasons.add(Integer.parseInt(contents[i]));
			}
			
		}
		
		
		
	}
	
	// entries are "season:firstLockedContent", separated by "__"
	if (!App.LockedSections19.equals("") && App.LockedSections19!=null) {
		
		String[] contents=App.LockedSections19.split("__");
		if (contents[0]!=null) {
			for (int i = 0; i < contents.length; i++) {
				if (contents[i]!=null) {
					
					// For example, "3:5" adds 3 to SeasonsToProccess and 5 to ContentToStartLock;
					// an entry without ":" throws ArrayIndexOutOfBoundsException at contents2[1].
					String[]contents2=contents[i].split(":");				
					SeasonsToProccess.add(Integer.parseInt(contents2[0]));
					ContentToStartLock.add(Integer.parseInt(contents2[1]));
				}
				
			}
			
			
		}
	}
	
		
		
		
	
	// With one tab only table "s1" is read; otherwise tables "s1" to "sN" are appended in order,
	// with rows numbered from 1.
	if (MainMenuNew.tabnum19==1){
		
		rows=db19.countRows("s1");

		
	
		for (int i = 1; i <= rows; i++) {

			
			String rytxt= db19.getTitle(1, i);
					
			list.add(rytxt);
			
			
		}
	
	} else {
			for (int i = 1; i <=  MainMenuNew.tabnum19; i++) {
									
				
				String seasontochake="s"+i;
				rows=db19.countRows(seasontochake);
				
				for (int j = 1; j <= rows; j++) {
					
					String rytxt= db19.getTitle(i, j);
							
					list.add(rytxt);
				}
				
			
			}
	}
	db19.close();
	
	
	
	
	
	lv=(ListView) findViewById(R.id.list_view);
	
	
	
	if (App.Divider==true) {

		ColorDrawable divideronesize;
		if (Settings_Activity.loadNightMode(this)==false) {
			divideronesize = new ColorDrawable(getResources(). getColor(R.color.divider));
		} else {
			divideronesize = new ColorDrawable(getResources(). getColor(R.color.night_back_lighter));
		}
		
		lv.setDivider(divideronesize);
		// The divider is 2 pixels high, colored by night mode.
		lv.setDividerHeight(2);
	}
	
	
	inputSearch = (EditText) findViewById(R.id.inputSearch);
	inputSearch.setTypeface(App.sans);
	if (Settings_Activity.loadNightMode(this)==false) {
		
	} else {
		
	}
	
	
	// Each string is shown in the Title_of_lv_items view of the search_list_item layout.
	adapter = new ArrayAdapter<String>(this, R.layout.search_list_item, R.id.Title_of_lv_items, list);

	
	lv.setAdapter(adapter);
	
	
	inputSearch.addTextChangedListener(new TextWatcher() {
		 
		@Override
		public void onTextChanged(CharSequence cs, int start, int before, int count) {
			
			// ArrayAdapter's filter runs in the background and keeps items whose text, or any
			// space-separated word in it, starts with the typed text, ignoring case. After
			// filtering, list positions no longer match database rows.
			adapter.getFilter().filter(cs);
		}
		 
		@Override
		public void afterTextChanged(Editable editable) {
			
		}
		 
		@Override
		public void beforeTextChanged(CharSequence cs, int start, int count, int after) {

		}
	});
	
	lv.setOnItemClickListener(new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			
				 // Because positions refer to the filtered list, the title text is used to find
				 // the season and row again in the database.
				 String text = (String) lv.getItemAtPosition(position).toString();
				
		boolean opened=false;
		// The matching is case-insensitive and stops at the first hit in season-then-row order, so
		// for duplicate titles only the earliest is opened.
		for (int i = 1; i <= MainMenuNew.tabnum19 && !opened; i++) {
					
					
					String seasontochake="s"+i;
					
					rows=db19.countRows(seasontochake);
					
					for (int j = 1; j <= rows; j++) {
						
						
						if (!opened && db19.getTitle(i, j).equalsIgnoreCase(text)) {
							opened=true;
							
							
							// A whole-season lock: a status of 1 opens the content, otherwise
							// BuyApp19 opens with season=true.
							if (lockedseasons.contains(i)) {
								intenthappen=true;
								
								sp=getApplicationContext().getSharedPreferences("userp19", Context.MODE_PRIVATE);
								// Status defaults to 0 when nothing is stored, so the lock holds
								// until 1 is written under "userp19".
								int StatusToPass=sp.getInt("status",0);
								
								if (StatusToPass==1) {
									
									Intent intent2 = new Intent(getApplicationContext(),ShowContent19.class);
									intent2.putExtra("w", j);
									intent2.putExtra("s", i);
									intent2.putExtra("from", "list");
									startActivity(intent2);
									finish();
									
								} else {
									
									
									Intent intent2 = new Intent(getApplicationContext(),BuyApp19.class);
									intent2.putExtra("w", j);
									intent2.putExtra("s", i);
									intent2.putExtra("season", true);
									startActivity(intent2);
									finish();
									
								}
								
								
								
								
							} else {
								
								
								if (SeasonsToProccess.contains(i) ) {
									
									
									
									intenthappen=true;
									int positiononthelist=-1;
									
									// If a season is listed more than once, the last matching
									// index wins.
									for (int p = 0; p <SeasonsToProccess.size(); p++) {
										
										if (SeasonsToProccess.get(p)==i) {
											positiononthelist=p;
											
										}
										
									}
									
									
									// The index is never -1 here because contains(i) was true.
									// With "3:5", rows 1 to 4 of season 3 open freely and row 5
									// onward needs status 1.
									if (j>=ContentToStartLock.get(positiononthelist)) {
										sp=getApplicationContext().getSharedPreferences("userp19", Context.MODE_PRIVATE);
										int StatusToPass=sp.getInt("status",0);
										
										if (StatusToPass==1) {
											
											Intent intent2 = new Intent(getApplicationContext(),ShowContent19.class);
											intent2.putExtra("w", j);
											intent2.putExtra("s", i);
											intent2.putExtra("from", "list");
											startActivity(intent2);
											finish();
											
										} else {
											
											Intent intent2 = new Intent(getApplicationContext(),BuyApp19.class);
											intent2.putExtra("w", j);
											intent2.putExtra("s", i);
											startActivity(intent2);
											finish();
											
											
										}									
									} else {
										
										// A row below the lock start opens directly, without the
										// "from" extra.
										Intent intent2 = new Intent(getApplicationContext(),ShowContent19.class);
										intent2.putExtra("w", j);
										intent2.putExtra("s", i);
										startActivity(intent2);
										finish();
										
									}
									
									
									
								} else {
									// A season with no lock entry opens its content directly.
									intenthappen=true;
									Intent intent2 = new Intent(getApplicationContext(),ShowContent19.class);
									intent2.putExtra("w", j);
									intent2.putExtra("s", i);
									startActivity(intent2);
									finish();
													
								}
								
								
								
								
							}
							
							
							
						
						}	
						
						
						
						
						
						
					}				
					
								
		}		
				 
			}
	});

	
	// Routes the same way as onBackPressed.
	sb.setOnClickListener(new OnClickListener(){
   		@Override
   		public void onClick(View view) {
   			
   			intenthappen=true;
			
   			
			if (nav==true) {
				Intent intent3=null;
				// defpos picks the destination: 1 or any unlisted value goes to MainMenuNew, 2 to
				// SeasonMenu19, 3 to Favorites, 4 to this screen, 5 to Settings_Activity, 6 to
				// AboutUs.
				switch(defpos) { 
           
           case 2:  intent3=new Intent(Search_all19.this,SeasonMenu19.class);
                    break;
           case 3:  intent3=new Intent(Search_all19.this,Favorites.class);
           			break; 
           case 4:  intent3=new Intent(Search_all19.this,Search_all19.class);
    	            break; 
           case 5:  intent3=new Intent(Search_all19.this,Settings_Activity.class);
        			break;   
           case 6:  intent3=new Intent(Search_all19.this,AboutUs.class);
    			    break; 
           case 1:  intent3=new Intent(Search_all19.this,MainMenuNew.class);
	                break;	     
           default : intent3=new Intent(Search_all19.this,MainMenuNew.class);
                     break;	
				}	
			   startActivity(intent3);
			   overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	   	       finish();
		
				
		  } else if (season==true) {
			  // Opened from the season list, so it returns there without an "s" extra.
			  Intent intent2nd = new Intent(Search_all19.this, SeasonMenu19.class);
			  	startActivity(intent2nd);
			  	overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
         		finish();
		  
		  } else {
			    Intent intent3 = new Intent(Search_all19.this, SeasonMenu19.class);
			    // Otherwise it returns to SeasonMenu19 for season w.
			    intent3.putExtra("s",w);
	            startActivity(intent3);
	            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	         	finish();
		  }
			
			
			
	   }
});
	
	sd.setOnClickListener(new OnClickListener(){
   		@Override
   		public void onClick(View view) {
   			
   			// Clearing the text fires onTextChanged, and ArrayAdapter's filter treats empty text
   			// as "show all", so the full list comes back.
   			inputSearch.setText("");
	    }
   });
	
	
}

@Override
public void onBackPressed() {
	
	// super.onBackPressed is not called; this screen starts its destination and then finishes
	// itself.
	intenthappen=true;
	Intent intent3=null;
	if (nav==true) {
		
		switch(defpos) { 
        
        case 2:  intent3=new Intent(Search_all19.this,SeasonMenu19.class);
                 break;
        case 3:  intent3=new Intent(Search_all19.this,Favorites.class);
        			break; 
        case 4:  intent3=new Intent(Search_all19.this,Search_all19.class);
 	            break; 
        case 5:  intent3=new Intent(Search_all19.this,Settings_Activity.class);
     			break;   
        case 6:  intent3=new Intent(Search_all19.this,AboutUs.class);
 			    break; 
        case 1:  intent3=new Intent(Search_all19.this,MainMenuNew.class);
	                break;	     
        default : intent3=new Intent(Search_all19.this,MainMenuNew.class);
                  break;	
			}	
		   startActivity(intent3);
		   overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
      	   finish();
		
		
		
		
		
		
		
	} else if (season==true) {
			Intent intent2nd = new Intent(Search_all19.this, SeasonMenu19.class);
			  	startActivity(intent2nd);
			  	overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
      		finish();
} else {
	
	    intent3 = new Intent(Search_all19.this, SeasonMenu19.class);
        intent3.putExtra("s",w);
        startActivity(intent3);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
      	finish();
}
	

    }
@Override
protected void onPause() {
	
	super.onPause(); 
// Music pauses only when the app is left without navigation from this screen or from
// NavConstructor, and only if music is on in both App and the saved settings.
if (intenthappen==false && NavConstructor.intenthappennav==false && App.Music==true){
	  if (Settings_Activity.loadMusic(this)) {
		  BackgroundSoundService.player.pause();
	}  
	}	 
	
}






@Override
protected void onResume() {
	
	super.onResume();
	
	  if (App.Music==true) {
		if (Settings_Activity.loadMusic(this)) {
			// The music restarts only if it is enabled and not already playing, so repeated
			// resumes do not restart it.
			if (BackgroundSoundService.player.isPlaying()==false) {
				
			BackgroundSoundService.player.start();
		}
		  // Redraws the list rows from the adapter's current items.
		  adapter.notifyDataSetChanged(); 
			
		}
		
	}
	
	  
	 
}



}
