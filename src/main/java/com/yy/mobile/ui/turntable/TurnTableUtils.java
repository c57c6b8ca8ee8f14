/*
 * Reports how many processors the Java runtime says are available.
 */
package com.yy.mobile.ui.turntable;

public class TurnTableUtils {
    public static int getNumberCores() {
        return Runtime.getRuntime().availableProcessors();
    }
}
