// Stand-in for the host's event: the gift configs were got (0) or updated (1).
package com.yy.mobile.liveapi.gift;

public class GiftEvent {
    private final int mType;

    public GiftEvent(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
