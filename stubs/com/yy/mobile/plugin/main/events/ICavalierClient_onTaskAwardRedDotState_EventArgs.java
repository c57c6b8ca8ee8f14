// Stand-in for the host's event: the "Me" tab's task red dot is to show or hide.
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onTaskAwardRedDotState_EventArgs {
    private final boolean mShow;

    public ICavalierClient_onTaskAwardRedDotState_EventArgs(boolean show) {
        mShow = show;
    }

    public boolean getShow() {
        return mShow;
    }
}
