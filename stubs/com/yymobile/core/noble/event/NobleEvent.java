// Stand-in for the host's event: a noble server message (msgId 243: the title is to go down).
package com.yymobile.core.noble.event;

public class NobleEvent {
    public final int msgId;

    public NobleEvent(int msgId) {
        this.msgId = msgId;
    }
}
