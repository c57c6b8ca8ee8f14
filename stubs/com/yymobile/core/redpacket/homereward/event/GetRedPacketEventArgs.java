// Stand-in for the host's event: a top-mic packet claim ended.
package com.yymobile.core.redpacket.homereward.event;

import com.yymobile.core.redpacket.homereward.protos.PacketInfo;

public class GetRedPacketEventArgs {
    public final boolean isSuccess;
    public final PacketInfo packetInfo;

    public GetRedPacketEventArgs(boolean success, PacketInfo info) {
        isSuccess = success;
        packetInfo = info;
    }
}
