/*
 * Plays one video full screen. onCreate adds the fullscreen window flag, inflates the layout, then
 * passes the launching intent to setVideoView, which reads the "id" extra as the video path and
 * starts playback under a MediaController. Back navigation opens MainActivityVideo_lecturio
 * instead of just popping this screen. The remaining methods each build and show a red or
 * dark-gray multi-line snackbar in a bold font bundled in the assets.
 */
package com.lorderel.lecturioo.step1.biochemistry;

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
     * Holds the "id" extra of the launching intent, which setVideoView uses directly as the video
     * path.
     */
    String id;


    @Override
    protected void attachBaseContext(Context context) {
        // Wrapping the base context with Calligraphy lets it apply custom fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }
    protected void onCreate(Bundle savedInstanceState) {
        // Hides the status bar for the whole window, and is set before the layout is inflated.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_detail2);

        setVideoView(getIntent());
    }

    private void setVideoView(Intent intent) {
        VideoView ukuleleVideoView = (VideoView) findViewById(R.id.videoView);
        id = intent.getStringExtra("id");
        // The extra string is passed as-is, so whatever the caller put under "id" is what the view
        // tries to open.
        ukuleleVideoView.setVideoPath(id);
        // The MediaController gives the user play, pause and seek controls over this view.
        ukuleleVideoView.setMediaController(new MediaController(this));
        ukuleleVideoView.start();

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivityVideo_lecturio.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivityVideo_lecturio is already in the task, the
        // activities above it are finished so it comes back to the top rather than being stacked
        // again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish() then closes the player so it does not stay in the back stack.
        finish();
    }

    /**
     * Shows the caller's text with a red background and white text; the typeface is loaded from
     * assets again on every call.
     */
    public void showToast(String text) {
        Snackbar bar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(text)
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(bar, this);

    }


    /**
     * Same red style as showToast, with a fixed message.
     */
    private void snack2() {

        Snackbar bar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("اشتراک شما به اتمام رسیده است.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(bar, this);

    }



    private void snack3() {

        Snackbar bar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.pip_not_support))
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(bar, this);

    }


    /**
     * Dark gray instead of red, with its text taken from the favourite_remove string resource;
     * snack5 does the same with favourite_add.
     */
    private void snack4() {

        Snackbar bar = Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.favourite_remove))
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(bar, this);

    }

    private void snack5() {

        Snackbar bar = Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.favourite_add))
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(bar, this);

    }


    private void snack6() {

        Snackbar bar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطا در اتصال")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(bar, this);

    }


    private void snack7() {

        Snackbar bar = Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(bar, this);

    }


}
