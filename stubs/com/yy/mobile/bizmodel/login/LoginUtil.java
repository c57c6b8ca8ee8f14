// Stand-in for the host's login: no account server; login(uid) plays a successful login as the
// host's auth does (state set, IAuthClient_onLoginSucceed_EventArgs posted on the bus).
package com.yy.mobile.bizmodel.login;

import android.app.Activity;
import android.content.Context;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;

public class LoginUtil {
    private static volatile long sUid;

    public static boolean isLogined() {
        return sUid != 0;
    }

    public static long getUid() {
        return sUid;
    }

    public static String getAccountName() {
        return sUid == 0 ? "" : String.valueOf(sUid);
    }

    /** The host's login dialog (its BaseFragmentApi), when the host offers one. */
    public static void showLoginDialog(Activity activity) {
        BaseFragmentApi api = CoreApiManager.getInstance().getApi(BaseFragmentApi.class);
        if (api != null) {
            api.showLoginDialog(activity);
        }
    }

    public static void login(long uid) {
        sUid = uid;
        RxBus.getDefault().post(new IAuthClient_onLoginSucceed_EventArgs(uid));
    }

    /** The host's login dialog over an activity; without one the request is logged. */
    public static void showLoginDialog(Context context) {
        if (context instanceof Activity) {
            showLoginDialog((Activity) context);
        } else {
            MLog.info("LoginUtil", "showLoginDialog");
        }
    }
}
