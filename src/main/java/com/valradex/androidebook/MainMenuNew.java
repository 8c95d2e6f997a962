/*
 * Builds the app's main screen: a seven-page ViewPager tied to a TabLayout, a
 * transparent-system-bar window on API 21 and later, and two header buttons that open the chat and
 * search screens. onCreate fills the pager through setupViewPager, links the tabs and only then
 * labels them in setupTabIcons, because the tabs exist only once the adapter is attached. The
 * Fragment_main_home callbacks move the pager to other pages, and onBackPressed ends the task
 * through either a double-tap window or a confirmation dialog. The snack helpers show the feedback
 * for exiting and for deleting a database folder.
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
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.drfarhadi.tarh.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.valradex.androidebook.MainFragments.Fragment_buyed;
import com.valradex.androidebook.MainFragments.Fragment_databases;
import com.valradex.androidebook.MainFragments.Fragment_dics;
import com.valradex.androidebook.MainFragments.Fragment_dx;
import com.valradex.androidebook.MainFragments.Fragment_learn;
import com.valradex.androidebook.MainFragments.Fragment_main_home;
import com.valradex.androidebook.MainFragments.Fragment_tx;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.lorderel.lecturioo.step1.allinonevideo.ActivitySearchMain;
import com.lorderel.lecturioo.step1.allinonevideo.util.BottomNavigationViewHelper2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Main screen: a seven-page ViewPager with tabs. It implements the Fragment_main_home click
 * callbacks so the home page can switch to other pages.
 */
public class MainMenuNew extends AppCompatActivity implements Fragment_main_home.imageClick,Fragment_main_home.imageClick2,Fragment_main_home.imageClick3,Fragment_main_home.imageClick4,Fragment_main_home.imageClick5,Fragment_main_home.imageClick6 {

    private static final String TAG = "MainMenuNew.java";
    private ProgressDialog mProgressDialog;

    public static int tabnum2 = 5;
    public static int tabnum3 = 7;
    public static int tabnum4 = 1;
    public static int tabnum5 = 8;
    public static int tabnum7 = 5;
    public static int tabnum6 = 1;
    public static int tabnum8 = 1;
    public static int tabnum33 = 1;
    public static int tabnum9 = 2;
    public static int tabnum = 9;
    public static int tabnum10 = 23;
    public static int tabnum11 = 1;

    public static int tabnum13 = 6;
    public static int tabnum18 = 10;
    public static int tabnum19 = 6;
    public static String res = "";
    BottomNavigationView bottomNavigationView;
    private FragmentManager fragmentManager;
    Typeface sans;
    public static Typeface sansb;
    public static String PACKAGE_NAME;
    LinearLayout eshterak, search, support;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Intent intent;
    TextViewPlus title;
    ImageView header;

    boolean intenthappen = false;

    /**
     * Set by the first back press and cleared again by a delayed Runnable after 2000 ms;
     * onBackPressed reads it to know whether this press is the second one inside that window.
     */
    boolean doubleBackToExitPressedOnce = false;
    private ViewPager viewPager;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps every context this activity uses so that Calligraphy can apply its fonts to the
        // views inflated from it.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void imageClicked(View v) {
        // The indexes in imageClicked2..imageClicked6 follow the addFrag order in setupViewPager (1
        // Treatment, 2 Diagnosis, 3 Databases, 4 Education, 5 Dictionary). Reordering pages there
        // changes where these callbacks land.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void imageClicked2(View v) {
        // Same target as imageClicked, so both callbacks open page 1.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void imageClicked3(View v) {
        viewPager.setCurrentItem(2);
    }

    @Override
    public void imageClicked4(View v) {
        viewPager.setCurrentItem(3);
    }

    @Override
    public void imageClicked5(View v) {
        viewPager.setCurrentItem(4);
    }

    @Override
    public void imageClicked6(View v) {
        viewPager.setCurrentItem(5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.main_activity);

        super.onCreate(savedInstanceState);

        // Whatever is stored, the flag is overwritten with false, so from now on isFirstRunLab
        // reads false. commit writes it synchronously before the rest of onCreate runs.
        SharedPreferences wmbPreference2 = getSharedPreferences("PREFERENCELab", MODE_PRIVATE);
        Boolean isFirstRunL = wmbPreference2.getBoolean("isFirstRunLab", true);
        SharedPreferences.Editor editorL = getSharedPreferences("PREFERENCELab", MODE_PRIVATE).edit();
        editorL.putBoolean("isFirstRunLab", false).commit();
            PACKAGE_NAME = getApplicationContext().getPackageName();

            // setStatusBarColor and setNavigationBarColor exist only from API 21.
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what makes the window honour those colours, and
            // with both bars transparent the gradient set as the window background shows through
            // behind them.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                Drawable background = getResources().getDrawable(R.drawable.statusbar_gradient2);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // finally change the color
                window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
                window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
                window.setBackgroundDrawable(background);
            }


            PACKAGE_NAME = getApplicationContext().getPackageName();
            intent = new Intent(this, WelcomeActivity.class);
            fragmentManager = getSupportFragmentManager();
            title = (TextViewPlus) findViewById(R.id.title);

            search = (LinearLayout) findViewById(R.id.search);
            support = (LinearLayout) findViewById(R.id.support);

            bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
            // The layout, shared with MainActivity, gives the bar the video screen's items; they do nothing here.
            bottomNavigationView.getMenu().clear();
            BottomNavigationViewHelper2.disableShiftMode(bottomNavigationView);
            eshterak = (LinearLayout) findViewById(R.id.eshterak);


            viewPager = (ViewPager) findViewById(R.id.viewpager);
            // Must run before setupWithViewPager and setupTabIcons: the TabLayout creates one tab
            // per adapter page, and getTabAt(0..6) in setupTabIcons needs all seven to exist.
            setupViewPager(viewPager);

            TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            // Normal and selected text are both black, so colour does not mark the selected tab;
            // the custom views from setupTabIcons replace the default labels anyway.
            tabLayout.setTabTextColors(Color.BLACK, Color.BLACK);
            setupTabIcons();

            // Each click creates a new Intent and starts the activity, so repeated taps can stack
            // several instances.
            support.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainMenuNew.this, Goftino.class);
                    startActivity(intent);
                }
            });
            search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainMenuNew.this, ActivitySearchMain.class);
                    startActivity(intent);
                }
            });

    }

    /**
     * index must be less than the bottom menu's item count, or getItem throws.
     */
    public void highLightNavigationBottom(int index) {
        bottomNavigationView.getMenu().getItem(index).setChecked(true);
    }

    /**
     * The tab indexes 0..6 must match the page order in setupViewPager. A custom view replaces the
     * label the tab would otherwise take from getPageTitle.
     */
    private void setupTabIcons() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);

        LayoutInflater inflater = LayoutInflater.from(this);

        TextView Hometab = (TextView) inflater.inflate(R.layout.custom_tab, null);
        Hometab.setText("خانه");
        // getTabAt returns null for an index at or past the tab count, so each index here assumes
        // the seven pages added in setupViewPager.
        tabLayout.getTabAt(0).setCustomView(Hometab);

        TextView treatmenttab = (TextView) inflater.inflate(R.layout.custom_tab, null);
        treatmenttab.setText("درمان");
        tabLayout.getTabAt(1).setCustomView(treatmenttab);

        TextView diagnosTxtab = (TextView) inflater.inflate(R.layout.custom_tab, null);
        diagnosTxtab.setText("تشخیص");
        tabLayout.getTabAt(2).setCustomView(diagnosTxtab);

        TextView databasestab = (TextView) inflater.inflate(R.layout.custom_tab, null);
        databasestab.setText("پایگاه داده");
        tabLayout.getTabAt(3).setCustomView(databasestab);

        TextView educationtab = (TextView) inflater.inflate(R.layout.custom_tab, null);
        educationtab.setText("آموزش");
        tabLayout.getTabAt(4).setCustomView(educationtab);

        TextView dictionarytab = (TextView) inflater.inflate(R.layout.custom_tab, null);
        dictionarytab.setText("دیکشنری");
        tabLayout.getTabAt(5).setCustomView(dictionarytab);

        TextView buyedtab = (TextView) inflater.inflate(R.layout.custom_tab, null);
        buyedtab.setText("خریدهای من");
        tabLayout.getTabAt(6).setCustomView(buyedtab);
    }

    private void setupViewPager(ViewPager viewPager) {
        // The list order here sets both the page positions the imageClicked callbacks jump to and
        // the tab indexes setupTabIcons labels.
        MainMenuNew.ViewPagerAdapter adapter = new MainMenuNew.ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFrag(new Fragment_main_home(), "Home");
        adapter.addFrag(new Fragment_tx(), "Treatment");
        adapter.addFrag(new Fragment_dx(), "Diagnosis");
        adapter.addFrag(new Fragment_databases(), "Databases");
        adapter.addFrag(new Fragment_learn(), "Education");
        adapter.addFrag(new Fragment_dics(), "Dictionary");
        adapter.addFrag(new Fragment_buyed(), "Purchases");

        // After this, the fragments are owned by the FragmentPagerAdapter and the support
        // FragmentManager.
        viewPager.setAdapter(adapter);

    }


    /**
     * Keeps two parallel lists, fragments and titles, that addFrag always grows together, so each
     * position has one fragment and one title. All pages must be added before setAdapter, because
     * the count is read from the fragment list.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance created in setupViewPager rather than a new one; a position
            // outside 0..size-1 throws IndexOutOfBoundsException.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Only shown when a tab has no custom view, which setupTabIcons sets for every tab
            // here.
            return mFragmentTitleList.get(position);
        }
    }


    /**
     * Clears the given manager's back stack, shows f1 in R.id.Container under the tag name, and
     * copies name into the header title.
     */
    public void loadFrag(Fragment f1, String name, FragmentManager fm) {

        // popBackStack is asynchronous, so each call only queues one pop. The count is read before
        // any pop runs, so one pop is queued per entry; for example, 3 entries queue 3 pops.
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes any fragment already in R.id.Container, and commit runs the change
        // asynchronously, after the queued pops.
        ft.replace(R.id.Container, f1, name);
        ft.commit();
        title.setText(name);

    }

    /**
     * Inflates the home layout into viewGroup, adds it there and returns it, attaching a
     * long-press handler that offers to delete a stored database folder.
     */
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup layout = null;
        layout = (ViewGroup) inflater.inflate(R.layout.fragment_main_home, viewGroup, false);
        ImageView uptodate = (ImageView) layout.findViewById(R.id.uptodate);
        layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                File external = new File(Environment.getExternalStorageDirectory() + "/.medscape/files/google.map/");
                File internal = new File(Environment.getExternalStorageDirectory() + "/data/android/files/.cat/google.map/");
                // The first folder is tested with exists() and the second with isDirectory(). When
                // both are present, only the first is offered for deletion.
                if (external.exists()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainMenuNew.this);
                    builder.setTitle("")
                            .setMessage("آیا می خواهید دیتابیس آپتودیت را از روی حافظه پاک کنید؟")
                            .setCancelable(false)
                            .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    snack4();
                                    File dir = new File(Environment.getExternalStorageDirectory() + "/.medscape/files/google.map/");
                                    try {
                                        // FileUtils.deleteDirectory removes the folder and
                                        // everything under it. snack2 is skipped if it throws
                                        // IOException, and the trace is only printed.
                                        FileUtils.deleteDirectory(dir);
                                        snack2();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    // getButton returns the buttons only after the dialog has been shown, which is
                    // why the colours are set after show().
                    alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(0xFFFF0000);
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(0xFFFF0000);

                } else if (internal.isDirectory()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainMenuNew.this);
                    builder.setTitle("")
                            .setMessage("آیا می خواهید دیتابیس آپتودیت را از روی حافظه پاک کنید؟")
                            .setCancelable(false)
                            .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    snack4();
                                    File dir = new File(Environment.getExternalStorageDirectory() + "/data/android/files/.cat/google.map/");
                                    try {
                                        FileUtils.deleteDirectory(dir);
                                        snack2();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(0xFFFF0000);
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(0xFFFF0000);
                } else {
                    // Reached when neither folder is found, and shows a red message that no
                    // database is stored.
                    snack3();
                }

                // Returning true consumes the long press, so no other long-click handling runs for
                // this view.
                return true;
            }
        });
        // The layout is attached here as well as returned, so callers must not add it to viewGroup
        // again.
        viewGroup.addView(layout);
        return layout;
    }

    /**
     * With App.DoubleTapToExit set, a second press within 2 s ends the task. Otherwise a dialog
     * asks for confirmation. Both paths also stop BackgroundSoundService.
     */
    @Override
    public void onBackPressed() {
        /** double taap abad az 2 s  */
        if (App.DoubleTapToExit) {
            // Example: a press at 0 s sets the flag and a press at 1.5 s finds it true and exits.
            // A press at 2.5 s finds it already cleared by the Runnable and starts a new window.
            if (doubleBackToExitPressedOnce) {
                if (Build.VERSION.SDK_INT >= 16) {
                    // finishAffinity closes this activity and the ones below it in the task; it
                    // exists only from API 16, so older devices only finish this activity.
                    finishAffinity();
                    stopService(new Intent(MainMenuNew.this, BackgroundSoundService.class));
                } else {
                    finish();
                    stopService(new Intent(MainMenuNew.this, BackgroundSoundService.class));
                }
            }
            // Also runs on the exiting press, so the snack is shown and the reset is posted even
            // then.
            this.doubleBackToExitPressedOnce = true;
            snack();
            // Handler() binds to the main thread's looper, so the reset runs on the UI thread 2000
            // ms later.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);

        } else {
            // Clears any flag left from when double-tap mode was on, so switching modes starts
            // with no pending first press.
            doubleBackToExitPressedOnce = false;
            AlertDialog.Builder builder;
            // The theme argument is 5 when night mode is off and 4 when it is on.
            if (!Settings_Activity.loadNightMode(this)) {
                builder = new AlertDialog.Builder(this, 5);
            } else {
                builder = new AlertDialog.Builder(this, 4);

            }
            builder.setMessage("تایید خروج؟");
            builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        finishAffinity();
                        stopService(new Intent(MainMenuNew.this, BackgroundSoundService.class));
                    } else {
                        finish();
                        stopService(new Intent(MainMenuNew.this, BackgroundSoundService.class));
                    }

                }
            });
            // A null listener means the negative button only dismisses the dialog.
            builder.setNegativeButton("خیر", null);
            builder.show();
        }

    }

    /**
     * Does nothing when the activity has no support action bar.
     */
    public void setToolbarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public void showToast(String message) {
        // Loads the bold font from assets again on each call.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(message)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Shows the exit hint from R.string.exittoast in the bold asset font on the double-tap path.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(R.string.exittoast)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this); // activity where it is displayed
    }

    /**
     * Confirms that the database folder was deleted; shown only when deleteDirectory returns
     * without throwing.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("دیتابیس آپتودیت از روی حافظه پاک شد.")
                        .textColor(Color.WHITE), this);
    }

    /**
     * Red message shown when a long press finds neither database folder.
     */
    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("دیتابیس آپتودیت روی حافظه گوشی شما ذخیره نشده است.")
                        .textColor(Color.WHITE), this);
    }

    /**
     * Shown before the deletion starts, since deleteDirectory runs on the UI thread in the click
     * handler.
     */
    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text("لطفا چند لحظه صبر کنید، در حال پاک کردن دیتابیس آپتودیت ...")
                        .textColor(Color.WHITE), this);
    }




    /**
     * Only delegates to the superclass; nothing is refreshed on resume.
     */
    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
