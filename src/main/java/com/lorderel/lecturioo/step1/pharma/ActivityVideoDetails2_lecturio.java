/*
 * Plays one video full screen and offers helpers that show coloured snackbar messages. onCreate
 * sets the full-screen window flag, inflates the layout and passes the launching Intent to
 * setVideoView. setVideoView uses the "id" extra as the video path, attaches playback controls and
 * starts playing. Back navigation goes to MainActivityVideo_lecturio rather than the previous
 * screen. Every snackbar helper builds the same multi-line bar with white bold text from an asset
 * font, and they differ only in colour and text.
 */
package com.lorderel.lecturioo.step1.pharma;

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
     * Holds the "id" Intent extra, which setVideoView also passes to the VideoView as its path.
     */
    String id;

    /**
     * Shows the given message in a red multi-line snackbar attached to this activity. The bold
     * font is loaded from assets again on every call.
     */
    public void showToast(String message) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(message) // text to be displayed
                        .textColor(Color.WHITE) // text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this); // Set Custom font
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply custom fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is added before the layout is set, so the video screen opens
        // without the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail2);
        // Playback starts directly from onCreate, using the Intent that launched this activity.
        setVideoView(getIntent());

    }

    private void setVideoView(Intent intent) {
        //get the video path and id
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        // The extra is not checked, so whatever string arrives is handed to the VideoView as a
        // path or URI.
        id = intent.getStringExtra("id");

        videoView.setVideoPath(id);
        // The controller supplies play, pause and seek controls, which show over the VideoView
        // once they are attached to it.
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        // VideoView waits until the source is prepared before playing, so this call may come
        // before loading finishes.
        videoView.start();
    }

    @Override
    public void onBackPressed() {

        // Back opens MainActivityVideo_lecturio. CLEAR_TOP removes any activities above an
        // existing instance of it in the task, and finish() then closes this screen as well.
        Intent i = new Intent(this, MainActivityVideo_lecturio.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        this.finish();
    }

    /**
     * Shows a red snackbar with a fixed message, in the same style as showToast.
     */
    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("اشتراک شما به اتمام رسیده است.") // text to be displayed
                        .textColor(Color.WHITE) // text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this  ); // Set Custom font
    }

    /**
     * Shows a red snackbar whose text comes from the pip_not_support string resource.
     */
    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.pip_not_support)) // text to be displayed
                        .textColor(Color.WHITE) // text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this  ); // Set Custom font
    }

    /**
     * Shows a dark grey snackbar with the favourite_remove string resource.
     */
    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_remove)) // text to be displayed
                        .textColor(Color.WHITE) // text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this  ); // Set Custom font
    }

    /**
     * Same as snack4, but with the favourite_add string resource.
     */
    private void snack5() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_add)) // text to be displayed
                        .textColor(Color.WHITE) // text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this  ); // Set Custom font
    }

    /**
     * snack6 and snack7 show red snackbars with fixed messages, in the same way as snack2.
     */
    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال") // text to be displayed
                        .textColor(Color.WHITE) // text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this  ); // Set Custom font
    }

    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.") // text to be displayed
                        .textColor(Color.WHITE) // text color
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this  ); // Set Custom font
    }

}
