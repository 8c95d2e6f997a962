package com.lorderel.videoscommon.vimeo;

/** The Vimeo player for devices without picture-in-picture (below API 26). */
public class VimeoNoPip extends Vimeo {

    @Override
    protected boolean usePip() {
        return false;
    }
}
