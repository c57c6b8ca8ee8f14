// Stand-in for the host's event: show the info card of a user (an anchor).
package com.yy.mobile.plugin.main.events;

public class IAnchorInfoCardClient_onShowCard_EventArgs {
    private final long mUid;
    private final boolean mIslandscape;
    private final String mIconUrl;

    public IAnchorInfoCardClient_onShowCard_EventArgs(long uid, boolean islandscape, String iconUrl) {
        mUid = uid;
        mIslandscape = islandscape;
        mIconUrl = iconUrl;
    }

    public long getUid() {
        return mUid;
    }

    public boolean getIslandscape() {
        return mIslandscape;
    }

    public String getIconUrl() {
        return mIconUrl;
    }
}
