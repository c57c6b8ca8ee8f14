// Stand-in for the live SDK's event: the user switched the danmaku on or off.
package com.duowan.mobile.entlive.events;

public class IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs {
    private final boolean mOpen;

    public IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs(boolean open) {
        mOpen = open;
    }

    public boolean isOpen() {
        return mOpen;
    }
}
