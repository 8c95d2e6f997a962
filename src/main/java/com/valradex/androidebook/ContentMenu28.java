/*
 * Shows the titles of one season of a book, read through DataBase28, and opens the chosen entry in
 * ShowContent28. A row at or past that season's purchase threshold instead goes to BuyApp12,
 * unless the "userp12" preference holds status 1. onCreate does the work in order: it parses the
 * lock table from App.LockedSections25, counts and loads the season's rows, builds parallel title
 * and image lists, then wires the adapter, click, search and scroll listeners. A per-season scroll
 * position is saved to and restored from shared preferences. The intenthappen flag is set before
 * each in-app navigation and cleared on resume, and onPause reads it to decide whether to pause
 * the shared background music player.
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

public class ContentMenu28 extends ListActivity {
    BaseAdapter adapternav;
    TextViewPlus header;
    /**
     * Number of rows in the season's table. Titles are fetched with 1-based indices 1..rows, and a
     * click at position p maps to row p+1.
     */
    int rows;
    DataBase28 db;
    /**
     * Titles indexed by list position. images must keep the same length and order, because the
     * adapter reads both with one position.
     */
    List<String> list;
    /**
     * Season number from the "s" extra, defaulting to 1. It selects the table "s"+n, the header
     * string, the lock entry and the scroll preference file.
     */
    int which_season;


    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private SharedPreferences sp;
    private int DEFAULT_POSITION = 2;
    private String TAG = "in App Billing Things";
    /**
     * Row number of the last tapped item (position + 1), sent to the content or purchase screen as
     * the "w" extra.
     */
    private int number_of_keys;
    Intent intent;

    /**
     * Parallel lists parsed from App.LockedSections25: index k pairs a locked season with the
     * first row number in it that needs the purchase.
     */
    List<Integer> SeasonsToProccess;
    List<Integer> ContentToStartLock;
    /**
     * Drawable resource ids per row, either the row's own image or the lock icon. An id of 0
     * leaves the row's image view as the layout set it.
     */
    List<Integer> images;





    /**
     * Builds the whole screen. Later listeners rely on SeasonsToProccess, ContentToStartLock, rows
     * and which_season being set here before any click or scroll arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            // requestWindowFeature must be called before setContentView, so it stays ahead of both
            // layout calls.
            requestWindowFeature(Window.FEATURE_NO_TITLE);


        // On API 22 and later the translucent status flag is cleared and the bar is painted the
        // darker theme color. Drawing system bar backgrounds is required for setStatusBarColor to
        // take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }








        // An incoming "status" extra of "1" records the unlock in "userp12" before the lock checks
        // below read it. A missing extras bundle or key throws, and the exception is silently
        // ignored, leaving the stored status unchanged.
        try {
            if (getIntent().getExtras().getString("status").equals("1")) {
                sharedp(1);
            }
        } catch (Exception e) {
        }

        if (Settings_Activity.loadNightMode(this)) {
            setContentView(R.layout.content_menu);

        } else {
            setContentView(R.layout.content_menu);

        }

        header = (TextViewPlus) findViewById(R.id.header);


        // Starts DownloadDbs when the bookcontrol2.db file is absent. This activity keeps running
        // and does not wait for it.
        if (!(new File("/data/data/" + getPackageName() + "/databases/bookcontrol2.db").exists())) {
            startActivity(new Intent(this, DownloadDbs.class));
        }


        //Buy Lock
        SeasonsToProccess = new ArrayList<>();
        ContentToStartLock = new ArrayList<>();


        // Entries are separated by "__", each written as "season:firstLockedRow". For "1:5__3:2",
        // SeasonsToProccess becomes [1, 3] and ContentToStartLock [5, 2], so season 1 locks rows 5
        // onward and season 3 rows 2 onward. A non-numeric part throws NumberFormatException out
        // of onCreate.
        if (App.LockedSections25 != null && !App.LockedSections25.equals("")) {

            String[] seasons = App.LockedSections25.split("__");
            if (seasons[0] != null) {
                String[] Season;
                for (int i = 0; i < seasons.length; i++) {

                    if (seasons[i] != null) {
                        Season = seasons[i].split(":");
                        SeasonsToProccess.add(Integer.parseInt(Season[0]));
                        ContentToStartLock.add(Integer.parseInt(Season[1]));
                    }

                }

            }

        }




        images = new ArrayList<>();


        // Reset so a fresh launch starts with no pending navigation.
        intenthappen = false;

        //which season
        intent = getIntent();
        which_season = intent.getIntExtra("s", 1);
        //open db
        list = new ArrayList<>();

        db = new DataBase28(this);
        String season = "s" + which_season;
        //rows number;
        rows = db.countRows(season);
        // For season 1 with App.SecureDatabase28 set, a row count other than
        // App.FirstSeasonCount28 shows a toast, stops the music service and closes screens. On API
        // 16+ it closes the whole task with finishAffinity, otherwise only this activity. onCreate
        // still runs to its end afterwards.
        if (which_season == 1) {
            if (App.SecureDatabase28) {
                if (rows != App.FirstSeasonCount28) {

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, TastyToast.INFO);
                        finishAffinity();
                        stopService(new Intent(this, BackgroundSoundService.class));
                    } else {
                        TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, TastyToast.INFO);
                        finish();
                        stopService(new Intent(this, BackgroundSoundService.class));
                    }
                }
            }
        }


        //find which season is locked, then star locking from that part
        int whichseasonkey = -1;
        // If a season appears more than once, the last matching index wins. whichseasonkey stays
        // -1 only when the season is absent, and the contains check below excludes that case.
        for (int i = 0; i < SeasonsToProccess.size(); i++) {
            if (SeasonsToProccess.get(i) == which_season) {
                whichseasonkey = i;
            }
        }


        if (SeasonsToProccess.contains(which_season)) {
            //Lock section;
            int lockfrom;

            for (int i = 1; i <= rows; i++) {
                String title = db.getTitle(which_season, i);
                list.add(title);

                //check if is locked life threshhold, if true, then set lock image
                lockfrom = ContentToStartLock.get(whichseasonkey);

                // Rows at or past the threshold get the lock icon unless "userp12" status is 1.
                // With threshold 5 and 8 rows, rows 1–4 show their own image and rows 5–8 show the
                // lock until purchase.
                if (lockfrom <= i) {


                    sp = getApplicationContext().getSharedPreferences(
                            "userp12", 0);

                    if (sp.getInt("status", 0) == 1) {
                        images.add(Favorites26.GetTitleImage(this, which_season, i));
                    } else {
                        images.add(R.drawable.lock);
                    }


                } else {
                    images.add(Favorites26.GetTitleImage(this, which_season, i));

                }

            }
        } else {

            // Season without a lock entry: every row uses its own title image.
            for (int i = 1; i <= rows; i++) {
                String title = db.getTitle(which_season, i);
                list.add(title);
                images.add(Favorites26.GetTitleImage(this, which_season, i));
            }
        }
        //images are taken;

        if (MainMenuNew.tabnum18 != 1) {
// get Resources id and then String inorder to mash that with header text view
            int nameResourceID = getResources().getIdentifier("s" + which_season, "string", getPackageName());
            // The header uses a string resource named "s"+season when one exists; getIdentifier
            // returns 0 when none does, and then a label built from the season number is used.
            // When MainMenuNew.tabnum18 is 1, the header keeps its layout text.
            if (nameResourceID != 0) {

                String bookname = getResources().getString(nameResourceID);
                header.setText(bookname);

            } else {
                header.setText("فصل " + which_season);
            }
        }


        // All titles and images are already in memory, so the list no longer needs the database
        // from here on.
        db.close();

        // guide overlay: hidden on tap
        RelativeLayout guid = (RelativeLayout) findViewById(R.id.guid_layout);
        final Button guidb = (Button) findViewById(R.id.guidb);
        guidb.setTypeface(App.sansb);
        // Tapping the overlay hides it but leaves its button visible, while the button hides both.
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



        // Set only after list and images are filled, since the adapter reads them directly and is
        // never notified of changes.
        adapternav = new SaeedAdapter(this);
        setListAdapter(adapternav);
        lv = getListView();


        // Divider color follows night mode, and the height of 2 is in pixels.
        if (App.Divider) {
            ColorDrawable sage = null;
            if (Settings_Activity.loadNightMode(this)) {
                sage = new ColorDrawable(
                        getResources().getColor(R.color.night_back_lighter));
            } else {
                sage = new ColorDrawable(
                        getResources().getColor(R.color.divider));
            }
            lv.setDivider(sage);
            lv.setDividerHeight(2);
        }




            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View itemglance, int position, long id) {
                    intenthappen = true;
                    // Converts the 0-based position to the 1-based row number used by the database
                    // and by the lock threshold.
                    number_of_keys = position + 1;

                    // With more than 7 rows, tapping position p > 4 saves p − 3, so position 10
                    // stores 7 and the list later reopens with the tapped row a few rows below the
                    // top. Shorter lists and the first five positions store 0.
                    if (rows > 7) {
                        if (position > 4) {
                            saveScroll(position - 3);
                        } else {
                            saveScroll(0);
                        }
                    } else {
                        saveScroll(0);
                    }


                    //find which season is locked
                    int whichseasonkey = -1;
                    for (int i = 0; i < SeasonsToProccess.size(); i++) {
                        if (SeasonsToProccess.get(i) == which_season) {
                            whichseasonkey = i;
                        }
                    }


                    // Same rule used when building the images: a row number at or above the
                    // season's threshold opens content only if "userp12" status is 1.
                    if (SeasonsToProccess.contains(which_season)) {

                        int lockfrom = ContentToStartLock.get(whichseasonkey);

                        if (lockfrom <= number_of_keys) {

                            sp = getApplicationContext().getSharedPreferences(
                                    "userp12", 0);

                            if (sp.getInt("status", 0) == 1) {
                                Intent intent = new Intent(getApplicationContext(), ShowContent28.class);
                                intent.putExtra("w", number_of_keys);
                                intent.putExtra("s", which_season);
                                intent.putExtra("from", "list");
                                startActivity(intent);

                            } else {


                                // BuyApp12 receives the season and row, and this list is finished.
                                // Images are computed only in onCreate, so a status change shows
                                // in this list only after it is recreated.
                                Intent intent = new Intent(getApplicationContext(), BuyApp12.class);
                                intent.putExtra("w", number_of_keys);
                                intent.putExtra("s", which_season);
                                startActivity(intent);
                                finish();


                            }

                        } else {

                            Intent intent = new Intent(getApplicationContext(), ShowContent28.class);
                            intent.putExtra("w", number_of_keys);
                            intent.putExtra("s", which_season);
                            intent.putExtra("from", "list");
                            startActivity(intent);

                        }

                    } else {

                        Intent intent = new Intent(getApplicationContext(), ShowContent28.class);
                        intent.putExtra("w", number_of_keys);
                        intent.putExtra("s", which_season);
                        intent.putExtra("from", "list");
                        startActivity(intent);

                    }
                }

            });




        // Restores the top row saved by saveScroll or by the memory-restart path, or 0 when
        // nothing was saved for this season.
        int last = loadSavedPreferencesScroll();
        lv.setSelection(last);



        ImageView sreachfor = (ImageView) findViewById(R.id.sreachfor);
        sreachfor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Search_all26 with "season" set to true and finishes this list.
                // intenthappen keeps onPause from pausing the music during the switch.
                intenthappen = true;


                Intent intent = new Intent(ContentMenu28.this, Search_all26.class);
                intent.putExtra("season", true);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();


            }
        });


        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only scroll state 0 (SCROLL_STATE_IDLE) is handled.
                switch (scrollState) {
                    case 0:
                        // scrolling stopped...
                        Log.e("a", "scrolling stopped...");


                        // Heap in use is total minus free memory, divided by 1,000,000. Above 175,
                        // the activity relaunches itself for the same season after saving the
                        // first visible row, so the new instance opens at the same place.
                        int usedMem = (int) (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1000000;
                        Log.e("saeed", "used: " + usedMem);

                        // restart the activity when memory use grows too high
                        if (usedMem > 175) {

                            intenthappen = true;

                            Intent intent = new Intent(ContentMenu28.this, ContentMenu28.class);
                            // this gives number of first visible item
                            int last = lv.getFirstVisiblePosition();
                            intent.putExtra("s", which_season);
                            // saving last shown item
                            saveScroll(last);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fadein, R.anim.fadeout);

                            finish();

                        }

                        break;

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty season has nothing to check, and getChildAt below would find no child.
                if (rows == 0) {
                    return;
                }


                // Logs only when the last row is fully visible and takes no other action.
                if (lv.getLastVisiblePosition() == lv.getAdapter().getCount() - 1 &&
                        lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {
                    Log.e("saeed", "end of list");
                }
            }
        });
    }





    //retrieve scroll position from shared preferences
    private int loadSavedPreferencesScroll() {
        // Reads the int key "S"+season from the preference file of the same name, returning 0 if
        // it was never stored.
        int savedScroll = 0;
        SharedPreferences sp = this.getSharedPreferences("S" + which_season, Context.MODE_PRIVATE);
        if (sp != null) {
            savedScroll = sp.getInt("S" + which_season, 0);
        }
        return savedScroll;
    }


    //save scroll of this content shown
    private void saveScroll(int scrollnumber) {

        // commit writes synchronously, so a value saved just before startActivity or finish is
        // stored before the next instance reads it.
        SharedPreferences sharedPreferences =
                getSharedPreferences("S" + which_season, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("S" + which_season, scrollnumber);
        editor.commit();
    }

    public ListView lv;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }

    /**
     * True from starting another screen here until the next onResume, and read by onPause.
     */
    boolean intenthappen = false;

    @Override
    public void onBackPressed() {
        finish();

    }

    /**
     * Pauses the shared player only when all of these hold: neither this activity's flag nor
     * NavConstructor26.intenthappennav marks an in-app navigation, App.Music is on, and the user's
     * music setting is enabled.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!intenthappen && !NavConstructor26.intenthappennav) {
            if (App.Music) {
                if (Settings_Activity.loadMusic(this)) {
                    BackgroundSoundService.player.pause();
                }
            }
        }
    }

    /**
     * Clears the navigation flag, then restarts the player if music is enabled and it is not
     * already playing.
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
     * Stores the purchase status read by both lock checks, where 1 unlocks the locked rows.
     */
    private void sharedp(int something) {
        sp = getApplicationContext().getSharedPreferences(
                "userp12", 0);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("status", something);
        edit.commit();
    }


    /**
     * Adapter over list and images. Every row is inflated anew and convertView is never reused.
     */
    private class SaeedAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        Context context;

        public SaeedAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            View rowView = null;

            //check day or night
            if (Settings_Activity.loadNightMode(context)) {
                rowView = inflater.inflate(R.layout.list_item, parent, false);
            } else {
                rowView = inflater.inflate(R.layout.list_item, parent, false);
            }


            TextViewPlus txtTitle = (TextViewPlus) rowView.findViewById(R.id.Title_of_lv_items);
            txtTitle.setText(list.get(position));


            ImageView Titleimage = (ImageView) rowView.findViewById(R.id.titleimage);


            // Zero means no drawable was chosen, so the layout's own image stays.
            if (images.get(position) != 0) {

                Titleimage.setImageResource(images.get(position));
            }


            return rowView;
        }

    }
}
