// Stand-in for the host's event: asks the home page to switch to a tab (1 live, 2 "Me").
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_changeTab_EventArgs {
    private final int mTab;

    public ICavalierClient_changeTab_EventArgs(int tab) {
        mTab = tab;
    }

    public int getTab() {
        return mTab;
    }
}
