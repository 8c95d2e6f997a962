/*
 * Builds a searchable list of content titles read from DataBase43 and opens a tapped title in
 * ShowContent43 or BuySan, depending on lock rules held in App strings and a stored login status.
 * onCreate parses those lock strings into three integer lists, loads every title table by table
 * into an ArrayAdapter, and wires a text watcher that filters the adapter as the user types. A tap
 * matches the title back against the tables to recover its table and row numbers, applies the lock
 * rules, starts the next screen and finishes this one. Back navigation picks its target from the
 * launching intent's extras. The intenthappen flag tells onPause whether leaving is in-app
 * navigation, so background music keeps playing across screens.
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
 * Activity without a title bar that lists titles, filters them by typed text and routes a tapped
 * title to its content.
 */
public class Search_43 extends  Activity{

    EditText inputSearch;
    private ListView lv;
    List<String> list;
    ArrayAdapter<String> adapter;
    /**
     * nav and season come from the launch intent and choose the back target. intenthappen is set
     * true just before every navigation so that onPause leaves the music playing.
     */
    boolean nav, season, intenthappen=false;
    /**
     * w and defpos hold the launch extras "s" and "defpos", which are 0 when absent. w is handed
     * back as "s" on plain back navigation, and defpos selects the screen when nav is true.
     */
    int w,defpos;
    DataBase43 db43;
    /**
     * Shared scratch value, reassigned for every table both while loading titles and during each
     * tap lookup.
     */
    int rows;
    ImageView sb,sd;
    private SharedPreferences sp;
    /**
     * lockedseasons holds fully locked table numbers. SeasonsToProccess and ContentToStartLock are
     * parallel lists: index k of each pairs a table number with the first locked row in that
     * table.
     */
    List<Integer> lockedseasons,SeasonsToProccess,ContentToStartLock;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The status bar colour calls used here need Lollipop or later, so older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){ //top and status bar color
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        if (Settings_Activity.loadNightMode(this) == false)
            setContentView(R.layout.sreach_all);
        else
            setContentView(R.layout.sreach_all);
        // Cleared at creation so that only a navigation started from this screen counts as in-app
        // when onPause runs.
        intenthappen=false;
        Intent intent = getIntent();
        nav= intent.getBooleanExtra("nav", false);
        season=intent.getBooleanExtra("season", false);
        w=intent.getIntExtra("s", 0);
        defpos=intent.getIntExtra("defpos",0);
        sb=(ImageView)findViewById(R.id.sb);
        sd=(ImageView)findViewById(R.id.sd);
        list = new ArrayList<String>();
        db43 = new DataBase43(this);
        SeasonsToProccess = new ArrayList<>();
        ContentToStartLock = new ArrayList<>();
        lockedseasons= new ArrayList<Integer>();
        // App.LockedSeasons19 is a "__"-separated list of integers, so "3__5" yields lockedseasons
        // [3, 5]. A piece that is not a number makes parseInt throw, which stops onCreate.
        if (!App.LockedSeasons19.equals("") && App.LockedSeasons19!=null) {
            String temp[]; //split locked seasons by __
            temp = App.LockedSeasons19.split("__");
            for (int i=0;i<temp.length;i++) {
                if (temp[i] != null)
                    lockedseasons.add(Integer.parseInt(temp[i]));
            }
        }
        // Each "__"-separated piece of App.LockedSections19 has the form table:row, so "2:10__4:3"
        // gives SeasonsToProccess [2, 4] and ContentToStartLock [10, 3]. A piece without ":"
        // leaves temp2 with one element, and reading temp2[1] then throws.
        if (!App.LockedSections19.equals("") && App.LockedSections19!=null) {
            String temp[]; //split locked sections by __, then each into season:start
            String temp2[];
            temp = App.LockedSections19.split("__");
            if (temp[0]!=null)
            for (int i=0;i<temp.length;i++) {
                if (temp[i] != null) {
                    temp2= temp[i].split(":");
                    SeasonsToProccess.add(Integer.parseInt(temp2[0]));
                    ContentToStartLock.add(Integer.parseInt(temp2[1]));
                }
            }
        }
        // With one tab only table "s1" is read. Otherwise tables "s1" through "s" + tabnum33 are
        // read in order. Either way the list runs table by table and row by row, with rows
        // numbered from 1, the same numbering the tap handler uses.
        if (MainMenuNew.tabnum33==1){
            rows = db43.countRows("s1");
            for (int i = 1; i <= rows; i++) {
                String titles = db43.getTitle(1, i);
                list.add(titles);
            }
        }
        else {
            for (int t = 1; t <= MainMenuNew.tabnum33; t++) {
                String section = "s" + t;
                rows = db43.countRows(section);
                for (int i = 1; i <= rows; i++) {
                    String titles = db43.getTitle(t, i);
                    list.add(titles);
                }
            }
        }
        db43.close();
        lv = (ListView) findViewById(R.id.list_view);
        // When dividers are enabled their colour follows the night mode setting, and the height is
        // fixed at 2 pixels.
        if (App.Divider) {
            ColorDrawable dividerColor;
            if (Settings_Activity.loadNightMode(this))
                dividerColor = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
            else
                dividerColor = new ColorDrawable(getResources().getColor(R.color.divider));
            lv.setDivider(dividerColor);
            lv.setDividerHeight(2);
        }
        inputSearch = (EditText) findViewById(R.id.inputSearch);
        inputSearch.setTypeface(App.sans);
        Settings_Activity.loadNightMode(this);
        // Each row inflates search_list_item, and the title string is placed in its
        // Title_of_lv_items text view.
        ArrayAdapter<String> arrayAdapter =
                new ArrayAdapter<String>(this, R.layout.search_list_item, R.id.Title_of_lv_items,  list);
        adapter = arrayAdapter;
        lv.setAdapter(adapter);

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // The adapter's filter narrows the visible items to titles that match the typed
                // text. After filtering, a ListView position no longer equals the title's index in
                // list.
                Search_43.this.adapter.getFilter().filter(cs);
            }
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
            }
            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,int position, long id) {
                // Because filtering shifts positions, the tapped title is mapped back to table t
                // and row i by scanning every table for a title that is equal ignoring case. The
                // first match wins and return ends the scan, so duplicate titles always open the
                // earliest table and row.
                String lvitemposition = lv.getItemAtPosition(position).toString();
                for (int t = 1; t <= MainMenuNew.tabnum33; t++) {
                    String section = "s" + t;
                    rows = db43.countRows(section);
                    for (int i = 1; i <= rows; i++) {
                        String titles = db43.getTitle(t, i);
                        if (titles.equalsIgnoreCase(lvitemposition) == true) {  // go to corresponding id
                            // Whole-table lock: a stored status of 1 in the preferences opens the
                            // content with "from" set to "list". Any other value, or no stored
                            // value, sends the table and row to BuySan with "season" set to true.
                            if (lockedseasons.contains(t)) { //locked seasons
                                intenthappen=true;
                                sp = getApplicationContext().getSharedPreferences("userpSanford", 0);
                                if (sp.getInt("status", 0) == 1) { // is user software is activated and logedin
                                    Intent intent = new Intent(getApplicationContext(), ShowContent43.class);
                                    intent.putExtra("w", i);
                                    intent.putExtra("s", t);
                                    intent.putExtra("from", "list");
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent(getApplicationContext(), BuySan.class);
                                    intent.putExtra("w", i);
                                    intent.putExtra("s", t);
                                    intent.putExtra("season", true);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                            else{

                                // Partial lock for table t: the loop keeps the last index whose
                                // entry equals t, and rows at or after that entry's start row
                                // require status 1. With "2:10", tapping row 12 of table 2 checks
                                // the status, while tapping row 5 opens ShowContent43 directly.
                                if (SeasonsToProccess.contains(t)) { // if the season is in list of seasons to precess
                                    intenthappen=true;
                                    int intindex=-1;
                                    for (int h=0;h<SeasonsToProccess.size();h++){ //find index of season
                                        if (SeasonsToProccess.get(h)==t){
                                            intindex=h;
                                        }
                                    }
                                    if (i >= ContentToStartLock.get(intindex)) { //lock it
                                        sp = getApplicationContext().getSharedPreferences("userpSanford", 0);
                                        if (sp.getInt("status", 0) == 1) {//user is logedin
                                            Intent intent = new Intent(getApplicationContext(), ShowContent43.class);
                                            intent.putExtra("w", i);
                                            intent.putExtra("s", t);
                                            intent.putExtra("from", "list");
                                            startActivity(intent);
                                            finish();
                                        }//end of user status
                                        else { // we have to bought it
                                            Intent intent = new Intent(getApplicationContext(), BuySan.class);
                                            intent.putExtra("w", i);
                                            intent.putExtra("s", t);
                                            startActivity(intent);
                                            finish();
                                        }
                                    } //...... wants to go beyound seasonstuff point
                                    else { //free to use it
                                        // Rows below the start row open without the "from" extra,
                                        // unlike the logged-in path above.
                                        Intent intent = new Intent(getApplicationContext(), ShowContent43.class);
                                        intent.putExtra("w", i);
                                        intent.putExtra("s", t);
                                        startActivity(intent);
                                        finish();
                                    }
                                } // end of search in seasonToProccess
                                else {
                                    // Tables that appear in neither lock list open directly, with
                                    // only the row and table extras.
                                    intenthappen=true;
                                    Intent intent = new Intent(getApplicationContext(), ShowContent43.class); //no need to season stuff
                                    intent.putExtra("w", i);
                                    intent.putExtra("s", t);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                            return;
                        }
                    }
                }
            }
        });
        // The back icon routes exactly like the system back button. With nav set, defpos values 1
        // to 6 each pick a screen and any other value falls back to MainMenuNew. Otherwise a
        // season launch opens ContentMenu43 with no extras, and the remaining case passes w back
        // as "s". Every path fades out and finishes this activity.
        sb.setOnClickListener(new View.OnClickListener() { //backclick
            @Override
            public void onClick(View v) {
                intenthappen=true;
                    if (nav){// we used from navigation from main menu
                        Intent intent=null;
                        switch (defpos){
                            case 1:
                                intent= new Intent(Search_43.this, MainMenuNew.class);
                                break;
                            case 2:
                                intent= new Intent(Search_43.this,ContentMenu43.class);
                                break;
                            case 3:
                                intent = new Intent(Search_43.this, Favorites33.class);
                                break;
                            case 4:
                                intent = new Intent(Search_43.this, Search_43.class);
                                break;
                            case 5:
                                intent = new Intent(Search_43.this, Settings_Activity.class);
                                break;
                            case 6:
                                intent = new Intent(Search_43.this, AboutUs.class);
                                break;
                            default:
                                intent= new Intent(Search_43.this, MainMenuNew.class);
                                break;
                        }
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        finish();
                    }
                    else if (season){ // load a season
                        Intent intent = new Intent(Search_43.this,ContentMenu43.class);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        finish();
                    }
                    else{ // load a continue
                        Intent intent = new Intent(Search_43.this,ContentMenu43.class);
                        intent.putExtra("s", w);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        finish();
                    }
            }
        });
        // When the box held text, clearing it fires onTextChanged with an empty string, which
        // lifts the filter so every title shows again.
        sd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //to delete text
                inputSearch.setText("");
            }
        });
    }
    /**
     * Mirrors the back icon's routing and does not call super. intenthappen is set first so the
     * onPause that follows treats the exit as in-app.
     */
    @Override
    public void onBackPressed() {
        intenthappen=true;
        Intent intent = null;
        if (nav){
            switch (defpos){
                case 1:
                    intent= new Intent(Search_43.this, MainMenuNew.class);
                    break;
                case 2:
                    intent= new Intent(Search_43.this,ContentMenu43.class);
                    break;
                case 3:
                    intent = new Intent(Search_43.this, Favorites33.class);
                    break;
                case 4:
                    intent = new Intent(Search_43.this, Search_43.class);
                    break;
                case 5:
                    intent = new Intent(Search_43.this, Settings_Activity.class);
                    break;
                case 6:
                    intent = new Intent(Search_43.this, AboutUs.class);
                    break;
                default:
                    intent= new Intent(Search_43.this, MainMenuNew.class);
                    break;
            }
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
        else if (season){
            intent = new Intent(Search_43.this,ContentMenu43.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
        else{
            intent = new Intent(Search_43.this,ContentMenu43.class);
            intent.putExtra("s", w);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Music is paused only when neither this screen nor NavConstructor flagged an in-app
        // navigation, and only when both App.Music and the saved music setting are on.
        if (intenthappen || NavConstructor.intenthappennav){

        }else{
            if (App.Music==true)
                if (Settings_Activity.loadMusic(this)==true)
                    BackgroundSoundService.player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
            // On return, music restarts under the same two settings if it is not already playing.
            // notifyDataSetChanged redraws the list only inside that branch.
            if (App.Music==true)
                if (Settings_Activity.loadMusic(this)==true){
                    if(BackgroundSoundService.player.isPlaying()==false)
                        BackgroundSoundService.player.start();
                    adapter.notifyDataSetChanged();
                }
    }
}
