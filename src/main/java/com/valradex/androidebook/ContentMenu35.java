/*
 * Lists the entries of one season, chosen by the "s" intent extra (default 1), whose titles are
 * read from DataBase35, and pairs each title with an icon. Tapping an entry opens it in
 * ShowContent35, or in BuyApp if the entry is locked and the stored "userp" status is not 1. Lock
 * rules come from App.LockedSections25, which is split into two parallel lists: each season and
 * the first entry locked in it. The list position is saved per season in SharedPreferences on
 * every tap and restored on create. The intenthappen flag tells onPause that this screen started
 * another activity, so background music keeps playing; onResume clears the flag.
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

public class ContentMenu35 extends ListActivity {
    BaseAdapter adapternav;
    /**
     * Set to true just before this screen starts another activity. onPause checks it to decide
     * whether to pause the music, and onResume resets it.
     */
    boolean intenthappen = false;
    /**
     * which_season comes from the "s" extra. rows is the row count of table "s"+which_season; it
     * bounds the title loop and decides how the scroll position is saved.
     */
    int which_season ,rows ;
    DataBase35 db;
    /**
     * Runs parallel to images: index i holds the title of entry i+1. The adapter reads both lists
     * by the same position.
     */
    List<String> list ;
    private SharedPreferences sp ;
    public ListView lv;
    /**
     * The 1-based entry number of the tapped row, equal to its list position plus one.
     */
    private int number_of_keys ;
    List<Integer> images ;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerList;
    private int DEFAULT_POSITION = 2;
    private String TAG = "in App Billing Things";
    private DrawerLayout mDrawerLayout;
    /**
     * These two lists are parallel: the same index gives a season number and the first entry
     * number locked in that season.
     */
    List<Integer>SeasonsToProccess,ContentToStartLock;
    TextViewPlus header ;
    Intent intent ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // If this database file is missing, DownloadDbs is started, but the rest of onCreate still
        // runs.
        String PATH="/data/data/" + getPackageName() + "/databases/bookcontrol2.db";
        File F=new File(PATH);
        boolean exists = F.exists();
        if(exists==false)
        {
            Intent j = new Intent(this,DownloadDbs.class);
            startActivity(j);
        }



        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP_MR1){
            Window W=this.getWindow();
            W.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            W.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            W.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }


        // If the launching intent carries status "1", that value is stored in "userp". Any
        // exception, such as having no extras or no "status" key, is swallowed, so the stored
        // status stays as it was.
        Bundle extras1 = null;
        try {
            Intent extras = getIntent();
            extras1 = extras.getExtras();
            String status = extras1.getString("status");
            if (status.equals("1"))
                sharedp(1);
        }catch (Exception e){

        }

        boolean nightMode = Settings_Activity.loadNightMode(this);
        if (!nightMode)
            setContentView(R.layout.content_menu);
        else
            setContentView(R.layout.content_menu);
        header=(TextViewPlus) findViewById(R.id.header);
        SeasonsToProccess =new ArrayList<>();
        ContentToStartLock=new ArrayList<>();

        /**
         * content lock detector in this section
         * */
        if(!App.LockedSections25.equals("") && App.LockedSections25!=null){
            String[] LockedSeasonInformation;
            // Each "__"-separated part must look like "season:firstLocked". For example,
            // "3:5__4:2" gives seasons [3,4] and lock starts [5,2]. parseInt and the [1] index
            // throw on other formats, and nothing here catches them.
            LockedSeasonInformation = App.LockedSections25.split("__");
            if(null != LockedSeasonInformation[0])	{
                for(int i = 0; i < LockedSeasonInformation.length; i++)
                {
                    // checked for the null condition
                    if(null != LockedSeasonInformation[i])
                    {
                        String[] seasoninfo = LockedSeasonInformation[i].split(":");
                        SeasonsToProccess.add(Integer.parseInt(seasoninfo[0]));
                        ContentToStartLock.add(Integer.parseInt(seasoninfo[1]));
                    }
                }
            }
        }

        images =new ArrayList<>() ;
        intenthappen = false;
        intent = getIntent();
        which_season =  intent.getIntExtra("s", 1);
        list =  new ArrayList<>();
        db = new DataBase35(this);
        // The table name is built from the season number, so season 2 reads table "s2".
        String n = "s" + which_season;
        rows = db.countRows(n);
        /*
        first season must have the expected number of rows
         */
        if(which_season==1 && App.SecureDatabase32 && rows!=App.FirstSeasonCount32 ){
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, 4);
                finishAffinity();
                stopService(new Intent(this, BackgroundSoundService.class));
            }else {
                TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, 4);
                finish();
                stopService(new Intent(this, BackgroundSoundService.class));
            }
        }
        // Holds the last index in SeasonsToProccess whose season matches. It stays -1 when there
        // is no match, but it is only read inside the contains branch, where a match exists.
        int indexofseason=-1;
        /**
         * retrive title for saved content
         * */

        for(int i=0;i<SeasonsToProccess.size();i++)
        {
            if (SeasonsToProccess.get(i)==which_season) {
                indexofseason=i;
            }}
        if (SeasonsToProccess.contains(which_season)) {

            for (int i = 1; i <=rows ; i++) {
                String title = db.getTitle(which_season,i);
                list.add(title);
                // Entries from the lock start onward show the lock icon unless the status is 1.
                // For example, with a lock start of 5 and 8 rows, entries 1–4 get their own image
                // and entries 5–8 get R.drawable.lock.
                if (ContentToStartLock.get(indexofseason)<=i) {
                    sp = getApplicationContext().getSharedPreferences("userp", MODE_PRIVATE);
                    int status = sp.getInt("status", 0);
                    if (status == 1) {
                        images.add(Favorites.GetTitleImage(this, which_season, i));
                    } else {
                        images.add(R.drawable.lock);
                    }

                } else {
                    images.add(Favorites.GetTitleImage(this, which_season, i));
                }
            }
        }
        else{

            for (int i = 1; i <=rows ; i++) {
                String title = db.getTitle(which_season,i);
                list.add(title);
                images.add(Favorites.GetTitleImage(this, which_season, i));
            }

        }
        // The header is set only when MainMenuNew.tabnum33 isn't 1. It uses the string resource
        // named "s"+season, such as "s3", if one exists; otherwise it uses fixed text followed by
        // the season number.
        if(MainMenuNew.tabnum33!=1){
            String name = "s" + which_season;
            int id = getResources().getIdentifier(name, "string", getPackageName());
            if (id!=0){
                String a = getResources().getString(id);
                header.setText(a);
            }else {
                header.setText("فصل " + which_season);
            }
        }
        // Every title is already loaded into list, so the database is not needed for display after
        // this.
        db.close();
        // The guide overlay hides when tapped; its button hides both itself and the overlay.
        final RelativeLayout guid = (RelativeLayout) findViewById(R.id.guid_layout);
        final Button guidb = (Button) findViewById(R.id.guidb);
        guidb.setTypeface(App.sansb);
        guid.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                guid.setVisibility(View.GONE);
            }
        });
        guidb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                guid.setVisibility(View.GONE);
                guidb.setVisibility(View.GONE);
            }
        });
        adapternav = new SaeedAdapter(this);
        setListAdapter(adapternav);
        lv = getListView();
        if(App.Divider) {
            ColorDrawable color;
            if(Settings_Activity.loadNightMode(this))
                color = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
            else
                color = new ColorDrawable(getResources().getColor(R.color.divider));
            lv.setDivider(color);
            lv.setDividerHeight(2);
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position2, long id) {
                intenthappen = true;
                number_of_keys = position2 + 1;
                // The saved position keeps the tapped row a few rows below the top. With more than
                // 7 rows, tapping position 10 saves 7 and tapping position 3 saves 0; with 7 rows
                // or fewer, 0 is always saved.
                if(rows>7) {
                    if (position2>4){
                        saveScroll(position2-3);
                    }else {
                        saveScroll(0);
                    }
                }else {
                    saveScroll(0);
                }
                int indexofseason=-1;
                    for(int i=0;i<SeasonsToProccess.size();i++)
                    {if (SeasonsToProccess.get(i)==which_season)
                    {indexofseason=i;
                    }}
                // This repeats the lock decision from onCreate using the tapped entry number. A
                // locked entry with status other than 1 opens BuyApp and finishes this screen;
                // every other entry opens ShowContent35 with "w", "s" and "from"="list".
                if(SeasonsToProccess.contains(which_season))
                {if(ContentToStartLock.get(indexofseason)<=number_of_keys)
                    {sp = getApplicationContext().getSharedPreferences("userp", MODE_PRIVATE);
                        int status = sp.getInt("status", 0);
                        if (status == 1) {Intent intent = new Intent(getApplicationContext(), ShowContent35.class);
                            intent.putExtra("w", number_of_keys);
                            intent.putExtra("s", which_season);
                            intent.putExtra("from", "list");
                            startActivity(intent);
                        }
                        else {
                            Intent intent = new Intent(getApplicationContext(),BuyApp.class);
                            intent.putExtra("w", number_of_keys);
                            intent.putExtra("s", which_season);
                            startActivity(intent);
                            finish();
                        }
                    }
                    else {
                        Intent intent = new Intent(getApplicationContext(), ShowContent35.class);
                        intent.putExtra("w", number_of_keys);
                        intent.putExtra("s", which_season);
                        intent.putExtra("from", "list");
                        startActivity(intent);

                    }}

                else
                {Intent intent = new Intent(getApplicationContext(), ShowContent35.class);
                    intent.putExtra("w", number_of_keys);
                    intent.putExtra("s", which_season);
                    intent.putExtra("from", "list");
                    startActivity(intent);
                }

            }
        });
        // Restores the position stored by saveScroll for this season; it is 0, the top, if nothing
        // was saved.
        int a = loadSavedPreferencesScroll();
        lv.setSelection(a);
        final ImageView search_in_season = (ImageView) findViewById(R.id.sreachfor);
        search_in_season.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intenthappen = true;
            // Search opens Search_all with the "season" flag set, then finishes this screen.
            // intenthappen is set first so the music is not paused.
            Intent intent = new Intent(ContentMenu35.this,Search_all.class);
            intent.putExtra("season",true);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            ContentMenu35.this.finish();
            }
        });
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops, used heap is measured in units of 1,000,000 bytes. Above
                // 175, this activity restarts on the same season, and the first visible row is
                // saved first so the new instance's onCreate scrolls back to it.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    Log.e("a", "scrolling stopped...");
                    int usedMegs=(int) (Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory())/1000000;
                    Log.e("saeed", "used: " + usedMegs);
                    if(usedMegs>175){
                        intenthappen = true;
                        Intent i = new Intent(ContentMenu35.this,ContentMenu35.class);
                        int first_visible_position=lv.getFirstVisiblePosition();
                        i.putExtra("s",which_season);
                        saveScroll(first_visible_position);
                        startActivity(i);
                        overridePendingTransition(R.anim.fadein,R.anim.fadeout);
                        finish();
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // This only logs when the last item is fully visible. The rows check skips an
                // empty list, where getChildAt(-1) would return null.
                if(rows!=0)
                    if(lv.getLastVisiblePosition() == lv.getAdapter().getCount() - 1 &&
                        lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {
                    Log.e("saeed", "end of list");
                }
            }
        });

    }// oncreate

    private int loadSavedPreferencesScroll()
    {
        // The preferences file and the key are both "S"+season, such as "S3", so each season keeps
        // its own position.
        SharedPreferences sp = getSharedPreferences("S"+which_season, 0);
        return sp.getInt("S"+which_season, 0);
    }
    private void saveScroll(int number){
        SharedPreferences mysp = getSharedPreferences("S"+which_season, 0);
        SharedPreferences.Editor mye = mysp.edit();
        mye.putInt("S"+which_season, number);
        // commit writes synchronously, so the value is stored before a restarted instance reads it
        // in onCreate.
        mye.commit();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes this screen without starting another activity.
        finish();
    }


    /**
     * stop music in pause
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Music is paused only when neither this screen nor the navigation drawer
        // (NavConstructor1.intenthappennav) has just started an activity, and only when music is
        // on both in App.Music and in the settings.
        if (!intenthappen) {
            if (!NavConstructor1.intenthappennav) {
                if (App.Music) {
                    if (Settings_Activity.loadMusic(this)) {
                        BackgroundSoundService.player.pause();
                    }
                }
            }
        }
    }


    /**
     * start music in resume
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag here means a later pause from leaving the app will pause the music
        // again.
        intenthappen = false;

        if (App.Music) {
            if (Settings_Activity.loadMusic(this)) {
                // Checking isPlaying keeps start from being called on a player that is already
                // running.
                if (!BackgroundSoundService.player.isPlaying()) {
                    BackgroundSoundService.player.start();

                }
            }
        }
    }

    /**
     * Writes the value read back in onCreate and in the click handler under "userp"/"status",
     * where the default is 0 and 1 unlocks locked entries.
     */
    private void sharedp(int status) {
        sp = getApplicationContext().getSharedPreferences("userp", MODE_PRIVATE);
        SharedPreferences.Editor mye = sp.edit();
        mye.putInt("status", status);
        mye.commit();

    }


    /**
     * Shows the activity's list and images by position, so both lists must have the same length as
     * rows.
     */
    private class SaeedAdapter extends BaseAdapter {
        Context c;
        private LayoutInflater inflater=null;
        public SaeedAdapter(Context context) {
            c = context;
            inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            // A new row is inflated on every call instead of reusing convertView. The night-mode
            // result is not used.
            LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Settings_Activity.loadNightMode(c);

            View vi0;
                vi0 = mInflater.inflate(R.layout.list_item, parent, false);
            TextViewPlus titleOflv = (TextViewPlus) vi0.findViewById(R.id.Title_of_lv_items);
            titleOflv.setText(list.get(position));
            // An image id of 0 leaves the layout's default image in place.
            if (images.get(position) != 0) {
                ImageView iv = (ImageView) vi0.findViewById(R.id.titleimage);
                iv.setImageResource(images.get(position));
            }
            return vi0;
        }
    }

}
