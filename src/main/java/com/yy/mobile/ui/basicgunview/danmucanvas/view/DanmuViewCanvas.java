/*
 * An Android danmaku view behind the IDanmukuView interface. init creates a DanmakuContext and a
 * DanmuViewController. Open and close calls become prepare/resume or clear/pause on the underlying
 * DanmakuView, and a speed becomes a per-frame step stored in the context. An incoming item goes
 * on the track the caller chooses only if the controller reports that track free; the track is
 * then marked busy and the item is queued for drawing. A level map keeps one entry per track, 1 by
 * default. Closing also frees every BitMapPool slot.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.mobile.ui.basicgunview.IDanmukuView;
import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.BaseDanmaku;
import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.R2LDanmaku;
import com.yy.mobile.ui.basicgunview.danmucanvas.controller.DanmuViewController;
import com.yy.mobile.ui.basicgunview.danmucanvas.controller.DrawHandler;
import com.yy.mobile.ui.basicgunview.danmucanvas.model.android.DanmakuContext;
import com.yy.mobile.ui.basicgunview.danmucanvas.utils.BitMapPool;
import com.yy.mobile.ui.basicgunview.danmucanvas.utils.DanmakuTimer;
import com.yy.mobile.ui.basicgunview.danmucanvas.utils.SystemClock;
import com.yy.mobile.ui.basicgunview.newgunpower.GunNewPower;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuClickListener;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuOpenStatus;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;

import java.util.HashMap;

public class DanmuViewCanvas extends DanmakuView implements IDanmukuView {
    private static final String TAG = "DanmuViewCanvas";
    private DanmakuContext mDanmukuContent;
    /**
     * This is the number of tracks. Valid positions in sendGunPower are 0 to gapLine-1, and the
     * level map holds one key for each.
     */
    private int gapLine = 3;
    private IDanmuClickListener listener;
    /**
     * setSpeed uses this as the time per frame; 34 ms is about 29 frames per second.
     */
    private int frameRate = 34; // frame interval in milliseconds
    private DanmuViewController mDanmuViewController;
    private DanmakuTouchHelper mTouchHelper;
    /**
     * Maps a track index to its level.
     */
    private HashMap<Integer, Integer> levelMap = new HashMap<Integer, Integer>();
    private int lineSpace;

    public DanmuViewCanvas(Context context) {
        super(context);
        init();
    }

    public DanmuViewCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DanmuViewCanvas(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void setOpenView() {
        onBarrageSwitch(true);
    }

    @Override
    public void setCloseView() {
        onBarrageSwitch(false);
        // Runs after onBarrageSwitch(false) has removed the items, so every pooled bitmap becomes
        // available again.
        BitMapPool.getInstance().reset();
    }

    @Override
    public boolean onDanmuSwitch() {
        return mDanmuViewController.isDanmuStart();
    }

    @Override
    public int getLines() {
        return gapLine;
    }

    @Override
    public void setLines(int lines) {
        gapLine = lines;
        // The map is cleared first so keys from a larger previous count do not remain. Going from
        // 5 to 3 lines, for example, leaves only keys 0 to 2, each at level 1.
        levelMap.clear();
        for (int i = 0; i < gapLine; i++) {
            levelMap.put(i, 1);
        }
        // The controller gets the new count before its line map is rebuilt.
        mDanmuViewController.setTrackLines(lines);
        mDanmuViewController.resetLineMap();
    }

    @Override
    public void setLineSpace(int space) {
        if (mDanmukuContent != null) {
            lineSpace = space;
            // init replaces the context and controller with new ones. The earlier speed step and
            // track state are therefore lost, and the default 36dp height is then overwritten with
            // 36 plus space in dp.
            init();
            mDanmukuContent.setLineHeight(ScreenUtil.getInstance().dip2px(36 + space));
        }
    }

    private void init() {
        mDanmukuContent = DanmakuContext.create();
        mDanmuViewController = new DanmuViewController();
        mDanmuViewController.setDanmuContentAndRightPading(mDanmukuContent, -ScreenUtil.getInstance().dip2px(30));
        mDanmukuContent.setLineHeight(ScreenUtil.getInstance().dip2px(36));
        // Each track starts at level 1. The map is not cleared here, so keys from an earlier
        // larger count stay.
        for (int i = 0; i < gapLine; i++) {
            levelMap.put(i, 1);
        }
    }

    @Override
    public void showView(final ViewGroup rootView, RelativeLayout.LayoutParams layoutParams) {
        // addView rejects a view that already has a parent. So if this view is attached, every
        // child of rootView is removed first; that detaches this view only when rootView is its
        // parent.
        if (getParent() != null) {
            rootView.removeAllViews();
        }
        rootView.addView(this, layoutParams);
    }

    @Override
    public void hideView(final ViewGroup rootView) {
        if (getParent() != null) {
            rootView.removeAllViews();
        }
    }

    @Override
    public void setDrawTime(int time) {
    }

    @Override
    public void setSpeed(float speed) {
        // For example, speed 100 with a 34 ms frame gives 0.034 × dip2px(100). If that is 200 px,
        // the step is 6.8 px per frame.
        float intervalTime = frameRate / 1000f;
        float detalTransX = ScreenUtil.getInstance().dip2px(speed) * intervalTime;
        mDanmukuContent.setDetalOffset(detalTransX);
    }

    @Override
    public void sendGunPower(GunNewPower mDanmuContent, int position) {
        // A null item or a position outside 0 to gapLine-1 is dropped.
        if (mDanmuContent == null || position < 0 || position >= gapLine) {
            return;
        }
        if(mDanmuViewController.isDanmuStart()){
            if(mDanmuContent != null){
                // The track is reserved before the bitmap check, so an item without a bitmap still
                // leaves its track marked busy.
                if (!mDanmuViewController.checkTrackIsAvaliableLine(position)) {
                    return;
                }
                mDanmuViewController.setTrackAvaliableStatus(position, false);
                BaseDanmaku danmaku = null;
                if(mDanmuContent.bitmap != null){
                    danmaku = createDanmu(mDanmuContent.bitmap, mDanmuContent.gunId, mDanmuContent.content, mDanmuContent.poolPos, mDanmuContent.width);
                }
                if (danmaku != null) {
                    // The controller records which danmaku holds the track. setYPos stores the
                    // track index, which the renderer turns into Y through getYByPos.
                    mDanmuViewController.setTrackStatus(position, danmaku);
                    danmaku.setYPos(position);
                    addDanmaku(danmaku);
                }
                // Blocks the calling thread for 20 ms after each item that passes the track check.
                SystemClock.sleep(20L);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any Throwable from touch handling is logged, and the event is reported as not handled.
        try {
            if (null != mTouchHelper) {
                mTouchHelper.onTouchEvent(event);
            }
            return super.onTouchEvent(event);
        } catch (Throwable e) {
            MLog.error(TAG, "onTouchEvent error! " + e);
            return false;
        }
    }

    @Override
    public void queryDanmuOpenStatus(IDanmuOpenStatus danmuOpenStatus) {
        this.mDanmuViewController.setDanmuOpenStatus(danmuOpenStatus);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void setOnClickListener(IDanmuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setScreenWidth(float screenWidth) {
    }

    @Override
    public void onPause() {
        // Pausing happens only after prepare, and resuming only when the view is both prepared and
        // paused.
        if (isPrepared()) {
            pause();
        }
    }

    @Override
    public void onDestory() {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "WYNOTSHOW onDestory =");
        }
        // The view is released first, then the listener is dropped and the controller is
        // uninitialised.
        release();
        listener = null;
        mDanmuViewController.uninit();
    }

    @Override
    public void onResume() {
        if (isPrepared() && isPaused()) {
            resume();
        }
    }

    /**
     * 设置开关
     *
     * @param state true to open, false to close
     */
    private void onBarrageSwitch(final boolean state) {
        mDanmuViewController.onBarrageSwitch(state);
        // Opening prepares the view with this context each time and then resumes. Closing clears
        // all items and pauses.
        if (state) {
            doPrepare();
            resume();
        } else {
            removeAllDanmakus(true);
            pause();
        }
    }

    /**
     * 创建弹幕
     *
     * @return the danmaku, or null if bitmap is null
     */
    public BaseDanmaku createDanmu(Bitmap bitmap, long gunId, String content, int poolPos, int paintWidth) {
        if (bitmap == null) {
            return null;
        }
        BaseDanmaku danmaku = new R2LDanmaku();
        danmaku.gunId = gunId;
        danmaku.content = content;
        danmaku.cache = bitmap;
        danmaku.padding = 5;
        danmaku.poolPos = poolPos;
        // A negative width means the bitmap's own width is used; -1 with a 300 px bitmap, for
        // example, gives 300.
        if (paintWidth < 0) {
            danmaku.paintWidth = bitmap.getWidth();
        } else {
            danmaku.paintWidth = paintWidth;
        }
        return danmaku;
    }

    public void doPrepare() {
        // The touch helper exists only after the first open, which is why onTouchEvent checks it
        // for null.
        mTouchHelper = DanmakuTouchHelper.instance(this);
        prepare(mDanmukuContent);
        showFPS(false);
        setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void checkAvaiableLine() {
                // When drawing asks for free lines, the controller rechecks every track, so freed
                // ones can accept new items.
                mDanmuViewController.checkAllTrackIsAvaliableLine();
            }

            @Override
            public void prepared() {
                // Drawing starts only once preparation reports completion.
                start();
            }
        });
    }


    @Override
    public IDanmuClickListener getIDanmakuClickListener() {
        return listener;
    }

    @Override
    public synchronized HashMap<Integer, Integer> getLevelMap() {
        return levelMap;
    }

    @Override
    public synchronized void setLevelMap(int position, int level) {
        levelMap.put(position, level);
    }

    @Override
    public void setDanMuAlpha(int value) {
        // The percent is clamped to 0 to 100 and then scaled to view alpha; 150 gives 1.0 and 40
        // gives 0.4.
        if (value < 0) {
            value = 0;
        } else if (value > 100) {
            value = 100;
        }
        setAlpha(value * 1.0f / 100);
    }
}
