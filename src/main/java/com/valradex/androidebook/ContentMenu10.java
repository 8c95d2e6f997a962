/*
 * Lists the entry titles of one season, chosen by the "s" extra, with an icon per entry, and opens
 * the tapped entry in ShowContent10. Entries at or beyond a season's start index from
 * App.LockedSections10 show a lock icon and open BuyApp10 instead, unless the "status" int in the
 * "userp10" preferences is 1. The scroll position is kept per season in preferences so the list
 * reopens near the last tapped row. Navigation started from here sets intenthappen, which stops
 * onPause from pausing the shared background music player.
 */
package com.valradex.androidebook;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.List;

public class ContentMenu10
        extends ListActivity {
    /**
     * Entry titles in display order, where index 0 is entry 1; the adapter reads it by list
     * position.
     */
    List<String> list;
    /**
     * Drawable ids kept in step with list, one per title: either the entry's title image or the
     * lock drawable.
     */
    List<Integer> images;
    /**
     * Number of entries in the current season as counted by DataBase10, which also bounds the
     * 1-based entry loops.
     */
    int rows;
    DataBase10 db;
    public ListView lv;
    TextViewPlus header;
    BaseAdapter adapternav;
    private int DEFAULT_POSITION = 2;
    private int number_of_keys;
    int which_season;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private String TAG = "in App Billing Things";
    private SharedPreferences sp;
    /**
     * Parallel to ContentToStartLock: index k pairs a season number with the first entry number
     * that is locked in that season.
     */
    List<Integer> SeasonsToProccess;
    List<Integer> ContentToStartLock;
    Intent intent;
    /**
     * True once this screen itself starts another screen or is leaving, so onPause can tell
     * leaving by navigation from going to the background.
     */
    boolean intenthappen = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }

        try {
            // A "status" extra of "1" stores status 1 in "userp10", which unlocks locked entries
            // below and in the click handler; missing extras throw, and the empty catch ignores
            // that.
            String a = getIntent().getExtras().getString("status");
            if (a.equals("1")) {
                sharedp(1);
            }
        } catch (Exception e) {

        }


        if (!Settings_Activity.loadNightMode(ContentMenu10.this)) {
            setContentView(R.layout.content_menu);
        } else {
            setContentView(R.layout.content_menu);
        }
        header = (TextViewPlus) findViewById(R.id.header);
        SeasonsToProccess = new ArrayList<Integer>();
        ContentToStartLock = new ArrayList<Integer>();

        // Parses LockedSections10 as "season:start" pairs joined by "__"; for example "2:5__3:1"
        // gives seasons [2, 3] and starts [5, 1].
        if (!App.LockedSections10.equals("") && App.LockedSections10 != null) {
            String[] Sections = App.LockedSections10.split("__");
            if (Sections[0] != null) {
                for (int i = 0; i < Sections.length; i++) {
                    if (Sections[i] != null) {
                        String[] SecondSplit = Sections[i].split(":");
                        SeasonsToProccess.add(Integer.parseInt(SecondSplit[0]));
                        ContentToStartLock.add(Integer.parseInt(SecondSplit[1]));
                    }
                }
            }
        }
        images = new ArrayList<Integer>();
        intenthappen = false;

        intent = getIntent();
        // Season number used for the database queries, the header, the scroll preference key and
        // the extras passed on; it defaults to 1.
        which_season = intent.getIntExtra("s", 1);
        list = new ArrayList<String>();
        db = new DataBase10(this);

        String a = "s" + which_season;

        // For season 3 the key passed here is "s3".
        rows = db.countRows(a);

        // With SecureDatabase10 on, a season-1 row count that differs from App.FirstSeasonCount10
        // shows an error toast, stops BackgroundSoundService and finishes the activity, using
        // finishAffinity on API 16 and above.
        if (which_season == 1 && App.SecureDatabase10 && rows != App.FirstSeasonCount10) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", 1, 4);
                finishAffinity();
                stopService(new Intent(this, BackgroundSoundService.class));
            } else {
                TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", 1, 4);
                finish();
                stopService(new Intent(this, BackgroundSoundService.class));
            }

        }

        // Index of the matching pair in SeasonsToProccess (the last one if a season repeats); it
        // stays -1 when none matches and is only read inside the contains branch.
        int tagh = -1;
        for (int i = 0; i < SeasonsToProccess.size(); i++) {
            if (SeasonsToProccess.get(i) == which_season) {
                tagh = i;
            }
        }

        if (SeasonsToProccess.contains(which_season)) {
            // Entries are numbered from 1 to rows. With a start of 5, entries 1 to 4 get their
            // title image, and entries 5 and up get the lock drawable unless the stored status is
            // 1.
            for (int i = 1; i <= rows; i++) {
                String title = db.getTitle(which_season, i);
                list.add(title);
                if (ContentToStartLock.get(tagh) <= i) {
                    sp = getApplicationContext().getSharedPreferences("userp10", 0);
                    if (sp.getInt("status", 0) == 1) {
                        images.add(Favorites10.GetTitleImage(ContentMenu10.this, which_season, i));
                    } else {
                        images.add(R.drawable.lock);
                    }
                } else {
                    images.add(Favorites10.GetTitleImage(ContentMenu10.this, which_season, i));
                }
            }
        } else {
            for (int i = 1; i <= rows; i++) {
                String title = db.getTitle(which_season, i);
                list.add(title);
                images.add(Favorites10.GetTitleImage(ContentMenu10.this, which_season, i));
            }
        }
        // The header is only set when tabnum10 is not 1: it uses a string resource named "s" plus
        // the season number if one exists, otherwise a fixed label followed by the number.
        if (MainMenuNew.tabnum10 != 1) {

            String pack = "s" + which_season;
            int id = this.getResources().getIdentifier(pack,
                    "string", this.getPackageName());


            if (id != 0) {
                // Found
                String s = this.getResources().getString(id);
                header.setText(s);
            } else {
                // Not found
                header.setText("فصل " + which_season);
            }
        }
        // Titles and counts are already copied into list and rows, so the database is closed here;
        // onDestroy closes it again.
        db.close();


        // Overlay that hides when it is tapped; its button hides both itself and the overlay.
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
        // The divider color follows night mode, and the divider is 2 pixels high.
        if (App.Divider) {
            ColorDrawable dividercolor;
            if (Settings_Activity.loadNightMode(ContentMenu10.this)) {
                dividercolor = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
            } else {
                dividercolor = new ColorDrawable(getResources().getColor(R.color.divider));
            }
            lv.setDivider(dividercolor);
            lv.setDividerHeight(2);
        }


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> lv, View v, int pos, long l) {

                intenthappen = true;

                // List positions are 0-based and entries are 1-based, so tapping position 0 opens
                // entry 1.
                number_of_keys = pos + 1;
                // Remember a scroll position a few rows above the clicked item
                if (rows > 7) {
                    if (pos > 4) {
                        // In lists longer than 7 rows, tapping position 10 saves 7, so the
                        // reopened list shows three rows above the tapped one.
                        saveScroll(pos - 3);
                    } else {
                        saveScroll(0);
                    }
                } else {
                    saveScroll(0);
                }

                int tag = -1;
                for (int i = 0; i < SeasonsToProccess.size(); i++) {
                    if (SeasonsToProccess.get(i) == which_season) {
                        tag = i;
                    }
                }
                if (SeasonsToProccess.contains(which_season)) {
                    // Uses the same lock rule as the icon loop: a locked entry with a stored
                    // status other than 1 opens BuyApp10 with the entry and season and finishes
                    // this screen, and every other case opens ShowContent10 with from="list".
                    if (ContentToStartLock.get(tag) <= number_of_keys) {
                        sp = getApplicationContext().getSharedPreferences("userp10", 0);

                        if (sp.getInt("status", 0) == 1) {
                            Intent content = new Intent(getApplicationContext(), ShowContent10.class);
                            content.putExtra("w", number_of_keys);
                            content.putExtra("s", which_season);
                            content.putExtra("from", "list");
                            startActivity(content);

                        } else {
                            Intent buy = new Intent(getApplicationContext(), BuyApp10.class);
                            buy.putExtra("w", number_of_keys);
                            buy.putExtra("s", which_season);
                            startActivity(buy);
                            finish();
                        }
                    } else {
                        Intent content = new Intent(getApplicationContext(), ShowContent10.class);
                        content.putExtra("w", number_of_keys);
                        content.putExtra("s", which_season);
                        content.putExtra("from", "list");
                        startActivity(content);
                    }
                } else {
                    Intent content = new Intent(getApplicationContext(), ShowContent10.class);
                    content.putExtra("w", number_of_keys);
                    content.putExtra("s", which_season);
                    content.putExtra("from", "list");
                    startActivity(content);
                }

            }
        });
        // Restores the row saved for this season by saveScroll, or row 0 if nothing was saved.
        int savedposition = loadSavedPreferencesScroll();
        lv.setSelection(savedposition);


        ImageView sreach = (ImageView) findViewById(R.id.sreachfor);
        sreach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intenthappen = true;
                // Search_all10 gets season=true; this screen fades out and finishes, so it is not
                // left on the back stack.
                Intent in2 = new Intent(ContentMenu10.this, Search_all10.class);
                in2.putExtra("season", true);
                startActivity(in2);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        });
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView adabsListView, int stateNotScrolling) {
                if(stateNotScrolling == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    Log.e("a","scrolling stopped...");
                    // Used heap is total minus free memory, divided by 1000 twice to give whole
                    // megabytes; for example 180,500,000 bytes gives 180.
                    int heapSizeBytes = (int) (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
                    heapSizeBytes = heapSizeBytes / 1000;
                    heapSizeBytes = heapSizeBytes / 1000;
                    Log.e("jordan","used: " + heapSizeBytes);

                    // Restart the activity at the current position when too much memory is in use
                    if(heapSizeBytes > 175){
                        // Above 175 MB the activity restarts itself for the same season; the first
                        // visible row is saved first so the new instance opens at the same place.
                        intenthappen = true;
                        Intent intent = new Intent(ContentMenu10.this, ContentMenu10.class);
                        int currentPosition = lv.getFirstVisiblePosition();
                        intent.putExtra("s",which_season);
                        saveScroll(currentPosition);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Returning on an empty season avoids reading the last child of a list that has no
                // rows.
                if (rows == 0)
                    return;

                if(lv.getLastVisiblePosition() == lv.getAdapter().getCount() -1 &&
                        lv.getChildAt(lv.getChildCount() -1).getBottom() <= lv.getHeight())
                {
                    Log.e("jordan","end of list");
                }


            }
        });
    }


    /**
     * The preferences file and its key are both "S" plus the season number, so each season keeps
     * its own saved row.
     */
    private int loadSavedPreferencesScroll() {
        SharedPreferences sp = getSharedPreferences("S" + which_season, Activity.MODE_PRIVATE);
        int savedScrollPos = sp.getInt("S" + which_season, 0);
        return savedScrollPos;
    }

    private void saveScroll(int POSITION) {
        SharedPreferences sp = getSharedPreferences("S" + which_season, Activity.MODE_PRIVATE);
        SharedPreferences.Editor Ed = sp.edit();
        Ed.putInt("S" + which_season, POSITION);
        // commit writes synchronously, so the value is stored before the activity finishes or
        // restarts.
        Ed.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }


    @Override
    public void onBackPressed() {
        // Setting the flag keeps onPause from pausing the music while SeasonMenu10 is opened in
        // place of this screen.
        intenthappen = true;
        Intent in = new Intent(ContentMenu10.this, SeasonMenu10.class);
        startActivity(in);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused only when neither this screen nor the navigation drawer flag
        // started the transition, for example on Home, and only if App.Music and the saved music
        // setting are both on.
        if (!intenthappen && !NavConstructor10.intenthappennav)
            if (App.Music) {
                if (Settings_Activity.loadMusic(ContentMenu10.this)) {
                    BackgroundSoundService.player.pause();
                }
            }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag on return so a later background move pauses the music again; the player
        // restarts only if it is not already playing.
        intenthappen = false;
        if (App.Music) {
            if (Settings_Activity.loadMusic(ContentMenu10.this)) {
                if (!BackgroundSoundService.player.isPlaying()) {
                    BackgroundSoundService.player.start();
                }
            }
        }
    }

    /**
     * Stores the status in "userp10", the same value that onCreate and the click handler read to
     * decide lock state.
     */
    private void sharedp(int status) {
        sp = getApplicationContext().getSharedPreferences("userp10", 0);
        SharedPreferences.Editor Ed = sp.edit();
        Ed.putInt("status", status);
        Ed.commit();
    }

    /**
     * Serves titles and icons by list position from the two parallel lists; each item id is its
     * position.
     */
    private class SaeedAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        Context context = null;


        public SaeedAdapter(Context con) {
            super();
            context = con;
            inflater = (LayoutInflater) con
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

        /**
         * Inflates a new list_item row on every call without reusing convertView; a zero image id
         * leaves the row's default image in place.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater i = (LayoutInflater) ContentMenu10.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Settings_Activity.loadNightMode(context);
            int a = R.layout.list_item;
            View v = i.inflate(a, parent, false);

            TextViewPlus TextView = (TextViewPlus) v.findViewById(R.id.Title_of_lv_items);
            TextView.setText(list.get(position));
            if (images.get(position) != 0) {
                ImageView iv = (ImageView) v.findViewById(R.id.titleimage);
                iv.setImageResource(images.get(position));
            }
            return v;
        }
    }
}
