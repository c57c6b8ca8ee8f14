// Stand-in for the live SDK's event: the server broadcast an ad red packet.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.redpacket.AdRedpacketEntity;

public class IRedPacketClient_onAdRedPacketBC_EventArgs {
    public final AdRedpacketEntity mEntity;

    public IRedPacketClient_onAdRedPacketBC_EventArgs(AdRedpacketEntity entity) {
        mEntity = entity;
    }
}
