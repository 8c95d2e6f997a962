/*
 * Shows the titles of one season's items, read from the "s<season>" table of DataBase41, and puts
 * a lock icon on items from a set position onward unless the "status" preference is 1. onCreate
 * parses App.LockedSections25 into two parallel lock lists and fills the parallel title and image
 * lists that the inner adapter draws. It also wires row clicks to open ShowContent41 or BuyApp.
 * The clicked row's scroll position is saved per season and restored on the next creation, and
 * onPause and onResume pause and resume the shared background music player.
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

public class ContentMenu41 extends ListActivity {

    /**
     * Parallel lists filled from App.LockedSections25: entry i of SeasonsToProccess is a season
     * number, and entry i of ContentToStartLock is the 1-based item position from which that
     * season is locked.
     */
    List<Integer> SeasonsToProccess, ContentToStartLock;
    BaseAdapter adapternav;
    /**
     * list and images are parallel: index n holds the title and image resource of item n+1 of the
     * season, and an image value of 0 means no image is set.
     */
    List<String> list;
    public ListView lv;
    DataBase41 db;
    TextViewPlus header;
    /**
     * Row count of the season's table, read once in onCreate; it also equals the size of list.
     */
    int rows;
    /**
     * Season number from the "s" extra, default 1; it names the table "s"+season and also the
     * scroll preference file and key.
     */
    int which_season;
    List<Integer> images;
    Intent intent;
    private DrawerLayout mDrawerLayout;

    private ActionBarDrawerToggle mDrawerToggle;

    private ListView mDrawerList;
    private SharedPreferences sp;

    /**
     * 1-based position of the last clicked row, sent as the "w" extra.
     */
    private int number_of_keys;

    private int DEFAULT_POSITION = 2;

    private String TAG = "in App Billing Things";

    /**
     * Stores a under "status" in the "userp" preferences; a value of 1 unlocks locked items both
     * in the row images and in the click handler. commit writes synchronously, so the value is
     * already there when onCreate reads it below.
     */
    private void sharedp(int a) {
        sp = getApplicationContext()
                .getSharedPreferences("userp", MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("status", a);
        edit.commit();
    }

    /**
     * Set true just before this screen starts another activity, so onPause leaves the music
     * playing; onResume clears it.
     */
    boolean intenthappen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        File pouyesh;

        pouyesh = new File("/data/data/"
                + this.getPackageName() + "/databases/bookcontrol2.db");
        // When the database file is absent, DownloadDbs is started, but onCreate carries on and
        // still opens DataBase41 below.
        if (!pouyesh.exists()) {
            // Database is missing, fetch it
            Intent i = new Intent(this, DownloadDbs.class);
            startActivity(i);
        }


        if (Build.VERSION.SDK_INT >= 22) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }

        try {
            // A null extras bundle or a missing "status" extra throws and is swallowed by the
            // catch, which leaves the stored status unchanged. Only the string "1" writes anything
            // here, and it always writes 1.
            if (getIntent().getExtras().getString("status").equals("1")) {
                sharedp(1);
            }
        } catch (Exception ex) {
            // No "status" extra passed
        }

        if (Settings_Activity.loadNightMode(this)) {
            setContentView(R.layout.content_menu);
        } else {
            setContentView(R.layout.content_menu);

        }
        header = (TextViewPlus) findViewById(R.id.header);


        SeasonsToProccess = new ArrayList<Integer>();
        ContentToStartLock = new ArrayList<Integer>();

        // Format: "season:firstLockedItem__season:firstLockedItem..."
        if (App.LockedSections25 != null && !App.LockedSections25.equals("")) {
            // Example: "2:5__3:1" gives SeasonsToProccess [2,3] and ContentToStartLock [5,1], so
            // season 2 is locked from item 5 on and season 3 from item 1 on. A part with no colon
            // or with non-numeric text throws out of onCreate.
            String[] a = App.LockedSections25.split("__");
            if (a[0] != null) {

                for (int i = 0; i < a.length; i++) {
                    if (a[i] != null) {
                        String[] FirstSeason_LockSection = a[i].split(":");
                        SeasonsToProccess.add(Integer.parseInt(FirstSeason_LockSection[0]));
                        ContentToStartLock.add(Integer.parseInt(FirstSeason_LockSection[1]));
                    }
                }
            }
        }


        images = new ArrayList<>();

        intenthappen = false;

        intent = getIntent();
        which_season = intent.getIntExtra("s", 1);

        list = new ArrayList<String>();

        db = new DataBase41(this);

        String szTableName = "s" + which_season;
        rows = db.countRows(szTableName);// row count

        // For season 1 with App.SecureDatabase32 set, a row count other than
        // App.FirstSeasonCount32 shows a long toast, finishes this activity (on API 16 and up,
        // every activity in the task) and stops the music service. onCreate still goes on to build
        // the list.
        if (which_season == 1 && App.SecureDatabase32 && rows != App.FirstSeasonCount32) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, TastyToast.INFO);
                finishAffinity();
                stopService(new Intent(ContentMenu41.this, BackgroundSoundService.class));
            } else {
                TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, TastyToast.INFO);
                finish();
                stopService(new Intent(ContentMenu41.this, BackgroundSoundService.class));
            }
        }

        // Finds the current season's index in the lock lists; if a season appears more than once,
        // the last entry wins. The index stays -1 only when the season is absent, and it is read
        // only inside the contains branch below.
        int countSAEED = -1;
        for (int i = 0; i < SeasonsToProccess.size(); i++) {
            if (SeasonsToProccess.get(i) == which_season) {
                countSAEED = i;
            }
        }


        if (SeasonsToProccess.contains(which_season)) {


            // Titles are fetched by 1-based position from 1 to rows. Example with a lock start of
            // 5: items 1 to 4 get their title image, and items 5 onward get R.drawable.lock unless
            // status is 1.
            for (int i = 1; i <= rows; i++) {
                String b = db.getTitle(which_season, i);
                list.add(b);
                if (ContentToStartLock.get(countSAEED) <= i) {
                    sp = getApplicationContext()
                            .getSharedPreferences("userp", MODE_PRIVATE);
                    if (sp.getInt("status", 0) == 1) {
                        images.add(Favorites.GetTitleImage(this, which_season, i));
                    } else {
                        images.add(R.drawable.lock);
                    }
                } else {
                    images.add(Favorites.GetTitleImage(this, which_season, i));
                }
            }
        } else {
            for (int i = 1; i <= rows; i++) {
                String b = db.getTitle(which_season, i);
                list.add(b);
                images.add(Favorites.GetTitleImage(this, which_season, i));

            }
        }


        // The header is set only when MainMenuNew.tabnum33 is not 1. It uses the string resource
        // named "s"+season when one exists, otherwise a fixed label followed by the season number.
        if (MainMenuNew.tabnum33 != 1) {
            String szTableName2 = "s" + which_season;
            int resId2 = getResources().getIdentifier(szTableName2, "string",
                    getPackageName());
            if (resId2 != 0) {
                String season = getResources().getString(resId2);
                header.setText(season);
            } else {
                header.setText("فصل " + which_season);
            }
        }
        // All titles have been read at this point; onDestroy calls close again.
        db.close();

        // Tapping anywhere on the guide overlay hides it, while the button hides both itself and
        // the overlay.
        final RelativeLayout guid = (RelativeLayout) findViewById(R.id.guid_layout);
        final Button guidb = (Button) findViewById(R.id.guidb);
        guidb.setTypeface(App.sansb);
        guid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guid.setVisibility(View.GONE);
            }
        });
        guidb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guid.setVisibility(View.GONE);
                guidb.setVisibility(View.GONE);
            }
        });

        adapternav = new SaeedAdapter(this);
        setListAdapter(adapternav);

        lv = getListView();

        // When App.Divider is on, rows get a 2-pixel divider in the night or day colour.
        if (App.Divider) {
            if (Settings_Activity.loadNightMode(this)) {
                ColorDrawable sage = new ColorDrawable(getResources()
                        .getColor(R.color.night_back_lighter));
                lv.setDivider(sage);
            } else {
                ColorDrawable sage = new ColorDrawable(getResources()
                        .getColor(R.color.divider));
                lv.setDivider(sage);
            }
            lv.setDividerHeight(2);
        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position,
                                    long id) {
                intenthappen = true;
                number_of_keys = position + 1;
				// Saves the row to restore next time. With more than 7 rows and a position above
				// 4, it saves the row three above the clicked one, otherwise the top. Example:
				// clicking position 10 saves 7, so the clicked row shows near the top when the
				// list is rebuilt.
				if (rows > 7) {
					if(position > 4 ) {
						saveScroll(position-3);
					}else {
						saveScroll(0);
					}
				}else {
					saveScroll(0);
				}
                int countSAEED = -1;
                for (int i = 0; i < SeasonsToProccess.size(); i++) {
                    if (SeasonsToProccess.get(i) == which_season) {
                        countSAEED = i;
                    }
                }

                if (SeasonsToProccess.contains(which_season)) {
                    // Items from the lock start on need a purchase
                    if (ContentToStartLock.get(countSAEED) <= number_of_keys) {
                        sp = getApplicationContext().getSharedPreferences("userp", MODE_PRIVATE);
                        if (sp.getInt("status", 0) == 1) {
                            Intent i = new Intent(
                                    getApplicationContext(),
                                    ShowContent41.class);
                            i.putExtra("w", number_of_keys);
                            i.putExtra("s", which_season);
                            i.putExtra("from", "list");
                            startActivity(i);
                        } else {
                            Intent i = new Intent(getApplicationContext(),
                                    BuyApp.class);
                            i.putExtra("w", number_of_keys);
                            i.putExtra("s", which_season);
                            startActivity(i);
                            finish();
                        }

                    } else {
                        Intent i = new Intent(
                                getApplicationContext(),
                                ShowContent41.class);
                        i.putExtra("w", number_of_keys);
                        i.putExtra("s", which_season);
                        i.putExtra("from", "list");
                        startActivity(i);
                    }

                } else {

                    Intent i = new Intent(
                            getApplicationContext(),
                            ShowContent41.class);
                    i.putExtra("w", number_of_keys);
                    i.putExtra("s", which_season);
                    i.putExtra("from", "list");
                    startActivity(i);
                }

            }
        });

        // Restores the position saved by saveScroll for this season, or 0 if none was saved.
        int i = loadSavedPreferencesScroll();
        lv.setSelection(i);

        ImageView searchfrom_season = (ImageView) findViewById(R.id.sreachfor);
        searchfrom_season.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intenthappen = true;
                // Search_all gets "season" set to true, and this screen finishes after the fade
                // transition is set.
                Intent i = new Intent(ContentMenu41.this, Search_all.class);
                i.putExtra("season", true);
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        });

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    Log.e("a", "scrolling stopped...");
                    // When scrolling stops, used heap is measured in units of 1,000,000 bytes.
                    // Above 175, the activity starts a new copy of itself for the same season with
                    // the first visible row saved, then finishes, so the list is rebuilt in a
                    // fresh activity. Setting intenthappen keeps the music running across the
                    // swap.
                    long used = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
                    int heap = (int) used / 1000000;
                    Log.e("saeed", "used: " + heap);
                    // Restart the activity when memory use gets too high
                    if (heap > 175) {
                        intenthappen = true;
                        Intent i = new Intent(ContentMenu41.this, ContentMenu41.class);
                        int firstVisibleItem = lv.getFirstVisiblePosition();
                        i.putExtra("s", which_season);
                        saveScroll(firstVisibleItem);
                        startActivity(i);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Checks whether the last item is fully visible
                if (rows != 0) {
                    if (lv.getLastVisiblePosition() == lv.getAdapter().getCount() - 1 &&
                            lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {
                        Log.e("saeed", "end of list");
                    }
                }
            }

        });
    }


    private void saveScroll(int i) {
        // The position is stored in a preferences file named "S"+season under a key of the same
        // name, so each season keeps its own value; commit writes it before the next activity
        // starts.
        SharedPreferences settings = getSharedPreferences("S" + which_season, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("S" + which_season, i);
        editor.commit();
    }

    private int loadSavedPreferencesScroll() {
        SharedPreferences settings = getSharedPreferences("S" + which_season, 0);
        int numfavorite = settings.getInt("S" + which_season, 0);
        return numfavorite;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }

    @Override
    public void onBackPressed() {
        // Back closes only this activity and starts nothing else.
        finish();
    }

    @Override
    protected void onPause() { // Pauses the music when the whole app is not visible
        super.onPause();
        // Music pauses only when neither this screen nor NavConstructor1 flagged its own
        // navigation, and only when App.Music and the music setting are both on. The static player
        // is used directly, so it must exist whenever those settings are on.
        if (!intenthappen) {
            if (!NavConstructor1.intenthappennav) {
                if (App.Music && Settings_Activity.loadMusic(this)) {
                    BackgroundSoundService.player.pause();
                }
            }
        }
    }

    @Override
    protected void onResume() { // Resumes the music when the app becomes visible again
        super.onResume();
        // Clearing the flag here means that a later pause caused by leaving the app will pause the
        // music; start is called only if the player is not already playing.
        intenthappen = false;
        if (App.Music && Settings_Activity.loadMusic(this) && !BackgroundSoundService.player.isPlaying()) {
            BackgroundSoundService.player.start();
        }
    }

    /**
     * Draws each row from list and images by index; getView inflates a new row on every call and
     * never reuses the recycled view in arg1.
     */
    private class SaeedAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        Context context;

        public SaeedAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public Object getItem(int arg0) {
            return list.get(arg0);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Settings_Activity.loadNightMode(context);
            View rowView = inflater.inflate(R.layout.list_item, arg2, false);
            TextViewPlus txtTitle = (TextViewPlus) rowView.findViewById(R.id.Title_of_lv_items);
            txtTitle.setText(list.get(arg0));
            // The image is set only for a nonzero resource id; otherwise the row keeps whatever
            // the list_item layout shows.
            if (images.get(arg0) != 0) {
                ImageView iv = (ImageView) rowView.findViewById(R.id.titleimage);
                iv.setImageResource(images.get(arg0));
            }


            return rowView;


        }
    }

}
