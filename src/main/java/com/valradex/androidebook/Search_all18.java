/*
 * Shows one searchable list of every title stored in the numbered season tables of DataBase18, and
 * routes a tapped title to its content screen or to the purchase screen. onCreate reads the lock
 * settings from App, loads all titles into the list, and wires the search box, list, back button
 * and clear button. A click searches the tables again for the tapped title and picks a destination
 * from the lock lists and the saved purchase status. Going back returns to the screen given by the
 * launching intent's extras, and the intenthappen flag lets onPause tell navigation apart from
 * leaving the app, so background music is only paused in the latter case.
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

public class Search_all18 extends Activity{

    EditText inputSearch;
    ImageView sb,sd;
    private ListView lv;
    ArrayAdapter<String> adapter;
    /**
     * rows is reused as a scratch row count by both the loading loop and the click handler; defpos
     * picks the back destination when nav is true.
     */
    int rows,defpos;
    /**
     * nav and season come from the launching intent and choose which screen back navigation
     * returns to.
     */
    boolean nav,season;
    /**
     * Season number passed back to ContentMenu18 as "s" when neither nav nor season is set.
     */
    int w;
    DataBase18 db18;
    List<String> list;
    /**
     * SeasonsToProccess and ContentToStartLock are parallel lists: entry i pairs a season with the
     * first row number locked in it, while lockedseasons holds seasons locked entirely.
     */
    List<Integer> SeasonsToProccess,ContentToStartLock,lockedseasons;
    private SharedPreferences sp;
    /**
     * Set true just before this screen starts another activity, so onPause leaves the music
     * playing during in-app navigation.
     */
    boolean intenthappen = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // Must run before setContentView; requesting a window feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		// setStatusBarColor exists only from API 21, so older devices keep the default status bar.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(this.getResources().getColor(R.color.mothercolor_darker));
		}
        if (!Settings_Activity.loadNightMode(this)) {
            setContentView(R.layout.sreach_all);
        }else{
            setContentView(R.layout.sreach_all);
        }

        intenthappen = false;
        Intent intent = getIntent();
        nav = intent.getBooleanExtra("nav", false);
        season = intent.getBooleanExtra("season",false);
        w = intent.getIntExtra("s",0);
        defpos = intent.getIntExtra("defpos",0);
        sb = (ImageView)findViewById(R.id.sb);
        sd = (ImageView)findViewById(R.id.sd);

        list = new ArrayList<>();
        db18 = new DataBase18(this);
        SeasonsToProccess = new ArrayList<>();
        ContentToStartLock = new ArrayList<>();
        lockedseasons = new ArrayList<>();

        // LockedSeasons18 is a "__"-separated list of season numbers; a piece that is not an
        // integer makes parseInt throw and stops the activity.
        if(!App.LockedSeasons18.equals("") && App.LockedSeasons18!=null){
            String[]fuckyou = App.LockedSeasons18.split("__");
            for(int c=0;c<fuckyou.length;c++){
                if(fuckyou[c]!=null){
                    lockedseasons.add(Integer.parseInt(fuckyou[c]));
                }
            }
        }
        // Each "__"-separated entry has the form season:firstLockedRow; for example "2:5__3:10"
        // gives SeasonsToProccess [2, 3] and ContentToStartLock [5, 10]. An entry without ":"
        // throws on the index 1 lookup.
        if(!App.LockedSections18.equals("") && App.LockedSections18!=null){
            String[]fuckyou = App.LockedSections18.split("__");
            if(fuckyou[0]!=null) {
                for (int c = 0; c < fuckyou.length; c++) {
                    if (fuckyou[c] != null) {
                        String[] fuckyou1 = fuckyou[c].split(":");
                        SeasonsToProccess.add(Integer.parseInt(fuckyou1[0]));
                        ContentToStartLock.add(Integer.parseInt(fuckyou1[1]));
                    }
                }
            }
        }

        // Titles are read from tables "s1" to "s" + tabnum18, each from row 1 to its row count, so
        // the list order is season by season, then row by row; a tabnum18 below 1 adds nothing.
        if(MainMenuNew.tabnum18!=1){
            for (int b=1;b<=MainMenuNew.tabnum18;b++) {
                String table = "s" + b;
                rows = db18.countRows(table);
                for(int c=1;c<=rows;c++){
                    String someval2 = db18.getTitle(b,c);
                    list.add(someval2);
                }

            }
        }else{
            String table2 = "s" + 1;
            rows = db18.countRows(table2);
            for(int c=1;c<=rows;c++){
                String someval2 = db18.getTitle(1, c);
                list.add(someval2);
            }
        }
        db18.close();


        lv = (ListView)findViewById(R.id.list_view);
        if(App.Divider) {
            ColorDrawable divider;
            if (Settings_Activity.loadNightMode(Search_all18.this)) {
                divider = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
            } else {
                divider = new ColorDrawable(getResources().getColor(R.color.divider));
            }
            lv.setDivider(divider);
            lv.setDividerHeight(2);
        }

        inputSearch = (EditText)findViewById(R.id.inputSearch);
        inputSearch.setTypeface(App.sans);
		Settings_Activity.loadNightMode(this);
        // The list items use search_list_item and show each title in its Title_of_lv_items text
        // view.
        adapter = new ArrayAdapter<String>(Search_all18.this,R.layout.search_list_item,R.id.Title_of_lv_items,list);
        lv.setAdapter(adapter);
        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
				Search_all18.this.adapter.getFilter().filter(cs);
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions refer to the filtered list, so the title text is taken from the view
                // and matched back to a season and row by scanning the tables.
                String c = lv.getItemAtPosition(position).toString();
                for (int b=1;b<=MainMenuNew.tabnum18;b++) {
                    String table = "s" + b;
                    rows = db18.countRows(table);
                    for(int t=1;t<=rows;t++){
                        String someval2 = db18.getTitle(b, t);
                        // Matching ignores case and stops at the first hit, so a title repeated
                        // across seasons always resolves to the earliest season and row.
                        if(someval2.equalsIgnoreCase(c)){
                            // A fully locked season sends every row through the purchase check,
                            // whatever its row number.
                            if(lockedseasons.contains(b)){
                                //season of item found in locks
                                //proccess must be start
                                intenthappen = true;
                                // A stored "status" of 1 means the purchase was made; any other
                                // value, including the default 0, opens BuyApp18 instead.
                                sp = getApplicationContext().getSharedPreferences("userp18", Context.MODE_PRIVATE);
                                int s = sp.getInt("status",0);
                                if(s==1){
                                    Intent intent = new Intent(getApplicationContext(),ShowContent18.class);
                                    intent.putExtra("w", t);
                                    intent.putExtra("s", b);
                                    // "from" = "list" is only added when content is opened after
                                    // passing a lock check.
                                    intent.putExtra("from","list");
                                    startActivity(intent);
                                    finish();
                                }else{
                                    Intent intent = new Intent(getApplicationContext(),BuyApp18.class);
                                    intent.putExtra("w", t);
                                    intent.putExtra("s", b);
                                    // Unlike the partial-lock path, this purchase request also
                                    // carries "season" = true.
                                    intent.putExtra("season",true);
                                    startActivity(intent);
                                    finish();
                                }
                            }else{
                                if(SeasonsToProccess.contains(b)) {
                                    intenthappen = true;
                                    //season of item found in list with item id
                                    //getting index of season and start id coresponded to it
                                    int index =-1;
                                    // The loop keeps the last index whose season equals b; it
                                    // always finds one because contains(b) was checked just above.
                                    for(int g=0;g<SeasonsToProccess.size();g++){
                                        if(SeasonsToProccess.get(g)==b){
                                            index = g;
                                        }
                                    }
                                    //checking id here
                                    if (t >= ContentToStartLock.get(index)) {
                                        sp = getApplicationContext().getSharedPreferences("userp18", Context.MODE_PRIVATE);
                                        int s = sp.getInt("status", 0);
                                        if (s == 1) {
                                            Intent intent = new Intent(getApplicationContext(), ShowContent18.class);
                                            intent.putExtra("w", t);
                                            intent.putExtra("s", b);
                                            intent.putExtra("from","list");
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            Intent intent = new Intent(getApplicationContext(), BuyApp18.class);
                                            intent.putExtra("w", t);
                                            intent.putExtra("s", b);
                                            startActivity(intent);
                                            finish();
                                        }
                                    } else {
                                        // Rows before the lock start open freely, without the
                                        // "from" extra.
                                        Intent intent = new Intent(getApplicationContext(), ShowContent18.class);
                                        intent.putExtra("w", t);
                                        intent.putExtra("s", b);
                                        startActivity(intent);
                                        finish();
                                    }
                                }else{
                                    // Seasons absent from both lock lists open their content
                                    // directly.
                                    intenthappen = true;
                                    //season of item not found in lock list
                                    //equal start things to normal activities
                                    Intent intent = new Intent(getApplicationContext(), ShowContent18.class);
                                    intent.putExtra("w", t);
                                    intent.putExtra("s", b);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                            // Returning here stops the scan after the first match; the activity is
                            // already finishing.
                            return;
                        }
                    }
                }

            }
        });
        // The on-screen back icon follows the same routing as onBackPressed, setting intenthappen
        // first so onPause keeps the music running.
        sb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                intenthappen = true;
                if(nav){
                    Intent intent;
                    // defpos maps 1 to the main menu, 2 seasons, 3 favorites, 4 this search
                    // screen, 5 settings and 6 about; any other value falls back to the main menu.
                    switch (defpos) {
                        case 1:
                            intent = new Intent(Search_all18.this, MainMenuNew.class);
                            break;
                        case 2:
                            intent = new Intent(Search_all18.this, SeasonMenu18.class);
                            break;
                        case 3:
                            intent = new Intent(Search_all18.this, Favorites.class);
                            break;
                        case 4:
                            intent = new Intent(Search_all18.this, Search_all18.class);
                            break;
                        case 5:
                            intent = new Intent(Search_all18.this, Settings_Activity.class);
                            break;
                        case 6:
                            intent = new Intent(Search_all18.this, AboutUs.class);
                            break;
                        default:
                            intent = new Intent(Search_all18.this, MainMenuNew.class);
                            break;
                    }
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                }else {
                    if (season) {
                        Intent intent = new Intent(Search_all18.this, SeasonMenu18.class);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        finish();
                    } else {
                        Intent intent = new Intent(Search_all18.this, ContentMenu18.class);
                        // Passing w back lets ContentMenu18 reopen the season the user came from.
                        intent.putExtra("s", w);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        finish();
                    }
                }

            }
        });
        sd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Clearing the text triggers onTextChanged, which resets the filter and shows
                // every title again.
                inputSearch.setText("");
            }
        });
    }

    @Override
    public void onBackPressed(){
        // The flag is set before navigation so the following onPause does not pause the music.
        intenthappen = true;
        if(nav){
            Intent intent;
            switch (defpos) {
                case 1:
                    intent = new Intent(Search_all18.this, MainMenuNew.class);
                    break;
                case 2:
                    intent = new Intent(Search_all18.this, SeasonMenu18.class);
                    break;
                case 3:
                    intent = new Intent(Search_all18.this, Favorites.class);
                    break;
                case 4:
                    intent = new Intent(Search_all18.this, Search_all18.class);
                    break;
                case 5:
                    intent = new Intent(Search_all18.this, Settings_Activity.class);
                    break;
                case 6:
                    intent = new Intent(Search_all18.this, AboutUs.class);
                    break;
                default:
                    intent = new Intent(Search_all18.this, MainMenuNew.class);
                    break;
            }
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }else {
            if (season) {
                Intent intent = new Intent(Search_all18.this, SeasonMenu18.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            } else {
                Intent intent = new Intent(Search_all18.this, ContentMenu18.class);
                intent.putExtra("s", w);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music is paused only when neither this screen nor NavConstructor's navigation flag
        // reported a move to another screen, i.e. when the app itself goes to the background.
        if(!intenthappen&&!NavConstructor.intenthappennav){
            // Both the global App.Music switch and the saved preference must be on before the
            // shared player is touched.
            if (App.Music&&Settings_Activity.loadMusic(this)) {
                BackgroundSoundService.player.pause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (App.Music&&Settings_Activity.loadMusic(this)) {
            // Restarts the shared player when it was paused, for example after returning from the
            // background.
            if(!BackgroundSoundService.player.isPlaying()){
                BackgroundSoundService.player.start();
            }
        	// Refreshes the list view; this call is inside the music check, so it runs only when
        	// music is enabled.
        	adapter.notifyDataSetChanged();
        }
    }
}
