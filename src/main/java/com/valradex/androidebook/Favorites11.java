/*
 * Shows the user's starred entries as a scrollable list that is built once in onCreate. For each
 * season up to MainMenuNew.tabnum11, it counts rows in DataBase11 and checks a boolean star flag
 * in the "Prefs" preferences for every row. Each starred row appends its title, image id and, with
 * several seasons, a description to parallel lists. The inner adapter renders those lists by
 * index, and a click opens ShowContent11 for that entry. The intenthappen flag is set before every
 * navigation this screen starts itself, so onPause can keep the shared background music playing.
 */
package com.valradex.androidebook;

import android.annotation.SuppressLint;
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

@SuppressWarnings("deprecation")
@SuppressLint("NewApi")
public class Favorites11 extends Activity {

    /**
     * These lists are parallel: one loop iteration appends to each list in use, so index i refers
     * to the same starred entry everywhere, and the adapter and click handler rely on that
     * alignment.
     */
    List<String> list;
    List<String> list_desc;
    List<Integer> images;
    public List<Integer> Fav_contents;
    public List<Integer> Fav_seasons;
    /**
     * Starts true and is cleared by the first starred entry found; it drives the empty-state image
     * and guards the end-of-list check in onScroll.
     */
    public boolean Empty = true;
    int rows;
    DataBase11 db;
    BaseAdapter adapter;
    Typeface sans, sansb;
    /**
     * True only when this screen itself is leaving for another screen (item click, back, memory
     * restart), which tells onPause not to pause the music.
     */
    boolean intenthappen = false;
    private ListView lv;

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private int DEFAULT_POSITION = 3;
    private int which_activity = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState2) {
        super.onCreate(savedInstanceState2);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        // A new instance starts by treating any pause as the app going to the background.
        intenthappen = false;
        if (!Settings_Activity.loadNightMode(this)) {
            setContentView(R.layout.favorites);
        } else {
            setContentView(R.layout.favorites);
        }
        db = new DataBase11(this);
        sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
        sans = Typeface.createFromAsset(getAssets(), "fonts/sans.ttf");
        list = new ArrayList<String>();
        list_desc = new ArrayList<String>();
        images = new ArrayList<Integer>();
        Fav_seasons = new ArrayList<Integer>();
        Fav_contents = new ArrayList<Integer>();
        // Star flags are keyed "season_pos", e.g. "2_5" for entry 5 of season 2; a missing key
        // reads as not starred.
        SharedPreferences loadStarPrefs = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        // With a single season only table "s1" is scanned, and Fav_seasons and list_desc stay
        // empty, so the click handler and getView test tabnum11 again before touching them.
        if (MainMenuNew.tabnum11 == 1) {
            rows = db.countRows("s1");
            // Positions are 1-based up to the row count, e.g. rows = 3 checks "1_1", "1_2" and
            // "1_3".
            for (int pos = 1; pos <= rows; pos++) {
                Boolean isStarred = loadStarPrefs.getBoolean("1_" + pos, false);
                if (isStarred) {
                    String title = db.getTitle(1, pos);
                    list.add(title);
                    Fav_contents.add(pos);
                    images.add(GetTitleImage(this, 1, pos));
                    if (Empty) {
                        Empty = false;
                    }
                }
            }
        } else {
            // Each season s from 1 to tabnum11 has its own table named "s" + s.
            for (int season = 1; season <= MainMenuNew.tabnum11; season++) {
                String seasontag = "s" + season;
                rows = db.countRows(seasontag);
                Log.e("s", "there are " + rows + " post in season " + season);
                for (int pos = 1; pos <= rows; pos++) {
                    String _tag = season + "_" + pos;
                    Log.e("s", "our tag is" + _tag);
                    Boolean isStarred = loadStarPrefs.getBoolean(_tag, false);
                    if (isStarred) {
                        Log.e("s", "content " + pos + " from season " + season + " loaded");
                        Fav_contents.add(pos);
                        Fav_seasons.add(season);
                        String title = db.getTitle(season, pos);
                        list.add(title);
                        images.add(GetTitleImage(this, season, pos));
                        // The description is the string resource named "a" + season; getIdentifier
                        // returns 0 when there is none, and a season-number label is added
                        // instead, so list_desc stays the same length as list.
                        String descTag = "a" + season;
                        int descid = this.getResources().getIdentifier(descTag, "string", this.getPackageName());
                        if (descid != 0) {
                            String desc = this.getResources().getString(descid);
                            list_desc.add(desc);
                        } else {
                            list_desc.add("فصل " + season);
                        }
                        if (Empty) {
                            Empty = false;
                        }
                    }
                }

            }
        }
        ImageView introwhite = (ImageView) findViewById(R.id.empty);

        // The empty-state image is only made visible here and is otherwise left as the layout
        // defines it.
        if (Empty) {
            introwhite.setVisibility(View.VISIBLE);
        }
        lv = (ListView) findViewById(R.id.list_view);
        ColorDrawable divider;
        // The divider is replaced only when App.Divider is on, using a night or day color and a
        // height of 2 pixels.
        if (App.Divider) {
            if (Settings_Activity.loadNightMode(this)) {
                divider = new ColorDrawable(getResources().getColor(
                        R.color.night_back_lighter));
            } else {
                divider = new ColorDrawable(getResources().getColor(
                        R.color.divider));
            }
            lv.setDivider(divider);
            lv.setDividerHeight(2);
        }
        adapter = new SaeedAdapter(this);
        lv.setAdapter(adapter);
        // Restores the first visible position saved by saveScroll before a memory restart, or 0 if
        // none was saved.
        int scrollpos = loadSavedPreferencesScroll();
        lv.setSelection(scrollpos);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                intenthappen = true;
                Intent intent = new Intent(getApplicationContext(),
                        ShowContent11.class);
                // The row position indexes Fav_contents directly because the adapter shows entries
                // in the same order.
                int content = Fav_contents.get(position);
                int season;
                if (MainMenuNew.tabnum11 == 1) {
                    season = 1;
                } else {
                    season = Fav_seasons.get(position);
                }
                // "w" carries the entry's 1-based position within its season, "s" the season, and
                // "from" marks this screen as the origin.
                intent.putExtra("w", content);
                intent.putExtra("s", season);
                intent.putExtra("from", "Fav");
                startActivity(intent);
                // Finishing means leaving ShowContent11 does not return to this instance through
                // the back stack.
                finish();
            }
        });
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    Log.e("a", "scrolling stopped...");
                    // Used heap is converted to megabytes by dividing by 1,000,000: total
                    // 300,000,000 minus free 100,000,000 gives 200, which exceeds 175 and triggers
                    // the restart.
                    int usedmb = (int) (Runtime.getRuntime().totalMemory()
                            - Runtime.getRuntime().freeMemory()) / 1000000;
                    Log.e("devlog", "used: " + usedmb);
                    // Restart the activity at the same position to free memory
                    if (usedmb > 175) {
                        Intent refresh = new Intent(Favorites11.this,
                                Favorites11.class);
                        // The first visible position is saved first so the new instance's
                        // setSelection lands on the same row, and intenthappen keeps the music
                        // playing across the restart.
                        int scrollposition = lv.getFirstVisiblePosition();
                        saveScroll(scrollposition);
                        intenthappen = true;
                        startActivity(refresh);
                        Favorites11.this.overridePendingTransition(
                                R.anim.fadein, R.anim.fadeout);
                        finish();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Detects that the last item is fully shown: the last visible position equals the
                // final index, and the last child's bottom edge fits within the list height. It
                // only logs.
                if (!Empty) {
                    if (lv.getLastVisiblePosition() == lv.getAdapter()
                            .getCount() - 1
                            && lv.getChildAt(lv.getChildCount() - 1)
                            .getBottom() <= lv.getHeight()) {
                        Log.e("devlog", "end of list");
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always goes explicitly to MainMenuNew and finishes this screen, instead of relying
        // on the back stack.
        intenthappen = true;
        Intent back = new Intent(this, MainMenuNew.class);
        startActivity(back);
        finish();
    }

    /**
     * The file name and the key are both "Scroll3", and the value defaults to 0.
     */
    private int loadSavedPreferencesScroll() {
        int scrollPosition = 0;
        SharedPreferences scrollPrefs = getSharedPreferences("Scroll3",
                Context.MODE_PRIVATE);
        scrollPosition = scrollPrefs.getInt("Scroll3", 0);
        return scrollPosition;
    }

    private void saveScroll(int position) {
        SharedPreferences scrollPrefs = getSharedPreferences("Scroll3",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = scrollPrefs.edit();
        editor.putInt("Scroll3", position);
        // commit writes synchronously, so the value is stored before the restarted instance reads
        // it in onCreate.
        editor.commit();
    }

    /**
     * Resolves a mipmap by name: pos 0 gives "a" + season, otherwise "a" + season + "_" + pos,
     * e.g. season 2, pos 5 gives "a2_5". The result is 0 when no such resource exists.
     */
    public static int GetTitleImage(Context context, int season, int pos) {
        String tag;
        if (pos == 0) {
            tag = "a" + season;
        } else {
            tag = "a" + season + "_" + pos;
        }
        return context.getResources().getIdentifier(tag, "mipmap",
                context.getPackageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music pauses only when neither this screen nor the navigation drawer started the
        // transition, and only when both App.Music and the saved music setting are on.
        if (!intenthappen && !NavConstructor11.intenthappennav) {
            if (App.Music && Settings_Activity.loadMusic(Favorites11.this)) {
                BackgroundSoundService.player.pause();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen restarts the shared player if music is enabled and it is not
        // already playing.
        if (App.Music && Settings_Activity.loadMusic(Favorites11.this)) {
            if (!BackgroundSoundService.player.isPlaying()) {
                BackgroundSoundService.player.start();
            }
        }
    }

    /**
     * Row count comes from Fav_contents, and every row reads the other lists at the same index.
     */
    private class SaeedAdapter extends BaseAdapter {

        Context context;
        private LayoutInflater inflater = null;

        public SaeedAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            // The id is simply the row position; the click handler uses the position, not this id.
            return position;
        }

        @Override
        public View getView(int position2, View view, ViewGroup parent) {

            LayoutInflater inflater;
            inflater = (LayoutInflater) Favorites11.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            Settings_Activity.loadNightMode(context);
            View rowView;
            rowView = inflater.inflate(R.layout.fav_list_item, parent, false);

            TextViewPlus txtTitle = (TextViewPlus) rowView.findViewById(R.id.Title_of_lv_items);
            TextViewPlus txtDesc = (TextViewPlus) rowView.findViewById(R.id.dec_of_lv_items);

            txtTitle.setText(list.get(position2));
            // In single-season mode list_desc is empty, so the description view is hidden instead
            // of reading from it.
            if (MainMenuNew.tabnum11 == 1) {
                txtDesc.setVisibility(View.GONE);
            }
            else{
                txtDesc.setText(list_desc.get(position2));
            }

            // A value of 0 means GetTitleImage found no resource, so the row keeps whatever image
            // its layout defines.
            if (images.get(position2) != 0) {
                ImageView backgroundimage = (ImageView) rowView.findViewById(R.id.titleimage);
                backgroundimage.setImageResource(images.get(position2));
            }

            return rowView;
        }

    }
}
