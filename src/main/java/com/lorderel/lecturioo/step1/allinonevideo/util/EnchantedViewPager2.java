package com.lorderel.lecturioo.step1.allinonevideo.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Slider pager: with useScale() the pages beside the current one are drawn smaller, and with
 * alpha (on unless removeAlpha() is called) also fainter.
 */
public class EnchantedViewPager2 extends ViewPager {

    private static final float BIG_SCALE = 1.0f;
    private static final float SMALL_SCALE = BIG_SCALE - 0.1f;
    private static final float SMALL_ALPHA = 0.6f;

    private boolean scale;
    private boolean alpha = true;

    public EnchantedViewPager2(@NonNull Context context) {
        super(context);
        init();
    }

    public EnchantedViewPager2(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                float offset = Math.min(1f, Math.abs(position));
                float s = scale ? BIG_SCALE - (BIG_SCALE - SMALL_SCALE) * offset : BIG_SCALE;
                page.setScaleX(s);
                page.setScaleY(s);
                page.setAlpha(alpha ? 1f - (1f - SMALL_ALPHA) * offset : 1f);
            }
        });
    }

    public void useScale() {
        scale = true;
    }

    public void removeAlpha() {
        alpha = false;
    }
}
