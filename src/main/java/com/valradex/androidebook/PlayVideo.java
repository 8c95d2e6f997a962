package com.valradex.androidebook;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays a section's clip full screen: the online one (extra "code", a URL) or the offline one
 * (extra "code2", a raw resource name). With App.SaveVideoSeekPosition its position is kept per
 * season "s", item "w" and clip "whichvid". Back closes it (the reader closed itself on opening it).
 */
public class PlayVideo extends Activity {

    VideoView video;
    int which_season, which_tuts, whichvid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        which_season = getIntent().getIntExtra("s", 1);
        which_tuts = getIntent().getIntExtra("w", 1);
        whichvid = getIntent().getIntExtra("whichvid", 0);
        String code = getIntent().getStringExtra("code");
        String code2 = getIntent().getStringExtra("code2");

        FrameLayout frame = new FrameLayout(this);
        frame.setBackgroundColor(0xFF000000);
        video = new VideoView(this);
        frame.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(frame);

        MediaController controller = new MediaController(this);
        controller.setAnchorView(video);
        video.setMediaController(controller);
        if (code != null && !code.equals(""))
            video.setVideoURI(Uri.parse(code));
        else
            video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/"
                    + getResources().getIdentifier(code2, "raw", getPackageName())));
        if (App.SaveVideoSeekPosition)
            video.seekTo(getSharedPreferences(tag(), 0).getInt(tag(), 0));
        video.start();
    }

    private String tag() {
        return "video" + which_season + which_tuts + whichvid;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (App.SaveVideoSeekPosition) {
            SharedPreferences.Editor editor = getSharedPreferences(tag(), 0).edit();
            editor.putInt(tag(), video.getCurrentPosition());
            editor.commit();
        }
        video.pause();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
