// Stand-in for the live SDK's event: the room's UI queue runs its next message.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.channel.userinterfaceQueue.QueueMessage;

public class IQueueClient_onExecute_EventArgs {
    public final QueueMessage mMessage;

    public IQueueClient_onExecute_EventArgs(QueueMessage message) {
        mMessage = message;
    }
}
