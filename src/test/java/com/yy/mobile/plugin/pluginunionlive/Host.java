/*
 * Starts the plug-in for tests and returns the entry point it initialized.
 */
package com.yy.mobile.plugin.pluginunionlive;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.config.BasicConfig;

import org.robolectric.RuntimeEnvironment;

/**
 * What the app that loads the plug-in does first: it sets its context, sets up its router
 * (ARouter, which fills the @Autowired fields of components from their arguments) and starts the
 * plug-in.
 */
public class Host {
    /**
     * Makes ARouter.init run only once while this class stays loaded; later start calls only set
     * the app context again and build a new PluginEntryPoint.
     */
    private static boolean sRouterReady;

    public static PluginEntryPoint start() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        if (!sRouterReady) {
            ARouter.init(RuntimeEnvironment.getApplication());
            sRouterReady = true;
        }
        PluginEntryPoint entry = new PluginEntryPoint();
        entry.initialize();
        return entry;
    }
}
