// Stand-in for the host's config centre: one data object per config class, with the class's
// defaults until the server's config (here: whoever plays it) changes it.
package com.example.configcenter;

import java.util.HashMap;
import java.util.Map;

public class Publess<T> {
    private static final Map<Class<?>, Publess<?>> sConfigs = new HashMap<>();
    private final T mData;

    private Publess(T data) {
        mData = data;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> Publess<T> of(Class<T> cls) {
        Publess<T> config = (Publess<T>) sConfigs.get(cls);
        if (config == null) {
            try {
                config = new Publess<>(cls.newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(cls + " has no default", e);
            }
            sConfigs.put(cls, config);
        }
        return config;
    }

    public T getData() {
        return mData;
    }
}
