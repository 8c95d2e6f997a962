/*
 * Plays a single video full screen. attachBaseContext wraps the context with Calligraphy. onCreate
 * sets the fullscreen flag, inflates the layout and hands the launching Intent to setVideoView,
 * which points the VideoView at the path from the extras and starts playback under a
 * MediaController. Back returns to MainActivityVideo_lecturio instead of the previous screen. The
 * remaining methods each build and show a red or dark grey multi-line Snackbar with a bold font
 * loaded from assets.
 */
package com.lorderel.lecturioo.step1.anatomy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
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
     * Holds the path read from the launching Intent; only setVideoView assigns it.
     */
    String id;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping has to happen here, before the base context is attached, so that views inflated
        // later go through Calligraphy's font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // The fullscreen flag is added before super.onCreate and setContentView, so it is already
        // on the window when content is attached.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail2);
        // Must follow setContentView, because setVideoView looks up R.id.videoView in the inflated
        // layout.
        setVideoView(getIntent());
    }

    private void setVideoView(Intent intent) {
        final VideoView videoView = (VideoView) findViewById(R.id.videoView);
        // the "id" extra carries the video path
        id = intent.getStringExtra("id");
        videoView.setVideoPath(id);
        // A new MediaController attached to the VideoView gives the user play, pause and seek
        // controls.
        videoView.setMediaController(new MediaController(this));
        // start() may be called before the video is prepared; VideoView records the request and
        // begins playback once preparation completes.
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        final Intent myIntent = new Intent(this, MainActivityVideo_lecturio.class);
        // CLEAR_TOP removes any activities stacked above an existing MainActivityVideo_lecturio
        // instance. finish() then drops this screen, so Back never returns here.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
    }

    public void showToast(String value) {
        // Uses the application context and reloads the font from assets on every call;
        // Typeface.createFromAsset throws if the font file is missing.
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(value)
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        // Shows the Snackbar against this activity, so it attaches to this activity's window.
        SnackbarManager.show(snackbar, this);
    }

    private void snack2() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("اشتراک شما به اتمام رسیده است.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(
                snackbar, this);

    }

    private void snack3() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.pip_not_support))
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(
                snackbar, this);

    }

    /**
     * This and snack5 use dark grey with text from string resources; the other snack methods use
     * red.
     */
    private void snack4() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.favourite_remove))
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(
                snackbar, this);

    }

    private void snack5() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.favourite_add))
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(
                snackbar, this);

    }

    private void snack6() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطا در اتصال")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(
                snackbar, this);
    }

    private void snack7() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(
                snackbar, this);

    }

}
