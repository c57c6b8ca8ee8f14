package com.yy.mobile.plugin.pluginunionlive;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.event.EntLiveGetCoreEvent;
import com.yy.mobile.config.BasicConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the app that loads the plug-in, under Robolectric: it sets the app context, starts the
 * plug-in through its entry class, sends it the launch action given by -Dhost.action (ENT_GET_CORE
 * when unset) and prints what happened.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void start() {
        Context app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        RxBus.getDefault().register(EntLiveGetCoreEvent.class)
                .subscribe(e -> System.out.println("host: the plug-in built its live cores"));

        PluginEntryPoint entry = new PluginEntryPoint();
        entry.initialize();
        System.out.println("host: plug-in " + BuildConfig.PLUGIN_NAME + " started");

        String action = System.getProperty("host.action", "ENT_GET_CORE");
        boolean handled = entry.mainEntry(app, new Intent(action));
        System.out.println("host: launch action " + action + (handled ? " answered" : " not answered"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
