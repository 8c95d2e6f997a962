package com.lorderel.lecturioo.step1.biochemistry;

import static com.lorderel.videoscommon.VideoTestUtil.nextStarted;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.drfarhadi.tarh.R;
import com.lorderel.lecturioo.step1.allinonevideo.Activity_GetNumber;
import com.lorderel.lecturioo.step1.allinonevideo.Activity_Success;
import com.lorderel.lecturioo.step1.allinonevideo.Activity_Username;
import com.valradex.androidebook.Finish;
import com.valradex.androidebook.Lecturio1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class NewAccountTest {

    @Test
    public void aNewPhoneSignedInOpensACourseVideoAndItsPlayOffersTheSubscription() {
        LocalServer.start();
        String phone = "09127770013";
        Activity_GetNumber login = Robolectric.buildActivity(Activity_GetNumber.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_Phone)).setText(phone);
        login.findViewById(R.id.card_Send).performClick();
        Activity_Success sms = Robolectric.buildActivity(Activity_Success.class, nextStarted(login)).setup().get();
        String code = LocalServer.smsCode(phone);
        int[] digits = {R.id.edDigit1, R.id.edDigit2, R.id.edDigit3, R.id.edDigit4};
        for (int i = 0; i < 4; i++) {
            ((EditText) sms.findViewById(digits[i])).setText(code.substring(i, i + 1));
        }
        Activity_Username user = Robolectric.buildActivity(Activity_Username.class, nextStarted(sms)).setup().get();
        ((EditText) user.findViewById(R.id.ed_username)).setText("nima");
        user.findViewById(R.id.btn_username).performClick();
        nextStarted(user);

        // the course list refreshes the account: Finish copies the server's (unpaid) course state
        Intent refresh = nextStarted(Robolectric.setupActivity(Lecturio1.class));
        assertEquals(Finish.class.getName(), refresh.getComponent().getClassName());
        Finish finish = Robolectric.buildActivity(Finish.class, refresh).setup().get();
        Course.until(finish::isFinishing);

        ActivityVideoDetails_lecturio details = VideoDetailsTest.open("1");
        details.findViewById(R.id.cardviewVideo).performClick();
        Course.until(() -> Course.asked(PlayTest.CHOOSE));
        Course.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Activity_Account_lecturio.class.getName(), Course.next(details));
    }
}
