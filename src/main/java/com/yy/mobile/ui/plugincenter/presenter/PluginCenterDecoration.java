/*
 * Adds the same inset to the left and right of every item, so neighbours sit twice the padding
 * apart. RecyclerView zeroes outRect first, so top and bottom stay 0. For example, padding 8
 * leaves 16 px between icons and 8 px at each edge.
 */
package com.yy.mobile.ui.plugincenter.presenter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the plug-in grid's icons evenly: each gets the padding on both sides.
 */
public class PluginCenterDecoration extends RecyclerView.ItemDecoration {
    private final int mPadding;

    public PluginCenterDecoration(int padding) {
        mPadding = padding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = mPadding;
        outRect.right = mPadding;
    }
}
