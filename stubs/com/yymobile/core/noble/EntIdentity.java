// Stand-in for the host's noble SDK: the current user's noble identity (from its server, which is
// not here: none).
package com.yymobile.core.noble;

public class EntIdentity {
    public static class UserNobleInfo {
        public static int level;
        public static int actNobleType;
    }

    public static boolean isNobleOverDue() {
        return false;
    }
}
