/*
 * Lists every content title stored in tables s1 through sN of DataBase9 in a text-filtered list,
 * and opens the tapped item either as content in ShowContent9 or as a purchase screen in
 * BuyAppAll. The choice depends on lock lists parsed from App strings and on the "status" value in
 * the "userp9" preferences. The intent extras nav, defpos, season and s decide where the back
 * arrow and the back key return. The intenthappen flag ties navigation to onPause, so background
 * music pauses only when the screen is left without one of its own or the drawer's transitions.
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

public class Search_all9 extends Activity {
	ImageView sb, sd;
	EditText inputSearch;
	private ListView lv;
	ArrayAdapter<String> adapter;
	List<String> list;
	DataBase9 db9;
	int rows, seasonId, defpos;
	boolean season, nav;
	private SharedPreferences sp;
	/**
	 * These are filled in onCreate. lockedseasons holds whole seasons that are gated.
	 * SeasonsToProccess and ContentToStartLock are parallel lists: index k pairs a season with the
	 * first chapter of it that is gated.
	 */
	List<Integer> SeasonsToProccess, ContentToStartLock, lockedseasons;
	/**
	 * Set just before this activity launches another one, so that onPause leaves the music playing
	 * during in-app navigation.
	 */
	boolean intenthappen = false;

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
		if (!Settings_Activity.loadNightMode(this))
			setContentView(R.layout.sreach_all);
		else
			setContentView(R.layout.sreach_all);
		
		// The flag is reset on every creation, so a new instance starts by treating a pause as
		// leaving the app.
		intenthappen = false;
		Intent it = getIntent();
		nav = it.getBooleanExtra("nav", false);
		season = it.getBooleanExtra("season", false);
		seasonId = it.getIntExtra("s",0);
		defpos = it.getIntExtra("defpos",0);
		sb = (ImageView) findViewById(R.id.sb);
		sd = (ImageView) findViewById(R.id.sd);
		list = new ArrayList<String>();
		db9 = new DataBase9(Search_all9.this);

		SeasonsToProccess = new ArrayList<>();
		ContentToStartLock = new ArrayList<>();
		lockedseasons = new ArrayList<>();

		// The string is season numbers separated by "__"; for example "2__4" gives [2, 4]. A part
		// that is not a number throws NumberFormatException.
		if (App.LockedSeasons9!=null&&!App.LockedSeasons9.equals("")) {
			String [] LS = App.LockedSeasons9.split("__");
			for(int j = 0 ; j < LS.length ; j++){
				if(LS[j]!=null){
					lockedseasons.add(Integer.parseInt(LS[j]));
				}
			}
		}

		// Each "__" part is "season:startChapter"; for example "2:5__3:1" gives SeasonsToProccess
		// [2, 3] and ContentToStartLock [5, 1]. A part without ":" makes sandc[1] throw.
		if (App.LockedSections9!=null&&!App.LockedSections9.equals("")) {
			String [] LS = App.LockedSections9.split("__");
			if(LS[0]!=null){

				for(int j = 0 ; j < LS.length ; j++){
					if(LS[j]!=null) {
						String [] sandc = LS[j].split(":");
						SeasonsToProccess.add(Integer.parseInt(sandc[0]));
						ContentToStartLock.add(Integer.parseInt(sandc[1]));
					}
				}
			}
		}
		
		// Only table s1 is read when tabnum9 is 1. Otherwise titles from s1 to s{tabnum9} are
		// added in table order and then row order. That is the list order before any filtering.
		if(MainMenuNew.tabnum9 == 1){
			rows = db9.countRows("s1");
			for (int j = 1; j <= rows; j++) {
				String title = db9.getTitle(1, j);
				list.add(title);
			}
		}else {
			for (int i = 1; i <= MainMenuNew.tabnum9; i++) {
				String table = "s" + i;
				rows = db9.countRows(table);
				for (int j = 1; j <= rows ; j++) {
						String title = db9.getTitle(i, j);
                        list.add(title);
				}
			}
		}
		db9.close();
		
		lv = (ListView) findViewById(R.id.list_view);
		
		if (App.Divider){
			ColorDrawable ArrayOfColors;
			if (Settings_Activity.loadNightMode(this)){
				ArrayOfColors = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));}
			else{
				ArrayOfColors = new ColorDrawable(getResources().getColor(R.color.divider));
				}
			lv.setDivider(ArrayOfColors);
			lv.setDividerHeight(2);
			}
		inputSearch = (EditText) findViewById(R.id.inputSearch);
		inputSearch.setTypeface(App.sans);

		Settings_Activity.loadNightMode(this);

		// Adding items to listview
		adapter = new ArrayAdapter<String>(Search_all9.this,
				R.layout.search_list_item, R.id.Title_of_lv_items, list);
		lv.setAdapter(adapter);

		/**
		 * Enabling Search Filter
		 * */
		inputSearch.addTextChangedListener(new TextWatcher() {

			// ArrayAdapter's filter runs asynchronously and keeps the items whose text, or any
			// word in it, starts with the typed prefix, ignoring case.
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
				// When user changed the Text
				adapter.getFilter().filter(cs);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Filtering makes position index the visible subset, so the item is located by its
				// title text, not by its row number.
				String item = lv.getItemAtPosition(position).toString();
				
				for (int i = 1; i <= MainMenuNew.tabnum9; i++) {
					String table = "s" + i;
					rows = db9.countRows(table);
					for (int ch = 1; ch <= rows; ch++) {
							String title = db9.getTitle(i, ch);
							// The scan stops at the first table and row whose title matches,
							// ignoring case. If two chapters share a title, the earlier table,
							// then the earlier row, is always the one opened.
							if (title.equalsIgnoreCase(item)) {
								if(lockedseasons.contains(i)){
									intenthappen=true;
									sp = getApplicationContext()
					    					.getSharedPreferences("userp9", 0);
									// A status of 1 opens the content with from=list. Any other
									// value, including a missing key read as 0, sends the user to
									// BuyAppAll with season=true.
									if(sp.getInt("status", 0)==1){
									Intent intent = new Intent(
											getApplicationContext(), ShowContent9.class);
									intent.putExtra("w", ch);
									intent.putExtra("s", i);
									intent.putExtra("from","list");
									startActivity(intent);
									finish();}else{
										Intent intent = new Intent(
												getApplicationContext(), BuyAppAll.class);
									intent.putExtra("w", ch);
									intent.putExtra("s", i);
									intent.putExtra("season", true);
									startActivity(intent);
									finish();
									}
								}else{
									// If a season is not fully locked, it may still be gated from
									// a given chapter onward, as listed in LockedSections9.
									if(SeasonsToProccess.contains(i)){
										intenthappen = true;
										int position2=-1;
										// No break is used, so when a season is listed twice the
										// last pair wins.
										for(int g = 0 ; g < SeasonsToProccess.size(); g++){
											if(SeasonsToProccess.get(g)==i){
												position2=g;
											}
										}
										// With the example pairs, season 2 chapter 7 is gated
										// because 7 >= 5, while chapter 3 falls to the else branch
										// and opens freely, without the from extra.
										if(ch>=ContentToStartLock.get(position2)){
											sp = getApplicationContext()
					    					.getSharedPreferences("userp9", 0);
											if(sp.getInt("status", 0)==1){
											Intent intent = new Intent(
													getApplicationContext(), ShowContent9.class);
											intent.putExtra("w", ch);
											intent.putExtra("s", i);
											intent.putExtra("from","list");
											startActivity(intent);
											finish();}else{
												Intent intent = new Intent(
														getApplicationContext(), BuyAppAll.class);
											intent.putExtra("w", ch);
											intent.putExtra("s", i);
											startActivity(intent);
											finish();
											}
										}else{
											Intent intent = new Intent(
													getApplicationContext(), ShowContent9.class);
											intent.putExtra("w", ch);
											intent.putExtra("s", i);
											startActivity(intent);
											finish();
										}
									}else{
										intenthappen = true;
										Intent intent = new Intent(getApplicationContext(),ShowContent9.class);
	                                    intent.putExtra("w", ch);
	                                    intent.putExtra("s", i);
	                                    startActivity(intent);
	                                    finish();
									}
									}
									// Return only after a match, so a title that matches nothing
									// leaves the screen as it is.
									return;
									}}}}
	});

		sb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intenthappen = true;
				// This is the same routing as onBackPressed. nav means the screen was opened from
				// the drawer, and defpos names the destination to go back to.
				if(nav){
					Intent intent;
					// defpos 4 starts this activity again. An unknown value, including the default
					// 0, goes to MainMenuNew.
					switch (defpos) {
					case 1:
						intent = new Intent(Search_all9.this, MainMenuNew.class);
						break;
					case 2:
						intent = new Intent(Search_all9.this, SeasonMenu9.class);
						break;
					case 3:
						intent = new Intent(Search_all9.this, Favorites.class);
						break;
					case 4:
						intent = new Intent(Search_all9.this, Search_all9.class);
						break;
					case 5:
						intent = new Intent(Search_all9.this, Settings_Activity.class);
						break;
					case 6:
						intent = new Intent(Search_all9.this, AboutUs.class);
						break;
					default:
						intent = new Intent(Search_all9.this, MainMenuNew.class);
						break;
					}
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in,
							android.R.anim.fade_out);
					finish();
					
				}else{
				// season true returns to the season menu. Otherwise the user goes back to the
				// chapter list of seasonId, which defaults to 0 when the extra was absent.
				if (season) {
					Intent intent = new Intent(Search_all9.this, SeasonMenu9.class);
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in,
							android.R.anim.fade_out);
					finish();
				} else {
					Intent intent = new Intent(Search_all9.this, ContentMenu9.class);
					intent.putExtra("s", seasonId);
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in,
							android.R.anim.fade_out);
					finish();
				}
			}}
		});

		sd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text fires onTextChanged with an empty string, and filtering on
				// that restores the full list.
				inputSearch.setText("");
			}
		});
	}
	
	/**
	 * The system back key is overridden so it follows the same destination rules as the sb arrow,
	 * and it always finishes this activity.
	 */
	@Override
	public void onBackPressed() {
		intenthappen = true;
		if(nav){
			Intent intent;
			switch (defpos) {
			case 1:
				intent = new Intent(Search_all9.this, MainMenuNew.class);
				break;
			case 2:
				intent = new Intent(Search_all9.this, SeasonMenu9.class);
				break;
			case 3:
				intent = new Intent(Search_all9.this, Favorites.class);
				break;
			case 4:
				intent = new Intent(Search_all9.this, Search_all9.class);
				break;
			case 5:
				intent = new Intent(Search_all9.this, Settings_Activity.class);
				break;
			case 6:
				intent = new Intent(Search_all9.this, AboutUs.class);
				break;
			default:
				intent = new Intent(Search_all9.this, MainMenuNew.class);
				break;
			}
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			finish();
			
		}else if (season) {
			startActivity(new Intent(Search_all9.this, SeasonMenu9.class));
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			finish();
		} else {
			Intent intent = new Intent(Search_all9.this, ContentMenu9.class);
			intent.putExtra("s", seasonId);
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			finish();
		}
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        
        // The music pauses only when neither this activity nor the navigation drawer started the
        // transition, which means the app itself is being left.
        if(!intenthappen&&!NavConstructor.intenthappennav){
          if(App.Music)
          if(Settings_Activity.loadMusic(this)){
            BackgroundSoundService.player.pause();
          }
          }
    }

    @Override
    protected void onResume() {
        super.onResume();
            
            if(App.Music)
            if(Settings_Activity.loadMusic(this)){
              
              // The music resumes only if the app-wide flag and the saved setting both allow it.
              if(!BackgroundSoundService.player.isPlaying())
              BackgroundSoundService.player.start();
              adapter.notifyDataSetChanged();
            }
    }

}
