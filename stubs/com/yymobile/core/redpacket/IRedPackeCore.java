// Stand-in for the host's core interface IRedPackeCore (the red-packet server; a core the host
// registers). Its answers come as IRedPacketClient_* events on the plug-in bus.
package com.yymobile.core.redpacket;

import java.util.Map;

public interface IRedPackeCore {
    /** type 1 a viewer's, 2 the anchor's set popup. */
    void reqPreRedPacket(int type);

    /** uType 2 the top mic user, 1 a viewer. */
    void reqGetRedPacketList(int uType);

    /** amount in thousandths; cmd 2 with a password, 1 without. */
    void reqRedPacket(long topMicId, int packType, long popularity, int cmd, long amount, int count, String word);

    void reqGrabRedPacket(String redPacketId);

    void reqGrabRedPacket(String redPacketId, Map<String, String> extend);

    void sendAdRedPacket(long topMicId, long popularity, long configId);

    /** The current user's last grab, kept by the core. */
    GrabRedPacketInfo.RedPacketUser getCurrentUserRedPacketInfo();

    void setCurrentUserRedPacketInfo(GrabRedPacketInfo.RedPacketUser user);
}
