// Stand-in for the host's event type: a revenue notice's place for a mode: the area modes (point)
// and the margins (rect) it leaves.
package com.yy.mobile.liveapi.commonnotice.event;

import android.graphics.Point;
import android.graphics.Rect;

public class EarningRxEvent {
    private final Point mPoint;
    private final Rect mRect;

    public EarningRxEvent(Point point, Rect rect) {
        mPoint = point;
        mRect = rect;
    }

    public Point getPoint() {
        return mPoint;
    }

    public Rect getRect() {
        return mRect;
    }
}
