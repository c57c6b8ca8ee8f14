// Stand-in for the host's event: the logged-in user's roles in the channel.
package com.yy.mobile.plugin.main.events;

import java.util.Map;

public class IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs {
    private final Map<Long, Integer> mRoles;

    public IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs(Map<Long, Integer> roles) {
        mRoles = roles;
    }

    public Map<Long, Integer> getRoles() {
        return mRoles;
    }
}
