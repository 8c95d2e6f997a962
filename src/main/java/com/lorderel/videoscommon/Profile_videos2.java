package com.lorderel.videoscommon;

/** The video profile screen (Profile_videos) under the name the references screen opens. */
public class Profile_videos2 extends Profile_videos {
}
