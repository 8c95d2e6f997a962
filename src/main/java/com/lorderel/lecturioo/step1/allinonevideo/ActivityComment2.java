package com.lorderel.lecturioo.step1.allinonevideo;

import com.lorderel.lecturioo.step1.biochemistry.ActivityComment2_lecturio;

/** A video's comments in the all-in-one library: the course's comment screen on the library's API. */
public class ActivityComment2 extends ActivityComment2_lecturio {

    @Override
    protected String api() {
        return "videos/api.php?";
    }
}
