package com.valradex.androidebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.drfarhadi.tarh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The FAQ: each question opens and closes its answer; the header closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class FaqTest {

    @Test
    public void questionsToggleTheirAnswers() {
        Activity_faq faq = Robolectric.buildActivity(Activity_faq.class).setup().get();
        View answer = faq.findViewById(R.id.stext3);
        assertEquals(View.GONE, answer.getVisibility());
        faq.findViewById(R.id.text3).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(View.GONE, faq.findViewById(R.id.stext1).getVisibility());
        faq.findViewById(R.id.text3).performClick();
        assertEquals(View.GONE, answer.getVisibility());

        faq.findViewById(R.id.backk).performClick();
        assertTrue(faq.isFinishing());
    }
}
