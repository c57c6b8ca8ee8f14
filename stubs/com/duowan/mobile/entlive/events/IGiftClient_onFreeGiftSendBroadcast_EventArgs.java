// Stand-in for the live SDK's event: the server's broadcast of a free gift sent in the channel.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.gift.GiftProtocol;

public class IGiftClient_onFreeGiftSendBroadcast_EventArgs {
    public final GiftProtocol.MobFreePropsBroadcastSingle mGift;

    public IGiftClient_onFreeGiftSendBroadcast_EventArgs(GiftProtocol.MobFreePropsBroadcastSingle gift) {
        mGift = gift;
    }
}
