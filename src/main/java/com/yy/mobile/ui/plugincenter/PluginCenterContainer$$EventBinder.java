/*
 * Routes bus events to a PluginCenterContainer. bindEvent subscribes one shared consumer to three
 * event types on the default RxBus and stores each subscription in the inherited disposable list.
 * projectEventConsume then calls the matching handler on the bound target.
 */
package com.yy.mobile.ui.plugincenter;

import com.duowan.mobile.entlive.events.IPluginCenterClient_addPluginView_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_removePluginView_EventArgs;

public class PluginCenterContainer$$EventBinder extends EventProxy<PluginCenterContainer> {

    public void projectEventConsume(Object busEventArgs) {
        // Events are dropped while the invoke flag is false, as it is before bindEvent runs.
        if (invoke.get()) {
            // Each check is independent, so an argument object is delivered to every handler whose
            // type it matches.
            if (busEventArgs instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                ((PluginCenterContainer) target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) busEventArgs);
            }
            if (busEventArgs instanceof IPluginCenterClient_addPluginView_EventArgs) {
                ((PluginCenterContainer) target).addPluginView((IPluginCenterClient_addPluginView_EventArgs) busEventArgs);
            }
            if (busEventArgs instanceof IPluginCenterClient_removePluginView_EventArgs) {
                ((PluginCenterContainer) target).removePluginView((IPluginCenterClient_removePluginView_EventArgs) busEventArgs);
            }
        }
    }

    @Override
    public void bindEvent(PluginCenterContainer host) {
        // compareAndSet makes binding happen once; a second bindEvent while bound neither
        // subscribes again nor changes the target.
        if (invoke.compareAndSet(false, true)) {
            target = host;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_addPluginView_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_removePluginView_EventArgs.class, true, true).subscribe(mProjectConsumer));

        }
    }
}
