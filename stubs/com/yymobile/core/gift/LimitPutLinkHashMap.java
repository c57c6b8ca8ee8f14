// Stand-in for the host's insertion-ordered map that holds at most its limit of entries: a put past
// it drops the eldest.
package com.yymobile.core.gift;

import java.util.LinkedHashMap;
import java.util.Map;

public class LimitPutLinkHashMap<K, V> extends LinkedHashMap<K, V> {
    private final long mLimit;

    public LimitPutLinkHashMap(long limit) {
        mLimit = limit;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > mLimit;
    }
}
