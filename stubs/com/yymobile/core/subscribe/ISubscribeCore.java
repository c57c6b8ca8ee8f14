// Stand-in for the host's core interface ISubscribeCore (following users; a core the host registers).
package com.yymobile.core.subscribe;

import java.util.List;

public interface ISubscribeCore {
    void subscribe(long uid);

    void unSubscribe(long uid);

    /** Asks whether the user follows the anchors; the answer is IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs. */
    void queryBookAnchorBatchReq(long uid, List<Long> anchorUids);

    /** Whether the server has said if the user follows the anchor. */
    boolean isQuerySubscribeResultHashMap(long anchorUid);

    /** Whether the user follows the anchor, as the server last said. */
    boolean getQuerySubscribeResultHashMap(long anchorUid);
}
