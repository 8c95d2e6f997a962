/*
 * Builds a navigation drawer and routes taps on it to other activities, with all state held in
 * static fields shared by every caller. Build must run first: it stores the host activity, drawer
 * list and layout, reads titles and icons from resources, fills a list with an empty item at index
 * 0 and entries 1 to 6, and attaches an adapter and the click listener. A tap goes to displayView,
 * which records the choice in which_act and updates the checked row. NavigationClosed then starts
 * the matching activity after 250 ms, unless defpos equals the value tested for that choice.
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

public class NavConstructor {
	public static Activity ac;
	public static Context cc;
	public static ListView _mDrawerList;
	public static ArrayList<NavDrawerItem> _navDrawerItems;
	public static DrawerLayout _mDrawerLayout;
	public static NavDrawerListAdapter _adapter;
	/**
	 * Only positions 1 to 9 write this, so for position 0 the earlier value stays and
	 * NavigationClosed acts on it again; before any pick it is 0, which matches no case.
	 */
	public static int which_act;
	/**
	 * Position of the current screen's row; it is re-checked when the header row is tapped and
	 * blocks starting the screen already shown.
	 */
	public static int defpos;
	/**
	 * Build sets this false, and each branch of NavigationClosed sets it true just before starting
	 * an activity.
	 */
	public static boolean intenthappennav;
	public static String[] _navMenuTitles;
	public static TypedArray _navMenuIcons;
	public static void Build(Context RawContext, ListView RawMDrawerList,
			DrawerLayout RawMDrawerLayout, int defpos) {
		NavConstructor._mDrawerList = RawMDrawerList;
		NavConstructor._mDrawerLayout = RawMDrawerLayout;
		NavConstructor.cc = RawContext;
		// The cast throws ClassCastException unless the given context is an Activity.
		NavConstructor.ac = (Activity) RawContext;
		NavConstructor.defpos = defpos;
		NavConstructor.intenthappennav = false;
		// Both arrays need at least seven entries, since indices 1 through 6 are read below.
		NavConstructor._navMenuTitles = RawContext.getResources()
				.getStringArray(R.array.nav_drawer_items);
		_navMenuIcons = RawContext.getResources().obtainTypedArray(
				R.array.nav_drawer_icons_dark);

		_navDrawerItems = new ArrayList<NavDrawerItem>();
		// The empty item at index 0 keeps list positions equal to array indices, so row 1 shows
		// title 1 and icon 1.
		_navDrawerItems.add(new NavDrawerItem());
		// adding nav drawer items to array
		_navDrawerItems.add(new NavDrawerItem(_navMenuTitles[1], _navMenuIcons
				.getResourceId(1, -1)));
		_navDrawerItems.add(new NavDrawerItem(_navMenuTitles[2], _navMenuIcons
				.getResourceId(2, -1)));
		_navDrawerItems.add(new NavDrawerItem(_navMenuTitles[3], _navMenuIcons
				.getResourceId(3, -1)));
		_navDrawerItems.add(new NavDrawerItem(_navMenuTitles[4], _navMenuIcons
				.getResourceId(4, -1)));
		_navDrawerItems.add(new NavDrawerItem(_navMenuTitles[5], _navMenuIcons
				.getResourceId(5, -1)));
		_navDrawerItems.add(new NavDrawerItem(_navMenuTitles[6], _navMenuIcons
				.getResourceId(6, -1)));
		// recycling icons
		_navMenuIcons.recycle();
		// The icons were recycled above, which is allowed because each item already holds its
		// resolved resource id; -1 stands in for a missing icon.
		_adapter = new NavDrawerListAdapter(
				cc.getApplicationContext(), _navDrawerItems);
		_mDrawerList.setAdapter(_adapter);

		// setting the nav drawer list item click listener
		_mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
	}
	/**
	 * Slide menu item click listener
	 * */
	public static class SlideMenuClickListener implements
			ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// display view for selected nav drawer item
			displayView(position);
		}
	}
	public static void displayView(int position) {
		switch (position) {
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
		case 8:
			which_act = 8;
			break;
		case 9:
			which_act = 9;
			break;
		}
		// update selected item, then close the drawer
		if (position != 0) {
			// For a real item: check it, scroll to it and close the drawer. The header row leaves
			// the drawer open and moves the check back to defpos.
			NavConstructor._mDrawerList.setItemChecked(position, true);
			NavConstructor._mDrawerList.setSelection(position);
			NavConstructor._mDrawerLayout.closeDrawer(NavConstructor._mDrawerList);
		} else {
			// header item: keep the current item selected
			NavConstructor._mDrawerList.setItemChecked(defpos, true);
			NavConstructor._mDrawerList.setSelection(defpos);
		}
		NavigationClosed();
	}
	public static void NavigationClosed() {

		// The Handler binds to the calling thread's Looper, which is the UI thread for list
		// clicks, and the launch waits 250 ms after closeDrawer starts.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// Values 4 and 9 have no case, so they start nothing; case 7 is skipped when
				// defpos is 4, and it passes the nav flag and defpos to Search_all.
				switch (which_act) {
				case 1:
					if (NavConstructor.defpos != 1) {
						NavConstructor.intenthappennav = true;
						Intent i = new Intent(NavConstructor.cc, MainMenuNew.class);
						NavConstructor.ac.startActivity(i);
						// Each launch uses the fadein and fadeout animations in place of the
						// default transition.
						NavConstructor.ac.overridePendingTransition(R.anim.fadein,
								R.anim.fadeout);
					}
					break;
				case 2:
					if (NavConstructor.defpos != 2) {
						NavConstructor.intenthappennav = true;
						Intent i = new Intent(NavConstructor.cc,
								Settings_Activity.class);
						NavConstructor.ac.startActivity(i);
						NavConstructor.ac.overridePendingTransition(R.anim.fadein,
								R.anim.fadeout);
					}
					break;
				case 3:
					if (NavConstructor.defpos != 3) {
						NavConstructor.intenthappennav = true;
						Intent i = new Intent(NavConstructor.cc, AboutUs.class);
						NavConstructor.ac.startActivity(i);
						NavConstructor.ac.overridePendingTransition(R.anim.fadein,
								R.anim.fadeout);
					}
					break;
				case 5:
					if (NavConstructor.defpos != 5) {
						NavConstructor.intenthappennav = true;
						Intent i = new Intent(NavConstructor.cc, CheckDb.class);
						NavConstructor.ac.startActivity(i);
						NavConstructor.ac.overridePendingTransition(R.anim.fadein,
								R.anim.fadeout);
					}
					break;
				case 6:
					if (NavConstructor.defpos != 6) {
						NavConstructor.intenthappennav = true;
						Intent i = new Intent(NavConstructor.cc,
								Change.class);
						NavConstructor.ac.startActivity(i);
						NavConstructor.ac.overridePendingTransition(R.anim.fadein,
								R.anim.fadeout);
					}
					break;
				case 7:
					if (NavConstructor.defpos != 4) {
						NavConstructor.intenthappennav = true;
						Intent i = new Intent(NavConstructor.cc,
								Search_all.class);
						i.putExtra("nav", true);
						i.putExtra("defpos", NavConstructor.defpos);
						NavConstructor.ac.startActivity(i);
						NavConstructor.ac.overridePendingTransition(R.anim.fadein,
								R.anim.fadeout);
					}
					break;
				case 8:
					if (NavConstructor.defpos != 8) {
						NavConstructor.intenthappennav = true;
						Intent seb = null;
						if (MainMenuNew.tabnum==1) {
							 seb = new Intent(NavConstructor.cc, Noskhe.class);
						} else {
							 seb = new Intent(NavConstructor.cc, Noskhe.class);
						}
						NavConstructor.ac.startActivity(seb);
						NavConstructor.ac.overridePendingTransition(R.anim.fadein,
								R.anim.fadeout);
					}
					break;
				}
			}
			
		}, 250L);
		
	}
}
