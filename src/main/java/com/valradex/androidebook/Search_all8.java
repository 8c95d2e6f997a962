/*
 * Loads titles from the numbered tables of DataBase8 into a list that narrows as the user types,
 * and on a click finds which table and row the title came from to open ShowContent8 or BuyApp8.
 * Which of those opens depends on lock lists parsed from App strings and a status value in the
 * userp8 preferences. The back button and the sb image both return to a screen chosen from the
 * launching intent's extras. The intenthappen flag tells onPause whether the activity is leaving
 * through its own navigation, so background music pauses only when it is not.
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

public class Search_all8 extends Activity {
	EditText inputSearch;
	private ListView lv;
	ArrayAdapter<String> adapter;
	List<String> list;
	/**
	 * Season numbers from App.LockedSections8, paired by index with ContentToStartLock, whose
	 * entry k is the first row of season k that needs the paid status.
	 */
	List<Integer> SeasonsToProccess;
	List<Integer> ContentToStartLock;
	/**
	 * Seasons where every row needs the paid status, parsed from App.LockedSeasons8.
	 */
	List<Integer> lockedseasons;

	int rows,w,defpos;
	/**
	 * intenthappen is set true before any navigation this activity starts and is read in onPause;
	 * nav, season, w and defpos come from extras and pick the back target.
	 */
	boolean intenthappen=false,nav,season;
	ImageView sb,sd;
	DataBase8 db8;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
		}

		if (!Settings_Activity.loadNightMode(this)) {
			setContentView(R.layout.sreach_all);
		} else {
			setContentView(R.layout.sreach_all);
		}

		intenthappen=false;
		Intent intent = getIntent();
		nav = intent.getBooleanExtra("nav", false);
		season = intent.getBooleanExtra("season", false);
		w = intent.getIntExtra("s", 0);
		defpos = intent.getIntExtra("defpos", 0);

		sb=(ImageView) findViewById(R.id.sb);
		sd=(ImageView) findViewById(R.id.sd);
		list = new ArrayList<String>();
		db8=new DataBase8(this);
		SeasonsToProccess = new ArrayList<>();
		ContentToStartLock = new ArrayList<>();
		lockedseasons = new ArrayList<>();

		// Season numbers joined by "__", so "2__4" gives [2, 4]; each piece must parse as an int
		// or parseInt throws.
		if (!App.LockedSeasons8.equals("") && App.LockedSeasons8 != null) {
			String[] lockedd = App.LockedSeasons8.split("__");
			for (int en = 0; en < lockedd.length; en++) {
				if (lockedd[en] != null) {
					String ss = lockedd[en];
					lockedseasons.add(Integer.parseInt(ss));
				}
			}
		}

		// Entries are "season:row" joined by "__", so "3:5__6:2" gives SeasonsToProccess [3, 6]
		// and ContentToStartLock [5, 2].
		if (!App.LockedSections8.equals("") && App.LockedSections8 != null) {
			String[] SeasonsToProccessLocked = App.LockedSections8.split("__");
			if (SeasonsToProccessLocked[0] != null) {
				for (int en = 0; en < SeasonsToProccessLocked.length; en++) {
					if (SeasonsToProccessLocked[en] != null) {
						String[] ss = SeasonsToProccessLocked[en].split(":");
						SeasonsToProccess.add(Integer.parseInt(ss[0]));
						ContentToStartLock.add(Integer.parseInt(ss[1]));
					}
				}
			}
		}

		// With one tab only table s1 is read; otherwise tables s1 through sN each add rows 1 to
		// countRows in order, so the list is ordered by table and then by row.
		if (MainMenuNew.tabnum8==1){
			String tablename="s1";
			rows=db8.countRows(tablename);
			for(int i=1;i<=rows;i++){
				String title=db8.getTitle(1, i);
				list.add(title);
			}
		}else{
			for(int i=1;i<=MainMenuNew.tabnum8;i++){
				String tablename="s"+i;
				rows=db8.countRows(tablename);
				for(int j=1;j<=rows;j++){
					String title=db8.getTitle(i, j);
					list.add(title);
				}

			}
		}
		db8.close();

		lv = (ListView) findViewById(R.id.list_view);
		// Divider colour follows night mode and is drawn 2 pixels high.
		if(App.Divider){
			ColorDrawable sage;
			if (!Settings_Activity.loadNightMode(this) ) {
				sage = new ColorDrawable(this.getResources().getColor(R.color.divider));
			}
			else{
				sage = new ColorDrawable(this.getResources().getColor(R.color.night_back_lighter));
			}
			lv.setDivider(sage);
			lv.setDividerHeight(2);
		}

		inputSearch = (EditText) findViewById(R.id.inputSearch);
		inputSearch.setTypeface(App.sans);

		if (!Settings_Activity.loadNightMode(this) ) {
			adapter = new ArrayAdapter<String>(this,R.layout.search_list_item,R.id.Title_of_lv_items, list);

		} else {
			adapter = new ArrayAdapter<String>(this,R.layout.search_list_item,R.id.Title_of_lv_items, list);
		}
		lv.setAdapter(adapter);
		// Each edit runs ArrayAdapter's built-in filter, which works asynchronously and replaces
		// the items the list shows.
		inputSearch.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
				// When user changed the Text
				Search_all8.this.adapter.getFilter().filter(cs);

			}@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				// Positions index the filtered items, so the text is read from the ListView rather
				// than from list.
				Object o = lv.getItemAtPosition(position);
				String clickedtext =o.toString();

				// The table and row are recovered by rescanning every title case-insensitively;
				// the first match wins, so a title repeated across tables always resolves to the
				// earliest table and row.
				for(int i=1; i<=MainMenuNew.tabnum8; i++){
					String tablename="s"+i;
					rows=db8.countRows(tablename);
					for(int j=1;j<=rows;j++){
						String txt=db8.getTitle(i, j);
						if (txt.equalsIgnoreCase(clickedtext)) {
							// In a fully locked season, status 1 in userp8 opens the content; any
							// other value opens BuyApp8 with season set to true.
							if(lockedseasons.contains(i)){
								intenthappen=true;
								sp = getApplicationContext().getSharedPreferences("userp8", 0);
								int st = sp.getInt("status", 0);
								if (st==1) {
									Intent inte = new Intent(getApplicationContext(),ShowContent8.class);
									inte.putExtra("w",j);
									inte.putExtra("s",i);
									inte.putExtra("from","list");
									startActivity(inte);
									finish();
								}else {
									Intent inte = new Intent(getApplicationContext(),BuyApp8.class);
									inte.putExtra("w",j);
									inte.putExtra("s",i);
									inte.putExtra("season",true);
									startActivity(inte);
									finish();
								}
							}else if (SeasonsToProccess.contains(i) ){
								intenthappen=true;
								// GOOD ends as the last index whose season equals i; the contains
								// check above ensures it is at least 0.
								int GOOD =-1;
								for (int ind = 0;ind <SeasonsToProccess.size() ;ind++) {
									if (SeasonsToProccess.get(ind) == i){
										GOOD=ind;
									}
								}
								// Example: with entry "3:5", row 7 of season 3 gives 7 >= 5 and
								// needs status 1, while row 4 opens directly.
								if ( j >= ContentToStartLock.get(GOOD) ) {
									sp = getApplicationContext().getSharedPreferences("userp8", 0);
									int st = sp.getInt("status", 0);
									if (st == 1) {
										Intent inte = new Intent(getApplicationContext(), ShowContent8.class);
										inte.putExtra("w", j);
										inte.putExtra("s", i);
										inte.putExtra("from","list");
										startActivity(inte);
										finish();
									} else {
										Intent inte = new Intent(getApplicationContext(), BuyApp8.class);
										inte.putExtra("w", j);
										inte.putExtra("s", i);
										startActivity(inte);
										finish();
									}
								} else {
									// Rows below the threshold open without the "from" extra.
									Intent inte = new Intent(getApplicationContext(), ShowContent8.class);
									inte.putExtra("w", j);
									inte.putExtra("s", i);
									startActivity(inte);
									finish();
								}
							} else {	
								intenthappen=true;
								Intent inte = new Intent(getApplicationContext(), ShowContent8.class);
								inte.putExtra("w", j);
								inte.putExtra("s", i);
								startActivity(inte);
								finish();
							}
							// Stops scanning after the first matching title, so only one activity
							// is started.
							return;
						}
					}
				}
			}
		});
		// Follows the same routing as onBackPressed.
		sb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View p1)
			{
				intenthappen=true;
				if(nav){
					Intent inti;
					// defpos values 1 to 6 select a screen; any other value falls back to
					// MainMenuNew.
					switch(defpos)
					{
						case 1: inti = new Intent(Search_all8.this, MainMenuNew.class);
							break;
						case 2: inti = new Intent(Search_all8.this, SeasonMenu8.class);
							break;
						case 3: inti = new Intent(Search_all8.this, Favorites.class);
							break;
						case 4: inti = new Intent(Search_all8.this, Search_all8.class);
							break;
						case 5: inti = new Intent(Search_all8.this, Settings_Activity.class);
							break;
						case 6: inti = new Intent(Search_all8.this, AboutUs.class);
							break;
						default:inti = new Intent(Search_all8.this, MainMenuNew.class);
							break;
					}
					startActivity(inti);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					finish();
				}else
				if(season){
					Intent inti=new Intent(Search_all8.this,SeasonMenu8.class);
					startActivity(inti);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					finish();
				}else{
					// Neither nav nor season was set, so this returns to the content menu of
					// season w.
					Intent inti=new Intent(Search_all8.this,ContentMenu8.class);
					inti.putExtra("s",w);
					startActivity(inti);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					finish();}
			}
		});

		sd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clearing the text fires onTextChanged, which filters with an empty string and
				// shows the full list again.
				inputSearch.setText("");
			}
		});
	}

	/**
	 * intenthappen is set first so the onPause that follows finish() leaves the music playing.
	 */
	@Override
	public void onBackPressed() {
		intenthappen=true;
		if(nav){
			Intent inti;
			switch(defpos)
			{
				case 1: inti = new Intent(Search_all8.this, MainMenuNew.class);
					break;
				case 2: inti = new Intent(Search_all8.this, SeasonMenu8.class);
					break;
				case 3: inti = new Intent(Search_all8.this, Favorites.class);
					break;
				case 4: inti = new Intent(Search_all8.this, Search_all8.class);
					break;
				case 5: inti = new Intent(Search_all8.this, Settings_Activity.class);
					break;
				case 6: inti = new Intent(Search_all8.this, AboutUs.class);
					break;
				default:inti = new Intent(Search_all8.this, MainMenuNew.class);
					break;
			}
			startActivity(inti);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
		}else
		if(season){
			Intent inti=new Intent(Search_all8.this,SeasonMenu8.class);
			startActivity(inti);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
		}else{
			Intent inti=new Intent(Search_all8.this,ContentMenu8.class);
			inti.putExtra("s",w);
			startActivity(inti);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music pauses only when the activity is left by something other than its own or
		// NavConstructor's navigation, and only if music is enabled both in App and in the saved
		// setting.
		if (!intenthappen && !NavConstructor.intenthappennav) {
			if(App.Music){
				if (Settings_Activity.loadMusic(this)) {
					BackgroundSoundService.player.pause();}}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the shared player if it is not playing; the adapter refresh runs only inside
		// this music branch.
		if(App.Music){
			if (Settings_Activity.loadMusic(this)) {
				if (!BackgroundSoundService.player.isPlaying()){
					BackgroundSoundService.player.start();
				}
				adapter.notifyDataSetChanged();}}
	}
}
