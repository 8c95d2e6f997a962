package com.valradex.androidebook;

import static com.lorderel.videoscommon.VideoTestUtil.shows;
import static com.lorderel.videoscommon.VideoTestUtil.until;
import static com.valradex.androidebook.PurchaseTestUtil.app;
import static com.valradex.androidebook.PurchaseTestUtil.signedIn;
import static com.valradex.androidebook.PurchaseTestUtil.status;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.drfarhadi.tarh.R;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Restoring earlier purchases by phone and serial, and listing the bought ones. */
@RunWith(RobolectricTestRunner.class)
public class RestorePurchasesTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void aSerialWithNoPurchasesRestoresNothing() {
        signedIn();
        Activity_Imei restore = Robolectric.buildActivity(Activity_Imei.class).setup().get();
        ((EditText) restore.findViewById(R.id.editTextName2)).setText("serial-0001");
        restore.findViewById(R.id.button2).performClick();
        until(() -> shows(restore, "خریدی برای این شماره IMEI یافت نشد!"));
        for (String file : new String[]{"userp", "userp2", "userp10", "userp12", "userpdx", "userpup", "userpSanford"}) {
            assertEquals(file, 0, status(file));
        }
    }

    @Test
    public void theListShowsOnlyWhatWasBought() {
        app().getSharedPreferences("userp11", Context.MODE_PRIVATE).edit().putInt("status", 1).commit();
        Change list = Robolectric.buildActivity(Change.class).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.guide).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.noskhe).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.dx).getVisibility());
    }
}
