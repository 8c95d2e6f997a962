/*
 * Lists every item title stored in the DataBase7 season tables in a searchable list, and a tap
 * opens the matching item in ShowContent7 or, when that item is locked and no purchase status is
 * stored, in BuyApp7. onCreate reads the launch extras and parses the App.LockedSeasons7 and
 * App.LockedSections7 strings into lock lists. It then loads the titles and wires up the search
 * box, the list taps and the two image buttons. The back key and the sb button share one exit
 * route, chosen from the nav, season and defpos extras. The intenthappen flag is set before each
 * navigation this screen starts, so onPause can tell that navigation apart from the app going to
 * the background and leave the music playing.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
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

public class Search_all7 extends Activity {
    private ListView lv;

    EditText inputSearch;
    ArrayAdapter<String> adapter;
    List<String> list;
    /**
     * Row count of whichever table was counted last; it is reused as the loop bound both while
     * loading titles and while matching a tapped title.
     */
    int rows;

    DataBase7 db7;
    /**
     * Season number taken from the "s" extra; the default exit passes it back to ContentMenu7.
     */
    int w;
    /**
     * These choose the exit target: nav is checked first, then season, otherwise ContentMenu7 is
     * opened.
     */
    boolean season, nav;
    /**
     * Used only when nav is true: values 1 to 6 pick the screen to return to, and any other value
     * falls back to MainMenuNew.
     */
    int defpos;
    /**
     * True once this screen has started its own navigation; onPause reads it to decide whether to
     * pause the music.
     */
    boolean intenthappen = false;


    ImageView sb, sd;

    /**
     * SeasonsToProccess and ContentToStartLock are parallel: index j holds a season and the first
     * item number locked in that season.
     */
    List<Integer> SeasonsToProccess;
    List<Integer> ContentToStartLock;
    /**
     * Seasons whose items are all locked.
     */
    List<Integer> lockedseasons;

    private SharedPreferences sp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }


        if (!Settings_Activity.loadNightMode(this)) {
            setContentView(R.layout.sreach_all);
        } else {
            setContentView(R.layout.sreach_all);
        }
        // Reset on each creation so a pause before any navigation still counts as leaving the app.
        intenthappen = false;
        final Intent intent = getIntent();
        nav = intent.getBooleanExtra("nav", false);
        season = intent.getBooleanExtra("season", false);
        w = intent.getIntExtra("s", 0);
        defpos = intent.getIntExtra("defpos", 0);


        sb = (ImageView) findViewById(R.id.sb);
        sd = (ImageView) findViewById(R.id.sd);
        list = new ArrayList<>();

        db7 = new DataBase7(this);


        SeasonsToProccess = new ArrayList<>();
        ContentToStartLock = new ArrayList<>();
        lockedseasons = new ArrayList<>();

        // Format is season numbers joined by "__"; for example "2__5" gives lockedseasons [2, 5].
        // Each piece must parse as an int, otherwise parseInt throws.
        if (App.LockedSeasons7 != null && !App.LockedSeasons7.equals("")) {
            String[] sec1 = App.LockedSeasons7.split("__");
            for (int j = 0; j < sec1.length; j++) {
                if (sec1[j] != null) {
                    lockedseasons.add(Integer.parseInt(sec1[j]));
                }
            }
        }

        // Each "__"-separated entry has the form "season:firstLockedItem". For example "3:10__4:1"
        // adds 3 and 4 to SeasonsToProccess and 10 and 1 to ContentToStartLock, at matching
        // indexes.
        if (App.LockedSections7 != null && !App.LockedSections7.equals("")) {

            String[] sec = App.LockedSections7.split("__");
            if (sec[0] != null) {
                for (int i = 0; i < sec.length; i++) {
                    if (sec[i] != null) {
                        String[] seasonscontent = sec[i].split(":");
                        SeasonsToProccess.add(Integer.parseInt(seasonscontent[0]));
                        ContentToStartLock.add(Integer.parseInt(seasonscontent[1]));
                    }
                }
            }
        }


        // Tables are named "s1" to "sN" with N = MainMenuNew.tabnum7, and items are numbered from
        // 1 to the table's row count. Titles are appended season by season. For example, with
        // tabnum7 = 2 the list holds all s1 titles followed by all s2 titles.
        if (MainMenuNew.tabnum7 == 1) {
            rows = db7.countRows("s1");
            for (int i = 1; i <= rows; i++) {
                String title = db7.getTitle(1, i);
                list.add(title);
            }
        } else {
            for (int v = 1; v <= MainMenuNew.tabnum7; v++) {
                String table = "s" + v;
                rows = db7.countRows(table);
                for (int i = 1; i <= rows; i++) {
                    String title = db7.getTitle(v, i);
                    list.add(title);
                }
            }
        }

        db7.close();
        lv = (ListView) findViewById(R.id.list_view);
        // The divider is drawn only when App.Divider is set, and its colour follows the stored
        // night-mode setting.
        if (App.Divider) {
            ColorDrawable divcolor;
            if (Settings_Activity.loadNightMode(this)) {
                divcolor = new ColorDrawable(this.getResources().getColor(R.color.night_back_lighter));
            } else {
                divcolor = new ColorDrawable(this.getResources().getColor(R.color.divider));
            }
            lv.setDivider(divcolor);
            lv.setDividerHeight(2);
        }

        inputSearch = (EditText) findViewById(R.id.inputSearch);
        inputSearch.setTypeface(App.sans);

        Settings_Activity.loadNightMode(this);
        // Each title is bound to the Title_of_lv_items TextView inside search_list_item. The
        // adapter's filter works over this same list.
        adapter = new ArrayAdapter<>(this, R.layout.search_list_item, R.id.Title_of_lv_items, list);


        lv.setAdapter(adapter);

        inputSearch.addTextChangedListener(new TextWatcher() {
            // Every edit refilters the adapter. ArrayAdapter's default filter keeps titles that
            // start with the typed text, or that contain a word starting with it, ignoring case.
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // When user changed the Text
                Search_all7.this.adapter.getFilter().filter(cs);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View view, int position, long id) {

                // Positions refer to the filtered list, so they can't be mapped straight to
                // database rows. Instead the title is searched for in every table, which gives its
                // season v and item i. If two items share a title, the first one in
                // season-then-item order is chosen.
                String selected = lv.getItemAtPosition(position).toString();

                for (int v = 1; v <= MainMenuNew.tabnum7; v++) {
                    String st = "s" + v;
                    rows = db7.countRows(st);
                    for (int i = 1; i <= rows; i++) {
                        String title = db7.getTitle(v, i);
                        if (title.equalsIgnoreCase(selected)) {
                            // There are three cases. A fully locked season always needs the stored
                            // status, a partly locked season needs it only from its start item on,
                            // and any other season opens directly.
                            if (lockedseasons.contains(v)) {
                                intenthappen = true;
                                sp = getApplicationContext().getSharedPreferences("userp7", MODE_PRIVATE);
                                // A status of 1 in the "userp7" preferences opens the content. The
                                // default of 0, or any other value, goes to BuyApp7.
                                int status = sp.getInt("status", 0);
                                if (status == 1) {

                                    Intent intent = new Intent(getApplicationContext(), ShowContent7.class);
                                    intent.putExtra("w",i);
                                    intent.putExtra("s", v);
                                    intent.putExtra("from", "list");
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent(getApplicationContext(), BuyApp7.class);
                                    intent.putExtra("w",i);
                                    intent.putExtra("s", v);
                                    // Only this route to BuyApp7 adds the "season" extra; the
                                    // partial-lock route below leaves it out.
                                    intent.putExtra("season", true);
                                    startActivity(intent);
                                    finish();
                                }
                            }else if (SeasonsToProccess.contains(v)) {
                                intenthappen = true;
                                int f = -1;
                                // f ends up at the last index whose season equals v. For example,
                                // with SeasonsToProccess [3] and ContentToStartLock [10], item 9
                                // of season 3 opens freely while item 10 and later items need
                                // status 1.
                                for (int j = 0; j < SeasonsToProccess.size(); j++) {
                                    if (SeasonsToProccess.get(j) == v) {
                                        f = j;
                                    }
                                }

                                if (i >= ContentToStartLock.get(f)) {
                                    sp = getApplicationContext().getSharedPreferences("userp7", MODE_PRIVATE);
                                    int status = sp.getInt("status", 0);
                                    if (status == 1) {

                                        Intent intent = new Intent(getApplicationContext(), ShowContent7.class);
                                        intent.putExtra("w", i);
                                        intent.putExtra("s", v);
                                        intent.putExtra("from", "list");
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Intent intent = new Intent(getApplicationContext(), BuyApp7.class);
                                        intent.putExtra("w",  i);
                                        intent.putExtra("s", v);
                                        startActivity(intent);
                                        finish();
                                    }
                                } else {
                                    Intent intent = new Intent(getApplicationContext(), ShowContent7.class);
                                    intent.putExtra("w", i);
                                    intent.putExtra("s", v);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                intenthappen = true;
                                Intent intent = new Intent(getApplicationContext(), ShowContent7.class);
                                intent.putExtra("w",  i);
                                intent.putExtra("s", v);
                                startActivity(intent);
                                finish();
                            }
                            // Returning after the first match makes sure only one activity is
                            // started per tap.
                            return;
                        }
                    }
                }
            }
        });
        // Same exit logic as onBackPressed; intenthappen is set first so the pause that follows
        // keeps the music playing.
        sb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intenthappen = true;

                if (nav) {

                    Intent intent = null;
                    // Example: defpos 3 opens Favorites, and defpos 0 falls to the default and
                    // opens MainMenuNew.
                    switch (defpos) {
                        case 1:
                            intent = new Intent(Search_all7.this, MainMenuNew.class);
                            break;
                        case 2:
                            intent = new Intent(Search_all7.this, SeasonMenu7.class);
                            break;
                        case 3:
                            intent = new Intent(Search_all7.this, Favorites.class);
                            break;
                        case 4:
                            intent = new Intent(Search_all7.this, Search_all7.class);
                            break;
                        case 5:
                            intent = new Intent(Search_all7.this, Settings_Activity.class);
                            break;
                        case 6:
                            intent = new Intent(Search_all7.this, AboutUs.class);
                            break;
                        default:
                            intent = new Intent(Search_all7.this, MainMenuNew.class);
                            break;
                    }
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                    finish();
                } else if (season) {
                    Intent exit = new Intent(Search_all7.this, SeasonMenu7.class);
                    startActivity(exit);
                    overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                    finish();
                } else {
                    Intent exit = new Intent(Search_all7.this, ContentMenu7.class);
                    exit.putExtra("s", w);
                    startActivity(exit);
                    overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                    finish();
                }
            }
        });
        // Clearing the text fires onTextChanged with an empty string, which brings back the full
        // title list.
        sd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputSearch.setText("");
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Set before leaving so that onPause, which runs as the next screen appears, does not
        // pause the music.
        intenthappen = true;
        if (nav) {

            Intent intent = null;
            switch (defpos) {
                case 1:
                    intent = new Intent(this, MainMenuNew.class);
                    break;
                case 2:
                    intent = new Intent(this, SeasonMenu7.class);
                    break;
                case 3:
                    intent = new Intent(this, Favorites.class);
                    break;
                case 4:
                    intent = new Intent(this, Search_all7.class);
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
            overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
            finish();
        } else if (season) {
            Intent exit = new Intent(this, SeasonMenu7.class);
            startActivity(exit);
            overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
            finish();
        } else {
            Intent exit = new Intent(this, ContentMenu7.class);
            exit.putExtra("s", w);
            startActivity(exit);
            overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
            finish();
        }
    }


    /**
     * Pauses the background player only when neither this screen nor
     * NavConstructor.intenthappennav has flagged a navigation, and only while music is enabled in
     * both App.Music and the stored setting.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!intenthappen) {
            if (!NavConstructor.intenthappennav) {
                if (App.Music) {
                    if (Settings_Activity.loadMusic(this)) {
                        BackgroundSoundService.player.pause();
                    }
                }
            }
        }
    }


    /**
     * Restarts the player if it is stopped, under the same two music settings. The adapter is
     * redrawn only inside this branch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (App.Music) {
            if (Settings_Activity.loadMusic(this)) {
                if (!BackgroundSoundService.player.isPlaying()) {
                    BackgroundSoundService.player.start();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
