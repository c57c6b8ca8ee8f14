/*
 * Connects a SocialProgramInfoFragment to AnchorInfoUpdate events on the default RxBus. bindEvent
 * sets the target and subscribes once while the invoke flag is unset. projectEventConsume then
 * forwards each matching event to onAnchorInfoUpdate while the flag is set.
 */
package com.yy.mobile.ui.programinfo;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.social.events.AnchorInfoUpdate_EventArgs;

public class SocialProgramInfoFragment$$EventBinder extends EventProxy<SocialProgramInfoFragment> {
    public void projectEventConsume(Object obj) {
        if (invoke.get() && obj instanceof AnchorInfoUpdate_EventArgs) {
            ((SocialProgramInfoFragment) target).onAnchorInfoUpdate((AnchorInfoUpdate_EventArgs) obj);
        }
    }

    public void bindEvent(SocialProgramInfoFragment targetObj) {
        if (invoke.compareAndSet(false, true)) {
            target = targetObj;
            mSniperDisposableList.add(RxBus.getDefault().register(AnchorInfoUpdate_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }
}
