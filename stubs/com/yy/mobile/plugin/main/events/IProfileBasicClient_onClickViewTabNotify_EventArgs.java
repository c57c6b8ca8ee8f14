// Stand-in for the host's event: a tab of the user's profile page was tapped.
package com.yy.mobile.plugin.main.events;

public class IProfileBasicClient_onClickViewTabNotify_EventArgs {
    private final String mTabName;

    public IProfileBasicClient_onClickViewTabNotify_EventArgs(String tabName) {
        mTabName = tabName;
    }

    public String getTabName() {
        return mTabName;
    }
}
