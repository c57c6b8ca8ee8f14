/*
 * Forwards room page requests to the host's BasicFunctionApi, found through CoreApiManager.
 */
package com.yy.mobile.ui.basicfunction;

import android.support.v4.app.FragmentManager;

import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BasicFunctionApi;

/**
 * Opens the room's basic-function pages that the host provides.
 */
public class BasicFunctionViewUtils {
    private static final String TAG = "BasicFunctionViewUtils";

    /** The host's private chat with the user, in the fragment manager given. */
    public static void showPrivateChatComponent(FragmentManager fragmentManager, long uid) {
        BasicFunctionApi api = CoreApiManager.getInstance().getApi(BasicFunctionApi.class);
        // Without a registered host API the call is only logged and nothing opens; the caller gets
        // no error.
        if (api == null) {
            MLog.info(TAG, "showPrivateChatComponent: no basic function api");
            return;
        }
        api.showPrivateChatComponent(fragmentManager, uid);
    }
}
