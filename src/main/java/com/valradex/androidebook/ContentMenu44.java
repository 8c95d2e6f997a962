/*
 * Lists the titles of one season read from DataBase44 and sends a tapped title either to
 * ShowContent44 or, when it lies past that season's lock threshold and no purchase status of 1 is
 * stored, to BuySan. onCreate parses App.LockedSections25 into two parallel lists. It then builds
 * the title and icon lists that SaeedAdapter draws, and wires the click handling, the scroll
 * restore and a restart when memory use grows. The scroll position is kept in preferences named
 * "S" plus the season number, and the purchase status in "userpSanford". The intenthappen flag is
 * raised before this screen starts another activity so that onPause leaves the background music
 * playing, and onResume clears it.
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

public class ContentMenu44 extends ListActivity {

    TextViewPlus header;
    BaseAdapter adapternav;
    /**
     * Parallel to images: index k holds the title of content number k+1, filled in order by
     * onCreate and read by SaeedAdapter.
     */
    List<String> list;
    List<Integer> images;
    int rows;
    DataBase44 db;
    /**
     * One-based content number of the most recently tapped row (position + 1), passed as the "w"
     * extra.
     */
    private int number_of_keys;
    Intent intent;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerList;
    private int DEFAULT_POSITION = 2;
    int which_season;
    public ListView lv;

    /**
     * Parallel to SeasonsToProccess: the same index gives the first content number that is locked
     * in that season.
     */
    List<Integer> ContentToStartLock;
    List<Integer> SeasonsToProccess;

    private String TAG = "in App Billing Things";

    //set when this screen starts another activity, so the background music is not paused
    boolean intenthappen = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // startActivity does not block, so the rest of onCreate still runs after DownloadDbs is
        // launched.
        File database = new File("/data/data/" + getPackageName() + "/databases/bookcontrol2.db");
        if (!database.exists()) {
            this.startActivity(new Intent(this, DownloadDbs.class));
        }


        if (Build.VERSION.SDK_INT >= 22) {

            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }

        // A "status" extra of "1" stores purchase status 1 before the lock loop below reads it;
        // with no extras or no such key, the exception is swallowed and the stored status is left
        // unchanged.
        try {
            String status = getIntent().getExtras().getString("status");
            if (status.equals("1"))
                sharedp(1);
        } catch (Exception e) {
        }

        if (!Settings_Activity.loadNightMode(ContentMenu44.this))
            setContentView(R.layout.content_menu);
        else
            setContentView(R.layout.content_menu);

        header = (TextViewPlus) findViewById(R.id.header);

        SeasonsToProccess = new ArrayList<Integer>();
        ContentToStartLock = new ArrayList<Integer>();

        //init of contents lock situation
        if (App.LockedSections25 != null && !App.LockedSections25.equals("")) {
            // Entries are separated by "__" and each is "season:firstLocked". For example
            // "2:5__3:1" gives SeasonsToProccess [2, 3] and ContentToStartLock [5, 1]. An entry
            // without a colon or with non-numeric parts makes parseInt or the array index throw.
            String[] aftersplitseason = App.LockedSections25.split("__");
            if (aftersplitseason[0] != null) {
                for (int l = 0; l < aftersplitseason.length; l++) {
                    if (aftersplitseason[l] != null) {
                        String[] aftersplitcontent = aftersplitseason[l].split(":");
                        SeasonsToProccess.add(Integer.parseInt(aftersplitcontent[0]));
                        ContentToStartLock.add(Integer.parseInt(aftersplitcontent[1]));
                    }
                }
            }
        }


        images = new ArrayList<Integer>();
        intenthappen = false;
        intent = getIntent();
        // The season comes from the "s" extra and defaults to 1; the table name passed to
        // countRows is "s" plus that number.
        which_season = intent.getIntExtra("s", 1);
        list = new ArrayList<String>();
        db = new DataBase44(this);

        //season
        String season = "s" + which_season;
        rows = db.countRows(season);

        // With App.SecureDatabase32 set, season 1 must have exactly App.FirstSeasonCount32 rows.
        // Otherwise a toast is shown, the task is closed (finishAffinity on API 16 and up, finish
        // below that) and the music service is stopped.
        if (which_season == 1 && App.SecureDatabase32) {
            if (rows != App.FirstSeasonCount32) {
                //اگر تنظیمات دیتابیس اشتباه بود برنامه مشکل داره
                if (Build.VERSION.SDK_INT >= 16) {
                    TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, 4);
                    finishAffinity();
                    stopService(new Intent(ContentMenu44.this, BackgroundSoundService.class));

                } else {
                    TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, 4);
                    finish();
                    stopService(new Intent(ContentMenu44.this, BackgroundSoundService.class));
                }
            }
        }

        //init for locks
        int j = -1;
        // j ends at the last index whose season matches, or stays -1 when none does; it is read
        // only inside the contains() branch, where a match exists.
        for (int i = 0; i < SeasonsToProccess.size(); i++) {
            if (SeasonsToProccess.get(i) == which_season)
                j = i;
        }

        if (SeasonsToProccess.contains(which_season)) {
            for (int i = 1; i <= rows; i++) {
                String key = db.getTitle(which_season, i);
                list.add(key);
                // Content i is locked when the season's threshold is at most i. With threshold 5
                // and 8 rows, items 1 to 4 get their title images, while items 5 to 8 get the lock
                // icon unless the stored status is 1.
                if (ContentToStartLock.get(j) <= i) {
                    sp = getApplicationContext().getSharedPreferences("userpSanford", 0);
                    int status = sp.getInt("status", 0);
                    if (status == 1)
                        images.add(Favorites.GetTitleImage(ContentMenu44.this, which_season, i));
                    else
                        images.add(R.drawable.lock);
                } else
                    images.add(Favorites.GetTitleImage(ContentMenu44.this, which_season, i));
            }
        } else {
            for (int i = 1; i <= rows; i++) {
                String key = db.getTitle(which_season, i);
                list.add(key);
                images.add(Favorites.GetTitleImage(ContentMenu44.this, which_season, i));
            }
        }
        // When MainMenuNew.tabnum33 is 1, the header is left untouched. Otherwise it shows the
        // string resource named "s" plus the season, or the literal prefix plus the number when no
        // such resource exists.
        if (MainMenuNew.tabnum33 != 1) {
            String id = "s" + which_season;
            int resID = getResources().getIdentifier(id, "string", getPackageName());
            if (resID != 0) {
                String header_string = (getResources().getString(resID));
                header.setText(header_string);
            } else
                header.setText("فصل " + which_season);
        }

        // All titles have been read into list, so the database is no longer needed here; onDestroy
        // closes it again.
        db.close();


        //first guid
        final RelativeLayout guid = (RelativeLayout) findViewById(R.id.guid_layout);
        final Button guidb = (Button) findViewById(R.id.guidb);
        guidb.setTypeface(App.sansb);

        // Tapping the overlay hides only the overlay, while the button hides both the overlay and
        // itself.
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


        // The adapter reads list and images directly, so it must be created after both are filled.
        adapternav = new SaeedAdapter(this);
        setListAdapter(adapternav);
        lv = getListView();

        if (App.Divider) {
            ColorDrawable color = null;
            if (Settings_Activity.loadNightMode(ContentMenu44.this)) {
                color = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
            } else {
                color = new ColorDrawable(getResources().getColor(R.color.divider));
            }
            lv.setDivider(color);
            lv.setDividerHeight(2);
        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Raised before starting another activity so that onPause does not pause the
                // music.
                intenthappen = true;
                number_of_keys = (position + 1);
                // On lists longer than 7 rows, a tap beyond position 4 saves position - 3, so the
                // tapped row returns a few rows below the top. For example, tapping position 10
                // saves 7. Any other tap saves 0.
                if (rows > 7) {
                    if (position > 4) {
                        saveScroll(position - 3);
                    } else
                        saveScroll(0);
                } else
                    saveScroll(0);

                int j = -1;
                for (int i = 0; i < SeasonsToProccess.size(); i++) {
                    if (SeasonsToProccess.get(i) == which_season)
                        j = i;
                }

                if (SeasonsToProccess.contains(which_season)) {
                    // This repeats the lock rule from onCreate using the one-based number. An
                    // unpaid locked item opens BuySan with "w" and "s" and closes this list, and
                    // every other item opens ShowContent44 with "w", "s" and "from" = "list".
                    if (ContentToStartLock.get(j) <= number_of_keys) {
                        sp = getApplicationContext().getSharedPreferences("userpSanford", 0);
                        int status = sp.getInt("status", 0);
                        if (status == 1) {
                            Intent inteent = new Intent(getApplicationContext(), ShowContent44.class);
                            inteent.putExtra("w", number_of_keys);
                            inteent.putExtra("s", which_season);
                            inteent.putExtra("from", "list");

                            startActivity(inteent);
                        } else {
                            Intent intenr = new Intent(getApplicationContext(), BuySan.class);
                            intenr.putExtra("w", number_of_keys);
                            intenr.putExtra("s", which_season);
                            startActivity(intenr);
                            finish();
                        }
                    } else {

                        Intent inteent = new Intent(getApplicationContext(), ShowContent44.class);

                        inteent.putExtra("w", number_of_keys);
                        inteent.putExtra("s", which_season);
                        inteent.putExtra("from", "list");

                        startActivity(inteent);
                    }
                } else {
                    Intent inteent = new Intent(getApplicationContext(), ShowContent44.class);
                    inteent.putExtra("w", number_of_keys);
                    inteent.putExtra("s", which_season);
                    inteent.putExtra("from", "list");

                    startActivity(inteent);
                }
            }
        });

        // Restores the position saved by saveScroll for this season; it is 0 on first visit.
        int pos = loadSavedPreferencesScroll();
        lv.setSelection(pos);


        ImageView imageView = (ImageView) findViewById(R.id.sreachfor);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intenthappen = true;

                // Opens Search_44 with "season" true and closes this screen, after raising
                // intenthappen so the music keeps playing.
                Intent intent = new Intent(ContentMenu44.this, Search_44.class);
                intent.putExtra("season", true);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        });
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // State 0 is SCROLL_STATE_IDLE. Used heap is the total minus the free memory,
                // divided by 1,000,000, so 180,000,000 bytes gives 180.
                if (scrollState == 0) {
                    Log.e("a", "scrolling stopped...");
                    int total = (int) (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (1000000);
                    Log.e("saeed", "used: " + total);

                    //restart this screen at the same position when used memory grows too large
                    if (total > 175) {
                        intenthappen = true;
                        Intent id = new Intent(ContentMenu44.this, ContentMenu44.class);
                        int curPos;
                        curPos = lv.getFirstVisiblePosition();
                        id.putExtra("s", which_season);
                        saveScroll(curPos);
                        startActivity(id);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // This only logs when the last row is fully visible; the rows check keeps an empty
                // list out of the child lookup.
                if (rows != 0) {
                    if (lv.getLastVisiblePosition() == lv.getAdapter().getCount() - 1
                            && lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {
                        Log.e("saeed", "end of list");
                    }
                }
            }
        });

    }

    private int loadSavedPreferencesScroll() {
        // The preferences file and the key are both "S" plus the season number, so each season
        // keeps its own scroll position.
        SharedPreferences sp = getSharedPreferences("S" + which_season, MODE_PRIVATE);
        int pos = sp.getInt("S" + which_season, 0);
        return pos;
    }

    private void saveScroll(int position) {
        SharedPreferences sp = getSharedPreferences("S" + which_season, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("S" + which_season, position);
        // commit() writes synchronously, so the value is stored before the next activity or a
        // relaunched instance reads it.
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
        // Music is paused only when neither this screen nor the navigation drawer
        // (NavConstructor43.intenthappennav) started another activity, and only when music is
        // enabled both in App.Music and in the settings.
        if (!intenthappen && !NavConstructor43.intenthappennav) {
            if (App.Music)
                if (Settings_Activity.loadMusic(ContentMenu44.this)) {
                    BackgroundSoundService.player.pause();
                }
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Resetting the flag means a later pause that is not caused by a navigation from here will
        // pause the music again.
        intenthappen = false;
        if (App.Music)
            if (Settings_Activity.loadMusic(ContentMenu44.this))
                if (!BackgroundSoundService.player.isPlaying())
                    BackgroundSoundService.player.start();
    }


    /**
     * This is shared by onCreate's lock loop, the click handler and sharedp; it is reassigned to
     * the "userpSanford" preferences before each use.
     */
    private SharedPreferences sp;

    /**
     * Stores the purchase status under "status" in "userpSanford"; onCreate calls it with 1, and
     * the lock checks treat any other value as unpaid.
     */
    private void sharedp(int x) {
        sp = getApplicationContext().getSharedPreferences("userpSanford", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", x);
        editor.commit();
    }

    /**
     * Draws one row per entry of list, taking the icon from images at the same index.
     */
    private class SaeedAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        Context context;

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
         * A new row is inflated on every call, and convertView is never reused.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            Settings_Activity.loadNightMode(context);
            View vi = inflater.inflate(R.layout.list_item, parent, false);
            TextViewPlus text = (TextViewPlus) vi.findViewById(R.id.Title_of_lv_items);
            text.setText(list.get(position));
            // An image id of 0 leaves the layout's own image in place.
            if (images.get(position) != 0) {
                ImageView img = (ImageView) vi.findViewById(R.id.titleimage);
                img.setImageResource(images.get(position));
            }
            return vi;
        }
    }


}
