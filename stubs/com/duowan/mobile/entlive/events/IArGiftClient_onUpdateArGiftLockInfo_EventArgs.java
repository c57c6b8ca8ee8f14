// Stand-in for the live SDK's event: an AR gift's lock level changed.
package com.duowan.mobile.entlive.events;

public class IArGiftClient_onUpdateArGiftLockInfo_EventArgs {
    private final int mGiftId;
    private final int mLockLevel;
    private final int mLevelGiftSetNum;

    public IArGiftClient_onUpdateArGiftLockInfo_EventArgs(int giftId, int lockLevel, int levelGiftSetNum) {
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
