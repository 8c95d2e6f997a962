/*
 * Plays one video full screen. The launching intent's "id" extra is passed straight to a VideoView
 * as its path, and playback starts at once with a standard MediaController attached. Back leaves
 * for MainActivityVideo_lecturio instead of returning to the previous screen. The other methods
 * each show one multi-line snackbar on this activity in the bundled sans_bold font, with a fixed
 * or resource message on a red or dark-gray background.
 */
package com.lorderel.lecturioo.step1.embryo;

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
     * Holds the raw "id" extra exactly as received, and it is used as the video path itself, not
     * as a key that is looked up elsewhere.
     */
    String id;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its configured fonts to every view this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is added before super.onCreate and setContentView so the window is
        // laid out without the status bar from the start.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail2);
        // This must follow setContentView, because setVideoView looks up R.id.videoView in the
        // inflated layout.
        setVideoView(getIntent());
    }

    private void setVideoView(Intent intent) {

        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        // getStringExtra returns null when the launching intent carries no "id" extra.
        id = intent.getStringExtra("id");
        videoView.setVideoPath(id);
        // The MediaController gives the user play, pause and seek controls for this VideoView.
        videoView.setMediaController(new MediaController(this));
        // start is requested right away, so playback begins once the source is prepared and needs
        // no user action.
        videoView.start();

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivityVideo_lecturio.class);
        // With CLEAR_TOP, if MainActivityVideo_lecturio is already in the back stack, every
        // activity above it is removed and that instance is brought forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing here keeps this player from staying in the stack beneath the list screen.
        finish();

    }


    /**
     * Shows the caller's text in a red multi-line snackbar. The font is loaded with
     * Typeface.createFromAsset on every call, and that call throws if fonts/sans_bold.ttf is not
     * among the app's assets.
     */
    public void showToast(String s) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)

                        .type(SnackbarType.MULTI_LINE)
                        .text(s)
                        .textColor(Color.WHITE)

                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this); // activity

    }

    /**
     * snack2 through snack7 repeat the showToast builder and differ only in message and color: red
     * for the fixed error texts and dark gray for the two favourite messages.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("اشتراک شما به اتمام رسیده است.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this); // activity
    }

    private void snack3() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.pip_not_support))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Dark gray instead of red, with the favourite_remove string resource; snack5 matches it but
     * uses favourite_add.
     */
    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_remove))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);

    }

    private void snack5() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_add))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);

    }


    private void snack6() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)

                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال")
                        .textColor(Color.WHITE)

                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this); // activity


    }

    private void snack7() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)

                        .type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)

                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this); // activity


    }

}
