/*
 * Lists every title from the DataBase10 season tables in a live-filtered search list and opens
 * whichever title the user taps. onCreate parses the locked-season strings from App into three
 * lists, reads the titles in season and row order, and wires the list, the search box and the
 * buttons. A tapped title is matched back to its season and row, and the lock lists plus the
 * "status" preference decide whether ShowContent10 or BuyApp10 opens. The back button and
 * onBackPressed choose the return screen from the launch extras. The intenthappen flag tells
 * onPause whether leaving the screen should pause the background music.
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

public class Search_all10 extends Activity {
	private ListView listView;
	List<String> list;
	ArrayAdapter<String> adapter;
	EditText inputSearch;
	int rows;
	DataBase10 db10;
	ImageView backButton, clearButton;
	/**
	 * Set when search was opened from the navigation drawer; then defpos picks the return screen.
	 */
	boolean nav;
	int defpos;
	int contentIndex;
	/**
	 * When nav is false, true returns to SeasonMenu10; otherwise back goes to ContentMenu10 with
	 * contentIndex.
	 */
	boolean season;
	/**
	 * Set just before this activity starts another one, so onPause leaves the music playing during
	 * in-app navigation.
	 */
	boolean intenthappen=false;
	private SharedPreferences sharedPrefs;
	/**
	 * SeasonsToProccess and ContentToStartLock are parallel lists: the entry at index k in each
	 * describes the same partly locked season.
	 */
	List<Integer> SeasonsToProccess;
	List<Integer> ContentToStartLock;
	List<Integer> lockedseasons;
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
		if (!Settings_Activity.loadNightMode(this)) {
				setContentView(R.layout.sreach_all);
			} else {
				setContentView(R.layout.sreach_all);
			} 
		// Reset on every creation so a new instance starts with music pausing enabled.
		intenthappen=false;
		Intent i = getIntent();
		nav = i.getBooleanExtra("nav", false);
		season = i.getBooleanExtra("season", false);
		contentIndex = i.getIntExtra("s", 0);
		defpos = i.getIntExtra("defpos", 0);
		backButton = (ImageView) findViewById(R.id.sb);
		clearButton = (ImageView) findViewById(R.id.sd);
		list = new ArrayList<String>();
		db10 = new DataBase10(Search_all10.this);
		String s;

		SeasonsToProccess = new ArrayList<Integer>();
		ContentToStartLock = new ArrayList<Integer>();
		lockedseasons=new ArrayList<Integer>();
		// fully locked seasons, separated by "__"
		if (!App.LockedSeasons10.equals("") && App.LockedSeasons10 != null) {
			// A value such as "2__5" yields lockedseasons [2, 5], and every content row in those
			// seasons counts as locked.
			String[] seasonstolock = App.LockedSeasons10.split("__");
			for (int i1 = 0; i1 < seasonstolock.length; i1++) {
				if (seasonstolock[i1] != null)
				lockedseasons.add(Integer.parseInt(seasonstolock[i1]));
			}
		}

		// partly locked seasons as "season:firstLockedContent", separated by "__"
		if (!App.LockedSections10.equals("") && App.LockedSections10 != null) {
			String[] tmp = App.LockedSections10.split("__");
			if (tmp[0] != null) {
				for (int i1 = 0; i1 < tmp.length; i1++) {
					if (tmp[i1] != null) {
						// An entry "3:10" adds 3 to SeasonsToProccess and 10 to
						// ContentToStartLock, keeping both lists aligned by index.
						String[] tmp1 = tmp[i1].split(":");
						SeasonsToProccess.add(Integer.parseInt(tmp1[0]));
						ContentToStartLock.add(Integer.parseInt(tmp1[1]));
					}
				}
			}
		}
		
		// With one tab only table "s1" is read. Otherwise tables "s1" through "s" plus tabnum10
		// are read in turn, so list order is season first, then row.
		if(MainMenuNew.tabnum10==1){
		rows = db10.countRows("s1");
		for (int i1 = 1; i1 <= rows; i1++) {
			String word = db10.getTitle(1, i1);
			list.add(word);
		}}
		else{
		for (int season = 1; season <= MainMenuNew.tabnum10; season++) {
			s = "s" + season;
			rows = db10.countRows(s);
			for (int i2 = 1; i2 <= rows; i2++) {
				String word = db10.getTitle(season, i2);
				list.add(word);
			}

		}}
		db10.close();
		listView = (ListView) findViewById(R.id.list_view);
		if (App.Divider) {
			ColorDrawable divider;
			if (!Settings_Activity.loadNightMode(this)) {
				divider = new ColorDrawable(getResources().getColor(R.color.divider));
			} else {
				divider = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
			}
			listView.setDivider(divider);
			listView.setDividerHeight(2);
		}
		inputSearch = (EditText) findViewById(R.id.inputSearch);
		inputSearch.setTypeface(App.sans);
		Settings_Activity.loadNightMode(this);
		// The adapter filters this list in place, so positions in the ListView refer to the
		// filtered view rather than the original order.
		adapter = new ArrayAdapter<String>(this, R.layout.search_list_item,R.id.Title_of_lv_items, list);
		listView.setAdapter(adapter);

		inputSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
				// Each keystroke reruns the filter on the whole current text, and clearing the box
				// restores the full list.
				adapter.getFilter().filter(cs);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition reads from the filtered adapter, so this is the title actually
				// shown at the tapped row.
				String wo = listView.getItemAtPosition(position).toString();
				for (int season = 1; season <= MainMenuNew.tabnum10; season++) {
					String ss = "s" + season;
					rows = db10.countRows(ss);
					for (int cont = 1; cont <= rows; cont++) {
						// Titles are compared ignoring case and the scan stops at the first hit,
						// so duplicate titles always resolve to the lowest season and row.
						if (db10.getTitle(season, cont).equalsIgnoreCase(wo)) {
					    // Fully locked seasons need a stored "status" of 1 to open directly. Any
					    // other value, including the default 0 when the key is absent, sends the
					    // user to BuyApp10 instead.
					    if (lockedseasons.contains(season)) {
							intenthappen=true;
							sharedPrefs = getApplicationContext().getSharedPreferences("userp10", 0);
							int state = (int) sharedPrefs.getInt("status", 0);
							if (state == 1) {
								Intent i = new Intent(getApplicationContext(), ShowContent10.class);
								i.putExtra("w", cont);
								i.putExtra("s", season);
								i.putExtra("from", "list");
								startActivity(i);
								finish();
							} else {
								Intent i = new Intent(getApplicationContext(), BuyApp10.class);
								i.putExtra("w", cont);
								i.putExtra("s", season);
								i.putExtra("season", true);
								startActivity(i);
								finish();
							}
						} else if (SeasonsToProccess.contains(season)) {
							intenthappen=true;
							// contains() has already succeeded, so index ends at a valid position,
							// the last matching one if the season appears more than once.
							int index = -1;
							for (int x = 0; x < SeasonsToProccess.size(); x++) {
								if (SeasonsToProccess.get(x) == season) {
									index = x;
								}
							}
							// Rows at or past the threshold are locked. With threshold 10, row 12
							// goes through the status check, while row 4 opens ShowContent10
							// directly.
							if (cont >= ContentToStartLock.get(index)) {
								sharedPrefs = getApplicationContext().getSharedPreferences("userp10", 0);
								int state = (int) sharedPrefs.getInt("status", 0);
								if (state == 1) {
									Intent i = new Intent(getApplicationContext(), ShowContent10.class);
									i.putExtra("w", cont);
									i.putExtra("s", season);
									i.putExtra("from", "list");
									startActivity(i);
									finish();
								} else {
									Intent i = new Intent(getApplicationContext(), BuyApp10.class);
									i.putExtra("w", cont);
									i.putExtra("s", season);
									startActivity(i);
									finish();
								}
							} else{
								Intent i = new Intent(getApplicationContext(), ShowContent10.class);
								i.putExtra("w", cont);
								i.putExtra("s", season);
								startActivity(i);
								finish();
								}
						} else{
							intenthappen=true;
							Intent i = new Intent(getApplicationContext(), ShowContent10.class);
							i.putExtra("w", cont);
							i.putExtra("s", season);
							startActivity(i);
							finish();
						}
						// Returning here stops the scan once a matching title has launched its
						// screen.
						return;
					}
				}
				}

			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks the navigation first so the onPause triggered by finish() leaves the music
				// running.
				intenthappen=true;
				if (nav) {
					Intent i;
					// defpos values 1 to 6 map to drawer screens, and any other value falls back
					// to MainMenuNew. Value 4 reopens this same search screen.
					switch (defpos) {
					case 1:
						i = new Intent(Search_all10.this, MainMenuNew.class);
						break;
					case 2:
						i = new Intent(Search_all10.this, SeasonMenu10.class);
						break;
					case 3:
						i = new Intent(Search_all10.this, Favorites.class);
						break;
					case 4:
						i = new Intent(Search_all10.this, Search_all10.class);
						break;
					case 5:
						i = new Intent(Search_all10.this, Settings_Activity.class);
						break;
					case 6:
						i = new Intent(Search_all10.this, AboutUs.class);
						break;
					default:
						i = new Intent(Search_all10.this, MainMenuNew.class);
					}
					startActivity(i);
					overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					finish();
					
				} else if (season) {
					Intent i = new Intent(Search_all10.this, SeasonMenu10.class);
					startActivity(i);
					overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					finish();
					
				} else {
					Intent i = new Intent(Search_all10.this, ContentMenu10.class);
					i.putExtra("s", contentIndex);
					startActivity(i);
					overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					finish();
					
				}
			}
		});
		

		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The TextWatcher sees the empty text and the filter shows all titles again.
				inputSearch.setText("");
			}
		});

	}
	@Override
	public void onBackPressed() {
		intenthappen=true;
		if (nav) {
			Intent i;
			switch (defpos) {
			case 1:
				 i = new Intent(this, MainMenuNew.class);
				break;
			case 2:
				 i = new Intent(this, SeasonMenu10.class);
				break;
			case 3:
				 i = new Intent(this, Favorites.class);
				break;
			case 4:
				 i = new Intent(this, Search_all10.class);
				break;
			case 5:
				 i = new Intent(this, Settings_Activity.class);
				break;
			case 6:
				 i = new Intent(this, AboutUs.class);
				break;
			default:
				 i = new Intent(this, MainMenuNew.class);
			}
			startActivity(i);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
		} else if (season) {
			Intent i = new Intent(this, SeasonMenu10.class);
			startActivity(i);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
		} else {
			Intent i = new Intent(this, ContentMenu10.class);
			i.putExtra("s", contentIndex);
			startActivity(i);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the music only when the user leaves without a navigation started here or by the
		// drawer, for example when the app goes to the background.
		if(intenthappen==false && NavConstructor.intenthappennav==false){
			if (App.Music) {
				if (Settings_Activity.loadMusic(Search_all10.this)) {
					BackgroundSoundService.player.pause();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (App.Music) {
			if (Settings_Activity.loadMusic(Search_all10.this)) {
				// Restarts the shared player only when it is stopped, so returning from another
				// in-app screen does not restart playback that is already running.
				if(BackgroundSoundService.player.isPlaying()==false)
				   BackgroundSoundService.player.start();
				// Runs only when music is enabled, so the list is refreshed on resume only in that
				// case.
				adapter.notifyDataSetChanged();
			}
		}
	}

}
