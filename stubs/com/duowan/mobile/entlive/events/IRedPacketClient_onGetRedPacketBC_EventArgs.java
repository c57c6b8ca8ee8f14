// Stand-in for the live SDK's event: the server broadcast a new red packet.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.redpacket.GetPacketInfo;

public class IRedPacketClient_onGetRedPacketBC_EventArgs {
    public final GetPacketInfo mInfo;

    public IRedPacketClient_onGetRedPacketBC_EventArgs(GetPacketInfo info) {
        mInfo = info;
    }
}
