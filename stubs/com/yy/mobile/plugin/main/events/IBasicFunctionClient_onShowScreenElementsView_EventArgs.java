// Stand-in for the host's event: the screen's elements are shown or hidden.
package com.yy.mobile.plugin.main.events;

public class IBasicFunctionClient_onShowScreenElementsView_EventArgs {
    private final boolean mShow;

    public IBasicFunctionClient_onShowScreenElementsView_EventArgs(boolean show) {
        mShow = show;
    }

    public boolean getShow() {
        return mShow;
    }
}
