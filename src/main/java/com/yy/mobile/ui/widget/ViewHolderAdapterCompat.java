/*
 * Rows are made by onCreateView and filled by onBindView. getView tags each new row with a
 * ViewHolder that caches findViewById results per id. Any recycled row carrying such a tag is
 * reused without looking at its view type.
 */
package com.yy.mobile.ui.widget;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter that makes each row once (onCreateView) and binds it for a position
 * (onBindView); the row's views are found once through its ViewHolder.
 */
public abstract class ViewHolderAdapterCompat extends BaseAdapter {

    /** The views of a row, looked up by id once. */
    public static class ViewHolder {
        private final View mItemView;
        private final SparseArray<View> mViews = new SparseArray<>();

        public ViewHolder(View itemView) {
            mItemView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T get(int id) {
            // A cached view skips the search; an id that is not found caches null, which reads as
            // absent, so it is searched again at every call.
            View view = mViews.get(id);
            if (view == null) {
                view = mItemView.findViewById(id);
                mViews.put(id, view);
            }
            // The cast is unchecked: asking for the wrong view class fails at the caller's
            // assignment, not here.
            return (T) view;
        }
    }

    public abstract View onCreateView(ViewGroup parent, int position);

    public abstract void onBindView(ViewHolder holder, int position);

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null || !(row.getTag() instanceof ViewHolder)) {
            row = onCreateView(parent, position);
            // The holder lives in the tag, which is how getView recognises the recycled row next
            // time.
            row.setTag(new ViewHolder(row));
        }
        onBindView((ViewHolder) row.getTag(), position);
        return row;
    }
}
