// Stand-in for the host's core interface IGiftCore (gifts; a core the host registers).
package com.yymobile.core.gift;

import com.yy.mobile.liveapi.gift.IGiftComboBcFilter;
import com.yy.mobile.liveapi.gift.IGiftInterceptor;
import com.yy.mobile.liveapi.gift.IGiftPaidBroadcastFilter;

import java.util.Map;

public interface IGiftCore {
    void setGiftInterceptor(IGiftInterceptor interceptor);

    void setGiftPaidBroadcastFilter(IGiftPaidBroadcastFilter filter);

    void setGiftComboFloatEffectsBcFilter(IGiftComboBcFilter filter);

    void queryFreeGift();

    void queryFreeGift(Map<String, String> extendInfo);

    GiftContainer getGiftContainer();

    void queryGiftConfig();

    void queryGiftConfig(Map<String, String> extendInfo, String key);

    void sendGift(int giftNum, long receiveUid, int giftId, int businessType, Map<String, String> detailInfo);

    void sendBaseLastGift(Map<String, String> detailInfo);

    void sendFreeGift(int giftNum, long receiveUid, int giftId, Map<String, String> detailInfo);

    void openFreeGiftStreamlight();
}
