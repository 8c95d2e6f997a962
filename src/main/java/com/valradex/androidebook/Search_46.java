/*
 * Lists every content title from seasons 1 to MainMenuNew.tabnum33 of DataBase46 and narrows the
 * list as the user types, using the adapter's filter. A tapped title is looked up again in the
 * database to get its season and row. The lock lists parsed from App in onCreate and the saved
 * "status" preference then decide whether ShowContent46 or BuySan opens. The back arrow and the
 * system back key share one routing rule built from the launching intent's extras. Every in-app
 * navigation sets intenthappen first, so onPause pauses the background music only when the user
 * leaves the app rather than switching screens.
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

public class Search_46 extends Activity {
    private ListView listView;
    ArrayAdapter<String> adapter;
    EditText inputSearch;
    List<String> list;
    /**
     * rows is reused as a per-season row count, both while building the list and while resolving a
     * click; defpos and seasonNumber only feed the back navigation.
     */
    int rows, defpos, seasonNumber;
    DataBase46 db46;
    /**
     * intenthappen records that this screen started another activity itself; onPause reads it to
     * decide whether to pause the music.
     */
    boolean intenthappen = false, nav, season;
    private SharedPreferences prefs;
    ImageView backButton, clearButton;
    /**
     * SeasonsToProccess and ContentToStartLock are parallel lists: index m pairs a season with the
     * first row of it that is locked. lockedseasons holds seasons locked in full.
     */
    List<Integer> ContentToStartLock, SeasonsToProccess, lockedseasons;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Colouring the status bar needs API 21 or later, so older devices keep the default bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        if (Settings_Activity.loadNightMode(this) == false) {
            setContentView(R.layout.sreach_all);
        } else {
            setContentView(R.layout.sreach_all);
        }
        intenthappen = false;
        Intent p = getIntent();
        // Missing extras fall back to nav=false, season=false, s=0 and defpos=0; defpos 0 sends
        // back navigation to MainMenuNew through the switch default.
        nav = p.getBooleanExtra("nav", false);
        season = p.getBooleanExtra("season", false);
        seasonNumber = p.getIntExtra("s", 0);
        defpos = p.getIntExtra("defpos", 0);
        backButton = (ImageView) findViewById(R.id.sb);
        clearButton = (ImageView) findViewById(R.id.sd);
        list = new ArrayList<String>();
        db46 = new DataBase46(this);
        SeasonsToProccess = new ArrayList<Integer>(); ContentToStartLock = new ArrayList<Integer>(); lockedseasons = new ArrayList<Integer>();
        // LockedSeasons19 is a "__"-separated list of season numbers, for example "2__4" gives [2,
        // 4]; an empty string leaves lockedseasons empty. Each part must parse as an int.
        if (App.LockedSeasons19.equals("") || App.LockedSeasons19 == null) {
        } else {
            String tmp[] = App.LockedSeasons19.split("__");
            for (int i = 0; i < tmp.length; i++) {
                if (tmp[i] != null) {
                    lockedseasons.add(Integer.parseInt(tmp[i]));
                }
            }
        }
        // LockedSections19 holds "season:row" pairs joined by "__". For example "2:5__3:1" gives
        // SeasonsToProccess [2, 3] and ContentToStartLock [5, 1]. Each part needs a colon followed
        // by an int.
        if (App.LockedSections19.equals("") || App.LockedSections19 == null) {
        } else {
            String[] parts = App.LockedSections19.split("__");
            if (parts[0] != null) {
                for (int i = 0; i < parts.length; i++) {
                    if (parts[i] != null) {
                        String[] parts2 = parts[i].split(":");
                        SeasonsToProccess.add(Integer.parseInt(parts2[0]));
                        ContentToStartLock.add(Integer.parseInt(parts2[1]));
                    }
                }
            }
        }
        // Titles are appended season by season, rows 1 to countRows in order, so list order
        // matches table order. A tabnum33 below 1 makes the loop run zero times and leaves the
        // list empty.
        if (MainMenuNew.tabnum33 == 1) {
            rows = db46.countRows("s1"); for (int i = 1; i <= rows; i++) {  String title = db46.getTitle(1, i); list.add(title); }
        } else {
            for (int j = 1; j <= MainMenuNew.tabnum33; j++) { String s = "s" + j; rows = db46.countRows(s);
                for (int i = 1; i <= rows; i++) {
                    String title = db46.getTitle(j, i);
                    list.add(title);
                }
            }   }

        db46.close();
        listView = (ListView) findViewById(R.id.list_view);
        if (App.Divider) {
            ColorDrawable dividerColor;

            if (Settings_Activity.loadNightMode(this) == false) {
                dividerColor = new ColorDrawable(getResources().getColor(R.color.divider));
            } else {
                dividerColor = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
            }
            listView.setDivider(dividerColor);
            listView.setDividerHeight(2);
        }
        inputSearch=(EditText)findViewById(R.id.inputSearch);

        inputSearch.setTypeface(App.sans);
        Settings_Activity.loadNightMode(this);
        // The adapter keeps its own filtered view of list. Its built-in filter keeps titles whose
        // lowercased text, or any space-separated word of it, starts with the typed prefix.
        adapter = new ArrayAdapter<String>(this, R.layout.search_list_item,R.id.Title_of_lv_items,list);
        listView.setAdapter(adapter);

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
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped item is found again by its title, because filtering changes
                // positions. The first season and row whose title equals it, ignoring case, gets
                // the checks below.
                String s = listView.getItemAtPosition(i).toString();
                // The position i is only valid in the filtered view, so the title string is the
                // only link back to a season (j) and a 1-based row (k).
                for (int j = 1; j <= MainMenuNew.tabnum33; j++) { String ss = "s" + j; rows = db46.countRows(ss);
                    for (int k = 1; k <= rows; k++) {
                        if (db46.getTitle(j, k).equalsIgnoreCase(s)) {
                            // A fully locked season never opens directly. A saved status of 1
                            // shows the content tagged from=list; any other value, including a
                            // missing key, opens BuySan with season=true.
                            if (lockedseasons.contains(j)) {
                                intenthappen = true;
                                prefs = getApplicationContext().getSharedPreferences("userpSanford", Context.MODE_PRIVATE);
                                int status = prefs.getInt("status", 0);
                                if (status == 1) {
                                    Intent activity4 = new Intent(getApplicationContext(), ShowContent46.class);
                                    activity4.putExtra("w", k);
                                    activity4.putExtra("s", j);
                                    activity4.putExtra("from", "list");
                                    startActivity(activity4);
                                    finish();
                                } else {
                                    Intent gg = new Intent(getApplicationContext(), BuySan.class);
                                    gg.putExtra("w", k);
                                    gg.putExtra("s", j);
                                    gg.putExtra("season", true);
                                    startActivity(gg);
                                    finish();
                                }

                            } else {
                                if (SeasonsToProccess.contains(j)) {
                                    intenthappen = true;
                                    int tmp=-1;
                                    // Finds this season's index in the parallel lists. If the same
                                    // season appears twice in LockedSections19, the last pair wins
                                    // because the loop does not stop early.
                                    for (int m = 0; m < SeasonsToProccess.size(); m++) {
                                        if(SeasonsToProccess.get(m)==j) {
                                            tmp=m;
                                        }
                                    }
                                    // Rows at or after the stored start row are locked and earlier
                                    // rows are free. With "2:5", rows 1–4 of season 2 open
                                    // directly and row 5 onward needs status 1.
                                    if (k>=ContentToStartLock.get(tmp)) {
                                        prefs = getApplicationContext().getSharedPreferences("userpSanford", Context.MODE_PRIVATE);
                                        int status = prefs.getInt("status", 0);
                                        if (status == 1) {
                                            Intent activity4 = new Intent(getApplicationContext(), ShowContent46.class);
                                            activity4.putExtra("w", k);
                                            activity4.putExtra("s", j);
                                            activity4.putExtra("from", "list");
                                            startActivity(activity4);
                                            finish();
                                        } else {
                                            Intent gg = new Intent(getApplicationContext(), BuySan.class);
                                            gg.putExtra("w", k);
                                            gg.putExtra("s", j);
                                            startActivity(gg);
                                            finish();
                                        }

                                    } else {
                                        Intent activity2 = new Intent(getApplicationContext(), ShowContent46.class);
                                        activity2.putExtra("w", k);
                                        activity2.putExtra("s", j);
                                        startActivity(activity2);
                                        finish();
                                    }
                                } else {
                                    // Seasons absent from both lock lists always open the content
                                    // straight away.
                                    intenthappen = true;
                                    Intent activity = new Intent(getApplicationContext(), ShowContent46.class);
                                    activity.putExtra("w", k);
                                    activity.putExtra("s", j);
                                    startActivity(activity);
                                    finish();
                                }
                            }
                            // Stops scanning after the first match; otherwise a duplicate title in
                            // a later season or row would start a second activity.
                            return;
                        }
                    }
                }
            }
        });
        // Mirrors onBackPressed exactly, so a change to the routing must be made in both places.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before navigating so that the onPause triggered by finish() leaves the music
                // playing.
                intenthappen = true;
                Intent activity;
                if (nav) {
                    // defpos 1–6 pick the screen the navigation drawer opened this one from; any
                    // other value falls back to MainMenuNew.
                    switch (defpos) {
                        case 1:
                            activity = new Intent(Search_46.this, MainMenuNew.class);
                            break;
                        case 2:
                            activity = new Intent(Search_46.this, ContentMenu46.class);
                            break;
                        case 3:
                            activity = new Intent(Search_46.this, Favorites33.class);
                            break;
                        case 4:
                            activity = new Intent(Search_46.this,Search_46.class);
                            break;
                        case 5:
                            activity=new Intent(Search_46.this,Settings_Activity.class);
                            break;
                        case 6:
                            activity=new Intent(Search_46.this,AboutUs.class);
                            break;
                        default:
                            activity = new Intent(Search_46.this, MainMenuNew.class);
                            break;
                    }
                    startActivity(activity);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                } else {
                    // Without nav, season=true returns to ContentMenu46 with no "s" extra, while
                    // season=false passes seasonNumber back as "s".
                    if (season) {
                        activity = new Intent(Search_46.this, ContentMenu46.class);
                        startActivity(activity);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        finish();
                    } else {
                        activity = new Intent(Search_46.this, ContentMenu46.class);
                        activity.putExtra("s", seasonNumber);
                        startActivity(activity);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        finish();
                    }
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which filters with an empty prefix and
                // restores the full list.
                inputSearch.setText("");
            }
        });
    }

    /**
     * The default back behaviour is replaced entirely. super is not called, so finish() below is
     * what closes this screen.
     */
    @Override
    public void onBackPressed() {
        intenthappen = true;
        Intent activity;
        if (nav) {
            switch (defpos) {
                case 1:
                    activity = new Intent(this, MainMenuNew.class);
                    break;
                case 2:
                    activity = new Intent(this, ContentMenu46.class);
                    break;
                case 3:
                    activity = new Intent(this, Favorites33.class);
                    break;
                case 4:
                    activity = new Intent(this,Search_46.class);
                    break;
                case 5:
                    activity=new Intent(this,Settings_Activity.class);
                    break;
                case 6:
                    activity=new Intent(this,AboutUs.class);
                    break;
                default:
                    activity = new Intent(this, MainMenuNew.class);
                    break;
            }
            startActivity(activity);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        } else {
            if (season) {
                activity = new Intent(this, ContentMenu46.class);
                startActivity(activity);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            } else {
                activity = new Intent(this, ContentMenu46.class);
                activity.putExtra("s", seasonNumber);
                startActivity(activity);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music pauses only when neither this screen nor the navigation drawer started the next
        // activity, App.Music is on and the saved music setting is enabled.
        if (intenthappen || NavConstructor.intenthappennav) {
        } else {
            if (App.Music) {
                if (Settings_Activity.loadMusic(this)) {
                    BackgroundSoundService.player.pause();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Playback resumes only under the same two music switches, and the player is started only
        // when it is not already playing. The adapter refresh runs inside that same branch.
        super.onResume();
        if (App.Music) {
            if (Settings_Activity.loadMusic(this)) {
                if (BackgroundSoundService.player.isPlaying()) {
                } else {
                    BackgroundSoundService.player.start();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
