package com.yy.mobile.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image in a line of text, centred on the text's height and scaled by a factor (1 = the
 * drawable's bounds), with room to its left and right.
 */
public class CustomImageSpan extends ImageSpan {
    /** The alignment of the padded form: centred on the text, the only one drawn. */
    public static final int ALIGN_CENTER = 2;
    private final float mScale;
    private final int mLeftPadding;
    private final int mRightPadding;

    public CustomImageSpan(Drawable drawable, float scale) {
        this(drawable, scale, 0, 0);
    }

    /** An image at its bounds' size, centred, with padding (px) to its left and right. */
    public CustomImageSpan(Drawable drawable, int alignment, int leftPadding, int rightPadding) {
        this(drawable, 1f, leftPadding, rightPadding);
    }

    private CustomImageSpan(Drawable drawable, float scale, int leftPadding, int rightPadding) {
        super(drawable);
        mScale = scale;
        mLeftPadding = leftPadding;
        mRightPadding = rightPadding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(getDrawable().getBounds().right * mScale) + mLeftPadding + mRightPadding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        float height = drawable.getBounds().bottom * mScale;
        float textCentre = y + (fm.descent + fm.ascent) / 2f;
        canvas.save();
        canvas.translate(x + mLeftPadding, textCentre - height / 2f);
        canvas.scale(mScale, mScale);
        drawable.draw(canvas);
        canvas.restore();
    }
}
