// Stand-in for the host's medal SDK: the kinds of medal a chat message may carry.
package com.yymobile.core.medal;

public class MedalConfig {
    public enum MedalType {
        noble, truelove, medalwall, actmedal, taillight
    }
}
