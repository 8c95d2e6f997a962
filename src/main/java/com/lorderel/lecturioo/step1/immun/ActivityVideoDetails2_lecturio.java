/*
 * Plays one video full screen with standard playback controls and, on Back, returns to
 * MainActivityVideo_lecturio instead of the previous screen. onCreate sets the fullscreen flag,
 * inflates the layout and passes the launching intent to setVideoView, which takes the "id" extra
 * as the video's location and starts playback. The other methods each show a multi-line snackbar,
 * red or dark grey, with white text in a bold font from the app's assets.
 */
package com.lorderel.lecturioo.step1.immun;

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
     * Holds the last value read from the "id" extra, which is used as a path or URI for the
     * VideoView, not as a lookup key.
     */
    String id;



    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets Calligraphy apply custom fonts to views this activity
        // inflates, so it has to happen before any layout is inflated.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {




        // Added before setContentView, so the window is already full screen when the layout is
        // inflated.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail2);
        setVideoView(getIntent());

    }

    private void setVideoView(Intent intent){

        VideoView videoView = (VideoView) findViewById(R.id.videoView);

        // getStringExtra returns null when the extra is absent, and that null goes straight to
        // setVideoPath.
        id=intent.getStringExtra("id");






        videoView.setVideoPath(id);


        // Attaching the controller lets a tap on the video show play, pause and seek controls.
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        // start() may run before the source is prepared, and VideoView then begins playback once
        // it is ready.
        videoView.start();



    }



    @Override
    public void onBackPressed() {

        // CLEAR_TOP means that if MainActivityVideo_lecturio is already in the back stack, the
        // activities above it are removed rather than a new copy being stacked. finish() then
        // closes this screen, and super.onBackPressed is never called.
        Intent intent = new Intent(ActivityVideoDetails2_lecturio.this,MainActivityVideo_lecturio.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }




    /**
     * The font is loaded from assets again on every call.
     */
    public void showToast(String msg) {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("اشتراک شما به اتمام رسیده است.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Text comes from a string resource, so it follows the app's localisation.
     */
    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.pip_not_support)).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }
    /**
     * A dark-grey background rather than red; snack5 uses the same styling.
     */
    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_remove)).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack5() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_add)).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }


}
