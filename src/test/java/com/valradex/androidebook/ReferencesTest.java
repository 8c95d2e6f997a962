package com.valradex.androidebook;

import static com.valradex.androidebook.ToolsFixture.loaded;
import static com.valradex.androidebook.ToolsFixture.next;
import static com.valradex.androidebook.ToolsFixture.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.drfarhadi.tarh.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.paulrybitskyi.persistentsearchview.PersistentSearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

/** Lexicomp, NEJM and BMJ: sections and search open their pages during the 24-hour trial; after it, the shop. */
@RunWith(RobolectricTestRunner.class)
public class ReferencesTest {

    private static void search(android.app.Activity home, String query) {
        PersistentSearchView view = home.findViewById(R.id.persistentSearchView);
        view.setInputQuery(query);
        view.confirmSearchAction();
    }

    /** A request for an image of the page, not for the page itself. */
    private static WebResourceRequest image(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void lexicompSectionAndSearchPagesAlsoInNightMode() {
        Lexi lexi = Robolectric.buildActivity(Lexi.class).setup().get();
        lexi.findViewById(R.id.intractions).performClick();
        Lexi_other section = open(lexi, Lexi_other.class);
        assertTrue(loaded(section, R.id.webview).endsWith("/lco/action/interact"));

        Settings_Activity.saveNightMode(true, lexi);
        search(lexi, "warfarin");
        Lexi_main result = open(lexi, Lexi_main.class);
        assertTrue(loaded(result, R.id.webview).endsWith("/lco/action/search?q=warfarin"));
        result.onBackPressed();
        next(result, Lexi.class);
    }

    @Test
    public void nejmSectionAndSearchThenTheShopOnceTheTrialEnds() {
        PreferenceManager.getDefaultSharedPreferences(ToolsFixture.app()).edit().putString("pref_lexi", "p1").commit();
        Nejm nejm = Robolectric.buildActivity(Nejm.class).setup().get();
        nejm.findViewById(R.id.study).performClick();
        assertEquals("http://https-www.nejm.org.p1.di-iranpaper.ir/toc/nejm/medical-journal", loaded(open(nejm, Nejm_other.class), R.id.webview));
        search(nejm, "asthma");
        Nejm_main result = open(nejm, Nejm_main.class);
        assertEquals("http://https-www.nejm.org.p1.di-iranpaper.ir/search?q=asthma", loaded(result, R.id.webview));
        result.onBackPressed();
        next(result, Nejm.class);

        PreferenceManager.getDefaultSharedPreferences(nejm).edit()
                .putString("pref_nejm_expire", String.valueOf(System.currentTimeMillis())).commit();
        Nejm again = Robolectric.buildActivity(Nejm.class).setup().get();
        next(again, BuyNejm.class);
    }

    @Test
    public void bmjTabsAndSearchOpenTheirPages() {
        PreferenceManager.getDefaultSharedPreferences(ToolsFixture.app()).edit().putString("pref_lexi", "p1").commit();
        Bmj bmj = Robolectric.buildActivity(Bmj.class).setup().get();
        ((BottomNavigationView) bmj.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_spec);
        assertEquals("http://https-bestpractice.bmj.com.p1.di-iranpaper.ir/specialties", loaded(open(bmj, Bmj_other.class), R.id.webview));

        Bmj home = Robolectric.buildActivity(Bmj.class).setup().get();
        search(home, "sepsis");
        assertEquals("http://https-bestpractice.bmj.com.p1.di-iranpaper.ir/search/results?q=sepsis", loaded(open(home, Bmj_main.class), R.id.webview));
    }

    @Test
    public void aMissingImageLeavesTheArticleInPlace() {
        PreferenceManager.getDefaultSharedPreferences(ToolsFixture.app()).edit().putString("pref_lexi", "p1").commit();
        Nejm_other article = Robolectric.buildActivity(Nejm_other.class).setup().get();
        WebView web = article.findViewById(R.id.webview);
        String page = loaded(article, R.id.webview);
        shadowOf(web).getWebViewClient().onReceivedError(web, image("http://https-www.nejm.org.p1.di-iranpaper.ir/images/logo.png"), null);
        assertEquals(page, loaded(article, R.id.webview));
    }

    @Test
    public void theLexicompPageShowsAgainAfterAnErrorTitleOnceAGoodPageLoads() {
        Lexi_main result = Robolectric.buildActivity(Lexi_main.class).setup().get();
        WebView web = result.findViewById(R.id.webview);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "504 Gateway Time-out");
        assertEquals(View.INVISIBLE, web.getVisibility());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://https-online.lexi.com.p1.di-iranpaper.ir/lco/action/doc/retrieve/docid/patch_f/7045");
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Warfarin: Drug information");
        assertEquals(View.VISIBLE, web.getVisibility());
    }
}
