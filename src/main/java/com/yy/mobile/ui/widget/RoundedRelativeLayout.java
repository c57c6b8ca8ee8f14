/*
 * Clips the children of a RelativeLayout to a rounded rectangle: the path is rebuilt whenever the
 * size changes and applied only around the children's drawing.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose content is clipped to rounded corners (8 dp).
 */
public class RoundedRelativeLayout extends RelativeLayout {
    private final Path mClip = new Path();
    /**
     * The corner radius in pixels, computed once from the screen density: at a density of 2.75 it
     * is 22 px.
     */
    private final float mRadius;

    public RoundedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClip.reset();
        mClip.addRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        // Only the children are clipped; the layout's own background is drawn before dispatchDraw
        // and keeps its square corners.
        canvas.clipPath(mClip);
        super.dispatchDraw(canvas);
        // Restoring to the saved count keeps the clip from reaching anything drawn after this
        // view.
        canvas.restoreToCount(save);
    }
}
