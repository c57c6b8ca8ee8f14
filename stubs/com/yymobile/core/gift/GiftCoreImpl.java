// Stand-in for the host's gift core: queries and gifts go to the gift server, which is not here:
// they are accepted and logged, and its answers reach the code as the events it listens to. The
// interceptor and filters that other plug-ins set are kept for the broadcasts. The server's paid-gift
// broadcasts (posted on the plug-in's bus) are put in the container's queues for the stream lights.
// The last gift sent is kept: sendBaseLastGift sends it again.
package com.yymobile.core.gift;

import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.gift.IGiftComboBcFilter;
import com.yy.mobile.liveapi.gift.IGiftInterceptor;
import com.yy.mobile.liveapi.gift.IGiftPaidBroadcastFilter;
import com.yy.mobile.util.log.MLog;

import java.util.Map;

public class GiftCoreImpl implements IGiftCore {
    private static final String TAG = "GiftCore";
    private final GiftContainer mContainer = new GiftContainer();
    private IGiftInterceptor mInterceptor;
    private IGiftPaidBroadcastFilter mPaidBroadcastFilter;
    private IGiftComboBcFilter mComboBcFilter;
    private int mLastGiftNum;
    private long mLastReceiveUid;
    private int mLastGiftId;
    private int mLastBusinessType;

    public GiftCoreImpl() {
        Object bus = EventApi.getPluginBus("plugin_pluginunionlive");
        if (bus instanceof RxBus) {
            ((RxBus) bus).register(IGiftClient_onPaidGiftSendBroadcast_EventArgs.class).subscribe(e ->
                    mContainer.putGift(e.getFromId(), e.getFromName(), e.getType(), e.getNum()));
        }
    }

    @Override
    public void setGiftInterceptor(IGiftInterceptor interceptor) {
        mInterceptor = interceptor;
    }

    @Override
    public void setGiftPaidBroadcastFilter(IGiftPaidBroadcastFilter filter) {
        mPaidBroadcastFilter = filter;
    }

    @Override
    public void setGiftComboFloatEffectsBcFilter(IGiftComboBcFilter filter) {
        mComboBcFilter = filter;
    }

    @Override
    public void queryFreeGift() {
        MLog.info(TAG, "queryFreeGift");
    }

    @Override
    public void queryFreeGift(Map<String, String> extendInfo) {
        MLog.info(TAG, "queryFreeGift %s", extendInfo);
    }

    @Override
    public GiftContainer getGiftContainer() {
        return mContainer;
    }

    @Override
    public void queryGiftConfig() {
        MLog.info(TAG, "queryGiftConfig");
    }

    @Override
    public void queryGiftConfig(Map<String, String> extendInfo, String key) {
        MLog.info(TAG, "queryGiftConfig %s %s", key, extendInfo);
    }

    @Override
    public void sendGift(int giftNum, long receiveUid, int giftId, int businessType, Map<String, String> detailInfo) {
        mLastGiftNum = giftNum;
        mLastReceiveUid = receiveUid;
        mLastGiftId = giftId;
        mLastBusinessType = businessType;
        MLog.info(TAG, "sendGift %d x%d to %d", giftId, giftNum, receiveUid);
    }

    @Override
    public void sendBaseLastGift(Map<String, String> detailInfo) {
        if (mLastGiftNum > 0) {
            sendGift(mLastGiftNum, mLastReceiveUid, mLastGiftId, mLastBusinessType, detailInfo);
        } else {
            MLog.info(TAG, "sendBaseLastGift: no gift sent yet");
        }
    }

    @Override
    public void sendFreeGift(int giftNum, long receiveUid, int giftId, Map<String, String> detailInfo) {
        MLog.info(TAG, "sendFreeGift %d x%d to %d", giftId, giftNum, receiveUid);
    }

    @Override
    public void openFreeGiftStreamlight() {
        MLog.info(TAG, "openFreeGiftStreamlight");
    }
}
