/*
 * Shows the titles of one season, read from DataBase5, as a list with an image per row, and routes
 * a tapped row to ShowContent5 or BuyApp5. Rows at or after a configured start number in a locked
 * season show a lock image unless the "userp5" preference "status" is 1. Before any in-app
 * navigation the scroll position is saved in a per-season preferences file, which onCreate reads
 * back on the next visit. The intenthappen flag is set before every in-app navigation so that
 * onPause can tell leaving for another screen from leaving the app, and pause the background music
 * only in the second case.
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

/**
 * The activity finishes itself after every navigation it starts, so each visit builds a fresh
 * instance that reloads its titles and scroll position.
 */
public class ContentMenu5 extends ListActivity{
    DataBase5 db;
    List<String> list;
    List<Integer> images;
    Intent intent;
    BaseAdapter adapternav;
    /**
     * Row count of the season table; it bounds the title loops and decides how scroll positions
     * are saved.
     */
    int rows;
    /**
     * One-based row number of the tapped item, matching the index passed to db.getTitle.
     */
    private int  number_of_keys;
    /**
     * Season from the "s" extra, defaulting to 1; it picks the table, the lock entry and the
     * scroll preferences file.
     */
    int which_season;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private int DEFAULT_POSITION=2;
    private String TAG="in App Billing Things";
    private SharedPreferences sp;
    /**
     * Parallel to ContentToStartLock: index a in both lists comes from the same "season:content"
     * entry.
     */
    List<Integer> SeasonsToProccess;
    List<Integer>ContentToStartLock;
    TextViewPlus header;
    public ListView lv;
    /**
     * True once this activity starts its own navigation, so onPause leaves the music playing.
     */
    boolean intenthappen=false;
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);


        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.mothercolor_darker));
        }

        try {
            // A "status" extra of "1" records the purchase as 1 in "userp5". A missing extras
            // bundle or key throws, and the empty catch leaves the preference unchanged.
            String wehere=getIntent().getExtras().getString("status");
            if(wehere.equals("1"))
                sharedp(1);

        }catch (Exception e){}
        if(!Settings_Activity.loadNightMode(this))
            setContentView(R.layout.content_menu);
        else
            setContentView(R.layout.content_menu);


        header=(TextViewPlus)findViewById(R.id.header);


        SeasonsToProccess=new ArrayList<Integer>();
        ContentToStartLock=new ArrayList<Integer>();
        // LockedSections5 holds entries joined by "__", each "season:firstLockedRow". For example
        // "2:5__3:1" gives SeasonsToProccess [2, 3] and ContentToStartLock [5, 1]. Each entry
        // needs two numeric parts, or parseInt or the split index throws.
        if(!App.LockedSections5.equals("")&&App.LockedSections5!=null){
            String []seasonsnum;
            String [] splits;
            seasonsnum=App.LockedSections5.split("__");
            if(seasonsnum[0]!=null){
                for (int i=0;i<seasonsnum.length;i++){
                    if(seasonsnum[i]!=null){
                        splits=seasonsnum[i].split(":");
                        SeasonsToProccess.add(Integer.parseInt(splits[0]));//season num
                        ContentToStartLock.add(Integer.parseInt(splits[1]));//content num
                    }
                }

            }

        }
        images = new ArrayList<Integer>();

        intenthappen=false;
        intent=getIntent();
        which_season=intent.getIntExtra("s", 1);
        list = new ArrayList<String>();
        db = new DataBase5(this);
        // Table names are "s" plus the season number, so season 3 counts rows in "s3".
        String whichto = "s" + which_season;
        rows=db.countRows(whichto);
        // With SecureDatabase5 on, season 1 must have exactly FirstSeasonCount5 rows. Otherwise a
        // toast is shown, the task or activity is closed and the music service is stopped.
        if(which_season==1&&App.SecureDatabase5&&rows!=App.FirstSeasonCount5){
            if (Build.VERSION.SDK_INT >= 16) {
                TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده",1,4);
                finishAffinity();
                stopService(new Intent(this, BackgroundSoundService.class));
            } else {
                // API 15 and below have no finishAffinity()
                TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده",1,4);
                finish();
                stopService(new Intent(this, BackgroundSoundService.class));
            }


        }

        // If a season appears twice in the lock string, the last matching index wins.
        int WhichSEctionToProcess=-1;
        for (int a=0;a<SeasonsToProccess.size();a++){
            if(SeasonsToProccess.get(a)==which_season)
                WhichSEctionToProcess=a;
        }

        if(SeasonsToProccess.contains(which_season)){
            // Row i is locked when i is at least the start number. With start 5 and 8 rows, rows 1
            // to 4 get their title image, and rows 5 to 8 get the lock unless status is 1.
            for (int i=1;i<=rows;i++) {
                String x = db.getTitle(which_season, i);
                list.add(x);
                if(ContentToStartLock.get(WhichSEctionToProcess)<=i) {
                    sp=getApplicationContext().getSharedPreferences("userp5",MODE_PRIVATE);
                    if(sp.getInt("status", 0)==1)
                        images.add(Favorites5.GetTitleImage(this, which_season, i));
                    else
                        images.add(R.drawable.lock);
                } else
                    images.add(Favorites5.GetTitleImage(this, which_season, i));

            }
        }else{
            for (int i=1;i<=rows;i++) {
                String x=db.getTitle(which_season, i);
                list.add(x);
                images.add(Favorites5.GetTitleImage(this,which_season,i));
            }
        }




        // The header text comes from a string resource named like the table, for example "s2". If
        // no such resource exists, it falls back to a fixed prefix plus the season number.
        if(!(MainMenuNew.tabnum5==1)){
            String a="s"+which_season;
            int id = this.getResources().getIdentifier(a, "string", this.getPackageName());
            if(id!=0) {
                String headertext = this.getResources().getString(id);
                header.setText(headertext);
            }else
                header.setText("فصل "+which_season);
        }
        // Titles and images are already copied into list and images, so the adapter no longer
        // needs the database.
        db.close();

        // Tapping the guide overlay hides only the overlay; its button hides both the overlay and
        // itself.
        final RelativeLayout guid= (RelativeLayout) findViewById(R.id.guid_layout);
        final Button guidb= (Button) findViewById(R.id.guidb);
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

        // The adapter reads list and images by position, so both must have been filled in the same
        // row order first.
        adapternav= new SaeedAdapter(this);
        setListAdapter(adapternav);

        lv = getListView();


        if(App.Divider){
            ColorDrawable d=null;
            if(Settings_Activity.loadNightMode(this))
                d=new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
            else
                d=new ColorDrawable(getResources().getColor(R.color.divider));
            lv.setDivider(d);
            lv.setDividerHeight(2);
        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3)
            {
                intenthappen=true;
                // arg2 is the zero-based list position; adding 1 gives the row number used by the
                // database and the lock check.
                number_of_keys=arg2+1;
                // The saved scroll keeps the tapped row visible with three rows above it when the
                // list is reopened. Tapping position 10 of 12 rows saves 7, while positions 0 to
                // 4, or lists of 7 rows or fewer, save 0.
                if(rows>7){
                    if(arg2>4)
                        saveScroll(arg2-3);
                    else
                        saveScroll(0);
                }else
                    saveScroll(0);

                int WhichSEctionToProcess=-1;
                for (int a=0;a<SeasonsToProccess.size();a++){
                    if(SeasonsToProccess.get(a)==which_season)
                        WhichSEctionToProcess=a;
                }

                if(SeasonsToProccess.contains(which_season)){
                    // This applies the same rule as the lock images: a row at or past the start
                    // needs status 1. Otherwise BuyApp5 opens with "w" and "s" but without the
                    // "from" extra.
                    if(ContentToStartLock.get(WhichSEctionToProcess)<=number_of_keys){
                        sp=getApplicationContext().getSharedPreferences("userp5",MODE_PRIVATE);
                        if(sp.getInt("status", 0)==1){//have buy content
                            Intent intent_main = new Intent (getApplicationContext(), ShowContent5.class);
                            intent_main.putExtra("w", number_of_keys);
                            intent_main.putExtra("s", which_season);
                            intent_main.putExtra("from", "list");
                            startActivity(intent_main);
                            finish();
                        }else{
                            Intent intent_main = new Intent (getApplicationContext(), BuyApp5.class);
                            intent_main.putExtra("w", number_of_keys);
                            intent_main.putExtra("s", which_season);
                            startActivity(intent_main);
                            finish();
                        }
                    }else{
                        //pass without check status
                        Intent intent_main = new Intent (getApplicationContext(), ShowContent5.class);
                        intent_main.putExtra("w", number_of_keys);
                        intent_main.putExtra("s", which_season);
                        intent_main.putExtra("from", "list");
                        startActivity(intent_main);
                        finish();
                    }
                }else{
                    //pass without locked contents
                    Intent intent_main = new Intent (getApplicationContext(), ShowContent5.class);
                    intent_main.putExtra("w", number_of_keys);
                    intent_main.putExtra("s", which_season);
                    intent_main.putExtra("from", "list");
                    startActivity(intent_main);
                    finish();
                }



            }
        });
        // The position saved by the previous instance is restored, or the top of the list if
        // nothing was saved.
        int index=loadSavedPreferencesScroll();
        lv.setSelection(index);

        ImageView sresh=(ImageView)findViewById(R.id.sreachfor);
        sresh.setOnClickListener(new View.OnClickListener() {//Season Sreach
            @Override
            public void onClick(View view) {
                intenthappen=true;
                Intent intent = new Intent(ContentMenu5.this, Search_all5.class);
                intent.putExtra("season",true);
                startActivity(intent);
                overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
                ContentMenu5.this.finish();
            }
        });

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // State 0 is the idle state after a scroll ends. Used heap is current total minus
                // free memory, divided by one million.
                if(scrollState==0){
                    Log.e("a", "scrolling stopped...");
                    int usedMegs= (int)(Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory())/1000000;
                    Log.e("appdev", "used: " + usedMegs);
                    // restart the activity to free memory when usage gets high
                    if(usedMegs>175){
                        intenthappen=true;

                        Intent intent = new Intent(ContentMenu5.this, ContentMenu5.class);
                        int index = lv.getFirstVisiblePosition();
                        intent.putExtra("s", which_season);
                        saveScroll(index);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();
                    }

                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The end-of-list check is skipped when there are no rows, since the list would
                // then have no child view to measure.
                if(rows!=0){
                    if (lv.getLastVisiblePosition() == lv.getAdapter().getCount() -1 &&
                            lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()){
                        Log.e("appdev", "end of list");
                    }
                }


            }
        });


    }

    /**
     * Both the preferences file and the key are "S" plus the season, for example "S2", with 0 as
     * the default.
     */
    private int loadSavedPreferencesScroll() {
        int index;
        SharedPreferences sp= getSharedPreferences("S"+which_season,
                MODE_PRIVATE);
        index=sp.getInt("S"+which_season, 0);
        return index;
    }

    private void saveScroll(int getscroll){

        SharedPreferences preferences = getSharedPreferences("S"+which_season, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("S"+which_season, getscroll);
        // commit writes synchronously, so the value is stored before finish() and is visible to
        // the next instance's onCreate.
        editor.commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same helper was already closed at the end of onCreate; this closes it again when the
        // activity is torn down.
        db.close();
    }

    @Override
    public void onBackPressed() {
        intenthappen=true;
        // Back goes to MainMenuNew when tabnum5 is 1, and to SeasonMenu5 otherwise. intenthappen
        // is set first so that onPause keeps the music playing.
        if(MainMenuNew.tabnum5==1){
            Intent intent =new Intent(this,MainMenuNew.class);
            startActivity(intent);
            this.finish();
        } else{
            Intent intent =new Intent(this,SeasonMenu5.class);
            startActivity(intent);
            this.finish();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music pauses only when neither this screen nor the navigation drawer
        // (NavConstructor5.intenthappennav) started the transition, and only if music is enabled
        // both in App and in the settings.
        if(!intenthappen && !NavConstructor5.intenthappennav) {
            if (App.Music&&Settings_Activity.loadMusic(this))
                BackgroundSoundService.player.pause();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Music restarts only if it is enabled and not already playing, so returning from another
        // in-app screen does not restart a running track.
        if(App.Music&&Settings_Activity.loadMusic(this)){
            if (!BackgroundSoundService.player.isPlaying()) {
                BackgroundSoundService.player.start();
            }
        }

    }

    /**
     * Stores the purchase flag read by the lock checks in onCreate and in the item click handler.
     */
    private void sharedp(int a) {
        sp = getApplicationContext().getSharedPreferences("userp5",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putInt("status", a);
        editor.commit();

    }

    /**
     * Maps each position to its title in list and its image id in images. Both lists have one
     * entry per database row.
     */
    private class SaeedAdapter extends BaseAdapter{
        Context context;
        private LayoutInflater inflater=null;

        public SaeedAdapter(Context context) {

            this.context=context;
            inflater = (LayoutInflater)context.
                    getSystemService(LAYOUT_INFLATER_SERVICE);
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
            // A new row view is inflated on every call, and convertView is not reused.
            LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE );

            View a=null;



            if(!Settings_Activity.loadNightMode(context))
                a= inflater.inflate(R.layout.list_item, parent,false);
            else
                a= inflater.inflate(R.layout.list_item, parent,false);
            TextViewPlus tv=(TextViewPlus)a.findViewById(R.id.Title_of_lv_items);
            tv.setText(list.get(position));
            // An image id of 0 leaves the layout's default image in place.
            if(images.get(position)!=0){
                ImageView im=(ImageView)a.findViewById(R.id.titleimage);
                im.setImageResource(images.get(position));
            }

            return a;
        }


    }



}
