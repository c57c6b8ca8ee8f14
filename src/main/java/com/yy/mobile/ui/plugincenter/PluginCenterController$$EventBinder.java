/*
 * Routes bus events to a PluginCenterController. bindEvent stores the controller as target, then
 * subscribes the consumers to eleven event types on the default RxBus and two on the bus that
 * EventApi returns for "Live", keeping every subscription in mSniperDisposableList. The eleven
 * default-bus types are exactly the ones projectEventConsume tests. The two "Live" types are the
 * ones pluginEventConsume tests. Each consume method casts a matching event and calls the
 * controller method for it, but only while invoke is true; bindEvent sets that flag before it
 * stores the target and subscribes.
 */
package com.yy.mobile.ui.plugincenter;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

/**
 * Typed on PluginCenterController so the inherited target can be cast to it in every handler call
 * below.
 */
public class PluginCenterController$$EventBinder extends EventProxy<PluginCenterController> {
    /**
     * Dispatches one default-bus event by its runtime type. The checks are separate ifs rather
     * than an else-if chain, so an object that is an instance of several listed types reaches each
     * matching handler in this order. An object matching none of the types is ignored.
     */
    public void projectEventConsume(Object result) {
            // Events that arrive while invoke is false are dropped and never reach the controller.
            if (invoke.get()) {
                if (result instanceof com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs) {
                    ((PluginCenterController) target).onNetworkConnectChange((com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs) result);
                }
                if (result instanceof com.yy.mobile.plugin.main.events.IForeBackgroundClient_onFore2background_EventArgs) {
                    ((PluginCenterController) target).onFore2BackGround((com.yy.mobile.plugin.main.events.IForeBackgroundClient_onFore2background_EventArgs) result);
                }
                if (result instanceof com.yy.mobile.plugin.main.events.IForeBackgroundClient_onBack2foreground_EventArgs) {
                    ((PluginCenterController) target).onBack2ForegroundEvent((com.yy.mobile.plugin.main.events.IForeBackgroundClient_onBack2foreground_EventArgs) result);
                }
                if (result instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs) {
                    ((PluginCenterController) target).onChannelRolesChange((com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs) result);
                }
                if (result instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) {
                    ((PluginCenterController) target).onChannelCurrentLoginRolers((com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) result);
                }
                if (result instanceof com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs) {
                    ((PluginCenterController) target).onKickOff((com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs) result);
                }
                if (result instanceof com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs) {
                    ((PluginCenterController) target).onLoginSucceed((com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs) result);
                }
                if (result instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                    ((PluginCenterController) target).onJoinChannelSuccess((com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs) result);
                }
                if (result instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs) {
                    ((PluginCenterController) target).onChannelTuoRenChanged((com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs) result);
                }
                if (result instanceof com.yy.mobile.plugin.main.events.IPluginCenterClient_onOwRightChange_EventArgs) {
                    ((PluginCenterController) target).onOwRightChange((com.yy.mobile.plugin.main.events.IPluginCenterClient_onOwRightChange_EventArgs) result);
                }
                if (result instanceof com.yy.mobile.plugin.main.events.IPluginCenterClient_notifyStartByPluginId_EventArgs) {
                    ((PluginCenterController) target).notifyStartByPluginId((com.yy.mobile.plugin.main.events.IPluginCenterClient_notifyStartByPluginId_EventArgs) result);
                }
            }
    }
    
    /**
     * Uses the same dispatch pattern for the two types that bindEvent subscribes on the "Live"
     * plugin bus. A PluginOpenRsp goes to onPluginOpen, an update-finish event goes to
     * onPluginUpdateFinish, and any other object is ignored.
     */
    public void pluginEventConsume(Object result) {
        if (invoke.get()) {
            if (result instanceof com.yymobile.core.plugincenter.PluginCenterProtocol.PluginOpenRsp) {
                ((PluginCenterController) target).onPluginOpen((com.yymobile.core.plugincenter.PluginCenterProtocol.PluginOpenRsp) result);
            }
            if (result instanceof com.yy.mobile.ui.plugincenter.event.PluginUpdateFinishEventArgs) {
                ((PluginCenterController) target).onPluginUpdateFinish((com.yy.mobile.ui.plugincenter.event.PluginUpdateFinishEventArgs) result);
            }
        }
    }
    
    @Override
    public void bindEvent(final PluginCenterController target) {
        // compareAndSet lets only the first bindEvent call store the target and subscribe. For
        // example, a second call made while invoke is already true skips the whole block, so the
        // earlier target stays and no subscription is added twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // The Disposable that subscribe returns is added to mSniperDisposableList rather than
            // dropped. The first three registrations and the one for onChannelTuoRenChanged call
            // the two-argument register overload, and the rest call the three-argument one. Keep
            // each type's argument list when editing, because it selects which overload runs.
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IForeBackgroundClient_onFore2background_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IForeBackgroundClient_onBack2foreground_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IPluginCenterClient_onOwRightChange_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IPluginCenterClient_notifyStartByPluginId_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // These subscriptions are made only when EventApi returns a non-null RxBus for "Live".
            // Otherwise the controller gets no PluginOpenRsp or update-finish events through this
            // binder, while the default-bus subscriptions above still stand.
            if (EventApi.getPluginBus("Live") != null && (EventApi.getPluginBus("Live") instanceof RxBus)) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(com.yymobile.core.plugincenter.PluginCenterProtocol.PluginOpenRsp.class, true).subscribe(mPluginConsumer));
            }
            // The bus is looked up and checked again here, so each of the two plugin-bus
            // subscriptions depends on its own check.
            if (EventApi.getPluginBus("Live") != null && (EventApi.getPluginBus("Live") instanceof RxBus)) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(com.yy.mobile.ui.plugincenter.event.PluginUpdateFinishEventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    
    }
}
