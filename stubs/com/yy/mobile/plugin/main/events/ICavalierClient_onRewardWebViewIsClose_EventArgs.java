// Stand-in for the host's event: a task web dialog (of the type) was closed.
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onRewardWebViewIsClose_EventArgs {
    private final int mType;

    public ICavalierClient_onRewardWebViewIsClose_EventArgs(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
