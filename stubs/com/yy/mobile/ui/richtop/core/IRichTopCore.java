// Stand-in for the host's core interface IRichTopCore (the rich-top server; a core the host registers).
package com.yy.mobile.ui.richtop.core;

import java.util.List;

public interface IRichTopCore {
    /** Asks for the channel's gifts; the answer is IRichTopClient_onQueryRichTopLiveGift. */
    void queryLiveGift(int offset, int count);

    /** The channel's gifts of the last answer (empty before one). */
    List<RichTopLiveGiftInfo> getRichTopLiveGiftInfoList();

    /**
     * Asks for an anchor's rich top: the answers are IRichTopClient_onQueryLiveCountRsp (or its
     * error), onQueryWeekTotalRsp and onQueryHourRankInfoRsp.
     */
    void queryRichTop(long anchorUid, String mobileType);
}
