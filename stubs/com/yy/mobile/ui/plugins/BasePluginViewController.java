// Stand-in for the host's controller of the view that a plug-in game (another plug-in, not here)
// draws in: the game asks for the view group and is handed it.
package com.yy.mobile.ui.plugins;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.util.log.MLog;

public abstract class BasePluginViewController extends AbstractViewController {
    private final int mType;
    private final String mPluginId;
    private final long mTaskId;
    private ViewGroup mPluginViewGroup;

    public BasePluginViewController(int type, String pluginId, long taskId) {
        mType = type;
        mPluginId = pluginId;
        mTaskId = taskId;
    }

    /** The view group that the plug-in game will draw in. */
    public void init(Activity activity, ViewGroup viewGroup, Bundle savedInstanceState) {
        mPluginViewGroup = viewGroup;
    }

    public String getPluginId() {
        return mPluginId;
    }

    /** Hands the controller's view group to the plug-in game. */
    public void deliverViewGroupToPlugin() {
        MLog.info("BasePluginViewController", "deliverViewGroupToPlugin %s %s", mPluginId, mPluginViewGroup);
    }
}
