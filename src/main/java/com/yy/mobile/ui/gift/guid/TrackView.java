/*
 * Draws a translucent filled band with a concave semicircular notch cut into each short end.
 * Portrait notches use radius height/2 at the left and right edges, and landscape notches use
 * radius width/2 at the top and bottom. setLandscape and setColor redraw at once, and the path and
 * rectangles are reused on every onDraw.
 */
package com.yy.mobile.ui.gift.guid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class TrackView extends View {

    Paint mPaint;

    public TrackView(Context context) {
        this(context, null);
    }

    public TrackView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        // Default low-alpha fill; mColor is not set here, so getColor returns 0 until setColor is
        // called.
        mPaint.setColor(0x33FFDD00);
        isLandscape = false;
    }

    boolean isLandscape;

    public void setLandscape(boolean isLandscape) {
        this.isLandscape = isLandscape;
        invalidate();
    }

    Path mPath = new Path();

    RectF leftRect = new RectF();
    RectF rightRect = new RectF();
    int r;
    int mColor;

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mPath.moveTo(0, 0);
        // Landscape arcs are centred on the top and bottom edges and sweep inward. With width 40,
        // r is 20 and each notch reaches 20 px into the view.
        if (isLandscape) {
            r = getWidth() / 2;
            rightRect.left = 0;
            rightRect.top = -r;
            rightRect.right = getWidth();
            rightRect.bottom = r;
            // Starting at 180° and sweeping −180° runs from (0,0) through (w/2, r) to (w,0), so
            // the arc bulges into the view.
            mPath.arcTo(rightRect, 180, -180);
            mPath.lineTo(getWidth(), getHeight());
            leftRect.left = 0;
            leftRect.right = getWidth();
            leftRect.top = getHeight() - r;
            leftRect.bottom = getHeight() + r;
            // Ends at (0, h), so the closing line back to (0,0) is the left edge.
            mPath.arcTo(leftRect, 0, -180);
            mPath.lineTo(0, 0);
        } else {
            mPath.lineTo(getWidth(), 0);
            // 右半圆
            r = getHeight() / 2;
            rightRect.left = getWidth() - r;
            rightRect.top = 0;
            rightRect.right = getWidth() + r;
            rightRect.bottom = getHeight();
            // From the top point (w,0) counter-clockwise to (w,h), through (w − r, h/2), cutting
            // into the right end.
            mPath.arcTo(rightRect, 270, -180);
            // 左半圆
            mPath.lineTo(0, getHeight());
            leftRect.left = -r;
            leftRect.right = r;
            leftRect.top = 0;
            leftRect.bottom = getHeight();
            // From (0,h) through (r, h/2) back to (0,0), closing the band; drawPath fills it even
            // though the path is not explicitly closed.
            mPath.arcTo(leftRect, 90, -180);
        }
        canvas.drawPath(mPath, mPaint);
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        // Both the stored value and the paint change, so getColor matches what is drawn only after
        // this call.
        mColor = color;
        mPaint.setColor(color);
        invalidate();
    }
}
