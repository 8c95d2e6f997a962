package com.valradex.androidebook;

import static com.valradex.androidebook.ToolsFixture.bought;
import static com.valradex.androidebook.ToolsFixture.ext;
import static com.valradex.androidebook.ToolsFixture.loaded;
import static com.valradex.androidebook.ToolsFixture.next;
import static com.valradex.androidebook.ToolsFixture.open;
import static com.valradex.androidebook.ToolsFixture.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.drfarhadi.tarh.R;
import com.paulrybitskyi.persistentsearchview.PersistentSearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

/** UpToDate: the offline offer, download, reader and a topic from its index; the online trial, search and its fallback address (night mode too). */
@RunWith(RobolectricTestRunner.class)
public class UptodateTest {

    @Test
    public void offlineOfferThenDownloadThenReader() {
        Uptodate chooser = Robolectric.buildActivity(Uptodate.class).setup().get();
        chooser.findViewById(R.id.offline).performClick();
        Up offer = open(chooser, Up.class);
        offer.findViewById(R.id.compair).performClick();
        next(offer, Compair.class);
        offer.findViewById(R.id.buy_up).performClick();
        next(offer, BuyUp.class);

        bought("userpup");
        chooser.findViewById(R.id.offline).performClick();
        IranWait waiting = open(chooser, IranWait.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(waiting, DownloadUptodate.class);

        touch(new File(ext() + "/.medscape/files/google.map/UpToDate.htm"));
        Settings_Activity.saveNightMode(true, chooser);
        chooser.findViewById(R.id.offline).performClick();
        open(open(chooser, IranWait.class), Iran.class);
    }

    @Test
    public void offlineTopicOpensFromTheDownloadedIndex() throws Exception {
        LocalServer.start();
        DownloadUptodate download = Robolectric.buildActivity(DownloadUptodate.class).setup().get();
        assertTrue(download.task.get(20, TimeUnit.SECONDS));
        Iran iran = Robolectric.buildActivity(Iran.class).setup().get();
        String index = loaded(iran, R.id.webview);
        assertTrue(Files.readString(Path.of(index.replace("file://", ""))).contains("<a href=\"asthma.htm\">"));

        String topic = index.replace("UpToDate.htm", "asthma.htm"); // the link, resolved against the index
        WebView web = iran.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, topic));
        assertEquals(topic, loaded(iran, R.id.webview));
        assertTrue(Files.readString(Path.of(topic.replace("file://", ""))).contains("<h2>Acute asthma in adults</h2>"));
    }

    @Test
    public void onlineTrialSearchesAndFallsBackToTheAlternativeAddress() {
        PreferenceManager.getDefaultSharedPreferences(ToolsFixture.app()).edit()
                .putString("pref_uptodate_url_test", "http://www.your.example/contents/search?search=").commit();
        Uptodate chooser = Robolectric.buildActivity(Uptodate.class).setup().get();
        chooser.findViewById(R.id.online).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        Search search = open(chooser, Search.class);
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(chooser).getString("pref_up_set", ""));

        Settings_Activity.saveNightMode(true, search);
        PersistentSearchView box = search.findViewById(R.id.persistentSearchView);
        box.setInputQuery("asthma");
        box.confirmSearchAction();
        Iran_online page = open(search, Iran_online.class);
        assertEquals("http://www.your.example/contents/search?search=asthma", loaded(page, R.id.webview));

        WebView web = page.findViewById(R.id.webview);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "404 Not Found");
        open(page, Iran_online_alternative.class);
    }
}
