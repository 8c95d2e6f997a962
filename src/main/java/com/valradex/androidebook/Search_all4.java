/*
 * Shows one searchable list of titles read from numbered tables "s1", "s2" and so on, through
 * DataBase4, and filters it as the user types. A tap on a title finds the table and row it came
 * from. The locked-season and locked-section lists parsed from App strings, together with the
 * "status" value in the "userp4" preferences, then decide whether ShowContent4 or BuyApp4 opens.
 * The back key and the sb image both return to a screen chosen by the launching intent's extras.
 * The intenthappen flag records whether this activity started the navigation, so onPause can tell
 * whether background music should pause.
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

public class Search_all4 extends Activity {
	// List view
	private ListView lv;

	// Listview Adapter
	ArrayAdapter<String> adapter;

	// Search EditText
	EditText inputSearch;
	/**
	 * sb runs the same return navigation as onBackPressed, and sd clears the search box.
	 */
	ImageView sb, sd;

	/**
	 * Titles are held in table order, then row order, and this list backs the adapter.
	 */
	List<String> list;
	DataBase4 db4;
	/**
	 * rows is reused as a scratch count, defpos picks the return screen when nav is set, and w
	 * keeps the "s" extra so it can be passed back to ContentMenu4; the click handler's own loop
	 * variable w shadows this field.
	 */
	int rows, defpos, w;
	boolean nav, season;

	/**
	 * SeasonsToProccess and ContentToStartLock are parallel lists: index i pairs a table number
	 * with the first row of that table that is gated.
	 */
	List<Integer> SeasonsToProccess;
	List<Integer> ContentToStartLock;
	/**
	 * Table numbers whose every row is gated.
	 */
	List<Integer> lockedseasons;
	// shared preferences objects used to save the user state
	private SharedPreferences sp;
	/**
	 * Set to true before each navigation this activity starts, so onPause leaves the music
	 * playing.
	 */
	boolean intenthappen = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
		}
		if (Settings_Activity.loadNightMode(Search_all4.this)) {
			setContentView(R.layout.sreach_all);
		} else {
			setContentView(R.layout.sreach_all);
		}

		// Reset in case the instance is reused, so a stale true cannot stop the music from
		// pausing.
		intenthappen = false;
		Intent in = getIntent();
		nav = in.getBooleanExtra("nav", false);
		season = in.getBooleanExtra("season", false);
		w = in.getIntExtra("s", 0);
		defpos = in.getIntExtra("defpos", 0);

		sb = (ImageView) findViewById(R.id.sb);
		sd = (ImageView) findViewById(R.id.sd);
		list = new ArrayList<String>();
		db4 = new DataBase4(Search_all4.this);

		SeasonsToProccess = new ArrayList<Integer>();
		ContentToStartLock = new ArrayList<Integer>();
		lockedseasons = new ArrayList<Integer>();
		// Splits a "__"-separated list of integers, so "2__5" gives locked tables 2 and 5.
		if (!App.LockedSeasons4.equals("") && App.LockedSeasons4 != null) {
			String[] lockedSeasons = App.LockedSeasons4.split("__");
			for (int i = 0; i < lockedSeasons.length; i++) {
				if (lockedSeasons[i] != null) {
					lockedseasons.add(Integer.parseInt(lockedSeasons[i]));
				}
			}
		}

		// Each entry has the form "table:startRow", so "3:10__4:1" gives SeasonsToProccess [3, 4]
		// and ContentToStartLock [10, 1].
		if (!App.LockedSections4.equals("") && App.LockedSections4 != null) {
			String[] limitedSeasons = App.LockedSections4.split("__");
			if (limitedSeasons[0] != null) {
				for (int i = 0; i < limitedSeasons.length; i++) {
					if (limitedSeasons[i] != null) {
						String[] Seasons = limitedSeasons[i].split(":");
						SeasonsToProccess.add(Integer.parseInt(Seasons[0]));
						ContentToStartLock.add(Integer.parseInt(Seasons[1]));
					}
				}
			}
		}

		// With a single tab only table s1 is read; otherwise tables s1 up to s<tabnum4> are read
		// in order, and rows are 1-based.
		if (MainMenuNew.tabnum4 == 1) {
			rows = db4.countRows("s" + 1);
			int j = 1;
			while (j <= rows) {
				String str = db4.getTitle(1, j);

				list.add(str);

				j++;
			}
		} else {
			int i = 1;
			while (i <= MainMenuNew.tabnum4) {
				String table = "s" + i;
				rows = db4.countRows(table);
				int j = 1;
				while (j <= rows) {
					String str = db4.getTitle(i, j);

					list.add(str);

					j++;
				}
				i++;
			}
		}
		db4.close();

		// Listview Data
		lv = (ListView) findViewById(R.id.list_view);
		if (App.Divider) {
			ColorDrawable mycolor;
			if (Settings_Activity.loadNightMode(Search_all4.this)) {
				mycolor = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
			} else {
				mycolor = new ColorDrawable(getResources().getColor(R.color.divider));
			}
			lv.setDivider(mycolor);
			lv.setDividerHeight(2);
		}

		inputSearch = (EditText) findViewById(R.id.inputSearch);
		inputSearch.setTypeface(App.sans);

		Settings_Activity.loadNightMode(Search_all4.this);
		// ArrayAdapter's own filter replaces the shown items with the matches for the typed text,
		// so list positions refer to the filtered view, not to the list as built.
		adapter = new ArrayAdapter<String>(this, R.layout.search_list_item, R.id.Title_of_lv_items, list);
		lv.setAdapter(adapter);

		inputSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int start, int before, int count) {
				Search_all4.this.adapter.getFilter().filter(cs);
			}

			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Because positions shift under the filter, the tapped text is matched again
				// against every table by a case-insensitive title comparison; if two titles are
				// equal, the earliest table and row win.
				String key = lv.getItemAtPosition(position).toString();
				for (int s = 1; s <= MainMenuNew.tabnum4; s++) {
					String table = "s" + s;
					rows = db4.countRows(table);

					for (int w = 1; w <= rows; w++) {
						String keys = db4.getTitle(s, w);
						if (keys.equalsIgnoreCase(key)) {
							// Three cases follow: the whole table is gated, the table is gated
							// from a given row onward, or the title is free.
							if (lockedseasons.contains(s)) {
								intenthappen = true;
								sp = getApplicationContext().getSharedPreferences("userp4", 0);

								// Status 1 opens the content with "from" set to "list"; any other
								// value opens BuyApp4 with the season flag set.
								if (sp.getInt("status", 0) == 1) {
									Intent i = new Intent(getApplicationContext(), ShowContent4.class);
									i.putExtra("w", w);
									i.putExtra("s", s);

									i.putExtra("from", "list");
									startActivity(i);
									Search_all4.this.finish();
								} else {
									Intent i = new Intent(getApplicationContext(), BuyApp4.class);
									i.putExtra("w", w);
									i.putExtra("s", s);
									i.putExtra("season", true);
									startActivity(i);
									Search_all4.this.finish();
								}
							} else if (SeasonsToProccess.contains(s)) {

								intenthappen = true;
								// Finds the index of table s in the parallel lists; if s appears
								// more than once, the last index is kept.
								int locknum = -1;
								for (int p = 0; p < SeasonsToProccess.size(); p++) {
									Integer sea = SeasonsToProccess.get(p);
									if (sea == s) {
										locknum = p;
									}
								}
								// With the pair 3:10, row 12 of table 3 is gated and row 5 opens
								// directly.
								if (w >= ContentToStartLock.get(locknum)) {

									sp = getApplicationContext().getSharedPreferences("userp4", 0);
									if (sp.getInt("status", 0) == 1) {
										Intent i = new Intent(getApplicationContext(), ShowContent4.class);
										i.putExtra("w", w);
										i.putExtra("s", s);

										i.putExtra("from", "list");
										startActivity(i);
										Search_all4.this.finish();
									} else {
										Intent i = new Intent(getApplicationContext(), BuyApp4.class);
										i.putExtra("w", w);
										i.putExtra("s", s);
										startActivity(i);
										Search_all4.this.finish();
									}
								} else {
									Intent i = new Intent(getApplicationContext(), ShowContent4.class);
									i.putExtra("w", w);
									i.putExtra("s", s);
									startActivity(i);
									Search_all4.this.finish();
								}
							} else {
								intenthappen = true;
								Intent i = new Intent(getApplicationContext(), ShowContent4.class);
								i.putExtra("w", w);
								i.putExtra("s", s);

								startActivity(i);
								Search_all4.this.finish();
							}
							// Stops the scan after the first matching title, so no further intent
							// can start.
							return;
						}
					}

				}
			}
		});

		sb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intenthappen = true;
				if (nav) {
					Intent intent;
					// Values 1 to 6 pick the target screen, and any other value falls back to
					// MainMenuNew.
					switch (defpos) {
					case 1:
						intent = new Intent(Search_all4.this, MainMenuNew.class);
						break;
					case 2:
						intent = new Intent(Search_all4.this, SeasonMenu4.class);
						break;
					case 3:
						intent = new Intent(Search_all4.this, Favorites.class);
						break;
					case 4:
						intent = new Intent(Search_all4.this, Search_all4.class);
						break;
					case 5:
						intent = new Intent(Search_all4.this, Settings_Activity.class);
						break;
					case 6:
						intent = new Intent(Search_all4.this, AboutUs.class);
						break;
					default:
						intent = new Intent(Search_all4.this, MainMenuNew.class);
						break;
					}

					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					Search_all4.this.finish();
				} else {
					// Without nav, the target is either the season menu or the content menu of the
					// table number received in "s".
					if (season) {
						Intent i = new Intent(Search_all4.this, SeasonMenu4.class);
						startActivity(i);
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
						Search_all4.this.finish();
					} else {
						Intent i = new Intent(Search_all4.this, ContentMenu4.class);
						i.putExtra("s", w);
						startActivity(i);
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
						Search_all4.this.finish();
					}
				}
			}
		});

		sd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text fires onTextChanged with an empty sequence, which refilters
				// the adapter to show every title again.
				inputSearch.setText("");
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Same routing as the sb click; the flag is set first because finish() leads to onPause.
		intenthappen = true;
		if (nav) {
			Intent intent;
			switch (defpos) {
			case 1:
				intent = new Intent(Search_all4.this, MainMenuNew.class);
				break;
			case 2:
				intent = new Intent(Search_all4.this, SeasonMenu4.class);
				break;
			case 3:
				intent = new Intent(Search_all4.this, Favorites.class);
				break;
			case 4:
				intent = new Intent(Search_all4.this, Search_all4.class);
				break;
			case 5:
				intent = new Intent(Search_all4.this, Settings_Activity.class);
				break;
			case 6:
				intent = new Intent(Search_all4.this, AboutUs.class);
				break;
			default:
				intent = new Intent(Search_all4.this, MainMenuNew.class);
				break;
			}

			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			Search_all4.this.finish();
		} else {
			if (season) {
				Intent i = new Intent(Search_all4.this, SeasonMenu4.class);
				startActivity(i);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				Search_all4.this.finish();
			} else {
				Intent i = new Intent(Search_all4.this, ContentMenu4.class);
				i.putExtra("s", w);
				startActivity(i);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				Search_all4.this.finish();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music pauses only when the pause came neither from this activity's navigation nor from
		// NavConstructor's, such as when the app goes to the background.
		if (!intenthappen) {
			if (!NavConstructor.intenthappennav) {
				if (App.Music) {
					if (Settings_Activity.loadMusic(Search_all4.this))
						BackgroundSoundService.player.pause();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Music restarts only when both the App flag and the saved music setting allow it, and
		// start() is skipped if the player is already playing.
		if (App.Music) {
			if (Settings_Activity.loadMusic(Search_all4.this)) {
				if (!BackgroundSoundService.player.isPlaying())
					BackgroundSoundService.player.start();
				// The adapter is refreshed only on this music-enabled path.
				adapter.notifyDataSetChanged();
			}
		}
	}
}
