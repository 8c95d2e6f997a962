package com.valradex.androidebook;

import static com.lorderel.videoscommon.VideoTestUtil.nextStarted;
import static com.valradex.androidebook.PurchaseTestUtil.app;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.drfarhadi.tarh.R;
import com.valradex.androidebook.MainFragments.Fragment_buyed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "my purchases" page: a card for each bought product, else the way to the packages. */
@RunWith(RobolectricTestRunner.class)
public class MyPurchasesTest {

    private static FragmentActivity page() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment_buyed()).commitNow();
        return host;
    }

    @Test
    public void withNothingBoughtItLeadsToThePackages() {
        FragmentActivity host = page();
        View nobuy = host.findViewById(R.id.nobuy);
        assertEquals(View.VISIBLE, nobuy.getVisibility());
        assertEquals(0, ((ViewGroup) host.findViewById(R.id.grid1)).getChildCount());
        nobuy.performClick();
        assertEquals(Packages.class.getName(), nextStarted(host).getComponent().getClassName());

        Packages packages = Robolectric.buildActivity(Packages.class).setup().get();
        ((ViewGroup) packages.findViewById(R.id.packages_list)).getChildAt(0).performClick();
        assertEquals(BuyAppAll.class.getName(), nextStarted(packages).getComponent().getClassName());
    }

    @Test
    public void aBoughtProductHasACardThatOpensIt() {
        app().getSharedPreferences("userp11", Context.MODE_PRIVATE).edit().putInt("status", 1).commit();
        FragmentActivity host = page();
        assertEquals(View.GONE, host.findViewById(R.id.nobuy).getVisibility());
        ViewGroup grid = host.findViewById(R.id.grid1);
        assertEquals(1, grid.getChildCount());
        ((LinearLayout) grid.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(ContentMenu11.class.getName(), nextStarted(host).getComponent().getClassName());
    }
}
