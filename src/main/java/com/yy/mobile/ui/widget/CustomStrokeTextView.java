/*
 * Draws outlined text by running TextView's own drawing twice per frame, with the paint switched
 * between stroke and fill.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose text has an outline: the text is drawn once as a stroke in the stroke colour,
 * then filled in the text colour on top.
 */
public class CustomStrokeTextView extends TextView {
    private int mStrokeWidth;
    private int mStrokeColor;
    /**
     * True only between the colour swaps in onDraw; invalidate() checks it.
     */
    private boolean mDrawingStroke;

    public CustomStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Text size (sp), outline width (px) and outline colour. */
    public void setStorekeColor(int fontSize, int strokeWidth, int red, int green, int blue) {
        setTextSize(fontSize);
        mStrokeWidth = strokeWidth;
        // Color.rgb gives an opaque colour, so the outline always has full alpha.
        mStrokeColor = Color.rgb(red, green, blue);
        invalidate();
    }

    @Override
    public void invalidate() {
        // The colour swaps in onDraw must not schedule another draw.
        if (!mDrawingStroke) {
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a width of 0, the default, the outline pass is skipped and only the normal text is
        // drawn.
        if (mStrokeWidth > 0) {
            mDrawingStroke = true;
            // Kept so the original, possibly state-dependent, colours are put back after the
            // outline pass.
            ColorStateList fill = getTextColors();
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mStrokeWidth);
            setTextColor(mStrokeColor);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            // Stroke settings are reset before the fill pass; without this the fill would also be
            // drawn as an outline.
            paint.setStrokeWidth(0);
            setTextColor(fill);
            mDrawingStroke = false;
        }
        super.onDraw(canvas);
    }
}
