/*
 * Watches a list's scroll position and starts one page load at a time. mLoading is raised when a
 * load starts and lowered only by onLoadComplete. The owner must call onLoadComplete when its data
 * arrives, or no further page is requested.
 */
package com.yy.mobile.ui.widget;

import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Loads a list's next page when the user scrolls near its end: once fewer than the threshold rows
 * are left below the visible ones and the listener agrees, it asks for data and shows the
 * loading spinner until onLoadComplete().
 */
public class EndlessListScrollListener implements AbsListView.OnScrollListener {
    private final StatusLayout mStatusLayout;
    /**
     * How many rows left below the visible ones start a load; 5 unless setVisibleThreshold changes
     * it.
     */
    private int mVisibleThreshold = 5;
    private EndlessListener mListener;
    private boolean mLoading;
    private AbsListView.OnScrollListener mParentOnScrollListener;

    public EndlessListScrollListener(StatusLayout statusLayout) {
        mStatusLayout = statusLayout;
    }

    public void setVisibleThreshold(int visibleThreshold) {
        mVisibleThreshold = visibleThreshold;
    }

    public void setListener(EndlessListener listener) {
        mListener = listener;
    }

    /** A listener that is told of the scrolls too. */
    public void setParentOnScrollListener(AbsListView.OnScrollListener listener) {
        mParentOnScrollListener = listener;
    }

    public void onLoadComplete() {
        mLoading = false;
        if (mStatusLayout != null) {
            mStatusLayout.hideLoadingMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Forwarded before any paging logic, so the parent sees every event.
        if (mParentOnScrollListener != null) {
            mParentOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mParentOnScrollListener != null) {
            mParentOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // a list's header and footer rows (the pull-to-refresh header) are no data to page after
        int dataCount = view instanceof ListView ? totalItemCount - ((ListView) view).getHeaderViewsCount()
                - ((ListView) view).getFooterViewsCount() : totalItemCount;
        // Nothing is loaded while a load is running, without a listener, or when the list holds
        // only header and footer rows.
        if (mLoading || mListener == null || dataCount <= 0) {
            return;
        }
        // All rows count here, headers included: 50 rows, 10 visible, first at 36 and threshold 5
        // give 40 <= 41, so a load starts. shouldLoadData can still veto it.
        if (totalItemCount - visibleItemCount <= firstVisibleItem + mVisibleThreshold && mListener.shouldLoadData()) {
            // Set before onLoadData, so any onScroll that arrives during that call returns early
            // instead of loading twice.
            mLoading = true;
            if (mStatusLayout != null) {
                mStatusLayout.showLoadingMore();
            }
            mListener.onLoadData();
        }
    }

    public interface EndlessListener {
        void onLoadData();

        boolean shouldLoadData();
    }
}
