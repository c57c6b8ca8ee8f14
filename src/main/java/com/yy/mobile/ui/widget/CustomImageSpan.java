/*
 * Draws a drawable inline in text with its own scale, alignment and side margins. getSize reports
 * the width the layout reserves, and draw places the image inside that width.
 */
package com.yy.mobile.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image in a line of text, scaled by a factor (1 = the drawable's bounds), with gaps in pixels
 * before and after it; centred on the text's height (ALIGN_CENTER, 2) or standing on the
 * baseline.
 */
public class CustomImageSpan extends ImageSpan {
    public static final int ALIGN_CENTER = 2;

    private final float mScale;
    private final int mAlign;
    private final float mLeftMargin;
    private final float mRightMargin;

    public CustomImageSpan(Drawable drawable, float scale) {
        super(drawable);
        mScale = scale;
        mAlign = ALIGN_CENTER;
        mLeftMargin = 0;
        mRightMargin = 0;
    }

    /** Centred, at the drawable's bounds, with its source (what the image stands for). */
    public CustomImageSpan(Drawable drawable, String source) {
        super(drawable, source);
        mScale = 1;
        mAlign = ALIGN_CENTER;
        mLeftMargin = 0;
        mRightMargin = 0;
    }

    public CustomImageSpan(Drawable drawable, int align, float leftMargin, float rightMargin) {
        super(drawable);
        mScale = 1;
        mAlign = align;
        mLeftMargin = leftMargin;
        mRightMargin = rightMargin;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Width reserved in the line: bounds right 40, scale 0.5 and margins 4 and 6 give 4 + 20 +
        // 6 = 30 px. fm is not adjusted here.
        return Math.round(mLeftMargin + getDrawable().getBounds().right * mScale + mRightMargin);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        float height = drawable.getBounds().bottom * mScale;
        // ascent is negative, so this is the middle of the glyphs: y 100, ascent -30 and descent 8
        // give 100 + (-22 / 2) = 89.
        float textCentre = y + (fm.descent + fm.ascent) / 2f;
        canvas.save();
        // When centred, a 20 px tall image starts at 89 - 10 = 79; otherwise its bottom sits on
        // the baseline y.
        canvas.translate(x + mLeftMargin, mAlign == ALIGN_CENTER ? textCentre - height / 2f : y - height);
        // Scaling after the translate keeps the image's top-left corner at the translated point.
        canvas.scale(mScale, mScale);
        drawable.draw(canvas);
        // Undoes the translate and scale so whatever is drawn next is unaffected.
        canvas.restore();
    }
}
