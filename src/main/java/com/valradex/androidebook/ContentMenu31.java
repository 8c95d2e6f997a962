/*
 * Shows the list of titles for one season of the book, read from DataBase31 table "s" plus the
 * season number given in the "s" extra, and opens each title in ShowContent31. Seasons named in
 * App.LockedSections25 have rows from a starting index onward marked with a lock image, and those
 * rows go to BuyApp12 unless the "userp12" preferences hold status 1. The scroll position is saved
 * per season in preferences and restored when the list is rebuilt. The intenthappen flag is set
 * before every navigation this screen starts, so onPause leaves the background music playing, and
 * onResume clears it.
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

public class ContentMenu31 extends ListActivity {
    TextViewPlus header;
    DataBase31 db;
    List<String> list;
    List<Integer> images;
    int rows;
    /**
     * Parallel to SeasonsToProccess: the entry at the same index is the 1-based row from which
     * that season is locked.
     */
    List<Integer> ContentToStartLock;
    List<Integer> SeasonsToProccess;
    Intent intent;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    BaseAdapter adapternav;
    private ActionBarDrawerToggle mDrawerToggle;
    private SharedPreferences sp;
    private int DEFAULT_POSITION = 2;
    private int number_of_keys;
    public ListView lv;
    private String TAG = "in App Billing Things";
    int which_season;
    /**
     * True once this screen has started its own navigation, so onPause knows not to pause the
     * music.
     */
    boolean intenthappen = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Must come before setContentView, which is why it sits ahead of the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//hidetitle

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.mothercolor_darker));
        }

        // When the launching intent carries status "1", status 1 is stored in "userp12", which
        // unlocks every locked row below; the catch also absorbs launches with no extras at all,
        // where getExtras returns null.
        try {
            if (getIntent().getExtras().getString("status").equals("1"))
                sharedp(1);
        } catch (Exception e) {
        }

        if (!Settings_Activity.loadNightMode(ContentMenu31.this))
            setContentView(R.layout.content_menu);
        else
            setContentView(R.layout.content_menu);

        header = (TextViewPlus) findViewById(R.id.header);
        // If the database file has not been created yet, DownloadDbs is started, but onCreate
        // still goes on to read the tables below.
        String database_address = "/data/data/" + getPackageName() + "/databases/bookcontrol2.db";
        File databasefile = new File(database_address);
        if (!databasefile.exists()) {
            Intent entering = new Intent(ContentMenu31.this, DownloadDbs.class);
            startActivity(entering);
        }

        SeasonsToProccess = new ArrayList<>();
        ContentToStartLock = new ArrayList<>();
        // entries look like "season:firstLockedItem", separated by "__"
        if (App.LockedSections25 != null && !App.LockedSections25.equals("")) {
            // Example: "1:5__2:3" gives SeasonsToProccess [1, 2] and ContentToStartLock [5, 3], so
            // season 2 locks rows 3 and later.
            String[] settings = App.LockedSections25.split("__");
            if (settings[0] != null) {
                for (int i = 0; i < settings.length; i++) {
                    if (settings[i] != null) {

                        String[] p = settings[i].split(":");
                        SeasonsToProccess.add(Integer.parseInt(p[0]));
                        ContentToStartLock.add(Integer.parseInt(p[1]));
                    }
                }
            }
        }

        images = new ArrayList<>();
        intenthappen = false;
        intent = getIntent();
        // Season defaults to 1 when the extra is absent; the table name, header and scroll key all
        // derive from it.
        which_season = intent.getIntExtra("s", 1);


        // getting data and inserting in list
        list = new ArrayList<>();
        db = new DataBase31(this);
        String table = "s" + which_season;
        rows = db.countRows(table);


        // database security check
        if (which_season == 1 && App.SecureDatabase31) {
            if (rows != App.FirstSeasonCount31) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                    TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, 4);
                else
                    TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, 4);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                    finishAffinity();
                else
                    finish();
                Intent a = new Intent(ContentMenu31.this, BackgroundSoundService.class);
                stopService(a);
            }
        }


        // Finds the index of this season in SeasonsToProccess; with duplicate entries the last
        // match wins, and i stays -1 only when the season is absent, in which case the locked
        // branch below is not entered.
        int i = -1;
        for (int j = 0; j < SeasonsToProccess.size(); j++) {
            if (SeasonsToProccess.get(j) == which_season) {
                i = j;
            }
        }
        //for getting list content:
        if (SeasonsToProccess.contains(which_season)) {
            // Rows are numbered from 1, so list and images index j-1 holds row j; the click
            // handler relies on this when it adds 1 to the position.
            for (int j = 1; j <= rows; j++) {
                String row = db.getTitle(which_season, j);
                list.add(row);
                if (ContentToStartLock.get(i) <= j) { /*IF CHANNGE MAKE SOMEHTING IN ONITEMCLICK*/
                    sp = getApplicationContext().getSharedPreferences("userp12", Context.MODE_PRIVATE);
                    if (sp.getInt("status", 0) == 1) {
                        images.add(Favorites26.GetTitleImage(this, which_season, j));
                    } else {
                        images.add(R.drawable.lock);
                    }
                } else {
                    images.add(Favorites26.GetTitleImage(this, which_season, j));
                }
            }
        } else {
            for (int j = 1; j <= rows; j++) {
                String row = db.getTitle(which_season, j);
                list.add(row);
                images.add(Favorites26.GetTitleImage(this, which_season, j));
            }
        }

        // The header text comes from a string resource named like the table, e.g. "s3"; a resource
        // id of 0 means none exists and a fallback label with the season number is shown.
        if (MainMenuNew.tabnum18 != 1) {
            String s_string = "s" + which_season;
            String packName = this.getPackageName();
            int resId = getResources().getIdentifier(s_string, "string", packName);
            if (resId != 0) {
                String text = getResources().getString(resId);
                header.setText(text);
            } else {
                header.setText("فصل " + which_season);
            }
        }
        db.close();


        // A guide overlay: tapping the overlay hides only it, while its button hides both the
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

        // A 2-pixel divider is drawn only when App.Divider is set, in the night-mode colour when
        // night mode is saved in settings.
        if (App.Divider) {
            ColorDrawable sage = null;
            if (Settings_Activity.loadNightMode(ContentMenu31.this))
                sage = new ColorDrawable(this.getResources().getColor(R.color.night_back_lighter));
            else
                sage = new ColorDrawable(this.getResources().getColor(R.color.divider));
            lv.setDivider(sage);
            lv.setDividerHeight(2);
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                intenthappen = true;
                number_of_keys = position + 1;
                // Keeps the clicked row near the top on return: with more than 7 rows, position 10
                // saves 7, while positions 0 to 4 save 0.
                if (rows > 7) {
                    if (position > 4) {
                        saveScroll(position - 3);
                    } else
                        saveScroll(0);
                } else
                    saveScroll(0);

                //CHECK IN
                int i = -1;
                for (int j = 0; j < SeasonsToProccess.size(); j++) {
                    if (SeasonsToProccess.get(j) == which_season) {
                        i = j;
                    }
                }
                if (SeasonsToProccess.contains(which_season)) {
                    // Same lock rule as when the images were built: row number_of_keys is locked
                    // when it is at or past the season's starting row and status is not 1; locked
                    // rows open BuyApp12 and this screen closes.
                    if (ContentToStartLock.get(i) <= number_of_keys) {   //1__2:5
                        sp = getApplicationContext().getSharedPreferences("userp12", Context.MODE_PRIVATE);
                        if (sp.getInt("status", 0) == 1) {
                            Intent intent = new Intent(getApplicationContext(), ShowContent31.class);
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
                        Intent intent = new Intent(getApplicationContext(), ShowContent31.class);
                        intent.putExtra("w", number_of_keys);
                        intent.putExtra("s", which_season);
                        intent.putExtra("from", "list");
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getApplicationContext(), ShowContent31.class);
                    intent.putExtra("w", number_of_keys);
                    intent.putExtra("s", which_season);
                    intent.putExtra("from", "list");
                    startActivity(intent);
                }

            }
        });

        // Restores the position saved by the click handler or by the memory restart below.
        int savedPositon = loadSavedPreferencesScroll();
        lv.setSelection(savedPositon);

        ImageView sreach2 = (ImageView) findViewById(R.id.sreachfor);
        sreach2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intenthappen = true;
                // The "season" extra is passed to Search_all26, and this screen is finished so
                // search replaces it.
                Intent intent = new Intent(ContentMenu31.this, Search_all26.class);
                intent.putExtra("season", true);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        });

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == 0) {
                    Log.e("a", "scrolling stopped...");
                    // Used heap in units of 1,000,000 bytes; when it exceeds 175 after scrolling
                    // stops, the first visible row is saved and this activity is restarted for the
                    // same season, which then scrolls back there.
                    int usedMemSize = (int) (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1000000;
                    Log.e("saeed", "used: " + usedMemSize);
                    // restart the activity at the current position when memory use grows too high
                    if (usedMemSize > 175) {
                        intenthappen = true;
                        Intent intent = new Intent(ContentMenu31.this, ContentMenu31.class);
                        int scrollposition = lv.getFirstVisiblePosition();
                        intent.putExtra("s", which_season);
                        saveScroll(scrollposition);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The rows != 0 test keeps getChildAt from being asked for index -1 on an empty
                // list; the log fires when the last item is visible with its bottom inside the
                // list.
                if (rows != 0 && lv.getLastVisiblePosition() == lv.getAdapter().getCount() - 1 &&
                        lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {
                    Log.e("saeed", "end of list");

                }
            }
        });
    }

    /**
     * Adapter over the activity's list and images, which must have equal length since getView
     * indexes both with the same position.
     */
    private class SaeedAdapter extends BaseAdapter {
        Context context;
        private LayoutInflater inflater = null;

        public SaeedAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
         * Inflates a new row on every call rather than reusing convertView; an image id of 0
         * leaves the layout's default image in place.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater mInflater = (LayoutInflater)
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            boolean nm = Settings_Activity.loadNightMode(context);
            View v;
            v = mInflater.inflate(R.layout.list_item, parent, false);
            TextViewPlus t = (TextViewPlus) v.findViewById(R.id.Title_of_lv_items);
            t.setText(list.get(position));
            if (images.get(position) != 0) {
                ImageView im = (ImageView) v.findViewById(R.id.titleimage);
                im.setImageResource(images.get(position));
            }

            return v;
        }
    }

    /**
     * The preferences file and the key are both "S" plus the season, so each season keeps its own
     * position, defaulting to 0.
     */
    private int loadSavedPreferencesScroll() {
        SharedPreferences sp = getSharedPreferences("S" + which_season, MODE_PRIVATE);
        return sp.getInt("S" + which_season, 0);
    }

    private void saveScroll(int a) {
        SharedPreferences sharedPreferences = getSharedPreferences("S" + which_season, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("S" + which_season, a);
        // commit writes synchronously, so the position is stored before the next activity starts
        // reading it.
        editor.commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();

    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music is paused only when the user leaves by some route other than this screen's or the
        // drawer's navigation, and only if music is enabled in both App and the saved settings.
        if (!intenthappen && !NavConstructor26.intenthappennav && App.Music && Settings_Activity.loadMusic(ContentMenu31.this)) {
            BackgroundSoundService.player.pause();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Cleared so that a later onPause without navigation pauses the music again.
        intenthappen = false;
        if (App.Music && Settings_Activity.loadMusic(ContentMenu31.this)) {
            // Restarts the shared player after a pause by onPause, unless it is already playing.
            if (!BackgroundSoundService.player.isPlaying()) {
                BackgroundSoundService.player.start();
            }
        }
    }

    /**
     * Stores the given status in "userp12"; a value of 1 is what the list and click handler check
     * to show locked rows as open.
     */
    private void sharedp(int a) {
        sp = getApplicationContext().getSharedPreferences("userp12", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", a);
        editor.commit();
    }
}
