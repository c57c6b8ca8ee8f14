/*
 * Tracks which danmaku lanes are free for a new item and regularly reports that map to a listener.
 * Callers record the newest danmaku on each lane with setTrackStatus. checkTrackIsAvaliableLine
 * inspects that danmaku and writes true or false into the shared availability map. While running,
 * a runnable on a private HandlerThread passes the same map to IDanmuOpenStatus.getGunPower every
 * 500 ms. onBarrageSwitch(true) or startRunDanmu starts the loop; onBarrageSwitch(false) or uninit
 * stops it, and uninit also ends the thread.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.controller;

import android.os.Build;
import android.os.HandlerThread;
import android.util.SparseArray;

import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.BaseDanmaku;
import com.yy.mobile.ui.basicgunview.danmucanvas.model.android.DanmakuContext;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuOpenStatus;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 跑道管理类
 */
public class DanmuViewController {
    public static final String TAG = "DanmuViewController";
    private AtomicBoolean mIsDanmuStart = new AtomicBoolean(false);//弹幕开关是否开启
    /**
     * Maps each lane index to a free flag. The synchronized checks write it and the polling thread
     * reads it; after resetLineMap its keys are 0 to mTrackLines-1.
     */
    private volatile HashMap<Integer, Boolean> mTracksAvaliable = new HashMap<Integer, Boolean>();;
    private volatile IDanmuOpenStatus danmuOpenStatus;//跑道状态查询接口
    /**
     * Stops the polling loop from being started twice; the starting methods set it and the
     * stopping ones clear it.
     */
    private volatile boolean scheduledTaskRunStatus = false;
    private DanmakuContext mContent;//弹幕配置类
    private int mDanmaRightPadding;
    /**
     * Checks use a new count at once, but the availability map only picks it up at the next
     * resetLineMap.
     */
    private int mTrackLines = 3;
    public SparseArray<BaseDanmaku> mTracksStatus;   //每条跑道上最新的弹幕
    private HandlerThread mHandlerThread;
    private SafeDispatchHandler mSafeDispatchHandler;

    /**
     * Hands the availability map to the listener, then posts itself again 500 ms later, so it
     * repeats until removeTask cancels it.
     */
    private Runnable scheduRunnable = new Runnable() {
        @Override
        public void run() {
            if (danmuOpenStatus != null) {
                danmuOpenStatus.getGunPower(mTracksAvaliable);
            }
            postTask(500);
        }
    };

    public DanmuViewController(){
        mTracksStatus = new SparseArray<>();
        // Runs before the handler exists, which is fine because it only touches the two maps.
        resetLineMap();
        mHandlerThread = new HandlerThread("Danmaku-HandlerThread");
        mHandlerThread.start();
        // The handler is bound to the new thread's looper, so scheduRunnable runs off the main
        // thread.
        mSafeDispatchHandler = new SafeDispatchHandler(mHandlerThread.getLooper());
    }

    /**
     * 设置跑道总数
     * @param tracklines 跑道总数
     */
    public void setTrackLines(int tracklines){
        mTrackLines = tracklines;
    }

    /**
     * 重置跑道状态
     */
    public void resetLineMap(){
        mTracksAvaliable.clear();
        for(int i = 0 ; i < mTrackLines ; i++){
            mTracksAvaliable.put(i ,true);
        }
        mTracksStatus.clear();
    }

    public void setDanmuContentAndRightPading(DanmakuContext danmakuContext , int rightpadding){
        mContent = danmakuContext;
        mDanmaRightPadding = rightpadding;
    }

    /**
     * 设置跑道数据接口函数
     * @param danmuOpenStatus 跑道状态查询接口
     */
    public void setDanmuOpenStatus(IDanmuOpenStatus danmuOpenStatus) {
        if (MLog.isLogLevelAboveDebug()){
            MLog.debug(TAG,"WYNOTSHOW DanmuViewController queryDanmuOpenStatus =");
        }
        this.danmuOpenStatus  = danmuOpenStatus;
    }

    /**
     * 弹幕开关
     * @param open 是否开启
     */
    public void onBarrageSwitch(boolean open) {
        if (MLog.isLogLevelAboveDebug()){
            MLog.debug(TAG,"WYNOTSHOW DanmuViewController onBarrageSwitch on = " + open + " scheduledTaskRunStatus " + scheduledTaskRunStatus);
        }
        if (open) {
            mIsDanmuStart.set(true);
            // Turning the switch on marks every lane free and forgets the recorded danmaku.
            resetLineMap();
            if (!scheduledTaskRunStatus) {
                postTask(0);
                scheduledTaskRunStatus = true;
            }
        } else {
            mIsDanmuStart.set(false);
            removeTask();
            scheduledTaskRunStatus = false;
        }
    }

    /**
     * 检查某条跑道可用性
     * @param line 跑道序号
     * @return 跑道是否可用
     */
    public synchronized boolean checkTrackIsAvaliableLine(int line){
        // An index above mTrackLines is reported busy without touching the map.
        if (line > mTrackLines){
            return false;
        }
        // Checks in order: no recorded danmaku means free, and paintHeight -1 means busy.
        // Otherwise the lane is free when danmu width minus the item's left edge plus the right
        // padding exceeds its paintWidth, e.g. 1000 - 700 + 20 = 320 > 300. Failing that, it is
        // free only if the item timed out or has visibility 0. mContent must be set before the
        // width test is reached.
        BaseDanmaku hisBaseDanmaku = mTracksStatus.get(line);
        if (hisBaseDanmaku == null){
            setTrackAvaliableStatus(line , true);
            return true;
        } else if (hisBaseDanmaku.paintHeight == -1){
            setTrackAvaliableStatus(line , false);
            return false;
        } else if ((mContent.getDanmuWidth() - hisBaseDanmaku.getLeft() + mDanmaRightPadding) > (hisBaseDanmaku.paintWidth)){
            setTrackAvaliableStatus(line , true);
            return true;
        } else if (hisBaseDanmaku.isTimeOut() || hisBaseDanmaku.visibility == 0){
            setTrackAvaliableStatus(line , true);
            return true;
        }
        setTrackAvaliableStatus(line , false);
        return false;
    }

    public synchronized void checkAllTrackIsAvaliableLine(){
        for(int i =0 ; i < mTrackLines ; i++){
            checkTrackIsAvaliableLine(i);
        }
    }

    /**
     * 设置当前跑道的可用性
     * @param line 跑道序号
     * @param status 是否可用
     */
    public void setTrackAvaliableStatus(int line , boolean status){
        // Out-of-range lanes are logged and not stored, so map keys stay below mTrackLines.
        if (line < mTrackLines)
            mTracksAvaliable.put(line , status);
        else {
            MLog.error(TAG, "getLineStatus is line > gapLine , gapLine " + mTrackLines);
        }
    }

    /**
     * 开始定时查询跑道状态
     */
    public void startRunDanmu() {
        if (MLog.isLogLevelAboveDebug()){
            MLog.debug(TAG, "WYNOTSHOW  DanmuViewController runDanmu scheduledTaskRunStatus = " + scheduledTaskRunStatus);
        }
        // Rebuilds lanes only when the map is empty, so existing states survive a restart; unlike
        // onBarrageSwitch it leaves the started flag alone.
        if (mTracksAvaliable.size() <= 0){
            resetLineMap();
        }
        if (!scheduledTaskRunStatus) {
            postTask(0);
            scheduledTaskRunStatus = true;
        }
    }

    public void uninit() {
        // Polling is stopped before the thread is ended.
        removeTask();
        scheduledTaskRunStatus = false;
        if (MLog.isLogLevelAboveDebug()){
            MLog.debug(TAG, "WYNOTSHOW DanmuViewController danmuOpenStatus = null scheduledTaskRunStatus= " + scheduledTaskRunStatus);
        }
        // From API 18, quitSafely lets messages that are already due finish before the looper
        // stops; older versions fall back to quit, which drops pending messages.
        if (Build.VERSION.SDK_INT >= 18) {
            if (mHandlerThread != null) {
                mHandlerThread.quitSafely();
                mHandlerThread = null;
                MLog.debug(TAG, "[onDestory] quitSafely");
            }
        } else {
            try {
                if (mHandlerThread != null) {
                    mHandlerThread.quit();
                    mHandlerThread = null;
                    MLog.debug(TAG, "[onDestory] quit");
                }
            } catch (Throwable e) {
                MLog.error(TAG, e);
            }
        }
    }

    public boolean isDanmuStart() {
        return mIsDanmuStart.get();
    }

    /**
     * 记录跑道当前运行的弹幕
     * @param line 行数
     * @param baseDanmaku 当前跑道运行弹幕
     */
    public void setTrackStatus(int line , BaseDanmaku baseDanmaku){
        // Replaces the lane's previous entry; this is the danmaku that the availability check
        // measures.
        mTracksStatus.put(line , baseDanmaku);
    }

    private void postTask(int delayMills) {
        // Cancels any pending run first, so at most one copy of the loop is queued.
        removeTask();
        MLog.info(TAG, "[postTask] delay=" + delayMills);
        if (mSafeDispatchHandler != null) {
            mSafeDispatchHandler.removeCallbacks(scheduRunnable);
            mSafeDispatchHandler.postDelayed(scheduRunnable, delayMills);
        }
    }

    private void removeTask() {
        MLog.info(TAG, "[removeTask] ");
        if (mSafeDispatchHandler != null) {
            mSafeDispatchHandler.removeCallbacks(scheduRunnable);
        }
    }
}
