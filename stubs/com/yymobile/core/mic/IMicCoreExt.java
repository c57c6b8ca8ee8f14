// Stand-in for the host's mic core's extended interface.
package com.yymobile.core.mic;

import com.yymobile.core.user.UserInfo;

import java.util.Map;

public interface IMicCoreExt extends IMicCore {
    Map<Long, UserInfo> getMicUserInfos();
}
