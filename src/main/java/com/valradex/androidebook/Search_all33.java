/*
 * Shows every title stored in the DataBase33 tables as a searchable list that filters as the user
 * types. A tapped title opens either ShowContent33 or BuyApp33, depending on the lock lists and
 * the purchase status saved in preferences. onCreate reads the launch extras, parses the lock
 * strings from App into integer lists, loads the titles table by table, then attaches the filter,
 * item-click, back and clear listeners. Every navigation path sets intenthappen before leaving,
 * and onPause reads that flag to decide whether to pause the background music player.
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

public class Search_all33 extends Activity {
    private ListView lv;
    EditText inputSearch;
    List<String> list;
    ArrayAdapter<String> adapter;
    DataBase33 db33;
    ImageView sb;
    ImageView sd;
    int w;
    int rows;
    int defpos;
    boolean season;
    boolean nav;
    /**
     * Set to true whenever this screen starts another activity itself, so onPause leaves the music
     * playing across that switch.
     */
    boolean intenthappen = false;
    /**
     * Holds table numbers in which every entry is locked.
     */
    List<Integer> lockedseasons;
    /**
     * Parallel to ContentToStartLock: index i pairs a table number with the first entry number
     * that is locked in that table.
     */
    List<Integer> SeasonsToProccess;
    List<Integer> ContentToStartLock;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if(Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        boolean state = Settings_Activity.loadNightMode(this);
        if(!state) {
            setContentView(R.layout.sreach_all);
        }else {
            setContentView(R.layout.sreach_all);
        }
        // Reset on each creation so a recreated screen starts with music pausing enabled again.
        intenthappen = false;
        Intent it = getIntent();
        // nav and defpos choose where back navigation goes; when nav is false, season and w (read
        // from extra "s") choose the ContentMenu33 return. A missing extra defaults to false or 0.
        nav = it.getBooleanExtra("nav",false);
        season = it.getBooleanExtra("season",false);
        w = it.getIntExtra("s", 0);
        defpos = it.getIntExtra("defpos",0);
        sb = (ImageView) findViewById(R.id.sb);
        sd = (ImageView) findViewById(R.id.sd);
        list = new ArrayList<String>();
        db33 = new DataBase33(Search_all33.this);
        SeasonsToProccess=new ArrayList<Integer>();
        ContentToStartLock=new ArrayList<Integer>();
        lockedseasons = new ArrayList<Integer>();

        // A null or empty string leaves lockedseasons empty, so no table counts as fully locked.
        if (App.LockedSeasons19==null || App.LockedSeasons19.equals(""))
        {}
        else
        {
        // For example, "2__5" adds 2 and 5. String.split drops trailing empty pieces, and
        // Integer.parseInt throws NumberFormatException on any non-numeric piece.
        String[] lsr = App.LockedSeasons19.split("__");
        for (int i=0; i<lsr.length; i++) {
        if (lsr[i] != null) {
        lockedseasons.add(Integer.parseInt(lsr[i]));
        }
        }

        }
        // Locked sections are "season:firstLockedContent" pairs separated by "__"
        if (App.LockedSections19==null || App.LockedSections19.equals(""))
        {
        }
        else
        {
        String[] lsr2 = App.LockedSections19.split("__");
        if(lsr2[0]!=null)
        {
        for (int i=0; i<lsr2.length; i++) {
        if (lsr2[i] != null) {
        // For example, "3:7" adds 3 to SeasonsToProccess and 7 to ContentToStartLock at the same
        // index. A piece without ":" throws ArrayIndexOutOfBoundsException at lsr3[1].
        String[] lsr3 = lsr2[i].split(":");
        SeasonsToProccess.add(Integer.parseInt(lsr3[0]));
        ContentToStartLock.add(Integer.parseInt(lsr3[1]));
        }
        }
        }
        }

        // Tables are named "s" followed by their number, and rows are read from 1 through
        // countRows. The list is therefore ordered by table, then by row.
        if(MainMenuNew.tabnum33==1)
        {
            String TABLE_NAME = "s1";
            rows = db33.countRows(TABLE_NAME);
            for(int e=1;e<=rows;e++)
            {
                String title=db33.getTitle(1, e);
                list.add(title);
            }
        }
            else {
            for (int q = 1; q <= MainMenuNew.tabnum33; q++) {
                String TABLE_NAME = "s" + q;
                rows = db33.countRows(TABLE_NAME);
                for (int e = 1; e <= rows; e++) {
                    String title = db33.getTitle(q, e);
                    list.add(title);
                }
            }
            }

        db33.close();

        lv = (ListView) findViewById(R.id.list_view);
        // The divider is drawn only when App.Divider is set; its colour follows night mode and its
        // height is 2 pixels.
        if (App.Divider)
        {
            ColorDrawable divcolor;
            if(Settings_Activity.loadNightMode(this))
            {
                divcolor = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
            }else{
                divcolor = new ColorDrawable(getResources().getColor(R.color.divider));
            }
            lv.setDivider(divcolor);
            lv.setDividerHeight(2);
        }
        inputSearch = (EditText) findViewById(R.id.inputSearch);
        inputSearch.setTypeface(App.sans);
        boolean state2 = Settings_Activity.loadNightMode(this);
        if(!state2) {
        adapter = new ArrayAdapter<String>(this,
                R.layout.search_list_item, R.id.Title_of_lv_items, list);
        }else {
            adapter = new ArrayAdapter<String>(this,
                    R.layout.search_list_item, R.id.Title_of_lv_items, list);
        }

        // The adapter is backed by list, so filtering only narrows what is shown and never changes
        // the loaded titles.
        lv.setAdapter(adapter);

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // ArrayAdapter's built-in filter runs asynchronously and keeps items whose text,
                // or any space-separated word in it, starts with the typed text, ignoring case.
                Search_all33.this.adapter.getFilter().filter(cs);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // position refers to the filtered rows, so the title is read from the ListView
                // rather than from list, whose indexes differ once a filter is active.
                String item = lv.getItemAtPosition(position).toString();

                // Maps the title back to its table q and row e by rescanning every table. The
                // first case-insensitive match wins, so duplicate titles always open the earliest
                // one.
                for (int q = 1; q <= MainMenuNew.tabnum33; q++) {
                    String TABLE_NAME = "s" + q;
                    rows = db33.countRows(TABLE_NAME);
                    for (int e = 1; e <= rows; e++) {

                        String title = db33.getTitle(q, e);
                        if (title.equalsIgnoreCase(item)) {
                            // Fully locked table: status 1 in the "userp33" preferences opens the
                            // content with from=list; any other status opens BuyApp33 with
                            // season=true.
                            if (lockedseasons.contains(q))
                            {
                                Search_all33.this.intenthappen=true;
                                sp = getApplicationContext().getSharedPreferences("userp33", 0);
                                if (sp.getInt("status", 0) == 1)
                                {
                                    Intent it = new Intent(getApplicationContext(), ShowContent33.class);
                                    it.putExtra("w", e);
                                    it.putExtra("s", q);
                                    it.putExtra("from", "list");
                                    startActivity(it);
                                    finish();
                                }
                                else {
                                    Intent it = new Intent(getApplicationContext(), BuyApp33.class);
                                    it.putExtra("w", e);
                                    it.putExtra("s", q);
                                    it.putExtra("season", true);
                                    startActivity(it);
                                    finish();
                                }
                            }
                            else
                            {
                                // Partly locked table: the loop keeps the last matching index, so
                                // if a table appears twice, its later pair decides. With the pair
                                // "3:7", rows 1 to 6 of table 3 open directly, and rows 7 onward
                                // need status 1.
                                if (SeasonsToProccess.contains(q))
                                {
                                    Search_all33.this.intenthappen=true;
                                    int index = -1;
                                    for (int i = 0;i<SeasonsToProccess.size();i++)
                                    {
                                        if (SeasonsToProccess.get(i)==q)
                                        {
                                            index = i ;
                                        }
                                    }
                                    if(e>=ContentToStartLock.get(index))
                                    {
                                        sp = getApplicationContext().getSharedPreferences("userp33", 0);
                                        if (sp.getInt("status", 0) == 1)
                                        {
                                            Intent it = new Intent(getApplicationContext(), ShowContent33.class);
                                            it.putExtra("w", e);
                                            it.putExtra("s", q);
                                            it.putExtra("from", "list");
                                            startActivity(it);
                                            finish();
                                        }
                                        else {
                                            Intent it = new Intent(getApplicationContext(), BuyApp33.class);
                                            it.putExtra("w", e);
                                            it.putExtra("s", q);
                                            startActivity(it);
                                            finish();
                                        }
                                    }
                                    else
                                    {
                                        // Rows below the lock threshold open ShowContent33 without
                                        // the "from" extra.
                                        Intent it = new Intent(getApplicationContext(), ShowContent33.class);
                                        it.putExtra("w", e);
                                        it.putExtra("s", q);
                                        startActivity(it);
                                        finish();
                                    }
                                }
                                else
                                {
                                    // Tables with no lock entry always open the content directly.
                                    Search_all33.this.intenthappen=true;
                                    Intent it = new Intent(getApplicationContext(), ShowContent33.class);
                                    it.putExtra("w", e);
                                    it.putExtra("s", q);
                                    startActivity(it);
                                    finish();
                                }
                            }
                            // Stops scanning after the first match, so only one activity is
                            // started per tap.
                            return;
                        }
                    }
                }
            }
        });
        // The sb button uses the same destination rules as onBackPressed.
        sb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Search_all33.this.intenthappen=true;
                if (nav)
                {
                    Intent it;
                    // defpos values 1 through 6 each pick a screen, and 4 reopens this search
                    // screen; any other value, including the default 0, falls back to MainMenuNew.
                    switch (defpos)
                    {
                        case 1:
                            it = new Intent(Search_all33.this, MainMenuNew.class);
                            break;
                        case 2:
                            it = new Intent(Search_all33.this, ContentMenu33.class);
                            break;
                        case 3:
                            it = new Intent(Search_all33.this, Favorites33.class);
                            break;
                        case 4:
                            it = new Intent(Search_all33.this, Search_all33.class);
                            break;
                        case 5:
                            it = new Intent(Search_all33.this, Settings_Activity.class);
                            break;
                        case 6:
                            it = new Intent(Search_all33.this, AboutUs.class);
                            break;
                        default:
                            it = new Intent(Search_all33.this, MainMenuNew.class);
                            break;
                    }
                    startActivity(it);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                }
                else if (season) {
                    Intent it = new Intent(Search_all33.this, ContentMenu33.class);
                    startActivity(it);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                }else
                {
                    Intent it = new Intent(Search_all33.this, ContentMenu33.class);
                    it.putExtra("s", w);
                    startActivity(it);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                }
            }
        });
        // Clearing the text fires onTextChanged with an empty sequence, which resets the filter so
        // all titles show again.
        sd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputSearch.setText("");
            }
        });
    }

    /**
     * super is not called; this screen starts its destination and then finishes itself, mirroring
     * the sb handler.
     */
    @Override
    public void onBackPressed() {
        Search_all33.this.intenthappen=true;
        if (nav)
        {
            Intent it;
            switch (defpos)
            {
                case 1:
                    it = new Intent(this, MainMenuNew.class);
                    break;
                case 2:
                    it = new Intent(this, ContentMenu33.class);
                    break;
                case 3:
                    it = new Intent(this, Favorites33.class);
                    break;
                case 4:
                    it = new Intent(this, Search_all33.class);
                    break;
                case 5:
                    it = new Intent(this, Settings_Activity.class);
                    break;
                case 6:
                    it = new Intent(this, AboutUs.class);
                    break;
                default:
                    it = new Intent(this, MainMenuNew.class);
                    break;
            }
            startActivity(it);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }else if (season) {
            Intent it = new Intent(this, ContentMenu33.class);
            startActivity(it);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }else
        {
            Intent it = new Intent(this, ContentMenu33.class);
            it.putExtra("s", w);
            startActivity(it);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Music is paused only when neither this screen nor NavConstructor started the transition,
        // such as when the app goes to the background. It also requires App.Music and a true music
        // setting.
        if (!Search_all33.this.intenthappen && !NavConstructor.intenthappennav) {

            if (App.Music) {
                boolean state = Settings_Activity.loadMusic(this);
                if(!state) {
                }
                else
                {
                    BackgroundSoundService.player.pause();
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the shared player only if it is not already playing, which avoids restarting
        // audio that continued through a navigation. The adapter is refreshed only on this
        // music-enabled path.
        if (App.Music)
        {
            boolean state = Settings_Activity.loadMusic(this);
            if(!state) {
            }
            else
            { if(!BackgroundSoundService.player.isPlaying()) {
                BackgroundSoundService.player.start();
            }
                adapter.notifyDataSetChanged();
            }
        }
    }

}
