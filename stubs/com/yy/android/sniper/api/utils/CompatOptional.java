// Stand-in for the Sniper library: a value that may be absent.
package com.yy.android.sniper.api.utils;

public class CompatOptional<T> {
    public interface Function<T> {
        void apply(T value);
    }

    private final T mValue;

    private CompatOptional(T value) {
        mValue = value;
    }

    public static <T> CompatOptional<T> ofNullable(T value) {
        return new CompatOptional<>(value);
    }

    /** Runs the function on the value when there is one. */
    public void notNull(Function<T> function) {
        if (mValue != null) {
            function.apply(mValue);
        }
    }
}
