// Stand-in for the host's event: the channel's online count and that of each sub-channel (by sub sid).
package com.yy.mobile.plugin.main.events;

import java.util.TreeMap;

public class IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs {
    private final int mOnlineCount;
    private final TreeMap<Long, Integer> mSubOnlineCountMap;

    public IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs(int onlineCount, TreeMap<Long, Integer> subOnlineCountMap) {
        mOnlineCount = onlineCount;
        mSubOnlineCountMap = subOnlineCountMap;
    }

    public int getOnlineCount() {
        return mOnlineCount;
    }

    public TreeMap<Long, Integer> getSubOnlineCountMap() {
        return mSubOnlineCountMap;
    }
}
