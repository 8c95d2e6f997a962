/*
 * Image view that clips its drawing to a rounded rectangle covering the whole view, then lets the
 * normal image drawing run inside that clip.
 */
package com.lorderel.lecturioo.step2.surg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundedImageView extends  androidx.appcompat.widget.AppCompatImageView {
    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RoundedImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path clippingPath = new Path();
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        // Corner radii are 25 pixels on both axes. The clip is set before super.onDraw, so image
        // pixels outside the curves are not drawn.
        clippingPath.addRoundRect(rect, 25, 25, Path.Direction.CW);
        canvas.clipPath(clippingPath);
        super.onDraw(canvas);
    }
}
