// Stand-in for the host's event: the user server's answer with the basic infos of some users.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.user.UserInfo;

import java.util.List;

public class IUserClient_onRequestBasicUserInfo_EventArgs {
    private final List<Long> mUserIdList;
    private final List<UserInfo> mUserInfoList;
    private final boolean mIsLocalData;
    private final Exception mError;
    private final String mCtx;

    public IUserClient_onRequestBasicUserInfo_EventArgs(List<Long> userIdList, List<UserInfo> userInfoList,
                                                        boolean isLocalData, Exception error, String ctx) {
        mUserIdList = userIdList;
        mUserInfoList = userInfoList;
        mIsLocalData = isLocalData;
        mError = error;
        mCtx = ctx;
    }

    public List<Long> getUserIdList() {
        return mUserIdList;
    }

    public List<UserInfo> getUserInfoList() {
        return mUserInfoList;
    }

    public boolean getIsLocalData() {
        return mIsLocalData;
    }

    public Exception getError() {
        return mError;
    }

    public String getCtx() {
        return mCtx;
    }
}
