/*
 * Shows the season list for a second book section, with a title and an icon for each season from 1
 * to MainMenuNew.tabnum8, and sends each tap to ContentMenu8 or BuyApp8. Seasons named in
 * App.LockedSeasons8 get a lock icon and lead to BuyApp8 unless the "status" value in the "userp8"
 * preferences is 1. onCreate fills list and images in the same order, so index p in both describes
 * season p + 1, and SaeedAdapter reads them by position. The intenthappen flag is set before every
 * launch and cleared in onResume, and it tells onPause whether to pause the shared background
 * music.
 */
package com.valradex.androidebook;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

public class SeasonMenu8 extends ListActivity {

    List<String> list;
    List<Integer> images;
    public ListView lv;
    private SharedPreferences sp;
    /**
     * Season numbers, counted from 1, that need a purchase; parsed once in onCreate and checked
     * again on every row tap.
     */
    List<Integer> lockedseasons8;
    private String CHECK = "CHECKING FOR FAKE PURCHASE";
    /**
     * Row count, copied from MainMenuNew.tabnum8 when onCreate runs; a value of 0 builds an empty
     * list.
     */
    private int total_num;

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    BaseAdapter adapternav;
    private ActionBarDrawerToggle mDrawerToggle;

    private int DEFAULT_POSITION = 2;


    /**
     * True while this screen is being left for another screen of the app, so onPause keeps the
     * music playing; onResume sets it back to false.
     */
    boolean intenthappen = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On API 21 and up, setStatusBarColor only takes effect when the window draws the system
        // bar backgrounds and the status bar is not translucent, so both flags are changed first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(
                    getResources().getColor(R.color.mothercolor_darker));
        }

        if (!Settings_Activity.loadNightMode(SeasonMenu8.this)) {
            setContentView(R.layout.season_menu);
        } else {
            setContentView(R.layout.season_menu);

        }


        // The database path is built by hand under the app's data directory; if the file is
        // missing, DownloadDbs is started.
        File check = new File("/data/data/" + getPackageName() + "/databases/" + "bookcontrol2.db");

        // startActivity does not block, so onCreate still builds the list while the download
        // screen opens on top.
        if (!check.exists()) {
            Intent i = new Intent(this, DownloadDbs.class);
            startActivity(i);
        }


        images = new ArrayList<>();
        lockedseasons8 = new ArrayList<>();
        total_num = MainMenuNew.tabnum8;
        list = new ArrayList<>();


        /*APPBILLING*/

        if (App.LockedSeasons8 != null && !App.LockedSeasons8.equals("")) {
            // Entries are separated by "__", so "2__4" gives seasons 2 and 4; a part that is not
            // an integer makes parseInt throw NumberFormatException and ends onCreate.
            String a = App.LockedSeasons8;
            String[] parts = a.split("__");
            for (int i = 0; i < parts.length; i++){
                if (parts[i] != null)
                lockedseasons8.add(Integer.parseInt(parts[i]));
            }
        }

        // Reads the "status" value; when it is 1, BuyApp8.savep8(false, ...) is called before any
        // row is built, and the later reads of the same key in the loop and in the click handler
        // see whatever that call stored.
        sp = getApplicationContext().getSharedPreferences("userp8", 0);
        if (sp.getInt("status", 0) == 1) {
            Log.e(CHECK, "puchase is confirmed by shared preferences");
            BuyApp8.savep8(false, SeasonMenu8.this);
            Log.e(CHECK, "puchase was fake! reset done");
        } else {
            Log.e(CHECK, "puchase is confirmed by bazaar also");
        }
        Log.e("InAppBilling: ", lockedseasons8.toString());


        /*APPBILLING*/


        for (int i = 1; i <= total_num; i++) {
            int id;
            // The title comes from the string resource "g" plus the season number, so season 2
            // looks up g2; getIdentifier returns 0 when there is no such resource, and the label
            // then falls back to the fixed prefix plus the number.
            String identifiername = "g" + String.valueOf(i);
            id = getResources().getIdentifier(identifiername, "string", getPackageName());

            if (id != 0) {
                String sunnica = getResources().getString(id);
                list.add(sunnica);
            } else {
                list.add("فصل " + i);
            }

            // A locked season shows its own title image only when "status" is 1; otherwise it
            // shows the lock drawable. Unlocked seasons always get their title image.
            if (lockedseasons8.contains(i)) {
                Log.e("APP Bill : ", "lock season: " + i);

                sp = getApplicationContext().getSharedPreferences("userp8", 0);
                if (sp.getInt("status", 0) == 1) {
                    Log.e("APP Bill : ", "yes perchuse");
                    images.add(Favorites8.GetTitleImage(this, i, 0));
                } else {
                    Log.e("APP Bill : ", "no perchuse");
                    images.add(R.drawable.lock);
                }

            } else {
                images.add(Favorites8.GetTitleImage(this, i, 0));
            }
        }

        intenthappen = false;
        final RelativeLayout guid = (RelativeLayout) findViewById(R.id.guid_layout);
        final Button guidb = (Button) findViewById(R.id.guidb);
        guidb.setTypeface(App.sansb);
        // isFirstTimeinmenu shares its flag with SeasonMenu7, so the help overlay appears here
        // only if neither menu has been opened before and App.User_Help_Screen is on.
        if (isFirstTimeinmenu(this)) {
            if (App.User_Help_Screen)
                guid.setVisibility(View.VISIBLE);
        }

        // A tap anywhere on the overlay hides it; the button also hides itself.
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


        // The adapter reads list and images directly, so both must be filled before this point.
        adapternav = new SaeedAdapter(this);
        setListAdapter(adapternav);


        lv = getListView();

        //set divider with color and height
        if (App.Divider) {
            // The divider colour follows night mode and is set only when App.Divider is on;
            // otherwise the ListView keeps its default divider.
            Drawable nightbackground = Settings_Activity.loadNightMode(this) ? new ColorDrawable(getResources().getColor(R.color.night_back_lighter)) : new ColorDrawable(getResources().getColor(R.color.divider));
            lv.setDivider(nightbackground);
            lv.setDividerHeight(2);
        }


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position,
                                    long id) {

                // Rows count from 0 and seasons from 1, so a tap on row 4 opens season 5.
                final int val = position + 1;
                // Locked seasons need "status" to be 1 to open ContentMenu8 with extra "s";
                // otherwise BuyApp8 opens with "season" set to true. Unlocked seasons always open
                // ContentMenu8.
                if (lockedseasons8.contains(val)) {
                    sp = getApplicationContext().getSharedPreferences("userp8", 0);
                    if (sp.getInt("status", 0) == 1) {
                        intenthappen = true;
                        Intent intent = new Intent(getApplicationContext(), ContentMenu8.class);
                        intent.putExtra("s", val);
                        startActivity(intent);
                    } else {

                        intenthappen = true;
                        Intent intent = new Intent(getApplicationContext(), BuyApp8.class);
                        intent.putExtra("season", true);
                        startActivity(intent);
                    }
                } else {
                    intenthappen = true;
                    Intent intent = new Intent(getApplicationContext(), ContentMenu8.class);
                    intent.putExtra("s", val);
                    startActivity(intent);
                }

            }
        });


        // Opens the search screen with a fade and finishes this menu, so it is no longer on the
        // back stack.
        ImageView searchicon = (ImageView) findViewById(R.id.sreachfor);
        searchicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                intenthappen = true;
                Intent intent = new Intent(SeasonMenu8.this, Search_all8.class);
                intent.putExtra("season", true);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                finish();
            }
        });


        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                if (scrollState == 0) {
                    Log.e("s", "scrolling stopped...");
                    // Used heap in megabytes, for example (190,000,000 − 10,000,000) / 1,000,000 =
                    // 180, which is above 175 and restarts the screen.
                    int used = (int) (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1000000;
                    Log.e("dev", "used: " + used);
                    // restart the activity to free memory when usage gets high
                    if (used > 175) {
                        // intenthappen is set before finish so the restart does not pause the
                        // music.
                        Intent intent = new Intent(SeasonMenu8.this, SeasonMenu8.class);
                        intenthappen = true;
                        startActivity(intent);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();
                    }
                }

            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Logs when the last adapter row is visible and its bottom edge fits inside the
                // list's height.
                if (MainMenuNew.tabnum8 != 0) {
                    if (lv.getLastVisiblePosition() == lv.getAdapter().getCount() - 1 &&
                            lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {
                        Log.e("dev", "end of list");

                    }
                }
            }

        });

    }


    /**
     * Builds every row from the activity's list and images at the same position.
     */
    private class SaeedAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        Context context;

        public SaeedAdapter(Context c) {
            context = c;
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
            View rowView;

            Settings_Activity.loadNightMode(context);

            LayoutInflater mInflater = (LayoutInflater) SeasonMenu8.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = mInflater.inflate(R.layout.list_item, parent, false);
                TextViewPlus txtTitle = (TextViewPlus)
                        rowView.findViewById(R.id.Title_of_lv_items);
                txtTitle.setText(list.get(position));


            // A 0 entry leaves the image from the list_item layout in place.
            if (images.get(position) != 0) {
                ImageView titleImage = (ImageView) rowView.findViewById(R.id.titleimage);
                titleImage.setImageResource(images.get(position));
            }


            return rowView;
        }
    }

    /**
     * Uses the key "f" in the preferences file "f". The first call stores true and returns true,
     * and every later call returns false, no matter which season menu made the first call.
     */
    public static boolean isFirstTimeinmenu(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("f", 0);
        SharedPreferences.Editor editor = mPrefs.edit();
        boolean ranBefore = mPrefs.getBoolean("f", false);
        if (!ranBefore) {
            editor.putBoolean("f", true);
            // commit writes synchronously, so a quick second call already sees true.
            editor.commit();
        }
        return !ranBefore;
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The music is paused only when the pause does not come from in-app navigation, either
        // from this screen or from NavConstructor8.intenthappennav.
        if (!intenthappen && !NavConstructor8.intenthappennav) {
            if (App.Music)
                if (Settings_Activity.loadMusic(SeasonMenu8.this)) {
                    BackgroundSoundService.player.pause();
                }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on return so that a later pause, such as leaving the app, pauses the music
        // again.
        intenthappen = false;
        if (App.Music)
            if (Settings_Activity.loadMusic(SeasonMenu8.this) && !BackgroundSoundService.player.isPlaying()) {
                BackgroundSoundService.player.start();
            }
    }


}
