/*
 * Lists the seasons of a second book as titled rows, using a lock image for locked seasons unless
 * the "userp11" preferences record a purchase status of 1. Taps open ContentMenu11, or BuyApp11
 * for unpaid locked seasons; the search icon opens Search_all11. onCreate builds parallel title
 * and image lists that the inner adapter reads by position, with position p meaning season p + 1.
 * Every internal navigation sets intenthappen so onPause pauses the shared background music only
 * when leaving the app, and onResume clears the flag and resumes playback.
 */
package com.valradex.androidebook;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.drfarhadi.tarh.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SeasonMenu11 extends ListActivity
{
    private String CHECK="CHECKING FOR FAKE PURCHASE";


    /**
     * Season titles, index 0 being season 1; its size sets the row count.
     */
    List<String> list;

    BaseAdapter adapternav;

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private int DEFAULT_POSITION=2;
    private ActionBarDrawerToggle mDrawerToggle;

    public ListView lv;

    /**
     * One drawable id per season, parallel to list: a title image, R.drawable.lock, or 0 for no
     * image.
     */
    List<Integer> images;
    /**
     * Locked season numbers, 1-based, parsed from App.LockedSeasons11 and checked with contains
     * when drawing and when tapping.
     */
    List<Integer> lockedseasons11;
    /**
     * Taken from MainMenuNew.tabnum11 once; the row count does not follow later changes to that
     * static.
     */
    private int total_num;
    private SharedPreferences sp;
    /**
     * Marks that this screen launched another activity, so onPause leaves the music alone; reset
     * in onResume.
     */
    boolean intenthappen=false;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Drawing system bar backgrounds and clearing translucent status are needed for the status
        // bar color to apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }


        boolean b = Settings_Activity.loadNightMode(this);
        if (b== false) {

            setContentView(R.layout.season_menu);

        }
        else  {

            setContentView(R.layout.season_menu);
        }

        // When the database file is absent the download screen is started, while this menu keeps
        // being built underneath.
        File file = new File("/data/data/" + getPackageName() + "/databases/bookcontrol2.db");
        if (!file.exists())
        {
            Intent i=new Intent(this,DownloadDbs.class);
            startActivity(i);
        }

        images=new ArrayList();
        lockedseasons11=new ArrayList<Integer>();
        total_num= MainMenuNew.tabnum11;

        list = new ArrayList<String>();

        // Season numbers are joined with "__", so "2__7" yields [2, 7]; null or empty locks
        // nothing, and a non-numeric piece makes Integer.parseInt throw.
        if(App.LockedSeasons11!=null&&!App.LockedSeasons11.equals("")) {
            String[] ss = App.LockedSeasons11.split("__");
            for (int i = 0; i < ss.length; i++) {

                if (ss[i] != null) {
                    lockedseasons11.add(Integer.parseInt(ss[i]));

                }
            }
        }
        // Later status checks reread the "status" key, so they see these preferences after the
        // savep11 call rather than this result.
        sp = getApplicationContext().getSharedPreferences("userp11", Context.MODE_PRIVATE);
        if (sp.getInt("status", 0)==1) {
            Log.e(CHECK, "puchase is confirmed by shared preferences");
            BuyApp11.savep11(false,this);
            Log.e(CHECK, "puchase was fake!"+" reset done");
        }
        else {
            Log.e(CHECK, "puchase is confirmed by bazaar also");
        }
        Log.e("InAppBilling: ",lockedseasons11.toString());
        // Titles are looked up as string resources "j1", "j2" and so on; a 0 id from getIdentifier
        // means no resource, and a fixed prefix plus the number is used instead.
        for (int i = 1; i <= total_num; i++) {
                String texts = "j" + String.valueOf(i);
               int test = getResources().getIdentifier(texts, "string", getPackageName());
                if(test!=0) {
                    String temp = getResources().getString(test);
                    list.add(temp);
                }else  list.add("فصل " + i);


            // Example: total_num 3, locked string "3", status 0 gives images [image 1, image 2,
            // lock]; status 1 gives three images from Favorites11.GetTitleImage.
            if(lockedseasons11.contains(i)){
                Log.e("APP Bill : ","lock season: "+i);
                sp = getApplicationContext().getSharedPreferences("userp11", Context.MODE_PRIVATE);
                if (sp.getInt("status", 0)==1) {
                    Log.e("APP Bill : ","yes perchuse");
                   images.add(Favorites11.GetTitleImage(this, i, 0));
                }
                else{
                    Log.e("APP Bill : ","no perchuse");
                    images.add(R.drawable.lock);
                }

            }else images.add(Favorites11.GetTitleImage(this, i, 0));

            }

        {
            intenthappen=false;
            final RelativeLayout guid=(RelativeLayout)findViewById(R.id.guid_layout);
            final Button guidb=(Button)findViewById(R.id.guidb);
            guidb.setTypeface(App.sansb);
            // The first-run flag is consumed before App.User_Help_Screen is checked, even when the
            // help screen is off.
            if (isFirstTimeinmenu(this)&&App.User_Help_Screen) {
                guid.setVisibility(View.VISIBLE);
            }
            guid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guid.setVisibility(View.GONE);
                }
            });
            guidb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guid.setVisibility(View.GONE);
                    guidb.setVisibility(View.GONE);
                }
            });
        }

       adapternav=new SaeedAdapter(this);
        setListAdapter(adapternav);
        lv=getListView();

        // Divider color follows night mode; the height is 2 pixels regardless of density.
        if(App.Divider==true) {
            if (Settings_Activity.loadNightMode(this)) {
                ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.night_back_lighter));
                lv.setDivider(colorDrawable);
            }else {
                ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.divider));
                lv.setDivider(colorDrawable);

            }
            lv.setDividerHeight(2);
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int i, long id)
            {
                // Turns the 0-based position into the 1-based season number used by the lock list
                // and the "s" extra.
                i=i+1;
                if (lockedseasons11.contains(i)) {
                    // The tap rereads the purchase status, yet the lock image set in onCreate
                    // stays until the activity is rebuilt.
                    sp = getApplicationContext().getSharedPreferences("userp11", Context.MODE_PRIVATE);
                    if (sp.getInt("status", 0)==1) {
                        intenthappen=true;
                        Intent intent=new Intent(getApplicationContext(),ContentMenu11.class);
                        intent.putExtra("s",i);
                        startActivity(intent);
                    }
                    else
                    {
                        intenthappen=true;
                        // Only the "season" flag goes to the buy screen; the season number is not
                        // passed.
                        Intent intent=new Intent(getApplicationContext(),BuyApp11.class);
                        intent.putExtra("season",true);
                        startActivity(intent);}
                }
                else {
                    intenthappen=true;
                    Intent intent=new Intent(getApplicationContext(),ContentMenu11.class);
                    intent.putExtra("s",i);
                    startActivity(intent);
                }
            }
        });
        ImageView serachfor=(ImageView)findViewById(R.id.sreachfor);
        serachfor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intenthappen=true;
                Intent intent=new Intent(SeasonMenu11.this,Search_all11.class);
                intent.putExtra("season",true);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Finishing here means back from search does not return to this menu.
                finish();
            }
        });


        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    Log.e("s", "scrolling stopped...");

                    // restart the activity when the used heap grows past 175 MB
                    Runtime runtime = Runtime.getRuntime();
                    // The long byte difference is cast to int and then divided by 1,000,000; e.g.
                    // 200,000,000 bytes gives 200, which triggers a restart.
                    int usedmemInMB = (int) (runtime.totalMemory() - runtime.freeMemory()) / 1000000;
                    Log.e("dana", "used: " + usedmemInMB);
                    if (usedmemInMB>175) {
                        Intent i = new Intent(SeasonMenu11.this, SeasonMenu11.class);
                        // Keeps the music running through the old instance's onPause while the new
                        // copy takes over.
                        intenthappen=true;
                        startActivity(i);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();
                    }


                }


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // A zero season count skips the end check, which on an empty list would call
                // getChildAt(-1); the check only logs that the last row is fully shown.
                if (MainMenuNew.tabnum11==0)return;
                if (lv.getLastVisiblePosition() == lv.getAdapter().getCount() -1 &&
                        lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {
                    Log.e("dana","end of list");
                }


            }
        });

    }


    /**
     * Stores true under key "f" on the first call and returns true; afterwards returns false. This
     * file and key are shared with SeasonMenu10, so one guide showing covers both menus.
     */
    public static boolean isFirstTimeinmenu(Context context) {
        final String PREFS_NAME ="f";
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        if (settings.getBoolean("f", false)==false) {
            editor.putBoolean("f", true);
            editor.commit();
            return true;
        }
        else
            return false;
    }
    @Override
    public void onBackPressed()
    {
        // Leaves intenthappen false, so onPause can pause the music.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing requires no internal move by this screen or NavConstructor11, plus music on in
        // both App and the saved settings.
        if (intenthappen==false) {
            if (NavConstructor11.intenthappennav==false)
            if (App.Music == true) {
                if (Settings_Activity.loadMusic(this) == true)
                    if (true) {
                        BackgroundSoundService.player.pause();
                    }
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        intenthappen=false;
        // Playback resumes only when music is enabled and the shared player reports it is not
        // playing.
        if (App.Music==true) {
            if (Settings_Activity.loadMusic(this) == true)
                if (BackgroundSoundService.player.isPlaying()==false)
                    BackgroundSoundService.player.start();
        }
    }

    /**
     * Adapter over list and images, which onCreate keeps the same length by adding one entry to
     * each per season.
     */
    private class SaeedAdapter extends BaseAdapter
    {
        private LayoutInflater inflater=null;
        Context context;
        public SaeedAdapter(Context ctx) {

            context = ctx;
            inflater = (LayoutInflater) ctx.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount()
        {
            return list.size();
        }

        @Override
        public Object getItem(int position)
        {
            return list.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Inflates a new row every call without reusing convertView.
            LayoutInflater linflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            boolean b = Settings_Activity.loadNightMode(context);

            View myView = null;
            myView = linflater.inflate(R.layout.list_item, parent,false);
            TextViewPlus title=(TextViewPlus)myView.findViewById(R.id.Title_of_lv_items);
            title.setText(list.get(position));

            // A 0 id leaves the layout's own image in place.
            if (images.get(position)!=0){
                ImageView title_image=(ImageView)myView.findViewById(R.id.titleimage);
                title_image.setImageResource(images.get(position));

            }

            return myView;
        }


    }

}
