// Stand-in for the host's event type: a revenue notice's place for a mode: the area modes (point)
// and the margins (rect) it leaves, and whether the revenue marquee is to stay hidden.
package com.yy.mobile.liveapi.commonnotice.event;

import android.graphics.Point;
import android.graphics.Rect;

public class EarningRxEvent {
    private final Point mPoint;
    private final Rect mRect;
    private final boolean mNeedHiddenRevenueController;

    public EarningRxEvent(Point point, Rect rect) {
        this(point, rect, false);
    }

    public EarningRxEvent(Point point, Rect rect, boolean needHiddenRevenueController) {
        mPoint = point;
        mRect = rect;
        mNeedHiddenRevenueController = needHiddenRevenueController;
    }

    public boolean isNeedHiddenRevenueController() {
        return mNeedHiddenRevenueController;
    }

    public Point getPoint() {
        return mPoint;
    }

    public Rect getRect() {
        return mRect;
    }
}
