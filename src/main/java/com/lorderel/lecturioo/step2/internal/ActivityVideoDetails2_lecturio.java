/*
 * Plays a video whose location comes from the "id" extra of the launching intent, with the
 * standard Android playback controls attached. onCreate inflates the layout first and then calls
 * setVideoView, which looks up the VideoView by id and so depends on that order. Pressing back
 * goes to MainActivityVideo_lecturio rather than the previous screen. The remaining helpers each
 * build a multi-line snackbar, red or dark grey, in the bundled bold font, and show it over this
 * activity.
 */
package com.lorderel.lecturioo.step2.internal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.drfarhadi.tarh.R;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityVideoDetails2_lecturio extends AppCompatActivity {

    /**
     * Location string passed straight to VideoView. It is null when the intent carries no "id"
     * extra, because getStringExtra returns null for a missing key.
     */
    String id;

    /**
     * Wraps the base context with Calligraphy so the configured custom fonts reach the views this
     * activity inflates. It has to happen here, before onCreate inflates anything.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // hide status bar
        getWindow().addFlags(1024);

        // super.onCreate and setContentView must come before setVideoView, which finds the
        // VideoView in the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail2);


        setVideoView(getIntent());

    }

    private void setVideoView(Intent intent) {
        final VideoView videoView = findViewById(R.id.videoView);
        id = intent.getStringExtra("id");
        // The extra is used unchanged as a file path or URI, so the caller decides what kind of
        // location is played.
        videoView.setVideoPath(id);
        // MediaController supplies the play, pause and seek bar. setMediaController anchors it to
        // the VideoView.
        MediaController mediaController = new MediaController(ActivityVideoDetails2_lecturio.this);
        videoView.setMediaController(mediaController);
        // start() may be called before the media is prepared; VideoView remembers the request and
        // begins playback once preparation completes.
        videoView.start();
    }


    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
        // MainActivityVideo_lecturio in the task, so back returns to that instance instead of
        // stacking a new one on top.
        Intent i = new Intent(ActivityVideoDetails2_lecturio.this, MainActivityVideo_lecturio.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        // finish() drops this player from the back stack, so the user cannot return to it with a
        // further back press.
        finish();
    }


    /**
     * Uses the caller's text. The font is loaded from assets again on every call.
     */
    public void showToast(String text) {
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(text)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , ActivityVideoDetails2_lecturio.this);
    }
    /**
     * Same layout as showToast but with fixed red text.
     */
    private void snack2() {
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("اشتراک شما به اتمام رسیده است.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , ActivityVideoDetails2_lecturio.this);
    }

    /**
     * Red message taken from the pip_not_support string resource.
     */
    private void snack3() {
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.pip_not_support))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , ActivityVideoDetails2_lecturio.this);
    }


    /**
     * Dark grey, unlike the red error messages, with text from the favourite_remove resource.
     */
    private void snack4() {
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_remove))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , ActivityVideoDetails2_lecturio.this);
    }


    /**
     * Dark grey, with text from the favourite_add resource.
     */
    private void snack5() {
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_add))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , ActivityVideoDetails2_lecturio.this);
    }

    /**
     * Red snackbar with a fixed, hard-coded message.
     */
    private void snack6() {
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , ActivityVideoDetails2_lecturio.this);
    }

    /**
     * Red snackbar with another fixed message. The application context builds it and this activity
     * is the one it is shown over.
     */
    private void snack7() {
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , ActivityVideoDetails2_lecturio.this);
    }

}
