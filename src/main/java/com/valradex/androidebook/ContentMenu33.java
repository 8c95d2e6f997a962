/*
 * Shows the titles of one season's content entries as a list, read from DataBase33, and puts a
 * lock icon on entries at or past that season's locked position unless the "status" value in the
 * "userp33" preferences is 1. onCreate does the setup in order: it may record the purchase flag,
 * starts a download activity if the data files are missing, and parses App.LockedSections25 into
 * two parallel lists. It then fills the title and image lists, binds them to SaeedAdapter and
 * restores the saved scroll position. Item taps repeat the lock test to choose between
 * ShowContent33 and BuyApp33. The intenthappen flag tells onPause whether background music should
 * keep playing.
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

/**
 * Each instance shows one season, chosen by the "s" extra, and everything it loads is keyed by
 * that season number.
 */
public class ContentMenu33 extends ListActivity {
    public ListView lv;
    BaseAdapter adapternav;
    DataBase33 db;
    List<String> list;
    List<Integer> images;
    Intent intent;
    /**
     * Number of entries in the season's table, counted once in onCreate; it sets how many titles
     * and images are loaded and feeds the scroll-saving rule in the click handler.
     */
    int rows;
    /**
     * Season number from the "s" extra, defaulting to 1; it picks the database table, the scroll
     * preferences file and the header text.
     */
    int which_season;
    TextViewPlus header;
    /**
     * Set to true just before this activity opens another screen, so onPause leaves the music
     * running; onResume clears it again.
     */
    boolean intenthappen = false;
    /**
     * Kept in step with ContentToStartLock: index i of both lists describes one entry parsed from
     * App.LockedSections25.
     */
    List<Integer> SeasonsToProccess;
    List<Integer> ContentToStartLock;
    /**
     * One-based position of the tapped item, sent as the "w" extra.
     */
    private int number_of_keys;
    //__________________DRAWER DECLARATION__________________
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private int DEFAULT_POSITION = 2;
    //__________________ IN APP BILLING DECLARATIONS ___________________
    private String TAG = "in App Billing Things";
    private SharedPreferences sp;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= 22) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }

        try {
            String status = getIntent().getExtras().getString("status");
            // Only the exact string "1" writes the flag, and nothing here ever writes 0, so a
            // purchased state once stored is not cleared by this path.
            if (status.equals("1")) {
                sharedp(1);
            }
        } catch (Exception e) {
            // The Intent is null or "status" does not represent 1. Don't change anything
        }


        if (!Settings_Activity.loadNightMode(ContentMenu33.this)) {
            setContentView(R.layout.content_menu);
        } else {
            setContentView(R.layout.content_menu);
        }

        // The download activities are started but onCreate keeps running, so the database is still
        // opened and read below even when a download screen is launched.
        File database = new File("/data/data/" + getPackageName() + "/databases/" + "bookcontrol2.db");
        if (!database.exists()) {
            // if the default database does not exist
            Intent intent = new Intent(getApplicationContext(), DownloadDbs.class);
            startActivity(intent);
        } else if (!(new File("/data/data/" + getPackageName() + "/databases/" + "a10.jpg")).exists()) {
            // Go to DownloadProblemsClass
            Intent intent2 = new Intent(getApplicationContext(), DownloadProblems.class);
            startActivity(intent2);
        }


        header = (TextViewPlus) findViewById(R.id.header);

        SeasonsToProccess = new ArrayList<Integer>();
        ContentToStartLock = new ArrayList<Integer>();

        // Entries look like "season:firstLockedContent", separated by "__"
        if (App.LockedSections25 != null && !App.LockedSections25.equals("")) {
            // For example, "3:5__4:2" gives SeasonsToProccess [3, 4] and ContentToStartLock [5,
            // 2], so season 3 locks from entry 5 and season 4 from entry 2; every entry needs two
            // numeric parts split by ":" or parsing throws.
            String[] s = App.LockedSections25.split("__");

            if (s[0] != null) {
                for (int i = 0; i < s.length; i++) {
                    if (s[i] != null) {
                        String[] s2 = s[i].split(":");
                        SeasonsToProccess.add(Integer.parseInt(s2[0]));
                        ContentToStartLock.add(Integer.parseInt(s2[1]));
                    }
                }
            }
        }


        images = new ArrayList<Integer>();
        intenthappen = false;

        intent = getIntent();
        which_season = intent.getIntExtra("s", 1);


        list = new ArrayList<String>();


        db = new DataBase33(this);
        String selectQuery = "s" + which_season;
        // The table name follows the "s" + season pattern, so season 2 counts rows in "s2".
        rows = db.countRows(selectQuery);

        // For season 1 only, when App.SecureDatabase32 is set, a row count different from
        // App.FirstSeasonCount32 shows a toast, closes the activity and stops the music service.
        if (which_season == 1 && App.SecureDatabase32 == true && rows != App.FirstSeasonCount32) {
            // finishAffinity needs API 16, so older devices only finish this activity.
            if (Build.VERSION.SDK_INT >= 16) {
                TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", 1, 4);
                finishAffinity();
                stopService(new Intent(ContentMenu33.this, BackgroundSoundService.class));
            } else {
                TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", 1, 4);
                finish();
                stopService(new Intent(ContentMenu33.this, BackgroundSoundService.class));
            }

        }

        // Holds the index of the last matching season in SeasonsToProccess, or -1; it is only read
        // inside the branch that has already checked that the season is listed.
        int seasonmano = -1;
        for (int i = 0; i < SeasonsToProccess.size(); i++) {
            if (SeasonsToProccess.get(i) == which_season)
                seasonmano = i;
        }

//________________________________________
        if (SeasonsToProccess.contains(which_season)) {
            for (int a7 = 1; a7 <= rows; a7++) {
                String ss7 = db.getTitle(which_season, a7);
                list.add(ss7);

                // With a lock start of 5, entries 1 to 4 get their normal image and entries 5 to
                // rows get the lock drawable, unless the stored status is 1.
                if (ContentToStartLock.get(seasonmano) <= a7) {
                    sp = getApplicationContext().getSharedPreferences("userp33", Context.MODE_PRIVATE);
                    int status = sp.getInt("status", 0);
                    if (status == 1)
                        images.add(Favorites33.GetTitleImage(this, which_season, a7));
                    else
                        images.add(R.drawable.lock);
                } else
                    images.add(Favorites33.GetTitleImage(this, which_season, a7));

            }
        } else {
            for (int a7 = 1; a7 <= rows; a7++) {
                String ss7 = db.getTitle(which_season, a7);
                list.add(ss7);
                images.add(Favorites33.GetTitleImage(this, which_season, a7));
            }
        }
//_________________________________________
        if (MainMenuNew.tabnum33 != 1) {
            String zz = "s" + which_season;
            int resID = getResources().getIdentifier(zz, "string", getPackageName());
            if (resID != 0) {

                String season_name = getResources().getString(resID);
                header.setText(season_name);
            } else {
                header.setText("فصل " + String.valueOf(which_season));
            }
        }
        // All titles and images are already in memory, so the adapter never touches the database;
        // onDestroy calls close on it again.
        db.close();
        final RelativeLayout guid = (RelativeLayout) findViewById(R.id.guid_layout);
        final Button guidb = (Button) findViewById(R.id.guidb);


        guidb.setTypeface(App.sansb);

        // The guide overlay disappears when it is tapped; the button hides both the overlay and
        // itself.
        guid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                guid.setVisibility(View.GONE);

            }
        });
        guidb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                guid.setVisibility(View.GONE);
                guidb.setVisibility(View.GONE);

            }
        });
        adapternav = new SaeedAdapter(this);
        setListAdapter(adapternav);

        lv = getListView();

        // The divider color follows night mode, and the divider is only changed when App.Divider
        // is set.
        if (App.Divider == true) {
            ColorDrawable sage;
            if (Settings_Activity.loadNightMode(ContentMenu33.this)) {
                sage = new ColorDrawable(this.getResources().getColor(R.color.night_back_lighter));
            } else
                sage = new ColorDrawable(this.getResources().getColor(R.color.divider));

            lv.setDivider(sage);
            lv.setDividerHeight(2);


        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int item_num, long arg3) {

                intenthappen = true;

                // The list position starts at 0 while content numbers start at 1, so tapping the
                // first row sends 1.
                number_of_keys = item_num + 1;
                // For lists longer than 7 rows, a tap past position 4 saves a position three rows
                // earlier, so the tapped row comes back a little below the top; tapping position
                // 10 saves 7, and all other taps save 0.
                if (rows > 7) {
                    if (item_num > 4)
                        saveScroll(item_num - 3);

                    else
                        saveScroll(0);
                } else
                    saveScroll(0);


                int sm = -1;
                for (int i = 0; i < SeasonsToProccess.size(); i++) {
                    if (SeasonsToProccess.get(i) == which_season)
                        sm = i;
                }
                // Repeats the lock test from onCreate with the one-based number, so with a lock
                // start of 5, tapping position 4 (number 5) counts as locked.
                if (SeasonsToProccess.contains(which_season)) {
                    if (ContentToStartLock.get(sm) <= number_of_keys) {
                        sp = getApplicationContext().getSharedPreferences("userp33", Context.MODE_PRIVATE);
                        int status = sp.getInt("status", 0); // returned value will be 1 for purchased users
                        if (status == 1) {
                            Intent i = new Intent(getApplicationContext(), ShowContent33.class);
                            i.putExtra("w", number_of_keys);
                            i.putExtra("s", which_season);
                            i.putExtra("from", "list");
                            startActivity(i);
                        } else {
                            // Users without the flag go to BuyApp33 with the same season and
                            // entry, and this list is closed, so a new instance is built after
                            // purchase.
                            Intent i = new Intent(getApplicationContext(), BuyApp33.class);
                            i.putExtra("w", number_of_keys);
                            i.putExtra("s", which_season);
                            startActivity(i);
                            finish();
                        }
                    } else {
                        Intent i = new Intent(getApplicationContext(), ShowContent33.class);
                        i.putExtra("w", number_of_keys);
                        i.putExtra("s", which_season);
                        i.putExtra("from", "list");
                        startActivity(i);

                    }
                } else {
                    Intent i = new Intent(getApplicationContext(), ShowContent33.class);
                    i.putExtra("w", number_of_keys);
                    i.putExtra("s", which_season);
                    i.putExtra("from", "list");
                    startActivity(i);
                }
            }
        });
        // Returns 0 for a season whose scroll position has never been saved, which leaves the list
        // at the top.
        int saved3 = loadSavedPreferencesScroll();
        lv.setSelection(saved3);

        ImageView search = (ImageView) findViewById(R.id.sreachfor);
        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intenthappen = true;
                // The "season" extra is sent as true. This activity finishes, so returning from
                // search needs a new instance.
                Intent i = new Intent(ContentMenu33.this, Search_all33.class);
                i.putExtra("season", true);

                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);


                finish();

            }
        });
        //------------------- lv scroll listener
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When the scrolling stops,
                if (scrollState == SCROLL_STATE_IDLE) {
                    Log.e("a", "scrolling stopped...");
                    int used;
                    // Heap in use is total minus free memory, divided by 1,000,000 in integer
                    // math; 200,000,000 total with 20,000,000 free gives 180, which is over the
                    // limit of 175.
                    long used1 = Runtime.getRuntime().totalMemory();
                    long used2 = Runtime.getRuntime().freeMemory();
                    used = (int) (used1 - used2) / 1000000;
                    Log.e("saeed", "used: " + used);
                    // Restart the activity at the same position when memory use gets high
                    if (used > 175) {
                        intenthappen = true;

                        // Saving the first visible row before restarting makes the new instance
                        // open at the same place through loadSavedPreferencesScroll.
                        int ol = lv.getFirstVisiblePosition();
                        Intent intent = new Intent(ContentMenu33.this, ContentMenu33.class);

                        intent.putExtra("s", which_season);
                        saveScroll(ol);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();

                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // This check only writes a log line; reaching the end of the list changes no
                // state.
                if (rows != 0) {
                    //check if Bottom of ListView is reached
                    if ((lv.getLastVisiblePosition() == (lv
                            .getAdapter().getCount() - 1))
                            && (lv.getChildAt(lv.getChildCount() - 1)
                            .getBottom() <= lv.getHeight())) {
                        Log.e("saeed", "end of list");
                    }
                }
            }
        });

    }

    /**
     * The preferences file and the key have the same name, "S" + season, so every season keeps its
     * own saved position.
     */
    private int loadSavedPreferencesScroll() {
        SharedPreferences sp1 = getSharedPreferences("S" + which_season, Context.MODE_PRIVATE);

        int whichone = sp1.getInt("S" + which_season, 0);
        return whichone;
    }

    /**
     * commit writes the value at once, so a new instance started right after this call reads the
     * updated position.
     */
    private void saveScroll(int a) {
        SharedPreferences loadSp = getSharedPreferences("S" + which_season, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = loadSp.edit();
        editor.putInt("S" + which_season, a);
        editor.commit();

    }


    protected void onDestroy() {
        super.onDestroy();
        db.close();

    }

    /**
     * Back only finishes this activity, with no extra navigation.
     */
    public void onBackPressed() {
        finish();
    }

    protected void onPause() {
        super.onPause();
        // Music is paused only when the app is being left, not when this activity or the
        // navigation drawer (NavConstructor33.intenthappennav) opened another screen.
        if (!intenthappen && !NavConstructor33.intenthappennav) {
            if (App.Music == true && Settings_Activity.loadMusic(ContentMenu33.this)) {
                BackgroundSoundService.player.pause();
            }

        }
    }

    protected void onResume() {
        super.onResume();
        intenthappen = false;
        // Playback resumes only when music is enabled both in App and in the user's settings, and
        // only if the player is not already playing.
        if (App.Music == true && Settings_Activity.loadMusic(ContentMenu33.this)) {
            if (!BackgroundSoundService.player.isPlaying())
                BackgroundSoundService.player.start();
        }
    }

    /**
     * Reads list and images by the same position, so both lists must stay the same length, and
     * that length is rows.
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
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, and the recycled view passed in is never
            // reused.
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View reshte;

            Settings_Activity.loadNightMode(context);

            reshte = inflater.inflate(R.layout.list_item, viewGroup,
                    false);

            TextViewPlus name = ((TextViewPlus) reshte.findViewById(R.id.Title_of_lv_items));
            name.setText(list.get(position));

            // An image id of 0 means no image was found, so the layout's default image stays in
            // place.
            if (images.get(position) != 0) {
                ((ImageView) reshte.findViewById(R.id.titleimage)).setImageResource(images.get(position));
            }

            return reshte;
        }
    }

    //--------------------------- this method is for setting user paid or not ------------------------
    private void sharedp(int x) {
        // Stores the purchase flag that both lock checks read, where 1 unlocks every locked entry;
        // commit makes it take effect before the list is built.
        sp = getApplicationContext().getSharedPreferences("userp33", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putInt("status", x);
        ed.commit();

    }
}
