// Stand-in for the host's event: a user's card was opened from the mic queue.
package com.yy.mobile.plugin.main.events;

public class IProfileBasicClient_notifyMicOrderComponentOnClickEvent_EventArgs {
}
