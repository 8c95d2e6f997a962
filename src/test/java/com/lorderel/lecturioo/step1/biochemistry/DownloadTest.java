package com.lorderel.lecturioo.step1.biochemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.GridView;

import com.drfarhadi.tarh.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Test
    public void aDownloadUsesOneOfTheQuotaAndThenPlaysFromTheDownloadsList() {
        SharedPreferences prefs = Course.account(Course.PAST, "2");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoDetailsTest.open("1").findViewById(R.id.download).performClick();
        // the server took the new quota: stored on the device
        Course.until(() -> "1".equals(prefs.getString("downloadnumber_biochemistry", "")));

        MainActivityVideo_lecturio course = Course.home();
        ((BottomNavigationView) course.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_dl);
        course.getSupportFragmentManager().executePendingTransactions();
        GridView downloads = course.findViewById(R.id.gridView1);
        assertEquals(1, downloads.getAdapter().getCount());
        downloads.performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent player = shadowOf(course).getNextStartedActivity();
        assertEquals(ActivityVideoDetails2_lecturio.class.getName(), player.getComponent().getClassName());
        assertTrue(new File(player.getStringExtra("id")).isFile());
    }
}
