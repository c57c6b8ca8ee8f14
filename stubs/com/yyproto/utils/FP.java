// Stand-in for the protocol library's helpers: emptiness tests.
package com.yyproto.utils;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class FP {
    public static boolean empty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean empty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean empty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static int size(List<?> l) {
        return l == null ? 0 : l.size();
    }
}
