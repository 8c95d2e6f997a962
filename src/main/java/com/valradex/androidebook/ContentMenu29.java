/*
 * Lists the item titles of one season, read from DataBase29, as an Android list screen. Seasons
 * named in App.LockedSections25 lock their items from a set item number onward, and a locked item
 * shows a lock icon and opens BuyApp12 unless the "status" value in the "userp12" preferences is
 * 1. Otherwise a tap opens ShowContent29. The scroll position is kept per season in preferences
 * and restored when the screen is rebuilt. The intenthappen flag tells onPause whether the screen
 * is being left for another of its own screens, so background music keeps playing during in-app
 * navigation.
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

public class ContentMenu29 extends ListActivity {

    private DrawerLayout mDrawerLayout;

    private SharedPreferences sp;
    DataBase29 db;
    List<String> list;
    Intent intent;
    BaseAdapter adapternav;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    int rows;
    private int DEFAULT_POSITION = 2;
    List<Integer> images;
    private int number_of_keys;
    TextViewPlus header;
    /**
     * Parallel to ContentToStartLock: entry i of each list comes from the same "season:item" pair
     * of App.LockedSections25.
     */
    List<Integer> SeasonsToProccess;
    List<Integer> ContentToStartLock;


    int which_season;
    public ListView lv;
    private String TAG = "in App Billing Things";
    /**
     * Set to true just before this screen starts another activity, so that onPause leaves the
     * music running; onResume sets it back to false.
     */
    boolean intenthappen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }

        // when started with status "1", store the purchase status
        try{
            // A missing extras bundle or a missing "status" extra throws a NullPointerException,
            // which the catch below swallows, so the stored status stays unchanged.
            if (getIntent().getExtras().getString("status").equals("1")){
                sharedp(1);
            }
        }catch (Exception e){
            // do nothing
        }
        if(Settings_Activity.loadNightMode(this))
            setContentView(R.layout.content_menu);
        else
            setContentView(R.layout.content_menu);

        //Header
        header = (TextViewPlus) findViewById(R.id.header);

        //check if Database exist or not
        if(!new File("/data/data/"+getPackageName()+"/databases/bookcontrol2.db").exists())
            startActivity(new Intent(this, DownloadDbs.class));

        SeasonsToProccess = new ArrayList<>();
        ContentToStartLock = new ArrayList<>();
        // For example, "2:5__3:1" becomes SeasonsToProccess [2, 3] and ContentToStartLock [5, 1].
        // Each "__" token must hold two integers around a colon.
        if(App.LockedSections25 != null && !App.LockedSections25.equals("")) {
            String[] temp = App.LockedSections25.split("__");
            if (temp[0] != null) {
                for (int i = 0; i < temp.length; i++) {
                    if (temp[i] != null) {
                        String[] temp2 = temp[i].split(":");
                        SeasonsToProccess.add(Integer.parseInt(temp2[0]));
                        ContentToStartLock.add(Integer.parseInt(temp2[1]));
                    }
                }
            }
        }


        images = new ArrayList<Integer>();
        intenthappen = false;
        intent = getIntent();
        // The season defaults to 1 when the intent has no "s" extra.
        which_season = intent.getIntExtra("s", 1);
        list = new ArrayList<String>();
        db = new DataBase29(this);
        String season = "s" + which_season;
        // rows sets how many titles are loaded and also drives the scroll-saving rule in the click
        // handler.
        rows = db.countRows(season);

        // For season 1 with App.SecureDatabase29 set, a row count different from
        // App.FirstSeasonCount29 shows a toast, closes the screen and stops the music service. On
        // API 16 and later, finishAffinity also closes the activities below it in the task.
        if (which_season == 1 && App.SecureDatabase29)
        {
            if(rows != App.FirstSeasonCount29) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, 4);
                    finishAffinity();
                    stopService(new Intent(this, BackgroundSoundService.class));
                } else {
                    TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, 4);
                    finish();
                    stopService(new Intent(this, BackgroundSoundService.class));
                }
            }
        }


        // Holds the index of the last matching season entry, or -1 when none matches. It is read
        // only after contains() confirms a match, so the index is then valid.
        int lock_status_in_arr = -1;
        for(int i=0;i<SeasonsToProccess.size();i++){
            if(SeasonsToProccess.get(i)==which_season)
                lock_status_in_arr = i;
        }

        if(SeasonsToProccess.contains(which_season)){

            // Items are numbered from 1. With a start value of 5, items 1 to 4 show their own
            // image, and items 5 onward show the lock drawable unless the stored status is 1.
            for (int i = 1; i <= rows; i++) {
                String name = db.getTitle(which_season, i);
                list.add(name);
                if(ContentToStartLock.get(lock_status_in_arr) <= i){
                    sp = getApplicationContext().getSharedPreferences("userp12", Context.MODE_PRIVATE);
                    int register = sp.getInt("status", 0);
                    if (register == 1){
                        images.add(Favorites26.GetTitleImage(this, which_season, i));
                    }else{
                        images.add(R.drawable.lock);
                    }
                }else {
                    images.add(Favorites26.GetTitleImage(this, which_season, i));
                }
            }
        }
        else {
            for (int i = 1; i <= rows; i++) {
                String name = db.getTitle(which_season, i);
                list.add(name);
                images.add(Favorites26.GetTitleImage(this, which_season, i));
            }
        }


        // When MainMenuNew.tabnum18 is 1, the header keeps its layout text. Otherwise a string
        // resource named "s" plus the season number is looked up, for example "s3". When none
        // exists, getIdentifier returns 0 and a fixed word followed by the number is shown
        // instead.
        if (MainMenuNew.tabnum18 == 1) {
            // do nothing
        } else {
            String s = "s" + which_season;
            int ss = getResources().getIdentifier(s, "string", getPackageName());
            if (ss != 0) {
                String string = getResources().getString(ss);
                header.setText(string);
            } else {
                header.setText("فصل " + which_season);
            }
        }
        // All titles and images are already in memory, so the adapter never touches the database.
        // onDestroy calls close again on the same object.
        db.close();
        // The guide overlay is hidden by tapping the overlay itself or its button; the button also
        // hides itself.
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

        // Set the adapter for the list view
        adapternav = new SaeedAdapter(this);
        setListAdapter(adapternav);
        lv = getListView();
        // The divider colour follows night mode and is drawn 2 pixels high.
        if (App.Divider) {
            ColorDrawable sage;
            if (Settings_Activity.loadNightMode(this)) {
                sage = new ColorDrawable(getResources().getColor(R.color.night_back_lighter)); // line color
            } else {
                sage = new ColorDrawable(getResources().getColor(R.color.divider)); // line color
            }
            lv.setDivider(sage);
            lv.setDividerHeight(2);
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intenthappen = true;
                // position is zero-based, while the database and the extras use 1-based item
                // numbers.
                number_of_keys = position + 1;

                // With more than 7 rows, a tap on a position above 4 saves position - 3, so the
                // tapped row comes back a few rows below the top. For example, a tap on position
                // 10 saves 7. Every other tap saves 0.
                if(rows > 7) {
                    if (position > 4) {
                        saveScroll(position - 3);
                    } else {
                        saveScroll(0);
                    }
                }
                else
                    saveScroll(0);
                int lock_status_in_arr = -1;
                for(int i=0;i<SeasonsToProccess.size();i++){
                    if(SeasonsToProccess.get(i)==which_season)
                        lock_status_in_arr = i;
                }
                // Uses the same lock rule as the list building above. A locked, unpurchased item
                // opens BuyApp12 with the item and season, then finishes this screen.
                if(SeasonsToProccess.contains(which_season)) {
                    if (ContentToStartLock.get(lock_status_in_arr) <= number_of_keys) {
                        sp = getApplicationContext().getSharedPreferences("userp12", Context.MODE_PRIVATE);
                        int register = sp.getInt("status", 0);
                        if (register == 1) {
                            Intent intent = new Intent(getApplicationContext(), ShowContent29.class);
                            intent.putExtra("w", number_of_keys);
                            intent.putExtra("s", which_season);
                            intent.putExtra("from", "list");
                            startActivity(intent);
                        } else{
                            Intent intent = new Intent(getApplicationContext(), BuyApp12.class);
                            intent.putExtra("w", number_of_keys);
                            intent.putExtra("s", which_season);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent(getApplicationContext(), ShowContent29.class);
                        intent.putExtra("w", number_of_keys);
                        intent.putExtra("s", which_season);
                        intent.putExtra("from", "list");
                        startActivity(intent);
                    }
                }
                else {
                    Intent intent = new Intent(getApplicationContext(), ShowContent29.class);
                    intent.putExtra("w", number_of_keys);
                    intent.putExtra("s", which_season);
                    intent.putExtra("from", "list");
                    startActivity(intent);
                }

            }
        });

        // Restores the position saved for this season, or 0 the first time.
        int temp = loadSavedPreferencesScroll();
        lv.setSelection(temp);

        ImageView btnSearch = (ImageView) findViewById(R.id.sreachfor);
        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The search screen replaces this one, which is finished after a fade transition.
                intenthappen = true;
                Intent intent = new Intent(ContentMenu29.this, Search_all26.class);
                intent.putExtra("season", true);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                finish();

            }
        });

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    Log.e("a", "scrolling stopped...");
                    // Used heap is computed as total minus free memory. The long difference is
                    // cast to int first, then divided by 1,000,000 to give roughly megabytes.
                    int free = (int) (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1000000;
                    Log.e("saeed", "used: " + free);
                    // restart this activity when memory use gets too high
                    if (free > 175) {
                        // Above 175, the screen relaunches itself for the same season. The first
                        // visible position is saved first, so the new instance scrolls back to it
                        // in onCreate.
                        intenthappen = true;
                        Intent intent = new Intent(ContentMenu29.this, ContentMenu29.class);
                        int position = lv.getFirstVisiblePosition();
                        intent.putExtra("s", which_season);
                        saveScroll(position);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();

                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Only logs when the last row is fully visible. The rows != 0 check keeps
                // getChildAt from being called on an empty list.
                if (rows != 0 && lv.getLastVisiblePosition() == lv.getAdapter().getCount() - 1 && lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {
                    // the last list item is fully visible.
                    Log.e("saeed", "end of list");
                }
            }


        });


    }/////////////end of onCreate

    //  create a file in shared preference to write a scroll of this listView in it
    private int loadSavedPreferencesScroll() {
        // The preference file and the key share the same name, "S" plus the season number, so each
        // season keeps its own scroll value.
        SharedPreferences sp = getSharedPreferences("S" + which_season, MODE_PRIVATE);
        return sp.getInt("S" + which_season, 0);
    }

    private void saveScroll(int temp) {
        SharedPreferences sp = getSharedPreferences("S" + which_season, MODE_PRIVATE);
        SharedPreferences.Editor Ed = sp.edit();
        Ed.putInt("S" + which_season, temp);
        // commit writes synchronously, so a new instance started right after this call reads the
        // updated value.
        Ed.commit();
    }


    /**
     * Closes the database helper opened in onCreate.
     */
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
        // Music pauses only when neither this screen nor the navigation drawer
        // (NavConstructor26.intenthappennav) started the transition, as when the app goes to the
        // background. It also requires the App.Music switch and the user's music setting.
        if (!intenthappen && !NavConstructor26.intenthappennav) {
            if (App.Music) {
                if(Settings_Activity.loadMusic(this))
                    BackgroundSoundService.player.pause();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag so that a later pause not caused by this screen's own navigation pauses
        // the music again.
        intenthappen = false;
        if (App.Music) {
            if(Settings_Activity.loadMusic(this))
                if (!BackgroundSoundService.player.isPlaying()) {
                    BackgroundSoundService.player.start();
                }
        }
    }

    // stores the purchase status flag
    private void sharedp(int in) {
        // Writes the same "userp12"/"status" value that the list building and the click handler
        // read. A value of 1 unlocks locked items.
        sp = getApplicationContext().getSharedPreferences("userp12", Context.MODE_PRIVATE);
        SharedPreferences.Editor se = sp.edit();
        se.putInt("status", in);
        se.commit();
    }

    /**
     * Serves rows straight from the outer list and images fields. Both are filled in the same
     * loop, so the same position matches in each.
     */
    private class SaeedAdapter extends BaseAdapter {

        Context context;
        private LayoutInflater inflater = null;

        public SaeedAdapter(Context mainActivity) {
            context = mainActivity;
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

            // A new row is inflated on every call; convertView is not reused.
            LayoutInflater in = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            Settings_Activity.loadNightMode(context);
            View vi = in.inflate(R.layout.list_item, parent, false);
            TextViewPlus txt_view = (TextViewPlus) vi.findViewById(R.id.Title_of_lv_items);
            txt_view.setText(list.get(position));
            // An image id of 0 means no title image, and the layout's own image is left in place.
            if (images.get(position) != 0) {
                ImageView im = (ImageView) vi.findViewById(R.id.titleimage);
                im.setImageResource(images.get(position));
            }
            return vi;
        }
    }
}
