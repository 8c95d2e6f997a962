/*
 * Builds the chapter list for one season of the book and sends taps to the reader, the purchase
 * screen or search. onCreate first checks that the database file exists and reads a payment flag
 * from the launching Intent. It then parses the locked-section spec, loads each title and image
 * from DataBase42, and binds them through an inner adapter. The lock rule reads the "status" value
 * in the "userp" preferences, which sharedp writes. Scroll position is stored per season. The
 * intenthappen flag lets onPause tell navigation inside the app apart from leaving it, so
 * background music is paused only in the second case.
 */
package com.valradex.androidebook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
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
 * A ListActivity whose rows come from the parallel lists list and images, both indexed by 0-based
 * list position. onCreate fills them and the adapter only reads them.
 */
public class ContentMenu42 extends ListActivity {
    private  int DEFAULT_POSITION = 2;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerList;

    public ListView lv;
    /**
     * 1-based number of the last tapped row, matching the 1-based title numbers used by the
     * database.
     */
    private int number_of_keys;
    /**
     * Row count of the season's table, named "s" plus the season number. It also decides the size
     * of both lists.
     */
    int rows;
    TextViewPlus header;
    DataBase42 db;
    List<String> list;
    List<Integer> images;
    /**
     * Parallel lists where the same index pairs a season number with the first item number that is
     * locked in that season.
     */
    List<Integer> SeasonsToProccess, ContentToStartLock;
    Intent intent;
    /**
     * Season shown here, taken from the "s" extra, 1 when absent.
     */
    int which_season;
     BaseAdapter adapternav;
    private String TAG = "in App Billing Things";
    /**
     * Set true just before this screen starts another activity, so onPause keeps the music
     * playing. onResume clears it.
     */
    boolean intenthappen = false;
    private SharedPreferences sp;

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Starting DownloadDbs does not end this method, so the rest of onCreate still runs
        // against the database.
        File database = new File("/data/data/" + getPackageName() + "/databases/bookcontrol2.db");
        if (!database.exists()) {
            Intent ipsh = new Intent(ContentMenu42.this, DownloadDbs.class);
            startActivity(ipsh);
        }


        // From API 22 the status bar is drawn by the window and tinted with the app's darker
        // colour.
        if (android.os.Build.VERSION.SDK_INT >= 22) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.mothercolor_darker));
        }

        // When the launching Intent has no extras or no "status" string, the resulting exception
        // is swallowed and nothing is stored. Only "1" stores status 1, which unlocks locked items
        // below.
        try {
            String pay_status = getIntent().getExtras().getString("status");
            if (pay_status.equals("1"))
                sharedp(1);
        } catch (Exception ex) {

        }


        if (!Settings_Activity.loadNightMode(this)) {
            setContentView(R.layout.content_menu);
        } else {
            setContentView(R.layout.content_menu);
        }

        header = (TextViewPlus) this.findViewById(R.id.header);
        // locked sections come as "season:firstLockedItem" pairs separated by "__"
        SeasonsToProccess = new ArrayList<Integer>();
        ContentToStartLock = new ArrayList<Integer>();
        // Example: "3:5__4:1" gives SeasonsToProccess [3, 4] and ContentToStartLock [5, 1], so
        // season 3 locks from item 5 on and season 4 locks every item.
        if (App.LockedSections25 != null && !App.LockedSections25.equals("")){
            String mydata2[] = App.LockedSections25.split("__");
            if (mydata2[0]!=null){
                for (int i=0;i<mydata2.length;i++){
                    if (mydata2[i]!=null){
                        String mydata[] = mydata2[i].split(":");
                        SeasonsToProccess.add(Integer.parseInt(mydata[0]));
                        ContentToStartLock.add(Integer.parseInt(mydata[1]));
                    }
                }
            }
        }

        images = new ArrayList<>();
        intenthappen = false;
        intent = getIntent();
        which_season = intent.getIntExtra("s", 1);
        list = new ArrayList<String>();
        db = new DataBase42(this);
        String season_to_scan = "s" + which_season;
        // Titles are later fetched by 1-based index from 1 to rows, so this count bounds both
        // loops.
        rows = db.countRows(season_to_scan);
        //#####################################################------SECURE The DB CHECKING -----##########################################################################################
        if (which_season == 1) {           //check the integrity of DB by the number of pages in the season_one
            // When SecureDatabase32 is set, season 1 must hold exactly FirstSeasonCount32 rows.
            // Otherwise a toast is shown, the music service is stopped, and the app closes:
            // finishAffinity closes the whole task on API 16+, and below that only this activity
            // finishes.
            if (App.SecureDatabase32) {
                if (rows != App.FirstSeasonCount32) {
                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                        TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, 4);
                        finishAffinity();
                        stopService(new Intent(ContentMenu42.this, BackgroundSoundService.class));
                    } else {
                        TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, 4);
                        finish();
                        stopService(new Intent(ContentMenu42.this, BackgroundSoundService.class));
                    }
                }
            }
        }


        //############################################################----index the SeasonList to Get get additional info from it---------#######################################################################
        // #####################################----Integer WhichSeas get index of desirable season from seasonList----#######################################################
        int WhichSeas = -1;
        // Keeps the last matching index. It stays -1 when the season has no lock entry, and it is
        // read only after contains() confirms an entry.
        for (int i = 0; i < SeasonsToProccess.size(); i++) {
            if (SeasonsToProccess.get(i) == which_season) {
                WhichSeas = i;
            }
        }

        // Item i is locked when i is at least the season's first locked number and the stored
        // status is not 1. Example: first lock 5 with rows 8 gives title images for items 1–4 and
        // the lock icon for items 5–8, until status becomes 1.
        if (SeasonsToProccess.contains(which_season)) {
            for (int i = 1; i <= rows; i++) {
                String title = db.getTitle(which_season, i);
                list.add(title);
                if (ContentToStartLock.get(WhichSeas) <= (i)) {
                    sp = getApplicationContext().getSharedPreferences("userp", 0);
                    int shar = sp.getInt("status", 0);
                    if (shar == 1) {
                        images.add(Favorites.GetTitleImage(ContentMenu42.this, which_season, i));
                    } else {
                        images.add(R.drawable.lock);
                    }
                } else {
                    images.add(Favorites.GetTitleImage(ContentMenu42.this, which_season, i));
                }

            }
        } else {
            for (int i = 1; i <= rows; i++) {
                String title = db.getTitle(which_season, i);
                list.add(title);
                images.add(Favorites.GetTitleImage(ContentMenu42.this, which_season, i));
            }
        }
        // The header text comes from a string resource named "s" plus the season number. If there
        // is none, a text is built from the season number. When MainMenuNew.tabnum33 is 1, the
        // header is left as the layout set it.
        if (MainMenuNew.tabnum33 != 1) {
            //change header based on season_number--------------------------------------------
            String story_main = "s" + which_season;
            int sid = getResources().getIdentifier(story_main, "string", getPackageName());
            if (sid != 0) {
                String st = getResources().getString(sid);
                header.setText(st);
            } else {
                header.setText("فصل " + which_season);
            }
        }

        // All titles are already in memory, so the database is not needed while the list is shown.
        db.close();

        // guide overlay, hidden on tap
        final RelativeLayout guid = (RelativeLayout) findViewById(R.id.guid_layout);
        // Tapping the overlay hides only the overlay. The button hides both itself and the
        // overlay.
        final Button guidb = (Button) findViewById(R.id.guidb);
        guidb.setTypeface(App.sansb);
        guid.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                guid.setVisibility(View.GONE);
            }
        });
        guidb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                guid.setVisibility(View.GONE);
                guidb.setVisibility(View.GONE);
            }
        });

        // The adapter reads list and images directly, so both must be filled before it is set.
        adapternav = new SaeedAdapter(this);
        setListAdapter(adapternav);

        lv = getListView();
        // A 2-pixel divider whose colour follows the night-mode setting, applied only when
        // App.Divider is on.
        if (App.Divider) {
            ColorDrawable mColorDrawable;
            if (!Settings_Activity.loadNightMode(this)) {
                mColorDrawable = new ColorDrawable(this.getResources().getColor(R.color.divider));
            } else {
                mColorDrawable = new ColorDrawable(this.getResources().getColor(R.color.night_back_lighter));
            }
            lv.setDivider(mColorDrawable);
            lv.setDividerHeight(2);
        }


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                intenthappen = true;
                number_of_keys = position + 1;
                // For lists longer than 7 rows, a tap past position 4 saves position minus 3, so
                // the tapped row reappears a few rows down on return. Example: tapping position 10
                // saves 7. Shorter lists and early taps save 0.
                if (rows > 7) {
                    if (position > 4) {
                        saveScroll(position - 3);
                    } else {
                        saveScroll(0);
                    }
                } else {
                    saveScroll(0);

                }


                int WhichSeas = -1;
                for (int i = 0; i < SeasonsToProccess.size(); i++) {
                    if (SeasonsToProccess.get(i) == which_season) {
                        WhichSeas = i;
                    }
                }
                if (SeasonsToProccess.contains(which_season)) {
                    // Same lock rule as in onCreate. A locked item without status 1 opens BuyApp
                    // with the item and season, and this screen finishes. Other taps open
                    // ShowContent42 with "from" set to "list".
                    if (ContentToStartLock.get(WhichSeas) <= (number_of_keys)) {
                        sp = getApplicationContext().getSharedPreferences("userp", 0);
                        int shar = sp.getInt("status", 0);
                        if (shar == 1) {
                            Intent i = new Intent(getApplicationContext(), ShowContent42.class);
                            i.putExtra("w", number_of_keys);
                            i.putExtra("s", which_season);
                            i.putExtra("from", "list");
                            startActivity(i);
                        } else {
                            Intent k = new Intent(getApplicationContext(), BuyApp.class);
                            k.putExtra("w", number_of_keys);
                            k.putExtra("s", which_season);
                            startActivity(k);
                            finish();
                        }
                    } else {
                        Intent i = new Intent(getApplicationContext(), ShowContent42.class);
                        i.putExtra("w", number_of_keys);
                        i.putExtra("s", which_season);
                        i.putExtra("from", "list");
                        startActivity(i);
                    }

                } else {
                    Intent i = new Intent(getApplicationContext(), ShowContent42.class);
                    i.putExtra("w", number_of_keys);
                    i.putExtra("s", which_season);
                    i.putExtra("from", "list");
                    startActivity(i);
                }
            }
        });
        // restore saved scroll position
        int scrollPos = loadSavedPreferencesScroll();
        // Restores the saved position of this season, or the top when nothing was saved.
        lv.setSelection(scrollPos);

        ImageView sreachfor = (ImageView) findViewById(R.id.sreachfor);
        sreachfor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intenthappen = true;
                Intent intent = new Intent(ContentMenu42.this, Search_all.class);
                // Opens search with the "season" extra set true and closes this list with a fade.
                intent.putExtra("season", true);
                startActivity(intent);
                ContentMenu42.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        });

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops, used heap is computed as total minus free memory, divided
                // by 1,000,000. Example: 180,000,000 bytes gives 180, which is above 175. In that
                // case the activity restarts itself for the same season after saving the first
                // visible row, so the new instance scrolls back to it.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    Log.e("a", "scrolling stopped...");
                    int current = (int) (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1000000;
                    Log.e("ContentLog", "used: " + current);
                    if (current > 175) {
                        intenthappen = true;
                        final Intent myintent = new Intent(ContentMenu42.this, ContentMenu42.class);
                        int scrollPos = lv.getFirstVisiblePosition();
                        myintent.putExtra("s", which_season);
                        saveScroll(scrollPos);
                        startActivity(myintent);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                                 final int totalItemCount) {
                // Only logs when the last row is fully visible. The rows check skips this for an
                // empty season.
                if (rows != 0) {
                    if (lv.getLastVisiblePosition() == lv.getAdapter().getCount() - 1) {
                        int myi = lv.getChildAt(lv.getChildCount() - 1).getBottom();
                        if (myi <= lv.getHeight()) {
                            Log.e("ContentLog", "end of list");
                        }
                    }
                }
            }
        });


    }

    /**
     * The preference file and the key are both "S" plus the season number, so each season keeps
     * its own position. The default is 0.
     */
    private int loadSavedPreferencesScroll() {
        SharedPreferences sp = getSharedPreferences("S" + which_season, Activity.MODE_PRIVATE);
        return sp.getInt("S" + which_season, 0);
    }

    private void saveScroll(int num) {
        SharedPreferences sp = getSharedPreferences("S" + which_season, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("S" + which_season, num);
        // commit writes synchronously, so the value is stored before a restarted instance reads it
        // in onCreate.
        editor.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database again on destroy, although onCreate already closed it after loading
        // the titles.
        db.close();
    }

    @Override
    public void onBackPressed() {
        // Only finishes this activity, returning to whatever started it.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music pauses only when neither this screen nor the navigation drawer started another
        // screen, App.Music is on, and the music setting is enabled.
        if (!intenthappen && !NavConstructor1.intenthappennav)
            if (App.Music)
                if (Settings_Activity.loadMusic(this)) BackgroundSoundService.player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the navigation flag so the next pause is judged afresh, then resumes the player
        // if music is enabled and it is not already playing.
        intenthappen = false;
        if (App.Music)
            if (Settings_Activity.loadMusic(this))
                if (!BackgroundSoundService.player.isPlaying())
                    BackgroundSoundService.player.start();
    }

    /**
     * Stores the value under "status" in the "userp" preferences, which both lock checks read. A
     * stored 1 unlocks every locked item.
     */
    private void sharedp(int chapnum) {
        sp = getApplicationContext().getSharedPreferences("userp", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", chapnum);
        editor.commit();
    }

    /**
     * Adapter over the activity's list and images fields. The item id is simply the position.
     */
    private class SaeedAdapter extends BaseAdapter {
        Context context;
        private LayoutInflater inflater = null;

        public SaeedAdapter(Context c) {
            context = c;
            inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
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
         * A new row is inflated from list_item on every call. The title is taken from list at the
         * same position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row;

            if (!Settings_Activity.loadNightMode(context)) {
                row = mInflater.inflate(R.layout.list_item, parent, false);
            } else {
                row = mInflater.inflate(R.layout.list_item, parent, false);
            }

            TextViewPlus title = (TextViewPlus) row.findViewById(R.id.Title_of_lv_items);
            title.setText(list.get(position));
            // A 0 image entry leaves the layout's own image in place. Any other value is used as a
            // drawable resource id.
            if (images.get(position) != 0) {
                ImageView i1 = (ImageView) row.findViewById(R.id.titleimage);
                i1.setImageResource(images.get(position));
            }

            return (row);
        }
    }

}
