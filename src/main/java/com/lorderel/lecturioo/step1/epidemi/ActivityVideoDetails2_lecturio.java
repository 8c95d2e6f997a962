/*
 * Plays a video whose path arrives in the starting intent's "id" extra, full screen and with
 * standard playback controls, and goes back to MainActivityVideo_lecturio when the user presses
 * back. onCreate calls setVideoView once, after the layout is set, because the VideoView is looked
 * up from that layout. The remaining methods show multi-line snackbars on this activity, red or
 * dark gray, with white text in a bold font loaded from assets.
 */
package com.lorderel.lecturioo.step1.epidemi;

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
     * Holds the "id" extra as read in setVideoView; this value is passed to the VideoView as its
     * path, and it stays null if the extra is absent.
     */
    String id;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets views inflated by this activity pick up
        // the library's configured font.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is added before super.onCreate and setContentView, so the window is
        // laid out without the status bar from the start.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail2);
        Intent intent = getIntent();
        // setVideoView depends on the layout set on the line above, because it finds the VideoView
        // by id inside it.
        setVideoView(intent);

    }

    private void setVideoView(Intent intent) {
        final VideoView videoView = (VideoView) findViewById(R.id.videoView);
        this.id = intent.getStringExtra("id");
        videoView.setVideoPath(id);
        // A new MediaController is attached so that touching the video shows play, pause and seek
        // controls tied to this VideoView.
        videoView.setMediaController(new MediaController(this));
        // start() is called straight away; VideoView records the request and begins playback once
        // the source has been prepared.
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        // Back does not simply pop this screen. It relaunches the list activity with
        // FLAG_ACTIVITY_CLEAR_TOP, so if that activity is already in the task, the activities
        // above it are cleared instead of a second copy being stacked. finish() then removes this
        // player.
        Intent I = new Intent(this, MainActivityVideo_lecturio.class);
        I.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(I);
        finish();
    }

    /**
     * Shows the given message as a red multi-line snackbar on this activity. The typeface is
     * loaded from the assets folder on every call, and createFromAsset throws if the font file is
     * missing.
     */
    public void showToast(String message) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(message)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * snack2 through snack7 build the same snackbar as showToast but with fixed text, either a
     * literal message or a string resource. The two favourite messages get a dark gray background
     * and the rest get red.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)

                        .type(SnackbarType.MULTI_LINE)
                        .text("اشتراک شما به اتمام رسیده است.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)

                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.pip_not_support))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)

                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_remove))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack5() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)

                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_add))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack6() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)

                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack7() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)

                        .type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }
}
