package com.yy.mobile.plugin.pluginunionlive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.util.log.MLog;

/**
 * The plug-in's entry: the app that loads the plug-in calls {@link #initialize()} once it has
 * loaded it, then {@link #mainEntry(Context, Intent)} with each launch action of
 * {@link BuildConfig#LAUNCH_MODE} that it sends.
 */
public class PluginEntryPoint {
    private static final String TAG = "PluginEntryPoint";
    private static boolean sInitialized = false;

    /**
     * Starts the plug-in's services; only the first call in a process does anything.
     */
    public void initialize() {
        synchronized (PluginEntryPoint.class) {
            if (sInitialized) {
                return;
            }
            sInitialized = true;
        }
        MLog.info(TAG, "initialize");
        // the plug-in's bus, before anything binds to it
        EventApi.registerPluginBus("plugin_" + BuildConfig.PLUGIN_NAME, PluginBus.INSTANCE.get());
        EntLiveCoreManager.init();
        new DelayTaskImplLive().init();
    }

    /**
     * Answers a launch action; false when it is not one that this plug-in answers.
     */
    public boolean mainEntry(Context context, Intent intent) {
        String action = intent.getAction();
        MLog.info(TAG, "mainEntry %s", action);
        if ("ENT_GET_CORE".equals(action)) {
            EntLiveCoreManager.getCore();
            return true;
        }
        if ("START_ACTION_LIVE_ROOM".equals(action)) {
            // the room's channel_sid, channel_ssid and channel_templateId go on to the room
            Intent room = new Intent(context, LiveTemplateActivity.class);
            if (intent.getExtras() != null) {
                room.putExtras(intent.getExtras());
            }
            if (!(context instanceof Activity)) {
                room.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(room);
            return true;
        }
        return false;
    }
}
