// Stand-in for the host protocol library's reader of a packed message: little-endian integers,
// strings as a 16-bit length and their UTF-8 bytes.
package com.yy.mobile.yyprotocol.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class Unpack {
    private final ByteBuffer mBuffer;

    public Unpack(byte[] bytes) {
        mBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    public long popUint32() {
        return mBuffer.getInt() & 0xFFFFFFFFL;
    }

    public String popString() {
        byte[] bytes = new byte[mBuffer.getShort() & 0xFFFF];
        mBuffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
