/*
 * Shows the list of item titles for one season, read from DataBase50, and opens the chosen item in
 * ShowContent50. Entries from a configured starting index onward are shown with a lock icon and
 * sent to BuySan instead, unless the stored "status" preference equals 1. The season number
 * arrives in the "s" extra. The lock rules come from App.LockedSections25. The list scroll
 * position is saved per season and restored on the next visit. The intenthappen flag tells onPause
 * whether to pause the shared background music player.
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

import androidx.drawerlayout.widget.DrawerLayout;

import com.drfarhadi.tarh.R;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the list data once in onCreate and exposes it through SaeedAdapter. Tap, search and
 * scroll listeners route the user on from there.
 */
public class ContentMenu50 extends ListActivity {

    List<String> list;
    List<Integer> images;
    BaseAdapter adapternav;
    TextViewPlus header;
    DataBase50 db;
    /**
     * Season being shown, taken from the "s" extra with a default of 1. It selects the database
     * table, the header text, the lock rule and the preference file for the scroll position.
     */
    int which_season;
    Intent intent;
    /**
     * Number of rows in table "s"+which_season. Titles are read for the 1-based indexes 1..rows.
     */
    int rows;
    public ListView lv;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private SharedPreferences sp;
    private int number_of_keys;
    private int DEFAULT_POSITION = 2;
    private String TAG = "in App Billing Things";
    /**
     * Set to true just before this screen starts another activity on purpose, so onPause leaves
     * the music playing. onResume and onCreate reset it to false.
     */
    boolean intenthappen = false;
/**
 * Parallel to ContentToStartLock: entry k of one list pairs with entry k of the other.
 */
List<Integer> SeasonsToProccess;
    /**
     * First 1-based item index that is locked for the season at the same position in
     * SeasonsToProccess.
     */
    List<Integer> ContentToStartLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // If the database file is absent, DownloadDbs is started. onCreate still continues
        // building this screen.
        File database = new File("/data/data/" + getPackageName() + "/databases/bookcontrol2.db");
        if (!database.exists()) {
            Intent n = new Intent(this, DownloadDbs.class);
            startActivity(n);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
            try {
                // An incoming "status" extra of "1" stores status 1 in the preferences, which
                // unlocks every locked item. A missing extras bundle or key throws, and the empty
                // catch ignores it.
                if (getIntent().getExtras().getString("status").equals("1")) {
                    sharedp(1);
                }
            } catch (Exception e) {
            }
            // Both night and day mode use the same layout.
            if (Settings_Activity.loadNightMode(this)) {
                setContentView(R.layout.content_menu);
            } else {
                setContentView(R.layout.content_menu);
            }
        header = (TextViewPlus) findViewById(R.id.header);
        SeasonsToProccess=new ArrayList<>();
        ContentToStartLock=new ArrayList<>();

        if(!App.LockedSections25.equals("") && App.LockedSections25!=null) {
        // The setting is a "__"-separated list of "season:startIndex" pairs. For example,
        // "3:5__4:2" gives SeasonsToProccess [3, 4] and ContentToStartLock [5, 2].
        // Integer.parseInt throws if either side is not a number.
        String[] chunk=App.LockedSections25.split("__");
            if(chunk[0]!=null) {
                for (int i = 0; i < chunk.length; i++) {
                    if (chunk[i] != null) {
                        String[] seasonANDparts = chunk[i].split(":");
                        SeasonsToProccess.add(Integer.parseInt(seasonANDparts[0]));
                        ContentToStartLock.add(Integer.parseInt(seasonANDparts[1]));
                    }
                }
            }
        }
        images = new ArrayList<>();
        intenthappen = false;
        intent = getIntent();
        which_season = intent.getIntExtra("s", 1);
        list = new ArrayList<String>();//your data source

        db = new DataBase50(this);
        rows = db.countRows("s" + this.which_season);

        // Applies only to season 1 when App.SecureDatabase32 is on and the row count differs from
        // App.FirstSeasonCount32. A toast is shown and the background sound service is stopped.
        // From JELLY_BEAN onward, finishAffinity closes every activity of the task; on older
        // versions only this one is finished.
        if (which_season == 1 && App.SecureDatabase32 && rows != App.FirstSeasonCount32)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, 4);
                finishAffinity();
                stopService(new Intent(this, BackgroundSoundService.class));
            }
            else
            {
                TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, 4);
                finish();
                stopService(new Intent(this, BackgroundSoundService.class));
            }
        }

        // x ends as the index of the last pair whose season matches. It stays 0 when none match,
        // but it is only read inside the contains branch below.
        int x = 0;
            for (int i=0;i<SeasonsToProccess.size();i++) {
            if(SeasonsToProccess.get(i)==which_season){
                x=i;
            }
        }
                if (SeasonsToProccess.contains(which_season)) {

                    // Each item whose index is at or beyond the lock start gets R.drawable.lock
                    // unless status is 1. Earlier items get their normal title image. For example,
                    // with a start of 5 and 8 rows, items 1–4 show images and items 5–8 show
                    // locks.
                    for (int i = 1; i <= rows; i++) {
                        String title = db.getTitle(this.which_season, i);
                        list.add(title);
                        if (ContentToStartLock.get(x)<= i) {
                            sp = getApplicationContext().getSharedPreferences("userpSanford", Context.MODE_PRIVATE);
                            int getstatus = sp.getInt("status", 0);
                            if (getstatus == 1) {
                                images.add(Favorites.GetTitleImage(this, this.which_season, i));
                            } else {
                                images.add(R.drawable.lock);
                            }
                        } else {
                            images.add(Favorites.GetTitleImage(this, this.which_season, i));
                        }
                    }

                } else {
                    for (int i = 1; i <= rows; i++) {
                        String title = db.getTitle(this.which_season, i);
                        list.add(title);
                        images.add(Favorites.GetTitleImage(this, this.which_season, i));
                    }
                }




            // The header is set only when MainMenuNew.tabnum33 is not 1. A string resource named
            // "s"+season is used when it exists; otherwise a fixed prefix is followed by the
            // season number.
            if (MainMenuNew.tabnum33 != 1) {
                String name = "s" + this.which_season;
                int res = getResources().getIdentifier(name, "string", getPackageName());

                if (res != 0) {
                    String real = getResources().getString(res);
                    header.setText(real);
                }
            else

            {
                String t = "فصل " + this.which_season;
                header.setText(t);
            }
        }
        // All titles and images are already in memory, so the database can be closed before the
        // adapter reads them.
        db.close();
        // Tapping the guide overlay hides it. Tapping its button hides both the overlay and the
        // button.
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
        //Create and set adapter
        adapternav = new SaeedAdapter(this);
        setListAdapter(adapternav);

        lv = getListView();
        // The divider colour follows night mode and is drawn 2 pixels high.
        if (App.Divider) {
            ColorDrawable dev = null;
            if (Settings_Activity.loadNightMode(ContentMenu50.this)) {
                dev = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
            } else {
                dev = new ColorDrawable(getResources().getColor(R.color.divider));
            }
            lv.setDivider(dev);
            lv.setDividerHeight(2);

        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                intenthappen = true;

                // Converts the 0-based list position into the 1-based item index used by the
                // database, the lock start and the "w" extra.
                number_of_keys = i + 1;
                // The saved value becomes the top row when the list is restored, so saving i-3
                // puts the tapped row fourth from the top. For example, tapping position 10 saves
                // 7. With 7 rows or fewer, or a tap in the first five rows, the saved value is 0.
                if (rows > 7) {
                    if (i > 4) {
                        saveScroll(i - 3);
                    } else {
                        saveScroll(0);
                    }
                } else {
                    saveScroll(0);
                }
                int x = 0;
                for (int i1=0;i1<SeasonsToProccess.size();i1++) {
                    if(SeasonsToProccess.get(i1)==which_season){
                        x=i1;
                    }
                }
                if (SeasonsToProccess.contains(which_season)) {
                    // Same rule as the icons built in onCreate. Locked items open ShowContent50
                    // when status is 1. Otherwise BuySan receives the same "w" and "s" extras, and
                    // this screen finishes.
                    if (ContentToStartLock.get(x) <= number_of_keys) {

                        sp = getApplicationContext().getSharedPreferences("userpSanford", Context.MODE_PRIVATE);
                        int getstatus = sp.getInt("status", 0);

                        if (getstatus == 1) {
                            Intent t = new Intent(getApplicationContext(), ShowContent50.class);
                            t.putExtra("w", number_of_keys);
                            t.putExtra("s", which_season);
                            t.putExtra("from", "list");
                            startActivity(t);

                        } else {
                            Intent buysan = new Intent(getApplicationContext(), BuySan.class);
                            buysan.putExtra("w", number_of_keys);
                            buysan.putExtra("s", which_season);
                            startActivity(buysan);
                            finish();
                        }

                    } else {
                        Intent t = new Intent(getApplicationContext(), ShowContent50.class);
                        t.putExtra("w", number_of_keys);
                        t.putExtra("s", which_season);
                        t.putExtra("from", "list");
                        startActivity(t);

                    }
                } else {
                    Intent t = new Intent(getApplicationContext(), ShowContent50.class);
                    t.putExtra("w", number_of_keys);
                    t.putExtra("s", which_season);
                    t.putExtra("from", "list");
                    startActivity(t);

                }
            }

        });
        // Restores the position saved by the last tap or by a memory restart of this season.
        int pos = loadSavedPreferencesScroll();
        lv.setSelection(pos);

        // The search screen is opened with "season" set to true, and this list is closed.
        ImageView sreachfor = (ImageView) findViewById(R.id.sreachfor);
        sreachfor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intenthappen = true;
                Intent go = new Intent(ContentMenu50.this, Search_50.class);
                go.putExtra("season", true);
                startActivity(go);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        });
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    Log.e("a", "scrolling stopped...");
                    // Used heap is total minus free memory in bytes; dividing by 1,000,000 gives
                    // megabytes. The first visible row is saved before the same season is
                    // relaunched, so the new instance scrolls back to it.
                    int current = (int) (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
                    int responding = current / 1000000;
                    Log.e("kian", "used: " + responding);
                    // restart the list when used memory passes 175 MB, keeping the scroll position
                    if (responding > 175) {
                        intenthappen = true;

                        Intent intent = new Intent(ContentMenu50.this, ContentMenu50.class);
                        int scroll = lv.getFirstVisiblePosition();
                        intent.putExtra("s", which_season);
                        saveScroll(scroll);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();

                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
if(rows!=0){
                // Logs only when the last item's bottom edge lies inside the list. The rows check
                // skips this when the list has no items.
                if (lv.getLastVisiblePosition() == lv.getAdapter().getCount() - 1 && lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {
                    Log.e("kian", "end of list");
                }}
            }
        });
    }

    /**
     * Both the preference file name and the key are "S"+which_season, so each season keeps its own
     * position. The default is 0 (top).
     */
    private int loadSavedPreferencesScroll() {
        String pref = "S" + which_season;
        SharedPreferences sp = getSharedPreferences(pref, MODE_PRIVATE);
        String word = "S" + which_season;

        int savedScroll;
        savedScroll = sp.getInt(word, 0);
        return savedScroll;

    }

    /**
     * commit writes synchronously, so the value is stored before the next activity starts and
     * reads it.
     */
    private void saveScroll(int scroll) {


        String pref = "S" + which_season;
        SharedPreferences sp = getSharedPreferences(pref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String word = "S" + which_season;
        editor.putInt(word, scroll);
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

    /**
     * Reads the activity's list and images fields at the same position, so both must hold one
     * entry per row.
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
            View vi = convertView;
            final LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            boolean status = Settings_Activity.loadNightMode(context);
                // A new row view is inflated on every call; convertView is never reused.
                vi = li.inflate(R.layout.list_item, parent, false);
                TextViewPlus h = (TextViewPlus) vi.findViewById(R.id.Title_of_lv_items);
                h.setText(list.get(position));
                // When the image entry is 0, no image is set and the layout's own image stays.
                if (images.get(position)!=0) {
                    ImageView favim = (ImageView) vi.findViewById(R.id.titleimage);


                    favim.setImageResource(images.get(position));
                }

            return vi;
        }
    }

    /**
     * Music is paused only when neither this screen nor the navigation drawer started the move
     * away, and music is enabled both in App.Music and in the settings.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!intenthappen) {
            if (!NavConstructor43.intenthappennav) {
                if (App.Music) {
                    if (Settings_Activity.loadMusic(this)) {
                        BackgroundSoundService.player.pause();
                    }
                }
            }
        }
    }

    /**
     * The flag is cleared so that a later pause not caused by this screen pauses the music again.
     * The shared player is restarted if it had stopped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        intenthappen = false;
        if (App.Music) {
            if (Settings_Activity.loadMusic(this)) {
                if (!BackgroundSoundService.player.isPlaying()) {
                    BackgroundSoundService.player.start();
                }
            }
        }


    }

    /**
     * Stores the purchase status read by the lock checks in onCreate and the item click handler; 1
     * unlocks all items.
     */
    private void sharedp(int status) {
        sp = getApplicationContext().getSharedPreferences("userpSanford", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("status", status);
        edit.commit();


    }

}
