// Stand-in for the host's login: no account server; login(uid) plays a successful login as the
// host's auth does (state set, IAuthClient_onLoginSucceed_EventArgs posted on the bus).
package com.yy.mobile.bizmodel.login;

import android.content.Context;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.util.log.MLog;

public class LoginUtil {
    private static volatile long sUid;

    public static boolean isLogined() {
        return sUid != 0;
    }

    public static long getUid() {
        return sUid;
    }

    public static void login(long uid) {
        sUid = uid;
        RxBus.getDefault().post(new IAuthClient_onLoginSucceed_EventArgs(uid));
    }

    /** The host's login dialog (no account server here: the request is logged). */
    public static void showLoginDialog(Context context) {
        MLog.info("LoginUtil", "showLoginDialog");
    }
}
