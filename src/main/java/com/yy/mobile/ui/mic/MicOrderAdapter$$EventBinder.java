/*
 * Forwards three bus event types to the bound MicOrderAdapter: mic-queue user info, channel role
 * changes and disable-all-text. bindEvent runs only once per binder; it records the target and
 * registers one subscription per event type, all feeding the same consumer and all kept in the
 * disposable list. projectEventConsume ignores every event while the invoke flag is false, then
 * dispatches by runtime type.
 */
package com.yy.mobile.ui.mic;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onDisableAllText_EventArgs;
import com.yy.mobile.plugin.main.events.IMicClient_onMicOderLineUserInfo_EventArgs;

public class MicOrderAdapter$$EventBinder extends EventProxy<MicOrderAdapter> {
    public void projectEventConsume(Object object) {
        if(!invoke.get()){
            return;
        }
        // The checks are independent ifs rather than else-if, so each event type is tested
        // separately; since the three classes are distinct, each event reaches exactly one
        // handler.
        if(object instanceof IMicClient_onMicOderLineUserInfo_EventArgs){
            ((MicOrderAdapter)target).onMicOderLineUserInfo((IMicClient_onMicOderLineUserInfo_EventArgs)object);
        }
        if(object instanceof IChannelLinkClient_onChannelRolesChange_EventArgs){
            ((MicOrderAdapter)target).onChannelRolesChange((IChannelLinkClient_onChannelRolesChange_EventArgs)object);
        }
        if(object instanceof IChannelLinkClient_onDisableAllText_EventArgs){
            ((MicOrderAdapter)target).onDisableAllText((IChannelLinkClient_onDisableAllText_EventArgs)object);
        }
    }

    @Override
    public void bindEvent(MicOrderAdapter target) {
        // Only the first call registers anything; later calls leave the target and the
        // subscriptions unchanged.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IMicClient_onMicOderLineUserInfo_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelRolesChange_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onDisableAllText_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
