package com.lorderel.lecturioo.step1.biochemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.drfarhadi.tarh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Test
    public void homePageShowsBannersLatestAllAndCategories() {
        Course.account();
        MainActivityVideo_lecturio course = Course.home();
        ViewPager banners = course.findViewById(R.id.viewpager);
        assertEquals(2, banners.getAdapter().getCount());
        assertTrue(Course.count(course.findViewById(R.id.rv_all_video)) > 0);
        assertTrue(Course.count(course.findViewById(R.id.rv_cat_video)) > 0);
    }
}
