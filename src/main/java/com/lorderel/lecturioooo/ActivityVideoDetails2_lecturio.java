/*
 * Plays a video full screen, taking its location from the launching intent's "id" extra and
 * starting playback straight away with standard media controls. Going back always returns to
 * MainActivityVideo_lecturio rather than to whatever screen launched this one. The snackbar
 * helpers share one style (multi-line bar, white bold text from the "fonts/sans_bold.ttf" asset)
 * and differ only in background colour and message.
 */
package com.lorderel.lecturioooo;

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
     * Kept as a field so the last path passed to the VideoView stays on the activity after
     * setVideoView returns.
     */
    String id;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before any layout is inflated, lets the Calligraphy
        // library apply its font handling to every view this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is added before super.onCreate and setContentView so the window is already full
        // screen when the layout is first laid out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail2);
        setVideoView(getIntent());
     }



    private void setVideoView(final Intent intent) {

        final VideoView v=(VideoView) findViewById(R.id.videoView);
        // the "id" extra carries the path of the video to play
        id=intent.getStringExtra("id");
        v.setVideoPath(id);
        // The controller gives the user play, pause and seek controls attached to this VideoView.
        MediaController fff=new MediaController(this);
        v.setMediaController(fff);
        // start() can be called before the video is prepared; VideoView begins playback once the
        // source is ready.
        v.start();

    }

    @Override
    public void onBackPressed() {

            Intent intent = new Intent(this, MainActivityVideo_lecturio.class);
            // CLEAR_TOP removes any activities stacked above an existing
            // MainActivityVideo_lecturio, and finish() then closes this screen as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();


    }



    /**
     * Shows caller-supplied text on a red bar, so any message can be reported in the shared style.
     */
    public void showToast(final String ss){
    SnackbarManager.show(Snackbar.with(getApplicationContext())
            .color(Color.RED)
            .type(SnackbarType.MULTI_LINE)
            .text(ss).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
}



    private void snack2(){

        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("اشتراک شما به اتمام رسیده است.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);
    }

    private void snack3()

    {

        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.pip_not_support)).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);

    }
    private void snack4()

    {

        // Dark grey, not red, is used for the favourite add and remove notices, setting them apart
        // from the error bars.
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.favourite_remove)).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);

    }
    private void snack5()

    {

        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text(getString(R.string.favourite_add)).textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);

    }
    private void snack6()

    {

        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطا در اتصال").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);

    }
    private void snack7()

    {

        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.").textColor(Color.WHITE).textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf")), this);

    }


}
