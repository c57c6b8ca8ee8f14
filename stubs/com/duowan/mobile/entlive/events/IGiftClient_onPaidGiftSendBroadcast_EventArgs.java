// Stand-in for the live SDK's event: the gift server's broadcast that someone in the channel sent
// paid gifts.
package com.duowan.mobile.entlive.events;

public class IGiftClient_onPaidGiftSendBroadcast_EventArgs {
    private final long mFromId;
    private final String mFromName;
    private final int mType;
    private final int mNum;

    public IGiftClient_onPaidGiftSendBroadcast_EventArgs(long fromId, String fromName, int type, int num) {
        mFromId = fromId;
        mFromName = fromName;
        mType = type;
        mNum = num;
    }

    public long getFromId() {
        return mFromId;
    }

    public String getFromName() {
        return mFromName;
    }

    public int getType() {
        return mType;
    }

    public int getNum() {
        return mNum;
    }
}
