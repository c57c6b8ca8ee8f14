// Stand-in for the host's plug-in manager: told when a plug-in update finished.
package com.yy.small.pluginmanager;

public interface OnPluginUpdateFinishListener {
    void onFinish(boolean success);
}
