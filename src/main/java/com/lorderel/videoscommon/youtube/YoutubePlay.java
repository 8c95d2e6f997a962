package com.lorderel.videoscommon.youtube;

import com.lorderel.videoscommon.EmbedPlayerActivity;

/** Plays the YouTube video whose id is the extra "id". */
public class YoutubePlay extends EmbedPlayerActivity {

    @Override
    protected String embedUrl(String id) {
        return "https://www.youtube.com/embed/" + id + "?autoplay=1";
    }

    @Override
    protected boolean usePip() {
        return false;
    }
}
