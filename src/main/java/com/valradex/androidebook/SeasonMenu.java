package com.valradex.androidebook;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The first-visit flag the season and content menus share (prefs "f", key "f"), as in SeasonMenuN.
 */
public class SeasonMenu {

    public static boolean isFirstTimeinmenu(Context context) {
        final String PREFS_NAME = "f";
        final String PREF_VERSION_CODE_KEY = "f";

        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        boolean currentVersionCode = prefs.getBoolean(PREF_VERSION_CODE_KEY, false);

        if (currentVersionCode == false) {

            editor.putBoolean(PREF_VERSION_CODE_KEY, true);
            editor.commit();
            return true;

        } else {
            return false;
        }
    }
}
