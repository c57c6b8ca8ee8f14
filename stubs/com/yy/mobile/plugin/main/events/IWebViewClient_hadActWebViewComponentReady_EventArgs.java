// Stand-in for the host's event: the activity web layer component is ready.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_hadActWebViewComponentReady_EventArgs {
    private final boolean mReady;

    public IWebViewClient_hadActWebViewComponentReady_EventArgs(boolean ready) {
        mReady = ready;
    }

    public boolean isReady() {
        return mReady;
    }
}
