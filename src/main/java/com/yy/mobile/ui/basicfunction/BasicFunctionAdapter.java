/*
 * Backs one page of the function panel with its own copy of the entries, each drawn as a plain
 * TextView showing its actionTag.
 */
package com.yy.mobile.ui.basicfunction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the slide-function panel's page (actionPos: the page), a cell each.
 */
public class BasicFunctionAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<ActionInfo> mDataList = new ArrayList<>();
    private final int mActionPos;

    public BasicFunctionAdapter(Context context, List<ActionInfo> dataList, int actionPos) {
        mContext = context;
        mActionPos = actionPos;
        // A null list gives an empty page. The entries are copied, so later changes to the
        // caller's list show only after updateFunctionOptionList.
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
    }

    /** The page shows these entries from now on. */
    public void updateFunctionOptionList(List<ActionInfo> dataList) {
        mDataList.clear();
        // Unlike the constructor, this needs a non-null list.
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public ActionInfo getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The page times 1000 plus the position: page 2, position 5 gives 2005, which stays
        // distinct across pages while a page has fewer than 1000 entries.
        return mActionPos * 1000L + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        cell.setText(getItem(position).actionTag);
        return cell;
    }
}
