// Stand-in for the host protocol library's unsigned 32-bit integer.
package com.yy.mobile.yyprotocol.core;

public class Uint32 {
    private final int mValue;

    public Uint32(int value) {
        mValue = value;
    }

    public static Uint32 toUInt(long value) {
        return new Uint32((int) value);
    }

    public int intValue() {
        return mValue;
    }

    public long longValue() {
        return mValue & 0xFFFFFFFFL;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint32 && ((Uint32) o).mValue == mValue;
    }

    @Override
    public int hashCode() {
        return mValue;
    }

    @Override
    public String toString() {
        return Long.toString(mValue & 0xFFFFFFFFL);
    }
}
