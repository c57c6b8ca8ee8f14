// Stand-in for the live SDK's event: the server's pre-set config for sending a red packet.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.redpacket.PreSetPacketInfo;

public class IRedPacketClient_onPreRedPacketRsp_EventArgs {
    public final PreSetPacketInfo mInfo;

    public IRedPacketClient_onPreRedPacketRsp_EventArgs(PreSetPacketInfo info) {
        mInfo = info;
    }
}
