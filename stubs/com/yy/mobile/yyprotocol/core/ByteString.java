// Stand-in for the host protocol library's byte string.
package com.yy.mobile.yyprotocol.core;

public class ByteString {
    private final byte[] mBytes;

    public ByteString(byte[] bytes) {
        mBytes = bytes;
    }

    public byte[] getBytes() {
        return mBytes;
    }
}
