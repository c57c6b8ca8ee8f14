// Stand-in for the live SDK's event: a prop in the bag was picked.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.gift.GiftConfigParser;

public class IPackageClient_onPackageGiftSelect_EventArgs {
    private final GiftConfigParser.FreeGiftConfigItem mItem;

    public IPackageClient_onPackageGiftSelect_EventArgs(GiftConfigParser.FreeGiftConfigItem item) {
        mItem = item;
    }

    public GiftConfigParser.FreeGiftConfigItem getItem() {
        return mItem;
    }
}
