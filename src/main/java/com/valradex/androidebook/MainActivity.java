/*
 * Hosts the main screen. It wraps the base context for Calligraphy fonts, clears a first-run flag
 * and runs a version check, and on API 21 and later draws a gradient behind transparent system
 * bars before inflating main_activity. A bottom navigation bar drives selectFragment, which maps
 * four menu ids to fragments; loadFrag swaps each into R.id.Container after clearing the back
 * stack and shows its name as the title. The search area opens ActivitySearchMain, and back needs
 * either a second press within two seconds or a confirming dialog, depending on
 * App.DoubleTapToExit.
 */
package com.valradex.androidebook;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drfarhadi.tarh.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.lorderel.lecturioo.step1.allinonevideo.ActivitySearchMain;
import com.lorderel.lecturioo.step1.biochemistry.VideoSet_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.fragment_lecturio.CategoryFragment2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.fragment_lecturio.FavoriteFragment2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.fragment_lecturio.Fragment_Dl_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.fragment_lecturio.Fragment_Profile_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.fragment_lecturio.HomeFragment2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.item_lecturio.ItemAbout2_lecturio;
import com.lorderel.lecturioo.step1.allinonevideo.util.BottomNavigationViewHelper2;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity implements VideoSet_lecturio.Host {

    public static Typeface sansb;
    private SharedPreferences sp;
    private int DEFAULT_POSITION = 1;
    public static String res="";
    private FragmentManager fragmentManager;
    LinearLayout profile,search,ratel,eshterak;
    boolean intenthappen = false;
    /**
     * True only during the two seconds after a first back press when double-tap exit is on.
     */
    boolean doubleBackToExitPressedOnce = false;
    ImageButton floatButton;
    SharedPreferences preferences,prefappid;
    SharedPreferences.Editor editor;
    private ProgressDialog mProgressDialog;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout,drawerLayout;
    private static final String TAG = "MainMenuNew.java";
    /**
     * Set in onCreate from the application context; being public and static, it stays readable
     * after this activity is gone.
     */
    public static String PACKAGE_NAME;
    ArrayList<ItemAbout2_lecturio> mListItem;
    JsonUtils_lecturio jsonUtils;
    TextViewPlus title;
    Toolbar toolbar;
    NavigationView navigationView;
    BottomNavigationView bottomNavigationView;
    LinearLayout adLayout;
    ImageView header;
    LinearLayout leader;
    static String phone;
    Intent intent;
    SharedPreferences firstcurrent;
    String strMessage;
    Typeface sans;
    static String phonecomment;
    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapping must happen here, before onCreate inflates any layout, so that Calligraphy
        // can apply font attributes to the inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedinstancestate) {

        super.onCreate(savedinstancestate);


        // commit writes synchronously, so the first-run flag is already false in storage when the
        // rest of onCreate runs.
        getSharedPreferences("PREFERENCELab", MODE_PRIVATE).getBoolean("isFirstRunLab", true);
        getSharedPreferences("PREFERENCELab", MODE_PRIVATE).edit().putBoolean("isFirstRunLab", false).commit();
        PACKAGE_NAME = getApplicationContext().getPackageName();

        PACKAGE_NAME = getApplicationContext().getPackageName();
        // The content location is set before checkVersion so that the check reads from it.
        WVersionManager versionManager = new WVersionManager(MainActivity.this);
        versionManager.setVersionContentUrl("http://updates.example/version.txt");// update content url
        versionManager.checkVersion();
        // From API 21 both system bars are made transparent and the window background becomes the
        // gradient drawable, so the gradient shows through both bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable background = getResources().getDrawable(R.drawable.statusbar_gradient2);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
        // The layout is inflated only after the window is configured, and every findViewById below
        // depends on it.
        setContentView(R.layout.main_activity);

        PACKAGE_NAME = getApplicationContext().getPackageName();

        intent = new Intent(this, WelcomeActivity.class);

        mListItem = new ArrayList<ItemAbout2_lecturio>();
        jsonUtils = new JsonUtils_lecturio(this);

        jsonUtils.forceRTLIfSupported(getWindow());
        fragmentManager = getSupportFragmentManager();
        // loadFrag sets this view's text, so it has to be found in main_activity before the first
        // selectFragment call below.
        title = (TextViewPlus) findViewById(androidx.media.R.id.title);
        search=(LinearLayout)findViewById(R.id.search);
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        BottomNavigationViewHelper2.disableShiftMode(bottomNavigationView);
        adLayout = (LinearLayout) findViewById( R.id.ad_view);
        eshterak=(LinearLayout)findViewById(R.id.eshterak);
        // leader and profile are never looked up from the layout, so they may be null
        if (leader != null)
        leader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ActivitySearchMain.class);
                startActivity(intent);

            }
        });


        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ActivitySearchMain.class);
                startActivity(intent);
            }
        });
        if (profile != null)
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment_Profile_lecturio profile = new Fragment_Profile_lecturio();
                loadFrag(profile, getString(R.string.menu_profile),fragmentManager);
            }
        });



        // Selecting menu item 0 here loads the first screen, but only if that item's id matches
        // one of the four cases in selectFragment.
        if(bottomNavigationView!=null)
        selectFragment(bottomNavigationView.getMenu().getItem(0));
        if(bottomNavigationView!=null)
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        selectFragment(item);
                        // selectFragment already checks the item, so the highlight comes from that
                        // call rather than from this return value. Each tap builds a new fragment
                        // instance.
                        return false;
                    }
                });

    }

    /**
     * Checks the item at a zero-based menu index without loading its fragment; an index beyond the
     * menu size throws.
     */
    public void highLightNavigationBottom(int position) {
        bottomNavigationView.getMenu().getItem(position).setChecked(true);
    }

    /**
     * popBackStack is asynchronous, so the count does not drop during the loop and one pop is
     * queued per entry. With three entries, three pops are queued, and they run before the replace
     * transaction commits.
     */
    public void loadFrag(Fragment f1, String name, FragmentManager fm) {
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.Container, f1, name);
        ft.commit();
        // The title shows the same name that is used as the fragment tag.
        title.setText(name);
    }



    /**
     * Marks the item checked first, then loads a fresh fragment for the four known ids. Any other
     * id is only checked and the current fragment stays.
     */
    protected void selectFragment(MenuItem item) {

        item.setChecked(true);

        switch (item.getItemId()) {
            case R.id.action_home:
                Fragment homeFragment = new HomeFragment2_lecturio();
                loadFrag(homeFragment, getString(R.string.menu_home), fragmentManager);
                break;
            case R.id.action_category:
                loadFrag(new CategoryFragment2_lecturio(), getString(R.string.menu_category), fragmentManager);

                break;
            case R.id.action_favorite:
                loadFrag(new FavoriteFragment2_lecturio(), getString(R.string.menu_favorite), fragmentManager);
                break;
            case R.id.action_dl:
                loadFrag(new Fragment_Dl_lecturio(), getString(R.string.menu_dl), fragmentManager);
                break;
        }

    }
    @Override
    public void onBackPressed() {

        // With double-tap exit on, the first press arms the flag and shows the exit snackbar. A
        // second press within 2000 ms finishes every activity in the task and stops
        // BackgroundSoundService. finishAffinity needs API 16, so older devices finish only this
        // activity.
        if (App.DoubleTapToExit) {
            if (doubleBackToExitPressedOnce) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    finishAffinity();
                    stopService(new Intent(this, BackgroundSoundService.class));
                } else {
                    finish();
                    stopService(new Intent(this, BackgroundSoundService.class));
                }
            }
            this.doubleBackToExitPressedOnce = true;
            snack();
            // The delayed reset disarms the flag, so a press after two seconds counts as a new
            // first press.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        } else {

            // Otherwise a confirmation dialog is shown, its theme picked from the night-mode
            // setting. The positive button exits as above; the negative button has no listener, so
            // it only dismisses the dialog.
            doubleBackToExitPressedOnce = false;
            AlertDialog.Builder builder;
            if (!Settings_Activity.loadNightMode(this)) {
                builder = new AlertDialog.Builder(MainActivity.this,5);
            } else {
                builder = new AlertDialog.Builder(MainActivity.this,4);
            }
            builder.setMessage("تایید خروج؟");
            builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        finishAffinity();
                        stopService(new Intent(MainActivity.this, BackgroundSoundService.class));
                    } else {
                        finish();
                        stopService(new Intent(MainActivity.this, BackgroundSoundService.class));
                    }
                }
            });
            builder.setNegativeButton("خیر", null);
            builder.show();

        }

    }
    /**
     * The action bar can be absent, so the title is set only when one exists. This title is
     * separate from the title view that loadFrag writes to.
     */
    public void setToolbarTitle(String title) {
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(title);
    }

    /**
     * Host callback that lets the video module pick its set; this activity always supplies
     * LIBRARY.
     */
    public VideoSet_lecturio videoSet() {
        return VideoSet_lecturio.LIBRARY;
    }
    /**
     * Shows the given message as a red multi-line snackbar with white bold text, attached to this
     * activity.
     */
    public void showToast(String message) {
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(message)
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, MainActivity.this);
    }
    /**
     * Dark grey snackbar used for the exit prompt, showing the exittoast string resource.
     */
    private void snack(){
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text(R.string.exittoast)
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(snackbar, MainActivity.this);
    }


}
