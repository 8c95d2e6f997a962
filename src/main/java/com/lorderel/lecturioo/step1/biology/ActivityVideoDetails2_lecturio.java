/*
 * Plays a video full screen. The video's path or URI string comes from the launching intent's "id"
 * extra and is shown in a VideoView with a MediaController for playback controls. The base context
 * is wrapped by Calligraphy before any view is inflated. Pressing back returns to
 * MainActivityVideo_lecturio. Several helpers show snackbars that share one style: multi-line,
 * white text and a bold font loaded from assets.
 */
package com.lorderel.lecturioo.step1.biology;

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
     * The Calligraphy wrapper must be installed here, before onCreate inflates the layout, so that
     * its font handling reaches the inflated views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    /**
     * Holds the last "id" extra received. It is handed unchanged to setVideoPath, so it is treated
     * as a file path or URI string, not as a lookup key.
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is added before the content view is set, so the window already hides
        // the status bar when the video view first appears.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail2);
        // Must follow setContentView, because setVideoView looks up R.id.videoView in the inflated
        // layout.
        setVideoView(getIntent());
    }

    private void setVideoView(Intent intent) {


        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        id = intent.getStringExtra("id");

        videoView.setVideoPath(id);
        // Attaching the controller lets a touch on the video show play, pause and seek controls.
        videoView.setMediaController(new MediaController(this));


        // start() may run before the source is prepared; VideoView keeps the playing request and
        // begins once preparation finishes.
        videoView.start();


    }

    @Override
    public void onBackPressed() {


        Intent i = new Intent(this, MainActivityVideo_lecturio.class);
        // With CLEAR_TOP, if MainActivityVideo_lecturio is already in the task, the activities
        // above it are removed instead of stacking a second copy on top.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();

    }

    /**
     * Shows caller-supplied text in a red snackbar attached to this activity. The font is loaded
     * from assets again on each call.
     */
    public void showToast(String r) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE)
                        .text(r).textColor(0xffffffff)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails2_lecturio.this);
    }

    /**
     * The snack2 to snack7 helpers reuse the showToast styling with fixed text. snack4 and snack5
     * use dark gray and the favourite strings; the others use red.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE)
                        .text("اشتراک شما به اتمام رسیده است.").textColor(0xffffffff)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails2_lecturio.this);
    }

    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.pip_not_support)).textColor(0xffffffff)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails2_lecturio.this);
    }

    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()).color(Color.DKGRAY).type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_remove)).textColor(0xffffffff)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails2_lecturio.this);
    }

    private void snack5() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()).color(Color.DKGRAY).type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_add)).textColor(0xffffffff)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails2_lecturio.this);
    }

    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال").textColor(0xffffffff)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails2_lecturio.this);
    }


    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()).color(Color.RED).type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                        .textColor(0xffffffff)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails2_lecturio.this);
    }
}
