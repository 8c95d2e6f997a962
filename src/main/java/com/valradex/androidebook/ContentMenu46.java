/*
 * Lists the titles of one season from DataBase46, shows a lock icon on items at or after that
 * season's lock threshold unless the stored purchase status is 1, and opens the tapped item in
 * ShowContent46 or the purchase screen BuySan. onCreate parses App.LockedSections25 into two
 * parallel lists, then fills list and images row by row; the inner adapter reads both by position.
 * The scroll position is saved per season in SharedPreferences and restored when the screen is
 * created. The intenthappen flag is set before every navigation so that onPause leaves the shared
 * background music player running during in-app moves.
 */
package com.valradex.androidebook;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.drfarhadi.tarh.R;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ContentMenu46 extends ListActivity {
	/**
	 * Parallel to SeasonsToProccess: index i holds the first locked item number for the season
	 * stored at the same index.
	 */
	List<Integer> ContentToStartLock;
	List<Integer> SeasonsToProccess;
	BaseAdapter adapternav;
	DataBase46 db;
	TextViewPlus header;

	Intent intent;
	List<String> list;
	/**
	 * Drawable resource ids kept in the same order as list; a 0 entry leaves the row's image
	 * unset.
	 */
	List<Integer> images;
	int rows, which_season;
	public ListView lv;

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private SharedPreferences sp;
	private int DEFAULT_POSITION = 2,
	number_of_keys;
	private String TAG = "in App Billing Things";
	/**
	 * Set to true just before this screen starts another one, so onPause keeps the music playing;
	 * onResume clears it.
	 */
	boolean intenthappen = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Checks for the database file directly under the app's data directory; when it is
        // missing, DownloadDbs is started, but the rest of onCreate still runs.
        if (!(new File("/data/data/" + getPackageName() + "/databases/bookcontrol2.db")).exists()) {
            startActivity(new Intent(this, DownloadDbs.class));
        }

		if (Build.VERSION.SDK_INT >= 22) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
		}
        try {
            Bundle isboughtExtras = this.getIntent().getExtras();
            String isnew = isboughtExtras.getString("status");
            // A "status" extra of "1" stores purchase status 1; any exception here, including
            // missing extras, is swallowed, so the stored value stays as it was.
            if (isnew.equals("1")) {
                sharedp(1);
            }
        }catch (Exception e){

        }
		if (Settings_Activity.loadNightMode(this)) {
			setContentView(R.layout.content_menu);
		} else {
			setContentView(R.layout.content_menu);
		}
		header = (TextViewPlus) findViewById(R.id.header);
        SeasonsToProccess=new ArrayList<Integer>();
		ContentToStartLock=new ArrayList<Integer>();
        // entries look like "season:firstLockedContent", separated by "__"
        if(!App.LockedSections25.equals("")&&App.LockedSections25!=null){
            // Example: "3:5__7:2" gives seasons [3, 7] and first locked items [5, 2]; parseInt
            // throws on any part that is not a number.
            String [] PreLockedSec= App.LockedSections25.split("__");
            if(PreLockedSec[0]!=null){
            for(int i=0;i<PreLockedSec.length;i++){
                if(PreLockedSec[i]!=null){
                    String[] Boz=PreLockedSec[i].split(":");
                    SeasonsToProccess.add(Integer.parseInt(Boz[0]));
					ContentToStartLock.add(Integer.parseInt(Boz[1]));
                }
            }
            }
        }
		images = new ArrayList<>();
		intenthappen = false;
		intent = getIntent();
        // The season defaults to 1, and its table name is "s" plus the season, e.g. "s2".
        which_season = intent.getIntExtra("s", 1);
        list = new ArrayList<>();
        db = new DataBase46(this);
        String database=("s" + which_season);
        rows = db.countRows(database);
        // For season 1, when App.SecureDatabase32 is set and the row count differs from
        // App.FirstSeasonCount32, a toast is shown, the whole task (API 16+) or only this activity
        // is finished, and the music service is stopped; onCreate itself keeps running afterwards.
        if ((which_season==1)&&(App.SecureDatabase32)&&(rows!=App.FirstSeasonCount32)) {
            if (Build.VERSION.SDK_INT >= 16) {
                TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG,TastyToast.INFO);
                finishAffinity();
                stopService(new Intent(this, BackgroundSoundService.class));
            }
            else {
                TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG,TastyToast.INFO);
                finish();
                stopService(new Intent(this, BackgroundSoundService.class));
            }
        }
		// If a season appears more than once in the list, the last matching index is used.
		int Proccess=-1;
        for (int i=0;i<SeasonsToProccess.size();i++) {
            if (SeasonsToProccess.get(i) == which_season) {
				Proccess=i;
            }
        }
		if(SeasonsToProccess.contains(which_season)){
        for (int i = 1; i <= rows; i++) {
            String temp = db.getTitle(which_season, i);
            list.add(temp);
			// Items are numbered from 1: with a threshold of 5, items 5 and later get the lock
			// icon unless status is 1, while items 1–4 always get their own title image.
			if(ContentToStartLock.get(Proccess)<=i){
                sp = getApplicationContext().getSharedPreferences("userpSanford", 0);
                if (sp.getInt("status", 0) == 1) {
                    images.add(Favorites.GetTitleImage(this, which_season, i));
                }else {
					images.add(R.drawable.lock);
                }

            }else{
				images.add(Favorites.GetTitleImage(this, which_season, i));
            }
        }
		}else{
			for (int i = 1; i <= rows; i++) {
				String temp = db.getTitle(which_season, i);
				list.add(temp);
				images.add(Favorites.GetTitleImage(this, which_season, i));
			}
		}
		// The header uses a string resource named "s" plus the season when one exists, otherwise a
		// label with the season number; the header is left unchanged when MainMenuNew.tabnum33 is
		// 1.
		if (MainMenuNew.tabnum33 != 1) {
			String stringName = "s" + which_season;
			int resId = getResources().getIdentifier(stringName, "string", getPackageName());
			if (resId != 0) {
				String t = getResources().getString(resId);
				header.setText(t);
			} else {
				header.setText("فصل " + which_season);
			}
		}

		// Every title and image is already loaded, so the database is closed here; onDestroy
		// closes it again.
		db.close();
        RelativeLayout guid =(RelativeLayout)findViewById(R.id.guid_layout);
        Button guidb =(Button)findViewById(R.id.guidb);
        guidb.setTypeface(App.sansb);
        // Tapping the guide overlay hides only the overlay, while its button hides both the
        // overlay and the button.
        guid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guid.setVisibility(View.GONE);
            }
        });
        guidb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guid.setVisibility(View.GONE);
                guidb.setVisibility(View.GONE);

            }
        });
		adapternav = new SaeedAdapter(this);
		setListAdapter(adapternav);
        lv = getListView();
		if(App.Divider) {

			ColorDrawable sage = (Settings_Activity.loadNightMode(this)) ? new ColorDrawable(getResources().getColor(R.color.night_back_lighter)) : new ColorDrawable(getResources().getColor(R.color.divider));
			lv.setDivider(sage);
			lv.setDividerHeight(2);
		}
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				intenthappen = true;
				// Turns the 0-based list position into the 1-based item number that the database,
				// the lock threshold and ShowContent46 use.
				number_of_keys = position + 1;
				// Saves a scroll position a few rows above the tapped item so that coming back
				// lands near it: with more than 7 rows, tapping position 6 saves 3; positions 0–4,
				// or any list of 7 rows or fewer, save 0.
				if (rows > 7) {
					if (position > 4) {
						int temp = position - 3;
						saveScroll(temp);
					} else {
						saveScroll(0);
					}
				} else {
					saveScroll(0);
				}
                int Proccess=-1;
                for (int i=0;i<SeasonsToProccess.size();i++) {
                    if (SeasonsToProccess.get(i) == which_season) {
                        Proccess=i;
                    }
                }
                if (SeasonsToProccess.contains(which_season)) {
                    // Same threshold rule as the icons: a locked item opens ShowContent46 only
                    // when status is 1; otherwise BuySan gets the same w and s extras and this
                    // screen finishes.
                    if(ContentToStartLock.get(Proccess)<=number_of_keys){
                        sp = getApplicationContext().getSharedPreferences("userpSanford", 0);
                        if (sp.getInt("status", 0) == 1) {
                            Intent intent = new Intent(getApplicationContext(), ShowContent46.class);
                            intent.putExtra("w", number_of_keys);
                            intent.putExtra("s", which_season);
							intent.putExtra("from", "list");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getApplicationContext(), BuySan.class);
                            intent.putExtra("w", number_of_keys);
                            intent.putExtra("s", which_season);
                            startActivity(intent);
                            finish();
                        }

                    }else{
                        Intent intent = new Intent(getApplicationContext(), ShowContent46.class);
                        intent.putExtra("w", number_of_keys);
                        intent.putExtra("s", which_season);
						intent.putExtra("from", "list");
                        startActivity(intent);

                    }
                }else{
                    Intent intent = new Intent(getApplicationContext(), ShowContent46.class);
                    intent.putExtra("w", number_of_keys);
                    intent.putExtra("s", which_season);
					intent.putExtra("from", "list");
                    startActivity(intent);

                }

			}
		});
		// Restores the position written by saveScroll, whether from an item tap or from the memory
		// restart below.
		int last_scroll = loadSavedPreferencesScroll();
		lv.setSelection(last_scroll);
		ImageView sreach= (ImageView) findViewById(R.id.sreachfor);
		sreach.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intenthappen = true;
				Intent myIntent = new Intent(ContentMenu46.this, Search_46.class);
				myIntent.putExtra("season", true);
				startActivity(myIntent);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				finish();
			}
		});
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Take any action after completing the scroll

				if (scrollState == SCROLL_STATE_IDLE) {
					Log.e("a", "scrolling stopped...");
					// Heap in use, divided by 1,000,000: 180,000,000 bytes gives 180, which
					// exceeds 175, so the screen relaunches itself with the same season after
					// saving the first visible row.
					int mbUsed = (int) (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1000000;
					Log.e("saeed", "used: "+mbUsed);
					// restart the activity at the same position when memory use gets high
					if (mbUsed > 175) {
						intenthappen = true;
						Intent appIntent = new Intent(ContentMenu46.this, ContentMenu46.class);
						int last_scroll = lv.getFirstVisiblePosition();
						appIntent.putExtra("s", which_season);
						saveScroll(last_scroll);
						startActivity(appIntent);
						overridePendingTransition(R.anim.fadein, R.anim.fadeout);
						finish();

					}

				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
			                     int visibleItemCount, int totalItemCount) {
				// The row-count check skips this for an empty season; the test only logs when the
				// last row is fully on screen.
				if (rows != 0) {
					if (lv.getLastVisiblePosition() == lv.getAdapter().getCount() - 1 &&
							lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {
						Log.e("saeed", "end of list");

					}
				}
			}
		});
	}

	private int loadSavedPreferencesScroll() {

		// The preference file and the key are both "S" plus the season, so each season keeps its
		// own position; the default of 0 is the top of the list.
		SharedPreferences sharedPreferences = getSharedPreferences("S" + which_season, Context.MODE_PRIVATE);
		int scroll = sharedPreferences.getInt("S" + which_season, 0);
		return scroll;
	}

	private void saveScroll(int temp) {
		SharedPreferences settings = getSharedPreferences("S" + which_season, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("S" + which_season, temp);
		// commit writes synchronously, so the position is stored before the next screen's onCreate
		// reads it.
		editor.commit();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
		db.close();
    }

	@Override
	public void onBackPressed() {


		// Back finishes without setting intenthappen, so onPause pauses the music unless the
		// drawer's flag is set.
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music is paused only when the screen is left for a reason other than navigation started
		// here or through NavConstructor43.intenthappennav.
		if (!intenthappen&&!NavConstructor43.intenthappennav) {
			if (App.Music&& Settings_Activity.loadMusic(this)) {
				BackgroundSoundService.player.pause();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the flag makes a later pause that is not caused by navigation pause the music
		// again; the player restarts here if music is enabled and it is not already playing.
		intenthappen = false;

        if (App.Music&&Settings_Activity.loadMusic(this)) {
            if (!BackgroundSoundService.player.isPlaying()) {
				BackgroundSoundService.player.start();
            }
        }

	}
    private void sharedp(int value) {
        // Writes the purchase status that the icon building and the click handler read back under
        // the same "status" key.
        sp = getApplicationContext().getSharedPreferences("userpSanford",0);
        SharedPreferences.Editor editor=sp.edit();
        editor.putInt("status",value);
        editor.commit();


    }private class SaeedAdapter extends BaseAdapter
    {
        private LayoutInflater inflater=null;
        Context context;
        public SaeedAdapter(Context context) {
            this.context=context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }
        @Override
        public int getCount() {
            return list.size();
        }
        @Override
        public Object getItem(int position) {
            return list.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call instead of reusing convertView; the title and
            // icon come from list and images at the same position, and the icon is set only for a
            // non-zero id.
            LayoutInflater inflaterz = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Settings_Activity.loadNightMode(context);
            View view = inflaterz.inflate(R.layout.list_item, parent,false);
            TextViewPlus title = (TextViewPlus) view.findViewById(R.id.Title_of_lv_items);
            title.setText(list.get(position));
			if(images.get(position) != 0) {
                ImageView temp = (ImageView) view.findViewById(R.id.titleimage);
                temp.setImageResource(images.get(position));
            }
            return view;
        }}
}
