// Stand-in for the host's API: the login page (a sign-in service, not here).
package com.yy.mobile.ylink.bridge.coreapi;

import android.content.Context;

import com.yy.mobile.bizmodel.login.LoginUtil;

public interface LoginApi {
    void goToLogin(Context context);

    /** The host's login state. */
    default boolean isLogined() {
        return LoginUtil.isLogined();
    }
}
