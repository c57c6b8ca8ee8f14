// Stand-in for the host's HTTP callback: a JSON array answer parsed into items of a class.
package com.yymobile.core.utils;

import java.util.List;

public abstract class JsonArrayResponseCallback<T> {
    private final Class<T> mItemClass;

    public JsonArrayResponseCallback(Class<T> itemClass) {
        mItemClass = itemClass;
    }

    public abstract void onSuccess(List<T> result);

    public abstract void onResultFailure(int code, String message);
}
