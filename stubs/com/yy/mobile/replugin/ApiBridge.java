// Stand-in for the host's bridge to the APIs of the host and its other plug-ins: an API's
// implementation by its type, as registered.
package com.yy.mobile.replugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiBridge {
    private static final Map<Class<?>, Object> sApis = new ConcurrentHashMap<>();

    public static <T> void register(Class<T> type, T api) {
        sApis.put(type, api);
    }

    /** The implementation registered for the type, or null. */
    public static <T> T getApi(Class<T> type) {
        return type.cast(sApis.get(type));
    }
}
