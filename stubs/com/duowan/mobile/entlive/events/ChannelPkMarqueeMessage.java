// Stand-in for the live SDK's event: a user took a seat in the channel PK (for the revenue marquee).
package com.duowan.mobile.entlive.events;

import com.yy.mobile.ui.startask.TaskChannelMessage;

public class ChannelPkMarqueeMessage {
    public final TaskChannelMessage mMsg;

    public ChannelPkMarqueeMessage(TaskChannelMessage msg) {
        mMsg = msg;
    }
}
