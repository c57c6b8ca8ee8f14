// Stand-in for the host's JS bridge registry: the methods that web pages call, by module and name.
package com.yy.mobile.util.javascript.apiModule;

import android.content.Context;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs;

import java.util.HashMap;
import java.util.Map;

public class ApiModules {
    private static final Map<String, Map<String, IApiModule.IApiMethod>> sModules = new HashMap<>();

    static {
        // the host's own "ui" methods: the page's activity window requests go on the bus, and
        // whoever handles them answers through the callback
        Map<String, IApiModule.IApiMethod> host = new HashMap<>();
        host.put("openActWindow", new HostMethod("openActWindow"));
        host.put("closeActWindow", new HostMethod("closeActWindow"));
        sModules.put("ui", host);
    }

    private static class HostMethod implements IApiModule.IApiMethod {
        private final String mName;

        HostMethod(String name) {
            mName = name;
        }

        @Override
        public String methodName() {
            return mName;
        }

        @Override
        public String invoke(String param, IApiModule.IJSCallback callback, Context context) {
            RxBus.getDefault().post("openActWindow".equals(mName)
                    ? new IWebViewClient_openActWindow_EventArgs(param, callback)
                    : new IWebViewClient_closeActWindow_EventArgs(param, callback));
            return "";
        }
    }

    public static synchronized void register(String module, Map<String, IApiModule.IApiMethod> methods) {
        Map<String, IApiModule.IApiMethod> known = sModules.get(module);
        if (known == null) {
            known = new HashMap<>();
            sModules.put(module, known);
        }
        known.putAll(methods);
    }

    /** What the method answers, or "" when no such method is registered. */
    public static String invoke(String module, String method, String param, IApiModule.IJSCallback callback, Context context) {
        IApiModule.IApiMethod apiMethod;
        synchronized (ApiModules.class) {
            Map<String, IApiModule.IApiMethod> methods = sModules.get(module);
            apiMethod = methods == null ? null : methods.get(method);
        }
        return apiMethod == null ? "" : apiMethod.invoke(param, callback, context);
    }
}
