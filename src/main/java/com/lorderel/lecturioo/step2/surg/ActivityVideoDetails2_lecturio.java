/*
 * Plays one video full screen. onCreate sets the fullscreen window flag before the layout is
 * inflated. setVideoView then takes the "id" extra from the launching intent, gives it to the
 * VideoView as its source path, attaches a MediaController and starts playback at once.
 * attachBaseContext wraps the context with Calligraphy before any view exists. Back navigation
 * always goes to MainActivityVideo_lecturio. The snack helpers and showToast all build a
 * multi-line Snackbar with white text in the bundled sans_bold font, each differing only in
 * background color and message.
 */
package com.lorderel.lecturioo.step2.surg;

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
     * Holds the intent's "id" extra, which is used as a path or URL string for the video rather
     * than as a numeric key; it stays null when the extra is absent.
     */
    String id ;

    @Override
    protected void attachBaseContext(Context newBase) {
        // This must happen here rather than in onCreate, because attachBaseContext runs first and
        // every view inflated later inherits the wrapped context.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is added before super.onCreate and setContentView, so the window is already
        // full screen when the layout is first measured and drawn.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail2);
        // Playback setup needs the inflated layout, so this call has to come after setContentView
        // or findViewById would return null.
        setVideoView(getIntent());

    }

    private void setVideoView(Intent intent) {
        VideoView videoview = (VideoView) findViewById(R.id.videoView);

        id = intent.getStringExtra("id");

        // The whole extra string is passed unchanged as the video location; nothing is parsed or
        // checked first.
        videoview.setVideoPath(id);

        // The controller is built with this activity as its context and anchored to the VideoView
        // by setMediaController, so touching the video shows play, pause and seek controls.
        MediaController mediaController = new MediaController(this);
        videoview.setMediaController(mediaController);

        // VideoView may be started before its source is prepared; it remembers the request and
        // begins playing once preparation finishes.
        videoview.start();
    }


    @Override
    public void onBackPressed() {
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivityVideo_lecturio in the task is
        // brought forward and every activity above it is removed; finish() then closes this screen
        // in either case.
        Intent intent = new Intent(this,MainActivityVideo_lecturio.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * Despite its name this shows a red Snackbar, not a Toast, with the caller's text; the font is
     * loaded from assets anew on each call.
     */
    public void showToast(String object) {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(object)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold" +
                                ".ttf")), this);
    }

    /**
     * Red Snackbar with a fixed Persian message saying the subscription has ended.
     */
    private void snack2() {


        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("اشتراک شما به اتمام رسیده است.")// text
                        // to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf"))
                , this);


    }

    /**
     * Red Snackbar using the pip_not_support string resource.
     */
    private void snack3() {


        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.pip_not_support)) // text
                        // to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Dark-gray Snackbar using the favourite_remove string resource; the gray background separates
     * this notice from the red error messages.
     */
    private void snack4() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_remove)) // text
                        // to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Dark-gray Snackbar using the favourite_add string resource.
     */
    private void snack5() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_add)) // text
                        // to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);
    }

    /**
     * Red Snackbar with a fixed Persian connection-error message.
     */
    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال") // text
                        // to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);

    }

    /**
     * Red Snackbar with a fixed Persian message telling the user to contact support.
     */
    private void snack7() {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.") // text
                        // to be displayed
                        .textColor(Color.WHITE) // change the text color
                        .textTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/sans_bold.ttf")), this);

    }
}
