/*
 * Plays a single video full screen. onCreate sets the fullscreen window flag, inflates the layout
 * and passes the launching Intent to setVideoView, which reads the "id" extra and uses it directly
 * as the VideoView's source. Pressing back returns to MainActivityVideo_lecturio rather than to
 * whatever screen came before. The remaining methods each build a multi-line Snackbar with white
 * text in a bold asset font, either red or dark gray.
 */
package com.lorderel.lecturioo.step1.patho;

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
     * Holds the string from the "id" Intent extra. It is used as a playback path or URI, not as a
     * numeric key, and it is null when the extra is absent.
     */
    String id;


    /**
     * Wraps the base context with Calligraphy before anything is inflated, so the font library is
     * in place for the views created by setContentView.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is added before super.onCreate and setContentView, so the first layout is
        // already drawn without the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_detail2);

        setVideoView(getIntent());
    }

    private void setVideoView(Intent intent) {
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        id = intent.getStringExtra("id");

        // The extra's string goes straight to setVideoPath. start() requests playback, and
        // VideoView begins playing once the source has been prepared.
        videoView.setVideoPath(id);
        // A new MediaController bound to this activity provides the play, pause and seek overlay
        // on the video.
        videoView.setMediaController(new MediaController(this));
        videoView.start();
    }
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivityVideo_lecturio.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivityVideo_lecturio is already in the task,
        // every activity above it is closed and it is brought forward. finish() then drops this
        // screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    /**
     * Shows msg in a red multi-line Snackbar, loading the typeface from assets on every call.
     * snack2 to snack7 repeat this builder with fixed text: red for the literal and
     * pip_not_support messages, dark gray for the favourite_remove and favourite_add resources.
     */
    public void showToast(String msg) {
        Snackbar sn =  Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(msg)
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(sn, this);
    }

    private void snack2() {
        Snackbar sn =  Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("اشتراک شما به اتمام رسیده است.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(sn, this);
    }

    private void snack3() {
        Snackbar sn =  Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.pip_not_support))
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(sn, this);
    }

    private void snack4() {
        Snackbar sn =  Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.favourite_remove))
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(sn, this);
    }
    private void snack5() {
        Snackbar sn =  Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.favourite_add))
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(sn, this);
    }
    private void snack6() {
        Snackbar sn =  Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطا در اتصال")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(sn, this);
    }
    private void snack7() {
        Snackbar sn =  Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.")
                .textColor(Color.WHITE)
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(sn, this);
    }
}
