package com.valradex.androidebook;

import static com.valradex.androidebook.ToolsFixture.bought;
import static com.valradex.androidebook.ToolsFixture.host;
import static com.valradex.androidebook.ToolsFixture.next;
import static com.valradex.androidebook.ToolsFixture.open;
import static com.valradex.androidebook.ToolsFixture.unz;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.drfarhadi.tarh.R;
import com.valradex.androidebook.MainFragments.Fragment_dics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Map;

/** The abbreviations and vocabulary dictionaries over the downloaded dictionary database, put in place by Copy. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    private final File database = new File("/data/data/" + ToolsFixture.app().getPackageName() + "/database.sqlite");

    @After
    public void removeDatabase() {
        database.delete();
    }

    /** The dictionary database as the main package leaves it: /sdcard/.unzipFolder/files/dic.db. */
    private void makeDownloadedDatabase() {
        database.getParentFile().mkdirs(); // the app's data folder, there on a device
        File downloaded = unz("dic.db");
        downloaded.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(downloaded, null);
        db.execSQL("CREATE TABLE abbreviations (_id INTEGER PRIMARY KEY, word TEXT, meaning TEXT)");
        db.execSQL("CREATE TABLE words (_id INTEGER PRIMARY KEY, word TEXT, meaning TEXT)");
        db.execSQL("INSERT INTO abbreviations (word, meaning) VALUES ('ECG', 'نوار قلب'), ('ABG', 'گاز خون شریانی')");
        db.execSQL("INSERT INTO words (word, meaning) VALUES ('cardiac', 'قلبی'), ('renal', 'کلیوی')");
        db.close();
    }

    private static String firstWord(ListView list) {
        return ((Map<?, ?>) list.getAdapter().getItem(0)).get("word").toString();
    }

    @Test
    public void boughtDictionariesFindWordsByTheirBeginning() {
        makeDownloadedDatabase();
        FragmentActivity home = host(new Fragment_dics());
        home.findViewById(R.id.abrr).performClick();
        next(home, BuyApp17.class);

        bought("userp17");
        bought("userp16");
        home.findViewById(R.id.abrr).performClick();
        ActivityController<Dictionary> screen = Robolectric.buildActivity(Dictionary.class, next(home, Dictionary.class)).setup();
        assertTrue(open(screen.get(), Copy.class).isFinishing());
        Dictionary abbreviations = screen.pause().resume().get();
        ((EditText) abbreviations.findViewById(R.id.dic_search)).setText("EC");
        ListView list = abbreviations.findViewById(R.id.dic_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("ECG", firstWord(list));

        home.findViewById(R.id.dic).performClick();
        Dictionary2 vocabulary = open(home, Dictionary2.class);
        ((EditText) vocabulary.findViewById(R.id.dic_search)).setText("ren");
        assertEquals("renal", firstWord((ListView) vocabulary.findViewById(R.id.dic_list)));
    }

    @Test
    public void withoutTheDatabaseTheMainPackageIsDownloadedFirst() {
        bought("userp17");
        FragmentActivity home = host(new Fragment_dics());
        home.findViewById(R.id.abrr).performClick();
        next(open(home, Dictionary.class), DownloadDbs.class);
    }
}
