package com.valradex.androidebook;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.drfarhadi.tarh.R;

import java.io.IOException;

/**
 * A voice inside a section: a play/pause button and a seek bar. It plays a raw resource (offline)
 * or a URL (online), made ready on the first press. The position saved by the reader
 * (ShowContentN.saveVoice, key "voice"+season+item+index) is where it starts when
 * App.SaveVoiceSeekPosition is set.
 */
public class VoicePlayer extends LinearLayout {

    private MediaPlayer player;
    private boolean online;
    private String url;
    private int rawResId;
    private int position;
    private boolean prepared;
    private final ImageView play;
    private final SeekBar seek;
    private final Handler handler = new Handler();
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                seek.setProgress(player.getCurrentPosition());
                handler.postDelayed(this, 500);
            }
        }
    };

    public VoicePlayer(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        play = new ImageView(context);
        play.setImageResource(R.drawable.btn_play);
        seek = new SeekBar(context);
        addView(play, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(seek, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null)
                    prepare();
                else if (!prepared)
                    return;
                else if (player.isPlaying())
                    pause();
                else
                    begin();
            }
        });
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int p, boolean fromUser) {
                if (fromUser) {
                    position = p;
                    if (player != null)
                        player.seekTo(p);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void Initialize(boolean online, String url, int rawResId, int season, int item, int voiceIndex) {
        this.online = online;
        this.url = url;
        this.rawResId = rawResId;
        if (App.SaveVoiceSeekPosition)
            position = ShowContent.loadVoice(season, item, voiceIndex, getContext());
    }

    private void prepare() {
        prepared = !online;
        if (online) {
            player = new MediaPlayer();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    begin();
                }
            });
            try {
                player.setDataSource(url);
                player.prepareAsync();
            } catch (IOException e) {
                Log.e("VoicePlayer", "cannot play " + url, e);
                player.release();
                player = null;
            }
        } else {
            player = MediaPlayer.create(getContext(), rawResId);
            if (player != null)
                begin();
        }
        if (player != null)
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    position = 0;
                    play.setImageResource(R.drawable.btn_play);
                }
            });
    }

    private void begin() {
        seek.setMax(player.getDuration());
        player.seekTo(position);
        player.start();
        play.setImageResource(R.drawable.btn_pause);
        handler.post(progress);
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pause() {
        if (player != null) {
            position = player.getCurrentPosition();
            player.pause();
        }
        play.setImageResource(R.drawable.btn_play);
    }

    public int getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : position;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
