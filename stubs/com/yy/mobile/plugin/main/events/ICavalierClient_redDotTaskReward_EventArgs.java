// Stand-in for the host's event: the count of task rewards to take, for the red dots.
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_redDotTaskReward_EventArgs {
    private final int mAwardCount;

    public ICavalierClient_redDotTaskReward_EventArgs(int awardCount) {
        mAwardCount = awardCount;
    }

    public int getAwardCount() {
        return mAwardCount;
    }
}
