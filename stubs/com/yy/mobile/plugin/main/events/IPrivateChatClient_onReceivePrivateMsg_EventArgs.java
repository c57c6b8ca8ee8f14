// Stand-in for the host's event: the private chat server delivered a private message from a user.
package com.yy.mobile.plugin.main.events;

public class IPrivateChatClient_onReceivePrivateMsg_EventArgs {
    private final long mFromUid;

    public IPrivateChatClient_onReceivePrivateMsg_EventArgs(long fromUid) {
        mFromUid = fromUid;
    }

    public long getFromUid() {
        return mFromUid;
    }
}
