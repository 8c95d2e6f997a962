/*
 * Lists every title stored in the numbered tables "s1" to "sN" of DataBase26, narrows the list as
 * the user types, and opens the tapped entry. onCreate parses the lock settings kept in App, fills
 * the list, and wires the listeners. A tap maps the title back to its table and row, then picks
 * ShowContent26 or BuyApp12 from those locks and a saved purchase flag. The back icon and the
 * system back button share one exit path driven by the launch extras. intenthappen marks that this
 * screen started the navigation, so onPause leaves the background music playing.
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

public class Search_all26 extends Activity {
	ImageView sd,sb;
	private ListView lv;
	EditText inputSearch;
	ArrayAdapter<String> adapter;
	List<String> list;	
	DataBase26 db26;
	/**
	 * s and x found by a search are table and row numbers; rows is reused as a scratch count by
	 * each loop that walks a table.
	 */
	int w, rows;
	boolean season,nav;
	/**
	 * lockedseasons holds seasons locked as a whole. SeasonsToProccess and ContentToStartLock are
	 * parallel lists: the entry at index i in each describes one partly locked season.
	 */
	List<Integer> lockedseasons,SeasonsToProccess,ContentToStartLock;
	private SharedPreferences sp;
	int defpos;
	/**
	 * Set to true just before this screen starts another activity, so onPause can tell leaving
	 * from being backgrounded.
	 */
	boolean intenthappen=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= 21){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
		}
		
		// Both branches load the same layout, so night mode only changes the divider colour chosen
		// further down.
		if (!Settings_Activity.loadNightMode(Search_all26.this)) {
			setContentView(R.layout.sreach_all);
			
		}else{
			setContentView(R.layout.sreach_all);
		}

		// Reset on every create so a flag left over from an earlier exit cannot suppress the music
		// pause.
		intenthappen=false;
		
		// nav and defpos pick the exit destination when the screen came from the navigation menu;
		// otherwise season and w decide how Calc2 is reopened.
		Intent cFot=getIntent();
		nav=cFot.getBooleanExtra("nav", false);
		season=cFot.getBooleanExtra("season", false);
		w= cFot.getIntExtra("s", 0);
		defpos=cFot.getIntExtra("defpos", 0);
		sb=(ImageView)findViewById(R.id.sb);
		sd=(ImageView)findViewById(R.id.sd);
		list = new ArrayList<String>();
		db26=new DataBase26(Search_all26.this);
		
		SeasonsToProccess=new ArrayList<Integer>();
		ContentToStartLock=new ArrayList<Integer>();
		
		lockedseasons=new ArrayList<Integer>();
		
		// The value is a "__"-separated list of season numbers, for example "1__4" gives [1, 4];
		// Integer.parseInt throws NumberFormatException on any piece that is not a number.
		if(App.LockedSeasons19!=null && !App.LockedSeasons19.equals("")){
			String[] lseas=App.LockedSeasons19.split("__");
			for (int i = 0; i < lseas.length; i++) {
				if(lseas[i]!=null)
					lockedseasons.add(Integer.parseInt(lseas[i]));
			}
		}
		
		// Each piece is "season:firstLockedRow". For example "2:5__3:1" gives SeasonsToProccess
		// [2, 3] and ContentToStartLock [5, 1], keeping the two lists index-aligned.
		if(App.LockedSections19!=null && !App.LockedSections19.equals("")){
			String[] lseas=App.LockedSections19.split("__");
			if(lseas[0]!=null){
				for (int i = 0; i < lseas.length; i++) {
					if(lseas[i]!=null){
						String matter=lseas[i];
						String[] matters=matter.split(":");
						SeasonsToProccess.add(Integer.parseInt(matters[0]));
						ContentToStartLock.add(Integer.parseInt(matters[1]));
					}
				}
			}
		}
		
		// With one tab only table s1 is read; otherwise tables s1 up to s{tabnum19} are read in
		// order, so the list runs table by table and row by row, with rows numbered from 1.
		if (MainMenuNew.tabnum19==1) {
			rows = db26.countRows("s1");

			for (int x = 1; x <= rows; x++) {
				String gTitle = db26.getTitle(1, x);

				list.add(gTitle);
			}
		} else {

			for (int s = 1; s <= MainMenuNew.tabnum19; s++) {
				String table = "s" + s;
				rows = db26.countRows(table);

				for (int x = 1; x <= rows; x++) {
					String gTitle = db26.getTitle(s, x);

					list.add(gTitle);
				}
			}

		}
		
		db26.close();
		
        lv = (ListView) findViewById(R.id.list_view);
        
        // The divider is replaced only when App.Divider is set; otherwise the layout's own divider
        // stays.
        if(App.Divider){
        	ColorDrawable mDivider;
        	if (Settings_Activity.loadNightMode(Search_all26.this)) {
        		mDivider = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));	
        	}else{
        		mDivider = new ColorDrawable(getResources().getColor(R.color.divider));
        	}
			 
			lv.setDivider(mDivider);
			// setDividerHeight takes pixels, so the line is 2 px on every screen density.
			lv.setDividerHeight(2);
		}
		
       

        inputSearch = (EditText) findViewById(R.id.inputSearch);
        inputSearch.setTypeface(App.sans);
        
        Settings_Activity.loadNightMode(Search_all26.this);
       

        // The adapter shows the shared list, and its filter changes which title sits at each
        // position, which is why the click handler matches by title instead of by position.
        adapter = new ArrayAdapter<String>(Search_all26.this,R.layout.search_list_item, R.id.Title_of_lv_items, list);

        lv.setAdapter(adapter);

        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Runs on every keystroke; ArrayAdapter's filter works asynchronously and
                // refreshes the ListView when it finishes.
                adapter.getFilter().filter(cs);
            }
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }
            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The visible title is searched for again across every table in order; the first
				// case-insensitive match wins, so duplicate titles always resolve to the earliest
				// table and row.
				String Title = lv.getItemAtPosition(position).toString();
				for (int s = 1; s <= MainMenuNew.tabnum19; s++) {
					String table = "s" + s;
					rows = db26.countRows(table);

					for (int x = 1; x <= rows; x++) {
						String dbTitle = db26.getTitle(s, x);

						if (dbTitle.equalsIgnoreCase(Title)) {
							
							 //تفحیص قفل شاخه
                                if(lockedseasons.contains(s)){
                                    intenthappen=true;
                                    sp = getApplicationContext().getSharedPreferences("userp12", 0);
                                    if (sp.getInt("status", 0) == 1){// کاربر خریداری کرده
                                        Intent intent = new Intent(
                                                getApplicationContext(),
                                                ShowContent26.class);
                                        intent.putExtra("w", x);
                                        intent.putExtra("s", s);
                                        intent.putExtra("from", "list");
                                        startActivity(intent);
                                        finish();
                                    }
                                    else{// کاربر خریداری نکرده
                                        Intent intent = new Intent(
                                                getApplicationContext(),
                                                BuyApp12.class);
                                        intent.putExtra("w", x);
                                        intent.putExtra("s", s);
                                        // season=true tells BuyApp12 the lock came from a whole
                                        // season, not from a row threshold.
                                        intent.putExtra("season", true);
                                        startActivity(intent);
                                        finish();	
                                    }
                                }
                                else {// شاخه قفل شده نیست
                                    //تفحیص قفل مطلب
                                    if(SeasonsToProccess.contains(s)){
                                        intenthappen=true;
                                        // ct ends as the last index whose season equals s, so if a
                                        // season appears twice in the setting, its later threshold
                                        // is the one used.
                                        int ct=-1;
                                        for (int i = 0; i < SeasonsToProccess.size(); i++) {
                                            int ssn=SeasonsToProccess.get(i);
                                            if(ssn==s){
                                                ct=i;
                                            }
                                        }
                                        // Rows at or past the threshold are locked. For example
                                        // with "2:5", row 4 of season 2 opens directly while rows
                                        // 5 and above need the purchase flag.
                                        if(x >= ContentToStartLock.get(ct)){// باید قفل شود
                                            sp = getApplicationContext().getSharedPreferences("userp12", 0);
                                            if (sp.getInt("status", 0) == 1){// کاربر خریداری کرده
                                                Intent intent = new Intent(
                                                        getApplicationContext(),
                                                        ShowContent26.class);
                                                intent.putExtra("w", x);
                                                intent.putExtra("s", s);
                                                intent.putExtra("from", "list");
                                                startActivity(intent);
                                                finish();
                                            }
                                            else{// کاربر خریداری نکرده
                                                Intent intent = new Intent(
                                                        getApplicationContext(),
                                                        BuyApp12.class);
                                                intent.putExtra("w", x);
                                                intent.putExtra("s", s);
                                                startActivity(intent);
                                                finish();	
                                            }	
                                        }
                                        else{// نباید قفل شود
                                            Intent intent = new Intent(
                                                    getApplicationContext(),
                                                    ShowContent26.class);
                                            intent.putExtra("w", x);
                                            intent.putExtra("s", s);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                    else{// مطلب قفل نیست
                                        intenthappen=true;
                                        Intent intent = new Intent(getApplicationContext(),ShowContent26.class);
                                        intent.putExtra("w", x);
                                        intent.putExtra("s", s);
                                        startActivity(intent);
                                        finish();
                                    }

                                }
                                // Stops the search after the first match so only one activity is
                                // started and the screen is finished once.
                                return;
						}
					}
				}

			}

		});
        
        // Mirrors onBackPressed exactly; a change to the exit destinations has to be made in both
        // places.
        sb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intenthappen=true;
				if(nav){
					Intent intent;
					// defpos values 1 to 6 choose the screen to return to, and any other value
					// falls back to MainMenuNew.
					switch (defpos) {
					case 1:
						intent = new Intent(Search_all26.this, MainMenuNew.class);
						break;
					case 2:
						intent = new Intent(Search_all26.this, Calc2.class);
						break;
					case 3:
						intent = new Intent(Search_all26.this, Favorites.class);
						break;
					case 4:
						intent = new Intent(Search_all26.this, Search_all26.class);
						break;
					case 5:
						intent = new Intent(Search_all26.this, Settings_Activity.class);
						break;
					case 6:
						intent = new Intent(Search_all26.this, AboutUs.class);
						break;
					default:
						intent = new Intent(Search_all26.this, MainMenuNew.class);
						break;
					}
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					finish();
				}else{
					// With season set Calc2 opens without a section; otherwise it gets the section
					// number w from the launch extras.
					if (season) {
						Intent intent = new Intent(Search_all26.this, Calc2.class);
						startActivity(intent);
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
						finish();
					}
					else{
						Intent intent = new Intent(Search_all26.this, Calc2.class);
						intent.putExtra("s", w);
						startActivity(intent);
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
						finish();
					}
				}	
			}
		});
        
        sd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing the text fires onTextChanged with an empty string, and ArrayAdapter's
				// filter then restores the full list.
				inputSearch.setText("");
				
			}
		});

	}
	
	
	@Override
	public void onBackPressed() {
		// Marked before navigating so onPause does not pause the music during this planned exit.
		intenthappen=true;
		if(nav){
			Intent intent;
			switch (defpos) {
			case 1:
				intent = new Intent(Search_all26.this, MainMenuNew.class);
				break;
			case 2:
				intent = new Intent(Search_all26.this, Calc2.class);
				break;
			case 3:
				intent = new Intent(Search_all26.this, Favorites.class);
				break;
			case 4:
				intent = new Intent(Search_all26.this, Search_all26.class);
				break;
			case 5:
				intent = new Intent(Search_all26.this, Settings_Activity.class);
				break;
			case 6:
				intent = new Intent(Search_all26.this, AboutUs.class);
				break;
			default:
				intent = new Intent(Search_all26.this, MainMenuNew.class);
				break;
			}
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
		}
		else{
			if (season) {
				Intent intent = new Intent(Search_all26.this, Calc2.class);
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				finish();
			}
			else{
				Intent intent = new Intent(Search_all26.this, Calc2.class);
				intent.putExtra("s", w);
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				finish();
			}
		}
	}

@Override
protected void onPause() {
	super.onPause();
	// Music is paused only when neither this screen nor the navigation drawer started the
	// transition, that is, when the app is actually leaving the foreground.
	if(!intenthappen && !NavConstructor.intenthappennav){
		// Both the global App.Music switch and the saved music setting must be on; otherwise the
		// player is left as it is.
		if (App.Music && Settings_Activity.loadMusic(Search_all26.this)) {
			BackgroundSoundService.player.pause();
		}
	}	
}
	
@Override
protected void onResume() {
	super.onResume();
	
	
	if (App.Music && Settings_Activity.loadMusic(Search_all26.this)){
		// Resumes only a paused player, so a track already playing is not restarted.
		if(!BackgroundSoundService.player.isPlaying()){
			BackgroundSoundService.player.start();
		}
		// adapter is created in onCreate, which always runs before onResume, so it is set here;
		// the call redraws the list with its current filter.
		adapter.notifyDataSetChanged();
	}
}
}
