// Stand-in for the host's event: the media SDK's extra information about the anchor's stream.
package com.yy.mobile.plugin.main.events;

import java.util.Map;

public class IMediaClient_addChannelMediaAnchorInfoExt_EventArgs {
    private final Map<String,String> mInfo;

    public IMediaClient_addChannelMediaAnchorInfoExt_EventArgs(Map<String,String> info) {
        mInfo = info;
    }

    public Map<String,String> getInfo() {
        return mInfo;
    }
}
