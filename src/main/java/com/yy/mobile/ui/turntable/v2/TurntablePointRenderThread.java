/*
 * Calls render on a TurntablePointer in a loop on its own thread, at a fixed period, until isRun
 * is cleared; single-core devices get a longer period.
 */
package com.yy.mobile.ui.turntable.v2;

import com.yy.mobile.ui.turntable.TurnTableUtils;
import com.yy.mobile.ui.turntable.TurntablePointer;
import com.yy.mobile.util.log.MLog;

/**
 * 转盘
 */
public class TurntablePointRenderThread extends Thread {
    public static final String TAG = "TurntablePointRenderThread";
    public volatile boolean isRun;

    private final int defaultDelayTime = 30;//33.3fps
    private final int maxDelayTime = 68;//15fps
    /**
     * Despite its name, frameRate holds the chosen period in milliseconds, set once in the
     * constructor.
     */
    private int frameRate = 30;

    private TurntablePointer pointer;

    public TurntablePointRenderThread(TurntablePointer pointer) {
        this.pointer = pointer;
        if(TurnTableUtils.getNumberCores() == 1){
            frameRate = maxDelayTime;
        }else{
            frameRate = defaultDelayTime;
        }
    }


    @Override
    public void run() {
        try {
            while (isRun) {
                long startTime = System.currentTimeMillis();
                if(pointer!=null)
                pointer.render();
                long endTime = System.currentTimeMillis();
                // Sleeps only for what remains of the period. A 12 ms render with a 30 ms period
                // sleeps 18 ms. A render of 30 ms or more, or a negative difference after a clock
                // step, skips the sleep.
                int diffTime = (int) (endTime - startTime);
                if(diffTime >= 0 && diffTime < frameRate)
                    Thread.sleep(frameRate - diffTime);
            }
        } catch (Throwable e) {
            // Any throwable, including an interrupt during sleep, ends the loop after being
            // logged.
            MLog.info(TAG,"TurntablePointRenderThread run error "+e.toString());
        }
    }
}
