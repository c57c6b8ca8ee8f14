// Stand-in for the host's event: show or hide the "more" icon.
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onToggleMoreIcon_EventArgs {
    private final boolean mShow;

    public IGiftUIListener_onToggleMoreIcon_EventArgs(boolean show) {
        mShow = show;
    }

    public boolean getShow() {
        return mShow;
    }
}
