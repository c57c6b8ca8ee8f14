// Stand-in for the host's user core: the user server is not here; requests are logged and kept.
package com.yymobile.core.user;

import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class UserCoreImpl implements IUserCore {
    private final List<Long> mRequests = new ArrayList<>();

    @Override
    public void requestDetailUserInfo(long uid, boolean refresh) {
        MLog.info("UserCore", "requestDetailUserInfo %d", uid);
        mRequests.add(uid);
    }

    /** The login user's info is the user server's: none is cached here. */
    @Override
    public UserInfo getCacheLoginUserInfo() {
        return null;
    }

    public List<Long> requests() {
        return mRequests;
    }
}
