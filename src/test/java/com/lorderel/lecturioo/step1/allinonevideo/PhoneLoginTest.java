package com.lorderel.lecturioo.step1.allinonevideo;

import static com.lorderel.videoscommon.VideoTestUtil.nextStarted;
import static com.lorderel.videoscommon.VideoTestUtil.shows;
import static com.lorderel.videoscommon.VideoTestUtil.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.drfarhadi.tarh.R;
import com.lorderel.videoscommon.Profile_videos;
import com.valradex.androidebook.MainMenuNew;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    private static void type(Activity_Success s, String code) {
        int[] ids = {R.id.edDigit1, R.id.edDigit2, R.id.edDigit3, R.id.edDigit4};
        for (int i = 0; i < 4; i++) {
            ((EditText) s.findViewById(ids[i])).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void smsCodeSignsInAndWrongCodeIsRefused() {
        String phone = "09127770001";
        Activity_GetNumber login = Robolectric.buildActivity(Activity_GetNumber.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_Phone)).setText(phone);
        login.findViewById(R.id.card_Send).performClick();
        Intent toCode = nextStarted(login);
        assertEquals(Activity_Success.class.getName(), toCode.getComponent().getClassName());
        String code = LocalServer.smsCode(phone);

        // a wrong code (neither the code nor its digits reversed) is refused
        String wrong = String.format("%04d", (Integer.parseInt(code) + 1111) % 10000);
        if (new StringBuilder(wrong).reverse().toString().equals(code)) {
            wrong = String.format("%04d", (Integer.parseInt(code) + 2222) % 10000);
        }
        Activity_Success refused = Robolectric.buildActivity(Activity_Success.class, toCode).setup().get();
        type(refused, wrong);
        until(() -> shows(refused, "کد تایید نامعتبر است"));
        assertNull(shadowOf(refused).getNextStartedActivity());

        // the code the SMS carried signs the new phone in: username, then the video part opens
        Activity_Success ok = Robolectric.buildActivity(Activity_Success.class, toCode).setup().get();
        type(ok, code);
        Intent toUsername = nextStarted(ok);
        assertEquals(Activity_Username.class.getName(), toUsername.getComponent().getClassName());
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(0, app.getSharedPreferences("videoOK", Context.MODE_PRIVATE).getInt("status", 0));

        Activity_Username user = Robolectric.buildActivity(Activity_Username.class, toUsername).setup().get();
        ((EditText) user.findViewById(R.id.ed_username)).setText("نیما");
        user.findViewById(R.id.btn_username).performClick();
        assertEquals(MainMenuNew.class.getName(), nextStarted(user).getComponent().getClassName());
        assertEquals(1, app.getSharedPreferences("videoOK", Context.MODE_PRIVATE).getInt("status", 0));

        // the name reached the server: without the local copy (another install), the profile shows it once reopened
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().remove("username").commit();
        Robolectric.buildActivity(Profile_videos.class).setup();
        until(() -> prefs.contains("username"));
        Profile_videos again = Robolectric.buildActivity(Profile_videos.class).setup().get();
        assertEquals("نیما", ((TextView) again.findViewById(R.id.profileFullName)).getText().toString());
    }

    @Test
    public void theCodeSentAgainSignsIn() {
        String phone = "09127770002";
        Activity_GetNumber login = Robolectric.buildActivity(Activity_GetNumber.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_Phone)).setText(phone);
        login.findViewById(R.id.card_Send).performClick();
        Activity_Success s = Robolectric.buildActivity(Activity_Success.class, nextStarted(login)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2)); // no SMS yet: "send again" shows
        View retry = s.findViewById(R.id.card_Retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        until(() -> retry.getVisibility() == View.GONE);
        type(s, LocalServer.smsCode(phone));
        assertEquals(Activity_Username.class.getName(), nextStarted(s).getComponent().getClassName());
    }
}
