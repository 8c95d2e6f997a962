package com.lorderel.lecturioo.step1.biochemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class VideoDetailsTest {

    /** The details of video 1, as a list item click leaves them to open (Constant2_lecturio.LATEST_IDD). */
    static ActivityVideoDetails_lecturio open(String id) {
        Constant2_lecturio.LATEST_IDD = id;
        ActivityVideoDetails_lecturio details = Robolectric.setupActivity(ActivityVideoDetails_lecturio.class);
        TextView title = details.findViewById(R.id.text);
        Course.until(() -> title.getText().length() > 0);
        return details;
    }

    @Test
    public void detailsShowTheVideoItsRelatedVideosAndAtMostThreeComments() {
        Course.account();
        ActivityVideoDetails_lecturio details = open("1");
        assertEquals("غشای سلول و انتقال مواد", ((TextView) details.findViewById(R.id.text)).getText().toString());
        assertEquals("12:30", ((TextView) details.findViewById(R.id.text_time)).getText().toString());
        RecyclerView related = details.findViewById(R.id.rv_most_video);
        assertEquals(2, Course.count(related)); // the other videos of its category
        assertTrue(Course.count(details.findViewById(R.id.rv_comment_video)) == 3);
        // no subscription: the buy button stays
        assertEquals(View.VISIBLE, details.findViewById(R.id.account).getVisibility());

        details.findViewById(R.id.txt_comment_all).performClick();
        assertEquals(ActivityComment2_lecturio.class.getName(), Course.next(details));
        assertEquals("1", Constant2_lecturio.LATEST_CMT_IDD);
    }
}
