// Stand-in for the host's event: the channel's mic queue (and so maybe its top mic) changed.
package com.yy.mobile.plugin.main.events;

public class IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs {
    private final java.util.List<Long> mMicList;
    private final long mOldTopUid;
    private final long mNewTopUid;
    private final boolean mChangeTop;

    public IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs() {
        this(new java.util.ArrayList<Long>(), 0, 0, false);
    }

    public IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs(java.util.List<Long> micList, long oldTopUid, long newTopUid, boolean changeTop) {
        mMicList = micList;
        mOldTopUid = oldTopUid;
        mNewTopUid = newTopUid;
        mChangeTop = changeTop;
    }

    public java.util.List<Long> getMicList() {
        return mMicList;
    }

    public long getOldTopUid() {
        return mOldTopUid;
    }

    public long getNewTopUid() {
        return mNewTopUid;
    }

    public boolean getChangeTop() {
        return mChangeTop;
    }
}
