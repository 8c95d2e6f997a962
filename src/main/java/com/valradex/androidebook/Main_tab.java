/*
 * Sets up a three-page tab screen under a support Toolbar. setupViewPager fills the pager with two
 * Fragment_tx instances around a Fragment_main_home, and setupTabIcons then gives each tab a
 * TextView label with an icon above the text. As in MainMenuNew, the tabs have to be created from
 * the adapter before their custom views can be set.
 */
package com.valradex.androidebook;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drfarhadi.tarh.R;
import com.google.android.material.tabs.TabLayout;
import com.valradex.androidebook.MainFragments.Fragment_main_home;
import com.valradex.androidebook.MainFragments.Fragment_tx;

import java.util.ArrayList;
import java.util.List;

public class Main_tab extends AppCompatActivity {


    private Toolbar toolbar;
    private ViewPager viewPager;

    /**
     * Holds the same three drawables, in the same order, that setupTabIcons passes directly.
     */
    private int[] tabIcons = {
            R.drawable.ic_drug,
            R.drawable.ic_diagnosis,
            R.drawable.ic_dictionary
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_tab);

         /*/////Type face/////*/
        Typeface sans = Typeface.createFromAsset(getAssets(), "sans.ttf");



     /*  /////////////////////////// Toolbar ///////////////////////////////// */
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Makes the toolbar the support action bar, so getSupportActionBar returns it.
        setSupportActionBar(toolbar);





        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Must come before setupWithViewPager and setupTabIcons, since getTabAt(0..2) needs the
        // three tabs built from the adapter.
        setupViewPager(viewPager);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // White for unselected tab text and black for the selected tab's text.
        tabLayout.setTabTextColors(Color.WHITE, Color.BLACK);
        setupTabIcons();


    }


    private void setupTabIcons() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);


        LayoutInflater inflater = LayoutInflater.from(this);

        TextView treatmenttab = (TextView) inflater.inflate(R.layout.custom_tab, null);
        treatmenttab.setText("درمان");
        // The drawable goes in the top slot, so the icon sits above the label at its intrinsic
        // size.
        treatmenttab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_drug, 0, 0);
        tabLayout.getTabAt(0).setCustomView(treatmenttab);

        TextView diagnosTxtab = (TextView) inflater.inflate(R.layout.custom_tab, null);
        diagnosTxtab.setText("تشخیص");
        diagnosTxtab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_diagnosis, 0, 0);
        tabLayout.getTabAt(1).setCustomView(diagnosTxtab);

        TextView dictionarytab = (TextView) inflater.inflate(R.layout.custom_tab, null);
        dictionarytab.setText("دیکشنری");
        dictionarytab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_dictionary, 0, 0);
        tabLayout.getTabAt(2).setCustomView(dictionarytab);
    }

    private void setupViewPager(ViewPager viewPager) {
        Main_tab.ViewPagerAdapter adapter = new Main_tab.ViewPagerAdapter(getSupportFragmentManager());

        // Positions 0 and 2 get separate Fragment_tx instances, so the two pages do not share
        // state. The titles added here are used only where a tab has no custom view.
        adapter.addFrag(new Fragment_tx(), "درمان");
        adapter.addFrag(new Fragment_main_home(),"تشخیص");
        adapter.addFrag(new Fragment_tx(),"دیکشنری");

        viewPager.setAdapter(adapter);

    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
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

            return mFragmentTitleList.get(position);
        }
    }

}
