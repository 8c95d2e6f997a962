package com.valradex.androidebook;

import static com.valradex.androidebook.ToolsFixture.bought;
import static com.valradex.androidebook.ToolsFixture.ext;
import static com.valradex.androidebook.ToolsFixture.host;
import static com.valradex.androidebook.ToolsFixture.loaded;
import static com.valradex.androidebook.ToolsFixture.next;
import static com.valradex.androidebook.ToolsFixture.open;
import static com.valradex.androidebook.ToolsFixture.unz;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.drfarhadi.tarh.R;
import com.valradex.androidebook.MainFragments.Fragment_dx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** ECG learning: the trial and the full menu, the question tree down to the Sgarbossa and LVH pages. */
@RunWith(RobolectricTestRunner.class)
public class EcgTest {

    @Test
    public void trialMenuLeadsDownTheTreeAndTheTimerStillSendsToTheShop() {
        FragmentActivity home = host(new Fragment_dx());
        home.findViewById(R.id.dbbb).performClick(); // the images missing: they are downloaded first
        next(home, DownloadEcg.class);

        unz("aneu.jpg");
        home.findViewById(R.id.dbbb).performClick();
        Ecg ecg = open(home, Ecg.class);
        assertTrue((ecg.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        ecg.findViewById(R.id.db7).performClick();
        St st = open(ecg, St.class);
        st.findViewById(R.id.yes).performClick();
        St26 st26 = open(st, St26.class);
        st26.findViewById(R.id.yes).performClick();
        Sgar sgar = open(st26, Sgar.class);
        assertEquals("file://" + ext() + "/.unzipFolder/files/sgar.html", loaded(sgar, R.id.webView1));
        sgar.onBackPressed();
        next(sgar, St26.class);

        // the 25 s trial keeps running after the menu has closed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));
        next(ecg, BuyApp14.class);
    }

    @Test
    public void boughtEcgOpensTheFullMenuWithoutTimer() {
        unz("aneu.jpg");
        bought("userp14");
        FragmentActivity home = host(new Fragment_dx());
        home.findViewById(R.id.dbbb).performClick();
        Ecg2 ecg2 = open(home, Ecg2.class);

        ecg2.findViewById(R.id.db2).performClick();
        Axis axis = open(ecg2, Axis.class);
        axis.findViewById(R.id.yes).performClick();
        Axis2 axis2 = open(axis, Axis2.class);
        axis2.findViewById(R.id.yes).performClick();
        Axis5 axis5 = open(axis2, Axis5.class);
        axis5.findViewById(R.id.nok).performClick();
        lvh page = open(axis5, lvh.class);
        assertEquals("file://" + ext() + "/.unzipFolder/files/lvh.html", loaded(page, R.id.webView1));
        page.onBackPressed();
        Axis5 again = open(page, Axis5.class);
        again.findViewById(R.id.fab2).performClick();
        assertEquals("list", next(again, Ecg2.class).getStringExtra("from"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));
        assertNull(shadowOf(ecg2).getNextStartedActivity());
    }
}
