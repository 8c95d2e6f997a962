/*
 * Shows this book's seasons as a full-screen list. Paid seasons show a lock image until a stored
 * purchase status allows them, and tapping a row opens that season's content menu, the purchase
 * screen, or search. onCreate first starts a download screen when the local database or the
 * extracted content file is missing. It then builds two parallel lists, titles and image resource
 * ids, indexed by season number minus one, which the inner adapter reads to draw rows.
 * intenthappen is set before every screen this activity starts, so onPause can tell leaving for
 * another screen apart from leaving the app, and pauses the shared music player only in the second
 * case.
 */
package com.valradex.androidebook;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

public class SeasonMenu19 extends ListActivity {

    public ListView lv;
    private ListView mDrawerList;
    private DrawerLayout mDrawerLayout;


    private ActionBarDrawerToggle mDrawerToggle;
    private int DEFAULT_POSITION = 2;

    // BILLING
    private String CHECK = "CHECKING FOR FAKE PURCHASE";
    BaseAdapter adapternav;
    /**
     * Season titles; index i holds the title of season i + 1.
     */
    List<String> list;
    /**
     * Drawable resource ids kept parallel to list; an entry of 0 makes getView leave the row's
     * image view as the layout defines it.
     */
    List<Integer> images;
    /**
     * 1-based season numbers that need a purchase, parsed from App.LockedSeasons19 in onCreate.
     */
    List<Integer> lockedseasons19;
    /**
     * Copied from MainMenuNew.tabnum19 once at creation; it sets how many rows are built.
     */
    private int total_num;
    private SharedPreferences sp;
    /**
     * Set to true just before this activity starts another screen and back to false in onResume;
     * onPause reads it to decide whether music keeps playing.
     */
    boolean intenthappen = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //set status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.mothercolor_darker));
        }
        boolean nightmode = Settings_Activity.loadNightMode(this);

        if (!nightmode)
            setContentView(R.layout.season_menu);

        else
            setContentView(R.layout.season_menu);

        //FOR FIRST USE

        final File file = new File("/data/data/" + getPackageName() + "/databases/bookcontrol2.db");
        // With no database this counts as first use, and DownloadDbs is started while this
        // activity still builds its list behind it. With the database present, Download2 is
        // started only when the extracted content file is absent from external storage.
        if (file.exists()) {
            final File file2 = new File(Environment.getExternalStorageDirectory() + "/.unzipFolder/files/lab/cbc.html");
            if (!file2.exists()) {
                Intent i = new Intent(this, Download2.class);
                startActivity(i);
            }

        } else {
            Intent i = new Intent(this, DownloadDbs.class);
            startActivity(i);
        }

        images = new ArrayList<>();
        lockedseasons19 = new ArrayList<>();
        total_num = MainMenuNew.tabnum19;
        list = new ArrayList<String>();

        // The locked list is season numbers joined by a double underscore, e.g. "3__7" gives [3,
        // 7]; a null or empty string leaves every season unlocked. A piece that is not a number
        // makes parseInt throw a NumberFormatException, which ends onCreate.
        if(App.LockedSeasons19!=null&&!App.LockedSeasons19.equals("")) {

            String[] gsample = App.LockedSeasons19.split("__");
            for (int i = 0;i<gsample.length;i++) {


                if (gsample[i] != null) {


                    lockedseasons19.add(Integer.parseInt(gsample[i]));

                }
            }
        }

        // A status of 1 under "userp19" is what the rest of this activity treats as a purchase;
        // whenever it reads 1 here, BuyApp19.savep19 is called with false before any row is built.
        sp = getApplicationContext().getSharedPreferences("userp19", 0);
        if( sp.getInt("status", 0) == 1 ){

            Log.e( CHECK, "puchase is confirmed by shared preferences" );
            BuyApp19.savep19(false, this);

            Log.e(CHECK, "puchase was fake! reset done");
        } else {
            Log.e(CHECK, "puchase is confirmed by bazaar also");
        }

        Log.e("InAppBilling: ", lockedseasons19.toString());

        // Builds one title and one image per season from 1 to total_num, so a total of 0 leaves
        // both lists empty and the list shows no rows.
        for(int i=1;i<=total_num;i++) {
            // Titles come from string resources named "x" plus the season number, e.g. season 4
            // looks up x4. getIdentifier returns 0 when no such resource exists, and the fallback
            // label with the number is used instead.
            String foo2="x"+String.valueOf(i);

            int resId=getResources().getIdentifier(foo2, "string", getPackageName());

            if(resId!=0){
                String fooString = getResources().getString(resId);

                list.add(fooString);
            }

            else
                list.add("فصل " + i);

            // A locked season gets its title image only while the purchase status is 1, and the
            // lock drawable otherwise; unlocked seasons always get their title image.
            if (lockedseasons19.contains(i)){
                Log.e("APP Bill : ", "lock season: "+i);
                // The preferences are read again for each locked season, so the status used here
                // is the one in place after the savep19 call above.
                sp = getApplicationContext().getSharedPreferences("userp19", 0);
                if( sp.getInt("status", 0) == 1 )
                {
                    Log.e("APP Bill : ", "yes perchuse");
                    images.add( Favorites19.GetTitleImage(this, i, 0) );

                } else {
                    Log.e("APP Bill : ", "no perchuse");
                    images.add(R.drawable.lock);
                }

            } else{

                images.add(Favorites19.GetTitleImage(this, i, 0));
            }
        }

        intenthappen = false;

        final RelativeLayout guid = (RelativeLayout) findViewById(R.id.guid_layout);
        final Button guidb = (Button) findViewById(R.id.guidb);
        guidb.setTypeface(App.sansb);

        // isFirstTimeinmenu is evaluated first, so the visit is recorded even when
        // App.User_Help_Screen is false. SeasonMenu2 uses the same preference file and key, so
        // opening either menu uses up the guide for both.
        if (isFirstTimeinmenu(this)&&App.User_Help_Screen){
            guid.setVisibility(View.VISIBLE);
        }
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
        //NAVIGATION
        adapternav = new SaeedAdapter(this);
        setListAdapter(adapternav);
        lv = getListView();
        // The divider colour follows night mode, and its height is fixed at 2 pixels.
        if (App.Divider) {
            ColorDrawable divColor = null;
            if (Settings_Activity.loadNightMode(this)) {

                divColor = new ColorDrawable(this.getResources().getColor(R.color.night_back_lighter));
            }
            else
                divColor = new ColorDrawable(this.getResources().getColor(R.color.divider));
            lv.setDivider(divColor);
            lv.setDividerHeight(2);
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {

                // Rows are 0-based and seasons 1-based, so row 0 is season 1, matching the indices
                // used when list and images were filled.
                int seNumber = position + 1;
                // A locked season opens its content only with purchase status 1; otherwise the
                // purchase screen opens with the season extra and this menu finishes. Opening
                // content, locked or not, keeps this menu on the back stack.
                if (lockedseasons19.contains(seNumber)) {

                    sp = getApplicationContext().getSharedPreferences("userp19", 0);
                    if (sp.getInt("status", 0) == 1) {
                        intenthappen = true;
                        Intent i = new Intent(getApplicationContext(), ContentMenu19.class);
                        i.putExtra("s", seNumber);
                        startActivity(i);
                    } else {
                        intenthappen = true;
                        Intent i = new Intent(getApplicationContext(), BuyApp19.class);
                        i.putExtra("season", true);
                        startActivity(i);
                        finish();
                    }

                } else {
                    intenthappen = true;
                    Intent i = new Intent(getApplicationContext(), ContentMenu19.class);
                    i.putExtra("s", seNumber);
                    startActivity(i);
                }
            }
        });

        ImageView sreach = (ImageView) findViewById(R.id.sreachfor);
        sreach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Flag set first so the pause that follows does not stop the music; the menu
                // finishes after starting search.
                intenthappen = true;
                Intent i = new Intent(SeasonMenu19.this, Search_all19.class);
                i.putExtra("season", true);
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();

            }
        });

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

                // Take any action after completing the scroll
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    //This is the break point after scrolling finished.
                    Log.e("s", "scrolling stopped...");

                    // Used heap in bytes divided by 1,000,000, e.g. 180,000,000 bytes gives 180.
                    // That is above 175, so the activity relaunches itself with a fade and
                    // finishes the current instance, rebuilding every row.
                    int used = (int) (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1000000;
                    Log.e("robin", "used: " + used);

                    // restart the activity when used memory grows too large
                    if (used > 175) {
                        Intent i1 = new Intent(SeasonMenu19.this, SeasonMenu19.class);
                        intenthappen = true;
                        startActivity(i1);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();
                    }

                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisiableItem, int totalItems, int totalSingleItem) {

                // When the season count is nonzero, this detects that the last row is fully on
                // screen and only logs it.
                if (MainMenuNew.tabnum19!=0){

                    if (lv.getLastVisiblePosition() == lv.getAdapter().getCount() - 1 && lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {
                        Log.e("robin", "end of list");

                    }
                }
            }
        });

    }
    /**
     * Serves rows straight from the outer list and images fields, using the position as the item
     * id.
     */
    private class SaeedAdapter extends BaseAdapter {

        private LayoutInflater inflater=null;
        Context context;
        public SaeedAdapter(Context c) {
            this.context=c;
            inflater = ( LayoutInflater )context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {

            // return total number of components
            return list.size();
        }

        @Override
        public Object getItem(int position) {

            // return the title at this position
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {

            // return position of item whose ID is needed
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh list_item row is inflated on every call, and the title and, for a nonzero
            // id, the image are set on it.
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

            boolean nightmode = Settings_Activity.loadNightMode(context);
            int rowResourceId = R.layout.list_item;

            View rowView = inflater.inflate(rowResourceId, parent, false);
            if (rowView!=null){
                final TextViewPlus name = (TextViewPlus) rowView.findViewById(R.id.Title_of_lv_items);
                name.setText(list.get(position));
                // An id of 0 skips setImageResource, leaving the layout's own image in place.
                if (images.get(position)!=0){
                    ImageView imagecover = (ImageView) rowView.findViewById(R.id.titleimage);
                    imagecover.setImageResource(images.get(position));
                }
            }

            return rowView;
        }


    }

    /**
     * Returns true only the first time it is ever called for this app's data. It then stores true
     * under key "f" in preference file "f" with a synchronous commit, and every later call finds
     * true and returns false.
     */
    public static boolean isFirstTimeinmenu(Context context) {
        final String PREFS_NAME = "f";
        final String PREF_VERSION_CODE_KEY = "f";

        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        boolean currentVersionCode = prefs.getBoolean(PREF_VERSION_CODE_KEY, false);

        if (currentVersionCode == false) {

            editor.putBoolean(PREF_VERSION_CODE_KEY, true);
            editor.commit();
            return true;

        } else {
            return false;
        }
    }




    @Override
    public void onBackPressed() {

        // Back just closes this menu, with no extra navigation.
        finish();

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Music pauses only when this activity goes to the background without having started a
        // screen itself and without NavConstructor19.intenthappennav set, and only when App.Music
        // and the saved music setting are both on.
        if (!intenthappen && !NavConstructor19.intenthappennav) {
            if (App.Music) {
                if (Settings_Activity.loadMusic(this)) {
                    BackgroundSoundService.player.pause();

                }
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag lets a later pause caused by leaving the app stop the music again; the
        // shared player is restarted when music is enabled and it is not already playing.
        intenthappen = false;

        if (App.Music) {
            if (Settings_Activity.loadMusic(this)) {
                if (!BackgroundSoundService.player.isPlaying())
                    BackgroundSoundService.player.start();
            }
        }
    }
}
