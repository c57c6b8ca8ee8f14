package com.yy.mobile.plugin.pluginunionlive;

import com.yy.mobile.config.BasicConfig;

import org.robolectric.RuntimeEnvironment;

/** What the app that loads the plug-in does first: it sets its context and starts the plug-in. */
public class Host {
    public static PluginEntryPoint start() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        PluginEntryPoint entry = new PluginEntryPoint();
        entry.initialize();
        return entry;
    }
}
