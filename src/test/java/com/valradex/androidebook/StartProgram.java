package com.valradex.androidebook;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drfarhadi.tarh.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The start command (README): brings the local server stand-in up, starts the manifest's launcher under
 * Robolectric, follows it to the main menu, and prints what each page shows. Run by name only:
 * mvn -B -q test -Dtest=StartProgram
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        localserver.LocalServer.start();
        // a phone in Iran (the pages show some tiles only there)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setNetworkCountryIso("ir");
        MainMenuNew menu = StartTest.startApp();
        TabLayout tabs = menu.findViewById(R.id.tabs);
        ViewPager pager = menu.findViewById(R.id.viewpager);
        System.out.println("== " + menu.getClass().getSimpleName() + ", reached from the launcher (network country: ir)");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            pager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            Set<String> shown = new LinkedHashSet<>(); // a tile's image description and its label name it once
            texts(menu.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + pager.getId() + ":" + i).getView(), shown);
            System.out.println("[" + ((TextView) tabs.getTabAt(i).getCustomView()).getText() + "] " + String.join(" | ", shown));
        }
    }

    private static void texts(View v, Set<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        } else if (v.getContentDescription() != null) {
            out.add(v.getContentDescription().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
