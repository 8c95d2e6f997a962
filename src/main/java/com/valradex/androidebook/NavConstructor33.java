/*
 * Builds and drives a navigation drawer whose state lives entirely in static fields. Build stores
 * the views, the activity and the current screen's drawer position, fills the item list from
 * string and icon resource arrays, and attaches an adapter and a click listener. A tap goes
 * through SlideMenuClickListener to displayView, which records the position in which_act and
 * updates the checked row, then NavigationClosed launches the matching activity 250 ms later
 * unless it is the current screen. Build must run first, since displayView and NavigationClosed
 * read the fields it sets.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.drfarhadi.tarh.R;

import java.util.ArrayList;

public class NavConstructor33 {
    public static ListView _mDrawerList;
    public static DrawerLayout _mDrawerLayout;
    public static NavDrawerListAdapter _adapter;
    public static Context cc;
    public static String[] _navMenuTitles;
    public static TypedArray _navMenuIcons;
    public static Activity ac;
    /**
     * Reset to false on each Build and set true by most of the branches in NavigationClosed just
     * before they start an activity.
     */
    public static boolean intenthappennav;
    /**
     * Drawer position of the screen that called Build; choosing that position launches nothing,
     * and a tap on position 0 re-checks this row instead.
     */
    public static int defpos;
    public static ArrayList<NavDrawerItem> _navDrawerItems;

    public static void Build(Context c, ListView _mDrawerList2,
                             DrawerLayout _mDrawerLayout2, int d) {

        _mDrawerList = _mDrawerList2;
        _mDrawerLayout = _mDrawerLayout2;
        cc = c;
        // cc and ac refer to the same object, so c must be an Activity or this cast throws
        // ClassCastException.
        ac = (Activity) c;
        defpos = d;

        intenthappennav = false;

        _navMenuTitles = cc.getResources().getStringArray(R.array.nav_drawer_items);


        // getting nav menu icons
        _navMenuIcons = cc.getResources().obtainTypedArray(R.array.nav_drawer_icons_dark);

        _navDrawerItems = new ArrayList<NavDrawerItem>();

        // adding nav drawer items to array
        // position 0 holds an empty item
        _navDrawerItems.add(new NavDrawerItem());


        // Array index 0 is skipped so that list index i uses title i and icon i, matching the
        // ListView position; both arrays need at least 8 entries, and getResourceId yields -1 when
        // an icon entry has no resource.
        _navDrawerItems.add(new NavDrawerItem(_navMenuTitles[1], _navMenuIcons.getResourceId(1, -1)));
        _navDrawerItems.add(new NavDrawerItem(_navMenuTitles[2], _navMenuIcons.getResourceId(2, -1)));
        _navDrawerItems.add(new NavDrawerItem(_navMenuTitles[3], _navMenuIcons.getResourceId(3, -1)));
        _navDrawerItems.add(new NavDrawerItem(_navMenuTitles[4], _navMenuIcons.getResourceId(4, -1)));
        _navDrawerItems.add(new NavDrawerItem(_navMenuTitles[5], _navMenuIcons.getResourceId(5, -1)));
        _navDrawerItems.add(new NavDrawerItem(_navMenuTitles[6], _navMenuIcons.getResourceId(6, -1)));

        _navDrawerItems.add(new NavDrawerItem(_navMenuTitles[7], _navMenuIcons.getResourceId(7, -1)));


        // Recycle the typed array
        _navMenuIcons.recycle();


        _adapter = new NavDrawerListAdapter(cc.getApplicationContext(),
                _navDrawerItems);
        _mDrawerList.setAdapter(_adapter);

        _mDrawerList
                .setOnItemClickListener(new SlideMenuClickListener());

    }

    public static void displayView(int pos) {
        // Positions 1 to 7 are copied into which_act unchanged; any other position leaves the
        // previous value. For example, a tap on 0 after an earlier choice of 3 keeps which_act at
        // 3, so NavigationClosed starts AboutUs again unless defpos is 3.
        switch (pos) {
            case 1:
                which_act = 1;
                break;
            case 2:
                which_act = 2;
                break;
            case 3:
                which_act = 3;
                break;
            case 4:
                which_act = 4;
                break;
            case 5:
                which_act = 5;
                break;
            case 6:
                which_act = 6;

                break;
            case 7:
                which_act = 7;
                break;

            default:
                break;
        }

        // Position 0 is the empty placeholder row, so the drawer stays open and the current
        // screen's row is re-checked.
        if (pos != 0) {
            _mDrawerList.setItemChecked(pos, true);
            _mDrawerList.setSelection(pos);
            // Closing the drawer
            _mDrawerLayout.closeDrawer(_mDrawerList);

        } else {
            _mDrawerList.setItemChecked(defpos, true);
            _mDrawerList.setSelection(defpos);
        }


        // Runs in both branches, so the launch decision always rests on which_act, not directly on
        // pos.
        NavigationClosed();


    }


    public static void NavigationClosed() {

        // Handler with no argument binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the UI thread that delivers list clicks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (which_act) {
                    case 1:
                        // Same-screen guard: selecting the position this screen was built with
                        // starts no new activity.
                        if (defpos != 1) {
                            intenthappennav = true;
                            Intent myIntent = new Intent(cc,
                                    MainMenuNew.class);

                            ac.startActivity(myIntent);
                            ac.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

                        }
                        break;

                    case 2:
                        if (defpos != 2) {
                            intenthappennav = true;
                            Intent myIntent = new Intent(cc,
                                    Settings_Activity.class);

                            ac.startActivity(myIntent);
                            ac.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

                        }
                        break;
                    case 3:
                        if (defpos != 3) {
                            intenthappennav = true;
                            Intent myIntent = new Intent(cc,
                                    AboutUs.class);

                            ac.startActivity(myIntent);
                            ac.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

                        }
                        break;

                    // Position 4 has no target and does nothing.
                    case 4:
                        break;

                    case 5:
                        if (defpos != 5) {
                            Intent myIntent;
                            if (MainMenuNew.tabnum19 == 1) {
                                myIntent = new Intent(cc,
                                        ContentMenu33.class);

                            } else {

                                myIntent = new Intent(cc,
                                        ContentMenu33.class);

                            }

                            ac.startActivity(myIntent);
                            ac.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        }
                        break;
                    case 6:
                        if (defpos != 6) {
                            intenthappennav = true;
                            Intent myIntent = new Intent(cc,
                                    Favorites33.class);

                            ac.startActivity(myIntent);
                            ac.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

                        }
                        break;

                    case 7:

                        if (defpos != 7) {
                            intenthappennav = true;
                            Intent myIntent = new Intent(cc,
                                    Search_all33.class);
                            // Tells Search_all33 that it was opened from the drawer and which
                            // position the calling screen held.
                            myIntent.putExtra("nav", true);
                            myIntent.putExtra("defpos", defpos);
                            ac.startActivity(myIntent);
                            ac.overridePendingTransition(R.anim.fadein,
                                    R.anim.fadeout);

                        }

                        break;


                    default:
                        break;
                }

            }
        }, 250L);
    }

    /**
     * Holds the last drawer choice from 1 to 7; it starts at 0, which matches no case, so nothing
     * launches before the first real choice.
     */
    public static int which_act;

    /**
     * Passes the ListView position straight through, so it lines up with the item list index and
     * the which_act cases.
     */
    public static class SlideMenuClickListener implements
            AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // display view for selected nav drawer item
            displayView(position);

        }
    }

}
