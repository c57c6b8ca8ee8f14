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

    /** The host's kick-off flow (the account was taken over): the login service is not here, so it is logged. */
    default void dokickoff(Context context, byte[] reason, int code, long uid, boolean isBan, boolean showDialog, String message) {
        com.yy.mobile.util.log.MLog.info("LoginApi", "dokickoff %d %d", code, uid);
    }
}
