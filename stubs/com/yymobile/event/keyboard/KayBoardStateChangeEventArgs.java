// Stand-in for the host's event: the soft keyboard opened (true) or closed (false).
package com.yymobile.event.keyboard;

public class KayBoardStateChangeEventArgs {
    private final boolean mShow;

    public KayBoardStateChangeEventArgs(boolean show) {
        mShow = show;
    }

    public boolean isShow() {
        return mShow;
    }

    public boolean getOpenSwitch() {
        return mShow;
    }
}
