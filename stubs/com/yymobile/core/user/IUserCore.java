// Stand-in for the host's core interface IUserCore (the users; a core the host registers).
package com.yymobile.core.user;

public interface IUserCore {
    UserInfo getCacheLoginUserInfo();

    /** Asks the user server; it answers with IUserClient_onRequestDetailUserInfo_EventArgs. */
    void requestDetailUserInfo(long uid, boolean refresh);

    /** The user of the server's last answer about the uid, or null. */
    UserInfo getCacheUserInfoByUid(long uid);
}
