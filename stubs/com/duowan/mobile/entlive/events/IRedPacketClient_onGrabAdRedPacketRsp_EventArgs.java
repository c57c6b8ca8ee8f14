// Stand-in for the live SDK's event: the server's answer to an ad red-packet grab.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.redpacket.GrabRedPacketInfo;

public class IRedPacketClient_onGrabAdRedPacketRsp_EventArgs {
    public final GrabRedPacketInfo mInfo;

    public IRedPacketClient_onGrabAdRedPacketRsp_EventArgs(GrabRedPacketInfo info) {
        mInfo = info;
    }
}
