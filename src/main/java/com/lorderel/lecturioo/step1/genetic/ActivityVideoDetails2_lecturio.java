package com.lorderel.lecturioo.step1.genetic;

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
 * Full-screen player for one video, whose path arrives in the launching intent's "id" extra.
 */
public class ActivityVideoDetails2_lecturio extends AppCompatActivity {

    String id;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before the base context is attached, lets Calligraphy apply its fonts to
        // every view this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This flag is added before super.onCreate and setContentView, so the first layout already
        // runs without the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail2);


        setVideoView(getIntent());

    }

    private void setVideoView(Intent videoIntent) {
        VideoView myVideo = (VideoView) findViewById(R.id.videoView);

        // The "id" extra is passed straight to setVideoPath, so the caller must put a playable
        // path or URI under that key, not a record number.
        id = videoIntent.getStringExtra("id");
        myVideo.setVideoPath(id);

        myVideo.setMediaController(new MediaController(this));
        // VideoView holds a start request until the source is prepared, so calling it right after
        // setVideoPath is enough.
        myVideo.start();
    }


    @Override
    public void onBackPressed() {
        // CLEAR_TOP removes the activities stacked above an existing MainActivityVideo_lecturio
        // instead of adding another copy, and finish() then drops this player as well.
        Intent intent = new Intent(this, MainActivityVideo_lecturio.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * The font is loaded from assets on every call, and createFromAsset throws if
     * "fonts/sans_bold.ttf" is missing.
     */
    public void showToast(String text) {


        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED) // change the background color
                        .type(SnackbarType.MULTI_LINE).text(text) // text to be
                        // displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this); // activity where it is displayed

    }

    /**
     * These use the same multi-line white-on-red style as showToast but with fixed texts; snack4
     * and snack5 use dark gray instead of red.
     */
    private void snack2() {


        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED) // change the background color
                        .type(SnackbarType.MULTI_LINE).text("اشتراک شما به اتمام رسیده است.") // text to be
                        // displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this); // activity where it is displayed
    }

    private void snack3() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED) // change the background color
                        .type(SnackbarType.MULTI_LINE).text(getString(R.string.pip_not_support)) // text to be
                        // displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }


    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY) // change the background color
                        .type(SnackbarType.MULTI_LINE).text(getString(R.string.favourite_remove)) // text to be
                        // displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this); // activity where it is displayed
    }

    private void snack5() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY) // change the background color
                        .type(SnackbarType.MULTI_LINE).text(getString(R.string.favourite_add)) // text to be
                        // displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this); // activity where it is displayed
    }

    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED) // change the background color
                        .type(SnackbarType.MULTI_LINE).text("خطا در اتصال") // text to be
                        // displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this);
    }

    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED) // change the background color
                        .type(SnackbarType.MULTI_LINE).text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.") // text to be
                        // displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")),
                this); // activity where it is displayed
    }

}
