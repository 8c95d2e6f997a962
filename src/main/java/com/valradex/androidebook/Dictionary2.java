package com.valradex.androidebook;

import android.os.Bundle;

/**
 * The medical vocabulary dictionary: Dictionary over the "words" table of the same dictionary
 * database.
 */
public class Dictionary2 extends Dictionary {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        table = "words";
        title = "دیکشنری واژگان پزشکی";
        super.onCreate(savedInstanceState);
    }
}
