// Stand-in for the host's event: the turntable server's announcement to all channels.
package com.yy.mobile.plugin.main.events;

public class IChannelTurntableClient_onQueryTrunTableFullServiceAnnouncement_EventArgs {
    private final String mText;

    public IChannelTurntableClient_onQueryTrunTableFullServiceAnnouncement_EventArgs(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
