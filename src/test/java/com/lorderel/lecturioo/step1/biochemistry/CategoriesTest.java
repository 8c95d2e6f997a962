package com.lorderel.lecturioo.step1.biochemistry;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.drfarhadi.tarh.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    @Test
    public void aCategoryListsItsVideos() {
        Course.account(Course.PAST, "0");
        MainActivityVideo_lecturio course = Course.home();
        BottomNavigationView tabs = course.findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(R.id.action_category);
        RecyclerView categories = Course.list(course, course.getString(R.string.menu_category));
        Course.until(() -> Course.shown(categories));
        assertEquals(2, Course.count(categories));

        Course.tap(categories, 1); // "متابولیسم": one video
        RecyclerView videos = Course.list(course, "متابولیسم");
        Course.until(() -> Course.shown(videos));
        assertEquals(1, Course.count(videos));
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rootLayout).performClick();
        assertEquals(ActivityVideoDetails_lecturio.class.getName(), Course.next(course));
    }
}
