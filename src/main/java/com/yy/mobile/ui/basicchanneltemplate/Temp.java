/*
 * Keeps one process-wide business id, null until first set; it is volatile, so a set on one thread
 * is seen by the others.
 */
package com.yy.mobile.ui.basicchanneltemplate;

/**
 * The business (template) id of the room open now: "entertainment", "social", ...
 */
public class Temp {
    private static volatile String sCurrentBussinessId;

    public static String getCurrentBussinessId() {
        return sCurrentBussinessId;
    }

    public static void setCurrentBussinessId(String bussinessId) {
        sCurrentBussinessId = bussinessId;
    }
}
