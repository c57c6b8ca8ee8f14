// Stand-in for the host's message of the room's UI queues: what is shown when its turn comes.
package com.yymobile.core.channel.userinterfaceQueue;

public class QueueMessage {
    public Object object;

    public QueueMessage(Object object) {
        this.object = object;
    }
}
