// Stand-in for the host's event: the slide-function panel opened or closed.
package com.yy.mobile.plugin.main.events;

public class IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs {
    private final boolean mIsShow;

    public IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs(boolean isShow) {
        mIsShow = isShow;
    }

    public boolean getIsShow() {
        return mIsShow;
    }
}
