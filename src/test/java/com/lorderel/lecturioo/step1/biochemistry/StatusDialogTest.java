package com.lorderel.lecturioo.step1.biochemistry;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.drfarhadi.tarh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StatusDialogTest {

    @Test
    public void theStatusDialogShowsTheDownloadsAndTimeLeft() {
        SharedPreferences prefs = Course.account();
        MainActivityVideo_lecturio course = Course.home();
        course.findViewById(R.id.remained).performClick();
        Dialog status = ShadowDialog.getLatestDialog();
        assertEquals("۰", ((TextView) status.findViewById(R.id.textdl2)).getText().toString());
        assertEquals("۰", ((TextView) status.findViewById(R.id.Texttime2)).getText().toString());

        prefs.edit().putString("prefexpire_biochemistry", Course.future()).commit();
        course.findViewById(R.id.remained).performClick();
        assertEquals(course.getString(R.string.infinity),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.Texttime2)).getText().toString());
    }
}
