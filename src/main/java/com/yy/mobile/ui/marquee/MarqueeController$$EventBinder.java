/*
 * Receives events from the default RxBus and forwards each of five event types to the matching
 * MarqueeController handler. bindEvent stores the target and subscribes once. projectEventConsume
 * then checks the invoke flag and dispatches by type, so any event that arrives while the flag is
 * false is dropped.
 */
package com.yy.mobile.ui.marquee;

import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onBasketballStateChanged_EventArgs;
import com.yy.mobile.plugin.main.events.ISongChooseClient_onSongChooseSeatInfo_EventArgs;

/**
 * Routes the default-bus events to MarqueeController's handlers while it is bound.
 */
public class MarqueeController$$EventBinder extends EventProxy<MarqueeController> {
    @Override
    public void projectEventConsume(Object event) {
        // The flag is checked on every event, so nothing reaches the target while it is false,
        // even if a subscription still delivers.
        if (!invoke.get()) {
            return;
        }
        // Each branch casts to the exact type it has just tested, so none of these casts can fail.
        if (event instanceof IPKClient_onPKStart_EventArgs) {
            target.onPKStart((IPKClient_onPKStart_EventArgs) event);
        }
        if (event instanceof IPKClient_onPKStop_EventArgs) {
            target.onPKStop((IPKClient_onPKStop_EventArgs) event);
        }
        if (event instanceof IMobileLiveClient_onBasketballStateChanged_EventArgs) {
            target.onBasketballStateChanged((IMobileLiveClient_onBasketballStateChanged_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
        }
        if (event instanceof ISongChooseClient_onSongChooseSeatInfo_EventArgs) {
            target.onSongChooseSeatInfo((ISongChooseClient_onSongChooseSeatInfo_EventArgs) event);
        }
    }

    @Override
    public void bindEvent(MarqueeController target) {
        // compareAndSet makes repeat calls a no-op. Only the first call while the flag is false
        // sets the target and subscribes, so duplicate subscriptions and double handler calls
        // cannot occur.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Every subscription feeds the same mProjectConsumer and is collected in
            // mSniperDisposableList.
            mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_onPKStart_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_onPKStop_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onBasketballStateChanged_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // onJoinChannelSuccess is annotated without sync
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ISongChooseClient_onSongChooseSeatInfo_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
