// Stand-in for the host's event: the server says a user became a lord through a reward task.
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onToBeNobleByKnight_EventArgs {
    private final String mUid;
    private final String mUsername;

    public ICavalierClient_onToBeNobleByKnight_EventArgs(String uid, String username) {
        mUid = uid;
        mUsername = username;
    }

    public String getUid() {
        return mUid;
    }

    public String getUsername() {
        return mUsername;
    }
}
