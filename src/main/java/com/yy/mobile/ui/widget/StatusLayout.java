/*
 * Adds a spinner centred at the bottom over the list when the next page loads and takes it away
 * afterwards; a repeated show or hide does nothing.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The frame around a list whose states are shown over it; while the next page loads, a spinner
 * shows at its bottom.
 */
public class StatusLayout extends FrameLayout {
    private ProgressBar mLoadingMore;

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoadingMore() {
        if (mLoadingMore == null) {
            // Added last, so it is drawn over the other children.
            mLoadingMore = new ProgressBar(getContext());
            addView(mLoadingMore, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
    }

    public void hideLoadingMore() {
        if (mLoadingMore != null) {
            removeView(mLoadingMore);
            // Cleared so that the next showLoadingMore makes and adds a fresh spinner.
            mLoadingMore = null;
        }
    }
}
