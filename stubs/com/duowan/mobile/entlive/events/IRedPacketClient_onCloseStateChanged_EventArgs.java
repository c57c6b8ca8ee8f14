// Stand-in for the live SDK's event: the red packet entry was closed or opened.
package com.duowan.mobile.entlive.events;

public class IRedPacketClient_onCloseStateChanged_EventArgs {
    private final boolean mClosed;

    public IRedPacketClient_onCloseStateChanged_EventArgs(boolean closed) {
        mClosed = closed;
    }

    public boolean isClosed() {
        return mClosed;
    }
}
