// Stand-in for the host's gift protocol messages.
package com.yymobile.core.gift;

public class GiftProtocol {
    /** The server's broadcast of one paid gift sent in the channel. */
    public static class PPaidGiftBroadcastSingle {
        public int type;
        public int num;
        public long fromId;
        public String fromName;
    }

    /** The server's broadcast of one free gift sent in the channel. */
    public static class MobFreePropsBroadcastSingle {
        public Integer type;
        public long fromId;
        public String fromName;
        public int num;
    }
}
