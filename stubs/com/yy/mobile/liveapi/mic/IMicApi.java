// Stand-in for the host's API type (the plug-in implements it): the mic users.
package com.yy.mobile.liveapi.mic;

import android.graphics.drawable.Drawable;

import com.yymobile.core.user.UserInfo;

import java.util.Map;

public abstract class IMicApi {
    public abstract Map<Long, UserInfo> getMicUserInfos();

    public abstract Drawable getModuleDrawable(long uid);
}
