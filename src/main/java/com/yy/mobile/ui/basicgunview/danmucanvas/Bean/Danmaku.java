/*
 * A concrete danmaku with no geometry: every edge is 0, layout and setTop do nothing, the
 * constructor does not store its span argument, and isShown always returns false, whatever
 * setVisibility was given.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.Bean;

import com.yy.mobile.ui.basicgunview.danmucanvas.model.IDisplayer;

/**
 * 普通弹幕
 */
public class Danmaku extends BaseDanmaku {

    public Danmaku(CharSequence span) {
        super();
    }

    @Override
    public void layout(IDisplayer displayer, float left, float top, float topPos, float lineHeight) {

    }

    @Override
    public float getLeft() {
        return 0;
    }

    @Override
    public float getTop() {
        return 0;
    }

    @Override
    public void setTop(float top) {

    }

    @Override
    public float getRight() {
        return 0;
    }

    @Override
    public float getBottom() {
        return 0;
    }

    @Override
    public boolean isShown() {
        return false;
    }


    public int getType() {
        return 0;
    }


}
