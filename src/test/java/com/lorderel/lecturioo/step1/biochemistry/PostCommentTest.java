package com.lorderel.lecturioo.step1.biochemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drfarhadi.tarh.R;
import com.lorderel.videoscommon.VideoTestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostCommentTest {

    @Test
    public void aSubscriberPostsACommentThatTheVideoThenShows() {
        SharedPreferences prefs = Course.account();
        ActivityVideoDetails_lecturio details = VideoDetailsTest.open("2");
        details.findViewById(R.id.txt_comment_all).performClick();
        Intent toComments = shadowOf(details).getNextStartedActivity();

        ActivityComment2_lecturio comments = Robolectric.buildActivity(ActivityComment2_lecturio.class, toComments).setup().get();
        RecyclerView list = comments.findViewById(R.id.rv_comment_video);
        Course.until(() -> list.getAdapter() != null);
        int before = Course.count(list);
        ((EditText) comments.findViewById(R.id.edt_comment)).setText("مبحث مهار رقابتی عالی بود");
        comments.findViewById(R.id.image_sent).performClick(); // no valid subscription: refused on the device
        Course.until(() -> VideoTestUtil.shows(comments, "فقط کاربرانی"));
        assertFalse(comments.isFinishing()); // (and the count below shows nothing reached the server)

        prefs.edit().putString("prefexpire_lecturio2", Course.future()).commit();
        comments.findViewById(R.id.image_sent).performClick();
        Course.until(comments::isFinishing); // posted: back to the details

        ActivityComment2_lecturio again = Robolectric.buildActivity(ActivityComment2_lecturio.class, toComments).setup().get();
        RecyclerView after = again.findViewById(R.id.rv_comment_video);
        Course.until(() -> after.getAdapter() != null);
        assertEquals(before + 1, Course.count(after));
        TextView newest = after.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_comment);
        assertEquals("مبحث مهار رقابتی عالی بود", newest.getText().toString());
    }
}
