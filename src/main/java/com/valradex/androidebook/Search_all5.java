/*
 * Shows a searchable list of every title stored in DataBase5 across the seasons, filters it as the
 * user types, and opens the clicked entry. A click looks up which season and entry own the clicked
 * title, then chooses ShowContent5 or BuyApp5 from the locked-season and locked-section strings in
 * App and a status value in SharedPreferences. The back button and the back key send the user to a
 * screen picked from the launch extras nav, defpos, season and s. Each navigation first sets
 * intenthappen, so onPause can tell its own navigation apart from other pauses and only pauses
 * background music in the other case, while onResume restarts it.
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

public class Search_all5  extends Activity {
    /**
     * Holds the "s" launch extra (0 when absent); back navigation passes it to ContentMenu5. The
     * click handler declares its own local w, which hides this field inside that loop.
     */
    int w;
    /**
     * Used only when nav is true: 1 to 6 each pick a destination screen, and any other value goes
     * to MainMenuNew.
     */
    int defpos;
    DataBase5 db5;
    private ListView lv;
    EditText inputSearch;
    ArrayAdapter<String> adapter;
    boolean nav;
    ImageView backButton;
    ImageView clearButton;
    List<String> list;
    int rows;
    /**
     * Parallel to ContentToStartLock: index r in one list pairs with index r in the other, both
     * filled from App.LockedSections5.
     */
    List<Integer> SeasonsToProccess;
    List<Integer> ContentToStartLock;
    /**
     * Seasons listed here are gated as a whole, unlike SeasonsToProccess, where gating starts at a
     * given entry.
     */
    List<Integer> lockedseasons;
    private SharedPreferences prefs;
    boolean season;
    /**
     * Set to true just before this activity starts another screen, so the onPause that follows
     * leaves the music playing.
     */
    boolean intenthappen=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setStatusBarColor exists only from API 21, so the status bar colouring is guarded by the
        // Lollipop check.
        super.onCreate(savedInstanceState);if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }

        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both branches load the same layout, so the night setting does not change the layout
        // here.
        boolean night=Settings_Activity.loadNightMode(Search_all5.this);
        if (!night) {
            setContentView(R.layout.sreach_all);
        }
        else {setContentView(R.layout.sreach_all);}


        intenthappen=false;
        Intent iin= getIntent();
        nav = iin.getBooleanExtra("nav", false);
        season = iin.getBooleanExtra("season", false);
        // Missing extras default to 0 or false, so a bare launch goes back to ContentMenu5 with s
        // = 0.
        w=iin. getIntExtra("s",0);
        defpos=(iin.getIntExtra("defpos",0));

        backButton =  (ImageView) findViewById(R.id.sb);
        clearButton =  (ImageView) findViewById(R.id.sd);

        list = new ArrayList<>();
        db5= new DataBase5(this);
        SeasonsToProccess=new ArrayList<>();
        ContentToStartLock=new ArrayList<>();
        lockedseasons=new ArrayList<>();


        // Parses "__"-separated season numbers, e.g. "2__4" gives lockedseasons [2, 4]; a
        // non-numeric piece makes parseInt throw NumberFormatException and ends onCreate.
        if(!App.LockedSeasons5.equals("") && App.LockedSeasons5!=null)
        {
            String [] seasons=App.LockedSeasons5.split("__");
            for (int i = 0; i < seasons.length; i++) {
                if (seasons[i]!= null)
                {
                    lockedseasons.add(Integer.parseInt(seasons[i]));
                }
            }
        }

        // Each "__" piece is "season:startEntry", e.g. "3:10__5:4" gives SeasonsToProccess [3, 5]
        // and ContentToStartLock [10, 4]; a piece with no ':' makes info[1] throw
        // ArrayIndexOutOfBoundsException.
        if(!App.LockedSections5.equals("") && App.LockedSections5!=null){
            String[] Sections= App.LockedSections5.split("__");
            if(Sections[0]!=null)
            {
                for (int i = 0; i < Sections.length; i++) {
                    if (Sections[i]!= null)
                    {
                        String[] info =Sections[i].split(":");
                        SeasonsToProccess.add(Integer.parseInt(info[0]));
                        ContentToStartLock.add(Integer.parseInt(info[1]));
                    }
                }
            }
        }



        String s;
        // Titles are added season by season, then entry by entry. With tabnum5 = 3 and tables s1,
        // s2, s3 holding 2, 3 and 1 rows, the list gets 6 titles in that order. countRows takes
        // the table name "s"+k, while getTitle takes the season number and a 1-based entry index.
        if(MainMenuNew.tabnum5==1)
        {
            s="s";
            rows = db5.countRows(s+1);
            String title;

            for ( int i = 1; i <= rows; i++  ) {
                title = db5.getTitle(1,i);
                list.add(title);
            }}
        else {
            String title;

            for ( int k = 1; k <= MainMenuNew.tabnum5; k++ ) {
                s="s"+k;
                rows = db5.countRows(s);

                for (int i = 1; i <= rows; i++) {
                    title = db5.getTitle(k,i);
                    list.add(title);
                }
            }
        }db5.close();






        lv=(ListView) findViewById(R.id.list_view);
        // Divider colour follows night mode and is drawn 2 pixels high; without App.Divider the
        // ListView keeps its layout default.
        if (App.Divider){
            boolean night2=Settings_Activity.loadNightMode(Search_all5.this);
            ColorDrawable divcolor;
            if(night2==true) {divcolor = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));}
            else { divcolor = new ColorDrawable(getResources().getColor(R.color.divider));
            }
            lv.setDivider(divcolor);
            lv.setDividerHeight(2);
        }
        inputSearch=(EditText) findViewById(R.id.inputSearch);
        inputSearch.setTypeface(App.sans);
        // Adding items to listview
        Settings_Activity.loadNightMode(Search_all5.this);
        // The ArrayAdapter's built-in filter keeps items whose text, or any space-separated word
        // in it, starts with the typed text, ignoring case.
        adapter = new ArrayAdapter <>(this,R.layout.search_list_item, R.id.Title_of_lv_items, list);
        lv.setAdapter(adapter);
        inputSearch.addTextChangedListener(new TextWatcher() {

            // Runs the filter on every change; an empty query restores the full list.
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
                Search_all5.this.adapter.getFilter().filter(cs);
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
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Position indexes the filtered list, not the database, so the entry is found by
                // matching its title text instead.
                Object o = lv. getItemAtPosition(position);
                String string=o.toString();
                // look through every season for entries whose title matches the clicked one
                for (int q = 1; q <= MainMenuNew.tabnum5; q++) {
                    String s;
                    s = "s" + q;
                    rows = db5.countRows(s);

                    for (int i = 1; i <= rows; i++) {
                        // The return further down stops at the first match, so when two entries
                        // share a title, the one in the lowest season and then the lowest entry
                        // wins. If nothing matches, the click does nothing.
                        if (db5.getTitle(q, i).equalsIgnoreCase(string)) {
                            int w = i;
                            int dir = q;
                            // In a locked season every entry opens only when "status" in "userp5"
                            // equals 1; otherwise BuyApp5 opens with season = true.
                            if(lockedseasons.contains(dir))
                            {intenthappen=true;
                                prefs = getApplicationContext().getSharedPreferences("userp5", MODE_PRIVATE);
                                if(prefs.getInt("status", 0)==1){
                                    Intent in=new Intent(Search_all5.this.getApplicationContext(),ShowContent5.class);
                                    in.putExtra("w",w);
                                    in.putExtra("s",dir);
                                    in.putExtra("from","list");
                                    startActivity(in);
                                    finish();

                                }
                                else { Intent in = new Intent(Search_all5.this.getApplicationContext(), BuyApp5.class);
                                    in.putExtra("w", w);
                                    in.putExtra("s", dir);
                                    in.putExtra("season", true);
                                    startActivity(in);
                                    finish();

                                }
                            }
                            else if(SeasonsToProccess.contains(dir))
                            {
                                intenthappen=true;
                                int counter=-1;
                                // If the same season appears more than once, the last matching
                                // index is kept, because the loop does not stop at the first one.
                                for (int r=0;r<SeasonsToProccess.size();r++)
                                {
                                    if(SeasonsToProccess.get(r)==dir)
                                    { counter=r;}
                                }
                                // Entries at or after the start index are gated the same way as a
                                // locked season, except that BuyApp5 gets no season extra.
                                if(w>=ContentToStartLock.get(counter))
                                { prefs = getApplicationContext().getSharedPreferences("userp5", MODE_PRIVATE);
                                    if(prefs.getInt("status", 0)==1){
                                        Intent in=new Intent(Search_all5.this.getApplicationContext(),ShowContent5.class);
                                        in.putExtra("w",w);
                                        in.putExtra("s",dir);
                                        in.putExtra("from","list");
                                        startActivity(in);
                                        finish();
                                    }
                                    else { Intent in=new Intent(Search_all5.this.getApplicationContext(),BuyApp5.class);
                                        in.putExtra("w",w);
                                        in.putExtra("s",dir);
                                        startActivity(in);
                                        finish();
                                    }
                                }
                                else{Intent in = new Intent(Search_all5.this.getApplicationContext(), ShowContent5.class);
                                    in.putExtra("w", w);
                                    in.putExtra("s", dir);
                                    startActivity(in);
                                    finish();}

                            }

                            else {
                                // A season in neither list opens ShowContent5 with no status
                                // check.
                                intenthappen=true;
                                Intent in = new Intent(Search_all5.this.getApplicationContext(), ShowContent5.class);
                                in.putExtra("w", w);
                                in.putExtra("s", dir);

                                startActivity(in);
                                finish();
                            }

                            return;
                        }
                    }
                }

            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                intenthappen=true;
                // nav is checked first, then season, then the ContentMenu5 fallback. onBackPressed
                // repeats the same routing, so the two must be changed together.
                if (nav)
                {
                    Intent iin = null;
                    switch(defpos) {
                        case 1:  iin = new Intent(Search_all5.this, MainMenuNew.class); break;


                        case 2:  iin = new Intent(Search_all5.this, SeasonMenu5.class); break;

                        case 3:  iin = new Intent(Search_all5.this, Favorites.class); break;

                        // Starts a fresh instance of this activity with no extras, so that
                        // instance's back routing falls to ContentMenu5 with s = 0.
                        case 4:  iin = new Intent(Search_all5.this,Search_all5.class); break;

                        case 5:  iin = new Intent(Search_all5.this, Settings_Activity.class); break;


                        case 6:  iin = new Intent(Search_all5.this, AboutUs.class); break;


                        default: iin=new Intent(Search_all5.this,MainMenuNew.class); break;}

                    startActivity(iin);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                }
                else if(season){Intent iin= new Intent(Search_all5.this, SeasonMenu5.class);
                    startActivity(iin);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();

                }
                else { Intent iin= new Intent(Search_all5.this, ContentMenu5.class);
                    // Returns to the content menu for the season this search was opened from.
                    iin.putExtra("s", w );
                    startActivity(iin);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();}

            }
        });



        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText fires onTextChanged with empty text, which clears the filter and shows
                // every title again.
                inputSearch. setText("");
            }
        });


    }


    @Override
    public void onBackPressed() {


        // Same destinations and fade transition as the back button, with the flag set first so
        // onPause keeps the music running.
        intenthappen=true;
        if (nav){
            Intent iin=null;
            switch(defpos) {
                case 1:  iin = new Intent(Search_all5.this, MainMenuNew.class); break;


                case 2:  iin = new Intent(Search_all5.this, SeasonMenu5.class); break;

                case 3:  iin = new Intent(Search_all5.this, Favorites.class); break;

                case 4:  iin = new Intent(Search_all5.this,Search_all5.class); break;

                case 5:  iin = new Intent(Search_all5.this, Settings_Activity.class); break;


                case 6:  iin = new Intent(Search_all5.this, AboutUs.class); break;


                default: iin=new Intent(Search_all5.this,MainMenuNew.class); break;}

            startActivity(iin);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();

        }
        else  if(season)
        {Intent iin=new Intent(Search_all5.this,SeasonMenu5.class);
            startActivity(iin);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();

        }
        else {
            Intent iin=new Intent(Search_all5.this,ContentMenu5.class);
            iin.putExtra("s",w);
            startActivity(iin);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only when neither this activity nor NavConstructor marked the pause as caused by
        // their own navigation.
        if(intenthappen==false&&NavConstructor.intenthappennav==false){
            if (App.Music==true){
                boolean musicon = Settings_Activity.loadMusic(this);
                if (musicon == true) {
                    // The player is a static field on BackgroundSoundService, shared with other
                    // screens.
                    BackgroundSoundService.player.pause();
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the shared player only when music is on in both App and the stored settings and
        // it is not already playing.
        if (App.Music==true){
            boolean musicon = Settings_Activity.loadMusic(this);
            if (musicon == true) {
                if (!BackgroundSoundService.player.isPlaying()) {
                    BackgroundSoundService.player.start();
                }
                // Refreshes the list view, but because it sits inside the music check, it runs
                // only when music is enabled.
                adapter. notifyDataSetChanged();
            }}

    }
}
