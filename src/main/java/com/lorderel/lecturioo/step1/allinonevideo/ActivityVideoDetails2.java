/*
 * Plays a video full screen. onCreate sets the fullscreen window flag, inflates the layout and
 * hands the launching intent to setVideoView. setVideoView takes the "id" extra as the video path
 * and starts playback with a MediaController attached. Pressing Back leads to MainActivity rather
 * than the previous screen. The remaining methods show Snackbar messages in the bundled bold font,
 * with fixed colors and text.
 */
package com.lorderel.lecturioo.step1.allinonevideo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityVideoDetails2 extends AppCompatActivity {


    /**
     * Holds the "id" extra, which is not looked up anywhere but used directly as the path or URL
     * to play.
     */
    String id;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy before any view exists, as in the other
        // activities of this package.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The flag is added before super.onCreate and setContentView, so the window is already
        // fullscreen when the layout is first laid out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail2);
        Intent i = getIntent();
        setVideoView(i);


    }

    private void setVideoView(Intent i) {


        VideoView videoView = findViewById(R.id.videoView);
        id = i.getStringExtra("id");

        // setVideoPath parses the string as a URI, so the extra can be a local file path or a
        // streaming URL.
        videoView.setVideoPath(id);
        // The MediaController supplies play, pause and seek controls over the VideoView; it is
        // attached before start so the controls are ready once playback begins.
        videoView.setMediaController(new MediaController(this));
        videoView.start();


    }

    /**
     * super.onBackPressed is never called; the default Back behavior is replaced entirely by the
     * jump to MainActivity followed by finish.
     */
    public void onBackPressed() {

        Intent intent = new Intent(ActivityVideoDetails2.this, com.valradex.androidebook.MainActivity.class);

        // CLEAR_TOP closes any activities above an existing MainActivity, so Back leads there
        // instead of to whatever screen opened the player.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish removes the player so it cannot be reached again with Back.
        finish();

    }



    /**
     * Same red multi-line snackbar as the search screen's showToast, with a new bold Typeface
     * created from the asset on each call.
     */
    public void showToast(String name) {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(name)
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))

                , this);

    }


    private void snack2() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("اشتراک شما به اتمام رسیده است.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }

    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.pip_not_support))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }

    /**
     * snack4 and snack5 use dark gray and text from the favourite_remove and favourite_add
     * resources; the other helpers are red.
     */
    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_remove))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }

    private void snack5() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_add))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }

    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }

    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this);

    }

}
