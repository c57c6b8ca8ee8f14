// Stand-in for the host's keys of the plug-in configuration.
package com.yymobile.core.pluginsconfig;

public enum PluginPropertyKey {
    ComboAllChannelNotifyToSubSid("ComboAllChannelNotifyToSubSid");

    private final String mKey;

    PluginPropertyKey(String key) {
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }
}
