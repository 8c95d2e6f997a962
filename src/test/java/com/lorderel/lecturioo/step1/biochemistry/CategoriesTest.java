package com.lorderel.lecturioo.step1.biochemistry;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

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
        Course.account();
        MainActivityVideo_lecturio course = Course.home();
        BottomNavigationView tabs = course.findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(R.id.action_category);
        RecyclerView categories = Course.list(course, course.getString(R.string.menu_category));
        Course.until(() -> Course.shown(categories));

        String name = ((TextView) categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text))
                .getText().toString();
        Course.tap(categories, 1);
        RecyclerView videos = Course.list(course, name);
        Course.until(() -> Course.shown(videos));
        for (int i = 0; i < Course.count(videos); i++) {
            assertEquals(name, ((TextView) videos.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.text_category)).getText().toString());
        }
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rootLayout).performClick();
        assertEquals(ActivityVideoDetails_lecturio.class.getName(), Course.next(course));
    }
}
