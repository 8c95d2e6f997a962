/*
 * Plays a video full screen and returns to the video list when the user goes back. The launching
 * intent's "id" extra is read as the video path and handed to the layout's VideoView, which starts
 * at once with a MediaController for playback controls. The snackbar helpers all share one style
 * (multi-line, white text, a bold font from assets) and differ only in colour and text.
 */
package com.lorderel.lecturioo.step2.ped;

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
     * Holds whatever the "id" extra contained; getStringExtra gives null when the extra is absent,
     * and that null is passed on to setVideoPath unchanged.
     */
    String id;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before any layout is inflated, is what lets Calligraphy
        // apply its fonts to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is added before super.onCreate and setContentView, so the window is
        // configured before its content is laid out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_detail2);

        // This must run after setContentView, because setVideoView looks up R.id.videoView in the
        // inflated layout.
        setVideoView(getIntent());

    }

    private void setVideoView(Intent intent) {

        VideoView videoView = (VideoView) findViewById(R.id.videoView);

        // the "id" extra holds the path of the video to play
        id = intent.getStringExtra("id");

        videoView.setVideoPath(id);
        // The controller is attached before start(), so the play, pause and seek overlay is
        // available as soon as playback begins.
        videoView.setMediaController(new MediaController(this));
        videoView.start();

    }

    public void onBackPressed() {
        // Back does not simply pop this screen. It starts MainActivityVideo_lecturio with
        // FLAG_ACTIVITY_CLEAR_TOP, which removes anything above an existing instance in the task,
        // and then finishes this activity.
        Intent intent = new Intent(ActivityVideoDetails2_lecturio.this, MainActivityVideo_lecturio.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.finish();
    }


    /**
     * Shows the caller's text in a red snackbar attached to this activity. The typeface is loaded
     * again from assets on every call.
     */
    public void showToast(String message) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())

                        .color(Color.RED).type(SnackbarType.MULTI_LINE)
                        .text(message)
                        .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))


                , this);

    }
    /**
     * Each of these helpers shows a fixed message in the showToast style. The error texts are red
     * and fixed Persian strings, while the favourite add and remove texts are dark gray and come
     * from string resources.
     */
    private void snack2() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())

                        .color(Color.RED).type(SnackbarType.MULTI_LINE)
                        .text("اشتراک شما به اتمام رسیده است.")
                        .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))


                , this);
    } private void snack3() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())

                        .color(Color.RED).type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.pip_not_support))
                        .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))


                , this);
    } private void snack4() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())

                        .color(Color.DKGRAY).type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_remove))
                        .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))


                , this);
    } private void snack5() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())

                        .color(Color.DKGRAY).type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_add))
                        .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))


                , this);
    } private void snack6() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())

                        .color(Color.RED).type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال")
                        .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))


                , this);
    }
    private void snack7() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())

                        .color(Color.RED).type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))


                , this);
    }

}
