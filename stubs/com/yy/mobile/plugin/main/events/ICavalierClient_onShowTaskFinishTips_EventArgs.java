// Stand-in for the host's event: the finish tip of a task (by its key) may be shown now.
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onShowTaskFinishTips_EventArgs {
    private final String mKey;

    public ICavalierClient_onShowTaskFinishTips_EventArgs(String key) {
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }
}
