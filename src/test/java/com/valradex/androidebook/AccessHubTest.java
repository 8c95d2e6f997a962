package com.valradex.androidebook;

import static com.valradex.androidebook.ToolsFixture.loaded;
import static com.valradex.androidebook.ToolsFixture.next;
import static com.valradex.androidebook.ToolsFixture.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.drfarhadi.tarh.R;
import com.paulrybitskyi.persistentsearchview.PersistentSearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The online references hub: each reference's sections and search, and physiotherapy's trial. */
@RunWith(RobolectricTestRunner.class)
public class AccessHubTest {

    @Test
    public void accessMedicineSectionsQuickReferencesAndSearch() {
        Activity_access hub = Robolectric.buildActivity(Activity_access.class).setup().get();
        hub.findViewById(R.id.accessmedicine).performClick();
        AccessMedicine home = open(hub, AccessMedicine.class);

        home.findViewById(R.id.books).performClick();
        assertTrue(loaded(open(home, Accessmedicine_other.class), R.id.webview).endsWith(".di-iranpaper.ir/books.aspx?view=library&list=true"));

        home.findViewById(R.id.quick).performClick();
        AccessMedicine_quick quick = open(home, AccessMedicine_quick.class);
        quick.findViewById(R.id.qmdt).performClick();
        assertTrue(loaded(open(quick, Accessmedicine_other.class), R.id.webview).endsWith("/book.aspx?bookid=2986"));

        PersistentSearchView box = home.findViewById(R.id.persistentSearchView);
        box.setInputQuery("anemia");
        box.confirmSearchAction();
        Accessmedicine_main result = open(home, Accessmedicine_main.class);
        assertTrue(loaded(result, R.id.webview).endsWith("/searchresults.aspx?q=anemia"));
        result.onBackPressed();
        next(result, AccessMedicine.class);
    }

    @Test
    public void physiotherapyTrialOpensItsPageWithTheDaysLeft() {
        long inTwoDays = System.currentTimeMillis() + 2 * 86400000L + 60000;
        PreferenceManager.getDefaultSharedPreferences(ToolsFixture.app()).edit()
                .putString("Expire_fizio", String.valueOf(inTwoDays))
                .putString("pref_access_fizio_url", "http://www.your.example/physiotherapy").commit();
        Activity_access hub = Robolectric.buildActivity(Activity_access.class).setup().get();
        hub.findViewById(R.id.fizio).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(hub).getString("pref_access_test", ""));

        Access_fizio page = open(hub, Access_fizio.class);
        assertEquals("http://www.your.example/physiotherapy", loaded(page, R.id.webview));
    }

    @Test
    public void accessPagesLoadAWebAddressAndKeepShowingTitlesAfterALink() {
        Accessmedicine_main result = Robolectric.buildActivity(Accessmedicine_main.class).setup().get();
        assertTrue(loaded(result, R.id.webview).startsWith("http://eznl-https-accessmedicine.mhmedical.com."));

        WebView web = result.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://eznl-https-accessmedicine.mhmedical.com.p1.di-iranpaper.ir/content.aspx?sectionid=1");
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Anemia | Harrison's Principles of Internal Medicine");
        assertEquals("Anemia | Harrison's Principles of Internal Medicine", ((TextView) result.findViewById(R.id.webtext)).getText().toString());

        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "");
        assertEquals(View.VISIBLE, web.getVisibility());
    }
}
