// Stand-in for the host's event: the channel server's answer with the uids of the channel's audience.
package com.yy.mobile.plugin.main.events;

import java.util.List;

public class IAudienceClient_onGetAudienceList_EventArgs {
    private final List<Long> mUids;

    public IAudienceClient_onGetAudienceList_EventArgs(List<Long> uids) {
        mUids = uids;
    }

    public List<Long> getUids() {
        return mUids;
    }
}
