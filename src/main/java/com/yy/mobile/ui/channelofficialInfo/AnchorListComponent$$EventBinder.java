/*
 * Routes bus events to an AnchorListComponent. bindEvent subscribes one shared consumer to four
 * event types, and projectEventConsume passes each arriving event, by its runtime type, to the
 * matching handler on the target. The invoke flag gates both methods: binding happens once, and
 * events are dropped while the flag is false.
 */
package com.yy.mobile.ui.channelofficialInfo;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;

public class AnchorListComponent$$EventBinder extends EventProxy<AnchorListComponent>{
    @Override
    public void projectEventConsume(Object eventArg_1) {
        // Events that arrive while the flag is false are ignored, because the flag is checked
        // before any dispatch.
        if (invoke.get()) {
            // The checks are separate ifs, not else-ifs, so an object matching several event types
            // would reach each matching handler.
            if (eventArg_1 instanceof IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs) {
                target.onReqAnchorListRsp(((IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs) eventArg_1));
            }
            if (eventArg_1 instanceof ISubscribeClient_onSubscribeResult_EventArgs) {
                target.onSubscribeResult(((ISubscribeClient_onSubscribeResult_EventArgs) eventArg_1));
            }
            if (eventArg_1 instanceof ISubscribeClient_onUnSubscribeResult_EventArgs) {
                target.onUnSubscribeResult(((ISubscribeClient_onUnSubscribeResult_EventArgs) eventArg_1));
            }
            if (eventArg_1 instanceof IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) {
                target.onQueryBookAnchorBatchResult(((IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) eventArg_1));
            }
        }
    }
    @Override
    public void bindEvent(AnchorListComponent targetParam) {
        // compareAndSet turns repeated bindEvent calls into no-ops until the flag is cleared, so
        // no handler is subscribed twice.
        if (invoke.compareAndSet(false, true)) {
            target = targetParam;
            // Each subscription goes into the disposable list so they can all be released
            // together.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onUnSubscribeResult_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs.class, true, true).subscribe(mProjectConsumer));

        }
    }
}
