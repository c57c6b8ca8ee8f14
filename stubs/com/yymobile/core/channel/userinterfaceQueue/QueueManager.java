// Stand-in for the host's UI queue: the host's cores queue its messages, and each message's turn
// comes as IQueueClient_onExecute_EventArgs on the plug-in's bus (the servers are not here: tests
// post them); the plug-in only starts and stops it.
package com.yymobile.core.channel.userinterfaceQueue;

import com.yy.mobile.util.log.MLog;

public class QueueManager {
    private final String mName;
    private boolean mStop;

    QueueManager(String name) {
        mName = name;
    }

    public void setStop(boolean stop) {
        mStop = stop;
    }

    public void start() {
        MLog.info("QueueManager", "%s started (stopped: %b)", mName, mStop);
    }
}
