/*
 * Shows every content title stored in DataBase47 as one searchable list, filters it as the user
 * types, and opens a tapped title in ShowContent47 or BuySan depending on lock data and a saved
 * purchase status. Lock data comes from two "__"-separated strings in App: whole locked seasons,
 * and "season:firstLockedContent" pairs that lock a season from a given item onward. The back key
 * and the sb view both send the user to a screen chosen from the intent extras nav, defpos, season
 * and s. The intenthappen flag marks that the screen is leaving through its own navigation, so
 * onPause leaves the shared background music playing.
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

/**
 * Activity started with the optional extras nav, season, s and defpos; it reads App's lock strings
 * and MainMenuNew.tabnum33 while building its list.
 */
public class Search_47 extends Activity {


    /**
     * Read from the "season" extra; when nav is false and this is true, leaving goes to
     * ContentMenu47 without a season index.
     */
    boolean season;

    /**
     * Used only when nav is true: 1 to 6 each pick a screen, and any other value, including the
     * default 0, falls back to MainMenuNew.
     */
    int defpos;
    DataBase47 db47;

    private SharedPreferences sp;
    EditText inputSearch;

    ArrayAdapter<String> adapter;
    List<String> list;


    /**
     * Scratch count of rows in the current table; each loop here and in the click handler
     * overwrites it.
     */
    int rows;

    private ListView lv;
    int seasonIndex;

    ImageView sd;
    ImageView sb;
    boolean nav;

    /**
     * Season numbers in which every item needs the saved purchase status before ShowContent47
     * opens.
     */
    List<Integer> lockedseasons;

    /**
     * Parallel to ContentToStartLock: the same index pairs a season number with the first item
     * number that is locked in it.
     */
    List<Integer> SeasonsToProccess;
    List<Integer> ContentToStartLock;
    /**
     * Set to true before every startActivity so that onPause can tell the screen's own navigation
     * from the app going to the background.
     */
    boolean intenthappen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature has to be requested before setContentView adds content, so this stays
        // ahead of the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setStatusBarColor exists from Lollipop on, and it only shows once the window draws its
        // own system bar backgrounds with the translucent status flag cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.mothercolor_darker));
        }

        if (!Settings_Activity.loadNightMode(Search_47.this))
            setContentView(R.layout.sreach_all);
        else
            setContentView(R.layout.sreach_all);

        intenthappen = false;

        Intent intent = getIntent();
        nav = intent.getBooleanExtra("nav", false);
        season = intent.getBooleanExtra("season", false);
        // Defaults to 0 when the caller passes no "s" extra; that value is then forwarded to
        // ContentMenu47 on the way back.
        seasonIndex = intent.getIntExtra("s", 0);

        defpos = intent.getIntExtra("defpos", 0);


        sb = findViewById(R.id.sb);
        sd = findViewById(R.id.sd);

        list = new ArrayList<>();

        db47 = new DataBase47(this);

        SeasonsToProccess = new ArrayList<>();
        ContentToStartLock = new ArrayList<>();



        lockedseasons = new ArrayList<>();

        // Example: "2__5" gives lockedseasons [2, 5]; any piece that is not a plain integer makes
        // parseInt throw inside onCreate.
        if (!App.LockedSeasons19.equals("") && App.LockedSeasons19 != null) {
            String[] locs = App.LockedSeasons19.split("__");
            for (int i = 0; i < locs.length; i++) {
                if (locs[i] != null) {
                    lockedseasons.add(Integer.parseInt(locs[i]));
                }
            }
        }


        // Each entry is "season:firstLockedContent"
        if (!App.LockedSections19.equals("") && App.LockedSections19 != null) {
            // Example: "3:4__6:1" gives SeasonsToProccess [3, 6] and ContentToStartLock [4, 1],
            // which keeps both lists index-aligned.
            String[] locs = App.LockedSections19.split("__");
            if (locs[0] != null) {
                for (int i = 0; i < locs.length; i++) {
                    String key = "";
                    if (locs[i] != null) {
                        key = locs[i];
                        String[] ex = key.split(":");
                        SeasonsToProccess.add(Integer.parseInt(ex[0]));
                        ContentToStartLock.add(Integer.parseInt(ex[1]));
                    }
                }
            }
        }


        // Titles come from tables named "s1" to "sN", with N taken from MainMenuNew.tabnum33, read
        // from row 1 to countRows. With N = 3 the list holds all of s1, then s2, then s3; a value
        // of 0 or less leaves the list empty.
        if (MainMenuNew.tabnum33 == 1) {
            String s = "s" + 1;
            rows = db47.countRows(s);
            for (int a = 1; a <= rows; a++) {
                String item = db47.getTitle(1, a);
                list.add(item);
            }
        } else {
            for (int i = 1; i <= MainMenuNew.tabnum33; i++) {
                String s = "s" + i;
                rows = db47.countRows(s);
                for (int a = 1; a <= rows; a++) {
                    String item = db47.getTitle(i, a);
                    list.add(item);
                }
            }
        }

        // The connection is closed once the list is built; the click handler calls db47 again to
        // map a title back to its season and item.
        db47.close();

        // Get ListView object from xml
        lv = findViewById(R.id.list_view);


        // The divider appears only when App.Divider is set, with its colour chosen by night mode;
        // setDividerHeight takes pixels, so it is 2 pixels tall.
        if (App.Divider) {
            ColorDrawable divColor;
            if (!Settings_Activity.loadNightMode(Search_47.this))
                divColor = new ColorDrawable(getResources().getColor(R.color.divider));
            else
                divColor = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));

            lv.setDivider(divColor);
            lv.setDividerHeight(2);
        }


        inputSearch = findViewById(R.id.inputSearch);
        inputSearch.setTypeface(App.sans);


        Settings_Activity.loadNightMode(Search_47.this);

        // Define a new Adapter
        // First parameter - Context
        // Second parameter - Layout for the row
        // Third parameter - ID of the TextView to which the data is written
        // Forth - the Array of data

        adapter = new ArrayAdapter<String>(this, R.layout.search_list_item, R.id.Title_of_lv_items, list);

        // Assign adapter to ListView
        lv.setAdapter(adapter);


        /**
         * Enabling Search Filter
         * */
        inputSearch.addTextChangedListener(new TextWatcher() {

            // ArrayAdapter's filter runs off the UI thread and keeps the items whose lowercased
            // text, or any space-separated word in it, starts with the typed text; empty text
            // brings back the full list.
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
                adapter.getFilter().filter(cs);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });


        // Positions refer to the filtered list, so the handler reads the tapped title and scans
        // the tables again to recover season i and item a. The first title that matches, ignoring
        // case, wins, so a duplicate title always opens its earliest copy in table order.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {


                String asdf = lv.getItemAtPosition(position).toString();


                for (int i = 1; i <= MainMenuNew.tabnum33; i++) {
                    String s;
                    s = "s" + i;

                    rows = db47.countRows(s);
                    for (int a = 1; a <= rows; a++) {

                        if (db47.getTitle(i, a).equalsIgnoreCase(asdf)) {


                            // A whole-season lock: a saved "status" of 1 opens ShowContent47 with
                            // "from" set to "list"; anything else opens BuySan with "season" set
                            // to true. Both carry w = item and s = season.
                            if (lockedseasons.contains(i)) {
                                intenthappen = true;
                                // Mode 0 is Context.MODE_PRIVATE; a missing "status" key reads as
                                // 0, which counts as not purchased.
                                sp = getApplicationContext().getSharedPreferences("userpSanford", 0);
                                boolean status = false;
                                if (sp.getInt("status", 0) == 1) {
                                    status = true;
                                }
                                if (status) {
                                    Intent intent = new Intent(getApplicationContext(), ShowContent47.class);
                                    int backupw = a;
                                    int backups = i;
                                    intent.putExtra("w", backupw);
                                    intent.putExtra("s", backups);
                                    intent.putExtra("from", "list");
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent(getApplicationContext(), BuySan.class);
                                    int backupw = a;
                                    int backups = i;
                                    intent.putExtra("w", backupw);
                                    intent.putExtra("s", backups);
                                    intent.putExtra("season", true);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {


                                // Partial lock: only items at or after the season's stored start
                                // item need the purchase status.
                                if (SeasonsToProccess.contains(i)) {
                                    intenthappen = true;
                                    // If a season appears in more than one pair, the loop leaves
                                    // index at the last match, so that pair's start item is used.
                                    int index = -1;
                                    for (int i1 = 0; i1 < SeasonsToProccess.size(); i1++) {
                                        if (SeasonsToProccess.get(i1) == i){
                                            index = i1;
                                        }
                                    }

                                    // Example: with pair "3:4", items 1 to 3 of season 3 open
                                    // freely, while item 4 or later needs status 1. Without it,
                                    // the user goes to BuySan with only w and s, and no "season"
                                    // extra.
                                    if (a >= ContentToStartLock.get(index)) {
                                        sp = getApplicationContext().getSharedPreferences("userpSanford", 0);
                                        boolean status = false;
                                        if (sp.getInt("status", 0) == 1) {
                                            status = true;
                                        }
                                        if (status) {
                                            Intent intent = new Intent(getApplicationContext(), ShowContent47.class);
                                            int backupw = a;
                                            int backups = i;
                                            intent.putExtra("w", backupw);
                                            intent.putExtra("s", backups);
                                            intent.putExtra("from", "list");
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            Intent intent = new Intent(getApplicationContext(), BuySan.class);
                                            int backupw = a;
                                            int backups = i;
                                            intent.putExtra("w", backupw);
                                            intent.putExtra("s", backups);

                                            startActivity(intent);
                                            finish();
                                        }
                                    } else {
                                        // An item below the lock start opens ShowContent47 without
                                        // the "from" extra, unlike the locked-but-purchased path.
                                        Intent intent = new Intent(getApplicationContext(), ShowContent47.class);
                                        int backupw = a;
                                        int backups = i;
                                        intent.putExtra("w", backupw);
                                        intent.putExtra("s", backups);
                                        startActivity(intent);
                                        finish();
                                    }
                                } else {
                                    // The season has no lock entry at all, so the item opens
                                    // directly.
                                    intenthappen = true;
                                    Intent intent = new Intent(getApplicationContext(), ShowContent47.class);
                                    int backupw = a;
                                    int backups = i;
                                    intent.putExtra("w", backupw);
                                    intent.putExtra("s", backups);
                                    startActivity(intent);
                                    finish();

                                }
                            }
                            // Leaving right after the first match means at most one activity
                            // starts per tap, even when several rows share the title.
                            return;
                        }
                    }
                }
            }

        });



        // Behaves the same as onBackPressed, so changes to where the user returns must be made in
        // both places.
        sb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intenthappen = true;
                if (nav) {

                    Intent intent = null;
                    // The defpos to screen mapping: 1 MainMenuNew, 2 ContentMenu47, 3 Favorites33,
                    // 4 this search screen again, 5 Settings_Activity, 6 AboutUs.
                    switch (defpos) {
                        case 1:
                            intent = new Intent(Search_47.this, MainMenuNew.class);
                            break;
                        case 2:
                            intent = new Intent(Search_47.this, ContentMenu47.class);
                            break;
                        case 3:
                            intent = new Intent(Search_47.this, Favorites33.class);
                            break;
                        case 4:
                            intent = new Intent(Search_47.this, Search_47.class);
                            break;
                        case 5:
                            intent = new Intent(Search_47.this, Settings_Activity.class);
                            break;
                        case 6:
                            intent = new Intent(Search_47.this, AboutUs.class);
                            break;
                        default:
                            intent = new Intent(Search_47.this, MainMenuNew.class);
                            break;

                    }

                    startActivity(intent);
                    // overridePendingTransition only affects the transition of the startActivity
                    // just before it, so it has to follow that call directly.
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                } else {
                    // When season is true, ContentMenu47 opens without an "s" extra; otherwise it
                    // gets seasonIndex so it reopens the season the user came from.
                    if (season) {
                        Intent intent = new Intent(Search_47.this, ContentMenu47.class);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        finish();
                    } else {


                        Intent intent = new Intent(Search_47.this, ContentMenu47.class);
                        intent.putExtra("s", seasonIndex);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        finish();
                    }

                }
            }
        });

        // Clearing the text fires onTextChanged with an empty string, which restores the
        // unfiltered list.
        sd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputSearch.setText("");
            }
        });

    }




    @Override
    public void onBackPressed() {
        // Marked before navigating so the onPause that follows keeps the music running.
        intenthappen = true;
        if (nav) {
            Intent intent = null;
            switch (defpos) {
                case 1:
                    intent = new Intent(this, MainMenuNew.class);
                    break;
                case 2:
                    intent = new Intent(this, ContentMenu47.class);
                    break;
                case 3:
                    intent = new Intent(this, Favorites33.class);
                    break;
                case 4:
                    intent = new Intent(this, Search_47.class);
                    break;
                case 5:
                    intent = new Intent(this, Settings_Activity.class);
                    break;
                case 6:
                    intent = new Intent(this, AboutUs.class);
                    break;
                default:
                    intent = new Intent(this, MainMenuNew.class);
                    break;

            }

            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        } else {
            if (season) {
                Intent intent = new Intent(Search_47.this, ContentMenu47.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            } else {


                Intent intent = new Intent(Search_47.this, ContentMenu47.class);
                intent.putExtra("s", seasonIndex);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }


        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The shared player is paused only when the screen loses focus without its own navigation
        // or NavConstructor's, and only when music is on both in App.Music and in the saved
        // setting.
        if (!intenthappen && !NavConstructor.intenthappennav && App.Music && Settings_Activity.loadMusic(Search_47.this)) {
            BackgroundSoundService.player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the shared player if it stopped while away and redraws the list rows; both
        // happen only when music is enabled in App and in the settings.
        if (App.Music) {
            if (Settings_Activity.loadMusic(Search_47.this)) {

                if (!BackgroundSoundService.player.isPlaying())
                    BackgroundSoundService.player.start();
                adapter.notifyDataSetChanged();

            }
        }

    }

}
