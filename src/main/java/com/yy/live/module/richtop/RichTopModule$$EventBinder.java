/*
 * Connects a RichTopModule to two event buses and hands each matching event to it: channel-join
 * events come from the default RxBus, and show-gift events come from the bus registered as
 * "plugin_pluginunionlive". Binding is guarded by the inherited invoke flag. Both consume methods
 * check the same flag, so events that arrive after unbinding are dropped.
 */
package com.yy.live.module.richtop;

import com.duowan.mobile.entlive.events.IRichTopClient_showGift_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;

public class RichTopModule$$EventBinder extends EventProxy<RichTopModule> {
    public RichTopModule$$EventBinder() {

    }

    @Override
    public void bindEvent(RichTopModule target) {
        // Only the first bind flips the flag from false to true; later calls return without adding
        // duplicate subscriptions.
        if (!invoke.compareAndSet(false, true))
            return;
        this.target = target;

        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true)
                .subscribe(mProjectConsumer));

        // The plugin bus may be absent or of another type, and then only the channel-join
        // subscription exists.
        if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRichTopClient_showGift_EventArgs.class, true, true)
                    .subscribe(mPluginConsumer));
        }
    }

    public void projectEventConsume(Object o) {
        if (!invoke.get())   //解除订阅之后不再执行
            return;

        if (o instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) o);

        }
    }

    public void pluginEventConsume(Object o) {
        if (!invoke.get())   //解除订阅之后不再执行
            return;

        if (o instanceof IRichTopClient_showGift_EventArgs) {
            target.showGift((IRichTopClient_showGift_EventArgs) o);

        }
    }
}
