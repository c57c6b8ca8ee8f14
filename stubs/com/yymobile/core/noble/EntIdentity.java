// Stand-in for the host's noble SDK: the current user's noble identity (from its server, which is
// not here: none).
package com.yymobile.core.noble;

public class EntIdentity {
    public static class UserNobleInfo {
        public static int level;
        public static int actNobleType;
    }

    /** A warning about a noble the user sold (the buyer, and what the server says). */
    public static class SaleNobelCommissionWarn {
        public long buyUid;
        public String content;

        @Override
        public String toString() {
            return "SaleNobelCommissionWarn{buyUid=" + buyUid + ", content=" + content + "}";
        }
    }

    public static boolean isNobleOverDue() {
        return false;
    }
}
