// Stand-in for the host's event: the broadcast bar over the public chat was shown or hidden.
package com.yymobile.core.topbc;

public class PublicChatTopBC_OnBcVisibilityChanged_EventArgs {
    private final boolean mVisible;

    public PublicChatTopBC_OnBcVisibilityChanged_EventArgs(boolean visible) {
        mVisible = visible;
    }

    public boolean isVisible() {
        return mVisible;
    }
}
