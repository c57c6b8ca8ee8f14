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

    @Override
    public String toString() {
        return Long.toString(mValue & 0xFFFFFFFFL);
    }
}
