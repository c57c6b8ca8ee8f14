// Stand-in for the host's event: the all-channel broadcast of the week star.
package com.duowan.mobile.entlive.events;

public class IWeekStarClient_onWeekStarBrocastNotify_EventArgs {
    private final String mText;
    private final long mSid;

    public IWeekStarClient_onWeekStarBrocastNotify_EventArgs(String text, long sid) {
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
