/*
 * Lists the seasons of the second book part with titles from string resources and either a title
 * image or a lock icon, then opens the chosen season, the BuyApp18 purchase screen or search.
 * onCreate first checks that the database and an image file exist, then fills two parallel lists,
 * list for titles and images for drawable ids, indexed by season number minus one, which
 * SaeedAdapter reads to draw rows. Locked seasons come from App.LockedSeasons18, and the integer
 * "status" in the "userp18" preferences decides whether a locked season opens. intenthappen marks
 * in-app navigation so onPause keeps the background music playing; onResume clears it and restarts
 * the music.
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SeasonMenu18 extends ListActivity {


    public ListView lv;
    /**
     * Drawable ids parallel to list; index k holds season k+1's title image or R.drawable.lock,
     * and 0 means no image is set on the row.
     */
    List< Integer > images ;
    /**
     * One-based season numbers parsed from App.LockedSeasons18; tapping one of these opens
     * ContentMenu18 only when the stored status is 1.
     */
    List<Integer> lockedseasons18;

    BaseAdapter adapternav;

    List<String> list;
    private String CHECK = "CHECKING FOR FAKE PURCHASE";
    private ListView mDrawerList;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private int DEFAULT_POSITION = 2;
    /**
     * Taken from MainMenuNew.tabnum18; the row loop runs from 1 to this value, so 0 gives an empty
     * menu.
     */
    private int total_num;
    private SharedPreferences sp;

    /**
     * True while this screen is starting another screen, so onPause does not pause the music.
     */
    boolean intenthappen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setStatusBarColor needs API 21 or newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }


        // Both branches set the same layout, so night mode does not affect the layout here.
        if (! Settings_Activity.loadNightMode(this)){

            setContentView(R.layout.season_menu);
        }
        else{
            setContentView(R.layout.season_menu);
        }


        // Two steps: with no database DownloadDbs opens; with the database but no id209.jpg beside
        // it DownloadAlg opens. In both cases onCreate keeps building the menu underneath.
        if (new File("/data/data/" + this.getPackageName() + "/databases/bookcontrol2.db").exists())
        {
            if (!new File("/data/data/" + this.getPackageName() + "/databases/id209.jpg").exists())
            {
                // If the image file does not exist, go to downloading activity to get it.
                startActivity(new Intent(this, DownloadAlg.class));
            }
        }
        else {
            // If database file does not exist, go to downloading activity to get the file.
            startActivity(new Intent(this, DownloadDbs.class));
        }





        images = new ArrayList<Integer>();
        lockedseasons18 = new ArrayList<Integer>();
        // Read once; later changes to tabnum18 do not add or remove rows.
        total_num= MainMenuNew.tabnum18;


        list = new ArrayList<String>();



        //here populate locked seasons from singleton Application Class
        if (App.LockedSeasons18 != null && !(App.LockedSeasons18.equals(""))) {
            // Pieces are separated by "__", so "2__4" marks seasons 2 and 4 as locked.
            String[] lockedarray = App.LockedSeasons18.split("__");
            for (int i = 0; i < lockedarray.length; i++) {
                if (lockedarray[i] != null) {
                    // A piece that is not a number throws NumberFormatException and stops
                    // onCreate.
                    int searchint = Integer.parseInt(lockedarray[i]);
                    lockedseasons18.add(searchint);
                }
            }

        }


        sp = getApplicationContext().getSharedPreferences("userp18", MODE_PRIVATE);

        // A stored status of 1 triggers a BuyApp18.savep18(false, this) call before the rows are
        // built; any other value, including the default 0, only logs.
        if (sp.getInt("status", 0) == 1) {
            Log.e(CHECK, "puchase is confirmed by shared preferences");
            BuyApp18.savep18(false, this);
            Log.e(CHECK, "puchase was fake! reset done");
        }else{
            Log.e(CHECK, "puchase is confirmed by bazaar also");
        }




        Log.e("InAppBilling: ", lockedseasons18.toString());



        String s="";

        // Season i fills index i-1 of both list and images, keeping them the same length.
        for (int i=1; i<= total_num;i++){

            // Title resources are named "n1", "n2", ..., unlike the other season menu.
            s= "n"+String.valueOf(i);

            int resid =getResources().getIdentifier(s, "string", this.getPackageName() );

            // A name with no string resource resolves to 0, so season 9 with no "n9" gets the
            // fallback label followed by 9.
            if ( resid != 0)
            {
                String title = getResources().getString(resid);
                list.add(title);
            }
            else{

                list.add("فصل "+i );
            }




            //finding if to add lock images
            if (lockedseasons18.contains(i)){
                Log.e("APP Bill : ", "lock season: "+i);
                // Preferences are read again per locked season, so this sees what the savep18 call
                // above stored.
                sp = getApplicationContext().getSharedPreferences("userp18", MODE_PRIVATE);
                if (sp.getInt("status", 0) == 1) {
                    Log.e("APP Bill : ", "yes perchuse");
                    // Status 1 shows the normal title image in place of the lock.
                    images.add(Favorites18.GetTitleImage(this, i, 0));
                } else {
                    Log.e("APP Bill : ", "no perchuse");
                    images.add(R.drawable.lock);
                }
            }else{
                images.add(Favorites18.GetTitleImage(this, i, 0));
            }

        }




        intenthappen = false;



        // guide overlay shown on first visit
        final RelativeLayout guid = (RelativeLayout)findViewById(R.id.guid_layout);

        final Button guidb= (Button) findViewById(R.id.guidb);
        guidb.setTypeface(App.sansb);

        // isFirstTimeinmenu is evaluated first and marks the visit even when App.User_Help_Screen
        // is false.
        if ((isFirstTimeinmenu(this) && App.User_Help_Screen)){
            guid.setVisibility(View.VISIBLE);
        }

        // Tapping the overlay hides only the overlay; the button's handler hides both.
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



        // list and images must be complete before the adapter is attached, since it reads them
        // directly.
        adapternav = new SaeedAdapter(this);
        setListAdapter(adapternav);
        lv= getListView();

        if (App.Divider) {

            ColorDrawable sage;

            if ( Settings_Activity.loadNightMode(this)){
                sage = new ColorDrawable(getResources().getColor( R.color.night_back_lighter));
            }
            else {
                sage = new ColorDrawable(getResources().getColor(R.color.divider));
            }

            lv.setDivider(sage);
            // Height is set after the drawable because setDivider can replace the height with the
            // drawable's own.
            lv.setDividerHeight(2);
        }



        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position,
                                    long id) {

                // Converts the zero-based row to a season number: row 3 is season 4.
                int newpos= position+1;
                if (lockedseasons18.contains(newpos)){
                    sp = getApplicationContext().getSharedPreferences("userp18", MODE_PRIVATE);
                    // Status is read at tap time, not from the value seen while building the rows.
                    if (sp.getInt("status", 0) == 1) {

                        // Raised before startActivity so the onPause this triggers leaves the
                        // music playing.
                        intenthappen=true;
                        Intent i = new Intent(getApplicationContext(), ContentMenu18.class);
                        i.putExtra("s", newpos);
                        startActivity(i);

                    }else{
                        intenthappen=true;

                        //if not purchased
                        Intent b = new Intent(getApplicationContext(), BuyApp18.class);
                        // Marks that BuyApp18 was opened from a season row.
                        b.putExtra("season" , true);
                        startActivity(b);
                    }
                }else {
                    intenthappen=true;
                    Intent i = new Intent(getApplicationContext(), ContentMenu18.class);
                    i.putExtra("s", newpos);
                    startActivity(i);
                }

            }
        });



        final ImageView b= (ImageView)findViewById(R.id.sreachfor);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intenthappen=true;
                Intent i = new Intent(SeasonMenu18.this, Search_all18.class);
                i.putExtra("season", true );
                startActivity(i);
                overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out);
                // Closing this menu means going back from search does not return to it.
                SeasonMenu18.this.finish();

            }
        });

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


                if(scrollState == SCROLL_STATE_IDLE) {
                    Log.e("s","scrolling stopped...");

                    // Heap in use is total memory minus free memory.
                    final int freeSize =  (int) ( Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory() );
                    // Integer division by 1,000,000, so 176,200,000 bytes in use gives 176, which
                    // exceeds 175 and restarts the menu.
                    int bytesAvailable = freeSize / 1000000;

                    Log.e("saeed", "used: " + String.valueOf(bytesAvailable));

                    // restart the activity when memory use gets too high
                    if (bytesAvailable > 175) {
                        Intent next = new Intent(SeasonMenu18.this, SeasonMenu18.class);
                        // Set before starting the fresh copy so the restart does not pause the
                        // music.
                        intenthappen = true;
                        startActivity(next);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();
                    }

                }
            }




            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


                // Only logs when the last row is fully visible; nothing else depends on it.
                if (MainMenuNew.tabnum18 == 0) {
                    // not initialized
                } else {
                    // Check if the last view is visible

                    if (lv.getLastVisiblePosition() == lv.getAdapter().getCount() -1 &&
                            lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {

                        Log.e("saeed", "end of list");

                    }
                }


            }


        });


    }//end of onCreate






    /**
     * Builds each row from the entries at the same index in list and images.
     */
    private class SaeedAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return list.size();
        }


        private LayoutInflater inflater= null;
        Context context;

        public SaeedAdapter(Context c) {
            context= c;

            inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;

        }

        @Override
        public Object getItem(int post) {
            return list.get(post);
        }

        @Override
        public long getItemId(int post) {
            // Row id equals its position.
            return post;
        }

        @Override
        public View getView(int post, View v, ViewGroup parent) {

            LayoutInflater vi1 =(LayoutInflater)getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);


            Settings_Activity.loadNightMode(context);

            // Inflates a new view on every call; the recycled view v is not reused.
            v = vi1.inflate(R.layout.list_item, parent, false);
            TextViewPlus texter= (TextViewPlus)v.findViewById(R.id.Title_of_lv_items);
            texter.setText(list.get(post));

            // A zero resource id keeps the layout's default image.
            if (images.get(post) != 0) {
                ImageView i = (ImageView) v.findViewById(R.id.titleimage);
                i.setImageResource(images.get(post));
            }

            return v;
        }

    }




    /**
     * True only the first time ever, after which "f" is stored as true. The file and key match
     * SeasonMenu13's, so either menu's first visit uses up the flag for both.
     */
    public static boolean isFirstTimeinmenu(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("f", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        boolean first = preferences.getBoolean("f", false);
        if (!first)
        {

            editor.putBoolean("f", true);
            // Synchronous write, so the flag is on disk before returning.
            editor.commit();


        }
        return !first;
    }


    @Override
    public void onBackPressed() {
        // Finishes only this screen.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses music only when neither this screen nor the drawer
        // (NavConstructor18.intenthappennav) started the navigation, i.e. when the app itself is
        // leaving the foreground.
        if ( (!intenthappen) && (!NavConstructor18.intenthappennav)) {
            if (App.Music && Settings_Activity.loadMusic(this)) {
                BackgroundSoundService.player.pause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset so a later pause caused by leaving the app pauses the music again.
        intenthappen = false;

        // Starts the music only when App.Music and the saved setting both allow it and it is not
        // already playing.
        if (App.Music && Settings_Activity.loadMusic(SeasonMenu18.this)) {
            if (!BackgroundSoundService.player.isPlaying()) {
                BackgroundSoundService.player.start();
            }
        }
    }
}
