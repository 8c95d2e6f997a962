package com.valradex.androidebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drfarhadi.tarh.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** The e-book jobs on the downloaded seed data (book 2 unless a job needs another). */
@RunWith(RobolectricTestRunner.class)
public class BooksTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        BookSeed.install();
    }

    @After
    public void tearDown() {
        BookSeed.remove();
    }

    @Test
    public void openABookFromItsTile() throws Exception {
        MainMenuNew menu = StartTest.startApp();
        ViewPager pager = menu.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        idle();
        pager.findViewById(R.id.db2).performClick();
        Intent toSeasons = next(menu);
        assertEquals(SeasonMenu2.class.getName(), toSeasons.getComponent().getClassName());

        SeasonMenu2 seasons = Robolectric.buildActivity(SeasonMenu2.class, toSeasons).setup().get();
        assertNull(next(seasons)); // the data is there: no download
        ListView seasonList = seasons.getListView();
        assertEquals(MainMenuNew.tabnum2, seasonList.getCount());
        assertEquals("کتاب 2، فصل 2", title(row(seasonList, 1)));
        click(seasonList, 1);
        Intent toSections = next(seasons);
        assertEquals(ContentMenu2.class.getName(), toSections.getComponent().getClassName());
        assertEquals(2, toSections.getIntExtra("s", 0));

        ContentMenu2 sections = Robolectric.buildActivity(ContentMenu2.class, toSections).setup().get();
        ListView list = sections.getListView();
        assertEquals(4, list.getCount());
        assertEquals("فصل 2", ((TextView) sections.findViewById(R.id.header)).getText().toString());
        assertEquals("کتاب 2 فصل 2 درس 1", title(row(list, 0)));
        // App.LockedSections2 "2:3": items 3 on are locked and marked
        assertNull(icon(row(list, 1)).getDrawable());
        assertEquals(R.drawable.lock, shadowOf(icon(row(list, 2)).getDrawable()).getCreatedFromResId());

        click(list, 2);
        Intent buy = next(sections);
        assertEquals(BuyApp2.class.getName(), buy.getComponent().getClassName());
        assertEquals(3, buy.getIntExtra("w", 0));
        assertEquals(2, buy.getIntExtra("s", 0));
        click(list, 0);
        Intent read = next(sections);
        assertEquals(ShowContent2.class.getName(), read.getComponent().getClassName());
        assertEquals(1, read.getIntExtra("w", 0));
        assertEquals(2, read.getIntExtra("s", 0));
    }

    @Test
    public void aLockedSeasonOpensItsBuyScreenAndABoughtBookItsLockedSections() {
        String locked = App.LockedSeasons2;
        App.LockedSeasons2 = "2";
        try {
            SeasonMenu2 seasons = Robolectric.buildActivity(SeasonMenu2.class).setup().get();
            ListView list = seasons.getListView();
            assertEquals(R.drawable.lock, shadowOf(icon(row(list, 1)).getDrawable()).getCreatedFromResId());
            click(list, 1);
            Intent buy = next(seasons);
            assertEquals(BuyApp2.class.getName(), buy.getComponent().getClassName());
            assertTrue(buy.getBooleanExtra("season", false));
        } finally {
            App.LockedSeasons2 = locked;
        }

        app.getSharedPreferences("userp2", 0).edit().putInt("status", 1).commit();
        ContentMenu2 sections = Robolectric.buildActivity(ContentMenu2.class,
                new Intent(app, ContentMenu2.class).putExtra("s", 2)).setup().get();
        ListView list = sections.getListView();
        assertNull(icon(row(list, 2)).getDrawable());
        click(list, 2);
        assertEquals(ShowContent2.class.getName(), next(sections).getComponent().getClassName());
    }

    @Test
    public void book1AndSanfordOpenTheirParts() {
        Noskhe book1 = Robolectric.buildActivity(Noskhe.class).setup().get();
        ListView parts = book1.getListView();
        assertEquals(MainMenuNew.tabnum, parts.getCount());
        assertEquals("کتاب 42", title(row(parts, 8)));
        click(parts, 8);
        assertEquals(ContentMenu42.class.getName(), next(book1).getComponent().getClassName());

        Sanford sanford = Robolectric.buildActivity(Sanford.class).setup().get();
        sanford.findViewById(R.id.image7).performClick();
        assertEquals(ContentMenu50.class.getName(), next(sanford).getComponent().getClassName());
    }

    @Test
    public void readASection() {
        ActivityController<ShowContent2> controller = Robolectric.buildActivity(ShowContent2.class,
                new Intent(app, ShowContent2.class).putExtra("s", 1).putExtra("w", 2).putExtra("from", "list")).setup();
        ShowContent2 reader = controller.get();
        assertEquals("کتاب 2 فصل 1 درس 2", ((TextView) reader.findViewById(R.id.title_bar)).getText().toString());

        // "[center]title!#6 paragraphs!#img==rectangle!#link==وبسایت==ebook.example!#html==page.html"
        LinearLayout body = reader.findViewById(R.id.contentlinear);
        assertEquals(10, body.getChildCount());
        TextView head = (TextView) body.getChildAt(0);
        assertEquals("کتاب 2 فصل 1 درس 2", head.getText().toString());
        assertEquals(Gravity.CENTER_HORIZONTAL, head.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(Gravity.RIGHT, ((TextView) body.getChildAt(1)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(R.mipmap.rectangle, shadowOf(((ImageView) body.getChildAt(7)).getDrawable()).getCreatedFromResId());
        Button link = (Button) body.getChildAt(8);
        assertEquals("وبسایت", link.getText().toString());
        link.performClick();
        assertEquals("http://ebook.example", next(reader).getData().toString());
        assertTrue(body.getChildAt(9) instanceof WebView);

        ImageView bookmark = reader.findViewById(R.id.bookmark_bar);
        bookmark.performClick();
        assertTrue(app.getSharedPreferences("Prefs", 0).getBoolean("1_2", false));
        assertEquals(R.drawable.bookmarked, shadowOf(bookmark.getDrawable()).getCreatedFromResId());

        reader.findViewById(R.id.quicksettings).performClick();
        assertEquals(View.VISIBLE, reader.findViewById(R.id.quicklayout).getVisibility());
        ((DiscreteSeekBar) reader.findViewById(R.id.quickseek)).setProgress(20);
        assertEquals(20, Settings_Activity.loadFontSize(app));
        assertEquals(20f * app.getResources().getDisplayMetrics().scaledDensity, head.getTextSize(), 0.1f);

        // the place read to is kept when the reader closes
        reader.findViewById(R.id.sc).scrollTo(0, 40);
        int place = reader.findViewById(R.id.sc).getScrollY();
        assertEquals(40, place);
        controller.pause().stop().destroy();
        assertEquals(place, app.getSharedPreferences("C12", 0).getInt("C12", -1));
    }

    @Test
    public void theChosenFontShowsInTheReader() {
        Settings_Activity.saveFontType(1, app);
        ShowContent35 reader = Robolectric.buildActivity(ShowContent35.class,
                new Intent(app, ShowContent35.class).putExtra("s", 1).putExtra("w", 1)).setup().get();
        TextView head = (TextView) ((LinearLayout) reader.findViewById(R.id.contentlinear)).getChildAt(0);
        assertNotNull(head.getTypeface());
        assertNotSame(reader.sans, head.getTypeface());
    }

    @Test
    public void aSectionsVideoAndVoice() {
        ShowContent2 video = Robolectric.buildActivity(ShowContent2.class,
                new Intent(app, ShowContent2.class).putExtra("s", 1).putExtra("w", 3).putExtra("from", "Fav")).setup().get();
        LinearLayout body = video.findViewById(R.id.contentlinear);
        body.getChildAt(7).performClick(); // video==ebook-server.example/videos/clip.mp4
        Intent play = next(video);
        assertEquals(PlayVideo.class.getName(), play.getComponent().getClassName());
        assertEquals("http://ebook-server.example/videos/clip.mp4", play.getStringExtra("code"));
        assertEquals("Fav", play.getStringExtra("from"));
        assertTrue(video.isFinishing());

        ShowContent2 voice = Robolectric.buildActivity(ShowContent2.class,
                new Intent(app, ShowContent2.class).putExtra("s", 1).putExtra("w", 4)).setup().get();
        assertEquals(1, ShowContent2.vps.size());
        assertTrue(((LinearLayout) voice.findViewById(R.id.contentlinear)).getChildAt(7) instanceof VoicePlayer);
        TextView last = (TextView) ((LinearLayout) voice.findViewById(R.id.contentlinear)).getChildAt(8);
        assertEquals(Gravity.LEFT, last.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void favourites() {
        Favorites2 none = Robolectric.buildActivity(Favorites2.class).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.empty).getVisibility());

        ShowContent2 reader = Robolectric.buildActivity(ShowContent2.class,
                new Intent(app, ShowContent2.class).putExtra("s", 2).putExtra("w", 1)).setup().get();
        reader.findViewById(R.id.bookmark_bar).performClick();

        Favorites2 favourites = Robolectric.buildActivity(Favorites2.class).setup().get();
        ListView list = favourites.findViewById(R.id.list_view);
        assertEquals(1, list.getCount());
        View row = row(list, 0);
        assertEquals("کتاب 2 فصل 2 درس 1", title(row));
        assertEquals("کتاب 2، فصل 2", ((TextView) row.findViewById(R.id.dec_of_lv_items)).getText().toString());
        click(list, 0);
        Intent read = next(favourites);
        assertEquals(ShowContent2.class.getName(), read.getComponent().getClassName());
        assertEquals(2, read.getIntExtra("s", 0));
        assertEquals(1, read.getIntExtra("w", 0));
        assertEquals("Fav", read.getStringExtra("from"));
    }

    @Test
    public void searchInABook() throws Exception {
        ContentMenu2 sections = Robolectric.buildActivity(ContentMenu2.class,
                new Intent(app, ContentMenu2.class).putExtra("s", 3)).setup().get();
        sections.findViewById(R.id.sreachfor).performClick();
        Intent toSearch = next(sections);
        assertEquals(Search_all2.class.getName(), toSearch.getComponent().getClassName());

        Search_all2 search = Robolectric.buildActivity(Search_all2.class, toSearch).setup().get();
        ListView list = search.findViewById(R.id.list_view);
        assertEquals(MainMenuNew.tabnum2 * 4, list.getCount());
        type(search, list, "کتاب 2 فصل 3 درس 1");
        click(list, 0);
        Intent read = next(search);
        assertEquals(ShowContent2.class.getName(), read.getComponent().getClassName());
        assertEquals(3, read.getIntExtra("s", 0));
        assertEquals(1, read.getIntExtra("w", 0));

        search = Robolectric.buildActivity(Search_all2.class, toSearch).setup().get();
        list = search.findViewById(R.id.list_view);
        type(search, list, "کتاب 2 فصل 3 درس 4");
        click(list, 0);
        assertEquals(BuyApp2.class.getName(), next(search).getComponent().getClassName());
        search.findViewById(R.id.sb).performClick();
        assertEquals(SeasonMenu2.class.getName(), next(search).getComponent().getClassName());
    }

    @Test
    public void aTitleFoundInTwoSeasonsOpensOneScreen() {
        // season 3 of book 2 opens with the same title as season 1
        SQLiteDatabase book = SQLiteDatabase.openDatabase(new File(BookSeed.databases(), "book2.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        book.execSQL("UPDATE s3 SET title = 'کتاب 2 فصل 1 درس 1' WHERE _id = 1");
        book.close();
        Search_all2 search = Robolectric.buildActivity(Search_all2.class).setup().get();
        click((ListView) search.findViewById(R.id.list_view), 0);
        Intent read = next(search);
        assertEquals(ShowContent2.class.getName(), read.getComponent().getClassName());
        assertEquals(1, read.getIntExtra("s", 0));
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void searchAcrossBooks() throws Exception {
        Search_Main search = Robolectric.buildActivity(Search_Main.class).setup().get();
        ListView list = search.findViewById(R.id.list_view);
        // books 1..8: 9 + 5 + 7 + 1 + 8 + 1 + 5 + 1 tables of 4 rows
        assertEquals(37 * 4, list.getCount());
        type(search, list, "کتاب 3 فصل 2 درس 1");
        click(list, 0);
        Intent read = next(search);
        assertEquals(ShowContent3.class.getName(), read.getComponent().getClassName());
        assertEquals(2, read.getIntExtra("s", 0));
        assertEquals(1, read.getIntExtra("w", 0));

        search = Robolectric.buildActivity(Search_Main.class).setup().get();
        list = search.findViewById(R.id.list_view);
        type(search, list, "کتاب 35 فصل 1 درس 2"); // book 1, part 2
        click(list, 0);
        read = next(search);
        assertEquals(ShowContent.class.getName(), read.getComponent().getClassName());
        assertEquals(2, read.getIntExtra("s", 0));
        assertEquals(2, read.getIntExtra("w", 0));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity a) {
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String title(View row) {
        return ((TextView) row.findViewById(R.id.Title_of_lv_items)).getText().toString();
    }

    static ImageView icon(View row) {
        return row.findViewById(R.id.titleimage);
    }

    static void click(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    /** Types into the search box and waits for the list's filter, which runs on its own thread. */
    static void type(Activity search, ListView list, String text) throws InterruptedException {
        ((EditText) search.findViewById(R.id.inputSearch)).setText(text);
        for (long end = System.currentTimeMillis() + 20000; list.getCount() != 1 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(1, list.getCount());
        assertEquals(text, list.getItemAtPosition(0).toString());
    }
}
