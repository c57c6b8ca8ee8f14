// Stand-in for the host's reward protocol: the server's answer to a top-mic packet claim.
package com.yymobile.core.redpacket.homereward.protos;

public class RewardProtocol {
    public static class LiveGetPacketResp {
        public int resultCode;
        public int busiCode;
        public String message;
        /** 1 the gift bag opens on "send to anchor". */
        public int popType;
    }
}
