package com.lorderel.lecturioo.step1.biochemistry;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.lorderel.lecturioo.step1.allinonevideo.ActivityVideoDetails;
import com.lorderel.lecturioo.step1.allinonevideo.ActivityVideoDetails2;
import com.lorderel.lecturioo.step1.allinonevideo.Activity_Account;

/**
 * The course (MainActivityVideo_lecturio) and the all-in-one video library
 * (com.valradex.androidebook.MainActivity) show the same fragments and lists; what tells the two
 * apart is here: the API they read, the folder their details screen saves downloads in, and the
 * screens they open.
 */
public final class VideoSet_lecturio {

    /** The activity the fragments sit in: it sets the title and names its set. */
    public interface Host {
        void setToolbarTitle(String title);

        VideoSet_lecturio videoSet();
    }

    public static final VideoSet_lecturio COURSE = new VideoSet_lecturio("videos/biochemistry/api.php?",
            "/data/data/.com.google.android/.biochemistry/", ActivityVideoDetails_lecturio.class,
            ActivityVideoDetails2_lecturio.class, Activity_Account_lecturio.class);

    public static final VideoSet_lecturio LIBRARY = new VideoSet_lecturio("videos/api.php?",
            "/data/data/.com.google.android/", ActivityVideoDetails.class, ActivityVideoDetails2.class,
            Activity_Account.class);

    /** The API's path on its host, up to the query: "videos/biochemistry/api.php?". */
    public final String api;
    private final String downloads;
    /** The details screen, the player of a downloaded file, the subscription screen. */
    public final Class<? extends Activity> details, player, account;

    private VideoSet_lecturio(String api, String downloads, Class<? extends Activity> details,
                              Class<? extends Activity> player, Class<? extends Activity> account) {
        this.api = api;
        this.downloads = downloads;
        this.details = details;
        this.player = player;
        this.account = account;
    }

    /** The folder on external storage the details screen saves videos in. */
    public String downloads() {
        return Environment.getExternalStorageDirectory() + downloads;
    }

    /** The set of the activity a list is shown in: its host's, else the course's (its own screens). */
    public static VideoSet_lecturio of(Context context) {
        return context instanceof Host ? ((Host) context).videoSet() : COURSE;
    }
}
