/*
 * Plays one video full screen. The launching intent's "id" extra supplies the path, which is
 * stored in the id field, given to a VideoView with a MediaController and started from onCreate.
 * Pressing back opens MainActivityVideo_lecturio rather than simply returning to the previous
 * screen. The remaining methods show styled multi-line Snackbar messages, and each call loads the
 * bold font from assets again.
 */
package com.lorderel.lecturioo.step2.gyn;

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
     * Path taken from the intent's "id" extra in setVideoView; getStringExtra yields null when the
     * extra is absent.
     */
    String id;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its configured fonts to
        // views inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is added before super.onCreate and setContentView, so the window is
        // already full screen when the layout is first drawn.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_detail2);

        // getIntent() returns the intent that started this activity, so the caller alone decides
        // which video plays.
        setVideoView(getIntent());
    }


    private void setVideoView(Intent intent) {
        final VideoView videoView = findViewById(R.id.videoView);
        // The "id" extra holds the video path
        id = intent.getStringExtra("id");
        // The path is set only here and no position is saved, so when the activity is recreated
        // (for example after rotation) playback starts again from the beginning.
        videoView.setVideoPath(id);

        // The MediaController gives the user play, pause and seek controls anchored to this
        // VideoView.
        videoView.setMediaController(new MediaController(this));
        // start() may be called before the video is prepared; VideoView records the request and
        // begins playback once preparation finishes.
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivityVideo_lecturio in the task and
        // closes every activity above it; finish() then removes this screen as well.
        Intent i = new Intent(this, MainActivityVideo_lecturio.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Despite its name, this shows a red multi-line Snackbar, not a Toast, with the caller's text
     * in white fonts/sans_bold.ttf, attached to this activity.
     */
    public void showToast(String msg) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }

    /**
     * snack2 through snack7 use the same builder and differ only in color and text: red with fixed
     * strings or pip_not_support for errors, and dark gray for the favourite_remove and
     * favourite_add resource strings.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("اشتراک شما به اتمام رسیده است.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf"))
                , this);


    }
    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.pip_not_support))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf"))
                , this);


    }

    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_remove))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf"))
                , this);
    }
    private void snack5() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_add))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf"))
                , this);

    }
    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf"))
                , this);


    }
    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf"))
                , this);


    }

}
