/*
 * Plays a video full screen from the path or URL passed in the launching intent's "id" extra,
 * using the stock VideoView with a MediaController for on-screen playback controls.
 * attachBaseContext wraps the context with Calligraphy before anything is inflated. onCreate then
 * sets the fullscreen window flag, inflates the layout and starts playback. Back navigation goes
 * to MainActivityVideo_lecturio rather than to the previous back-stack entry. A set of snackbar
 * helpers shows red or dark-gray multi-line messages in a bold font loaded from the app assets.
 */
package com.lorderel.lecturioo.step1.microb;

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
     * Holds the media path or URL read from the intent; it is null if the launching intent carried
     * no "id" extra.
     */
    String id;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy can only swap fonts on views inflated through the wrapped context, so the
        // wrap has to happen here, before setContentView runs in onCreate.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //This will call to hide the notification bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);




        // The layout must be inflated before setVideoView runs, because findViewById would return
        // null for the VideoView until then.
        setContentView(R.layout.activity_video_detail2);

        setVideoView(getIntent());

    }


    private void setVideoView(Intent intent) {
        VideoView videoView=findViewById(R.id.videoView);

        // getStringExtra returns null when the extra is missing; the value is passed straight to
        // setVideoPath without a check.
        id = intent.getStringExtra("id");

        videoView.setVideoPath(id);

        // The controller is created with the activity as context, and setMediaController then
        // anchors it to the VideoView so its controls overlay the video.
        MediaController mediaController = new MediaController(ActivityVideoDetails2_lecturio.this);

        videoView.setMediaController(mediaController);

        // start() can be called right after setVideoPath, before the media is prepared; VideoView
        // records the request and begins playback once preparation completes.
        videoView.start();

    }

    public void onBackPressed() {
        Intent i = new Intent(ActivityVideoDetails2_lecturio.this, MainActivityVideo_lecturio.class);
        // With CLEAR_TOP, if MainActivityVideo_lecturio is already in the task, every activity
        // above it is removed, so the player does not stack a second copy of it; finish() then
        // closes this player explicitly.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();

    }

    /**
     * Shows msg on a red multi-line snackbar attached to this activity; the typeface is loaded
     * from assets again on every call.
     */
    public void showToast(String msg) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf")), this);

    }


    /**
     * snack2 through snack7 build the same snackbar as showToast and differ only in their fixed
     * text and background color. Red is used for the hard-coded and resource-based error messages,
     * and dark gray for the favourite add and remove strings.
     */
    private void snack2() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("اشتراک شما به اتمام رسیده است.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf")), this);

    }
    private void snack3() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.pip_not_support))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf")), this);

    }


    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_remove))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf")), this);

    }
    private void snack5() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_add))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf")), this);

    }

    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf")), this);

    }


    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(),"fonts/sans_bold.ttf")), this);

    }
}
