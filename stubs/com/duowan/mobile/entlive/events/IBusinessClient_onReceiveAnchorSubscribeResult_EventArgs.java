// Stand-in for the live SDK's event: the business server's answer to recommending or withdrawing goods.
package com.duowan.mobile.entlive.events;

public class IBusinessClient_onReceiveAnchorSubscribeResult_EventArgs {
    public final int mCode;
    public final int mOperate;
    public final int mMallType;
    public final String mItemId;
    public final long mLeftTime;

    public IBusinessClient_onReceiveAnchorSubscribeResult_EventArgs(int code, int operate, int mallType, String itemId, long leftTime) {
        mCode = code;
        mOperate = operate;
        mMallType = mallType;
        mItemId = itemId;
        mLeftTime = leftTime;
    }
}
