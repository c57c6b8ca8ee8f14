/*
 * Feeds a ListView from a mixed list of objects and picks a row type for each element by its
 * class: gift infos, commission warnings, and anything else as a divider. The list is kept by
 * reference, not copied, so changes its owner makes show after notifyDataSetChanged.
 * getItemViewType drives both which layout a row gets and whether the row can be tapped.
 */
package com.yy.mobile.ui.richtop.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.richtop.core.RichTopLiveGiftInfo;
import com.yymobile.core.noble.EntIdentity;

import java.util.List;

/**
 * The rows of the gift record list, over the component's own list (it changes the list and calls
 * notifyDataSetChanged): noble-sale commission warnings, the divider, and the gifts (who sent which
 * gift, how many).
 */
public class RichTopGiftRecordAdapter extends BaseAdapter {
    /**
     * The type values must stay within 0 to getViewTypeCount() - 1, because ListView uses them to
     * pick a recycle pool.
     */
    private static final int TYPE_GIFT = 0;
    private static final int TYPE_WARN = 1;
    private static final int TYPE_DIVIDER = 2;

    private final List<Object> mData;
    private final LayoutInflater mInflater;

    public RichTopGiftRecordAdapter(List<Object> data, Activity activity) {
        mData = data;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is just the position, so it does not follow an item when the list is reordered.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // This must match the number of TYPE_ constants; ListView keeps one pool of recycled rows
        // per type.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mData.get(position);
        if (item instanceof RichTopLiveGiftInfo) {
            return TYPE_GIFT;
        }
        // An element that is neither a gift nor a warning falls to the divider type, null
        // included.
        return item instanceof EntIdentity.SaleNobelCommissionWarn ? TYPE_WARN : TYPE_DIVIDER;
    }

    @Override
    public boolean isEnabled(int position) {
        // Divider rows cannot be tapped or selected; gift and warning rows can.
        return getItemViewType(position) != TYPE_DIVIDER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = mData.get(position);
        switch (getItemViewType(position)) {
            case TYPE_GIFT: {
                // convertView is used as it is. ListView hands back only rows of the same view
                // type, so a recycled row already has this layout and needs only its texts set
                // again.
                View row = convertView != null ? convertView
                        : mInflater.inflate(R.layout.item_richtop_gift_record, parent, false);
                // The cast holds, since getItemViewType gives TYPE_GIFT only for
                // RichTopLiveGiftInfo.
                RichTopLiveGiftInfo gift = (RichTopLiveGiftInfo) item;
                ((TextView) row.findViewById(R.id.tv_gift_record_nick)).setText(gift.nick);
                ((TextView) row.findViewById(R.id.tv_gift_record_gift)).setText(
                        row.getContext().getString(R.string.richtop_gift_record, gift.giftName, gift.giftNum));
                return row;
            }
            case TYPE_WARN: {
                View row = convertView != null ? convertView
                        : mInflater.inflate(R.layout.item_richtop_noble_warn, parent, false);
                ((TextView) row.findViewById(R.id.tv_noble_warn)).setText(((EntIdentity.SaleNobelCommissionWarn) item).content);
                return row;
            }
            // Divider rows bind nothing and reuse convertView untouched.
            default:
                return convertView != null ? convertView
                        : mInflater.inflate(R.layout.item_richtop_divider, parent, false);
        }
    }
}
