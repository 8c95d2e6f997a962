/*
 * Shows the numbered item titles of one season, read from DataBase43, as a list. Items from a
 * configured point onward show a lock image unless the stored "status" preference is 1. A tap
 * opens ShowContent43, or BuySan for a locked item. onCreate fills two parallel lists, titles and
 * image ids, which the inner adapter reads by position. It also parses the lock rules from
 * App.LockedSections25 and restores a scroll position saved per season. onPause and onResume pause
 * and restart BackgroundSoundService.player unless intenthappen shows that the app is moving to
 * one of its own screens.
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

public class ContentMenu43 extends ListActivity {
    /**
     * Preference file "userpSanford"; when its int "status" is 1, locked items open normally. It
     * is written by sharedp and read both while building the list and on click.
     */
    private SharedPreferences sp;
    /**
     * Season number from the extra "s", defaulting to 1. It selects the table "s"+n, the matching
     * lock rule and the scroll preference file "S"+n.
     */
    int which_season;
    /**
     * Titles in display order: index 0 holds item 1. It runs parallel to images.
     */
    List<String> list;
    DataBase43 m_db;
    TextViewPlus header;
    private int DEFAULT_POSITION = 2;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    BaseAdapter adapternav;
    public ListView lv;
    /**
     * Drawable resource per row, parallel to list; a value of 0 tells the adapter to leave the
     * row's default image.
     */
    List<Integer> images;
    private String TAG = "in App Billing Things";
    Intent intent;
    /**
     * Row count of the season table; the item loops run from 1 to rows inclusive.
     */
    int rows;
    /**
     * 1-based number of the tapped item, passed on as extra "w".
     */
    private int number_of_keys;
    /**
     * Set true just before starting another screen so onPause leaves the music playing; onResume
     * sets it back to false.
     */
    boolean intenthappen = false;
    /**
     * Index k of this list and of ContentToStartLock form one rule: season SeasonsToProccess[k]
     * locks items from ContentToStartLock[k] onward.
     */
    List<Integer> SeasonsToProccess;
    List<Integer> ContentToStartLock;

    public ContentMenu43() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);


        // A missing database file starts DownloadDbs, but onCreate still goes on and builds the
        // list.
        File f1 = new File("/data/data/" + getPackageName() + "/databases/bookcontrol2.db");
        if (!f1.exists()) {
            intent = new Intent(ContentMenu43.this, DownloadDbs.class);
            startActivity(intent);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Window window = getWindow();
            // draw the status bar background and clear FLAG_TRANSLUCENT_STATUS:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color

            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));

        }
        try {
            // When there are no extras, getExtras returns null and the resulting exception is
            // swallowed, as is a missing "status" key. Only the exact string "1" stores status 1.
            Bundle extras2 = getIntent().getExtras();
            if (extras2.getString("status").equals("1")) {
                sharedp(1);
            }
        } catch (Exception e) {
            // nothing
        }

        if (Settings_Activity.loadNightMode(this) == false) {
            setContentView(R.layout.content_menu);
        } else {
            setContentView(R.layout.content_menu);
        }

        header = (TextViewPlus) findViewById(R.id.header);


        // locked sections, given as "season:firstLockedItem" pairs separated by "__"
        SeasonsToProccess = new ArrayList<>();
        ContentToStartLock = new ArrayList<>();

        if (App.LockedSections25 != null && !App.LockedSections25.equals("")) {
            // Example: "3:5__4:2" gives SeasonsToProccess [3, 4] and ContentToStartLock [5, 2].
            // Each piece must be two integers joined by ':', since parseInt and spl2[1] throw
            // otherwise.
            String[] spl = App.LockedSections25.split("__");
            if (spl[0] != null) {
                for (int i1 = 0; i1 < spl.length; i1++) {
                    if (spl[i1] != null) {
                        String[] spl2 = spl[i1].split(":");
                        SeasonsToProccess.add(Integer.parseInt(spl2[0]));
                        ContentToStartLock.add(Integer.parseInt(spl2[1]));
                    }
                }
            }
        }
        images = new ArrayList<>();

        intenthappen = false;
        intent = getIntent();
        which_season = intent.getIntExtra("s", 1);

        list = new ArrayList<String>();
        m_db = new DataBase43(this);

        String Season_name = "s" + which_season;
        rows = m_db.countRows(Season_name);

        // For season 1 with App.SecureDatabase32 set, a row count other than
        // App.FirstSeasonCount32 shows a toast, closes the screen and stops the sound service.
        // finishAffinity closes every activity of the task on API 16 and up. The rest of onCreate
        // still runs afterwards.
        if (which_season == 1) {
            if (App.SecureDatabase32) {
                if (rows != App.FirstSeasonCount32) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, TastyToast.INFO);
                        finishAffinity();
                        stopService(new Intent(getApplicationContext(), BackgroundSoundService.class));
                    } else {
                        TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, TastyToast.INFO);
                        finish();
                        stopService(new Intent(getApplicationContext(), BackgroundSoundService.class));
                    }
                }
            }
        }

        // j ends as the index of the last rule for this season, so if a season is listed twice,
        // the later limit is the one used.
        int j = -1;
        for (int i = 0; i < SeasonsToProccess.size(); i++) {
            if (SeasonsToProccess.get(i) == which_season) {
                j = i;
            }
        }
        if (SeasonsToProccess.contains(which_season)) {

            for (int i = 1; i <= rows; i++) {
                String title = m_db.getTitle(which_season, i);

                list.add(title);

                // Example: with a limit of 5, items 1–4 get their title image, while items 5
                // through rows get R.drawable.lock unless status is 1.
                if (ContentToStartLock.get(j) <= i) {
                    sp = getApplicationContext().getSharedPreferences("userpSanford", 0);
                    if (sp.getInt("status", 0) == 1) {
                        images.add(Favorites.GetTitleImage(this, which_season, i));
                    } else {
                        images.add(R.drawable.lock);
                    }
                } else {
                    images.add(Favorites.GetTitleImage(this, which_season, i));
                }

            }
        } else {
            for (int i = 1; i <= rows; i++) {
                String title = m_db.getTitle(which_season, i);

                list.add(title);
                images.add(Favorites.GetTitleImage(this, which_season, i));
            }
        }

        // The header uses a string resource named "s"+season when one exists, otherwise a fallback
        // label plus the number. It is left unset when MainMenuNew.tabnum33 is 1.
        if (MainMenuNew.tabnum33 != 1) {
            String key = "s" + which_season;

            int resID = getResources().getIdentifier(key, "string", getPackageName());

            if (resID != 0) {
                String s = getResources().getString(resID);
                header.setText(s);
            } else {
                header.setText("فصل " + which_season);
            }
        }
        // All titles are already copied into list, so the database can close here; onDestroy
        // closes it again.
        m_db.close();

        // The guide overlay is dismissed either by tapping anywhere on it or by its button, which
        // also hides itself.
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

        // The divider colour depends on night mode, with a height of 2 pixels.
        if (App.Divider) {
            ColorDrawable sage = null;
            if (Settings_Activity.loadNightMode(ContentMenu43.this)) {
                sage = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
            } else {

                sage = new ColorDrawable(getResources().getColor(R.color.divider));
            }
            lv.setDivider(sage);

            lv.setDividerHeight(2);
        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intenthappen = true;
                // position is 0-based, so adding 1 gives the item number used by the database and
                // the lock rule.
                number_of_keys = position + 1;

                // The saved first row keeps the tapped item about four rows down on return.
                // Example: 10 rows, tap at position 6 saves 3. Positions 0–4, or lists of 7 rows
                // or fewer, save 0.
                if (rows > 7) {
                    if (position > 4) {
                        saveScroll(position - 3);
                    } else {
                        saveScroll(0);
                    }

                } else {
                    saveScroll(0);
                }

                int jh = -1;
                for (int i = 0; i < SeasonsToProccess.size(); i++) {
                    if (SeasonsToProccess.get(i) == which_season) {
                        jh = i;
                    }
                }
                if (SeasonsToProccess.contains(which_season)) {
                    // Same lock test as when building the list, but judged on the tapped item
                    // number. A locked, unpurchased item goes to BuySan and closes this list;
                    // everything else opens ShowContent43 with "from" set to "list".
                    if (ContentToStartLock.get(jh) <= number_of_keys) {
                        sp = getApplicationContext().getSharedPreferences("userpSanford", 0);
                        if (sp.getInt("status", 0) == 1) {

                            Intent intent1 = new Intent(getApplicationContext(), ShowContent43.class);
                            intent1.putExtra("w", number_of_keys);
                            intent1.putExtra("s", which_season);
                            intent1.putExtra("from", "list");

                            startActivity(intent1);
                        } else {
                            Intent intent1 = new Intent(getApplicationContext(), BuySan.class);
                            intent1.putExtra("w", number_of_keys);
                            intent1.putExtra("s", which_season);

                            startActivity(intent1);
                            finish();

                        }
                    } else {
                        Intent intent1 = new Intent(getApplicationContext(), ShowContent43.class);
                        intent1.putExtra("w", number_of_keys);
                        intent1.putExtra("s", which_season);
                        intent1.putExtra("from", "list");

                        startActivity(intent1);
                    }
                } else {
                    Intent intent1 = new Intent(getApplicationContext(), ShowContent43.class);
                    intent1.putExtra("w", number_of_keys);
                    intent1.putExtra("s", which_season);
                    intent1.putExtra("from", "list");

                    startActivity(intent1);
                }
            }
        });

        // Restores the first visible row saved by saveScroll, which is 0 when nothing was saved
        // for this season.
        int Scroll = loadSavedPreferencesScroll();
        lv.setSelection(Scroll);

        ImageView box = (ImageView) findViewById(R.id.sreachfor);
        // The search icon opens Search_43 with "season" true and closes this list.
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intenthappen = true;
                intent = new Intent(ContentMenu43.this, Search_43.class);
                intent.putExtra("season", true);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        });

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A scrollState of 0 is SCROLL_STATE_IDLE. Used heap is total minus free memory,
                // divided by 1,000,000. Example: 180,000,000 bytes used gives 180, which is over
                // 175, so this same season is relaunched at its current first visible row and this
                // instance finishes.
                if (scrollState == 0) {
                    Log.e("a", "scrolling stopped...");

                    long heapSize = Runtime.getRuntime().totalMemory();
                    long heapRemaining = heapSize - Runtime.getRuntime().freeMemory();

                    int one = (int) heapRemaining;
                    int one1 = one / 1000000;
                    Log.e("bookapp", "used: " + one1);
                    // restart the activity to free memory when too much is in use
                    if (one1 > 175) {
                        intenthappen = true;
                        Intent i = new Intent(ContentMenu43.this, ContentMenu43.class);
                        int position = lv.getFirstVisiblePosition();
                        i.putExtra("s", which_season);
                        saveScroll(position);
                        startActivity(i);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();

                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This check only logs. The rows guard matters because an empty list has last
                // position -1, which equals count-1, and getChildAt(-1) would then return null.
                if (rows != 0) {
                    if (lv.getLastVisiblePosition() == lv.getAdapter().getCount() - 1 &&
                            lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {
                        Log.e("bookapp", "end of list");
                    }
                }
            }
        });
    }

    /**
     * The preference file name and the key are both "S"+season, for example "S3", with a default
     * of 0.
     */
    private int loadSavedPreferencesScroll() {
        String season = "S" + which_season;
        SharedPreferences sharedPreferences = getSharedPreferences(season, MODE_PRIVATE);
        int chapete = sharedPreferences.getInt(season, 0);
        return chapete;
    }

    /**
     * commit writes before returning, so an instance started right after this call reads the new
     * value in its onCreate.
     */
    private void saveScroll(int scroll) {
        String season = "S" + which_season;
        SharedPreferences mysharepreferences = getSharedPreferences(season, MODE_PRIVATE);
        SharedPreferences.Editor myEdit = mysharepreferences.edit();
        myEdit.putInt(season, scroll);
        myEdit.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        m_db.close();

    }

    @Override
    public void onBackPressed() {
        // Back only closes this screen; no other screen is started.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music pauses only when the app is being left without the intenthappen flag here or
        // NavConstructor43.intenthappennav being set, and only when music is enabled both in App
        // and in the settings.
        if ((intenthappen == false) && (NavConstructor43.intenthappennav == false)) {
            if ((App.Music == true) && (Settings_Activity.loadMusic(ContentMenu43.this) == true)) {
                BackgroundSoundService.player.pause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared so that a later pause, such as going to the home screen, pauses the music again.
        intenthappen = false;

        if ((App.Music == true) && (Settings_Activity.loadMusic(ContentMenu43.this) == true)) {

            if (!BackgroundSoundService.player.isPlaying()) {
                BackgroundSoundService.player.start();
            }
        }
    }

    /**
     * Stores loading as "status" in "userpSanford"; a value of 1 unlocks locked items in the list
     * and on click.
     */
    private void sharedp(int loading) {
        sp = getApplicationContext().getSharedPreferences("userpSanford", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("status", loading);
        editor.commit();

    }

    /**
     * Reads the outer list and images by position, so both must have the same length, which
     * onCreate ensures by adding to each once per row.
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
         * A new row is inflated on every call and convertView is not reused; both night-mode
         * branches inflate the same layout.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            LayoutInflater inflate = (LayoutInflater) ContentMenu43.this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            boolean loadNightMode = Settings_Activity.loadNightMode(context);
            //Night mode
            if (loadNightMode) {
                view = inflate.inflate(R.layout.list_item, parent, false);
            } else {
                view = inflate.inflate(R.layout.list_item, parent, false);
            }


            TextViewPlus textview = (TextViewPlus) view.findViewById(R.id.Title_of_lv_items);
            textview.setText(list.get(position));

            // An id of 0 leaves the layout's own image in place.
            if (images.get(position) != 0) {
                ImageView imgv = (ImageView) view.findViewById(R.id.titleimage);
                imgv.setImageResource(images.get(position));
            }

            return view;
        }

    }


}
