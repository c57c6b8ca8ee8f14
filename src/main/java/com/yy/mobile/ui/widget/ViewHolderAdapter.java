/*
 * Implements getView on top of two subclass hooks. A recycled row is reused when its tag holds a
 * holder of the position's view type; otherwise onCreateViewHolder makes a new one. In both cases
 * onBindViewHolder then fills it for the position.
 */
package com.yy.mobile.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter in the view-holder style: a row's holder is made once per recycled view (for
 * its view type) and bound at every show.
 */
public abstract class ViewHolderAdapter extends BaseAdapter {

    public static class ViewHolder {
        public final View itemView;
        /**
         * Set by getView when the holder is made; a recycled row whose holder has another type is
         * not reused.
         */
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** The holder of a new row for the item at the position (of its view type). */
    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int position);

    public abstract void onBindViewHolder(ViewHolder holder, int position);

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so an id changes when items are inserted or removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (holder == null || holder.viewType != type) {
            holder = onCreateViewHolder(parent, position);
            holder.viewType = type;
            holder.itemView.setTag(holder);
        }
        onBindViewHolder(holder, position);
        return holder.itemView;
    }
}
