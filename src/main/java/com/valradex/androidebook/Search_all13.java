/*
 * Shows a searchable list of every title stored in the DataBase13 tables "s1" to "sN", where N is
 * MainMenuNew.tabnum13, and narrows the list as the user types. onCreate does the setup: it parses
 * two lock strings from App into season lists, loads the titles, and wires the listeners. A tap
 * looks the chosen title up again across the tables to recover its season and item number. It then
 * opens ShowContent13 or BuyAppAll, depending on the lock lists and the "status" value in the
 * "userpall" preferences. The back button and the sb image both return to a screen chosen by the
 * nav, season and defpos extras, and intenthappen tells onPause whether to pause background music.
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

@SuppressWarnings("ALL")
public class Search_all13 extends Activity {
    EditText inputSearch;
    private ListView lv;
    List<String> list;
    ArrayAdapter<String> adapter;
    DataBase13 db13;
    /**
     * SeasonsToProccess and ContentToStartLock are parallel lists: entry k of each comes from the
     * same "season:item" pair in App.LockedSections13, so they must always be appended together.
     */
    List<Integer> SeasonsToProccess;
    List<Integer> ContentToStartLock;
    /**
     * Season numbers whose every item is locked, parsed from App.LockedSeasons13.
     */
    List<Integer> lockedseasons;
    /**
     * rows is a scratch count reused both while loading titles and during the click lookup; defpos
     * and w come from the launching intent and are only used to pick the back destination.
     */
    int rows, defpos, w;
    boolean nav,season;
    ImageView sd, sb;
    /**
     * Set to true just before this screen starts another activity, so that onPause can tell in-app
     * navigation apart from leaving the app.
     */
    boolean intenthappen = false;
    private SharedPreferences sp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setStatusBarColor exists only from API 21, and it needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent-status flag cleared to have
        // any visible effect.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.mothercolor_darker));
        }
        // Both night-mode branches inflate the same layout, so the night setting does not change
        // the layout here.
        boolean yesiamnightmode = Settings_Activity.loadNightMode(Search_all13.this);
        if (yesiamnightmode) {

            setContentView(R.layout.sreach_all);
        } else {
            setContentView(R.layout.sreach_all);
        }
        intenthappen = false;
        Intent i = getIntent();
        // All four extras default to false or 0 when absent; with nav and season both false, back
        // navigation goes to ContentMenu13 for season w.
        nav = i.getBooleanExtra("nav", false);
          season =i.getBooleanExtra("season", false);
        w = i.getIntExtra("s", 0);
        defpos = i.getIntExtra("defpos", 0);
        sb = (ImageView) findViewById(R.id.sb);
        sd = (ImageView) findViewById(R.id.sd);
        list = new ArrayList<String>();
        db13 = new DataBase13(this);
        SeasonsToProccess = new ArrayList<Integer>();
        ContentToStartLock = new ArrayList<Integer>();
        lockedseasons = new ArrayList<Integer>();


        // Seasons are separated by "__"; for example "2__4" gives lockedseasons [2, 4]. Every
        // piece must be numeric, or Integer.parseInt throws NumberFormatException and onCreate
        // fails.
        if (!App.LockedSeasons13.equals("") && App.LockedSeasons13 != null) {
            String[] slockedseasons = App.LockedSeasons13.split("__");
            for (int isb = 0; isb < slockedseasons.length; isb++) {
                if (slockedseasons[isb] != null) {
                    lockedseasons.add(Integer.parseInt(slockedseasons[isb]));
                }
            }
        }
        // Each "__" piece is "season:firstLockedItem"; for example "2:10__4:7" gives
        // SeasonsToProccess [2, 4] and ContentToStartLock [10, 7]. A piece without a colon makes
        // wTemp[1] throw ArrayIndexOutOfBoundsException.
        if (!App.LockedSections13.equals("") && App.LockedSections13 != null) {
            String[] ssTemp = App.LockedSections13.split("__");
            if (ssTemp[0] != null) {
                for (int i1 = 0; i1 < ssTemp.length; i1++) {
                    if (ssTemp[i1] != null) {
                        String[] wTemp = ssTemp[i1].split(":");
                        SeasonsToProccess.add(Integer.parseInt(wTemp[0]));
                        ContentToStartLock.add(Integer.parseInt(wTemp[1]));
                    }
                }
            }
        }
        // Titles are added table by table and then row by row, and duplicates are kept. If
        // tabnum13 is 0 or less, the else loop never runs and the list stays empty.
        if (MainMenuNew.tabnum13 == 1) {
            rows = db13.countRows("s" + 1);
            for (int i2 = 1;  i2 <= rows; i2++) {
                // Row indices are 1-based, running from 1 to the table's row count, and they are
                // the same numbers later sent as the "w" extra.
                String Temp = db13.getTitle(1, i2);
                list.add(Temp);
            }
        } else {
            for (int i3 = 1;  i3 <= MainMenuNew.tabnum13; i3++) {
                String table = "s" + i3;
                rows = db13.countRows(table);
                for (int i4 = 1;   i4<=  rows; i4++) {
                    String Temp = db13.getTitle(i3, i4);
                    list.add(Temp);
                }
            }
        }
        db13.close();
        lv = (ListView) findViewById(R.id.list_view);
        // The divider colour follows night mode, and the height is fixed at 2 pixels.
        if (App.Divider) {
            ColorDrawable sage = null;
            yesiamnightmode = Settings_Activity.loadNightMode(this);
            if (yesiamnightmode) {
                sage = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
            } else {
                sage = new ColorDrawable(getResources().getColor(R.color.divider));
            }
            lv.setDivider(sage);
            lv.setDividerHeight(2);
        }
        inputSearch = (EditText) findViewById(R.id.inputSearch);
        inputSearch.setTypeface(App.sans);
        yesiamnightmode = Settings_Activity.loadNightMode(this);

        // ArrayAdapter's built-in filter keeps its own copy of the original items. It matches,
        // case-insensitively, entries that start with the typed text or that have a
        // space-separated word starting with it.
        adapter = new ArrayAdapter<String>(Search_all13.this, R.layout.search_list_item, R.id.Title_of_lv_items, list);
        lv.setAdapter(adapter);
        inputSearch.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // Filtering runs asynchronously, so list positions afterwards refer to the
                // filtered items; that is why the click handler reads the title through
                // getItemAtPosition instead of indexing list.
                Search_all13.this.adapter.getFilter().filter(cs);
            }

            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence text, int start,
                                          int count, int after) {
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The title text is the only link back to where an item lives. The handler
                // therefore rescans every table, comparing case-insensitively, and stops at the
                // first match, so duplicate titles always resolve to the lowest season and then
                // the lowest row.
                String Temp = lv.getItemAtPosition(position).toString();

                for (int i1 = 1; i1 <= MainMenuNew.tabnum13; i1++) {
                    String table = "s" + i1;
                    rows = db13.countRows(table);
                    for (int i = 1; i <= rows; i++) {
                        String TempTitle = db13.getTitle(i1, i);
                        if (TempTitle.equalsIgnoreCase(Temp)) {

                            // A fully locked season is checked before a partly locked one. A
                            // "status" of 1 in "userpall" opens the content with "from" set to
                            // "list"; any other value sends the user to BuyAppAll with the
                            // "season" flag set.
                            if (lockedseasons.contains(i1)) {
                                intenthappen = true;
                                sp = getApplicationContext().getSharedPreferences("userpall", 0);
                                if (sp.getInt("status", 0) == 1) {
                                    Intent newint = new Intent(getApplicationContext(), ShowContent13.class);
                                    newint.putExtra("w", i);
                                    newint.putExtra("s", i1);
                                    newint.putExtra("from", "list");
                                    startActivity(newint);
                                    finish();
                                } else {
                                    Intent change = new Intent(getApplicationContext(), BuyAppAll.class);

                                    change.putExtra("w", i);
                                    change.putExtra("s", i1);
                                    change.putExtra("season", true);
                                    startActivity(change);
                                    finish();
                                }
                            } else if (SeasonsToProccess.contains(i1)) {
                                intenthappen = true;
                                // The loop keeps the last matching position, and it cannot stay -1
                                // because contains already succeeded. Example: with
                                // SeasonsToProccess [2, 4] and ContentToStartLock [10, 7], tapping
                                // season 4 item 8 gives index 1, and since 8 >= 7 the locked path
                                // runs; item 5 in that season would open directly.
                                int index = -1;
                                for (int i3=0; i3 < SeasonsToProccess.size(); i3++) {
                                    if (SeasonsToProccess.get(i3) == i1) {
                                        index = i3;
                                    }
                                }
                                if (i >= ContentToStartLock.get(index)) {
                                    sp = getApplicationContext().getSharedPreferences("userpall", 0);
                                    if (sp.getInt("status", 0) == 1) {
                                        Intent newint = new Intent(getApplicationContext(), ShowContent13.class);
                                        newint.putExtra("w", i);
                                        newint.putExtra("s", i1);
                                        newint.putExtra("from", "list");
                                        startActivity(newint);
                                        finish();
                                    } else {
                                        // Unlike the fully locked case, this BuyAppAll intent
                                        // carries no "season" extra.
                                        Intent change = new Intent(getApplicationContext(), BuyAppAll.class);
                                        change.putExtra("w", i);
                                        change.putExtra("s", i1);
                                        startActivity(change);
                                        finish();
                                    }
                                } else {
                                    // Items before the lock threshold open freely, and without the
                                    // "from" extra.
                                    Intent myIntent = new Intent(getApplicationContext(), ShowContent13.class);
                                    myIntent.putExtra("w", i);
                                    myIntent.putExtra("s", i1);
                                    startActivity(myIntent);
                                    finish();
                                }
                            } else {
                                intenthappen = true;
                                Intent intent = new Intent(getApplicationContext(), ShowContent13.class);
                                intent.putExtra("w", i);
                                intent.putExtra("s", i1);
                                startActivity(intent);
                                finish();
                            }

                            // Ends the scan after the first match; if no title matches, the tap
                            // does nothing and this screen stays open.
                            return;
                        }
                    }
                }
            }

        });
        // Behaves the same way as onBackPressed. When nav is set, defpos 1 to 6 chooses the
        // destination, 4 reopens this same search screen, and any other value falls back to
        // MainMenuNew.
        sb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                intenthappen =true;
                if (nav) {
                    Intent intent = null;
                    switch (defpos) {
                        case 1:
                            intent = new Intent(Search_all13.this, MainMenuNew.class);
                            break;
                        case 2:
                            intent = new Intent(Search_all13.this, SeasonMenu13.class);
                            break;
                        case 3:
                            intent = new Intent(Search_all13.this, Favorites.class);
                            break;
                        case 4:
                            intent = new Intent(Search_all13.this, Search_all13.class);
                            break;
                        case 5:
                            intent = new Intent(Search_all13.this, Settings_Activity.class);
                            break;
                        case 6:
                            intent = new Intent(Search_all13.this, AboutUs.class);
                            break;
                        default:
                            intent = new Intent(Search_all13.this, MainMenuNew.class);
                            break;
                    }
                    startActivity(intent);
                    overridePendingTransition(
                            android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                } else if (season) {
                    Intent intent = new Intent(Search_all13.this, SeasonMenu13.class);
                    startActivity(intent);
                    overridePendingTransition(
                            android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                } else {
                    Intent intent = new Intent(Search_all13.this, ContentMenu13.class);
                    intent.putExtra("s", w);
                    startActivity(intent);
                    overridePendingTransition(
                            android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                }
            }
        });
        sd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty string, which restores the
                // full list through the adapter filter.
                inputSearch.setText("");
            }
        });
    }
    /**
     * super.onBackPressed is not called, so the default finish is replaced by explicit navigation
     * that mirrors the sb click handler.
     */
    public void onBackPressed() {
        intenthappen =true;
        if (nav) {
            Intent intent = null;
            switch (defpos) {
                case 1:
                    intent = new Intent(Search_all13.this, MainMenuNew.class);
                    break;
                case 2:
                    intent = new Intent(Search_all13.this, SeasonMenu13.class);
                    break;
                case 3:
                    intent = new Intent(Search_all13.this, Favorites.class);
                    break;
                case 4:
                    intent = new Intent(Search_all13.this, Search_all13.class);
                    break;
                case 5:
                    intent = new Intent(Search_all13.this, Settings_Activity.class);
                    break;
                case 6:
                    intent = new Intent(Search_all13.this, AboutUs.class);
                    break;
                default:
                    intent = new Intent(Search_all13.this, MainMenuNew.class);
                    break;
            }
            startActivity(intent);
            overridePendingTransition(
                    android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        } else if(season) {
            Intent intent = new Intent(Search_all13.this, SeasonMenu13.class);
            startActivity(intent);
            overridePendingTransition(
                    android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        } else {
            Intent intent = new Intent(Search_all13.this, ContentMenu13.class);
            intent.putExtra("s", w);
            startActivity(intent);
            overridePendingTransition(
                    android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Music pauses only when neither this screen nor NavConstructor has started an in-app
        // navigation, App.Music is on and the user's music setting is enabled, so moving between
        // the app's own screens keeps it playing.
        if (!intenthappen) {
            if (!NavConstructor.intenthappennav) {
                if (App.Music) {
                    boolean yesiusemusic = Settings_Activity.loadMusic(this);
                    if (yesiusemusic) {
                        BackgroundSoundService.player.pause();
                    }
                }
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the shared player if it has stopped. The list refresh below runs only when
        // music is enabled, because it sits inside the same checks.
        if (App.Music) {
            boolean yesiusemusic = Settings_Activity.loadMusic(this);
            if (yesiusemusic) {
                if (!BackgroundSoundService.player.isPlaying()) {
                    BackgroundSoundService.player.start();
                }
                adapter.notifyDataSetChanged();//refresh the list after returning from another activity
            }
        }
    }
}
