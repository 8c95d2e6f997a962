/*
 * Shows the titles of one season of content as a list, with an icon per row, and opens the chosen
 * entry. onCreate parses App.LockedSections4 into a per-season lock threshold, reads every title
 * of table "s"+season from DataBase4 into the parallel list and images fields, and builds the
 * adapter on them. Rows at or past the threshold show a lock icon unless the "userp4" preference
 * holds status 1; clicking such a row opens BuyApp4 instead of ShowContent4. The scroll position
 * is kept per season in preferences and restored on start. The intenthappen flag tells onPause
 * whether to pause the background music.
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

public class ContentMenu4 extends ListActivity {
    public ListView lv;
    DataBase4 db;
    /**
     * which_season comes from the "s" extra and defaults to 1. rows is the row count of that
     * season's table and is the highest entry number listed.
     */
    int which_season, rows;
    BaseAdapter adapternav;

    TextViewPlus header;

    /**
     * list and images are parallel: index i holds the title and icon resource of entry i+1. The
     * adapter reads both, so they must stay the same length.
     */
    List<String> list;
    List<Integer> images;
    /**
     * Parallel lists: the same index gives a season number and the first entry number that is
     * locked in it.
     */
    List<Integer> SeasonsToProccess, ContentToStartLock;
    Intent intent;

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private SharedPreferences sp;

    private ActionBarDrawerToggle mDrawerToggle;
    private int number_of_keys;
    private int DEFAULT_POSITION = 2;

    private String TAG = "in App Billing Things";
    /**
     * Set to true just before starting another screen, so onPause leaves the music playing.
     * onResume resets it.
     */
    boolean intenthappen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the database file is missing this starts DownloadDbs, but onCreate still goes on to
        // build this screen.
        checkdb();
        // Must run before setContentView, or the window feature cannot be applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }

        // A missing bundle or "status" extra throws into the empty catch, so the stored status
        // stays as it was. An extra equal to "1" stores status 1, which unlocks every locked row
        // below.
        try {
            Bundle bundle = getIntent().getExtras();
            String value = bundle.getString("status");
            if (value.equals("1")) {
                sharedp(1);
            }
        } catch (Exception e) {
        }

        if (!Settings_Activity.loadNightMode(ContentMenu4.this))
            setContentView(R.layout.content_menu);
        else
            setContentView(R.layout.content_menu);

        header = findViewById(R.id.header);
        SeasonsToProccess = new ArrayList<>();
        ContentToStartLock = new ArrayList<>();

        // entries look like "season:firstLockedContent", separated by "__"
        if (App.LockedSections4 != null && !App.LockedSections4.equals("")) {
            // For example, "1:5__3:2" gives seasons [1, 3] and thresholds [5, 2]. Each segment
            // must hold a colon between two integers, or split or parseInt throws out of onCreate.
            String[] SeasonsToProccessandtheir = App.LockedSections4.split("__");
            if (SeasonsToProccessandtheir[0] != null) {
                for (int j = 0; j < SeasonsToProccessandtheir.length; j++) {
                    if (SeasonsToProccessandtheir[j] != null) {
                        String a = SeasonsToProccessandtheir[j].split(":")[0];
                        String b = SeasonsToProccessandtheir[j].split(":")[1];
                        SeasonsToProccess.add(Integer.parseInt(a));
                        ContentToStartLock.add(Integer.parseInt(b));
                    }
                }
            }
        }

        images = new ArrayList<>();

        intenthappen = false;
        intent = getIntent();
        which_season = intent.getIntExtra("s", 1);

        list = new ArrayList<>();
        db = new DataBase4(this);
        // Season 3 reads table "s3". Titles are fetched by entry numbers 1 to rows.
        String table = "s" + which_season;

        rows = db.countRows(table);

        // with a secured database, the first season must have the expected number of rows
        if (which_season == 1) {
            if (App.SecureDatabase4) {
                if (rows != App.FirstSeasonCount4) {
                    if ((which_season == 1)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", 1, 4);
                            finishAffinity();
                            Intent intent = new Intent(this, BackgroundSoundService.class);
                            stopService(intent);
                        } else {
                            TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", 1, 4);
                            finish();
                            Intent intent = new Intent(this, BackgroundSoundService.class);
                            stopService(intent);
                        }
                    }
                }
            }
        }

        int position = -1;

        // This ends at the last index whose season matches, and stays -1 when none does. It is
        // only read inside the contains branch below, where a match exists.
        for (int i = 0; i < SeasonsToProccess.size(); i++) {
            if (SeasonsToProccess.get(i) == which_season) {
                position = i;
            }
        }

        //true is to proccess it
        if (SeasonsToProccess.contains(which_season)) {
            for (int i = 1; i <= rows; i++) {
                String title = db.getTitle(which_season, i);
                list.add(title);
                // With threshold 5 and 8 rows, entries 1 to 4 get their own icon. Entries 5 to 8
                // get the lock icon unless status is 1. The preference is read again for each
                // locked row.
                if (ContentToStartLock.get(position) <= i) {
                    //lock
                    sp = getApplicationContext().getSharedPreferences("userp4", 0);
                    int status = sp.getInt("status", 0);
                    if (status == 1) {
                        // A returned resource id of 0 means no icon. The adapter then leaves the
                        // row's default image.
                        images.add(Favorites4.GetTitleImage(this, which_season, i));
                    } else {
                        images.add(R.drawable.lock);
                    }
                } else {
                    //shown
                    images.add(Favorites4.GetTitleImage(this, which_season, i));
                }
            }
        } else {
            //shows normally
            for (int i = 1; i <= rows; i++) {
                String title = db.getTitle(which_season, i);
                list.add(title);
                images.add(Favorites4.GetTitleImage(this, which_season, i));
            }
        }

        // The header is set only when MainMenuNew.tabnum4 is not 1. A string resource named
        // "s"+season is looked up by name at runtime. Without one, a fixed prefix plus the season
        // number is used.
        if (MainMenuNew.tabnum4 != 1) {
            String name = "s" + which_season;
            int tit = getResources().getIdentifier(name, "string", getPackageName());
            if (tit != 0) {
                String titlep = getResources().getString(tit);
                header.setText(titlep);
            } else {
                String titlep = "فصل " + which_season;
                header.setText(titlep);
            }
        }
        // The titles are already in memory, so the database can close here. onDestroy closes it
        // again.
        db.close();
        // Tapping the guide overlay hides only the overlay. Its button hides both the overlay and
        // itself.
        final RelativeLayout guid = findViewById(R.id.guid_layout);
        final Button guidb = findViewById(R.id.guidb);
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

        // The adapter reads the list and images fields, so they have to be filled before this
        // point.
        adapternav = new SaeedAdapter(ContentMenu4.this);
        ContentMenu4.this.setListAdapter(adapternav);

        lv = getListView();

        // The divider colour follows night mode and is drawn 2 pixels high.
        if (App.Divider) {
            ColorDrawable sage = null;
            if (Settings_Activity.loadNightMode(ContentMenu4.this))
                sage = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));

            else
                sage = new ColorDrawable(getResources().getColor(R.color.divider));
            lv.setDivider(sage);
            lv.setDividerHeight(2);
        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                intenthappen = true;
                //setting for next view
                number_of_keys = pos + 1;

                // On lists longer than 7 rows, a click past position 4 saves pos-3, so the clicked
                // row shows a few rows down on return. For example, position 10 saves 7. Every
                // other case saves 0.
                if (rows > 7) {
                    if (pos > 4) {
                        saveScroll(pos - 3);
                    } else {
                        saveScroll(0);
                    }
                } else {
                    saveScroll(0);
                }

                //================================= new security opening title
                int position = -1;

                // Repeats the threshold lookup from onCreate. The comparison below also uses
                // 1-based numbers, so a row that was drawn locked is handled here as locked.
                for (int i = 0; i < SeasonsToProccess.size(); i++) {
                    if (SeasonsToProccess.get(i) == which_season) {
                        position = i;
                    }
                }

                //true is to proccess it
                if (SeasonsToProccess.contains(which_season)) {
                    if (ContentToStartLock.get(position) <= number_of_keys) {
                        //lock
                        sp = getApplicationContext().getSharedPreferences("userp4", 0);
                        int status = sp.getInt("status", 0);
                        // A locked row opens the content only with status 1. Otherwise BuyApp4
                        // gets the same "w" and "s" extras and this screen finishes.
                        if (status == 1) {
                            Intent intent = new Intent(getApplicationContext(), ShowContent4.class);
                            intent.putExtra("w", number_of_keys);
                            intent.putExtra("s", which_season);
                            intent.putExtra("from", "list");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getApplicationContext(), BuyApp4.class);
                            intent.putExtra("w", number_of_keys);
                            intent.putExtra("s", which_season);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        //shown
                        Intent intent_for_word = new Intent(getApplicationContext(), ShowContent4.class);
                        // "w" is the entry number and "s" the season. "from" marks that the list
                        // opened it.
                        intent_for_word.putExtra("w", number_of_keys);
                        intent_for_word.putExtra("s", which_season);
                        intent_for_word.putExtra("from", "list");
                        startActivity(intent_for_word);
                    }
                } else {
                    //shows normally
                    Intent intent_for_word = new Intent(getApplicationContext(), ShowContent4.class);
                    intent_for_word.putExtra("w", number_of_keys);
                    intent_for_word.putExtra("s", which_season);
                    intent_for_word.putExtra("from", "list");
                    startActivity(intent_for_word);
                }
                //================================= END
            }
        });

        // Restores the position saved by a click, by the memory relaunch or by an earlier visit to
        // this season.
        int loadScroll = loadSavedPreferencesScroll();
        lv.setSelection(loadScroll);

        ImageView sreach = findViewById(R.id.sreachfor);
        sreach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intenthappen = true;
                // Search opens Search_all4 with "season" set to true and finishes this screen. The
                // flag keeps the music from pausing.
                Intent sreach_page = new Intent(ContentMenu4.this, Search_all4.class);
                sreach_page.putExtra("season", true);
                ContentMenu4.this.startActivity(sreach_page);
                ContentMenu4.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                ContentMenu4.this.finish();
            }
        });

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                        Log.e("a", "scrolling stopped...");
                        // Used heap is total minus free memory, divided by 1,000,000. For example,
                        // 180,000,000 bytes in use gives 180, which is above 175. The activity
                        // then saves its first visible row and restarts itself on the same season,
                        // and the new instance restores that row.
                        int memory = (int) (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1000000;
                        Log.e("saeed", "used: " + memory);
                        // restart the activity at the same position when memory use gets high
                        if (memory > 175) {
                            intenthappen = true;
                            final Intent intent = new Intent(ContentMenu4.this, ContentMenu4.class);
                            int lister = lv.getFirstVisiblePosition();
                            intent.putExtra("s", which_season);
                            saveScroll(lister);
                            ContentMenu4.this.startActivity(intent);
                            ContentMenu4.this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                            ContentMenu4.this.finish();
                        }
                    }
                    break;

                }
            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                // Logs when the last row is on screen and its bottom edge lies within the list's
                // height, i.e. the end of the list is fully visible.
                if (rows != 0) {
                    if (lv.getLastVisiblePosition() == lv.getAdapter().getCount() - 1 &&
                            lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {
                        Log.e("saeed", "end of list");
                    }
                }
            }
        });
        }

    /**
     * The preference file and the key are both "S"+season, for example "S2". The default of 0
     * means the top of the list.
     */
    private int loadSavedPreferencesScroll() {
        SharedPreferences sp = this.getSharedPreferences("S" + which_season, 0);
        int savedScroll = sp.getInt("S" + which_season, 0);
        return savedScroll;
    }

    private void saveScroll(int position) {
        SharedPreferences sp = this.getSharedPreferences("S" + which_season, 0);
        SharedPreferences.Editor editor = sp.edit();
        // commit writes synchronously, so the relaunched instance or a later visit reads the new
        // value.
        editor.putInt("S" + which_season, position);
        //Commit the transactions.
        editor.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }

    @Override
    public void onBackPressed() {
        // This only finishes the screen. intenthappen stays false, so onPause pauses the music.
        finish();
    }

    private void checkdb() {
        // Only whether bookcontrol2.db exists under the app's databases directory is checked, not
        // what it contains.
        File dataBaseFile = new File("/data/data/" + getPackageName() + "/databases/bookcontrol2.db");
        if (!dataBaseFile.exists()) {
            Intent intent = new Intent(this, DownloadDbs.class);
            this.startActivity(intent);
        }
    }

    /**
     * Gives one row per title, taken from the activity's list and images fields at the same index.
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
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Settings_Activity.loadNightMode(context);
            int layout = 0;
            layout = R.layout.list_item;

            View layoutView = inflater.inflate(layout, parent, false);
            TextViewPlus title = (TextViewPlus) layoutView.findViewById(R.id.Title_of_lv_items);
            title.setText(list.get(position));

            if (images.get(position) != 0) {
                ImageView image = (ImageView) layoutView.findViewById(R.id.titleimage);
                image.setImageResource(images.get(position));
            }

            return layoutView;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music pauses only when the screen is left some other way than a navigation this screen
        // or NavConstructor4 flagged. App.Music and the user's music setting must also both be on.
        if (!intenthappen && !NavConstructor4.intenthappennav) {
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
        // Clearing the flag makes the next pause count again. If music is enabled and the player
        // is stopped, it is started again.
        intenthappen = false;
        if (App.Music) {
            if (Settings_Activity.loadMusic(this)) {
                if (!BackgroundSoundService.player.isPlaying())
                    BackgroundSoundService.player.start();
            }
        }
    }

    /**
     * Writes amount to "status" in the "userp4" preferences. The lock checks above treat 1 as
     * unlocked, and onCreate only ever passes 1.
     */
    private void sharedp(int amount) {

        sp = getApplicationContext().getSharedPreferences("userp4", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", amount);
        editor.commit();
    }
}
