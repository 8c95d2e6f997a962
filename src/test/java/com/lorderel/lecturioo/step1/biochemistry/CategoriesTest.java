package com.lorderel.lecturioo.step1.biochemistry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drfarhadi.tarh.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorderel.lecturioo.step1.biochemistry.fragment_lecturio.CategoryListFragment2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.Constant2_lecturio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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

    @Test
    public void leavingBeforeAnEmptyCategoryAnswersIsNoCrash() throws Exception {
        Course.account();
        ActivityController<MainActivityVideo_lecturio> course = Robolectric.buildActivity(MainActivityVideo_lecturio.class).setup();
        // as a tap on a category the server has no videos for sets it
        Constant2_lecturio.CATEGORY_IDD = "3";
        course.get().getSupportFragmentManager().beginTransaction()
                .add(R.id.Container, new CategoryListFragment2_lecturio()).commitNow();
        course.pause().stop().destroy();
        // the empty answer finds the list gone
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
