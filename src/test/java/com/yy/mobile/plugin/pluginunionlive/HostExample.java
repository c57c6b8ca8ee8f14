/*
 * Runs the host walk-through as a single Robolectric test that only prints and asserts nothing, so
 * it passes whenever nothing throws.
 */
package com.yy.mobile.plugin.pluginunionlive;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.event.EntLiveGetCoreEvent;
import com.yy.mobile.config.BasicConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the app that loads the plug-in, under Robolectric: it sets the app context, starts the
 * plug-in through its entry class, sends it the launch action given by -Dhost.action (ENT_GET_CORE
 * when unset; START_ACTION_LIVE_ROOM takes -Dhost.sid, -Dhost.ssid and -Dhost.templateId), opens
 * the activity that the action starts, and prints what happened.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        // Subscribes before initialize, so the line prints if EntLiveGetCoreEvent is posted during
        // start-up or while the launch is answered.
        RxBus.getDefault().register(EntLiveGetCoreEvent.class)
                .subscribe(e -> System.out.println("host: the plug-in built its live cores"));

        PluginEntryPoint entry = new PluginEntryPoint();
        entry.initialize();
        System.out.println("host: plug-in " + BuildConfig.PLUGIN_NAME + " started");

        // Long.getLong falls back to 0 when a property is unset or not a number.
        String action = System.getProperty("host.action", "ENT_GET_CORE");
        Intent launch = new Intent(action)
                .putExtra("channel_sid", Long.getLong("host.sid", 0))
                .putExtra("channel_ssid", Long.getLong("host.ssid", 0));
        // channel_templateId is only added when the property is set, so otherwise the extra is
        // absent rather than null.
        if (System.getProperty("host.templateId") != null) {
            launch.putExtra("channel_templateId", System.getProperty("host.templateId"));
        }
        boolean handled = entry.mainEntry(app, launch);
        System.out.println("host: launch action " + action + (handled ? " answered" : " not answered"));
        // Robolectric records activity starts rather than performing them, so the next recorded
        // intent, if any, is built here and set up through resume.
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started != null) {
            Activity activity = Robolectric.buildActivity(activityClass(started), started).setup().get();
            System.out.println("host: opened " + activity.getClass().getName());
        }
        // Runs the tasks still queued on the main looper, so posted work and its prints happen
        // before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Loads the class named by the intent's component; a class that cannot be found is
            // rethrown as IllegalStateException, which keeps the cause and fails the test.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
