// Stand-in for the host's event: the revenue tips of the room may show or not.
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onShowRevenueModule_EventArgs {
    private final boolean mIsShow;

    public ICavalierClient_onShowRevenueModule_EventArgs(boolean isShow) {
        mIsShow = isShow;
    }

    public boolean getIsShow() {
        return mIsShow;
    }
}
