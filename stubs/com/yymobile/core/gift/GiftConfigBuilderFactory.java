// Stand-in for the host's gift config builders, one per config key; a builder's init asks the gift
// server (not here) for its configs, which is logged.
package com.yymobile.core.gift;

import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.Map;

public class GiftConfigBuilderFactory {
    private static final GiftConfigBuilderFactory INSTANCE = new GiftConfigBuilderFactory();

    private final Map<String, Builder> mBuilders = new HashMap<>();

    public static class Builder {
        private final String mKey;

        Builder(String key) {
            mKey = key;
        }

        public void init() {
            MLog.info("GiftConfigBuilderFactory", "init %s", mKey);
        }
    }

    public static GiftConfigBuilderFactory getInstance() {
        return INSTANCE;
    }

    public synchronized Builder build(String key) {
        Builder builder = mBuilders.get(key);
        if (builder == null) {
            builder = new Builder(key);
            mBuilders.put(key, builder);
        }
        return builder;
    }

    /** False when no builder has the key. */
    public synchronized boolean remove(String key) {
        return mBuilders.remove(key) != null;
    }
}
