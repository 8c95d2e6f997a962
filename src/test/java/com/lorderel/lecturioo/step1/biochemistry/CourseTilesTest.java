package com.lorderel.lecturioo.step1.biochemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.drfarhadi.tarh.R;
import com.valradex.androidebook.Finish;
import com.valradex.androidebook.Lecturio1;
import com.valradex.androidebook.Lecturio2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseTilesTest {

    @Test
    public void courseTilesOpenTheBuiltCourseOnlyWhenTheServerMarksThemActive() {
        Course.account();
        Lecturio1 step1 = Robolectric.setupActivity(Lecturio1.class);
        assertEquals(Finish.class.getName(), Course.next(step1)); // each list first refreshes the account
        View biochemistry = step1.findViewById(R.id.biochemistry);
        Course.until(biochemistry::hasOnClickListeners);
        biochemistry.performClick();
        assertEquals(MainActivityVideo_lecturio.class.getName(), Course.next(step1));
        step1.findViewById(R.id.epidemi).performClick(); // active "0" on the server: "coming soon"
        assertNull(Course.next(step1));

        Lecturio2 step2 = Robolectric.setupActivity(Lecturio2.class);
        assertEquals(Finish.class.getName(), Course.next(step2));
        View internal = step2.findViewById(R.id.internal);
        Course.until(internal::hasOnClickListeners);
        internal.performClick();
        assertEquals(MainActivityVideo_lecturio.class.getName(), Course.next(step2));
    }
}
