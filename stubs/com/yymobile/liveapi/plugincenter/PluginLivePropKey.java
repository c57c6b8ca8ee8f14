// Stand-in for the host's keys of the live plug-in properties.
package com.yymobile.liveapi.plugincenter;

public enum PluginLivePropKey {
    ProgramInfoHideChannelId,
    MediaVideoViewPostionSet,
    SlideFunctionItemVisibleSet,
    SlideFunctionLightControl,
    InteractiveExpandSwitchSet,
    SmallChatListLayoutHeightMatch;

    public String getKey() {
        return "live_" + name();
    }
}
