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
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.List;

public class ContentMenu13 extends ListActivity {
    TextViewPlus header;
    DataBase13 db;
    List<String> list;
    List<Integer> images;
    List<Integer> SeasonsToProccess, ContentToStartLock;
    int rows;
    public ListView lv;
    int which_season;
    Intent intent;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private int number_of_keys;
    private SharedPreferences sp;
    private int DEFAULT_POSITION = 2;
    private String TAG = "in App Billing Things";
    BaseAdapter adapternav;
    boolean intenthappen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContentMenu13.this.getResources().getColor(R.color.mothercolor_darker));
        }

        if (!(Settings_Activity.loadNightMode(ContentMenu13.this)))  // day mode
        {
            setContentView(R.layout.content_menu);
        } else {
            setContentView(R.layout.content_menu);
        }

        header = (TextViewPlus) findViewById(R.id.header);
        SeasonsToProccess = new ArrayList<Integer>();
        ContentToStartLock = new ArrayList<Integer>();
        // entries look like "season:firstLockedItem", separated by "__"
        if (App.LockedSections13 == null || App.LockedSections13.equals("")) {
        } else {
            String[] Sections = App.LockedSections13.split("__");
            if (Sections[0] == null) {

            } else {
                for (int i = 0; i < Sections.length; i++) {
                    if (Sections[i] != null) {
                        String[] Secmini = Sections[i].split(":");
                        SeasonsToProccess.add(Integer.parseInt(Secmini[0]));
                        ContentToStartLock.add(Integer.parseInt(Secmini[1]));
                    }
                }
            }
        }
        images = new ArrayList<Integer>();
        intenthappen = false;


        intent = getIntent();
        which_season = intent.getIntExtra("s", 1);
        list = new ArrayList<String>();
        db = new DataBase13(this);
        String fas = "s" + which_season;
        rows = db.countRows(fas);


        if (which_season == 1) {
            if (App.SecureDatabase13 == true) {
                if (rows != App.FirstSeasonCount13) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        TastyToast.makeText(ContentMenu13.this.getApplicationContext(), "\u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u062f\u06cc\u062a\u0627\u0628\u06cc\u0633 \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f\u0647", TastyToast.LENGTH_LONG, 4);
                        this.finishAffinity();
                        stopService(new Intent(ContentMenu13.this,
                                BackgroundSoundService.class));
                    } else {
                        TastyToast.makeText(ContentMenu13.this.getApplicationContext(), "\u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u062f\u06cc\u062a\u0627\u0628\u06cc\u0633 \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f\u0647", TastyToast.LENGTH_LONG, 4);
                        finish();
                        stopService(new Intent(ContentMenu13.this,
                                BackgroundSoundService.class));
                    }
                }
            }
        }
        int ListNumberOfLockedSections = -1;
        for (int i = 0; i < SeasonsToProccess.size(); i++) {
            if (SeasonsToProccess.get(i) == which_season) ListNumberOfLockedSections = i;
        }

        if (SeasonsToProccess.contains(which_season)) {
            for (int i = 1; i <= rows; i++) {
                String fa = db.getTitle(which_season, i);
                list.add(fa);
                if (ContentToStartLock.get(ListNumberOfLockedSections) <= i) {
                    sp = getApplicationContext().getSharedPreferences("userpall", 0);
                    if (sp.getInt("status", 0) == 1) {
                        images.add(Favorites13.GetTitleImage(ContentMenu13.this, which_season, i));
                    } else {
                        images.add(R.drawable.lock);
                    }
                } else {
                    images.add(Favorites13.GetTitleImage(ContentMenu13.this, which_season, i));
                }
            }
        } else {
            for (int i = 1; i <= rows; i++) {
                String fa = db.getTitle(which_season, i);
                list.add(fa);
                images.add(Favorites13.GetTitleImage(ContentMenu13.this, which_season, i));
            }
        }

        if (MainMenuNew.tabnum13 != 1) {
            String ReplaceName = "s" + which_season;
            int a = getResources().getIdentifier(ReplaceName, "string", getPackageName());
            if (a != 0) {
                String Result = getResources().getString(a);
                header.setText(Result);
            } else {
                header.setText("فصل " + which_season);
            }
        }

        db.close();
        final RelativeLayout guid = (RelativeLayout) findViewById(R.id.guid_layout);
        final Button guidb = (Button) findViewById(R.id.guidb);
        guidb.setTypeface(App.sansb);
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

        adapternav = new SaeedAdapter(ContentMenu13.this);
        setListAdapter(adapternav);
        lv = getListView();



        if (App.Divider == true) {
            ColorDrawable divcolor;
            if (Settings_Activity.loadNightMode(ContentMenu13.this))
                divcolor = new ColorDrawable(
                        getResources().getColor(R.color.night_back_lighter));
            else
                divcolor = new ColorDrawable(
                        getResources().getColor(R.color.divider));
            lv.setDivider(divcolor);
            lv.setDividerHeight(2);
        }



        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                intenthappen = true;
                number_of_keys = position + 1;
                if (rows > 7) {
                    if (position > 4)
                        saveScroll(position - 3);
                    else saveScroll(0);
                } else saveScroll(0);
                int ListNumberOfLockedSections = -1;
                for (int i = 0; i < SeasonsToProccess.size(); i++) {
                    if (SeasonsToProccess.get(i) == which_season) ListNumberOfLockedSections = i;
                }
                if (SeasonsToProccess.contains(which_season)) {
                    if (ContentToStartLock.get(ListNumberOfLockedSections) <= number_of_keys) {
                        sp = getApplicationContext().getSharedPreferences("userpall", 0);
                        if (sp.getInt("status", 0) == 1) {
                            Intent intent = new Intent(
                                    getApplicationContext(), ShowContent13.class);
                            intent.putExtra("w", number_of_keys);
                            intent.putExtra("s", which_season);
                            intent.putExtra("from", "list");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(
                                    getApplicationContext(), BuyAppAll.class);
                            TastyToast.makeText(ContentMenu13.this.getApplicationContext(), getResources().getString(R.string.hedie), TastyToast.LENGTH_LONG, 3);
                            intent.putExtra("w", number_of_keys);
                            intent.putExtra("s", which_season);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent(getApplicationContext(),
                                ShowContent13.class);
                        intent.putExtra("w", number_of_keys);
                        intent.putExtra("s", which_season);
                        intent.putExtra("from", "list");
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getApplicationContext(),
                            ShowContent13.class);
                    intent.putExtra("w", number_of_keys);
                    intent.putExtra("s", which_season);
                    intent.putExtra("from", "list");
                    startActivity(intent);
                }
            }
        });

        int ScrolPosition = loadSavedPreferencesScroll();
        lv.setSelection(ScrolPosition);
        ImageView SearchBtn = (ImageView) findViewById(R.id.sreachfor);
        SearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intenthappen = true;
                Intent intent = new Intent(ContentMenu13.this, Search_all13.class);
                intent.putExtra("season", true);
                startActivity(intent);
                ContentMenu13.this.overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                finish();
            }
        });

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    Log.e("a", "scrolling stopped...");
                    final int MB = 1000000;
                    int MemorySize = (int) (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / MB;
                    Log.e("saeed", "used: " + MemorySize);
                    // restart the activity at the current position when memory use gets high
                    if (MemorySize > 175) {
                        intenthappen = true;
                        Intent intent = new Intent(ContentMenu13.this, ContentMenu13.class);
                        int i = lv.getFirstVisiblePosition();
                        intent.putExtra("s", which_season);
                        saveScroll(i);
                        startActivity(intent);
                        ContentMenu13.this.overridePendingTransition(R.anim.fadein,
                                R.anim.fadeout);
                        finish();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (rows == 0) {
                    return;
                } else if (lv.getLastVisiblePosition() == lv.getAdapter().getCount() - 1
                        && lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv
                        .getHeight()) {
                    Log.e("saeed", "end of list");
                }
            }
        });

    }

    // LoadSavedPreferencesScroll
    private int loadSavedPreferencesScroll() {
        SharedPreferences sp13 = getSharedPreferences("S" + which_season,
                Context.MODE_PRIVATE);
        int Position = sp13.getInt("S" + which_season, 0);
        return Position;
    }

    // SaveScroll
    private void saveScroll(int Position) {
        SharedPreferences sp2 = getSharedPreferences("S" + which_season,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp2.edit();
        editor.putInt("S" + which_season, Position);
        editor.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!intenthappen)
            if (!NavConstructor13.intenthappennav)
                if (App.Music == true) {
                    if (Settings_Activity.loadMusic(ContentMenu13.this))
                        BackgroundSoundService.player.pause();
                }

    }

    @Override
    protected void onResume() {
        super.onResume();
        intenthappen = false;
        if (App.Music == true) {
            if (Settings_Activity.loadMusic(ContentMenu13.this)
                    && (!BackgroundSoundService.player.isPlaying()))
                BackgroundSoundService.player.start();
        }
    }

    private class SaeedAdapter extends BaseAdapter {
        Context context;
        private LayoutInflater inflater = null;

        public SaeedAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Settings_Activity.loadNightMode(context);

            View v = vi.inflate(R.layout.list_item, parent, false);
            TextViewPlus t = (TextViewPlus) v
                    .findViewById(R.id.Title_of_lv_items);
            t.setText(list.get(position));
            if (images.get(position) != 0) {
                ImageView ii = (ImageView) v.findViewById(R.id.titleimage);
                ii.setImageResource(images.get(position));
            }

            return v;
        }

    }
}
