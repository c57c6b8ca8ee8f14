// Stand-in for the host's message queues of the room's UI, by name; destory() drops them all.
package com.yymobile.core.channel.userinterfaceQueue;

import java.util.HashMap;
import java.util.Map;

public class QueueFactory {
    private static final Map<String, Object> sQueues = new HashMap<>();

    public static synchronized void destory() {
        sQueues.clear();
    }

    /** The named queue, made on first use. */
    public static synchronized QueueManager createQueueManager(String name) {
        Object queue = sQueues.get(name);
        if (!(queue instanceof QueueManager)) {
            queue = new QueueManager(name);
            sQueues.put(name, queue);
        }
        return (QueueManager) queue;
    }

    public static synchronized void destory(String name) {
        Object queue = sQueues.remove(name);
        if (queue instanceof QueueManager) {
            ((QueueManager) queue).setStop(true);
        }
    }
}
