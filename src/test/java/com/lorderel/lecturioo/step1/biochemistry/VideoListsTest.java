package com.lorderel.lecturioo.step1.biochemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drfarhadi.tarh.R;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.Constant2_lecturio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {

    @Test
    public void latestAndAllVideosOpenTheChosenVideo() {
        Course.account();
        MainActivityVideo_lecturio course = Course.home();

        course.findViewById(R.id.btn_latest_video).performClick();
        RecyclerView latest = Course.list(course, course.getString(R.string.menu_latest));
        Course.until(() -> Course.shown(latest));
        Constant2_lecturio.LATEST_IDD = null;
        latest.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rootLayout).performClick();
        assertEquals(ActivityVideoDetails_lecturio.class.getName(), Course.next(course));
        assertNotNull(Constant2_lecturio.LATEST_IDD);

        course.getSupportFragmentManager().popBackStackImmediate();
        course.findViewById(R.id.btn_all_video).performClick();
        RecyclerView all = Course.list(course, course.getString(R.string.menu_video));
        Course.until(() -> Course.shown(all));
        View row = all.findViewHolderForAdapterPosition(1).itemView;
        String chosen = ((TextView) row.findViewById(R.id.text)).getText().toString();
        row.findViewById(R.id.rootLayout).performClick();
        Intent details = shadowOf(course).getNextStartedActivity();
        TextView title = Robolectric.buildActivity(ActivityVideoDetails_lecturio.class, details).setup().get()
                .findViewById(R.id.text);
        Course.until(() -> title.getText().length() > 0);
        assertEquals(chosen, title.getText().toString());
    }

    @Test
    public void withFullScreenAdsOnTheTapAtTheClickCountStillOpensTheVideo() {
        Course.account();
        MainActivityVideo_lecturio course = Course.home();
        String on = Constant2_lecturio.SAVE_ADS_FULL_ON_OFF, count = Constant2_lecturio.SAVE_ADS_CLICK;
        // as a settings reply with full-screen ads on and a click count of 1 sets them
        Constant2_lecturio.SAVE_ADS_FULL_ON_OFF = "true";
        Constant2_lecturio.SAVE_ADS_CLICK = "1";
        try {
            for (int list : new int[]{R.id.rv_latest_video, R.id.rv_all_video}) {
                ((RecyclerView) course.findViewById(list)).findViewHolderForAdapterPosition(0).itemView
                        .findViewById(R.id.rootLayout).performClick();
                assertEquals(ActivityVideoDetails_lecturio.class.getName(), Course.next(course));
            }
        } finally {
            Constant2_lecturio.SAVE_ADS_FULL_ON_OFF = on;
            Constant2_lecturio.SAVE_ADS_CLICK = count;
        }
    }
}
