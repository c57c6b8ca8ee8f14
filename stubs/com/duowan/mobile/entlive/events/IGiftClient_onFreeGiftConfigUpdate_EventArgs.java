// Stand-in for the live SDK's event: the free gifts shown in the panel changed.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.gift.GiftConfigParser;

import java.util.List;

public class IGiftClient_onFreeGiftConfigUpdate_EventArgs {
    private final List<GiftConfigParser.FreeGiftConfigItem> mFreeGifts;

    public IGiftClient_onFreeGiftConfigUpdate_EventArgs(List<GiftConfigParser.FreeGiftConfigItem> freeGifts) {
        mFreeGifts = freeGifts;
    }

    public List<GiftConfigParser.FreeGiftConfigItem> getFreeGifts() {
        return mFreeGifts;
    }
}
