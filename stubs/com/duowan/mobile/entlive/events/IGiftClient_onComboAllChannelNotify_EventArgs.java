// Stand-in for the host's event: the all-channel broadcast of a gift combo.
package com.duowan.mobile.entlive.events;

public class IGiftClient_onComboAllChannelNotify_EventArgs {
    private final String mFromNick;
    private final String mToNick;
    private final int mGiftType;
    private final int mCount;
    private final long mSid;

    public IGiftClient_onComboAllChannelNotify_EventArgs(String fromNick, String toNick, int giftType, int count, long sid) {
        mFromNick = fromNick;
        mToNick = toNick;
        mGiftType = giftType;
        mCount = count;
        mSid = sid;
    }

    public String getFromNick() {
        return mFromNick;
    }

    public String getToNick() {
        return mToNick;
    }

    public int getGiftType() {
        return mGiftType;
    }

    public int getCount() {
        return mCount;
    }

    public long getSid() {
        return mSid;
    }
}
