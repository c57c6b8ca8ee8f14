/*
 * Turns a flat list of channels into the two levels an ExpandableListView needs. setData makes a
 * channel a group when its pid is the top sid or 0, then files every other channel under the group
 * whose subSid equals its pid. Rows are plain TextViews built by row(). Each row shows the name
 * and the count from the map given to setOnlineCountMap, and is coloured when isCurrentChannel
 * matches the core's current channel. setData does not notify the list itself, so new data shows
 * on the next notifyDataSetChanged, such as the one setOnlineCountMap makes.
 */
package com.yy.mobile.ui.channellinklist;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The channel tree: the first-level sub-channels as groups, the sub-channels under each as its
 * children, each with its online count; the channel the user is in is highlighted.
 */
public class ChannelLinkSubListAdapter extends BaseExpandableListAdapter {
    private final Context mContext;
    private final List<ChannelInfo> mGroups = new ArrayList<>();
    /**
     * Keyed by the group's subSid. A group with no children has no entry at all, so lookups return
     * null.
     */
    private final Map<Long, List<ChannelInfo>> mChildren = new HashMap<>();
    /**
     * Not final because setOnlineCountMap replaces it. It is never null, so row() can look up
     * without a check.
     */
    private Map<Long, Integer> mOnlineCountMap = new HashMap<>();

    public ChannelLinkSubListAdapter(Context context, ExpandableListView listView) {
        mContext = context;
    }

    /** Sorts the list into groups (parent: the top channel) and their children (parent: a group). */
    public void setData(List<ChannelInfo> infos) {
        mGroups.clear();
        mChildren.clear();
        for (ChannelInfo info : infos) {
            // A pid of 0 also makes a group. For example, with topSid 100, channels with pid 100
            // or pid 0 are both groups.
            if (info.pid == info.topSid || info.pid == 0) {
                mGroups.add(info);
            }
        }
        // Second pass: a channel lands only under a group. A channel whose pid points to a child
        // channel is filed nowhere and never shown.
        for (ChannelInfo info : infos) {
            for (ChannelInfo group : mGroups) {
                // The identity check keeps a group whose pid equals its own subSid from being
                // listed as its own child.
                if (info != group && info.pid == group.subSid) {
                    List<ChannelInfo> children = mChildren.get(group.subSid);
                    if (children == null) {
                        children = new ArrayList<>();
                        mChildren.put(group.subSid, children);
                    }
                    children.add(info);
                }
            }
        }
    }

    /** The online count of each sub-channel by sub sid; the rows show it at once. */
    public void setOnlineCountMap(Map<Long, Integer> onlineCountMap) {
        // A null map is replaced by an empty one, so every row then shows 0.
        mOnlineCountMap = onlineCountMap == null ? new HashMap<Long, Integer>() : onlineCountMap;
        notifyDataSetChanged();
    }

    public boolean isCurrentChannel(ChannelInfo info) {
        ChannelInfo current = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        // Both topSid and subSid must match. A null channel or a null current channel from the
        // core gives false.
        return info != null && current != null && current.topSid == info.topSid && current.subSid == info.subSid;
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ChannelInfo> children = mChildren.get(mGroups.get(groupPosition).subSid);
        // A group without a list reports 0 children.
        return children == null ? 0 : children.size();
    }

    @Override
    public ChannelInfo getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public ChannelInfo getChild(int groupPosition, int childPosition) {
        // Relies on childPosition being below getChildrenCount, which is 0 for a group whose
        // subSid has no list.
        return mChildren.get(mGroups.get(groupPosition).subSid).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return getGroup(groupPosition).subSid;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getChild(groupPosition, childPosition).subSid;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are subSids, so they are stable only while subSids in the list are unique.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Groups are indented 16dp and children 36dp, so a child sits 20dp further right.
        return row(getGroup(groupPosition), 16, convertView);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return row(getChild(groupPosition, childPosition), 36, convertView);
    }

    private View row(ChannelInfo info, int indentDp, View convertView) {
        // A recycled view is reused only when it is a TextView; anything else is replaced by a new
        // one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int padding = DensityUtil.dip2px(mContext, 12);
        // The left padding carries the indent; the top, right and bottom are a fixed 12dp.
        row.setPadding(DensityUtil.dip2px(mContext, indentDp), padding, padding, padding);
        Integer online = mOnlineCountMap.get(info.subSid);
        // A sub sid missing from the map shows as 0 online.
        row.setText(mContext.getString(R.string.sub_channel_online, info.channelName, online == null ? 0 : online));
        // The current channel is orange (255, 138, 0); every other row is dark grey.
        row.setTextColor(isCurrentChannel(info) ? Color.rgb(0xff, 0x8a, 0x00) : Color.DKGRAY);
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
