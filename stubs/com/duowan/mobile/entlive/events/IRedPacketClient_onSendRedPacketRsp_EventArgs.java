// Stand-in for the live SDK's event: the server's answer to a red-packet send.
package com.duowan.mobile.entlive.events;

import java.util.Map;

public class IRedPacketClient_onSendRedPacketRsp_EventArgs {
    public final int mResult;
    public final long mTotalAmount;
    public final Map<String, String> mExtend;

    public IRedPacketClient_onSendRedPacketRsp_EventArgs(int result, long totalAmount, Map<String, String> extend) {
        mResult = result;
        mTotalAmount = totalAmount;
        mExtend = extend;
    }
}
