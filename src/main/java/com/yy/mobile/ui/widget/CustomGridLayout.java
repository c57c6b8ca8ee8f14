/*
 * Fills a GridLayout with views from an adapter and routes every cell's click to one shared item
 * listener. That listener can be set before or after the cells.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

/**
 * A grid (columns from the layout's columnCount) whose cells come from an adapter; a tap on a cell
 * tells the item listener the cell and its index.
 */
public class CustomGridLayout extends GridLayout {

    public interface GridAdatper {
        int getCount();

        View getView(int index);
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public CustomGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the cells with the adapter's. */
    public void setGridAdapter(GridAdatper adapter) {
        // Old cells go first, so a second call replaces the grid rather than appending to it.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Captured per cell so each click reports its own index. The listener is read at click
            // time, so a later setOnItemClickListener still applies to existing cells.
            final int index = i;
            View cell = adapter.getView(i);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, index);
                    }
                }
            });
            addView(cell);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
