// Stand-in for the host's core interface ISubscribeCore (following users; a core the host registers).
package com.yymobile.core.subscribe;

import java.util.List;

public interface ISubscribeCore {
    void subscribe(long uid);

    void unSubscribe(long uid);

    /** Asks whether the user follows the anchors; the answer is IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs. */
    void queryBookAnchorBatchReq(long uid, List<Long> anchorUids);
}
