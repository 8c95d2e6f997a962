/*
 * Shows the list of titles for one season, whose number comes from the launching intent's "s"
 * extra. Titles come from DataBase37 and each row gets an icon, which is a lock for items at or
 * past the season's lock start unless the "userp" preference holds status 1. Tapping a row opens
 * ShowContent37 or, for a locked item, BuyApp. The parallel lists `list` and `images` are filled
 * once in onCreate and read by the inner adapter by row index. The scroll position is kept per
 * season in SharedPreferences so that a return visit or a self-restart lands near the last row.
 * The `intenthappen` flag lets onPause tell navigation inside the app from leaving it, so
 * background music is paused only in the latter case.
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

public class ContentMenu37 extends ListActivity {

    public ListView lv;
    DataBase37 db;
    List<String> list;
    List<Integer> images;
    BaseAdapter adapternav;
    TextViewPlus header;
    int rows;
    /**
     * Season number taken from the "s" extra, defaulting to 1; it builds the database table key
     * "s"+n and the preference file and key "S"+n.
     */
    int which_season;
    /**
     * One-based number of the tapped row, sent as the "w" extra.
     */
    private int number_of_keys;
    private int DEFAULT_POSITION = 2;
    Intent intent;
    /**
     * Set to true just before starting another screen so that onPause keeps the music playing;
     * onResume sets it back to false.
     */
    boolean intenthappen = false;
    /**
     * Parallel to SeasonsToProccess: index i holds the first locked item number for the season at
     * the same index.
     */
    List<Integer> ContentToStartLock;
    List<Integer> SeasonsToProccess;
    private SharedPreferences sp;

    private String TAG = "in App Billing Things";

    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // When this database file is missing, DownloadDbs is started, but onCreate still runs to
        // the end in this activity.
        File database = new File("/data/data/" + getPackageName() + "/databases/bookcontrol2.db");

        if (!database.exists()) {
            startActivity(new Intent(ContentMenu37.this, DownloadDbs.class));
        }

        // Status bar colouring needs API 22 or higher here; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= 22) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }

        // A missing bundle or "status" extra throws, and the empty catch swallows it, so the
        // stored status is then left unchanged. Only the value "1" writes status 1.
        try {
            Bundle b = getIntent().getExtras();
            String StartStatus = b.getString("status");
            if (StartStatus.equals("1")) {
                sharedp(1);
            }
        } catch (Exception e) {
        }

        if (!Settings_Activity.loadNightMode(this))
            setContentView(R.layout.content_menu);
        else {
            setContentView(R.layout.content_menu);
        }

        header = (TextViewPlus) findViewById(R.id.header);

        SeasonsToProccess = new ArrayList<Integer>();
        ContentToStartLock = new ArrayList<Integer>();

        // entries look like "season:firstLockedItem", separated by "__"
        if (App.LockedSections25 != null && !App.LockedSections25.equals("")) {
            // Example: "3:5__7:2" gives SeasonsToProccess [3, 7] and ContentToStartLock [5, 2].
            // Each entry must have two integer parts, or parseInt or the index access throws out
            // of onCreate.
            String AllTitlesLock[] = App.LockedSections25.split("__");

            if (AllTitlesLock[0] != null) {
                for (int k = 0; k < AllTitlesLock.length; k++) {
                    if (AllTitlesLock[k] != null) {
                        String LockSitem[] = AllTitlesLock[k].split(":");

                        SeasonsToProccess.add(Integer.parseInt(LockSitem[0]));
                        ContentToStartLock.add(Integer.parseInt(LockSitem[1]));
                    }
                }
            }
        }

        images = new ArrayList<Integer>();
        intenthappen = false;
        intent = getIntent();
        which_season = intent.getIntExtra("s", 1);
        list = new ArrayList<String>();
        db = new DataBase37(ContentMenu37.this);

        String season = "s" + which_season;
        // Row count of table "s"+season; titles are then fetched for item numbers 1 through rows.
        rows = db.countRows(season);

        // For season 1 with App.SecureDatabase32 set, the row count must equal
        // App.FirstSeasonCount32. Otherwise a toast is shown, the task (API 16+) or this activity
        // is finished, and the music service is stopped. finish does not return early, so the rest
        // of onCreate still runs.
        if (which_season == 1 && App.SecureDatabase32 == true) {
            if (rows != App.FirstSeasonCount32) {
                if (Build.VERSION.SDK_INT >= 16) {
                    TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, TastyToast.INFO);
                    finishAffinity();
                    stopService(new Intent(ContentMenu37.this, BackgroundSoundService.class));
                } else {
                    TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, TastyToast.INFO);
                    finish();
                    stopService(new Intent(ContentMenu37.this, BackgroundSoundService.class));
                }
            }
        }

        // Index of this season in SeasonsToProccess; if the season appears more than once, the
        // last match wins.
        int position = -1;

        for (int i = 0; i < SeasonsToProccess.size(); i++) {
            if (SeasonsToProccess.get(i) == which_season) {
                position = i;
            }
        }

        // Example: lock start 5 and rows 8 give items 1 to 4 their own images, while items 5 to 8
        // get the lock icon unless the "userp" status is 1.
        if (SeasonsToProccess.contains(which_season)) {

            for (int k = 1; k <= rows; k++) {
                String title = db.getTitle(which_season, k);
                list.add(title);
                if (ContentToStartLock.get(position) <= k) {

                    sp = getApplicationContext().getSharedPreferences("userp", 0);
                    int value = sp.getInt("status", 0);
                    if (value == 1)
                        images.add(Favorites.GetTitleImage(ContentMenu37.this, which_season, k));
                    else
                        images.add(R.drawable.lock);
                } else {
                    images.add(Favorites.GetTitleImage(ContentMenu37.this, which_season, k));
                }
            }
        } else {
            for (int k = 1; k <= rows; k++) {
                String title = db.getTitle(which_season, k);
                list.add(title);
                images.add(Favorites.GetTitleImage(ContentMenu37.this, which_season, k));
            }
        }
        // The header is left untouched when MainMenuNew.tabnum33 is 1. Otherwise it uses the
        // string resource named "s"+season if one exists, or else a fallback text with the season
        // number.
        if (MainMenuNew.tabnum33 != 1) {
            String sone = "s" + which_season;
            int res = getResources().getIdentifier(sone, "string", getPackageName());
            if (res != 0) {
                String season_arr = getResources().getString(res);
                header.setText(season_arr);
            } else {
                header.setText("فصل " + which_season);
            }
        }
        // All database reads are finished at this point; the list and images already hold
        // everything the adapter needs.
        db.close();

        // Guide overlay: tapping the overlay hides it, and tapping its button hides both the
        // overlay and the button.
        final RelativeLayout guid = (RelativeLayout) findViewById(R.id.guid_layout);
        final Button guidb = (Button) findViewById(R.id.guidb);

        guidb.setTypeface(App.sansb);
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

        // The divider colour follows night mode; the 2 px height is set only when App.Divider is
        // on.
        if (App.Divider == true) {
            ColorDrawable divColor;
            if (Settings_Activity.loadNightMode(this)) {
                divColor = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
            } else {
                divColor = new ColorDrawable(getResources().getColor(R.color.divider));
            }
            lv.setDivider(divColor);
            lv.setDividerHeight(2);
        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                intenthappen = true;

                // The zero-based list position becomes the one-based item number used in the
                // database and the extras.
                number_of_keys = position + 1;

                // For lists longer than 7 rows, a tap past position 4 saves position-3 so the
                // tapped row comes back fourth from the top. Example: tapping position 10 saves 7.
                // All other taps save 0.
                if (rows > 7) {
                    if (position > 4) {
                        saveScroll(position - 3);
                    } else {
                        saveScroll(0);
                    }
                } else {
                    saveScroll(0);
                }

                // Repeats the season lookup from onCreate so the lock check uses the same index.
                int position1 = -1;
                for (int i = 0; i < SeasonsToProccess.size(); i++) {
                    if (SeasonsToProccess.get(i) == which_season) {
                        position1 = i;
                    }
                }

                if (SeasonsToProccess.contains(which_season)) {

                    // A locked item with status other than 1 opens BuyApp with the same "w" and
                    // "s" extras and finishes this screen; an unlocked item goes straight to
                    // ShowContent37.
                    if (ContentToStartLock.get(position1) <= number_of_keys) {

                        sp = getApplicationContext().getSharedPreferences("userp", 0);
                        int value = sp.getInt("status", 0);
                        if (value == 1) {

                            Intent intent = new Intent(getApplicationContext(), ShowContent37.class);
                            intent.putExtra("w", number_of_keys);
                            intent.putExtra("s", which_season);
                            intent.putExtra("from", "list");
                            startActivity(intent);

                        } else {

                            Intent intent1 = new Intent(getApplicationContext(), BuyApp.class);
                            intent1.putExtra("w", number_of_keys);
                            intent1.putExtra("s", which_season);
                            startActivity(intent1);
                            ContentMenu37.this.finish();
                        }
                    } else {

                        Intent intent = new Intent(getApplicationContext(), ShowContent37.class);
                        intent.putExtra("w", number_of_keys);
                        intent.putExtra("s", which_season);
                        intent.putExtra("from", "list");
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getApplicationContext(), ShowContent37.class);
                    intent.putExtra("w", number_of_keys);
                    intent.putExtra("s", which_season);
                    intent.putExtra("from", "list");
                    startActivity(intent);

                }
            }
        });

        // Restores the position saved by saveScroll, or 0 on the first visit to this season.
        int loc = loadSavedPreferencesScroll();

        lv.setSelection(loc);

        ImageView sreach = (ImageView) findViewById(R.id.sreachfor);

        sreach.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                intenthappen = true;
                Intent intent1 = new Intent(ContentMenu37.this, Search_all.class);
                intent1.putExtra("season", true);
                startActivity(intent1);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                ContentMenu37.this.finish();
            }
        });

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // State 0 is AbsListView.SCROLL_STATE_IDLE, so the memory check runs only once
                // scrolling stops.
                if (scrollState == 0) {
                    Log.e("a", "scrolling stopped...");

                    // Used heap (total minus free) divided by 1,000,000. Above 175, the activity
                    // relaunches itself for the same season after saving the first visible
                    // position, so the new instance reopens there. intenthappen is set first so
                    // the music keeps playing across the switch.
                    int memoryUsed = (int) (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (1000000);
                    Log.e("robin", "used: " + memoryUsed);

                    // restart the activity at the current position when memory use gets high
                    if (memoryUsed > 175) {
                        intenthappen = true;
                        Intent i = new Intent(ContentMenu37.this, ContentMenu37.class);

                        int positiona = lv.getFirstVisiblePosition(); //which item position is at top
                        i.putExtra("s", which_season);

                        saveScroll(positiona);
                        startActivity(i);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        ContentMenu37.this.finish();
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Detects that the last row is fully shown; the check only logs. The rows check
                // guards the child lookup on an empty list.
                if (rows != 0 && lv.getLastVisiblePosition() == lv.getAdapter().getCount() - 1 &&
                        lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {
                    Log.e("robin", "end of list");
                }
            }
        });
    }

    //load latest itemposition
    private int loadSavedPreferencesScroll() {
        // The preference file name and the key are both "S"+season, so each season keeps its own
        // position; the default is 0.
        SharedPreferences sharedPreferences = getSharedPreferences("S" + which_season, Context.MODE_PRIVATE);
        int position = sharedPreferences.getInt("S" + which_season, 0);
        return position;
    }

    //save latest itemposition
    private void saveScroll(int position) {
        SharedPreferences sharedscroll = getSharedPreferences("S" + which_season, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedscroll.edit();

        editor.putInt("S" + which_season, position);
        // commit writes synchronously, so a relaunched instance reads the new value in its own
        // onCreate.
        editor.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super.
        ContentMenu37.this.finish();
        return;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music is paused only when neither this screen nor NavConstructor1 has flagged navigation
        // inside the app, and only when music is enabled in both App and the settings.
        if (intenthappen == false && NavConstructor1.intenthappennav == false) {
            if (App.Music && Settings_Activity.loadMusic(this))
                BackgroundSoundService.player.pause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag so that a later pause without navigation will pause the music.
        intenthappen = false;
        if (App.Music && Settings_Activity.loadMusic(this)) {
            if (!BackgroundSoundService.player.isPlaying())
                BackgroundSoundService.player.start();
        }
    }

    /**
     * Stores the status that onCreate and the click handler read to decide whether locked items
     * are open.
     */
    private void sharedp(int status) {
        sp = getApplicationContext().getSharedPreferences("userp", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();
    }

    /**
     * Serves rows from the outer `list` and `images`, which must have the same length and order.
     */
    private class SaeedAdapter extends BaseAdapter {
        Context context;
        private LayoutInflater inflater = null;

        public SaeedAdapter(Context context) {

            this.context = context;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int pos) {
            return list.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            // A new row view is inflated on every call, and convertView is not used.
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Settings_Activity.loadNightMode(context);
            View rowView = inflater
                    .inflate(R.layout.list_item, arg2, false);
            TextViewPlus title = (TextViewPlus) rowView
                    .findViewById(R.id.Title_of_lv_items);

            title.setText(list.get(position));

            // An image id of 0 leaves the layout's default image in place.
            if (images.get(position) != 0) {
                ImageView titleimage = (ImageView) rowView.findViewById(R.id.titleimage);
                titleimage.setImageResource(images.get(position));
            }

            return rowView;
        }

    }

}
