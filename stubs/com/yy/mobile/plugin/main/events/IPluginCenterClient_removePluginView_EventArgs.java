// Stand-in for the host's event: remove a plug-in's view from the room.
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_removePluginView_EventArgs {
    private final String mTag;

    public IPluginCenterClient_removePluginView_EventArgs(String tag) {
        mTag = tag;
    }

    public String getTag() {
        return mTag;
    }
}
