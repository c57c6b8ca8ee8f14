/*
 * Carries out the plug-in requests that PluginCenterController posts on RxBus, handling each
 * synchronously on the posting thread. A load becomes an intent holding the task and plug-in ids,
 * started through Small with the application context. Each close asks the PluginCenterApi from
 * CoreApiManager, either by plug-in id or by Android id.
 */
package com.yy.mobile.ui.plugincenter;

import android.content.Intent;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.android.small.Small;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_closePluginByAndroidId_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_closePluginByPluginId_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_loadPluginByTaskId_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.liveapi.plugincenter.PluginCenterApi;

/**
 * Starts a plug-in of a task through the host's plug-in action, and closes plug-ins by plug-in or
 * Android id through the host's plug-in centre.
 */
public class PluginCenterLoader implements EventCompat {
    private static final String TAG = "PluginCenterLoader";
    private EventBinder mPluginCenterLoaderSniperEventBinder;

    public PluginCenterLoader() {
        ICoreManagerBase.addClient(this);
    }

    @BusEvent(sync = true)
    public void loadPluginByTaskId(IPluginCenterClient_loadPluginByTaskId_EventArgs busEventArgs) {
        MLog.info(TAG, "loadPluginByTaskId task=%d plugin=%s", busEventArgs.getTaskId(), busEventArgs.getPluginId());
        // The intent carries only the action name and the two ids, passed through unchecked, so a
        // null plug-in id is put in as is.
        Intent intent = new Intent("MULTIPLE_LIVE_PLUGIN_PLAY_ACTION");
        intent.putExtra("taskId", busEventArgs.getTaskId());
        intent.putExtra("pluginId", busEventArgs.getPluginId());
        // The application context from BasicConfig is used, not any activity, so the load does not
        // depend on which screen is current.
        Small.startAction(intent, BasicConfig.getInstance().getAppContext());
    }

    @BusEvent(sync = true)
    public void closePluginByPluginId(IPluginCenterClient_closePluginByPluginId_EventArgs busEventArgs) {
        // The API is looked up on every call, and when CoreApiManager returns none the close
        // request is dropped without a log.
        PluginCenterApi api = CoreApiManager.getInstance().getApi(PluginCenterApi.class);
        if (api != null) {
            api.closePlugin(busEventArgs.getPluginId());
        }
    }

    @BusEvent(sync = true)
    public void closePluginByAndroidId(IPluginCenterClient_closePluginByAndroidId_EventArgs busEventArgs) {
        PluginCenterApi api = CoreApiManager.getInstance().getApi(PluginCenterApi.class);
        // Same lookup as above; an absent API drops the close by Android id in the same way.
        if (api != null) {
            api.closePluginByAndroidId(busEventArgs.getAndroidId());
        }
    }

    @Override
    public void onEventBind() {
        // The binder is created once and reused on later binds, and unbind leaves it in place for
        // the next bind.
        if (mPluginCenterLoaderSniperEventBinder == null) {
            mPluginCenterLoaderSniperEventBinder = new PluginCenterLoader$$EventBinder();
        }
        mPluginCenterLoaderSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mPluginCenterLoaderSniperEventBinder != null) {
            mPluginCenterLoaderSniperEventBinder.unBindEvent();
        }
    }
}
