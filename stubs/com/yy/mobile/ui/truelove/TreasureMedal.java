// Stand-in for the host's true-love medal: the current user's medal (from its server, which is
// not here: none).
package com.yy.mobile.ui.truelove;

public class TreasureMedal {
    public static class TrueLoveInfo {
        public String actualMedal;
        public String actualFansLevel;
        public boolean isCBA;
    }

    public static TrueLoveInfo getTrueLoveInfo() {
        return null;
    }
}
