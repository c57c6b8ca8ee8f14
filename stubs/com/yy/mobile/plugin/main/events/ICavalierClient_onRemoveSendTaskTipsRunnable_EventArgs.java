// Stand-in for the host's event: the task-finish tip waiting to be shown is cancelled.
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onRemoveSendTaskTipsRunnable_EventArgs {
    public ICavalierClient_onRemoveSendTaskTipsRunnable_EventArgs() {
    }
}
