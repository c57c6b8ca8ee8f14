/*
 * Turns a flat list of props into pages for ScrollLayout: each adapter position is one page,
 * getItem returns that page's slice, and getView builds a new BagLayout grid of cells for it. The
 * selection is held in mSelected and survives list replacement by matching on type. Each tap
 * redraws the pages and posts the choice on the plug-in bus. updateFreePropsItemStatus drives the
 * countdown text and, when it reaches zero, marks the countdown items available.
 */
package com.yy.mobile.ui.gift.packages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IPackageClient_onPackageGiftSelect_EventArgs;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.gift.widget.BagLayout;
import com.yymobile.core.gift.GiftConfigParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The bag's props by page (2 rows of 4; one row of 6 in full screen): icon, name and count, or the
 * seconds until a counting-down prop is free. A tap picks the prop, which goes on the plug-in's bus
 * (IPackageClient_onPackageGiftSelect).
 */
public class PackageAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * setFullScreenMode changes this without notifying observers, so the new grid shape appears
     * only at the next refresh.
     */
    private boolean mFullScreen;
    private List<GiftConfigParser.FreeGiftConfigItem> mItems = new ArrayList<>();
    private GiftConfigParser.FreeGiftConfigItem mSelected;
    /**
     * While above 0, countdown items show this many seconds instead of their count.
     */
    private int mAvailableInterval;

    public PackageAdapter(Context context, boolean fullScreen) {
        mContext = context;
        mFullScreen = fullScreen;
    }

    private int rows() {
        return mFullScreen ? 1 : 2;
    }

    private int columns() {
        return mFullScreen ? 6 : 4;
    }

    @Override
    public int getCount() {
        int perPage = rows() * columns();
        // This is ceiling division. Example: 9 items at 8 per page give (9+7)/8 = 2 pages, and 0
        // items give 0 pages.
        return (mItems.size() + perPage - 1) / perPage;
    }

    @Override
    public List<GiftConfigParser.FreeGiftConfigItem> getItem(int page) {
        int perPage = rows() * columns();
        // Example: with 9 items at 8 per page, page 1 is subList(8, 9), a single item; the slice
        // is a view onto mItems.
        return mItems.subList(page * perPage, Math.min(mItems.size(), (page + 1) * perPage));
    }

    @Override
    public long getItemId(int page) {
        return page;
    }

    @Override
    public View getView(int page, View convertView, ViewGroup parent) {
        // convertView is ignored, so every refresh builds a new grid and new cells for the page.
        BagLayout grid = new BagLayout(mContext);
        grid.setRow(rows());
        grid.setColumns(columns());
        for (final GiftConfigParser.FreeGiftConfigItem item : getItem(page)) {
            View cell = LayoutInflater.from(mContext).inflate(R.layout.item_gift_cell, grid, false);
            ImageLoader.loadImage((ImageView) cell.findViewById(R.id.gift_cell_icon), item.iconPath, R.drawable.ic_gift_default);
            ((TextView) cell.findViewById(R.id.gift_cell_name)).setText(item.name);
            ((TextView) cell.findViewById(R.id.gift_cell_info)).setText(item.isCountDown && mAvailableInterval > 0
                    ? mAvailableInterval + "s" : "x" + item.num);
            // Selection is compared by identity, so mSelected must be one of the objects in
            // mItems; setFreePropsItemList keeps it that way.
            cell.setSelected(item == mSelected);
            cell.setOnClickListener(v -> {
                mSelected = item;
                // notifyDataSetChanged makes ScrollLayout rebuild every page so the highlight
                // moves. Tapping the same prop again posts it again.
                notifyDataSetChanged();
                performOnGiftSelect();
            });
            grid.addView(cell);
        }
        return grid;
    }

    /** The props to show; the one picked stays picked when it is still there. */
    public void setFreePropsItemList(List<GiftConfigParser.FreeGiftConfigItem> items) {
        // The list is copied, so later changes to the caller's list do not alter the pages.
        mItems = new ArrayList<>(items);
        GiftConfigParser.FreeGiftConfigItem selected = null;
        for (GiftConfigParser.FreeGiftConfigItem item : mItems) {
            // The match is on type. If several props share the type, the last one wins; if none
            // match, the selection becomes null and no select event is posted here.
            if (mSelected != null && item.type.equals(mSelected.type)) {
                selected = item;
            }
        }
        mSelected = selected;
        notifyDataSetChanged();
    }

    public void setFullScreenMode(boolean fullScreen) {
        mFullScreen = fullScreen;
    }

    /** The seconds until the counting-down props are free (0: they are). */
    public void updateFreePropsItemStatus(int availableInterval) {
        mAvailableInterval = availableInterval;
        // Countdown items are flagged available only at zero, and nothing here clears the flag if
        // a later interval is above zero.
        if (availableInterval == 0) {
            for (GiftConfigParser.FreeGiftConfigItem item : mItems) {
                if (item.isCountDown) {
                    item.isAvaliable = true;
                }
            }
        }
        notifyDataSetChanged();
    }

    /** Tells the panel which prop is picked (null: none). */
    public void performOnGiftSelect() {
        // The current selection is posted even when it is null.
        PluginBus.INSTANCE.get().post(new IPackageClient_onPackageGiftSelect_EventArgs(mSelected));
    }
}
