// Stand-in for the host's event: the server's count of task rewards waiting to be taken.
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onTaskReward_EventArgs {
    private final int mAwardCount;

    public ICavalierClient_onTaskReward_EventArgs(int awardCount) {
        mAwardCount = awardCount;
    }

    public int getAwardCount() {
        return mAwardCount;
    }
}
