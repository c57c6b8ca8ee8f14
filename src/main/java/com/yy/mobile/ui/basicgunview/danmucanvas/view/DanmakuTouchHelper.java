/*
 * On a touch-down it walks a copy of the view's shown items. The first item whose bounds hold the
 * point is reported to the view's IDanmuClickListener as a DanMuItemStub of its gunId and content.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.view;

import android.view.MotionEvent;

import com.yy.mobile.ui.basicgunview.IDanmukuView;
import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.BaseDanmaku;
import com.yy.mobile.ui.basicgunview.danmuopengl.gunpower.DanMuItemStub;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuClickListener;

/**
 * Finds the bullet a finger lands on and tells the view's click listener about it.
 */
public class DanmakuTouchHelper {
    private final DanmakuView mView;

    private DanmakuTouchHelper(DanmakuView view) {
        mView = view;
    }

    public static DanmakuTouchHelper instance(DanmakuView view) {
        return new DanmakuTouchHelper(view);
    }

    /** True when the touch hit a bullet that the listener was told of. */
    public boolean onTouchEvent(MotionEvent event) {
        // Works only for a view that also implements IDanmukuView; any other view gets false.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN || !(mView instanceof IDanmukuView)) {
            return false;
        }
        IDanmuClickListener listener = ((IDanmukuView) mView).getIDanmakuClickListener();
        for (BaseDanmaku item : mView.getCurrentVisibleDanmakus()) {
            // Edges count as hits; with no listener nothing matches, and overlapping items go to
            // the one added first.
            if (listener != null && event.getX() >= item.getLeft() && event.getX() <= item.getRight()
                    && event.getY() >= item.getTop() && event.getY() <= item.getBottom()) {
                listener.setOnClickListener(new DanMuItemStub(item.gunId, item.content));
                return true;
            }
        }
        return false;
    }
}
