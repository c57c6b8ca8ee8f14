// Stand-in for the host's mic core: the mic users come from the channel server, which is not
// here; those known so far by uid.
package com.yymobile.core.mic;

import com.yymobile.core.user.UserInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class MicCoreImpl implements IMicCoreExt {
    private final Map<Long, UserInfo> mMicUserInfos = new LinkedHashMap<>();

    @Override
    public Map<Long, UserInfo> getMicUserInfos() {
        return mMicUserInfos;
    }
}
