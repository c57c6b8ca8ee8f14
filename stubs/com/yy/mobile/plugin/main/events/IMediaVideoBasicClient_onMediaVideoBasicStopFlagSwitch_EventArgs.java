// Stand-in for the host's event: the video view's stop flag changed (true: the video is off).
package com.yy.mobile.plugin.main.events;

public class IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs {
    private final boolean mStopFlag;

    public IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs(boolean stopFlag) {
        mStopFlag = stopFlag;
    }

    public boolean getStopFlag() {
        return mStopFlag;
    }
}
