// Stand-in for the host's event: the user server's answer with the details of a user.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.user.UserInfo;

public class IUserClient_onRequestDetailUserInfo_EventArgs {
    private final long mUserId;
    private final UserInfo mInfo;

    public IUserClient_onRequestDetailUserInfo_EventArgs(long userId, UserInfo info) {
        mUserId = userId;
        mInfo = info;
    }

    public long getUserId() {
        return mUserId;
    }

    public UserInfo getInfo() {
        return mInfo;
    }

    /** The answer comes from the server. */
    public boolean getIsLocalData() {
        return false;
    }

    /** An answer carries no error here. */
    public Throwable getError() {
        return null;
    }
}
