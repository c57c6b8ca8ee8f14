// Stand-in for the generated event: a revenue message (turntable, true love, task, ...) for the
// room's revenue strip, with its priority.
package com.duowan.mobile.entlive.events;

import com.yy.mobile.ui.publicchat.PublicChatRevenueController;
import com.yymobile.core.channel.ChannelMessage;

public class IPublicChatBroadcastClient_appendRevenueMessage_EventArgs {
    private final ChannelMessage mMessage;
    private final PublicChatRevenueController.Priority mPriority;

    public IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(ChannelMessage message,
                                                                     PublicChatRevenueController.Priority priority) {
        mMessage = message;
        mPriority = priority;
    }

    public ChannelMessage getMessage() {
        return mMessage;
    }

    public PublicChatRevenueController.Priority getPriority() {
        return mPriority;
    }
}
