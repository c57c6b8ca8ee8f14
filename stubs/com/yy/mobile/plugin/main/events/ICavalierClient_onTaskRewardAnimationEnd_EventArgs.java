// Stand-in for the host's event: the task reward's animation ended.
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onTaskRewardAnimationEnd_EventArgs {
    public ICavalierClient_onTaskRewardAnimationEnd_EventArgs() {
    }
}
