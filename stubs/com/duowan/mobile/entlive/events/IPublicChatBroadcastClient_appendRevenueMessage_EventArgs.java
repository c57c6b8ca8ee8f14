// Stand-in for the live SDK's event: a revenue message for the public chat's revenue strip, with its priority.
package com.duowan.mobile.entlive.events;

import com.yy.mobile.ui.publicchat.PublicChatRevenueController;
import com.yymobile.core.channel.ChannelMessage;

public class IPublicChatBroadcastClient_appendRevenueMessage_EventArgs {
    public final ChannelMessage mMsg;
    public final PublicChatRevenueController.Priority mPriority;

    public IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(ChannelMessage msg, PublicChatRevenueController.Priority priority) {
        mMsg = msg;
        mPriority = priority;
    }
}
