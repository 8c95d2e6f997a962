package com.lorderel.lecturioo.step1.allinonevideo.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** The same offset on every side of each item of a list or grid. */
public class ItemOffsetDecoration2 extends RecyclerView.ItemDecoration {

    private final int mItemOffset;

    public ItemOffsetDecoration2(int itemOffset) {
        mItemOffset = itemOffset;
    }

    public ItemOffsetDecoration2(@NonNull Context context, @DimenRes int itemOffsetId) {
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
