/*
 * Lists the titles of one season's content items from DataBase36, each with its image or a lock
 * icon, and opens the tapped item in ShowContent36 or sends the user to BuyApp. onCreate reads the
 * season number from the launching intent, parses App.LockedSections25 into two parallel lists,
 * and fills the parallel title and image lists that the adapter reads by position. A "status" flag
 * in the "userp" preferences decides whether locked items open. A per-season preference file keeps
 * the list scroll position between launches. The intenthappen flag tells onPause whether the
 * activity is being left through its own navigation, so that background music keeps playing.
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

public class ContentMenu36 extends ListActivity{

    /**
     * Opened in onCreate and closed once the titles are read; onDestroy closes it again.
     */
    DataBase36 db;
    /**
     * Parallel to images: index i holds the title of item number i+1.
     */
    List<String> list;
    List<Integer> images;
    TextViewPlus header;
    BaseAdapter adapternav;
    Intent intent;
    /**
     * Set to true just before this activity starts another screen, so onPause leaves the music
     * running; onResume resets it.
     */
    boolean intenthappen=false;
    public ListView lv;
    /**
     * 1-based item number of the last tapped row, sent as extra "w".
     */
    private int number_of_keys;
    private int DEFAULT_POSITION = 2;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerList;
    int which_season,rows;
    private SharedPreferences sp;
    /**
     * Parallel to ContentToStartLock: entry i names a season whose items lock from
     * ContentToStartLock.get(i) onward.
     */
    List<Integer> SeasonsToProccess;
    List<Integer> ContentToStartLock;
    private String TAG = "in App Billing Things";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // If the database file is missing, DownloadDbs is started, but this onCreate still runs to
        // the end.
        File dbFile = new File("/data/data/"+
                getPackageName()+"/databases/bookcontrol2.db");
        if (!dbFile.exists())
            startActivity(new Intent(ContentMenu36.this,DownloadDbs.class));
        // Colours the status bar on API 22 and above.
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        // When the launching intent carries extra "status" equal to "1", the purchased flag is
        // stored as 1. Any exception, such as a null bundle when there are no extras, is swallowed
        // and nothing is stored.
        try
        {
            Intent ilocked = getIntent();
            Bundle b1 = ilocked.getExtras();
            String CheckLock = b1.getString("status");
            if (CheckLock.equals("1"))
                sharedp(1);
        }
        catch (Exception e)
        {
        }
        if(!Settings_Activity.loadNightMode(ContentMenu36.this))
        setContentView(R.layout.content_menu);
         else
        setContentView(R.layout.content_menu);
        header = (TextViewPlus)findViewById(R.id.header);
        SeasonsToProccess = new ArrayList<Integer>();
        ContentToStartLock = new ArrayList<Integer>();
        // Entries look like "season:firstLockedContent", separated by "__"
        if(!(App.LockedSections25.equals("")) && App.LockedSections25!=null){
            // For example "3:5__4:1" gives SeasonsToProccess [3,4] and ContentToStartLock [5,1]. A
            // token without ":" or with a non-numeric part throws.
            String[] tokens = App.LockedSections25.split("__");
            if(tokens[0]!=null){
                for (int i=0;i<tokens.length;i++){
                    if(tokens[i]!=null){
                        String[] sec = tokens[i].split(":");
                        SeasonsToProccess.add(Integer.parseInt(sec[0]));
                        ContentToStartLock.add(Integer.parseInt(sec[1]));
                    }
                }
            }
        }
        images = new ArrayList<Integer>();
        intenthappen=false;
        intent = getIntent();
        // Season defaults to 1 when the extra is absent.
        which_season = intent.getIntExtra("s", 1);
        list = new ArrayList<String>();
        db = new DataBase36(ContentMenu36.this);
         String key  = "s"+which_season;
         // Counts rows for key "s"+season, for example "s2"; this sets how many items are listed.
         rows = db.countRows(key);
         // For season 1 only, when SecureDatabase32 is on and the row count differs from
         // FirstSeasonCount32, a toast is shown, the activity (or its whole task on API 16+) is
         // finished and the music service is stopped. The rest of onCreate still runs.
         if(which_season==1&&App.SecureDatabase32&&rows!=App.FirstSeasonCount32)
         {
             if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.JELLY_BEAN) {
                 com.sdsmdg.tastytoast.TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", com.sdsmdg.tastytoast.TastyToast.LENGTH_LONG, 4);
                 finishAffinity();
                 stopService(new Intent(ContentMenu36.this, BackgroundSoundService.class));
             }
             else
             {
                 TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, 4);
                 finish();
                 stopService(new Intent(ContentMenu36.this, BackgroundSoundService.class));
             }
         }
        // Index of the last entry for this season. It stays -1 when the season is not listed, and
        // is only read when contains() is true.
        int locker=-1;
        for (int i=0;i<SeasonsToProccess.size();i++)
            if(SeasonsToProccess.get(i)==which_season)
                locker=i;
        // In a locked season, items numbered at or above the start value get the lock drawable
        // unless status is 1. For example, with a start of 5 and 8 rows, items 1–4 show their
        // title images and items 5–8 show the lock.
        if(SeasonsToProccess.contains(which_season)){
            for (int i = 1; i <= rows; i++){
            String title = db.getTitle(which_season ,i);
            list.add(title);
                if(ContentToStartLock.get(locker)<=i){
                    sp = getApplicationContext().getSharedPreferences("userp", 0);
                     if(sp.getInt("status", 0) == 1){
                            images.add(Favorites.GetTitleImage(ContentMenu36.this,which_season ,i));
                    }else
                            images.add(R.drawable.lock);
                }
                else
                     images.add(Favorites.GetTitleImage(ContentMenu36.this,which_season ,i));
            }
        }
        else
        {
            for (int i = 1; i <= rows; i++){
                String title = db.getTitle(which_season ,i);
                list.add(title);
                images.add(Favorites.GetTitleImage(ContentMenu36.this,which_season ,i));
            }
        }
        // The header is set only when MainMenuNew.tabnum33 is not 1. It uses the string resource
        // named "s"+season (for example "s3") when one exists, otherwise a fixed prefix plus the
        // number.
        if(MainMenuNew.tabnum33!=1)
        {
            String names = "s"+which_season;
            int sname = getResources().getIdentifier(names,"string",getPackageName());
            if(sname!=0)
            {
                String season = getResources().getString(sname);
                header.setText(season);
            }
            else
                header.setText("فصل "+which_season);
        }
        db.close();
        // Tapping the guide overlay hides it; tapping its button hides both the overlay and the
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

        // The adapter reads list and images directly, so both must be fully built before this
        // point.
        adapternav = new SaeedAdapter(ContentMenu36.this);
        setListAdapter(adapternav);
        lv = getListView();
        // When dividers are enabled, their colour depends on night mode and their height is 2
        // pixels.
        if(App.Divider) {
            ColorDrawable divcolor;
            if (Settings_Activity.loadNightMode(ContentMenu36.this))
                divcolor = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
            else
                divcolor = new ColorDrawable(getResources().getColor(R.color.divider));
            lv.setDivider(divcolor);
            lv.setDividerHeight(2);
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                                    long id) {
                intenthappen = true;
                // Converts the 0-based row position into the 1-based item number used by the
                // database and the extras.
                number_of_keys = (int) (position + 1);
                // With more than 7 rows and a position above 4, position-3 is saved so the list
                // later reopens with three rows above the tapped one. For example, tapping
                // position 10 saves 7; otherwise 0 is saved.
                if(rows>7) {
                    if (position > 4)
                        saveScroll(position - 3);
                    else
                        saveScroll(0);
                }
                else
                    saveScroll(0);
                // Same lookup as in onCreate. pos is only used when the season is in the locked
                // list.
                int pos=-1;
                for (int i=0;i<SeasonsToProccess.size();i++)
                    if(SeasonsToProccess.get(i)==which_season)
                        pos=i;
                if(SeasonsToProccess.contains(which_season)){
                    // A locked item opens only when status is 1. Otherwise BuyApp receives the
                    // item and season, and this activity finishes.
                    if(ContentToStartLock.get(pos)<=number_of_keys){
                        sp = getApplicationContext().getSharedPreferences("userp", 0);
                        if(sp.getInt("status", 0) == 1){
                            // ShowContent36 receives the item number "w", the season "s" and
                            // "from" set to "list".
                            Intent intent = new Intent(getApplicationContext(),ShowContent36.class);
                            intent.putExtra("w" , number_of_keys);
                            intent.putExtra("s" , which_season);
                            intent.putExtra("from","list");
                            startActivity(intent);

                        }else{
                            Intent intent = new Intent(getApplicationContext(),BuyApp.class);
                            intent.putExtra("w" , number_of_keys);
                            intent.putExtra("s" , which_season);
                            startActivity(intent);
                            finish();
                        }
                    }
                    else
                    {
                        Intent intent = new Intent(getApplicationContext(),ShowContent36.class);
                        intent.putExtra("w" , number_of_keys);
                        intent.putExtra("s" , which_season);
                        intent.putExtra("from","list");
                        startActivity(intent);
                    }
                }
                else
                {
                    Intent intent = new Intent(getApplicationContext(), ShowContent36.class);
                    intent.putExtra("w", number_of_keys);
                    intent.putExtra("s", which_season);
                    intent.putExtra("from", "list");
                    startActivity(intent);
                }
            }
        });

        // Restores the saved row for this season, or 0 if none has been saved.
        int newPos=loadSavedPreferencesScroll();
        lv.setSelection(newPos);
        ImageView serch = (ImageView)findViewById(R.id.sreachfor);
        // Opens Search_all with extra "season" set to true, fades across and finishes this
        // activity.
        serch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intenthappen = true;
                Intent i = new Intent(ContentMenu36.this, Search_all.class);
                i.putExtra("season",true);
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                finish();
            }
        });
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // 0 is AbsListView.SCROLL_STATE_IDLE. Used memory is worked out as (total - free)
                // / 1,000,000.
                if(scrollState == 0){
                    Log.e("a", "scrolling stopped...");
                    Runtime info = Runtime.getRuntime();
                    int used = (int)(info.totalMemory() - info.freeMemory())/1000000;
                    Log.e("saeed","used: "+used);
                    // Restart the activity at the current position when memory use grows too high
                    if(used>175) {
                        intenthappen = true;
                        // Relaunches the same season after saving the first visible row, so the
                        // new instance scrolls back to it through loadSavedPreferencesScroll.
                        Intent intent = new Intent(ContentMenu36.this, ContentMenu36.class);
                        int pos = lv.getFirstVisiblePosition();
                        intent.putExtra("s", which_season);
                        saveScroll(pos);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only logs when the last row is fully visible; the check is skipped when the
                // season has no rows.
                if(rows!=0){
                    if (lv.getLastVisiblePosition() == lv.getAdapter().getCount() -1 &&
                            lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {
                        Log.e("saeed","end of list");
                    }
                }
            }
        });
    }

    /**
     * Serves rows by index from the activity's list and images fields.
     */
    private class SaeedAdapter extends BaseAdapter {
        Context context;
        private LayoutInflater inflater=null;
        public SaeedAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater)context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return list.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call instead of reusing convertView. The image is set
            // only for a non-zero resource id; otherwise the layout's default image stays.
            View list_layout = null;
            LayoutInflater inflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            Settings_Activity.loadNightMode(context);
                list_layout = inflater.inflate(R.layout.list_item, parent, false);
            TextViewPlus head = (TextViewPlus) list_layout.findViewById(R.id.Title_of_lv_items);
            head.setText(list.get(position));
            if(images.get(position)!=0)
                ((ImageView) list_layout.findViewById(R.id.titleimage)).setImageResource(images.get(position));
            return list_layout;
        }
    }
/**
 * Both the preference file and its key are "S"+season, for example "S3", so each season keeps its
 * own position.
 */
private int loadSavedPreferencesScroll(){
    SharedPreferences sp = getSharedPreferences("S"+which_season, Context.MODE_PRIVATE);
    int postion = sp.getInt("S"+which_season,0);
    return postion;
}
private void saveScroll(int number){
    SharedPreferences sp = getSharedPreferences("S"+which_season, Context.MODE_PRIVATE);
    SharedPreferences.Editor Ed = sp.edit();
    Ed.putInt("S"+which_season, number);
    // commit() writes synchronously, so the value is stored before any restart that follows.
    Ed.commit();
}
    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this activity, with no extra navigation.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the music only when the activity is left without its own or the nav drawer's
        // navigation, and music is enabled both in App and in the settings.
        if(!intenthappen && !NavConstructor1.intenthappennav)
            if (App.Music&&Settings_Activity.loadMusic(ContentMenu36.this))
                BackgroundSoundService.player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the navigation flag and restarts the player if music is enabled and the player is
        // not already playing.
        intenthappen=false;
        if (App.Music&&Settings_Activity.loadMusic(ContentMenu36.this))
            if (!BackgroundSoundService.player.isPlaying())
                BackgroundSoundService.player.start();
    }

    /**
     * Stores the purchase flag that the lock checks in onCreate and in the click handler read back
     * from "userp".
     */
    private void sharedp(int number){
        sp = getApplicationContext().getSharedPreferences("userp", 0);
        SharedPreferences.Editor Ed = sp.edit();
        Ed.putInt("status", number);
        Ed.commit();
    }
}
