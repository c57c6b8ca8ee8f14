// Stand-in for the host's event: the true-love server pushes a broadcast to mobile rooms.
package com.yy.mobile.plugin.main.events;

public class ITrueLoveClient_onQueryMobPushRsp_EventArgs {
    private final String mText;
    private final long mSid;

    public ITrueLoveClient_onQueryMobPushRsp_EventArgs(String text, long sid) {
        mText = text;
        mSid = sid;
    }

    public String getText() {
        return mText;
    }

    public long getSid() {
        return mSid;
    }
}
