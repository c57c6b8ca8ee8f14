// Stand-in for the host's event: the outcome of receiving a top-mic red packet.
package com.yymobile.core.redpacket.newuserpacket.event;

import com.yymobile.core.redpacket.homereward.protos.PacketInfo;

public class ReceiveLiveRedPacketEventArgs {
    public final boolean isSuccess;
    public final String tipMessage;
    public final PacketInfo packetInfo;
    public final int giftPopType;

    public ReceiveLiveRedPacketEventArgs(boolean success, String tip, PacketInfo info, int popType) {
        isSuccess = success;
        tipMessage = tip;
        packetInfo = info;
        giftPopType = popType;
    }
}
