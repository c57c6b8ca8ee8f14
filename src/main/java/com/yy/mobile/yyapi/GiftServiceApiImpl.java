/*
 * Implements the gift service API by delegating to the gift core, the GiftConfigParser singleton,
 * the config builder factory and the gift UI controller. It also converts between internal config
 * items and the external config classes that callers see. Sent gifts go out on the default RxBus
 * as receive-protocol events, and free-gift panel updates go out on the plugin bus. Once
 * onEventBind has run, it listens on the plugin bus for gift-config get and update events and
 * re-posts them as GiftEvent 0 and 1. The last list passed to addGiftConfig is remembered so that
 * restoreLastGiftConfigs can add it again.
 */
package com.yy.mobile.yyapi;

import android.app.Activity;

import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftConfigUpdate_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigGet_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigUpdate_EventArgs;
import com.duowan.mobile.entlive.events.IGiftUIListener_onChangeGiftIconState_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.commonnotice.event.EarnigCommonRxEvent;
import com.yy.mobile.liveapi.gift.ExternalFreeGiftConfig;
import com.yy.mobile.liveapi.gift.ExternalGift;
import com.yy.mobile.liveapi.gift.ExternalGiftConfig;
import com.yy.mobile.liveapi.gift.ExternalPaidGiftConfig;
import com.yy.mobile.liveapi.gift.GiftEvent;
import com.yy.mobile.liveapi.gift.IGiftComboBcFilter;
import com.yy.mobile.liveapi.gift.IGiftInterceptor;
import com.yy.mobile.liveapi.gift.IGiftPaidBroadcastFilter;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.gift.GiftUIClientController;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.Proxy.LiveModuleManagerProxy;
import com.yymobile.core.ent.protos.IEntProtocol;
import com.yymobile.core.gift.GiftConfigBuilderFactory;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftConfigType;
import com.yymobile.core.gift.IGiftCore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class GiftServiceApiImpl extends IGiftServiceApi implements EventCompat {
    private static final String TAG = "GiftServiceApiImpl";

    // 缓存上一次的礼物配置，供 restoreLastGiftConfigs 恢复
    List<? extends ExternalGiftConfig> mLastConfigs;

    @Override
    public void onEventBind() {
        // The binder is created once and reused; its bindEvent ignores repeat calls while it is
        // already bound.
        if (mGiftServiceApiImplSniperEventBinder == null) {
            mGiftServiceApiImplSniperEventBinder = new GiftServiceApiImpl$$EventBinder();
        }
        mGiftServiceApiImplSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mGiftServiceApiImplSniperEventBinder != null) {
            // Does nothing if onEventBind never ran.
            mGiftServiceApiImplSniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mGiftServiceApiImplSniperEventBinder;

    public GiftServiceApiImpl() {
        // Registers this instance as a core client as soon as it is constructed.
        ICoreManagerBase.addClient(this);
    }

    @Override
    public void addGiftConfig(List<? extends ExternalGiftConfig> configs) {
        // Appends the configs, since addFirst is false.
        addGiftConfig(configs, false);
    }

    @Override
    public void addGiftConfig(List<? extends ExternalGiftConfig> configs,
                              boolean addFirst) {
        // The list reference is recorded before the parser call, so restoreLastGiftConfigs replays
        // exactly the list given most recently, whatever its addFirst value was.
        mLastConfigs = configs;
        GiftConfigParser.getInstance().addExternalGiftConfig(configs, addFirst);
    }

    @Override
    public boolean updateGiftConfig(ExternalGiftConfig config,
                                    GiftConfigType giftConfigTypes) {
        return GiftConfigParser.getInstance().updateGiftConfig(config, giftConfigTypes);
    }

    @Override
    public void onSendGifts(List<? extends ExternalGift> gifts) {
        // A null or empty list does nothing.
        if (null == gifts || gifts.isEmpty()) {
            return;
        }
        for (ExternalGift gift : gifts) {
            // A gift whose conversion yields null is skipped. Every other gift is posted as its
            // own receive event, in list order.
            IEntProtocol entProtocol = gift.toEntProtocol();
            if (entProtocol != null) {
                RxBus.getDefault().post(
                        new IEntClient_onReceive_EventArgs(entProtocol));
            }
        }
    }

    @Override
    public void setGiftInterceptor(IGiftInterceptor interceptor) {
        CoreFactory.getCore(IGiftCore.class).setGiftInterceptor(interceptor);
    }

    @Override
    public void setGiftPaidBroadcastFilter(IGiftPaidBroadcastFilter filter) {
        CoreFactory.getCore(IGiftCore.class).setGiftPaidBroadcastFilter(filter);
    }

    @Override
    public void setGiftComboFloatEffectsBcFilter(IGiftComboBcFilter filter) {
        CoreFactory.getCore(IGiftCore.class).setGiftComboFloatEffectsBcFilter(filter);
    }

    @Override
    public void updateFreeGifts() {
        CoreFactory.getCore(IGiftCore.class).queryFreeGift();
    }

    @Override
    public List<ExternalFreeGiftConfig> queryFreeGifts() {
        // Always returns a non-null list, which is empty when the container holds no free gifts.
        List<ExternalFreeGiftConfig> ret = new ArrayList<>();
        List<GiftConfigParser.FreeGiftConfigItem> freeGiftList =
                CoreFactory.getCore(IGiftCore.class).getGiftContainer().getFreeGift();
        if (null == freeGiftList || freeGiftList.isEmpty()) {
            return ret;
        }
        for (GiftConfigParser.FreeGiftConfigItem freeGift : freeGiftList) {
            ExternalFreeGiftConfig ext = convert(freeGift);
            // convert returns null only for a null item, so such items are left out.
            if (null != ext) {
                ret.add(ext);
            }
        }
        return ret;
    }

    @Override
    public List<ExternalPaidGiftConfig> getPaidGiftList() {
        // Each call copies eight fields of every paid item into new external objects. Changes made
        // to the returned objects do not reach the parser's items.
        List<GiftConfigParser.PaidGiftConfigItem> list = GiftConfigParser.getInstance().getPaidPropsList();
        List<ExternalPaidGiftConfig> newList = new ArrayList<>();
        for (GiftConfigParser.PaidGiftConfigItem item : list) {
            ExternalPaidGiftConfig external = new ExternalPaidGiftConfig();
            external.isBig = item.isBig;
            external.price = item.price;
            external.gifPath = item.gifPath;
            external.grade = item.grade;
            external.description = item.description;
            external.iconPath = item.iconPath;
            external.name = item.name;
            external.type = item.type;
            newList.add(external);
        }
        return newList;
    }

    @Override
    public List<ExternalPaidGiftConfig> getPaidGiftList(String funId) {
        // An empty funId returns null rather than an empty list; a non-empty id always yields a
        // list.
        if (FP.empty(funId)) {
            return null;
        }
        List<GiftConfigParser.PaidGiftConfigItem> list = GiftConfigParser.getInstance().getVoiceRoomPaidPropsList(funId);
        List<ExternalPaidGiftConfig> newList = new ArrayList<>();
        for (GiftConfigParser.PaidGiftConfigItem item : list) {
            ExternalPaidGiftConfig external = new ExternalPaidGiftConfig();
            external.isBig = item.isBig;
            external.price = item.price;
            external.gifPath = item.gifPath;
            external.grade = item.grade;
            external.description = item.description;
            external.iconPath = item.iconPath;
            external.name = item.name;
            external.type = item.type;
            newList.add(external);
        }
        return newList;
    }

    @Override
    public List<ExternalGiftConfig> getGiftConfigsByType(GiftConfigType configType) {
        List<?extends GiftConfigItemBase> list = GiftConfigParser.getInstance().getGiftConfigsByType(configType);
        // Stays null when the parser's list is null or empty.
        List<ExternalGiftConfig> newList = null;
        if (!FP.empty(list)) {
            newList = new ArrayList<>(list.size());
            for (GiftConfigItemBase from : list) {
                // Only items that implement HasExternalConfig are converted, so the result can be
                // shorter than the source. For example, three items with one non-convertible item
                // give a list of two, and a source with no convertible items gives an empty list,
                // not null.
                if (from instanceof GiftConfigParser.HasExternalConfig) {
                    newList.add(((GiftConfigParser.HasExternalConfig) from).toExternal());
                }
            }
        }

        return newList;
    }

    @Override
    public void removeGiftConfig(GiftConfigType giftConfigType, int type) {
        // Removes by config type and numeric type in the parser. The key-based removeGiftConfig
        // below works on the builder factory instead and reports whether something was removed.
        GiftConfigParser.getInstance().removeGiftConfig(giftConfigType, type);
    }

    @Override
    public void queryGiftConfig() {
        ICoreManagerBase.getCore(IGiftCore.class).queryGiftConfig();
    }

    @Override
    public void queryGiftConfig(Map<String, String> extendInfo, String key) {
        ICoreManagerBase.getCore(IGiftCore.class).queryGiftConfig(extendInfo, key);
    }

    @Override
    public boolean removeGiftConfig(String key) {
        return GiftConfigBuilderFactory.getInstance().remove(key);
    }

    @Override
    public void changeGiftIconState(GiftIconState state) {
        RxBus.getDefault().post(
                new IGiftUIListener_onChangeGiftIconState_EventArgs(state));
    }

    @Override
    public void sendGift(int giftNum, long receiveUid, int giftId, int businessType,
                         Map<String, String> detailInfo) {
        ICoreManagerBase.getCore(IGiftCore.class).sendGift(giftNum, receiveUid, giftId, businessType, detailInfo);
    }

    @Override
    public void sendBaseLastGift(Map<String, String> detailInfo) {
        ICoreManagerBase.getCore(IGiftCore.class).sendBaseLastGift(detailInfo);
    }

    @Override
    public void initGiftConfig(String key) {
        // An empty key is ignored. Otherwise the factory builds the builder for that key and init
        // runs on it at once.
        if (FP.empty(key)) {
            return;
        }
        GiftConfigBuilderFactory.getInstance().build(key).init();
    }

    @Override
    public boolean isArGift(int giftId) {
        return GiftConfigParser.getInstance().isArGift(giftId);
    }

    @Override
    public void initGiftUIClientController(Activity rootActivity) {
        // Passes the activity to the controller's instance method. The hide and destroy methods
        // below act only if an instance exists, so calling them first does nothing.
        GiftUIClientController.instance(rootActivity);
    }

    @Override
    public void hideGiftConfirmUI() {
        if (GiftUIClientController.hasInstance()) {
            GiftUIClientController.getInstance().hide();
        }
    }

    @Override
    public void detroyGiftUIClientController() {
        if (GiftUIClientController.hasInstance()) {
            GiftUIClientController.getInstance().destory();
        }
    }

    @Override
    public void updateFreeGifts(Map<String, String> extendInfo) {
        CoreFactory.getCore(IGiftCore.class).queryFreeGift(extendInfo);
    }

    @Override
    public void sendFreeGift(int giftNum, long receiveUid, int giftId,
                             Map<String, String> detailInfo) {
        CoreFactory.getCore(IGiftCore.class).sendFreeGift(giftNum, receiveUid, giftId, detailInfo);
    }

    @Override
    public void restoreLastGiftConfigs() {
        if (mLastConfigs != null) {
            // Re-adds through the one-argument form, so the list always goes in with addFirst
            // false, even if it was first added at the front. The same list is also recorded again
            // as mLastConfigs.
            addGiftConfig(mLastConfigs);
        }
    }

    /**
     * Copies a free-gift item field by field into a new external config, returning null only for
     * null input. The constructor takes the item's getType() result, and the type field is then
     * also copied directly.
     */
    private ExternalFreeGiftConfig convert(GiftConfigParser.FreeGiftConfigItem freeGiftConfigItem) {
        if (null == freeGiftConfigItem) {
            return null;
        }
        ExternalFreeGiftConfig ext = new ExternalFreeGiftConfig(freeGiftConfigItem.getType());
        ext.type = freeGiftConfigItem.type;
        ext.name = freeGiftConfigItem.name;
        ext.iconPath = freeGiftConfigItem.iconPath;
        ext.gifPath = freeGiftConfigItem.gifPath;
        ext.grade = freeGiftConfigItem.grade;
        ext.description = freeGiftConfigItem.description;
        ext.num = freeGiftConfigItem.num;
        ext.countDown = freeGiftConfigItem.countDown;
        ext.isCountDown = freeGiftConfigItem.isCountDown;
        ext.price = freeGiftConfigItem.price;
        ext.isAvaliable = freeGiftConfigItem.isAvaliable;
        // The raw business value is converted into its Business form through Business.get.
        ext.business = GiftConfigParser.FreeGiftConfigItem.Business.get(freeGiftConfigItem.business);
        ext.orderId = freeGiftConfigItem.orderId;
        ext.freezeMsg = freeGiftConfigItem.freezeMsg;
        return ext;
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onGiftConfigGet(IGiftClient_onGiftConfigGet_EventArgs busEventArgs) {
        this.onGiftConfigGet();
    }

    public void onGiftConfigGet() {
        MLog.info(TAG, "onGiftConfigGet()");
        // Code 0 marks a config get; onGiftConfigUpdate posts code 1.
        RxBus.getDefault().post(new GiftEvent(0));
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onGiftConfigUpdate(IGiftClient_onGiftConfigUpdate_EventArgs busEventArgs) {
        this.onGiftConfigUpdate();
    }

    public void onGiftConfigUpdate() {
        MLog.info(TAG, "onGiftConfigUpdate()");
        RxBus.getDefault().post(new GiftEvent(1));
    }

    @Override
    public void updateFreeGiftsInPanel(@Nullable List<ExternalFreeGiftConfig> freeGiftsInfo) {
        List<GiftConfigParser.FreeGiftConfigItem> freeGiftsConfig = null;
        // A null input is passed on as a null list, not an empty one, so listeners receive null.
        if (freeGiftsInfo != null) {
            freeGiftsConfig = new ArrayList<>(freeGiftsInfo.size());
            for (ExternalFreeGiftConfig external : freeGiftsInfo) {
                GiftConfigParser.FreeGiftConfigItem internal = new GiftConfigParser.FreeGiftConfigItem();
                // Each external entry becomes a new internal item filled by fromExternal, and list
                // order is kept.
                internal.fromExternal(external);
                freeGiftsConfig.add(internal);
            }
        }
        // Posted on the plugin bus singleton, not on the default RxBus used elsewhere in this
        // class.
        PluginBus.INSTANCE.get().post(new IGiftClient_onFreeGiftConfigUpdate_EventArgs(freeGiftsConfig));
    }

    @Override
    public void registerLiveComponetProxy(EarnigCommonRxEvent event, List<Integer> bookModes){
        // Forwards the event and the book modes to the proxy; unregisterLiveComponetProxy below
        // calls clearBookMode on the same proxy.
        LiveModuleManagerProxy.getInstance().bookMode(event, bookModes);
    }

    @Override
    public void unregisterLiveComponetProxy(){
        LiveModuleManagerProxy.getInstance().clearBookMode();
    }
}
