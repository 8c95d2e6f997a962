package com.lorderel.lecturioo.step1.biochemistry.util_lecturio;

public class EnchantedPagerConstants2_lecturio {

    public static final float BIG_SCALE = 1.0f;
    public static final float SMALL_SCALE = 0.9f;
    /**
     * This is about 0.1, not exactly, because float subtraction is inexact.
     */
    public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;

}
