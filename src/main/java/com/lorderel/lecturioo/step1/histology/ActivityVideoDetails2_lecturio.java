/*
 * Plays a single video full-screen and sends the Back key to MainActivityVideo_lecturio instead of
 * the previous screen. onCreate sets the fullscreen window flag, inflates the layout and hands the
 * launching Intent to setVideoView. setVideoView uses the "id" string extra as the video path and
 * starts playback with a MediaController. The snack helpers and showToast all build the same
 * multi-line snackbar with white bold asset-font text and differ only in background colour and
 * message.
 */
package com.lorderel.lecturioo.step1.histology;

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
     * Holds the raw "id" extra from the launching Intent, which setVideoView uses directly as the
     * video path.
     */
    String id;



    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before any inflation, lets Calligraphy apply its font
        // handling to every view this activity inflates; wrapping any later would miss the content
        // view.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is added before super.onCreate and setContentView, so the window is already
        // fullscreen when the layout first appears.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail2);


        setVideoView(getIntent());


    }


    /**
     * Reads the path from the Intent and starts playback at once; if the caller set no "id" extra,
     * getStringExtra returns null and that null goes to setVideoPath.
     */
    private void setVideoView(Intent intent) {
        VideoView videoView = findViewById(R.id.videoView);


        id = intent.getStringExtra("id");

        // The extra is taken as the path itself, so the caller must put a playable file path or
        // URI string under "id".
        videoView.setVideoPath(id);
        // Without a MediaController the VideoView shows no play, pause or seek controls.
        videoView.setMediaController(new MediaController(this));
        // Calling start() right after setVideoPath is allowed: VideoView keeps the request and
        // begins playing once the media is prepared.
        videoView.start();


    }


    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP makes an existing MainActivityVideo_lecturio on the task receive
        // the Intent and clears the activities above it; finish() then also removes this screen,
        // so Back never shows the player again.
        Intent in = new Intent(ActivityVideoDetails2_lecturio.this, MainActivityVideo_lecturio.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        finish();
    }


    /**
     * The typeface is loaded from fonts/sans_bold.ttf on every call, and the snackbar is attached
     * to this activity, so it can only be shown while the activity is on screen.
     */
    public void showToast(String message) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(message).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))// text to display
                , this); // activity where it is displayed


    }

    /**
     * Same red style as showToast, with a fixed inline message instead of a parameter.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("اشتراک شما به اتمام رسیده است.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))// text to display
                , this); // activity where it is displayed


    }

    /**
     * Same red style, with text from R.string.pip_not_support.
     */
    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.pip_not_support)).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))// text to display
                , this); // activity where it is displayed


    }

    /**
     * Dark grey background, which sets it apart from the red error snackbars, with text from
     * R.string.favourite_remove.
     */
    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_remove)).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))// text to display
                , this); // activity where it is displayed


    }

    /**
     * Dark grey, like snack4, with text from R.string.favourite_add.
     */
    private void snack5() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_add)).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))// text to display
                , this); // activity where it is displayed


    }

    /**
     * Red, with a fixed inline message.
     */
    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))// text to display
                , this); // activity where it is displayed


    }

    /**
     * Red, with a fixed inline message; it matches snack6 except for the text.
     */
    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))// text to display
                , this); // activity where it is displayed


    }

}
