/*
 * Plays a video full screen from a path passed in the launching intent's "id" extra, with
 * Calligraphy wrapping the context so its fonts apply to this screen. onCreate sets the fullscreen
 * window flag, inflates the layout and hands the intent to setVideoView, which opens the path,
 * attaches a MediaController and starts playback. Pressing back always goes to
 * MainActivityVideo_lecturio instead of simply popping this screen. The remaining methods each
 * show a multi-line snackbar in a bold font loaded from assets, with white text on red or dark
 * gray, and text from the caller, a string resource or a fixed Persian message.
 */
package com.lorderel.lecturioo.step1.nut;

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
     * Holds the path read from the intent's "id" extra; setVideoView assigns it just before
     * passing it to the VideoView.
     */
    String id;

    //__________    setFont   Framework__________
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before any layout is inflated, is what lets Calligraphy
        // apply its font to the text views of this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    //__________    Extra  onCreate________
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is added before the content view is set, so the layout is laid out
        // and first drawn without the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_video_detail2);
        Intent i = getIntent();
        // The whole launching intent is passed on, so setVideoView reads its extras directly.
        setVideoView(i);

    }


    //__________    Main setVideoView ________
    private void setVideoView(Intent i) {

        // The cast assumes R.id.videoView in activity_video_detail2 is a VideoView; any other view
        // type throws ClassCastException here.
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        id = i.getStringExtra("id");
        // The extra is used as the media path as it stands, so it must be a file path or URL that
        // VideoView can open.
        videoView.setVideoPath(id);
        // The MediaController gives the user play, pause and seek controls anchored to this
        // VideoView.
        videoView.setMediaController(new MediaController(this));
        // start() can be called before the media is prepared; VideoView begins playback once
        // preparation finishes.
        videoView.start();
    }




    //__________   Extra onBackPressed  ________
    @Override
    public void onBackPressed() {

        // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivityVideo_lecturio is already in the task, the
        // activities above it are removed rather than a second copy being stacked on top.
        Intent startMain = new Intent(this, MainActivityVideo_lecturio.class);
        startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startMain);
        // Finishing after startActivity keeps this player off the back stack.
        this.finish();
    }

    //__________   Toast ________
    public void showToast(String msg) {
        // Typeface.createFromAsset reads fonts/sans_bold.ttf on every call and throws if that
        // asset is absent; 0xffff0000 is opaque red and 0xffffffff opaque white.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(0xffff0000)
                        .type(SnackbarType.MULTI_LINE)
                        .text(msg)
                        .textColor(0xffffffff)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails2_lecturio.this);
    }

    private void snack2() {
        // Same styling as showToast, but the text is a fixed Persian literal instead of a
        // parameter.
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(0xffff0000)
                        .type(SnackbarType.MULTI_LINE)
                        .text("اشتراک شما به اتمام رسیده است.")
                        .textColor(0xffffffff)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails2_lecturio.this);
    }



    private void snack3() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(0xffff0000)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.pip_not_support))
                        .textColor(0xffffffff)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails2_lecturio.this);
    }

    /**
     * Uses Color.DKGRAY instead of red, as snack5 does, with its text taken from a string
     * resource.
     */
    private void snack4() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_remove))
                        .textColor(0xffffffff)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails2_lecturio.this);
    }

    private void snack5() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.favourite_add))
                        .textColor(0xffffffff)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails2_lecturio.this);
    }


    private void snack6() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(0xffff0000)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطا در اتصال")
                        .textColor(0xffffffff)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails2_lecturio.this);
    }

    private void snack7() {
        SnackbarManager.show(
                Snackbar.with(getApplicationContext())
                        .color(0xffff0000)
                        .type(SnackbarType.MULTI_LINE)
                        .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                        .textColor(0xffffffff)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), ActivityVideoDetails2_lecturio.this);
    }

}
