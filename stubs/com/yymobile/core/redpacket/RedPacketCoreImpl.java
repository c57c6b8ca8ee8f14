// Stand-in for the host's red-packet core: the red-packet server is not here; requests are
// accepted and logged, and the user's last grab is kept.
package com.yymobile.core.redpacket;

import com.yy.mobile.util.log.MLog;

import java.util.Map;

public class RedPacketCoreImpl implements IRedPackeCore {
    private static final String TAG = "RedPacketCore";
    private GrabRedPacketInfo.RedPacketUser mCurrentUser;

    @Override
    public void reqPreRedPacket(int type) {
        MLog.info(TAG, "reqPreRedPacket type=%d", type);
    }

    @Override
    public void reqGetRedPacketList(int uType) {
        MLog.info(TAG, "reqGetRedPacketList uType=%d", uType);
    }

    @Override
    public void reqRedPacket(long topMicId, int packType, long popularity, int cmd, long amount, int count, String word) {
        MLog.info(TAG, "reqRedPacket topMic=%d type=%d popularity=%d cmd=%d amount=%d count=%d word=%s",
                topMicId, packType, popularity, cmd, amount, count, word);
    }

    @Override
    public void reqGrabRedPacket(String redPacketId) {
        reqGrabRedPacket(redPacketId, null);
    }

    @Override
    public void reqGrabRedPacket(String redPacketId, Map<String, String> extend) {
        MLog.info(TAG, "reqGrabRedPacket id=%s extend=%s", redPacketId, extend);
    }

    @Override
    public void sendAdRedPacket(long topMicId, long popularity, long configId) {
        MLog.info(TAG, "sendAdRedPacket topMic=%d popularity=%d config=%d", topMicId, popularity, configId);
    }

    @Override
    public GrabRedPacketInfo.RedPacketUser getCurrentUserRedPacketInfo() {
        return mCurrentUser;
    }

    @Override
    public void setCurrentUserRedPacketInfo(GrabRedPacketInfo.RedPacketUser user) {
        mCurrentUser = user;
    }
}
