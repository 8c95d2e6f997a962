package com.lorderel.lecturioo.step1.biochemistry;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drfarhadi.tarh.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Test
    public void aVideoMarkedOnItsDetailsIsListedInTheFavouritesTab() {
        Course.account();
        VideoDetailsTest.open("3").findViewById(R.id.fav).performClick();

        MainActivityVideo_lecturio course = Course.home();
        ((BottomNavigationView) course.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_favorite);
        RecyclerView favourites = Course.list(course, course.getString(R.string.menu_favorite));
        Course.until(() -> favourites.getAdapter() != null);
        assertEquals(1, Course.count(favourites));
        assertEquals(View.GONE, course.findViewById(R.id.txt_no).getVisibility());

        VideoDetailsTest.open("3").findViewById(R.id.fav).performClick(); // a second tap removes it
        MainActivityVideo_lecturio again = Course.home();
        ((BottomNavigationView) again.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_favorite);
        RecyclerView none = Course.list(again, again.getString(R.string.menu_favorite));
        Course.until(() -> none.getAdapter() != null);
        assertEquals(0, Course.count(none));
        assertEquals(View.VISIBLE, again.findViewById(R.id.txt_no).getVisibility());
    }
}
