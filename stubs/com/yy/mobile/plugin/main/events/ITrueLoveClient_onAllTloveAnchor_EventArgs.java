// Stand-in for the host's event: the true-love server's answer with the anchors whose true-love group the user is in.
package com.yy.mobile.plugin.main.events;

import java.util.List;

public class ITrueLoveClient_onAllTloveAnchor_EventArgs {
    private final List<Long> mAnchorUids;

    public ITrueLoveClient_onAllTloveAnchor_EventArgs(List<Long> anchorUids) {
        mAnchorUids = anchorUids;
    }

    public List<Long> getAnchorUids() {
        return mAnchorUids;
    }
}
