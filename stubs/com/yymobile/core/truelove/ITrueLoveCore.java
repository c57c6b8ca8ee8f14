// Stand-in for the host's core interface ITrueLoveCore (a core the host registers).
package com.yymobile.core.truelove;

public interface ITrueLoveCore {
    void queryAllTloveAnchor(long uid);

    /** Asks the server to stop the renewal tip of the user's true love with the anchor (logged). */
    default void queryCloseXuFeiTips(long uid, long anchorUid) {
        com.yy.mobile.util.log.MLog.info("TrueLoveCore", "queryCloseXuFeiTips uid=%d anchor=%d", uid, anchorUid);
    }
}
