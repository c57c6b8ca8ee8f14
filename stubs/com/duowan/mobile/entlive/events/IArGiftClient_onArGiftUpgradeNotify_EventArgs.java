// Stand-in for the live SDK's event: an AR gift went up a level.
package com.duowan.mobile.entlive.events;

public class IArGiftClient_onArGiftUpgradeNotify_EventArgs {
    private final int mGiftId;
    private final int mLevel;

    public IArGiftClient_onArGiftUpgradeNotify_EventArgs(int giftId, int level) {
        mGiftId = giftId;
        mLevel = level;
    }

    public int getGiftId() {
        return mGiftId;
    }

    public int getLevel() {
        return mLevel;
    }
}
