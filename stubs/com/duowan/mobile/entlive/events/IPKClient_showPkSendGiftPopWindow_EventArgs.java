// Stand-in for the live SDK's event: the PK panel asks for the crown popup (gift type, count to crown).
package com.duowan.mobile.entlive.events;

public class IPKClient_showPkSendGiftPopWindow_EventArgs {
    private final int mType;
    private final int mCfCFNUM;

    public IPKClient_showPkSendGiftPopWindow_EventArgs(int type, int cfCFNUM) {
        mType = type;
        mCfCFNUM = cfCFNUM;
    }

    public int getType() {
        return mType;
    }

    public int getCfCFNUM() {
        return mCfCFNUM;
    }
}
