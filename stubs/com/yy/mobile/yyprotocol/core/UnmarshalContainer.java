// Stand-in for the host protocol library's container reader: a map is its 32-bit size, then each
// key and value.
package com.yy.mobile.yyprotocol.core;

import java.util.Map;

public class UnmarshalContainer {
    public static void unmarshalMapStringString(Unpack up, Map<String, String> out) {
        for (long n = up.popUint32(); n > 0; n--) {
            String key = up.popString();
            out.put(key, up.popString());
        }
    }
}
