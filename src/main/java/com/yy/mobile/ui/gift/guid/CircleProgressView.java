/*
 * Draws a circular progress badge: a dark outer ring, a colored disk under a translucent dark
 * disk, and a colored arc whose sweep follows the progress. setProgress clamps and stores the
 * value and then requests a redraw. onDraw derives every radius from the view width.
 */
package com.yy.mobile.ui.gift.guid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.yy.mobile.ui.utils.DensityUtil;

public class CircleProgressView extends View{

    RectF rectF;

    Paint mPaint;

    int w1;

    int w2;

    int wp;

    int mProgress = 0;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Pixel widths: w1 for the outer ring, w2 for the band that leaves a colored rim, and wp
        // for the progress arc stroke.
        w1 = DensityUtil.dip2px(context, 4);
        w2 = DensityUtil.dip2px(context, 2);

        wp = DensityUtil.dip2px(context, 3);

        rectF = new RectF();
    }

    public void setProgress(@IntRange(from = 0, to = 100)int progress) {
        // Out-of-range values are clamped rather than rejected: 150 becomes 100 and -5 becomes 0.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }
        this.mProgress= progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = this.getWidth();
        // Only the width is read, so the drawing assumes a square view.
        int r = w/2;

        // 边框
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(w1);
        // The ring's stroke is centered on its radius, so r - w1/2 puts its outer edge at the view
        // edge.
        canvas.drawCircle(r, r, r - w1/2, mPaint);

        mPaint.setColor(0xffffdd00);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(r, r, r - w1, mPaint);

        mPaint.setColor(0x99000000);
        mPaint.setStyle(Paint.Style.FILL);
        // Leaves a colored rim of width w2/2 between the ring and the translucent disk.
        canvas.drawCircle(r, r, r - w1 - w2/2, mPaint);

        mPaint.setColor(0xffffdd00);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(wp);
        int padding = (w1+w2)/2;
        rectF.set(padding, padding, w - padding, w - padding);
        // Progress maps linearly to degrees: 25 gives 90, a quarter turn.
        float angle = mProgress / 100f * 360;

        // A start of -90 puts the arc's start at the top, and positive sweeps run clockwise.
        canvas.drawArc(rectF, + -90, angle, false, mPaint);
    }
}
