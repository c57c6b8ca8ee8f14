// Stand-in for the host's event: an all-channel broadcast from the message queue server (its text, channel and banner image).
package com.duowan.mobile.entlive.events;

public class IMessageQueueClient_onBroadCastNotify_EventArgs {
    private final String mText;
    private final long mSid;
    private final String mBgUrl;

    public IMessageQueueClient_onBroadCastNotify_EventArgs(String text, long sid, String bgUrl) {
        mText = text;
        mSid = sid;
        mBgUrl = bgUrl;
    }

    public String getText() {
        return mText;
    }

    public long getSid() {
        return mSid;
    }

    public String getBgUrl() {
        return mBgUrl;
    }
}
