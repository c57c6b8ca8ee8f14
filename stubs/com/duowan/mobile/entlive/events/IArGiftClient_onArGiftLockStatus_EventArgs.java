// Stand-in for the live SDK's event: the lock level reached on an AR gift.
package com.duowan.mobile.entlive.events;

public class IArGiftClient_onArGiftLockStatus_EventArgs {
    private final int mGiftId;
    private final int mLockLevel;
    private final int mLevelGiftSetNum;

    public IArGiftClient_onArGiftLockStatus_EventArgs(int giftId, int lockLevel, int levelGiftSetNum) {
        mGiftId = giftId;
        mLockLevel = lockLevel;
        mLevelGiftSetNum = levelGiftSetNum;
    }

    public int getGiftId() {
        return mGiftId;
    }

    public int getLockLevel() {
        return mLockLevel;
    }

    public int getLevelGiftSetNum() {
        return mLevelGiftSetNum;
    }
}
