// Stand-in for the host protocol library's unsigned 16-bit integer (the value is kept to 16 bits).
package com.yy.mobile.yyprotocol.core;

public class Uint16 {
    private final int mValue;

    public Uint16(int value) {
        mValue = value & 0xFFFF;
    }

    public int intValue() {
        return mValue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint16 && ((Uint16) o).mValue == mValue;
    }

    @Override
    public int hashCode() {
        return mValue;
    }

    @Override
    public String toString() {
        return Integer.toString(mValue);
    }
}
