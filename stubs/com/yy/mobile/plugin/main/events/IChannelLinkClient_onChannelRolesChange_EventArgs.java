// Stand-in for the host's event: a user's role in the channel changed.
package com.yy.mobile.plugin.main.events;

public class IChannelLinkClient_onChannelRolesChange_EventArgs {
    private final long mUid;
    private final int mRole;

    public IChannelLinkClient_onChannelRolesChange_EventArgs(long uid, int role) {
        mUid = uid;
        mRole = role;
    }

    public long getUid() {
        return mUid;
    }

    public int getRole() {
        return mRole;
    }
}
