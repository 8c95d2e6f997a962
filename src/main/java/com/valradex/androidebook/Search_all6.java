/*
 * Lists every title stored in the numbered DataBase6 tables s1 up to sN in a ListView and narrows
 * the list as the user types. Tapping a title opens it in ShowContent6 or BuyApp6, depending on
 * lock rules and the purchase status in the "userp6" preferences. The lock rules are parsed in
 * onCreate from two App strings into lockedseasons and the parallel lists SeasonsToProccess and
 * ContentToStartLock. The back arrow and the system back key leave for a screen chosen from the
 * nav, season and defpos extras. Before each of these navigations intenthappen is set, so that
 * onPause leaves the background music playing; onResume restarts the music if it has stopped.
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

public class Search_all6 extends Activity {
    private ListView lv;
    ImageView sb;
    ImageView sd;
    /**
     * Scratch row count, overwritten for each table counted in onCreate and again during each
     * item-click scan.
     */
    int rows;
    /**
     * Value of the "s" extra, handed back as "s" to ContentMenu6 when leaving without nav or
     * season.
     */
    int w;
    /**
     * Selects the destination screen when nav is true; see the switch in the back handlers.
     */
    int defpos;
    boolean nav;
    boolean season;
    /**
     * Set to true just before this screen starts another activity, so onPause can tell navigation
     * apart from the app being left.
     */
    boolean intenthappen = false;
    List<Integer> lockedseasons;
    /**
     * Parallel to ContentToStartLock: the entry at index k of each list describes the same
     * partially locked season.
     */
    List<Integer> SeasonsToProccess;
    List<Integer> ContentToStartLock;
    EditText inputSearch;
    ArrayAdapter<String> adapter;
    List<String> list;
    DataBase6 db6;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Coloring the status bar needs API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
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

        intenthappen=false;
        Intent intent = getIntent();
        // Each missing extra falls back to false or 0; with defaults for all three, back
        // navigation goes to ContentMenu6 with "s" 0.
        nav= intent.getBooleanExtra("nav",false);
        season= intent.getBooleanExtra("season",false);
        w = intent.getIntExtra("s", 0);
        defpos = intent.getIntExtra("defpos", 0);
        sb= (ImageView)findViewById(R.id.sb);
        sd= (ImageView)findViewById(R.id.sd);
        list = new ArrayList<String>();
        db6 = new DataBase6(this);
        SeasonsToProccess=new ArrayList<Integer>();
        ContentToStartLock=new ArrayList<Integer>();
        lockedseasons=new ArrayList<Integer>();

        // LockedSeasons6 holds season numbers joined by "__"; for example "2__5" yields [2, 5]. A
        // non-numeric piece makes parseInt throw NumberFormatException.
        if(!App.LockedSeasons6.equals("")&&App.LockedSeasons6!=null) {
            String[] arr = App.LockedSeasons6.split("__");
            for (int a = 0; a < arr.length; a++) {
                if (arr[a] != null) {
                    lockedseasons.add(Integer.parseInt(arr[a]));
                }
            }
        }

        // LockedSections6 holds "season:firstLockedContent" pairs joined by "__". For example
        // "3:10__4:1" yields SeasonsToProccess [3, 4] and ContentToStartLock [10, 1]. A piece
        // without ":" throws ArrayIndexOutOfBoundsException at arr2[1].
        if(!App.LockedSections6.equals("")&&App.LockedSections6!=null){
            String[] arr =App.LockedSections6.split("__");
            if(arr[0]!=null) {
                for (int a = 0; a < arr.length; a++) {
                    if (arr[a] != null) {
                        String[] arr2 = arr[a].split(":");
                        SeasonsToProccess.add(Integer.parseInt(arr2[0]));
                        ContentToStartLock.add(Integer.parseInt(arr2[1]));
                    }
                }
            }
        }

        // Titles are appended table by table and then row by row, starting at 1. A title that
        // appears in two tables is listed twice.
        if (MainMenuNew.tabnum6==1){
            rows=db6.countRows("s1");
            for(int i=1;i<=rows;i++) {
                String title = db6.getTitle(1, i);
                list.add(title);
            }
        } else{
            for(int i=1;i<=MainMenuNew.tabnum6;i++) {
                String db6String = "s" + i;
                rows=db6.countRows(db6String);
                for(int j=1;j<=rows;j++) {
                    String title = db6.getTitle(i, j);
                    list.add(title);
                }
            }

        }






        db6.close();

        lv = (ListView) findViewById(R.id.list_view);

        if(App.Divider) {
            ColorDrawable divcolor;
            if (Settings_Activity.loadNightMode(this)) {
                // this is night mode.
                divcolor = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
            } else {
                divcolor = new ColorDrawable(getResources().getColor(R.color.divider));
            }
            lv.setDivider(divcolor);
            lv.setDividerHeight(2);
        }
        inputSearch = (EditText) findViewById(R.id.inputSearch);
        inputSearch.setTypeface(App.sans);

        if (!Settings_Activity.loadNightMode(this)) {
        }
        // The adapter wraps list directly, and its filter later decides which of these titles the
        // ListView shows.
        adapter = new ArrayAdapter<String>(this, R.layout.search_list_item, R.id.Title_of_lv_items, list);
        lv.setAdapter(adapter);

        inputSearch.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }

            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {




                // ArrayAdapter's filter runs asynchronously and then shows only matching titles.
                // Once a filter is active, a row position no longer equals an index into list.
                Search_all6.this.adapter.getFilter().filter(cs);


            }

            public void afterTextChanged(Editable arg0) {
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the title text is taken from the clicked row, so its table and row are
                // found again by scanning every table with a case-insensitive comparison. The
                // first match in table-then-row order wins, so a duplicated title always opens its
                // earliest occurrence.
                String Clicktitle = lv.getItemAtPosition(position).toString();
                    for (int stab = 1; stab <= MainMenuNew.tabnum6; stab++) {
                        String db6String = "s" + stab;
                        rows = db6.countRows(db6String);
                        for(int content=1;content<=rows;content++) {
                            String compare = db6.getTitle(stab, content);
                            if (compare.equalsIgnoreCase(Clicktitle)) {
                                // A fully locked season is checked before a partially locked one,
                                // so a season listed in both strings follows the whole-season
                                // rule.
                                if(lockedseasons.contains(stab)) {
                                    intenthappen = true;
                                    sp = getApplicationContext().getSharedPreferences("userp6", Context.MODE_PRIVATE);
                                    // Only status 1 opens the content directly; a missing key
                                    // reads as 0 and sends the user to BuyApp6.
                                    if (sp.getInt("status", 0) == 1) {
                                        Intent intent = new Intent(getApplicationContext(), ShowContent6.class);
                                        intent.putExtra("w", content);
                                        intent.putExtra("s", stab);
                                        intent.putExtra("from", "list");
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Intent intent = new Intent(getApplicationContext(), BuyApp6.class);
                                        intent.putExtra("w", content);
                                        intent.putExtra("s", stab);
                                        // Only this branch passes "season" true to BuyApp6, and
                                        // only the status-1 branches pass "from" "list" to
                                        // ShowContent6.
                                        intent.putExtra("season", true);
                                        startActivity(intent);
                                        finish();
                                    }
                                }else if(SeasonsToProccess.contains(stab)) {
                                    intenthappen = true;
                                    int index = -1;
                                    // The loop does not break, so if a season is listed twice the
                                    // last pair's start row is used.
                                    for (int k = 0; k < SeasonsToProccess.size(); k++) {
                                        if (SeasonsToProccess.get(k) == stab) {
                                            index = k;
                                        }
                                    }
                                    // With the pair "3:10", content 9 of season 3 opens
                                    // ShowContent6 directly, while content 10 and later go through
                                    // the status check.
                                    if (content >= ContentToStartLock.get(index)) {

                                        sp = getApplicationContext().getSharedPreferences("userp6", Context.MODE_PRIVATE);
                                        if (sp.getInt("status", 0) == 1) {
                                            Intent intent = new Intent(getApplicationContext(), ShowContent6.class);
                                            intent.putExtra("w", content);
                                            intent.putExtra("s", stab);
                                            intent.putExtra("from", "list");
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            Intent intent = new Intent(getApplicationContext(), BuyApp6.class);
                                            intent.putExtra("w", content);
                                            intent.putExtra("s", stab);
                                            startActivity(intent);
                                            finish();
                                        }
                                    } else {
                                        Intent intent = new Intent(getApplicationContext(), ShowContent6.class);
                                        intent.putExtra("w", content);
                                        intent.putExtra("s", stab);
                                        startActivity(intent);
                                        finish();
                                    }
                                }else{
                                    intenthappen = true;
                                    Intent intent = new Intent(getApplicationContext(), ShowContent6.class);
                                    intent.putExtra("w", content);
                                    intent.putExtra("s", stab);
                                    startActivity(intent);
                                    finish();
                                }

                                // Stops scanning after the first match. If no table holds the
                                // title, the loops end with no navigation.
                                return;
                            }
                        }

                     }
            }
        });
        sb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intenthappen=true;
                // nav is checked before season, so when both extras are true the defpos switch
                // decides the destination.
                if(nav){
                    Intent intent;
                    // defpos 1 to 6 picks the screen, and any other value falls back to
                    // MainMenuNew; 4 starts a fresh copy of this search screen.
                    switch (defpos) {
                        case 1:
                            intent = new Intent(Search_all6.this, MainMenuNew.class);
                            break;
                        case 2:
                            intent = new Intent(Search_all6.this, SeasonMenu6.class);
                            break;
                        case 3:
                            intent = new Intent(Search_all6.this, Favorites.class);
                            break;
                        case 4:
                            intent = new Intent(Search_all6.this, Search_all6.class);
                            break;
                        case 5:
                            intent = new Intent(Search_all6.this, Settings_Activity.class);
                            break;
                        case 6:
                            intent = new Intent(Search_all6.this, AboutUs.class);
                            break;
                        default:
                            intent = new Intent(Search_all6.this, MainMenuNew.class);
                            break;
                    }
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                }else if (season){
                    Intent intent = new Intent(Search_all6.this, SeasonMenu6.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                }  else{
                    Intent intent = new Intent(Search_all6.this, ContentMenu6.class);
                    intent.putExtra("s",w);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                }


            }
        });
        sd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged with an empty sequence, which resets the
                // filter to the full title list.
                inputSearch.setText("");
            }
        });
    }
    @Override
    public void onBackPressed() {
        intenthappen=true;
        Intent intent ;
        if(nav){
            switch (defpos) {
                case 1:
                    intent = new Intent(Search_all6.this, MainMenuNew.class);
                    break;
                case 2:
                    intent = new Intent(Search_all6.this, SeasonMenu6.class);
                    break;
                case 3:
                    intent = new Intent(Search_all6.this, Favorites.class);
                    break;
                case 4:
                    intent = new Intent(Search_all6.this, Search_all6.class);
                    break;
                case 5:
                    intent = new Intent(Search_all6.this, Settings_Activity.class);
                    break;
                case 6:
                    intent = new Intent(Search_all6.this, AboutUs.class);
                    break;
                default:
                    intent = new Intent(Search_all6.this, MainMenuNew.class);
                    break;
            }
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }else{
            if (season){
                intent = new Intent(Search_all6.this, SeasonMenu6.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }else {
                intent = new Intent(Search_all6.this, ContentMenu6.class);
                intent.putExtra("s", w);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        }
    }
    @Override
    protected void onPause() {
        super.onPause(); // Always call the superclass method first
        // The music is paused only when neither this screen nor NavConstructor has just started a
        // navigation, that is, when the app itself is being left.
        if(!intenthappen && !NavConstructor.intenthappennav) {

            if (App.Music) {
                // stop music here
                if (Settings_Activity.loadMusic(this)) {
                    BackgroundSoundService.player.pause();
                }

            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(App.Music) {
            if (Settings_Activity.loadMusic(this)) {
                // Starting the player only when it is not playing keeps a resume from interrupting
                // music that carried over from another screen.
                if (!BackgroundSoundService.player.isPlaying()) {
                    BackgroundSoundService.player.start();
                }
                // Runs only when music is enabled, so in other cases the list is not redrawn on
                // resume.
                adapter.notifyDataSetChanged();

            }
        }

    }
}
