/*
 * Builds one searchable list of titles drawn from eight databases, and opens the tapped title in
 * the content screen or purchase screen that belongs to its database. onCreate runs in a fixed
 * order: it parses sixteen lock strings held on App into per-database tables, loads the titles of
 * seasons 1 to each MainMenuNew.tabnum value into one list, and then wires the list, the search
 * box and the two buttons. Typing filters that list through the ArrayAdapter. A tap maps the title
 * text back to a database, season and row, checks the lock tables and purchase state, and starts
 * the matching activity. The Back key and the sb button share one routing rule. The intenthappen
 * flag tells onPause whether to pause the shared background music.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.content.Intent;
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
 * All state lives in fields so that the anonymous listeners created in onCreate can still read the
 * parsed lock tables and set intenthappen after onCreate has returned.
 */
public class Search_Main extends Activity {
	/**
	 * This view hosts the adapter, and the click handler also reads the tapped item from it. That
	 * item comes from the filtered subset, not from list.
	 */
	private ListView lv;
	EditText inputSearch;
	 /**
	  * Holds list directly. Its filter is driven by inputSearch, so a position in lv refers to the
	  * current filtered results rather than to an index in list.
	  */
	 ArrayAdapter<String> adapter;
	
	/**
	 * One helper per content set. onCreate calls countRows and getTitle to load the titles and
	 * then closes each helper. The click handler calls the same two methods again to find the
	 * season and row of a tapped title.
	 */
	DataBase db;
	DataBase2 db2;
	DataBase3 db3;
	DataBase4 db4;
	DataBase5 db5;
	DataBase6 db6;
	DataBase7 db7;
	DataBase8 db8;
	
	/**
	 * One table per database, holding season numbers parsed from App.LockedSeasons through
	 * App.LockedSeasons8. Every row of a season found here goes through the purchase check.
	 */
	List<Integer> lockedseasons, lockedseasons2, lockedseasons3, lockedseasons4, lockedseasons5
	, lockedseasons6, lockedseasons7, lockedseasons8;
	
	/**
	 * Index-aligned with the SeasonsToProccess tables. Entry k is the first row number that is
	 * locked in the season stored at index k of the matching SeasonsToProccess table.
	 */
	List<Integer> ContentToStartLock, ContentToStartLock2, ContentToStartLock3,
	ContentToStartLock4, ContentToStartLock5, ContentToStartLock6, ContentToStartLock7, ContentToStartLock8;
	
	/**
	 * Season numbers from App.LockedSections through App.LockedSections8 whose rows are locked
	 * only from some row onward. Each is filled in step with its ContentToStartLock table, so the
	 * two always have the same length.
	 */
	List<Integer> SeasonsToProccess, SeasonsToProccess2, SeasonsToProccess3,
	SeasonsToProccess4, SeasonsToProccess5, SeasonsToProccess6, SeasonsToProccess7, SeasonsToProccess8;
	
	/**
	 * sb runs the same back routing as onBackPressed. sd empties inputSearch, which brings back
	 * the full list.
	 */
	ImageView sb, sd;
	
	/**
	 * Titles in load order: database 1 to 8, then season, then row. Duplicate titles are kept as
	 * separate items.
	 */
	List<String> list;
	/**
	 * A scratch count reused by every loading loop and by the click handler. It carries no meaning
	 * between those uses.
	 */
	int rows;
	/**
	 * w is read from the 's' extra and handed back to Noskhe as 's' when neither nav nor season is
	 * set. defpos selects the screen that Back opens when nav is set.
	 */
	int w, defpos;
	
	/**
	 * Both flags come from the starting Intent and default to false. nav is tested before season,
	 * so nav wins when both are true.
	 */
	boolean nav, season;
	
	boolean intenthappen = false; // set when leaving for another activity, so the music is not paused
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This is a resource id, not a color value; getColor resolves it to a color below.
		final int mothercolor_darker = R.color.mothercolor_darker;
		super.onCreate(savedInstanceState);
        // Must run before setContentView, because requesting a window feature after the content is
        // set throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // setStatusBarColor exists only from API 21, hence the guard; older devices keep their
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Window win = getWindow();

			// A status bar color is drawn only when the window draws system bar backgrounds and
			// the status bar is not translucent, so both flag changes must come before setting the
			// color.
			win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			
			win.setStatusBarColor(getResources().getColor(mothercolor_darker));
		}
        
        // Both modes load the same layout. Night mode changes only the divider color, which is
        // chosen further down.
        if(!(Settings_Activity.loadNightMode(this))){
        	setContentView(R.layout.sreach_all);
        }else{
        	setContentView(R.layout.sreach_all);
        }
        
        // Starts false so that onPause pauses the music unless a navigation handler sets the flag
        // first.
        intenthappen = false;
        
    	Intent it = getIntent();
    	// Missing extras default to false and 0. A defpos of 0 falls to the default case of the
    	// switch and returns to MainMenuNew.
    	nav = it.getBooleanExtra("nav", false);
    	season = it.getBooleanExtra("season", false);
    	w = it.getIntExtra("s", 0);
    	defpos = it.getIntExtra("defpos", 0);
    	
		// Buttons
        sb = (ImageView) findViewById(R.id.sb);
        sd = (ImageView) findViewById(R.id.sd);
        
        // Filled once here. The adapter built later wraps this same list object.
        list = new ArrayList<String>();
		
		// Each helper is opened with this activity as its context and closed again after its
		// titles are read.
		db = new DataBase(this);
		db2 = new DataBase2(this);
		db3 = new DataBase3(this);
		db4 = new DataBase4(this);
		db5 = new DataBase5(this);
		db6 = new DataBase6(this);
		db7 = new DataBase7(this);
		db8 = new DataBase8(this);
		
		// All twenty-four tables start empty. An empty App string therefore leaves that database
		// with no locks, and the click handler treats every one of its seasons as open.
		SeasonsToProccess =new ArrayList<Integer>();
		SeasonsToProccess2 =new ArrayList<Integer>();
		SeasonsToProccess3 =new ArrayList<Integer>();
		SeasonsToProccess4 =new ArrayList<Integer>();
		SeasonsToProccess5 =new ArrayList<Integer>();
		SeasonsToProccess6 =new ArrayList<Integer>();
		SeasonsToProccess7 =new ArrayList<Integer>();
		SeasonsToProccess8 =new ArrayList<Integer>();
		
		ContentToStartLock =new ArrayList<Integer>();
		ContentToStartLock2 =new ArrayList<Integer>();
		ContentToStartLock3=new ArrayList<Integer>();
		ContentToStartLock4 =new ArrayList<Integer>();
		ContentToStartLock5=new ArrayList<Integer>();
		ContentToStartLock6 =new ArrayList<Integer>();
		ContentToStartLock7=new ArrayList<Integer>();
		ContentToStartLock8 =new ArrayList<Integer>();
		
		lockedseasons =new ArrayList<Integer>();
		lockedseasons2 =new ArrayList<Integer>();
		lockedseasons3 =new ArrayList<Integer>();
		lockedseasons4 =new ArrayList<Integer>();
		lockedseasons5 =new ArrayList<Integer>();
		lockedseasons6 =new ArrayList<Integer>();
		lockedseasons7 =new ArrayList<Integer>();
		lockedseasons8 =new ArrayList<Integer>();
		
		
		//////////// ---------------  Fill lockedseasons Table --------------- \\\\\\\\\\\
		
		if(!(App.LockedSeasons.equals("")) && App.LockedSeasons != null ){
		    // The format is season numbers joined by '__', so '2__5' gives lockedseasons [2, 5].
		    // Each piece must parse as an int, or parseInt throws NumberFormatException and
		    // onCreate fails.
		    String[] ParsedLockedST = App.LockedSeasons.split("__");
			 
			for (int t=0 ;t<ParsedLockedST.length ; t++) {
	       if(ParsedLockedST[t] != null){
	        	lockedseasons.add(Integer.parseInt(ParsedLockedST[t]));
	        }	
		}
		}
		
	//////////// ---------------  Fill SeasonsToProccess Table --------------- \\\\\\\\\\\
		
		   if(!(App.LockedSections.equals("")) && App.LockedSections != null ){
		    // Each '__' piece is 'season:firstLockedRow'. For example, '3:4__6:1' gives
		    // SeasonsToProccess [3, 6] and ContentToStartLock [4, 1]; both adds happen together,
		    // which keeps the two index-aligned.
		    String[] ParsedSeasons = App.LockedSections.split("__");
			
		    if(ParsedSeasons[0] != null){
			    
			for (int t=0 ;t<ParsedSeasons.length ; t++) {
				if(ParsedSeasons[t] != null){
		        	 // A piece without ':' splits into a single element, so reading index 1 below
		        	 // throws ArrayIndexOutOfBoundsException.
		        	 String[] ParsedLocked = ParsedSeasons[t].split(":"); // 0 Season - 1 content
		        	 
		        	 SeasonsToProccess.add(Integer.parseInt(ParsedLocked[0]));
		        	 ContentToStartLock.add(Integer.parseInt(ParsedLocked[1]));
		        }
			}
		    }
		}
		   
		   //////////// ---------------  Fill lockedseasons2 Table --------------- \\\\\\\\\\\
			
			if(!(App.LockedSeasons2.equals("")) && App.LockedSeasons2 != null ){
			    // Same '__' format as App.LockedSeasons. The result goes to lockedseasons2, which
			    // only the database 2 part of the click handler reads.
			    String[] ParsedLockedST = App.LockedSeasons2.split("__");
				 
				for (int t=0 ;t<ParsedLockedST.length ; t++) {
		        if(ParsedLockedST[t] != null){
		        	
		        	lockedseasons2.add(Integer.parseInt(ParsedLockedST[t]));
		        }	
			}
			}
			
		//////////// ---------------  Fill SeasonsToProccess2 Table --------------- \\\\\\\\\\\
			
			   if(!(App.LockedSections2.equals("")) && App.LockedSections2 != null ){
			    // Same 'season:row' pairs. SeasonsToProccess2 and ContentToStartLock2 must stay
			    // the same length, because the click handler indexes one with a position found in
			    // the other.
			    String[] ParsedSeasons = App.LockedSections2.split("__");
				
			    if(ParsedSeasons[0] != null){
				    
				for (int t=0 ;t<ParsedSeasons.length ; t++) {
					if(ParsedSeasons[t] != null){
			        	 String[] ParsedLocked = ParsedSeasons[t].split(":"); // 0 Season - 1 content
			        	 
			        	 SeasonsToProccess2.add(Integer.parseInt(ParsedLocked[0]));
			        	 ContentToStartLock2.add(Integer.parseInt(ParsedLocked[1]));
			        }
				}
			    }
			}
			   
			   //////////// ---------------  Fill lockedseasons3 Table --------------- \\\\\\\\\\\
				
				if(!(App.LockedSeasons3.equals("")) && App.LockedSeasons3 != null ){
				    // Only the database 3 search reads this table, so a season number listed here
				    // has no effect on the other seven databases.
				    String[] ParsedLockedST = App.LockedSeasons3.split("__");
					 
					for (int t=0 ;t<ParsedLockedST.length ; t++) {
			        if(ParsedLockedST[t] != null){
			        	
			        	lockedseasons3.add(Integer.parseInt(ParsedLockedST[t]));
			        }	
				}
				}
				
			//////////// ---------------  Fill SeasonsToProccess3 Table --------------- \\\\\\\\\\\
				
				   if(!(App.LockedSections3.equals("")) && App.LockedSections3 != null ){
				    // Pairs for database 3. An entry such as '1:2' leaves row 1 of season 1 free
				    // and sends rows 2 and later through the BuyApp3 check.
				    String[] ParsedSeasons = App.LockedSections3.split("__");
					
				    if(ParsedSeasons[0] != null){
					    
					for (int t=0 ;t<ParsedSeasons.length ; t++) {
						if(ParsedSeasons[t] != null){
				        	 String[] ParsedLocked = ParsedSeasons[t].split(":"); // 0 Season - 1 content
				        	 
				        	 SeasonsToProccess3.add(Integer.parseInt(ParsedLocked[0]));
				        	 ContentToStartLock3.add(Integer.parseInt(ParsedLocked[1]));
				        }
					}
				    }
				}
				   
			//////////// ---------------  Fill lockedseasons4 Table --------------- \\\\\\\\\\\
							
							if(!(App.LockedSeasons4.equals("")) && App.LockedSeasons4 != null ){
							    // Duplicate numbers are harmless, since the click handler only
							    // asks whether the table contains a season.
							    String[] ParsedLockedST = App.LockedSeasons4.split("__");
								 
								for (int t=0 ;t<ParsedLockedST.length ; t++) {
						        if(ParsedLockedST[t] != null){
						        	
						        	lockedseasons4.add(Integer.parseInt(ParsedLockedST[t]));
						        }	
							}
							}
							
						//////////// ---------------  Fill SeasonsToProccess4 Table --------------- \\\\\\\\\\\
							
							   if(!(App.LockedSections4.equals("")) && App.LockedSections4 != null ){
							    // If one season appears twice, the click handler uses the pair
							    // found last. So '2:3__2:5' locks season 2 from row 5.
							    String[] ParsedSeasons = App.LockedSections4.split("__");
								
							    if(ParsedSeasons[0] != null){
								    
								for (int t=0 ;t<ParsedSeasons.length ; t++) {
									if(ParsedSeasons[t] != null){
							        	 String[] ParsedLocked = ParsedSeasons[t].split(":"); // 0 Season - 1 content
							        	 
							        	 SeasonsToProccess4.add(Integer.parseInt(ParsedLocked[0]));
							        	 ContentToStartLock4.add(Integer.parseInt(ParsedLocked[1]));
							        }
								}
							    }
							}
							   
							 //////////// ---------------  Fill lockedseasons5 Table --------------- \\\\\\\\\\\
								
								if(!(App.LockedSeasons5.equals("")) && App.LockedSeasons5 != null ){
								    // A trailing '__' is harmless because split drops trailing
								    // empty strings. A leading or doubled separator yields an
								    // empty piece that parseInt rejects.
								    String[] ParsedLockedST = App.LockedSeasons5.split("__");
									 
									for (int t=0 ;t<ParsedLockedST.length ; t++) {
							        if(ParsedLockedST[t] != null){
							        	
							        	lockedseasons5.add(Integer.parseInt(ParsedLockedST[t]));
							        }	
								}
								}
								
							//////////// ---------------  Fill SeasonsToProccess5 Table --------------- \\\\\\\\\\\
								
								   if(!(App.LockedSections5.equals("")) && App.LockedSections5 != null ){
								    // Spaces are not trimmed, so '3: 4' fails in parseInt. Extra
								    // colons are ignored, as only indexes 0 and 1 are read;
								    // '3:4:9' behaves like '3:4'.
								    String[] ParsedSeasons = App.LockedSections5.split("__");
									
								    if(ParsedSeasons[0] != null){
									    
									for (int t=0 ;t<ParsedSeasons.length ; t++) {
										if(ParsedSeasons[t] != null){
								        	 String[] ParsedLocked = ParsedSeasons[t].split(":"); // 0 Season - 1 content
								        	 
								        	 SeasonsToProccess5.add(Integer.parseInt(ParsedLocked[0]));
								        	 ContentToStartLock5.add(Integer.parseInt(ParsedLocked[1]));
								        }
									}
								    }
								}
				   
			//////////// ---------------  Fill lockedseasons6 Table --------------- \\\\\\\\\\\
							
							if(!(App.LockedSeasons6.equals("")) && App.LockedSeasons6 != null ){
							    // Feeds lockedseasons6 for the database 6 branch. A season listed
							    // here wins over any entry for it in App.LockedSections6, because
							    // the whole-season test runs first.
							    String[] ParsedLockedST = App.LockedSeasons6.split("__");
								 
								for (int t=0 ;t<ParsedLockedST.length ; t++) {
						        if(ParsedLockedST[t] != null){
						        	
						        	lockedseasons6.add(Integer.parseInt(ParsedLockedST[t]));
						        }	
							}
							}
							
						//////////// ---------------  Fill SeasonsToProccess6 Table --------------- \\\\\\\\\\\
							
							   if(!(App.LockedSections6.equals("")) && App.LockedSections6 != null ){
							    // A row threshold of 1 or less sends every row of that season
							    // through the BuyApp6 check, since row numbers start at 1.
							    String[] ParsedSeasons = App.LockedSections6.split("__");
								
							    if(ParsedSeasons[0] != null){
								    
								for (int t=0 ;t<ParsedSeasons.length ; t++) {
									if(ParsedSeasons[t] != null){
							        	 String[] ParsedLocked = ParsedSeasons[t].split(":"); // 0 Season - 1 content
							        	 
							        	 SeasonsToProccess6.add(Integer.parseInt(ParsedLocked[0]));
							        	 ContentToStartLock6.add(Integer.parseInt(ParsedLocked[1]));
							        }
								}
							    }
							}
							//////////// ---------------  Fill lockedseasons7 Table --------------- \\\\\\\\\\\
							
							if(!(App.LockedSeasons7.equals("")) && App.LockedSeasons7 != null ){
							    // Parsed for database 7. Each number must fit in an int, because
							    // parseInt throws on larger values.
							    String[] ParsedLockedST = App.LockedSeasons7.split("__");
								 
								for (int t=0 ;t<ParsedLockedST.length ; t++) {
						        if(ParsedLockedST[t] != null){
						        	
						        	lockedseasons7.add(Integer.parseInt(ParsedLockedST[t]));
						        }	
							}
							}
							
						//////////// ---------------  Fill SeasonsToProccess7 Table --------------- \\\\\\\\\\\
							
							   if(!(App.LockedSections7.equals("")) && App.LockedSections7 != null ){
							    // Rows below the threshold stay free. With '4:3', rows 1 and 2 of
							    // season 4 open directly, and row 3 onward needs a purchase.
							    String[] ParsedSeasons = App.LockedSections7.split("__");
								
							    if(ParsedSeasons[0] != null){
								    
								for (int t=0 ;t<ParsedSeasons.length ; t++) {
									if(ParsedSeasons[t] != null){
							        	 String[] ParsedLocked = ParsedSeasons[t].split(":"); // 0 Season - 1 content
							        	 
							        	 SeasonsToProccess7.add(Integer.parseInt(ParsedLocked[0]));
							        	 ContentToStartLock7.add(Integer.parseInt(ParsedLocked[1]));
							        }
								}
							    }
							}
							
							//////////// ---------------  Fill lockedseasons8 Table --------------- \\\\\\\\\\\
							
							if(!(App.LockedSeasons8.equals("")) && App.LockedSeasons8 != null ){
							    // None of these tables is re-read after onCreate, so a change to
							    // App.LockedSeasons8 takes effect only the next time this screen
							    // is created.
							    String[] ParsedLockedST = App.LockedSeasons8.split("__");
								 
								for (int t=0 ;t<ParsedLockedST.length ; t++) {
						        if(ParsedLockedST[t] != null){
						        	
						        	lockedseasons8.add(Integer.parseInt(ParsedLockedST[t]));
						        }	
							}
							}
							
						//////////// ---------------  Fill SeasonsToProccess8 Table --------------- \\\\\\\\\\\
							
							   if(!(App.LockedSections8.equals("")) && App.LockedSections8 != null ){
							    // The partial-lock pairs for database 8, read only by the last
							    // search block of the click handler.
							    String[] ParsedSeasons = App.LockedSections8.split("__");
								
							    if(ParsedSeasons[0] != null){
								    
								for (int t=0 ;t<ParsedSeasons.length ; t++) {
									if(ParsedSeasons[t] != null){
							        	 String[] ParsedLocked = ParsedSeasons[t].split(":"); // 0 Season - 1 content
							        	 
							        	 SeasonsToProccess8.add(Integer.parseInt(ParsedLocked[0]));
							        	 ContentToStartLock8.add(Integer.parseInt(ParsedLocked[1]));
							        }
								}
							    }
							}
		
		//////////////-------------- DB (ini db for reading every data and adding it to List obj) ----\\\\\\\\\\\\
		
			 //Read all database and add it to list
				if(MainMenuNew.tabnum==1){
					// With tabnum 1, only table 's1' is read. The else branch loads seasons 1 to
					// tabnum for larger values, and loads nothing from this database for values
					// below 1.
					rows = db.countRows("s1");
					
				// This loop variable shadows the field w, so the field holding the 's' extra is
				// not changed here.
				for(int w=1;w<=rows;w++){
					String title = db.getTitle(1, w);
					list.add(title);
					}
				}else{
					// convert int to string  +  add every title in level
				for (int p=1;p<=MainMenuNew.tabnum;p++){
					// Table names are 's' followed by the season number. getTitle takes the same
					// season number with a row index that starts at 1 and ends at countRows.
					String p2 = "s" + p;
					
					rows = db.countRows(p2);
					
					for(int i=1;i<=rows;i++){
						String title = db.getTitle(p, i);
						list.add(title);
					}
				}
				}
				// Closed once its titles are in list. The click handler later calls countRows and
				// getTitle on this same helper object.
				db.close();
				// ------------------------- db2 --------------------------------
				
				if(MainMenuNew.tabnum2==1){
					// Database 2 titles are appended after all of database 1, so list order
					// follows database, then season, then row.
					rows = db2.countRows("s1");
					
				for(int w=1;w<=rows;w++){
					String title = db2.getTitle(1, w);
					list.add(title);
					}
				}else{
					// convert int to string  +  add every title in level
				for (int p=1;p<=MainMenuNew.tabnum2;p++){
					String p2 = "s" + p;
					
					rows = db2.countRows(p2);
					
					for(int i=1;i<=rows;i++){
						String title = db2.getTitle(p, i);
						list.add(title);
					}
				}
				}
				db2.close();
				
				// ------------------db3------------------
				
				if(MainMenuNew.tabnum3==1){
					// Database 3 loads with its own season count, MainMenuNew.tabnum3. Each
					// database can have a different number of seasons.
					rows = db3.countRows("s1");
					
				for(int w=1;w<=rows;w++){
					String title = db3.getTitle(1, w);
					list.add(title);
					}
				}else{
					// convert int to string  +  add every title in level
				for (int p=1;p<=MainMenuNew.tabnum3;p++){
					String p2 = "s" + p;
					
					rows = db3.countRows(p2);
					
					for(int i=1;i<=rows;i++){
						String title = db3.getTitle(p, i);
						list.add(title);
					}
				}
				}
				db3.close();
				
				// --------------------db4-------------------------
				
				if(MainMenuNew.tabnum4==1){
					// Database 4 uses tabnum4. Its titles follow those of database 3 in list.
					rows = db4.countRows("s1");
					
				for(int w=1;w<=rows;w++){
					String title = db4.getTitle(1, w);
					list.add(title);
					}
				}else{
					// convert int to string  +  add every title in level
				for (int p=1;p<=MainMenuNew.tabnum4;p++){
					String p2 = "s" + p;
					
					rows = db4.countRows(p2);
					
					for(int i=1;i<=rows;i++){
						String title = db4.getTitle(p, i);
						list.add(title);
					}
				}
				}
				db4.close();
				
				// --------------------------- db5 -----------------------
				
				if(MainMenuNew.tabnum5==1){
					// Database 5 uses tabnum5. A season table with zero rows adds nothing, because
					// the inner loop starts at 1.
					rows = db5.countRows("s1");
					
				for(int w=1;w<=rows;w++){
					String title = db5.getTitle(1, w);
					list.add(title);
					}
				}else{
					// convert int to string  +  add every title in level
				for (int p=1;p<=MainMenuNew.tabnum5;p++){
					String p2 = "s" + p;
					
					rows = db5.countRows(p2);
					
					for(int i=1;i<=rows;i++){
						String title = db5.getTitle(p, i);
						list.add(title);
					}
				}
				}
				db5.close();
				
				///////////////// db6
				
				if(MainMenuNew.tabnum6==1){
					// Database 6 uses tabnum6, following the same pattern of reading table 's'+p
					// for p from 1.
					rows = db6.countRows("s1");
					
				for(int w=1;w<=rows;w++){
					String title = db6.getTitle(1, w);
					list.add(title);
					}
				}else{
					// convert int to string  +  add every title in level
				for (int p=1;p<=MainMenuNew.tabnum6;p++){
					String p2 = "s" + p;
					
					rows = db6.countRows(p2);
					
					for(int i=1;i<=rows;i++){
						String title = db6.getTitle(p, i);
						list.add(title);
					}
				}
				}
				db6.close();
				
				///////////////
				
				if(MainMenuNew.tabnum7==1){
					// Database 7 uses tabnum7. The shared rows field is overwritten for each
					// season.
					rows = db7.countRows("s1");
					
				for(int w=1;w<=rows;w++){
					String title = db7.getTitle(1, w);
					list.add(title);
					}
				}else{
					// convert int to string  +  add every title in level
				for (int p=1;p<=MainMenuNew.tabnum7;p++){
					String p2 = "s" + p;
					
					rows = db7.countRows(p2);
					
					for(int i=1;i<=rows;i++){
						String title = db7.getTitle(p, i);
						list.add(title);
					}
				}
				}
				db7.close();
				
				//////////////////
				
				if(MainMenuNew.tabnum8==1){
					// Database 8 uses tabnum8, the last set appended to list.
					rows = db8.countRows("s1");
					
				for(int w=1;w<=rows;w++){
					String title = db8.getTitle(1, w);
					list.add(title);
					}
				}else{
					// convert int to string  +  add every title in level
				for (int p=1;p<=MainMenuNew.tabnum8;p++){
					String p2 = "s" + p;
					
					rows = db8.countRows(p2);
					
					for(int i=1;i<=rows;i++){
						String title = db8.getTitle(p, i);
						list.add(title);
					}
				}
				}
				// At this point list holds every loaded title. Titles repeated across seasons or
				// databases appear once per occurrence.
				db8.close();
				
				///////////////////// ----------- db Ended --------- \\\\\\\\\\\\\\\\\\\\\\
				
				
				
			lv = (ListView) findViewById(R.id.list_view);

			// The divider styling applies only when App.Divider is set; otherwise the divider
			// defined by the layout remains.
			if(App.Divider){
				ColorDrawable cd = new ColorDrawable();
				if (!Settings_Activity.loadNightMode(this))
				{
					// Day and night modes get different divider colors. The empty ColorDrawable
					// created first is replaced in both branches.
					cd= new ColorDrawable(getResources().getColor(R.color.divider));
				}
				else
				{
					cd= new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
				}
				lv.setDivider(cd);
				// ListView.setDivider resets the height to the drawable's intrinsic height, so the
				// 2-pixel height has to be set after it.
				lv.setDividerHeight(2);	
			}
			
			inputSearch = (EditText) findViewById(R.id.inputSearch);
			// The search box uses the shared App.sans typeface.
			inputSearch.setTypeface(App.sans);
			Settings_Activity.loadNightMode(this);
			
			   
						
						   // Each row inflates search_list_item and shows its title in the
						   // TextView Title_of_lv_items. Because the adapter holds list itself,
						   // every title loaded above appears at once.
						   adapter = new ArrayAdapter<String>(this,R.layout.search_list_item,R.id.Title_of_lv_items, list);
						    lv.setAdapter(adapter);
											
							// Each text change refilters the adapter. ArrayAdapter's default
							// filter keeps titles whose lower-cased text, or any space-separated
							// word of it, starts with the lower-cased query. An empty query
							// restores the full list.
							inputSearch.addTextChangedListener(new TextWatcher() {
								
								// Filtering runs on a background thread and publishes its results
								// later, so the visible list can briefly lag fast typing.
								@Override
								public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
					                // When user changed the Text
					                Search_Main.this.adapter.getFilter().filter(cs);
					            }
								
								@Override
								public void beforeTextChanged(CharSequence s, int start, int count,
								int after) {
					           }
								
								@Override
								public void afterTextChanged(Editable s) {
								}
							});
							
							
							
							// The handler maps a tapped title back to its database, season and row
							// by comparing strings. Positions shift with filtering, and list does
							// not record where each title came from.
							lv.setOnItemClickListener(new OnItemClickListener() {
					
								// Databases are searched in order from 1 to 8, seasons from 1 and
								// rows from 1. The first case-insensitive match decides, so a
								// title stored in two places always opens the earlier one.
								@Override
								public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
										long arg3) {
									// I the name of Listview items and database registered the same for fetching items
									// we just save the listview value and search it in database and fetch what we want
									
									String lvi= lv.getItemAtPosition(arg2).toString();
									
									// compare string from ListView and Db
									
									for(int s=1;s<=MainMenuNew.tabnum;s++){
										
										 // rows is refreshed for each season, so u covers only
										 // that season's rows.
										 String s2="s"+ s;
										 
										 rows = db.countRows(s2);
										 
										 for(int u=1;u<=rows; u++){

											 String dbstr = db.getTitle(s, u);
											 // The comparison ignores case, so 'Intro' in the list
											 // matches 'intro' in the database.
											 if(dbstr.equalsIgnoreCase(lvi)){

												 				// The three cases are tested in order: the whole
												 				// season is locked, part of the season is locked
												 				// from some row on, or the season is open. A season
												 				// present in both lock tables takes the first case.
												 				if((Search_Main.this.lockedseasons.contains(s))){
											// Season is locked
											// goto purchase
																	intenthappen = true;
											// Whole-season lock. After a purchase the content
											// opens with from='list'. Without one, BuyApp receives
											// the row, the season and season=true.
											if(BuyApp.DoIsPurchased(Search_Main.this)){
											// User had pruchased
											// Goto Main Content
											
												Intent intentshowcontent =
														new Intent(getApplicationContext(), ShowContent.class);
												
												// ShowContent receives the row as 'w' and the season
												// as 's'. The 'from' extra is added only on paths
												// that passed the purchase check.
												intentshowcontent.putExtra("w", u);
												intentshowcontent.putExtra("s", s);
												intentshowcontent.putExtra("from", "list");
												startActivity(intentshowcontent);
												// finish removes this search screen, so leaving the
												// next screen does not return here.
												finish();
											}else
											{
													Intent in = new Intent(getApplicationContext(), BuyApp.class);
													in.putExtra("w", u);
													in.putExtra("s", s);
													in.putExtra("season", true);
													startActivity(in);
													finish();
											    }
									
												 }else if(SeasonsToProccess.contains(s)){
													 // is contain some locked contents
													 				intenthappen = true;
													 // pos ends at the last index whose season equals s.
													 // Since contains(s) was true, at least one index
													 // matches.
													 int pos = -1;
													 
													 for(int k=0;k<SeasonsToProccess.size();k++){
														 // An Integer compared with an int is unboxed, so
														 // this is a numeric comparison, not an identity
														 // check.
														 if(SeasonsToProccess.get(k) == s){
															 pos = k;
														 }
													 }
													 
												// Rows from the threshold up need a purchase. With a
												// ContentToStartLock entry of 4, row 3 opens freely,
												// while rows 4 and later go through DoIsPurchased.
												if(u >= ContentToStartLock.get(pos))
												{
													// is locked part so check is it purchase or not...
													if(BuyApp.DoIsPurchased(Search_Main.this))
													{
														Intent intentshowcontent =
																new Intent(getApplicationContext(), ShowContent.class);
														
														intentshowcontent.putExtra("w", u);
														intentshowcontent.putExtra("s", s);
														intentshowcontent.putExtra("from", "list");
														startActivity(intentshowcontent);
														finish();
													}else{
														
														// Unlike the whole-season case, BuyApp here gets
														// only the row and the season, with no season flag.
														Intent in = new Intent(getApplicationContext(), BuyApp.class);
														in.putExtra("w", u);
														in.putExtra("s", s);
														startActivity(in);
														finish();
													}
												}else
												{
													// this part is free
													Intent intentshowcontent =
															new Intent(getApplicationContext(), ShowContent.class);
													
													// Free rows open without a purchase check and
													// without the 'from' extra.
													intentshowcontent.putExtra("w", u);
													intentshowcontent.putExtra("s", s);
													startActivity(intentshowcontent);
													finish();
												}
												 }else
												 {
													 				// The season is in neither lock table, so the row
													 				// opens directly.
													 				intenthappen = true;
													 //Season is open , goto main content
													
														Intent intentshowcontent =
																new Intent(getApplicationContext(), ShowContent.class);
														
														intentshowcontent.putExtra("w", u);
														intentshowcontent.putExtra("s", s);
														startActivity(intentshowcontent);
														finish();
												 }

												 // Stops after the first match, so no later season or
												 // database is searched and no second activity is
												 // started.
												 return;
											 }
										}
										
									}

									
									
									// compare string from ListView and Db
									
									for(int s=1;s<=MainMenuNew.tabnum2;s++){
										 String s2="s"+ s;
										 rows = db2.countRows(s2);
										 for(int u=1;u<=rows; u++){
											 String dbstr = db2.getTitle(s, u);
											 if(dbstr.equalsIgnoreCase(lvi)){

												 	 if((Search_Main.this.lockedseasons2.contains(s))){
														 // Season is locked
														 // goto purchase
														 			intenthappen = true;
														 // Purchase state is taken from BuyApp2, so each
														 // database has its own purchase check.
														 if(BuyApp2.DoIsPurchased(Search_Main.this)){
														 // User had pruchased
														// Goto Main Content
														 
														 Intent intentshowcontent =
																 					new Intent(getApplicationContext(), ShowContent2.class);
														 intentshowcontent.putExtra("w", u);
														 intentshowcontent.putExtra("s", s);
														 intentshowcontent.putExtra("from", "list");
														 startActivity(intentshowcontent);
														 finish();
														 }else{
														 Intent in = new Intent(getApplicationContext(), BuyApp2.class);
														 in.putExtra("w", u);
														 in.putExtra("s", s);
														 in.putExtra("season", true);
														 startActivity(in);
														 finish();
														 }
												 }else if(SeasonsToProccess2.contains(s)){							 
													 // is contain some locked contents
													 			intenthappen = true;
													 int pos = -1;
													 // Same last-match search as for database 1, this
													 // time over SeasonsToProccess2.
													 for(int k=0;k<SeasonsToProccess2.size();k++){
														 if(SeasonsToProccess2.get(k) == s){
															 pos = k;
														 }
													 }
													 
													 if(u >= ContentToStartLock2.get(pos)){
														 // is locked part so check is it purchase or not...
														 if(BuyApp2.DoIsPurchased(Search_Main.this)){
															 Intent intentshowcontent =
																	 						new Intent(getApplicationContext(), ShowContent2.class);
																
																intentshowcontent.putExtra("w", u);
																intentshowcontent.putExtra("s", s);
																intentshowcontent.putExtra("from", "list");
																startActivity(intentshowcontent);
																finish();
																}else{
																 Intent in = new Intent(getApplicationContext(), BuyApp2.class);
																 in.putExtra("w", u);
																 in.putExtra("s", s);
																 startActivity(in);
																 finish();
														 }
													 }else{
														 // this part is free
														 Intent intentshowcontent =
																 						new Intent(getApplicationContext(), ShowContent2.class);
														 intentshowcontent.putExtra("w", u);
														 intentshowcontent.putExtra("s", s);
														 startActivity(intentshowcontent);
														 finish();
													 }
												 }else{
													 			intenthappen = true;
													 //Season is open , goto main content
													 Intent intentshowcontent =
															 				new Intent(getApplicationContext(), ShowContent2.class);
													 intentshowcontent.putExtra("w", u);
													 intentshowcontent.putExtra("s", s);
													 startActivity(intentshowcontent);
													 finish();
												 }
												 // The return ends the handler. Without it, the loops
												 // for databases 3 to 8 would keep running after an
												 // activity had been started.
												 return;
											 }
										}
										
									}
									
									
									// compare string from ListView and Db
									
									for(int s=1;s<=MainMenuNew.tabnum3;s++){
										 String s2="s"+ s;
										 rows = db3.countRows(s2);
										 for(int u=1;u<=rows; u++){
											 String dbstr = db3.getTitle(s, u);
											 if(dbstr.equalsIgnoreCase(lvi)){

												 	 if((Search_Main.this.lockedseasons3.contains(s))){
														 // Season is locked
														 // goto purchase
														 			intenthappen = true;
														 if(BuyApp3.DoIsPurchased(Search_Main.this)){
														 // User had pruchased
														// Goto Main Content
														 
														 Intent intentshowcontent =
																 							new Intent(getApplicationContext(), ShowContent3.class);
														 intentshowcontent.putExtra("w", u);
														 intentshowcontent.putExtra("s", s);
														 intentshowcontent.putExtra("from", "list");
														 startActivity(intentshowcontent);
														 finish();
														 }else{
														 Intent in = new Intent(getApplicationContext(), BuyApp3.class);
														 in.putExtra("w", u);
														 in.putExtra("s", s);
														 in.putExtra("season", true);
														 startActivity(in);
														 finish();
														 }
												 }else if(SeasonsToProccess3.contains(s)){							 
													 // is contain some locked contents
													 			intenthappen = true;
													 int pos = -1;
													 for(int k=0;k<SeasonsToProccess3.size();k++){
														 if(SeasonsToProccess3.get(k) == s){
															 pos = k;
														 }
													 }
													 
													 // With a threshold of 2, only row 1 of this season
													 // opens without asking BuyApp3.
													 if(u >= ContentToStartLock3.get(pos)){
														 // is locked part so check is it purchase or not...
														 if(BuyApp3.DoIsPurchased(Search_Main.this)){
															 Intent intentshowcontent =
																	 						new Intent(getApplicationContext(), ShowContent3.class);
																
																intentshowcontent.putExtra("w", u);
																intentshowcontent.putExtra("s", s);
																intentshowcontent.putExtra("from", "list");
																startActivity(intentshowcontent);
																finish();
																}else{
																 Intent in = new Intent(getApplicationContext(), BuyApp3.class);
																 in.putExtra("w", u);
																 in.putExtra("s", s);
																 startActivity(in);
																 finish();
														 }
													 }else{
														 // this part is free
														 Intent intentshowcontent =
																 						new Intent(getApplicationContext(), ShowContent3.class);
														 intentshowcontent.putExtra("w", u);
														 intentshowcontent.putExtra("s", s);
														 startActivity(intentshowcontent);
														 finish();
													 }
												 }else{
													 			intenthappen = true;
													 //Season is open , goto main content
													 Intent intentshowcontent =
																	new Intent(getApplicationContext(), ShowContent3.class);
													 intentshowcontent.putExtra("w", u);
													 intentshowcontent.putExtra("s", s);
													 startActivity(intentshowcontent);
													 finish();
												 }
												 return;
											 }
										}
										
									}
									
									
									// compare string from ListView and Db
									
									for(int s=1;s<=MainMenuNew.tabnum4;s++){
										 String s2="s"+ s;
										 rows = db4.countRows(s2);
										 for(int u=1;u<=rows; u++){
											 String dbstr = db4.getTitle(s, u);
											 if(dbstr.equalsIgnoreCase(lvi)){

												 	 if((Search_Main.this.lockedseasons4.contains(s))){
														 // Season is locked
														 // goto purchase
														 			intenthappen = true;
														 if(BuyApp4.DoIsPurchased(Search_Main.this)){
														 // User had pruchased
														// Goto Main Content
														 
														 Intent intentshowcontent =
																 						new Intent(getApplicationContext(), ShowContent4			.class);
														 intentshowcontent.putExtra("w", u);
														 intentshowcontent.putExtra("s", s);
														 intentshowcontent.putExtra("from", "list");
														 startActivity(intentshowcontent);
														 finish();
														 }else{
														 Intent in = new Intent(getApplicationContext(), BuyApp4.class);
														 in.putExtra("w", u);
														 in.putExtra("s", s);
														 in.putExtra("season", true);
														 startActivity(in);
														 finish();
														 }
												 }else if(SeasonsToProccess4.contains(s)){							 
													 // is contain some locked contents
													 			intenthappen = true;
													 int pos = -1;
													 for(int k=0;k<SeasonsToProccess4.size();k++){
														 if(SeasonsToProccess4.get(k) == s){
															 pos = k;
														 }
													 }
													 
													 // A threshold larger than the season's row count
													 // leaves every row free, because u never reaches it.
													 if(u >= ContentToStartLock4.get(pos)){
														 // is locked part so check is it purchase or not...
														 if(BuyApp4.DoIsPurchased(Search_Main.this)){
															 Intent intentshowcontent =
																	 						new Intent(getApplicationContext(), ShowContent4	.class);
																
																intentshowcontent.putExtra("w", u);
																intentshowcontent.putExtra("s", s);
																intentshowcontent.putExtra("from", "list");
																startActivity(intentshowcontent);
																finish();
																}else{
																 Intent in = new Intent(getApplicationContext(), BuyApp4.class);
																 in.putExtra("w", u);
																 in.putExtra("s", s);
																 startActivity(in);
																 finish();
														 }
													 }else{
														 // this part is free
														 Intent intentshowcontent =
																 						new Intent(getApplicationContext(), ShowContent4	.class);
														 intentshowcontent.putExtra("w", u);
														 intentshowcontent.putExtra("s", s);
														 startActivity(intentshowcontent);
														 finish();
													 }
												 }else{
													 			intenthappen = true;
													 //Season is open , goto main content
													 Intent intentshowcontent =
																	new Intent(getApplicationContext(), ShowContent4	.class);
													 intentshowcontent.putExtra("w", u);
													 intentshowcontent.putExtra("s", s);
													 startActivity(intentshowcontent);
													 finish();
												 }
												 return;
											 }
										}
										
									}
									
									
									// compare string from ListView and Db
									
									for(int s=1;s<=MainMenuNew.tabnum5;s++){
										 String s2="s"+ s;
										 rows = db5.countRows(s2);
										 for(int u=1;u<=rows; u++){
											 String dbstr = db5.getTitle(s, u);
											 if(dbstr.equalsIgnoreCase(lvi)){

												 	 if((Search_Main.this.lockedseasons5.contains(s))){
														 // Season is locked
														 // goto purchase
														 			intenthappen = true;
														 if(BuyApp5.DoIsPurchased(Search_Main.this)){
														 // User had pruchased
														// Goto Main Content
														 
														 Intent intentshowcontent =
																 					new Intent(getApplicationContext(), ShowContent5.class);
														 intentshowcontent.putExtra("w", u);
														 intentshowcontent.putExtra("s", s);
														 intentshowcontent.putExtra("from", "list");
														 startActivity(intentshowcontent);
														 finish();
														 }else{
														 Intent in = new Intent(getApplicationContext(), BuyApp5.class);
														 in.putExtra("w", u);
														 in.putExtra("s", s);
														 in.putExtra("season", true);
														 startActivity(in);
														 finish();
														 }
												 }else if(SeasonsToProccess5.contains(s)){							 
													 // is contain some locked contents
													 			intenthappen = true;
													 int pos = -1;
													 for(int k=0;k<SeasonsToProccess5.size();k++){
														 if(SeasonsToProccess5.get(k) == s){
															 pos = k;
														 }
													 }
													 
													 if(u >= ContentToStartLock5.get(pos)){
														 // is locked part so check is it purchase or not...
														 if(BuyApp5.DoIsPurchased(Search_Main.this)){
															 Intent intentshowcontent =
																	 					new Intent(getApplicationContext(), ShowContent5.class);
																intentshowcontent.putExtra("w", u);
																intentshowcontent.putExtra("s", s);
																intentshowcontent.putExtra("from", "list");
																startActivity(intentshowcontent);
																finish();
																}else{
																 Intent in = new Intent(getApplicationContext(), BuyApp5.class);
																 in.putExtra("w", u);
																 in.putExtra("s", s);
																 startActivity(in);
																 finish();
														 }
													 }else{
														 // this part is free
														 Intent intentshowcontent =
																 				new Intent(getApplicationContext(), ShowContent5.class);
														 intentshowcontent.putExtra("w", u);
														 intentshowcontent.putExtra("s", s);
														 startActivity(intentshowcontent);
														 finish();
													 }
												 }else{
													 			intenthappen = true;
													 //Season is open , goto main content
													 Intent intentshowcontent =
																	new Intent(getApplicationContext(), ShowContent5.class);
													 intentshowcontent.putExtra("w", u);
													 intentshowcontent.putExtra("s", s);
													 startActivity(intentshowcontent);
													 finish();
												 }
												 return;
											 }
										}
										
									}
									
									
									// compare string from ListView and Db
									
									for(int s=1;s<=MainMenuNew.tabnum6;s++){
										 String s2="s"+ s;
										 rows = db6.countRows(s2);
										 for(int u=1;u<=rows; u++){
											 String dbstr = db6.getTitle(s, u);
											 if(dbstr.equalsIgnoreCase(lvi)){

												 	 if((Search_Main.this.lockedseasons6.contains(s))){
														 // Season is locked
														 // goto purchase
														 			intenthappen = true;
														 if(BuyApp6.DoIsPurchased(Search_Main.this)){
														 // User had pruchased
														// Goto Main Content
														 
														 Intent intentshowcontent =
																 					new Intent(getApplicationContext(), ShowContent6.class);
														 intentshowcontent.putExtra("w", u);
														 intentshowcontent.putExtra("s", s);
														 intentshowcontent.putExtra("from", "list");
														 startActivity(intentshowcontent);
														 finish();
														 }else{
														 Intent in = new Intent(getApplicationContext(), BuyApp6.class);
														 in.putExtra("w", u);
														 in.putExtra("s", s);
														 in.putExtra("season", true);
														 startActivity(in);
														 finish();
														 }
												 }else if(SeasonsToProccess6.contains(s)){							 
													 // is contain some locked contents
													 			intenthappen = true;
													 int pos = -1;
													 for(int k=0;k<SeasonsToProccess6.size();k++){
														 if(SeasonsToProccess6.get(k) == s){
															 pos = k;
														 }
													 }
													 
													 if(u >= ContentToStartLock6.get(pos)){
														 // is locked part so check is it purchase or not...
														 if(BuyApp6.DoIsPurchased(Search_Main.this)){
															 Intent intentshowcontent =
																	 					new Intent(getApplicationContext(), ShowContent6.class);
																intentshowcontent.putExtra("w", u);
																intentshowcontent.putExtra("s", s);
																intentshowcontent.putExtra("from", "list");
																startActivity(intentshowcontent);
																finish();
																}else{
																 Intent in = new Intent(getApplicationContext(), BuyApp6.class);
																 in.putExtra("w", u);
																 in.putExtra("s", s);
																 startActivity(in);
																 finish();
														 }
													 }else{
														 // this part is free
														 Intent intentshowcontent =
																 				new Intent(getApplicationContext(), ShowContent6.class);
														 intentshowcontent.putExtra("w", u);
														 intentshowcontent.putExtra("s", s);
														 startActivity(intentshowcontent);
														 finish();
													 }
												 }else{
													 			intenthappen = true;
													 //Season is open , goto main content
													 Intent intentshowcontent =
																	new Intent(getApplicationContext(), ShowContent6.class);
													 intentshowcontent.putExtra("w", u);
													 intentshowcontent.putExtra("s", s);
													 startActivity(intentshowcontent);
													 finish();
												 }
												 return;
											 }
										}
										
									}
									
									
									// compare string from ListView and Db
									
									for(int s=1;s<=MainMenuNew.tabnum7;s++){
										 String s2="s"+ s;
										 rows = db7.countRows(s2);
										 for(int u=1;u<=rows; u++){
											 String dbstr = db7.getTitle(s, u);
											 if(dbstr.equalsIgnoreCase(lvi)){

												 	 if((Search_Main.this.lockedseasons7.contains(s))){
														 // Season is locked
														 // goto purchase
														 			intenthappen = true;
														 if(BuyApp7.DoIsPurchased(Search_Main.this)){
														 // User had pruchased
														// Goto Main Content
														 
														 Intent intentshowcontent =
																 					new Intent(getApplicationContext(), ShowContent7.class);
														 intentshowcontent.putExtra("w", u);
														 intentshowcontent.putExtra("s", s);
														 intentshowcontent.putExtra("from", "list");
														 startActivity(intentshowcontent);
														 finish();
														 }else{
														 Intent in = new Intent(getApplicationContext(), BuyApp7.class);
														 in.putExtra("w", u);
														 in.putExtra("s", s);
														 in.putExtra("season", true);
														 startActivity(in);
														 finish();
														 }
												 }else if(SeasonsToProccess7.contains(s)){							 
													 // is contain some locked contents
													 			intenthappen = true;
													 int pos = -1;
													 for(int k=0;k<SeasonsToProccess7.size();k++){
														 if(SeasonsToProccess7.get(k) == s){
															 pos = k;
														 }
													 }
													 
													 if(u >= ContentToStartLock7.get(pos)){
														 // is locked part so check is it purchase or not...
														 if(BuyApp7.DoIsPurchased(Search_Main.this)){
															 Intent intentshowcontent =
																	 					new Intent(getApplicationContext(), ShowContent7.class);
																intentshowcontent.putExtra("w", u);
																intentshowcontent.putExtra("s", s);
																intentshowcontent.putExtra("from", "list");
																startActivity(intentshowcontent);
																finish();
																}else{
																 Intent in = new Intent(getApplicationContext(), BuyApp7.class);
																 in.putExtra("w", u);
																 in.putExtra("s", s);
																 startActivity(in);
																 finish();
														 }
													 }else{
														 // this part is free
														 Intent intentshowcontent =
																 				new Intent(getApplicationContext(), ShowContent7.class);
														 intentshowcontent.putExtra("w", u);
														 intentshowcontent.putExtra("s", s);
														 startActivity(intentshowcontent);
														 finish();
													 }
												 }else{
													 			intenthappen = true;
													 //Season is open , goto main content
													 Intent intentshowcontent =
																	new Intent(getApplicationContext(), ShowContent7.class);
													 intentshowcontent.putExtra("w", u);
													 intentshowcontent.putExtra("s", s);
													 startActivity(intentshowcontent);
													 finish();
												 }
												 return;
											 }
										}
										
									}
									
									
									// compare string from ListView and Db
									
									for(int s=1;s<=MainMenuNew.tabnum8;s++){
										 String s2="s"+ s;
										 rows = db8.countRows(s2);
										 for(int u=1;u<=rows; u++){
											 String dbstr = db8.getTitle(s, u);
											 if(dbstr.equalsIgnoreCase(lvi)){

												 	 if((Search_Main.this.lockedseasons8.contains(s))){
														 // Season is locked
														 // goto purchase
														 			intenthappen = true;
														 if(BuyApp8.DoIsPurchased(Search_Main.this)){
														 // User had pruchased
														// Goto Main Content
														 
														 Intent intentshowcontent =
																 					new Intent(getApplicationContext(), ShowContent8.class);
														 intentshowcontent.putExtra("w", u);
														 intentshowcontent.putExtra("s", s);
														 intentshowcontent.putExtra("from", "list");
														 startActivity(intentshowcontent);
														 finish();
														 }else{
														 Intent in = new Intent(getApplicationContext(), BuyApp8.class);
														 in.putExtra("w", u);
														 in.putExtra("s", s);
														 in.putExtra("season", true);
														 startActivity(in);
														 finish();
														 }
												 }else if(SeasonsToProccess8.contains(s)){							 
													 // is contain some locked contents
													 			intenthappen = true;
													 int pos = -1;
													 for(int k=0;k<SeasonsToProccess8.size();k++){
														 if(SeasonsToProccess8.get(k) == s){
															 pos = k;
														 }
													 }
													 
													 if(u >= ContentToStartLock8.get(pos)){
														 // is locked part so check is it purchase or not...
														 if(BuyApp8.DoIsPurchased(Search_Main.this)){
															 Intent intentshowcontent =
																	 					new Intent(getApplicationContext(), ShowContent8.class);
																intentshowcontent.putExtra("w", u);
																intentshowcontent.putExtra("s", s);
																intentshowcontent.putExtra("from", "list");
																startActivity(intentshowcontent);
																finish();
																}else{
																 Intent in = new Intent(getApplicationContext(), BuyApp8.class);
																 in.putExtra("w", u);
																 in.putExtra("s", s);
																 startActivity(in);
																 finish();
														 }
													 }else{
														 // this part is free
														 Intent intentshowcontent =
																 				new Intent(getApplicationContext(), ShowContent8.class);
														 intentshowcontent.putExtra("w", u);
														 intentshowcontent.putExtra("s", s);
														 startActivity(intentshowcontent);
														 finish();
													 }
												 }else{
													 			intenthappen = true;
													 //Season is open , goto main content
													 Intent intentshowcontent =
																	new Intent(getApplicationContext(), ShowContent8.class);
													 intentshowcontent.putExtra("w", u);
													 intentshowcontent.putExtra("s", s);
													 startActivity(intentshowcontent);
													 finish();
												 }
												 return;
											 }
										}
										
									}
								}
							});
							
////////////////////////   Back Button ---------------------------------
		
			sb.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Set first so that onPause, which runs as the next screen starts, does not
					// pause the music.
					intenthappen = true;
					// this is from nav so goto right activity
					if(nav){

						Intent gotomain;
						
						// defpos chooses the target: 1 MainMenuNew, 2 Noskhe, 3 Favorites, 4 this
						// screen again, 5 Settings_Activity, 6 AboutUs, and anything else
						// MainMenuNew.
						switch (defpos) {
						case 1:
							gotomain = new Intent(Search_Main.this, MainMenuNew.class);	
							break;
							
						case 2:
							gotomain = new Intent(Search_Main.this, Noskhe.class);	
							break;
							
						case 3:
							gotomain = new Intent(Search_Main.this, Favorites.class);	
							break;
							
						case 4:
							gotomain = new Intent(Search_Main.this, Search_Main.class);	
							break;
							
						case 5:
							gotomain = new Intent(Search_Main.this, Settings_Activity.class);	
							break;
							
						case 6:
							gotomain = new Intent(Search_Main.this, AboutUs.class);	
							break;
							
							default:
								gotomain = new Intent(Search_Main.this, MainMenuNew.class);	
								break;
						}
						
						
						startActivity(gotomain);
						// Called right after startActivity so that a fade replaces the default
						// transition.
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
						finish();
						
					}else
					if(season){
						// When started with season set, this returns to Noskhe with no extra.
						Intent in = new Intent(Search_Main.this, Noskhe.class);
						startActivity(in);
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
						finish();
					}else{
						// Otherwise Noskhe gets back the 's' value this screen was started with,
						// or 0 if none was passed.
						Intent in = new Intent(Search_Main.this, Noskhe.class);
						in.putExtra("s", w);
						startActivity(in);
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
						finish();
					}
					
				}
			});
			
			sd.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					// Clearing the text fires onTextChanged with an empty query, which brings back
					// the full list.
					inputSearch.setText("");
					
				}
			});
}

	/**
	 * Same routing as the sb button, so a change to one must be copied to the other. super is not
	 * called; the screen closes through the explicit finish calls.
	 */
	@Override
	public void onBackPressed() {
		
		intenthappen = true;
		// this is from nav so goto right activity
		if(nav){

			Intent gotomain;
			
			switch (defpos) {
			case 1:
				gotomain = new Intent(Search_Main.this, MainMenuNew.class);	
				break;
				
			case 2:
				gotomain = new Intent(Search_Main.this, Noskhe.class);	
				break;
				
			case 3:
				gotomain = new Intent(Search_Main.this, Favorites.class);	
				break;
				
			case 4:
				gotomain = new Intent(Search_Main.this, Search_Main.class);	
				break;
				
			case 5:
				gotomain = new Intent(Search_Main.this, Settings_Activity.class);	
				break;
				
			case 6:
				gotomain = new Intent(Search_Main.this, AboutUs.class);	
				break;
				
				default:
					gotomain = new Intent(Search_Main.this, MainMenuNew.class);	
					break;
			}
			
			
			startActivity(gotomain);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
			
		}else
		if(season){
			Intent in = new Intent(Search_Main.this, Noskhe.class);
			startActivity(in);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
		}else{
			Intent in = new Intent(Search_Main.this, Noskhe.class);
			in.putExtra("s", w);
			startActivity(in);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Music is paused only when this screen is being left without one of its own navigations
		// and without one flagged by NavConstructor1. It also requires music to be enabled both in
		// App.Music and in the saved setting.
		if(!intenthappen){
			if(!NavConstructor1.intenthappennav){
				if(App.Music && Settings_Activity.loadMusic(this)){
					// The player is a static field of BackgroundSoundService, so pausing it here
					// stops playback for every screen.
					BackgroundSoundService.player.pause();
					}}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();		
		// Restarts the shared player when music is enabled and it is not already playing, for
		// example after onPause paused it.
		if(App.Music && Settings_Activity.loadMusic(this)){
			if(!BackgroundSoundService.player.isPlaying()){
				BackgroundSoundService.player.start();
			}
			// Refreshes the list view. Because it sits inside the music condition, it runs only
			// when music is enabled.
			adapter.notifyDataSetChanged();
  }
}
}
