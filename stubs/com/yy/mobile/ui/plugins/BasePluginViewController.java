// Stand-in for the host's controller of the view that a plug-in game (another plug-in, not here)
// draws in: the game asks for the view group and is handed it.
package com.yy.mobile.ui.plugins;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.util.log.MLog;

public abstract class BasePluginViewController {
    private final int mType;
    private final String mPluginId;
    private final long mTaskId;

    public BasePluginViewController(int type, String pluginId, long taskId) {
        mType = type;
        mPluginId = pluginId;
        mTaskId = taskId;
    }

    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public String getPluginId() {
        return mPluginId;
    }

    /** Hands the controller's view group to the plug-in game. */
    public void deliverViewGroupToPlugin() {
        MLog.info("BasePluginViewController", "deliverViewGroupToPlugin %s", mPluginId);
    }
}
