/*
 * Single enum instance that receives the plugin update finish callback and republishes its success
 * flag as a PluginUpdateFinishEventArgs on LiveRxBus.
 */
package com.yy.mobile.ui.plugincenter.authority;

import com.yy.mobile.ui.plugincenter.event.PluginUpdateFinishEventArgs;
import com.yy.small.pluginmanager.OnPluginUpdateFinishListener;
import com.yymobile.core.LiveRxBus;

public enum  PluginCenterManager implements OnPluginUpdateFinishListener {
    INSTANCE;

    @Override
    public void onFinish(boolean success) {
        LiveRxBus.getInstance().post(new PluginUpdateFinishEventArgs(success));
    }
}
