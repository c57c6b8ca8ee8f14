/*
 * Plain mutable record of one user on a noble seat. extend starts as an empty HashMap, so readers
 * get a map rather than null unless a caller assigns null to it. toString prints all three fields.
 */
package com.yy.mobile.ui.nobleSeat.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The records of the noble seats.
 */
public class NobleSeatProtocol {
    /**
     * A user on a seat: the uid, the noble type (0 for none) and the extras: "icon" and "iconIndex"
     * (the portrait), "ctbValue" (the contribution).
     */
    public static class MobileNobleInfo {
        public long uid;
        public int grade;
        public Map<String, String> extend = new HashMap<>();

        @Override
        public String toString() {
            return "MobileNobleInfo{uid=" + uid + ", grade=" + grade + ", extend=" + extend + "}";
        }
    }
}
