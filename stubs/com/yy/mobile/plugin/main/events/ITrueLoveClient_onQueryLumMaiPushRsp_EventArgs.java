// Stand-in for the host's event: the true-love server pushes a broadcast to linked-mic rooms.
package com.yy.mobile.plugin.main.events;

public class ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs {
    private final String mText;

    public ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
