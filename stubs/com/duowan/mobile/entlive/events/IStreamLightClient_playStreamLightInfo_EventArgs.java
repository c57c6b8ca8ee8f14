// Stand-in for the live SDK's event: a stream light started to show a gift.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.gift.GiftContainer;

public class IStreamLightClient_playStreamLightInfo_EventArgs {
    private final GiftContainer.GiftItem mInfo;

    public IStreamLightClient_playStreamLightInfo_EventArgs(GiftContainer.GiftItem info) {
        mInfo = info;
    }

    public GiftContainer.GiftItem getInfo() {
        return mInfo;
    }
}
