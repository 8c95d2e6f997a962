package com.valradex.androidebook;

import static com.valradex.androidebook.ToolsFixture.dbDir;
import static com.valradex.androidebook.ToolsFixture.ext;
import static com.valradex.androidebook.ToolsFixture.host;
import static com.valradex.androidebook.ToolsFixture.next;
import static com.valradex.androidebook.ToolsFixture.open;
import static com.valradex.androidebook.ToolsFixture.touch;
import static com.valradex.androidebook.ToolsFixture.unz;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;

import com.drfarhadi.tarh.R;
import com.valradex.androidebook.MainFragments.Fragment_learn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Heart and lung sounds: each row plays its own downloaded file in a loop. */
@RunWith(RobolectricTestRunner.class)
public class SoundsTest {

    private final File control = new File(dbDir(), "bookcontrol2.db");
    private final List<DataSource> opened = new ArrayList<>();

    @Before
    public void players() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    @After
    public void removeDatabase() {
        control.delete();
    }

    private DataSource sound(String name) {
        return DataSource.toDataSource(ToolsFixture.app(), Uri.fromFile(new File(ext() + "/.unzipFolder/files/raw/" + name + ".mp3")));
    }

    @Test
    public void lungSoundPlaysAndPausesFromTheTile() {
        touch(control);
        FragmentActivity home = host(new Fragment_learn());
        home.findViewById(R.id.sounds).performClick();
        Sounds sounds = open(home, Sounds.class);
        next(sounds, Downloadsound.class);

        unz("raw/bronchial.mp3");
        sounds = Robolectric.buildActivity(Sounds.class).setup().get();
        sounds.findViewById(R.id.image1).performClick();
        play lungs = open(sounds, play.class);
        assertTrue(opened.contains(sound("bronchial")));
        ImageButton first = lungs.findViewById(R.id.button1);
        first.performClick();
        assertEquals(lungs.getDrawable(R.drawable.btn_pause).getConstantState(), first.getDrawable().getConstantState());
        first.performClick();
        assertEquals(lungs.getDrawable(R.drawable.btn_play).getConstantState(), first.getDrawable().getConstantState());
    }

    @Test
    public void soundScreensOpenBeforeTheSoundsAreDownloaded() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> null); // no sound file on the phone
        playq heart = Robolectric.buildActivity(playq.class).setup().get();
        heart.findViewById(R.id.button1).performClick();
        play lungs = Robolectric.buildActivity(play.class).setup().get();
        lungs.findViewById(R.id.button1).performClick();
    }

    @Test
    public void everyHeartSoundRowHasItsOwnFile() {
        Robolectric.buildActivity(playq.class).setup();
        assertTrue(opened.contains(sound("summationgallop")));
        assertTrue(opened.contains(sound("opensnap")));
        assertEquals(24, new java.util.HashSet<>(opened).size());
    }
}
