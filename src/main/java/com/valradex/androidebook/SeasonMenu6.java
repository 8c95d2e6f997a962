/*
 * Builds and shows the list of seasons for book six. Titles come from string resources named "e"
 * plus the season number, and icons come from Favorites6 or a lock drawable. A tap opens
 * ContentMenu6, or BuyApp6 for a locked season with no stored purchase status. Locked season
 * numbers come from App.LockedSeasons6, and the purchase status comes from the "userp6"
 * preferences under key "status". The parallel fields list and images are filled once in onCreate
 * and read by the inner adapter by position, with position 0 standing for season 1. The
 * intenthappen flag decides in onPause whether the shared background music is paused.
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

public class SeasonMenu6 extends ListActivity {
    /**
     * Icon resource ids in the same order as list; the adapter indexes both with one position, so
     * they must keep equal length.
     */
    List<Integer> images;
    List<String> list;
    BaseAdapter adapternav;

    /**
     * Season count, copied from MainMenuNew.tabnum6 in onCreate; a value of zero leaves the list
     * empty.
     */
    private int total_num;

    public ListView lv;

    private SharedPreferences sp;

    private String CHECK = "CHECKING FOR FAKE PURCHASE";

    /**
     * Season numbers, counted from 1, that need a purchase; item clicks test position + 1 against
     * it.
     */
    List<Integer> lockedseasons6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to come before setContentView, because Android refuses window features requested
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setStatusBarColor is available from API 21. It only takes effect when the window draws
        // system bar backgrounds and the status bar is not translucent, hence the flag changes
        // before it.
        if (Build.VERSION.SDK_INT >= 21) {
            final Window window = this.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }


        if (!Settings_Activity.loadNightMode(SeasonMenu6.this)) {
            setContentView(R.layout.season_menu);
        } else {
            setContentView(R.layout.season_menu);
        }
        // Checks the app's private database folder for bookcontrol2.db. If the file is missing,
        // DownloadDbs starts, but startActivity returns at once, so the rest of this menu is still
        // built beneath it.
        File database = new File("/data/data/" + this.getPackageName() + "/databases/" +"bookcontrol2.db");
        if(!database.exists()) {
            Intent intent = new Intent(this , DownloadDbs.class);
            startActivity(intent);
        }

        images = new ArrayList<Integer>();
        lockedseasons6 = new ArrayList<Integer>();

        total_num = MainMenuNew.tabnum6;
        list = new ArrayList<String>();

        // Season numbers are joined by "__", so "2__5" becomes [2, 5]. A piece that is not an
        // integer makes parseInt throw and aborts onCreate. A null or empty string locks nothing.
        if(App.LockedSeasons6 != null && !App.LockedSeasons6.equals("")) {
            String[] result = App.LockedSeasons6.split("__");
            for (int x = 0; x < result.length; x++) {
                if (result[x] != null) {
                    lockedseasons6.add(Integer.parseInt(result[x]));
                }
            }
        }

        sp = getApplicationContext().getSharedPreferences("userp6",0);

        if(sp.getInt("status", 0) == 1 ) {
            Log.e(CHECK,"puchase is confirmed by shared preferences");
            BuyApp6.savep6(false,SeasonMenu6.this);
            Log.e(CHECK,"puchase was fake! reset done");
        }
        else {
            Log.e(CHECK,"puchase is confirmed by bazaar also");
        }


        Log.e("InAppBilling: ",lockedseasons6.toString());

        // Season i lands at index i - 1 of both list and images; with total_num 3, each list gets
        // three entries.
        for (int i = 1; i <= total_num; i++) {

            // The resource name is built at runtime. When getIdentifier finds no match it returns
            // 0, and a fixed prefix plus the number is used as the title.
            String name = "e" + String.valueOf(i) ;
            int ID = getResources().getIdentifier(name, "string", getPackageName());
            if (ID != 0) {
                String Title = getResources().getString(ID);
                list.add(Title);
            } else {
                 list.add("فصل " + i);
            }

            // Locked seasons show their title image only when the stored status is 1, otherwise
            // the lock drawable. Unlocked seasons always show the title image.
            if (lockedseasons6.contains(i)) {

                Log.e("APP Bill : ", "lock season: " + i);
                sp = getApplicationContext().getSharedPreferences("userp6", 0);
                if (sp.getInt("status" , 0) == 1) {
                    Log.e("APP Bill : ", "yes perchuse");
                    int id = Favorites6.GetTitleImage(this, i, 0);
                    images.add(id);
                } else {
                    Log.e("APP Bill : ", "no perchuse");
                    images.add(R.drawable.lock);
                }

            } else {
                int id = Favorites6.GetTitleImage(this, i, 0);
                images.add(id);
            }
        }

        // Cleared so the first pause after creation is not mistaken for a move to another screen
        // of this app.
        intenthappen = false;

        final RelativeLayout guid = findViewById(R.id.guid_layout);
        final Button guidb = findViewById(R.id.guidb);

        guidb.setTypeface(App.sansb);

        // isFirstTimeinmenu is evaluated first and marks the visit even when App.User_Help_Screen
        // is false, so enabling the help screen later never shows it again.
        if(isFirstTimeinmenu(this) && App.User_Help_Screen){
            guid.setVisibility(View.VISIBLE);
        }


        // Tapping the overlay hides it, and the button hides both itself and the overlay; nothing
        // is saved, so this only applies to the current screen.
        guid.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                guid.setVisibility(View.GONE);
            }
        });

        guidb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                guid.setVisibility(View.GONE);
                guidb.setVisibility(View.GONE);
            }
        });

        // The adapter reads list and images directly, so both are filled before it is attached.
        adapternav = new SaeedAdapter(this);

        setListAdapter(adapternav);



        lv = getListView();
        // Listview Divider
        if (App.Divider) {
            // The divider colour depends on night mode, and the height of 2 is in pixels.
            final ColorDrawable divider;
            if (Settings_Activity.loadNightMode(SeasonMenu6.this)) {
                divider = new ColorDrawable(
                        getResources().getColor(R.color.night_back_lighter));
            } else {
                divider = new ColorDrawable(getResources().getColor(R.color.divider));
            }
            lv.setDivider(divider);
            lv.setDividerHeight(2);

        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Rows start at 0 but seasons at 1, so the first row gives pt 1. That value is
                // checked against lockedseasons6 and sent to ContentMenu6 as extra "s".
                int pt = position + 1;

                if (lockedseasons6.contains(pt)) {

                    // The purchase status is reloaded on each tap, so a status stored while this
                    // screen is open applies right away, even though the row icons were fixed in
                    // onCreate.
                    sp = getApplicationContext().getSharedPreferences("userp6", 0);
                    if (sp.getInt("status" , 0) == 1) {
                        intenthappen = true;
                        Intent i = new Intent(getApplicationContext(), ContentMenu6.class);
                        i.putExtra("s", pt);
                        startActivity(i);

                    } else {
                        // No stored purchase sends the user to BuyApp6, with the "season" extra
                        // set to true.
                        intenthappen = true;
                        Intent i = new Intent(getApplicationContext(), BuyApp6.class);
                        i.putExtra("season", true);
                        startActivity(i);

                    }
                } else {
                    intenthappen = true;
                    Intent i = new Intent(getApplicationContext(), ContentMenu6.class);
                    i.putExtra("s", pt);
                    startActivity(i);
                }
            }
        });



        // finish() closes this menu once Search_all6 starts, so pressing back in search does not
        // come back here.
        final ImageView sreachf = (ImageView) findViewById(R.id.sreachfor);
        sreachf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intenthappen = true;
                Intent i = new Intent(SeasonMenu6.this, Search_all6.class);
                i.putExtra("season" , true);
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        });


        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    Log.e("s", "scrolling stopped...");
                    // Used heap is totalMemory minus freeMemory, cast to int, then divided by one
                    // million. For example, 200,000,000 bytes gives 200, which exceeds 175, so
                    // this activity relaunches itself with fades and finishes the current copy.
                    int used = (int)(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1000000;
                    Log.e("alex", "used: " + used);
                    // restart the activity when memory use grows too high
                    if (used > 175) {
                        Intent i = new Intent(SeasonMenu6.this, SeasonMenu6.class);
                        intenthappen = true;
                        startActivity(i);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Just logs when the final row is shown and its bottom fits inside the list; the
                // tabnum6 check skips this for an empty season count.
                if (MainMenuNew.tabnum6 != 0 &&
                        lv.getLastVisiblePosition() == lv.getAdapter().getCount() - 1 &&
                        lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {
                    Log.e("alex", "end of list");
                }
            }
        });
    }


/**
 * Shares preferences file "f" and key "f" with SeasonMenu5, so it returns true only once across
 * both menus. That first call stores true with commit(), which writes before returning.
 */
public static boolean isFirstTimeinmenu(Context context) {
        android.content.SharedPreferences preferences = context.getSharedPreferences("f", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = preferences.edit();
        boolean ranBefore = preferences.getBoolean("f", false);
        if (!ranBefore) {
            // first time
            editor.putBoolean("f", true);
            editor.commit();
        }
        return !ranBefore;
        }

    /**
     * Builds one row per title in list and sets the icon from images when that id is non-zero.
     */
    private class SaeedAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        Context context;
        public SaeedAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }


        /**
         * A new list_item row is inflated on every call. A zero image id keeps the layout's own
         * image.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Settings_Activity.loadNightMode(context);

            convertView = mInflater.inflate(R.layout.list_item, parent, false);

            TextViewPlus title = (TextViewPlus) convertView.findViewById(R.id.Title_of_lv_items);
            title.setText(list.get(position));

            if (images.get(position) != 0) {
                ImageView image = (ImageView) convertView.findViewById(R.id.titleimage);
                image.setImageResource(images.get(position));
            }

            return convertView;
        }
    }


    /**
     * Set before each outgoing startActivity so onPause keeps the music running, and cleared again
     * in onResume.
     */
    boolean intenthappen = false;





    @Override
    public void onBackPressed() {
        finish();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The shared player is paused only if neither this screen nor NavConstructor6 flagged a
        // move, and music is on in both App and saved settings.
        if (!intenthappen && !NavConstructor6.intenthappennav && App.Music) {
            if (Settings_Activity.loadMusic(SeasonMenu6.this))
                BackgroundSoundService.player.pause();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag for the next pause, then restarts the shared player when music is
        // enabled and it is not already playing.
        intenthappen = false;
        if (App.Music && Settings_Activity.loadMusic(SeasonMenu6.this)) {
            if (!BackgroundSoundService.player.isPlaying())
                BackgroundSoundService.player.start();
        }
    }


    private ListView mDrawerList;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private int DEFAULT_POSITION = 2;






}
