// Stand-in for the live SDK's event: the server says an in-room plug-in opened or closed.
package com.duowan.mobile.entlive.events;

public class PPluginStateChange_EventArgs {
    private final String mPluginId;
    private final boolean mOpen;

    public PPluginStateChange_EventArgs(String pluginId, boolean open) {
        mPluginId = pluginId;
        mOpen = open;
    }

    public String getPluginId() {
        return mPluginId;
    }

    public boolean isOpen() {
        return mOpen;
    }
}
