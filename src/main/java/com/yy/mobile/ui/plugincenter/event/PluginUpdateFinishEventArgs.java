/*
 * Immutable event value; PluginCenterController restarts the kept plug-in only when isSuccess() is
 * true.
 */
package com.yy.mobile.ui.plugincenter.event;

/**
 * A plug-in update finished, successfully or not.
 */
public class PluginUpdateFinishEventArgs {
    private final boolean mSuccess;

    public PluginUpdateFinishEventArgs(boolean success) {
        mSuccess = success;
    }

    public boolean isSuccess() {
        return mSuccess;
    }
}
