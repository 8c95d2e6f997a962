package com.valradex.androidebook;

import static com.lorderel.videoscommon.VideoTestUtil.shows;
import static com.lorderel.videoscommon.VideoTestUtil.until;
import static com.valradex.androidebook.PurchaseTestUtil.app;
import static com.valradex.androidebook.PurchaseTestUtil.signedIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.drfarhadi.tarh.R;
import com.liberary.Item.BookList;
import com.liberary.Util.Constant_Api;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Moving a library book to another device: getting a transfer code and using one. */
@RunWith(RobolectricTestRunner.class)
public class TransferBookTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void theServerGivesNoCodeAndRefusesAWrongOne() {
        signedIn();
        shadowOf((Application) app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Constant_Api.scdLists.clear();
        Constant_Api.scdLists.add(new BookList("12", "کتاب", "", "", "http://shop.example/books/12.pdf"));

        ChangeBook transfer = Robolectric.buildActivity(ChangeBook.class).setup().get();
        transfer.findViewById(R.id.btnDisplay).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> shows(transfer, "دریافت کد فعال سازی ناموفق بود!"));
        assertEquals("", ((TextView) transfer.findViewById(R.id.rececode)).getText().toString());

        ((EditText) transfer.findViewById(R.id.editTextName)).setText("778899");
        transfer.findViewById(R.id.button).performClick();
        until(() -> shows(transfer, "کد فعالسازی معتبر نیست"));
    }
}
