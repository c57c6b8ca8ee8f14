// Stand-in for the host's gift core's container of the user's free gifts.
package com.yymobile.core.gift;

import java.util.ArrayList;
import java.util.List;

public class GiftContainer {
    private final List<GiftConfigParser.FreeGiftConfigItem> mFreeGift = new ArrayList<>();

    public List<GiftConfigParser.FreeGiftConfigItem> getFreeGift() {
        return mFreeGift;
    }
}
