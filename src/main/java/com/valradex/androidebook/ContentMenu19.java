/*
 * Shows the numbered item titles of one season, picked by the intent extra "s" (default 1) and
 * read from DataBase19, each with a title image. A tapped row opens ShowContent19, or BuyApp19
 * when the row is locked and the "userp19" preference "status" is not 1. onCreate parses
 * App.LockedSections19 into two parallel lists (season, first locked item), then builds the
 * parallel title and image lists that the inner adapter reads. The intenthappen flag is set before
 * every screen change this activity starts, so onPause leaves background music playing. Each
 * season's scroll position is stored under its own "S<season>" preference.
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

public class ContentMenu19 extends ListActivity {
    /**
     * which_season comes from the extra "s"; rows is the entry count of table "s<season>", and
     * items are numbered 1..rows.
     */
    int which_season, rows;
    Intent intent;
    /**
     * list and images are parallel: index p holds the title and the drawable id of item p+1, and
     * the adapter reads both by the same position.
     */
    List<String> list;
    DataBase19 db;
    public ListView lv;

    TextViewPlus header;
    private DrawerLayout mDrawerLayout;


    BaseAdapter adapternav;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private SharedPreferences sp;
    private int number_of_keys;
    /**
     * ContentToStartLock and SeasonsToProccess are parallel: entry k of each comes from the same
     * "season:item" pair.
     */
    List<Integer> ContentToStartLock;
    List<Integer> SeasonsToProccess;
    List<Integer> images;


    //******************FORrsp PURCHASE STUFF **************************//
    private int DEFAULT_POSITION = 2;
    private String TAG = "in App Billing Things";
    /**
     * True while this activity is leaving for one of its own screens, which tells onPause not to
     * pause the music.
     */
    boolean intenthappen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
//******************STORE PURCHASE STUFF **************************//
        try {
            // Any exception here, such as missing extras or a missing "status" key, is swallowed
            // and leaves the stored status unchanged; only the exact string "1" writes status 1.
            String s1 = getIntent().getExtras().getString("status");
            if (s1.equals("1")) {
                sharedp(1);
            }
        } catch (Exception e) {
        }

        if (Settings_Activity.loadNightMode(this)) setContentView(R.layout.content_menu);
        else setContentView(R.layout.content_menu);


        header = (TextViewPlus) findViewById(R.id.header);
        SeasonsToProccess = new ArrayList<>();
        ContentToStartLock = new ArrayList<>();
        // Locked sections are given as "season:firstLockedItem" pairs separated by "__"
        if (!App.LockedSections19.equals("") && App.LockedSections19 != null) {
            // Example: "2:5__3:1" gives SeasonsToProccess [2, 3] and ContentToStartLock [5, 1],
            // meaning season 2 locks from item 5 and season 3 from item 1.
            String[] Ss_Sections = App.LockedSections19.split("__");

            if (Ss_Sections[0] != null) {

                for (int i = 0; i < Ss_Sections.length; i++) {
                    if (Ss_Sections[i] != null) {
                        String[] inside = Ss_Sections[i].split(":");

                        SeasonsToProccess.add(Integer.parseInt(inside[0]));
                        ContentToStartLock.add(Integer.parseInt(inside[1]));
                    }

                }
            }

        }


        images = new ArrayList<>();
        intenthappen = false;
        intent = getIntent();
        which_season = intent.getIntExtra("s", 1);
        list = new ArrayList<String>();
        db = new DataBase19(ContentMenu19.this);
        String season = "s" + which_season;
        // countRows takes the table name "s<season>", while getTitle below takes the season number
        // and a 1-based item index.
        rows = db.countRows(season);

        if (which_season == 1) {
            if (App.SecureDatabase19) {
                // For season 1, a row count that differs from App.FirstSeasonCount19 shows a
                // toast, closes the activity and stops BackgroundSoundService.
                if (rows != App.FirstSeasonCount19) {
                    if (Build.VERSION.SDK_INT >= 119) {
                        TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", 1, 4);
                        finishAffinity();
                        ContentMenu19.this.stopService(new Intent(ContentMenu19.this, BackgroundSoundService.class));

                    } else {
                        TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", 1, 4);
                        finish();
                        ContentMenu19.this.stopService(new Intent(ContentMenu19.this, BackgroundSoundService.class));

                    }

                }
            }

        }


        // position2 ends as the last index whose season matches, or -1; the contains check below
        // keeps -1 from ever being used as an index.
        int position2 = -1;
        for (int ii = 0; ii < SeasonsToProccess.size(); ii++) if (SeasonsToProccess.get(ii) == which_season)
            position2 = ii;
        if (SeasonsToProccess.contains(which_season)) {
            for (int i = 1; i <= rows; i++) {
                String title = db.getTitle(which_season, i);
                list.add(title);

                // Items from the lock start onward get the lock drawable unless status is 1.
                // Example: with lock start 5 and 8 rows, items 1 to 4 show their title image and
                // items 5 to 8 show the lock.
                if (ContentToStartLock.get(position2) <= i) {

                    sp = getApplicationContext().getSharedPreferences("userp19", Context.MODE_PRIVATE);
                    if (sp.getInt("status", 0) == 1) {
                        images.add(Favorites19.GetTitleImage(this, which_season, i));
                    } else images.add(R.drawable.lock);
                } else images.add(Favorites19.GetTitleImage(this, which_season, i));
            }
        } else {
            for (int i = 1; i <= rows; i++) {
                String title = db.getTitle(which_season, i);
                list.add(title);

                images.add(Favorites19.GetTitleImage(this, which_season, i));
            }
        }


        // The header uses a string resource named "s<season>" when one exists, otherwise a fixed
        // prefix plus the season number; it is left unchanged when MainMenuNew.tabnum19 is 1.
        if (MainMenuNew.tabnum19 != 1) {
            String ss = "s" + which_season;
            int id = getResources().getIdentifier(ss, "string", getPackageName());
            if (id != 0) {
                String strs = getResources().getString(id);
                header.setText(strs);
            }else header.setText("فصل "+ which_season);

        }


        // Every title has been read by now, so the database is closed; onDestroy calls close
        // again.
        db.close();
        final RelativeLayout guid = (RelativeLayout) findViewById(R.id.guid_layout);
        final Button guidb = (Button) findViewById(R.id.guidb);
        guidb.setTypeface(App.sansb);
        // The help overlay appears only on the first visit to the menu while App.User_Help_Screen
        // is set. Tapping the overlay hides it, and the button hides both the overlay and itself.
        if (SeasonMenu.isFirstTimeinmenu(this) && App.User_Help_Screen) guid.setVisibility(View.VISIBLE);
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
        if (App.Divider) {
            ColorDrawable sage = new ColorDrawable(getResources().getColor(R.color.divider));
            // Night mode replaces the divider color chosen just above.
            if (Settings_Activity.loadNightMode(this)) {
                sage = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
            }
            lv.setDivider(sage);
            lv.setDividerHeight(2);
        }
        // ListView Item Click Listener
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                intenthappen = true;
                // Turns the 0-based list position into the 1-based item number that the database
                // and ShowContent19 use.
                number_of_keys = position + 1;
                // Keeps the tapped row near the top on return. With more than 7 rows and a tap at
                // position 10, 7 is saved, so three rows show above it. Positions 0 to 4, or a
                // list of 7 rows or fewer, save 0.
                if (rows > 7) {
                    if (position > 4) {
                        saveScroll(position - 3);
                    } else saveScroll(0);
                } else {
                    saveScroll(0);
                }
                int position2 = -1;
                for (int ii = 0; ii < SeasonsToProccess.size(); ii++)
                    if (SeasonsToProccess.get(ii) == which_season) position2 = ii;
                if (SeasonsToProccess.contains(which_season)) {
                    // Same lock test as the image loop. An unpaid locked item goes to BuyApp19 and
                    // this activity finishes, so coming back starts it fresh.
                    if (ContentToStartLock.get(position2) <= number_of_keys) {
                        sp = getApplicationContext().getSharedPreferences("userp19", Context.MODE_PRIVATE);
                        if (sp.getInt("status", 0) == 1) {
                            Intent myIntent = new Intent(
                                    getApplicationContext(), ShowContent19.class);
                            myIntent.putExtra("w", number_of_keys);
                            myIntent.putExtra("s", which_season);
                            myIntent.putExtra("from", "list");
                            startActivity(myIntent);

                        } else {


                            Intent myIntent = new Intent(
                                    getApplicationContext(), BuyApp19.class);
                            myIntent.putExtra("w", number_of_keys);
                            myIntent.putExtra("s", which_season);


                            startActivity(myIntent);
                            finish();

                        }
                    } else {
                        Intent myIntent = new Intent(
                                getApplicationContext(), ShowContent19.class);
                        myIntent.putExtra("w", number_of_keys);
                        myIntent.putExtra("s", which_season);
                        myIntent.putExtra("from", "list");
                        startActivity(myIntent);
                    }
                } else {
                    Intent myIntent = new Intent(
                            getApplicationContext(), ShowContent19.class);
                    myIntent.putExtra("w", number_of_keys);
                    myIntent.putExtra("s", which_season);
                    myIntent.putExtra("from", "list");
                    startActivity(myIntent);
                }


            }
        });

        // Restores the first visible row saved by saveScroll for this season.
        final int f_pos = loadSavedPreferencesScroll();
        lv.setSelection(f_pos);


        ImageView sreachf = (ImageView) findViewById(R.id.sreachfor);
        sreachf.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intenthappen = true;
                Intent myIntent = new Intent(ContentMenu19.this,
                        Search_all19.class);
                // Search_all19 gets "season" set to true, and this activity finishes after the
                // fade.
                myIntent.putExtra("season", true);
                startActivity(myIntent);
                ContentMenu19.this.overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                finish();
            }
        });

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    Log.e("a", "scrolling stopped...");
                    //***********RAM BUG *********
                    long usedMem2 = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
                    // Used heap bytes divided by 1,000,000 gives megabytes; for example,
                    // 180,000,000 bytes gives 180, which is over the limit below.
                    int final_number_to_Show_RAMBUG2 = (int) usedMem2 / 1000000;
                    Log.e("saeed", "used: " + final_number_to_Show_RAMBUG2);
                    // Restart the activity at the current position when memory use gets too high
                    if (final_number_to_Show_RAMBUG2 > 175) {
                        intenthappen = true;
                        // The new instance is given only the season. The scroll position is saved
                        // first so its onCreate restores the current first visible row.
                        Intent a = new Intent(ContentMenu19.this, ContentMenu19.class);
                        int f1_pos = lv.getFirstVisiblePosition();
                        a.putExtra("s", which_season);
                        saveScroll(f1_pos);
                        startActivity(a);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Skipped when the season has no rows, so there is no last child to measure;
                // otherwise it only logs when the last row is fully visible.
                if (rows != 0) {
                    if (lv.getLastVisiblePosition() == lv.getAdapter()
                            .getCount() - 1
                            && lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {

                        Log.e("saeed", "end of list");
                    }
                }
            }
        });
    }

    private int loadSavedPreferencesScroll() {

        // The file name and the key are both "S<season>", so each season keeps its own position, 0
        // by default.
        SharedPreferences sp = getSharedPreferences("S" + which_season, Context.MODE_PRIVATE);
        int pos = sp.getInt("S" + which_season, 0);
        return pos;
    }

    private void saveScroll(int f_pos) {

        SharedPreferences sp = getSharedPreferences("S" + which_season, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("S" + which_season, f_pos);
        // commit writes synchronously, so the position is stored before the restarted activity
        // reads it in onCreate.
        editor.commit();
    }


    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    protected void onPause() {
        super.onPause();
        // Music pauses only when neither this activity nor NavConstructor19 started the navigation
        // and both App.Music and the saved music setting are on.
        if (!intenthappen) {
            if (!NavConstructor19.intenthappennav && App.Music) {
                if (Settings_Activity.loadMusic(this)) {
                    BackgroundSoundService.player.pause();

                }
            }
        }

    }

    protected void onResume() {
        super.onResume();
        // Cleared so that a later onPause from leaving the app pauses the music again.
        intenthappen = false;

        if (App.Music) {
            if (Settings_Activity.loadMusic(this)) {
                if (!BackgroundSoundService.player.isPlaying()) {

                    BackgroundSoundService.player.start();
                }
            }
        }
    }

//******************FORrsp PURCHASE STUFF **************************//

    private void sharedp(int status) {
        // Writes the same "userp19" key that the lock checks read; status 1 unlocks every locked
        // item.
        sp = getApplicationContext().getSharedPreferences("userp19", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit();
    }
//******************FORrsp PURCHASE STUFF END **************************//


    private class SaeedAdapter extends BaseAdapter {
        /**
         * Reads the outer list and images fields directly, so it shows whatever onCreate loaded
         * into them.
         */
        Context context;

        public SaeedAdapter(Context c) {
            context = c;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        private LayoutInflater inflater = null;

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
            // The id is just the position, because rows map one-to-one to item numbers minus one.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) ContentMenu19.this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            Settings_Activity.loadNightMode(context);
            // A fresh row is inflated on every call; the image is set only for a nonzero drawable
            // id.
            View rowView = inflater.inflate(R.layout.list_item,
                    parent, false);
            TextViewPlus lv = (TextViewPlus) rowView
                    .findViewById(R.id.Title_of_lv_items);

            lv.setText(list.get(position));
            if (images.get(position) != 0)
                ((ImageView) rowView.findViewById(R.id.titleimage)).setImageResource(images.get(position));


            return rowView;
        }
    }

}
