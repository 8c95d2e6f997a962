package com.lorderel.lecturioo.step1.biochemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.drfarhadi.tarh.R;
import com.lorderel.videoscommon.serverlocal.PipServerActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    static final String CHOOSE = "تمایل دارید به کدام روش این ویدئو را برای خود فعال کنید؟";

    @Test
    public void anEndedSubscriptionAsksToBuyAndAValidOnePlays() {
        Course.account(Course.PAST, "0");
        ActivityVideoDetails_lecturio details = VideoDetailsTest.open("1");
        details.findViewById(R.id.cardviewVideo).performClick();
        // the server knows no single purchase of this video: the choice of purchase
        Course.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && CHOOSE.equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Activity_Account_lecturio.class.getName(), Course.next(details));

        Course.account(Course.future(), "0");
        details.findViewById(R.id.cardviewVideo).performClick();
        Intent player = shadowOf(details).getNextStartedActivity();
        assertNotNull(player);
        assertEquals(PipServerActivity2.class.getName(), player.getComponent().getClassName());
        assertEquals("http://content-host.example/videos/media/sample.mp4", player.getStringExtra("id"));
    }
}
