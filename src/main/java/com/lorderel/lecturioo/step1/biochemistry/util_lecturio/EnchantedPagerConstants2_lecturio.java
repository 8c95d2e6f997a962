/*
 * SMALL_SCALE is 1.0f minus 0.1f, about 0.9, so DIFF_SCALE comes to about 0.1.
 */
package com.lorderel.lecturioo.step1.biochemistry.util_lecturio;

public class EnchantedPagerConstants2_lecturio {

    public static final float BIG_SCALE = 1.0f;
    public static final float SMALL_SCALE = BIG_SCALE - 0.1f;
    public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;

}
