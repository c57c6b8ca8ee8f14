// Stand-in for the live SDK's event: the result of the user's paid gift.
package com.duowan.mobile.entlive.events;

import com.yy.mobile.yyprotocol.core.Uint16;

public class IGiftClient_onSendPaidGiftExtend_EventArgs {
    private final Uint16 mResult;
    private final int mGiftType;
    private final int mNum;
    private final long mToUid;

    public IGiftClient_onSendPaidGiftExtend_EventArgs(Uint16 result, int giftType, int num, long toUid) {
        mResult = result;
        mGiftType = giftType;
        mNum = num;
        mToUid = toUid;
    }

    public Uint16 getResult() {
        return mResult;
    }

    public int getGiftType() {
        return mGiftType;
    }

    public int getNum() {
        return mNum;
    }

    public long getToUid() {
        return mToUid;
    }
}
