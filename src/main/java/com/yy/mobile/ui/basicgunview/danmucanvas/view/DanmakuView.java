/*
 * Ties a DanmakuContext, a DanmakuRenderer and a DrawHandler to one Danmakus list whose monitor
 * guards all of them. prepare must run first: until then items are dropped and frames do nothing.
 * Each handler frame runs the renderer on the list and invalidates, and onDraw then draws every
 * shown item's bitmap through the context's displayer. release stops the handler and gives pooled
 * bitmaps back.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.BaseDanmaku;
import com.yy.mobile.ui.basicgunview.danmucanvas.controller.DrawHandler;
import com.yy.mobile.ui.basicgunview.danmucanvas.model.IDisplayer;
import com.yy.mobile.ui.basicgunview.danmucanvas.model.android.DanmakuContext;
import com.yy.mobile.ui.basicgunview.danmucanvas.model.android.Danmakus;
import com.yy.mobile.ui.basicgunview.danmucanvas.renderer.IRenderer;
import com.yy.mobile.ui.basicgunview.danmucanvas.renderer.android.DanmakuRenderer;
import com.yy.mobile.ui.basicgunview.danmucanvas.utils.BitMapPool;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that runs danmaku on its canvas. Items may be added from any thread; each frame of its
 * DrawHandler moves them (the renderer) and redraws the view, which draws each shown item's
 * bitmap where it is.
 */
public class DanmakuView extends View implements DrawHandler.Frame {
    private final Danmakus mDanmakus = new Danmakus();
    private DanmakuContext mContext;
    private DanmakuRenderer mRenderer;
    private DrawHandler mHandler;
    private DrawHandler.Callback mCallback;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Refreshes width and density on every call, so a resized view is picked up at the next use;
     * before layout the width is 0.
     */
    private IDisplayer displayer() {
        IDisplayer displayer = mContext.getDisplayer();
        displayer.setWidth(getWidth());
        displayer.setDensity(getResources().getDisplayMetrics().density);
        return displayer;
    }

    public void prepare(DanmakuContext context) {
        synchronized (mDanmakus) {
            mContext = context;
            // A new renderer each time, so prepare may be called again with another context.
            mRenderer = new DanmakuRenderer(context);
            displayer();
        }
        // The handler is made once and reused across prepares until release drops it.
        if (mHandler == null) {
            mHandler = new DrawHandler(this);
        }
        mHandler.setCallback(mCallback);
        mHandler.prepare();
    }

    public void setCallback(DrawHandler.Callback callback) {
        // Kept here too, so a callback set before prepare reaches the handler made there.
        mCallback = callback;
        if (mHandler != null) {
            mHandler.setCallback(callback);
        }
    }

    public void showFPS(boolean show) {
    }

    public void start() {
        if (mHandler != null) {
            mHandler.start();
        }
    }

    public void pause() {
        if (mHandler != null) {
            mHandler.pause();
        }
    }

    public void resume() {
        if (mHandler != null) {
            mHandler.resume();
        }
    }

    public void release() {
        if (mHandler != null) {
            mHandler.quit();
            // Dropping the handler makes later start, pause and resume do nothing and lets a later
            // prepare build a fresh one.
            mHandler = null;
        }
        removeAllDanmakus(true);
    }

    public boolean isPrepared() {
        return mHandler != null && mHandler.isPrepared();
    }

    public boolean isPaused() {
        // With no handler the view counts as paused.
        return mHandler == null || mHandler.isStop();
    }

    /** Adds the item at the right edge; nothing before prepare(). */
    public void addDanmaku(BaseDanmaku item) {
        synchronized (mDanmakus) {
            if (mContext == null) {
                return;
            }
            // Every item shares the context's flag values.
            item.flags = mContext.mGlobalFlagValues;
            item.setVisibility(true);
            item.measure(displayer(), true);
            mDanmakus.addItem(item);
        }
        // postInvalidate, so adding from a worker thread is allowed.
        postInvalidate();
    }

    /** Drops every item, giving pooled bitmaps back. */
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        synchronized (mDanmakus) {
            for (Object item : mDanmakus.getItems()) {
                int poolPos = ((BaseDanmaku) item).poolPos;
                // -1 marks an item with no pool slot.
                if (poolPos != -1) {
                    BitMapPool.getInstance().setPosNoUse(poolPos);
                }
            }
            mDanmakus.clear();
        }
        postInvalidate();
    }

    /** The items on screen now. */
    public List<BaseDanmaku> getCurrentVisibleDanmakus() {
        // A copy made under the lock, so callers may iterate it without holding the lock.
        List<BaseDanmaku> shown = new ArrayList<>();
        synchronized (mDanmakus) {
            for (Object item : mDanmakus.getItems()) {
                if (((BaseDanmaku) item).isShown()) {
                    shown.add((BaseDanmaku) item);
                }
            }
        }
        return shown;
    }

    @Override
    public void drawFrame(long time) {
        IRenderer.RenderingState state;
        synchronized (mDanmakus) {
            if (mRenderer == null) {
                return;
            }
            // The renderer moves the items under the lock, so adds from other threads wait for the
            // frame.
            state = mRenderer.draw(displayer(), mDanmakus, time);
        }
        invalidate();
        if (mCallback != null) {
            // Asked after every frame, while drawingFinished follows only a frame that rendered
            // nothing.
            mCallback.checkAvaiableLine();
            if (state.nothingRendered) {
                mCallback.drawingFinished();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (mDanmakus) {
            if (mContext == null) {
                return;
            }
            IDisplayer displayer = displayer();
            // The canvas is attached only for this pass; getCurrentVisibleDanmakus takes the same
            // monitor again, which Java allows for the thread already holding it.
            mContext.getDisplayer().setExtraData(canvas);
            for (BaseDanmaku item : getCurrentVisibleDanmakus()) {
                displayer.draw(item);
            }
            mContext.getDisplayer().setExtraData(null);
        }
    }
}
