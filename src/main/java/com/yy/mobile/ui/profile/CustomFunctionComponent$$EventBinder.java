/*
 * Routes bus events to a CustomFunctionComponent. bindEvent stores the component as target and
 * subscribes once to five event types on the default RxBus. It also subscribes to one type on the
 * plugin bus named "Live" when that bus exists and is an RxBus, and every subscription goes into
 * mSniperDisposableList. Project-bus events arrive at projectEventConsume and the Live event at
 * pluginEventConsume; each matches the event's runtime type and calls the matching component
 * method. Both consumers do nothing unless the invoke flag set by bindEvent is true.
 */
package com.yy.mobile.ui.profile;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onAnchorStopLiveBroad_EventArgs;
import com.yy.mobile.sdkwrapper.yylive.media.event.MetaDataChangeEventArgs;
import com.yy.mobile.sdkwrapper.yylive.media.event.VideoPlayDelayInfoEventArgs;
import com.yy.mobile.sdkwrapper.yylive.media.event.VideoViewLossNotifyInfoEventArgs;

public class CustomFunctionComponent$$EventBinder extends EventProxy<CustomFunctionComponent> {

    /**
     *  method info below:
     *  <p>
     *      method name:         public void onAnchorStopPreview(MetaDataChangeEventArgs eventArgs)
     *      annotation:          @BusEvent
     *      event :              com.yy.mobile.sdkwrapper.yylive.media.event.MetaDataChangeEventArgs
     *      sync:                false
     *  </p>
     *
     *  <p>
     *      method name:         public void recAnchorStopLiveBroadEvent(IMobileLiveClient_onAnchorStopLiveBroad_EventArgs event)
     *      annotation:          @BusEvent
     *      event :              com.yy.mobile.plugin.main.events.IMobileLiveClient_onAnchorStopLiveBroad_EventArgs
     *      sync:                false
     *  </p>
     *
     *  <p>
     *      method name:         public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs)
     *      annotation:          @BusEvent
     *      event :              com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
     *      sync:                true
     *  </p>
     *
     *  <p>
     *      method name:         public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs)
     *      annotation:          @BusEvent
     *      event :              com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
     *      sync:                true
     *  </p>
     *
     *  <p>
     *      method name:         public void onVideoViewerLossNotifyInfo(VideoViewLossNotifyInfoEventArgs busEventArgs)
     *      annotation:          @BusEvent
     *      event :              com.yy.mobile.sdkwrapper.yylive.media.event.VideoViewLossNotifyInfoEventArgs
     *      sync:                true
     *  </p>
     *
     */

    public void projectEventConsume(Object ev) {
        // The invoke check drops events that arrive while the flag is false, so nothing reaches
        // target before bindEvent has set it. The type checks are separate ifs rather than an else
        // chain, so an object that is an instance of several handled types would reach each
        // matching handler in this order.
        if (!invoke.get()) return;        if (ev instanceof MetaDataChangeEventArgs) {
            ((CustomFunctionComponent)target).onAnchorStopPreview((MetaDataChangeEventArgs) ev );
        }

        if (ev instanceof IMobileLiveClient_onAnchorStopLiveBroad_EventArgs) {
            ((CustomFunctionComponent)target).recAnchorStopLiveBroadEvent((IMobileLiveClient_onAnchorStopLiveBroad_EventArgs) ev );
        }

        if (ev instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            ((CustomFunctionComponent)target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) ev );
        }

        if (ev instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            ((CustomFunctionComponent)target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) ev );
        }

        if (ev instanceof VideoViewLossNotifyInfoEventArgs) {
            ((CustomFunctionComponent)target).onVideoViewerLossNotifyInfo((VideoViewLossNotifyInfoEventArgs) ev );
        }

    }

    /**
     *
     *  method info below:
     *  <p>
     *      method name:         public void onVideoPlayDelayInfo(VideoPlayDelayInfoEventArgs eventArgs)
     *      annotation:          @BusEvent(busType = 1,busName = "Live")
     *      event :              com.yy.mobile.sdkwrapper.yylive.media.event.VideoPlayDelayInfoEventArgs
     *      sync:                false
     *  </p>
     *
     */

    public void pluginEventConsume(Object ev) {
        // Same gate as projectEventConsume; VideoPlayDelayInfoEventArgs is the only type routed
        // here because it is the only one registered on the Live bus.
        if (!invoke.get()) return;        if (ev instanceof VideoPlayDelayInfoEventArgs) {
            ((CustomFunctionComponent)target).onVideoPlayDelayInfo((VideoPlayDelayInfoEventArgs) ev );
        }

    }

 

    @Override
    public void bindEvent(CustomFunctionComponent target) {
        // compareAndSet lets the registration run only on the call that flips the flag from false
        // to true; repeated calls while bound leave the target and subscriptions unchanged, so
        // each event type is subscribed once.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(MetaDataChangeEventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onAnchorStopLiveBroad_EventArgs.class, true).subscribe(mProjectConsumer));
            // The three registrations with an extra true argument are the event types whose
            // handlers are declared with sync = true; the other two use the two-argument form.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(VideoViewLossNotifyInfoEventArgs.class, true,true).subscribe(mProjectConsumer));

            // The Live bus is looked up on each use; if it is absent or not an RxBus, the
            // play-delay event is never subscribed and the component keeps its playDelay of 0.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("Live")).register(VideoPlayDelayInfoEventArgs.class, true)).subscribe(mPluginConsumer));
            }

        }
    }

}
