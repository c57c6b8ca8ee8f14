/*
 * Lets items be measured and drawn without knowing the surface; DanmakuView sets the width and
 * density before each use, so they follow the view's current size.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.model;

import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.BaseDanmaku;

/**
 * What danmaku are drawn on: its width and density, and the drawing and measuring of one item.
 */
public interface IDisplayer {
    int getWidth();

    float getDensity();

    void setWidth(int width);

    void setDensity(float density);

    /** Draws the item where it is; returns 1 when drawn, 0 when there is nothing to draw on. */
    int draw(BaseDanmaku danmaku);

    /** Sets the item's paint size from its bitmap. */
    void measure(BaseDanmaku danmaku, boolean fromWorkerThread);
}
