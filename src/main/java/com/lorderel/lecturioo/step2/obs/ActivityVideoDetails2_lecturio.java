/*
 * Plays a video full screen from the path passed in the launching Intent's "id" extra, using a
 * VideoView with the platform MediaController for playback controls. attachBaseContext wraps the
 * context with Calligraphy before onCreate runs, so views inflated here get its font handling.
 * Back press returns to MainActivityVideo_lecturio with CLEAR_TOP rather than simply popping this
 * screen. The remaining methods each show a red or dark-grey multi-line Snackbar in a bold asset
 * font, differing only in color and message.
 */
package com.lorderel.lecturioo.step2.obs;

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
     * Holds the string read from the "id" extra, which is used as the video path; it is null when
     * the Intent has no such extra.
     */
    String id;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before super, is what lets Calligraphy reach every view this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is added before super.onCreate and setContentView, so the window is already
        // full screen when the layout is first shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail2);
        setVideoView(getIntent());
    }

    private void setVideoView(Intent intent) {
        VideoView videoView = findViewById(R.id.videoView);

        // The extra goes straight to setVideoPath, which takes a file path or URI string.
        id = intent.getStringExtra("id");
        videoView.setVideoPath(id);
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        // start() is called right away; the VideoView begins playing once the source has been
        // prepared.
        videoView.start();
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ActivityVideoDetails2_lecturio.this, MainActivityVideo_lecturio.class);
        // CLEAR_TOP finishes any activities above an existing MainActivityVideo_lecturio in the
        // task, and finish() removes this player too, so back does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the given text in a red multi-line Snackbar attached to this activity; the typeface is
     * loaded from assets again on every call.
     */
    public void showToast(String abc) {
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(abc)
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , ActivityVideoDetails2_lecturio.this);
    }

    /**
     * Same layout as showToast, but with a fixed message instead of a parameter.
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
     * Uses dark grey where the other messages use red; snack5 does the same with the favourite_add
     * string.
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

    private void snack5() {
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.favourite_add))
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , ActivityVideoDetails2_lecturio.this);
    }

    private void snack6() {
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطا در اتصال")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , ActivityVideoDetails2_lecturio.this);
    }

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
