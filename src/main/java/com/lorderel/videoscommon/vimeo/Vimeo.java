package com.lorderel.videoscommon.vimeo;

import com.lorderel.videoscommon.EmbedPlayerActivity;

/** Plays the Vimeo video whose id is the extra "id", with picture-in-picture. */
public class Vimeo extends EmbedPlayerActivity {

    @Override
    protected String embedUrl(String id) {
        return "https://player.vimeo.com/video/" + id + "?autoplay=1";
    }
}
