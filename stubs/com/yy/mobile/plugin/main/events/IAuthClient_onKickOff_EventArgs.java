// Stand-in for the host's event: the account was kicked off (signed in elsewhere, banned, ...).
package com.yy.mobile.plugin.main.events;

public class IAuthClient_onKickOff_EventArgs {
    private final byte[] mStrReason;
    private final int mUReason;

    public IAuthClient_onKickOff_EventArgs(byte[] strReason, int uReason) {
        mStrReason = strReason;
        mUReason = uReason;
    }

    public byte[] getStrReason() {
        return mStrReason;
    }

    public int getUReason() {
        return mUReason;
    }
}
