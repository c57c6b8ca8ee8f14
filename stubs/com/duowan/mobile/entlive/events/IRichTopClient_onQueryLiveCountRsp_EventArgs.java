// Stand-in for the host's event: the rich-top server's answer with the contributors of an
// anchor's live (how many, and the portraits of the first ones).
package com.duowan.mobile.entlive.events;

import java.util.List;

public class IRichTopClient_onQueryLiveCountRsp_EventArgs {
    private final long mAnchorUid;
    private final int mCount;
    private final List<String> mTopLogos;

    public IRichTopClient_onQueryLiveCountRsp_EventArgs(long anchorUid, int count, List<String> topLogos) {
        mAnchorUid = anchorUid;
        mCount = count;
        mTopLogos = topLogos;
    }

    public long getAnchorUid() {
        return mAnchorUid;
    }

    public int getCount() {
        return mCount;
    }

    public List<String> getTopLogos() {
        return mTopLogos;
    }
}
