package com.lorderel.lecturioo.step1.biochemistry.util_lecturio;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

/** Keeps every item of the course's bottom navigation labelled and in place (no shifting). */
public class BottomNavigationViewHelper2_lecturio {

    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
