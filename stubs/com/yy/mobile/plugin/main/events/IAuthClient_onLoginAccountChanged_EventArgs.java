// Stand-in for the host's event: the logged-in account changed.
package com.yy.mobile.plugin.main.events;

public class IAuthClient_onLoginAccountChanged_EventArgs {
    private final long mOldUid;
    private final long mNewUid;

    public IAuthClient_onLoginAccountChanged_EventArgs(long oldUid, long newUid) {
        mOldUid = oldUid;
        mNewUid = newUid;
    }

    public long getOldUid() {
        return mOldUid;
    }

    public long getNewUid() {
        return mNewUid;
    }
}
