// Stand-in for the host's true-love records: the user's true-love levels are the true-love
// server's, which is not here, so none is known.
package com.yymobile.core.truelove;

import com.yy.mobile.yyprotocol.core.Uint32;

public class TrueLoveInfo {
    public static class MyTrueLoveInfo {
        /** Whether the user has a true-love level with the anchor. */
        public static boolean isTrueLoveUserLv(Uint32 anchorUid) {
            return false;
        }
    }
}
