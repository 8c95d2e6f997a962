package com.valradex.androidebook;

import static com.valradex.androidebook.ToolsFixture.bought;
import static com.valradex.androidebook.ToolsFixture.dbDir;
import static com.valradex.androidebook.ToolsFixture.ext;
import static com.valradex.androidebook.ToolsFixture.host;
import static com.valradex.androidebook.ToolsFixture.loaded;
import static com.valradex.androidebook.ToolsFixture.next;
import static com.valradex.androidebook.ToolsFixture.open;
import static com.valradex.androidebook.ToolsFixture.touch;
import static com.valradex.androidebook.ToolsFixture.unz;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.drfarhadi.tarh.R;
import com.valradex.androidebook.MainFragments.Fragment_dx;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** ABG, the smart calculations, the Sgarbossa and LVH pages: HTML pages of the downloads in a WebView. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

    private final File control = new File(dbDir(), "bookcontrol2.db");

    @After
    public void removeDatabase() {
        control.delete();
    }

    @Test
    public void abgOpensItsPageOnceBoughtAlsoInNightMode() {
        FragmentActivity home = host(new Fragment_dx());
        home.findViewById(R.id.abg).performClick();
        next(home, BuyAppAbg.class);

        bought("userpabg");
        Settings_Activity.saveNightMode(true, home);
        unz("ABG Calculator.html");
        home.findViewById(R.id.abg).performClick();
        Abg abg = open(home, Abg.class);
        assertEquals(abg.getString(R.string.ABG), ((TextView) abg.findViewById(R.id.webtext)).getText().toString());
        assertEquals("file://" + ext() + "/.unzipFolder/files/ABG Calculator.html", loaded(abg, R.id.webView1));
    }

    @Test
    public void smartCalculationsDownloadTheirPagesThenOpenTheBooks() {
        touch(control);
        FragmentActivity home = host(new Fragment_dx());
        home.findViewById(R.id.db12).performClick();
        Calc2 calc = open(home, Calc2.class);
        next(calc, DownloadCalc.class);

        unz("ascites-albumin-gradient.html");
        calc = Robolectric.buildActivity(Calc2.class).setup().get();
        calc.findViewById(R.id.image2).performClick();
        assertEquals("list", next(calc, ContentMenu27.class).getStringExtra("from"));
    }

    @Test
    public void stDepressionNodesLeadToTheSgarbossaAndLvhPagesAndBack() {
        Std50 std50 = Robolectric.buildActivity(Std50.class).setup().get();
        std50.findViewById(R.id.yes).performClick();
        lvh3 lvh = open(std50, lvh3.class);
        assertEquals("file://" + ext() + "/.unzipFolder/files/lvh.html", loaded(lvh, R.id.webView1));
        lvh.onBackPressed();
        Std50 back = open(lvh, Std50.class);

        back.findViewById(R.id.no).performClick();
        Std54 std54 = open(back, Std54.class);
        std54.findViewById(R.id.yes).performClick();
        Sgar2 sgar = open(std54, Sgar2.class);
        assertEquals("file://" + ext() + "/.unzipFolder/files/sgar.html", loaded(sgar, R.id.webView1));
        sgar.onBackPressed();
        next(sgar, Std54.class);
    }
}
