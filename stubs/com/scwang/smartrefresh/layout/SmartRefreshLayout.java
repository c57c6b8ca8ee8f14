// Stand-in for SmartRefreshLayout (not on Maven Central): a pull down from the top of its content
// (farther than a quarter of its height) starts a refresh and tells the listener; finishRefresh
// ends it after the delay. Nothing is drawn for the pull.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private float mDownY = -1;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> mRefreshing = false, delayed);
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            boolean atTop = getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1);
            mDownY = atTop ? event.getY() : -1;
            return false;
        }
        return mDownY >= 0 && event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() > mDownY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mDownY >= 0) {
            // The refresh starts once the release point is more than a quarter of this layout's
            // height below the press, whereas the library triggers from how far its header is
            // pulled relative to the header's height.
            boolean pulled = event.getY() - mDownY > getHeight() / 4f;
            mDownY = -1;
            if (pulled && !mRefreshing) {
                mRefreshing = true;
                if (mListener != null) {
                    mListener.onRefresh(this);
                }
            }
        }
        return mDownY >= 0 || event.getActionMasked() == MotionEvent.ACTION_UP;
    }
}
