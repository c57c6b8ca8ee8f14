// Stand-in for the live SDK's event: the server broadcast the grabs of a red packet.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.redpacket.GrabRedPacketInfo;

public class IRedPacketClient_onGrabRedPacketBroadCast_EventArgs {
    public final GrabRedPacketInfo mInfo;

    public IRedPacketClient_onGrabRedPacketBroadCast_EventArgs(GrabRedPacketInfo info) {
        mInfo = info;
    }
}
