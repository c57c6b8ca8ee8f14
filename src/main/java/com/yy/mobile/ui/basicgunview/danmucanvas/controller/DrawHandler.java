/*
 * Drives frames on the main looper: prepare marks it ready, and start or resume begin a chain of
 * UPDATE messages. Each UPDATE stamps the timer, hands it to the callback, asks the Frame to draw
 * and then posts the next. pause breaks the chain and quit stops all handling for good. Messages
 * are handled in the order sent, so prepare() followed at once by start() still works.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.BaseDanmaku;
import com.yy.mobile.ui.basicgunview.danmucanvas.utils.DanmakuTimer;
import com.yy.mobile.ui.basicgunview.danmucanvas.utils.SystemClock;

/**
 * The frame clock of a danmaku view on the main thread: once prepared and started it runs a frame
 * every FRAME_MS (the items move and the view redraws) until paused or quit.
 */
public class DrawHandler extends Handler {
    /** The frame interval the bullet speed is worked out for. */
    public static final long FRAME_MS = 34;

    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();

        /** After each frame: the lines may have room again. */
        void checkAvaiableLine();
    }

    /** Runs one frame of the view. */
    public interface Frame {
        void drawFrame(long time);
    }

    private static final int PREPARE = 1;
    private static final int START = 2;
    private static final int UPDATE = 3;
    private static final int PAUSE = 4;
    private static final int RESUME = 5;

    private final DanmakuTimer mTimer = new DanmakuTimer();
    private final Frame mFrame;
    private Callback mCallback;
    private boolean mPrepared;
    /**
     * Starts paused so that only the first START or RESUME begins the UPDATE chain; a second start
     * while running is ignored and no second chain forms.
     */
    private boolean mPaused = true;
    private boolean mQuit;

    public DrawHandler(Frame frame) {
        // Every message, and so every drawFrame and callback, runs on the main thread.
        super(Looper.getMainLooper());
        mFrame = frame;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void prepare() {
        sendEmptyMessage(PREPARE);
    }

    public void start() {
        sendEmptyMessage(START);
    }

    public void pause() {
        // Set at once so any UPDATE still reaching handleMessage is dropped before PAUSE is
        // handled.
        mPaused = true;
        removeMessages(UPDATE);
        sendEmptyMessage(PAUSE);
    }

    public void resume() {
        sendEmptyMessage(RESUME);
    }

    public void quit() {
        mQuit = true;
        // mQuit is never cleared, so a quit handler stays inert and a new one is needed to run
        // again.
        removeCallbacksAndMessages(null);
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public boolean isStop() {
        return mPaused || mQuit;
    }

    @Override
    public void handleMessage(Message msg) {
        if (mQuit) {
            return;
        }
        switch (msg.what) {
            case PREPARE:
                mPrepared = true;
                if (mCallback != null) {
                    mCallback.prepared();
                }
                break;
            case START:
            case RESUME:
                // A START that arrives before PREPARE has been handled is dropped.
                if (mPrepared && mPaused) {
                    mPaused = false;
                    mTimer.update(SystemClock.uptimeMillis());
                    sendEmptyMessage(UPDATE);
                }
                break;
            case UPDATE:
                if (mPaused) {
                    break;
                }
                mTimer.update(SystemClock.uptimeMillis());
                if (mCallback != null) {
                    mCallback.updateTimer(mTimer);
                }
                mFrame.drawFrame(mTimer.currMillisecond);
                // The next frame is queued after this one is drawn, so the real period is FRAME_MS
                // plus the drawing time.
                sendEmptyMessageDelayed(UPDATE, FRAME_MS);
                break;
            case PAUSE:
                mPaused = true;
                removeMessages(UPDATE);
                break;
            default:
                break;
        }
    }
}
