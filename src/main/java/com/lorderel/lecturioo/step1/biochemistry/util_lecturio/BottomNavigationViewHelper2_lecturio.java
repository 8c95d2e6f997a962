package com.lorderel.lecturioo.step1.biochemistry.util_lecturio;

import com.lorderel.lecturioo.step1.allinonevideo.util.BottomNavigationViewHelper2;

/** The course screen's name for the shared helper: disableShiftMode(BottomNavigationView) is BottomNavigationViewHelper2's. */
public class BottomNavigationViewHelper2_lecturio extends BottomNavigationViewHelper2 {
}
