package com.lorderel.videoscommon.serverlocal;

/** The server-video player for devices without picture-in-picture (below API 26). */
public class NoPipServerActivity2 extends PipServerActivity2 {

    @Override
    protected boolean usePip() {
        return false;
    }
}
