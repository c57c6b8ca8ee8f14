// Stand-in for the host's API type (the plug-in implements it): gifts for other plug-ins.
package com.yy.mobile.liveapi.gift;

import android.app.Activity;

import com.yy.mobile.liveapi.commonnotice.event.EarnigCommonRxEvent;
import com.yymobile.core.gift.GiftConfigType;

import java.util.List;
import java.util.Map;

public abstract class IGiftServiceApi {
    public enum GiftIconState {
        gift,
        hide
    }

    public abstract void addGiftConfig(List<? extends ExternalGiftConfig> configs);

    public abstract void addGiftConfig(List<? extends ExternalGiftConfig> configs, boolean addFirst);

    public abstract boolean updateGiftConfig(ExternalGiftConfig config, GiftConfigType giftConfigTypes);

    public abstract void onSendGifts(List<? extends ExternalGift> gifts);

    public abstract void setGiftInterceptor(IGiftInterceptor interceptor);

    public abstract void setGiftPaidBroadcastFilter(IGiftPaidBroadcastFilter filter);

    public abstract void setGiftComboFloatEffectsBcFilter(IGiftComboBcFilter filter);

    public abstract void updateFreeGifts();

    public abstract List<ExternalFreeGiftConfig> queryFreeGifts();

    public abstract List<ExternalPaidGiftConfig> getPaidGiftList();

    public abstract List<ExternalPaidGiftConfig> getPaidGiftList(String funId);

    public abstract List<ExternalGiftConfig> getGiftConfigsByType(GiftConfigType configType);

    public abstract void removeGiftConfig(GiftConfigType giftConfigType, int type);

    public abstract void queryGiftConfig();

    public abstract void queryGiftConfig(Map<String, String> extendInfo, String key);

    public abstract boolean removeGiftConfig(String key);

    public abstract void changeGiftIconState(GiftIconState state);

    public abstract void sendGift(int giftNum, long receiveUid, int giftId, int businessType, Map<String, String> detailInfo);

    public abstract void sendBaseLastGift(Map<String, String> detailInfo);

    public abstract void initGiftConfig(String key);

    public abstract boolean isArGift(int giftId);

    public abstract void initGiftUIClientController(Activity rootActivity);

    public abstract void hideGiftConfirmUI();

    public abstract void detroyGiftUIClientController();

    public abstract void updateFreeGifts(Map<String, String> extendInfo);

    public abstract void sendFreeGift(int giftNum, long receiveUid, int giftId, Map<String, String> detailInfo);

    public abstract void restoreLastGiftConfigs();

    public abstract void updateFreeGiftsInPanel(List<ExternalFreeGiftConfig> freeGiftsInfo);

    public abstract void registerLiveComponetProxy(EarnigCommonRxEvent event, List<Integer> bookModes);

    public abstract void unregisterLiveComponetProxy();
}
