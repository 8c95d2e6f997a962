package com.valradex.androidebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drfarhadi.tarh.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the manifest's launcher and follows it to the main menu. */
    static MainMenuNew startApp() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, launchers.size());
        Class<?> launcher = Class.forName(launchers.get(0).activityInfo.name);
        android.app.Activity welcome = Robolectric.buildActivity(launcher.asSubclass(android.app.Activity.class), main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainMenuNew.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        return Robolectric.buildActivity(MainMenuNew.class, next).setup().get();
    }

    @Test
    public void launcherOpensTheMainMenuWhoseTilesAndEntriesOpenTheirPages() throws Exception {
        // a phone in Iran: the home page shows every tile there (it reads the network country)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setNetworkCountryIso("ir");
        MainMenuNew menu = startApp();
        TabLayout tabs = menu.findViewById(R.id.tabs);
        String[] titles = {"خانه", "درمان", "تشخیص", "پایگاه داده", "آموزش", "دیکشنری", "خریدهای من"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        }
        // the bottom bar holds no items (none of them would do anything)
        assertEquals(0, ((BottomNavigationView) menu.findViewById(R.id.bottom_navigation)).getMenu().size());
        ViewPager pager = menu.findViewById(R.id.viewpager);
        int[] tiles = {R.id.tx, R.id.dx, R.id.databeses, R.id.learn, R.id.dics};
        for (int i = 0; i < tiles.length; i++) {
            pager.setCurrentItem(0);
            shadowOf(Looper.getMainLooper()).idle();
            pager.findViewById(tiles[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i + 1, pager.getCurrentItem());
        }
        // the tiles that open a screen
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        int[] opening = {R.id.uptodate, R.id.sanford, R.id.lib, R.id.film, R.id.access};
        Class<?>[] screens = {Uptodate.class, Lexi.class, com.liberary.Activity.MainActivity.class, MainMenuVideos.class,
                Activity_access.class};
        for (int i = 0; i < opening.length; i++) {
            View tile = pager.findViewById(opening[i]);
            assertEquals(View.VISIBLE, tile.getVisibility());
            tile.performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        // the support entry and the search header
        menu.findViewById(R.id.support).performClick();
        assertEquals(Goftino.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.search).performClick();
        assertEquals(com.lorderel.lecturioo.step1.allinonevideo.ActivitySearchMain.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void learnTabShowsTheProblemsTileOnlyOnceBought() throws Exception {
        assertEquals(View.GONE, learnPage(startApp()).findViewById(R.id.problem).getVisibility());
        // the bought state, written by the test
        RuntimeEnvironment.getApplication().getSharedPreferences("userp33", Context.MODE_PRIVATE).edit().putInt("status", 1).commit();
        View learn = learnPage(startApp());
        assertEquals(View.VISIBLE, learn.findViewById(R.id.problem).getVisibility());
        assertEquals(View.VISIBLE, learn.findViewById(R.id.prob_text).getVisibility());
    }

    private static View learnPage(MainMenuNew menu) {
        ViewPager pager = menu.findViewById(R.id.viewpager);
        pager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        return menu.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":4").getView();
    }

    @Test
    public void leavingBeforeTheServerAnswersIsNoCrash() throws Exception {
        LocalServer.start();
        ActivityController<MainMenuNew> menu = Robolectric.buildActivity(MainMenuNew.class).setup();
        ((ViewPager) menu.get().findViewById(R.id.viewpager)).setCurrentItem(3);
        menu.pause().stop().destroy();
        // the home and databases pages asked for the UpToDate version: the answer finds them gone
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void secondBackPressWithinTwoSecondsExits() throws Exception {
        MainMenuNew menu = startApp();
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
        // presses further apart do not exit
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }
}
