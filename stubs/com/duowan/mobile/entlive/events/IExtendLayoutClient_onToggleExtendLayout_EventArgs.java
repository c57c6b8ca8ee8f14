// Stand-in for the live SDK's event: show or hide the room's extend layout.
package com.duowan.mobile.entlive.events;

public class IExtendLayoutClient_onToggleExtendLayout_EventArgs {
    public final boolean mShow;

    public IExtendLayoutClient_onToggleExtendLayout_EventArgs(boolean show) {
        mShow = show;
    }
}
