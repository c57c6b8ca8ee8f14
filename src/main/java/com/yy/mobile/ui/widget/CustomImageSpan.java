package com.yy.mobile.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image in a line of text, centred on the text's height and scaled by a factor (1 = the
 * drawable's bounds).
 */
public class CustomImageSpan extends ImageSpan {
    private final float mScale;

    public CustomImageSpan(Drawable drawable, float scale) {
        super(drawable);
        mScale = scale;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(getDrawable().getBounds().right * mScale);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        float height = drawable.getBounds().bottom * mScale;
        float textCentre = y + (fm.descent + fm.ascent) / 2f;
        canvas.save();
        canvas.translate(x, textCentre - height / 2f);
        canvas.scale(mScale, mScale);
        drawable.draw(canvas);
        canvas.restore();
    }
}
