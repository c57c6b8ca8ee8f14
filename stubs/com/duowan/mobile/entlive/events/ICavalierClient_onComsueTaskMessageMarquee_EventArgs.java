// Stand-in for the live SDK's event: a red-packet or song message of a group (pao sao) for the revenue marquee.
package com.duowan.mobile.entlive.events;

import com.yy.mobile.ui.startask.TaskChannelMessage;

public class ICavalierClient_onComsueTaskMessageMarquee_EventArgs {
    public final TaskChannelMessage mMsg;

    public ICavalierClient_onComsueTaskMessageMarquee_EventArgs(TaskChannelMessage msg) {
        mMsg = msg;
    }
}
