/*
 * Backs the anchor list view. It holds a list of AnchorInfo, inflates one AnchorListItem row per
 * position, binds each row to the entry at that position and hands every row the shared subscribe
 * listener; upadteAnchorList swaps the whole list and redraws.
 */
package com.yy.mobile.ui.channelofficialInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yy.mobile.plugin.pluginunionlive.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播列表适配器
 */
public class AnchorListAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 before the first update.
     */
    private List<AnchorInfo> mAnchorList = new ArrayList<>();
    private LayoutInflater mInflater;
    protected AnchorListItem.OnSubscribeListener mOnSubscribeListener;

    public AnchorListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mAnchorList.size();
    }

    @Override
    public AnchorInfo getItem(int position) {
        return mAnchorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<AnchorInfo> getAnchorList() {
        return mAnchorList;
    }

    public void upadteAnchorList(List<AnchorInfo> mAnchorList) {
        // Keeps the caller's list itself rather than a copy, so changes made through
        // getAnchorList, or by the caller, show up in the rows on the next redraw.
        this.mAnchorList = mAnchorList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The layout's root view must be an AnchorListItem, or the cast below throws.
            convertView = mInflater.inflate(R.layout.anchor_list_item_layout, null);
            AnchorListItem anchorListItem = (AnchorListItem) convertView;
            viewHolder.anchorItem = anchorListItem;

            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        viewHolder.anchorItem.bindData(position, mAnchorList.get(position));
        // Set on every bind, so a recycled row also picks up a listener that changed after the row
        // was created.
        viewHolder.anchorItem.setSubscribeListener(mOnSubscribeListener);
        return convertView;
    }

    public void setSubscribeListener(AnchorListItem.OnSubscribeListener onSubscribeListener) {
        mOnSubscribeListener = onSubscribeListener;
    }

    static private final class ViewHolder {
        AnchorListItem anchorItem;
    }
}
