/*
 * Plays a video full screen from the location passed in the launching Intent's "id" extra, using
 * the platform VideoView with its standard playback controls. attachBaseContext wraps the context
 * for the Calligraphy font library, then onCreate sets the fullscreen flag and layout and hands
 * the Intent to setVideoView. Back navigation goes to MainActivityVideo_lecturio instead of simply
 * popping this screen. The remaining methods each show a multi-line snackbar in the bundled bold
 * font: showToast takes its text from the caller, while snack2 to snack7 carry fixed messages and
 * are red except snack4 and snack5, which are dark grey.
 */
package com.lorderel.lecturioo.step1.physio_lect;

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
     * Keeps the last value read from the "id" extra; setVideoView uses it directly as the video
     * path or URL.
     */
    String id;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrap has to happen here, before any view is inflated, so that Calligraphy is in the
        // context chain when setContentView builds the layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flag is added before super.onCreate and setContentView, so the window is
        // already fullscreen when the content is first laid out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail2);
        setVideoView(getIntent());
    }

/**
 * Looks up the VideoView from the layout inflated in onCreate, so it must run after setContentView
 * or findViewById returns null.
 */
private void setVideoView(Intent intent){
    VideoView videoView = (VideoView)findViewById(R.id.videoView);
    id=intent.getStringExtra( "id");
    videoView.setVideoPath(id);
    // The MediaController is bound to this activity and gives play, pause and seeking over the
    // VideoView.
    videoView.setMediaController(new MediaController(this));
    // start() records that playback should begin; VideoView begins playing once the media at the
    // given path has been prepared.
    videoView.start();
}

    @Override
    public void onBackPressed(){
        // CLEAR_TOP means that if MainActivityVideo_lecturio is already in the task, the
        // activities above it are removed instead of a second copy being stacked, and finish()
        // then closes this screen too.
        Intent intent = new Intent(this, MainActivityVideo_lecturio.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();

    }

    /**
     * Builds the snackbar with the application context but attaches it to this activity; the
     * typeface is loaded from assets/fonts/sans_bold.ttf again on every call.
     */
    public void showToast(String msg) {

        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE).text(msg) // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this); // activity where it is displayed
    }
    /**
     * Same red style as showToast, with a fixed Persian message string.
     */
    private void snack2() {


        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE).text("اشتراک شما به اتمام رسیده است.") // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this); // activity where it is displayed
    }

    /**
     * Red snackbar whose text comes from the pip_not_support string resource.
     */
    private void snack3() {


        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE).text(getString(R.string.pip_not_support)) // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this); // activity where it is displayed
    }
    /**
     * Dark grey snackbar showing the favourite_remove string resource.
     */
    private void snack4() {


        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE).text(getString(R.string.favourite_remove))
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this); // activity where it is displayed
    }
    /**
     * Dark grey snackbar showing the favourite_add string resource.
     */
    private void snack5() {


        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.DKGRAY)
                        .type(SnackbarType.MULTI_LINE).text(getString(R.string.favourite_add))

                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this); // activity where it is displayed
    }

    /**
     * Red snackbar with a fixed Persian message string.
     */
    private void snack6() {


        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE).text("خطا در اتصال") // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this); // activity where it is displayed
    }

    /**
     * Red snackbar with a fixed Persian message string.
     */
    private void snack7() {


        SnackbarManager.show(
                Snackbar.with(getApplicationContext()) // context
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE).text("خطایی پیش آمده است، با پشتیبانی تماس بگیرید.") // text to be displayed
                        .textColor(Color.WHITE)
                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf"))
                , this); // activity where it is displayed
    }

}
