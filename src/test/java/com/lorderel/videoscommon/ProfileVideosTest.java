package com.lorderel.videoscommon;

import static com.lorderel.videoscommon.VideoTestUtil.nextStarted;
import static com.lorderel.videoscommon.VideoTestUtil.until;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.drfarhadi.tarh.R;
import com.lorderel.lecturioo.step1.allinonevideo.Activity_EditprofileVideo;
import com.lorderel.lecturioo.step1.allinonevideo.Activity_GetNumber;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileVideosTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void editTheUsernameThenLogOut() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putString("PhoneNumber", "09120000001").putString("phoneimei", "09120000001device0001")
                .putString("username", "sara").putString("prefexpire_lecturio1", "0")
                .putString("prefexpire_lecturio2", "0").putString("downloadnumber_lecturio1", "0")
                .putString("downloadnumber_lecturio2", "0").commit();
        app.getSharedPreferences("getnumber", Context.MODE_PRIVATE).edit().putInt("getnumber", 1).commit();

        Profile_videos profile = Robolectric.buildActivity(Profile_videos.class).setup().get();
        assertEquals("sara", ((TextView) profile.findViewById(R.id.profileFullName)).getText().toString());
        profile.findViewById(R.id.edit).performClick();
        assertEquals(Activity_EditprofileVideo.class.getName(), nextStarted(profile).getComponent().getClassName());

        Activity_EditprofileVideo edit = Robolectric.buildActivity(Activity_EditprofileVideo.class).setup().get();
        ((EditText) edit.findViewById(R.id.ed_username)).setText("sara2");
        edit.findViewById(R.id.btn_username).performClick();
        assertEquals(Profile_videos.class.getName(), nextStarted(edit).getComponent().getClassName());

        // the name reached the server: with the local copy gone, the profile reads it back from there
        prefs.edit().remove("username").commit();
        Profile_videos again = Robolectric.buildActivity(Profile_videos.class).setup().get();
        until(() -> "sara2".equals(prefs.getString("username", null)));
        again.findViewById(R.id.exit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Activity_GetNumber.class.getName(), nextStarted(again).getComponent().getClassName());
        assertEquals(0, app.getSharedPreferences("getnumber", Context.MODE_PRIVATE).getInt("getnumber", 0));
        assertEquals(null, prefs.getString("PhoneNumber", null));
    }
}
