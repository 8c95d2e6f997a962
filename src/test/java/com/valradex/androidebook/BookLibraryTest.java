package com.valradex.androidebook;

import static com.lorderel.videoscommon.VideoTestUtil.nextStarted;
import static com.lorderel.videoscommon.VideoTestUtil.rows;
import static com.lorderel.videoscommon.VideoTestUtil.shows;
import static com.valradex.androidebook.ToolsFixture.host;
import static com.valradex.androidebook.ToolsFixture.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drfarhadi.tarh.R;
import com.liberary.Activity.MainActivity;
import com.liberary.Activity.SCDetail;
import com.liberary.Util.Constant_Api;
import com.valradex.androidebook.MainFragments.Fragment_learn;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The book library: from the lib tile to a book, whose download asks for its licence; unpaid, the payment screen opens. */
@RunWith(RobolectricTestRunner.class)
public class BookLibraryTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void anUnpaidLibraryBookLeadsFromTheLibTileToItsPayment() {
        FragmentActivity learn = host(new Fragment_learn());
        learn.findViewById(R.id.lib).performClick();
        MainActivity library = open(learn, MainActivity.class);
        RecyclerView books = library.findViewById(R.id.recyclerView_book);
        assertEquals(3, rows(books.getRootView(), R.id.recyclerView_book));

        books.findViewHolderForAdapterPosition(0).itemView.performClick();
        SCDetail detail = open(library, SCDetail.class);
        assertTrue(shows(detail, "مبانی فیزیولوژی پزشکی"));

        detail.findViewById(R.id.button_download_scd).performClick();
        PhoneWait wait = open(detail, PhoneWait.class);
        assertEquals(BuyLibOk.class.getName(), nextStarted(wait).getComponent().getClassName());
        assertTrue(wait.isFinishing());
    }

    @Test
    public void aDetailScreenRestoredWithoutItsBookCloses() {
        Constant_Api.scdLists.clear();
        assertTrue(Robolectric.buildActivity(SCDetail.class).setup().get().isFinishing());
    }
}
