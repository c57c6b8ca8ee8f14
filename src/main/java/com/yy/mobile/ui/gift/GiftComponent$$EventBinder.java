/*
 * Connects a GiftComponent to two event buses. bindEvent stores the component as target,
 * subscribes to seven event types on the default RxBus with mProjectConsumer, and subscribes to
 * fifteen types with mPluginConsumer on the bus named "plugin_pluginunionlive", but only if that
 * bus exists and is an RxBus. projectEventConsume tests an incoming object against exactly the
 * default-bus types, pluginEventConsume against exactly the plugin-bus types, and each calls the
 * matching GiftComponent handler. All three methods depend on the inherited invoke flag: handlers
 * run only while it is true, and bindEvent is what sets it.
 */
package com.yy.mobile.ui.gift;

import com.duowan.mobile.entlive.events.IArGiftClient_onArGiftFailNotify_EventArgs;
import com.duowan.mobile.entlive.events.IArGiftClient_onArGiftLockStatus_EventArgs;
import com.duowan.mobile.entlive.events.IArGiftClient_onArGiftUpgradeNotify_EventArgs;
import com.duowan.mobile.entlive.events.IArGiftClient_onUpdateArGiftLockInfo_EventArgs;
import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerErrorResult_EventArgs;
import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerRemained_EventArgs;
import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerSendResult_EventArgs;
import com.duowan.mobile.entlive.events.IFlowerClient_onGetFlowerInfo_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftConfigUpdate_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigGet_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigUpdate_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGiftWithError_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onUserPacketPropChangeNotify_EventArgs;
import com.duowan.mobile.entlive.events.IMultiClient_OnUpdateGiftReceiptTokenByUid_EventArgs;
import com.duowan.mobile.entlive.events.IPackageClient_onPackageGiftSelect_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onCloseStateChanged_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onUpdateWeekGift_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_showGiftBag_EventArgs;
import com.yy.mobile.plugin.main.events.IPayClient_onQueryMoneyBalance_EventArgs;

/**
 * Extends EventProxy<GiftComponent>, which supplies target, invoke, mSniperDisposableList and the
 * two consumers; every dispatch below casts target to GiftComponent, so target must have been set
 * by bindEvent before any handler is reached.
 */
public class GiftComponent$$EventBinder extends EventProxy<GiftComponent> {
    /**
     * Nothing is forwarded while invoke is false, so an object arriving before bindEvent runs is
     * dropped. The tests are separate ifs rather than else-if, so an object that is an instance of
     * several listed types would reach each matching handler in the order written. An object of no
     * listed type, including null since instanceof is false for null, is ignored.
     */
    public void projectEventConsume(Object obj) {
        if (invoke.get()) {
            if (obj instanceof IMultiClient_OnUpdateGiftReceiptTokenByUid_EventArgs) {
                ((GiftComponent) this.target).onUpdateGiftReceiptTokenByUid((IMultiClient_OnUpdateGiftReceiptTokenByUid_EventArgs) obj);
            }
            if (obj instanceof IAuthClient_onKickOff_EventArgs) {
                ((GiftComponent) this.target).onKickOff((IAuthClient_onKickOff_EventArgs) obj);
            }
            if (obj instanceof IPayClient_onQueryMoneyBalance_EventArgs) {
                ((GiftComponent) this.target).onQueryMoneyBalance((IPayClient_onQueryMoneyBalance_EventArgs) obj);
            }
            if (obj instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                ((GiftComponent) this.target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) obj);
            }
            if (obj instanceof IGiftUIListener_showGiftBag_EventArgs) {
                ((GiftComponent) this.target).showGiftBag((IGiftUIListener_showGiftBag_EventArgs) obj);
            }
            if (obj instanceof IAuthClient_onLoginSucceed_EventArgs) {
                ((GiftComponent) this.target).onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) obj);
            }
            if (obj instanceof IGiftUIListener_onUpdateWeekGift_EventArgs) {
                ((GiftComponent) this.target).onUpdateWeekGift((IGiftUIListener_onUpdateWeekGift_EventArgs) obj);
            }
        }
    }

    /**
     * Uses the same gate and dispatch pattern for the fifteen plugin-bus types. Keep this list in
     * step with the plugin registrations in bindEvent: a type subscribed there but not tested here
     * would be received and silently ignored, and a type tested here but not subscribed there is
     * not delivered by the subscriptions this binder makes.
     */
    public void pluginEventConsume(Object obj) {
        if (invoke.get()) {
            if (obj instanceof IPackageClient_onPackageGiftSelect_EventArgs) {
                ((GiftComponent) this.target).onPackageGiftSelect((IPackageClient_onPackageGiftSelect_EventArgs) obj);
            }
            if (obj instanceof IArGiftClient_onArGiftLockStatus_EventArgs) {
                ((GiftComponent) this.target).onArGiftLockStatus((IArGiftClient_onArGiftLockStatus_EventArgs) obj);
            }
            if (obj instanceof IArGiftClient_onArGiftUpgradeNotify_EventArgs) {
                ((GiftComponent) this.target).onArGiftUpgradeNotify((IArGiftClient_onArGiftUpgradeNotify_EventArgs) obj);
            }
            if (obj instanceof IArGiftClient_onArGiftFailNotify_EventArgs) {
                ((GiftComponent) this.target).onArGiftFailNotify((IArGiftClient_onArGiftFailNotify_EventArgs) obj);
            }
            if (obj instanceof IArGiftClient_onUpdateArGiftLockInfo_EventArgs) {
                ((GiftComponent) this.target).onUpdateArGiftLockInfo((IArGiftClient_onUpdateArGiftLockInfo_EventArgs) obj);
            }
            if (obj instanceof IGiftClient_onGiftConfigGet_EventArgs) {
                ((GiftComponent) this.target).onGiftConfigGet((IGiftClient_onGiftConfigGet_EventArgs) obj);
            }
            if (obj instanceof IGiftClient_onGiftConfigUpdate_EventArgs) {
                ((GiftComponent) this.target).onGiftConfigUpdate((IGiftClient_onGiftConfigUpdate_EventArgs) obj);
            }
            if (obj instanceof IGiftClient_onFreeGiftConfigUpdate_EventArgs) {
                ((GiftComponent) this.target).onFreeGiftConfigUpdate((IGiftClient_onFreeGiftConfigUpdate_EventArgs) obj);
            }
            if (obj instanceof IGiftClient_onSendFreeGiftWithError_EventArgs) {
                ((GiftComponent) this.target).onSendFreeGiftWithError((IGiftClient_onSendFreeGiftWithError_EventArgs) obj);
            }
            if (obj instanceof IFlowerClient_onGetFlowerInfo_EventArgs) {
                ((GiftComponent) this.target).onGetFlowerInfo((IFlowerClient_onGetFlowerInfo_EventArgs) obj);
            }
            if (obj instanceof IFlowerClient_onFlowerSendResult_EventArgs) {
                ((GiftComponent) this.target).onFlowerSendResult((IFlowerClient_onFlowerSendResult_EventArgs) obj);
            }
            if (obj instanceof IFlowerClient_onFlowerErrorResult_EventArgs) {
                ((GiftComponent) this.target).onFlowerErrorResult((IFlowerClient_onFlowerErrorResult_EventArgs) obj);
            }
            if (obj instanceof IFlowerClient_onFlowerRemained_EventArgs) {
                ((GiftComponent) this.target).onFlowerRemained((IFlowerClient_onFlowerRemained_EventArgs) obj);
            }
            if (obj instanceof IRedPacketClient_onCloseStateChanged_EventArgs) {
                ((GiftComponent) this.target).onCloseStateChanged((IRedPacketClient_onCloseStateChanged_EventArgs) obj);
            }
            if (obj instanceof IGiftClient_onUserPacketPropChangeNotify_EventArgs) {
                ((GiftComponent) this.target).onUserPacketPropChangeNotify((IGiftClient_onUserPacketPropChangeNotify_EventArgs) obj);
            }
        }
    }

    @Override
    public void bindEvent(GiftComponent giftComponent) {
        // The false-to-true swap lets only the first call register. Any later call while invoke is
        // still true fails the swap and changes nothing, so subscriptions are not doubled and
        // target is not replaced by another component.
        if (this.invoke.compareAndSet(false, true)) {
            // target is assigned before any subscribe call, so an event delivered while
            // registration is still under way already finds a receiver for the cast in
            // projectEventConsume or pluginEventConsume.
            this.target = giftComponent;
            // register takes the event class and two true flags, and the returned stream is
            // subscribed with mProjectConsumer. The Disposable from subscribe goes into
            // mSniperDisposableList, which ends up holding one handle for every subscription this
            // method makes.
            this.mSniperDisposableList.add(RxBus.getDefault().register(IMultiClient_OnUpdateGiftReceiptTokenByUid_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IPayClient_onQueryMoneyBalance_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_showGiftBag_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onUpdateWeekGift_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            // The plugin bus is looked up by name every time it is used, up to three lookups per
            // block. The double negation means "the bus is non-null and is an RxBus". If the test
            // fails, this one type is simply not subscribed, while the default-bus subscriptions
            // above stay in place.
            if (!(EventApi.getPluginBus("plugin_pluginunionlive") == null || !(EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus))) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IPackageClient_onPackageGiftSelect_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (!(EventApi.getPluginBus("plugin_pluginunionlive") == null || !(EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus))) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IArGiftClient_onArGiftLockStatus_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (!(EventApi.getPluginBus("plugin_pluginunionlive") == null || !(EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus))) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IArGiftClient_onArGiftUpgradeNotify_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (!(EventApi.getPluginBus("plugin_pluginunionlive") == null || !(EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus))) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IArGiftClient_onArGiftFailNotify_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (!(EventApi.getPluginBus("plugin_pluginunionlive") == null || !(EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus))) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IArGiftClient_onUpdateArGiftLockInfo_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (!(EventApi.getPluginBus("plugin_pluginunionlive") == null || !(EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus))) {
                // This registration and the next two pass only one boolean to register, while
                // every other registration in this method passes two. Keep that difference when
                // copying or editing these lines.
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onGiftConfigGet_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }
            if (!(EventApi.getPluginBus("plugin_pluginunionlive") == null || !(EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus))) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onGiftConfigUpdate_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }
            if (!(EventApi.getPluginBus("plugin_pluginunionlive") == null || !(EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus))) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onFreeGiftConfigUpdate_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }
            if (!(EventApi.getPluginBus("plugin_pluginunionlive") == null || !(EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus))) {
                // From here the remaining plugin-bus registrations go back to the two-flag form.
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onSendFreeGiftWithError_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (!(EventApi.getPluginBus("plugin_pluginunionlive") == null || !(EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus))) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IFlowerClient_onGetFlowerInfo_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (!(EventApi.getPluginBus("plugin_pluginunionlive") == null || !(EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus))) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IFlowerClient_onFlowerSendResult_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (!(EventApi.getPluginBus("plugin_pluginunionlive") == null || !(EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus))) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IFlowerClient_onFlowerErrorResult_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (!(EventApi.getPluginBus("plugin_pluginunionlive") == null || !(EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus))) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IFlowerClient_onFlowerRemained_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
            if (!(EventApi.getPluginBus("plugin_pluginunionlive") == null || !(EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus))) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRedPacketClient_onCloseStateChanged_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
            // Applies the same test as the blocks above, written without negation: subscribe only
            // when the bus exists and is an RxBus.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && (EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus)) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onUserPacketPropChangeNotify_EventArgs.class, true, true).subscribe(this.mPluginConsumer));
            }
        }
    }
}
