/*
 * DanmakuView calls draw each frame under its lock, with the displayer and the frame's time, and
 * reads the RenderingState it returns.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.renderer;

import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.BaseDanmaku;
import com.yy.mobile.ui.basicgunview.danmucanvas.model.IDanmakus;
import com.yy.mobile.ui.basicgunview.danmucanvas.model.IDisplayer;

/**
 * Moves and draws a frame of danmaku items.
 */
public interface IRenderer {
    interface OnDanmakuShownListener {
        void onDanmakuShown(BaseDanmaku danmaku);
    }

    /** What a frame drew. */
    class RenderingState {
        public int totalDanmakuCount;
        /**
         * When set, DanmakuView tells its callback that drawing finished.
         */
        public boolean nothingRendered;

        public void reset() {
            totalDanmakuCount = 0;
            nothingRendered = false;
        }

        /**
         * Adds to the running total, so reset is needed between frames.
         */
        public void addTotalCount(int count) {
            totalDanmakuCount += count;
        }
    }

    RenderingState draw(IDisplayer disp, IDanmakus danmakus, long startRenderTime);

    void setOnDanmakuShownListener(OnDanmakuShownListener onDanmakuShownListener);

    void removeOnDanmakuShownListener();

    void alignBottom(boolean alignBottom);
}
