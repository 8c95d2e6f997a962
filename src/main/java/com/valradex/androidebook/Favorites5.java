/*
 * Shows one book's favorited entries as a list and opens the chosen one in ShowContent5. onCreate
 * walks every row counted by DataBase5 for each season up to MainMenuNew.tabnum5 (only season 1
 * when it is 1). It keeps the rows whose "season_content" flag is true in the "Prefs" preferences
 * and fills parallel lists that SaeedAdapter reads by position. A tap or the back key starts
 * another activity and finishes this one. When scrolling stops with heap use over a limit, the
 * screen saves its first visible row and relaunches itself. The intenthappen flag tells onPause
 * whether leaving should pause the background music.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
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
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.drfarhadi.tarh.R;

import java.util.ArrayList;
import java.util.List;

public class Favorites5 extends Activity {

    int rows;
    /**
     * Stays true until a favorite is found; it shows the empty-state image and guards the
     * end-of-list check in onScroll.
     */
    public boolean Empty = true;
    DataBase5 db;
    Typeface sans, sansb;
    List<String> list;
    List<String> list_desc;
    List<Integer> images;
    /**
     * These lists are index-aligned with list and images, so entry k of each describes the same
     * favorite. Fav_seasons and list_desc are filled only when there is more than one season.
     */
    public List<Integer> Fav_seasons, Fav_contents;
    BaseAdapter adapter;
    private ListView lv;
    /**
     * Set before any navigation this screen starts, so that onPause leaves the music playing;
     * onCreate resets it.
     */
    boolean intenthappen = false;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;

    private int DEFAULT_POSITION = 3;
    private  int which_activity=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features can't be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // the translucent status flag cleared.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        intenthappen = false;
        if (!Settings_Activity.loadNightMode(this))
            setContentView(R.layout.favorites);
        else
            setContentView(R.layout.favorites);

        db = new DataBase5(this);

        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
        sans = Typeface.createFromAsset(getAssets(), "fonts/sans.ttf");
        list = new ArrayList<String>();
        list_desc = new ArrayList<String>();
        images = new ArrayList<Integer>();
        Fav_seasons = new ArrayList<Integer>();
        Fav_contents= new ArrayList<Integer>();
        // Favorite flags are booleans in this file keyed "season_content"; entries never marked
        // read as false.
        SharedPreferences pref = getSharedPreferences("Prefs", MODE_PRIVATE);



        // With a single season only table "s1" is scanned, and no seasons or descriptions are
        // recorded. So getView hides the description, and the click handler uses season 1.
        if(MainMenuNew.tabnum5==1){
            rows = db.countRows("s1");
            for(int i=1;i<=rows;i++){
                // For example, content 4 of the only season is listed when key "1_4" holds true.
                Boolean b = pref.getBoolean( "1_"+i, false);
                if(b==true){
                    String st = db.getTitle(1, i);
                    list.add(st);
                    Fav_contents.add(i);
                    images.add(GetTitleImage(this, 1, i));
                    Empty = false;
                }
            }
        }
        else{
            // Seasons and contents are 1-based. With tabnum5 = 3, tables s1, s2 and s3 are scanned
            // in order, so the list is sorted by season and then by content.
            for(int i=1;i<= MainMenuNew.tabnum5;i++){
                String tag = "s"+i;
                rows = db.countRows(tag);
                Log.e("s","there are "+rows+" post in season "+i);
                for(int j=1;j<=rows;j++){
                    // The key for season 2, content 7 is "2_7"; it must match the key used where
                    // favorites are stored.
                    String sp = ""+i+"_"+j;

                    Log.e("s","our tag is"+sp);

                    Boolean b = pref.getBoolean( sp , false);
                    if(b==true){
                        Log.e("s","content "+j+" from season "+i+" loaded");
                        Fav_contents.add(j);
                        Fav_seasons.add(i);
                        String st = db.getTitle(i, j);
                        list.add(st);
                        images.add(GetTitleImage(this, i, j));
                        String rows_string="d"+i;
                        // The description is a string resource named "d" plus the season number.
                        // getIdentifier returns 0 when there is no such resource, and that selects
                        // the fallback label built from the season number.
                        int id_r = getResources().getIdentifier(rows_string,"string",getPackageName());
                        if(id_r!=0){
                            String rr=getResources().getString(id_r);
                            list_desc.add(rr);
                        }
                        else
                            list_desc.add("فصل "+i);

                        Empty=false;
                    }
                }
            }
        }

        // The empty-state image is only ever made visible here; nothing hides it again.
        ImageView imageView = (ImageView)findViewById(R.id.empty);
        if(Empty)
            imageView.setVisibility(View.VISIBLE);
        lv = (ListView) findViewById(R.id.list_view);

        // When dividers are enabled app-wide, their color follows night mode and their height is 2
        // pixels.
        if(App.Divider==true)
        {
            ColorDrawable sage;

            if (Settings_Activity.loadNightMode(this))
                sage = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
            else
                sage = new ColorDrawable(getResources().getColor(R.color.divider));

            lv.setDivider(sage);
            lv.setDividerHeight(2);
        }

        adapter = new SaeedAdapter(this);

        // Bind to our new adapter.
        lv.setAdapter(adapter);

        // Restores the row that saveScroll stored before a memory relaunch. The value is never
        // cleared, so later openings start there too.
        int position = loadSavedPreferencesScroll();
        lv.setSelection(position);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intenthappen = true;
                Intent myIntent = new Intent(getApplicationContext(), ShowContent5.class);
                // s stays 1 in single-season mode because Fav_seasons is empty there, and reading
                // it would throw.
                int w=Fav_contents.get(position),s=1;
                if(MainMenuNew.tabnum5!=1) {
                    s = Fav_seasons.get(position);
                }
                myIntent.putExtra("w", w);
                myIntent.putExtra("s", s);
                myIntent.putExtra("from", "Fav");
                startActivity(myIntent);
                finish();
            }
        });

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
                // State 0 is SCROLL_STATE_IDLE, so the memory check runs each time scrolling
                // stops.
                if (arg1 == 0) {
                    Log.e("d", "scrolling stopped...");Runtime rt = Runtime.getRuntime();
                    // Used heap is divided by 1,000,000. For example, 260,000,000 total minus
                    // 60,000,000 free gives 200, which exceeds 175 and triggers the relaunch.
                    long usedMB = (int) (rt.totalMemory() - rt.freeMemory()) / 1000000;
                    int usedMemInMB=(int)usedMB;
                    Log.e("alex", "used: " + usedMemInMB);
                    int maxMemory=175;
                    // The relaunch saves the first visible row and marks intenthappen so the music
                    // keeps playing. It then fades from this instance to the new one.
                    if(usedMemInMB>maxMemory) {
                        Intent myIntent = new Intent(Favorites5.this, Favorites5.class);
                        int i = lv.getFirstVisiblePosition();
                        saveScroll(i);
                        intenthappen = true;
                        startActivity(myIntent); overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();
                    }

                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Skipped when there are no favorites, so the last-child lookup isn't attempted on
                // an empty list; a match only logs.
                if (!Empty) {
                    if (lv.getLastVisiblePosition() == lv.getAdapter().getCount() - 1
                            && lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {
                        Log.e("alex","end of list");
                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed(){
        // Marks the navigation as internal so onPause keeps the music playing, then returns to the
        // main menu and closes this screen.
        intenthappen = true;
        Intent myIntent= new Intent(Favorites5.this,MainMenuNew.class);
        startActivity(myIntent);
        finish();
    }

    private int loadSavedPreferencesScroll() {
        // The "Scroll3" file and key are also used by Favorites6, so both screens read the same
        // saved row; 0 means the top.
        SharedPreferences sp = getSharedPreferences("Scroll3",MODE_PRIVATE);
        int Scroll = sp.getInt("Scroll3", 0);
        return Scroll;
    }

    private void saveScroll(int x) {
        SharedPreferences.Editor editor ;
        SharedPreferences sp =getSharedPreferences("Scroll3", MODE_PRIVATE);
        editor=sp.edit();
        editor.putInt("Scroll3", x);
        // commit writes synchronously, so the row is stored before the relaunched instance reads
        // it in onCreate.
        editor.commit();
    }

    // Looks up the mipmap for a season ("d<season>") or one of its contents ("d<season>_<content>")
    public static int GetTitleImage(Context context, int season, int content) {
        // Content 0 selects the season image; for example, season 2, content 5 looks up mipmap
        // "d2_5". The result is 0 when no such mipmap exists, and getView treats that as no image.
        String name = content == 0 ? "d" + season : "d" + season + "_" + content;
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    /**
     * Turns the parallel lists filled in onCreate into rows. Its count comes from Fav_contents, so
     * each list it reads must be at least that long.
     */
    private class SaeedAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        Context context;
        public SaeedAdapter(Context context) {
            this.context=context;
            inflater = (LayoutInflater)context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return Fav_contents.size();
        }

        @Override
        public Object getItem(int position) {
            return Fav_contents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            Settings_Activity.loadNightMode(context);
            // Each call inflates a new fav_list_item row, using the parent for layout params
            // without attaching to it.
            View vi = inflater.inflate(R.layout.fav_list_item, parent, false);

            TextViewPlus title = (TextViewPlus) vi.findViewById(R.id.Title_of_lv_items);
            TextViewPlus desc = (TextViewPlus) vi.findViewById(R.id.dec_of_lv_items);
            title.setText(list.get(position));
            // list_desc is populated only in multi-season mode, so it is read only then; otherwise
            // the description view is removed from the layout.
            if(MainMenuNew.tabnum5==1)
                desc.setVisibility(View.GONE);

            else
                desc.setText(list_desc.get(position));
            // A zero id means GetTitleImage found no mipmap, so the layout's own image is left in
            // place.
            if(images.get(position)!=0){
                ImageView imageView = (ImageView) vi.findViewById(R.id.titleimage);
                imageView.setImageResource(images.get(position));
            }

            return vi;
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
        // On return, restarts the shared player if music is enabled both app-wide and in the saved
        // settings and it isn't already playing.
        if(App.Music) {
            boolean m = Settings_Activity.loadMusic(this);
            if(m && !BackgroundSoundService.player.isPlaying())
                BackgroundSoundService.player.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music pauses only when neither this screen's own navigation flag nor
        // NavConstructor5.intenthappennav is set.
        if(!intenthappen && !NavConstructor5.intenthappennav) {
            if(App.Music) {
                boolean m = Settings_Activity.loadMusic(this);
                if(m)
                    BackgroundSoundService.player.pause();
            }
        }
    }

}
