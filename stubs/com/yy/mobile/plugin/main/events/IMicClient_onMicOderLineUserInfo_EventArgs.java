// Stand-in for the host's event: the channel server's details of the users on the mic queue.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.user.UserInfo;

import java.util.Map;

public class IMicClient_onMicOderLineUserInfo_EventArgs {
    private final Map<Long, UserInfo> mUserInfos;

    public IMicClient_onMicOderLineUserInfo_EventArgs(Map<Long, UserInfo> userInfos) {
        mUserInfos = userInfos;
    }

    public Map<Long, UserInfo> getUserInfos() {
        return mUserInfos;
    }
}
