package com.lorderel.lecturioo.step1.behavioral;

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

/**
 * Full-screen player for one video whose location comes from the launching Intent. Back always
 * returns to MainActivityVideo_lecturio, not to whatever screen was below.
 */
public class ActivityVideoDetails2_lecturio extends AppCompatActivity {

    /**
     * Holds the "id" extra, which is used as a video path or URL, not as a lookup key.
     */
    String id;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before any view is inflated, lets Calligraphy apply its fonts to this
        // activity's text.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the layout is inflated so the first layout pass already has no status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail2);


        Intent intent = getIntent();

        setVideoView(intent);

    }


    private void setVideoView(Intent intent) {

        final VideoView videoView = (VideoView) findViewById(R.id.videoView);


        // The extra goes straight to setVideoPath, so the caller must put a playable path or URL
        // under "id".
        id = intent.getStringExtra("id");



        // Load and start the movie
        videoView.setVideoPath(id);
        // The controller gives the user play, pause and seek; without it the video plays with no
        // on-screen controls.
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);

        // Can be called before the media is prepared; VideoView defers playback until preparation
        // finishes.
        videoView.start();

    }


    @Override
    public void onBackPressed() {
        // CLEAR_TOP reuses an existing MainActivityVideo_lecturio in the task and drops every
        // activity above it, so repeated back presses never stack copies of it.
        Intent i = new Intent(ActivityVideoDetails2_lecturio.this, MainActivityVideo_lecturio.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);

        finish();

    }


    /**
     * Red multi-line snackbar attached to this activity. The font asset must exist, because
     * createFromAsset throws when it cannot find the file.
     */
    public void showToast(String msg) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED) // Change BG Color
                        .type(SnackbarType.MULTI_LINE) // SnackBar Type: Default, multiline etc.
                        .text(msg) // text to display
                        .textColor(Color.WHITE) // set text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")) // set font from asset and .ttf name
                , this);

    }


    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED) // Change BG Color
                        .type(SnackbarType.MULTI_LINE) // SnackBar Type: Default, multiline etc.
                        .text("اشتراک شما به اتمام رسیده است.") // text to display
                        .textColor(Color.WHITE) // set text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")) // set font from asset and .ttf name
                , this);

    }


    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED) // Change BG Color
                        .type(SnackbarType.MULTI_LINE) // SnackBar Type: Default, multiline etc.
                        .text(getString(R.string.pip_not_support)) // text to display
                        .textColor(Color.WHITE) // set text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")) // set font from asset and .ttf name
                , this);

    }

    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY) // Change BG Color
                        .type(SnackbarType.MULTI_LINE) // SnackBar Type: Default, multiline etc.
                        .text(getString(R.string.favourite_remove)) // text to display
                        .textColor(Color.WHITE) // set text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")) // set font from asset and .ttf name
                , this);

    }

    private void snack5() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY) // Change BG Color
                        .type(SnackbarType.MULTI_LINE) // SnackBar Type: Default, multiline etc.
                        .text(getString(R.string.favourite_add)) // text to display
                        .textColor(Color.WHITE) // set text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")) // set font from asset and .ttf name
                , this);

    }

    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED) // Change BG Color
                        .type(SnackbarType.MULTI_LINE) // SnackBar Type: Default, multiline etc.
                        .text("خطا در اتصال") // text to display
                        .textColor(Color.WHITE) // set text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")) // set font from asset and .ttf name
                , this);

    }

    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED) // Change BG Color
                        .type(SnackbarType.MULTI_LINE) // SnackBar Type: Default, multiline etc.
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.") // text to display
                        .textColor(Color.WHITE) // set text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")) // set font from asset and .ttf name
                , this);

    }
}
