// Stand-in for the host's blank test.
package com.yy.mobile.util.valid;

public class BlankUtil {
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
