/*
 * Lists the titles of one season's items from DataBase3 and opens the chosen item in ShowContent3,
 * or in BuyApp3 when the item lies in a locked range and the stored purchase status is not 1.
 * onCreate parses the locked ranges from App.LockedSections3 and loads titles and icons into the
 * parallel lists list and images. It then hands both lists to an inner adapter that builds the
 * rows. The intenthappen flag is set before every in-app navigation so that onPause leaves the
 * background music playing, and onResume clears it. The scroll position for each season is kept in
 * its own preferences file and restored once onCreate has built the list.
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

import java.util.ArrayList;
import java.util.List;

public class ContentMenu3 extends ListActivity
{
    /**
     * Opened in onCreate for the row count and titles, closed once the titles are read, and also
     * closed in onDestroy.
     */
    DataBase3 db;
    TextViewPlus header;
    BaseAdapter adapternav;
    /**
     * Item titles in database order; index i holds item number i+1, and the adapter reads this
     * list directly.
     */
    List<String> list;
    /**
     * Drawable ids parallel to list: the lock icon for locked items, otherwise the id from
     * Favorites3.GetTitleImage; an id of 0 leaves the row's layout image unchanged.
     */
    List<Integer> images;
    Intent intent;
    /**
     * Season number from the "s" extra, defaulting to 1; it also names the table "s" plus the
     * number and the scroll preferences.
     */
    int which_season;
    int rows;
    /**
     * Seasons that have a locked range, paired by index with ContentToStartLock3, which holds the
     * first locked 1-based item number of that season.
     */
    List<Integer> SeasonsToProccess3;
    List<Integer> ContentToStartLock3;
    private String TAG = "in App Billing Things";
    private int number_of_keys;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private int DEFAULT_POSITION = 2;
    private SharedPreferences sp;
    /**
     * True while this activity is leaving for another screen of the app, so onPause does not pause
     * the music.
     */
    boolean intenthappen = false;
    public ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));

        }

        // The "status" extra is optional; when the extras or the key are missing, the resulting
        // exception is swallowed. Only the value "1" writes status 1 to the "userp3" preferences,
        // which unlocks locked items.
        try {
            String status = getIntent().getExtras().getString("status");
            if (status.equals("1")) {
                sharedp(1);
            }
        }
        catch (Exception e)
        {
		}

        if (Settings_Activity.loadNightMode(ContentMenu3.this))
        {
            setContentView(R.layout.content_menu);
        }
        else
        {
            setContentView(R.layout.content_menu);
        }

        header = (TextViewPlus) findViewById(R.id.header);
        SeasonsToProccess3 = new ArrayList<Integer>();
        ContentToStartLock3 = new ArrayList<Integer>();

        // App.LockedSections3 holds "season:firstLocked" pairs joined by "__"; for example
        // "2:5__3:1" records season 2 locked from item 5 and season 3 locked from item 1. A pair
        // without a colon or with a non-number throws here.
        if(App.LockedSections3 != null && !App.LockedSections3.equals("")) {
            String[] items = App.LockedSections3.split("__");
            if (items[0] != null) {
                for (int i = 0; i < items.length; i++) {
                    if (items[i] != null) {
                        String[] abc = items[i].split(":");
                        SeasonsToProccess3.add(Integer.parseInt(abc[0]));
                        ContentToStartLock3.add(Integer.parseInt(abc[1]));
                    }
                }
            }
        }

        
        images = new ArrayList<Integer>();
        
        intenthappen = false;
        intent = getIntent();
        which_season = intent.getIntExtra("s", 1);
        list = new ArrayList<String>();
        db = new DataBase3(this);

        String chstr = "s" + which_season;
        // Item count for this season, read from the table named "s" plus the season number; it
        // drives both loops below and the scroll rule in the click handler.
        rows = db.countRows(chstr);
        
        
        // security check ----------------------------------------------
        if (which_season == 1) {
            // When App.SecureDatabase3 is on, season 1 must hold exactly App.FirstSeasonCount3
            // rows. Otherwise a toast is shown, the task (API 16+) or this activity is finished
            // and the music service is stopped, though the rest of onCreate still runs.
            if (App.SecureDatabase3) {
                if (rows != App.FirstSeasonCount3) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده",
                                TastyToast.LENGTH_LONG, TastyToast.INFO);
                        this.finishAffinity();
                        stopService(new Intent(ContentMenu3.this,BackgroundSoundService.class));
                    } else {
                        TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده",
                                TastyToast.LENGTH_LONG, TastyToast.INFO);
                        finish();
                        stopService(new Intent(ContentMenu3.this,BackgroundSoundService.class));
                    }
                }
            }
        }
        // end of security check -----------------------------------------
        
        int variable = -1;
        // Finds the index of this season in SeasonsToProccess3 so its lock start can be read; if a
        // season appears twice the last entry wins. The value stays -1 only when the season is
        // absent, and then the locked branch is never taken.
        for (int u = 0; u < SeasonsToProccess3.size(); u++)
        {
            if (SeasonsToProccess3.get(u) == which_season)
            {
                variable = u;
            }
        }
        
        if (SeasonsToProccess3.contains(which_season)) {
            for (int i = 1; i <= rows; i++) {

                String content = db.getTitle(which_season, i);
                list.add(content);
                // Items from the lock start onward show the lock icon unless status 1 is stored.
                // With a lock start of 5 and no purchase, items 1 to 4 get their own images and
                // items 5 onward get R.drawable.lock.
                if (ContentToStartLock3.get(variable) <= i)
                {
                    sp = getApplicationContext().getSharedPreferences("userp3", MODE_PRIVATE);
                    if (sp.getInt("status", 0) == 1)
                    {
                        int index = Favorites3.GetTitleImage(ContentMenu3.this, which_season, i);
                        images.add(index);
                    }
                    else {
                        images.add(R.drawable.lock);
                    }

                }
                else
                {
                    int index = Favorites3.GetTitleImage(ContentMenu3.this, which_season, i);
                    images.add(index);
                }
            }
        }
        else {
            for (int i = 1; i <= rows; i++) {

                String content = db.getTitle(which_season, i);
                list.add(content);
                int index = Favorites3.GetTitleImage(ContentMenu3.this, which_season, i);
                images.add(index);
            }
        }

        // Unless MainMenuNew.tabnum3 is 1, the header shows the string resource named "s" plus the
        // season number, or a fixed label followed by the number when no such resource exists.
        if (MainMenuNew.tabnum3 != 1) {
            String title = "s" + which_season;
            int stringId = ContentMenu3.this.getResources().getIdentifier(title,
                    "string", ContentMenu3.this.getPackageName());
            if (stringId != 0) {
                String translatedString3 = getResources().getString(stringId);
                header.setText(translatedString3);
            }
            else
                header.setText("فصل " + which_season);
        }

        db.close();

        // The guide overlay is dismissed by tapping anywhere on it or on its button; the button
        // tap hides both the overlay and the button.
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
        lv  = getListView();

        // The optional divider colour is chosen by night mode and drawn two pixels high.
        if (App.Divider) {
            ColorDrawable sage = null;
            if (Settings_Activity.loadNightMode(ContentMenu3.this)) {
                sage = new ColorDrawable(this.getResources().getColor(R.color.night_back_lighter));
            }
            else
                sage = new ColorDrawable(this.getResources().getColor(R.color.divider));

            lv.setDivider(sage);
            lv.setDividerHeight(2);
        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                intenthappen = true;
                // Converts the 0-based row position into the 1-based item number that the database
                // and the lock start use.
                number_of_keys = position+1;

                // Saves the scroll position to restore on return. With more than 7 rows and a tap
                // past position 4, the tapped position minus 3 is saved, so tapping position 10
                // reopens the list with row 7 at the top and the tapped row still in view;
                // otherwise the top is saved.
                if (rows > 7) {
                    if (position > 4) {
                        saveScroll((position - 3));
                    }
                    else
                        saveScroll(0);
                }
                else
                    saveScroll(0);

                int variable = -1;
                for (int u=0 ; u< SeasonsToProccess3.size(); u++)
                {
                    if (SeasonsToProccess3.get(u) == which_season)
                    {
                        variable = u;
                    }
                }

                // Applies the same lock test as onCreate. A locked item opens ShowContent3 only
                // when status is 1; otherwise BuyApp3 receives the item and season and this
                // activity finishes. Unlocked items open ShowContent3 with "from" set to "list".
                if (SeasonsToProccess3.contains(which_season)) {
                    if (ContentToStartLock3.get(variable) <= number_of_keys)
                    {
                        sp = getApplicationContext().getSharedPreferences("userp3", MODE_PRIVATE);
                        if (sp.getInt("status", 0) == 1)
                        {
                            Intent myIntent = new Intent(getApplicationContext(), ShowContent3.class);
                            myIntent.putExtra("w", number_of_keys);
                            myIntent.putExtra("s", which_season);
                            myIntent.putExtra("from", "list");
                            startActivity(myIntent);
                        }
                        else {
                            Intent varin = new Intent(getApplicationContext(), BuyApp3.class);
                            varin.putExtra("w", number_of_keys);
                            varin.putExtra("s", which_season);
                            startActivity(varin);
                            finish();
                        }
                    }
                    else
                    {
                        Intent myIntent = new Intent(getApplicationContext(), ShowContent3.class);
                        myIntent.putExtra("w", number_of_keys);
                        myIntent.putExtra("s", which_season);
                        myIntent.putExtra("from", "list");
                        startActivity(myIntent);
                    }

                }
                else {
                    Intent myIntent = new Intent(getApplicationContext(), ShowContent3.class);
                    myIntent.putExtra("w", number_of_keys);
                    myIntent.putExtra("s", which_season);
                    myIntent.putExtra("from", "list");
                    startActivity(myIntent);
                }
            }
        });

        // Restored after the adapter is filled, so the saved row index refers to the current list.
        int num = loadSavedPreferencesScroll();
        lv.setSelection(num);

        ImageView sreach_season = (ImageView) findViewById(R.id.sreachfor);
        // Opens the season-wide search and finishes this list; intenthappen keeps the music
        // playing through the switch.
        sreach_season.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intenthappen = true;
                Intent intent = new Intent(ContentMenu3.this, Search_all3.class);
                intent.putExtra("season", true);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                finish();
            }
        });

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops, used heap in megabytes is measured as total minus free
                // memory divided by 1,000,000. Above 175 (for example, 200,000,000 bytes used
                // gives 200), the activity restarts itself on the same season with the first
                // visible row saved, so the list reopens at that row.
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
                    Log.e("a", "scrolling stopped...");
                    long total, free;
                    int usedMegs;

                    //Get total & free memory.

                    total = Runtime.getRuntime().totalMemory();
                    free = Runtime.getRuntime().freeMemory();
                    usedMegs = (int) (total - free) / 1000000;

                    Log.e("saeed", "used: " + usedMegs);
                    // restart the activity when memory use gets too high
                    if (usedMegs > 175) {
                        intenthappen = true;
                        Intent sp = new Intent(ContentMenu3.this, ContentMenu3.class);
                        final int index = lv.getFirstVisiblePosition();
                        sp.putExtra("s", which_season);
                        saveScroll(index);
                        startActivity(sp);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With no rows there are no child views, so getChildAt below would return null.
                if (rows == 0)
                    return;

                // Sample calculation to determine if the last
                // item is fully visible.
                final int lastItem = lv.getLastVisiblePosition();

                // Logs only when the last row has been reached and lies fully inside the list's
                // height.
                if(lastItem == lv.getAdapter().getCount()-1 &&
                        lv.getChildAt(lv.getChildCount()-1).getBottom() <= lv.getHeight())
                    Log.e("saeed", "end of list");
            }
        });
    }

    /**
     * Each season has its own preferences file and key, both "S" plus the season number; the
     * default of 0 opens the list at the top.
     */
    private int loadSavedPreferencesScroll() {
        SharedPreferences sp = getSharedPreferences("S" + which_season, MODE_PRIVATE);
        int scroll = sp.getInt("S" + which_season, 0);
        return scroll;

    }

    /**
     * commit writes synchronously, so the value is stored before the activity being started or
     * restarted reads it.
     */
    private void saveScroll(final int number) {
        SharedPreferences.Editor editor = getSharedPreferences("S" + which_season, MODE_PRIVATE).edit();
        editor.putInt("S" + which_season, number);
        editor.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }

    /**
     * Back always starts SeasonMenu3 and finishes this list instead of returning to the previous
     * screen on the stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ContentMenu3.this, SeasonMenu3.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music pauses only when no in-app switch has been flagged, by either this screen or the
        // navigation drawer. App.Music must also be on and the user's music setting enabled.
        if (!intenthappen)
        {
            if (!NavConstructor3.intenthappennav) {
                if (App.Music) {
                    if (Settings_Activity.loadMusic(ContentMenu3.this))
                        BackgroundSoundService.player.pause();
                }

            }
        }
    }

    /**
     * Clears the flag set by navigation and restarts the shared player if music is enabled and the
     * player is not playing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        intenthappen = false;
        if (App.Music) {
            if (Settings_Activity.loadMusic(ContentMenu3.this)) {
                if (!BackgroundSoundService.player.isPlaying())
                    BackgroundSoundService.player.start();
            }
        }
    }

    /**
     * Stores the purchase status that the lock checks read; a value of 1 unlocks every locked
     * item, because the key is shared across all seasons.
     */
    private void sharedp(int value) {
        sp = getApplicationContext().getSharedPreferences("userp3", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", value);
        editor.commit();
    }

    /**
     * Reads the activity's list and images directly; each position maps one-to-one to both lists.
     */
    private class SaeedAdapter extends BaseAdapter{
        Context context;
        private LayoutInflater inflater = null;

        public SaeedAdapter(Context context){
            this.context = context;
            this.inflater = (LayoutInflater)context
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
        public View getView(int position, View listItem, ViewGroup parent) {
            // A new row is inflated on every call and the recycled view is ignored; the image is
            // set only for a nonzero id, so the layout's default image stays otherwise.
            LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = null;
            if (Settings_Activity.loadNightMode(context)) {
                row = vi.inflate(R.layout.list_item, parent, false);
            }
            else {
                row = vi.inflate(R.layout.list_item, parent, false);
            }


            TextViewPlus header = (TextViewPlus) row.findViewById(R.id.Title_of_lv_items);
            header.setText(list.get(position));

            if (images.get(position) != 0) {
                ImageView titleimg = (ImageView) row.findViewById(R.id.titleimage);
                    titleimg.setImageResource(images.get(position));
            }

            return row;
        }
    }
}
