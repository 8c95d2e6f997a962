/*
 * Shows the list of item titles for one season, read from that season's database table, with an
 * icon on each row. The icon is the row's title image, or a lock image when the season has a lock
 * rule and the stored purchase status is not paid. onCreate parses the lock rules from
 * App.LockedSections18, fills the parallel lists list and images, and hands them to the inner
 * adapter; a row click then opens the content screen or the purchase screen using the same rule.
 * The scroll position is kept per season in preferences named "S" plus the season, saved on clicks
 * and on memory-triggered restarts, and restored at the end of onCreate. The intenthappen flag is
 * set before any navigation and cleared in onResume, so onPause can tell in-app navigation apart
 * and keep background music playing across it.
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

public class ContentMenu18 extends ListActivity {

    BaseAdapter adapternav;
    public ListView lv;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerList;
    DataBase18 db;
    /**
     * Parallel to images: index i holds the title of item number i+1, and both are read by the
     * adapter by row position.
     */
    List<String> list;
    List<Integer> images;
    private int DEFAULT_POSITION = 2;
    private String TAG = "in App Billing Things";
    /**
     * Season number taken from the "s" extra, defaulting to 1; it selects the table, the lock rule
     * and the scroll preference.
     */
    int which_season;
    /**
     * Row count of the season's table, which is also the number of list entries built in onCreate.
     */
    int rows;
    Intent intent;

    /**
     * One-based item number of the last clicked row, passed as the "w" extra.
     */
    private int number_of_keys;

    private SharedPreferences sp;

    /**
     * Parallel to ContentToStartLock: entry i of that list is the first locked item number for the
     * season in entry i here.
     */
    List<Integer> SeasonsToProccess;
    List<Integer> ContentToStartLock;

    TextViewPlus header;

    /**
     * True once this screen has started another screen itself, so onPause leaves the music
     * running.
     */
    boolean intenthappen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // load the shared which contains the status about the purchase, 1 = paid,
        // 0 unpaid.

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }

        Bundle extras = null;
        // Any exception, such as null extras or a missing "status" whose null result makes equals
        // throw, is swallowed. The stored status is then left as it was; only "1" writes a paid
        // status, and this path never writes 0.
        try {
            extras = getIntent().getExtras();
            String out = extras.getString("status");



            if (out.equals("1")) {
                sharedp(1);
            }
        }catch (Exception e){}

        if(!Settings_Activity.loadNightMode(ContentMenu18.this)) {

            setContentView(R.layout.content_menu);
        }else {
            setContentView(R.layout.content_menu);

        }

        header = (TextViewPlus) findViewById(R.id.header);



        SeasonsToProccess = new ArrayList<Integer>();
        ContentToStartLock = new ArrayList<Integer>();
        if (!App.LockedSections18.equals("") &&App.LockedSections18 != null) {
            // Expected format is "season:start" pairs joined by "__", for example "3:5__7:2" gives
            // seasons [3, 7] and start items [5, 2]. Each pair needs a numeric value on both sides
            // of the colon for parseInt.
            String[] rawValues = App.LockedSections18.split("__"); // get each season and its lock value
            if(rawValues[0]!=null) {
                for (int i = 0; i < rawValues.length; i++) {
                    if (rawValues[i] != null) {
                        String[] seasons_and_content = rawValues[i].split(":");
                        SeasonsToProccess.add(Integer.parseInt(seasons_and_content[0])); // Season
                        ContentToStartLock.add(Integer.parseInt(seasons_and_content[1])); // Content to start from
                    }
                }
            }
            }


        images = new ArrayList<Integer>();
        

        intenthappen = false;
        
        intent = getIntent();
        which_season = intent.getIntExtra("s", 1); // s = season pressed

        list = new ArrayList<String>();


        db = new DataBase18(ContentMenu18.this);
        // For example, season 3 reads table "s3".
        String tablename = "s" + which_season;


        rows = db.countRows(tablename);

        // Abort when the first season's row count doesn't match the expected count
        if (which_season == 1 && App.SecureDatabase18) {

            if (rows != App.FirstSeasonCount18) {
                if (Build.VERSION.SDK_INT >= 118) {

                    TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", 1, 4);
                    finishAffinity();

                    stopService(new Intent(ContentMenu18.this, BackgroundSoundService.class));
                } else {
                    TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", 1, 4);
                    finish();

                    stopService(new Intent(ContentMenu18.this, BackgroundSoundService.class));
                }

            }

        }



      
        
      // index ends at the last matching position, or -1 when the season has no rule. In that case
      // contains is false, so get(index) below is never reached with -1.
      int index = -1;
        for(int i=0;i<SeasonsToProccess.size();i++){
            if(SeasonsToProccess.get(i).intValue()==which_season)
            {index=i;}
        }
        if(SeasonsToProccess.contains(which_season)){
        for (int i = 1; i <= rows; i++) {

            String title = db.getTitle(which_season, i);

            list.add(title);

            // Items at or above the start number are locked unless the purchase status is 1. For
            // example, with start 5, items 1 to 4 show their title image and items 5 onward show
            // the lock.
            if (ContentToStartLock.get(index) <= i) {

                sp = getApplicationContext().getSharedPreferences("userp18", 0);
                // get a value saved in the shared
                int status = sp.getInt("status", 0);
                if (status == 1) {
                    images.add(Favorites18.GetTitleImage(ContentMenu18.this, which_season, i));

                } else {
                    images.add(R.drawable.lock);
                }
            } else
                images.add(Favorites18.GetTitleImage(ContentMenu18.this, which_season, i));
        }
        }else {
            for (int i = 1; i <= rows; i++) {

                String title = db.getTitle(which_season, i);

                list.add(title);
                images.add(Favorites18.GetTitleImage(ContentMenu18.this, which_season, i));
            }
        }
  
        
    
        // The header is set only when MainMenuNew.tabnum18 is not 1. It uses the string resource
        // named "s" plus the season if one exists, and otherwise a fixed prefix followed by the
        // season number.
        if (MainMenuNew.tabnum18 != 1) {
          
            String tbn = "s" + which_season;
            int resId = getResources().getIdentifier(tbn, "string", getPackageName());
            if(resId!=0) {
                String text = getResources().getString(resId);
                header.setText(text);
            }else {
                header.setText("فصل "+which_season);
            }
        }
        
        // All titles and images are already loaded into memory, so the database is not needed
        // while the list is shown.
        db.close();
        
        // Tapping the guide overlay hides only the overlay, while its button hides both the
        // overlay and itself.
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

        
        adapternav = new SaeedAdapter(this);
        setListAdapter(adapternav);


        lv = getListView();




        // The divider colour follows night mode, and the height is 2 pixels.
        if(App.Divider) {
            ColorDrawable cd;
            if(!Settings_Activity.loadNightMode(ContentMenu18.this)) {
                cd = new ColorDrawable(getResources().getColor(R.color.divider));
            }else{
                cd = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
            }
            lv.setDivider(cd);
            lv.setDividerHeight(2);



        }
        





        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long id) {

                intenthappen = true;

                // List positions are zero-based and item numbers one-based, so the third row
                // (position 2) opens item 3.
                number_of_keys = position + 1;



                // Lists longer than 7 rows save position-3 for clicks below position 4, so the
                // clicked row sits near the top on return. For example, position 10 saves 7; every
                // other case saves 0.
                if(rows>7)
                {
                if(position>4){
                    saveScroll(position-3);}
                    else
                        saveScroll(0);
                }else
                    saveScroll(0);


                int index = -1;
                for (int i = 0; i < SeasonsToProccess.size(); i++) {
                    if (SeasonsToProccess.get(i) == which_season) {
                        index = i;
                    }
                }
                // Same lock rule as the icons. A paid or unlocked item opens ShowContent18 with
                // "w", "s" and from="list", while a locked unpaid item opens BuyApp18 and closes
                // this list.
                if (SeasonsToProccess.contains(which_season)) {
                    if (ContentToStartLock.get(index) <= number_of_keys) {

                        sp = getApplicationContext().getSharedPreferences("userp18", 0);
                        // get a value saved in the shared
                        int status = sp.getInt("status", 0);
                        if (status == 1) {

                            Intent openpage = new Intent(getApplicationContext(), ShowContent18.class);
                            openpage.putExtra("w", number_of_keys);
                            openpage.putExtra("s", which_season);
                            openpage.putExtra("from", "list");
                            startActivity(openpage);

                        } else {
                            Intent openpage = new Intent(getApplicationContext(), BuyApp18.class);
                            openpage.putExtra("w", number_of_keys);
                            openpage.putExtra("s", which_season);
                            startActivity(openpage);
                            finish();

                        }


                    }else {
                        Intent openpage = new Intent(getApplicationContext(), ShowContent18.class);
                        openpage.putExtra("w", number_of_keys);
                        openpage.putExtra("s", which_season);
                        openpage.putExtra("from", "list");
                        startActivity(openpage);
                    }

                } else {

                    Intent openpage = new Intent(getApplicationContext(), ShowContent18.class);
                    openpage.putExtra("w", number_of_keys);
                    openpage.putExtra("s", which_season);
                    openpage.putExtra("from", "list");
                    startActivity(openpage);

                }

            }
        });
        
        // Restores the position saved by a click or a memory restart, or 0 the first time.
        int number = loadSavedPreferencesScroll();
       
        lv.setSelection(number);
        final ImageView sreachfor = (ImageView) findViewById(R.id.sreachfor);

        sreachfor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the search screen in season mode and closes this list, so going back does
                // not return here.
                intenthappen = true;
                Intent openpage = new Intent(ContentMenu18.this, Search_all18.class);
                openpage.putExtra("season", true);
                startActivity(openpage);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

finish();
            }

        });
       

        
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView lv, int scrollState) {

                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        Log.e("a", "scrolling stopped...");
                        // restart the activity when used memory grows too large
                        int usedmem=(int)(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())/1000000;
         Log.e("saeed","used: "+usedmem);
                        if(usedmem>175) {
                            intenthappen = true;
               Intent openpage = new Intent(ContentMenu18.this, ContentMenu18.class);

                int first_item_number = lv.getFirstVisiblePosition();

                    openpage.putExtra("s", which_season);


// Saving the first visible position lets the relaunched instance scroll back to the same place
// through loadSavedPreferencesScroll.
saveScroll(first_item_number);
               startActivity(openpage);
              overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                ContentMenu18.this.finish();
                        }

                        
                        break;
                }


            }


            @Override
            public void onScroll(AbsListView lv, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // With no rows the list has no children, and getChildAt(-1) would return null, so
                // the end-of-list check only runs when rows is not zero.
                if (rows != 0) {
                    if (lv.getLastVisiblePosition() == lv.getAdapter()
                            .getCount() - 1
                            && lv.getChildAt(lv.getChildCount() - 1)
                            .getBottom() <= lv.getHeight()) {
                        Log.e("saeed","end of list");

                    }

                }

            }

        });
        
        }


    /**
     * The preference file name and the key are both "S" plus the season, so each season remembers
     * its own position.
     */
    private int loadSavedPreferencesScroll() {
        String deptidpref = "S" + which_season;
        SharedPreferences sp = getSharedPreferences(deptidpref, 0);
        return sp.getInt(deptidpref, 0);
    }

    /**
     * commit writes synchronously, so the value is stored before a following startActivity or
     * finish.
     */
    private void saveScroll(int number) {
        String deptidpref = "S" + which_season;
        SharedPreferences sp = getSharedPreferences(deptidpref, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(deptidpref, number);
        editor.commit();
    }
   
    protected void onDestroy() {

        super.onDestroy();
        
        // Closes the same database object that onCreate already closed after loading.
        db.close();
    }
        

        


    @Override
    public void onBackPressed() {

        // Back only finishes this screen and does not set intenthappen, so onPause pauses the
        // music.
        finish();
    }




    @Override
    protected void onPause() {
        super.onPause();



        // Music pauses only when this screen did not start the next screen, the navigation drawer
        // did not either, and music is enabled both app-wide and in the settings.
        if (!intenthappen) {
            if (!NavConstructor18.intenthappennav) {
                if (App.Music) {
                    if (Settings_Activity.loadMusic(ContentMenu18.this)) {
                        BackgroundSoundService.player.pause();

                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag here means a later pause without in-app navigation will pause the
        // music again.
        intenthappen = false;

        if (App.Music) {
            if (Settings_Activity.loadMusic(ContentMenu18.this)) {
                if(!BackgroundSoundService.player.isPlaying()) {
                    BackgroundSoundService.player.start();
                }
            }
        }
    }





    /**
     * Builds rows from the outer list and images fields, so both must hold one entry per row
     * before setListAdapter.
     */
    private class SaeedAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        Context ctx;

        public SaeedAdapter(Context applicationContext) {

            this.ctx = applicationContext;

            inflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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
        public long getItemId(int position) {

            return position;

        }

        @Override
        public View getView(int position, View arg1, ViewGroup arg2) {
            // A new row view is inflated on every call and the recycled view in arg1 is not
            // reused.
            LayoutInflater ll = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Settings_Activity.loadNightMode(ctx);
            View vi = ll.inflate(R.layout.list_item, arg2, false);
            final TextViewPlus tv = (TextViewPlus) vi
                    .findViewById(R.id.Title_of_lv_items);

            tv.setText(list.get(position));

            // A resource id of 0 leaves the layout's own image in place.
            if (images.get(position) != 0) {

                ImageView tr=  ((ImageView) vi.findViewById(R.id.titleimage));
                tr.setImageResource(images.get(position));

            }

            return vi;
        }
    }


    /**
     * Writes the purchase status to the "userp18" preferences that onCreate and the click handler
     * read under "status"; commit makes the write synchronous.
     */
    private void sharedp(int status) {
        // Store the purchase status in the shared preferences

        sp = getApplicationContext().getSharedPreferences("userp18", 0);

        // put the given value under the key "status"
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", status);
        editor.commit(); // commit changes

    }





}
