// Stand-in for the live SDK's event: a swipe cleared the room's screen (or brought it back).
package com.duowan.mobile.entlive.events;

public class ITouchClearScreen_EventArgs {
    private final boolean mClear;

    public ITouchClearScreen_EventArgs(boolean clear) {
        mClear = clear;
    }

    public boolean isClear() {
        return mClear;
    }
}
