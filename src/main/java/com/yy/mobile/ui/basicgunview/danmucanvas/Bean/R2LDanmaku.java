/*
 * Keeps a right-to-left bullet's position: layout sets left and top, and right and bottom add the
 * measured paint size.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.Bean;

import com.yy.mobile.ui.basicgunview.danmucanvas.model.IDisplayer;

/**
 * A bullet that runs from the right edge to the left: laid out first at the displayer's right
 * edge, then moved left by the offset at each frame.
 */
public class R2LDanmaku extends BaseDanmaku {
    private float x = Float.NaN;
    private float y;

    @Override
    public void layout(IDisplayer displayer, float left, float top, float offset, float lineHeight) {
        // NaN means not yet laid out, so the first call starts the bullet at the displayer's right
        // edge; later calls put it at left minus offset, e.g. left 300 and offset 5 give 295.
        x = Float.isNaN(x) ? displayer.getWidth() : left - offset;
        y = top;
    }

    @Override
    public float getLeft() {
        return x;
    }

    @Override
    public float getTop() {
        return y;
    }

    @Override
    public void setTop(float top) {
        y = top;
    }

    @Override
    public float getRight() {
        return x + paintWidth;
    }

    @Override
    public float getBottom() {
        return y + paintHeight;
    }
}
