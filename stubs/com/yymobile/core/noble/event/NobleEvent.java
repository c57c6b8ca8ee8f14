// Stand-in for the host's event: a noble server message (msgId 243: the title is to go down;
// 244: shouting, with a status code or a shout as its message; 245: a chance of a higher title,
// with the upgrade popup's Bundle).
package com.yymobile.core.noble.event;

public class NobleEvent {
    public final int msgId;
    private final Object mMessage;

    public NobleEvent(int msgId) {
        this(null, msgId);
    }

    public NobleEvent(Object message, int msgId) {
        mMessage = message;
        this.msgId = msgId;
    }

    public Object getMessage() {
        return mMessage;
    }
}
