// Stand-in for the host's message of the room's UI queues: what is shown when its turn comes.
package com.yymobile.core.channel.userinterfaceQueue;

public class QueueMessage {
    public Object object;
    /** How long the message's turn lasts, in ms. */
    public long delay;

    public QueueMessage(Object object) {
        this.object = object;
    }
}
