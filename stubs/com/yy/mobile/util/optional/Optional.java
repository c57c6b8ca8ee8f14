// Stand-in for the host's optional value.
package com.yy.mobile.util.optional;

public final class Optional<T> {
    private final T mValue;

    private Optional(T value) {
        mValue = value;
    }

    public static <T> Optional<T> of(T value) {
        return new Optional<>(value);
    }

    public T orElse(T other) {
        return mValue != null ? mValue : other;
    }
}
