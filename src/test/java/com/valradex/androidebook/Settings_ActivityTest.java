package com.valradex.androidebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;

import com.drfarhadi.tarh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Settings_ActivityTest {

    @Test
    public void choicesAreStoredForTheReadersAndSurviveARestart() {
        ActivityController<Settings_Activity> controller =
                Robolectric.buildActivity(Settings_Activity.class).setup();
        Settings_Activity screen = controller.get();

        // font type 3 (arabic), size 20, night mode on, keep-screen-on on
        ((Spinner) screen.findViewById(R.id.font_type)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        SeekBar size = screen.findViewById(R.id.font_size);
        size.setProgress(20 - App.Min_Font_Size);
        screen.findViewById(R.id.night_mode).performClick();
        screen.findViewById(R.id.keep_on).performClick();

        assertEquals(3, Settings_Activity.loadFontType(screen));
        assertEquals(20, Settings_Activity.loadFontSize(screen));
        assertTrue(Settings_Activity.loadNightMode(screen));
        assertTrue(Settings_Activity.loadKeepOn(screen));
        assertEquals("۲۰", ((TextViewPlus) screen.findViewById(R.id.font_size_value)).getText().toString());

        // the screen opened again shows the stored choices
        controller.pause().stop().destroy();
        Settings_Activity again = Robolectric.buildActivity(Settings_Activity.class).setup().get();
        assertEquals(3, ((Spinner) again.findViewById(R.id.font_type)).getSelectedItemPosition());
        assertEquals(20 - App.Min_Font_Size, ((SeekBar) again.findViewById(R.id.font_size)).getProgress());
        assertTrue(((Switch) again.findViewById(R.id.night_mode)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.keep_on)).isChecked());
        assertTrue((again.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // turning keep-screen-on off there is stored too
        again.findViewById(R.id.keep_on).performClick();
        assertFalse(Settings_Activity.loadKeepOn(again));
    }
}
