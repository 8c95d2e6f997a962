package com.lorderel.lecturioo.step1.allinonevideo;

import com.lorderel.lecturioo.step1.biochemistry.Activity_dl_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.VideoSet_lecturio;

/** The all-in-one library's offline videos: the course's downloads screen on the library's folder. */
public class Activity_dl extends Activity_dl_lecturio {

    @Override
    protected VideoSet_lecturio videoSet() {
        return VideoSet_lecturio.LIBRARY;
    }
}
