// Stand-in for the host's user core: the user server is not here; requests are logged and kept.
package com.yymobile.core.user;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCoreImpl implements IUserCore {
    private final List<Long> mRequests = new ArrayList<>();
    private final Map<Long, UserInfo> mCache = new HashMap<>();

    public UserCoreImpl() {
        RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class)
                .filter(answer -> answer.getInfo() != null)
                .subscribe(answer -> mCache.put(answer.getUserId(), answer.getInfo()));
    }

    @Override
    public UserInfo getCacheUserInfoByUid(long uid) {
        return mCache.get(uid);
    }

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
