/*
 * Abstract base for a single danmaku item that carries its content, time, lane index, cached
 * bitmap and pool slot, while subclasses supply the geometry. Measuring and showing stamp a copy
 * of a counter from the shared GlobalFlagValues, so changing that global counter makes every item
 * count as unshown at once. flags starts as null and must be assigned before measure, isShown or
 * setVisibility is called.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.Bean;

import android.graphics.Bitmap;

import com.yy.mobile.ui.basicgunview.danmucanvas.model.GlobalFlagValues;
import com.yy.mobile.ui.basicgunview.danmucanvas.model.IDisplayer;

/**
 * 弹幕基类
 */
public abstract class BaseDanmaku {

    public static final String DANMAKU_BR_CHAR = "/n";

    public int measureResetFlag = 0;

    public GlobalFlagValues flags = null;

    public long gunId;
    public long time;
    public String content = "";

    public int yPosition = 0;

    public Bitmap cache;

    public int poolPos = -1;

    public static final int INVISIBLE = 0;

    public static final int VISIBLE = 1;

    public int padding = 0;
    public int visibility;
    public float paintWidth = -1;
    public float paintHeight = -1;
    private int visibleResetFlag = 0;
    public int index;


    public BaseDanmaku() {
    }

    public abstract float getLeft();

    public abstract float getTop();

    public abstract void setTop(float top);

    public abstract float getRight();

    public abstract float getBottom();

    public void setYPos(int pos) {
        this.yPosition = pos;
    }

    /**
     * Converts a lane index to pixels at 26 units per lane, so lane 2 at density 3 gives 2*3*26 =
     * 156.
     */
    public float getYByPos(float density){
        return yPosition * density * 26;
    }

    public int draw(IDisplayer displayer) {
        return displayer.draw(this);
    }

    public void measure(IDisplayer displayer, boolean fromWorkerThread) {
        displayer.measure(this, fromWorkerThread);
        // Stamps the current global measure counter so a later change to the counter shows that
        // this measurement is stale.
        measureResetFlag = flags.measureRestFlag;
    }

    public abstract void layout(IDisplayer displayer, float left, float top, float topPos, float lineHeight);


    public boolean isShown() {
        // Both conditions must hold: the item is visible, and its stamp still equals the current
        // global counter.
        return visibility == VISIBLE && visibleResetFlag == flags.visibleRestFlag;
    }


    public boolean isTimeOut() {
        // For example, with a width of 200, a left edge of -250 is timed out, while -150 is not
        // because part of the item is still on screen.
        return getLeft() < 0 && Math.abs(getLeft()) > paintWidth;
    }

    /**
     * 应用: 区分是否绘制
     *
     * @return 是否在屏幕外
     */
    public boolean isOutside() {
        // Since && binds tighter than ||, an item whose width is still the default -1 (never
        // measured) also counts as outside.
        return paintWidth < 0 || getLeft() < 0 && Math.abs(getLeft()) > paintWidth;
    }

    public void setVisibility(boolean visibile) {
        if (visibile) {
            visibleResetFlag = flags.visibleRestFlag;
            visibility = VISIBLE;
        } else {
            // Hiding leaves the visibility stamp unchanged, and only a later setVisibility(true)
            // refreshes it.
            visibility = INVISIBLE;
        }
    }


}
