package com.lorderel.lecturioo.step1.biochemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.drfarhadi.tarh.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Test
    public void aDownloadedVideoIsListedAndPlaysFromTheDownloadsList() {
        // a quota the test gives itself: the stand-in's user has none
        Course.account().edit().putString("downloadnumber_biochemistry", "2").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityVideoDetails_lecturio details = VideoDetailsTest.open("1");
        details.findViewById(R.id.download).performClick();
        TextView state = details.findViewById(R.id.buttonOne);
        Course.until(() -> "دانلود کامل شد".equals(state.getText().toString()));

        MainActivityVideo_lecturio course = Course.home();
        ((BottomNavigationView) course.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_dl);
        course.getSupportFragmentManager().executePendingTransactions();
        GridView downloads = course.findViewById(R.id.gridView1);
        assertEquals(1, downloads.getAdapter().getCount());
        downloads.performItemClick(null, 0, 0);
        Course.answer(DialogInterface.BUTTON_POSITIVE);
        Intent player = shadowOf(course).getNextStartedActivity();
        assertEquals(ActivityVideoDetails2_lecturio.class.getName(), player.getComponent().getClassName());
        assertTrue(new File(player.getStringExtra("id")).isFile());
    }

    @Test
    public void aRecycledCellOfTheDownloadsListShowsItsOwnVideo() throws IOException {
        Course.account();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // two downloads, named as the details screen names them: 40 random letters, then the title
        File folder = new File(Environment.getExternalStorageDirectory(), "data/data/.com.google.android/.biochemistry");
        folder.mkdirs();
        String random = "abcdefghijklmnopqrstuvwxyzabcdefghijklmn";
        new File(folder, random + "first").createNewFile();
        new File(folder, random + "second").createNewFile();

        MainActivityVideo_lecturio course = Course.home();
        ((BottomNavigationView) course.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_dl);
        course.getSupportFragmentManager().executePendingTransactions();
        GridView downloads = course.findViewById(R.id.gridView1);
        View cell = downloads.getAdapter().getView(0, null, downloads);
        String shown = ((TextView) cell.findViewById(R.id.grid_item_label)).getText().toString();
        View recycled = downloads.getAdapter().getView(1, cell, downloads); // scrolled: the cell is reused
        assertEquals(new HashSet<>(Arrays.asList("first", "second")), new HashSet<>(Arrays.asList(shown,
                ((TextView) recycled.findViewById(R.id.grid_item_label)).getText().toString())));
    }

    @Test
    public void withoutQuotaNothingIsDownloadedAndThePurchaseIsOffered() {
        Course.account().edit().putString("prefexpire_biochemistry", Course.future()).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityVideoDetails_lecturio details = VideoDetailsTest.open("1");
        details.findViewById(R.id.download).performClick();
        Course.until(() -> Course.asked(PlayTest.CHOOSE));
        assertEquals(View.GONE, details.findViewById(R.id.buttonOne).getVisibility());
    }
}
