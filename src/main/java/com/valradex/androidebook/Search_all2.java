/*
 * Shows a searchable list of content titles read from the DataBase2 tables named s1 up to
 * s<MainMenuNew.tabnum2>, and opens the tapped title either in ShowContent2 or in the BuyApp2
 * purchase screen. onCreate first parses two lock strings held in App into lists, then loads every
 * title into an ArrayAdapter and wires a text filter to it. When a row is tapped, the tables are
 * scanned again for the first title equal to the tapped text. The table's lock rules and the saved
 * purchase status then pick the target screen. The back button and onBackPressed share one routing
 * back to the screen that opened the search, chosen from intent extras. intenthappen is set before
 * each launch so that onPause does not pause the background music during in-app navigation.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.content.Context;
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

public class Search_all2 extends Activity {

    /**
     * Opened in onCreate to count rows and read titles, and used again by the item click listener
     * to find which table and row a tapped title belongs to.
     */
    DataBase2 db2;

    SharedPreferences userPrefs;

    /**
     * Row count of the table currently being read, shared by the loading loop in onCreate and the
     * lookup in the click listener.
     */
    int rowCount;
    private ListView lv;

    EditText inputSearch;

    ArrayAdapter<String> adapter;
    /**
     * Titles in table order, then row order, e.g. all of s1 and then all of s2; this list backs
     * the adapter.
     */
    java.util.List<String> list;
    /**
     * Set from the "nav" extra; when true, navPos (from "defpos") chooses the screen that back
     * returns to.
     */
    boolean fromNav;
    int navPos;
    /**
     * Season passed in the "s" extra, default 0, handed back to ContentMenu2 when neither fromNav
     * nor fromSeason is set.
     */
    int seasonNum;
    boolean fromSeason;
    /**
     * Set to true just before this screen starts another activity, so onPause can tell in-app
     * navigation from leaving the app.
     */
    boolean intenthappen = false;

    /**
     * Table numbers that are fully locked, parsed from App.LockedSeasons2; for example "2__5"
     * gives [2, 5].
     */
    List<Integer> lockedseasons;

    /**
     * Parallel lists built from App.LockedSections2 entries "table:row"; for example "3:10__4:1"
     * gives [3, 4] here and [10, 1] in ContentToStartLock, and index x in one list pairs with
     * index x in the other.
     */
    List<Integer> SeasonsToProccess;
    List<Integer> ContentToStartLock;


    ImageView backButton;
    ImageView clearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        boolean night;
        night = Settings_Activity.loadNightMode(this);
        if (!night) {
            setContentView(R.layout.sreach_all);
        } else {
            setContentView(R.layout.sreach_all);
        }
        intenthappen = false;
        Intent intent = getIntent();
        // These extras only decide where the back button and the back key lead.
        fromNav = intent.getBooleanExtra("nav", false);
        fromSeason = intent.getBooleanExtra("season", false);
        seasonNum = intent.getIntExtra("s", 0);
        navPos = intent.getIntExtra("defpos", 0);

        backButton = (ImageView) findViewById(R.id.sb);
        clearButton = (ImageView) findViewById(R.id.sd);

        list = new ArrayList<>();
        db2 = new DataBase2(this);


        SeasonsToProccess = new ArrayList<>();
        ContentToStartLock = new ArrayList<>();
        lockedseasons = new ArrayList<>();




        // Each "__"-separated piece must be a whole number, or Integer.parseInt throws
        // NumberFormatException and onCreate fails.
        if (!App.LockedSeasons2.equals("") && App.LockedSeasons2 != null) {
            String[] Lockedsplitted2;
            Lockedsplitted2 = App.LockedSeasons2.split("__");
            for (int i = 0; i < Lockedsplitted2.length; i++)
            {
                if (Lockedsplitted2[i] != null) {
                    lockedseasons.add(Integer.parseInt(Lockedsplitted2[i]));
                }
            }
        }

        // Each entry must have a colon with an integer on both sides; an entry without a colon
        // leaves Lockedside with one element, and reading index 1 throws.
        if (!App.LockedSections2.equals("") && App.LockedSections2 != null) {
            String[] Lockedsplitted;
            String[] Lockedside;
            Lockedsplitted = App.LockedSections2.split("__");


            if (Lockedsplitted[0] != null) {
                for (int i = 0; i < Lockedsplitted.length; i++) {
                    if (Lockedsplitted[i] != null) {
                        Lockedside = Lockedsplitted[i].split(":");
                        SeasonsToProccess.add(Integer.parseInt(Lockedside[0]));
                        ContentToStartLock.add(Integer.parseInt(Lockedside[1]));
                    }
                }
            }
        }



        // With one table only s1 is read; otherwise tables s1 to s<tabnum2> are read, e.g. tabnum2
        // = 3 reads s1, s2 and s3, each with 1-based rows 1..rowCount. A tabnum2 below 1 loads no
        // titles.
        if (MainMenuNew.tabnum2 == 1) {
            rowCount = db2.countRows("s1");
            for (int j = 1; j <= rowCount; j++) {
                String contentName = db2.getTitle(1, j);
                list.add(contentName);
            }
        } else {



            for (int i = 1; i <= MainMenuNew.tabnum2; i++) {
                String tableName = "s" + i;

                rowCount = db2.countRows(tableName);
                for (int j = 1; j <= rowCount; j++) {
                    String contentName = db2.getTitle(i, j);
                    list.add(contentName);
                }
            }
        }

        db2.close();

        lv = (ListView) findViewById(R.id.list_view);

        // When App.Divider is on, rows get a 2-pixel divider whose colour follows the night-mode
        // setting.
        if (App.Divider) {
            // Setting custom divider line in ListView
            ColorDrawable dividerColor;
            if (Settings_Activity.loadNightMode(this))
                dividerColor = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));

            else
                dividerColor = new ColorDrawable(getResources().getColor(R.color.divider));

            // Setting ListView divider color
            lv.setDivider(dividerColor);

            //Setting ListView divider height
            lv.setDividerHeight(2);
        }


        inputSearch = (EditText) findViewById(R.id.inputSearch);
        inputSearch.setTypeface(App.sans);

        night = Settings_Activity.loadNightMode(this);


        // Each title is shown in the Title_of_lv_items view of the search_list_item row layout.
        adapter = new ArrayAdapter<String>(this, R.layout.search_list_item, R.id.Title_of_lv_items, list);

        lv.setAdapter(adapter);


        /**
         * Enabling Search Filter
         * */
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
// When user changed the Text
                adapter.getFilter().filter(cs);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Because the list may be filtered, the tapped title text is read back and matched
                // against the database, rather than mapping the position to a table and row.
                String clikedcont = lv.getItemAtPosition(position).toString();
                // The first row, table by table, whose title matches the clicked one is handled
                for (int i = 1; i <= MainMenuNew.tabnum2; i++) {
                    String tableName = "s" + i;
                    rowCount = db2.countRows(tableName);
                    for (int j = 1; j <= rowCount; j++) {
                        String contentName = db2.getTitle(i, j);
                        if (contentName.equalsIgnoreCase(clikedcont)) {
                            // A fully locked table opens only if "status" in the "userp2"
                            // preferences equals 1; any other value, including the default 0,
                            // sends the user to BuyApp2 with "season" set to true.
                            if (lockedseasons.contains(i)) {
                                intenthappen = true;
                                userPrefs = getApplicationContext().getSharedPreferences("userp2", Context.MODE_PRIVATE);
                                int statuscheck = userPrefs.getInt("status", 0); //0 is the default value.
                                if (statuscheck == 1) {
                                    Intent intent = new Intent(getApplicationContext(),
                                            ShowContent2.class);
                                    intent.putExtra("w", j);
                                    intent.putExtra("s", i);
                                    intent.putExtra("from", "list");
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent(getApplicationContext(),
                                            BuyApp2.class);
                                    intent.putExtra("w", j);
                                    intent.putExtra("s", i);
                                    intent.putExtra("season", true);
                                    startActivity(intent);
                                    finish();
                                }
                            } else if (SeasonsToProccess.contains(i)) {
                                intenthappen = true;
                                int indexSub = -1;
                                // If a table number appears more than once, the last matching
                                // index wins.
                                for(int x = 0; x < SeasonsToProccess.size(); x++)
                                    if (SeasonsToProccess.get(x) == i)
                                        indexSub = x;

                                if (j >= ContentToStartLock.get(indexSub)) {
                                    userPrefs = getApplicationContext().getSharedPreferences("userp2", Context.MODE_PRIVATE);
                                    int statuscheck = userPrefs.getInt("status", 0); //0 is the default value.
                                    if (statuscheck == 1) {
                                        Intent intent = new Intent(getApplicationContext(),
                                                ShowContent2.class);
                                        intent.putExtra("w", j);
                                        intent.putExtra("s", i);
                                        intent.putExtra("from", "list");
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Intent intent = new Intent(getApplicationContext(),
                                                BuyApp2.class);
                                        intent.putExtra("w", j);
                                        intent.putExtra("s", i);
                                        startActivity(intent);
                                        finish();
                                    }
                                } else {
                                    Intent intent = new Intent(getApplicationContext(),
                                            ShowContent2.class);
                                    intent.putExtra("w", j);
                                    intent.putExtra("s", i);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                intenthappen = true;
                                Intent intent = new Intent(getApplicationContext(),
                                        ShowContent2.class);
                                intent.putExtra("w", j);
                                intent.putExtra("s", i);
                                startActivity(intent);
                                finish();
                            }
                            // Returning after the first match launches exactly one activity even
                            // when several rows share the same title; a title with no match does
                            // nothing.
                            return;
                        }
                    }
                }
            }
        });
        // Mirrors onBackPressed so the on-screen arrow and the system back key lead to the same
        // place.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intenthappen = true;
                if (fromNav) {
                    Intent nav;
                    // navPos values 1 to 6 map to fixed screens, and any other value falls back to
                    // MainMenuNew; value 4 reopens this search screen afresh.
                    switch (navPos) {
                        case 1:
                            nav = new Intent(Search_all2.this, MainMenuNew.class);
                            break;
                        case 2:
                            nav = new Intent(Search_all2.this, SeasonMenu2.class);
                            break;
                        case 3:
                            nav = new Intent(Search_all2.this, Favorites.class);
                            break;
                        case 4:
                            nav = new Intent(Search_all2.this, Search_all2.class);
                            break;
                        case 5:
                            nav = new Intent(Search_all2.this, Settings_Activity.class);
                            break;
                        case 6:
                            nav = new Intent(Search_all2.this, AboutUs.class);
                            break;
                        default:
                            nav = new Intent(Search_all2.this, MainMenuNew.class);
                            break;
                    }
                    startActivity(nav);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                } else if (fromSeason) {
                    Intent season = new Intent(Search_all2.this, SeasonMenu2.class);
                    startActivity(season);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                } else {
                    // Opens the content menu of the season this search was started from, or of
                    // season 0 if no "s" extra was given.
                    Intent content = new Intent(Search_all2.this, ContentMenu2.class);
                    content.putExtra("s", seasonNum);
                    startActivity(content);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                }


            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires onTextChanged, which filters with an empty string and
                // brings back the full list.
                inputSearch.setText("");
            }
        });

    }



    /**
     * super is not called; this screen is closed by finish after the target starts, with a fade
     * transition instead of the default one.
     */
    @Override
    public void onBackPressed() {
        intenthappen = true;
        if (fromNav) {
            Intent nav;
            switch (navPos) {
                case 1:
                    nav = new Intent(Search_all2.this, MainMenuNew.class);
                    break;
                case 2:
                    nav = new Intent(Search_all2.this, SeasonMenu2.class);
                    break;
                case 3:
                    nav = new Intent(Search_all2.this, Favorites.class);
                    break;
                case 4:
                    nav = new Intent(Search_all2.this, Search_all2.class);
                    break;
                case 5:
                    nav = new Intent(Search_all2.this, Settings_Activity.class);
                    break;
                case 6:
                    nav = new Intent(Search_all2.this, AboutUs.class);
                    break;
                default:
                    nav = new Intent(Search_all2.this, MainMenuNew.class);
                    break;
            }
            startActivity(nav);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        } else if (fromSeason) {
            Intent season = new Intent(Search_all2.this, SeasonMenu2.class);
            startActivity(season);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        } else {
            Intent content = new Intent(Search_all2.this, ContentMenu2.class);
            content.putExtra("s", seasonNum);
            startActivity(content);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }

    }

    /**
     * Music pauses only when neither this screen nor NavConstructor flagged an in-app launch, and
     * only if both App.Music and the saved music setting are on.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!intenthappen && !NavConstructor.intenthappennav)
            if (App.Music && Settings_Activity.loadMusic(this))
            BackgroundSoundService.player.pause();
    }
    /**
     * Restarts the shared player if it has stopped; the adapter refresh also runs only when music
     * is enabled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (App.Music && Settings_Activity.loadMusic(this)) {
            if (!BackgroundSoundService.player.isPlaying())
                BackgroundSoundService.player.start();
            adapter.notifyDataSetChanged();
        }
    }
}
