// Stand-in for the host's API registry: an API's implementation by its base class.
package com.yy.mobile.ylink.bridge;

import com.yy.mobile.ylink.bridge.coreapi.PersonInfoHandlerApi;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;

import java.util.HashMap;
import java.util.Map;

public class CoreApiManager {
    private static final CoreApiManager INSTANCE = new CoreApiManager();

    private final Map<Class<?>, Object> mApis = new HashMap<>();

    static {
        // the host's own APIs
        INSTANCE.registerApi(PersonInfoHandlerApi.class, new PersonInfoHandlerApi());
        INSTANCE.registerApi(WebViewFragmentApi.class, new WebViewFragmentApi());
    }

    public static CoreApiManager getInstance() {
        return INSTANCE;
    }

    public synchronized <T> void registerApi(Class<T> base, T api) {
        mApis.put(base, api);
    }

    /** The implementation registered for the base class, or null. */
    public synchronized <T> T getApi(Class<T> base) {
        return base.cast(mApis.get(base));
    }
}
