/*
 * Lists the titles of one season, chosen by the "s" extra, and opens the tapped entry in
 * ShowContent27. onCreate parses App.LockedSections25 into two parallel lists and loads every row
 * title and image from DataBase27 and Favorites26. Rows at or past a season's lock start get a
 * lock image unless the userp12 "status" flag is 1, and the click handler repeats that test to
 * choose between ShowContent27 and BuyApp12. The list position is kept per season in preferences,
 * saved before leaving and restored at the end of onCreate. The intenthappen flag is set before
 * every in-app move and cleared in onResume, so onPause leaves the background music playing across
 * those moves.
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

public class ContentMenu27 extends ListActivity {
    public ListView lv;
    TextViewPlus header;

    BaseAdapter adapternav;

    List<String> list;

    List<Integer> images;


    DataBase27 db;
    Intent intent;
    /**
     * Season number from the "s" extra, defaulting to 1; it names both the database table and the
     * scroll preference file.
     */
    int which_season;
    /**
     * Row count of the season's table; titles are fetched by 1-based index from 1 to rows.
     */
    int rows;
    /**
     * 1-based row number of the last tapped item, i.e. list position plus one.
     */
    private int number_of_keys;
    /**
     * Parallel to ContentToStartLock: entry k here is a season and entry k there is the first
     * locked row of that season.
     */
    List<Integer> SeasonsToProccess;
    List<Integer> ContentToStartLock;
    /**
     * True when this screen is leaving for another of its own screens, which keeps onPause from
     * pausing the music.
     */
    boolean intenthappen = false;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private int DEFAULT_POSITION = 2;
    private String TAG = "in App Billing Things";

    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        try {
            // An intent with no extras or no "status" string throws here, and the empty catch lets
            // onCreate carry on with the stored flag unchanged.
            if (getIntent().getExtras().getString("status").equals("1")) {
                sharedp(1);
            }
        } catch (Exception e1) {
        }
        if (!Settings_Activity.loadNightMode(this)) {
            setContentView(R.layout.content_menu);

        } else {
            setContentView(R.layout.content_menu);
        }
        header = (TextViewPlus) findViewById(R.id.header);
        String path = "/data/data/" + getPackageName() + "/databases/bookcontrol2.db";
        File dir = new File(path);
        // When the database file is absent, DownloadDbs is started but onCreate keeps running over
        // this activity.
        if (!dir.exists()) {
            startActivity(new Intent(this, DownloadDbs.class));

        }
        SeasonsToProccess = new ArrayList<Integer>();
        ContentToStartLock = new ArrayList<Integer>();
        // entries look like "season:firstLockedItem", separated by "__"
        if ((App.LockedSections25 != null) && (!App.LockedSections25.equals(""))) {
            // For example "3:5__7:2" yields seasons [3, 7] and lock starts [5, 2]; an entry
            // without a colon or with a non-numeric part throws and stops onCreate.
            String[] strArray = App.LockedSections25.split("__");
            if (strArray[0] != null) {
                for (int i = 0; i < strArray.length; i++) {
                    if (strArray[i] != null) {
                        String[] tempstringarray = strArray[i].split(":");
                        SeasonsToProccess.add(Integer.parseInt(tempstringarray[0]));
                        ContentToStartLock.add(Integer.parseInt(tempstringarray[1]));
                    }
                }
            }
        }
        images = new ArrayList<>();
        intenthappen = false;
        intent = this.getIntent();

        which_season = intent.getIntExtra("s", 1);
        list = new ArrayList<String>();
        db = new DataBase27(this);
        // Each season has its own table, so season 3 reads table "s3".
        String tablename = "s" + which_season;
        rows = db.countRows(tablename);
        // For season 1 with App.SecureDatabase27 set, a row count other than
        // App.FirstSeasonCount27 shows a toast, closes the activity and stops
        // BackgroundSoundService. On API 16 and above finishAffinity closes the whole task, not
        // just this screen.
        if (which_season == 1 && App.SecureDatabase27 && rows != App.FirstSeasonCount27) {
            if (Build.VERSION.SDK_INT >= 16) {
                TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", 1, 4);
                finishAffinity();
                stopService(new Intent(ContentMenu27.this,
                        BackgroundSoundService.class));
            } else {
                TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", 1, 4);
                finish();
                stopService(new Intent(ContentMenu27.this,
                        BackgroundSoundService.class));
            }

        }
        // ONE ends as the index of the last entry for this season, or -1 when there is none; it is
        // read only inside the contains branch, so -1 never reaches get.
        int ONE = -1;
        for (int i = 0; i < SeasonsToProccess.size(); i++) {

            if (SeasonsToProccess.get(i) == which_season) {
                ONE = i;
            }
        }
        if (SeasonsToProccess.contains(which_season)) {
            for (int i = 1; i <= rows; i++) {
                String inlist = db.getTitle(which_season, i);
                list.add(inlist);
                // With a lock start of 5, rows 1 to 4 keep their own images and rows from 5 on
                // show the lock unless the status flag is 1.
                if (ContentToStartLock.get(ONE) <= i) {

                    sp = getApplicationContext().getSharedPreferences("userp12", 0);
                    if (sp.getInt("status", 0) == 1) {
                        images.add(Favorites26.GetTitleImage(ContentMenu27.this, which_season, i));
                    } else {
                        images.add(R.drawable.lock);
                    }
                } else {
                    images.add(Favorites26.GetTitleImage(ContentMenu27.this, which_season, i));
                }
            }
        } else {
            for (int i = 1; i <= rows; i++) {
                String inlist = db.getTitle(which_season, i);
                list.add(inlist);
                images.add(Favorites26.GetTitleImage(ContentMenu27.this, which_season, i));
            }
        }
        // The header text comes from a string resource looked up by the name "s" plus the season
        // number; getIdentifier returns 0 when no such resource exists, so a literal plus the
        // number is used instead.
        if (MainMenuNew.tabnum18 != 1) {
            String names1 = "s" + which_season;
            String PACKAGE_NAME = getApplicationContext().getPackageName();
            int stringID1 = getResources().getIdentifier(names1, "string", PACKAGE_NAME);
            if (stringID1 != 0) {
                String marahel = getResources().getString(stringID1);
                header.setText(marahel);
            } else {
                header.setText("فصل " + which_season);
            }
        }
        // Every title and image is already held in list and images, so the database is not needed
        // past this point; onDestroy closes it again.
        db.close();
        // The guide overlay hides when its layout is tapped, and tapping its button hides both the
        // layout and the button.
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
        if (App.Divider) {
            ColorDrawable d1;
            if (Settings_Activity.loadNightMode(this)) {
                d1 = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
            } else {
                d1 = new ColorDrawable(getResources().getColor(R.color.divider));
            }
            lv.setDivider(d1);
            lv.setDividerHeight(2);
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int
                    position, long id) {
                int ONE = -1;

                intenthappen = true;

                // Converts the 0-based list position to the 1-based row index used by getTitle and
                // passed as "w".
                number_of_keys = position + 1;
                // In a list of 10 rows, tapping position 8 saves 5, so the tapped row appears a
                // few rows below the top on return. Lists of 7 or fewer rows, or taps in the first
                // five rows, save 0.
                if (rows > 7) {
                    if (position > 4) {
                        saveScroll(position - 3);
                    } else {
                        saveScroll(0);
                    }
                } else {
                    saveScroll(0);
                }
                for (int i = 0; i < SeasonsToProccess.size(); i++) {

                    if (SeasonsToProccess.get(i) == which_season) {
                        ONE = i;
                    }
                }
                if (SeasonsToProccess.contains(which_season)) {
                    // Same lock test as the image loop, applied to the 1-based row number; only
                    // the BuyApp12 path also finishes this screen.
                    if (ContentToStartLock.get(ONE) <= number_of_keys) {

                        sp = getApplicationContext().getSharedPreferences("userp12", 0);
                        if (sp.getInt("status", 0) == 1) {

                            Intent intent = new Intent(getApplicationContext(), ShowContent27.class);
                            intent.putExtra("w", number_of_keys);
                            intent.putExtra("s", which_season);
                            intent.putExtra("from", "list");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getApplicationContext(), BuyApp12.class);
                            intent.putExtra("w", number_of_keys);
                            intent.putExtra("s", which_season);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent(getApplicationContext(), ShowContent27.class);
                        intent.putExtra("w", number_of_keys);
                        intent.putExtra("s", which_season);
                        intent.putExtra("from", "list");
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getApplicationContext(), ShowContent27.class);
                    intent.putExtra("w", number_of_keys);
                    intent.putExtra("s", which_season);
                    intent.putExtra("from", "list");
                    startActivity(intent);
                }
            }

            ;
        });
        // Restores the position saved by a tap, by a memory-driven restart or by an earlier visit
        // to this season.
        int position = loadSavedPreferencesScroll();


        lv.setSelection(position);

        ImageView sreachbtn = (ImageView) findViewById(R.id.sreachfor);

        sreachbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intenthappen = true;
                // Search is launched with the "season" extra set, and this screen is finished
                // after the fade transition.
                Intent search = new Intent(ContentMenu27.this, Search_all26.class);
                search.putExtra("season", true);
                startActivity(search);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();


            }
        });

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (i == SCROLL_STATE_IDLE) {
                    Log.e("a", "scrolling stopped...");
                    // restart the activity at the current position when memory use grows too high
                    Runtime rt = Runtime.getRuntime();
                    // Heap in use by this process in millions of bytes; above 175 the screen
                    // relaunches itself for the same season. The first visible position is saved
                    // first, so the new instance scrolls back to it, and intenthappen keeps
                    // onPause from pausing the music.
                    int usedSize = (int) (rt.totalMemory() - rt.freeMemory()) / 1000000;
                    Log.e("saeed", "used: " + usedSize);
                    if (usedSize > 175) {
                        intenthappen = true;
                        Intent intent = new Intent(ContentMenu27.this, ContentMenu27.class);
                        int ScrollPos = lv.getFirstVisiblePosition();
                        intent.putExtra("s", which_season);
                        saveScroll(ScrollPos);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();
                    }


                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // With no rows there are no child views, so getChildAt would return null; the
                // check only leads to a log line.
                if (rows != 0)
                {
                    if (lv.getLastVisiblePosition() == lv.getAdapter().getCount() - 1 &&
                            lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {
                        Log.e("saeed", "end of list");
                        //scrolled to the end of list
                    }
                }
            }
        });
    }

    /**
     * Serves list and images by the same position; both lists always have equal length because
     * each row loop adds one entry to each.
     */
    private class SaeedAdapter extends BaseAdapter {
        Context context;
        private LayoutInflater inflater = null;

        public SaeedAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a fresh row view on every call instead of reusing the recycled one. The image
         * is set only for a non-zero resource id, so otherwise the layout's own image stays.
         */
        public View getView(final int position, View view, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            boolean night = Settings_Activity.loadNightMode(context);
            view = inflater.inflate(R.layout.list_item, parent, false);
            TextViewPlus txt = (TextViewPlus) view.findViewById(R.id.Title_of_lv_items);
            txt.setText(list.get(position));
            if (images.get(position) != 0) {
                ImageView imageView = (ImageView) view.findViewById(R.id.titleimage);
                imageView.setImageResource(images.get(position));

            }

            return view;
        }


    }

    /**
     * The preferences file and its key share the name "S" plus the season, e.g. "S3", and a season
     * never saved reads 0.
     */
    private int loadSavedPreferencesScroll() {
        int ScrollPos = 0;
        SharedPreferences sp = getSharedPreferences("S" + which_season, MODE_PRIVATE);
        ScrollPos = sp.getInt("S" + which_season, 0);
        return ScrollPos;
    }


    private void saveScroll(int scrollpos) {
        // commit writes synchronously, so the value is stored before the next activity or the
        // relaunched instance reads it.
        SharedPreferences sp = getSharedPreferences("S" + which_season, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("S" + which_season, scrollpos);
        editor.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }


    @Override
    public void onBackPressed() {

        this.finish();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music pauses only when the app is leaving by some means other than this screen's own
        // navigation or the drawer's, and only when music is enabled both in App and in settings.
        if (!intenthappen && !NavConstructor26.intenthappennav) {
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
        // Clearing the flag here means the next onPause pauses the music unless a new in-app move
        // sets it again.
        intenthappen = false;
        if (App.Music) {
            if (Settings_Activity.loadMusic(this)) {
                if (!BackgroundSoundService.player.isPlaying()) {
                    BackgroundSoundService.player.start();
                }
            }
        }
    }

    private void sharedp(int type) {
        // Stores the given value as "status" in userp12, the same flag read by the lock checks in
        // the image loop and the click handler.
        sp = getApplicationContext().getSharedPreferences("userp12", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", type);
        editor.commit();
    }
}
