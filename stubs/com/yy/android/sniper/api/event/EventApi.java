// Stand-in for the Sniper library: the plug-ins' buses by name; the live core's bus "Live" is there
// from the start.
package com.yy.android.sniper.api.event;

import com.yymobile.core.LiveRxBus;

import java.util.HashMap;
import java.util.Map;

public class EventApi {
    private static final Map<String, Object> sPluginBuses = new HashMap<>();

    static {
        sPluginBuses.put("Live", LiveRxBus.getInstance());
    }

    public static synchronized void registerPluginBus(String name, Object bus) {
        sPluginBuses.put(name, bus);
    }

    /** The bus registered under the name, or null. */
    public static synchronized Object getPluginBus(String name) {
        return sPluginBuses.get(name);
    }
}
