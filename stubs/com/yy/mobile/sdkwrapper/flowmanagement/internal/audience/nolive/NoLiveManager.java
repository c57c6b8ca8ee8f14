// Stand-in for the media SDK: whether the channel has no live stream now, as the SDK last said.
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive;

public class NoLiveManager {
    private static final NoLiveManager INSTANCE = new NoLiveManager();
    private boolean mNoLive;

    public static NoLiveManager getInstance() {
        return INSTANCE;
    }

    public boolean isCurrentNoLive() {
        return mNoLive;
    }

    public void setCurrentNoLive(boolean noLive) {
        mNoLive = noLive;
    }
}
