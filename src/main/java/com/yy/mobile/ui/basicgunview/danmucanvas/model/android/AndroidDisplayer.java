/*
 * Draws each item's cached bitmap at its left and top on the canvas held as extra data, and
 * measures an item from that same bitmap.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.BaseDanmaku;
import com.yy.mobile.ui.basicgunview.danmucanvas.model.AbsDisplayer;

/**
 * Draws items' bitmaps on an Android canvas (the extra data), when one is set.
 */
public class AndroidDisplayer extends AbsDisplayer<Canvas, Typeface> {
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Set by DanmakuView only for its onDraw pass and cleared after, so a draw at other times
     * returns 0.
     */
    private Canvas mCanvas;
    private int mWidth;
    private float mDensity = 1;

    @Override
    public Canvas getExtraData() {
        return mCanvas;
    }

    @Override
    public void setExtraData(Canvas canvas) {
        mCanvas = canvas;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public float getDensity() {
        return mDensity;
    }

    @Override
    public void setWidth(int width) {
        mWidth = width;
    }

    @Override
    public void setDensity(float density) {
        mDensity = density;
    }

    @Override
    public int draw(BaseDanmaku danmaku) {
        // A missing or recycled bitmap is skipped, as drawing a recycled bitmap throws.
        if (mCanvas == null || danmaku.cache == null || danmaku.cache.isRecycled()) {
            return 0;
        }
        mCanvas.drawBitmap(danmaku.cache, danmaku.getLeft(), danmaku.getTop(), mPaint);
        return 1;
    }

    @Override
    public void measure(BaseDanmaku danmaku, boolean fromWorkerThread) {
        if (danmaku.cache == null) {
            return;
        }
        // A negative width means not yet set; a width already set is kept, while the height is
        // always taken from the bitmap.
        if (danmaku.paintWidth < 0) {
            danmaku.paintWidth = danmaku.cache.getWidth();
        }
        danmaku.paintHeight = danmaku.cache.getHeight();
    }
}
