/*
 * Plays one video full screen. onCreate sets the window to full screen, inflates the layout and
 * passes the launching Intent to setVideoView. setVideoView reads the "id" extra as a video path,
 * attaches playback controls and starts playback. Back navigation goes to
 * MainActivityVideo_lecturio rather than simply popping this screen. showToast gives callers a red
 * snackbar styled with a bundled bold font, and attachBaseContext routes every view through
 * Calligraphy's context wrapper.
 */
package com.lorderel.lecturioo.step1.aging;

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
     * Path taken from the launching Intent's "id" extra. setVideoView writes it again on every
     * onCreate, so after a recreation it holds the value from that Intent.
     */
    String id;

    /**
     * Wraps the base context with CalligraphyContextWrapper before the activity uses it, so views
     * inflated here get the font handling that library installs. It has to run here because
     * inflation happens later through this context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flag is added before super.onCreate and setContentView, so the first layout
        // already runs without the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail2);
        setVideoView(getIntent());
    }

    /**
     * Must run after setContentView, because it looks up R.id.videoView. On a different layout
     * findViewById would return null and the calls below would fail.
     */
    private void setVideoView(Intent i) {

        final VideoView videoView= findViewById(R.id.videoView);

        // the "id" extra holds the path of the video to play
        id= i.getStringExtra( "id");

        videoView.setVideoPath(id);

       // The MediaController gives the user play, pause and seek controls bound to this VideoView.
       videoView.setMediaController(new MediaController(this));

        // start() may be called before the media is prepared. VideoView remembers the request and
        // begins playback once preparation finishes.
        videoView.start();


    }

    /**
     * Opens MainActivityVideo_lecturio instead of returning to whatever launched the player.
     * FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing instance of it in the task.
     * finish() then closes this player.
     */
    @Override
    public void onBackPressed() {
        Intent setIntent = new Intent(this, MainActivityVideo_lecturio.class);
        setIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(setIntent);
        finish();
    }




    /**
     * Shows text a in a red multi-line snackbar with white text, attached to this activity. The
     * font is loaded from assets/fonts/sans_bold.ttf on every call, so that file must be present
     * in the assets.
     */
    public void showToast(String a) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(a)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }


    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("اشتراک شما به اتمام رسیده است.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }
    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.pip_not_support))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }
    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_remove))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }
    private void snack5() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_add))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }
    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }
    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }

}
