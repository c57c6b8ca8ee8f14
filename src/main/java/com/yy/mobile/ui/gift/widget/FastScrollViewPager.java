/*
 * A ViewPager whose page animation always lasts mScrollDuration and which turns quick horizontal
 * flings into page changes. At construction, fixScrollSpeed uses reflection to replace ViewPager's
 * private mScroller with a FixedSpeedScroller, which ignores the requested duration.
 * onInterceptTouchEvent only watches events: it feeds the gesture detector and returns false, so
 * children still receive their touches. Paging can be disabled for one gesture, because the next
 * ACTION_UP seen while disabled turns it back on.
 */
package com.yy.mobile.ui.gift.widget;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.yy.mobile.util.log.MLog;

import java.lang.reflect.Field;

/**
 * 快速滑动的Pager
 */
public class FastScrollViewPager extends ViewPager {

    private static final String TAG = "FastScrollViewPager";
    /**
     * Field initialization runs after the ViewPager constructor, so getContext() already returns a
     * context here and the scroller exists before fixScrollSpeed runs.
     */
    FixedSpeedScroller mFixedSpeedScroller = new FixedSpeedScroller(getContext());
    private int mScrollDuration = 500;

    private boolean isPagingEnabled = true;
    private GestureDetectorCompat mGestureDetectorCompat = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A positive distance means the finger moved left; a movement of more than 5 pixels
            // either way moves one page, and leftward motion goes to the page on the right.
            float moveDistance = e1.getX() - e2.getX();
            if (moveDistance > 5) {
                arrowScroll(View.FOCUS_RIGHT);
            } else if (moveDistance < -5) {
                arrowScroll(View.FOCUS_LEFT);
            }
            return false;
        }
    });

    public FastScrollViewPager(Context context) {
        super(context);
        fixScrollSpeed();
    }

    public FastScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        fixScrollSpeed();
    }

    public void setPagingEnabled(boolean isPagingEnabled) {
        this.isPagingEnabled = isPagingEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Any exception thrown inside ViewPager's touch handling is logged, and the event is
            // reported as unhandled.
            return (!isPagingEnabled) ? false : super.onTouchEvent(event);
        } catch (Throwable e) {
            MLog.error(TAG, "dev_one, onTouchEvent fix touch viewpager error happens, ev = " + event);
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "onInterceptTouchEvent ev = " + event);
        }
        if (isPagingEnabled) {
            try {
                mGestureDetectorCompat.onTouchEvent(event);
            } catch (Exception e) {
                MLog.error(TAG, "onInterceptTouchEvent error", e);
            }
        } else {
            /**用于复位*/
            if (!isPagingEnabled && event.getAction() == MotionEvent.ACTION_UP) {
                if (!MLog.isLogLevelAboveVerbose()) {
                    MLog.verbose(TAG, "isPagingEnabled to true");
                }
                // Paging is re-enabled once the disabled gesture ends.
                isPagingEnabled = true;
            }
        }
        return false;
    }

    /**
     * 设置ViewPager滑动一页的过程花多长事件
     *
     * @param scrollDuration 毫秒数，小于0无效
     */
    public void setScrollDuration(int scrollDuration) {
        // Zero is accepted; the new value takes effect from the next scroll, since startScroll
        // reads it each time.
        if (scrollDuration >= 0) {
            mScrollDuration = scrollDuration;
        }
    }

    private void fixScrollSpeed() {
        try {
            Field mScrollerField = ViewPager.class.getDeclaredField("mScroller");
            mScrollerField.setAccessible(true);
            mScrollerField.set(this, mFixedSpeedScroller);
        } catch (Throwable e) {
            MLog.error(TAG, "fixScrollSpeed error! " + e);
        }
    }

    /**
     * An inner, non-static class so it can read the pager's current mScrollDuration.
     */
    public class FixedSpeedScroller extends Scroller {
        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }

        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }
    }
}
