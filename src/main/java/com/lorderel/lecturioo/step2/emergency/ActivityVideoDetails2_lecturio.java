/*
 * Plays one video full-screen from a path passed in through the launching Intent, and returns to
 * MainActivityVideo_lecturio when Back is pressed. onCreate sets the fullscreen window flag,
 * inflates the layout and then calls setVideoView. setVideoView reads the "id" extra, gives it to
 * the VideoView as its path, attaches a MediaController and starts playback. The remaining methods
 * each show one multi-line snackbar with white text in a bold font loaded from assets, on either a
 * red or a dark-gray background.
 */
package com.lorderel.lecturioo.step2.emergency;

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
     * Holds the "id" extra exactly as received; setVideoView uses it as the VideoView's path, so
     * it is a file path or URI string rather than a numeric key.
     */
    String id;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with CalligraphyContextWrapper lets the Calligraphy library
        // apply custom fonts to views inflated later; this has to happen here, before onCreate
        // inflates any layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is added before super.onCreate and setContentView, so the window is already
        // fullscreen when the layout is first drawn.
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail2);
        setVideoView(getIntent());
    }
    private void setVideoView(Intent intent) {
        VideoView mVideoView = (VideoView) findViewById(R.id.videoView);

        // If the launching Intent has no "id" extra, getStringExtra returns null and null is
        // passed on as the path.
        id = intent.getStringExtra("id");

        mVideoView.setVideoPath(id);
        // A MediaController built on this activity supplies the play, pause and seek controls for
        // the VideoView.
        mVideoView.setMediaController(new MediaController(this));
        // start() is called right after the path is set; VideoView remembers the request and
        // begins playing once the media is prepared.
        mVideoView.start();
    }
    @Override
    public void onBackPressed() {
        // Back does not simply pop this screen. It launches MainActivityVideo_lecturio with
        // FLAG_ACTIVITY_CLEAR_TOP, which clears any activities stacked above an existing instance
        // of it, and then finishes this player.
        Intent intent = new Intent(ActivityVideoDetails2_lecturio.this, MainActivityVideo_lecturio.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    /**
     * Shows caller-supplied text on a red background. Typeface.createFromAsset loads the font
     * again on every call, and the snackbar is attached to this activity.
     */
    public void showToast(String string) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(string)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }
    /**
     * snack2 through snack7 use the same builder chain as showToast. They differ only in
     * background colour and in whether the text is an inline literal or a string resource.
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
    /**
     * snack4 and snack5 use a dark-gray background where the other messages use red; their text
     * comes from the favourite_remove and favourite_add resources.
     */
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
