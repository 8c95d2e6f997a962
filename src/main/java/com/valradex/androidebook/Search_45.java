/*
 * Shows every content title from DataBase45 in a searchable list and opens the tapped title on the
 * screen its lock state allows. onCreate reads the routing extras, parses the locked-season and
 * locked-section strings from App, and loads titles table by table. Typing filters the list
 * through the adapter. A tap searches the tables again for the title's season and item numbers,
 * then opens ShowContent45 or BuySan. The purchase status in SharedPreferences decides which. The
 * back button and the sb icon route back using the nav, season and defpos extras. intenthappen
 * tells onPause whether the screen is being left for another screen, so background music pauses
 * only when the app itself goes to the background.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.drfarhadi.tarh.R;

import java.util.ArrayList;
import java.util.List;

public class Search_45 extends Activity {

    EditText inputSearch;
    ArrayAdapter<String> adapter;
    private ListView lv;
    List<String> list;
    DataBase45 db45;
    /**
     * Reused row counter: it holds the row count of the table read most recently, both while
     * loading and while searching on a tap.
     */
    int rows;
    /**
     * True when the screen was opened from navigation; back navigation then goes to the screen
     * that defpos selects.
     */
    boolean nav;
    boolean season;
    int w;
    /**
     * Picks the screen back navigation opens when nav is true: 1 to 6 map to specific screens, and
     * any other value falls back to MainMenuNew.
     */
    int defpos;
    /**
     * Seasons locked in full. Every item in them needs the purchase status.
     */
    List<Integer> lockedseasons;
    /**
     * Parallel to ContentToStartLock: the season at index m locks its items from
     * ContentToStartLock.get(m) onward.
     */
    List<Integer> SeasonsToProccess;
    List<Integer> ContentToStartLock;
    ImageView sd;
    ImageView sb;
    /**
     * Set before every in-app navigation so onPause leaves the music playing.
     */
    boolean intenthappen = false;

    /** Buy Program **/
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Status bar colouring needs API 21 or later.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        if(Settings_Activity.loadNightMode(this)){
            setContentView(R.layout.sreach_all);
        }else{
            setContentView(R.layout.sreach_all);
        }
        // Reset so a reused instance starts out treating a pause as leaving the app.
        intenthappen = false;
        Intent inte = getIntent();
        nav = inte.getBooleanExtra("nav", false);
        season = inte.getBooleanExtra("season", false);
        // Season number passed back to ContentMenu45 as "s" when neither nav nor season is set.
        w = inte.getIntExtra("s", 0);
        defpos = inte.getIntExtra("defpos", 0);
        sb = (ImageView) findViewById(R.id.sb);
        sd = (ImageView) findViewById(R.id.sd);
        list = new ArrayList<String>();
        db45 = new DataBase45(this);
        SeasonsToProccess = new ArrayList<Integer>();
        ContentToStartLock = new ArrayList<Integer>();
        lockedseasons = new ArrayList<Integer>();
        // The string holds season numbers joined by "__". For example, "2__5" gives [2, 5].
        // Integer.parseInt throws on any non-numeric piece.
        if ((App.LockedSeasons19 != null) && (!App.LockedSeasons19.equals(""))) {
            String[] LS = App.LockedSeasons19.split("__");
            for (int i = 0; i < LS.length; i++) {
                if (LS[i] != null) {
                    lockedseasons.add(Integer.parseInt(LS[i]));
                }
            }
        }

        // Each entry pairs a season with its first locked item. For example, "3:4__6:2" gives
        // SeasonsToProccess [3, 6] and ContentToStartLock [4, 2], so season 3 is locked from item
        // 4.
        if ((App.LockedSections19 != null) && (!App.LockedSections19.equals(""))) {
            String[] LC = App.LockedSections19.split("__");
            if (LC[0] != null) {
                for (int i = 0; i < LC.length; i++) {
                    if (LC[i] != null) {
                        // each entry is "season:firstLockedContent"
                        String[] con = LC[i].split(":");
                        SeasonsToProccess.add(Integer.parseInt(con[0]));
                        ContentToStartLock.add(Integer.parseInt(con[1]));
                    }
                }

            }
        }

        // tabnum33 is the number of season tables. Titles are appended season by season, then item
        // by item. If the value is zero or less, the loop below never runs and the list stays
        // empty.
        if (MainMenuNew.tabnum33 == 1) {
            rows = db45.countRows("s1");
            for (int i = 1; i <= rows; i++) {
                String title = db45.getTitle(1, i);
                list.add(title);
            }
        } else {
            for (int i = 1; i <= MainMenuNew.tabnum33; i++) {
                String idString = "s" + i;
                rows = db45.countRows(idString);
                for (int j = 1; j <= rows; j++) {
                    String title = db45.getTitle(i, j);
                    list.add(title);
                }
            }
        }
        db45.close();

        lv = (ListView) findViewById(R.id.list_view);
        // The divider is 2 pixels high, with its colour taken from the night-mode setting.
        if (App.Divider == true) {
            ColorDrawable sage;
            if(Settings_Activity.loadNightMode(this)){
                sage = new ColorDrawable(this.getResources().getColor(R.color.night_back_lighter));
            }else{
                sage = new ColorDrawable(this.getResources().getColor(R.color.divider));
            }
            lv.setDivider(sage);
            lv.setDividerHeight(2);
        }

        inputSearch = (EditText) findViewById(R.id.inputSearch);
        inputSearch.setTypeface(App.sans);

        Settings_Activity.loadNightMode(this);

        // The adapter is backed by list, so the filter works on these titles and the display shows
        // its filtered subset.
        adapter = new ArrayAdapter<String>(this, R.layout.search_list_item,
                R.id.Title_of_lv_items, list);
        lv.setAdapter(adapter);

        inputSearch.addTextChangedListener(new TextWatcher() {

            // Each edit starts the adapter's filter. The filter runs asynchronously and replaces
            // the shown items when it finishes.
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // When user changed the Text
                Search_45.this.adapter.getFilter().filter(cs);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // The position refers to the filtered view, so the handler reads the title text and
        // searches every table for it. The season and item numbers come from that search, not from
        // the list position.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
                String title = lv.getItemAtPosition(position).toString();
                for (int i = 1; i <= MainMenuNew.tabnum33; i++) {
                    String idString = "s" + i;
                    rows = db45.countRows(idString);
                    for (int j = 1; j <= rows; j++) {
                        String temp = db45.getTitle(i, j);

                        // The match ignores case. The first match wins, so a title that appears
                        // twice always opens its earliest season and item.
                        if (temp.equalsIgnoreCase(title)) {
                            // A fully locked season: a status of 1 in "userpSanford" opens the
                            // content and adds from=list. Otherwise BuySan opens with season=true.
                            if (lockedseasons.contains(i)) {
                                intenthappen = true;
                                sp = Search_45.this.getApplicationContext().getSharedPreferences("userpSanford", 0);
                                if (sp.getInt("status", 0) == 1) {
                                    Intent intent = new Intent(getApplicationContext(), ShowContent45.class);
                                    intent.putExtra("w", j);
                                    intent.putExtra("s", i);
                                    intent.putExtra("from", "list");
                                    startActivity(intent);
                                    Search_45.this.finish();
                                } else {
                                    Intent intent = new Intent(getApplicationContext(), BuySan.class);
                                    intent.putExtra("w", j);
                                    intent.putExtra("s", i);
                                    intent.putExtra("season", true);
                                    startActivity(intent);
                                    Search_45.this.finish();
                                }

                            } else {
                                // A partly locked season: u becomes the last index whose season
                                // equals i. For example, with [3, 6] and [4, 2], tapping season 6
                                // item 3 gives u=1 and a threshold of 2. Because 3 >= 2, the item
                                // needs the purchase status.
                                if (SeasonsToProccess.contains(i)) {
                                    intenthappen = true;
                                    int u = -1;
                                    for (int m = 0; m < SeasonsToProccess.size(); m++) {
                                        if (SeasonsToProccess.get(m) == i) {
                                            u = m;
                                        }
                                    }
                                    if (j >= ContentToStartLock.get(u)) {

                                        sp = Search_45.this.getApplicationContext().getSharedPreferences("userpSanford", 0);
                                        if (sp.getInt("status", 0) == 1) {
                                            Intent intent = new Intent(getApplicationContext(), ShowContent45.class);
                                            intent.putExtra("w", j);
                                            intent.putExtra("s", i);
                                            intent.putExtra("from", "list");
                                            startActivity(intent);
                                            Search_45.this.finish();
                                        } else {
                                            Intent intent = new Intent(getApplicationContext(), BuySan.class);
                                            intent.putExtra("w", j);
                                            intent.putExtra("s", i);
                                            startActivity(intent);
                                            Search_45.this.finish();
                                        }
                                    } else {
                                        // Items before the threshold open without a purchase check
                                        // and without the "from" extra.
                                        Intent intent = new Intent(getApplicationContext(), ShowContent45.class);
                                        intent.putExtra("w", j);
                                        intent.putExtra("s", i);
                                        startActivity(intent);
                                        Search_45.this.finish();
                                    }

                                } else {
                                    // Seasons with no lock open directly.
                                    intenthappen = true;
                                    Intent intent = new Intent(getApplicationContext(), ShowContent45.class);
                                    intent.putExtra("w", j);
                                    intent.putExtra("s", i);
                                    startActivity(intent);
                                    Search_45.this.finish();
                                }
                            }
                            // Stops the search after the first match. If no title matches, the tap
                            // does nothing.
                            return;
                        }
                    }

                }
            }
        });

        // The on-screen back icon, which routes the same way as onBackPressed.
        sb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intenthappen = true;
                if (nav) {
                    Intent i;
                    switch (defpos)
                    {
                        case 1 :
                            i = new Intent(Search_45.this, MainMenuNew.class);
                            break;
                        case 2:
                            i = new Intent(Search_45.this, ContentMenu45.class);
                            break;
                        case 3:
                            i = new Intent(Search_45.this, Favorites33.class);
                            break;
                        case 4:
                            i = new Intent(Search_45.this, Search_45.class);
                            break;
                        case 5:
                            i = new Intent(Search_45.this, Settings_Activity.class);
                            break;
                        case 6:
                            i = new Intent(Search_45.this, AboutUs.class);
                            break;
                        default:
                            i = new Intent(Search_45.this, MainMenuNew.class);
                            break;
                    }
                    startActivity(i);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    Search_45.this.finish();
                } else {
                    // With season set, ContentMenu45 opens without a season number. Otherwise w is
                    // passed back as "s".
                    if (season) {
                        Intent i = new Intent(Search_45.this, ContentMenu45.class);
                        startActivity(i);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        Search_45.this.finish();
                    } else {
                        Intent i = new Intent(Search_45.this, ContentMenu45.class);
                        i.putExtra("s", w);
                        startActivity(i);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        Search_45.this.finish();
                    }
                }
            }
        });
        // Clearing the text fires onTextChanged with an empty string, which restores the full
        // unfiltered list.
        sd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputSearch.setText("");
            }
        });
    }

    /**
     * super is not called. Each branch starts its target screen with a fade and finishes this one
     * itself.
     */
    @Override
    public void onBackPressed() {
        intenthappen = true;
        if (nav) {
            Intent i;
            switch (defpos)
            {
                case 1 :
                    i = new Intent(Search_45.this, MainMenuNew.class);
                    break;
                case 2:
                    i = new Intent(Search_45.this, ContentMenu45.class);
                    break;
                case 3:
                    i = new Intent(Search_45.this, Favorites33.class);
                    break;
                case 4:
                    i = new Intent(Search_45.this, Search_45.class);
                    break;
                case 5:
                    i = new Intent(Search_45.this, Settings_Activity.class);
                    break;
                case 6:
                    i = new Intent(Search_45.this, AboutUs.class);
                    break;
                default:
                    i = new Intent(Search_45.this, MainMenuNew.class);
                    break;
            }
            startActivity(i);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            Search_45.this.finish();
        } else {
            if (season) {
                Intent i = new Intent(Search_45.this, ContentMenu45.class);
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Search_45.this.finish();
            } else {
                Intent i = new Intent(Search_45.this, ContentMenu45.class);
                i.putExtra("s", w);
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Search_45.this.finish();
            }
        }
    }

    /**
     * Music pauses only when no in-app navigation started from here or from the navigation drawer,
     * App.Music is on, and the saved music setting is enabled.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!intenthappen) {
            if (!NavConstructor.intenthappennav) {
                if (App.Music) {
                    if (Settings_Activity.loadMusic(Search_45.this)) {
                        BackgroundSoundService.player.pause();
                    }
                }
            }
        }
    }

    /**
     * Restarts the background player only if it is not already playing. With the same two
     * conditions, the list is then redrawn.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (App.Music) {
            if (Settings_Activity.loadMusic(Search_45.this)) {
                if (!BackgroundSoundService.player.isPlaying()) {
                    BackgroundSoundService.player.start();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
