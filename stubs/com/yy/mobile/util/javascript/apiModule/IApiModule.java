// Stand-in for the host's JS bridge: a module of methods that web pages call.
package com.yy.mobile.util.javascript.apiModule;

import android.content.Context;

public interface IApiModule {
    interface IJSCallback {
        void invokeCallback(String result);
    }

    interface IApiMethod {
        String methodName();

        String invoke(String param, IJSCallback callback, Context context);
    }
}
