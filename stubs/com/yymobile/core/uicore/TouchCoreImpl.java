// Stand-in for the host's touch core: whether the screen is cleared, as the host's swipe set it.
package com.yymobile.core.uicore;

public class TouchCoreImpl implements ITouchCore {
    private boolean mClearScreen;

    @Override
    public boolean getClearScreenSate() {
        return mClearScreen;
    }

    public void setClearScreenState(boolean clear) {
        mClearScreen = clear;
    }
}
