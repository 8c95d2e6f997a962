package com.lorderel.lecturioo.step1.biochemistry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.drfarhadi.tarh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void aSearchWithoutResultsSaysSo() {
        Course.account();
        MainActivityVideo_lecturio course = Robolectric.setupActivity(MainActivityVideo_lecturio.class);
        course.findViewById(R.id.search).performClick();
        Intent searchScreen = shadowOf(course).getNextStartedActivity();
        ActivitySearchMain_lecturio box = Robolectric.buildActivity(ActivitySearchMain_lecturio.class, searchScreen).setup().get();

        Menu menu = ((Toolbar) box.findViewById(R.id.toolbar)).getMenu();
        Course.until(() -> menu.findItem(R.id.search) != null);
        ((SearchView) menu.findItem(R.id.search).getActionView()).setQuery("فیزیک کوانتوم", true);
        Intent query = shadowOf(box).getNextStartedActivity();
        assertEquals("فیزیک کوانتوم", query.getStringExtra("search"));

        ActivitySearchMain_lecturio results = Robolectric.buildActivity(ActivitySearchMain_lecturio.class, query).setup().get();
        View none = results.findViewById(R.id.txt_no);
        Course.until(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(0, Course.count(results.findViewById(R.id.rv_video)));
    }
}
