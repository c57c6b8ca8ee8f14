// Stand-in for the host's event: the finish tip of a task (by its key) waits to be shown.
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onTaskFinishDelayTips_EventArgs {
    private final String mKey;

    public ICavalierClient_onTaskFinishDelayTips_EventArgs(String key) {
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }
}
