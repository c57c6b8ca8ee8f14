// Stand-in for the host's event: the all-channel broadcast of a gold red packet sent in a channel.
package com.duowan.mobile.entlive.events;

public class BroadcastClient_onPRedPacketGoldBC_EventArgs {
    private final String mNick;
    private final long mSid;

    public BroadcastClient_onPRedPacketGoldBC_EventArgs(String nick, long sid) {
        mNick = nick;
        mSid = sid;
    }

    public String getNick() {
        return mNick;
    }

    public long getSid() {
        return mSid;
    }
}
