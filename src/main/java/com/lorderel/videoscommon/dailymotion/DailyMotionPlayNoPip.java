package com.lorderel.videoscommon.dailymotion;

/** The Dailymotion player for devices without picture-in-picture (below API 26). */
public class DailyMotionPlayNoPip extends DailyMotionPlay {

    @Override
    protected boolean usePip() {
        return false;
    }
}
