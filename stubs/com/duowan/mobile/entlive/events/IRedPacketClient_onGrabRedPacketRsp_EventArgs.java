// Stand-in for the live SDK's event: the server's answer to a grab.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.redpacket.GrabRedPacketInfo;

public class IRedPacketClient_onGrabRedPacketRsp_EventArgs {
    public final GrabRedPacketInfo mInfo;

    public IRedPacketClient_onGrabRedPacketRsp_EventArgs(GrabRedPacketInfo info) {
        mInfo = info;
    }
}
