// Stand-in for the host's profile core: its server is not here; a request is logged, and no
// profile is cached.
package com.yymobile.core.profile;

import com.yy.mobile.util.log.MLog;

public class ProfileCoreImpl implements IProfileCore {
    @Override
    public EntUserInfo getCachedProfileInfo(long uid) {
        return null;
    }

    @Override
    public void requestProfile(long uid) {
        MLog.info("ProfileCore", "requestProfile uid=%d", uid);
    }
}
