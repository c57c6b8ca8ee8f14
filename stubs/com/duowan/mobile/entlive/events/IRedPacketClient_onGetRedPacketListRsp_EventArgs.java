// Stand-in for the live SDK's event: the server's answer to the red-packet list request.
package com.duowan.mobile.entlive.events;

import java.util.Map;

public class IRedPacketClient_onGetRedPacketListRsp_EventArgs {
    public final int mResult;
    public final int mValidRedPacketNum;
    public final Map<String, Map<String, String>> mRedPacketList;
    public final Map<String, String> mExtend;

    public IRedPacketClient_onGetRedPacketListRsp_EventArgs(int result, int validRedPacketNum, Map<String, Map<String, String>> redPacketList, Map<String, String> extend) {
        mResult = result;
        mValidRedPacketNum = validRedPacketNum;
        mRedPacketList = redPacketList;
        mExtend = extend;
    }
}
