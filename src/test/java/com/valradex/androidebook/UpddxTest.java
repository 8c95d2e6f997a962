package com.valradex.androidebook;

import static com.valradex.androidebook.ToolsFixture.host;
import static com.valradex.androidebook.ToolsFixture.loaded;
import static com.valradex.androidebook.ToolsFixture.next;
import static com.valradex.androidebook.ToolsFixture.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.drfarhadi.tarh.R;
import com.valradex.androidebook.MainFragments.Fragment_dx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The UpToDate DDx checker: a 24-hour trial of the bundled page, then the shop. */
@RunWith(RobolectricTestRunner.class)
public class UpddxTest {

    @Test
    public void trialOpensTheBundledCheckerForOneDayThenTheShop() {
        FragmentActivity home = host(new Fragment_dx());
        home.findViewById(R.id.upddx).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.btn1).performClick();

        long before = System.currentTimeMillis();
        upddx checker = open(home, upddx.class);
        assertEquals("file:///android_asset/contents/xup.htm", loaded(checker, R.id.webView1));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(checker);
        long expire = Long.parseLong(prefs.getString("pref_uptodateddx_expire", "0"));
        assertTrue(expire >= before + 86400000L && expire <= System.currentTimeMillis() + 86400000L);
        assertEquals("1", prefs.getString("pref_upddx_set", ""));

        prefs.edit().putString("pref_uptodateddx_expire", String.valueOf(System.currentTimeMillis())).commit();
        home.findViewById(R.id.upddx).performClick();
        next(home, BuyUpddxchecker.class);
    }
}
