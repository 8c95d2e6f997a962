package com.lorderel.lecturioo.step1.biochemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.drfarhadi.tarh.R;
import com.lorderel.videoscommon.serverlocal.PipServerActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    static final String CHOOSE = "تمایل دارید به کدام روش این ویدئو را برای خود فعال کنید؟";

    @Test
    public void anEndedSubscriptionAsksToBuyAndAValidOnePlays() {
        SharedPreferences prefs = Course.account();
        ActivityVideoDetails_lecturio details = VideoDetailsTest.open("1");
        details.findViewById(R.id.cardviewVideo).performClick();
        // the server knows no single purchase of this video: the choice of purchase
        Course.until(() -> Course.asked(CHOOSE));
        Course.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Activity_Account_lecturio.class.getName(), Course.next(details));

        prefs.edit().putString("prefexpire_biochemistry", Course.future()).commit();
        details.findViewById(R.id.cardviewVideo).performClick();
        Intent player = shadowOf(details).getNextStartedActivity();
        assertNotNull(player);
        assertEquals(PipServerActivity2.class.getName(), player.getComponent().getClassName());
        assertEquals("http://content-host.example/videos/media/sample.mp4", player.getStringExtra("id"));
    }
}
