// Stand-in for the host's JS bridge registry: the methods that web pages call, by module and name.
package com.yy.mobile.util.javascript.apiModule;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ApiModules {
    private static final Map<String, Map<String, IApiModule.IApiMethod>> sModules = new HashMap<>();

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
