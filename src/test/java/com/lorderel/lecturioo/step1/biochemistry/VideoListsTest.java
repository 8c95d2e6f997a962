package com.lorderel.lecturioo.step1.biochemistry;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.drfarhadi.tarh.R;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.Constant2_lecturio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {

    @Test
    public void latestAndAllVideosOpenTheChosenVideo() {
        Course.account(Course.PAST, "0");
        MainActivityVideo_lecturio course = Course.home();

        course.findViewById(R.id.btn_latest_video).performClick();
        RecyclerView latest = Course.list(course, course.getString(R.string.menu_latest));
        Course.until(() -> Course.shown(latest));
        latest.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rootLayout).performClick();
        assertEquals(ActivityVideoDetails_lecturio.class.getName(), Course.next(course));
        assertEquals("4", Constant2_lecturio.LATEST_IDD); // the newest video first

        course.getSupportFragmentManager().popBackStackImmediate();
        course.findViewById(R.id.btn_all_video).performClick();
        RecyclerView all = Course.list(course, course.getString(R.string.menu_video));
        Course.until(() -> Course.shown(all));
        assertEquals(4, Course.count(all));
        all.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rootLayout).performClick();
        assertEquals(ActivityVideoDetails_lecturio.class.getName(), Course.next(course));
        assertEquals("2", Constant2_lecturio.LATEST_IDD);
    }
}
