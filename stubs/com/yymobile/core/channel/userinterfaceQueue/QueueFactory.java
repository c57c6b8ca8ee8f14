// Stand-in for the host's message queues of the room's UI; destory() drops them all.
package com.yymobile.core.channel.userinterfaceQueue;

import java.util.HashMap;
import java.util.Map;

public class QueueFactory {
    private static final Map<String, Object> sQueues = new HashMap<>();

    public static synchronized void destory() {
        sQueues.clear();
    }
}
