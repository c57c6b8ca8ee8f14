// Stand-in for the host's event: an hourly task reward was taken.
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onTaskFinishRedDotState_EventArgs {
    public ICavalierClient_onTaskFinishRedDotState_EventArgs() {
    }
}
