/*
 * Lets the user search every content title in the local database and open the chosen entry.
 * onCreate parses two lock strings held on App into per-season and per-section lock lists, and
 * loads titles from tables s1 to sN into a filterable list. A tap finds the title's season and
 * item again in the database, then sends the user to ShowContent50 or to BuySan, depending on
 * those locks and a stored status. The intenthappen flag, set before each navigation, tells
 * onPause not to pause the shared background music player.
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

public class Search_50 extends Activity {
    ArrayAdapter<String> adapter;
    private ListView listView;
    EditText inputSearch;
    List<String> list;
    DataBase50 db50;
    int rows;
    ImageView backButton,clearButton;
     /**
      * Parallel lists filled from LockedSections19: index b pairs a season with the first item
      * number from which that season's items are locked.
      */
     List<Integer> SeasonsToProccess, ContentToStartLock;
     /**
      * Season numbers whose items are all locked, parsed from LockedSeasons19.
      */
     List<Integer> lockedseasons;
    /**
     * Set to true just before this activity starts another one, so onPause can tell leaving for
     * another screen apart from going to the background.
     */
    boolean intenthappen = false;
    boolean nav;
    /**
     * Season index from the "s" extra, sent back to ContentMenu50 when neither nav nor season was
     * set.
     */
    int contentPos;
    /**
     * Selects the back target when nav is true: 1 to 6 map to fixed screens, any other value falls
     * back to MainMenuNew.
     */
    int defpos;
    boolean season;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setStatusBarColor only takes effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added and
        // FLAG_TRANSLUCENT_STATUS is cleared, and the API only exists from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }

        if (!Settings_Activity.loadNightMode(Search_50.this))
            setContentView(R.layout.sreach_all);
           else
        setContentView(R.layout.sreach_all);
        intenthappen = false;
        Intent intent = getIntent();
        nav = intent.getBooleanExtra("nav", false);
        season = intent.getBooleanExtra("season", false);
        contentPos = intent.getIntExtra("s", 0);
        defpos = intent.getIntExtra("defpos", 0);

        backButton = (ImageView) findViewById(R.id.sb);
        clearButton = (ImageView) findViewById(R.id.sd);
        list = new ArrayList<String>();
        db50 = new DataBase50(this);
        SeasonsToProccess = new ArrayList<>();
        ContentToStartLock = new ArrayList<>();
        lockedseasons = new ArrayList<>();


        //////// Seasons //////
        if (App.LockedSeasons19 != null && !App.LockedSeasons19.equals("")) {
            // Entries are separated by "__", so "1__4" gives locked seasons [1, 4]; an entry that
            // is not a number makes parseInt throw and onCreate fails.
            String[] temp = App.LockedSeasons19.split("__");
            for (int i = 0; i < temp.length; i++) {
                if (temp[i] != null) {
                    lockedseasons.add(Integer.parseInt(temp[i]));
                }
            }
        }
        //////// Sections //////
        // Each entry is "season:firstLockedContent"
        if (App.LockedSections19 != null && !App.LockedSections19.equals("")) {
            String[] temp = App.LockedSections19.split("__");
            if (temp[0] != null) {
                for (int i = 0; i < temp.length; i++) {
                    if (temp[i] != null) {
                        // "2:5" yields season 2 and first locked item 5; an entry with no colon
                        // has no t2[1] and throws.
                        String t2[] = temp[i].split(":");
                        SeasonsToProccess.add(Integer.parseInt(t2[0]));
                        ContentToStartLock.add(Integer.parseInt(t2[1]));
                    }
                }
            }
        }

        // Item numbers start at 1 in each table; if tabnum33 is below 1, the else loop runs zero
        // times and the list stays empty.
        if (MainMenuNew.tabnum33 == 1) {
            rows = db50.countRows("s1");
            for (int z = 1; z <= rows; z++) {
                String title = db50.getTitle(1, z);
                list.add(title);
            }
        } else {
            // Titles are appended season by season, so the list order is s1 items, then s2 items,
            // and so on.
            for (int y = 1; y <= MainMenuNew.tabnum33; y++) {
                final String sss = "s" + y;
                rows = db50.countRows(sss);
                for (int z = 1; z <= rows; z++) {
                    String title = db50.getTitle(y, z);
                    list.add(title);
                }
            }
        }
        db50.close();
        listView = (ListView) findViewById(R.id.list_view);
        // The divider is 2 pixels high, using the night background colour when night mode is on.
        if (App.Divider) {
            ColorDrawable dc;
            if (Settings_Activity.loadNightMode(Search_50.this))
                dc = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
            else
                dc = new ColorDrawable(getResources().getColor(R.color.divider));
            listView.setDivider(dc);
            listView.setDividerHeight(2);
        }
        inputSearch = (EditText) findViewById(R.id.inputSearch);
        inputSearch.setTypeface(App.sans);

        Settings_Activity.loadNightMode(Search_50.this);

        // Each row shows the title string in the Title_of_lv_items view of search_list_item, and
        // the adapter's filter works on this same list.
        adapter = new ArrayAdapter<String>(this, R.layout.search_list_item, R.id.Title_of_lv_items, list);
        listView.setAdapter(adapter);
        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Filtering runs asynchronously through ArrayAdapter's built-in filter, so the
                // visible rows and their positions change with each keystroke.
                adapter.getFilter().filter(cs);

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                    long arg3) {
                // Uses the filtered item at pos, because pos indexes the visible rows, not the
                // full list.
                Object o = listView.getItemAtPosition(pos);
                String x = o.toString();
                // The season and item number are not kept with the titles, so they are found again
                // by scanning every table for the tapped title, ignoring case; the first match in
                // table order wins, and if nothing matches the tap does nothing.
                for (int y = 1; y <= MainMenuNew.tabnum33; y++) {
                    final String sss = "s" + y;
                    rows = db50.countRows(sss);
                    for (int z = 1; z <= rows; z++) {
                        String itemsToCompare = db50.getTitle(y, z);
                        if (itemsToCompare.equalsIgnoreCase(x)) {
                            // Locking is checked in this order: a whole locked season first, then
                            // a partly locked season, and otherwise the item is open.
                            if (lockedseasons.contains(y)) {
                                intenthappen = true;
                                prefs = getApplicationContext().getSharedPreferences("userpSanford", MODE_PRIVATE);
                                int status = prefs.getInt("status", 0);
                                // Only a stored status of exactly 1 goes to the content; a missing
                                // key reads as 0 and leads to BuySan.
                                if (status == 1) {
                                    Intent inten = new Intent(getApplicationContext(), ShowContent50.class);
                                    inten.putExtra("w",  z);
                                    inten.putExtra("s", y);
                                    inten.putExtra("from","list");
                                    startActivity(inten);
                                    finish();
                                } else {
                                    Intent inten = new Intent(getApplicationContext(),BuySan.class);
                                    inten.putExtra("w", z);
                                    inten.putExtra("s", y);
                                    // Only this BuySan path adds season=true, which marks a
                                    // whole-season lock rather than a section lock.
                                    inten.putExtra("season", true);
                                    startActivity(inten);
                                    finish();
                                }
                            } else if (SeasonsToProccess.contains(y)) {
                                intenthappen = true;
                                int t = -1;
                                // Takes the last index whose season equals y; t cannot stay -1
                                // here, because the contains check above guarantees a match.
                                for (int b = 0; b < SeasonsToProccess.size(); b++) {
                                    if (SeasonsToProccess.get(b) == y)
                                        t = b;
                                }

                                // With sections "2:5__3:1", tapping season 2 item 4 compares 4
                                // with 5 and opens the content directly, while item 5 or later
                                // goes through the status check.
                                if (z >= ContentToStartLock.get(t)) {
                                    prefs = getApplicationContext().getSharedPreferences("userpSanford", MODE_PRIVATE);
                                    int status = prefs.getInt("status", 0);
                                    if (status == 1) {
                                        Intent inten = new Intent(getApplicationContext(), ShowContent50.class);
                                        inten.putExtra("w",  z);
                                        inten.putExtra("s", y);
                                        inten.putExtra("from","list");
                                        startActivity(inten);
                                        finish();
                                    } else {
                                        Intent inten = new Intent(getApplicationContext(), BuySan.class);
                                        inten.putExtra("w", z);
                                        inten.putExtra("s", y);
                                        startActivity(inten);
                                        finish();
                                    }
                                } else {
                                    Intent inten = new Intent(getApplicationContext(), ShowContent50.class);
                                    inten.putExtra("w", z);
                                    inten.putExtra("s", y);
                                    startActivity(inten);
                                    finish();
                                }
                            } else {
                                intenthappen = true;
                                Intent inten = new Intent(getApplicationContext(), ShowContent50.class);
                                inten.putExtra("w", z);
                                inten.putExtra("s", y);
                                startActivity(inten);
                                finish();
                            }
                            // Stops at the first match, so a title that appears twice in the
                            // database always opens its first occurrence.
                            return;

                        }

                    }
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Set first so that the onPause triggered by finish() leaves the music playing.
                intenthappen = true;
                // The same three-way choice as onBackPressed: nav jumps to the screen chosen by
                // defpos, season reopens ContentMenu50 with no extra, and otherwise ContentMenu50
                // gets contentPos back.
                if (nav) {
                    Intent winews;
                    switch (defpos) {

                        case 1:
                            winews = new Intent(Search_50.this, MainMenuNew.class);
                            break;
                        case 2:
                            winews = new Intent(Search_50.this, ContentMenu50.class);
                            break;
                        case 3:
                            winews = new Intent(Search_50.this, Favorites33.class);
                            break;
                        case 4:
                            // A defpos of 4 starts a new Search_50, which reads none of the extras
                            // passed to this one.
                            winews = new Intent(Search_50.this, Search_50.class);
                            break;
                        case 5:
                            winews = new Intent(Search_50.this, Settings_Activity.class);
                            break;
                        case 6:
                            winews = new Intent(Search_50.this, AboutUs.class);
                            break;
                        default:
                            winews = new Intent(Search_50.this, MainMenuNew.class);

                    }
                    startActivity(winews);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();

                } else if (season) {
                    Intent winews;
                    winews = new Intent(Search_50.this, ContentMenu50.class);
                    startActivity(winews);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                } else {
                    Intent winews = new Intent(Search_50.this, ContentMenu50.class);
                    winews.putExtra("s", contentPos);
                    startActivity(winews);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                }

            }

        });

        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Clearing the text fires onTextChanged with an empty string, and the filter then
                // shows the whole list again.
                inputSearch.setText("");

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is handled manually, so the system never just pops this activity; each branch
        // starts a target screen and then finishes this one.
        intenthappen = true;

        if (nav) {
            Intent winews;
            switch (defpos) {
                case 1:
                    winews = new Intent(this, MainMenuNew.class);
                    break;
                case 2:
                    winews = new Intent(this, ContentMenu50.class);
                    break;
                case 3:
                    winews = new Intent(this, Favorites33.class);
                    break;
                case 4:
                    winews = new Intent(this, Search_50.class);
                    break;
                case 5:
                    winews = new Intent(this, Settings_Activity.class);
                    break;
                case 6:
                    winews = new Intent(this, AboutUs.class);
                    break;
                default:
                    winews = new Intent(this, MainMenuNew.class);

            }
            startActivity(winews);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();

        } else if (season) {
            Intent winews = new Intent(this, ContentMenu50.class);
            startActivity(winews);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        } else {
            Intent winews = new Intent(this, ContentMenu50.class);
            winews.putExtra("s", contentPos);
            startActivity(winews);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music is paused only when leaving was not caused by a navigation from this screen or
        // from NavConstructor, and only when music is on both in App and in the saved settings.
        if (!intenthappen && !NavConstructor.intenthappennav && App.Music && Settings_Activity.loadMusic(Search_50.this))
            BackgroundSoundService.player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the shared player when music is on and it is stopped; the list adapter is
        // refreshed only inside this music check.
        if (App.Music && Settings_Activity.loadMusic(Search_50.this)) {
            if (!BackgroundSoundService.player.isPlaying()) {
                BackgroundSoundService.player.start();
            }
            adapter.notifyDataSetChanged();
        }
    }
}
