package com.valradex.androidebook;

import static org.junit.Assert.assertNotNull;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void appLoadsItsFonts() {
        RuntimeEnvironment.getApplication();
        assertNotNull(App.sans);
        assertNotNull(App.sansb);
    }
}
