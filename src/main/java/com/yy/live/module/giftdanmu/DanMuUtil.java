/*
 * Turns danmaku lines into bitmap bullets and holds them in a bounded queue until the danmaku view
 * reports free lines. addDanmu queues only while the helper is open, and it draws each bullet at
 * once. The IDanmuOpenStatus from getDanmuOpenStatus drains the queue when the view calls
 * getGunPower, giving each bullet a free line. A bullet that leaves the queue without being sent
 * returns its bitmap pool slot. The flags and the view are volatile, and the queue is guarded by
 * its own lock, so it can be filled and drained from different threads.
 */
package com.yy.live.module.giftdanmu;

import android.content.Context;

import com.yy.mobile.ui.basicfunction.danmu.DanmuOpenStatusType;
import com.yy.mobile.ui.basicgunview.IDanmukuView;
import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.BitmapGunPowder;
import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.DanmuData;
import com.yy.mobile.ui.basicgunview.danmucanvas.utils.BitMapPool;
import com.yy.mobile.ui.basicgunview.newgunpower.GunNewPower;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuOpenStatus;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * The base of the danmaku helpers of a room: while open, lines given to it are drawn as bullets
 * at once and wait (the newest MAX_WAITING) until the danmaku view it holds has a free line.
 */
public class DanMuUtil {
    static final int MAX_WAITING = 20;

    /**
     * Oldest first, and never longer than MAX_WAITING after an add.
     */
    private final LinkedList<GunNewPower> mWaiting = new LinkedList<>();
    private volatile boolean mOpen;
    private volatile boolean mSurfaceView;
    private volatile IDanmukuView mDanmuView;

    /** Open: lines are taken as bullets; closed: they are not. */
    public void open(boolean open) {
        mOpen = open;
    }

    /** Bullets are drawn for the GPU surface view (true) or the canvas. */
    public void setSurfaceView(boolean surfaceView) {
        mSurfaceView = surfaceView;
    }

    public void setDanmuView(IDanmukuView danmuView) {
        mDanmuView = danmuView;
    }

    private static void release(GunNewPower bullet) {
        // A poolPos of -1 means the bullet holds no pool slot; any other position is handed back
        // for reuse.
        if (bullet.poolPos != -1) {
            BitMapPool.getInstance().setPosNoUse(bullet.poolPos);
        }
    }

    /** Drops the waiting bullets. */
    public void stopDanmu() {
        synchronized (mWaiting) {
            for (GunNewPower bullet : mWaiting) {
                release(bullet);
            }
            mWaiting.clear();
        }
    }

    /** Drops the waiting bullets and frees the bitmap pool. */
    public void clear() {
        stopDanmu();
        // Resets the whole pool after the queued bullets' slots have been returned.
        BitMapPool.getInstance().reset();
    }

    /** Draws the line as a bullet to wait for a free line; nothing while closed. */
    public void addDanmu(Context context, DanmuData data) {
        // When closed, or when the line has no span, the line is dropped before any drawing.
        if (!mOpen || data == null || data.span == null) {
            return;
        }
        BitmapGunPowder bullet = new BitmapGunPowder(data.priority, data.backGround, data.contend, context, null);
        bullet.span = data.span;
        bullet.textColor = data.textColor;
        bullet.bgDrawable = data.bgDrawable;
        bullet.isGiftMessage = data.isGiftMessage;
        bullet.uid = data.senderUid;
        // Draws the bitmap now, for the surface or canvas view as set at this moment; a later
        // setSurfaceView does not redraw bullets already queued.
        bullet.convert(mSurfaceView);
        // A line that fails to draw is not queued.
        if (bullet.bitmap == null) {
            return;
        }
        synchronized (mWaiting) {
            mWaiting.add(bullet);
            // Over the limit the oldest bullets go first: with 20 waiting, a 21st pushes out the
            // first and frees its slot.
            while (mWaiting.size() > MAX_WAITING) {
                release(mWaiting.removeFirst());
            }
        }
    }

    /**
     * What the danmaku view asks for bullets: the waiting ones go to its free lines, from the
     * bottom line up for TYPE_FROM_BOTTOM_TO_TOP, else from the top down.
     */
    public IDanmuOpenStatus getDanmuOpenStatus(final int type) {
        return new IDanmuOpenStatus() {
            @Override
            public void getGunPower(HashMap<Integer, Boolean> lines) {
                // Read once, so one call sends to a single view even if the view is swapped
                // meanwhile.
                IDanmukuView view = mDanmuView;
                if (view == null || lines == null) {
                    return;
                }
                int count = lines.size();
                for (int i = 0; i < count; i++) {
                    // With 4 lines, bottom-to-top visits keys 3, 2, 1, 0, and any other type
                    // visits 0, 1, 2, 3; keys are assumed to run from 0 to size - 1.
                    int line = type == DanmuOpenStatusType.TYPE_FROM_BOTTOM_TO_TOP ? count - 1 - i : i;
                    // Only lines marked TRUE are free; FALSE or missing keys are skipped.
                    if (!Boolean.TRUE.equals(lines.get(line))) {
                        continue;
                    }
                    GunNewPower bullet;
                    synchronized (mWaiting) {
                        // The lock covers only the poll, so sending to the view never holds up
                        // addDanmu.
                        bullet = mWaiting.poll();
                    }
                    // An empty queue ends the pass, and the remaining free lines stay empty until
                    // the next call.
                    if (bullet == null) {
                        return;
                    }
                    view.sendGunPower(bullet, line);
                }
            }
        };
    }
}
