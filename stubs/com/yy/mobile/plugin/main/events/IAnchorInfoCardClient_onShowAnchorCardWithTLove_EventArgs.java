// Stand-in for the host's event: show an anchor's info card with its true-love part, without a dim behind.
package com.yy.mobile.plugin.main.events;

public class IAnchorInfoCardClient_onShowAnchorCardWithTLove_EventArgs {
    private final long mUid;
    private final String mIconUrl;

    public IAnchorInfoCardClient_onShowAnchorCardWithTLove_EventArgs(long uid, String iconUrl) {
        mUid = uid;
        mIconUrl = iconUrl;
    }

    public long getUid() {
        return mUid;
    }

    public String getIconUrl() {
        return mIconUrl;
    }
}
