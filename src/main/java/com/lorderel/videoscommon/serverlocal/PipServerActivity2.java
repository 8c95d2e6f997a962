package com.lorderel.videoscommon.serverlocal;

import android.app.PictureInPictureParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.drfarhadi.tarh.R;

/**
 * Plays a server-hosted video: extra "id" is the video's URL, "title" its name. Leaving the screen
 * while it plays continues it in picture-in-picture (API 26 and up).
 */
public class PipServerActivity2 extends AppCompatActivity {

    protected VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_player);

        String url = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.video_title)).setText(title);

        videoView = findViewById(R.id.videoView);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    /** Whether leaving the screen moves the video into picture-in-picture. */
    protected boolean usePip() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (usePip() && videoView.isPlaying()) {
            enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
        }
    }
}
