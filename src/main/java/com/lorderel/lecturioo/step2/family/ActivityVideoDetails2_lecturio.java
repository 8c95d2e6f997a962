/*
 * Plays one video full screen, taking its location from the launching intent's "id" extra, and
 * goes to MainActivityVideo_lecturio when back is pressed. onCreate sets the full-screen window
 * flag, inflates the layout and hands the intent to setVideoView. setVideoView stores the extra in
 * the id field, attaches a media controller and starts playback. The remaining methods each build
 * and show a multi-line red or dark gray snackbar with a bold font from assets. Only showToast
 * takes its text from the caller; the others use a fixed string or a string resource.
 */
package com.lorderel.lecturioo.step2.family;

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
     * Holds the "id" extra as last read by setVideoView; it is used as a video path or URI, not as
     * a numeric key.
     */
    String id;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before any layout is inflated, lets Calligraphy apply
        // its font settings to the views this activity creates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // The flag is added before super.onCreate and setContentView, so the content is laid out
        // full screen from the start.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail2);
        // Uses getIntent(), so the video always comes from the intent that created this instance.
        setVideoView(getIntent());
    }

    private void setVideoView(Intent intent) {
        VideoView video = (VideoView) findViewById(R.id.videoView);
        // getStringExtra returns null when no "id" extra was sent; the value goes unchanged to
        // setVideoPath, so callers must put a path or URI string under this key.
        id = intent.getStringExtra("id");
        video.setVideoPath(id);
        // The controller supplies play, pause and seek controls, and VideoView anchors it to
        // itself.
        video.setMediaController(new MediaController(this));
        // start() may run before the video is prepared; VideoView records the request and begins
        // playing once preparation finishes.
        video.start();
    }

    @Override
    public void onBackPressed() {
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivityVideo_lecturio in the task is
        // reused and the activities above it are removed. finish() then closes this screen, so
        // back never returns here.
        Intent i=new Intent(this,MainActivityVideo_lecturio.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    public void showToast(String text) {

        // Built on the application context but shown attached to this activity; the typeface is
        // loaded from assets on every call, and createFromAsset throws a RuntimeException if
        // fonts/sans_bold.ttf is missing.
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(text) // text to be displayed
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(
                snackbar, this);
    }

    private void snack2() {

        // Same style as showToast, with a fixed message.
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("اشتراک شما به اتمام رسیده است.") // text to be displayed
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(
                snackbar, this);
    }

    private void snack3() {

        // Red snackbar whose text comes from R.string.pip_not_support.
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.pip_not_support)) // text to be displayed
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(
                snackbar, this);
    }

    private void snack4() {

        // Dark gray instead of red, with text from R.string.favourite_remove.
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.favourite_remove)) // text to be displayed
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(
                snackbar, this);
    }

    private void snack5() {

        // Dark gray, with text from R.string.favourite_add.
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.favourite_add)) // text to be displayed
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(
                snackbar, this);
    }

    private void snack6() {

        // Red, with a fixed message.
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطا در اتصال") // text to be displayed
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(
                snackbar, this);
    }

    private void snack7() {

        // Red, with a fixed message.
        Snackbar snackbar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.") // text to be displayed
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(
                snackbar, this);
    }

}
