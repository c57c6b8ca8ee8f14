// Stand-in for the host's event: the revenue marquee may show or is to hide.
package com.yy.mobile.plugin.main.events;

public class IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs {
    private final boolean mIsShow;

    public IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs(boolean isShow) {
        mIsShow = isShow;
    }

    public boolean getIsShow() {
        return mIsShow;
    }
}
