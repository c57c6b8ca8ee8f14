// Stand-in for the host's list scroll listener that pauses image loading while a list scrolls (the
// image loader here loads at once, so there is nothing to pause).
package com.yy.mobile.image;

import android.widget.AbsListView;

public class PauseOnScrollListener implements AbsListView.OnScrollListener {
    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
