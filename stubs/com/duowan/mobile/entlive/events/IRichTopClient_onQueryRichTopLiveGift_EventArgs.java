// Stand-in for the host's event: the rich-top server's answer with the gifts sent in a channel.
package com.duowan.mobile.entlive.events;

import com.yy.mobile.ui.richtop.core.RichTopLiveGiftInfo;

import java.util.List;

public class IRichTopClient_onQueryRichTopLiveGift_EventArgs {
    public final long mTopCid;
    public final long mSubCid;
    public final List<RichTopLiveGiftInfo> mRichTopGiftInfoList;

    public IRichTopClient_onQueryRichTopLiveGift_EventArgs(long topCid, long subCid, List<RichTopLiveGiftInfo> gifts) {
        mTopCid = topCid;
        mSubCid = subCid;
        mRichTopGiftInfoList = gifts;
    }
}
