/*
 * Dispatches bus events to a NobleWebFragment. bindEvent subscribes one consumer to four event
 * types, and projectEventConsume forwards each received event to the matching handler on the bound
 * fragment. The inherited invoke flag controls both binding and delivery.
 */
package com.yy.live.module.noble;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onBuyNobleBc_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent;

public class NobleWebFragment$$EventBinder extends com.yy.android.sniper.api.event.EventProxy<NobleWebFragment> {
    /**
     * The checks are independent ifs rather than else-if, so an object matching several types
     * would reach each handler. Nothing is delivered while invoke is false.
     */
    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof AudienceVideoPlayStatusEvent) {
                target.onVideoPlayStatusChanged((com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent) event);
            }
            if (event instanceof IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
                target.updateCurrentChannelMicQueue((com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) event);
            }
            if (event instanceof IEntIdentityClient_onBuyNobleBc_EventArgs) {
                target.onBuyNobleBc((com.yy.mobile.plugin.main.events.IEntIdentityClient_onBuyNobleBc_EventArgs) event);
            }
            if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                target.onJoinChannelSuccess((com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
            }
        }
    }

    @Override
    public void bindEvent(NobleWebFragment target) {
        // The compare-and-set lets binding happen only once. A repeated call while already bound
        // registers nothing, so the fragment never gets duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Every subscription goes into mSniperDisposableList so that unbinding can dispose of
            // them together. The two registrations with an extra true flag match the handlers
            // marked sync = true.
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class,true,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IEntIdentityClient_onBuyNobleBc_EventArgs.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs.class,true,true).subscribe(mProjectConsumer));
        }
    }
}
