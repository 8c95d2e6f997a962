/*
 * Shows one season's item titles as a list, with items from a configured number onward showing a
 * lock image unless a stored status flag is 1, and opens either the content screen or BuySan when
 * a row is tapped. onCreate parses App.LockedSections25 into two parallel lists, reads titles from
 * DataBase45 table "s"+season, and builds the parallel images list. It then wires SaeedAdapter and
 * the click, search and scroll listeners. A per-season SharedPreferences file stores a row index
 * so the list reopens near the last tapped item. The intenthappen flag is set before each in-app
 * navigation and cleared in onResume, and onPause reads it to decide whether to pause background
 * music.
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

public class ContentMenu45 extends ListActivity {

    /**
     * 1-based number of the last tapped row (position + 1), read by goToItem and by the BuySan
     * branch.
     */
    private int number_of_keys;
    int which_season;
    DataBase45 db;
    public ListView lv;

    Intent intent;
    int rows;
    private SharedPreferences sp;
    List<String> list;
    BaseAdapter adapternav;
    TextViewPlus header;

    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerList;
    private int DEFAULT_POSITION = 2;
    private String TAG = "in App Billing Things";
    /**
     * True while this screen is leaving for another of the app's screens, so onPause keeps the
     * music playing; onResume resets it.
     */
    boolean intenthappen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // download the databases if they are missing
        if (!new File("/data/data/" + getPackageName() + "/databases/bookcontrol2.db").exists()) {
            // Only starts the download screen; onCreate keeps running and opens the database below
            // either way.
            Intent db = new Intent(this, DownloadDbs.class);
            startActivity(db);
        }

        // colour the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }

        try {
            // If there are no extras or no "status" string, the call throws and the catch ignores
            // it, leaving the stored flag unchanged. Only "1" is ever written from here.
            Bundle extras = getIntent().getExtras();
            if (extras.getString("status").equals("1")) {
                sharedp(1);
            }
        } catch (Exception e) {
        }

        // both modes use the same layout
        if (Settings_Activity.loadNightMode(this) == false) {
            setContentView(R.layout.content_menu);
        } else {
            setContentView(R.layout.content_menu);
        }

        header = (TextViewPlus) findViewById(R.id.header);

        // locked items, given as "season:firstLockedItem" pairs separated by "__"
        SeasonsToProccess = new ArrayList<Integer>();
        ContentToStartLock = new ArrayList<Integer>();

        // Example: "3:5__4:2" yields SeasonsToProccess [3, 4] and ContentToStartLock [5, 2]. A
        // pair without a colon or with non-numeric parts throws here, and nothing catches it.
        if (App.LockedSections25 != null && !App.LockedSections25.equals("")) {
            String[] values = App.LockedSections25.split("__");
            if (values[0] != null)
                for (int x = 0; x < values.length; x++) {
                    if (values[x] != null) {
                        String[] vals = values[x].split(":");
                        SeasonsToProccess.add(Integer.parseInt(vals[0]));
                        ContentToStartLock.add(Integer.parseInt(vals[1]));
                    }

                }
        }

        images = new ArrayList<Integer>();

        intenthappen = false;
        intent = getIntent();
        // Defaults to season 1 when the caller gives no "s" extra.
        which_season = intent.getIntExtra("s", 1);

        list = new ArrayList<String>();
        db = new DataBase45(this);

        String table = "s" + which_season;
        // The title and image loops below run q from 1 to rows, so items are numbered from 1.
        rows = db.countRows(table);

        // tamper check on the row count of the first season
        if (which_season == 1) {
            // When the check is enabled and season 1's row count differs from
            // App.FirstSeasonCount32, a toast is shown, the screen closes and the music service is
            // stopped. finishAffinity needs API 16, so older devices use finish.
            if (App.SecureDatabase32 == true) {
                if (rows == App.FirstSeasonCount32) {

                } else {
                    if (Build.VERSION.SDK_INT >= 16) {
                        TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, TastyToast.INFO);
                        finishAffinity();
                        stopService(new Intent(ContentMenu45.this, BackgroundSoundService.class));
                    } else {
                        TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, TastyToast.INFO);
                        finish();
                        stopService(new Intent(ContentMenu45.this, BackgroundSoundService.class));
                    }
                }
            }
        }

        int season_number = -1;

        // Keeps the index of the last matching entry, or -1 if the season is not listed. The -1 is
        // never used, because it is only read when contains() is true.
        for (int x = 0; x < SeasonsToProccess.size(); x++) {
            if (SeasonsToProccess.get(x) == which_season)
                season_number = x;
        }

        //if season is locked
        if (SeasonsToProccess.contains(which_season)) {

            for (int q = 1; q <= rows; q++) {
                String val = db.getTitle(which_season, q);
                list.add(val);

                // Example: a start value of 5 gives items 1–4 their title image and items 5 up to
                // rows the lock drawable, unless the "status" preference is 1.
                if (ContentToStartLock.get(season_number) <= q) {

                    sp = getApplicationContext().getSharedPreferences("userpSanford", MODE_PRIVATE);
                    if (sp.getInt("status", 0) == 1) {
                        images.add(Favorites.GetTitleImage(this, which_season, q));
                    } else
                        images.add(R.drawable.lock);
                } else {
                    images.add(Favorites.GetTitleImage(this, which_season, q));
                }
            }
        } else {
            for (int q = 1; q <= rows; q++) {
                String val = db.getTitle(which_season, q);
                list.add(val);
                images.add(Favorites.GetTitleImage(this, which_season, q));
            }
        }
        // if in not tab mode, show it in header title

        if (MainMenuNew.tabnum33 != 1) {
            // The title comes from a string resource named "s"+season. getIdentifier returns 0
            // when no such resource exists, and then a fallback text with the season number is
            // used. The header is only set when MainMenuNew.tabnum33 is not 1.
            String combinedduration = "s" + which_season;
            int audioid = getResources().getIdentifier(combinedduration, "string", getPackageName());
            if (audioid != 0) {
                String title_selected = getResources().getString(audioid);
                header.setText(title_selected);
            } else {
                header.setText("فصل " + which_season);
            }
        }
        // Titles and images are already copied into memory, so the database is not needed for
        // display. onDestroy calls close again.
        db.close();

        // Tapping the guide overlay hides only the overlay, while its button hides both the
        // overlay and itself.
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

        // Divider colour follows night mode and is only set when App.Divider is on.
        if (App.Divider) {
            ColorDrawable d;
            if (Settings_Activity.loadNightMode(this)) {
                d = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
            } else
                d = new ColorDrawable(getResources().getColor(R.color.divider));
            lv.setDivider(d);

            lv.setDividerHeight(2);
        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                intenthappen = true;
                number_of_keys = position + 1;

                // Example: with more than 7 rows, tapping position 10 saves 7, so the list reopens
                // with three rows above the tapped one. Positions 0–4, or any list of 7 rows or
                // fewer, save 0.
                if (rows > 7) {
                    if (position <= 4) {
                        saveScroll(0);
                    } else {
                        saveScroll(position - 3);
                    }
                } else {
                    saveScroll(0);
                }

                // Same season lookup as in onCreate, repeated so the click handler uses the lists'
                // current contents.
                int season_number = -1;

                for (int x = 0; x < SeasonsToProccess.size(); x++) {
                    if (SeasonsToProccess.get(x) == which_season)
                        season_number = x;
                }

                //if season is locked
                if (SeasonsToProccess.contains(which_season)) {
                    // items from this number on are locked
                    if (ContentToStartLock.get(season_number) <= number_of_keys) {
                        // The "status" value read here is the one sharedp writes.
                        sp = getApplicationContext().getSharedPreferences("userpSanford", MODE_PRIVATE);
                        if (sp.getInt("status", 0) == 1) {
                            goToItem();
                        } else {
                            // Without status 1, BuySan receives the item and season, and this list
                            // closes.
                            Intent intent = new Intent(getApplicationContext(), BuySan.class);
                            intent.putExtra("w", number_of_keys);
                            intent.putExtra("s", which_season);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // Items below the lock start number always open, even in a locked season.
                        goToItem();
                    }
                } else { //if in completely open season
                    goToItem();

                }
            }
        });


        // Reads what saveScroll stored for this season, so the list starts at that row.
        int number = loadSavedPreferencesScroll();
        // restore the saved scroll position
        lv.setSelection(number);

        ImageView sreachfor = (ImageView) findViewById(R.id.sreachfor);
        sreachfor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                intenthappen = true;
                // The "season" extra is passed as true, and this list closes behind the search
                // screen.
                Intent intent = new Intent(ContentMenu45.this, Search_45.class);
                intent.putExtra("season", true);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }

        });

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // State 0 is the idle state, so the memory check runs only once scrolling has
                // stopped.
                if (scrollState == 0) {
                    Log.e("a", "scrolling stopped...");
                    long total = Runtime.getRuntime().totalMemory();
                    long free = Runtime.getRuntime().freeMemory();
                    int MB = 1000000;
                    // Example: total 300,000,000 and free 100,000,000 give 200 MB used, which is
                    // above 175. The activity then relaunches itself with the same season and
                    // first visible row saved, so it reopens at the same place.
                    int used = (int) (total - free) / MB;
                    Log.e("saeed", "used: " + used);
                    // restart the activity when memory use gets high
                    if (used > 175) {
                        intenthappen = true;
                        Intent intent = new Intent(ContentMenu45.this, ContentMenu45.class);
                        int index = lv.getFirstVisiblePosition();
                        intent.putExtra("s", which_season);
                        saveScroll(index);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With no rows there would be no last child to measure, so the check below is
                // skipped. The check itself only logs.
                if (rows == 0)
                    return;

                final int currentLastVisibleItem = lv.getLastVisiblePosition();
                if (currentLastVisibleItem == lv.getAdapter().getCount() - 1
                        && lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv
                        .getHeight()) {
                    Log.e("saeed", "end of list");
                }
            }
        });
    }

    /**
     * This list is not finished here, so back from ShowContent45 returns to it. The item is
     * 1-based, matching the database numbering.
     */
    private void goToItem() {
        Intent w = new Intent(getApplicationContext(), ShowContent45.class);
        w.putExtra("w", number_of_keys);
        w.putExtra("s", which_season);
        w.putExtra("from", "list");
        startActivity(w);
    }

    /**
     * The preference file name and key are both "S"+season, so each season keeps its own position,
     * and it is 0 if nothing was saved.
     */
    private int loadSavedPreferencesScroll() {
        SharedPreferences pref = getSharedPreferences("S" + which_season, MODE_PRIVATE);

        int i = pref.getInt("S" + which_season, 0);//0 is the default value.

        return i;
    }

    /**
     * commit writes synchronously, so the value is stored before the next screen or the relaunched
     * list reads it.
     */
    private void saveScroll(int i) {
        SharedPreferences pref = getSharedPreferences("S" + which_season, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putInt("S" + which_season, i);

        editor.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }

    @Override
    public void onBackPressed() {
        // Only closes this screen, without starting any other.
        finish();
    }

    /**
     * Parallel to list: entry i is the drawable for item i+1. A value of 0 means the row keeps its
     * layout's default image.
     */
    List<Integer> images;

    /**
     * Builds the rows from the activity's list and images fields, which onCreate fills before
     * setListAdapter.
     */
    private class SaeedAdapter extends BaseAdapter {
        Context context;

        private LayoutInflater inflater = null;

        public SaeedAdapter(Context context) {
            this.context = context;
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

            LayoutInflater inflater = (LayoutInflater) ContentMenu45.this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            Settings_Activity.loadNightMode(context);
            // A new row is inflated on every call, and convertView is not reused.
            View rowView = inflater.inflate(R.layout.list_item,
                    parent, false);

            TextViewPlus txtTitle = (TextViewPlus) rowView.findViewById(R.id.Title_of_lv_items);
            txtTitle.setText(list.get(position));

            // Index position matches the list entry because both lists are filled in the same
            // loop.
            if (images.get(position) != 0) {
                ImageView titleimage = (ImageView) rowView.findViewById(R.id.titleimage);
                titleimage.setImageResource(images.get(position));
            }
            return rowView;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music is paused only when leaving by some route other than this screen's own navigation
        // or the drawer, whose flag is NavConstructor43.intenthappennav. It also needs App.Music
        // and the user's music setting to be on.
        if (intenthappen || NavConstructor43.intenthappennav) {
        } else {
            if (App.Music) {
                if (Settings_Activity.loadMusic(this)) {
                    BackgroundSoundService.player.pause();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag means the next plain pause (home button, screen off) will pause the
        // music. The player restarts only if it is not already playing.
        intenthappen = false;

        if (App.Music) {
            if (Settings_Activity.loadMusic(this)) {
                if (BackgroundSoundService.player.isPlaying() == false)
                    BackgroundSoundService.player.start();
            }
        }
    }

    /**
     * Stores i under "status" in the same file the lock checks read. A value of 1 unlocks every
     * item in locked seasons.
     */
    private void sharedp(int i) {
        sp = getApplicationContext().getSharedPreferences(
                "userpSanford", MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        editor.putInt("status", i);

        editor.commit();

    }

    /**
     * Parallel lists: index i pairs a locked season number with the first item number locked in
     * that season.
     */
    List<Integer> SeasonsToProccess;
    List<Integer> ContentToStartLock;

}
