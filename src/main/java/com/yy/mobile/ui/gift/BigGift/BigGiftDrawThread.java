/*
 * Runs the frame loop for a BigGiftEffectTextureView, steered by the view's static STATE_CURRENT.
 * In RUNNING it has the view decode the next frame through logic, draws it on a locked canvas and
 * sleeps out the rest of the mspf frame time. In DRAWEND or ERROR it reports the end through
 * endDraw while effects remain queued, and otherwise drops to PAUSE. In PAUSE it clears the
 * screen, reports the pause, and either waits when the queue is empty or moves to DRAWEND so the
 * next queued effect is asked for. The loop exits once setRun(false) has cleared mRun.
 */
package com.yy.mobile.ui.gift.BigGift;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

import com.yy.mobile.util.log.MLog;

public class BigGiftDrawThread extends Thread{

    private BigGiftEffectTextureView mBigGifEffectObj;

    private static final String TAG = "BigGiftDrawThread";
    /**
     * Held by setRun while it writes mRun.
     */
    public final Object mRunLock = new Object();
    /**
     * Loop flag; false until setRun(true), which the view calls before start.
     */
    private boolean mRun = false;

    public BigGiftDrawThread(BigGiftEffectTextureView animationView) {
        this.mBigGifEffectObj =  animationView;

    }

    @Override
    public void run() {
        // Each pass handles one value of BigGiftEffectTextureView.STATE_CURRENT, a static shared
        // by every view instance.
        while (mRun) {
            if(BigGiftEffectTextureView.STATE_CURRENT == BigGiftEffectTextureView.STATE_PAUSE ) {
                MLog.info(TAG,"wwd BigGiftDrawThread BigGiftEffectTextureView.STATE_CURRENT==BigGiftEffectTextureView.STATE_PAUSE! 2 size = "+mBigGifEffectObj.getEffectSize(),new Object[0]);
                try {
                    // Clears the last frame and tells the listener of the pause before deciding
                    // whether to sleep.
                    mBigGifEffectObj.clearScreen();
                    mBigGifEffectObj.callBackMessage(BigGiftEffectTextureView.STATE_PAUSE);
                    // Waits on this thread object only when the queue is empty; wakers must
                    // synchronize on the thread instance and call notifyAll. The state is read again
                    // under that lock, so a wake-up that came since the check is not lost.
                    if(mBigGifEffectObj.getEffectSize() == 0) {
                        MLog.info(TAG,"pngThread is wait()",new Object[0]);
                        synchronized(this) {
                            if(mRun && BigGiftEffectTextureView.STATE_CURRENT == BigGiftEffectTextureView.STATE_PAUSE) {wait();}
                        }
                    } else {
                        MLog.info(TAG,"pngThread state change",new Object[0]);
                        // Effects are still queued, so DRAWEND is set and the next pass calls
                        // endDraw for the listener to start the next one.
                        BigGiftEffectTextureView.STATE_CURRENT = BigGiftEffectTextureView.STATE_DRAWEND;
                    }
                } catch (InterruptedException e) {
                    // An interrupt while waiting is only logged; the loop goes on and re-checks
                    // mRun.
                    MLog.info(TAG, e.getMessage(), new Object[0]);
                }
            } else {
                if(BigGiftEffectTextureView.STATE_CURRENT == BigGiftEffectTextureView.STATE_RUNNING) {
                    long time = System.currentTimeMillis();
                    Canvas canvas =  null ;
                    synchronized (this) {
                        // logic decodes the next frame or moves the state to DRAWEND or ERROR; it
                        // runs under this thread's monitor, the same lock the view takes for
                        // notifyAll.
                        mBigGifEffectObj.logic();
                        canvas = null ;
                    }
                    try{
                        //当不是STATE_DRAWEND时才去lock Canvas绘制画面

                        canvas = mBigGifEffectObj.lockCanvas();
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        //只有在BigGiftEffectObj.STATE_RUNNING时才绘制画面和 走绘制流程! 防止阻塞
                        if (canvas != null && BigGiftEffectTextureView.STATE_CURRENT == BigGiftEffectTextureView.STATE_RUNNING) {
                            mBigGifEffectObj.doDraw(canvas);
                        }
                    }catch (Exception e) {
                        MLog.info(TAG, e.getMessage(), new Object[0]);
                    } finally {
                        if(canvas != null) {
                            // Released whenever a canvas was obtained, so the surface is not held
                            // between frames.
                            mBigGifEffectObj.unlockCanvasAndPost(canvas);
                        }
                             
                    }
                  // Frame pacing: with mspf 33 and 12 ms spent decoding and drawing, the thread
                  // sleeps 21 ms; a frame slower than mspf gets no sleep, and none happens once
                  // the state has left RUNNING.
                  long  millis = System.currentTimeMillis() - time;
                    if (millis <= BigGiftEffectTextureView.mspf && BigGiftEffectTextureView.STATE_CURRENT == BigGiftEffectTextureView.STATE_RUNNING) {
                        try {
                            long second = BigGiftEffectTextureView.mspf - millis;
                            sleep(second);
                        } catch (InterruptedException e) {
                            MLog.info(TAG,e.getMessage(),new Object[0]);
                        }
                    }
                } else if(BigGiftEffectTextureView.STATE_CURRENT == BigGiftEffectTextureView.STATE_DRAWEND) {
                    if(mBigGifEffectObj.getEffectSize() > 0) {
                        // Reports the end to the listener; the state stays DRAWEND, so this
                        // repeats on later passes until something else changes it.
                        mBigGifEffectObj.endDraw();
                    } else {
                        //异常处理
                        MLog.info(TAG,"wwd BigGiftDrawThread BigGiftEffectTextureView.STATE_CURRENT==BigGiftEffectTextureView.STATE_PAUSE! "+BigGiftEffectTextureView.STATE_DRAWEND,new Object[0]);
                        // With nothing queued the thread falls back to PAUSE, where it will wait.
                        BigGiftEffectTextureView.STATE_CURRENT = BigGiftEffectTextureView.STATE_PAUSE;
                    }
                } else if(BigGiftEffectTextureView.STATE_CURRENT == BigGiftEffectTextureView.STATE_ERROR) {
                    if(mBigGifEffectObj.getEffectSize() > 0) {
                        // An error from logic (failed decode or out of memory) is handled like a
                        // finished animation.
                        mBigGifEffectObj.endDraw();
                    } else {
                        //异常处理
                        MLog.info(TAG,"wwd BigGiftDrawThread BigGiftEffectTextureView.STATE_CURRENT==BigGiftEffectTextureView.STATE_PAUSE! 1",new Object[0]);
                        BigGiftEffectTextureView.STATE_CURRENT = BigGiftEffectTextureView.STATE_PAUSE;
                    }
                }

            }

        }
    }

    public boolean isRun() {
        return mRun;
    }

    /**
     * Setting false alone does not wake a waiting thread; stopDrawThread follows it with notifyAll
     * on this instance.
     */
    public void setRun(boolean mRun) {
            synchronized (mRunLock) {
                this.mRun = mRun;
            }
    }

}
