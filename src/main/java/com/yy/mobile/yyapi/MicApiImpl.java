/*
 * Exposes mic-seat user info and the module drawable for each user by delegating to the mic core
 * and a role utility; no state is kept here.
 */
package com.yy.mobile.yyapi;

import android.graphics.drawable.Drawable;

import com.yy.mobile.liveapi.mic.IMicApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.mic.IMicCore;
import com.yymobile.core.mic.IMicCoreExt;
import com.yymobile.core.role.RoleMobuleUtil;
import com.yymobile.core.user.UserInfo;

import java.util.Map;

public class MicApiImpl extends IMicApi {

    @Override
    public Map<Long, UserInfo> getMicUserInfos() {
        // The registered IMicCore is cast to IMicCoreExt, so it must also implement that
        // interface, or a ClassCastException is thrown.
        return ((IMicCoreExt)ICoreManagerBase.getCore(IMicCore.class)).getMicUserInfos();
    }

    @Override
    public Drawable getModuleDrawable(long uid) {
        return RoleMobuleUtil.getModuleDrawable(uid);
    }
}
