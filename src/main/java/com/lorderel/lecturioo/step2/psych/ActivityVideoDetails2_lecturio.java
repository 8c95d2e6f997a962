/*
 * Plays one video full screen, taking the source path or URI from the launching intent's "id"
 * extra. The window is made full screen, the layout is set, and playback starts from onCreate.
 * Back navigation returns to MainActivityVideo_lecturio rather than to whatever screen lies below
 * in the stack. Several helpers show red or dark gray multi-line Snackbars in a bold font from the
 * app's assets, with either a caller's text, a fixed Persian message or a string resource.
 */
package com.lorderel.lecturioo.step2.psych;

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

/**
 * Each instance plays exactly one source, fixed when it is created.
 */
public class ActivityVideoDetails2_lecturio extends AppCompatActivity {

    /**
     * Holds the raw "id" extra after setVideoView runs; it is passed to VideoView as a path, not
     * looked up as a key.
     */
    String id;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is wrapped with Calligraphy before the activity attaches it, so views
        // inflated later can get the library's custom font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag goes on before super.onCreate and setContentView, so the window is already full
        // screen when the first layout is drawn.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail2);
        // The intent that started this activity is the only input, so the video cannot change
        // until a new instance is launched.
        setVideoView(getIntent());


    }

    private void setVideoView(Intent intent) {
        // The view has to exist, which is why this runs after setContentView in onCreate.
        VideoView videoView = findViewById(R.id.videoView);
        id = intent.getStringExtra("id");
        // The extra goes to the player as it is, so a caller must send a playable local path or
        // URI under "id".
        videoView.setVideoPath(id);
        // MediaController supplies the on-screen play, pause and seek controls tied to this
        // VideoView.
        videoView.setMediaController(new MediaController(this));
        // start() can be called before the source is prepared, because VideoView records the
        // request and begins playback once it is ready.
        videoView.start();

    }

    @Override
    public void onBackPressed() {
        // The target is always the video list activity, whatever screen opened this one.
        Intent intent = new Intent(this, MainActivityVideo_lecturio.class);
        // CLEAR_TOP closes every activity above an existing MainActivityVideo_lecturio instance so
        // that it returns to the top instead of being stacked twice.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish() makes sure this player is closed even when the list activity had to be created
        // new.
        finish();

    }

    /**
     * A public helper showing any caller text on red, multi-line, white text; the typeface is
     * loaded from assets on each call, and createFromAsset throws if fonts/sans_bold.ttf is
     * missing.
     */
    public void showToast(String text) {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(text) // text to display
                .textColor(Color.WHITE) // change the text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(
                snackbar, this);
    }

    /**
     * Same red style as showToast, but the Persian message is hard-coded here instead of being
     * passed in.
     */
    private void snack2() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("اشتراک شما به اتمام رسیده است.") // text to display
                .textColor(Color.WHITE) // change the text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(
                snackbar, this);
    }


    /**
     * Red Snackbar whose text comes from the pip_not_support string resource, so it can be
     * translated through resources.
     */
    private void snack3() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.pip_not_support)) // text to display
                .textColor(Color.WHITE) // change the text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(
                snackbar, this);
    }

    /**
     * The dark gray background sets this one and snack5 apart from the red messages; the text is
     * the favourite_remove string resource.
     */
    private void snack4() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.favourite_remove)) // text to display
                .textColor(Color.WHITE) // change the text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(
                snackbar, this);
    }

    /**
     * Dark gray Snackbar showing the favourite_add string resource, matching snack4 apart from the
     * text.
     */
    private void snack5() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.favourite_add)) // text to display
                .textColor(Color.WHITE) // change the text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(
                snackbar, this);
    }

    /**
     * Red Snackbar with a short hard-coded Persian message.
     */
    private void snack6() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطا در اتصال") // text to display
                .textColor(Color.WHITE) // change the text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(
                snackbar, this);
    }

    /**
     * Red Snackbar with a longer hard-coded Persian message; MULTI_LINE lets it wrap rather than
     * be cut off.
     */
    private void snack7() {
        Snackbar snackbar = Snackbar.with(getApplicationContext()) // context
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.") // text to display
                .textColor(Color.WHITE) // change the text color
                .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"));
        SnackbarManager.show(
                snackbar, this);
    }

}
