/*
 * A FrameLayout that holds one child per adapter page and keeps every page except the current one
 * GONE. It observes the adapter and rebuilds all pages on each change, clamping the current index
 * to the new page count. Touches are fed to a gesture detector both while children receive them
 * and when the layout handles them itself. A horizontal fling moves one page and posts the new
 * index on the plug-in bus.
 */
package com.yy.mobile.ui.gift.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.mobile.entlive.events.IPackageClient_onPageSelected_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.gift.packages.PackageAdapter;

/**
 * Shows the adapter's pages one at a time; a fling turns to the next or previous page, which goes
 * on the plug-in's bus (IPackageClient_onPageSelected).
 */
public class ScrollLayout extends FrameLayout {
    private PackageAdapter mAdapter;
    private int mCurScreen;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillPages();
        }
    };
    private final GestureDetector mGestures;

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling without its down event, or one that moves more vertically than
                // horizontally, is ignored.
                if (e1 == null || Math.abs(e1.getX() - e2.getX()) < Math.abs(e1.getY() - e2.getY())) {
                    return false;
                }
                // A finger moving left means start x is greater than end x, which goes to the next
                // page. Example: on page 2 of 3 (index 2), a leftward fling gives 3, which is not
                // below the page count, so it is ignored.
                int page = mCurScreen + (e1.getX() > e2.getX() ? 1 : -1);
                if (page < 0 || page >= getChildCount()) {
                    return false;
                }
                setToScreen(page);
                PluginBus.INSTANCE.get().post(new IPackageClient_onPageSelected_EventArgs(page));
                return true;
            }
        });
    }

    public void setAdapter(PackageAdapter adapter) {
        if (mAdapter != null) {
            // The old adapter stops notifying this layout, so only one adapter drives the pages.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        adapter.registerDataSetObserver(mObserver);
        fillPages();
    }

    private void fillPages() {
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            addView(mAdapter.getView(i, null, this), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // The current page is kept across rebuilds when possible. Example: showing index 2 when
        // the data shrinks to 2 pages moves to index 1; with 0 pages it goes to 0.
        setToScreen(Math.min(mCurScreen, Math.max(getChildCount() - 1, 0)));
    }

    /** Shows the page (counted from 0). */
    public void setToScreen(int screen) {
        // With no children, min(screen, -1) is -1 and max then gives 0, and the loop makes no
        // changes.
        mCurScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == mCurScreen ? View.VISIBLE : View.GONE);
        }
    }

    public int getCurScreen() {
        return mCurScreen;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        mGestures.onTouchEvent(event);
        // Returning false lets children keep receiving touches, such as cell taps; the detector
        // here only watches, and a fling it detects still turns the page.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestures.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
