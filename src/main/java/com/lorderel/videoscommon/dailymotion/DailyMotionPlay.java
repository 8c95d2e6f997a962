package com.lorderel.videoscommon.dailymotion;

import com.lorderel.videoscommon.EmbedPlayerActivity;

/** Plays the Dailymotion video whose id is the extra "id", with picture-in-picture. */
public class DailyMotionPlay extends EmbedPlayerActivity {

    @Override
    protected String embedUrl(String id) {
        return "https://www.dailymotion.com/embed/video/" + id + "?autoplay=1";
    }
}
