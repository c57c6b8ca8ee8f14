// Stand-in for the host's event: the media SDK's link state (state: its code).
package com.yy.mobile.sdkwrapper.yylive.media.event;

public class MediaLinkInfoEventArgs {
    private final int mState;

    public MediaLinkInfoEventArgs(int state) {
        mState = state;
    }

    public int getState() {
        return mState;
    }
}
